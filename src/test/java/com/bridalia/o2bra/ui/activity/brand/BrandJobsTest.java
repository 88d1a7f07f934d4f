/*
 * Covers a brand's detail page, subscribing to and unsubscribing from it, the recommended-brands
 * screen reached from the Me tab, and a subscribe tap while signed out. Each result is checked
 * both on screen and in the user's follow list that AppHost.http reads from the server. The class
 * runs on a 2000dp-tall screen configuration.
 */
package com.bridalia.o2bra.ui.activity.brand;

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
import com.bridalia.o2bra.ui.activity.RecommendBrandActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrandJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Ready only once brand id's ¥149.00 product shows; it fails the test if that does not happen
     * in time.
     */
    static Activity brand(String id) {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BrandDetailsActivity.class).putExtra("extra_id", id));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(a.findViewById(android.R.id.content)).contains("¥149.00"), 8000));
        return a;
    }

    @Test
    public void brandShowsProductsNewsReportsAndIsSubscribed() {
        // signIn returns the user id, which the follow-list paths below need.
        int me = AppHost.signIn("13800001531");
        Activity a = brand("2");
        View root = a.findViewById(android.R.id.content);
        // news and reports come by their own requests: wait for them as for the products
        AppHost.waitFor(() -> AppHost.texts(root).contains("如何测量你的胸围") && AppHost.texts(root).contains("运动文胸跑步实测")
                && AppHost.texts(root).contains("无钢圈文胸一周体验"), 8000);
        String t = AppHost.texts(root);
        assertTrue(t, t.contains("¥259.00") && t.contains("如何测量你的胸围") && t.contains("运动文胸跑步实测") && t.contains("无钢圈文胸一周体验"));
        // The first tap raises the count to "1" and puts Softline in the follow list; the second
        // lowers it to "0" and leaves the list "[]".
        a.findViewById(R.id.subscribe).performClick();
        assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.tv_subscribe_count)).getText().toString()), 5000));
        assertTrue(AppHost.http("GET", "/api/users/" + me + "/follows/brands", null).contains("Softline"));
        a.findViewById(R.id.subscribe).performClick();
        assertTrue(AppHost.waitFor(() -> "0".equals(((TextView) a.findViewById(R.id.tv_subscribe_count)).getText().toString()), 5000));
        assertEquals("[]", AppHost.http("GET", "/api/users/" + me + "/follows/brands", null));
    }

    /** The Me tab's 品牌订阅 row opens the recommended brands; one subscribed there is listed under 我订阅的. */
    @Test
    public void meTabOpensRecommendedBrandsToSubscribe() {
        int me = AppHost.signIn("13800001532");
        MainActivity main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        // The Me tab's views appear after the tab is tapped, so the brand row is waited for before
        // it is clicked.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.ll_brand) != null, 5000));
        main.findViewById(R.id.ll_brand).performClick();
        Activity brands = AppHost.follow(main);
        assertTrue(brands instanceof RecommendBrandActivity);
        View root = brands.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("Coral Bay"), 8000));
        // findViewById returns the first follow button in the tree, which is expected to subscribe
        // to Lumière rather than Coral Bay.
        root.findViewById(R.id.follow_button).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/users/" + me + "/follows/brands", null).contains("Lumière"), 5000));
        brands.findViewById(R.id.tv_my_follow).performClick();
        // 我订阅的 must list only the subscribed brand, so Coral Bay disappears once the list
        // switches.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("Lumière") && !AppHost.texts(root).contains("Coral Bay"), 8000));
    }

    @Test
    public void subscribeWithoutSignInOpensLogin() {
        Activity a = brand("2");
        a.findViewById(R.id.subscribe).performClick();
        // With no user signed in, the tap starts the login screen instead of sending a request.
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
