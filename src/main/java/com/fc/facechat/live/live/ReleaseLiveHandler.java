/*
 * Main-thread message callback for ReleaseLiveActivity, which handles two message kinds. Message
 * 1, when a room control exists, clears its creating and closing flags and reports the create step
 * as started; ReleaseReceiver removes a pending message 1 once the room is created. Message 2
 * comes from RoomUploadThread after a successful upload. It opens AvActivity with the room number,
 * user id, group id and live info, then finishes this activity.
 */
package com.fc.facechat.live.live;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ReleaseLiveHandler implements Handler.Callback {
    final ReleaseLiveActivity activity;

    ReleaseLiveHandler(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.roomControl != null) {
                    activity.roomControl.setCreatingRoom(false);
                    activity.roomControl.setClosingRoom(false);
                    activity.onRoomCreateStarted();
                }
                break;
            case 2:
                activity.startActivityForResult(new Intent(activity, AvActivity.class)
                        .putExtra("roomnum", activity.roomNum)
                        .putExtra("selfIdentifier", activity.userId)
                        .putExtra("groupid", activity.groupId)
                        .putExtra("extra_live_info", activity.liveEntity),
                        0);
                activity.finish();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

}
