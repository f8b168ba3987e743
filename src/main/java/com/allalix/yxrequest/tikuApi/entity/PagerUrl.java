/*
 * Holds one URL string, read only through getUrl.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class PagerUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
