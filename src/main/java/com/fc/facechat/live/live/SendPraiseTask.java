/*
 * Runnable that records one praise on the server. It posts {"roomnum":roomId,"addnum":1} in the
 * "praisedata" form field and logs the reply. It does not touch the local praise count, which is
 * updated by the message callback.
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

//发送直播点赞（后台）
class SendPraiseTask implements Runnable {
    final AvActivity activity;

    SendPraiseTask(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("roomnum", activity.roomId);
            // Each run adds exactly one praise; several praises need several runs.
            json.put("addnum", 1);
            System.out.println(json.toString());
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("praisedata", json.toString()));
            String result = HttpUtil.postForm(HttpUtil.LIVE_ADD_PRAISE_URL,
                    param);
            Log.e("AvActivity", "send praise to server return: " + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
