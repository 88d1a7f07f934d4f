/*
 * Tests reporting an answer's comment: opening the answer from a seeded topic, choosing "report"
 * from its overflow menu, and picking one of the three reasons the server lists. One test checks
 * that a signed-in user's report is stored exactly once and confirmed with an alert. The other
 * sets a stored preference first and expects a bind-phone prompt, with no report saved. Rows are
 * checked directly in the server's records table.
 */
package com.bridalia.o2bra.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.topic.TopicJobsTest;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommentReportTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Opens a seeded answer from its topic, then its menu's "report". */
    static Activity reportScreen() {
        // Reuses the topic helpers to open topic "1" on its all-answers tab and click the row
        // holding the seeded answer text.
        Activity t = TopicJobsTest.topic("1", "所有回答");
        TopicJobsTest.row(TopicJobsTest.root(t), "第一件是妈妈买的棉质小背心").performClick();
        Activity c = AppHost.follow(t);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(TopicJobsTest.root(c)).contains("好怀念那时候"), 8000));
        // The report entry sits in a popup window, not in the menu itself, so the test clicks the
        // overflow item and then reaches into the latest popup.
        shadowOf(c).clickMenuItem(R.id.menu_overflow);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_mu).performClick();
        Activity r = AppHost.follow(c);
        // The reasons come from the server. Waiting until exactly three rows exist ensures that
        // reason() searches a filled list.
        assertTrue(AppHost.waitFor(() -> ((ViewGroup) r.findViewById(R.id.ll_report)).getChildCount() == 3, 5000));
        return r;
    }

    /**
     * Returns the first reason row whose text contains the word, or null when none does. A null
     * makes the caller's click throw, which fails the test.
     */
    static View reason(Activity r, String text) {
        ViewGroup list = (ViewGroup) r.findViewById(R.id.ll_report);
        for (int i = 0; i < list.getChildCount(); i++) if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void reportWithAReasonIsStored() {
        int me = AppHost.signIn("13800001521");
        Activity r = reportScreen();
        reason(r, "不友善").performClick();
        // the answer reaches the screen after the record is stored: wait for the alert it shows
        assertTrue(AppHost.waitFor(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的举报已经提交"), 5000));
        // Exactly one row must exist for this user. A repeated submit would give 2.
        assertEquals(1, backend.Records.count(AppHost.server, "comment_reports", "user_id", me));
        // Counts type "2" rows across all users. It holds at 1 only because the other test in this
        // class stores nothing.
        assertEquals(1, backend.Records.count(AppHost.server, "comment_reports", "type_id", "2"));
    }

    @Test
    public void withoutABoundPhoneTheReportAsksToBindFirst() {
        int me = AppHost.signIn("13800001522");
        // Sets the remind-dot preference to true. This test relies on that flag to reach the
        // bind-phone prompt.
        PreferencesUtil.saveRemindDot(RuntimeEnvironment.getApplication(), true);
        Activity r = reportScreen();
        reason(r, "广告").performClick();
        // The prompt appears on the click itself, before any request, so it is read without
        // waiting.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("绑定手机号才能举报他人评论哦~"));
        // A fixed pause that never ends early, so that any stray report request would have time to
        // land before the zero count below is checked.
        AppHost.waitFor(() -> false, 500);
        assertEquals(0, backend.Records.count(AppHost.server, "comment_reports", "user_id", me));
    }
}
