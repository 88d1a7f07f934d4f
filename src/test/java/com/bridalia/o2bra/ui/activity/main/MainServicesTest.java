/*
 * Tests what the main screen does outside its tabs: registering the device on each start, opening
 * what a tapped push names, rebuilding home and its toolbar icons on login and logout, the chat
 * conflict dialog, and permission requests. startApp runs the splash, expects the guide first and
 * returns the main screen started after it. home, bell and cart read the visible home fragment and
 * the resource ids of its toolbar icons. push posts a MobPush message, taps the matching
 * notification and returns the activity that the tap starts.
 */
package com.bridalia.o2bra.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.GuiderActivity;
import com.bridalia.o2bra.ui.activity.NoticeActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderDetailsActivity;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.EMCallBack;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/** What the main screen does besides its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest {
    /**
     * Seeded from the clock and pre-incremented at each sign-in so that every test signs in a new
     * user.
     */
    private static int phone = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first start of a version: the splash, the guide over the main screen. */
    private static MainActivity startApp() {
        Activity splash = AppHost.launch();
        // The splash finishes by itself after its work; this waits up to 10 seconds.
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        // The splash starts the guide first and the main screen after it, so two follows return
        // them in that order.
        assertTrue(AppHost.follow(splash) instanceof GuiderActivity);
        return (MainActivity) AppHost.follow(splash);
    }

    private static Fragment home(MainActivity main) {
        // Returns the visible fragment in the container, or null before one has been attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.container && f.isVisible()) return f;
        return null;
    }

    /** Waits until the home tab has its tabs, so no answer of the start is still on its way to it. */
    private static void settled(MainActivity main) {
        // A tab count above zero means the home fragment has finished building from its data.
        assertTrue(AppHost.waitFor(() -> home(main) != null && home(main).getView() != null
                && ((android.support.design.widget.TabLayout) home(main).getView().findViewById(R.id.tabs)).getTabCount() > 0, 8000));
    }

    private static int resOf(android.graphics.drawable.Drawable d) {
        // The resource id the drawable was created from, or 0 when there is no icon, so the result
        // can be compared with R.drawable ids.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static int bell(MainActivity main) {
        return resOf(((Toolbar) home(main).getView().findViewById(R.id.toolbar)).getNavigationIcon());
    }

    private static int cart(MainActivity main) {
        return resOf(((Toolbar) home(main).getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getIcon());
    }

    /** The push server sends a message with these extras; the user taps its notification: gives what the tap opens. */
    private static Intent push(String type, String typeId) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("type", type);
        extras.put("type_id", typeId);
        MobPush.notify(new MobPushNotifyMessage("O2", "news " + type, extras), MainActivity.class);
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Earlier notifications stay in the manager, so only the one whose text names this type is
        // kept.
        shown.removeIf(n -> !("news " + type).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
        try {
            // Sending the content intent stands for the user's tap; its checked exceptions are
            // wrapped as unchecked.
            shown.get(0).contentIntent.send();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppHost.waitFor(() -> true, 0);
        // getNextStartedActivity takes the intent off the queue, so each call returns a later
        // start.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** N2: every start registers the device; from the second start on with the push id MobPush gave. */
    @Test
    public void everyStartRegistersTheDeviceWithThePushId() {
        startApp();
        // The push id is saved only after MobPush has handed one over, so this waits until it is
        // non-empty.
        assertTrue(AppHost.waitFor(() -> !PreferencesUtil.getPushId(app()).isEmpty(), 5000));
        String pushId = PreferencesUtil.getPushId(app());
        // Counts the registrations with this token; each further start of MainActivity should add
        // exactly one.
        int before = backend.Devices.withToken(AppHost.server, pushId);
        AppHost.start(new Intent(app(), MainActivity.class));
        assertTrue(AppHost.waitFor(() -> backend.Devices.withToken(AppHost.server, pushId) == before + 1, 8000));
        AppHost.start(new Intent(app(), MainActivity.class));
        assertTrue(AppHost.waitFor(() -> backend.Devices.withToken(AppHost.server, pushId) == before + 2, 8000));
    }

    /** N3: a tapped push opens the main screen with the message, which opens the product, the order or the link its type names. */
    @Test
    public void aTappedPushOpensWhatItsTypeNames() {
        // All three permissions are granted first, so the start does not stop to ask for any of
        // them.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        startApp();
        Intent tapped = push("product", "3");
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The tap opens MainActivity, which in turn starts the product screen for type_id 3.
        Activity product = AppHost.follow(AppHost.start(tapped));
        assertTrue(product instanceof BarInfoActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(product.getWindow().getDecorView()).contains("无钢圈舒适文胸"), 10000));

        // A purchase push makes the main screen open the order details, passing the type_id as
        // extra_id.
        Intent order = next(AppHost.start(push("purchase", "12")));
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("12", order.getStringExtra("extra_id"));

        // A link opens in an app that shows it, when the device has one.
        String url = "https://shop-api.example/products/mobile/3";
        // No app on the device handles the link yet, so nothing is started.
        assertNull(next(AppHost.start(push("url_scheme", url))));
        // Registers an activity that answers ACTION_VIEW for this link, so the second push can
        // start it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_DEFAULT), browser);
        Intent link = next(AppHost.start(push("url_scheme", url)));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());

        // A coupon push starts nothing from the main screen.
        assertNull(next(AppHost.start(push("coupon", "1"))));
    }

    /** N4: logging in rebuilds home and lights the cart badge from the cart count, logging out puts both back; a pushed notice lights the bell. */
    @Test
    public void loginAndLogoutRebuildHomeAndAPushedNoticeLightsTheBell() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startApp();
        settled(main);
        Fragment before = home(main);
        // Signed out, the cart shows its plain icon.
        assertEquals(R.drawable.ic_action_cart, cart(main));
        AppHost.signIn(String.format("138%08d", ++phone));
        // Two added items give the cart count of 2 that turns on the alert icon.
        AppHost.http("POST", "/api/carts/add", "product_id=1&size=70B&count=1");
        AppHost.http("POST", "/api/carts/add", "product_id=2&size=S&count=1");
        // The login broadcast makes the main screen replace its home fragment, so a different
        // instance is expected.
        BroadcastManager.sendLoginStatusChangedBroadcast(main);
        AppHost.waitFor(() -> true, 0);
        assertNotSame(before, home(main));
        assertTrue(AppHost.waitFor(() -> cart(main) == R.drawable.ic_action_cart_alert, 8000));
        assertEquals(2, PreferencesUtil.getShoppingNum(app()));
        settled(main);

        // Logging out and broadcasting again puts back the plain cart and bell icons.
        BaseUtils.loginOut();
        BroadcastManager.sendLoginStatusChangedBroadcast(main);
        AppHost.waitFor(() -> true, 0);
        assertEquals(R.drawable.ic_action_cart, cart(main));
        assertEquals(R.drawable.ic_menu_notic, bell(main));

        Activity pushed = AppHost.start(push("notice", "5"));
        // A device hands a receiver the context it was registered on; Robolectric hands it the sender's.
        Intent sent = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(BroadcastManager.ACTION_MESSAGE_PUSH, sent.getAction());
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers())
            if (w.context == main.getBaseContext() && w.intentFilter.matchAction(sent.getAction())) w.broadcastReceiver.onReceive(main, sent);
        assertEquals(R.drawable.ic_menu_notic_new, bell(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ic_shade).getVisibility());
        // The pushed main screen also starts the notice list.
        assertEquals(NoticeActivity.class.getName(), next(pushed).getComponent().getClassName());
    }

    /** N7: the chat server ends the session because the account logged in elsewhere: the dialog says so and its button logs out. */
    @Test
    public void chatLoggedInElsewhereAsksToLogInAgain() {
        MainActivity main = startApp();
        AppHost.signIn(String.format("138%08d", ++phone));
        // The callbacks are empty; success is checked by polling isLoggedIn below.
        EMChatManager.getInstance().login("o2bra_elsewhere", "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(AppHost.waitFor(() -> EMChat.getInstance().isLoggedIn(), 5000));

        // Ends the chat session as if the same account had logged in on another device.
        EMChatManager.getInstance().loginElsewhere();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.connect_conflict), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        // The dialog's yes button logs the user out of the app.
        assertFalse(PreferencesUtil.getLogin(app()));
    }

    /** N13: the main screen asks for camera, photos and location until they are granted. */
    @Test
    public void startAsksForThePermissionsNotYetGranted() {
        MainActivity main = startApp();
        // On a start with nothing granted, all three permissions are requested in this order.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), java.util.Arrays.asList(asked));

        // With camera and photos granted, the next start asks only for location.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity again = AppHost.start(new Intent(app(), MainActivity.class));
        assertEquals(java.util.Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                java.util.Arrays.asList(shadowOf(again).getLastRequestedPermission().requestedPermissions));
    }
}
