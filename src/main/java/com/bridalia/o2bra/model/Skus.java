/*
 * Stock of one size; StockListener builds these from the stock response and joins their sizes for
 * display.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 一个尺码的库存: size and count as the server sends them (strings).
 */
public class Skus implements Serializable {
    private String size;
    private String count;
    /**
     * Has no setter, so entries built by StockListener keep it null.
     */
    private String id;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }
}
