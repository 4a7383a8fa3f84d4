package com.fc.facechat.live.live;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final AvActivity activity;
    final LinearLayout indicatorLayout;

    PageIndicatorListener(AvActivity activity, LinearLayout indicatorLayout) {
        this.activity = activity;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Only the child at the selected page index is selected; an index past the child count
        // clears all.
        for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
            indicatorLayout.getChildAt(j).setSelected(j == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
