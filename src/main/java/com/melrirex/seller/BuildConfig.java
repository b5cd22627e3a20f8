package com.melrirex.seller;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melrirex.seller";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 318;
  public static final String VERSION_NAME = "3.1.8";
}
