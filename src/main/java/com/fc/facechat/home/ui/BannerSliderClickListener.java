/*
 * Click handler for one slide of the banner carousel, holding that slide's own banner: an advType
 * of 0 opens the banner's advInfo in a web view from the fragment's activity, and any other type
 * is ignored.
 */
package com.fc.facechat.home.ui;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.data.model_new.Banner;

class BannerSliderClickListener implements BaseSliderView.OnSliderClickListener {

    final LiveSquareFragment fragment;
    final Banner         banner;


    BannerSliderClickListener(final LiveSquareFragment target, final Banner banner) {
        fragment = target;
        this.banner = banner;
    }

    @Override
    public void onSliderClick(final BaseSliderView slider) {
        switch (banner.getAdvType()) {
            case 0:
                ActivityNavigator.openWebView(fragment.getActivity(), banner.getAdvInfo(), "");
                break;
        }
    }
}
