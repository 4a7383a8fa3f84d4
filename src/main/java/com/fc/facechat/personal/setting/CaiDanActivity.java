/*
 * Builds a multi-line device and build report and shows it in one text view, with a button that
 * closes the screen through CaiDanCloseClickListener. The report is assembled once in
 * initContentViews from system settings, Build fields, app metadata and the network and channel
 * helpers, while initData does nothing. Each line is a label, " : " and a value, and lines are
 * separated by newlines.
 */
package com.fc.facechat.personal.setting;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.f1llib.utils.DensityUtils;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.common.ChannelUtils;
import com.fc.facechat.common.NetworkInfoUtils;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.DeviceUtils;

public class CaiDanActivity extends BaseActivity {

    private TextView infoText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_caidan;
    }

    @Override
    protected String getTitleText() {
        return "彩蛋";
    }

    @Override
    protected void initContentViews(View contentView) {
        infoText = (TextView) findViewById(R.id.txt_caidan_info);
        // The report is built at view setup, so it shows values as they were when the screen
        // opened.
        String info = buildInfoText();
        infoText.setText(info);

        findViewById(R.id.btn_ok).setOnClickListener(new CaiDanCloseClickListener(this));
    }

    @Override
    protected void initData() {

    }

    private String buildInfoText() {
        // Prefixing "" turns a null result into the text "null" instead of a null value; the IP,
        // device id and build values are handled the same way.
        String androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.DEVICE;
        String systemName = "Android";
        String systemVersion = android.os.Build.VERSION.RELEASE;
        String appVersion = DensityUtils.getVersionName(this);
        String ip = "" + NetworkInfoUtils.getIpAddress(this);
        String deviceId = "" + DeviceUtils.getDeviceId();
        String channelId = ChannelUtils.getChannel(this);
        // The build number is read from the application metadata key FC_BUILD.
        String build = "" + FaceChatApplication.getMetaDataString(CaiDanActivity.this, "FC_BUILD");
        // talkData is always empty, so the last line shows its label with nothing after it.
        String talkData = "";
        StringBuilder sb = new StringBuilder();

        sb.append("设备名称").append(" : ")
                .append(deviceName).append("\n");
        sb.append("系统名称").append(" : ")
                .append(systemName).append("\n");
        sb.append("系统版本").append(" : ")
                .append(systemVersion).append("\n");
        sb.append("设备" + systemName + " id").append(" : ")
                .append(androidId).append("\n");
        sb.append("应用版本").append(" : ")
                .append(appVersion).append("\n");
        sb.append("IP").append(" : ")
                .append(ip).append("\n");
        sb.append("设备标识").append(" : ")
                .append(deviceId).append("\n");
        sb.append("渠道号").append(" : ")
                .append(channelId).append("\n");
        sb.append("build流水号").append(" : ")
                .append(build).append("\n");
        // The last line has no trailing newline, unlike the lines before it.
        sb.append("talkdata").append(" : ")
                .append(talkData);

        return sb.toString();
    }


}
