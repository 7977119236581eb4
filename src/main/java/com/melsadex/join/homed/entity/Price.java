/*
 * One price entry, for example amount 1500 is 15.00 yuan.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;

/**
 * amount is in fen (1/100 yuan).
 */
public class Price implements Serializable {
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
