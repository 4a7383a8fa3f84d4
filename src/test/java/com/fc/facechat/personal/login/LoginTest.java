/*
 * Goes through LoginActivity's sign-in paths against the test server. They are: a QQ sign-in
 * through signIn; a later start that signs in from the saved account and opens FcMainActivity
 * without adding a server user; and a saved account whose login is cancelled or refused, which
 * leaves the login buttons showing. save writes a source-3 account with the given openid into
 * FaceChatApplication before the screen is built.
 */
package com.fc.facechat.personal.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.server.ApiServer;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the login screen: QQ, the saved account on a later start, cancel and refusal. */
public class LoginTest extends AppTest {

    @Test
    public void qqSignInOpensMainScreen() {
        Intent main = signIn();
        assertEquals(FcMainActivity.class.getName(), main.getComponent().getClassName());
        String uid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        assertTrue(ApiServer.state.users.containsKey(uid));
    }

    @Test
    public void savedAccountSignsInOnNextStart() {
        signIn();
        String uid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        // Clears the push alias so the check below shows this start sets it to my uid again.
        PushManager.getInstance().alias = null;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(a::isFinishing);
        Intent main = started(a);
        assertEquals(FcMainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("upgrade_info"));
        assertEquals(View.GONE, a.findViewById(R.id.login_layout).getVisibility());
        assertEquals(uid, PushManager.getInstance().alias);
        // Still one server user, so the saved account signed in as the same user instead of
        // registering another.
        assertEquals(1, ApiServer.state.users.size());
    }

    @Test
    public void cancelledOrRefusedLoginShowsButtons() {
        save("qq_1");
        // Only created, not set up, so the main looper can be stepped one task at a time.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).create().get();
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // created only, then one task at a time up to the app-init reply: it shows the dialog and logs in
        for (int i = 0; ShadowDialog.getLatestDialog() == null; i++) {
            // Caps the stepping at 100 tasks, so a dialog that never appears fails the test
            // instead of looping forever.
            assertTrue(i < 100);
            looper.poll(10000);
            looper.runOneTask();
        }
        ShadowDialog.getLatestDialog().cancel();
        looper.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layout).getVisibility());

        // An empty openid makes the login fail: the login_fail toast shows, the buttons stay
        // visible and the saved user_key becomes empty.
        save("");
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(b.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, b.findViewById(R.id.login_layout).getVisibility());
        assertEquals("", FaceChatApplication.instance.getThirdUserAccount().user_key);
    }

    private static void save(String openid) {
        ThirdUserAccount account = new ThirdUserAccount();
        account.source = "3";
        account.openid = openid;
        account.user_key = "token";
        FaceChatApplication.instance.saveThirdUserAccount(account);
    }
}
