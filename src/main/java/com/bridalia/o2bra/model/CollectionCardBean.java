/*
 * Has no setters and no constructor arguments, so its three fields are set only from outside, such
 * as by deserialization, and any may be null.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 合辑中的一张卡片: title, intro and its product.
 */
public class CollectionCardBean implements Serializable {
    String title;
    String intro;
    Product product;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public Product getProduct() {
        return product;
    }
}
