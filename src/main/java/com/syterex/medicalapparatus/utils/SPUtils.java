/*
 * Reads and writes string, int and boolean values in one private preferences file named at
 * construction. Getters return the given default when the key is absent.
 */
package com.syterex.medicalapparatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small wrapper over one SharedPreferences file. Each put is applied at once.
 */
public class SPUtils {

    private final SharedPreferences sp;

    /**
     * Instances built with the same file name work on the same underlying preferences.
     */
    public SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * apply() updates memory at once, so a following get sees the value, but writes to disk in the
     * background.
     */
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
