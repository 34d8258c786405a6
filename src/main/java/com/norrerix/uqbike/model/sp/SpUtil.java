/*
 * Stores and reads string values in one private SharedPreferences file. The file is held in a
 * static field so that any code can reach it once init has run.
 */
package com.norrerix.uqbike.model.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences. init must be called first (UqApplication
 * does).
 */
public class SpUtil {

    private static final String SP_NAME = "uqbike_sp";

    /**
     * volatile makes the instance set by init on one thread visible to readers on other threads.
     */
    private static volatile SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    public static String find(String key) {
        return prefs().getString(key, null);
    }

    public static void saveOrUpdate(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a find right after
        // it already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void delete(String key) {
        prefs().edit().remove(key).apply();
    }

    private static SharedPreferences prefs() {
        // Failing here makes a missing init show at the first use instead of as a
        // NullPointerException.
        if (preferences == null) {
            throw new IllegalStateException("SpUtil.init(Context) has not been called");
        }
        return preferences;
    }
}
