/*
 * Topic summary filled by Gson. The views_count and comments_count keys map onto camelCase fields,
 * and both counts stay strings. There are only getters, and the nested editor is a User, which is
 * also Serializable.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Topic implements Serializable{
    String id;
    String title;
    String content;

    @SerializedName("views_count")
    String viewCount;

    @SerializedName("comments_count")
    String commentsCount;

    User editor;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public User getEditor() {
        return editor;
    }
}
