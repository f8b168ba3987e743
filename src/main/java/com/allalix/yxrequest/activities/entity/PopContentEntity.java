package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;

public class PopContentEntity implements Serializable {
    private boolean freeAppId;
    private String freeAppPath;
    private boolean freeContent;
    private boolean paymentAppId;
    private String paymentAppPath;
    private boolean paymentContent;

    public boolean getFreeAppId() {
        return freeAppId;
    }

    public String getFreeAppPath() {
        return freeAppPath;
    }

    public boolean getFreeContent() {
        return freeContent;
    }

    public boolean getPaymentAppId() {
        return paymentAppId;
    }

    public String getPaymentAppPath() {
        return paymentAppPath;
    }

    public boolean getPaymentContent() {
        return paymentContent;
    }
}
