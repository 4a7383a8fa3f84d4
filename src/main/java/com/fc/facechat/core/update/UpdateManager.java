/*
 * Shows the update prompt and keeps a one-day ignore window in shared preferences.
 * showUpdateDialog skips the dialog when an update was ignored less than a day ago, unless force
 * is set. A mandatory update gets only the download button; otherwise an ignore button records the
 * time through saveIgnoreDate.
 */
package com.fc.facechat.core.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.utils.SharedPrefUtils;
import com.fc.facechat.data.model_new.AppInitialEntity;

import java.util.Date;

public class UpdateManager {

    /**
     * Preference file that holds the ignore time under ignoreDateKey.
     */
    public static final String shareName = "update_share";

    public static final String hasNewVersionKey = "has_new_version";
    public static final String ignoreDateKey = "ignore_date";
    public static final String forceKey = "force";
    public static final String urlKey = "url";
    public static final String versionNameKey = "version_name";
    public static final String changeLogKey = "change_log";
    
    private static Handler handler = new Handler();
    private static final String TAG = UpdateManager.class.getSimpleName();

    private static boolean shown = false;

    public static boolean isShowing() {
        return shown;
    }

    public static void checkUpdate(final Context context, final boolean force) {
    }

    public static void showUpdateDialog(Context context, boolean force, AppInitialEntity.VersionInfo versionInfo) {
        // Only an upgrade type equal to 1 makes the update mandatory.
        final boolean must = Integer.valueOf(versionInfo.getUpgrade_type()) == 1;

        if (force || !isIgnoredRecently()) {
            // Showing the dialog resets the window, so a new one starts only when the user ignores
            // again.
            clearIgnoreDate();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final DownloadClickListener download = new DownloadClickListener(versionInfo, context);

            builder.setTitle(R.string.update_new_version_checked)
                    .setMessage(
                            context.getString(R.string.can_update, versionInfo.getVersion())
                                    + "\n" + context.getString(R.string.better_feel))
                    .setPositiveButton(R.string.update_update, download)
                    // a mandatory update cannot be dismissed with Back or an outside tap
                    .setCancelable(!must);

            if (!must) {
                // Without this button a mandatory update has download as its only exit.
                builder.setNegativeButton(R.string.update_ignore, new IgnoreClickListener());
            }

            final AlertDialog d = builder.create();
            // show() must come first: the buttons exist only once the dialog is shown, so
            // getButton would return null before it.
            d.show();
            // The button's own handler would dismiss the dialog even when the download cannot
            // start (no network); the listener dismisses it itself.
            d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> download.onClick(d, AlertDialog.BUTTON_POSITIVE));
        }
    }

    public static void saveIgnoreDate() {
        SharedPrefUtils.putValue(FaceChatApplication.instance, shareName, ignoreDateKey, new Date().getTime());
    }

    public static void clearIgnoreDate() {
        SharedPrefUtils.removeValue(FaceChatApplication.instance, shareName, ignoreDateKey);
    }

    public static boolean isIgnoredRecently() {
        // An unset value reads as 0, which counts as never ignored.
        final long time = (Long) SharedPrefUtils.getValue(FaceChatApplication.instance, shareName, ignoreDateKey, 0L);

        if (time > 0) {
            final Date d = new Date();
            // whole days since the update was ignored
            final long distance = (d.getTime() - time) / 1000 / 60 / 60 / 24;
            // Example: ignored 23 hours ago gives 0 and counts as recent; 30 hours gives 1 and
            // does not. A saved time more than a day ahead of the clock gives a negative value and
            // is not recent.
            if (distance < 1 && distance >= 0) {
                return true;
            }
        }

        return false;
    }
}
