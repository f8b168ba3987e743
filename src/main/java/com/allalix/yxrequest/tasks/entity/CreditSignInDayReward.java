/*
 * One day of the sign-in reward list: points and bonus box as strings, plus whether that day's
 * reward was received.
 */
package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;

public class CreditSignInDayReward implements Serializable {
    private String bonusBox;
    private boolean hadReceived;
    private String pointNumber;

    public String getBonusBox() {
        return bonusBox;
    }

    public String getPointNumber() {
        return pointNumber;
    }

    public boolean isHadReceived() {
        return hadReceived;
    }
}
