/*
 * Holds one coin count; the no-argument constructor leaves it at 0.
 */
package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class CoinFloatReq implements Serializable {
    private int coin;

    public CoinFloatReq() {
    }

    public CoinFloatReq(int coin) {
        this.coin = coin;
    }
}
