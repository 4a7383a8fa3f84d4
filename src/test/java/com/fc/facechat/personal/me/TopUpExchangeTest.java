/*
 * Drives TopUpExchangeActivity under Robolectric against the state held in ApiServer. open signs
 * in and launches the activity with the from_exchange extra. It then waits until the list adapter
 * is set and, outside exchange mode, until rows and the balance text have loaded. The pay test
 * seeds three packages and checks their price labels. It follows the started intent into
 * PayActivity, clicks pay, then inspects the order ApiServer recorded and the request IWXAPI
 * captured, and a cancelled result must leave the balance unchanged. The exchange test checks that
 * the list stays empty and that the feedback row starts a mail intent.
 */
package com.fc.facechat.personal.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.facechat.AppTest;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.pay.ui.PayActivity;
import com.fc.facechat.server.ApiServer;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Top-up packages, WeChat pay of one (never paid), and the exchange mode. */
public class TopUpExchangeTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private TopUpExchangeActivity open(boolean exchange) {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TopUpExchangeActivity.class)
                .putExtra("from_exchange", exchange);
        TopUpExchangeActivity a = Robolectric.buildActivity(TopUpExchangeActivity.class, i).setup().get();
        ListView list = (ListView) a.findViewById(R.id.pay_list);
        // In exchange mode no rows load and the balance stays empty, so waiting on them would
        // never end; only the adapter is awaited then.
        await(() -> list.getAdapter() != null && (exchange || list.getAdapter().getCount() > 0
                && !text(a, R.id.personal_balance_value).isEmpty()));
        return a;
    }

    /**
     * Builds the row's view straight from the adapter, so it does not depend on the ListView
     * having laid out its children.
     */
    private static TextView pay(Activity a, int row) {
        ListView list = (ListView) a.findViewById(R.id.pay_list);
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.pay_value);
    }

    @Test
    public void paySendsServerOrderToWeChatAndAddsNoDiamonds() {
        // Clears the captured request so the later wait only ends on this test's payment.
        IWXAPI.lastPayReq = null;
        // money is in hundredths as the asserts below show: 600 gives ¥6, 650 gives ¥6.50 and 50
        // gives ¥0.50, so whole amounts drop the decimals.
        ApiServer.state.seed.add("packages", JsonParser.parseString("[{money:600,diamon:'60',desc:'a'},"
                + "{money:650,diamon:'65',desc:'b'},{money:50,diamon:'5',desc:'c'}]"));
        TopUpExchangeActivity a = open(false);
        // The signed-in user's server record holds 1000 diamonds here, and the last asserts check
        // both copies again after the cancel.
        assertEquals("1000", text(a, R.id.personal_balance_value));
        TextView row = pay(a, 0);
        assertEquals("¥6", row.getText().toString());
        assertEquals("¥6.50", pay(a, 1).getText().toString());
        assertEquals("¥0.50", pay(a, 2).getText().toString());
        row.performClick();
        // The same intent is handed back to receiveResult so the result matches the request the
        // activity made.
        Intent payIntent = started(a);
        PayActivity p = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals("60", text(p, R.id.diamon_num));
        assertEquals("6元 确定支付", text(p, R.id.pay_btn));
        p.findViewById(R.id.pay_btn).performClick();
        await(() -> IWXAPI.lastPayReq != null);
        // The first recorded order must belong to the signed-in user, carry the package's money as
        // a long, and hold the prepay_id that was passed to WeChat.
        Map<String, Object> order = ApiServer.state.orders.get(0);
        String uid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        assertEquals(uid, order.get("uid"));
        assertEquals(600L, order.get("amount"));
        assertEquals(order.get("prepay_id"), IWXAPI.lastPayReq.prepayId);
        assertEquals("Sign=WXPay", IWXAPI.lastPayReq.packageValue);
        assertEquals(IWXAPI.registeredAppId, IWXAPI.lastPayReq.appId);

        // A cancelled pay screen still opens a loading dialog; once it closes, neither the shown
        // balance nor the server's diamonds may have grown.
        shadowOf(a).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        assertEquals("1000", text(a, R.id.personal_balance_value));
        assertEquals(1000, ApiServer.state.users.get(uid).diamond);
    }

    @Test
    public void exchangeListsNoPackages() {
        TopUpExchangeActivity a = open(true);
        assertEquals("", text(a, R.id.personal_balance_value));
        assertEquals(0, ((ListView) a.findViewById(R.id.pay_list)).getAdapter().getCount());
        a.findViewById(R.id.tv_recharge_feedback).performClick();
        // The feedback click starts an intent that carries the mail intent in EXTRA_INTENT; only
        // the inner intent's data is checked.
        Intent mail = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
    }
}
