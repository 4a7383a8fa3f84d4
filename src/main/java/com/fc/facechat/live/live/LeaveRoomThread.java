/*
 * Background thread that tells the server a viewer has left the room. It posts the room id and the
 * user's uid as JSON in the "viewerout" form field and logs the reply. A JSONException is printed
 * and nothing is sent.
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

//离开房间
class LeaveRoomThread extends Thread {
    final AvActivity activity;

    LeaveRoomThread(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void run() {
        super.run();
        JSONObject json = new JSONObject();
        try {
            json.put("roomnum", activity.roomId);
            // selfInfo and its user must be non-null here.
            json.put("userphone",
                    activity.selfInfo.getUser().get_uid());
            System.out.println(json.toString());
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("viewerout", json.toString()));
            String result = HttpUtil.postForm(
                    HttpUtil.ROOM_WITHDRAW_URL, param);
            Log.d("AvActivity", "leave room" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
