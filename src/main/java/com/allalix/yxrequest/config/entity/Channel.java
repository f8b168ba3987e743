/*
 * Channel settings read through getters only: allowBack and subscribeCount as ints, splash as a
 * list of Integers, splashTime as a long, and subscribe as a string.
 */
package com.allalix.yxrequest.config.entity;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable {
    private int allowBack;
    private List<Integer> splash;
    private long splashTime;
    private String subscribe;
    private int subscribeCount;

    public int getAllowBack() {
        return allowBack;
    }

    public List<Integer> getSplash() {
        return splash;
    }

    public long getSplashTime() {
        return splashTime;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }
}
