/*
 * Represents a product from several different endpoints. Alternate @SerializedName keys let one
 * class accept each endpoint's spelling of title, prices, cover image and brand name. Prices and
 * counts stay Strings. The cover getter rewrites the URL through GetQualityUtil, and fight_group
 * holds group-buy data when present.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.io.Serializable;

public class Product implements Serializable{
    /**
     * Gson fills title from either title or name, whichever the payload uses.
     */
    @SerializedName(value = "title",alternate = {"name"})
    private String title;
    private String id;
    /**
     * Accepts origPrice, orig_price or original_price; the value stays a String and must be parsed
     * before comparing prices.
     */
    @SerializedName(value = "origPrice",alternate = {"orig_price", "original_price"})
    private String origPrice;
    public String count;
    /**
     * The cover URL may arrive as front, cover or image_url.
     */
    @SerializedName(value = "front", alternate = {"cover", "image_url"})
    private String front;
    /**
     * Accepts salePrice, sale_price or price, so a payload with a bare price key still fills
     * salePrice.
     */
    @SerializedName(value = "salePrice", alternate = {"sale_price", "price"})
    private String salePrice;
    @SerializedName("is_sale")
    private String isSale;
    @SerializedName("likes_count")
    private String likeCount;
    @SerializedName(value = "brandname", alternate = {"brand_name"})
    private String brandName;
    @SerializedName("brand_id")
    private String brandId;
    /**
     * Primitive booleans default to false when the key is missing; is_sold_out has a getter but no
     * setter.
     */
    private boolean is_liked;
    private boolean is_sold_out;
    public String product_attr;
    public String size;

    //拼团信息
    public FightGroupBean fight_group;

    public boolean is_sold_out() {
        return is_sold_out;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public boolean is_liked() {
        return is_liked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }

    /**
     * Passes the raw cover through GetQualityUtil on every call, while setFront stores the
     * unconverted value.
     */
    public String getFront() {
        return GetQualityUtil.getInstance().getUrlQuality(front);
    }

    public void setFront(String front) {
        this.front = front;
    }


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
