// Stand-in for the app's own server: the "caigou/..." purchase-need endpoints (list, detail, state).
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Purchase needs (section "needs"; Qudao, DailiType and KeShi hold names, DailiArea "province,city"). */
final class NeedsModule {

    private NeedsModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("caigou/get_list", NeedsModule::list);
        routes.put("caigou/get_detail", NeedsModule::detail);
        routes.put("caigou/set_state", NeedsModule::setState);
    }

    /**
     * {curpage, pagesize, + userid (that user's needs) or [keyword], [keshi id], [yptype id],
     * [qudao id], [province name]} -> Msg: page count, jsonData: the page, newest first.
     */
    static Reply list(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> need : c.store.list("needs")) {
            if (Store.num(need.get("IsDel")) != 0) {
                continue;
            }
            if (c.has("userid") ? Store.num(need.get("AppUserId")) == Store.num(c.json.get("userid"))
                    : matches(c, need)) {
                found.add(need);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> need) -> millis(need.get("gqtime"))).reversed());
        int size = Math.max(1, (int) Store.num(c.json.get("pagesize")));
        int page = Math.max(1, (int) Store.num(c.json.get("curpage")));
        int from = Math.min(found.size(), (page - 1) * size);
        int pages = (found.size() + size - 1) / size;
        return new Reply(String.valueOf(pages), found.subList(from, Math.min(found.size(), from + size)));
    }

    private static boolean matches(Call c, Map<String, Object> need) {
        String keyword = c.str("keyword");
        if (!keyword.isEmpty() && !Store.text(need.get("ProName")).contains(keyword)
                && !Store.text(need.get("Content")).contains(keyword)) {
            return false;
        }
        if (c.has("province") && !names(need.get("DailiArea")).contains(c.str("province"))
                && !names(need.get("DailiArea")).contains("全国")) {
            return false;
        }
        return named(c, "yptype", "product_types", "TypeId", "TypeName", need.get("DailiType"))
                && named(c, "qudao", "channels", "TypeId", "TypeName", need.get("Qudao"))
                && named(c, "keshi", "keshi", "Id", "ClassName", need.get("KeShi"));
    }

    /** No id under key, or the name of that id (in the section) is one of the need's names. */
    private static boolean named(Call c, String key, String section, String idKey, String nameKey, Object names) {
        if (!c.has(key)) {
            return true;
        }
        Map<String, Object> entry = c.store.find(section, idKey, c.json.get(key));
        return entry != null && names(names).contains(Store.text(entry.get(nameKey)));
    }

    private static List<String> names(Object commaJoined) {
        return Arrays.asList(Store.text(commaJoined).split("\\s*,\\s*"));
    }

    private static long millis(Object date) {
        String digits = Store.text(date).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** {id} -> jsonData: the need. */
    static Reply detail(Call c) {
        return Reply.ok(need(c));
    }

    /** {id, completeState: 1 still looking | 2 found} on one of the token's user's needs -> Msg. */
    static Reply setState(Call c) {
        Map<String, Object> need = need(c);
        if (Store.num(need.get("AppUserId")) != Store.num(c.user().get("Id"))) {
            throw new Refusal("只能标记自己发布的需求");
        }
        long state = Store.num(c.json.get("completeState"));
        if (state != 1 && state != 2) {
            throw new Refusal("状态错误");
        }
        need.put("CompleteState", state);
        return Reply.msg("标记成功");
    }

    private static Map<String, Object> need(Call c) {
        Map<String, Object> need = c.store.find("needs", "Id", c.json.get("id"));
        if (need == null || Store.num(need.get("IsDel")) != 0) {
            throw new Refusal("该需求不存在");
        }
        return need;
    }
}
