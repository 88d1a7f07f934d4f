/*
 * Product channel with titles, covers, counts and its products, filled by Gson and read through
 * getters only.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品频道.
 */
public class ProductChannel implements Serializable {
    String id;
    String title;
    /**
     * Read from "sub_title" or "subtitle".
     */
    @SerializedName(value = "sub_title", alternate = {"subtitle"})
    String subTitle;
    String content;
    String cover;
    /**
     * JSON key "head_cover", separate from cover.
     */
    @SerializedName("head_cover")
    String headCover;
    /**
     * Both counts are text as sent and are not parsed here.
     */
    String view_count;
    String products_count;
    /**
     * Null when the response has no products key.
     */
    List<Product> products;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getHeadCover() {
        return headCover;
    }

    public String getView_count() {
        return view_count;
    }

    public String getProducts_count() {
        return products_count;
    }

    public List<Product> getProducts() {
        return products;
    }
}
