/*
 * Opens PayActivity with a top-up package, or with none, and checks the price labels and each way
 * the pay button fails: no good given, a server that answers without an order, a stopped server
 * and no active network. IWXAPI.lastPayReq is cleared first and checked last, so none of the
 * failures may have produced a WeChat pay request.
 */
package com.fc.facechat.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcelable;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.R;
import com.fc.facechat.data.model_new.TopUpPackageEntity;
import com.fc.facechat.server.ApiServer;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PayActivity's price text and the ways an order fails to reach WeChat. */
public class PayActivityTest extends AppTest {

    private static PayActivity pay() {
        TopUpPackageEntity good = new TopUpPackageEntity();
        // A money value of 650 shows as 6.50 yuan in both labels, that is 650 / 100 with two
        // decimals.
        good.setMoney(650);
        good.setDiamon("65");
        good.setDesc("65钻石");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("good_entity", (Parcelable) good);
        return Robolectric.buildActivity(PayActivity.class, i).setup().get();
    }

    /**
     * Clears toasts, presses pay and waits for the loading dialog from that press to close. It
     * then returns the latest toast, or null if none was shown.
     */
    private static String click(PayActivity p) {
        ShadowToast.reset();
        p.findViewById(R.id.pay_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void missingGoodFinishes() {
        PayActivity p = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("商品信息出错", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void failedOrdersToastAndSendNothing() {
        IWXAPI.lastPayReq = null;
        PayActivity p = pay();
        assertEquals("6.50元 确定支付", ((TextView) p.findViewById(R.id.pay_btn)).getText().toString());
        assertEquals("金额6.50元", ((TextView) p.findViewById(R.id.money)).getText().toString());
        // not signed in: the server answers without an order
        assertNull(click(p));
        // Later failures reuse the same screen: first the server is stopped, then the active
        // network is removed as well, and each click gets its own toast.
        ApiServer.stop();
        assertEquals("获取定单出错", click(p));
        ConnectivityManager cm = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络不给力", click(p));
        assertNull(IWXAPI.lastPayReq);
    }
}
