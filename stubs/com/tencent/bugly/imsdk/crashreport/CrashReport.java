// Stand-in: Bugly crash reporting; records the app id it was started with.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {

    public static String appId;
    public static boolean debug;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        CrashReport.debug = debug;
    }
}
