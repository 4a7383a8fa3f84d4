/*
 * Drives the room creator's release sequence from broadcasts. A finished room number triggers
 * group creation. A completed room creation checks its result and then creates the chat group. A
 * finished group id starts the room-info upload. Nothing happens unless the current user is the
 * creator.
 */
package com.fc.facechat.live.release;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fc.facechat.live.live.ReleaseLiveActivity;

class RoomBroadcastReceiver extends BroadcastReceiver {

	final ReleaseLiveActivity activity;

	RoomBroadcastReceiver(ReleaseLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.userInfo.isCreater()) {
			String action = intent.getAction();
			if (action
					.equals("com.fc.facechat.ACTION_CREATE_ROOM_NUM_COMPLETE")) {
				activity.createGroup(activity.roomNum);

			} else if (action.equals("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE")) {
				Log.d("ReleaseLiveActivity", "create room complete");
				activity.handler.removeMessages(1);
				activity.onRoomCreateStarted();
				// A missing av_error_result extra defaults to 0, which counts as success.
				activity.createRoomResult = intent.getIntExtra("av_error_result", 0);
				if (activity.createRoomResult == 0) {
					activity.createChatGroup();
				} else {
					Log.e("ReleaseLiveActivity", "创建房间失败");
				}
			} else if (action.equals("com.fc.facechat.ACTION_CREATE_GROUP_ID_COMPLETE")) {
				new UploadRoomInfoThread(activity).start();
			} else if (action.equals("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE")) {

			}

		}

	}

}
