/*
 * Receives the result of a group-creation request for the live-release screen. On success it
 * stores the new group id on the activity and broadcasts ACTION_CREATE_GROUP_ID_COMPLETE. On
 * failure it logs the error and shows a short toast with its code and description.
 */
package com.fc.facechat.live.release;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fc.facechat.live.live.ReleaseLiveActivity;
import com.tencent.TIMValueCallBack;

class CreateGroupCallback implements TIMValueCallBack {

	final ReleaseLiveActivity activity;

	CreateGroupCallback(ReleaseLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object objectGroupid) {
		onGroupIdCreated((String) objectGroupid);
	}

	@Override
	public void onError(int code, String desc) {
		Log.e("ReleaseLiveActivity", "create group failed: " + code + " :"
				+ desc);
		Toast.makeText(activity.context, "创建群失败:" + code + ":" + desc,
				Toast.LENGTH_SHORT).show();

	}

	public void onGroupIdCreated(String groupid) {
		Log.d("ReleaseLiveActivity", "create group succ: " + groupid);
		activity.groupId = groupid;

		// RoomBroadcastReceiver starts the room-info upload on this action, and that upload reads
		// groupId, so groupId is set before sending.
		Intent intent = new Intent("com.fc.facechat.ACTION_CREATE_GROUP_ID_COMPLETE");
		activity.context.sendBroadcast(intent);
	}

}
