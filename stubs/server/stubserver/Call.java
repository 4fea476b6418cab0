// Stand-in for the app's own server: one request as a handler sees it.
package stubserver;

import stubserver.MedicalServer.Refusal;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The decrypted request JSON, the form fields, the multipart files, and the caller's token. */
final class Call {

    /** The app's AES key (AesUtils): AES-128/ECB/PKCS5, Base64. */
    private static final String KEY = "MedApparatus2018";

    final Store store;
    final String token;
    final Map<String, Object> json;
    final Map<String, String> form; // the form fields and query parameters, as sent
    final Map<String, byte[]> files;

    Call(Store store, String token, Map<String, String> form, Map<String, byte[]> files) {
        this.store = store;
        this.token = token;
        this.form = form;
        this.files = files;
        String jsonstr = form.get("jsonstr");
        // Some presenters send an empty, unencrypted jsonstr: that is {}.
        Object parsed = jsonstr == null || jsonstr.isEmpty() ? null
                : MedicalServer.GSON.fromJson(decrypt(jsonstr), Object.class);
        @SuppressWarnings("unchecked")
        Map<String, Object> map = parsed instanceof Map ? (Map<String, Object>) parsed : Collections.<String, Object>emptyMap();
        this.json = map;
    }

    static String decrypt(String jsonstr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(jsonstr.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal("参数错误");
        }
    }

    boolean has(String key) {
        return json.containsKey(key) && json.get(key) != null;
    }

    /** The value as text ("" when absent); whole numbers without ".0". */
    String str(String key) {
        return Store.text(json.get(key));
    }

    /** The token's user; Result -2 when there is none. */
    Map<String, Object> user() {
        Map<String, Object> user = store.userByToken(token);
        if (user == null) {
            throw new Refusal(-2, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The user whose id the payload names under key, else the token's user. */
    Map<String, Object> user(String key) {
        if (str(key).isEmpty()) {
            return user();
        }
        Map<String, Object> user = store.userById(Store.num(json.get(key)));
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }
}
