/*
 * Gson target for a detail page: editor, products, tags, brand tags and pictures, all in private
 * fields read through getters.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.util.List;

public class ExperienceDivisionDetailsBean {
    private String id;
    private String title;
    private String image_url;
    private String content;
    private User editor;
    private List<Product> products;
    private List<Tag> tags;
    private List<Tag> brand_tags;

    /**
     * Has no annotation, so it fills only from a key spelled fansCount.
     */
    private String fansCount;

    private List<PictureBean> pictures;

    /**
     * is_liked maps onto isLike, which is read through isLike().
     */
    @SerializedName("is_liked")
    private boolean isLike;
    /**
     * The only public field, read directly with no getter.
     */
    public boolean is_anonymous;
    private String copyright_url;

    public String getCopyright_url() {
        return copyright_url;
    }

    public boolean isLike() {
        return isLike;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the url after GetQualityUtil.getUrlQuality, not the raw field.
     */
    public String getImage_url() {
        return GetQualityUtil.getInstance().getUrlQuality(image_url);
    }

    public String getContent() {
        return content;
    }

    public String getFansCount() {
        return fansCount;
    }

    public User getEditor() {
        return editor;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Tag> getBrand_tags() {
        return brand_tags;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }
}
