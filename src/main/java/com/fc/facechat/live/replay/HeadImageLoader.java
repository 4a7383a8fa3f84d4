/*
 * Runnable that fetches missing avatar bitmaps for the replay list off the main thread and stores
 * each one in its LiveVideoInfo.
 */
package com.fc.facechat.live.replay;

import android.graphics.Bitmap;

import com.fc.facechat.core.utils.HttpRequestUtils;

class HeadImageLoader implements Runnable {
    final ReplayListActivity activity;

    HeadImageLoader(ReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        HttpRequestUtils requestUtils = new HttpRequestUtils();
        boolean isNotified = false;
        for(int i = 0; i < activity.mVideoList.size(); i++) {
            // Items that already hold a bitmap are skipped, so a later run downloads only new
            // entries.
            if (activity.mVideoList.get(i).getUserHeadImage() == null) {
                Bitmap headImage = requestUtils.requestBitmap("?imagepath="+activity.mVideoList.get(i).getHeadImagePath() +"&width=0&height=0");
                activity.mVideoList.get(i).setUserHeadImage(headImage);
                isNotified = true;
            }
        }
        // MSG_NOTIFY_DATA is sent only if at least one image was fetched, so an unchanged list is
        // not redrawn.
        if(isNotified == true){
            activity.mHandler.sendEmptyMessage(ReplayListActivity.MSG_NOTIFY_DATA);
        }
    }
}
