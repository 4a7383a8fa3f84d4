/*
 * Background thread that posts a live forecast for the parade activity. It builds JSON with the
 * title, user id, start time and image type, then uploads the cover image with it to
 * live_forcastcreate.php under the forcastdata field. The result code is only logged.
 */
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
		JSONObject json = new JSONObject();
		try {
			json.put("livetitle", activity.liveTitle);
			json.put("userphone", activity.userInfo.getUser().get_uid());
			// The time gets ":00" appended, so 12:30 is sent as 12:30:00 after the date and a
			// hyphen.
			json.put("starttime", activity.date + "-" + activity.time
					+ ":00");
			json.put("imagetype", 2);
			System.out.println(json.toString());
			HttpRequestUtils httpUtils = new HttpRequestUtils();
			int result = httpUtils
					.uploadFile(activity.coverImage,
							json,
							HttpUtil.BASE_URL + "live_forcastcreate.php", "forcastdata");
			Log.d("ReleaseParadeActivity", "testhere " + result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
