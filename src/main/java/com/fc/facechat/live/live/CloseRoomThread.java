/*
 * Background thread that reports a room closure to the server. Once started, it builds the JSON
 * body from activity.roomId, posts it as a form field and logs the reply. A JSONException is
 * printed and nothing is posted. It reads activity fields from its own thread.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.fc.facechat.core.utils.HttpUtil;

//关闭房间
class CloseRoomThread extends Thread {
    final AvActivity activity;

    CloseRoomThread(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void run() {
        // Tells the server that the room in activity.roomId is closed. The form field "closedata"
        // carries JSON such as {"roomnum":...}.
        super.run();
        JSONObject json = new JSONObject();
        try {
            // liveInfo is logged only for debugging; it is not part of the request.
            Log.d("AvActivity", "DEBUG " + activity.liveInfo);
            json.put("roomnum", activity.roomId);
            System.out.println(json.toString());
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("closedata", json.toString()));
            String result = HttpUtil.postForm(
                    HttpUtil.LIVE_CLOSE_URL, param);
            Log.d("AvActivity", "close room" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
