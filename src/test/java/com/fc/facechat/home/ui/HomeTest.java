/*
 * Tests the Home tab of the signed-in main screen, using the SignedInTest helpers that seed the
 * fake server and open the main activity. open() keeps the HomeFragment's view in home, which
 * every other helper needs, so open() must come first. The pager's page 0 is attention and page 1
 * is the square. list(page) reaches a page fragment's pull-to-refresh list, and row() and name()
 * offset positions past header views. lives(from, to) seeds one host and one room per index. The
 * tests cover the tab state, the entry buttons, square paging and refresh, banners, row clicks,
 * the attention filter and mutual-follow friends.
 */
package com.fc.facechat.home.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.WebViewActivity;
import com.fc.facechat.home.adapters.HomePagerAdapter;
import com.fc.facechat.im.ui.IMActivity;
import com.fc.facechat.live.live.AvActivity;
import com.fc.facechat.main.SignedInTest;
import com.fc.facechat.message.ui.MessageActivity;
import com.fc.facechat.personal.user.UserHomeActivity;
import com.fc.facechat.search.ui.SearchActivity;
import com.fc.facechat.server.ApiServer;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's pager and entries, live square, attention page, friends. */
public class HomeTest extends SignedInTest {
    private View home;

    private void open() throws Exception {
        openMain();
        // The fragment is found by its tag, "HomeFragment".
        home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
    }

    private ViewPager pager() {
        return (ViewPager) home.findViewById(R.id.home_view_pager);
    }

    private FootLoadingListView list(int page) {
        View v = ((HomePagerAdapter) pager().getAdapter()).getFragment(page).getView();
        return (FootLoadingListView) v.findViewById(R.id.liveslistview);
    }

    private static View row(ListView lv, int i) {
        // Adapter positions count the list's header views first, so data row i sits after them.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static String name(ListView lv, int i) {
        return ((TextView) row(lv, i).findViewById(R.id.attention_item_user_name)).getText().toString();
    }

    private ListView square(int rows) {
        // The paused main clock moves forward two seconds so the square page's delayed work runs
        // before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView lv = list(1).getRefreshableView();
        // getCount includes header views, so the expected total is the data rows plus the headers.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + lv.getHeaderViewsCount());
        return lv;
    }

    private static void lives(int from, int to) {
        for (int i = from; i <= to; i++) {
            // User ids are "2" followed by the index, so index 1 gives user "21", who hosts room
            // 1, and index 20 gives "220".
            user("2" + i, "host" + i);
            room(i, "2" + i);
        }
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private String next() {
        return started(main).getComponent().getClassName();
    }

    @Test
    public void pagerAndEntries() throws Exception {
        open();
        // The square page, index 1, is the default, and its tab starts selected.
        assertEquals(1, pager().getCurrentItem());
        assertTrue(home.findViewById(R.id.home_tab_square).isSelected());
        click(R.id.home_tab_attention);
        assertEquals(0, pager().getCurrentItem());
        assertTrue(home.findViewById(R.id.home_tab_attention).isSelected());
        assertFalse(home.findViewById(R.id.home_tab_square).isSelected());
        click(R.id.home_search);
        assertEquals(SearchActivity.class.getName(), next());
        click(R.id.home_friends);
        assertEquals(FriendsActivity.class.getName(), next());
        click(R.id.home_message);
        assertEquals(MessageActivity.class.getName(), next());
    }

    @Test
    public void squareListsLoadsMoreAndRefreshes() throws Exception {
        lives(1, 20);
        open();
        // Twenty lives exist, but the first page holds 18, newest first, so host20 leads.
        ListView lv = square(18);
        assertEquals("host20", name(lv, 0));
        // Selecting the last row triggers load-more, which appends the remaining two, leaving
        // host1 at row 19.
        lv.setSelection(lv.getCount() - 1);
        await(() -> lv.getAdapter().getCount() == 20 + lv.getHeaderViewsCount());
        assertEquals("host1", name(lv, 19));
        lives(21, 21);
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        FootLoadingListView pull = list(1);
        long t = SystemClock.uptimeMillis();
        // The down event at y=10 and the up event at y=600 form a 590 px downward pull, which
        // starts a refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        await(() -> "host21".equals(name(lv, 0)));
        // The refresh replaces the list with a fresh first page of 18, with the new host21 on top,
        // instead of appending.
        assertEquals(18, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
    }

    @Test
    public void squareBannerCoverAvatarAndShare() throws Exception {
        user("201", "host1");
        room(101, "201");
        open();
        ListView lv = square(1);
        // Adapter position 0 is the banner header, and its first child's first child is the slide
        // pager.
        ViewGroup slider = (ViewGroup) ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0);
        ViewGroup slides = (ViewGroup) slider.getChildAt(0);
        // The seeded data holds two banners, so the slider has two pages.
        assertEquals(2, ((ViewPager) slides).getAdapter().getCount());
        slides.getChildAt(0).performClick();
        Intent web = started(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiServer.state.seed.getAsJsonArray("banners").get(0).getAsJsonObject().get("adv_info").getAsString(),
                web.getStringExtra("web_view_url"));
        View item = row(lv, 0);
        item.findViewById(R.id.attention_item_user_logo).performClick();
        Intent userHome = started(main);
        assertEquals(UserHomeActivity.class.getName(), userHome.getComponent().getClassName());
        // The user home intent carries the host's uid in the userphone extra.
        assertEquals("201", userHome.getStringExtra("userphone"));
        item.findViewById(R.id.attention_item_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(main).getAction());
        await(() -> ApiServer.state.shares.size() == 1);
        item.findViewById(R.id.attention_item_cover_image).performClick();
        // Clicking the cover joins the room on the server, so the test waits until the room's
        // members include me.
        await(() -> ApiServer.state.rooms.get(101).members.contains(me));
        Intent av = started(main);
        assertEquals(AvActivity.class.getName(), av.getComponent().getClassName());
        // The room id goes in as roomnum and the host uid as selfIdentifier.
        assertEquals(101, av.getIntExtra("roomnum", 0));
        assertEquals("201", av.getStringExtra("selfIdentifier"));
    }

    @Test
    public void singleBannerOpensWebPage() throws Exception {
        // Removing the second seeded banner leaves one, which the header shows without a slider.
        ApiServer.state.seed.getAsJsonArray("banners").remove(1);
        open();
        ListView lv = square(0);
        // With an empty square the list still holds two header views.
        assertEquals(2, lv.getHeaderViewsCount());
        ViewGroup header = (ViewGroup) lv.getAdapter().getView(0, null, lv);
        header.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName(), next());
    }

    @Test
    public void attentionShowsFollowedLivesOnly() throws Exception {
        lives(1, 2);
        // Only user "22", host2, is followed, so the attention page must show that one live.
        follow("10001", "22");
        open();
        click(R.id.home_tab_attention);
        ListView lv = list(0).getRefreshableView();
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("host2", name(lv, 0));
    }

    @Test
    public void friendsAreMutualFollows() throws Exception {
        open();
        user("31", "friend");
        user("32", "fan");
        follow(me, "31");
        follow("31", me);
        follow("32", me);
        // Only "31" follows and is followed back, while "32" only follows me, so the friends list
        // has one row.
        FriendsActivity a = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        ListView lv = ((FootLoadingListView) a.findViewById(R.id.listview)).getRefreshableView();
        await(() -> lv.getAdapter() != null && lv.getCount() == 1);
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("friend", ((TextView) item.findViewById(R.id.item_user_name)).getText().toString());
        item.findViewById(R.id.item_user_logo).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping a friend's avatar opens the chat with is_send_flower set.
        assertTrue(chat.getBooleanExtra("is_send_flower", false));
    }
}
