/*
 * Carries one upload's payload as a plain Serializable bean: a single BaseInfo that describes the
 * account, app and device, and a list of Action entries holding the log lines. Nothing is checked
 * or derived. Each field holds exactly what its setter was given, and each getter returns that
 * same reference. A caller that changes a list after calling setLog therefore changes the body
 * too. Both nested types are static, so they can be built and serialized without an outer
 * RtActions instance.
 */
package com.allalix.fudaolog.service.request;

import java.util.List;

/**
 * The body of one real-time class log upload: the base line, then the log lines of one file.
 */
public class RtActions implements java.io.Serializable {
    /**
     * Null until setBase is called; the bean never fills it itself, so a body serialized before
     * that carries no base.
     */
    private BaseInfo base;
    /**
     * The list passed to setLog is kept as is, not copied; null until set, and an empty list is
     * stored like any other.
     */
    private List<Action> log;

    public BaseInfo getBase() {
        return base;
    }

    public void setBase(BaseInfo base) {
        this.base = base;
    }

    public List<Action> getLog() {
        return log;
    }

    public void setLog(List<Action> log) {
        this.log = log;
    }

    /**
     * Describes the sender once for the whole body, so none of these values repeats on each Action
     * line.
     */
    public static class BaseInfo implements java.io.Serializable {
        private String account;
        private String userType;
        private String userId;
        private String deviceId;
        private String osName;
        private String osVersion;
        private String deviceModel;
        private String appId;
        private String appVersion;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOsName() {
            return osName;
        }

        public void setOsName(String osName) {
            this.osName = osName;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }

    /**
     * One log line; its six fields are independent, and unset ones stay 0 or null.
     */
    public static class Action implements java.io.Serializable {
        /**
         * Stored as a raw long with no unit enforced here; the value is whatever the caller passed
         * to setTime.
         */
        private long time;
        private String network;
        private String logType;
        private String sessionId;
        private String eventType;
        private String msg;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getLogType() {
            return logType;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
