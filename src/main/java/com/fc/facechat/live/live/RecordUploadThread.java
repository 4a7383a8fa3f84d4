/*
 * Background thread that sends a finished recording's metadata to the replay-create endpoint: room
 * number, user id, live title, group id, the record file path as replayid, and the duration. It
 * reads these values from the activity when it runs, so they must be set before start. It waits
 * for the upload to finish and only logs the resulting HTTP code.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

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
        JSONObject json = new JSONObject();
        try {
            // The duration is computed once and reused for both the JSON body and the log line.
            String time = activity.getRecordDuration();
            json.put("roomnum", activity.roomId);
            json.put("userphone", activity.selfInfo.getUser().get_uid());
            json.put("livetitle", activity.liveInfo.getRoom().getTitle());
            json.put("groupid", activity.groupId);
            json.put("replayid", activity.recordFilePath);
            json.put("duration", time);
            Log.d("AvActivity", "uploadRecordToServer json: " + json);
            Log.d("AvActivity", "uploadRecordToServer " + activity.roomId
                    + " phone " + activity.selfInfo.getUser().get_uid()
                    + " roomtitle " + activity.liveInfo.getRoom().getTitle()
                    + " time " + time);
            HttpRequestUtils httpRequestUtils = new HttpRequestUtils();
            // No cover file here: the server keeps the room's cover for the replay.
            int resultcode = httpRequestUtils.uploadFile(null, json, HttpUtil.REPLAY_CREATE_URL, "replaydata");
            Log.i("AvActivity", "userServer upload roomInfo to server  " + resultcode);
            // Only 200 counts as success. Every other code, including other 2xx codes, is logged
            // as an error, and nothing is retried.
            if (resultcode == HttpURLConnection.HTTP_OK) {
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
