// Stand-in for the app's own server: the "common/..." lookup endpoints.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Lookups that need no login: guide pages, pickers' lists, the version check. */
final class CommonModule {

    private CommonModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("common/get_guide", c -> Reply.ok(c.store.list("guide")));
        routes.put("common/get_identity_types", c -> Reply.ok(c.store.list("identity_types")));
        routes.put("common/get_product_types", c -> Reply.ok(c.store.list("product_types")));
        routes.put("common/get_channels", c -> Reply.ok(c.store.list("channels")));
        routes.put("common/get_keshi", c -> Reply.ok(c.store.list("keshi")));
        routes.put("common/get_provinces", CommonModule::provinces);
        routes.put("common/get_cities", CommonModule::cities);
        routes.put("common/get_version", CommonModule::version);
    }

    /** "" -> [{ProvinceName}] */
    static Reply provinces(Call c) {
        return Reply.ok(named("ProvinceName", (List<?>) c.store.seed.get("provinces")));
    }

    /** {province} -> [{CityName}], empty for a city-level province. */
    static Reply cities(Call c) {
        Map<?, ?> cities = (Map<?, ?>) c.store.seed.get("cities");
        return Reply.ok(named("CityName", (List<?>) cities.get(c.str("province"))));
    }

    /** {ver} -> the seed's version, IsUpdate 1 when it is newer than ver. */
    static Reply version(Call c) {
        @SuppressWarnings("unchecked")
        Map<String, Object> version = new LinkedHashMap<>((Map<String, Object>) c.store.seed.get("version"));
        version.put("IsUpdate", compare(Store.text(version.get("version")), c.str("ver")) > 0 ? 1 : 0);
        return Reply.ok(version);
    }

    private static List<Map<String, Object>> named(String key, List<?> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (names != null) {
            for (Object name : names) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(key, name);
                list.add(item);
            }
        }
        return list;
    }

    /** Compares dotted versions part by part ("1.10" > "1.9"); a missing or non-numeric part counts 0. */
    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Long.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Long.parseLong(parts[i]) : 0;
    }
}
