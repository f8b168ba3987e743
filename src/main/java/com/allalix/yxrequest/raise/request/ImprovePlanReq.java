/*
 * Request carrying an int id and a title, set only through the constructor; the default form
 * leaves id 0 and title null.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class ImprovePlanReq implements Serializable {
    private int id;
    private String title;

    public ImprovePlanReq() {
    }

    public ImprovePlanReq(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
