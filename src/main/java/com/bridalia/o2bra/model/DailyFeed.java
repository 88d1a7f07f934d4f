/*
 * Pairs a day, kept as the raw string, with its feeds; both have getters only and may be null.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一天的动态: the day and its feeds.
 */
public class DailyFeed implements Serializable {
    String day;
    List<Feed> feeds;

    public String getDay() {
        return day;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }
}
