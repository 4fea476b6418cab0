// Stand-in for the app's own server: the company library, company pages, business cards and contacts.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Companies (companyLibrary merged over companies; prolist = their approved products), company
 * favourites, agent applications to a company, people (users, else investment managers or channel
 * users), contacts (friends: one record per direction, State 1 friend, 2 client, 4 blacklist) and
 * reports. Also the company's introduction and contact pages that the company page shows.
 */
final class CompanyModule {

    /** Request keys that are not company fields. */
    private static final List<String> NOT_FILTERS = Arrays.asList("curpage", "pagesize", "keyword", "province");

    private CompanyModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("company/get_list", CompanyModule::companyList);
        routes.put("company/get_banner", c -> Reply.ok(c.store.list("company_banners")));
        routes.put("company/get_company_types", c -> Reply.ok(c.store.list("company_types")));
        routes.put("company/get_jingying_types", c -> Reply.ok(c.store.list("jingying_types")));
        routes.put("company/get_jinkou_types", c -> Reply.ok(c.store.list("jinkou_types")));
        routes.put("company/collect", CompanyModule::collect);
        routes.put("company/get_collect_state", c -> Reply.ok(favourite(c) == null ? "0" : "1"));
        routes.put("company/get_product_list", CompanyModule::productList);
        routes.put("company/send_daili_code", CompanyModule::sendDailiCode);
        routes.put("company/apply_daili", CompanyModule::applyDaili);
        routes.put("caigou/shopinfo", CompanyModule::infoPage);
        routes.put("caigou/shopcontact", CompanyModule::contactPage);
        routes.put("user/get_user_detail", CompanyModule::userDetail);
        routes.put("user/get_user_by_id", c -> Reply.ok(person(c.store, c.str("userid"), null)));
        routes.put("user/report", CompanyModule::report);
        routes.put("msg/have_chat", CompanyModule::haveChat);
        routes.put("friend/add", CompanyModule::addFriend);
        routes.put("friend/search", CompanyModule::searchFriend);
        routes.put("friend/get_list", CompanyModule::friendList);
        routes.put("friend/delete", CompanyModule::deleteFriend);
        routes.put("friend/update_state", CompanyModule::updateState);
    }

    // ---- companies ----

    /** The company as CompanyBean reads it, with its approved products (newest first) as prolist. */
    static Map<String, Object> company(Store store, Map<String, Object> library) {
        Map<String, Object> company = new LinkedHashMap<>();
        Map<String, Object> base = store.find("companies", "PcUsername", library.get("PcUsername"));
        if (base != null) {
            company.putAll(base);
        }
        company.putAll(library);
        company.put("prolist", products(store, Store.text(library.get("PcUsername"))));
        return company;
    }

    private static List<Map<String, Object>> products(Store store, String pcUsername) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : store.list("products")) {
            if (Store.text(p.get("PcUsername")).equals(pcUsername)
                    && Store.num(p.get("ShenHe")) == 1 && Store.num(p.get("IsDel")) == 0) {
                list.add(p);
            }
        }
        list.sort((a, b) -> Long.compare(dateMs(b.get("time")), dateMs(a.get("time"))));
        return list;
    }

    /**
     * {curpage, pagesize, [keyword] (in the name or introduction), [province], [jytype], [comptype],
     * [jktype], [any other company field, e.g. from a home "star" block]} -> Msg: page count,
     * jsonData: the page, latest refreshed (ProShuanTime) first.
     */
    static Reply companyList(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> library : c.store.list("companyLibrary")) {
            Map<String, Object> company = company(c.store, library);
            if (matches(c, company)) {
                found.add(company);
            }
        }
        found.sort((a, b) -> Store.text(b.get("ProShuanTime")).compareTo(Store.text(a.get("ProShuanTime"))));
        return page(c, found);
    }

    private static boolean matches(Call c, Map<String, Object> company) {
        String keyword = c.str("keyword");
        if (!keyword.isEmpty() && !Store.text(company.get("company")).contains(keyword)
                && !Store.text(company.get("content")).contains(keyword)) {
            return false;
        }
        if (c.has("province") && !Store.text(company.get("Province")).equals(c.str("province"))) {
            return false;
        }
        for (String key : c.json.keySet()) {
            if (!NOT_FILTERS.contains(key) && !Store.text(company.get(key)).equals(c.str(key))) {
                return false;
            }
        }
        return true;
    }

    /** Msg: the page count, jsonData: page curpage (1-based) of pagesize items. */
    private static Reply page(Call c, List<Map<String, Object>> all) {
        int size = (int) Math.max(1, Store.num(c.json.get("pagesize")));
        int cur = (int) Math.max(1, Store.num(c.json.get("curpage")));
        int from = Math.min(all.size(), (cur - 1) * size);
        return new Reply(String.valueOf((all.size() + size - 1) / size),
                new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** {curpage, pagesize, pcusername} -> Msg: page count, jsonData: the company's approved products, newest first. */
    static Reply productList(Call c) {
        return page(c, products(c.store, c.str("pcusername")));
    }

    private static Map<String, Object> favourite(Call c) {
        for (Map<String, Object> f : c.store.list("company_collects")) {
            if (Store.text(f.get("UserId")).equals(Store.text(c.user("userid").get("Id")))
                    && Store.text(f.get("PcUsername")).equals(c.str("pcusername"))) {
                return f;
            }
        }
        return null;
    }

    /** {userid, pcusername} toggles the favourite; the company's FansNum follows. */
    static Reply collect(Call c) {
        Map<String, Object> library = c.store.find("companyLibrary", "PcUsername", c.str("pcusername"));
        if (library == null) {
            throw new Refusal("该企业不存在");
        }
        Map<String, Object> favourite = favourite(c);
        if (favourite != null) {
            c.store.list("company_collects").remove(favourite);
            library.put("FansNum", Store.num(library.get("FansNum")) - 1);
            return Reply.msg("取消收藏成功");
        }
        favourite = new LinkedHashMap<>();
        favourite.put("Id", c.store.nextId("company_collects", "Id"));
        favourite.put("UserId", c.user("userid").get("Id"));
        favourite.put("PcUsername", c.str("pcusername"));
        favourite.put("AddTime", Store.now());
        c.store.list("company_collects").add(favourite);
        library.put("FansNum", Store.num(library.get("FansNum")) + 1);
        return Reply.msg("收藏成功");
    }

    /** {mobile} -> a code by SMS for the agent application. */
    static Reply sendDailiCode(Call c) {
        if (!c.str("mobile").matches("1\\d{10}")) {
            throw new Refusal("手机号输入有误");
        }
        c.store.sendSms(c.str("mobile"));
        return Reply.msg("验证码已发送");
    }

    /**
     * {Content, ZsUsername, ChaKanQuanXian, DailiArea, LinkMan, linktel, Email, Weixin, QQ, yzm}:
     * without a code Result 0 asks for one; with the code last sent to linktel the application is
     * stored as an intention to the whole company (ProId 0) for its primary contact, who gets a
     * system message.
     */
    static Reply applyDaili(Call c) {
        Map<String, Object> user = c.user();
        if (c.str("yzm").isEmpty()) {
            throw new Refusal("请输入手机验证码");
        }
        c.store.useSms(c.str("linktel"), c.str("yzm"));
        Map<String, Object> contact = null;
        for (Map<String, Object> p : contacts(c.store, c.str("ZsUsername"))) {
            if (contact == null || !Boolean.TRUE.equals(contact.get("IsPrimary")) && Boolean.TRUE.equals(p.get("IsPrimary"))) {
                contact = p;
            }
        }
        if (contact == null) {
            throw new Refusal("该企业暂无招商经理");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> intention = new LinkedHashMap<>();
        intention.put("Id", c.store.nextId("intentions", "Id"));
        intention.put("UserId", contact.get("Id"));
        intention.put("SendUserId", user.get("Id"));
        intention.put("ProId", 0);
        intention.put("Title", c.str("LinkMan") + "申请代理贵公司产品");
        intention.put("Content", "<p>代理内容：" + c.str("Content") + "</p><p>代理区域：" + c.str("DailiArea")
                + "</p><p>联系人：" + c.str("LinkMan") + "</p><p>联系电话：" + c.str("linktel")
                + "</p><p>邮箱：" + c.str("Email") + "</p><p>微信：" + c.str("Weixin") + "</p><p>QQ：" + c.str("QQ")
                + "</p><p>查看权限：" + c.str("ChaKanQuanXian") + "</p>");
        intention.put("CreateTime", "/Date(" + now + ")/");
        intention.put("IsRead", false);
        intention.put("ZsUsername", c.str("ZsUsername"));
        c.store.list("intentions").add(intention);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("Id", c.store.nextId("system_messages", "Id"));
        message.put("UserId", contact.get("Id"));
        message.put("DataType", 4);
        message.put("DataTypeName", "意向");
        message.put("DataId", intention.get("Id"));
        message.put("Title", c.str("LinkMan") + "申请代理贵公司产品");
        message.put("CreateTime", "/Date(" + now + ")/");
        message.put("IsRead", false);
        message.put("IsDel", false);
        c.store.list("system_messages").add(message);
        return new Reply("代理申请成功", intention);
    }

    /** The company's contacts: its users, then its other investment managers. */
    private static List<Map<String, Object>> contacts(Store store, String pcUsername) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String section : new String[]{"users", "zs_users"}) {
            for (Map<String, Object> p : store.list(section)) {
                if (Store.text(p.get("PcUsername")).equals(pcUsername)) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** ?pcusername= -> the page of the introduction tab: name, area, types, figures, introduction. */
    static Reply infoPage(Call c) {
        Map<String, Object> library = c.store.find("companyLibrary", "PcUsername", c.form.get("pcusername"));
        if (library == null) {
            return Reply.page(html("企业介绍", "<p>该企业不存在</p>"));
        }
        Map<String, Object> company = company(c.store, library);
        String body = "<h3>" + esc(company.get("company")) + "</h3>"
                + "<p>所在地：" + esc(Store.text(company.get("Province")) + Store.text(company.get("city"))) + "</p>"
                + "<p>企业类型：" + typeName(c.store, "company_types", company.get("comptype"))
                + "　经营模式：" + typeName(c.store, "jingying_types", company.get("jytype"))
                + "　产地：" + typeName(c.store, "jinkou_types", company.get("jktype")) + "</p>"
                + "<p>产品 " + ((List<?>) company.get("prolist")).size() + "　浏览 " + Store.text(company.get("HitTotalNum"))
                + "　代理 " + Store.text(company.get("DaiLiNum")) + "　粉丝 " + Store.text(company.get("FansNum")) + "</p>"
                + "<h4>公司介绍</h4><p>" + esc(company.get("content")) + "</p>";
        return Reply.page(html("企业介绍", body));
    }

    /** ?pcusername= -> the page of the contact tab: each contact, phone only when he makes it public. */
    static Reply contactPage(Call c) {
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> p : contacts(c.store, c.form.get("pcusername"))) {
            body.append("<div><h4>").append(esc(p.get("RealName"))).append("</h4>");
            if (Boolean.TRUE.equals(p.get("IsOpen"))) {
                for (String tel : Store.text(p.get("LinkTel")).split("\\|")) {
                    if (!tel.isEmpty()) {
                        body.append("<p>电话：<a href=\"tel:").append(esc(tel)).append("\">").append(esc(tel)).append("</a></p>");
                    }
                }
            }
            for (String[] field : new String[][]{{"Email", "邮箱"}, {"QQNum", "QQ"}, {"WeiXinNum", "微信"}, {"Address", "地址"}}) {
                if (!Store.text(p.get(field[0])).isEmpty()) {
                    body.append("<p>").append(field[1]).append("：").append(esc(p.get(field[0]))).append("</p>");
                }
            }
            body.append("</div>");
        }
        return Reply.page(html("联系方式", body.length() == 0 ? "<p>暂无联系方式</p>" : body.toString()));
    }

    private static String typeName(Store store, String section, Object id) {
        Map<String, Object> type = store.find(section, "TypeId", id);
        return type == null ? "" : esc(type.get("TypeName"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(Object value) {
        return Store.text(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- people ----

    /**
     * What others may see of a person (UserBean / UserInfoBean keys): an app user by id or account
     * name (with his agent product types and channels by name), else an investment manager or a
     * channel user by id; refused when there is none.
     */
    static Map<String, Object> person(Store store, String id, String account) {
        boolean byAccount = account != null && !account.isEmpty();
        Map<String, Object> user = byAccount ? store.userByAccount(account) : store.userById(Store.num(id));
        if (user != null) {
            return card(store, user);
        }
        Map<String, Object> manager = byAccount ? null : store.find("zs_users", "Id", id);
        if (manager != null) {
            return new LinkedHashMap<>(manager);
        }
        Map<String, Object> channel = byAccount ? null : store.find("channel_library", "UserId", id);
        if (channel == null) {
            throw new Refusal("用户不存在");
        }
        Map<String, Object> view = new LinkedHashMap<>(channel);
        view.put("Id", channel.get("UserId"));
        view.put("DailiTypeString", channel.get("daili_type"));
        view.put("QudaoString", channel.get("qudao"));
        return view;
    }

    /** An app user as others see him. */
    static Map<String, Object> card(Store store, Map<String, Object> user) {
        Map<String, Object> view = store.userView(user);
        view.keySet().removeAll(Arrays.asList("Token", "NimPW", "LoginMobileGUID"));
        Map<String, Object> daili = store.find("daili", "UserId", user.get("Id"));
        if (daili != null) {
            view.put("DailiTypeString", names(store, "product_types", daili.get("daili_type")));
            view.put("QudaoString", names(store, "channels", daili.get("qudao")));
        }
        return view;
    }

    /** The names of the comma-separated type ids. */
    private static String names(Store store, String section, Object ids) {
        List<String> names = new ArrayList<>();
        for (String id : Store.text(ids).split(",")) {
            Map<String, Object> type = store.find(section, "TypeId", id.trim());
            if (type != null) {
                names.add(Store.text(type.get("TypeName")));
            }
        }
        return String.join(",", names);
    }

    /** {userid | accountname, f_userid} -> the person, "state" = his place in f_userid's contacts (0 none, 1, 2, 4). */
    static Reply userDetail(Call c) {
        Map<String, Object> view = person(c.store, c.str("userid"), c.str("accountname"));
        Map<String, Object> link = link(c.store, c.str("f_userid"), Store.text(view.get("Id")));
        view.put("state", link == null ? 0 : Store.num(link.get("State")));
        return Reply.ok(view);
    }

    /** {tousername (his pcusername), content} -> the report is kept for the site's staff. */
    static Reply report(Call c) {
        if (c.str("content").isEmpty()) {
            throw new Refusal("请输入举报内容");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("Id", c.store.nextId("reports", "Id"));
        report.put("UserId", c.user().get("Id"));
        report.put("ToUsername", c.str("tousername"));
        report.put("Content", c.str("content"));
        report.put("AddTime", Store.now());
        c.store.list("reports").add(report);
        return Reply.msg("举报成功");
    }

    /** {tonimid} -> Msg when the token's user may chat with that NIM account: refused when its owner blacklisted him. */
    static Reply haveChat(Call c) {
        Map<String, Object> me = c.user();
        Map<String, Object> other = c.store.find("users", "NimID", c.str("tonimid"));
        Map<String, Object> link = other == null ? null : link(c.store, Store.text(other.get("Id")), Store.text(me.get("Id")));
        if (link != null && Store.num(link.get("State")) == 4) {
            throw new Refusal("对方已将您加入黑名单");
        }
        return Reply.msg("可以对话");
    }

    // ---- contacts ----

    /** The contacts record of owner for friend, or null. */
    private static Map<String, Object> link(Store store, String owner, String friend) {
        for (Map<String, Object> f : store.list("friends")) {
            if (Store.text(f.get("UserId")).equals(owner) && Store.text(f.get("F_UserId")).equals(friend)) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> newLink(Store store, Object owner, Object friend) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("Id", store.nextId("friends", "Id"));
        link.put("UserId", owner);
        link.put("F_UserId", friend);
        link.put("State", 1);
        link.put("is_kehu", "0");
        link.put("AddTime", Store.now());
        store.list("friends").add(link);
        return link;
    }

    /** {userid, f_userid} -> each is put in the other's contacts (a side that has him already keeps its record). */
    static Reply addFriend(Call c) {
        Map<String, Object> me = c.user("userid");
        Map<String, Object> friend = c.store.userById(Store.num(c.json.get("f_userid")));
        if (friend == null) {
            throw new Refusal("用户不存在");
        }
        if (friend == me) {
            throw new Refusal("不能添加自己为好友");
        }
        String myId = Store.text(me.get("Id"));
        String friendId = Store.text(friend.get("Id"));
        if (link(c.store, myId, friendId) != null) {
            throw new Refusal("对方已在您的通讯录中");
        }
        newLink(c.store, me.get("Id"), friend.get("Id"));
        if (link(c.store, friendId, myId) == null) {
            newLink(c.store, friend.get("Id"), me.get("Id"));
        }
        return Reply.msg("添加好友成功");
    }

    /** {accountname} -> the users with that account name or mobile. */
    static Reply searchFriend(Call c) {
        Map<String, Object> user = c.store.userByAccount(c.str("accountname"));
        List<Map<String, Object>> found = new ArrayList<>();
        if (user != null) {
            found.add(card(c.store, user));
        }
        return Reply.ok(found);
    }

    /**
     * {userid, state} -> his contacts as FriendInfoBean, each with UserInfo, oldest first: state 1
     * all but the blacklist (friends and clients), 2 the clients, 4 the blacklist.
     */
    static Reply friendList(Call c) {
        String myId = Store.text(c.user("userid").get("Id"));
        long state = Store.num(c.json.get("state"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : c.store.list("friends")) {
            long s = Store.num(f.get("State"));
            Map<String, Object> friend = c.store.userById(Store.num(f.get("F_UserId")));
            if (Store.text(f.get("UserId")).equals(myId) && friend != null
                    && (s == state || state == 1 && s == 2)) {
                Map<String, Object> view = new LinkedHashMap<>(f);
                view.put("UserInfo", card(c.store, friend));
                list.add(view);
            }
        }
        return Reply.ok(list);
    }

    /** {userid, f_userid} -> f_userid leaves userid's contacts (userid stays in his). */
    static Reply deleteFriend(Call c) {
        Map<String, Object> link = link(c.store, Store.text(c.user("userid").get("Id")), c.str("f_userid"));
        if (link == null) {
            throw new Refusal("对方不在您的通讯录中");
        }
        c.store.list("friends").remove(link);
        return Reply.msg("删除成功");
    }

    /** {userid, f_userid, state: 1 friend | 2 client | 4 blacklist} -> the contact's new state. */
    static Reply updateState(Call c) {
        Map<String, Object> link = link(c.store, Store.text(c.user("userid").get("Id")), c.str("f_userid"));
        long state = Store.num(c.json.get("state"));
        if (link == null) {
            throw new Refusal("对方不在您的通讯录中");
        }
        if (state != 1 && state != 2 && state != 4) {
            throw new Refusal("参数错误");
        }
        link.put("State", state);
        link.put("is_kehu", state == 2 ? "1" : "0");
        return Reply.msg("设置成功");
    }

    /** The milliseconds of a "/Date(ms)/" value; 0 for anything else. */
    private static long dateMs(Object value) {
        String text = Store.text(value);
        return text.startsWith("/Date(") ? Long.parseLong(text.replaceAll("\\D", "")) : 0;
    }
}
