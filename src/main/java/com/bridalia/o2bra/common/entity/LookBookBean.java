/*
 * Holds lookbook details, reusing Product.Picture for pictures and DayBlog.Relation for related
 * products, with follow_count and picture_number mapped onto camel-case fields. Only
 * getPictureNumber derives a value; the other getters return fields as filled, null when their
 * keys are absent.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Lookbook 详情, filled by Gson from LookBookWrapper's "lookbook".
 */
public class LookBookBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String video_url;
    @SerializedName("follow_count")
    private String followCount;
    @SerializedName("picture_number")
    private String pictureNumber;
    private List<Product.Picture> pictures;
    private List<DayBlog.Relation> relations;
    public boolean is_liked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getFollowCount() {
        return followCount;
    }

    /** The number of pictures: the server's count, or the size of the pictures list without one. */
    public String getPictureNumber() {
        // With no picture_number and three pictures this gives "3"; with neither it gives null. A
        // server count wins even when it differs from the list size.
        if (pictureNumber == null && pictures != null) {
            return String.valueOf(pictures.size());
        }
        return pictureNumber;
    }

    public List<Product.Picture> getPictures() {
        return pictures;
    }

    public List<DayBlog.Relation> getRelations() {
        return relations;
    }
}
