package com.lanrenia.common.utils;

/**
 * Result of PermissionActivity.request.
 */
public interface PermissionCallback {

    /** Every requested permission is granted. */
    void hasPermission();

    /** At least one requested permission was denied. */
    void noPermission();
}
