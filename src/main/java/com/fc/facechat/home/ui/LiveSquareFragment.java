package com.fc.facechat.home.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.a.z;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.b;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.utils.DensityUtils;
import com.f1llib.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.media.AppSession;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.Banner;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.home.adapters.LiveEntityAdapter;
import com.fc.facechat.security.RequestSigner;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveSquareFragment extends BaseFragment {

    public static final int MODE_REFRESH = 1, MODE_LOAD_MORE = 2;
    FootLoadingListView listView;
    private LiveEntityAdapter.OnLiveClickListener itemListener = new ShareClickListener(this);
    LiveEntityAdapter adapter;
    public static final String EMPTY = "";
    View headerView;
    private SliderLayout bannerSlider;
    private SimpleDraweeView bannerImage;

    private LinearLayout headerContainer;

    private Handler handler = new Handler();

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        handler.postDelayed(new RefreshRunnable(this), 2000);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

    }

    @z
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fc_square_fragment, container, false);
        headerView = inflater.inflate(R.layout.fc_home_square_list_header_item, null, false);

        if (headerContainer == null) {
            headerContainer = new LinearLayout(q());
            int height = 240 * DensityUtils.getScreenWidth(q()) / 750;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height == 0
                    ? 260 : height);
            headerContainer.setLayoutParams(layoutParams);
        }

        initViews(contentView);
        return contentView;
    }

    private void initViews(ViewGroup contentView) {
        listView = (FootLoadingListView) contentView.findViewById(R.id.liveslistview);

        listView.setOnRefreshListener(new SquareRefreshListener(this));
    }

    void loadData(boolean appendMode) {
        long launchTime = FaceChatApplication.instance.getLaunchTime();
        long lastActiveTime = FaceChatApplication.instance.getLastActiveTime();
        long timeSinceLaunch = launchTime + (System.currentTimeMillis() / 1000L - lastActiveTime);
        String timestamp = String.valueOf(timeSinceLaunch);
        if (appendMode) {
            HashMap<String, String> params = new HashMap<String, String>();
            AppSession.ParamKeys paramKeys = null;
            params.put(paramKeys.pageKey, String.valueOf(adapter.getCurrentPage() + 1));
            params.put(paramKeys.deviceIdKey, DeviceUtils.getDeviceId());
            params.put("page_count", "18");
            String signature = RequestSigner.sign("GET", AppSession.ApiUrls.liveListUrl, params, timestamp);
            newRequest()
                    .setUrl(String.format(AppSession.ApiUrls.liveListUrl, adapter.getCurrentPage() + 1, DeviceUtils
                            .getDeviceId(), timestamp, signature))
                    .setRequestCode(MODE_LOAD_MORE)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            AppSession.ParamKeys paramKeys = null;
            params.put(paramKeys.pageKey, String.valueOf(1));
            params.put(paramKeys.deviceIdKey, DeviceUtils.getDeviceId());
            params.put("page_count", "18");
            String signature = RequestSigner.sign("GET", AppSession.ApiUrls.liveListUrl, params, timestamp);
            newRequest()
                    .setUrl(String.format(AppSession.ApiUrls.liveListUrl, 1, DeviceUtils.getDeviceId(), timestamp, signature))
                    .setRequestCode(MODE_REFRESH)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        }
    }


    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        Logger.log(EMPTY, "setUserVisibleHint " + isVisibleToUser);

        if (isVisibleToUser) {
            if (bannerSlider != null) {
                bannerSlider.a();
            }
        } else {
            if (bannerSlider != null) {
                bannerSlider.b();
            }
        }
    }

    @Override
    public void K() {
        super.K();
        if (bannerSlider != null) {
            bannerSlider.c();
            bannerSlider = null;
        }
    }

    private void showLives(ArrayList<LiveEntity> lives) {
        adapter = new LiveEntityAdapter(q(), lives, itemListener);
        listView.setAdapter(adapter);
        if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() < 2) {
            ((ListView) listView.getRefreshableView()).addHeaderView(headerContainer);
            ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        }
    }

    private void showBanners(ArrayList<Banner> banners) {
        headerContainer.removeAllViews();
        if (banners == null || banners.size() == 0) {
            ((ListView) listView.getRefreshableView()).removeHeaderView(headerContainer);
        } else {
            if (banners != null && banners.size() == 1) {
                if (bannerImage == null) {
                    bannerImage = new SimpleDraweeView(q());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    bannerImage.setLayoutParams(params);
                }
                bannerImage.setImageURI(Uri.parse(banners.get(0).getImage()));
                headerContainer.addView(bannerImage);
                bannerImage.setOnClickListener(new BannerClickListener(this, banners));
            } else {
                if (bannerSlider == null) {
                    bannerSlider = new SliderLayout(q());
                }
                bannerSlider.c();
                for (Banner banner : banners) {
                    b textSliderView = new b(q());
                    textSliderView
                            .b(banner.getImage())
                            .a(new BannerSliderClickListener(this, banner));
                    bannerSlider.a(textSliderView);
                }

                bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                bannerSlider.setDuration(4000);
                headerContainer.addView(bannerSlider);
            }
        }
    }

    @Override
    public void onDataLoaded(int mode, String response) {
        super.onDataLoaded(mode, response);
        listView.onLoadFinished();
        switch (mode) {
            case MODE_REFRESH:
                ArrayList<LiveEntity> lives = ApiJsonParser.parseLives(response);
                if (lives != null) {
                    showLives(lives);
                } else {
                    showLives(new ArrayList<LiveEntity>());
                }
                if (adapter != null && adapter.getCount() == 0) {
                    listView.setCanAddMore(false);
                }

                ArrayList<Banner> banners = ApiJsonParser.parseBanners(response);
                if (banners != null && banners.size() > 0) {
                    showBanners(banners);
                }

                break;
            case MODE_LOAD_MORE:
                lives = ApiJsonParser.parseLives(response);
                if (lives != null && lives.size() > 0) {
                    if (adapter != null) {
                        adapter.appendLives(lives);
                    }
                }

                if (lives == null || lives.size() == 0) {
                    listView.setCanAddMore(false);
                }
                break;
        }
    }

    @Override
    public void onError(int mode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
        super.onError(mode, responseStatus, message);
        listView.onLoadFailed();
    }
}
