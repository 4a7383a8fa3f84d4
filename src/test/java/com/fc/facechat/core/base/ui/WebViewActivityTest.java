/*
 * One pass through WebViewActivity opened from the About screen's protocol row. It loads the
 * protocol URL under its title and keeps http links in the view. tel and mailto links and
 * downloads go out through ACTION_VIEW. A load error shows a bundled fallback page and a toast.
 * Back steps through history before it finishes the activity.
 */
package com.fc.facechat.core.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.personal.setting.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The About screen's protocol row opens the in-app web page. */
public class WebViewActivityTest extends AppTest {

    @Test
    public void protocolPage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_protocol_rl).performClick();
        // Starts WebViewActivity with the exact intent the About screen sent, so the page sees
        // what was passed there.
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, started(about)).setup().get();
        WebView w = (WebView) a.findViewById(R.id.webview);
        ShadowWebView sw = shadowOf(w);
        assertEquals(ApiUrls.PROTOCOL_URL, sw.getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.tv_action_title)).getText().toString());

        WebViewClient c = sw.getWebViewClient();
        // History entries give the later Back keys a page to return to.
        sw.pushEntryToHistory(ApiUrls.PROTOCOL_URL);
        String link = ApiUrls.baseUrl + "files/start.png";
        // false means the WebView loads the link itself; the client does not call loadUrl, so the
        // last loaded URL stays the protocol page.
        assertFalse(c.shouldOverrideUrlLoading(w, link));
        assertEquals(ApiUrls.PROTOCOL_URL, sw.getLastLoadedUrl());
        sw.pushEntryToHistory(link);
        for (String out : new String[]{"tel:10086", "mailto:a@b.c"}) {
            assertTrue(c.shouldOverrideUrlLoading(w, out));
            Intent i = started(a);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(Uri.parse(out), i.getData());
        }
        sw.getDownloadListener().onDownloadStart(link, "", "", "image/png", 1);
        assertEquals(Uri.parse(link), started(a).getData());

        // A connection error loads the bundled default.html; opening that asset checks it exists.
        c.onReceivedError(w, WebViewClient.ERROR_CONNECT, "down", link);
        assertEquals("file:///android_asset/default.html", sw.getLastLoadedUrl());
        a.getAssets().open("default.html").close();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, Back calls goBack and is consumed, so the activity stays.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // One entry is left after goBack, so this Back finds nothing to return to and finishes the
        // activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
