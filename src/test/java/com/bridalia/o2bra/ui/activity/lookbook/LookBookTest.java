/*
 * Loads the lookbook screen against the local server on a 2000dp-high screen. Lookbook 1 is
 * checked for a division name and a product. Its favourite is toggled twice, checking both the
 * count on screen and is_liked on the server, and it is then shared. An unknown id, 999, brings up
 * the error view with its try-again button.
 */
package com.bridalia.o2bra.ui.activity.lookbook;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LookBookTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void lookbookShowsDivisionsAndProductsAndIsFavourited() {
        // A fixed signed-in user, so the favourite belongs to an account.
        AppHost.signIn("13800000201");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LookBookActivity.class);
        in.putExtra("extra_id", "1");
        Activity a = AppHost.start(in);
        View root = a.findViewById(android.R.id.content);
        // Waits until both names appear, which shows the divisions and the products have loaded.
        boolean ok = AppHost.waitFor(() -> AppHost.texts(root).contains("小鹿") && AppHost.texts(root).contains("内衣清洗液"), 8000);
        assertTrue(ok);
        // The first tap favourites the lookbook and the second undoes it. Each tap waits for the
        // count on screen before checking the server, so the request has finished.
        a.findViewById(R.id.iv_actionbar_love).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("1人收藏"), 5000));
        assertTrue(AppHost.http("GET", "/api/lookbooks/1", null).contains("\"is_liked\":true"));
        a.findViewById(R.id.iv_actionbar_love).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("0人收藏"), 5000));
        assertTrue(AppHost.http("GET", "/api/lookbooks/1", null).contains("\"is_liked\":false"));
        // Share it to WeChat from the share panel.
        a.findViewById(R.id.iv_actionbar_share).performClick();
        // pop_xi is the WeChat entry of the share popup; a success toast is expected within 3
        // seconds.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_xi).performClick();
        assertTrue(AppHost.waitFor(() -> "分享成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void unknownLookbookShowsTheErrorViewWithTryAgain() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LookBookActivity.class);
        in.putExtra("extra_id", "999");
        Activity a = AppHost.start(in);
        // No sign-in is needed here; for an id the server does not know, the try-again button
        // becomes shown.
        assertTrue(AppHost.waitFor(() -> a.findViewById(R.id.btnTryAgain).isShown(), 5000));
    }
}
