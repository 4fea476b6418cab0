/*
 * Stores the NIM account and token as strings in the private "nim_preferences" file. The file is
 * fetched through GlobalApplication's context on each access, and only these two keys are written.
 */
package com.syterex.medicalapparatus.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenia.common.GlobalApplication;

/**
 * The NIM account and token of the last login (preference file "nim_preferences").
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        // apply() writes asynchronously and returns at once; per the SharedPreferences contract, a
        // null value removes the key.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return GlobalApplication.getContext().getSharedPreferences("nim_preferences", Context.MODE_PRIVATE);
    }
}
