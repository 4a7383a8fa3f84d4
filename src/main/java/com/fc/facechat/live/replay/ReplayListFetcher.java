/*
 * Runnable that downloads the replay list on a worker thread and hands it to the UI thread. It
 * posts a JSON body holding a fixed timeLimit under the form name "replaydata". It then parses the
 * reply as an object with an integer "code" and a "data" array and turns each array element into a
 * LiveVideoInfo. A non-200 code only shows a toast through runOnUiThread; on success the new list
 * travels as message.obj of MSG_LIST_READY to mHandler. A caught JSONException is printed and
 * leaves the displayed list as it was.
 */
package com.fc.facechat.live.replay;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fc.facechat.R;
import com.fc.facechat.core.utils.HttpRequestUtils;
import com.fc.facechat.data.model.LiveVideoInfo;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.core.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ReplayListFetcher implements Runnable {
    final ReplayListActivity activity;

    ReplayListFetcher(ReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils();
        String response = null;

        try {
            JSONObject json = new JSONObject();
            json.put("timeLimit", "9999-10-19 21:10:57");
            response = httpRequestUtils.requestWithJson(json, HttpUtil.REPLAY_GETBYTIME_URL, "replaydata");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Log.d("ReplayListActivity","getReplayVideoInfoList response  " + response);

        // An empty reply is only logged; nothing reaches the handler, so the list keeps its
        // previous contents.
        if(0 == response.length()){
            Log.e("ReplayListActivity","response's length is 0");
        } else {
            JSONTokener jsonParser = new JSONTokener(response);
            Log.d("ReplayListActivity","getReplayVideoInfoList response jsonTokener "+jsonParser.toString());
            JSONObject jobj = null;
            try {
                // The cast requires the reply's top-level value to be a JSON object.
                jobj = (JSONObject)jsonParser.nextValue();
                final int code = jobj.getInt("code");
                if(code != 200){
                    // Toast只能在主线程显示
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.mContext, "error: " + code, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    JSONArray liveList  = jobj.getJSONArray("data");
                    Message message = new Message();
                    // A new list is built here and passed on only when complete, so this thread
                    // never modifies mVideoList.
                    List<LiveVideoInfo> list = new ArrayList<>();
                    int length = liveList.length();
                    // An element missing a required key such as programid, subject or groupid
                    // makes the getter throw JSONException, which abandons the whole batch.
                    for (int i = 0; i < length; i++) {
                        JSONObject liveVideo = liveList.getJSONObject(i);
                        Log.d("ReplayListActivity", "title:" + liveVideo.getString("subject") + "name: " + liveVideo.getString("username")
                                +"id:" +liveVideo.getInt("programid")+ "loop:" +i);
                        int viewerNum;
                        // isNull is true for both an absent key and a JSON null, so these optional
                        // fields fall back to 0 for counts and to the empty string for replay id
                        // and duration.
                        if(liveVideo.isNull("viewernum")){
                            viewerNum = 0;
                        } else {
                            viewerNum = liveVideo.getInt("viewernum");
                        }
                        int praiseNum;
                        if(liveVideo.isNull("praisenum")){
                            praiseNum = 0;
                        } else {
                            praiseNum = liveVideo.getInt("praisenum");
                        }
                        String recordId;
                        if(liveVideo.isNull("replayid")){
                            recordId = "";
                        } else {
                            recordId = liveVideo.getString("replayid");
                        }
                        String recordTime;
                        if(liveVideo.isNull("duration")){
                            recordTime = "";
                        } else {
                            recordTime = liveVideo.getString("duration");
                        }
                        LiveVideoInfo info = new LiveVideoInfo(liveVideo.getInt("programid"), liveVideo.getString("subject"),
                                R.drawable.user, viewerNum, praiseNum,
                                new UserInfo(liveVideo.getString("userphone"), liveVideo.getString("username"), liveVideo.getString("headimagepath")),
                                liveVideo.getString("groupid"), "12345");
                        // ReplayItemClickListener shows this recordId in its toast when the item
                        // is tapped.
                        info.setRecordId(recordId);
                        info.setRecordTime(recordTime);
                        info.setCoverpath(liveVideo.getString("coverimagepath"));
                        list.add(info);
                    }
                    message.what = ReplayListActivity.MSG_LIST_READY;
                    message.obj = list;
                    // The list is queued for the main thread and consumed there by
                    // ReplayMessageHandler.
                    activity.mHandler.sendMessage(message);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
