/*
 * Opens product 3's page and, for the chat target and then the moments target, opens the share
 * popup, taps the target and expects the 分享成功 toast with the popup closed. toast resets the shadow
 * toasts after each check.
 */
package com.bridalia.o2bra.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product page shares the product to a WeChat chat and to the WeChat moments through ShareManager. */
@RunWith(RobolectricTestRunner.class)
public class ProductShareTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * showedToast matches any toast since the last reset, so the reset keeps the first target's
     * toast from passing the check for the second.
     */
    private static boolean toast(String text) {
        boolean shown = AppHost.waitFor(() -> ShadowToast.showedToast(text), 5000);
        ShadowToast.reset();
        return shown;
    }

    @Test
    public void theProductPageSharesToWeChatAndMoments() {
        Activity product = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BarInfoActivity.class).putExtra("extra_id", "3"));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(product.getWindow().getDecorView()).contains("无钢圈舒适文胸"), 10000));
        // Each pass opens a fresh popup through rl_share, because the previous tap closed it.
        for (int target : new int[]{R.id.pop_xi, R.id.pop_mu}) {
            product.findViewById(R.id.rl_share).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(target).performClick();
            assertTrue(toast("分享成功"));
            assertTrue(!pop.isShowing());
        }
    }
}
