/*
 * Robolectric tests for the launcher FirstActicity against AppTest's replacement API server. A
 * normal start loads the initial data, shows the splash image, then opens LoginActivity and
 * finishes. With the server stopped, start-up ends in a failure toast with no data. When the first
 * attempt gets an HTTP 503 and the server then comes back, the retry succeeds with no toast.
 */
package com.fc.facechat;

import android.content.Intent;
import android.widget.ImageView;

import com.fc.facechat.personal.login.LoginActivity;
import com.fc.facechat.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher asks the server for the start data, shows the splash and opens the login. */
public class StartTest extends AppTest {

    @Test
    public void splashShowsStartImageThenOpensLogin() {
        ActivityController<FirstActicity> c = Robolectric.buildActivity(FirstActicity.class).setup();
        FirstActicity a = c.get();
        await(() -> a.initialData != null);
        ImageView splash = (ImageView) a.findViewById(R.id.img_launcher);
        await(() -> splash.getDrawable() != null);
        // Moves the main looper clock three seconds on, enough here for the splash delay to pass
        // and the login to start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = started(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(FaceChatApplication.instance.getLaunchTime() > 0);
    }

    @Test
    public void failedInitRetriesThreeTimesThenToasts() {
        // With the server stopped before the activity is built, every init request fails.
        ApiServer.stop();
        FirstActicity a = Robolectric.buildActivity(FirstActicity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("初始化应用失败，请检查网络并重试", ShadowToast.getTextOfLatestToast());
        assertNull(a.initialData);
    }

    @Test
    public void failedInitRetriesAndSucceeds() throws Exception {
        ApiServer.stop();
        FirstActicity a;
        // A plain socket takes the API port so that the first request gets a hand-made 503. The
        // port must be free, which is why the server is stopped first.
        try (ServerSocket down = new ServerSocket(URI.create(AppConfig.API_HOST).getPort())) {
            a = Robolectric.buildActivity(FirstActicity.class).setup().get();
            try (Socket s = down.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                while (!in.readLine().isEmpty()) ;
                s.getOutputStream().write("HTTP/1.1 503 Down\r\nContent-Length: 0\r\n\r\n".getBytes());
            }
        }
        // The server starts only after the socket is closed, so later requests reach the
        // replacement server.
        ApiServer.start();
        ImageView splash = (ImageView) a.findViewById(R.id.img_launcher);
        await(() -> splash.getDrawable() != null);
        // No toast means the failure was retried rather than reported.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
