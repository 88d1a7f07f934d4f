/*
 * Holds a member's body measurements and bra-fit profile as a serializable bean with no logic of
 * its own. The twelve-argument constructor fills only the core measurements and identifiers.
 * Birthday, city, bust size, the cup fields, job and the brand lists stay null until their setters
 * are called. Values are stored exactly as given, with no parsing, range checks or links between
 * related fields.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 会员体型数据
 * **/
public class SomatoTypes implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized instances load across builds while the fields stay
	 * compatible. Changing it makes previously serialized profiles fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String weight;
	private String usedsize;
	/**
	 * wide, radian and soft are primitive ints, so an unset value reads as 0 and cannot be told
	 * apart from a real 0.
	 */
	private int wide;
	private int radian;
	private int soft;
	private String id;
	private String height;
	private String usedbrand;
	private String bandsize;// 下胸围
	private String cupstyles;
	private String user_id;
	private String brasize;// bra size
	private String birthday;
	private String city;

	/**
	 * bottom_cup, top_cup, cup and used_cup are independent fields; nothing here derives one from
	 * another or from brasize.
	 */
	private String bottom_cup;
	private String top_cup;

	private String job;
	private String cup;
	/**
	 * Brand names and IDs are each kept as a single string; any separator or pairing between the
	 * two is left to the code that fills them.
	 */
	private String brand_names;
	private String brand_ids;
	private String bustsize;//上胸围
	
	private String used_cup;


	public SomatoTypes() {
		super();
	}

	/**
	 * Assigns the twelve arguments directly, accepting nulls. Every field not listed here keeps
	 * its default of null.
	 */
	public SomatoTypes(String weight, String usedsize, int wide, int radian,
			int soft, String id, String height, String usedbrand,
			String bandsize, String cupstyles, String user_id, String brasize) {
		super();
		this.weight = weight;
		this.usedsize = usedsize;
		this.wide = wide;
		this.radian = radian;
		this.soft = soft;
		this.id = id;
		this.height = height;
		this.usedbrand = usedbrand;
		this.bandsize = bandsize;
		this.cupstyles = cupstyles;
		this.user_id = user_id;
		this.brasize = brasize;
	}
	
	

	public String getUsed_cup() {
		return used_cup;
	}

	public void setUsed_cup(String used_cup) {
		this.used_cup = used_cup;
	}

	/**
	 * Prints every field: strings are quoted and the three int fields are printed bare. Because
	 * null strings are concatenated, an unset field appears as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "SomatoTypes{" +
				"id='" + id + '\'' +
				", brasize='" + brasize + '\'' +
				", user_id='" + user_id + '\'' +
				", usedsize='" + usedsize + '\'' +
				", weight='" + weight + '\'' +
				", height='" + height + '\'' +
				", bandsize='" + bandsize + '\'' +
				", bustsize='" + bustsize + '\'' +
				", birthday='" + birthday + '\'' +
				", city='" + city + '\'' +
				", bottom_cup='" + bottom_cup + '\'' +
				", top_cup='" + top_cup + '\'' +
				", job='" + job + '\'' +
				", cup='" + cup + '\'' +
				", brand_names='" + brand_names + '\'' +
				", brand_ids='" + brand_ids + '\'' +
				", wide=" + wide +
				", radian=" + radian +
				", soft=" + soft +
				", usedbrand='" + usedbrand + '\'' +
				", cupstyles='" + cupstyles + '\'' +
				", used_cup='" + used_cup + '\'' +
				'}';
	}

	public String getBrand_ids() {
		return brand_ids;
	}


	public void setBrand_ids(String brand_ids) {
		this.brand_ids = brand_ids;
	}


	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBottom_cup() {
		return bottom_cup;
	}

	public void setBottom_cup(String bottom_cup) {
		this.bottom_cup = bottom_cup;
	}

	public String getTop_cup() {
		return top_cup;
	}

	public void setTop_cup(String top_cup) {
		this.top_cup = top_cup;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getCup() {
		return cup;
	}

	public void setCup(String cup) {
		this.cup = cup;
	}

	public String getBrand_names() {
		return brand_names;
	}

	public void setBrand_names(String brand_names) {
		this.brand_names = brand_names;
	}

	public void setBrasize(String brasize) {
		this.brasize = brasize;
	}

	public String getBrasize() {
		return brasize;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getUsedsize() {
		return usedsize;
	}

	public void setUsedsize(String usedsize) {
		this.usedsize = usedsize;
	}

	public String getId() {
		return id;
	}

	public int getWide() {
		return wide;
	}

	public void setWide(int wide) {
		this.wide = wide;
	}

	public int getRadian() {
		return radian;
	}

	public void setRadian(int radian) {
		this.radian = radian;
	}

	public int getSoft() {
		return soft;
	}

	public void setSoft(int soft) {
		this.soft = soft;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getUsedbrand() {
		return usedbrand;
	}

	public String getBustsize() {
		return bustsize;
	}

	public void setBustsize(String bustsize) {
		this.bustsize = bustsize;
	}

	public void setUsedbrand(String usedbrand) {
		this.usedbrand = usedbrand;
	}

	public String getBandsize() {
		return bandsize;
	}

	public void setBandsize(String bandsize) {
		this.bandsize = bandsize;
	}

	public String getCupstyles() {
		return cupstyles;
	}

	public void setCupstyles(String cupstyles) {
		this.cupstyles = cupstyles;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
