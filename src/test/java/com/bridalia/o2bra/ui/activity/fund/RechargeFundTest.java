/*
 * Walks the fund recharge path through five screens in order: My fund, the recharge list, the 300
 * card's info screen, its pay screen and PaymentActivity. It then checks the balance on the server
 * and on screen. The shared helper signs in a new user, runs the path, and returns the My fund
 * screen and the pay screen. Each test sets the payment answer, or leaves it unset, before calling
 * the helper, and @After clears it afterwards.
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
import com.bridalia.o2bra.ui.activity.user.MyFundActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Recharging the fund by buying a fund card, paid through Ping++. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFundTest {

    /**
     * Seeded from the clock and pre-incremented at each sign-in so that every call uses a new
     * user.
     */
    private static int phone = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void unpaid() {
        PaymentActivity.setResultForTests(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<View> all(View v, int id, List<View> out) {
        // Collects every shown view with the id into out, in depth-first order, and returns the
        // same list.
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private static String fund() {
        // Reads the balance as the string the server stores: "0" for a new user and "300" after
        // the card has been paid.
        return com.google.gson.JsonParser.parseString(AppHost.http("GET", "/api/ecash/today_e_cash", null)).getAsJsonObject().get("fund").getAsString();
    }

    /** My fund → recharge → the 300 card → its order → pay: gives the pay screen, with the Ping++ screen started. */
    private static Activity[] orderThe300Card() {
        AppHost.signIn(String.format("135%08d", ++phone));
        Activity fund = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyFundActivity.class));
        // A new user's fund shows 0.00 once the balance has loaded.
        assertTrue(AppHost.waitFor(() -> "0.00".equals(text(fund, R.id.tvFund)), 8000));
        fund.findViewById(R.id.relat_recharge_fund).performClick();
        Activity recharge = AppHost.follow(fund);
        // Waits for exactly two shown pay buttons, one for each card offered; the second one opens
        // the card priced ￥255.
        assertTrue(AppHost.waitFor(() -> all(recharge.getWindow().getDecorView(), R.id.tv_pay, new ArrayList<>()).size() == 2, 8000));
        assertEquals("0.00元", text(recharge, R.id.tvFundHead));
        assertTrue(AppHost.texts(recharge.getWindow().getDecorView()).contains("￥255|"));
        all(recharge.getWindow().getDecorView(), R.id.tv_pay, new ArrayList<>()).get(1).performClick();
        Activity info = AppHost.follow(recharge);
        assertEquals("￥255", text(info, R.id.tvSalePrice));
        info.findViewById(R.id.tv_fund_submit).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null, 8000));
        Activity pay = AppHost.follow(info);
        assertEquals("￥255", text(pay, R.id.tvPrice));
        // The pay screen shows the fund order's serial number, which starts with "F".
        assertTrue(text(pay, R.id.tvSernumber).startsWith("F"));
        pay.findViewById(R.id.tv_fund_submit).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, 8000));
        Activity ping = AppHost.follow(pay);
        assertTrue(ping instanceof PaymentActivity);
        // PaymentActivity is already finishing because it answers as soon as it starts.
        assertTrue(ping.isFinishing());
        // The payment result is delivered to the pay screen by hand, since Robolectric does not
        // deliver it.
        shadowOf(pay).receiveResult(ping.getIntent(), shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        return new Activity[]{fund, pay};
    }

    @Test
    public void aPaidFundCardAddsItsFund() {
        PaymentActivity.setResultForTests("success");
        Activity[] screens = orderThe300Card();
        // linearIsGone turns visible only after a successful payment; the unpaid test expects it
        // to stay GONE.
        assertEquals(View.VISIBLE, screens[1].findViewById(R.id.linearIsGone).getVisibility());
        assertTrue(AppHost.waitFor(() -> "300".equals(fund()), 8000));
        // Calls onResume on the My fund screen that is still behind the others; the test expects
        // this to reload the shown fund as 300.00.
        new android.app.Instrumentation().callActivityOnResume(screens[0]);
        assertTrue(AppHost.waitFor(() -> "300.00".equals(text(screens[0], R.id.tvFund)), 8000));
    }

    /** The Ping++ stand-in answers unpaid: the user is told, and nothing reaches the balance; then 取消订单 cancels the order. */
    @Test
    public void anUnpaidCardAddsNothing() {
        Activity[] screens = orderThe300Card();
        assertEquals(View.GONE, screens[1].findViewById(R.id.linearIsGone).getVisibility());
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A one-second wait whose result is ignored, so the balance is read only after any late
        // update.
        AppHost.waitFor(() -> false, 1000);
        assertEquals("0", fund());
        screens[1].findViewById(R.id.tvRight).performClick();
        // The cancel confirmation is a popup window, so the test waits for one to appear before
        // pressing its OK view.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 8000));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_textview).performClick();
        assertTrue(AppHost.waitFor(() -> screens[1].isFinishing(), 8000));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The order id comes from the FundOrder extra that the pay screen was started with.
        String id = ((com.bridalia.o2bra.model.FundOrder) screens[1].getIntent().getSerializableExtra(FundPayActivity.EXTRA_FUND_ORDER)).getFundOrderId();
        // The server refuses to charge an order that has been cancelled.
        assertTrue(AppHost.http("POST", "/api/payments/charge?purchase_id=" + id + "&channel=alipay", "").contains("该订单不能支付"));
    }
}
