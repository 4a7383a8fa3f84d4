/*
 * Forwards the list's two pull gestures to the ranking fragment. Pulling down asks for page one
 * again, and pulling up asks for the next page. requestData turns a pull-up into a refresh when no
 * page has loaded yet.
 */
package com.fc.facechat.live.live;

import android.widget.ListView;

import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

class ContributeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ContributeRankFragment fragment;

    ContributeRefreshListener(ContributeRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestData(true);
    }

}
