package com.melsadex.join.homed.entity;

/**
 * balance is in fen.
 */
public class AccountBalance extends BaseResponse {
    private long balance;

    public long getBalance() {
        return balance;
    }
}
