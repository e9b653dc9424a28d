/*
 * Reads and writes single values in one private SharedPreferences file, which getPreferences opens
 * by name on each call.
 */
package com.bravivo.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    /**
     * Every key shares the one "ABOUT_US" file, opened in private mode.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ABOUT_US", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the call returns without waiting.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 1, not 0. Missing string keys read as "", and missing boolean keys as
     * false.
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 1);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
