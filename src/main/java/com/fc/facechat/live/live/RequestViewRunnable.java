/*
 * Requests one member's video from the AV room, retrying until that member's endpoint appears.
 * Once the endpoint is found, it fills slot 0 of the activity's shared request arrays and sends a
 * one-view request list with the activity's callback. It then broadcasts the video-show action
 * with the identifier and source type. Without an endpoint it reposts itself after 500 ms, using a
 * retry counter held on the activity and never reset here. On the third miss it shows a live-ended
 * dialog that cannot be cancelled.
 */
package com.fc.facechat.live.live;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.fc.facechat.R;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

class RequestViewRunnable implements Runnable {
    final AvActivity activity;
    final String identifier;

    RequestViewRunnable(AvActivity activity, String identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    @Override
    public void run() {
        AVEndpoint ep = null;
        // Any link in this chain may be null, and a missing context or room counts as a miss for
        // the retry logic.
        if (activity.avControl != null && activity.avControl.getAVContext() != null && activity.avControl.getAVContext().getRoom() != null) {
            ep = ((AVRoomMulti) activity.avControl.getAVContext().getRoom()).getEndpointById(identifier);
        }
        Log.e("AvActivity", "hostRequestView identifier " + identifier + " endpoint " + ep);
        if (ep != null) {
            final AVView videoView = new AVView();
            videoView.videoSrcType = 1;
            videoView.viewSizeType = 1;

            activity.requestViews[0] = videoView;
            activity.requestIdentifiers[0] = identifier;

            //请求第一个视频画面
            activity.requestViews[0].viewSizeType = 1;
            // The count of 1 limits the request to the first entry of each array, whatever the
            // other slots hold.
            AVEndpoint.requestViewList(activity.requestIdentifiers, activity.requestViews, 1, activity.requestViewListCallback);

            activity.context.sendBroadcast(new Intent("com.fc.facechat.ACTION_VIDEO_SHOW").
                    putExtra("identifier", identifier).
                    putExtra("videoSrcType", videoView.videoSrcType));
        } else {
            // Example: with the counter at 0, the first two misses raise it to 1 and 2 and repost.
            // The third miss brings it to 3 and shows the dialog, about one second after the first
            // run.
            activity.requestViewRetryCount++;
            if (activity.requestViewRetryCount < 3) {
                activity.handler.postDelayed(this, 500L);
            } else {
                activity.liveEndDialog = new Dialog(activity, R.style.dialog);
                activity.liveEndDialog.setContentView(R.layout.alert_dialog);
                TextView dialogtitle = (TextView) activity.liveEndDialog.findViewById(R.id.dialog_title);
                dialogtitle.setText("温馨提示");
                TextView dialogDetails = (TextView) activity.liveEndDialog.findViewById(R.id.dialog_message);
                dialogDetails.setText("此直播已结束，请观看其他直播！");
                activity.liveEndDialog.findViewById(R.id.close_dialog).setOnClickListener(new CloseDialogClickListener(this));
                activity.liveEndDialog.setCanceledOnTouchOutside(false);
                activity.liveEndDialog.show();
            }
        }
    }

}
