/*
 * Shows an update prompt built from intent extras and, when the user confirms, hands the download
 * URL to UpdateService and closes. The force flag read in onCreate drives three behaviours
 * together: one button instead of two, no finish on touching outside, and the back key being
 * swallowed in onKeyDown. Dialog content goes into the dialogParams inherited from BaseActivity
 * before showDialog is called, with this activity as the click listener. Choosing ignore records
 * an ignore date through UpdateManager and finishes.
 */
package com.fc.facechat.core.update.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.f1llib.utils.NetworkUtils;
import com.fc.facechat.R;
import com.fc.facechat.core.update.UpdateManager;
import com.fc.facechat.core.update.service.UpdateService;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.ui.widget.BaseActivity;

public class UpdateActivity extends BaseActivity implements DialogInterface.OnClickListener {
    private boolean forceUpdate = false;
    private String changeLog;
    private String url;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent every field keeps its default: not forced and null strings.
        if (intent != null) {
            forceUpdate = intent.getBooleanExtra(UpdateManager.forceKey, false);
            url = intent.getStringExtra(UpdateManager.urlKey);
            versionName = intent.getStringExtra(UpdateManager.versionNameKey);
            changeLog = intent.getStringExtra(UpdateManager.changeLogKey);
        }

        setFinishOnTouchOutside(!forceUpdate);

        TextView textView = new TextView(this);
        textView.setPadding(40, 20, 40, 20);
        // The change log is shown as a padded custom view only when non-empty; otherwise no custom
        // view is set.
        if (!TextUtils.isEmpty(changeLog)) {
            textView.setText(changeLog);
            dialogParams.customView = textView;
        }

        dialogParams.listener = this;
        dialogParams.title = getString(R.string.update_new_version_checked);
        dialogParams.message = String.format(getString(R.string.can_update), versionName) + "\n" + getString(R.string.better_feel);
        if (forceUpdate) {
            dialogParams.buttons = new String[]{getString(R.string.update_update)};
        } else {
            dialogParams.buttons = new String[]{getString(R.string.update_update), getString(R.string.update_ignore)};
        }
        dialogParams.buttonColors = new int[]{0xFF518EF1, 0xFF000000};
        // Any exception from showDialog is printed and swallowed, so onCreate still completes.
        try {
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Returning true consumes the back key, so a forced update cannot be left with it; other
        // keys go to the superclass.
        if (forceUpdate && KeyEvent.KEYCODE_BACK == keyCode) {
            back = true;
        }
        return back ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // With an empty or missing URL the confirm click does nothing and the activity
                // stays open.
                if (!TextUtils.isEmpty(url)) {
                    // Without a network only a toast is shown and the activity is not finished.
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils.show(this, R.string.str_no_network);
                    } else {
                        startService(new Intent()
                                .setClass(getApplicationContext(),
                                        UpdateService.class)
                                .putExtra(UpdateManager.urlKey, url));
                        finish();
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Save ignore date.
                UpdateManager.saveIgnoreDate();
                finish();
                break;
        }
    }
}
