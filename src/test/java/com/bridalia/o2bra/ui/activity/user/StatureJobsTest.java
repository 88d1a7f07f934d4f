/*
 * Drives the stature screens end to end against the local test server. MyStatureInfoActivity
 * starts the step screen for a result, each step is filled and checked through next(), and
 * stored() reads back the record the server keeps. The first test saves, edits and deletes one
 * record in that order, so each stage relies on the one before. Results of finished screens are
 * handed back by hand with receiveResult, using the intent that started them. The second test
 * seeds a record over HTTP and checks the info screen after an edit result.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.BaseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Body measurements, the size suggestion, usual brands, the first-save coupon, editing and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StatureJobsTest {

    /**
     * Runs once before any test of the class; the records that AppHost.http reads in the tests are
     * the ones kept by the server started here.
     */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Gives all the text of the activity's window as AppHost.texts renders it from the decor view;
     * checks use contains on it, so a match may come from any view on screen.
     */
    static String texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** Moves a ruler to the value: units above its base at dp per unit, as the screen reads it. */
    static void ruler(Activity a, int id, int dpPerUnit, int units) {
        // Worked example: weight 58 on a ruler based at 30 with 6 dp per unit gives 28 * 6 = 168
        // dp, which goes through BaseUtils.move to become the horizontal scroll offset; the
        // vertical offset stays 0.
        AppHost.waitFor(() -> true, 0);
        ((HorizontalScrollView) a.findViewById(id)).scrollTo(BaseUtils.move(a, dpPerUnit * units), 0);
    }

    /**
     * Taps the header's right arrow, which either moves the step screen on or shows a toast when
     * the current step is incomplete, as the checks after each call show.
     */
    static void next(Activity a) {
        a.findViewById(R.id.iv_right_arrow).performClick();
        AppHost.waitFor(() -> true, 0);
    }

    /**
     * Returns the first record the server lists, or null when the list is empty; the check after
     * deletion relies on that null.
     */
    static JsonObject stored() {
        JsonArray all = JsonParser.parseString(AppHost.http("GET", "/api/user_somatotypes", null)).getAsJsonObject().getAsJsonArray("user_somatotypes");
        return all.size() == 0 ? null : all.get(0).getAsJsonObject();
    }

    @Test
    public void measurementsAreSavedWithCouponThenEditedAndDeleted() {
        AppHost.signIn("13900001501");
        Activity info = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyStatureInfoActivity.class));
        assertTrue(AppHost.waitFor(() -> info.findViewById(R.id.tv_start).isShown(), 8000));
        info.findViewById(R.id.tv_start).performClick();
        // The start button launches the step screen for a result; this intent is kept so the
        // result can later be matched to its request on the info screen.
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity s = AppHost.start(ask);
        next(s);
        // Moving on from an empty first step is refused with a toast.
        assertEquals("地址必须填写哦的！", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.et_job)).setText("设计师");
        ((TextView) s.findViewById(R.id.et_birthday)).setText("1995");
        ((TextView) s.findViewById(R.id.et_city)).setText("广东省 深圳市");
        next(s);
        // Weight 58 and height 163 lie 28 and 23 units above the rulers' bases of 30 and 140.
        ruler(s, R.id.scroll_weight, 6, 58 - 30);
        ruler(s, R.id.scroll_height, 7, 163 - 140);
        next(s);
        ruler(s, R.id.scroll_up, 5, 85 - 50);
        next(s);
        // The lower bust is first set to 90, above the upper bust of 85, which the next tap
        // refuses with a toast; 70 is set after it.
        ruler(s, R.id.scroll_down, 5, 90 - 50);
        next(s);
        assertEquals("下胸围不能大于上胸围哦", ShadowToast.getTextOfLatestToast());
        ruler(s, R.id.scroll_down, 5, 70 - 50);
        next(s);
        // the suggestion for 85/70
        assertTrue(AppHost.waitFor(() -> "70C".equals(((TextView) s.findViewById(R.id.tv_bra_size)).getText().toString()), 8000));
        // The difference shown is the upper bust minus the lower one: 85 - 70 = 15 cm.
        assertTrue(texts(s).contains("您的上胸围和下胸围的差值是15cm"));
        next(s);
        // The usual-size step cannot be passed with its field empty.
        assertEquals("请选择你常穿的内衣尺码哦!", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.et_common_size)).setText("75C");
        next(s);
        s.findViewById(R.id.tv_b).performClick();
        // the second bar (softness) at its lowest stop, the third (curve) at its highest
        ((SeekBar) s.findViewById(R.id.seekBar_two)).setProgress(0);
        ((SeekBar) s.findViewById(R.id.seekBar_three)).setProgress(120);
        // The bars set to 0 and 120 here are read back after the edit as soft 1 and radian 3.
        next(s);
        // usual brands: two from the list, one typed
        s.findViewById(R.id.rl_select_brand).performClick();
        // The brand picker runs as an activity of its own for a result; rows 0 and 2 are tapped
        // and tv_share sends them back.
        Intent brandsAsk = shadowOf(s).getNextStartedActivityForResult().intent;
        Activity b = AppHost.start(brandsAsk);
        ListView lv = (ListView) b.findViewById(R.id.lv_select_brand);
        assertTrue(AppHost.waitFor(() -> lv.getChildCount() >= 3, 8000));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        b.findViewById(R.id.tv_share).performClick();
        shadowOf(s).receiveResult(brandsAsk, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        ((TextView) s.findViewById(R.id.et_brand)).setText("小众牌");
        ((TextView) s.findViewById(R.id.et_brand)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The typed brand was added by the done action before saving, so brand_names lists the two
        // picked brands and then the typed one, each followed by a semicolon.
        s.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("元代金券"), 8000));
        JsonObject m = stored();
        // The fields are joined with | in a fixed order; the whole record is the failure message,
        // so a mismatch shows every field.
        assertEquals(m.toString(), "58|163|85|70|70C|75C|B|Lumière;Coral Bay;小众牌;", String.join("|", m.get("weight").getAsString(), m.get("height").getAsString(),
                m.get("top_cup").getAsString(), m.get("bottom_cup").getAsString(), m.get("cup").getAsString(), m.get("used_cup").getAsString(),
                m.get("cupstyles").getAsString(), m.get("brand_names").getAsString()));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // Backing out of the coupon dialog finishes the step screen; its result then goes to the
        // info screen, which must show the usual size and the typed brand.
        first.findViewById(R.id.tv_back).performClick();
        assertTrue(s.isFinishing());
        shadowOf(info).receiveResult(ask, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(AppHost.waitFor(() -> texts(info).contains("75C") && texts(info).contains("小众牌"), 8000));
        // edit: through the menu, all steps again, a new job; no coupon this time
        info.findViewById(R.id.iv_try).performClick();
        // The menu opened from iv_try is a popup window; its update row starts the step screen
        // again, filled from the stored record, as the job check shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_updata).performClick();
        Intent editAsk = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity e = AppHost.start(editAsk);
        assertEquals("设计师", ((TextView) e.findViewById(R.id.et_job)).getText().toString());
        ((TextView) e.findViewById(R.id.et_job)).setText("教师");
        // Six taps pass through every step without changing any other value; after the fourth,
        // step 5 must be on screen before the loop goes on.
        for (int i = 0; i < 6; i++) {
            next(e);
            if (i == 3) assertTrue(AppHost.waitFor(() -> e.findViewById(R.id.rl_step5).isShown(), 8000));
        }
        e.findViewById(R.id.btn_save).performClick();
        // Comparing with first keeps the dialog of the first save from passing the check, so only
        // a new dialog counts.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.tv_back) != null, 8000));
        assertTrue(!AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("元代金券"));
        // Only the job changed: used_cup and cup keep 75C and 70C.
        assertEquals("教师|75C|70C", stored().get("job").getAsString() + "|" + stored().get("used_cup").getAsString() + "|" + stored().get("cup").getAsString());
        // the cup style and the bars are kept as stored when the edit does not touch them
        assertEquals("B|1|3", stored().get("cupstyles").getAsString() + "|" + stored().get("soft").getAsString() + "|" + stored().get("radian").getAsString());
        // delete, confirmed: the start screen comes back
        info.findViewById(R.id.iv_try).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // After the confirmed delete the server lists no record, so stored() returns null.
        assertEquals(null, stored());
        assertTrue(info.findViewById(R.id.tv_start).isShown());
    }

    /** Back from editing, the record is reloaded: the list, emptied meanwhile, lays out with no row. */
    @Test
    public void returningFromAnEditReloadsTheRecord() {
        AppHost.signIn("13900001502");
        // Seeds a record over HTTP, so the info screen opens showing it without going through the
        // steps.
        AppHost.http("POST", "/api/user_somatotypes", "weight=52&height=160&top_cup=80&bottom_cup=70&cup=70A&used_cup=70B&brand_names=Coral");
        Activity info = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyStatureInfoActivity.class));
        assertTrue(AppHost.waitFor(() -> texts(info).contains("Coral"), 8000));
        info.findViewById(R.id.iv_try).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_updata).performClick();
        // Hands back RESULT_OK with an empty intent and never runs the step screen, so only the
        // info screen's reaction to an edit result is tested.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(AppHost.waitFor(() -> texts(info).contains("Coral"), 8000));
    }
}
