package cn.jiguang.jgssp.adapter.richmob;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.jiguang.jgssp.adapter.richmob";
  public static final String BUILD_TYPE = "release";
  public static final String JG_ADAPTER_VERSION = "1.8.8";
}
