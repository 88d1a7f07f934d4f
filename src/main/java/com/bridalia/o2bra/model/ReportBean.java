/*
 * Models one user report, or post, with sizes, counters, author, anonymity, visit, like and star
 * flags, the linked products and the pictures. Counters are Strings. The main image getter
 * rewrites its URL through GetQualityUtil. The class is not Serializable, which matters because
 * FollwMe holds a ReportBean in a Serializable field: serializing a FollwMe with a non-null report
 * fails.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.util.List;

public class ReportBean {
    private String id;
    private String image_url;
    /**
     * Filled from either top_size or up_size.
     */
    @SerializedName(value = "top_size",alternate = {"up_size"})
    private String top_size;
    private String bottom_size;
    private String likes_count;
    /**
     * The three boolean flags default to false when absent; is_visited can only be read.
     */
    private boolean is_liked;
    private boolean is_visited;
    private boolean is_anonymous;
    private String comments_count;
    private String views_count;
    private String content;
    private List<Product> products;
    private User user;
    /**
     * Public with no accessor, unlike the private flags around it.
     */
    public boolean is_star;

    private String size;
    private String cup;
    private String pass_status;


    /**
     * Pictures keep their raw URLs here; each PictureBean converts its own URL in its getter.
     */
    private List<PictureBean> pictures;

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    /**
     * Uses a get prefix on a boolean; the field keeps the snake_case name that serves as its JSON
     * key.
     */
    public boolean getIs_anonymous() {
        return is_anonymous;
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Getter only; there is no way to mark a report visited through this class.
     */
    public boolean is_visited() {

        return is_visited;
    }

    public String getSize() {
        return size;
    }

    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getCup() {
        return cup;
    }

    /**
     * is_liked() and getIs_liked() return the same field, so either may be used, and setIs_liked
     * changes both results.
     */
    public boolean is_liked() {
        return is_liked;
    }
    public void setCup(String cup) {
        this.cup = cup;
    }

    public String getTop_size() {
        return top_size;
    }

    public void setTop_size(String top_size) {
        this.top_size = top_size;
    }

    public String getBottom_size() {
        return bottom_size;
    }

    public void setBottom_size(String bottom_size) {
        this.bottom_size = bottom_size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns GetQualityUtil's result for the stored URL rather than the raw value saved by
     * setImage_url.
     */
    public String getImage_url() {
        return GetQualityUtil.getInstance().getUrlQuality(image_url);
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public boolean getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getViews_count() {
        return views_count;
    }

    public void setViews_count(String views_count) {
        this.views_count = views_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
