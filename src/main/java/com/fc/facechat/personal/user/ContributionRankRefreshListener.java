package com.fc.facechat.personal.user;

import android.widget.ListView;

import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

/**
 * Callback a calls loadData(false) and b calls loadData(true). ContributionRankActivity.loadData
 * defines what the flag means.
 */
class ContributionRankRefreshListener implements PullToRefreshBase.d<ListView> {

    final ContributionRankActivity activity;

    ContributionRankRefreshListener(ContributionRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true);
    }
}
