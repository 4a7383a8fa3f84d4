/*
 * Main-thread callback for mHandler that turns the MSG_* codes from worker threads and the timer
 * into list and view updates. It returns false for every message, so Handler's own handleMessage
 * is still called afterwards.
 */
package com.fc.facechat.live.replay;

import android.os.Handler;
import android.os.Message;

import java.util.Collection;

class ReplayMessageHandler implements Handler.Callback {
    final ReplayListActivity activity;

    ReplayMessageHandler(ReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case ReplayListActivity.MSG_LIST_READY:
                activity.mVideoList.clear();
                // The new items replace the old ones in the same list the adapter holds.
                // HeadImageLoader then starts for items without an avatar and posts
                // MSG_NOTIFY_DATA when it finishes.
                activity.mVideoList.addAll((Collection) message.obj);
                activity.loadHeadImages();
                activity.mAdapter.notifyDataSetChanged();
                break;
            case ReplayListActivity.MSG_REFRESH_DONE:
                activity.loadReplayList();
                activity.mAdapter.notifyDataSetChanged();
                activity.mSwipeRefresh.setRefreshing(false);
                break;
            case ReplayListActivity.MSG_RELOAD:
                activity.loadReplayList();
                break;
            case ReplayListActivity.MSG_NOTIFY_DATA:
                activity.mAdapter.notifyDataSetChanged();
                break;
        }

        return false;
    }
}
