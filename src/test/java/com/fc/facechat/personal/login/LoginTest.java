package com.fc.facechat.personal.login;

import android.content.Intent;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.server.ApiServer;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 2: QQ sign-in through the login screen reaches the main screen as the server's user. */
public class LoginTest extends AppTest {

    @Test
    public void qqSignInOpensMainScreen() {
        Intent main = signIn();
        assertEquals(FcMainActivity.class.getName(), main.getComponent().getClassName());
        String uid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        assertTrue(ApiServer.state.users.containsKey(uid));
    }
}
