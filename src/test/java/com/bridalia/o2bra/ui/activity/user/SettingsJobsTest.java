/*
 * Checks the settings screen, feedback and the invitation code. settings signs in a new number,
 * opens the Me tab and clicks its settings button, and open walks a screen's queue of started
 * activities to start the wanted one. Settings rows are addressed by their child index in
 * settingLayout: 2 is image quality, 3 the cache, 4 the notes, 5 feedback and 6 about. toastShows
 * resets the toast record after each check, so a later check cannot pass on an old toast.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.AboutActivity;
import com.bridalia.o2bra.ui.activity.BannerActivity;
import com.bridalia.o2bra.ui.activity.FeedBackActivity;
import com.bridalia.o2bra.ui.activity.ImgSettingActivity;
import com.bridalia.o2bra.ui.activity.InviteFriendsActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Seeded from nanoTime modulo 10,000,000 and incremented before each use, giving new
     * 135-prefixed numbers.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * showedToast matches any toast shown since the last reset, not only the latest one.
     */
    private static boolean toastShows(String text) {
        boolean shown = AppHost.waitFor(() -> ShadowToast.showedToast(text), 10000);
        ShadowToast.reset();
        return shown;
    }

    /** Starts the last started activity of the given class, passing over others. */
    private static Activity open(Activity from, Class<?> type) {
        // Reads intents from the front of the queue and starts the first one whose component
        // matches. Intents passed over are removed from the queue, and an AssertionError is thrown
        // if the queue runs out without a match.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return AppHost.start(i);
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static ViewGroup rows(Activity settings) {
        return (ViewGroup) settings.findViewById(R.id.settingLayout);
    }

    private static String value(Activity settings, int row) {
        // Reads the tvValue text inside the row at the given child index.
        return ((TextView) rows(settings).getChildAt(row).findViewById(R.id.tvValue)).getText().toString();
    }

    /** The settings, from the Me tab's settings button. */
    static Activity settings() {
        int id = AppHost.signIn(String.format("135%08d", ++phones));
        PreferencesUtil.saveLoginDate(app(), System.currentTimeMillis());
        MainActivity main = (MainActivity) AppHost.start(new Intent(app(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        AppHost.waitFor(() -> true, 0);
        main.findViewById(R.id.tv_setting).performClick();
        return open(main, PersonalSettingsActivity.class);
    }

    @Test
    public void settingsClearTheCacheSetImageQualityAndShowTheNotes() {
        Activity s = settings();
        // The cache size is shown with a unit ending in B once it has been computed; clearing the
        // cache sets it to 0MB.
        assertTrue(AppHost.waitFor(() -> value(s, 3).endsWith("B"), 10000));
        rows(s).getChildAt(3).performClick();
        assertTrue(toastShows("清理缓存成功"));
        assertEquals("0MB", value(s, 3));

        rows(s).getChildAt(2).performClick();
        Activity img = open(s, ImgSettingActivity.class);
        img.findViewById(R.id.img_setting_linear_yuan).performClick();
        // The value is read from a second settings screen, opened under a new sign-in, and shows
        // the 原图 choice just made.
        assertEquals("原图", value(settings(), 2));

        rows(s).getChildAt(4).performClick();
        Activity notes = open(s, BannerActivity.class);
        TextView buying = (TextView) notes.findViewById(R.id.tv1);
        // The notes screen shows tv1 with text while tv17 stays hidden.
        assertTrue(buying.isShown() && buying.length() > 0 && !notes.findViewById(R.id.tv17).isShown());
        rows(s).getChildAt(6).performClick();
        assertFalse(((TextView) open(s, AboutActivity.class).findViewById(R.id.tv_version_number)).getText().toString().isEmpty());
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        Activity s = settings();
        int me = PreferencesUtil.getUserId(app());
        rows(s).getChildAt(5).performClick();
        Activity f = open(s, FeedBackActivity.class);
        ((TextView) f.findViewById(R.id.etContactInfo)).setText("qq 12345");
        f.findViewById(R.id.btnSubmit).performClick();
        // An always-true condition with a limit of 500 gives any request time to reach the server
        // before the checks.
        AppHost.waitFor(() -> true, 500);
        assertFalse(f.isFinishing());
        // Stored feedback entries are read as id|contact|text, so with no feedback text nothing
        // starting with this id may appear.
        assertFalse(backend.Feedbacks.of(AppHost.server).contains(me + "|"));

        ((TextView) f.findViewById(R.id.etFeedBack)).setText("希望多些无钢圈款");
        f.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toastShows("提交成功！"));
        assertTrue(f.isFinishing());
        // The entry holds the user id, the contact info and the text in that order.
        assertTrue(backend.Feedbacks.of(AppHost.server).contains(me + "|qq 12345|希望多些无钢圈款"));
    }

    @Test
    public void invitationCodeIsShownAndCopied() {
        AppHost.signIn(String.format("135%08d", ++phones));
        // Pulls the code field out of the JSON text with a regex; (?s) lets .* match across
        // newlines.
        String code = AppHost.http("GET", "/api/users/" + PreferencesUtil.getUserId(app()) + "/invitation_code", null)
                .replaceAll("(?s).*\"code\":\"([^\"]+)\".*", "$1");
        Activity coupons = AppHost.start(new Intent(app(), MyCouponActivity.class));
        coupons.findViewById(R.id.relate_yaoqing).performClick();
        Activity invite = open(coupons, InviteFriendsActivity.class);
        TextView ma = (TextView) invite.findViewById(R.id.tv_ma);
        // The code arrives from the server after the screen opens, so the check waits for it.
        assertTrue(AppHost.waitFor(() -> ma.getText().toString().contains(code), 10000));
        ma.performClick();
        assertTrue(toastShows("复制成功"));
        // The clipboard must hold exactly the code, not the label around it.
        assertEquals(code, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
