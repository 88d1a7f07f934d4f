// Stand-in for ShareSDK: cn.sharesdk.framework.PlatformDb (share/sign-in service not rebuilt).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The account a platform was authorized with: user id and access token. Kept in the preferences of
 * MobSDK's context, in memory before MobSDK.init.
 */
public class PlatformDb {

    private static final String PREFS_PREFIX = "sharesdk_";
    private static final Map<String, Map<String, String>> memory = new HashMap<>();

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return get("userId");
    }

    public String getToken() {
        return get("token");
    }

    boolean isValid() {
        return getUserId() != null && getToken() != null;
    }

    void put(String userId, String token) {
        set("userId", userId);
        set("token", token);
    }

    private String get(String key) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            return preferences.getString(key, null);
        }
        synchronized (memory) {
            Map<String, String> values = memory.get(platformName);
            return values == null ? null : values.get(key);
        }
    }

    private void set(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
            return;
        }
        synchronized (memory) {
            Map<String, String> values = memory.get(platformName);
            if (values == null) {
                values = new HashMap<>();
                memory.put(platformName, values);
            }
            values.put(key, value);
        }
    }

    private SharedPreferences preferences() {
        Context context = MobSDK.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_PREFIX + platformName, Context.MODE_PRIVATE);
    }
}
