/*
 * Serializable read-only popup content offered in two variants, free and payment, each with its
 * own app id, app path and content text.
 */
package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;

public class PopContentEntity implements Serializable {
    /**
     * Each free field has a payment twin below, in the same order.
     */
    private String freeAppId;
    private String freeAppPath;
    private String freeContent;
    private String paymentAppId;
    private String paymentAppPath;
    private String paymentContent;

    public String getFreeAppId() {
        return freeAppId;
    }

    public String getFreeAppPath() {
        return freeAppPath;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public String getPaymentAppId() {
        return paymentAppId;
    }

    public String getPaymentAppPath() {
        return paymentAppPath;
    }

    public String getPaymentContent() {
        return paymentContent;
    }
}
