/*
 * Static helpers that add, read and remove values in one private preferences file, named by the
 * literal passed to getSharedPreferences. Each call looks the preferences up again from the given
 * Context and stores the result in the static sp field. Writes use commit(), which writes
 * synchronously on the calling thread and returns a result these methods ignore. When a key is
 * missing, readers return fixed defaults: false, -1, -1.0f, -1L, "" or null. delShareFile works on
 * a fixed path and ignores both of its arguments.
 */
package com.bridalia.o2bra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

public class SharedData {
    /**
     * Overwritten by every method before use, so it carries nothing that later calls depend on.
     */
    private static SharedPreferences sp = null;

    // ================== 添加、修改 ==================  
    public static void addBoolean(Context context, String key, boolean value) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // The boolean result of commit is discarded, so a failed write goes unreported.
        editor.commit();
    }

    public static void addFloat(Context context, String key, float value) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void addInt(Context context, String key, int value) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void addLong(Context context, String key, long value) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void addString(Context context, String key, String value) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Only in API11+ support!  
    @SuppressLint("NewApi")
    public static void addStringSet(Context context, String key, Set<String> value) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // putStringSet needs API 11, which is why the NewApi lint check is suppressed here.
        editor.putStringSet(key, value);
        editor.commit();
    }

    // ================== 读取 ==================  
    public static boolean readBoolean(Context context, String key) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        // A missing key reads as false; use the overload below to pick another default.
        return sp.getBoolean(key, false);
    }
    public static boolean readBoolean(Context context, String key, boolean def) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    public static int readInt(Context context, String key) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        // Returns -1 for a missing key, so a stored -1 cannot be told apart from an absent key.
        return sp.getInt(key, -1);
    }

    public static float readFloat(Context context, String key) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        return sp.getFloat(key, -1.0f);
    }

    public static long readLong(Context context, String key) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        return sp.getLong(key, -1);
    }

    public static String readString(Context context, String key) {
        // readString is the only reader that checks context for null: a null context gives null,
        // while a missing key gives "".
        if (context != null) {
            sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        return null;
    }

    // Only in API11+ support!  
    @SuppressLint({ "NewApi", "NewApi" })
    public static Set<String> readStringSet(Context context, String key) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return sp.getStringSet(key, null);
    }

    // ===================== 删除 ===================== 
    /*  
     * 移除数据  
     */
    public static void delValue(Context context, String key) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /*  
     * 清空数据  
     */
    public static void clear(Context context) {
        sp = context.getSharedPreferences("yangqi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this preferences file, not only the keys written through this
        // class.
        editor.clear();
        editor.commit();
    }

    /**  
     * 删除shared_prefs中的yongtai.xml文件, 参数未使用
     */
    public static void delShareFile(String context, String file) {
        // The path is fixed and neither parameter is used; the file is deleted only if it exists,
        // and the result of delete is ignored.
        File f = new File("/data/data/shared_prefs/bridalia.xml");
        if (f.exists()) {
            f.delete();
        }
    }

}
