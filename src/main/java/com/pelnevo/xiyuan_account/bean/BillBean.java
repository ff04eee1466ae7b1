/*
 * Read-only wallet entry; the state code says how to read the amount.
 */
package com.pelnevo.xiyuan_account.bean;

/**
 * One wallet record: state 1 income, 2 expense.
 */
public class BillBean {
    private int state;
    private double rechargeAmount;
    private String currencyTitle;

    public int getState() {
        return state;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }
}
