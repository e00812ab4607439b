package com.valredor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "be.topsmsringtones.com";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SMSRingtones";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "3.9";
}
