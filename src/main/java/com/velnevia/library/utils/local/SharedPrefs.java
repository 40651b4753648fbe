/*
 * Static helpers over one private SharedPreferences file: typed getters with defaults, setters
 * that write synchronously with commit, and storage of objects or lists as Gson JSON strings.
 * Every call looks the file up again through getPrefs, so the class, including its INSTANCE, holds
 * no preferences state.
 */
package com.velnevia.library.utils.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

public final class SharedPrefs {
    public static final SharedPrefs INSTANCE = new SharedPrefs();

    /**
     * Every method uses this file name; values written under another name are not read here.
     */
    private static final String spName = "MLGB";

    private SharedPrefs() { }

    private static SharedPreferences.Editor getEditor(Context context, String spName) {
        SharedPreferences pre = getPrefs(context, spName);
        return pre.edit();
    }

    private static SharedPreferences getPrefs(Context context, String spName) {
        SharedPreferences preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return preferences;
    }

    public static int getInt2(Context context, String key, int value) {
        return getPrefs(context, spName).getInt(key, value);
    }

    public static long getLong2(Context context, String key, long value) {
        return getPrefs(context, spName).getLong(key, value);
    }

    /**
     * 获取这个键对应的值，如果没有该值，说明还未存储，返回 null
     */
    public static <T> T getObject(Context context, String key, Class<T> classOf) {
        // The contains check separates a missing key, returned as null, from a stored value. The
        // key must hold a string, because getString throws ClassCastException for a value of
        // another type.
        SharedPreferences prefs = getPrefs(context, spName);
        if (!prefs.contains(key)) {
            return null;
        }
        String userJson = prefs.getString(key, "");
        // Parses the JSON that putObject or putList wrote into a new instance of classOf.
        return new Gson().fromJson(userJson, classOf);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context, spName).getBoolean(key, defaultValue);
    }

    public static String getString2(Context context, String key) {
        // Missing keys read as the empty string rather than null.
        return getString2(context, key, "");
    }

    public static String getString2(Context context, String key, String defaultValue) {
        String string = getPrefs(context, spName).getString(key, defaultValue);
        return string;
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        Log.d("SpUtil", editor.remove(key) + " ::" + key);
        // Unlike the put methods, removal uses apply, which returns at once and writes to disk in
        // the background.
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getEditor(context, spName);
        edit.putInt(key, value);
        // commit writes to disk before it returns, and its boolean success result is ignored.
        edit.commit();
    }

    public static void putLong(Context context, String key, Long value) {
        SharedPreferences.Editor edit = getEditor(context, spName);
        // value is unboxed for putLong, so it must be non-null.
        edit.putLong(key, value);
        edit.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getEditor(context, spName);
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getEditor(context, spName);
        edit.putString(key, value);
        edit.commit();
    }

    public static void putObject(Context context, String key, Object value) {
        SharedPreferences.Editor edit = getEditor(context, spName);
        String userJson = new Gson().toJson(value);
        edit.putString(key, userJson);
        edit.commit();
    }

    public static <T> void putList(Context context, String key, List<? extends T> dataList) {
        SharedPreferences.Editor editor = getEditor(context, spName);

        // A null list leaves any stored value under key unchanged.
        if (dataList == null) {
            return;
        }
        // Stored as a JSON array string, which getObject can read back with an array class.
        String str = new Gson().toJson(dataList);
        editor.putString(key, str);
        editor.commit();
    }
}
