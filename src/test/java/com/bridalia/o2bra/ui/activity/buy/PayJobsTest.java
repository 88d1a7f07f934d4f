/*
 * Pays an order created through OrderJobsTest.order on OrderCreatedActivity, whose submit starts
 * PaymentActivity; PaymentActivity answers with whatever setResultForTests last set, and that
 * answer is handed back through back(). Tests check the status and channel stored on the server,
 * then open OrderDetailsActivity. A second test cancels an unpaid order with a reason picked on a
 * wheel and deletes it. The @After hook clears the set result, so a paid answer does not carry
 * into the next test.
 */
package com.bridalia.o2bra.ui.activity.buy;

import static com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.back;
import static com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.shows;
import static com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Order;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.zalrobex.common.wheel.widget.WheelView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Paying an order through the Ping++ stand-in, cancelling it, its details and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void unpaid() {
        // Null makes the next payment come back unpaid, as the first half of the payment test
        // expects.
        PaymentActivity.setResultForTests(null);
    }

    static JsonObject stored(String id) {
        return JsonParser.parseString(AppHost.http("GET", "/api/purchases/" + id, null)).getAsJsonObject().getAsJsonObject("purchase");
    }

    /** The screen the order screen opens once the order is made. */
    static Activity created(String purchase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreatedActivity.class);
        // The purchase JSON becomes an Order through Gson, as the order screen passes it, and
        // extra_type 0 goes alongside.
        intent.putExtra("extra_order", new Gson().fromJson(purchase, Order.class));
        intent.putExtra("extra_type", 0);
        return AppHost.start(intent);
    }

    /**
     * Submit starts PaymentActivity asynchronously, so the wait runs until a started activity is
     * queued; its result is then delivered to screen, and the payment activity is returned.
     */
    static Activity pay(Activity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null, 8000));
        Activity payment = AppHost.follow(screen);
        assertTrue(payment instanceof PaymentActivity);
        back(screen, payment);
        return payment;
    }

    @Test
    public void paymentAnswersUnpaidUnlessTheTestSaysPaid() throws Exception {
        int uid = OrderJobsTest.signIn();
        String purchase = OrderJobsTest.order(uid, 3, "75B");
        String id = JsonParser.parseString(purchase).getAsJsonObject().get("id").getAsString();
        Activity screen = created(purchase);
        assertTrue(shows(screen, "￥259.00"));
        // Picks the WeChat channel, so the stored channel reads "wx" even though the first attempt
        // fails.
        screen.findViewById(R.id.rl_wxpay).performClick();
        pay(screen);
        // The unpaid answer shows a 支付失败 dialog and leaves the order in STATUS_PAY.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        assertTrue(AppHost.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("支付失败"));
        assertEquals("STATUS_PAY", stored(id).get("status").getAsString());
        assertEquals("wx", stored(id).get("channel").getAsString());
        PaymentActivity.setResultForTests("success");
        pay(screen);
        // After a success answer, the linearIsGone block is visible at once, and the server moves
        // the order to STATUS_PAYED.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearIsGone).getVisibility());
        assertTrue(AppHost.waitFor(() -> "STATUS_PAYED".equals(stored(id).get("status").getAsString()), 5000));
        // the details of a paid order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("extra_id", id);
        Activity details = AppHost.start(intent);
        assertTrue(shows(details, "已支付"));
        assertTrue(shows(details, "无钢圈舒适文胸"));
    }

    @Test
    public void unpaidOrderIsCancelledWithAReasonThenDeleted() throws Exception {
        int uid = OrderJobsTest.signIn();
        String purchase = OrderJobsTest.order(uid, 1, "75B");
        String id = JsonParser.parseString(purchase).getAsJsonObject().get("id").getAsString();
        Activity screen = created(purchase);
        screen.findViewById(R.id.tv_share).performClick();
        assertTrue(AppHost.waitFor(() -> OrderJobsTest.popup() != null && OrderJobsTest.popup().isShowing(), 8000));
        View wheel = OrderJobsTest.popup().getContentView();
        // Two rows down the reasons wheel picks the reason stored as desc, 尺码选错了.
        OrderJobsTest.spin((WheelView) wheel.findViewById(R.id.provice1), 2);
        wheel.findViewById(R.id.ok_textview).performClick();
        assertTrue(toast("取消成功"));
        assertEquals("STATUS_CANCEL", stored(id).get("status").getAsString());
        assertEquals("尺码选错了", stored(id).get("desc").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("extra_id", id);
        Activity details = AppHost.start(intent);
        assertTrue(shows(details, "已经取消"));
        assertTrue(shows(details, "删除订单"));
        // tvRight asks for a confirmation in a dialog, and tv_yes confirms it; afterwards the
        // server answers 订单不存在 for this id.
        details.findViewById(R.id.tvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(toast("删除成功"));
        assertTrue(AppHost.http("GET", "/api/purchases/" + id, null).contains("订单不存在"));
    }
}
