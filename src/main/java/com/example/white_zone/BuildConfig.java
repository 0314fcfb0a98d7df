package com.example.white_zone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.example.white_zone_20211014";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4";
}
