// Stand-in for the app's own server: the product library, favourites, visits, agent applications, red packets, channel library.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse/filter/order/page products, favourites, visits, contacts, agent applications and needs, red packets, channels. */
final class ProductModule {

    private ProductModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("product/get_product_list", ProductModule::productList);
        routes.put("product/get_banner", c -> Reply.ok(c.store.list("product_banners")));
        routes.put("product/get_big_sort", c -> Reply.ok(c.store.list("big_sorts")));
        routes.put("product/get_small_sort", ProductModule::smallSorts);
        routes.put("product/collect", ProductModule::collect);
        routes.put("product/get_collect_state", ProductModule::collectState);
        routes.put("product/add_visit", ProductModule::addVisit);
        routes.put("common/get_hot_words", c -> Reply.ok(c.store.list("hot_words")));
        routes.put("user/get_zs_user_list", ProductModule::contacts);
        routes.put("user/get_link_list", ProductModule::contacts);
        routes.put("caigou/send_code", ProductModule::sendCode);
        routes.put("caigou/publish_daili", ProductModule::publishDaili);
        routes.put("caigou/remind_add_tel", c -> remind(c, "tel"));
        routes.put("caigou/remind_add_chat", c -> remind(c, "chat"));
        routes.put("wallet/get_pro_redpacket_info", ProductModule::redPacketInfo);
        routes.put("wallet/get_redpacket", ProductModule::getRedPacket);
        routes.put("wallet/open_redpacket", ProductModule::openRedPacket);
        routes.put("qudao/get_list", ProductModule::channelLibrary);
    }

    /**
     * {curpage, pagesize, keyword, leixin, [qudao], [yptype], [province], [keshi], [classid], [isjk]}
     * -> Msg: page count, jsonData: the page of approved products. leixin 2 puts the products of
     * the viewer's agent product types first, 3 newest first, 4 red-packet products only, else
     * most viewed first.
     */
    static Reply productList(Call c) {
        String leixin = c.str("leixin");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : c.store.list("products")) {
            if (Store.num(p.get("ShenHe")) != 1 || Store.num(p.get("IsDel")) != 0 || !matches(c, p)
                    || leixin.equals("4") && !Boolean.TRUE.equals(p.get("isRedpacket"))) {
                continue;
            }
            found.add(p);
        }
        Comparator<Map<String, Object>> newest = Comparator.comparingLong(p -> -dateMs(p.get("time")));
        if (leixin.equals("2")) {
            Map<String, Object> viewer = c.store.userByToken(c.token);
            Map<String, Object> daili = viewer == null ? null : c.store.find("daili", "UserId", viewer.get("Id"));
            List<String> types = daili == null ? new ArrayList<>() : ids(daili.get("daili_type"));
            found.sort(Comparator.<Map<String, Object>, Boolean>comparing(p -> !types.contains(Store.text(p.get("Class_3_t1"))))
                    .thenComparing(newest));
        } else if (leixin.equals("5")) {
            found.sort(Comparator.<Map<String, Object>>comparingLong(p -> -Store.num(p.get("newhit"))).thenComparing(newest));
        } else {
            found.sort(newest);
        }
        return page(c, found);
    }

    private static boolean matches(Call c, Map<String, Object> p) {
        String keyword = c.str("keyword");
        if (!keyword.isEmpty() && !(Store.text(p.get("Subject")) + "|" + p.get("ppai_name") + "|" + p.get("danwei")
                + "|" + p.get("ClassName") + "|" + p.get("nClassName")).contains(keyword)) {
            return false;
        }
        if (c.has("yptype")) {
            boolean type = Store.text(p.get("Class_3_t1")).equals(c.str("yptype"));
            for (Object info : (List<?>) p.get("Class_3_t1_Info")) {
                type |= Store.text(((Map<?, ?>) info).get("TypeId")).equals(c.str("yptype"));
            }
            if (!type) {
                return false;
            }
        }
        if (c.has("qudao") && !ids(p.get("Class_qudao")).contains(c.str("qudao"))) {
            return false;
        }
        if (c.has("keshi") && !ids(p.get("Class_ks_t")).contains(c.str("keshi"))) {
            return false;
        }
        if (c.has("classid") && !Store.text(p.get("ClassID")).equals(c.str("classid"))) {
            return false;
        }
        if (c.has("isjk") && Boolean.TRUE.equals(p.get("is_bjqx")) != c.str("isjk").equals("2")) {
            return false;
        }
        String area = Store.text(p.get("ZsArea"));
        return !c.has("province") || area.equals("全国") || area.contains(c.str("province"));
    }

    /** {ClassID} -> "全部" (the whole big class) and its small classes. */
    static Reply smallSorts(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("nClassID", 0);
        all.put("nClassName", "全部");
        all.put("ClassID", Store.num(c.json.get("ClassID")));
        list.add(all);
        for (Map<String, Object> s : c.store.list("small_sorts")) {
            if (Store.text(s.get("ClassID")).equals(c.str("ClassID"))) {
                list.add(s);
            }
        }
        return Reply.ok(list);
    }

    /** {userid, proid} toggles the favourite; FansNum counts it. */
    static Reply collect(Call c) {
        Map<String, Object> user = c.user("userid");
        Map<String, Object> product = product(c, c.json.get("proid"));
        Map<String, Object> old = favourite(c, user, product);
        if (old != null) {
            c.store.list("product_collects").remove(old);
            product.put("FansNum", Store.num(product.get("FansNum")) - 1);
            return Reply.msg("已取消收藏");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("Id", c.store.nextId("product_collects", "Id"));
        record.put("UserId", user.get("Id"));
        record.put("ProId", product.get("Id"));
        record.put("AddTime", Store.now());
        c.store.list("product_collects").add(record);
        product.put("FansNum", Store.num(product.get("FansNum")) + 1);
        return Reply.msg("收藏成功");
    }

    static Reply collectState(Call c) {
        return Reply.msg(favourite(c, c.user("userid"), product(c, c.json.get("proid"))) != null ? "已收藏" : "未收藏");
    }

    private static Map<String, Object> favourite(Call c, Map<String, Object> user, Map<String, Object> product) {
        for (Map<String, Object> f : c.store.list("product_collects")) {
            if (Store.num(f.get("UserId")) == Store.num(user.get("Id")) && Store.num(f.get("ProId")) == Store.num(product.get("Id"))) {
                return f;
            }
        }
        return null;
    }

    /** {F_proid}: the token's user visited the product; its owner sees the visit, newhit counts it. */
    static Reply addVisit(Call c) {
        Map<String, Object> product = product(c, c.json.get("F_proid"));
        visit(c, c.user(), product);
        product.put("newhit", Store.num(product.get("newhit")) + 1);
        return Reply.msg("成功");
    }

    /** The user's visit record of the product, renewed (unread, now) or added. */
    private static Map<String, Object> visit(Call c, Map<String, Object> user, Map<String, Object> product) {
        for (Map<String, Object> v : c.store.list("visits")) {
            if (Store.num(v.get("UserId")) == Store.num(user.get("Id")) && Store.num(v.get("F_proid")) == Store.num(product.get("Id"))) {
                v.put("AddTime", nowDate());
                v.put("IsLook", false);
                return v;
            }
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("Id", c.store.nextId("visits", "Id"));
        v.put("UserId", user.get("Id"));
        v.put("F_proid", product.get("Id"));
        v.put("PcUsername", product.get("PcUsername"));
        v.put("f_proname", product.get("Subject"));
        v.put("IsLook", false);
        v.put("IsRedpacket", false);
        v.put("Money", "");
        v.put("AddTime", nowDate());
        c.store.list("visits").add(v);
        return v;
    }

    /** {pcusername} -> the company's contacts: its users, then its other investment managers. */
    static Reply contacts(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : c.store.list("users")) {
            if (Store.text(u.get("PcUsername")).equals(c.str("pcusername"))) {
                Map<String, Object> view = c.store.userView(u);
                view.remove("Token");
                view.remove("NimPW");
                list.add(view);
            }
        }
        for (Map<String, Object> z : c.store.list("zs_users")) {
            if (Store.text(z.get("PcUsername")).equals(c.str("pcusername"))) {
                list.add(z);
            }
        }
        return Reply.ok(list);
    }

    static Reply sendCode(Call c) {
        c.store.sendSms(c.str("mobile"));
        return Reply.msg("验证码已发送");
    }

    /**
     * An agent application for a product (Proid, ChaKanQuanXian) or a published need (ProName,
     * DlCompany, Qudao), with Content, DailiArea, LinkMan, linktel, Email, Weixin, QQ, yzm. Without
     * the code last sent to linktel: Result 0. An application reaches the product's owner as an
     * intention message; a need joins the needs library.
     */
    static Reply publishDaili(Call c) {
        Map<String, Object> user = c.user();
        if (c.str("yzm").isEmpty()) {
            throw new Refusal("请获取手机验证码并输入");
        }
        c.store.useSms(c.str("linktel"), c.str("yzm"));
        if (c.has("Proid")) {
            Map<String, Object> product = product(c, c.json.get("Proid"));
            Map<String, Object> intention = new LinkedHashMap<>();
            intention.put("Id", c.store.nextId("intentions", "Id"));
            intention.put("UserId", product.get("UserId"));
            intention.put("SendUserId", user.get("Id"));
            intention.put("ProId", product.get("Id"));
            intention.put("Title", user.get("RealName") + "申请代理：" + product.get("Subject"));
            intention.put("Content", "<p>代理区域：" + c.str("DailiArea") + "</p><p>联系人：" + c.str("LinkMan")
                    + "</p><p>联系电话：" + c.str("linktel") + "</p><p>" + c.str("Content") + "</p>");
            intention.put("ChaKanQuanXian", Store.num(c.json.get("ChaKanQuanXian")));
            intention.put("Email", c.str("Email"));
            intention.put("Weixin", c.str("Weixin"));
            intention.put("QQ", c.str("QQ"));
            intention.put("CreateTime", nowDate());
            intention.put("IsRead", false);
            c.store.list("intentions").add(intention);
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("Id", c.store.nextId("system_messages", "Id"));
            message.put("UserId", product.get("UserId"));
            message.put("DataType", 4);
            message.put("DataTypeName", "意向");
            message.put("DataId", intention.get("Id"));
            message.put("Title", user.get("RealName") + "申请代理您的产品「" + product.get("Subject") + "」");
            message.put("CreateTime", nowDate());
            message.put("IsRead", false);
            message.put("IsDel", false);
            c.store.list("system_messages").add(message);
            product.put("DaiLiNum", Store.num(product.get("DaiLiNum")) + 1);
            return Reply.msg("代理申请成功");
        }
        Map<String, Object> need = new LinkedHashMap<>();
        need.put("Id", c.store.nextId("needs", "Id"));
        need.put("AppUserId", user.get("Id"));
        need.put("PcUsername", user.get("PcUsername"));
        need.put("ZsUsername", "");
        need.put("ZcFrom", 0);
        need.put("NimID", user.get("NimID"));
        need.put("DailiArea", c.str("DailiArea"));
        need.put("Content", c.str("Content"));
        need.put("Qudao", c.str("Qudao"));
        need.put("LinkTel", c.str("linktel"));
        need.put("LinkMan", c.str("LinkMan"));
        need.put("LinkAddress", Store.text(user.get("Address")));
        need.put("QQ", c.str("QQ"));
        need.put("Weixin", c.str("Weixin"));
        need.put("Email", c.str("Email"));
        need.put("DailiType", "");
        need.put("KeShi", "");
        need.put("ShenFen", Store.text(user.get("CompClass")));
        need.put("DlCompany", c.str("DlCompany"));
        need.put("ProId", 0);
        need.put("ProName", c.str("ProName"));
        need.put("IsDel", 0);
        need.put("Flag", 1);
        need.put("gqtime", nowDate());
        need.put("ChaKanQuanXian", 1);
        need.put("CompleteState", 1);
        c.store.list("needs").add(need);
        return Reply.msg("需求发布成功");
    }

    /** {proid}: the token's user called or chatted with the product's contact; kept for its owner. */
    static Reply remind(Call c, String kind) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("Id", c.store.nextId("contact_reminds", "Id"));
        record.put("UserId", c.user().get("Id"));
        record.put("ProId", Store.num(c.json.get("proid")));
        record.put("Kind", kind);
        record.put("AddTime", Store.now());
        c.store.list("contact_reminds").add(record);
        return Reply.msg("成功");
    }

    /** {proid} -> ProdcutRedPackage: what the product's red packet offers the token's user. */
    static Reply redPacketInfo(Call c) {
        Map<String, Object> user = c.user();
        Map<String, Object> packet = c.store.find("red_packets", "ProId", Store.num(c.json.get("proid")));
        Map<String, Object> info = new LinkedHashMap<>();
        boolean offered = packet != null && Store.num(packet.get("UserId")) != Store.num(user.get("Id"));
        boolean empty = offered && Store.num(packet.get("SurplusCount")) <= 0;
        boolean claimed = offered && !empty && claim(packet, user) != null;
        info.put("show_button", offered);
        info.put("button_isclick", offered && !claimed && !empty);
        info.put("button_info", !offered ? "" : claimed ? "已领取" : empty ? "已抢完" : "抢红包");
        info.put("show_redpacket", offered && !claimed && !empty);
        info.put("show_certify", false);
        info.put("certify_info", "");
        info.put("show_unableget", empty);
        info.put("unableget_info", empty ? "红包已抢完" : "");
        return Reply.ok(info);
    }

    /** {listid (product)} -> RedPackageHead: the sender and greeting, IsShowOpen when the user may open it. */
    static Reply getRedPacket(Call c) {
        Map<String, Object> user = c.user();
        Map<String, Object> packet = packet(c);
        Map<String, Object> sender = c.store.userById(Store.num(packet.get("UserId")));
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("HeadImg", sender.get("HeadImg"));
        head.put("RealName", sender.get("RealName"));
        String refusal = refusal(packet, user);
        head.put("RedPacket", refusal != null ? refusal : packet.get("Greeting"));
        head.put("IsShowOpen", refusal == null);
        return Reply.ok(head);
    }

    /**
     * {listid (product)} -> RedPacketOpenData. An even share of what is left goes to the token's
     * user (RedPacket), with who got how much; his visit of the product is marked. IsUnableOpen
     * false with the reason when he may not.
     */
    static Reply openRedPacket(Call c) {
        Map<String, Object> user = c.user();
        Map<String, Object> packet = packet(c);
        Map<String, Object> sender = c.store.userById(Store.num(packet.get("UserId")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("HeadImg", sender.get("HeadImg"));
        data.put("RealName", sender.get("RealName"));
        String refusal = refusal(packet, user);
        if (refusal != null) {
            data.put("RedPacket", refusal);
            data.put("IsUnableOpen", false);
            return Reply.ok(data);
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> notes = (List<Map<String, Object>>) packet.get("GetNoteList");
        BigDecimal left = new BigDecimal(Store.text(packet.get("Money")));
        for (Map<String, Object> note : notes) {
            left = left.subtract(new BigDecimal(Store.text(note.get("Money"))));
        }
        long surplus = Store.num(packet.get("SurplusCount"));
        String money = left.divide(BigDecimal.valueOf(surplus), 2, RoundingMode.HALF_UP).toPlainString();
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("UserId", user.get("Id"));
        note.put("Money", money);
        note.put("CreateTime", nowDate());
        notes.add(note);
        packet.put("SurplusCount", surplus - 1);
        Map<String, Object> visit = visit(c, user, product(c, packet.get("ProId")));
        visit.put("IsRedpacket", true);
        visit.put("Money", money);

        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : notes) {
            Map<String, Object> who = c.store.userById(Store.num(n.get("UserId")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("RealName", who == null ? "" : who.get("RealName"));
            row.put("HeadImg", who == null ? "" : who.get("HeadImg"));
            row.put("Money", n.get("Money"));
            row.put("CreateTime", n.get("CreateTime"));
            list.add(row);
        }
        data.put("RedPacket", money);
        data.put("TotalCount", packet.get("TotalCount"));
        data.put("SurplusCount", packet.get("SurplusCount"));
        data.put("IsUnableOpen", true);
        data.put("GetNoteList", list);
        product(c, packet.get("ProId")).put("isRedpacketFinish", surplus == 1);
        return Reply.ok(data);
    }

    private static Map<String, Object> packet(Call c) {
        Map<String, Object> packet = c.store.find("red_packets", "ProId", Store.num(c.json.get("listid")));
        if (packet == null) {
            throw new Refusal("该产品没有红包");
        }
        return packet;
    }

    /** Why the user may not open the packet, or null. */
    private static String refusal(Map<String, Object> packet, Map<String, Object> user) {
        if (Store.num(packet.get("UserId")) == Store.num(user.get("Id"))) {
            return "不能领取自己发的红包";
        }
        if (Store.num(packet.get("SurplusCount")) <= 0) {
            return "红包已抢完";
        }
        return claim(packet, user) != null ? "您已领取过该红包" : null;
    }

    private static Map<?, ?> claim(Map<String, Object> packet, Map<String, Object> user) {
        for (Object note : (List<?>) packet.get("GetNoteList")) {
            if (Store.num(((Map<?, ?>) note).get("UserId")) == Store.num(user.get("Id"))) {
                return (Map<?, ?>) note;
            }
        }
        return null;
    }

    /**
     * {curpage, pagesize, keyword, [province], [qudao], [daili_type], [keshi] (ids)} -> Msg: page
     * count, jsonData: the channel users, most recently active first.
     */
    static Reply channelLibrary(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : c.store.list("channel_library")) {
            String keyword = c.str("keyword");
            if (!keyword.isEmpty() && !(r.get("RealName") + "|" + r.get("Company") + "|" + r.get("daili_type")
                    + "|" + r.get("qudao") + "|" + r.get("keshi")).contains(keyword)) {
                continue;
            }
            if (c.has("province") && !(Store.text(r.get("Province")) + "," + r.get("czd")).contains(c.str("province"))) {
                continue;
            }
            if (!named(c, r, "qudao", "channels", "TypeId", "TypeName")
                    || !named(c, r, "daili_type", "product_types", "TypeId", "TypeName")
                    || !named(c, r, "keshi", "keshi", "Id", "ClassName")) {
                continue;
            }
            found.add(r);
        }
        found.sort(Comparator.comparingLong(r -> -dateMs(r.get("LastRequestTime"))));
        return page(c, found);
    }

    /** True when the request has no id under key, or the record's names under key hold its name. */
    private static boolean named(Call c, Map<String, Object> r, String key, String section, String idKey, String nameKey) {
        if (!c.has(key)) {
            return true;
        }
        Map<String, Object> item = c.store.find(section, idKey, c.str(key));
        return item != null && Arrays.asList(Store.text(r.get(key)).split(",")).contains(Store.text(item.get(nameKey)));
    }

    private static Reply page(Call c, List<Map<String, Object>> all) {
        int size = (int) Math.max(1, Store.num(c.json.get("pagesize")));
        int cur = (int) Math.max(1, Store.num(c.json.get("curpage")));
        int from = Math.min(all.size(), (cur - 1) * size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : all.subList(from, Math.min(all.size(), from + size))) {
            rows.add(new LinkedHashMap<>(r));
        }
        return new Reply(String.valueOf((all.size() + size - 1) / size), rows);
    }

    private static Map<String, Object> product(Call c, Object id) {
        Map<String, Object> product = c.store.find("products", "Id", id);
        if (product == null) {
            throw new Refusal("产品不存在");
        }
        return product;
    }

    private static List<String> ids(Object text) {
        List<String> ids = new ArrayList<>();
        for (String id : Store.text(text).split(",")) {
            ids.add(id.trim());
        }
        return ids;
    }

    private static long dateMs(Object date) {
        String digits = Store.text(date).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String nowDate() {
        return "/Date(" + System.currentTimeMillis() + ")/";
    }
}
