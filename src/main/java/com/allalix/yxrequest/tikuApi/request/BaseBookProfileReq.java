/*
 * Holds one mutable region string. BookProfileReq inherits it, together with its getter and
 * setter.
 */
package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class BaseBookProfileReq implements Serializable {
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
