package com.allalix.commonlog.template;

/**
 * The common fields every log line carries: who, which device, which app. The fields that a
 * template may leave to its defaults are default methods.
 */
public interface BaseLogTemplate {
    String getAccount();

    String getUserType();

    String getUserId();

    String getDeviceId();

    String getOs();

    String getOsVersion();

    String getDeviceModel();

    String getAppId();

    String getAppVersion();

    String getNetworkType();

    String getPackageName();

    Boolean isEnabled();

    String getDeviceType();

    String getScreenWidth();

    String getScreenHeight();

    String getBrand();

    /** Whether finished log files are uploaded; by default as the log is enabled. */
    default boolean isUploadEnabled() {
        return Boolean.TRUE.equals(isEnabled());
    }

    default String getSchoolId() {
        return "";
    }

    default String getChannel() {
        return "";
    }

    default String getSessionId() {
        return "";
    }

    /** The name of the log the lines go to; empty for the default log. */
    default String getLogName() {
        return "";
    }

    default String getPlatform() {
        return getOs();
    }

    default String getOsName() {
        return getOs();
    }

    default String getDeviceBrand() {
        return getBrand();
    }

    default String getScreenSize() {
        return getScreenWidth() + "x" + getScreenHeight();
    }
}
