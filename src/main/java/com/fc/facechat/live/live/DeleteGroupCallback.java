/*
 * Callback for a group removal request from AvActivity. It only logs the outcome, with code and
 * description on failure, and changes no state in either case.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMCallBack;

class DeleteGroupCallback implements TIMCallBack {
    final AvActivity activity;

    DeleteGroupCallback(AvActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String desc) {
        Log.e("AvActivity", "quit group error " + code + " " + desc);
    }

    public void onSuccess() {
        Log.i("AvActivity", "delete group success");
        Log.i("AvActivity", "WL_DEBUG onDestroy");
    }

}
