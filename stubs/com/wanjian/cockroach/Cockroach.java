// Stand-in for Cockroach (com.wanjian.cockroach), the crash guard: after install, an uncaught
// exception is handed to the given handler instead of ending the process, and when it was thrown on
// the main thread, the main thread goes back to running its message loop.
package com.wanjian.cockroach;

import android.os.Looper;

public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler sExceptionHandler;
    private static boolean sInstalled;

    private Cockroach() {
    }

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handle(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    // The main thread's loop ended with this exception: keep looping on it.
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (Throwable again) {
                            handle(t, again);
                        }
                    }
                }
            }
        });
    }

    private static void handle(Thread t, Throwable e) {
        ExceptionHandler handler = sExceptionHandler;
        if (handler != null) {
            handler.handlerException(t, e);
        }
    }
}
