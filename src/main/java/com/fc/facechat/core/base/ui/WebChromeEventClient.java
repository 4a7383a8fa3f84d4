/*
 * Chrome client for WebViewActivity that drives its progress bar and asks the user before granting
 * a page location access. It also fills in the toolbar title from the page when no title was
 * supplied. It reads the activity's package-visible progressBar, title and actionBarView fields.
 */
package com.fc.facechat.core.base.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fc.facechat.R;

class WebChromeEventClient extends WebChromeClient {
    final WebViewActivity activity;

    WebChromeEventClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // 100 or more hides the bar, 0 to 99 shows it with that value, and negative values change
        // nothing.
        if (newProgress >= 100) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (activity.progressBar != null && newProgress >= 0) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        // No dialog is shown for a finishing activity; the request is denied.
        if (activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // The dialog is not cancelable, so the user must pick a button; the final false means the
        // answer is not remembered.
        new AlertDialog.Builder(activity)
                .setMessage("Allow " + origin + " to access your location?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title is used only when the intent supplied no title or an empty one.
        if (TextUtils.isEmpty(activity.title)) {
            TextView tvActionTitle = ((TextView) activity.actionBarView.findViewById(R.id.tv_action_title));
            tvActionTitle.setText(title);
        }
    }

}
