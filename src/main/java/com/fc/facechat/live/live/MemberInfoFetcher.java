/*
 * Posts the room number to the member batch-info endpoint, waits for the reply and parses the
 * member list it holds. When the local user's entry appears, it updates that user's logo, and when
 * the host's entry appears, it stores that entry on the activity. The activity's roomId, selfInfo
 * and hostIdentifier must be set before it runs. After a successful parse it sends message 259 to
 * the activity's handler. Empty, non-JSON or non-200 responses return without sending that
 * message.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.fc.facechat.core.utils.HttpUtil;
import com.fc.facechat.data.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取房间成员信息，更新自己的头像并记录主播信息
 */
class MemberInfoFetcher implements Runnable {
    final AvActivity activity;

    MemberInfoFetcher(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        JSONObject json = new JSONObject();

        // Starts empty, so a failure while building the JSON falls through to the length check and
        // returns.
        String result = "";
        try {
            json.put("roomnum", activity.roomId);
            Log.d("AvActivity", json.toString());
            formParams.add(new BasicNameValuePair("data", json.toString()));
            result = HttpUtil.postForm(HttpUtil.BASE_URL + "test_user_getinfobatch.php", formParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("AvActivity", "AvActivity" + result);
        if (result.length() == 0) {
            return;
        }

        // This is a cheap shape check before parsing: a body that does not end in } is only
        // logged.
        if (!result.endsWith("}")) {
            Log.e("AvActivity", "getMemberInfo response is not json style" + result);
        } else {
            JSONTokener jsonParser = new JSONTokener(result);
            try {
                // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                JSONObject respObj = (JSONObject) jsonParser.nextValue();
                // Any code other than 200 stops the run before member data is touched.
                int respCode = respObj.getInt("code");
                if (respCode != 200) {
                    Log.e("AvActivity", "getMemberInfo error: " + respCode);
                    return;
                }

                // Each entry needs userphone, username and headimagepath. A missing key throws,
                // which stops the loop, skips the later entries and leaves message 259 unsent.
                JSONArray dataArray = respObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    MemberInfo memberInfo = new MemberInfo(jsonObject.getString("userphone"),
                            jsonObject.getString("username"), jsonObject.getString("headimagepath"));
                    Log.d("AvActivity", "getMemberInfo mSelfUserInfo " + activity.selfInfo.getUser().get_uid()
                            + "  member UserPhone  " + memberInfo.getUserPhone());
                    // userphone is compared with the local user's uid, so the logo update happens
                    // only when the two strings match exactly.
                    if (memberInfo.getUserPhone().equals(activity.selfInfo.getUser().get_uid()))
                        activity.selfInfo.getUser().setLogo(memberInfo.getHeadImagePath());
                    Log.d("AvActivity", "getMemberInfo mHostIdentifier " + activity.hostIdentifier);
                    // The host match builds a fresh MemberInfo and stores it on the activity.
                    if (memberInfo.getUserPhone().equals(activity.hostIdentifier)) {
                        Log.d("AvActivity", "getMemberInfo eliminate mHostIdentifier ");
                        activity.hostMember = new MemberInfo(jsonObject.getString("userphone"),
                                jsonObject.getString("username"), jsonObject.getString("headimagepath"));
                    }
                }
                // Sent once after the whole array is processed, even when the array is empty.
                activity.handler.sendEmptyMessage(259);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
