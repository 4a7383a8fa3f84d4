/*
 * Handles taps on the replay list by copying the tapped item and its room and group ids onto the
 * activity, then asking the room manager to enter that room. RoomActionReceiver carries on when
 * the room-created broadcast arrives.
 */
package com.fc.facechat.live.replay;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ReplayItemClickListener implements AdapterView.OnItemClickListener {
    final ReplayListActivity activity;

    ReplayItemClickListener(ReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mChosenVideo = activity.mVideoList.get(position);
        String recordId = activity.mChosenVideo.getRecordId();
        Toast.makeText(activity, "recordId "+recordId, Toast.LENGTH_SHORT).show();
        Log.d("ReplayListActivity", "you click item "+position + "roomid " +activity.mChosenVideo.getProgrammId());
        // the room the receiver opens AvActivity with once the AV room is entered
        activity.mRoomNum = activity.mChosenVideo.getProgrammId();
        activity.mGroupId = activity.mChosenVideo.getGroupId();
        // RoomActionReceiver ignores broadcasts while the user is the creator, so clearing the
        // flag here lets it act.
        activity.mUserInfo.setIsCreater(false);
        activity.enterLiveRoom(activity.mRoomNum);
    }
}
