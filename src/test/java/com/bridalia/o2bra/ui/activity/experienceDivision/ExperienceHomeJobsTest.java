/*
 * Drives the experience home from the Me tab of the main screen. A new user opens the home, pays
 * the 300.00 deposit through the fund pay screen and the payment screen, and orders a 75B trial of
 * product 3 to the address it added. A second test continues from there. The server ships the
 * trial, the order's logistics row carries the tracking number, the user sends it back with a
 * number of their own, and they write a photo report. The report is then opened from the home's
 * report tab. Both screens and server JSON are checked along the way.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.ui.activity.topic.TopicJobsTest;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.fund.FundPayActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The experience home from the Me tab, paying the deposit, and ordering a trial product. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceHomeJobsTest {
    /**
     * A counter for fresh phone numbers. It starts from the clock so that separate runs differ,
     * and each use increments it before formatting. For example, 42 becomes "13200000043".
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Delegates to the report tests' helper, which waits until every word shows and prints the
     * screen's text on failure.
     */
    static boolean shows(Activity a, String... words) {
        return ExperienceReportJobsTest.shows(a, words);
    }

    static Activity home() {
        Activity splash = AppHost.launch();
        // The splash screen finishes on its own. Its started screens are taken only after that.
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        AppHost.follow(splash);
        MainActivity main = (MainActivity) AppHost.follow(splash);
        AppHost.signIn(String.format("132%08d", ++phones));
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        // The Me tab's content may not be inflated yet when the tab is clicked, so a null view
        // counts as not ready.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.ll_experience) != null && main.findViewById(R.id.ll_experience).isShown(), 8000));
        main.findViewById(R.id.ll_experience).performClick();
        Activity home = AppHost.follow(main);
        assertTrue(home instanceof ExperienceHomeActivity);
        return home;
    }

    @Test
    public void homeListsTheTrialProductsAndTheDepositIsPaidFromIt() {
        orderATrial();
    }

    /** Home from the Me tab, the deposit paid, and a trial of product 3 in 75B ordered. */
    static void orderATrial() {
        Activity home = home();
        // The prices and the empty-orders line confirm that the product list and the order list
        // have both loaded for a user with no orders.
        assertTrue(shows(home, "体验师商城", "体验订单", "体验报告", "¥259.00", "¥149.00", "您还没有体验订单呢"));

        home.findViewById(R.id.tvRight).performClick();
        Activity deposit = AppHost.follow(home);
        assertTrue(shows(deposit, "你还需要充值300.00元才能继续体验"));
        // Preset before the click, so that the payment screen returns a success result without any
        // real payment.
        PaymentActivity.setResultForTests("success");
        deposit.findViewById(R.id.tv_recharge).performClick();
        // Waits for an intent that names a screen class, not merely any intent. peek leaves it
        // queued for follow() to take.
        assertTrue(AppHost.waitFor(() -> shadowOf(deposit).peekNextStartedActivity() != null
                && shadowOf(deposit).peekNextStartedActivity().getComponent() != null, 8000));
        Activity pay = AppHost.follow(deposit);
        assertTrue(pay instanceof FundPayActivity);
        pay.findViewById(R.id.tv_fund_submit).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null
                && shadowOf(pay).peekNextStartedActivity().getComponent() != null, 8000));
        Activity ping = AppHost.follow(pay);
        // Robolectric does not deliver results between screens, so the payment screen's result is
        // handed to the fund pay screen by hand.
        shadowOf(pay).receiveResult(ping.getIntent(), shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        // The deposit is confirmed on the server, not on screen, through the application's stored
        // deposit value.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/girls/applies", null).contains("\"exp_deposit\":\"300.00\""), 8000));
        deposit.findViewById(R.id.tvRight).performClick();
        Activity records = AppHost.follow(deposit);
        assertTrue(records instanceof com.bridalia.o2bra.ui.activity.user.MyFundRecordListActivity);
        assertTrue(shows(records, "充值体验押金", "300.00"));

        // a trial product from the mall, its size, the default address, and the trial order
        AppHost.http("POST", "/api/user_addresses", "name=%E6%9E%97&phone=13812345678&area_name=%E4%B8%8A%E6%B5%B7&address=%E5%8D%97%E4%BA%AC%E8%B7%AF1%E5%8F%B7");
        Intent i = new Intent(home, ExperienceProductDetailsActivity.class).putExtra("extra_id", "3");
        Activity product = AppHost.start(i);
        assertTrue(shows(product, "无钢圈舒适文胸"));
        // A fixed one-second pause, since the condition never holds, so the product's status and
        // stock answers arrive before the order button is pressed.
        AppHost.waitFor(() -> false, 1000); // the status and stock answers settle too
        product.findViewById(R.id.button).performClick();
        Activity sheet = AppHost.follow(product);
        android.widget.GridView grid = (android.widget.GridView) sheet.findViewById(R.id.girdview_size);
        AppHost.waitFor(() -> grid.getAdapter() != null, 5000);
        // Clicks each grid cell whose text contains the size. Only one cell is expected to match.
        for (int k = 0; k < grid.getAdapter().getCount(); k++)
            if (AppHost.texts(grid.getChildAt(k)).contains("75B")) grid.performItemClick(grid.getChildAt(k), k, k);
        sheet.findViewById(R.id.btn_add_shopping).performClick();
        Activity order = AppHost.follow(sheet);
        assertTrue(order instanceof ExperienceOrderActivity);
        assertTrue(shows(order, "南京路1号"));
        order.findViewById(R.id.button).performClick();
        // The order is placed once its confirmation dialog shows. The purchase must then be on the
        // server with the chosen size.
        assertTrue(AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 8000));
        String mine = AppHost.http("GET", "/api/girls/purchases", null);
        assertTrue(mine.contains("\"size\":\"75B\"") && mine.contains("无钢圈舒适文胸"));
        // one trial at a time
        assertTrue(AppHost.http("GET", "/api/girls/applies", null).contains("\"can_exp_new\":false"));
    }

    /** The trial order shipped and tracked, sent back with a tracking number, its report with photos, opened from my reports. */
    @Test
    public void aTrialIsSentBackAndReportedWithPhotos() {
        // Builds on the whole first test, so a failure there fails this test as well.
        orderATrial();
        // The user's only purchase is the trial just ordered, so element 0 is that trial.
        String trial = com.google.gson.JsonParser.parseString(AppHost.http("GET", "/api/girls/purchases", null)).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        backend.Shipping.shipTrial(AppHost.server, trial, "SF5900029");
        Activity home = AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExperienceHomeActivity.class));
        assertTrue(shows(home, "无钢圈舒适文胸", "体验中", "退返内衣"));
        // the shipped trial order: its 物流 row tracks the shop's number
        TopicJobsTest.row(home.getWindow().getDecorView(), "无钢圈舒适文胸").performClick();
        Activity order = AppHost.follow(home);
        assertTrue(order instanceof ExperienceOrderActivity);
        assertTrue(AppHost.waitFor(() -> order.findViewById(R.id.ll_logistics).isShown(), 8000));
        order.findViewById(R.id.ll_logistics).performClick();
        // The logistics click must pass the shipped tracking number among its extras.
        assertTrue(shadowOf(order).getNextStartedActivity().getExtras().toString().contains("postid=SF5900029"));
        home.findViewById(R.id.tv_return_status).performClick();
        Activity back = AppHost.follow(home);
        assertTrue(back instanceof RollBackActivity);
        back.findViewById(R.id.roll_back_submit).performClick();
        // Submitting with no tracking number is refused before any request is made.
        assertEquals("请填写快递单号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) back.findViewById(R.id.roll_back_express_number)).setText("SF1234567890");
        back.findViewById(R.id.roll_back_submit).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/girls/purchases", null).contains("SF1234567890"), 8000));

        home.findViewById(R.id.rl_write_report).performClick();
        Activity report = AppHost.follow(home);
        assertTrue(report instanceof UploadPhotoExperienceDivisionActivity);
        // The report's checks run in this order: feeling text first, then photos.
        report.findViewById(R.id.tvRight).performClick();
        assertEquals("请填写体验感受", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) report.findViewById(R.id.et_say)).setText("一周下来很舒服");
        ((android.widget.EditText) report.findViewById(R.id.et_tag)).setText("日常,通勤");
        report.findViewById(R.id.tvRight).performClick();
        assertEquals("您还没有上传照片哦~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The photo picker cell needs camera and storage access. Without these grants, the click
        // would not start the picker.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.support.v7.widget.RecyclerView photos = (android.support.v7.widget.RecyclerView) report.findViewById(R.id.recyclerView);
        // The last cell of the photo grid is the one that opens the picker. Its result is then fed
        // back with two real files under "SELECTED_PHOTOS".
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", ApplyJobsTest.photos("r1", "r2")));
        report.findViewById(R.id.tvRight).performClick();
        assertTrue(AppHost.waitFor(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000));
        com.google.gson.JsonObject mine = com.google.gson.JsonParser.parseString(AppHost.http("GET", "/api/girls/reports", null)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("一周下来很舒服", mine.get("content").getAsString());
        assertEquals(2, mine.getAsJsonArray("pictures").size());
        // my reports in the experience home open the report
        Activity again = AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExperienceHomeActivity.class));
        ((ViewPager) again.findViewById(R.id.experience_home_pager)).setCurrentItem(2);
        assertTrue(shows(again, "一周下来很舒服"));
        View listed = TopicJobsTest.row(again.getWindow().getDecorView(), "一周下来很舒服");
        // The row's text is the failure message, so a mismatch shows exactly what the row
        // contained.
        assertTrue(AppHost.texts(listed), AppHost.texts(listed).contains("无钢圈舒适文胸") && AppHost.texts(listed).contains("75B"));
        listed.performClick();
        Activity detail = AppHost.follow(again);
        assertTrue(detail instanceof ExperienceReportDetailsActivity);
        assertTrue(shows(detail, "一周下来很舒服", "无钢圈舒适文胸", "75B"));
    }
}
