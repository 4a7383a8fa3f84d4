/*
 * Reports on a background thread that the current user entered a room, keeping the blocking HTTP
 * post off the main thread. It reads roomId and the user's uid from FcMainActivity and wraps them
 * as JSON in a single "viewerdata" form field. That field is posted to HttpUtil.ENTER_ROOM_URL,
 * and the reply is only logged.
 */
package com.fc.facechat.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.fc.facechat.core.utils.HttpUtil;

class EnterRoomThread extends Thread {

    final FcMainActivity activity;

    EnterRoomThread(FcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        super.run();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomnum", activity.roomId);
            jsonObject.put("userphone", activity.userInfo.getUser().get_uid());
            Log.e("devlog", activity.userInfo.getUser().get_uid());
            System.out.println(jsonObject.toString());
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            NameValuePair viewerData = new BasicNameValuePair("viewerdata", jsonObject.toString());
            params.add(viewerData);

            // If building the JSON throws JSONException, the post is skipped and only the stack
            // trace is printed.
            String result = HttpUtil.postForm(HttpUtil.ENTER_ROOM_URL, params);
            Log.d("FcMainActivity", "enter room" + result);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
