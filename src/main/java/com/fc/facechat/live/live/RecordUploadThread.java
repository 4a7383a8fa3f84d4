package com.fc.facechat.live.live;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fc.facechat.core.utils.HttpRequestUtils;
import com.fc.facechat.core.utils.HttpUtil;

class RecordUploadThread extends Thread {
    final AvActivity activity;

    RecordUploadThread(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        JSONObject josn = new JSONObject();
        try {
            // Duration is read once so the logged and sent values match.
            String time = activity.getRecordDuration();
            josn.put("roomnum", activity.roomId);
            josn.put("userphone", activity.selfInfo.getUser().get_uid());
            josn.put("livetitle", activity.roomInfo.getTitle());
            josn.put("groupid", activity.groupId);
            josn.put("replayid", activity.replayId);
            josn.put("duration", time);
            Log.d("AvActivity", "uploadRecordToServer json: " + josn);
            Log.d("AvActivity", "uploadRecordToServer " + activity.roomId
                    + " phone " + activity.selfInfo.getUser().get_uid()
                    + " roomtitle " + activity.roomInfo.getTitle()
                    + " time " + time);
            Log.d("AvActivity", "uploadRecordToServer coverPath" + activity.roomInfo.getCoverPath());
            HttpRequestUtils httpRequestUtils = new HttpRequestUtils();
            int resultcode = httpRequestUtils.uploadFile(activity.roomInfo.getCoverPath(), josn, HttpUtil.REPLAY_CREATE_URL, "replaydata");
            Log.i("AvActivity", "userServer upload roomInfo to server  " + resultcode);
            // Any status other than 200 is only logged; nothing is retried or reported to the UI.
            if (resultcode == 200) {
                Log.i("AvActivity", "uploadRecordToServer roomInfo to server success  " + resultcode);
            } else {
                Log.e("AvActivity", "uploadRecordToServer   " + resultcode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
