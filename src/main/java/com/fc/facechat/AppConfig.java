package com.fc.facechat;

/**
 * The final fields are compile-time constants, so callers inline their values and must be
 * recompiled when they change. API_HOST is not final: it is read when the URL holders load.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fc.facechat";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "facechat";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    // Root of every API and image URL; the server replacement listens on its port.
    public static String API_HOST = "http://127.0.0.1:18765/";
}
