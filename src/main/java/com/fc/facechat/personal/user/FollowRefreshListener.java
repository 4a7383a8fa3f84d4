package com.fc.facechat.personal.user;

import android.widget.ListView;

import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

/**
 * Callback a calls loadData(false) and b calls loadData(true). FollowActivity.loadData defines
 * what the flag means.
 */
class FollowRefreshListener implements PullToRefreshBase.d<ListView>{


    final FollowActivity activity;

    FollowRefreshListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false) ;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true) ;
    }
}
