/*
 * A page response: error and message report a failure, and month_fund_records, mapped onto
 * monthFundRecords, holds the months; an absent list reads as null and error reads false unless
 * set.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一页基金记录, or an error with its message.
 */
public class MonthFundRecordPage implements Serializable {
    private boolean error;
    private String message;
    @SerializedName("month_fund_records")
    private List<MonthFundRecord> monthFundRecords;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<MonthFundRecord> getMonthFundRecords() {
        return monthFundRecords;
    }
}
