/*
 * Gson model of a brand. Several fields accept either of two JSON keys through SerializedName
 * alternates, so one class reads responses that name them differently. Counts stay strings and are
 * never parsed here. Only the follow flag and the follower count can change after parsing, through
 * their setters.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌. Counts are strings as the server sends them.
 */
public class Brand implements Serializable {
    String id;
    String name;
    /**
     * Filled from "logo_url" or "logo"; if both keys appear, Gson keeps whichever it reads last.
     */
    @SerializedName(value = "logo_url", alternate = {"logo"})
    String logoUrl;
    String cover;
    @SerializedName(value = "content", alternate = {"description"})
    String content;
    String summary;
    @SerializedName(value = "from", alternate = {"country"})
    String from;
    @SerializedName("follows_count")
    String followsCount;
    /**
     * If neither key is in the JSON, it stays false.
     */
    @SerializedName(value = "is_following", alternate = {"following"})
    boolean following;
    @SerializedName("blogs_count")
    String blogsCount;
    @SerializedName("products_count")
    String productsCount;
    @SerializedName("reports_count")
    String reportsCount;
    List<Product> products;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getFrom() {
        return from;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    /**
     * Takes text, so a caller changing the count must format the new number itself, e.g. 5 becomes
     * "5".
     */
    public void setFollowsCount(String followsCount) {
        this.followsCount = followsCount;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getBlogsCount() {
        return blogsCount;
    }

    public String getProductsCount() {
        return productsCount;
    }

    public String getReportsCount() {
        return reportsCount;
    }

    public List<Product> getProducts() {
        return products;
    }
}
