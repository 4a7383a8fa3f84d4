/*
 * Handles the live-release activity's handler messages. Message 1 clears the room control's
 * creating and closing flags and reports that room creation started. Message 2 opens AvActivity
 * with the room number, user id and group id, then finishes the release screen.
 */
package com.fc.facechat.live.release;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fc.facechat.live.live.AvActivity;
import com.fc.facechat.live.live.ReleaseLiveActivity;

class ReleaseMessageHandler implements Handler.Callback {

	final ReleaseLiveActivity activity;

	ReleaseMessageHandler(ReleaseLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		// RoomBroadcastReceiver removes pending messages of this kind when room creation
		// completes.
		case 1:
			if (activity.roomControl != null) {
				activity.roomControl.setCreatingRoom(false);
				activity.roomControl.setClosingRoom(false);
				activity.onRoomCreateStarted();
			}
			break;
		case 2:
			Intent intent = new Intent(activity, AvActivity.class);
			intent.putExtra("roomnum", activity.roomNum);
			intent.putExtra("selfIdentifier", activity.userId);
			intent.putExtra("groupid", activity.groupId);
			activity.startActivityForResult(intent, 0);
			activity.finish();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
