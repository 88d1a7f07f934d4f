// Stand-in for the discontinued Umeng update SDK: com.umeng.update.UmengUpdateAgent (update
// service not rebuilt). No update server is asked, so no update is ever offered and the settings
// below change nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setChannel(String channel) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setDefault() {
    }

    /** Asks for a newer version: there is no update server, so none is found and nothing is shown. */
    public static void update(Context context) {
    }

    public static void silentUpdate(Context context) {
    }
}
