/*
 * Background thread that reports a viewer joining a room: it puts the activity's current room
 * number and the signed-in user's uid into a JSON object and posts it as the single form field
 * "viewerdata" to the enter-room URL. It only logs the reply and catches JSON errors.
 */
package com.fc.facechat.live.replay;

import android.util.Log;

import com.fc.facechat.core.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class EnterRoomThread extends Thread {
    final ReplayListActivity activity;

    EnterRoomThread(ReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        JSONObject viewerData = new JSONObject();
        try {
            // mRoomNum is read when the thread runs, so ReplayItemClickListener must have set it
            // first.
            viewerData.put("roomnum", activity.mRoomNum);
            viewerData.put("userphone", activity.mUserInfo.getUser().get_uid());
            System.out.println(viewerData.toString());
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("viewerdata", viewerData.toString()));
            String result = HttpUtil.postForm(HttpUtil.ENTER_ROOM_URL, params);
            Log.d("ReplayListActivity", "enter room" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
