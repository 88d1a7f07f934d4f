package com.bridalia.o2bra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false): the host's
 * part and no more. Starts the backend replacement, launches the app from its launcher intent, goes
 * through the splash and the guide to the main screen, and prints each screen's visible texts and
 * saves a PNG of its window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws IOException {
        AppHost.startServer();
        System.out.println("backend replacement: " + System.getProperty("o2bra.server"));

        Activity splash = AppHost.launch();
        AppHost.waitFor(() -> false, 500);
        screen("1-splash", splash);
        AppHost.waitFor(splash::isFinishing, 10000);

        // A first run of the version: the splash started the main screen and the guide over it
        // (Robolectric hands them back last first).
        Activity guide = AppHost.follow(splash);
        Activity main = AppHost.follow(splash);
        screen("2-guide", guide);
        // Swipes through the guide's pages and taps the last one, as a user ends it.
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            AppHost.waitFor(() -> true, 0);
        }
        long now = SystemClock.uptimeMillis();
        float x = pages.getWidth() / 2f, y = pages.getHeight() / 2f;
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.waitFor(guide::isFinishing, 2000);
        System.out.println("guide finished: " + guide.isFinishing());

        // The home tab's first page comes from the backend replacement.
        AppHost.waitFor(() -> false, 3000);
        screen("3-main", main);
    }

    /** Prints the screen's visible texts and saves its window as target/start-NAME.png. */
    private static void screen(String name, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): "
                + AppHost.texts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
