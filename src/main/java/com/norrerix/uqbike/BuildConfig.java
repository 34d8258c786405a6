package com.norrerix.uqbike;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.mirato.zc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dingdang";
  public static final int VERSION_CODE = 10105;
  public static final String VERSION_NAME = "v1.1.5";
  public static final String AUTHORITY = "cn.mirato.zc.android_common.fileProvider";
  public static final String HOST = "http://client.example/";
}
