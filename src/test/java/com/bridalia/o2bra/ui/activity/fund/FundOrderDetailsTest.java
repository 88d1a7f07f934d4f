/*
 * Follows one fund-card order from creation to deletion. The order is created over HTTP and opened
 * from My orders. It is then paid twice through PaymentActivity, first getting an unpaid answer
 * and then success, and is finally deleted from the details screen. Helpers find the first shown
 * view with a given id, wait until the details have loaded, and deliver the payment screen's
 * result back by hand. The @After hook clears the payment answer so that it cannot carry into
 * other tests.
 */
package com.bridalia.o2bra.ui.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.user.MyOrderActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A fund-card order: its details from My orders, paying it, deleting it once paid. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class FundOrderDetailsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void unpaid() {
        // Runs after every test, including one that fails partway through.
        PaymentActivity.setResultForTests(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View first(View v, int id) {
        // Depth-first search that skips hidden matches and returns the first shown view with the
        // id, or null when there is none.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    /** My orders → the fund-card order: its details once loaded. */
    private static Activity openFromMyOrders() {
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // The list fills only after a server answer, so this waits for a shown product row before
        // clicking it.
        assertTrue(AppHost.waitFor(() -> first(list.getWindow().getDecorView(), R.id.rl_product) != null, 8000));
        first(list.getWindow().getDecorView(), R.id.rl_product).performClick();
        Activity details = AppHost.follow(list);
        assertTrue(details instanceof FundOrderDetailsActivity);
        // The order number gets its "F" prefix only once the details arrive, so this marks the
        // screen as loaded.
        assertTrue(AppHost.waitFor(() -> text(details, R.id.tv_order_num).startsWith("F"), 8000));
        return details;
    }

    /** Pay: the order is charged and the Ping++ stand-in answers; its answer goes back to the details. */
    private static void pay(Activity details) {
        details.findViewById(R.id.btn_submit).performClick();
        // Pressing pay asks the server to charge the order first, so this waits for the payment
        // screen to be started.
        assertTrue(AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 8000));
        Activity ping = AppHost.follow(details);
        assertTrue(ping instanceof PaymentActivity);
        // Robolectric does not return results on its own, so the payment screen's result is handed
        // to onActivityResult of the details screen.
        shadowOf(details).receiveResult(ping.getIntent(), shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
    }

    private static String stored(String id) {
        return AppHost.http("GET", "/api/purchases/" + id, null);
    }

    @Test
    public void aFundCardOrderIsShownPaidAndDeleted() {
        // Taking nanoTime modulo 100000000 keeps the suffix within the eight padded digits and
        // gives a new user on each run.
        AppHost.signIn(String.format("136%08d", (int) (System.nanoTime() % 100000000)));
        // Creates the unpaid order for product 2 directly on the server; its id is later used to
        // read the stored state.
        String id = com.google.gson.JsonParser.parseString(AppHost.http("POST", "/api/fund_purchases/fund_card_save", "product_id=2"))
                .getAsJsonObject().get("id").getAsString();
        Activity details = openFromMyOrders();
        assertEquals("待支付", text(details, R.id.tv_order_status));
        assertEquals("￥255", text(details, R.id.tv_order_money));
        assertEquals("取消订单", text(details, R.id.tvRight));
        String product = AppHost.texts(details.findViewById(R.id.ll_product_info));
        // The product row's texts are compared as one joined string: the card name comes first,
        // and the price, the fund amount and the count come last.
        assertTrue(product, product.startsWith("300元基金卡|") && product.endsWith("|￥255|300|X1|"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_pay).getVisibility());

        // the stand-in answers unpaid: told so, still unpaid on the screen and in the store
        pay(details);
        // With no answer set, the payment screen reports failure, and the details show this alert.
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("待支付", text(details, R.id.tv_order_status));
        assertEquals(View.GONE, details.findViewById(R.id.ll_pay_success).getVisibility());
        // A one-second wait that always times out and whose result is ignored, so the store is
        // read only after any late update has had time to land.
        AppHost.waitFor(() -> false, 1000);
        // The closing quote makes STATUS_PAY match only as a whole value, so STATUS_PAYED would
        // not match.
        assertTrue(stored(id).contains("STATUS_PAY\""));

        // paid: shown, and stored with the card's fund on the balance
        PaymentActivity.setResultForTests("success");
        pay(details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_pay_success).getVisibility());
        assertTrue(AppHost.waitFor(() -> stored(id).contains("STATUS_PAYED"), 8000));
        // Paying credits the card's 300 to the user's fund.
        assertTrue(AppHost.http("GET", "/api/ecash/today_e_cash", null).contains("\"fund\":\"300\""));

        // the paid (finished) order, opened again, offers deleting it
        Activity again = openFromMyOrders();
        assertEquals("已支付", text(again, R.id.tv_order_status));
        assertEquals(View.GONE, again.findViewById(R.id.layout_pay).getVisibility());
        assertEquals("删除订单", text(again, R.id.tvRight));
        again.findViewById(R.id.tvRight).performClick();
        // Confirms the delete in the dialog; the details screen finishes once the server has
        // deleted the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(AppHost.waitFor(() -> again.isFinishing(), 8000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deletion the store reports the order as not found.
        assertTrue(stored(id).contains("订单不存在"));
    }
}
