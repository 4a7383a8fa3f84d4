package com.fc.facechat.live.gift;

import com.fc.facechat.AppTest;
import com.fc.facechat.live.gift.enity.GiftEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The gift cache: the server's list, split into flowers and the rest, in the lists handed out before. */
public class GiftStoreTest extends AppTest {

    private static List<String> ids(List<GiftEntity> gifts) {
        List<String> ids = new ArrayList<>();
        for (GiftEntity g : gifts) ids.add(g.getId());
        return ids;
    }

    @Test
    public void loadSplitsFlowers() {
        GiftStore store = GiftStore.getInstance();
        List<GiftEntity> all = store.getGifts();
        store.loadGifts(RuntimeEnvironment.getApplication());
        await(() -> all.size() == 6);
        assertEquals("[1, 2]", ids(store.getFlowerGifts()).toString());
        assertEquals("[3, 4, 5, 6]", ids(store.getOtherGifts()).toString());
    }
}
