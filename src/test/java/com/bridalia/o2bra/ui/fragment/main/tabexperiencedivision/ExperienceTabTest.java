/*
 * Checks the experience-division tab of MainActivity and the screens it opens, and reads server
 * state over AppHost.http. experienceTab() reaches the main screen through the launch screen.
 * withText() and click() find views by their exact shown text, and items() counts a list's entries
 * without its wrapper rows. Screens opened from the tab are taken with AppHost.follow, and follows
 * are checked in the server's record for the signed-in user id.
 */
package com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportJobsTest;
import com.bridalia.o2bra.ui.activity.experienceDivision.ChoiceExperienceDivisionActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.GirlActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.TagExperienceDivisionActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The experience-division tab, its cup and scene filters, all divisions and the selected lookbooks. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTabTest {
    /**
     * Seeded from the clock and raised before each sign-in, so each test uses a new account number
     * padded to eight digits.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static boolean shows(Activity a, String... words) {
        return ExperienceReportJobsTest.shows(a, words);
    }

    static View withText(View v, String text) {
        // Returns the first shown TextView whose whole text equals the given one, searching
        // depth-first, or null when none matches; callers then fail on the null when a text is
        // missing.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The items of a list under the view (its IRecyclerView wraps them in four rows of its own). */
    static int items(View v) {
        // For example, an adapter count of 7 means 3 items.
        return ((android.support.v7.widget.RecyclerView) v.findViewById(R.id.iRecyclerView)).getAdapter().getItemCount() - 4;
    }

    static void click(Activity a, String text) {
        withText(a.getWindow().getDecorView(), text).performClick();
        AppHost.waitFor(() -> true, 0);
    }

    static MainActivity experienceTab() {
        // The launch screen must finish within 10 seconds; the first screen followed from it is
        // passed over, and the second is used as the main screen.
        Activity splash = AppHost.launch();
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        AppHost.follow(splash);
        MainActivity main = (MainActivity) AppHost.follow(splash);
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_EXPERIENCE_DIVISION).performClick();
        return main;
    }

    @Test
    public void tabShowsDivisionsAndReportsAndFollowingADivisionListsItAmongTheFollowed() {
        MainActivity main = experienceTab();
        // Signs in after the tab is already shown; the follow below is checked under this account
        // id.
        int uid = AppHost.signIn(String.format("135%08d", ++phones));
        assertTrue(shows(main, "小鹿", "阿青", "#日常"));
        assertTrue(AppHost.waitFor(() -> items(main.findViewById(R.id.vp_report)) == 3, 8000));
        // The name's view is climbed up to the recommended list's direct child, which is the row,
        // so the follow button found belongs to that row.
        View row = withText(main.findViewById(R.id.rv_recommend), "阿青");
        while (row.getParent() != main.findViewById(R.id.rv_recommend)) row = (View) row.getParent();
        row.findViewById(R.id.follow_button).performClick();
        // The server's list of followed reports for this user must name the followed division.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/users/" + uid + "/follows/reports", null).contains("阿青"), 8000));

        main.findViewById(R.id.tv_all_girl).performClick();
        Activity girls = AppHost.follow(main);
        assertTrue(girls instanceof GirlActivity);
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) girls.findViewById(R.id.activity_main_pull_listview_day)).getRefreshableView();
        assertTrue(shows(girls, "小鹿"));
        int all = list.getAdapter().getCount();
        girls.findViewById(R.id.tv_my_follow).performClick();
        // The my-follow filter must leave one entry fewer than the full list, with the followed
        // division present and the other one gone.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == all - 1, 8000));
        assertTrue(shows(girls, "阿青"));
        assertFalse(AppHost.texts(girls.getWindow().getDecorView()).contains("小鹿"));

        main.findViewById(R.id.rl_look_all_banner).performClick();
        Activity lookbooks = AppHost.follow(main);
        assertTrue(lookbooks instanceof ChoiceExperienceDivisionActivity);
        // only the seed's selected lookbook (views 80)
        assertTrue(AppHost.waitFor(() -> items(lookbooks.getWindow().getDecorView()) == 1, 8000));
        assertTrue(shows(lookbooks, "精选体验师", "80"));
    }

    /** A follow tapped just before the main screen closes is stored, and its late answer finds no screen. */
    @Test
    public void aFollowAnsweredAfterTheMainScreenClosedIsStored() {
        int uid = AppHost.signIn(String.format("135%08d", ++phones));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_EXPERIENCE_DIVISION).performClick();
        assertTrue(shows(main, "阿青"));
        View row = withText(main.findViewById(R.id.rv_recommend), "阿青");
        while (row.getParent() != main.findViewById(R.id.rv_recommend)) row = (View) row.getParent();
        // the backend answers only once the screen is gone
        synchronized (AppHost.server.store) {
            // The click and the destroy happen while the server's store is held, so the request
            // can finish only after the screen is gone; once the lock is released the request must
            // still complete and store the follow.
            row.findViewById(R.id.follow_button).performClick();
            screen.pause().stop().destroy();
        }
        // No request may remain in flight before the stored follows are read.
        assertTrue(AppHost.waitFor(() -> AppHost.inFlight() == 0, 8000));
        assertTrue(AppHost.http("GET", "/api/users/" + uid + "/follows/reports", null).contains("阿青"));
    }

    @Test
    public void cupAndSceneFiltersListTheMatchingReports() {
        MainActivity main = experienceTab();
        assertTrue(shows(main, "罩杯", "场景"));
        // Tapping C and then 70 opens the reports for cup 70C, which must number two.
        click(main, "C");
        click(main, "70");
        Activity byCup = AppHost.follow(main);
        assertTrue(byCup instanceof TagExperienceDivisionActivity);
        assertTrue(AppHost.waitFor(() -> items(byCup.getWindow().getDecorView()) == 2, 8000));
        assertTrue(shows(byCup, "阿青", "70C"));

        ((ViewPager) main.findViewById(R.id.vp_filter)).setCurrentItem(1);
        assertTrue(shows(main, "日常", "运动"));
        // The scenes are on the filter pager's second page; the label is climbed up to its
        // RecyclerView cell so the tap reaches the cell itself.
        View scene = withText(main.findViewById(R.id.vp_filter), "运动");
        while (!(scene.getParent() instanceof android.support.v7.widget.RecyclerView)) scene = (View) scene.getParent();
        scene.performClick();
        Activity byScene = AppHost.follow(main);
        assertTrue(AppHost.waitFor(() -> items(byScene.getWindow().getDecorView()) == 1, 8000));
        assertTrue(shows(byScene, "阿青", "运动文胸跑步实测"));
    }
}
