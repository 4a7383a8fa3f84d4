/*
 * Callback for leaving the room's chat group. Both outcomes are only logged, with code and
 * description on error, and no activity state changes.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMCallBack;

class QuitGroupCallback implements TIMCallBack {
    final AvActivity activity;

    QuitGroupCallback(AvActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String desc) {
        Log.e("AvActivity", "quit group error " + code + " " + desc);
    }

    public void onSuccess() {
        Log.e("AvActivity", "delete group success");
        Log.d("AvActivity", "WL_DEBUG onDestroy");
    }

}
