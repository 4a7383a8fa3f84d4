/*
 * Robolectric tests of two singleton animators driven by the paused main looper. gift() builds a
 * message whose sender fills both the name and the sender key, and whose id fills both the gift id
 * and the gift name. run(ms) advances the looper's clock. Because the instances are shared across
 * tests, each test calls clear() before it starts and between cases. GiftBannerAnimator is bound
 * to two inflated banner views, and VehicleAnimator to a bare ImageView.
 */
package com.fc.facechat.live;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.live.entity.MsgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gift banners (two slots, a queue, combos) and vehicles (one at a time). A running animation
 * moves the paused clock to its end when the looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimatorTest {

    private static MsgEntity gift(String sender, String id, int cnt) {
        MsgEntity m = new MsgEntity();
        m.nickname = m.messageSenderIdKey = sender;
        m.logo = m.giftLogo = "";
        m.giftId = m.giftName = id;
        m.cnt = cnt;
        m.timestamp = 1;
        return m;
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String name(View v) {
        return ((TextView) v.findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void thirdGiftWaitsComboCountsClearResets() {
        LayoutInflater in = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ViewGroup a = (ViewGroup) in.inflate(R.layout.av_gift_banner, null), b = (ViewGroup) in.inflate(R.layout.av_gift_banner, null);
        GiftBannerAnimator g = GiftBannerAnimator.getInstance();
        g.setViews(a, b);
        // The singleton may still hold queued gifts from another test, so it is cleared first.
        g.clear();
        g.addGift(gift("A", "3", 1));
        // Two seconds in, A's banner is under way in slot a.
        run(2000);
        // B takes free slot b, C waits in the queue, and the second B with a count of 5 merges
        // into B's banner as X5 instead of queueing.
        g.addGift(gift("B", "3", 1));
        g.addGift(gift("C", "3", 1));
        g.addGift(gift("B", "3", 5));
        assertEquals("B", name(b));
        assertEquals("X5", ((TextView) b.findViewById(R.id.tv_gift_count)).getText().toString());
        // The loop steps 10 ms at a time for at most 500 steps (5 seconds) until slot a frees up
        // and shows C.
        for (int i = 0; !name(a).equals("C"); i++) {
            assertTrue(i < 500);
            run(10);
        }
        assertEquals("B", name(b));
        assertEquals(View.VISIBLE, b.getVisibility());
        // Clearing empties both slots, so D goes straight to a and E to b.
        g.clear();
        g.addGift(gift("D", "3", 1));
        assertEquals("D", name(a));
        g.addGift(gift("E", "3", 1));
        assertEquals("D", name(a));
        assertEquals("E", name(b));
        // Five seconds on, D's banner has ended and slot a is hidden.
        run(5000);
        assertEquals(View.GONE, a.getVisibility());
    }

    @Test
    public void vehiclesPlayInTurnClearDropsQueue() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        VehicleAnimator v = VehicleAnimator.getInstance();
        v.setImageView(view);
        v.clear();
        v.enqueue(gift("A", "41", 1));
        v.enqueue(gift("A", "41", 1));
        run(500);
        // 500 ms into the first of two 41 vehicles, the view sits exactly one screen height above,
        // at translationY equal to minus heightPixels.
        assertEquals(-view.getResources().getDisplayMetrics().heightPixels, view.getTranslationY(), 0);
        v.clear();
        v.enqueue(gift("A", "40", 1));
        run(500);
        // Vehicle 40 moves the view downward, giving a positive translation.
        assertTrue(view.getTranslationY() > 0);
        v.clear();
        // a vehicle with no frames of its own, first of the process: the next one plays
        v.frameAnimation = null;
        v.enqueue(gift("A", "9", 1));
        v.enqueue(gift("A", "41", 1));
        run(500);
        // A negative translation shows that the queued 41 vehicle is playing.
        assertTrue(view.getTranslationY() < 0);
        v.clear();
    }
}
