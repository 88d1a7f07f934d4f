/*
 * Builds a map of device values: getDeviceParams puts the results of four of this class's getters
 * into a new HashMap under the keys osversion, appversion, appidentifier and token.
 */
package com.bridalia.o2bra.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {

    public static String getAndroidOSBuildVersion(Context context) {
        return null;
    }

    public static String getVersionName(Context context) {
        return null;
    }

    public static String getVersionCode(Context context) {
        return null;
    }

    public static String getPackageName(Context context) {
        return null;
    }

    public static String getUmengRegistrationId(Context context) {
        return null;
    }

    public static Map<String, String> getDeviceParams(Context context) {
        // Each call builds a fresh map, so a caller can change it without affecting later calls.
        Map<String, String> params = new HashMap<String, String>();
        params.put("osversion", DeviceUtils.getAndroidOSBuildVersion(context));
        params.put("appversion", DeviceUtils.getVersionCode(context));
        params.put("appidentifier", DeviceUtils.getPackageName(context));
        params.put("token", DeviceUtils.getUmengRegistrationId(context));
        return params;
    }
}
