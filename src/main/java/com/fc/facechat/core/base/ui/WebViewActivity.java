/*
 * Shows a web page in a WebView under a toolbar with a back icon and title, taking the title and
 * URL from the intent extras web_view_title and web_view_url. A URL with no scheme gets http.
 * Separate listener classes handle navigation, progress, titles and downloads, reading this
 * activity's package-visible fields. The back key walks the WebView history before leaving.
 */
package com.fc.facechat.core.base.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fc.facechat.R;

public class WebViewActivity extends ToolbarActivity {

    private WebView webView;
    /**
     * Read by WebChromeEventClient; null until onCreate looks it up.
     */
    ProgressBar progressBar;
    /**
     * Title from the intent; when it is empty, the page's own title is shown instead.
     */
    String title;
    private String url;
    /**
     * Custom action bar view holding the back icon and title; WebChromeEventClient also updates
     * it.
     */
    View actionBarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Through ToolbarActivity this also installs the toolbar; initToolbar then adds the custom
        // back-and-title view.
        setContentView(R.layout.activity_web_view);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("web_view_title");
            url = bundle.getString("web_view_url");
            initToolbar();
            normalizeUrl();
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        initWebView();
    }

    private void normalizeUrl() {
        Uri uri = Uri.parse(url);
        Uri.Builder targetUri = uri.buildUpon();
        // Only the scheme is filled in; the rest of the URI is kept as parsed.
        if (uri.getScheme() == null) {
            targetUri.scheme("http");
        }
        url = targetUri.build().toString();
    }


    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Above Honeycomb the WebView renders in a software layer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new WebNavigationClient(WebViewActivity.this));
        webView.setWebChromeClient(new WebChromeEventClient(WebViewActivity.this));
        webView.setDownloadListener(new WebDownloadListener(WebViewActivity.this));
        webView.loadUrl(url);

    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        actionBarView = View.inflate(this, R.layout.actionbar_back_icon, null);
        actionBarView.findViewById(R.id.img_back_btn).setOnClickListener(new WebBackClickListener(WebViewActivity.this));
        TextView tvTitle = ((TextView) actionBarView.findViewById(R.id.tv_action_title));
        tvTitle.setText(title);
        getSupportActionBar().setCustomView(actionBarView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the previous page while there is one, and otherwise leaves through
            // onBackPressed; the key is consumed either way.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class tears down.
        webView.destroy();
        super.onDestroy();
    }

}
