/*
 * Posted with a delay by LiveSquareFragment to request the first page as a refresh.
 */
package com.fc.facechat.home.ui;

class RefreshRunnable implements Runnable {
    final LiveSquareFragment fragment;


    RefreshRunnable(final LiveSquareFragment target) {
        fragment = target;
    }

    @Override
    public void run() {
        fragment.loadData(false);
    }
}
