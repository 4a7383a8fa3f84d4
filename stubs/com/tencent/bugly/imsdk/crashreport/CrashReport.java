// Stand-in: Bugly crash reporting; nothing is reported.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
