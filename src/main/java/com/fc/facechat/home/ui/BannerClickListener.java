/*
 * Click handler for the single-image banner header: it always reads the first banner in the list
 * it was given and, when that banner's advType is 0, opens its advInfo in a web view; any other
 * type does nothing.
 */
package com.fc.facechat.home.ui;

import android.view.View;

import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.data.model_new.Banner;

import java.util.ArrayList;

class BannerClickListener implements View.OnClickListener {
    final LiveSquareFragment fragment;
    final ArrayList<Banner> banners;


    BannerClickListener(final LiveSquareFragment target, final ArrayList<Banner> banners) {
        fragment = target;
        this.banners = banners;
    }

    @Override
    public void onClick(final View v) {
        int type = banners.get(0).getAdvType();
        switch (type) {
            case 0:
                ActivityNavigator.openWebView(fragment.getActivity(), banners.get(0).getAdvInfo(), "");
                break;
        }
    }
}
