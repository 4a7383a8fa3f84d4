/*
 * Broadcast receiver that finishes opening a replay once the user has chosen one. It acts only
 * while the user is not the creator. On ACTION_ROOM_CREATE_COMPLETE with a zero error result and a
 * chosen video, it starts AvActivity with the room number, phone, group id and praise count, then
 * starts EnterRoomThread to report the entry. The close-room action is matched but does nothing.
 */
package com.fc.facechat.live.replay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fc.facechat.live.live.AvActivity;

class RoomActionReceiver extends BroadcastReceiver {
    final ReplayListActivity activity;

    RoomActionReceiver(ReplayListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (activity.mUserInfo.isCreater() == false) {
            if (action.equals("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE")) {
                Log.d("ReplayListActivity", "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
                // A missing extra defaults to 0, which the check below treats as success.
                int result = intent.getIntExtra("av_error_result", 0);

                // Because mNeedDelay is cleared right after, the one-second wait happens only on
                // the first room-created broadcast since the activity was created.
                if(activity.mNeedDelay){
                    try {
                        Thread.sleep(1000);
                    } catch(InterruptedException e){
                        e.printStackTrace();
                    }
                    activity.mNeedDelay = false;
                }

                if (result == 0) {
                    if(activity.mChosenVideo == null){
                        Log.e("ReplayListActivity", "onReceive mChoseLiveVideoInfo is " + activity.mChosenVideo);
                        return;
                    }
                    Intent avIntent = new Intent(activity, AvActivity.class);
                    avIntent.putExtra("roomnum", activity.mRoomNum);
                    avIntent.putExtra("selfIdentifier", activity.mChosenVideo.getUserPhone());
                    avIntent.putExtra("groupid", activity.mGroupId);
                    avIntent.putExtra("praisenum", activity.mChosenVideo.getLivePraiseCount());
                    activity.startActivity(avIntent);
                    activity.enterRoom();
                }
                activity.mChosenVideo = null; // the chosen replay opens its room once

            } else if (action.equals("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE")) {
            }

            Log.d("ReplayListActivity", "WL_DEBUG ANR  onReceive action = " + action + " Out");
        }
    }
}
