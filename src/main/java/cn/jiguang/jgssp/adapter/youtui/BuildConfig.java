package cn.jiguang.jgssp.adapter.youtui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "cn.jiguang.jgssp.adapter.youtui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from build type: release
  public static final boolean GLOBAL_LOG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.jiguang.jgssp.adapter.youtui";
}
