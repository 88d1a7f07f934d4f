/*
 * Serializable data holder with 22 fields, all strings except the ints wide, radian and soft, plus
 * plain getters and setters and a toString that lists every field. Nothing is validated or parsed:
 * sizes, weight, height and birthday stay as strings exactly as set. Accessor names use camelCase
 * while several fields use underscores, so getUserId reads user_id and getUsedCup reads used_cup.
 */
package com.bridalia.o2bra.feedsbra;

import java.io.Serializable;

public class SomatoTypes implements Serializable {

    /**
     * Fixed at 1 so Java serialization treats stored or sent copies as the same class version;
     * changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String brasize;
    private String user_id;
    private String usedsize;

    private String weight;
    private String height;
    private String bandsize;
    private String bustsize;

    private String birthday;
    private String city;
    private String bottom_cup;
    private String top_cup;

    private String job;
    private String cup;
    private String brand_names;
    private String brand_ids;

    /**
     * The only primitive fields: they default to 0 rather than null and print unquoted in
     * toString.
     */
    private int wide;
    private int radian;
    private int soft;

    private String usedbrand;
    private String cupstyles;

    /**
     * Set only through setUsedCup; neither constructor touches it.
     */
    private String used_cup;

    /**
     * Leaves every string field null and wide, radian and soft at 0; the fields can then be filled
     * through the setters.
     */
    public SomatoTypes() {}

    /**
     * Sets 12 of the 22 fields in its own argument order, which differs from the field order:
     * weight comes first, brasize last, and uid goes to user_id. Bustsize, birthday, city,
     * bottom_cup, top_cup, job, cup, brand_names, brand_ids and used_cup remain null.
     */
    public SomatoTypes(String weight, String usedsize, int wide, int radian, int soft, String id,
                       String height, String usedbrand, String bandsize, String cupstyles, String uid, String brasize) 
    {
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
        this.user_id = uid;
        this.brasize = brasize;
    }

    /**
     * Returns used_cup, which stays null unless setUsedCup was called.
     */
    public String getUsedCup() {
        return used_cup;
    }

    public void setWide(int wide) {
        this.wide = wide;
    }

    public void setUsedCup(String used_cup) {
        this.used_cup = used_cup;
    }

    public String getBrandIds() {
        return brand_ids;
    }

    public void setRadian(int radian) {
        this.radian = radian;
    }

    public void setBrandIds(String brand_ids) {
        this.brand_ids = brand_ids;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setSoft(int soft) {
        this.soft = soft;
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

    public String getBottomCup() {
        return bottom_cup;
    }

    public void setBottomCup(String bottom_cup) {
        this.bottom_cup = bottom_cup;
    }

    public String getTopCup() {
        return top_cup;
    }

    public void setTopCup(String top_cup) {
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

    public String getBrandNames() {
        return brand_names;
    }

    public void setBrandNames(String brand_names) {
        this.brand_names = brand_names;
    }

    public String getBrasize() {
        return brasize;
    }

    public void setBrasize(String brasize) {
        this.brasize = brasize;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Reads usedsize, which is separate from used_cup and usedbrand.
     */
    public String getUsedSize() {
        return usedsize;
    }

    public void setUsedSize(String usedsize) {
        this.usedsize = usedsize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWide() {
        return wide;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getRadian() {
        return radian;
    }

    /**
     * The only way to set bustsize; the full constructor leaves it null.
     */
    public void setBustsize(String bustsize) {
        this.bustsize = bustsize;
    }

    public int getSoft() {
        return soft;
    }

    public void setUsedBrand(String usedbrand) {
        this.usedbrand = usedbrand;
    }

    public String getHeight() {
        return height;
    }

    public void setBandSize(String bandsize) {
        this.bandsize = bandsize;
    }

    public String getUsedBrand() {
        return usedbrand;
    }

    public void setCupStyles(String cupstyles) {
        this.cupstyles = cupstyles;
    }

    public String getBustsize() {
        return bustsize;
    }

    /**
     * Writes user_id, the field the full constructor fills from its uid argument.
     */
    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getBandSize() {
        return bandsize;
    }

    public String getCupStyles() {
        return cupstyles;
    }

    public String getUserId() {
        return user_id;
    }

    /**
     * Lists all 22 fields. String values are wrapped in single quotes, so a null one prints as
     * 'null', while the three ints print bare.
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
}
