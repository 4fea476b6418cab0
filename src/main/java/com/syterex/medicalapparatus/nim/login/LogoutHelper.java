/*
 * Logs out of the NIM AuthService and clears the account cached in DemoCache, so
 * DemoCache.getAccount() returns null afterwards.
 */
package com.syterex.medicalapparatus.nim.login;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.syterex.medicalapparatus.nim.DemoCache;

/**
 * Logs the user out of NIM.
 */
public class LogoutHelper {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        DemoCache.setAccount(null);
    }
}
