/*
 * Carries one display flag, which is false unless filled.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class WxAdsInfo implements Serializable {
    private boolean display;

    public boolean isDisplay() {
        return display;
    }
}
