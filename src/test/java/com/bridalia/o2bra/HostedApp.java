package com.bridalia.o2bra;

/**
 * The app as Android's host installs it: the host gives every application a native library
 * folder, which Robolectric leaves unset and Fresco's SoLoader reads in App.onCreate.
 */
public class HostedApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        super.onCreate();
    }
}
