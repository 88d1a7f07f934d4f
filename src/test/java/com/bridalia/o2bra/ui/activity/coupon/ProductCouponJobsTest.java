/*
 * Opens a product coupon page for coupon "2", checks its name, discount text, remaining count and
 * the prices of its two products, then claims it. A successful claim shows a toast, disables the
 * button and adds the coupon to the user's coupon list on the server. Reopening the page must show
 * one fewer coupon left and the claimed label. A direct second claim request must be refused.
 */
package com.bridalia.o2bra.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A product coupon, its value, conditions, what is left, claiming it and its products. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class ProductCouponJobsTest {

    /**
     * Starts the server once for the whole class.
     */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Builds the coupon detail intent with the coupon id under "extra_id" and starts the screen
     * through the shared host.
     */
    static Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCouponDetailActivity.class).putExtra("extra_id", id);
        return AppHost.start(intent);
    }

    /**
     * Polls the whole window's text, including the title bar, for up to 8 seconds while the coupon
     * and product answers arrive.
     */
    static boolean shows(Activity a, String text) {
        return AppHost.waitFor(() -> AppHost.texts(a.getWindow().getDecorView()).contains(text), 8000);
    }

    @Test
    public void couponIsShownClaimedOnceAndListsItsProducts() {
        com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.signIn();
        Activity page = open("2");
        assertTrue(shows(page, "蕾丝系列9折"));
        assertTrue(shows(page, "折，还剩"));
        assertTrue(shows(page, "¥199.00")); // its two products
        assertTrue(shows(page, "¥69.00"));
        // The remaining count is read before claiming, so the check after reopening can compare it
        // against itself minus one. For example, 50 before means 49 after.
        String left = ((TextView) page.findViewById(R.id.product_coupon_count)).getText().toString();
        page.findViewById(R.id.product_coupon_button).performClick();
        assertTrue(AppHost.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The button is disabled by the claim answer itself, so the page needs no reload to block
        // a second tap.
        assertFalse(page.findViewById(R.id.product_coupon_button).isEnabled());
        assertTrue(AppHost.http("GET", "/api/coupon_numbers", null).contains("蕾丝系列9折"));
        // opened again: one fewer left, and it can't be claimed twice
        Activity again = open("2");
        assertTrue(shows(again, "1.无门槛。"));
        // On a fresh open, the claimed state comes only from the server. This waits for the
        // button's label to switch to the same text the claim toast showed.
        assertTrue(AppHost.waitFor(() -> "领取成功".equals(((TextView) again.findViewById(R.id.product_coupon_button)).getText().toString()), 8000));
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(((TextView) again.findViewById(R.id.product_coupon_count)).getText().toString()));
        // Calls the claim endpoint again directly. The server must answer with its already-claimed
        // message and not issue a second coupon.
        assertTrue(AppHost.http("GET", "/api/coupons/2/receive", null).contains("您已经领取过了"));
    }
}
