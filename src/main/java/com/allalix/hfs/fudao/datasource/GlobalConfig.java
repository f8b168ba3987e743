package com.allalix.hfs.fudao.datasource;

/**
 * Settings of the tutoring module. The server addresses are settings: the app (or a test) sets
 * them before the pages that use them open.
 */
public class GlobalConfig {
    /** Debug build: debug tools, test payments. */
    public static boolean isDebug = false;
    /** Mock mode: companion apps are not launched or downloaded for real. */
    public static boolean isMock = false;
    /** Base of the tutoring H5 pages. */
    public static String fudaoBaseUrl = "https://fudao.sample-tutor.example";
    /** Base of the marketing H5 pages (appointment rules). */
    public static String fudaoMktUrl = "https://mkt.sample-tutor.example";
    /** App key of the customer-service SDK. */
    public static String sdkAppKey = "";
    public static String wechatAppId = "";
    /** WeChat subscribe-message template id. */
    public static String wechatAppSecret = "";
    /** Whether the appointment guide has been shown once. */
    public static boolean isAppointmentGuideShow = false;
    private static String analyticsKey = "";
    private static String appId = "";

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isMock() {
        return isMock;
    }

    public static String getFudaoBaseUrl() {
        return fudaoBaseUrl;
    }

    public static String getAnalyticsKey() {
        return analyticsKey;
    }


    public static String currentAppId() {
        return appId;
    }

}
