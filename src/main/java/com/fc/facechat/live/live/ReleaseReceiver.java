/*
 * Drives ReleaseLiveActivity's setup chain from broadcasts, and only when the user is the room
 * creator. The room-number-complete action starts group creation, and the group-id-complete action
 * requests chat room info. The room-create-complete action cancels a pending message 1, marks
 * creation as started and stores the result code. All other actions, close-room included, are
 * ignored.
 */
package com.fc.facechat.live.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class ReleaseReceiver extends BroadcastReceiver {
    final ReleaseLiveActivity activity;

    ReleaseReceiver(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (activity.userInfo.isCreater()) {
            String action = intent.getAction();
            if (action.equals("com.fc.facechat.ACTION_CREATE_ROOM_NUM_COMPLETE")) {
                activity.createGroup(activity.roomNum);
            } else if (action.equals("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE")) {
                Log.d("ReleaseLiveActivity", "create room complete");
                // Removing message 1 before calling onRoomCreateStarted keeps the handler from
                // running that same start step again for this creation.
                activity.handler.removeMessages(1);
                activity.onRoomCreateStarted();
                // A missing av_error_result extra reads as 0, which is treated as success below.
                activity.createRoomResult = intent.getIntExtra("av_error_result", 0);
                // AvActivity opens only for a created room: the room info upload sends message 2
                if (activity.createRoomResult == 0) {
                    activity.uploadRoomInfo();
                } else {
                    Log.e("ReleaseLiveActivity", "创建房间失败");
                    Toast.makeText(activity, "创建房间失败", Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("com.fc.facechat.ACTION_CREATE_GROUP_ID_COMPLETE")) {
                activity.requestChatRoomInfo();
            } else {
                if (action.equals("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE")) {
                    return;
                }
            }
        }
    }
}
