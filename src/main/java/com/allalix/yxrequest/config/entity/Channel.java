package com.allalix.yxrequest.config.entity;

import java.io.Serializable;

public class Channel implements Serializable {
    private int allowBack;
    private String splash;
    private long splashTime;
    private String subscribe;
    private int subscribeCount;

    public int getAllowBack() {
        return allowBack;
    }

    public String getSplash() {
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
