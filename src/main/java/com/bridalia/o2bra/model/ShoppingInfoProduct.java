/*
 * Cart summary holding a double total and a product list, read from the keys total and products.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingInfoProduct implements Serializable {
    @SerializedName("total")
    public double total;
    @SerializedName("products")
    public List<Product> products;
}
