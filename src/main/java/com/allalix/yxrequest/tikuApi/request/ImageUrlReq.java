/*
 * Wraps a single image URL string set by the constructor; the no-argument form leaves it null.
 */
package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class ImageUrlReq implements Serializable {
    private String imageUrl;

    public ImageUrlReq() {
    }

    public ImageUrlReq(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
