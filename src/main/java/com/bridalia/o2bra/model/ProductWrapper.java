package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页商品: the total count, the products and, for a channel, the channel.
 */
public class ProductWrapper implements Serializable {
    int total;
    List<Product> products;
    ProductChannel channel;

    public int getTotal() {
        return total;
    }

    public List<Product> getProducts() {
        return products;
    }

    public ProductChannel getChannel() {
        return channel;
    }
}
