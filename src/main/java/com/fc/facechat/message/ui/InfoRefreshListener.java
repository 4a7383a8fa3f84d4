/*
 * Routes the list's pull gestures to InfoFragment.requestData. Pull-down reloads from page 1, and
 * pull-up asks for the next page, which needs the first page's adapter.
 */
package com.fc.facechat.message.ui;

import android.widget.ListView;

import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

class InfoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final InfoFragment fragment;

  InfoRefreshListener(InfoFragment fragment) {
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
