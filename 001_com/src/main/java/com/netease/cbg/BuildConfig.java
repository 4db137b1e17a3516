package com.netease.cbg;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.netease.channelcbg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channelcbg";
  public static final String CHANNEL = "official";
  public static final int VERSION_CODE = 2340;
  public static final String VERSION_NAME = "2.3.4";
}
