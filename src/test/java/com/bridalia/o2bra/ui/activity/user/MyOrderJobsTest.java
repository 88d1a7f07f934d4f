/*
 * Checks the my-orders screen against the in-process server: three orders are created through
 * OrderJobsTest's helpers, two of them are shipped, and the list is then driven through tracking,
 * cancelling, opening details and starting a report. Buttons are found by collecting every shown
 * view with a given id in layout order, so list positions select the order; the tall screen
 * qualifier lets the list lay out all of its rows at once. Server state is checked over HTTP, and
 * the intents the list starts are read from the shadow activity.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderDetailsActivity;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My orders, cancelling from the list, parcel tracking, opening an order, starting a report. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class MyOrderJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Walks the tree depth first and adds each shown view with the id, so the indices follow the
     * order of rows on screen; views that are hidden, or inside hidden parents, are left out.
     */
    static List<View> all(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    static List<View> all(Activity a, int id) {
        // The return value is ignored; the call comes before the tree is walked.
        AppHost.waitFor(() -> true, 0);
        return all(a.getWindow().getDecorView(), id, new ArrayList<View>());
    }

    static String id(String purchase) {
        // Takes the "id" member of a purchase's JSON as a string and throws if the text is not
        // such an object.
        return JsonParser.parseString(purchase).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void ordersAreListedCancelledTrackedOpenedAndReported() throws Exception {
        // signIn returns the user's id, and order returns the created purchase as JSON, from which
        // only the id is kept.
        int uid = com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.signIn();
        String unpaid = id(com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.order(uid, 1, "70B"));
        String shipped = id(com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.order(uid, 3, "70A"));
        String done = id(com.bridalia.o2bra.ui.activity.buy.OrderJobsTest.order(uid, 5, "Free"));
        // Both later orders get tracking numbers; the last argument is true only for the order the
        // test later reports on as finished.
        backend.Shipping.ship(AppHost.server, shipped, "SF1234567", false);
        backend.Shipping.ship(AppHost.server, done, "SF7654321", true);
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // The list fills from the server after start, so the test waits for a product name before
        // reading anything.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list.getWindow().getDecorView()).contains("蕾丝三角杯文胸"), 8000));
        String shown = AppHost.texts(list.getWindow().getDecorView());
        assertTrue(shown.contains("内衣清洗液") && shown.contains("无钢圈舒适文胸"));
        // tracking of the shipped order (newest first: done, shipped, unpaid)
        all(list, R.id.tv_ems).get(1).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(DayInfoWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The tracking number reaches the web screen inside its extras.
        assertTrue(web.getExtras().toString().contains("nu=SF1234567"));
        // the unpaid order is cancelled with the first reason
        all(list, R.id.tv_cancel_order).get(2).performClick();
        // Cancelling opens a popup of reasons; ok_textview confirms the first one, and the server
        // then reports the purchase as cancelled.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 8000));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_textview).performClick();
        assertTrue(AppHost.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppHost.http("GET", "/api/purchases/" + unpaid, null).contains("STATUS_CANCEL"));
        // a product of an order opens its details (once the list has reloaded after the cancel)
        assertTrue(AppHost.waitFor(() -> all(list, R.id.rl_product).size() == 3, 8000));
        all(list, R.id.rl_product).get(1).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the purchase id under extra_id.
        assertEquals(shipped, details.getStringExtra("extra_id"));
        // a report of the finished order: the guide, then the form with its checks
        all(list, R.id.rl_write_report).get(0).performClick();
        // The guide dialog's start button leads to the report form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        Activity form = AppHost.follow(list);
        assertTrue(form instanceof WriteReportActivity);
        form.findViewById(R.id.tv_share).performClick();
        // An empty experience is refused with this toast; once text is entered, sharing moves on
        // to picking photos.
        assertEquals("请写下您的穿着体验再进行提交哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_wearing_experience)).setText("很舒服，洗后不变形");
        form.findViewById(R.id.tv_share).performClick();
        assertEquals(FeedBackPickPhotoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
