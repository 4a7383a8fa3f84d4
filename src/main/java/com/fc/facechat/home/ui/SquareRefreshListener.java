/*
 * Connects the list's pull gestures to loading in LiveSquareFragment: a pull-down reloads from
 * page 1, and a pull-up asks loadData for the next page.
 */
package com.fc.facechat.home.ui;

import android.widget.ListView;

import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

class SquareRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LiveSquareFragment fragment;


    SquareRefreshListener(final LiveSquareFragment target) {
        fragment = target;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(true);
    }
}
