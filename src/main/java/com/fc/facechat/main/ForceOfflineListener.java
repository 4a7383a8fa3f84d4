/*
 * Forwards the TIMManager force-offline callback to FcMainActivity, which shows the
 * logout-or-retry dialog.
 */
package com.fc.facechat.main;

import com.tencent.TIMUserStatusListener;

class ForceOfflineListener implements TIMUserStatusListener {

    final FcMainActivity activity;

    ForceOfflineListener(FcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceOffline() {

        activity.showForceOfflineDialog();
    }
}
