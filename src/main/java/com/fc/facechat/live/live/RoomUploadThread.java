/*
 * Worker thread that uploads a new live room's details, along with its image path, to the server.
 * It builds JSON from the activity's room number, user id, title and group id, with imagetype 2.
 * It stores the title and image path on the application object, then calls uploadFile with the
 * JSON under "livedata". Only an HTTP 200 reply sends message 2 to the activity's handler, which
 * opens the live screen. Other codes, and JSON or encoding exceptions, are only logged, so the
 * user stays on the release screen.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.utils.HttpRequestUtils;
import com.fc.facechat.core.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class RoomUploadThread extends Thread {
    final ReleaseLiveActivity activity;

    RoomUploadThread(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        JSONObject json = new JSONObject();
        try {
            json.put("roomnum", activity.roomNum);
            json.put("userphone", activity.userId);
            json.put("livetitle", activity.roomTitle);
            json.put("groupid", activity.groupId);
            json.put("imagetype", 2);
            Log.d("ReleaseLiveActivity", "userServer testhere " + activity.roomNum + " phone " + activity.userId + " roomtitle " + activity.roomTitle);
            System.out.println(json.toString());
            HttpRequestUtils httpRequestUtils = new HttpRequestUtils();
            // The title and image path are stored before the upload, so they stay set even when
            // the upload fails.
            FaceChatApplication.instance.setLiveTitle(activity.roomTitle);
            FaceChatApplication.instance.setLiveImagePath(activity.imagePath);
            int code = httpRequestUtils.uploadFile(activity.imagePath, json, HttpUtil.LIVE_CREATE_URL, "livedata");
            Log.i("ReleaseLiveActivity", "userServer upload roomInfo to server  " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                activity.handler.sendEmptyMessage(2);
                Log.i("ReleaseLiveActivity", "userServer upload roomInfo to server success  " + code);
            } else {
                Log.e("ReleaseLiveActivity", "testhere  " + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
