/*
 * Describes one points-ledger row with the points value, an amount, date, detail text, how the
 * points were gained or used, and a login day count. The class is not Serializable, so it can
 * travel through Gson but not through Java serialization.
 */
package com.bridalia.o2bra.model;

public class IntegralBean {

	/**
	 * Primitive ints here default to 0 when absent, while the String fields default to null.
	 */
	private int points;
	private String amount;
	private String send_date;
	private String detail;
	private String gain_mode;
	private String use_type;
	/**
	 * Held as an int, unlike amount, which is kept as a String and must be parsed before use.
	 */
	private int login_day_count;

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getLogin_day_count() {
		return login_day_count;
	}

	public void setLogin_day_count(int login_day_count) {
		this.login_day_count = login_day_count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUse_type() {
		return use_type;
	}

	public void setUse_type(String use_type) {
		this.use_type = use_type;
	}

	public String getGain_mode() {
		return gain_mode;
	}

	public void setGain_mode(String gain_mode) {
		this.gain_mode = gain_mode;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSend_date() {
		return send_date;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

}
