/*
 * Click handler that finishes the WebViewActivity it was built with; it is set on the toolbar back
 * icon.
 */
package com.fc.facechat.core.base.ui;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
