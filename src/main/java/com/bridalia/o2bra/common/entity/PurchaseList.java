/*
 * Holds a page's orders; getOrders returns the list as filled, null when absent.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一页订单.
 */
public class PurchaseList implements Serializable {
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
