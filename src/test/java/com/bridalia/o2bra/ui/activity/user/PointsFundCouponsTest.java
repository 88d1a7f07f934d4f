/*
 * Drives the points, fund and coupon screens under Robolectric against a server that AppHost
 * starts once for the class, and each test signs in a fresh phone number so accounts never share
 * state. Server state is set up with direct HTTP calls through AppHost.http. Screens are then
 * started or followed from the previous activity. Checks read view text, list rows, dialogs and
 * toasts, and AppHost.waitFor repeats any check that depends on data loading in the background.
 * The helpers rows and listed work on the ListView inside a PullToRefreshListView; they count only
 * data rows and build every row's view from the adapter.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.coupon.CouponDetailsActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My points (with the daily sign-in on the points screen), my fund, my coupons. */
@RunWith(RobolectricTestRunner.class)
public class PointsFundCouponsTest {

    /**
     * Seeded from nanoTime modulo 10,000,000 so the value fits the eight digits that signIn
     * formats; for example, a seed of 1234567 gives 13601234568 on the first sign-in. The field is
     * shared by all tests, so each sign-in in the run gets its own number.
     */
    private static int phone = (int) (System.nanoTime() % 10000000);

    /**
     * Runs once before any test in the class, so every HTTP call the tests make has a running
     * server.
     */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Increments before formatting, so each call creates a new account; it returns the id from
     * AppHost.signIn, which tests put into user-specific API paths.
     */
    private static int signIn() {
        return AppHost.signIn(String.format("136%08d", ++phone));
    }

    private static Activity open(Class<? extends Activity> screen) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, String text) {
        return AppHost.waitFor(() -> AppHost.texts(a.getWindow().getDecorView()).contains(text), 8000);
    }

    /**
     * Looks only at the latest toast, so a matching toast that a later one has replaced is not
     * found.
     */
    private static boolean toast(String text) {
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /**
     * Waits until the adapter has more items than header views, which means at least one data row
     * has arrived. It then counts data rows by subtracting headers and footers, so 10 items with 1
     * header and 1 footer give 8.
     */
    private static int rows(Activity a, int id) {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 8000);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of every row of a list as the user scrolls through it (rows off the screen too). */
    private static String listed(Activity a, int id) {
        // Called only for its wait, so the adapter holds data before the loop reads it.
        rows(a, id);
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        StringBuilder b = new StringBuilder();
        // Each item's view is built fresh with a null convertView, so rows that were never laid
        // out on screen are included; header and footer items are walked as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Only visible TextViews are read, and each text is followed by '|', so a check such as
        // "-100|" does not match "-1000".
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) b.append(((TextView) v).getText()).append('|');
        // Depth-first over the children, so texts come out in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /**
     * Parses a GET response body as a JSON object; parsing throws if the body is not an object.
     */
    private static JsonObject get(String path) {
        return JsonParser.parseString(AppHost.http("GET", path, null)).getAsJsonObject();
    }

    /** A fund card bought and paid the way the app reports a paid Ping++ charge. */
    private static void buyCard(int card) {
        // Saves a purchase of the given card product and takes the purchase id from the response.
        String id = JsonParser.parseString(AppHost.http("POST", "/api/fund_purchases/fund_card_save", "product_id=" + card))
                .getAsJsonObject().get("id").getAsString();
        // Creates an alipay charge for that purchase and keeps the charge id.
        String charge = JsonParser.parseString(AppHost.http("POST", "/api/payments/charge?purchase_id=" + id + "&channel=alipay", ""))
                .getAsJsonObject().get("id").getAsString();
        // Posts a successful trade result, with the purchase id as the out trade number and the
        // charge id as the trade number; the fund test expects cards 1 and 2 bought this way to
        // total 400.00.
        AppHost.http("POST", "/api/payments", "alipay_out_trade_no=" + id + "&alipay_trade_status=TRADE_SUCCESS&alipay_trade_no=" + charge);
    }

    /** From the Me tab to my points; sign in for the day, exchange points for a coupon, see the history. */
    @Test
    public void myPointsSignInExchangeForACouponAndHistory() {
        int uid = signIn();
        for (int day = 0; day < 6; day++) { // six earlier days: 5 + 10 + ... + 30 = 105 points
            // Each round posts a login count and then moves the server on one day, building a
            // six-day streak before the app opens.
            AppHost.http("POST", "/api/users/" + uid + "/login_count", "device_type=android");
            backend.Days.pass(AppHost.server, uid);
        }
        MainActivity main = (MainActivity) open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        // The Me tab loads in the background, so the condition also covers the view not yet
        // existing.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.tv_integral) != null && "105".equals(text(main, R.id.tv_integral)), 8000));
        main.findViewById(R.id.ll_integral).performClick();
        Activity points = AppHost.follow(main);
        assertTrue(points instanceof MyIntegralActivity);
        // The 10-yuan slot showing 立即兑换 means the balance has loaded; 105 points are enough for it
        // but not for the 30-yuan slot.
        assertTrue(AppHost.waitFor(() -> "立即兑换".equals(text(points, R.id.tv_exchange_10)), 8000));
        assertEquals("105", text(points, R.id.tv_integreal));
        assertEquals("积分不足", text(points, R.id.tv_exchange_30));
        assertTrue(shows(points, "积分可兑换优惠券"));

        // The result of this wait is not asserted, so if the button stays disabled, the click has
        // no effect and the next assertion fails.
        AppHost.waitFor(() -> points.findViewById(R.id.tv_sign).isEnabled(), 8000);
        points.findViewById(R.id.tv_sign).performClick();
        // The seventh straight day adds 35: 105 + 35 = 140, which matches the dialog's amount and
        // the streak of 7.
        assertTrue(AppHost.waitFor(() -> "140".equals(text(points, R.id.tv_integreal)), 8000));
        assertEquals("7", text(points, R.id.tv_sign_day));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("35", ((TextView) reward.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("连续签到7天", ((TextView) reward.findViewById(R.id.tv_note)).getText().toString());
        reward.findViewById(R.id.iv_close).performClick();

        // The exchange costs 100 points: 140 - 100 = 40, which is below that slot's price, so the
        // slot turns to 积分不足.
        points.findViewById(R.id.tv_exchange_10).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(AppHost.waitFor(() -> "40".equals(text(points, R.id.tv_integreal)), 8000));
        assertTrue(AppHost.waitFor(() -> "积分不足".equals(text(points, R.id.tv_exchange_10)), 8000));
        // Checks that the coupon exists on the server, not just in the app's view.
        assertTrue(AppHost.http("GET", "/api/users/" + uid + "/user_coupons", null).contains("积分兑换10元券"));

        points.findViewById(R.id.tvRight).performClick();
        Activity history = AppHost.follow(points);
        // Eight history entries: the six earlier sign-ins, today's sign-in and the exchange.
        assertEquals(8, rows(history, R.id.pullToRefreshListView));
        String rows = listed(history, R.id.pullToRefreshListView);
        // Passing rows as the message shows the whole list text if the check fails.
        assertTrue(rows, rows.contains("兑换10元优惠券|") && rows.contains("-100|") && rows.contains("每日签到|") && rows.contains("+35|"));
    }

    /** A new user has no points: every exchange slot says so, and the history shows its empty view. */
    @Test
    public void withoutPointsNothingCanBeExchangedAndTheHistoryIsEmpty() {
        signIn();
        Activity points = open(MyIntegralActivity.class);
        // Waits for both the zero balance and the price label, so the slot states below are read
        // only after loading.
        assertTrue(AppHost.waitFor(() -> "0".equals(text(points, R.id.tv_integreal)) && "100".equals(text(points, R.id.tv_integreal_1_price)), 8000));
        // At 0 points, all three slots are disabled and labelled 积分不足.
        for (int id : new int[]{R.id.tv_exchange_10, R.id.tv_exchange_30, R.id.tv_exchange_50}) {
            assertFalse(points.findViewById(id).isEnabled());
            assertEquals("积分不足", text(points, id));
        }
        Activity history = open(MyIntegralListActivity.class);
        assertTrue(AppHost.waitFor(() -> history.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE, 8000));
    }

    /** My fund balance, its records by month and its rules page. */
    @Test
    public void myFundBalanceRecordsAndRules() {
        signIn();
        buyCard(1);
        buyCard(2);
        Activity fund = open(MyFundActivity.class);
        // Cards 1 and 2 add up to 400.00, and the records show a 300 card and a 100 card; income
        // equals the balance because nothing was spent.
        assertTrue(AppHost.waitFor(() -> "400.00".equals(text(fund, R.id.tvFund)), 8000));
        assertEquals("400.00", text(fund, R.id.tvIncomeValue));
        assertEquals("0.00", text(fund, R.id.tvExpenseValue));

        fund.findViewById(R.id.tvRight).performClick();
        Activity records = AppHost.follow(fund);
        String rows = listed(records, R.id.pullToRefreshListView);
        assertTrue(rows, rows.contains("充值300元基金卡|") && rows.contains("充值100元基金卡|") && rows.contains("400.00|"));

        fund.findViewById(R.id.tv_fund_rule).performClick();
        Activity rule = AppHost.follow(fund);
        // Checks the URL the WebView last loaded, then fetches the page from the server to confirm
        // it returns fund text.
        assertEquals(Constants.Url.FUND_RULE, shadowOf((WebView) rule.findViewById(R.id.mwebview)).getLastLoadedUrl());
        assertTrue(AppHost.http("GET", "/fund_rule", null).contains("基金"));
    }

    /** No records yet: the list offers the page on how to get fund. */
    @Test
    public void emptyFundRecordsLinkToHowToGetFund() {
        signIn();
        Activity records = open(MyFundRecordListActivity.class);
        // The link only becomes visible after the empty result has loaded.
        assertTrue(AppHost.waitFor(() -> records.findViewById(R.id.llLink).getVisibility() == View.VISIBLE, 8000));
        records.findViewById(R.id.llLink).performClick();
        Activity page = AppHost.follow(records);
        assertEquals(Constants.Url.HOW_GET_FUND, shadowOf((WebView) page.findViewById(R.id.mwebview)).getLastLoadedUrl());
        assertTrue(AppHost.http("GET", "/fund_card/rule.html", null).contains("基金卡"));
    }

    /** The new-user pack from the home banner, a redeemed code, then one coupon opened and shared. */
    @Test
    public void myCouponsClaimThePackRedeemACodeOpenAndShare() {
        int uid = signIn();
        // Starting the screen with id extra 999 makes it claim the new-user pack, which the toast
        // and the pack coupon in the list confirm.
        Activity coupons = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("id", "999"));
        assertTrue(toast("领取成功"));
        assertTrue(shows(coupons, "新人20元券|"));

        ((TextView) coupons.findViewById(R.id.et_input_code)).setText("o2lace15");
        coupons.findViewById(R.id.btn_sub).performClick();
        assertTrue(toast("兑换成功"));
        // After the code is redeemed, the list should hold two coupons, which matches the server's
        // usable total and the total label.
        assertTrue(AppHost.waitFor(() -> rows(coupons, R.id.listview) == 2, 8000));
        assertTrue(listed(coupons, R.id.listview).contains("兑换码15元券|"));
        assertEquals("2", text(coupons, R.id.tv_zongj));
        assertEquals(2, get("/api/users/" + uid + "/user_coupons").get("usable_total").getAsInt());

        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.listview)).getRefreshableView();
        // The position passed here counts the pull-to-refresh header, and the assertions below
        // expect it to select the pack coupon.
        list.performItemClick(null, 2, 0);
        Activity details = AppHost.follow(coupons);
        assertTrue(details instanceof CouponDetailsActivity);
        assertEquals("新人20元券", text(details, R.id.tv_coupon_title));
        assertEquals("20", text(details, R.id.tv_money));
        assertEquals("元", text(details, R.id.tv_type));
        details.findViewById(R.id.ll_share).performClick();
        assertTrue(toast("分享成功"));
    }

    /** Redeeming: an empty code is refused on the spot, an unknown or taken code by the server; the pack comes once. */
    @Test
    public void codesThatCannotBeRedeemedAndASecondPack() {
        signIn();
        // A first user redeems O2SPRING9 through the check endpoint, so the code is already taken
        // when the second user tries it.
        AppHost.http("GET", "/api/coupon_numbers/check/?number=O2SPRING9", null);
        signIn();
        // The second user claims the pack directly, so opening with id 999 must not claim it again
        // or show 领取成功.
        AppHost.http("GET", "/api/new_packages", null);
        Activity coupons = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("id", "999"));
        assertTrue(shows(coupons, "新人20元券|"));
        assertFalse("领取成功".equals(ShadowToast.getTextOfLatestToast()));

        // With the input empty, the refusal comes at once, so the toast is read without waiting.
        coupons.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        ((TextView) coupons.findViewById(R.id.et_input_code)).setText("NOSUCHCODE");
        coupons.findViewById(R.id.btn_sub).performClick();
        assertTrue(toast("兑换码不存在"));
        ((TextView) coupons.findViewById(R.id.et_input_code)).setText("O2SPRING9");
        coupons.findViewById(R.id.btn_sub).performClick();
        assertTrue(toast("兑换码已被使用"));
        // After both refusals, only the pack coupon remains.
        assertEquals(1, rows(coupons, R.id.listview));
    }

    /** No coupons yet: the empty view shows, and goes once a pull-down brings the pack claimed meanwhile. */
    @Test
    public void couponsThatArriveLaterHideTheEmptyView() {
        signIn();
        Activity coupons = open(MyCouponActivity.class);
        assertTrue(toast("亲,暂无代金券"));
        assertTrue(coupons.findViewById(R.id.rl_not_coupon).isShown());
        // The pack is claimed on the server after the screen has shown its empty state, so only a
        // refresh can bring it in.
        AppHost.http("GET", "/api/new_packages", null);
        View list = coupons.findViewById(R.id.listview);
        // A down event, two moves and an up event, with y rising from 50 to 650 over 150 ms, make
        // a pull-down drag that starts the list's refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 650, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(AppHost.waitFor(() -> rows(coupons, R.id.listview) == 1, 8000));
        assertFalse(coupons.findViewById(R.id.rl_not_coupon).isShown());
    }
}
