/*
 * A Java-serializable data holder for one upload body: a single BaseInfo for device, app and user,
 * a list of Action events, and the strings uploadKey and msgId. Accessors do no checks or copies.
 * An unset field reads as null, or as 0 for the number fields. setMsgs keeps the caller's list
 * itself, so later changes to that list show in this body. Serializing it also writes baseInfo and
 * each Action, which works because both nested classes implement Serializable; the list given to
 * setMsgs must be serializable too.
 */
package com.allalix.bosslog.service.quest;

import java.util.List;

/**
 * The body of one boss-log upload: the device and app line, then the events of one log file.
 */
public class BossActions implements java.io.Serializable {
    /**
     * One per upload, shared by all events in msgs rather than repeated in each Action.
     */
    private BaseInfo baseInfo;
    /**
     * Kept in the order the caller gives; null until setMsgs is called.
     */
    private List<Action> msgs;
    /**
     * Stored and returned unchanged; nothing here builds or checks it.
     */
    private String uploadKey;
    private String msgId;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<Action> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<Action> msgs) {
        this.msgs = msgs;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Static nested, so it is created on its own and then set into an upload with setBaseInfo.
     */
    public static class BaseInfo implements java.io.Serializable {
        /**
         * The identity fields are plain strings passed through unchanged.
         */
        private String deviceId;
        private String userId;
        private String devideType;
        private String osName;
        private String osVersion;
        /**
         * Ints that stay 0 when unset; nothing here reads them from the display.
         */
        private int screenWidth;
        private int screenHeight;
        private String deviceBrand;
        private String deviceModel;
        private String appId;
        private String appVersion;
        private String appPackageId;
        private String schoolId;
        /**
         * A string, like schoolId, with no parsing here.
         */
        private String grade;
        private String studentId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDevideType() {
            return devideType;
        }

        public void setDevideType(String devideType) {
            this.devideType = devideType;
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

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public String getDeviceBrand() {
            return deviceBrand;
        }

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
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

        public String getAppPackageId() {
            return appPackageId;
        }

        public void setAppPackageId(String appPackageId) {
            this.appPackageId = appPackageId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }
    }

    /**
     * One event; unlike BaseInfo, many of these go in one upload.
     */
    public static class Action implements java.io.Serializable {
        /**
         * A long that stays 0 until set; its unit is whatever the caller stores.
         */
        private long eventTime;
        /**
         * Coordinates are kept as strings, so no rounding or number format is applied here.
         */
        private String lng;
        private String lat;
        /**
         * Network and carrier are set per event, so they can differ between events of one upload.
         */
        private String deviceNetwork;
        private String deviceCarrier;
        /**
         * eventId, resourceModule and resourceId are free strings that nothing here checks.
         */
        private String eventId;
        private String resourceModule;
        private String resourceId;
        /**
         * A long like eventTime, 0 when unset.
         */
        private long stayTime;

        public long getEventTime() {
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getDeviceNetwork() {
            return deviceNetwork;
        }

        public void setDeviceNetwork(String deviceNetwork) {
            this.deviceNetwork = deviceNetwork;
        }

        public String getDeviceCarrier() {
            return deviceCarrier;
        }

        public void setDeviceCarrier(String deviceCarrier) {
            this.deviceCarrier = deviceCarrier;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getResourceModule() {
            return resourceModule;
        }

        public void setResourceModule(String resourceModule) {
            this.resourceModule = resourceModule;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public long getStayTime() {
            return stayTime;
        }

        public void setStayTime(long stayTime) {
            this.stayTime = stayTime;
        }
    }
}
