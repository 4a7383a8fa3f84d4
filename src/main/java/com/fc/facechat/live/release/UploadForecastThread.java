package com.fc.facechat.live.release;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fc.facechat.core.utils.HttpRequestUtils;
import com.fc.facechat.core.utils.HttpUtil;

class UploadForecastThread extends Thread {

	final ReleaseParadeActivity activity;

	UploadForecastThread(ReleaseParadeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		JSONObject jsonobjec = new JSONObject();
		try {
			jsonobjec.put("livetitle", activity.liveTitle);
			jsonobjec.put("userphone", activity.userInfo.getUser().get_uid());
			jsonobjec.put("starttime", activity.date + "-" + activity.time
					+ ":00");
			jsonobjec.put("imagetype", 2);
			System.out.println(jsonobjec.toString());
			HttpRequestUtils httpUtils = new HttpRequestUtils();
			int result = httpUtils
					.uploadFile(activity.coverImage,
							jsonobjec,
							HttpUtil.BASE_URL + "live_forcastcreate.php", "forcastdata");
			Log.d("ReleaseParadeActivity", "testhere " + result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
