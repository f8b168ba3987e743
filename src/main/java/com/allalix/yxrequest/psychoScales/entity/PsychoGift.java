/*
 * Carries one int, studyCoinRest, as a serializable bean; it reads 0 until set.
 */
package com.allalix.yxrequest.psychoScales.entity;

import java.io.Serializable;

public class PsychoGift implements Serializable {
    private int studyCoinRest;

    public int getStudyCoinRest() {
        return studyCoinRest;
    }

    public void setStudyCoinRest(int studyCoinRest) {
        this.studyCoinRest = studyCoinRest;
    }
}
