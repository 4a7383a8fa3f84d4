/*
 * Searches users through SearchActivity against ApiServer state and checks the follow buttons in
 * the result rows. search() types the keyword, clicks search and stores the result ListView in the
 * list field. follow(i) and the waits read that field, so search must run before them. Tests
 * follow one result and unfollow another, and check that the own row hides its button. They also
 * check that a failed follow or search shows the 网络错误 toast without changing the label or
 * finishing the activity.
 */
package com.fc.facechat.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.main.SignedInTest;
import com.fc.facechat.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** User search with follow / unfollow on the server. */
public class SearchTest extends SignedInTest {
    private ListView list;

    private SearchActivity search(String keyword) {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText(keyword);
        a.findViewById(R.id.search_btn).performClick();
        list = (ListView) a.findViewById(R.id.search_list);
        return a;
    }

    private TextView follow(int i) {
        return (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_user_follow);
    }

    /**
     * A follower with no entry follows nobody.
     */
    private boolean follows(String a, String b) {
        return ApiServer.state.follows.containsKey(a) && ApiServer.state.follows.get(a).containsKey(b);
    }

    @Test
    public void searchFollowAndUnfollow() {
        signIn();
        user("41", "Alice");
        user("42", "Alicia");
        // 10001 is the signed-in uid, as the own-row test shows, so Alicia's row starts as 已关注 and
        // Alice's as 关注.
        follow("10001", "42");
        search("Ali");
        // Results arrive after the click, so the test waits for both matches of "Ali" before
        // reading rows.
        await(() -> list.getAdapter() != null && list.getCount() == 2);
        assertEquals("关注", follow(0).getText().toString());
        assertEquals("已关注", follow(1).getText().toString());
        follow(0).performClick();
        await(() -> "已关注".equals(follow(0).getText().toString()));
        assertTrue(follows("10001", "41"));
        follow(1).performClick();
        await(() -> "关注".equals(follow(1).getText().toString()));
        assertFalse(follows("10001", "42"));
    }

    @Test
    public void ownRowHidesFollowAndFailuresToast() {
        signIn();
        search("10001");
        await(() -> list.getAdapter() != null && list.getCount() == 1);
        assertEquals(View.GONE, follow(0).getVisibility());
        user("41", "Alice");
        search("Alice");
        await(() -> list.getAdapter() != null && list.getCount() == 1);
        // Removing the user makes the follow request fail on the server, and the button must keep
        // its label.
        ApiServer.state.users.remove("41");
        follow(0).performClick();
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", follow(0).getText().toString());
        // Clears the earlier toast so the next wait cannot match it.
        ShadowToast.reset();
        // With the server stopped, the search itself fails: the toast appears, no adapter is set
        // and the activity stays open.
        ApiServer.stop();
        SearchActivity a = search("x");
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.getAdapter());
        assertFalse(a.isFinishing());
    }
}
