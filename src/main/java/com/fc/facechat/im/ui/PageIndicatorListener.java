package com.fc.facechat.im.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Keeps the indicator dots in step with the page position passed to onPageSelected.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final IMActivity activity;
    final LinearLayout indicatorLayout;

    PageIndicatorListener(IMActivity activity, LinearLayout indicatorLayout) {
        this.activity = activity;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Exactly the dot at position is selected and every other dot is cleared. A position past the
     * child count leaves none selected.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
