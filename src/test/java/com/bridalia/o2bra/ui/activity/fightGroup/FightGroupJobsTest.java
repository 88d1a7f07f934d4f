/*
 * Drives the group-buy flow end to end against a local server that is started once per class. A
 * card page opens a group order, and submitting that order leads to the order-created screen; the
 * server's purchase list then gives back the stored order. The first test has one user start a
 * group and a second user join it, then pays the joiner's order and follows My orders into the
 * group details. The second test makes three group orders directly over HTTP to fill a group, then
 * checks the details screen and the dialog shown in place of a new group. The static phone counter
 * and the static created screen are shared between the helpers and the tests.
 */
package com.bridalia.o2bra.ui.activity.fightGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportJobsTest;
import com.bridalia.o2bra.ui.activity.buy.OrderCreatedActivity;
import com.bridalia.o2bra.ui.activity.user.MyOrderActivity;
import com.pingplusplus.android.PaymentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A group-buy card, its group order, and my group with its members. */
@RunWith(RobolectricTestRunner.class)
public class FightGroupJobsTest {
    /**
     * Seeded from the clock so that each run signs in new users. Each sign-in pre-increments the
     * counter and pads it to eight digits, so a seed of 1234567 gives 13701234568.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        // The server must be running before any test loads a screen or makes an HTTP call.
        AppHost.startServer();
    }

    static boolean shows(Activity a, String... words) {
        // Delegates to the helper of the same name, so both test classes check screen text the
        // same way.
        return ExperienceReportJobsTest.shows(a, words);
    }

    static Activity card() {
        // Opens card product "6" with an empty EXTRA_FROM and asserts its title, prices and invite
        // text before returning, so every caller starts from a loaded page.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FightGroupCardProductDetailsActivity.class);
        i.putExtra(FightGroupCardProductDetailsActivity.EXTRA_ID, "6");
        i.putExtra(FightGroupCardProductDetailsActivity.EXTRA_FROM, "");
        Activity a = AppHost.start(i);
        assertTrue(shows(a, "内衣基金卡", "三人拼团价", "¥99.00", "开团后邀请2人参团"));
        return a;
    }

    /**
     * The order-created screen from the latest groupOrder call. The first test presses its pay
     * button, so the screen must be used before the next groupOrder call replaces it.
     */
    static Activity created;

    /** Starts or joins a group on the card's page and submits its order; gives the stored order. */
    static JsonObject groupOrder() {
        Activity card = card();
        card.findViewById(R.id.btn_open_fight_group).performClick();
        // The button starts the order screen only after the server answers, so this polls for up
        // to 8 seconds for a started activity before following it.
        assertTrue(AppHost.waitFor(() -> org.robolectric.Shadows.shadowOf(card).peekNextStartedActivity() != null, 8000));
        Activity order = AppHost.follow(card);
        assertTrue(shows(order, "￥99.00", "共1件"));
        order.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the order screen and starts the created screen; waiting for
        // isFinishing lets the follow below find that start.
        assertTrue(AppHost.waitFor(order::isFinishing, 8000));
        created = AppHost.follow(order);
        assertTrue(created instanceof OrderCreatedActivity);
        // Index 0 is the order just made only while the user has no other orders, which holds
        // because each caller signs in a new number first.
        JsonArray mine = JsonParser.parseString(AppHost.http("GET", "/api/users/0/purchases", null)).getAsJsonObject().getAsJsonArray("orders");
        return mine.get(0).getAsJsonObject();
    }

    @Test
    public void startingAndJoiningAGroupShowsItsMembersAndWhatIsMissing() {
        // The starter's number is kept because the members list later names the leader as "u"
        // followed by this number.
        String starter = String.format("137%08d", ++phones);
        AppHost.signIn(starter);
        JsonObject first = groupOrder();
        assertEquals("groups", first.get("purchase_attr").getAsString());
        // less_count "2" is how many members the three-person group still needs after its starter.
        assertEquals("2", first.getAsJsonObject("product_fight_group").get("less_count").getAsString());
        // the starter's page now says the group is on, and warns of the unpaid order
        Activity again = card();
        assertTrue(shows(again, "正在拼团"));
        again.findViewById(R.id.btn_open_fight_group).performClick();
        // A second press while the starter's group order is still unpaid shows this toast instead
        // of starting another order.
        assertEquals("您有一个未支付的开团订单哦，请先行支付或取消该订单再继续开团～", ShadowToast.getTextOfLatestToast());

        AppHost.signIn(String.format("137%08d", ++phones));
        JsonObject second = groupOrder();
        // The same fight_group_id shows that the second user joined the first group rather than
        // opening a new one.
        assertEquals(first.getAsJsonObject("product_fight_group").get("fight_group_id"), second.getAsJsonObject("product_fight_group").get("fight_group_id"));
        // the joiner pays, and finds the group among my orders
        PaymentActivity.setResultForTests("success");
        created.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(created).peekNextStartedActivity() != null, 8000));
        Activity payment = AppHost.follow(created);
        // Robolectric does not pass activity results back by itself, so the payment screen's code
        // and data are delivered to the created screen by hand.
        shadowOf(created).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // Polls the store until the joiner's order reads STATUS_PAYED before opening My orders.
        assertTrue(AppHost.waitFor(() -> AppHost.http("GET", "/api/purchases/" + second.get("id").getAsString(), null).contains("STATUS_PAYED"), 8000));
        Activity orders = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertTrue(shows(orders, "内衣基金卡"));
        orders.findViewById(R.id.rl_product).performClick();
        Activity group = AppHost.follow(orders);
        assertTrue(String.valueOf(group), group instanceof FightGroupOrderDetailsActivity);
        // With the starter and the joiner in a three-person group, one member is still counted as
        // missing.
        assertTrue(shows(group, "内衣基金卡", "还差 1 人成团"));
        group.findViewById(R.id.tv_look_details).performClick();
        assertTrue(shows(group, "收起", "团长 u" + starter, "团员"));
    }

    /** A group is formed once it holds its size; a user asked to bind a phone first gets the prompt instead of a group. */
    @Test
    public void aFullGroupIsFormedAndAnUnboundUserIsAskedToBindFirst() {
        // whether the first joins an open group or starts one, its group is full after three
        String order = null, firstToken = null;
        // Three new users each buy the card, which puts it in a cart, and then save a group order
        // from that cart item through the JSON endpoint.
        for (int k = 0; k < 3; k++) {
            AppHost.signIn(String.format("137%08d", ++phones));
            String carts = AppHost.http("POST", "/api/product_fight_group/buy", "product_id=6&size=Free&count=1&from=");
            String item = JsonParser.parseString(carts).getAsJsonObject().getAsJsonArray("carts").get(0).getAsJsonObject()
                    .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
            String made = postJson("/api/orders/save_group_order", "{\"cart_item_ids\":[" + item + "]}");
            // Only the first user's order and auth header are kept; each later sign-in in the loop
            // overwrites the stored header.
            if (k == 0) {
                order = made;
                firstToken = com.bridalia.o2bra.util.PreferencesUtil.getHeader(RuntimeEnvironment.getApplication());
            }
        }
        // Restores the first user's header so that the details screen loads as that user.
        com.bridalia.o2bra.util.PreferencesUtil.saveHeader(RuntimeEnvironment.getApplication(), firstToken);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FightGroupOrderDetailsActivity.class);
        i.putExtra(FightGroupOrderDetailsActivity.EXTRA_ID, JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("purchase").get("id").getAsString());
        // After the three orders the group holds its full size and shows as formed.
        assertTrue(shows(AppHost.start(i), "3人已成团"));

        // With this preference set, pressing the button shows a dialog; it is cleared again at the
        // end of the test.
        com.bridalia.o2bra.util.PreferencesUtil.saveRemindDot(RuntimeEnvironment.getApplication(), true);
        Activity card = card();
        card.findViewById(R.id.btn_open_fight_group).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // No started activity confirms that the dialog replaced the group order.
        assertEquals(null, shadowOf(card).peekNextStartedActivity());
        com.bridalia.o2bra.util.PreferencesUtil.saveRemindDot(RuntimeEnvironment.getApplication(), false);
    }

    /** A JSON POST with the stored token, as the order screen sends it; gives the body. */
    static String postJson(String path, String json) {
        try {
            java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(AppHost.server.baseUrl() + path).openConnection();
            con.setRequestMethod("POST");
            // The stored header is sent as X-Auth-Token, so the request runs as the last user who
            // signed in.
            con.setRequestProperty("X-Auth-Token", com.bridalia.o2bra.util.PreferencesUtil.getHeader(RuntimeEnvironment.getApplication()));
            con.setRequestProperty("Content-Type", "application/json");
            con.setDoOutput(true);
            con.getOutputStream().write(json.getBytes("UTF-8"));
            // The "\A" delimiter makes the Scanner return the whole body as one token; an empty
            // body would throw NoSuchElementException.
            return new java.util.Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // Wraps IOException, which getInputStream also throws on an error status, as an
            // unchecked exception so that callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
