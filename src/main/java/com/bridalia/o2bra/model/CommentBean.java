/*
 * Carries a comment's text, author, pictures and like state; only the like flag and the like count
 * can change after parsing.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评论/回答 inside feeds, notices and topics.
 */
public class CommentBean implements Serializable {
    String id;
    String content;
    /**
     * Read from "is_anonymous" or "anonymous"; getAnonymous and is_anonymous both return this same
     * field.
     */
    @SerializedName(value = "is_anonymous", alternate = {"anonymous"})
    boolean is_anonymous;
    boolean is_liked;
    String likes_count;
    String replies_count;
    /**
     * Null when the JSON has no pictures key.
     */
    List<PictureBean> pictures;
    User user;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean getAnonymous() {
        return is_anonymous;
    }

    public boolean is_anonymous() {
        return is_anonymous;
    }

    public boolean getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public String getLikes_count() {
        return likes_count;
    }

    /**
     * The count is text, so a caller changing it must parse and reformat it, e.g. "4" to "5".
     */
    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getReplies_count() {
        return replies_count;
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }

    public User getUser() {
        return user;
    }
}
