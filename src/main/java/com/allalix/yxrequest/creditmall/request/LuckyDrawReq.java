/*
 * Request body holding one luckyDraw string, which is null until setLuckyDraw is called.
 */
package com.allalix.yxrequest.creditmall.request;

import java.io.Serializable;

public class LuckyDrawReq implements Serializable {
    private String luckyDraw;

    public void setLuckyDraw(String luckyDraw) {
        this.luckyDraw = luckyDraw;
    }
}
