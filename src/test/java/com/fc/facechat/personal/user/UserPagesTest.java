/*
 * Seeds ApiServer.state with users, follows and contributions, then opens the user pages under
 * Robolectric and checks what they show and what they change on the server. Helpers build
 * activities with the userphone extra, wait for the latest dialog to close after loads and clicks,
 * and read list rows straight from the adapter. Tests cover following from a home page and from
 * follow-list rows, the contribution rank's order and first-place badge, and the level bar. They
 * also cover pages for the own, an unknown and a null uid, follows that fail after a user is
 * removed, and paging of 20 rows then 5.
 */
package com.fc.facechat.personal.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.data.holder.DataHolders;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.im.ui.IMActivity;
import com.fc.facechat.server.ApiServer;
import com.fc.facechat.server.ApiState;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;

/** Another user's home page, contribution rank, follow lists and the level page. */
public class UserPagesTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String me() {
        return FaceChatApplication.instance.getUserInfo().getUser().get_uid();
    }

    /**
     * user(id, name) creates the server record, which tests later read back from
     * ApiServer.state.users; this adds the gender, area and empty desc that the home page shows.
     */
    static void seed(String id, String name) {
        ApiState.User u = user(id, name);
        u.gender = "女";
        u.area = "上海";
        u.desc = "";
    }

    /** Follow times in a fixed order. */
    public static void follow(String follower, String followee) {
        // Using the followee's String hash keeps each follow time the same between runs, and
        // LinkedHashMap keeps a follower's followees in insertion order.
        ApiServer.state.follows.computeIfAbsent(follower, k -> new LinkedHashMap<>()).put(followee, (long) followee.hashCode());
    }

    static boolean follows(String follower, String followee) {
        // A follower with no entry follows nobody.
        return ApiServer.state.follows.getOrDefault(follower, new HashMap<>()).containsKey(followee);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * userphone carries the uid, which may be null; idle waits for the loading dialog so the
     * fields are filled before they are read.
     */
    static UserHomeActivity home(String uid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class).putExtra("userphone", uid);
        UserHomeActivity h = open(UserHomeActivity.class, i);
        idle();
        return h;
    }

    /**
     * Returns the intent the click started, or null when it started none.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return started(a);
    }

    static void idle() {
        // The latest dialog is captured once: if none was shown or it is already closed, the wait
        // ends at once.
        Dialog d = ShadowDialog.getLatestDialog();
        await(() -> d == null || !d.isShowing());
    }

    static ListView list(Activity a, int id) {
        // FootLoadingListView wraps the real ListView, whose adapter is read through
        // getRefreshableView once it has been set.
        ListView list = ((FootLoadingListView) a.findViewById(id)).getRefreshableView();
        await(() -> list.getAdapter() != null);
        return list;
    }

    static View row(ListView list, int n) {
        return list.getAdapter().getView(n, null, list);
    }

    static String name(ListView list, int n) {
        // The nickname is read from the UserEntity model, not from a row view.
        return ((UserEntity) list.getAdapter().getItem(n)).getNickname();
    }

    @Test
    public void followFromHomePageShowsInFollowList() {
        signIn();
        seed("20001", "小红");
        seed("20002", "小明");
        // 20002 already follows 20001, so its follower count starts at 1 and becomes 2 once the
        // signed-in user follows.
        follow("20002", "20001");
        UserHomeActivity h = home("20001");
        assertEquals("小红", text(h, R.id.user_nick_name));
        assertEquals("ID:20001", text(h, R.id.user_id));
        assertEquals("上海", text(h, R.id.user_area));
        assertEquals("1", text(h, R.id.user_follows));
        assertEquals("关注", text(h, R.id.add_follow));
        click(h, R.id.add_follow);
        assertTrue(follows(me(), "20001"));
        assertEquals("2", text(h, R.id.user_follows));
        assertEquals("取消关注", text(h, R.id.add_follow));

        Intent im = click(h, R.id.direct_msg);
        assertEquals(IMActivity.class.getName(), im.getComponent().getClassName());
        assertEquals("20001", ((UserEntity) im.getSerializableExtra("peer_info")).get_uid());

        // The signed-in user's home page now counts one followee, and the list opened from that
        // count shows 20001 first.
        UserHomeActivity mine = home(me());
        assertEquals("1", text(mine, R.id.user_favors));
        FollowActivity f = open(FollowActivity.class, click(mine, R.id.user_favors_layout));
        assertEquals("小红", name(list(f, R.id.listview), 0));

        // A second click on the first home page unfollows and turns both count and label back.
        click(h, R.id.add_follow);
        assertFalse(follows(me(), "20001"));
        assertEquals("1", text(h, R.id.user_follows));
        assertEquals("关注", text(h, R.id.add_follow));
    }

    @Test
    public void contributionRankRanksGiversAndOpensTheirHome() {
        signIn();
        seed("20001", "小红");
        // 76 equals 5+50+20+1, the tickets the four givers below gave, and the header shows it as
        // "总票数：76".
        ApiServer.state.users.get("20001").totalTicket = 76;
        HashMap<String, Long> given = new HashMap<>();
        String[] names = {"a", "b", "c", "d"};
        // Ranked by tickets, b (50) comes first, then c (20), a (5) and d (1); b is uid 30001,
        // which the first row's click must open.
        long[] tickets = {5, 50, 20, 1};
        for (int n = 0; n < 4; n++) {
            seed("3000" + n, names[n]);
            given.put("3000" + n, tickets[n]);
        }
        ApiServer.state.contributions.put("20001", given);
        ContributionRankActivity c = open(ContributionRankActivity.class, click(home("20001"), R.id.user_contribute_top_layout));
        assertEquals("总票数：76", text(c, R.id.num_ticket));
        ListView list = list(c, R.id.contribution_list_view);
        assertEquals(4, list.getAdapter().getCount());
        View first = row(list, 0), last = row(list, 3);
        // The first rank shows a background badge and no number, while rank 4 shows its number and
        // no background.
        assertEquals("", ((TextView) first.findViewById(R.id.rank_num)).getText().toString());
        assertNotNull(first.findViewById(R.id.rank_num).getBackground());
        assertEquals("50", ((TextView) first.findViewById(R.id.item_ticket)).getText().toString());
        assertEquals("4", ((TextView) last.findViewById(R.id.rank_num)).getText().toString());
        assertNull(last.findViewById(R.id.rank_num).getBackground());
        assertEquals("d", name(list, 3));
        first.performClick();
        assertEquals("30001", started(c).getStringExtra("userphone"));

        // With no signed-in user and no userphone extra, the rank page finishes as soon as it
        // opens.
        FaceChatApplication.instance.setUserInfo(null);
        Intent noUser = new Intent(c.getIntent());
        noUser.removeExtra("userphone");
        assertTrue(open(ContributionRankActivity.class, noUser).isFinishing());
    }

    @Test
    public void levelBarShowsProgressFromServer() {
        signIn();
        // The level comes from the server's answer for this spend, and the cached user's
        // level_desc must be updated to match it.
        ApiServer.state.users.get(me()).spent = 150;
        UserLevelActivity a = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        idle();
        assertEquals("等级2", text(a, R.id.level));
        assertEquals("2", FaceChatApplication.instance.getUserInfo().getUser().getLevel_desc());
        // level 2 spans 100..400 experience: 50 of 300 is a sixth of the track
        assertEquals(a.findViewById(R.id.level_total).getWidth() / 6, a.findViewById(R.id.level_current).getLayoutParams().width, 1);
    }

    @Test
    public void ownUnknownAndRefusedPagesKeepTheirOwnData() {
        signIn();
        seed("20001", "小红");
        follow("20001", me());
        UserHomeActivity mine = home(me());
        // The own page hides the follow button, labels its fans as the user's own and stores the
        // follower count on the cached user.
        assertEquals(View.GONE, mine.findViewById(R.id.add_follow).getVisibility());
        assertEquals("我的粉丝", text(mine, R.id.user_follows_desc));
        assertEquals("1", FaceChatApplication.instance.getUserInfo().getUser().getFollowerCount());

        // An unknown uid still opens the page with an empty nickname, while a null uid finishes
        // it.
        assertEquals("", text(home("99999"), R.id.user_nick_name));
        assertTrue(home(null).isFinishing());

        UserHomeActivity h = home("20001");
        assertEquals("TA的粉丝", text(h, R.id.user_follows_desc));
        // With 20001 gone from the server, the follow call fails: the label stays 关注 and the count
        // stays 0.
        ApiServer.state.users.remove("20001");
        click(h, R.id.add_follow);
        assertEquals("关注", text(h, R.id.add_follow));
        assertEquals("0", text(h, R.id.user_follows));
        // Posting the signed-in user's info on EventBus must not replace the page with the own
        // user's data; nickname and count stay those of 20001.
        EventBus.getDefault().post(new DataHolders.UserInfoHolder(FaceChatApplication.instance.getUserInfo()));
        assertEquals("0", text(h, R.id.user_follows));
        assertEquals("小红", text(h, R.id.user_nick_name));
    }

    @Test
    public void followListRowsFollowAndUnfollow() {
        signIn();
        seed("20001", "小红");
        follow("20001", me());
        // is_follow true lists the fans of the given uid; 20001 follows the signed-in user, so it
        // is the only row.
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                .putExtra("is_follow", true).putExtra("userphone", me());
        FollowActivity f = open(FollowActivity.class, fans);
        assertEquals("我的粉丝", text(f, R.id.center_text));
        ListView list = list(f, R.id.listview);
        // Following back raises the cached followee count to 1, and unfollowing lowers it to 0.
        click(row(list, 0), "关注");
        assertTrue(follows(me(), "20001"));
        assertEquals("1", FaceChatApplication.instance.getUserInfo().getUser().getFolloweeCount());
        click(row(list, 0), "已关注");
        assertFalse(follows(me(), "20001"));
        assertEquals("0", FaceChatApplication.instance.getUserInfo().getUser().getFolloweeCount());
        Intent favors = new Intent(fans).putExtra("is_follow", false).putExtra("userphone", "20001");
        FollowActivity empty = open(FollowActivity.class, favors);
        // Called only to wait for the load to end before the empty-state text is read.
        list(empty, R.id.listview);
        assertEquals("TA的关注", text(empty, R.id.center_text));
        assertEquals("还没有关注任何人", text(empty, R.id.follow_empty));

        // With 20001 removed from the server, the row's follow click fails, so the label and the
        // followee count stay unchanged.
        ApiServer.state.users.remove("20001");
        click(row(list, 0), "关注");
        assertEquals("关注", ((TextView) row(list, 0).findViewById(R.id.item_user_follow)).getText().toString());
        assertEquals("0", FaceChatApplication.instance.getUserInfo().getUser().getFolloweeCount());
    }

    /**
     * Checks the label before clicking, so each click is known to act in the intended direction.
     */
    private static void click(View row, String label) {
        TextView button = (TextView) row.findViewById(R.id.item_user_follow);
        assertEquals(label, button.getText().toString());
        button.performClick();
        idle();
    }

    @Test
    public void listsLoadPagesUntilShortOne() {
        signIn();
        seed("20001", "小红");
        HashMap<String, Long> given = new HashMap<>();
        // Twenty-five users, 30 to 324, are followed by 20001 and gave 100-n tickets, so u24, with
        // 76 tickets, ends both the follow list and the rank.
        for (int n = 0; n < 25; n++) {
            seed("3" + n, "u" + n);
            follow("20001", "3" + n);
            given.put("3" + n, 100L - n);
        }
        ApiServer.state.contributions.put("20001", given);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class).putExtra("userphone", "20001");
        assertPaged(open(FollowActivity.class, i), R.id.listview);
        // setClass changes the same intent, so userphone is kept and total_ticket is added.
        assertPaged(open(ContributionRankActivity.class, i.setClass(RuntimeEnvironment.getApplication(),
                ContributionRankActivity.class).putExtra("total_ticket", "2200")), R.id.contribution_list_view);
    }

    /**
     * The first page holds 20 rows, and selecting row 19 loads the next page, which brings the
     * count to 25. Selecting the last row again must load nothing more, because a page shorter
     * than 20 ends paging.
     */
    private static void assertPaged(Activity a, int id) {
        ListView list = list(a, id);
        ListAdapter adapter = list.getAdapter();
        assertEquals(20, adapter.getCount());
        list.setSelection(19);
        await(() -> adapter.getCount() == 25);
        assertEquals("u24", name(list, 24));
        list.setSelection(24);
        idle();
        assertEquals(25, adapter.getCount());
    }
}
