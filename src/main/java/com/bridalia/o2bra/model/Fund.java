/*
 * Carries one fund offer: id, background colour, fund amount and sale price as Strings, plus a
 * public stop date and an on-sale flag.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

public class Fund implements Serializable {
    private String id;
    private String bg_color;
    private String fund;
    private String sale_price;

    /**
     * Public with no accessor, so it is read and written directly; it stays null when absent.
     */
    public String stop_date;

    /**
     * A primitive boolean, so a missing is_sale key reads as false.
     */
    public boolean is_sale;

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getFund() {
        return fund;
    }

    public String getSale_price() {
        return sale_price;
    }
}
