/*
 * Click handler that finishes the BaseActivity it was built with; it is used for the title bar
 * back button.
 */
package com.fc.facechat.core.base.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
