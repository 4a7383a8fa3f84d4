package com.fc.facechat.live.release;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.utils.HttpRequestUtils;
import com.fc.facechat.core.utils.HttpUtil;
import com.fc.facechat.live.live.ReleaseLiveActivity;

class UploadRoomInfoThread extends Thread {

	final ReleaseLiveActivity activity;

	UploadRoomInfoThread(ReleaseLiveActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		JSONObject jsonobjec = new JSONObject();
		try {
			jsonobjec.put("roomnum", activity.roomNum);
			jsonobjec.put("userphone", activity.userId);
			jsonobjec.put("livetitle", activity.roomTitle);
			jsonobjec.put("groupid", activity.groupId);
			jsonobjec.put("imagetype", 2);
			Log.d("ReleaseLiveActivity", "userServer testhere "
					+ activity.roomNum + " phone " + activity.userId
					+ " roomtitle " + activity.roomTitle);
			System.out.println(jsonobjec.toString());
			HttpRequestUtils httpUtils = new HttpRequestUtils();
			FaceChatApplication.instance.setLiveTitle(activity.roomTitle);
			FaceChatApplication.instance.setLiveImagePath(activity.imagePath);
			int result = httpUtils.uploadFile(activity.imagePath, jsonobjec,
					HttpUtil.LIVE_CREATE_URL,
					"livedata");
			Log.i("ReleaseLiveActivity",
					"userServer upload roomInfo to server  " + result);
			if (result == 200) {
				activity.handler.sendEmptyMessage(2);
				Log.i("ReleaseLiveActivity",
						"userServer upload roomInfo to server success  "
								+ result);
			} else
				Log.e("ReleaseLiveActivity", "testhere  " + result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
