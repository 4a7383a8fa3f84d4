/*
 * Callback for starting a recording. Success sets isRecording and shows a short toast. Error
 * leaves isRecording as it was and shows a long toast asking to try again.
 */
package com.fc.facechat.live.live;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;

/**
 * 开始录制
 *         ,开始成功，还是失败
 */
class StartRecordCallback implements TIMCallBack {

    final AvActivity activity;

    StartRecordCallback(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onError(int code, String desc) {

        Log.e("AvActivity", "Record error" + code + " : " + desc);

        Toast.makeText(
                activity.getApplicationContext(),
                "start record error,try again",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess() {

        // The flag is set only here, after the SDK confirms the start.
        activity.isRecording = true;

        Log.i("AvActivity", "begin to record");

        Toast.makeText(activity.getApplicationContext(), "start record now ",
                Toast.LENGTH_SHORT).show();
    }

}
