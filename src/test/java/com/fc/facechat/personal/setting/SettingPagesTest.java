/*
 * Opens the about, feedback and setting activities under Robolectric and checks what they show and
 * start. The about test follows each click through started(a): the feedback row's wrapped mail
 * intent, and the protocol row's WebViewActivity intent with ApiUrls.PROTOCOL_URL. It then taps
 * the version view twelve times, and the intent from the last tap opens CaiDanActivity. The
 * settings test toggles do-not-disturb and rebuilds the activity to read the saved state.
 */
package com.fc.facechat.personal.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.ui.WebViewActivity;
import com.fc.facechat.core.utils.DeviceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** About (version, mail, protocol, six taps to the info screen), feedback and settings. */
public class SettingPagesTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutOpensMailProtocolAndInfoScreen() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", text(a, R.id.about_version));
        a.findViewById(R.id.about_feedback_rl).performClick();
        Intent mail = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        a.findViewById(R.id.about_protocol_rl).performClick();
        Intent web = started(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.PROTOCOL_URL, web.getStringExtra("web_view_url"));

        View version = a.findViewById(R.id.app_version_name);
        Intent egg = null;
        // started(a) is null when a tap starts nothing, so the check proves that only taps 6 and
        // 12 start an intent, which means the tap count restarts after each sixth.
        for (int tap = 1; tap <= 12; tap++) {
            version.performClick();
            Intent next = started(a);
            assertEquals(tap % 6 == 0, next != null);
            // Keeps the last intent started, the one from tap 12.
            egg = next == null ? egg : next;
        }
        CaiDanActivity c = Robolectric.buildActivity(CaiDanActivity.class, egg).setup().get();
        // Each info item is a "label : value" line ending in a newline; the device id and build
        // number 1 are checked.
        assertTrue(text(c, R.id.txt_caidan_info).contains("设备标识 : " + DeviceUtils.getDeviceId() + "\n"));
        assertTrue(text(c, R.id.txt_caidan_info).contains("build流水号 : 1\n"));
        c.findViewById(R.id.btn_ok).performClick();
        assertTrue(c.isFinishing());

        assertEquals("意见反馈", text(Robolectric.buildActivity(FeedbackActivity.class).setup().get(), R.id.center_text));
    }

    @Test
    public void doNotDisturbIsSaved() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton toggle = (ToggleButton) s.findViewById(R.id.setting_disturb_btn);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // The click alone must set the application-wide flag; a fresh SettingActivity then reads
        // it back as checked.
        assertTrue(FaceChatApplication.isNotDisturbMode());
        s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((ToggleButton) s.findViewById(R.id.setting_disturb_btn)).isChecked());
    }
}
