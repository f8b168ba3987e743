/*
 * Read-only pair of an int exportRemain and a vip flag; unset, they are 0 and false.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;

public class RemainRightResult implements Serializable {
    private int exportRemain;
    private boolean vip;

    public int getExportRemain() {
        return exportRemain;
    }

    public boolean isVip() {
        return vip;
    }
}
