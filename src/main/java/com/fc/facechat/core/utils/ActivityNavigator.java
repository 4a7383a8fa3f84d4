/*
 * Static helpers that each create an explicit Intent for one screen, attach the extras that screen
 * reads under fixed string keys, and start it from the given context. Some methods collect extras
 * in a Bundle and copy it with putExtras while others call putExtra directly; both leave the
 * values in the intent's extras under the same keys. The keys are plain literals, so renaming one
 * here needs the same change where the target reads it. No intent flags are added, so callers pass
 * a context that can start activities in its current task, such as an Activity.
 */
package com.fc.facechat.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fc.facechat.core.base.ui.WebViewActivity;
import com.fc.facechat.data.model_new.AppInitialEntity;
import com.fc.facechat.data.model_new.TopUpPackageEntity;
import com.fc.facechat.home.ui.FriendsActivity;
import com.fc.facechat.live.live.AvActivity;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.pay.ui.PayActivity;
import com.fc.facechat.personal.login.LoginActivity;
import com.fc.facechat.personal.me.PersonalEditAttributeActivity;
import com.fc.facechat.personal.me.PersonalIncomeActivity;
import com.fc.facechat.personal.me.PersonalInfoActivity;
import com.fc.facechat.personal.me.TopUpExchangeActivity;
import com.fc.facechat.personal.setting.AboutActivity;
import com.fc.facechat.personal.setting.FeedbackActivity;
import com.fc.facechat.personal.setting.SettingActivity;
import com.fc.facechat.personal.user.ContributionRankActivity;
import com.fc.facechat.personal.user.FollowActivity;
import com.fc.facechat.personal.user.UserHomeActivity;
import com.fc.facechat.personal.user.UserLevelActivity;
import com.fc.facechat.search.ui.SearchActivity;

public class ActivityNavigator {
    /**
     * The phone number goes under "userphone"; openContributionRank and openFollow use the same
     * key.
     */
    public static void openUserHome(Context context, String userPhone) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        Bundle b = new Bundle();
        b.putString("userphone", userPhone);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openUserLevel(Context context) {
        Intent intent = new Intent(context, UserLevelActivity.class);
        context.startActivity(intent);
    }

    public static void openPersonalInfo(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag is always stored, so the target sees an explicit false rather than a missing key.
     */
    public static void openTopUpExchange(Context context, boolean fromExchange) {
        Intent intent = new Intent(context, TopUpExchangeActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("from_exchange", fromExchange);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openPersonalIncome(Context context) {
        Intent intent = new Intent(context, PersonalIncomeActivity.class);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Keys differ from parameter names: roomId is stored as an int under roomnum, creatorId as a
     * string under selfIdentifier, groupId under groupid and praiseCount as an int under
     * praisenum.
     */
    public static void openAv(Context context, int roomId, String creatorId, String groupId, int praiseCount) {
        Intent intent = new Intent(context, AvActivity.class);
        intent.putExtra("roomnum", roomId);
        intent.putExtra("selfIdentifier", creatorId);
        intent.putExtra("groupid", groupId);
        intent.putExtra("praisenum", praiseCount);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * versionInfo goes under upgrade_info through whichever putExtra overload its declared type
     * matches, so FcMainActivity must read it back with the matching getter.
     */
    public static void openMainWithUpgrade(Context context, AppInitialEntity.VersionInfo versionInfo) {
        Intent intent = new Intent(context, FcMainActivity.class);
        intent.putExtra("upgrade_info", versionInfo);
        context.startActivity(intent);
    }

    /**
     * totalTicket is passed on as a string, not parsed.
     */
    public static void openContributionRank(Context context, String userPhone, String totalTicket) {
        Intent intent = new Intent(context, ContributionRankActivity.class);
        intent.putExtra("userphone", userPhone);
        intent.putExtra("total_ticket", totalTicket);
        context.startActivity(intent);
    }

    /**
     * For screens that need no extras; cls must be an activity declared for the app, or
     * startActivity throws.
     */
    public static void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Both values are stored even when null, under web_view_url and web_view_title.
     */
    public static void openWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle b = new Bundle();
        b.putString("web_view_url", url);
        b.putString("web_view_title", title);
        intent.putExtras(b);
        context.startActivity(intent);

    }

    public static void openEditAttribute(Context context, int type) {
        Intent intent = new Intent(context, PersonalEditAttributeActivity.class);
        Bundle b = new Bundle();
        b.putInt("attribute_value", type);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * The cast picks the Parcelable overload of putExtra; if the entity does not implement
     * Parcelable the cast throws ClassCastException before anything is started.
     */
    public static void openPay(Context context, TopUpPackageEntity good) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("good_entity", (android.os.Parcelable) good);
        context.startActivity(intent);
    }

    public static void openFriends(Context context) {
        Intent intent = new Intent(context, FriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * followType is stored under is_follow together with the phone number under the shared
     * userphone key.
     */
    public static void openFollow(Context context, boolean followType, String userPhone) {
        Intent intent = new Intent(context, FollowActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("is_follow", followType);
        b.putString("userphone", userPhone);
        intent.putExtras(b);
        context.startActivity(intent);

    }
}
