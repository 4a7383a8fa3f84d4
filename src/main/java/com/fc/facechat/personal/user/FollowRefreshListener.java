/*
 * Forwards the pull gestures of the follow list to FollowActivity. This class holds only the
 * activity reference, and all loading work happens in FollowActivity.loadData.
 */
package com.fc.facechat.personal.user;

import android.widget.ListView;

import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

/**
 * onPullDownToRefresh calls loadData(false) and onPullUpToRefresh calls loadData(true).
 * FollowActivity.loadData defines what the flag means.
 */
class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{


    /**
     * The activity whose loadData receives both gestures; it is set once in the constructor.
     */
    final FollowActivity activity;

    FollowRefreshListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false) ;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true) ;
    }
}
