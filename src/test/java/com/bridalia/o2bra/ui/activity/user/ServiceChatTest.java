/*
 * Runs one long scenario: sign up over HTTP, launch the app until it has a push id, then log in
 * through the login screen. It then opens the service chat from a product page, sends two
 * messages, and reopens the service screen to see a new chat visitor. Chat and device state are
 * read from HXSDKHelper, EMChat and the backend test helpers. find and its wrappers locate the
 * chat screen's first list, input and button by type.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.GuiderActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.helpdeskdemo.activity.ChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in registers the device with the push id and logs in to chat; the product page opens the service chat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {
    /**
     * Seeded from nanoTime modulo 10,000,000, so the eight-digit phone format has room; each test
     * call increments the value first.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Same check as elsewhere, but with a limit of 10000 because chat screens load more slowly.
     */
    private static boolean shows(Activity a, String text) {
        return AppHost.waitFor(() -> AppHost.texts(a.getWindow().getDecorView()).contains(text), 10000);
    }

    @Test
    public void logInRegistersTheDeviceAndLogsInToChatThenTheProductPageChatsWithService() {
        String phone = String.format("136%08d", ++phones);
        // A phone code is requested first, so backend.Codes.of can supply it to the signup call.
        AppHost.http("GET", "/api/users/send_phone_code/" + phone, null);
        AppHost.http("POST", "/api/users/signup", "name=chat" + phone + "&phone=" + phone + "&password=pw123&code="
                + backend.Codes.of(AppHost.server, phone));
        // The splash finishes and hands over to the guide screen; the second follow takes whatever
        // starts after that.
        Activity splash = AppHost.launch();
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        assertTrue(AppHost.follow(splash) instanceof GuiderActivity);
        AppHost.follow(splash);
        // The launch has to set a push id first; the chat session is then logged out, so the
        // log-in checked below comes from the login screen.
        assertTrue(AppHost.waitFor(() -> !PreferencesUtil.getPushId(app()).isEmpty(), 5000));
        EMChatManager.getInstance().logout();

        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        ((TextView) login.findViewById(R.id.login_username)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText("pw123");
        login.findViewById(R.id.login_iv_email).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing, 10000));
        assertTrue(EMChat.getInstance().isLoggedIn());
        // The token the server stored for the login device must equal the push id saved on the
        // phone.
        assertEquals(PreferencesUtil.getPushId(app()), backend.Devices.tokenOfLoginDevice(AppHost.server, phone));

        Activity product = AppHost.start(new Intent(app(), BarInfoActivity.class).putExtra("extra_id", "3"));
        assertTrue(shows(product, "无钢圈舒适文胸"));
        product.findViewById(R.id.iv_service).performClick();
        Activity service = AppHost.follow(product);
        assertTrue(service instanceof ServerActivity);
        // The chat starts from the top right corner of the logo (then at once on later visits).
        View logo = service.findViewById(R.id.icon);
        long t = SystemClock.uptimeMillis();
        // Touches the top right pixel: x is the width minus one (at least 1) and y is 0; only
        // ACTION_DOWN is sent.
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, Math.max(1, logo.getWidth() - 1), 0, 0));
        assertTrue(AppHost.waitFor(service::isFinishing, 10000));
        Activity chat = AppHost.follow(service);
        assertTrue(chat instanceof ChatActivity);

        ListView list = findList(chat.getWindow().getDecorView());
        EditText input = findInput(chat.getWindow().getDecorView());
        // The input is prefilled with the product name followed by the product page link.
        assertEquals("无钢圈舒适文胸https://shop-api.example/products/mobile/3", input.getText().toString());
        findSend(chat.getWindow().getDecorView()).performClick();
        // Sending the prefilled text makes the first message; counts of 1 and then 2 show that
        // each send adds one item.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        input.setText("有75C吗？");
        findSend(chat.getWindow().getDecorView()).performClick();
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        // The second item's text ends with ": " followed by the typed message.
        assertTrue(String.valueOf(list.getAdapter().getItem(1)).endsWith(": 有75C吗？"));
        assertTrue(PreferencesUtil.getConatst(app()));

        // A later visit logs in at once as a new visitor, whose password is not the first one's.
        String firstVisitor = HXSDKHelper.getInstance().getHXId();
        String firstPassword = HXSDKHelper.getInstance().getPassword();
        // The second visit finishes on its own without any touch, because the chat starts at once.
        Activity again = AppHost.start(new Intent(app(), ServerActivity.class));
        assertTrue(AppHost.waitFor(again::isFinishing, 10000));
        assertTrue(AppHost.follow(again) instanceof ChatActivity);
        assertTrue(!firstVisitor.equals(HXSDKHelper.getInstance().getHXId()));
        assertTrue(!firstPassword.equals(HXSDKHelper.getInstance().getPassword()));
    }

    private static ListView findList(View v) {
        return (ListView) find(v, ListView.class);
    }

    private static EditText findInput(View v) {
        return (EditText) find(v, EditText.class);
    }

    private static Button findSend(View v) {
        return (Button) find(v, Button.class);
    }

    /**
     * Depth-first search that returns the first match in child order, or null when there is none;
     * the casting wrappers then also return null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }
}
