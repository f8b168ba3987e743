/*
 * Holds one text string, information, which is null when absent.
 */
package com.allalix.yxrequest.marquee.entity;

import java.io.Serializable;

public class MarqueeInfo implements Serializable {
    private String information;

    public String getInformation() {
        return information;
    }
}
