/*
 * Covers buying from a product page and editing the cart, checked both on screen and in the carts
 * the local server stores. Each test signs in a new account through the shared counter and seeds
 * or fills its cart. It then compares what the size sheet or cart screen shows with cartItems read
 * back over HTTP. texts and all scan the window's decor view, so list rows are found by visible
 * text or id. shows and waitFor give the asynchronous screens time to settle. The cart tests rely
 * on the server listing items in the order the cart screen shows them.
 */
package com.bridalia.o2bra.ui.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.buy.CreateOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The product page, adding to the cart, buying now and the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Seeded from the clock. signIn uses the value and then increments it, so each call in a run
     * registers a new account.
     */
    private static int phone = (int) (System.nanoTime() % 100000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static int signIn() {
        // Eight padded digits follow the prefix; for example, a counter of 1234 gives 13900001234.
        return AppHost.signIn("139" + String.format("%08d", phone++));
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Joins the texts of visible TextViews depth-first, each followed by a bar, so labels A
        // then B give A|B|. A hidden group's children are still visited but fail isShown, so
        // nothing under it is added.
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static boolean shows(Activity a, String text) {
        // Polls for up to 8 seconds. The text may sit anywhere inside a longer label, since
        // contains is used.
        return AppHost.waitFor(() -> texts(a.getWindow().getDecorView()).contains(text), 8000);
    }

    static List<View> all(View v, int id, List<View> out) {
        // Collects every visible view with the id in depth-first order, so get(0) is the first
        // matching row in layout order. The list passed in is filled and returned.
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    static List<View> all(Activity a, int id) {
        // The condition already holds and the time allowed is zero, so the call only gives waitFor
        // a single pass before the window is scanned.
        AppHost.waitFor(() -> true, 0);
        return all(a.getWindow().getDecorView(), id, new ArrayList<View>());
    }

    /** The product page as a product card opens it. */
    static Activity productPage(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarInfoActivity.class);
        // BarInfoActivity receives the product id as a string plus a source tag, as a product card
        // would pass them.
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_from", "test");
        Activity page = AppHost.start(intent);
        return page;
    }

    static JsonArray cartItems(int uid) {
        // Only the user's first cart is read. A user with no cart gives an empty array rather than
        // an error.
        JsonObject o = JsonParser.parseString(AppHost.http("GET", "/api/users/" + uid + "/carts", null)).getAsJsonObject();
        JsonArray carts = o.getAsJsonArray("carts");
        return carts.size() == 0 ? new JsonArray() : carts.get(0).getAsJsonObject().getAsJsonArray("items");
    }

    static String number(Activity cart) {
        // Reads the first visible count label in the cart, which shows as "x 2" for two pieces.
        return ((TextView) all(cart, R.id.tv_show_number).get(0)).getText().toString();
    }

    static void pickSize(Activity sheet, String size) {
        GridView grid = (GridView) sheet.findViewById(R.id.girdview_size);
        // The sizes arrive after the sheet opens, so the adapter is awaited before its cells are
        // read.
        AppHost.waitFor(() -> grid.getAdapter() != null, 5000);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (texts(grid.getChildAt(i)).contains(size)) grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void productPageAddsTheChosenSizeAndCountToTheCart() {
        int uid = signIn();
        Activity page = productPage("1");
        assertTrue(shows(page, "蕾丝三角杯文胸"));
        AppHost.waitFor(() -> false, 1000); // the stock answer settles too
        page.findViewById(R.id.tv_add_shopping).performClick();
        // The add-to-cart tap starts the size sheet, and follow returns that activity.
        Activity sheet = AppHost.follow(page);
        assertTrue(sheet instanceof ShoppingCartActivity);
        // only the sizes in stock are offered (75C is sold out)
        assertEquals(2, ((GridView) sheet.findViewById(R.id.girdview_size)).getAdapter().getCount());
        // Adding before a size is picked is refused with a toast.
        sheet.findViewById(R.id.btn_add_shopping).performClick();
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast());
        pickSize(sheet, "75B");
        // Three taps leave the count at 3 with the stock warning as the latest toast, so stock
        // stops the count there.
        for (int i = 0; i < 3; i++) sheet.findViewById(R.id.iv_add).performClick();
        assertEquals("3", ((TextView) sheet.findViewById(R.id.tv_show)).getText().toString());
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.btn_add_shopping).performClick();
        // A successful add closes the sheet. The server then holds one item with the picked size
        // and count.
        assertTrue(AppHost.waitFor(sheet::isFinishing, 10000));
        JsonArray items = cartItems(uid);
        assertEquals(1, items.size());
        assertEquals("75B", items.get(0).getAsJsonObject().get("size").getAsString());
        assertEquals(3, items.get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void buyNowOpensTheOrderWithTheChosenSize() {
        signIn();
        Activity page = productPage("3");
        assertTrue(shows(page, "无钢圈舒适文胸"));
        AppHost.waitFor(() -> false, 1000); // the stock answer settles too
        page.findViewById(R.id.tv_buy).performClick();
        Activity sheet = AppHost.follow(page);
        // The buy-now path reuses the same sheet with its button relabelled.
        assertEquals("立即购买", ((TextView) sheet.findViewById(R.id.btn_add_shopping)).getText().toString());
        pickSize(sheet, "80C");
        sheet.findViewById(R.id.btn_add_shopping).performClick();
        assertTrue(AppHost.waitFor(sheet::isFinishing, 10000));
        // The order screen is started from the sheet, not from the product page.
        Intent next = org.robolectric.Shadows.shadowOf(sheet).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cartChangesCountsDeletesAndTotalsTheSelection() {
        int uid = signIn();
        // The cart is seeded over HTTP before the screen opens, so the screen's first load already
        // lists both items.
        AppHost.http("POST", "/api/carts/add?product_id=1&size=70B&count=1&user_id=" + uid, "");
        AppHost.http("POST", "/api/carts/add?product_id=2&size=L&count=2&user_id=" + uid, "");
        Activity cart = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingInfoActivity.class));
        assertTrue(shows(cart, "蕾丝三角杯文胸"));
        assertTrue(shows(cart, "蕾丝低腰内裤"));
        // select the whole group: the total is priced by the server
        all(cart, R.id.checkBox).get(0).performClick();
        assertTrue(shows(cart, "￥337.0"));
        // edit mode: one more of the first item, then one fewer, then not below one
        cart.findViewById(R.id.tvRight).performClick();
        // Each change is checked on the row label and again in the server's copy.
        // cartItems(uid).get(0) is taken to be the first row shown.
        all(cart, R.id.iv_add).get(0).performClick();
        assertTrue(AppHost.waitFor(() -> "x 2".equals(number(cart)), 5000));
        assertEquals(2, cartItems(uid).get(0).getAsJsonObject().get("count").getAsInt());
        all(cart, R.id.iv_jian).get(0).performClick();
        assertTrue(AppHost.waitFor(() -> "x 1".equals(number(cart)), 5000));
        assertEquals(1, cartItems(uid).get(0).getAsJsonObject().get("count").getAsInt());
        all(cart, R.id.iv_jian).get(0).performClick();
        // At a count of 1, the minus tap is refused with a toast.
        assertTrue(AppHost.waitFor(() -> "购买数量不能低于一件".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // the second item holds all the stock of its size: no more can be added
        all(cart, R.id.iv_add).get(1).performClick();
        assertTrue(shows(cart, "库存紧张,暂时不能再添加"));
        // The refused plus leaves the server count at 2.
        assertEquals(2, cartItems(uid).get(1).getAsJsonObject().get("count").getAsInt());
        all(cart, R.id.iv_delete).get(1).performClick();
        // The delete is confirmed through the latest dialog's yes button. The server must then
        // hold one item, and the success toast must appear.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        assertTrue(AppHost.waitFor(() -> cartItems(uid).size() == 1, 5000));
        assertTrue(AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    static String total(Activity cart) {
        // The selection total as the cart footer shows it, for example ￥0.0 when nothing is
        // selected.
        return ((TextView) cart.findViewById(R.id.shipping_tv_price_he)).getText().toString();
    }

    static void delete(Activity cart, int uid, int item) {
        // The expected size is taken before the tap, so the wait knows when the server has dropped
        // exactly one item; the helper asserts this itself. item indexes the visible delete
        // buttons, and both callers switch the cart to edit mode before calling.
        int left = cartItems(uid).size() - 1;
        all(cart, R.id.iv_delete).get(item).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(AppHost.waitFor(() -> cartItems(uid).size() == left, 5000));
    }

    /** After a delete the total shown and the order paid agree with what stays selected. */
    @Test
    public void deletingAnItemKeepsTheTotalAndTheOrderInStep() {
        int uid = signIn();
        AppHost.http("POST", "/api/carts/add?product_id=1&size=70B&count=1&user_id=" + uid, "");
        AppHost.http("POST", "/api/carts/add?product_id=2&size=L&count=2&user_id=" + uid, "");
        AppHost.http("POST", "/api/carts/add?product_id=1&size=75B&count=1&user_id=" + uid, "");
        Activity cart = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingInfoActivity.class));
        // Three items across two products are seeded. The cart is read once its second product
        // shows.
        assertTrue(shows(cart, "蕾丝低腰内裤"));
        // a selected group, then a delete: the selection is dropped and so is its total
        all(cart, R.id.checkBox).get(0).performClick();
        // Selecting the first group makes the total non-zero.
        assertTrue(AppHost.waitFor(() -> !"￥0.0".equals(total(cart)), 5000));
        cart.findViewById(R.id.tvRight).performClick();
        // Index 2 is the third visible delete button. Once that row is gone, the footer must read
        // ￥0.0 again.
        delete(cart, uid, 2);
        assertTrue(AppHost.waitFor(() -> "￥0.0".equals(total(cart)), 5000));
        // select-all, then a delete: everything left stays selected and is what the order gets
        cart.findViewById(R.id.shopping_linear_select).performClick();
        assertTrue(AppHost.waitFor(() -> !"￥0.0".equals(total(cart)), 5000));
        // The select-all total is kept to compare after the next delete. This local String shares
        // the helper's name, which Java keeps apart from calls to the method all(...).
        String all = total(cart);
        delete(cart, uid, 1);
        // After the second delete, one of the three seeded items remains. The total must change,
        // and the order screen must receive exactly one cart item in its Carts extra.
        assertTrue(AppHost.waitFor(() -> !all.equals(total(cart)), 5000));
        cart.findViewById(R.id.shipping_tv_pay).performClick();
        Intent order = org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, ((com.bridalia.o2bra.model.Carts) order.getSerializableExtra("extra_data")).cartItmes.size());
    }

    /** Picks a size on the size sheet the cart opens and hands its answer back to the cart. */
    static void changeSize(Activity cart, String size) {
        // Opens the size sheet from the first row's arrow. The started intent is kept because
        // receiveResult needs it to match the request.
        all(cart, R.id.relate_arraw).get(0).performClick();
        Intent started = org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity();
        Activity sheet = AppHost.start(started);
        pickSize(sheet, size);
        // The sheet's result code and intent are delivered to the cart by hand, since Robolectric
        // does not route a finished activity's result to its caller on its own.
        sheet.findViewById(R.id.btn_add_shopping).performClick();
        org.robolectric.Shadows.shadowOf(cart).receiveResult(started, org.robolectric.Shadows.shadowOf(sheet).getResultCode(),
                org.robolectric.Shadows.shadowOf(sheet).getResultIntent());
    }

    @Test
    public void cartItemChangesOnlyToASizeInStock() {
        int uid = signIn();
        AppHost.http("POST", "/api/carts/add?product_id=1&size=70B&count=1&user_id=" + uid, "");
        Activity cart = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingInfoActivity.class));
        assertTrue(shows(cart, "70B"));
        cart.findViewById(R.id.tvRight).performClick();
        changeSize(cart, "75C");
        // 75C is sold out, so the change is refused with a toast and the server keeps 70B.
        assertTrue(AppHost.waitFor(() -> "该尺码已经卖完~".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("70B", cartItems(uid).get(0).getAsJsonObject().get("size").getAsString());
        // the row keeps the size the cart holds, not the refused one
        assertTrue(AppHost.waitFor(() -> !texts(cart.getWindow().getDecorView()).contains("75C"), 3000));
        assertTrue(shows(cart, "70B"));
        // 75B is in stock, so the server and the row both switch to it.
        changeSize(cart, "75B");
        assertTrue(AppHost.waitFor(() -> "75B".equals(cartItems(uid).get(0).getAsJsonObject().get("size").getAsString()), 5000));
        assertTrue(shows(cart, "75B"));
    }
}
