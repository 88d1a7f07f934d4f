/*
 * Holds one user's profile and social counters as Gson builds them from JSON, through plain
 * setters and getters with no logic of their own. Most counts are Strings read from snake_case
 * keys named in @SerializedName. The two product counters are ints whose own field names act as
 * the keys. The class is Serializable but declares no serialVersionUID, so the stream identity is
 * computed from the class shape; adding or removing a field makes copies written before the change
 * unreadable.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowInfo implements Serializable {
    /**
     * Follower, follow and report counts are kept as Strings exactly as received, so callers must
     * parse them before doing arithmetic; a key missing from the JSON leaves the field null.
     */
    @SerializedName("fans_count")
    private String fansCount;
    @SerializedName("follows_count")
    private String followsCount;
    private String id;
    private String avatar;
    private String name;
    /**
     * As a primitive int, gender reads as 0 when the JSON has no gender key, so 0 cannot be told
     * apart from "absent".
     */
    private int gender;
    @SerializedName("official_reports_count")
    private String officialReportsCount;
    @SerializedName("reports_count")
    private String reportsCount;
    /**
     * These two ints have no annotation, so under Gson's default naming the field names themselves
     * must match the JSON keys, and a missing key leaves 0.
     */
    private int product_likes_count;
    private int product_recommends_count;
    private String tweet;

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowsCount(String followsCount) {
        this.followsCount = followsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setOfficialReportsCount(String officialReportsCount) {
        this.officialReportsCount = officialReportsCount;
    }

    public void setReportsCount(String reportsCount) {
        this.reportsCount = reportsCount;
    }

    public void setProduct_likes_count(int product_likes_count) {
        this.product_likes_count = product_likes_count;
    }

    public void setProduct_recommends_count(int product_recommends_count) {
        this.product_recommends_count = product_recommends_count;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    /**
     * Declared before its field. Placement has no effect on Gson or on Java, because both resolve
     * fields by name rather than by order.
     */
    public void setUserFollowCount(String userFollowCount) {
        this.userFollowCount = userFollowCount;
    }

    /**
     * Read from the key user_follows_count; the Java name differs from the key, so renaming the
     * field is safe but changing the annotation is not.
     */
    @SerializedName("user_follows_count")
    private String userFollowCount;


    public String getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    public String getName() {
        return name;
    }

    public int getProduct_likes_count() {
        return product_likes_count;
    }

    public int getProduct_recommends_count() {
        return product_recommends_count;
    }

    public String getOfficialReportsCount() {
        return officialReportsCount;
    }

    public String getReportsCount() {
        return reportsCount;
    }

    public String getTweet() {
        return tweet;
    }

    public String getUserFollowCount() {
        return userFollowCount;
    }
}
