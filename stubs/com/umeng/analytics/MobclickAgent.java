// Stand-in for Umeng analytics: com.umeng.analytics.MobclickAgent (analytics service, not rebuilt).
// The served analytics 8.0.0 jar needs Umeng's common SDK at run time, whose jar fails the JVM's
// bytecode verifier, so neither can load under Robolectric. Nothing is sent anywhere: the pages
// opened and the activity in front are only kept here.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;
    private static final List<String> openPages = new ArrayList<>();
    private static Context resumed;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
        openPages.add(page);
    }

    public static void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
