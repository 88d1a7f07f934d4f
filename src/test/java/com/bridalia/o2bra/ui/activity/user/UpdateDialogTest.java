package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.ui.BetaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The update dialog. Bugly binds itself to the first application of its process, so pom.xml runs
 * this class in a process of its own, as a device starts the app in a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** The settings' update row asks Bugly; a newer version opens Bugly's dialog in the app's layout and dots the row. */
    @Test
    public void versionCheckShowsTheUpdateDialogAndDotsTheUpdateRow() {
        Activity s = SettingsJobsTest.settings();
        assertFalse(SettingsJobsTest.rows(s).getChildAt(7).findViewById(R.id.ivDot).isShown());
        SettingsJobsTest.rows(s).getChildAt(7).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000));

        // Bugly's own server can't be had here: its answer, version 109 of this 108, comes through Beta's entry for it.
        Beta.onUpgradeReceived("穿搭新版本", 1, "尺码表更准了", System.currentTimeMillis(), 1, 109, "2.4.0",
                "http://127.0.0.1/o2bra.apk", 2048L, "", "", 0, 3, 0L, "update-109", true, false, 1, "", 0L);
        Intent[] shown = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            for (Intent i; (i = shadowOf(s).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(BetaActivity.class.getName())) return (shown[0] = i) != null;
            return false;
        }, 10000));
        Activity dialog = AppHost.start(shown[0]);
        AppHost.waitFor(() -> true, 500);
        assertEquals("尺码表更准了", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).startsWith("穿搭新版本|"));
        assertTrue(PreferencesUtil.getUpdateDot(RuntimeEnvironment.getApplication()));
        dialog.findViewById(R.id.umeng_update_id_cancel).performClick();
        assertTrue(AppHost.waitFor(dialog::isFinishing, 5000));

        assertTrue(SettingsJobsTest.rows(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PersonalSettingsActivity.class))).getChildAt(7).findViewById(R.id.ivDot).isShown());
    }
}
