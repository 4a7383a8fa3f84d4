package com.fc.facechat;

/**
 * These are compile-time constants, so callers inline their values and must be recompiled when
 * they change.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fc.facechat";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "facechat";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
