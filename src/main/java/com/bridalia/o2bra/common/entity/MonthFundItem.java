/*
 * Getters only; title, time and money stay as unparsed text, and income reads false whenever it
 * was never set.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 一条基金记录: title, time, amount and whether it is income.
 */
public class MonthFundItem implements Serializable {
    private String title;
    private String time;
    private String money;
    private boolean income;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public boolean isIncome() {
        return income;
    }
}
