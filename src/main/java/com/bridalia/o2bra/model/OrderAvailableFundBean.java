/*
 * Read-only result of a fund availability check: a success flag and six monetary values, with
 * getters only, so instances come only from Gson or reflection.
 */
package com.bridalia.o2bra.model;

public class OrderAvailableFundBean {

    private boolean success;
    /**
     * Boxed Double fields stay null when their key is missing; assigning a getter result to a
     * primitive double then throws NullPointerException, so check for null first.
     */
    private Double use_fund;
    private Double fund_total;
    private Double total;
    private Double coupon_price;
    private Double freight;
    private Double orig_total;

    public boolean isSuccess() {
        return success;
    }

    public Double getUse_fund() {
        return use_fund;
    }

    public Double getFund_total() {
        return fund_total;
    }

    public Double getTotal() {
        return total;
    }

    public Double getCoupon_price() {
        return coupon_price;
    }

    public Double getFreight() {
        return freight;
    }

    public Double getOrig_total() {
        return orig_total;
    }
}
