package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 内衣基金: balance, total income and total expense, as text.
 */
public class FundDetail implements Serializable {
    private String fund;
    private String income;
    private String expense;

    public String getFund() {
        return fund;
    }

    public String getIncome() {
        return income;
    }

    public String getExpense() {
        return expense;
    }
}
