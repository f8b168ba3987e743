package com.allalix.yxrequest;

/**
 * The servers and web hosts of the app. url is the address this build uses, releaseUrl the
 * production one; ServiceCreator.getBaseUrl decides which of the two each type gives.
 */
public enum URLTYPE {
    HAOFENSHU(BuildConfig.HOST_HFS_BE + "/", BuildConfig.HOST_HFS_BE + "/"),
    MOBILE_WEB_URL(BuildConfig.M2_URL, BuildConfig.M2_URL),
    WEB_URL("https://web.example/", "https://web.example/"),
    TFB_WEB_URL("https://tfb-web.example/", "https://tfb-web.example/"),
    FIND_URL("https://find-web.example/", "https://find-web.example/"),
    SY_WEB_URL(BuildConfig.SY_M_URL, BuildConfig.SY_M_URL),
    CAREER_HOST(BuildConfig.HOST_SHENGYA + "/", BuildConfig.HOST_SHENGYA + "/"),
    GG_URL("https://gg.example/", "https://gg.example/"),
    YUEJUAN_URL(BuildConfig.YJ_APIGW_URL + "/", BuildConfig.YJ_APIGW_URL + "/"),
    XDBX(BuildConfig.XDBX_URL, BuildConfig.XDBX_URL),
    EXTERNAL_URL(BuildConfig.OPEN_AUTH_URL, BuildConfig.OPEN_AUTH_URL),
    CUSTOMERSERVICE("https://kefu.example/", "https://kefu.example/"),
    IMAGE(BuildConfig.IMAGE_SERV_URL + "/", BuildConfig.IMAGE_SERV_URL + "/"),
    HFS_WECHAT(BuildConfig.HOST_HFS_WECHAT + "/", BuildConfig.HOST_HFS_WECHAT + "/"),
    /** The interface mock server. */
    MOCK_URL("http://yapi.example/", "http://yapi.example/"),
    /** A host given at run time (ServiceCreator.createServiceWithUrl). */
    CUSTOM_HOST("", "");

    private final String url;
    private final String releaseUrl;

    URLTYPE(String url, String releaseUrl) {
        this.url = url;
        this.releaseUrl = releaseUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }
}
