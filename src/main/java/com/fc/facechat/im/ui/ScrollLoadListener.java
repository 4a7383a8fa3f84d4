/*
 * Pages older messages in when the chat list comes to rest at its top. On SCROLL_STATE_IDLE with
 * row 0 visible, no load running and more messages available, it marks a load as running and no
 * longer initial, widens messageCount by one page and calls loadMessages. Scroll movement itself
 * is ignored.
 */
package com.fc.facechat.im.ui;

import android.util.Log;
import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
        final IMActivity activity;
        ScrollLoadListener(IMActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch(scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    Log.d(activity.tag, view.getFirstVisiblePosition()+ ":" + activity.loadingMore +
                            ":" + activity.hasMore);
                    if(view.getFirstVisiblePosition() == 0 && !activity.loadingMore && activity.hasMore) {
                        activity.initialLoad = false;
                        // loadingMore is set before the call, so another idle event at the top
                        // while this request runs does not start a second load.
                        activity.loadingMore = true;
                        // With pageSize 20, the count goes from 20 to 40 on the first load-more
                        // and to 60 on the next.
                        activity.messageCount += activity.pageSize;
                        Log.d(activity.tag, "num:" + activity.messageCount);
                        activity.loadMessages();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
