/*
 * Exposes one string, data, through a getter and no setter.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;

public class OcrResult implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
