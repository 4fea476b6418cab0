package com.syterex.medicalapparatus.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request payloads. Every request carries its JSON in the form field "jsonstr" as
 * Base64(AES/ECB/PKCS5Padding(UTF-8 JSON)) under the key below; the server holds the same key.
 */
public class AesUtils {

    /** 16 bytes: AES-128. Shared with the server. */
    private static final String KEY = "MedApparatus2018";

    public static String AesString(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // AES-128 with PKCS5 padding is available on every platform; this does not happen.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
