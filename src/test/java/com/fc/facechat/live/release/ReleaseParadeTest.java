/*
 * Fills in the live forecast form and submits it. The test then checks the title, uid and start
 * time that the server received.
 */
package com.fc.facechat.live.release;

import android.widget.EditText;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import static org.junit.Assert.*;

/** The live forecast screen uploads the title and the picked start time. */
public class ReleaseParadeTest extends AppTest {

    @Test
    public void tomorrowUploadsPickedStart() {
        signIn();
        ReleaseParadeActivity a = Robolectric.buildActivity(ReleaseParadeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_parade_title)).setText("明晚见");
        a.findViewById(R.id.pick_day).performClick();
        TextView hour = (TextView) a.findViewById(R.id.pick_hour), minute = (TextView) a.findViewById(R.id.pick_minute);
        hour.performClick();
        minute.performClick();
        // The expected start is tomorrow at the picked hour and minute, in the device's time zone,
        // as epoch seconds.
        long start = LocalDate.now().plusDays(1).atTime(Integer.parseInt(hour.getText().toString()),
                Integer.parseInt(minute.getText().toString())).atZone(ZoneId.systemDefault()).toEpochSecond();
        a.findViewById(R.id.btn_parade_submit).performClick();
        // The screen closes as soon as submit is clicked, before the upload lands, so the record
        // is awaited.
        assertTrue(a.isFinishing());
        await(() -> ApiServer.state.forecasts.size() == 1);
        Map<String, Object> f = ApiServer.state.forecasts.get(0);
        assertEquals("明晚见", f.get("livetitle"));
        // The user's uid is sent under the userphone key.
        assertEquals(FaceChatApplication.instance.getUserInfo().getUser().get_uid(), f.get("userphone"));
        assertEquals(start, f.get("starttime"));
    }
}
