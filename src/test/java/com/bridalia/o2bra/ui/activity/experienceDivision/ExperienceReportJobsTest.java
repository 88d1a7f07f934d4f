/*
 * Tests a division report page for report "3" and a user's try-on report page, each viewed by a
 * fresh user. Each check acts on the screen and then confirms the result through the server:
 * likes, following the author, opening the author's profile and the rewards list, reporting abuse,
 * and rewarding from the fund. The reward test first buys and pays for a 100 fund card through the
 * API, so the fund has a known balance. The shared shows() helper is also used by the experience
 * home tests.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A division's report, liked, its author followed, the rewards list and reporting abuse. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceReportJobsTest {
    /**
     * Counter for fresh "134" phone numbers, so each test's user has no earlier likes, follows or
     * rewards.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Waits until the screen shows every word, as the answers arrive; prints what it shows when not. */
    public static boolean shows(Activity a, String... words) {
        // Passes only when every word is on screen in the same poll. With no words given, it
        // passes at once.
        boolean ok = AppHost.waitFor(() -> {
            String t = AppHost.texts(a.getWindow().getDecorView());
            for (String w : words) if (!t.contains(w)) return false;
            return true;
        }, 8000);
        // Printing the screen's text on failure shows which word was missing without re-running
        // the test.
        if (!ok) System.out.println("SHOWN: " + AppHost.texts(a.getWindow().getDecorView()));
        return ok;
    }

    @Test
    public void aReportIsLikedShowsItsRewardsAndIsReported() {
        int uid = AppHost.signIn(String.format("134%08d", ++phones));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExperienceDivisionDetailsActivity.class);
        i.putExtra("extra_id", "3");
        // An empty origin is passed, because the screen reads this extra.
        i.putExtra("extra_from", "");
        Activity report = AppHost.start(i);
        assertTrue(shows(report, "阿青", "上班一整天没有压迫感，推荐给久坐的人。"));

        report.findViewById(R.id.iv_like).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/blog_reports/3", null).contains("\"is_liked\":true"), 8000));

        // follow the author: she is among the users I follow, and the report says so
        report.findViewById(R.id.follow_button).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/users/" + uid + "/follows/users", null).contains("阿青"), 8000));
        // The report's own answer must now carry the follow flag as well as the user's follow
        // list.
        assertTrue(AppHost.http("GET", "/api/blog_reports/3", null).contains("\"follow_status\":1"));

        // her name's link o2bra://user?id= opens her profile
        report.findViewById(R.id.ll_editor_info).performClick();
        assertTrue(AppHost.follow(report) instanceof com.bridalia.o2bra.ui.activity.user.UserDetailActivity);

        report.findViewById(R.id.rl_reward).performClick();
        assertTrue(AppHost.follow(report) instanceof RewardListActivity);

        // report abuse: share menu, reason, sent
        report.findViewById(R.id.iv_share).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_report).performClick();
        // The first option in the menu dialog leads to a second dialog where the reason is typed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reason.findViewById(R.id.et_reason)).setText("广告");
        reason.findViewById(R.id.tv_report).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报已提交，感谢反馈"), 8000));
        // Exactly one abuse record must hold the typed reason. A double send would give 2.
        assertEquals(1, backend.Records.count(AppHost.server, "illegality_reports", "detail", "广告"));
    }

    /** The report's author rewarded from my fund (a paid 100 card); more than the fund is refused. */
    @Test
    public void theAuthorIsRewardedFromMyFund() {
        int uid = AppHost.signIn(String.format("134%08d", ++phones));
        // Creates a fund card purchase for product 1 and keeps its id. That id is then used as the
        // trade number when charging and in the payment callback below.
        String card = com.google.gson.JsonParser.parseString(AppHost.http("POST", "/api/fund_purchases/fund_card_save", "product_id=1")).getAsJsonObject().get("id").getAsString();
        String charge = com.google.gson.JsonParser.parseString(AppHost.http("POST", "/api/payments/charge?purchase_id=" + card + "&channel=alipay", "")).getAsJsonObject().get("id").getAsString();
        // Posts the payment notice with a success status for that charge, which credits the card's
        // 100 to the fund.
        AppHost.http("POST", "/api/payments", "alipay_out_trade_no=" + card + "&alipay_trade_status=TRADE_SUCCESS&alipay_trade_no=" + charge);
        Activity report = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ExperienceDivisionDetailsActivity.class).putExtra("extra_id", "3").putExtra("extra_from", ""));
        assertTrue(shows(report, "阿青"));
        report.findViewById(R.id.iv_reward).performClick();
        // The reward panel shows the fund balance from the server. Waiting for "100" confirms that
        // the card payment was credited first.
        assertTrue(AppHost.waitFor(() -> "100".equals(((android.widget.TextView) report.findViewById(R.id.tv_fund_money)).getText().toString()), 8000));
        ((android.widget.EditText) report.findViewById(R.id.et_reward_money)).setText("101");
        // 101 exceeds the balance of 100, so the reward is refused locally with a toast.
        report.findViewById(R.id.btn_reward).performClick();
        assertEquals("打赏金额不能大于您的内衣基金余额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) report.findViewById(R.id.et_reward_money)).setText("30");
        report.findViewById(R.id.btn_reward).performClick();
        assertTrue(AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.bridalia.o2bra.ui.widget.ExperienceDivision.RewardSuccessDialog, 8000));
        assertTrue(AppHost.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("30|"));
        // 100 minus the 30 rewarded leaves 70 in the fund.
        assertTrue(AppHost.http("GET", "/api/ecash/today_e_cash", null).contains("\"fund\":\"70\""));
        assertEquals(1, backend.Records.count(AppHost.server, "rewards", "user_id", uid));
        // the next visit shows how many have rewarded, before any new reward
        Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ExperienceDivisionDetailsActivity.class).putExtra("extra_id", "3").putExtra("extra_from", ""));
        // The count must be a positive whole number with no leading zero, for example "已有1人打赏", as
        // sent by the server on a fresh open.
        assertTrue(AppHost.waitFor(() -> ((android.widget.TextView) again.findViewById(R.id.tv_reward_count)).getText().toString().matches("已有[1-9][0-9]*人打赏"), 8000));
    }

    /** Another user's try-on report, liked. */
    @Test
    public void aUsersTryOnReportIsShownAndLiked() {
        AppHost.signIn(String.format("134%08d", ++phones));
        // The first user posts an anonymous try-on report for product 3 in size 75B, and its id is
        // read from the answer.
        String body = AppHost.http("POST", "/api/experience_reports", "content=%E5%BE%88%E8%B4%B4%E8%BA%AB&product_ids=3&top_cup=85&bottom_cup=75&used_cup=75B&product_size=75B&is_anonymity=1");
        String id = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("report_id").getAsString();
        // A second user views and likes the report, so the like is counted from someone other than
        // its author.
        AppHost.signIn(String.format("134%08d", ++phones));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExperienceReportDetailsActivity.class);
        i.putExtra("extra_id", id);
        Activity report = AppHost.start(i);
        assertTrue(shows(report, "很贴身", "75B", "无钢圈舒适文胸"));
        report.findViewById(R.id.iv_like).performClick();
        // The server returns the like count as a string, so the quotes are part of the match.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/reports/" + id, null).contains("\"likes_count\":\"1\""), 8000));
    }
}
