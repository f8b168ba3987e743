/*
 * Serializable bean for one upload body: a Gson JsonObject message plus the app version, the
 * device id and two int codes, type and platform. Each property is a plain getter and setter with
 * no checks, so unset ints stay 0 and unset references stay null.
 */
package com.allalix.networklog.net.entity;

/**
 * The body of one network-log upload.
 */
public class Logs implements java.io.Serializable {
    private com.google.gson.JsonObject msg;
    private String appVersion;
    private int type;
    private int platform;
    private String deviceId;

    public com.google.gson.JsonObject getMsg() {
        return msg;
    }

    public void setMsg(com.google.gson.JsonObject msg) {
        this.msg = msg;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
