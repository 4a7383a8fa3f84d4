/*
 * Checks one call to ShareUtils.shareToAll made by a signed-in user from a bare activity. The call
 * must start a chooser that wraps a send intent whose text is the description and the link on two
 * lines. It must show the success toast. The fake server must also record one share, tagged with
 * the user's uid and type share.
 */
package com.fc.facechat.core.share;

import android.app.Activity;
import android.content.Intent;

import com.fc.facechat.AppTest;
import com.fc.facechat.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;

/** Sharing a live goes to the share chooser and the server records the share. */
public class ShareUtilsTest extends AppTest {

    @Test
    public void shareIsRecorded() {
        signIn();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtils.shareToAll(a, "http://127.0.0.1/logo.png", "Host", "Come", "http://share.example/room/7");
        // started(a) yields the activity intent that was started from a.
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Come\nhttp://share.example/room/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The share record reaches the server asynchronously, so the test polls until exactly one
        // exists.
        await(() -> ApiServer.state.shares.size() == 1);
        Map<String, Object> record = ApiServer.state.shares.get(0);
        // The first user key is taken as the signed-in uid, which holds because signIn is the only
        // user the server has here.
        assertEquals(ApiServer.state.users.keySet().iterator().next(), record.get("uid"));
        assertEquals("share", record.get("type"));
    }
}
