/*
 * Product summary parsed by Gson. Flags default to false and prices to 0 when their keys are
 * missing.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicRelationProduct implements Serializable {

    public int id;
    // 话题没有这个字段
    public boolean is_liked;

    /**
     * Either brandname or brand_name fills this field, just as title or name fills title below.
     * When both keys are present, Gson keeps the one it reads last.
     */
    @SerializedName(value = "brandname", alternate = {"brand_name"})
    public String brandName;

    @SerializedName("is_sale")
    public boolean isSale;

    @SerializedName(value = "title", alternate = {"name"})
    public String title;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("sale_price")
    public int salePrice;

    // 话题没有orig_price
    @SerializedName("orig_price")
    public int origPrice;

    public long created_at;



}
