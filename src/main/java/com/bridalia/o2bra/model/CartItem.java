/*
 * Serializable cart line mapped from snake_case keys: product ids, size, image, title, count,
 * price and stock.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartItem implements Serializable{
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("size")
    public String size;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("title")
    public String title;
    @SerializedName("count")
    public int count;
    @SerializedName("no_return")
    public int no_return;
    @SerializedName("price")
    public double price;

    @SerializedName("product_stock_count")
    public int productStockCount;
    public String condition;

    public String id;

    @SerializedName("product_id")
    public String productId;
    @SerializedName("from")
    public String from;

    /**
     * isSelect and isSku have no annotation, so they fill only from keys with those exact names
     * and otherwise stay false.
     */
    public boolean isSelect;

    public boolean isSku;




}
