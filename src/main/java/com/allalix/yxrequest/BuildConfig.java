package com.allalix.yxrequest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.allalix.yxrequest";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.allalix.yxrequest";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String HOST_SHENGYA = "https://career-api.example";
  public static final String HOST_HFS_CSQ = "https://score-api.example";
  public static final String FLAVOR_HOST = "";
  public static final String OPEN_AUTH_URL = "https://open-auth.example/tpgw/auth/";
  public static final String ZNYX_MKOP_URL = "https://market-serv.example";
  public static final boolean IS_PRE_ENV = false;
  public static final String HOST_HFS_BE = "https://score-be.example";
  public static final String IMAGE_SERV_URL = "https://image-serv.example";
  public static final String SY_M_URL = "https://career-m.example/";
  public static final String M2_URL = "https://mobile.example/v2/";
  public static final String HOST_HFS_WECHAT = "https://wechat-be.example";
  public static final String XDBX_URL = "https://tutor-api.example/";
  public static final String YJ_APIGW_URL = "https://marking-apigw.example";
}
