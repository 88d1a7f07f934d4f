/*
 * Takes a new account from the main screen's Me tab through the profile card into MyInfoActivity,
 * edits each profile field, and checks both the screen and the user record on the server. Both
 * tests start with openMyInfo. edit() covers the text fields by running the editor activity and
 * handing its result back. Sex, birthday and city are confirmed in popup windows, and the avatar
 * comes from a gallery pick. The second test checks the editor's refusals, one made on the client
 * and one by the server.
 */
package com.bridalia.o2bra.ui.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.user.UserShowActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyInfoJobsTest {
    /**
     * Seeded from the clock modulo 10,000,000 and raised before each use, so each sign-in in a run
     * gets a different number, which the format in openMyInfo pads to eight digits.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Waits up to 10 seconds for a toast with exactly this text, then clears the recorded toasts,
     * so several success checks in a row each need a new toast instead of matching an earlier one.
     */
    private static boolean toastShows(String text) {
        boolean shown = AppHost.waitFor(() -> ShadowToast.showedToast(text), 10000);
        ShadowToast.reset();
        return shown;
    }

    /**
     * Reads the value column of one profile row: the row is found by its id, then its tvValue
     * child.
     */
    private static String value(Activity a, int item) {
        return ((TextView) a.findViewById(item).findViewById(R.id.tvValue)).getText().toString();
    }

    private static String user(int id) {
        return AppHost.http("GET", "/api/users/" + id, null);
    }

    /** Starts the last activity of the given class that was started, passing over others (the main screen's). */
    static Activity open(Activity from, Class<?> type) {
        // Takes the started intents from the queue in order and starts the first whose component
        // class matches; intents passed over are dropped, and an empty queue ends in an
        // AssertionError.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return AppHost.start(i);
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Signs in, opens the Me tab, its header (the profile card) and the card's "complete your profile". */
    private static Activity openMyInfo() {
        AppHost.signIn(String.format("137%08d", ++phones));
        PreferencesUtil.saveLoginDate(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        MainActivity main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((android.view.ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        // the layout already shows "0": the fetched profile also writes the fund as "0.00"
        assertTrue(AppHost.waitFor(() -> "0".equals(((TextView) main.findViewById(R.id.tv_order)).getText().toString())
                && "0.00".equals(((TextView) main.findViewById(R.id.tv_fund)).getText().toString()), 10000));
        main.findViewById(R.id.avatar_container).performClick();
        Activity card = open(main, UserShowActivity.class);
        TextView sign = (TextView) card.findViewById(R.id.tvDescription);
        assertEquals("完善个人资料", sign.getText().toString());
        sign.performClick();
        Activity info = open(card, MyInfoActivity.class);
        // The wait ends once the profile has loaded into the name row, with a name starting with
        // u1.
        assertTrue(AppHost.waitFor(() -> value(info, R.id.nameInfoItem).startsWith("u1"), 10000));
        return info;
    }

    /** Starts the editor the item opens, types the text, submits it and hands its result back. */
    private static void edit(Activity info, int item, String text) {
        info.findViewById(item).performClick();
        // The intent is kept because receiveResult needs that same request for the info screen to
        // apply the editor's result.
        Intent to = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity editor = AppHost.start(to);
        ((TextView) editor.findViewById(R.id.editText)).setText(text);
        // Submit is a menu item, so it is clicked through the shadow; the editor finishing marks a
        // save that went through, and the refusals in the second test leave it open.
        shadowOf(editor).clickMenuItem(R.id.action_submit);
        assertTrue(AppHost.waitFor(editor::isFinishing, 10000));
        shadowOf(info).receiveResult(to, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void profileIsEditedFromTheMeTab() throws Exception {
        Activity info = openMyInfo();
        // The user id saved at sign-in addresses the server record checked at the end.
        int id = PreferencesUtil.getUserId(info);
        edit(info, R.id.nameInfoItem, "小雅");
        assertEquals("小雅", value(info, R.id.nameInfoItem));
        edit(info, R.id.signInfoItem, "爱穿舒适的内衣");
        edit(info, R.id.jobInfoItem, "设计师");
        assertEquals("设计师", value(info, R.id.jobInfoItem));

        // Sex, birthday and city are chosen in popup windows; confirming each with its current
        // choice saves it, and each save shows the success toast.
        info.findViewById(R.id.sexInfoItem).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_textview).performClick();
        assertTrue(toastShows("修改成功"));
        info.findViewById(R.id.birthInfoItem).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_textview).performClick();
        assertTrue(toastShows("修改成功"));
        info.findViewById(R.id.cityInfoItem).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_btn).performClick();
        assertTrue(toastShows("修改成功"));

        // The avatar: a photo picked from the gallery through the avatar menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With camera and storage permissions granted above, the avatar menu's gallery entry
        // starts a picker for a result.
        info.findViewById(R.id.avatarInfoItem).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tvGallery).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // A 40 x 40 JPEG is written to the cache directory and returned as the picked photo's file
        // Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(toastShows("修改成功"));

        // The server's raw JSON for the user must contain each field as set; gender 2 comes from
        // the sex popup's default choice, and the avatar only has to point under /uploads/.
        String stored = user(id);
        for (String s : new String[]{"\"name\":\"小雅\"", "\"tweet\":\"爱穿舒适的内衣\"", "\"job\":\"设计师\"", "\"gender\":2", "\"avatar\":\"/uploads/"})
            assertTrue(stored + " lacks " + s, stored.contains(s));
        // Birthday and city were set from popup defaults, so the check is only that neither is
        // stored as an empty string.
        assertTrue(stored, !stored.contains("\"birthday\":\"\"") && !stored.contains("\"city\":\"\""));
        // The nickname is also kept in local preferences, besides the server.
        assertEquals("小雅", PreferencesUtil.getUserNike(info));
    }

    @Test
    public void anEmptyOrTakenNicknameIsRefused() {
        Activity info = openMyInfo();
        info.findViewById(R.id.nameInfoItem).performClick();
        Activity editor = AppHost.start(shadowOf(info).getNextStartedActivityForResult().intent);
        TextView field = (TextView) editor.findViewById(R.id.editText);
        field.setText("");
        shadowOf(editor).clickMenuItem(R.id.action_submit);
        // An empty name is refused in the editor itself, which puts the error on the field.
        assertEquals("昵称为空", String.valueOf(field.getError()));
        field.setText("Lily");
        shadowOf(editor).clickMenuItem(R.id.action_submit);
        // A name already in use is refused by the server, whose JSON error body is shown as the
        // toast text, and the editor stays open.
        assertTrue(toastShows("{\"error\":\"昵称已被使用\"}"));
        assertTrue(!editor.isFinishing());
    }
}
