package com.bravivo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.2.3";
  public static final boolean IS_ALLOW_PRINT_LOG = false;
}
