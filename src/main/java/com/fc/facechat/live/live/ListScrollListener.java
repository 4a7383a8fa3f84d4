/*
 * Tracks whether a list has come to rest on its last item and stores the answer in the activity's
 * listAtBottom flag.
 */
package com.fc.facechat.live.live;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final AvActivity activity;

    ListScrollListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is handled, so the flag keeps its old value while the list is
        // moving.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // With 20 items, a last visible position of 19 sets the flag true, and 18 sets it
                // false.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    activity.listAtBottom = true;
                } else {
                    activity.listAtBottom = false;
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
