/*
 * Compares the app's current versionName with the one saved under lastversion in the appflag_sp
 * preferences, and saves the new one when they differ. The first call after an install or version
 * change therefore returns true, and later calls return false.
 */
package com.fc.facechat.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class VersionChecker {
    public static final String SP_NAME = "appflag_sp";

    public static boolean isVersionChanged(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String lastVersionString = sp.getString("lastversion", "");
        String nowVersionString = "";

        try {
            nowVersionString = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        // A missing or empty name becomes "xxx" so it can never match the empty default of a first
        // run.
        if (nowVersionString == null || nowVersionString.length() <= 0) {
            nowVersionString = "xxx";
        }

        if (lastVersionString.equals(nowVersionString)) {
            return false;
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("lastversion", nowVersionString);
            // commit writes synchronously before true is returned.
            editor.commit();
            return true;
        }
    }

}
