package com.fc.facechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fc.facechat.personal.login.LoginActivity;

import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the API server replacement runs with fresh state around each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /**
     * Runs the main looper until the condition holds, moving the clock on as real time passes:
     * worker threads answer through the main looper, and background loopers wait on that clock.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 30 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in through the login screen with the QQ account of the sign-in stand-in and returns
     * the main screen's intent; the signed-in user is then FaceChatApplication's user.
     */
    public static Intent signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View qq = login.findViewById(R.id.login_qq_btn);
        await(() -> qq.hasOnClickListeners());
        qq.performClick();
        await(login::isFinishing);
        return started(login);
    }

    /** A user put straight into the server's state. */
    public static ApiState.User user(String id, String name) {
        ApiState.User u = new ApiState.User();
        u.id = id;
        u.nickname = name;
        u.logo = u.poster = AppConfig.API_HOST + "files/avatar.png";
        ApiServer.state.users.put(id, u);
        return u;
    }

    /** A live room put straight into the server's state. */
    public static ApiState.Room room(int id, String host) {
        ApiState.Room r = new ApiState.Room();
        r.id = id;
        r.host = host;
        r.chatId = "g" + id;
        ApiServer.state.rooms.put(id, r);
        return r;
    }

    public static void follow(String follower, String followee) {
        ApiServer.state.follows.computeIfAbsent(follower, k -> new HashMap<>()).put(followee, System.currentTimeMillis() / 1000);
    }

    /** The activity that the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
