package com.bridalia.o2bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.bridalia.o2bra.ui.activity.GuiderActivity;
import com.bridalia.o2bra.ui.activity.SplashActivity;
import com.bridalia.o2bra.ui.activity.collection.CollectionDetailsActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.fragment.main.ExperienceDivisionFragment;
import com.bridalia.o2bra.ui.fragment.main.MainNavTabFragment;
import com.bridalia.o2bra.ui.fragment.main.MeNavTabFragment;
import com.bridalia.o2bra.ui.fragment.main.ProductNavTabFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** The first run of a version: the splash opens the main screen and the guide over it. */
    private static MainActivity startApp() {
        final Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        // Robolectric hands the started activities back last first: the guide went over the main screen.
        assertTrue(AppHost.follow(splash) instanceof GuiderActivity);
        Activity main = AppHost.follow(splash);
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** The tab fragment shown in the main screen's container. */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps a tab of the main screen's tab bar. */
    private static void tap(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(tab).performClick();
        AppHost.waitFor(() -> true, 0);
    }

    /** Waits until the screen shows the text, as it comes from the backend replacement. */
    private static boolean shows(Activity activity, String text) {
        return AppHost.waitFor(() -> AppHost.texts(activity.getWindow().getDecorView()).contains(text), 10000);
    }

    @Test
    public void launcherReachesTheMainScreenWithItsHomeTab() {
        MainActivity main = startApp();
        assertTrue(shown(main) instanceof MainNavTabFragment);
        assertTrue(shows(main, "夏天你穿什么内衣？"));
    }

    /** The splash turned (so made anew) before its start animation played still goes on. */
    @Test
    public void aSplashTurnedBeforeItsAnimationStillLeaves() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        org.robolectric.android.controller.ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // the start work runs off the main thread, then queues the animation; the screen turns before it plays
        Thread.sleep(3000);
        Activity splash = controller.recreate().get();
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
    }

    /** The home banner's link o2bra://collections?id=1 opens that collection. */
    @Test
    public void aHomeBannerOpensTheCollectionItNames() {
        MainActivity main = startApp();
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.pager_banner) != null && ((ViewGroup) main.findViewById(R.id.pager_banner)).getChildCount() > 0, 10000));
        ((ViewGroup) main.findViewById(R.id.pager_banner)).getChildAt(0).performClick();
        Activity collection = AppHost.follow(main);
        assertTrue(collection instanceof CollectionDetailsActivity);
        assertTrue(shows(collection, "Lumière"));
    }

    @Test
    public void tappingATabShowsItsFragment() {
        MainActivity main = startApp();

        tap(main, MainActivity.Tab.TAB_EXPERIENCE_DIVISION);
        assertTrue(shown(main) instanceof ExperienceDivisionFragment);
        assertTrue(shows(main, "小鹿"));

        tap(main, MainActivity.Tab.TAB_PRODUCT);
        assertTrue(shown(main) instanceof ProductNavTabFragment);
        assertTrue(shows(main, "蕾丝三角杯文胸"));

        tap(main, MainActivity.Tab.TAB_MAIN);
        assertEquals(MainNavTabFragment.class, shown(main).getClass());
    }

    @Test
    public void theMeTabOpensTheLoginScreenUntilSignedIn() {
        MainActivity main = startApp();

        tap(main, MainActivity.Tab.TAB_ME);
        assertTrue(AppHost.follow(main) instanceof LoginRegistActivity);
        assertEquals(MainNavTabFragment.class, shown(main).getClass());

        AppHost.signIn("13600000010");
        tap(main, MainActivity.Tab.TAB_ME);
        assertTrue(shown(main) instanceof MeNavTabFragment);
        assertTrue(shows(main, "u13600000010"));
    }
}
