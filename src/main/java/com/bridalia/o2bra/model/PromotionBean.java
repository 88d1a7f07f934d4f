/*
 * Read-only promotion record with id, title, start and end dates as Strings and a coupon-allowed
 * flag.
 */
package com.bridalia.o2bra.model;

public class PromotionBean {
    private String id;
    private String title;
    private String start_date;
    private String end_date;
    private boolean can_use_coupon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }


    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public boolean isCan_use_coupon() {
        return can_use_coupon;
    }

    /**
     * Quotes the String fields and prints null ones as the text null. For example, id 7, title
     * Spring, no dates and coupons allowed give PromotionBean{id='7', title='Spring',
     * start_date='null', end_date='null', can_use_coupon=true}.
     */
    @Override
    public String toString() {
        return "PromotionBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", can_use_coupon=" + can_use_coupon +
                '}';
    }
}
