/*
 * Callback for joining the room's chat group. Success is only logged and failure is ignored, so no
 * caller state depends on the result.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMCallBack;

class JoinGroupCallback implements TIMCallBack {
    final AvActivity activity;

    JoinGroupCallback(AvActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String desc) {

    }

    public void onSuccess() {
        Log.i("AvActivity", "applyJpoinGroup success");
    }

}
