/*
 * Serializable cart group with its items, totals, satisfied flag and tags; CartsData holds a list
 * of these.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Carts  implements Serializable {


    @SerializedName("title")
    public String title;
    @SerializedName("group_id")
    public String group_id;
    @SerializedName("items")
    public List<CartItem> cartItmes;


    public double total;

    @SerializedName("satisfied")
    public boolean satisfied;
    @SerializedName("orig_total")
    public double origTotal;
    @SerializedName("sale_total")
    public double saleTotal;
    @SerializedName("type")
    public int    type;



    /**
     * Has no annotation and defaults to false; it fills from an isSelect key if present, otherwise
     * callers set it.
     */
    public boolean isSelect;
    public ArrayList<String> tags;
    
}
