/*
 * Wraps a single url string, read-only here.
 */
package com.allalix.yxrequest.imageServ.entity;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
