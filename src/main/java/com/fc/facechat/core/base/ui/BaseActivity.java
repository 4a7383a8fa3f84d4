/*
 * Base screen that wraps a subclass layout in a common title-bar layout, manages a shared loading
 * dialog and closes itself on a logout broadcast. onCreate runs the subclass hooks in a fixed
 * order: title views, content views, data, then title bar setup. The loading dialog is created on
 * first show and dismissed in onDestroy. It also sends user-info requests whose URL carries a
 * computed time and an MD5 signature from RequestSigner.
 */
package com.fc.facechat.core.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.f1llib.log.Logger;
import com.f1llib.ui.BaseLibActivity;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.widget.LoadingDialog;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.base.request.RequestSigner;

import java.util.HashMap;

abstract public class BaseActivity extends BaseLibActivity {
    /**
     * Created lazily by showLoadingDialog and reused; cleared in onDestroy.
     */
    protected LoadingDialog loadingDialog;
    private final static String TAG = BaseActivity.class.getSimpleName();
    private LogoutReceiver logoutReceiver;
    public boolean initialized = false;
    private ImageView backButton;
    private TextView centerTitleView;
    private TextView rightTextView;
    private View titleBarView;
    /**
     * Kept after showLoading(listener), so later calls to showLoading() reuse the last listener
     * set.
     */
    private DialogInterface.OnCancelListener cancelListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or below (ToolbarActivity returns -1) skips the base layout, the title
        // bar and the init hooks; the logout receiver is still registered.
        if (layoutId > 0) {
            setContentView(R.layout.base_activity);
            ViewGroup rootView = (ViewGroup) findViewById(R.id.root_layout);
            LayoutInflater.from(this).inflate(layoutId, rootView);
            initTitleBarViews();
            // Runs before initData and setupTitleBar, which reads getTitleText after both.
            initContentViews(rootView);
            initData();
            setupTitleBar();
        }
        registerLogoutReceiver();
    }

    private void initTitleBarViews() {
        titleBarView = findViewById(R.id.simple_title_bar);
        centerTitleView = (TextView) findViewById(R.id.center_text);
        backButton = ((ImageView) findViewById(R.id.img_back_btn));
        rightTextView = (TextView) findViewById(R.id.right_text);
    }

    void setupTitleBar() {
        if (!hasTitleBar()) {
            titleBarView.setVisibility(View.GONE);
        } else {
            String title = getTitleText();
            centerTitleView.setText(title);
            // INVISIBLE hides the button but keeps its layout space.
            backButton.setVisibility(shouldShowBackButton() ? View.VISIBLE : View.INVISIBLE);
            backButton.setOnClickListener(new BackClickListener(BaseActivity.this));
        }
    }

    /**
     * Throws when the title views were never looked up, as when getLayoutId returned 0 or less.
     * Otherwise it makes the right text visible and returns it.
     */
    protected TextView getRightTextView() throws IllegalArgumentException {
        if (rightTextView == null) {
            throw new IllegalArgumentException("please open simple title first");
        }
        rightTextView.setVisibility(View.VISIBLE);
        return rightTextView;
    }

    protected abstract void initContentViews(View rootView);

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected abstract void initData();

    protected boolean shouldShowBackButton() {
        return true;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected void refreshViews() {
    }


    @Override
    protected void onResume() {
        Logger.debug(TAG, getClass().getSimpleName() + " onResume() invoked!!");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, getClass().getSimpleName() + " onPause() invoked!!");
        super.onPause();
    }

    /**
     * hide the loading dialog if it exists.
     */
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.hide();
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoading(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        // Does nothing once the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.show();
        }

    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped here, and the receiver is unregistered before
        // super.onDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        unregisterLogoutReceiver();
        super.onDestroy();
    }


    /**
     * Every instance registers for the com.fc.facechat.LOGOUT action in onCreate; receiving it
     * finishes the activity.
     */
    void registerLogoutReceiver() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fc.facechat.LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }

    void unregisterLogoutReceiver() {
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.fc.facechat.LOGOUT".equals(action)) {
                BaseActivity.this.finish();
            }
        }

    }

    /**
     * Passes an empty uid to the two-argument sendInfoRequest.
     */
    public void requestOwnInfo(int requestCode) {
        sendInfoRequest(requestCode, "");
    }

    public void sendInfoRequest(int requestCode, String uid, boolean needFollow) {
        showLoading(new ShowCancelListener(this));
        // Time is launch time plus the seconds elapsed since the last active time. For example,
        // launch time 1000, last active 5000 and a current 5030 seconds give 1030.
        String time = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("guid", DeviceUtils.getDeviceId());
        params.put("need_follow", needFollow ? "1" : "0");
        // The signature is taken over the unformatted followUrl template with the same three
        // params. The URL is then filled with uid, device id, follow flag, time and signature, in
        // that order.
        String signature = RequestSigner.sign("GET", ApiUrls.followUrl, params, time);
        newRequest().url(String.format(ApiUrls.followUrl, uid, DeviceUtils.getDeviceId(), needFollow ? 1 : 0, time, signature))
                .requestCode(requestCode)
                .build()
                .execute();
    }

    public void sendInfoRequest(int requestCode, String uid) {
        // Same flow as the three-argument version, but against infoUrl, with need_follow fixed at
        // 0 and a RequestCancelListener on the loading dialog.
        showLoading(new RequestCancelListener(this));
        String time = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("guid", DeviceUtils.getDeviceId());
        params.put("need_follow", "0");
        String signature = RequestSigner.sign("GET", ApiUrls.infoUrl, params, time);
        newRequest().url(String.format(ApiUrls.infoUrl, uid, DeviceUtils.getDeviceId(), 0, time, signature))
                .requestCode(requestCode)
                .build()
                .execute();

    }


}
