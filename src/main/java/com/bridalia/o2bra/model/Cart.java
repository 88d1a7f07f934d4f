/*
 * Holds the cart's items, read from the cart_items key.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cart {
    @SerializedName("cart_items")
    List<CartItem> cartItems;

    public List<CartItem> getCartItems() {
        return cartItems;
    }
}
