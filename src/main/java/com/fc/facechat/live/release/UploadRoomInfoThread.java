package com.fc.facechat.live.release;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fc.facechat.core.utils.HttpRequestUtils;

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
			jsonobjec.put("userphone", activity.selfIdentifier);
			jsonobjec.put("livetitle", activity.liveTitle);
			jsonobjec.put("groupid", activity.groupId);
			jsonobjec.put("imagetype", 2);
			Log.d("ReleaseLiveActivity", "userServer testhere "
					+ activity.roomNum + " phone " + activity.selfIdentifier
					+ " roomtitle " + activity.liveTitle);
			System.out.println(jsonobjec.toString());
			HttpRequestUtils httpUtils = new HttpRequestUtils();
			activity.liveInfo.setTitle(activity.liveTitle);
			activity.liveInfo.setCover(activity.coverImage);
			int result = httpUtils.post(activity.coverImage, jsonobjec,
					"http://203.0.113.1/live_create.php",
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
