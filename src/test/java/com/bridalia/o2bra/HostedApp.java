package com.bridalia.o2bra;

import com.bridalia.o2bra.common.VolleyRequestQueueManager;

/**
 * The app as Android's host installs it: the host gives every application a native library
 * folder, which Robolectric leaves unset and Fresco's SoLoader reads in App.onCreate; and each
 * test's application starts a new process (AppHost.newProcess).
 */
public class HostedApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        AppHost.newProcess();
        // The host's network is this machine: Bugly's reports go to the backend replacement too.
        AppHost.startServer();
        com.tencent.bugly.crashreport.CrashReport.setServerUrl(System.getProperty("o2bra.server") + "/bugly");
        // Robolectric runs every test in one process: unlike on a device, the previous test's app
        // leaves its request queue behind. It is stopped so that its answers reach no later screen.
        if (VolleyRequestQueueManager.sRequestQueue != null) {
            VolleyRequestQueueManager.sRequestQueue.cancelAll(request -> true);
            VolleyRequestQueueManager.sRequestQueue.stop();
        }
        // Bugly's Beta starts only in the process named initProcessName (the package on a device).
        // Robolectric's process has no /proc/<pid>/cmdline, so Bugly names it by its pid.
        com.tencent.bugly.beta.Beta.initProcessName = String.valueOf(android.os.Process.myPid());
        super.onCreate();
    }

    /** The test's process ends (Robolectric calls this after each test): answers still on the way reach no screen. */
    @Override
    public void onTerminate() {
        if (VolleyRequestQueueManager.sRequestQueue != null) {
            VolleyRequestQueueManager.sRequestQueue.cancelAll(request -> true);
            VolleyRequestQueueManager.sRequestQueue.stop();
        }
        super.onTerminate();
    }
}
