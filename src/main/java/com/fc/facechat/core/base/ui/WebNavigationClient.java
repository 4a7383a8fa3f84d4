/*
 * Navigation client for WebViewActivity that hands tel: and mailto: links to the system and
 * resends form data without asking. It replaces a failed page with a bundled fallback page plus a
 * short error toast.
 */
package com.fc.facechat.core.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fc.facechat.R;

class WebNavigationClient extends WebViewClient {
    final WebViewActivity activity;

    WebNavigationClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // These schemes open an external app via ACTION_VIEW; returning true stops the WebView
        // from loading them.
        if (url.startsWith("tel:") || url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            activity.startActivity(intent);
        } else {
            // false: the WebView loads the link itself
            return super.shouldOverrideUrlLoading(view, url);
        }

        return true;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Resends a repeated form POST without prompting.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, final String description,
                                String failingUrl) {
        // Fallback page from the app's assets.
        view.loadUrl("file:///android_asset/default.html");
        Toast.makeText(view.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();

    }
}
