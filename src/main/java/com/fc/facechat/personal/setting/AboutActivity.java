/*
 * Shows the app version on an about screen and handles taps on three rows. One row opens a mail
 * chooser for feedback, one opens the protocol page in a web view, and quick repeated taps on the
 * version row open CaiDanActivity. The tap count and the time of the last tap are fields kept
 * between onClick calls. versionText must be bound in initContentViews before initData writes the
 * version into it.
 */
package com.fc.facechat.personal.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.f1llib.utils.DensityUtils;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.ActivityNavigator;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView versionText;
    /**
     * Milliseconds of the previous version tap; it starts at 0, so the first tap always starts a
     * new count.
     */
    private long lastVersionClickTime;
    private int versionClickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_about);
    }

    @Override
    protected void initContentViews(View contentView) {
        versionText = (TextView) contentView.findViewById(R.id.about_version);
        findViewById(R.id.about_feedback_rl).setOnClickListener(this);
        findViewById(R.id.about_protocol_rl).setOnClickListener(this);
        findViewById(R.id.app_version_name).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String versionName;
        try {
            // If reading the version name throws, the text falls back to the fixed "1.0.0" and the
            // screen still opens.
            versionName = DensityUtils.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.0.0";
        }
        versionText.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_feedback_rl:
                sendFeedbackEmail();
                break;
            case R.id.about_protocol_rl:
                openProtocol();
                break;
            case R.id.app_version_name:
                // six taps, each within a second of the last, open the easter egg screen
                long clickTime = System.currentTimeMillis();
                // Example: taps at 0, 400, 900, 1300, 1800 and 2200 ms each come under 1000 ms
                // after the last, so the sixth tap brings the count to 6; a gap of 1000 ms or more
                // restarts it at 1.
                if (clickTime - lastVersionClickTime < 1000) {
                    ++versionClickCount;
                } else {
                    versionClickCount = 1;
                }
                lastVersionClickTime = clickTime;
                if (versionClickCount == 6) {
                    // Zeroing the last tap time makes the next tap count as 1 again, so another
                    // six quick taps are needed to open the screen again.
                    lastVersionClickTime = 0;
                    startActivity(new Intent(this, CaiDanActivity.class));
                }
                break;
        }
    }

    private void openProtocol() {
        ActivityNavigator.openWebView(this, ApiUrls.PROTOCOL_URL, getString(R.string.about_protocol));
    }

    private void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail addresses;
        // the subject comes from a string resource.
        Uri emailUri = Uri.parse("mailto:" + "feedback@mail.example");
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_feedback));
        startActivity(Intent.createChooser(emailIntent, "请选择邮件类应用"));
    }

}
