package com.lanrenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permission helper. {@link #request} answers at once when every permission is already
 * granted; otherwise it starts this invisible activity, which asks the user and then calls back
 * on the main thread and closes.
 * <p>
 * Manifest: {@code <activity android:name="com.lanrenia.common.utils.PermissionActivity"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar" />}
 */
public class PermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_KEY = "key";
    private static final int REQUEST_CODE = 1;

    /** Callbacks of the requests in progress, by the caller's key; a new request replaces one with the same key. */
    private static final Map<String, PermissionCallback> CALLBACKS = new HashMap<>();

    /**
     * @param context  the calling activity (another context starts this one in a new task)
     * @param perms    the permissions needed together
     * @param key      names the request (e.g. "permission_call_phone")
     * @param callback told whether all of them are granted
     */
    public static void request(Context context, String[] perms, String key, PermissionCallback callback) {
        if (allGranted(context, perms)) {
            callback.hasPermission();
            return;
        }
        synchronized (CALLBACKS) {
            CALLBACKS.put(key, callback);
        }
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, perms)
                .putExtra(EXTRA_KEY, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the system dialog is still up and answers the new instance.
        if (savedInstanceState == null) {
            String[] perms = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (perms == null || perms.length == 0) {
                finishQuietly();
                return;
            }
            ActivityCompat.requestPermissions(this, perms, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        PermissionCallback callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.remove(getIntent().getStringExtra(EXTRA_KEY));
        }
        // An empty result means the request was interrupted: that counts as a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishQuietly();
        if (callback != null) {
            if (granted) {
                callback.hasPermission();
            } else {
                callback.noPermission();
            }
        }
    }

    private void finishQuietly() {
        finish();
        overridePendingTransition(0, 0);
    }

    private static boolean allGranted(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
