/*
 * Handles the broadcasts FcMainActivity registers for and writes the results back into that
 * activity's fields. A context-start completion stores the error code. A context-close completion
 * marks the manager inactive. Room broadcasts are handled only while the user is not the creator:
 * room creation opens AvActivity for the live chosen in joinLive and then sends the enter-room
 * report.
 */
package com.fc.facechat.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fc.facechat.live.live.AvActivity;

class MainReceiver extends BroadcastReceiver {

    final FcMainActivity activity;

    MainReceiver(FcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals("com.fc.facechat.ACTION_START_CONTEXT_COMPLETE")) {
            activity.loginErrorCode = intent.getIntExtra("av_error_result", 0);
            activity.onContextStarted();
            if (activity.loginErrorCode != 0) {
                Log.e("FcMainActivity", "登录失败");
            }
            Log.d("FcMainActivity", "start context complete");

        } else if (action.equals("com.fc.facechat.ACTION_CLOSE_CONTEXT_COMPLETE")) {

            activity.contextManager.setActive(false);

        } else if (!activity.userInfo.isCreater()) {

            //只处理观众进入房间产生的广播
            if (action.equals("com.fc.facechat.ACTION_ROOM_CREATE_COMPLETE")) {

                Log.d("FcMainActivity", "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");

                int avErrorRet = intent.getIntExtra("av_error_result", 0);
                if (activity.waitForRoomCreate) {
                    // 第一次进入房间前稍作等待
                    try {
                        // A receiver registered without a handler runs on the main thread, so this
                        // one-second wait happens there, and only for the first room-create
                        // broadcast.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.waitForRoomCreate = false;
                }
                // With a nonzero error no activity is opened, but chosenLiveEntity is still
                // cleared below, so the user must join again.
                if (avErrorRet == 0) {
                    if (activity.chosenLiveEntity == null) {
                        Log.e("FcMainActivity", "LiveActivity onReceive mChooseLiveEntity is " + activity.chosenLiveEntity);
                        return;
                    } else {

                        // 打开显示界面
                        activity.startActivity(new Intent(activity, AvActivity.class)
                                .putExtra("roomnum", activity.roomId).putExtra("selfIdentifier", activity.chosenLiveEntity.getUser().get_uid())
                                .putExtra("groupid", activity.groupId)
                                .putExtra("praisenum", activity.chosenLiveEntity.getRoom().getLoveCount())
                                .putExtra("extra_live_info", activity.liveInfo));

                        // The report is sent only after AvActivity has been started with the room
                        // number, group id, the live's uid and its love count.
                        activity.sendEnterRoomReport();
                    }
                }
                activity.chosenLiveEntity = null; // the chosen live opens its room once
            } else if (action.equals("com.fc.facechat.ACTION_CLOSE_ROOM_COMPLETE")) {

            }
            Log.d("FcMainActivity", "WL_DEBUG ANR  onReceive action = " + action + " Out");
        }
    }
}
