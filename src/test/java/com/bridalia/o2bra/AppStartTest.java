/*
 * Launches the app from its launcher intent against the local backend replacement and checks the
 * static state that start-up leaves behind: image loaders, the shared request queue, the SDK
 * contexts and the upgrade dialog settings. Once the splash has finished, it checks that each font
 * id asked for resolves to a typeface other than Typeface.DEFAULT.
 */
package com.bridalia.o2bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;

import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.util.FontsUtils;
import com.easemob.applib.controller.HXSDKHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.beta.Beta;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up work of App.onCreate and InitManager, and the fonts the splash loads from the assets. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        // Runs before any test, so the o2bra.server property is set; the later call from the
        // application's onCreate then returns at once and reuses this server.
        AppHost.startServer();
    }

    @Test
    public void startRunsEveryInitAndTheSplashLoadsTheFonts() {
        // Robolectric builds the application, and runs its onCreate, before the test body, so the
        // start-up work is complete before launch returns and the asserts below read it directly.
        Activity splash = AppHost.launch();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(VolleyRequestQueueManager.sRequestQueue);
        assertTrue(Fresco.hasBeenInitialized());
        assertSame(RuntimeEnvironment.getApplication(), MobSDK.getContext());
        assertSame(App.hxSDKHelper, HXSDKHelper.getInstance());
        assertEquals(R.layout.upgrade_dialog, Beta.upgradeDialogLayoutId);
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));

        // The fonts are checked only after the splash finishes; waitFor runs the main looper for
        // up to 10 seconds and the assertion fails if the splash never finishes.
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        for (int font : new int[]{FontsUtils.FONTS_FZ, FontsUtils.FONTS_GE, FontsUtils.FONTS_GO, FontsUtils.FONTS_AR, 4, FontsUtils.FONTS_GE_ITALIC}) {
            // assertNotSame compares identity, so a font that fell back to the default typeface
            // fails with its id in the message.
            assertNotSame("font " + font, Typeface.DEFAULT, FontsUtils.getTypeface(splash.getAssets(), font));
        }
    }
}
