/*
 * Drives FcMainActivity under Robolectric with an account signed in, mostly through
 * SignedInTest.openMain. It checks tab switching, the gift catalogue and IM login that opening
 * waits for, the two-press Back exit, the force-offline dialog's two answers, the level gate on
 * the live tab and joinLive's refusals. Two tests build the activity through an ActivityController
 * instead, so they can drive its lifecycle by hand. One tears the screen down while fragment work
 * is still due; the other saves and restores its state.
 */
package com.fc.facechat.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.home.ui.AttentionFragment;
import com.fc.facechat.home.ui.HomeFragment;
import com.fc.facechat.live.gift.GiftStore;
import com.fc.facechat.live.live.AvActivity;
import com.fc.facechat.personal.login.LoginActivity;
import com.fc.facechat.personal.me.PersonalCenterFragment;
import com.fc.facechat.server.ApiServer;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** The main screen's tabs, IM login, gift catalogue, Back and the force-offline dialog. */
public class MainTest extends SignedInTest {

    /**
     * Every tab in this RadioGroup carries a fragment tag, and tabs are clicked through
     * findViewWithTag rather than by position.
     */
    private RadioGroup tabs() {
        return (RadioGroup) main.findViewById(R.id.rg_fragments);
    }

    @Test
    public void tabsLoginGiftsAndDoubleBack() throws Exception {
        openMain();
        // Opening is done once six gifts are in the store and main's context manager has an AV
        // context; two of those six must then count as flowers.
        await(() -> GiftStore.getInstance().getGifts().size() == 6 && main.contextManager.getAVContext() != null);
        assertEquals(2, GiftStore.getInstance().getFlowerGifts().size());
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("HomeFragment") instanceof HomeFragment);
        assertEquals(3, tabs().getChildCount());
        // After switching to MyFragment, HomeFragment is still in the manager but hidden, so tabs
        // are hidden and shown rather than replaced.
        tabs().findViewWithTag("MyFragment").performClick();
        await(() -> fm.findFragmentByTag("MyFragment") instanceof PersonalCenterFragment);
        assertTrue(fm.findFragmentByTag("HomeFragment").isHidden());
        // The first Back only shows the toast and keeps the screen; the second, straight after,
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingAtOnceDropsTheFragmentsLateWork() {
        ActivityController<FcMainActivity> c = Robolectric.buildActivity(FcMainActivity.class, signIn()).setup();
        c.get().onBackPressed();
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause().stop();
        BaseFragment home = (BaseFragment) c.get().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof AttentionFragment) {
                ((AttentionFragment) f).onPullDownToRefresh(null); // its reply comes after the screen has gone
            }
        }
        c.destroy();
        home.hideLoading(); // a request ending after the screen has gone
        // the square's refresh is due 2 s after it opened
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Gives any reply to the refresh above, and the square's delayed refresh, a further second
        // of wall time to reach the destroyed screen. With no assertion after, the test fails only
        // if something throws.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void restoredTabsShowAndHideByTag() {
        Intent intent = signIn();
        ActivityController<FcMainActivity> c = Robolectric.buildActivity(FcMainActivity.class, intent).setup();
        ((RadioGroup) c.get().findViewById(R.id.rg_fragments)).findViewWithTag("MyFragment").performClick();
        Bundle saved = new Bundle();
        c.pause().stop().saveInstanceState(saved).destroy();
        saved.remove("SavedInstance"); // the fragment manager's restore, without the main screen's exit on it
        // The restored screen starts with the fragments from the saved bundle, so the clicks below
        // must hide and show those by their tags.
        FcMainActivity restored = Robolectric.buildActivity(FcMainActivity.class, intent).setup(saved).get();
        RadioGroup tabs = (RadioGroup) restored.findViewById(R.id.rg_fragments);
        tabs.findViewWithTag("MyFragment").performClick();
        tabs.findViewWithTag("HomeFragment").performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = restored.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("MyFragment").isHidden());
        assertFalse(fm.findFragmentByTag("HomeFragment").isHidden());
    }

    @Test
    public void forceOfflineRetriesOrLogsOut() throws Exception {
        openMain();
        // The first dialog is answered with its negative button, and my IM login comes back. The
        // second is answered with its positive button, which removes my device on the server and
        // starts LoginActivity.
        TIMManager.getInstance().forceOffline();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> me.equals(TIMManager.getInstance().getLoginUser()));
        ShadowAlertDialog.reset();
        TIMManager.getInstance().forceOffline();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !ApiServer.state.devices.containsValue(me));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void liveTabGatedByLevel() throws Exception {
        openMain();
        tabs().findViewWithTag("LiveFragment").performClick();
        // At the default level limit the live tab starts AvActivity as creator. With the limit set
        // to 5 the same click starts nothing, shows a dialog and leaves the home tab checked.
        Intent live = started(main);
        assertEquals(AvActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("iscreator", false));
        FaceChatApplication.instance.setLiveLevelLimit(5);
        tabs().findViewWithTag("LiveFragment").performClick();
        assertNull(started(main));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(((RadioButton) tabs().findViewWithTag("HomeFragment")).isChecked());
    }

    @Test
    public void joinLiveRefusesOwnRoom() throws Exception {
        openMain();
        // A LiveEntity whose host uid is me. Calling joinLive with it and with null gives two
        // toasts in all, the later one the not-exist-room text, and starts no screen.
        LiveEntity own = ApiJsonParser.gson.fromJson("{\"room\":{\"id\":\"5\"},\"user\":{\"_uid\":\"" + me + "\"}}", LiveEntity.class);
        main.joinLive(null);
        main.joinLive(own);
        assertEquals("you can't join a not exist room", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(started(main));
    }
}
