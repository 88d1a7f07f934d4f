/*
 * Drives the main screen's daily sign-in panel end to end against the local server that AppHost
 * starts once for the class. Each test signs in a fresh account built from the shared phone
 * counter, makes the panel appear, taps it and reads the reward dialog through Robolectric's
 * dialog shadow. The first test also checks the points stored on the server, and checks that a
 * repeated login check keeps the panel hidden. The second covers the dialog's bind-phone branch.
 */
package com.bridalia.o2bra.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.ui.activity.GuiderActivity;
import com.bridalia.o2bra.ui.activity.user.BindingActivity;
import com.bridalia.o2bra.ui.activity.user.MyIntegralActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The daily sign-in panel on the main screen and its reward dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInPanelTest {

    /**
     * Seeded from the clock so repeated runs are unlikely to reuse a number. signIn pre-increments
     * it, so every call in a run gets a new account.
     */
    private static int phone = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static int signIn() {
        // Formats the counter as eight zero-padded digits after a three-digit prefix. For example,
        // a counter of 41 becomes 42 after the increment, which gives 13700000042.
        return AppHost.signIn(String.format("137%08d", ++phone));
    }

    private static Dialog rewardDialog() {
        // Waits up to 8 seconds for a dialog that is showing, then hands back the latest dialog.
        // Callers use it right after the tap that should open the reward dialog.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 8000);
        return ShadowDialog.getLatestDialog();
    }

    /** First start: the guide over the main screen; then the user signs in and the panel offers the day's sign-in. */
    @Test
    public void signingInOnThePanelGivesPointsAndTheDialogOpensMyPoints() {
        Activity splash = AppHost.launch();
        // The splash must finish within 10 seconds before its successors can be read. follow is
        // then asked twice: the first answer must be the guide and the second the main screen.
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        assertTrue(AppHost.follow(splash) instanceof GuiderActivity);
        MainActivity main = (MainActivity) AppHost.follow(splash);
        View panel = main.findViewById(R.id.ll_sign);
        // Before anyone signs in, the panel is hidden.
        assertEquals(View.GONE, panel.getVisibility());

        // Signing in alone does not touch the screen. The login broadcast makes the main screen
        // recheck, and the panel must then become visible.
        signIn();
        BroadcastManager.sendLoginStatusChangedBroadcast(main);
        assertTrue(AppHost.waitFor(() -> panel.getVisibility() == View.VISIBLE, 8000));
        panel.performClick();
        Dialog dialog = rewardDialog();
        // The tap changes the panel's own label as well as opening the dialog. The dialog's amount
        // and the server's points balance must both show the same 5 points.
        assertEquals("签到成功", ((TextView) main.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(AppHost.http("GET", "/api/v1/member_points/my_points", null).contains("\"points\":5,"));

        // The dialog's button starts the points screen, and the panel must hide afterwards.
        dialog.findViewById(R.id.tv_my_fund).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyIntegralActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppHost.waitFor(() -> panel.getVisibility() == View.GONE, 5000));

        // Signed in today: the next check keeps the panel away.
        BroadcastManager.sendLoginStatusChangedBroadcast(main);
        // The condition never holds, so this only lets the recheck run for 1.5 seconds before the
        // panel is read.
        AppHost.waitFor(() -> false, 1500);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A user with no bound phone is asked to bind one before the points count, and the button opens the binding screen. */
    @Test
    public void withoutABoundPhoneTheDialogAsksToBindOne() {
        signIn();
        PreferencesUtil.saveRemindDot(RuntimeEnvironment.getApplication(), true);
        // This test sends no login broadcast, so the panel must show from the main screen's own
        // start-up check.
        MainActivity main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View panel = main.findViewById(R.id.ll_sign);
        assertTrue(AppHost.waitFor(() -> panel.getVisibility() == View.VISIBLE, 8000));
        panel.performClick();
        TextView button = (TextView) rewardDialog().findViewById(R.id.tv_my_fund);
        // With no bound phone, the dialog's button carries the bind prompt instead of the points
        // link, and tapping it starts the binding screen.
        assertEquals("绑定手机号，才可以领取积分", button.getText().toString());
        button.performClick();
        assertEquals(BindingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
