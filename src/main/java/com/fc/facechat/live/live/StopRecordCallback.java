/*
 * Callback for stopping a recording. On success it clears isRecording, logs every returned file
 * path, stores the first path and starts the upload thread. On error it shows a toast and leaves
 * isRecording unchanged.
 */
package com.fc.facechat.live.live;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMValueCallBack;

import java.util.Iterator;
import java.util.List;

/**
 * 停止录制的回调
 *
 */
class StopRecordCallback implements TIMValueCallBack {

    final AvActivity activity;

    StopRecordCallback(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast unchecked to a list of path strings.
        onRecordStopped((List<String>) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "stop record error " + code + " : " + desc);
        Toast.makeText(activity.getApplicationContext(),
                "stop record error,try again", Toast.LENGTH_LONG).show();
    }

    /**
     * 得到录制文件记录地址
     */
    public void onRecordStopped(List<String> list) {
        activity.isRecording = false;
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String path = it.next();
            Log.d("AvActivity",
                    "stopRecord onSuccess file  "
                            + path);
        }

        // The list must hold at least one path. The first one becomes recordFilePath before the
        // upload thread is started.
        activity.recordFilePath = list.get(0);
        new RecordUploadThread(activity).start();

        Toast.makeText(activity.getApplicationContext(), "stop record success",
                Toast.LENGTH_SHORT).show();
    }

}
