/*
 * Unwraps a top-level cart key into a Cart.
 */
package com.bridalia.o2bra.model;

public class CartWrapper {
   Cart cart;

    public Cart getCart() {
        return cart;
    }
}
