// Stand-in for the app's own server: the "msg/..." endpoints of system notices, customer messages and chat phrases.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The token's user's system notices (read, delete), the intention messages sent to him and his
 * chat phrases. Lists are paged by {curpage, pagesize} with the page count in Msg.
 */
final class MsgModule {

    /** The most phrases one user may keep. */
    static final int MAX_WORDS = 10;

    private MsgModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("msg/get_system_list", MsgModule::systemList);
        routes.put("msg/look_system", MsgModule::lookSystem);
        routes.put("msg/look_all_system", MsgModule::lookAllSystem);
        routes.put("msg/del_system", MsgModule::delSystem);
        routes.put("msg/get_system_count", c -> Reply.ok(count(c, "system_messages", "IsDel")));
        routes.put("msg/get_intention_list", MsgModule::intentionList);
        routes.put("msg/get_intention_detail", MsgModule::intentionDetail);
        routes.put("msg/get_intention_count", c -> Reply.ok(count(c, "intentions", null)));
        routes.put("msg/get_common_word_list", MsgModule::wordList);
        routes.put("msg/add_common_word", MsgModule::addWord);
        routes.put("msg/update_common_word", MsgModule::updateWord);
        routes.put("msg/delete_common_word", MsgModule::deleteWord);
        routes.put("msg/can_add_common_word", MsgModule::canAddWord);
    }

    /** {curpage, pagesize, isread | isdel} -> the notices of that tab, newest first. */
    static Reply systemList(Call c) {
        boolean deleted = Boolean.parseBoolean(c.str("isdel"));
        boolean read = Boolean.parseBoolean(c.str("isread"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : mine(c, "system_messages")) {
            if (deleted ? isTrue(m, "IsDel") : !isTrue(m, "IsDel") && isTrue(m, "IsRead") == read) {
                list.add(m);
            }
        }
        return page(c, list);
    }

    /** {id} -> jsonData "1" when the notice was unread and now is read, else "0". */
    static Reply lookSystem(Call c) {
        Map<String, Object> m = own(c, "system_messages");
        boolean wasUnread = !isTrue(m, "IsRead");
        m.put("IsRead", true);
        return Reply.ok(wasUnread ? "1" : "0");
    }

    static Reply lookAllSystem(Call c) {
        for (Map<String, Object> m : mine(c, "system_messages")) {
            m.put("IsRead", true);
        }
        return Reply.msg("已全部标记为已读");
    }

    /** {id} -> moves the notice to the deleted tab. */
    static Reply delSystem(Call c) {
        own(c, "system_messages").put("IsDel", true);
        return Reply.msg("删除成功");
    }

    /** {curpage, pagesize, isread} -> the intention messages sent to the user, newest first. */
    static Reply intentionList(Call c) {
        boolean read = Boolean.parseBoolean(c.str("isread"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : mine(c, "intentions")) {
            if (isTrue(m, "IsRead") == read) {
                list.add(m);
            }
        }
        return page(c, list);
    }

    /** {id} -> {Content, UserInfo} (the sender); the message counts as read. */
    static Reply intentionDetail(Call c) {
        Map<String, Object> m = own(c, "intentions");
        m.put("IsRead", true);
        Map<String, Object> sender = c.store.userById(Store.num(m.get("SendUserId")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("NimID", sender == null ? "" : sender.get("NimID"));
        info.put("LinkTel", sender == null ? "" : sender.get("LinkTel"));
        info.put("RealName", sender == null ? "" : sender.get("RealName"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Content", m.get("Content"));
        data.put("UserInfo", info);
        return Reply.ok(data);
    }

    /** {curpage, pagesize} -> the user's phrases in their order. */
    static Reply wordList(Call c) {
        List<Map<String, Object>> list = words(c);
        list.sort(Comparator.comparingLong(w -> Store.num(w.get("OrderBy"))));
        return page(c, list);
    }

    /** {word} -> a new phrase at the end of the list, unless the user has MAX_WORDS already. */
    static Reply addWord(Call c) {
        canAddWord(c);
        String word = word(c);
        long userId = Store.num(c.user().get("Id"));
        long order = 0;
        for (Map<String, Object> w : words(c)) {
            order = Math.max(order, Store.num(w.get("OrderBy")));
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("Id", c.store.nextId("common_words", "Id"));
        w.put("UserId", userId);
        w.put("Word", word);
        w.put("OrderBy", order + 1);
        w.put("AddTime", Store.now());
        w.put("UpdateTime", Store.now());
        w.put("IsValid", true);
        w.put("IsDelete", false);
        c.store.list("common_words").add(w);
        return Reply.msg("添加成功");
    }

    /** {id, word} */
    static Reply updateWord(Call c) {
        Map<String, Object> w = ownWord(c);
        w.put("Word", word(c));
        w.put("UpdateTime", Store.now());
        return Reply.msg("修改成功");
    }

    /** {id} */
    static Reply deleteWord(Call c) {
        ownWord(c).put("IsDelete", true);
        return Reply.msg("删除成功");
    }

    static Reply canAddWord(Call c) {
        if (words(c).size() >= MAX_WORDS) {
            throw new Refusal("最多只能添加" + MAX_WORDS + "条常用语");
        }
        return Reply.msg("可以添加");
    }

    // ---- helpers ----

    private static boolean isTrue(Map<String, Object> record, String key) {
        return Boolean.parseBoolean(Store.text(record.get(key)));
    }

    /** The section's records of the token's user (UserId), newest CreateTime first. */
    private static List<Map<String, Object>> mine(Call c, String section) {
        String userId = Store.text(c.user().get("Id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : c.store.list(section)) {
            if (Store.text(m.get("UserId")).equals(userId)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> millis(m.get("CreateTime"))).reversed());
        return list;
    }

    /** The record of the payload's id, if it is the token's user's. */
    private static Map<String, Object> own(Call c, String section) {
        Map<String, Object> m = c.store.find(section, "Id", c.str("id"));
        if (m == null || !Store.text(m.get("UserId")).equals(Store.text(c.user().get("Id")))) {
            throw new Refusal("消息不存在");
        }
        return m;
    }

    /** Unread records of the user, not counting those whose deletedKey is true. */
    private static long count(Call c, String section, String deletedKey) {
        long n = 0;
        for (Map<String, Object> m : mine(c, section)) {
            if (!isTrue(m, "IsRead") && (deletedKey == null || !isTrue(m, deletedKey))) {
                n++;
            }
        }
        return n;
    }

    private static long millis(Object date) {
        String text = Store.text(date).replaceAll("\\D", "");
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    private static List<Map<String, Object>> words(Call c) {
        String userId = Store.text(c.user().get("Id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : c.store.list("common_words")) {
            if (Store.text(w.get("UserId")).equals(userId) && !isTrue(w, "IsDelete")) {
                list.add(w);
            }
        }
        return list;
    }

    private static Map<String, Object> ownWord(Call c) {
        for (Map<String, Object> w : words(c)) {
            if (Store.text(w.get("Id")).equals(c.str("id"))) {
                return w;
            }
        }
        throw new Refusal("常用语不存在");
    }

    private static String word(Call c) {
        String word = c.str("word");
        if (word.isEmpty()) {
            throw new Refusal("请输入常用语");
        }
        return word;
    }

    private static int size(Call c) {
        long size = Store.num(c.json.get("pagesize"));
        return size > 0 ? (int) size : 10;
    }

    private static long pages(Call c, int total) {
        return (total + size(c) - 1) / size(c);
    }

    /** The curpage-th page of the list, Msg the page count. */
    private static Reply page(Call c, List<Map<String, Object>> list) {
        int size = size(c);
        int from = (int) Math.max(0, (Math.max(1, Store.num(c.json.get("curpage"))) - 1) * size);
        List<Map<String, Object>> page = new ArrayList<>(list.subList(Math.min(from, list.size()),
                Math.min(from + size, list.size())));
        return new Reply(String.valueOf(pages(c, list.size())), page);
    }
}
