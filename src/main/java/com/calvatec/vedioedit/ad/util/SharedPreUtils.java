/*
 * Wraps the private preferences file named "app" with int and boolean getters and setters. Each
 * getInstance call builds a fresh wrapper from App's static context, so App.onCreate must already
 * have run.
 */
package com.calvatec.vedioedit.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvatec.vedioedit.ad.application.App;

public class SharedPreUtils {

    private final SharedPreferences preferences;

    private SharedPreUtils(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * Reads the running application's preferences, which Android already keeps as one shared object.
     */
    public static SharedPreUtils getInstance() {
        return new SharedPreUtils(App.getContext());
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply queues the write to disk and returns at once, and reads through this object see
        // the new value straight away.
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
