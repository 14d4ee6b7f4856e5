package com.motorola.gamemode;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.motorola.gamemode";
  public static final String BUILD_TYPE = "urelease";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 29010171;
  public static final String VERSION_NAME = "29.01.0.17.1";
}
