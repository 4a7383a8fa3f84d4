/*
 * Loads the native apicheckjni library at class initialization and exposes its getInfoMD5
 * function.
 */
package com.fc.facechat.core.utils;

public class ApiCheckUtils{
    static {
        System.loadLibrary("apicheckjni");
    }

    public static native String getInfoMD5(String identifier);
}
