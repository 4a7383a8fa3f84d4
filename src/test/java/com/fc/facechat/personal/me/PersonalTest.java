/*
 * Each test signs in first and keeps my uid and my server-side user record. It then drives the My
 * tab, PersonalInfoActivity, PersonalEditAttributeActivity and the income, withdrawal and record
 * screens, checking both the views and ApiServer.state. Screens are opened straight from an
 * Intent, either built here or taken from the one the previous screen started, so each step of a
 * flow is checked where it lands. Changes made to me on the server, such as tickets, are picked up
 * by the next screen that loads them.
 */
package com.fc.facechat.personal.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.data.holder.DataHolders;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.replay.ReplayListActivity;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.personal.login.LoginActivity;
import com.fc.facechat.personal.setting.AboutActivity;
import com.fc.facechat.personal.setting.FeedbackActivity;
import com.fc.facechat.personal.setting.SettingActivity;
import com.fc.facechat.personal.user.UserHomeActivity;
import com.fc.facechat.personal.user.UserLevelActivity;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;
import com.fc.facechat.ui.view.PhotoPicker;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My tab, personal info and log out, profile edit, income and withdrawal. */
public class PersonalTest extends AppTest {

    private Intent mainIntent;
    private String uid;
    /**
     * The server's record of the signed-in user; tests both seed it and read back what the app
     * wrote to it.
     */
    private ApiState.User me;
    private FcMainActivity main;

    @Before
    public void signInFirst() {
        mainIntent = signIn();
        uid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        me = ApiServer.state.users.get(uid);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(FaceChatApplication.instance, screen));
    }

    private static String text(Object in, int id) {
        // Looks the id up in an Activity or in a View, whichever is given, so the same helpers
        // serve screens and list rows.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void click(Object in, int id) {
        (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id)).performClick();
    }

    private View myTab() {
        // Opens a fresh main screen, checks the My tab and idles the looper so the fragment has a
        // view to return.
        main = Robolectric.buildActivity(FcMainActivity.class, mainIntent).setup().get();
        ((RadioButton) main.findViewById(R.id.rg_fragments).findViewWithTag(FcMainActivity.MY_FRAGMENT_TAG)).setChecked(true);
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(FcMainActivity.MY_FRAGMENT_TAG).getView();
    }

    private PersonalEditAttributeActivity edit(int type) {
        // The attribute_value extra picks the field to edit: these tests use 16 nickname, 17 sex,
        // 18 area, 19 description and 20 portrait.
        return open(new Intent(FaceChatApplication.instance, PersonalEditAttributeActivity.class).putExtra("attribute_value", type));
    }

    private static void save(PersonalEditAttributeActivity e) {
        click(e, R.id.right_text);
        await(e::isFinishing);
    }

    /**
     * Returns the latest alert dialog once it is no longer after, so a dialog opened by an earlier
     * one can be caught.
     */
    private static AlertDialog awaitDialog(AlertDialog after) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != after);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so callers can use equals on the
        // result without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabShowsProfileAndOpensRows() {
        View my = myTab();
        assertEquals(me.nickname, text(my, R.id.user_nick_name));
        assertEquals("ID:" + uid, text(my, R.id.user_id));
        assertEquals("1000", text(my, R.id.user_balance));
        UserInfo info = FaceChatApplication.instance.getUserInfo();
        info.getUser().setNickname("新名");
        // A diamond count of -5 posted through the event bus shows as 0, and the new nickname
        // shows without reopening the tab.
        info.getUser().setDiamond(-5);
        EventBus.getDefault().post(new DataHolders.UserInfoHolder(info));
        assertEquals("新名", text(my, R.id.user_nick_name));
        assertEquals("0", text(my, R.id.user_balance));

        int[] rows = {R.id.user_portrait_rl, R.id.user_home_rl, R.id.user_level_rl, R.id.user_balance_rl, R.id.user_income_rl,
                R.id.user_about_rl, R.id.user_feedback_rl, R.id.user_replay_rl, R.id.user_setting_rl};
        Class<?>[] screens = {PersonalInfoActivity.class, UserHomeActivity.class, UserLevelActivity.class, TopUpExchangeActivity.class,
                PersonalIncomeActivity.class, AboutActivity.class, FeedbackActivity.class, ReplayListActivity.class, SettingActivity.class};
        while (started(main) != null) ;
        // rows[i] must start screens[i], so the two arrays stay in the same order.
        for (int i = 0; i < rows.length; i++) {
            click(my, rows[i]);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void infoShowsProfileAndLogoutEndsSession() {
        myTab();
        PersonalInfoActivity a = open(PersonalInfoActivity.class);
        assertEquals(me.nickname, text(a, R.id.person_nickname));
        assertEquals(uid, text(a, R.id.person_id));
        assertEquals("男", text(a, R.id.person_sex));
        click(a, R.id.person_info_area_rl);
        assertEquals(18, started(a).getIntExtra("attribute_value", 0));

        // Logout clears the saved user_key and the push alias, removes my device on the server,
        // and finishes both the info screen and the main screen from myTab.
        click(a, R.id.person_logout_rl);
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("", FaceChatApplication.instance.getThirdUserAccount().user_key);
        assertNull(PushManager.getInstance().alias);
        await(() -> !ApiServer.state.devices.containsValue(uid));
        assertTrue(a.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void editedNicknameAndSexReachServerAndMyTab() {
        View my = myTab();
        PersonalEditAttributeActivity e = edit(16);
        e.nicknameEdit.setText("小明");
        save(e);
        // The save shows on the server user and on the My tab opened earlier, without reopening
        // it.
        assertEquals("小明", me.nickname);
        assertEquals("小明", text(my, R.id.user_nick_name));

        e = edit(17);
        // Choosing a sex finishes the editor by itself, without pressing the save text.
        click(e, R.id.personal_attribute_sex_woman);
        await(e::isFinishing);
        assertEquals("女", me.gender);
        assertFalse(FaceChatApplication.instance.getUserInfo().isMan());
    }

    private PersonalEditAttributeActivity portraitEditor() {
        PersonalEditAttributeActivity e = edit(20);
        // Reads the private uploadAuth field by reflection; the portrait tests need it set before
        // a picture is chosen.
        await(() -> {
            Field f = PersonalEditAttributeActivity.class.getDeclaredField("uploadAuth");
            f.setAccessible(true);
            return f.get(e) != null;
        });
        return e;
    }

    private static void crop(PersonalEditAttributeActivity e) {
        click(e, R.id.person_attribute_portrait);
        // Picks the album entry, answers the pick intent with a content URI, then answers the crop
        // intent that follows with an 8 by 8 bitmap in the data extra.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(PhotoPicker.REQUEST_ALBUM, 0);
        Intent pick = started(e);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = started(e);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(e).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void croppedPortraitIsUploadedAndStored() {
        PersonalEditAttributeActivity e = portraitEditor();
        crop(e);
        await(() -> e.portraitChanged);
        save(e);
        // The uploaded URL ends in a file name the server stored, and it becomes both my server
        // logo and the app's big logo.
        assertEquals(e.portraitUrl, me.logo);
        assertTrue(ApiServer.state.files.containsKey(me.logo.substring(me.logo.lastIndexOf('/') + 1)));
        assertEquals(me.logo, FaceChatApplication.instance.getUserInfo().getUser().getLogo_big());
    }

    @Test
    public void withdrawWithinTicketsThenSeeRecord() {
        // 250 tickets show as 25 on the form, one unit of cash per ten tickets. So 26 is too much,
        // and withdrawing 20 leaves 250 - 200 = 50 tickets.
        me.ticket = 250;
        me.totalTicket = 400;
        PersonalIncomeActivity income = open(PersonalIncomeActivity.class);
        await(() -> text(income, R.id.personal_income_value).equals("250"));
        assertEquals("400", text(income, R.id.personal_total_income_value));

        click(income, R.id.personal_income_withdraw_cash);
        Intent form = shadowOf(income).getNextStartedActivityForResult().intent;
        PersonalWithdrawCashActivity w = open(form);
        await(() -> text(w, R.id.personal_withdraw_current_cash).equals("25"));
        ((TextView) w.findViewById(R.id.personal_withdraw_pay_account)).setText("pay@example.com");
        ((TextView) w.findViewById(R.id.personal_withdraw_name)).setText("张三");
        TextView amount = (TextView) w.findViewById(R.id.personal_withdraw_cash);
        amount.setText("26");
        click(w, R.id.personal_withdraw);
        assertEquals(w.getString(R.string.withdrawal_value_too_much), toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        amount.setText("20");
        click(w, R.id.personal_withdraw);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button opens a second dialog, and that dialog's positive
        // button sends the withdrawal and finishes the form.
        awaitDialog(confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(w::isFinishing);
        assertEquals(50, me.ticket);
        assertEquals("pay@example.com", ApiServer.state.withdrawals.get(0).get("alipay_acccount"));

        // Returning to the income screen with a cancelled result still reloads the balance, now
        // 50.
        shadowOf(income).receiveResult(form, Activity.RESULT_CANCELED, null);
        await(() -> text(income, R.id.personal_income_value).equals("50"));
        click(income, R.id.personal_income_see_the_withdrawal_record);
        PersonalWithdrawalRecordActivity records = open(started(income));
        // The record screen totals ¥20 and lists the one withdrawal as 金额20元 with status 审核中.
        await(() -> text(records, R.id.withdraw_record_amount_value).equals("¥20"));
        View row = ((ListView) records.findViewById(R.id.withdraw_record_list)).getAdapter().getView(0, null, null);
        assertEquals("金额20元", text(row, R.id.withdraw_record_money));
        assertEquals("审核中", text(row, R.id.withdraw_record_status));
    }

    @Test
    public void editRulesAndFailedSave() {
        PersonalEditAttributeActivity e = edit(16);
        // A blank nickname is refused with a toast. An unchanged nickname finishes the editor at
        // once, with no wait needed.
        e.nicknameEdit.setText("  ");
        click(e, R.id.right_text);
        assertEquals(e.getString(R.string.personal_nickname_empty), toast());
        assertFalse(e.isFinishing());
        e.nicknameEdit.setText(me.nickname);
        click(e, R.id.right_text);
        assertTrue(e.isFinishing());

        FaceChatApplication.instance.getUserInfo().getUser().setArea("北京");
        e = edit(18);
        // Clearing the area saves it on the server as a single space, not as an empty string.
        click(e, R.id.personal_edit_attribute_clean);
        save(e);
        assertEquals(" ", me.area);

        // With the server stopped, saving the description toasts the failure and leaves the app's
        // copy unchanged.
        ApiServer.stop();
        e = edit(19);
        e.nicknameEdit.setText("你好");
        save(e);
        assertEquals(e.getString(R.string.update_uer_info_fail), toast());
        assertNotEquals("你好", FaceChatApplication.instance.getUserInfo().getUser().getDesc());
    }

    @Test
    public void failedUploadToastsAndKeepsPortrait() {
        PersonalEditAttributeActivity e = portraitEditor();
        ApiServer.stop();
        crop(e);
        await(() -> toast().equals("上传结果:失败!"));
        assertFalse(e.portraitChanged);
    }

    @Test
    public void withdrawRules() {
        me.ticket = 250;
        PersonalWithdrawCashActivity w = open(PersonalWithdrawCashActivity.class);
        await(() -> text(w, R.id.personal_withdraw_current_cash).equals("25"));
        TextView amount = (TextView) w.findViewById(R.id.personal_withdraw_cash);
        TextView account = (TextView) w.findViewById(R.id.personal_withdraw_pay_account);
        // The checks come in a fixed order: empty amount, below 10, too much (over the balance of
        // 25, and an 11-digit value), empty account, then empty name. None of them shows the
        // confirm dialog.
        click(w, R.id.personal_withdraw);
        assertEquals(w.getString(R.string.withdrawal_value_empty), toast());
        amount.setText("9");
        click(w, R.id.personal_withdraw);
        assertEquals(w.getString(R.string.withdrawal_value_too_less, 10), toast());
        amount.setText("12345678901");
        click(w, R.id.personal_withdraw);
        assertEquals(w.getString(R.string.withdrawal_value_too_much), toast());
        amount.setText("10");
        click(w, R.id.personal_withdraw);
        assertEquals(w.getString(R.string.withdrawal_address_empty), toast());
        account.setText("a");
        click(w, R.id.personal_withdraw);
        assertEquals(w.getString(R.string.withdrawal_name_empty), toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((TextView) w.findViewById(R.id.personal_withdraw_name)).setText("b");
        click(w, R.id.personal_withdraw);
        // Tickets drop to 5 on the server while the confirm dialog is up, so the server refuses
        // for lack of balance. The form stays open and no withdrawal is recorded.
        me.ticket = 5;
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> toast().equals("提现失败:余额不足"));
        assertFalse(w.isFinishing());
        assertTrue(ApiServer.state.withdrawals.isEmpty());
    }

    @Test
    public void recordsShowEmptyThenLoadNextPageAtEnd() {
        // With no withdrawals the total reads ¥0 and the empty view shows.
        PersonalWithdrawalRecordActivity empty = open(PersonalWithdrawalRecordActivity.class);
        await(() -> text(empty, R.id.withdraw_record_amount_value).equals("¥0"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.withdraw_record_empty).getVisibility());

        for (int i = 0; i < 25; i++) {
            Map<String, Object> w = new HashMap<>();
            w.put("uid", uid);
            w.put("money", 10L);
            // Only the last of the 25 failed; here it is row 0, drawn in 0xfffd6867.
            w.put("status", i == 24 ? "失败" : "成功");
            w.put("withdraw_time", 1000L);
            ApiServer.state.withdrawals.add(w);
        }
        PersonalWithdrawalRecordActivity a = open(PersonalWithdrawalRecordActivity.class);
        ListView list = (ListView) a.findViewById(R.id.withdraw_record_list);
        await(() -> list.getAdapter() != null);
        // The first page holds 20 of the 25.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.withdraw_record_empty).getVisibility());
        View failed = list.getAdapter().getView(0, null, list);
        assertEquals(0xfffd6867, ((TextView) failed.findViewById(R.id.withdraw_record_status)).getCurrentTextColor());
        // Binding row 19, the last of the page, asks for the next page. Doing it twice must still
        // add the five rows only once, which the exact count of 25 below checks.
        list.getAdapter().getView(19, null, list);
        list.getAdapter().getView(19, null, list);
        await(() -> list.getAdapter().getCount() >= 25);
        // replies come in order: once a later screen has its list, every page reply is in
        ListView later = (ListView) open(PersonalWithdrawalRecordActivity.class).findViewById(R.id.withdraw_record_list);
        await(() -> later.getAdapter() != null);
        assertEquals(25, list.getAdapter().getCount());
    }
}
