/*
 * Shows the live-stream square, a pull-to-refresh list of lives with a banner header above it,
 * both filled from one paged GET response. Loads start in loadData, either from a timer posted two
 * seconds after the activity is created or from SquareRefreshListener, and are signed with a
 * timestamp estimated from the application's stored times. The request code tells onRequestSuccess
 * whether to rebuild the adapter and banners or to append a page. Exactly one banner shows as a
 * clickable image, more show as an auto-cycling slider, and with none the header is taken out.
 */
package com.fc.facechat.home.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.utils.DensityUtils;
import com.f1llib.log.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.Banner;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.home.adapters.LiveEntityAdapter;
import com.fc.facechat.core.base.request.RequestSigner;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveSquareFragment extends BaseFragment {

    /**
     * Passed as request codes so onRequestSuccess knows whether a response replaces the list or
     * extends it.
     */
    public static final int MODE_REFRESH = 1, MODE_LOAD_MORE = 2;
    FootLoadingListView listView;
    /**
     * Given to every new adapter built in showLives, so item clicks keep the same listener across
     * refreshes.
     */
    private LiveEntityAdapter.OnLiveClickListener itemListener = new ShareClickListener(this);
    LiveEntityAdapter adapter;
    /**
     * Used as the log tag here and read by ShareClickListener.
     */
    public static final String EMPTY = "";
    View headerView;
    private SliderLayout bannerSlider;
    private SimpleDraweeView bannerImage;

    /**
     * Holds either the single banner image or the slider; it is created once per fragment instance
     * and kept across view recreation, so its layout params are only set the first time.
     */
    private LinearLayout headerContainer;

    private Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page is requested after a fixed 2000 ms delay; onDestroyView drops this
        // callback if the view goes first.
        handler.postDelayed(new RefreshRunnable(this), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fc_square_fragment, container, false);
        // Inflated anew with each view while headerContainer is reused, so showLives has to add
        // both to the new list.
        headerView = inflater.inflate(R.layout.fc_home_square_list_header_item, null, false);

        if (headerContainer == null) {
            headerContainer = new LinearLayout(getActivity());
            // Keeps the header at a 240:750 ratio of the screen width with integer division, e.g.
            // a 1080-pixel width gives 259200 / 750 = 345; a zero result falls back to 260.
            int height = 240 * DensityUtils.getScreenWidth(getActivity()) / 750;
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
        // Estimates the current server time in seconds by adding the seconds passed since
        // lastActiveTime to launchTime, e.g. launchTime 5000, lastActiveTime 4000 and a current
        // 4030 s give 5030.
        long serverTime = launchTime + (System.currentTimeMillis() / 1000L - lastActiveTime);
        String timestamp = String.valueOf(serverTime);
        // a pull-up before the first page has come refreshes instead
        appendMode = appendMode && adapter != null;
        if (appendMode) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Requests the page after the adapter's current one; the signed map carries the same
            // page and device id that are formatted into the URL, with 18 items per page.
            params.put(ApiParams.PAGE, String.valueOf(adapter.getCurrentPage() + 1));
            params.put(ApiParams.DEVICE_ID, DeviceUtils.getDeviceId());
            params.put("page_count", "18");
            String signature = RequestSigner.sign("GET", ApiUrls.liveListUrl, params, timestamp);
            newRequest()
                    .url(String.format(ApiUrls.liveListUrl, adapter.getCurrentPage() + 1, DeviceUtils
                            .getDeviceId(), timestamp, signature))
                    .requestCode(MODE_LOAD_MORE)
                    .method(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        } else {
            // A refresh always asks for page 1, with the same parameters and signing as a
            // load-more.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(ApiParams.PAGE, String.valueOf(1));
            params.put(ApiParams.DEVICE_ID, DeviceUtils.getDeviceId());
            params.put("page_count", "18");
            String signature = RequestSigner.sign("GET", ApiUrls.liveListUrl, params, timestamp);
            newRequest()
                    .url(String.format(ApiUrls.liveListUrl, 1, DeviceUtils.getDeviceId(), timestamp, signature))
                    .requestCode(MODE_REFRESH)
                    .method(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(EMPTY, "setUserVisibleHint " + isVisibleToUser);

        // Can run before the view exists or after onDestroyView, hence the null checks; the slider
        // cycles only while the page is visible to the user.
        if (isVisibleToUser) {
            if (bannerSlider != null) {
                bannerSlider.startAutoCycle();
            }
        } else {
            if (bannerSlider != null) {
                bannerSlider.stopAutoCycle();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending first refresh so it cannot start a request for a view that is gone.
        handler.removeCallbacksAndMessages(null);
        if (bannerSlider != null) {
            bannerSlider.removeAllSliders();
            // Nulled so showBanners builds a fresh slider for the next view.
            bannerSlider = null;
        }
    }

    private void showLives(ArrayList<LiveEntity> lives) {
        // A refresh replaces the adapter and its data rather than clearing the old one; later
        // load-more pages count from this adapter's getCurrentPage.
        adapter = new LiveEntityAdapter(getActivity(), lives, itemListener);
        listView.setAdapter(adapter);
        // On a newly created list no header is present yet, so both are added here the first time.
        if (listView.getRefreshableView().getHeaderViewsCount() < 2) {
            // a refresh without banners took the banner header out: both go back in order
            listView.getRefreshableView().removeHeaderView(headerView);
            listView.getRefreshableView().addHeaderView(headerContainer);
            listView.getRefreshableView().addHeaderView(headerView);
        }
    }

    private void showBanners(ArrayList<Banner> banners) {
        // Emptied on every call, so the previous image or slider is detached before the new one
        // goes in.
        headerContainer.removeAllViews();
        if (banners == null || banners.size() == 0) {
            // Only the container is removed; the next showLives sees fewer than two headers and
            // puts it back.
            listView.getRefreshableView().removeHeaderView(headerContainer);
        } else {
            if (banners != null && banners.size() == 1) {
                // The single-image view is created once and reused on later refreshes.
                if (bannerImage == null) {
                    bannerImage = new SimpleDraweeView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    bannerImage.setLayoutParams(params);
                }
                bannerImage.setImageURI(Uri.parse(banners.get(0).getImage()));
                headerContainer.addView(bannerImage);
                // Only this case uses BannerClickListener, which reads the first banner and so
                // depends on the list holding exactly one.
                bannerImage.setOnClickListener(new BannerClickListener(this, banners));
            } else {
                if (bannerSlider == null) {
                    bannerSlider = new SliderLayout(getActivity());
                }
                // Clears slides from the previous refresh before adding one per banner, each with
                // its own BannerSliderClickListener.
                bannerSlider.removeAllSliders();
                for (Banner banner : banners) {
                    TextSliderView textSliderView = new TextSliderView(getActivity());
                    textSliderView
                            .image(banner.getImage())
                            .setOnSliderClickListener(new BannerSliderClickListener(this, banner));
                    bannerSlider.addSlider(textSliderView);
                }

                bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                // Sets the 4000 ms interval between automatic slide changes.
                bannerSlider.setDuration(4000);
                headerContainer.addView(bannerSlider);
            }
        }
    }

    @Override
    public void onRequestSuccess(int mode, String response) {
        super.onRequestSuccess(mode, response);
        // Stops the loading indicator for both modes before the body is parsed.
        listView.onLoadComplete();
        switch (mode) {
            case MODE_REFRESH:
                ArrayList<LiveEntity> lives = ApiJsonParser.parseLives(response);
                if (lives != null) {
                    showLives(lives);
                } else {
                    // A null parse still yields an adapter, so the count check below and later
                    // load-mores have one to work with.
                    showLives(new ArrayList<LiveEntity>());
                }
                // a page of lives can be followed by more, also after an empty load-more
                listView.setCanAddMore(adapter.getCount() > 0);

                ArrayList<Banner> banners = ApiJsonParser.parseBanners(response);
                // Banners come from the same response as the first page of lives.
                showBanners(banners);

                break;
            case MODE_LOAD_MORE:
                lives = ApiJsonParser.parseLives(response);
                if (lives != null && lives.size() > 0) {
                    if (adapter != null) {
                        adapter.addData(lives);
                    }
                }

                // A null or empty page turns load-more off until a refresh turns it back on.
                if (lives == null || lives.size() == 0) {
                    listView.setCanAddMore(false);
                }
                break;
        }
    }

    @Override
    public void onRequestError(int mode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String message) {
        super.onRequestError(mode, responseStatus, message);
        // Ends the loading indicator for a failed refresh or load-more alike; the list contents
        // are left unchanged.
        listView.onLoadFailed();
    }
}
