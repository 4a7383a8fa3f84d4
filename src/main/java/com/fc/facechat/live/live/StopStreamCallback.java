/*
 * Callback for stopping the stream. Success clears isStreaming. Error keeps the flag and shows the
 * code and description in a toast.
 */
package com.fc.facechat.live.live;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;

class StopStreamCallback implements TIMCallBack {

    final AvActivity activity;

    StopStreamCallback(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "url stop error " + code + " : " + desc);
        Toast.makeText(
                activity.getApplicationContext(),
                "stop stream error,try again " + code + " : " + desc,
                Toast.LENGTH_SHORT).show();
    }

    //成功说明没有直播
    @Override
    public void onSuccess() {
        // The flag is cleared only after the SDK confirms the stop.
        activity.isStreaming = false;
    }

}
