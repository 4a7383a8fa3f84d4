/*
 * Robolectric tests that feed broadcasts to the app's own receivers the way the platform would.
 * send() asks the package manager which receiver the manifest registers for an action, then calls
 * that receiver's onReceive directly. push() routes to the Getui action, and payload() builds a
 * message broadcast around a JSON body. The single test covers several cases. A type 0 payload
 * posts a notification keyed by its room id and reports feedback. A type 1 payload adds no
 * notification. A client id reaches the fake server. A WeChat refresh registers the app id. The
 * Weibo share activity goes through setup.
 */
package com.fc.facechat.core.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fc.facechat.AppTest;
import com.fc.facechat.FirstActicity;
import com.fc.facechat.WBShareActivity;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.server.ApiServer;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Getui broadcasts become notifications and the client id upload; WeChat registration; Weibo callback. */
public class PushReceiverTest extends AppTest {

    // the receiver the manifest declares for the action gets the broadcast
    private static void send(String action, Intent i) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to receivers inside this app.
        i.setAction(action).setPackage(app.getPackageName());
        // get(0) takes the first matching receiver, so an action that no receiver declares throws
        // IndexOutOfBoundsException here.
        String name = app.getPackageManager().queryBroadcastReceivers(i, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(name).newInstance()).onReceive(app, i);
    }

    private static void push(Intent i) throws Exception {
        send("com.igexin.sdk.action.GETUI_APPID", i);
    }

    private static Intent payload(String json) {
        // The feedback checked later is built from these taskid and messageid extras.
        return new Intent().putExtra("action", 10001).putExtra("taskid", "t").putExtra("messageid", "m")
                .putExtra("payload", json.getBytes());
    }

    @Test
    public void pushAndRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        push(payload("{\"type\":0,\"title\":\"Live\",\"content\":\"Come\",\"room_id\":\"1001\"}"));
        // The notification is looked up by the room id's String.hashCode, so the test uses the
        // same expression the id must come from.
        Notification n = nm.getNotification("1001".hashCode());
        assertEquals("Live", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(FirstActicity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Feedback is recorded as taskid/messageid/code, here t/m/90001.
        assertTrue(PushManager.getInstance().feedbacks.contains("t/m/90001"));
        push(payload("{\"type\":1,\"title\":\"x\",\"room_id\":\"1002\"}"));
        // The type 1 payload has a different room id, yet the count stays at one, so it posted
        // nothing.
        assertEquals(1, nm.size());

        push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid1"));
        // The client id upload is asynchronous, so await polls until the server maps this device's
        // id to cid1.
        await(() -> "cid1".equals(ApiServer.state.pushClients.get(DeviceUtils.getDeviceId())));

        // Clearing the static first proves that the refresh broadcast is what sets the app id.
        IWXAPI.registeredAppId = null;
        send("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP", new Intent());
        assertEquals("YOUR_WEIXIN_APP_ID", IWXAPI.registeredAppId);
        // This only checks that the activity gets through setup without throwing.
        Robolectric.buildActivity(WBShareActivity.class).setup();
    }
}
