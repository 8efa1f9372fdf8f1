package com.belbera.ontime;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belbera.ontime";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 90;
    public static final String VERSION_NAME = "3.42";
}
