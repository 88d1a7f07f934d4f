// Stand-in for the EaseMob demo helper library: com.easemob.applib.utils.HXPreferenceUtils
// (chat service not rebuilt).
package com.easemob.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept beside the chat helper. Stored in SharedPreferences once HXSDKHelper.onInit ran,
 * in memory before that.
 */
public class HXPreferenceUtils {

    private static final String PREFS_NAME = "hx_preferences";
    private static final String KEY_NETWORK_IMG = "network_img";

    private static HXPreferenceUtils instance;

    private final SharedPreferences preferences;
    private String netWorkImg;

    private HXPreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized void init(Context context) {
        instance = new HXPreferenceUtils(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized HXPreferenceUtils getInstance() {
        if (instance == null) {
            instance = new HXPreferenceUtils(null);
        }
        return instance;
    }

    /** The stored image-quality label, or null when none was chosen. */
    public String getNetWorkImg() {
        return preferences != null ? preferences.getString(KEY_NETWORK_IMG, null) : netWorkImg;
    }

    public void setNetWorkImg(String value) {
        if (preferences != null) {
            preferences.edit().putString(KEY_NETWORK_IMG, value).apply();
        } else {
            netWorkImg = value;
        }
    }
}
