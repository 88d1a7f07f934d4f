/*
 * Runs the order flow in Robolectric: a signed-in user's cart opens the order screen, and the
 * address, contact and coupon screens it starts finish back into it through back(). Helpers seed
 * data through AppHost.http, reload lists with resume, wait for rows, and turn a wheel picker with
 * synthetic touches. order() and signIn are public so PayJobsTest can make real orders without the
 * screens. Each test signs in with the next phone number, so cart, addresses and coupons begin
 * empty for it.
 */
package com.bridalia.o2bra.ui.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.AddContansActivity;
import com.bridalia.o2bra.ui.activity.ContansAddActivity;
import com.bridalia.o2bra.ui.activity.RuleActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrobex.common.wheel.widget.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Creating an order with its address, contact, coupon and gift note. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The clock value keeps numbers apart across runs; each signIn takes the next value.
     */
    private static int phone = (int) (System.nanoTime() % 100000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    public static int signIn() {
        return AppHost.signIn("137" + String.format("%08d", phone++));
    }

    static boolean shows(Activity a, String text) {
        return AppHost.waitFor(() -> AppHost.texts(a.getWindow().getDecorView()).contains(text), 8000);
    }

    /**
     * Compares only the latest toast, so an older one with the same text does not count.
     */
    static boolean toast(String text) {
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    static JsonArray list(String path, String key) {
        return JsonParser.parseString(AppHost.http("GET", path, null)).getAsJsonObject().getAsJsonArray(key);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Two cart items, selected in the cart and checked out, as the cart screen opens the order. */
    static Activity checkout(int uid) {
        // Product 1 once plus product 2 twice, so the order screen later shows 共3件 (1 + 2).
        AppHost.http("POST", "/api/carts/add?product_id=1&size=70B&count=1&user_id=" + uid, "");
        AppHost.http("POST", "/api/carts/add?product_id=2&size=M&count=2&user_id=" + uid, "");
        Activity cart = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingInfoActivity.class));
        assertTrue(shows(cart, "蕾丝低腰内裤"));
        // Selecting the cart's items comes before the pay tap, which then opens
        // CreateOrderActivity.
        cart.findViewById(R.id.shopping_linear_select).performClick();
        cart.findViewById(R.id.shipping_tv_pay).performClick();
        Activity order = AppHost.follow(cart);
        assertTrue(order instanceof CreateOrderActivity);
        return order;
    }

    /** An order of one cart item, made through the backend as the order screen makes it; gives its purchase JSON. */
    public static String order(int uid, int product, String size) throws Exception {
        // Expects a fresh user: the item id is read from the first item of the first cart, which
        // is the one just added only when the cart was empty.
        AppHost.http("POST", "/api/carts/add?product_id=" + product + "&size=" + size + "&count=1&user_id=" + uid, "");
        JsonObject cart = JsonParser.parseString(AppHost.http("GET", "/api/users/" + uid + "/carts", null)).getAsJsonObject();
        String item = cart.getAsJsonArray("carts").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
        String address = JsonParser.parseString(AppHost.http("POST", "/api/user_addresses", "name=Wu&phone=13800000000&area_name=北京市&address=长安街1号"))
                .getAsJsonObject().getAsJsonObject("user_address").get("id").getAsString();
        // Posts the order as JSON with the signed-in user's X-Auth-Token header, the same body the
        // order screen sends: one cart item id and the new address id.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppHost.server.baseUrl() + "/api/orders").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Auth-Token", com.bridalia.o2bra.util.PreferencesUtil.getHeader(RuntimeEnvironment.getApplication()));
        c.getOutputStream().write(("{\"cart_item_ids\":[\"" + item + "\"],\"user_address_id\":\"" + address + "\"}").getBytes("UTF-8"));
        // The \A delimiter makes Scanner return the whole response as one token; only its purchase
        // object is returned, as a JSON string.
        return JsonParser.parseString(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().get("purchase").toString();
    }

    /** Hands what the child screen finished with back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // Robolectric does not hand a finished screen's result back, so this waits for the child
        // to finish and then delivers its result code and intent to the parent.
        assertTrue(AppHost.waitFor(child::isFinishing, 8000));
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void resume(Activity a) {
        // Calls onResume directly, so a screen reloads data that changed on the server while it
        // stayed open.
        new android.app.Instrumentation().callActivityOnResume(a);
    }

    static ListView rows(Activity a, int id, int count) {
        ListView lv = (ListView) a.findViewById(id);
        // Header rows do not count, and the wait fails the test unless exactly count rows arrive;
        // the second wait gives the rows time to be laid out, so getChildAt can reach them.
        assertTrue(AppHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() == count, 8000));
        AppHost.waitFor(() -> lv.getChildCount() >= count, 2000);
        return lv;
    }

    static void pick(ListView lv, int pos) {
        // Position and id are both pos, counted among the laid-out children.
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
    }

    /** Taps item index of the swipe menu of a row (the menu is the row's last child). */
    static void menu(ListView lv, int row, int index) {
        ViewGroup layout = (ViewGroup) lv.getChildAt(row);
        ((ViewGroup) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(index).performClick();
    }

    /** Drags the wheel up by whole rows, as a finger turns it. */
    static void spin(WheelView w, int rows) throws Exception {
        // The row height comes from WheelView's private itemHeight field, since the drag has to be
        // a whole number of rows.
        java.lang.reflect.Field f = WheelView.class.getDeclaredField("itemHeight");
        f.setAccessible(true);
        // With an itemHeight of 40 and rows 1, h is 40: ten moves step the finger from y 500 to
        // 496, 492 … 460, with h * i / 10 rounding down.
        int h = (Integer) f.get(w) * rows;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        for (int i = 1; i <= 10; i++) // slowly, so that it is no fling
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * i, MotionEvent.ACTION_MOVE, 10, 500 - h * i / 10, 0));
        // The finger lifts at exactly 500 − h, so the wheel ends a whole number of rows further
        // on.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 3300, MotionEvent.ACTION_UP, 10, 500 - h, 0));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void addressIsAddedWithThePickerChosenAndDeleted() throws Exception {
        int uid = signIn();
        Activity order = checkout(uid);
        order.findViewById(R.id.rl_consignee).performClick();
        Activity addresses = AppHost.follow(order);
        assertTrue(addresses instanceof AddressListActivity);
        addresses.findViewById(R.id.tv_share).performClick();
        Activity form = AppHost.follow(addresses);
        form.findViewById(R.id.tv_share).performClick();
        // The form checks the name before anything else, and checks the area only after name,
        // phone and detail are typed.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.real_name_et, "林小雨");
        type(form, R.id.phone_num_et, "13912345678");
        type(form, R.id.detail_address_et, "南京西路100号");
        form.findViewById(R.id.tv_share).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.select_address_et).performClick();
        View wheels = popup().getContentView();
        // One row up from the first province; OK writes the three wheels into the field joined by
        // spaces.
        spin((WheelView) wheels.findViewById(R.id.provice), 1);
        wheels.findViewById(R.id.ok_btn).performClick();
        assertEquals("上海市 上海市 黄浦区", ((TextView) form.findViewById(R.id.select_address_et)).getText().toString());
        form.findViewById(R.id.tv_share).performClick();
        assertTrue(toast("保存成功"));
        JsonObject saved = list("/api/user_addresses", "user_addresses").get(0).getAsJsonObject();
        // On the server the area is joined by tabs, though the form shows it joined by spaces.
        assertEquals("上海市\t上海市\t黄浦区", saved.get("area_name").getAsString());
        assertEquals("南京西路100号", saved.get("address").getAsString());
        AppHost.http("POST", "/api/user_addresses", "name=Wu&phone=13800000000&area_name=北京市&address=长安街1号&postcode=100000");
        resume(addresses);
        ListView lv = rows(addresses, R.id.lv_address, 2);
        // Row 1 is the address posted through the backend, so the form's address is the one that
        // remains and is picked.
        menu(lv, 1, 1);
        assertTrue(toast("删除成功"));
        assertTrue(AppHost.waitFor(() -> list("/api/user_addresses", "user_addresses").size() == 1, 5000));
        pick(rows(addresses, R.id.lv_address, 1), 0);
        back(order, addresses);
        assertTrue(shows(order, "林小雨"));
        assertTrue(shows(order, "南京西路100号"));
    }

    @Test
    public void contactIsCheckedAddedPickedAndDeleted() {
        signIn();
        // One contact already exists, so the list holds two after the form saves.
        AppHost.http("POST", "/api/user_contacts", "name=Chen&mobile=13600000000");
        Activity contacts = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddContansActivity.class));
        contacts.findViewById(R.id.tv_share).performClick();
        Activity form = AppHost.follow(contacts);
        assertTrue(form instanceof ContansAddActivity);
        form.findViewById(R.id.tv_share).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "王芳");
        form.findViewById(R.id.tv_share).performClick();
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13700001111");
        form.findViewById(R.id.tv_share).performClick();
        assertTrue(toast("保存成功"));
        assertTrue(form.isFinishing());
        resume(contacts);
        ListView lv = rows(contacts, R.id.contans_listview, 2);
        // Row 0 is Chen, so 王芳 is left; picking her sets the name and phone, joined by a space, as
        // the result.
        menu(lv, 0, 0);
        assertTrue(toast("删除成功"));
        lv = rows(contacts, R.id.contans_listview, 1);
        pick(lv, 0);
        assertEquals("王芳 13700001111", shadowOf(contacts).getResultIntent().getStringExtra("yt.intent.islogin_contans"));
    }

    @Test
    public void orderIsCreatedWithCouponGiftNoteAndContact() {
        int uid = signIn();
        // Receives two coupons for the new user, so the coupon list shows two rows.
        AppHost.http("GET", "/api/coupons/1/receive", null);
        AppHost.http("GET", "/api/coupons/2/receive", null);
        AppHost.http("POST", "/api/user_contacts", "name=Chen&mobile=13600000000");
        Activity order = checkout(uid);
        assertTrue(shows(order, "共3件"));
        assertTrue(shows(order, "Chen"));
        order.findViewById(R.id.btn_submit).performClick();
        // No address exists yet, so submitting is refused; the one posted next is only picked up
        // through the address list.
        assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());
        AppHost.http("POST", "/api/user_addresses", "name=Wu&phone=13800000000&area_name=北京市&address=长安街1号&postcode=100000");
        // the coupon list, a code that does not exist, then the first coupon of the list
        order.findViewById(R.id.rl_select_discount).performClick();
        Activity coupons = AppHost.follow(order);
        ListView lv = rows(coupons, R.id.userinfo_listview_voucher, 2);
        coupons.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        type(coupons, R.id.et_coupon_code, "NOSUCHCODE");
        coupons.findViewById(R.id.btn_sub).performClick();
        assertTrue(toast("兑换码不存在"));
        // The tv_use link starts RuleActivity; picking row 1 then sets the 20元代金券 and ￥20.00 on
        // the order.
        coupons.findViewById(R.id.tv_use).performClick();
        assertEquals(RuleActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        pick(lv, 1);
        back(order, coupons);
        assertTrue(shows(order, "20元代金券"));
        assertTrue(shows(order, "￥20.00"));
        // the address list picks the one address
        order.findViewById(R.id.rl_consignee).performClick();
        Activity addresses = AppHost.follow(order);
        pick(rows(addresses, R.id.lv_address, 1), 0);
        back(order, addresses);
        assertTrue(shows(order, "长安街1号"));
        order.findViewById(R.id.ll_give_friend).performClick();
        type(order, R.id.et_say_friend, "生日快乐");
        order.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(order::isFinishing, 8000));
        Activity created = AppHost.follow(order);
        assertTrue(created instanceof OrderCreatedActivity);
        JsonObject o = JsonParser.parseString(AppHost.http("GET", "/api/users/" + uid + "/purchases", null)).getAsJsonObject()
                .getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("生日快乐", o.get("note").getAsString());
        // The gift flag is "1" because ll_give_friend was tapped before the note was typed.
        assertEquals("1", o.get("is_gift").getAsString());
        assertEquals("Chen", o.get("contact_name").getAsString());
        assertEquals("317.00", o.get("total").getAsString());
        // After the order, the user's coupon number list holds one entry.
        assertEquals(1, list("/api/coupon_numbers?user_id=" + uid, "couponnumbers").size());
        assertTrue(shows(created, "￥317.00"));
    }
}
