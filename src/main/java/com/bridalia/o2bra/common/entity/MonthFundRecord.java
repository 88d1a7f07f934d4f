/*
 * Groups one month's fund items under that month's income and expense totals, all as text, with
 * month_fund_items mapped onto monthFundItems. The totals are stored as given, never recomputed
 * from the items, and the list is null when absent.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一个月的基金记录: the month, its income and expense totals and its items.
 */
public class MonthFundRecord implements Serializable {
    private String date;
    private String income;
    private String expense;
    @SerializedName("month_fund_items")
    private List<MonthFundItem> monthFundItems;

    public String getDate() {
        return date;
    }

    public String getIncome() {
        return income;
    }

    public String getExpense() {
        return expense;
    }

    public List<MonthFundItem> getMonthFundItems() {
        return monthFundItems;
    }
}
