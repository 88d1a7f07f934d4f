/*
 * Holds a user profile as Gson fills it from JSON, with mostly plain getters and setters over
 * package-private fields. Serialized names and alternates let one class read payloads that call
 * the same value avatar or avatar_url, or cup or size. Most counts are kept as strings, so callers
 * must parse them themselves. getAvatar passes the stored value through GetQualityUtil instead of
 * returning it as stored, and the constructor that takes an id sets only that id.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    /**
     * Possible values of followStatus. Gson leaves the int at 0 when follow_status is absent,
     * which reads as not followed. A value outside 0 to 3 is stored as is, because nothing here
     * checks the range.
     */
    public final static int FOLLOW_STATUS_NOT_FOLLOWED = 0 ;
    public final static int FOLLOW_STATUS_FOLLOWED = 1 ;
    public final static int FOLLOW_STATUS_BEEN_FOLLOWED = 2 ;
    public final static int FOLLOW_STATUS_FOLLOW_EACH_OTHER = 3 ;


    /**
     * Kept as a string id; setId also backs the one-argument constructor.
     */
    String id;
    boolean has_body_info;
    String name;
    String title;
    String url;
    /**
     * A payload with either key fills this field; if both keys appear, Gson keeps the one it reads
     * last.
     */
    @SerializedName(value = "avatar" , alternate = { "avatar_url"})
    String avatar;
    String description;
    /**
     * Counts such as fansCount are strings, so a missing key gives null rather than 0, and callers
     * must parse them before doing arithmetic.
     */
    @SerializedName("fans_count")
    String fansCount;
    @SerializedName("follows_count")
    String followsCount;
    String official_reports_count;

    @SerializedName("reports_count")
    String reportsCount;


    @SerializedName("follow_status")
    int followStatus;//  关注状态
    @SerializedName("my_reports_count")
    String myReportsCount;
    String fund;
    @SerializedName("coupons_count")
    String couponsCount;


    String job; //    职业
    String birthday; //    生日
    String city; //    城市
    /**
     * Accepts either cup or size as the key, so a payload that sends size still fills this field.
     */
    @SerializedName(value = "cup" , alternate = { "size"})
    String cup; //    胸罩杯号
    String product_recommends_count;//    推荐单品数

    /**
     * 我的页面扩充属性
     */
    String tweet;
    /**
     * Read through is_shiped(), which has no setter, so only deserialization or same-package code
     * sets it.
     */
    boolean is_shiped;
    String points; //积分
    int gender;
    
    /**
     * Public with no accessor, so callers read and write the field directly.
     */
    public boolean is_show_exp;
    @SerializedName("girls_follows_count")
    String girlsFollowCount;
    @SerializedName("orders_count")
    String ordersCount;

    @SerializedName("comments_count")
    String commentsCount;

    @SerializedName("user_follows_count")
    String userFollowCount;


    @SerializedName("product_likes_count")
    String productLikesCount;// 单品收藏数

    @SerializedName("brands_follows_count")
    String brandsFollowsCount;// 品牌关注数

    /**
     * An int, unlike the string counts, so it is 0 when writen_count is missing.
     */
    @SerializedName("writen_count")
    public int  writenCount;// 是否已提交体测报告

    /**
     * Nested products list. It stays null when the key is absent, so callers should check it
     * before iterating.
     */
    List<Product> products ;


    /**
     * Leaves every field at its default: null strings, false flags and zero ints.
     */
    public User() {
    }

    /**
     * Builds a user known only by id. For example, new User("42") has id "42", and every other
     * field keeps its default.
     */
    public User(String uid) {
        this.setId(uid);
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getMyReportsCount() {
        return myReportsCount;
    }

    public void setMyReportsCount(String myReportsCount) {
        this.myReportsCount = myReportsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHas_body_info() {
        return has_body_info;
    }

    public void setHas_body_info(boolean has_body_info) {
        this.has_body_info = has_body_info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    public void setFollowsCount(String followsCount) {
        this.followsCount = followsCount;
    }

    public String getReportsCount() {
        return reportsCount;
    }

    public void setReportsCount(String reportsCount) {
        this.reportsCount = reportsCount;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getCouponsCount() {
        return couponsCount;
    }

    public void setCouponsCount(String couponsCount) {
        this.couponsCount = couponsCount;
    }

    public String getTweet() {
        return tweet;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    public boolean is_shiped() {
        return is_shiped;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProductLikesCount() {
        return productLikesCount;
    }

    public void setProductLikesCount(String productLikesCount) {
        this.productLikesCount = productLikesCount;
    }

    public String getGirlsFollowCount() {
        return girlsFollowCount;
    }

    public void setGirlsFollowCount(String girlsFollowCount) {
        this.girlsFollowCount = girlsFollowCount;
    }

    public String getBrandsFollowsCount() {
        return brandsFollowsCount;
    }

    public void setBrandsFollowsCount(String brandsFollowsCount) {
        this.brandsFollowsCount = brandsFollowsCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(String ordersCount) {
        this.ordersCount = ordersCount;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCup() {
        return cup;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public String getProduct_recommends_count() {
        return product_recommends_count;
    }

    public void setProduct_recommends_count(String product_recommends_count) {
        this.product_recommends_count = product_recommends_count;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns GetQualityUtil's getUserUrl result for the stored avatar, not the stored string
     * itself. What comes back is whatever that call returns for the value given to setAvatar.
     */
    public String getAvatar() {
        return GetQualityUtil.getInstance().getUserUrl(avatar);
    }

    /**
     * Stores the value as given; getAvatar applies the GetQualityUtil step when the value is read.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getOfficial_reports_count() {
        return official_reports_count;
    }

    public void setOfficial_reports_count(String official_reports_count) {
        this.official_reports_count = official_reports_count;
    }

    /**
     * Has no setter; the value comes from user_follows_count during parsing.
     */
    public String getUserFollowCount() {
        return userFollowCount;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
