package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 积分兑换项: title, points needed and how many can still be had.
 */
public class IntegralListBean implements Serializable {
    String title;
    int points;
    int available_count;

    public String getTitle() {
        return title;
    }

    public int getPoints() {
        return points;
    }

    public int getAvailable_count() {
        return available_count;
    }
}
