/*
 * Serializable profile record with measurements, city, deposit and report counts, mapped by exact
 * snake_case field names.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

public class ApplyExperienceDivisionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String avatar;
    public String age;
    public String size;
    public String occupation;
    public String cover;
    public String like;
    public String city;
    public String created_at;
    public String updated_at;
    public boolean is_star;
    public boolean is_first_exp;

	public String user_id;
	/**
	 * deposit parses as a number, while exp_deposit and the count fields stay strings as sent.
	 */
	public double deposit;
	public String exp_deposit;
	public String exp_deposit_need_recharge;
	public String exp_reports_count;
	public String exp_purchases_count;
	public String description;
	public boolean can_exp_new;

}
