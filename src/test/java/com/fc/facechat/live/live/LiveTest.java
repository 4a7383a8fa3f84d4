package com.fc.facechat.live.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.server.ApiServer;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Live rooms: the signed-in user on the main screen (IM and AV started), a second user seeded on the server. */
abstract class LiveTest extends AppTest {
    FcMainActivity main;
    UserInfo me;

    void start() {
        main = Robolectric.buildActivity(FcMainActivity.class, signIn()).setup().get();
        me = FaceChatApplication.instance.getUserInfo();
        await(() -> FaceChatApplication.instance.getChatManager().getAVContext() != null);
    }

    /** The app's user goes live from the create-live screen. */
    static ActivityController<AvActivity> host() {
        ActivityController<ReleaseLiveActivity> r = Robolectric.buildActivity(ReleaseLiveActivity.class).setup();
        r.get().findViewById(R.id.tv_start_live).performClick();
        await(r.get()::isFinishing);
        ActivityController<AvActivity> c = Robolectric.buildActivity(AvActivity.class, started(r.get())).setup();
        r.pause().stop().destroy();
        await(() -> c.get().loadingView.getVisibility() == View.GONE);
        return c;
    }

    static UserInfo user(String id) {
        return new UserInfo(id, user(id, "N" + id).nickname, null);
    }

    static void follow(UserInfo a, UserInfo b) {
        follow(a.getUser().get_uid(), b.getUser().get_uid());
    }

    /** Makes who the app's user, the server's user of this device and the IM login (messages sent to who meanwhile arrive). */
    static void as(UserInfo who) {
        await(() -> true);
        String id = who.getUser().get_uid();
        FaceChatApplication.instance.setUserInfo(who);
        ApiServer.state.devices.put(DeviceUtils.getGuid(), id);
        ApiServer.state.devices.put(DeviceUtils.getDeviceId(), id);
        TIMManager.getInstance().login(id, "", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        await(() -> true);
    }

    /** Clicks the button labelled label in the dialog shown last. */
    static void tap(String label) {
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (label.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(label);
    }
}
