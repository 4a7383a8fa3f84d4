/*
 * Remembers the live room this device is in, along with its group id and whether this user created
 * it, in private SharedPreferences. A later restoreRoom can then send a request to close or leave
 * that room. restoreRoom does nothing if no room id is stored, and it does not clear the record;
 * clearRoom does that.
 */
package com.fc.facechat.live.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.base.request.RequestSigner;

import java.util.HashMap;

public class RoomRecorder {
	/**
	 * Opened lazily from the first Context passed to any public method, then reused for all later
	 * calls.
	 */
	private SharedPreferences prefs;
	private final String prefsName = "room_recorder";
	private final String roomIdKey = "room_id";
	private final String groupIdKey = "group_id";
	private final String creatorKey = "is_creator";
	private static RoomRecorder instance;

	private RoomRecorder() {
	}

	public static RoomRecorder getInstance() {
		if (instance == null) {
			instance = new RoomRecorder();
		}
		return instance;
	}

	public void saveRoom(Context context, String roomId, String groupId,
			boolean isCreator) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		
		Editor editor = prefs.edit();
		editor.putString(roomIdKey, roomId);
		editor.putString(groupIdKey, groupId);
		editor.putBoolean(creatorKey, isCreator);
		// commit writes synchronously, so the record is stored before saveRoom returns.
		editor.commit();
	}

	public void clearRoom(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().clear().commit();
	}

	
	public void restoreRoom(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		// A missing or empty room id means nothing was saved or the record was cleared.
		if (TextUtils.isEmpty(prefs.getString(roomIdKey, ""))) return;
		
		String roomId = prefs.getString(roomIdKey, "");
		String groupId = prefs.getString(groupIdKey, "");
		boolean isCreator = prefs.getBoolean(creatorKey, false);
		// A creator's room is closed, and anyone else just leaves it. Both requests pass a null
		// callback, so their replies are not handled.
		if (isCreator) {
			closeRoom(context, roomId);
		} else {
			leaveRoom(context, roomId);
		}
	}
	
	private void closeRoom(Context context,String roomId) {
		long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                FaceChatApplication.instance.getLastActiveTime());
        String timestamp = String.valueOf(realTimestamp);
		
		HashMap<String, String> params = new HashMap<String, String>();
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
		// Signed with the GUID and ROOM_ID keys, and the same map is also attached as request
		// params.
		params.put(ApiParams.ROOM_ID, String.valueOf(roomId));
		
        String url = RequestSigner.sign(ApiUrls.roomUrl, params, timestamp);
        new RequestClient(context, null).url(url)
                .method(FProtocol.HttpMethod.GET)
                .params(params).build().execute();
	}
	
	private void leaveRoom(Context context,String roomId) {
		 	long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                    FaceChatApplication.instance.getLastActiveTime());
	        String timestamp = String.valueOf(realTimestamp);
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("room_id", String.valueOf(roomId));
			params.put("guid", DeviceUtils.getGuid());
			
	        String url = RequestSigner.sign(ApiUrls.roomUrl, params, timestamp);
	        // Here the signed URL is sent alone, with literal room_id and guid keys and no method
	        // or params set.
	        new RequestClient(context, null).url(url).build().execute();
	}
}
