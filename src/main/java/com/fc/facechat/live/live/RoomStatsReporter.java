/*
 * Periodic task that sends room statistics to a signed stats URL: member count, love count,
 * ticket, device id and room id. It then reschedules itself on the activity's handler every 15
 * seconds.
 */
package com.fc.facechat.live.live;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;

import java.util.HashMap;

class RoomStatsReporter implements Runnable {
    final AvActivity activity;

    RoomStatsReporter(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Adds the seconds elapsed since the last active time to the launch time. For example,
        // launch 1000, last active 5000 and now 5030 give 1030.
        String currentTime = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));

        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put(ApiParams.DEVICE_ID, DeviceUtils.getDeviceId());
        bizParams.put(ApiParams.ROOM_ID, String.valueOf(activity.roomId));
        bizParams.put("member_count", String.valueOf(activity.liveInfo.getRoomMembers().size()));
        bizParams.put("love_count", String.valueOf(activity.liveInfo.getRoom().getLoveCount()));
        bizParams.put("ticket", String.valueOf(activity.liveInfo.getRoom().getTicket()));

        String signedUrl = RequestSigner.sign(ApiUrls.STATS_URL, bizParams, currentTime);
        activity.newRequest().url(signedUrl).build().execute();
        // The task is rescheduled only after the request call returns, so an exception there ends
        // the loop.
        activity.handler.postDelayed(this, 15000);
    }
}
