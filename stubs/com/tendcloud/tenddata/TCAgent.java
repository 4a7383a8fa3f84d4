// Stand-in: TalkingData analytics; records the set-up calls.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static boolean LOG_ON;
    public static String appId;
    public static String channel;
    public static boolean reportUncaughtExceptions;

    /**
     * Only stores the values; nothing is tracked or sent.
     */
    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}
