// Stand-in for the app's own server: its data, in memory.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The server's data, loaded from the seed: each section of seed.json is a list of records (maps
 * keyed by the field names the app's beans read) or a plain value. Users are kept with the
 * UserBean keys, their password in AccountPW, their session in Token. Also the SMS codes sent.
 * Uploaded pictures are kept in "uploads" ({Path: the URL they are served at, UserId, Bytes}).
 */
final class Store {

    final Map<String, Object> seed;
    String baseUrl; // the server's, for the URLs of uploaded pictures
    private final Map<String, String> smsCodes = new HashMap<>(); // phone -> last code
    private final Random random = new Random();

    Store(Map<String, Object> seed) {
        this.seed = seed;
    }

    void reset(Map<String, Object> fresh) {
        seed.clear();
        seed.putAll(fresh);
        smsCodes.clear();
    }

    /** A list section of the seed; created empty when the seed has none. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String section) {
        Object value = seed.get(section);
        if (value == null) {
            value = new ArrayList<Map<String, Object>>();
            seed.put(section, value);
        }
        return (List<Map<String, Object>>) value;
    }

    Map<String, Object> find(String section, String key, Object value) {
        for (Map<String, Object> record : list(section)) {
            if (text(record.get(key)).equals(text(value))) {
                return record;
            }
        }
        return null;
    }

    /** One more than the largest key in the section. */
    long nextId(String section, String key) {
        long max = 0;
        for (Map<String, Object> record : list(section)) {
            max = Math.max(max, num(record.get(key)));
        }
        return max + 1;
    }

    Map<String, Object> userById(long id) {
        return find("users", "Id", id);
    }

    /** By account name or registered mobile. */
    Map<String, Object> userByAccount(String account) {
        if (account.isEmpty()) {
            return null;
        }
        Map<String, Object> user = find("users", "AccountName", account);
        return user != null ? user : find("users", "Mobile", account);
    }

    Map<String, Object> userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "Token", token);
    }

    /** The user as the app's UserBean reads it: without the password, with the company's name. */
    Map<String, Object> userView(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        view.remove("AccountPW");
        Map<String, Object> company = find("companies", "PcUsername", user.get("PcUsername"));
        view.put("Company", company == null ? "" : company.get("company"));
        return view;
    }

    /** "Sends" a new 6-digit code: keeps it as the phone's last code and prints it. */
    void sendSms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks the code against the phone's last one; a matching code is used up. */
    void useSms(String phone, String code) {
        String last = smsCodes.get(phone);
        if (last == null || !last.equals(code)) {
            throw new MedicalServer.Refusal("验证码错误");
        }
        smsCodes.remove(phone);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static long num(Object value) {
        String text = text(value);
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value).trim();
    }
}
