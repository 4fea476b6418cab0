// Stand-in for the app's own server: publishing and managing my products, their visitors, my qualifications.
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * My products: publish (only with an approved qualification), change, photos, my lists by state,
 * refresh (a daily quota), delete; the visits to my company's products; my company's
 * qualification certificates.
 * <p>
 * Products are records of the "products" section with the seed's keys, so the library lists them
 * once approved. Review, the stand-in's rule: a published or changed product waits under review
 * (ShenHe 0). Once its owner's under-review list has shown it, his next fetch of that list
 * approves it (and leaves it out), if it has a name, a general type and at least one photo; so it
 * is listed in one state at a time. Deleting sets IsDel 1.
 * Qualifications stay under review (shenghe 0) when added or changed.
 */
final class PublishModule {

    /** One-key or single refreshes a user may use a day. */
    static final int DAILY_REFRESHES = 3;

    /** Request key -> product key, for the plain text fields publish and update take. */
    private static final String[][] TEXT_FIELDS = {
            {"subject", "Subject"}, {"ppai_name", "ppai_name"}, {"danwei_sc", "danwei_sc"}, {"danwei", "danwei"},
            {"x_pzwh", "x_pzwh"}, {"zlh", "zlh"}, {"yibaobm", "yibaobm"}, {"zsarea", "ZsArea"},
            {"maidian", "MaiDian"}, {"yongtu", "YongTu"}, {"content", "Content"}, {"zszhengce", "ZsZhengCe"},
            {"dlyaoqiu", "DlYaoQiu"}, {"linkman", "LinkMan"}, {"adress", "Adress"}, {"linktel", "LinkTel"},
            {"qqnum", "QQNum"}, {"email", "Email"}, {"image", "image"}};

    private PublishModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("product/publish", PublishModule::publish);
        routes.put("product/update", PublishModule::update);
        routes.put("product/upload_img", PublishModule::uploadImg);
        routes.put("product/get_user_product_list", PublishModule::userProducts);
        routes.put("product/refresh", PublishModule::refresh);
        routes.put("product/get_refresh_num", c -> Reply.ok(refreshesLeft(c)));
        routes.put("product/delete", PublishModule::delete);
        routes.put("msg/hx_get_visit", PublishModule::visits);
        routes.put("msg/look_all_visit", PublishModule::lookAllVisits);
        routes.put("msg/look_visit", PublishModule::lookVisit);
        routes.put("user/get_zizhi_list", PublishModule::zizhiList);
        routes.put("user/post_zizhi", PublishModule::postZizhi);
    }

    // ---- products ----

    /** The product's fields (see update) -> the new product, under review; refused without an approved qualification. */
    static Reply publish(Call c) {
        Map<String, Object> user = c.user();
        if (!hasApprovedZizhi(c, user)) {
            throw new Refusal("请先上传资质，审核通过后才能发布产品");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        long id = c.store.nextId("products", "Id");
        p.put("Id", id);
        p.put("UserId", user.get("Id"));
        p.put("AppUserId", user.get("Id"));
        p.put("PcUsername", user.get("PcUsername"));
        p.put("SubjectId", id);
        for (String key : new String[]{"ClassName", "nClassName", "Subject", "Content", "SalesType", "YongTu", "DlYaoQiu",
                "ZsZhengCe", "gqtime", "image", "ppai_name", "MaiDian", "danwei", "danwei_sc", "ZsArea", "x_pzwh",
                "yibaobm", "zlh", "Class_ks_t", "Class_qudao", "cyfl", "shenchainfo"}) {
            p.put(key, "");
        }
        for (String key : new String[]{"ClassID", "nClassID", "newhit", "flag", "Class_3_t1", "DaiLiNum", "FansNum"}) {
            p.put(key, 0L);
        }
        for (String key : new String[]{"Class_3_t1_Info", "Class_ks_t_Info", "Class_qudao_Info", "cyfl_Info"}) {
            p.put(key, new ArrayList<Map<String, Object>>());
        }
        for (String key : new String[]{"is_hc", "is_bjqx", "is_jtylqx", "is_zl", "isRedpacket", "isRedpacketFinish"}) {
            p.put(key, false);
        }
        p.put("LinkMan", user.get("RealName"));
        p.put("LinkTel", user.get("LinkTel"));
        p.put("Adress", user.get("Address"));
        p.put("Email", user.get("Email"));
        p.put("QQNum", user.get("QQNum"));
        p.put("IsDel", 0L);
        p.put("time", nowDate());
        apply(c, p);
        c.store.list("products").add(p);
        return new Reply("发布成功", p);
    }

    /**
     * {id, + any of subject, ppai_name, danwei_sc, danwei, x_pzwh, zlh, yibaobm, zsarea, class_qudao
     * (",1,2,"), class_3_t1 ("1,3"), cyfl (a name), class_ks_t (",1,2,"), classid, nclassid, is_bjqx,
     * maidian, yongtu, content, zszhengce, dlyaoqiu, linkman, adress, linktel, qqnum, email, image
     * ("a|b")} -> the changed product, under review again.
     */
    static Reply update(Call c) {
        Map<String, Object> p = ownProduct(c, c.str("id"));
        apply(c, p);
        return new Reply("修改成功", p);
    }

    /** Writes the payload's fields into the product; it waits for review again. */
    private static void apply(Call c, Map<String, Object> p) {
        for (String[] field : TEXT_FIELDS) {
            if (c.has(field[0])) {
                p.put(field[1], c.str(field[0]));
            }
        }
        if (c.has("zlh")) {
            p.put("is_zl", !c.str("zlh").isEmpty());
        }
        if (c.has("is_bjqx")) {
            p.put("is_bjqx", Boolean.parseBoolean(c.str("is_bjqx")));
        }
        if (c.has("class_qudao")) {
            List<String> ids = ids(c.str("class_qudao"));
            p.put("Class_qudao", c.str("class_qudao")); // as sent: ",1,12,"
            p.put("Class_qudao_Info", types(c, "channels", ids));
        }
        if (c.has("class_3_t1")) {
            List<String> ids = ids(c.str("class_3_t1"));
            p.put("Class_3_t1", ids.isEmpty() ? 0L : Long.parseLong(ids.get(0)));
            p.put("Class_3_t1_Info", types(c, "product_types", ids));
        }
        if (c.has("cyfl")) {
            p.put("cyfl", c.str("cyfl"));
            List<Map<String, Object>> info = new ArrayList<>();
            Map<String, Object> type = c.store.find("jingying_types", "TypeName", c.str("cyfl"));
            if (type != null) {
                info.add(type);
            }
            p.put("cyfl_Info", info);
        }
        if (c.has("class_ks_t")) {
            List<String> ids = ids(c.str("class_ks_t"));
            List<Map<String, Object>> info = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> keshi = c.store.find("keshi", "Id", id);
                if (keshi != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", keshi.get("Id"));
                    item.put("ClassName", keshi.get("ClassName"));
                    info.add(item);
                }
            }
            p.put("Class_ks_t", String.join(",", ids));
            p.put("Class_ks_t_Info", info);
        }
        if (c.has("classid")) {
            Map<String, Object> big = c.store.find("big_sorts", "ClassID", c.str("classid"));
            p.put("ClassID", Store.num(c.json.get("classid")));
            p.put("ClassName", big == null ? "" : big.get("ClassName"));
        }
        if (c.has("nclassid")) {
            Map<String, Object> small = c.store.find("small_sorts", "nClassID", c.str("nclassid"));
            p.put("nClassID", small == null ? 0L : small.get("nClassID"));
            p.put("nClassName", small == null ? "" : small.get("nClassName"));
        }
        p.put("ShenHe", 0L);
        p.remove("SeenInReview");
    }

    /** multipart: jsonstr {proid} + file "image" -> jsonData: the stored photo's URL (served). */
    static Reply uploadImg(Call c) {
        Map<String, Object> p = ownProduct(c, c.str("proid"));
        byte[] image = c.files.get("image");
        if (image == null || image.length == 0) {
            throw new Refusal("请选择图片");
        }
        String path = c.store.baseUrl + "Upload/product/" + p.get("Id") + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("Path", path);
        upload.put("UserId", p.get("UserId"));
        upload.put("Bytes", image);
        c.store.list("uploads").add(upload);
        return new Reply("上传成功", path);
    }

    /**
     * {curpage, pagesize, userid, shenhe (1 approved, 0 under review, 5 refused, -1 red-packet
     * products), [isdel 1 = the deleted ones]} -> Msg: page count, jsonData: that user's products,
     * newest first. Carries out the review rule (see the class comment).
     */
    static Reply userProducts(Call c) {
        Map<String, Object> user = c.user("userid");
        long shenhe = Store.num(c.json.get("shenhe"));
        boolean deleted = Store.num(c.json.get("isdel")) == 1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : c.store.list("products")) {
            if (Store.num(p.get("UserId")) != Store.num(user.get("Id"))) {
                continue;
            }
            boolean live = Store.num(p.get("IsDel")) == 0;
            if (live && shenhe == 0 && !deleted && Store.num(p.get("ShenHe")) == 0 && p.containsKey("SeenInReview") && complete(p)) {
                p.remove("SeenInReview");
                p.put("ShenHe", 1L);
            }
            if (deleted ? !live
                    : live && (shenhe == -1 ? Boolean.TRUE.equals(p.get("isRedpacket")) : Store.num(p.get("ShenHe")) == shenhe)) {
                found.add(p);
            }
        }
        if (shenhe == 0 && !deleted) {
            for (Map<String, Object> p : found) {
                p.put("SeenInReview", true);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> p) -> ms(p.get("time"))).reversed());
        return page(c, found);
    }

    private static boolean complete(Map<String, Object> p) {
        return !Store.text(p.get("Subject")).isEmpty() && Store.num(p.get("Class_3_t1")) != 0
                && !Store.text(p.get("image")).isEmpty();
    }

    /**
     * {} (all my approved products) or {proid} (one) -> jsonData: the refreshes left today before
     * this one. A refresh puts the products first among the newest; with none left nothing changes
     * and 0 comes back (the app reads "0" as used up).
     */
    static Reply refresh(Call c) {
        Map<String, Object> user = c.user();
        Map<String, Object> used = refreshesUsed(c, user);
        if (Store.num(used.get("Used")) >= DAILY_REFRESHES) {
            return Reply.ok(0);
        }
        List<Map<String, Object>> products = new ArrayList<>();
        if (c.has("proid")) {
            products.add(ownProduct(c, c.str("proid")));
        } else {
            for (Map<String, Object> p : c.store.list("products")) {
                if (Store.num(p.get("UserId")) == Store.num(user.get("Id")) && Store.num(p.get("ShenHe")) == 1
                        && Store.num(p.get("IsDel")) == 0) {
                    products.add(p);
                }
            }
        }
        for (Map<String, Object> p : products) {
            p.put("time", nowDate());
        }
        used.put("Used", Store.num(used.get("Used")) + 1);
        return Reply.ok(DAILY_REFRESHES - Store.num(used.get("Used")) + 1);
    }

    private static long refreshesLeft(Call c) {
        return DAILY_REFRESHES - Store.num(refreshesUsed(c, c.user()).get("Used"));
    }

    /** The user's count of today's refreshes (section "product_refreshes", kept while the server runs). */
    private static Map<String, Object> refreshesUsed(Call c, Map<String, Object> user) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (Map<String, Object> r : c.store.list("product_refreshes")) {
            if (Store.num(r.get("UserId")) == Store.num(user.get("Id")) && today.equals(r.get("Day"))) {
                return r;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UserId", user.get("Id"));
        r.put("Day", today);
        r.put("Used", 0L);
        c.store.list("product_refreshes").add(r);
        return r;
    }

    /** {id} -> the product moves to my deleted list and leaves the library. */
    static Reply delete(Call c) {
        ownProduct(c, c.str("id")).put("IsDel", 1L);
        return Reply.msg("删除成功");
    }

    /** The token's user's product of that id. */
    private static Map<String, Object> ownProduct(Call c, String id) {
        Map<String, Object> p = c.store.find("products", "Id", id);
        if (p == null || Store.num(p.get("UserId")) != Store.num(c.user().get("Id"))) {
            throw new Refusal("产品不存在");
        }
        return p;
    }

    private static boolean hasApprovedZizhi(Call c, Map<String, Object> user) {
        for (Map<String, Object> z : c.store.list("zizhi")) {
            if (Store.text(z.get("PcUsername")).equals(Store.text(user.get("PcUsername")))
                    && Store.num(z.get("shenghe")) == 1 && Store.num(z.get("isdel")) == 0) {
                return true;
            }
        }
        return false;
    }

    /** ",1,12," or "1,12" -> [1, 12] */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The dictionary entries (TypeId, TypeName, ...) of the ids, in their order. */
    private static List<Map<String, Object>> types(Call c, String section, List<String> ids) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> type = c.store.find(section, "TypeId", id);
            if (type != null) {
                info.add(type);
            }
        }
        return info;
    }

    // ---- visits ----

    /**
     * {curpage, pagesize, pcusername, [leixin 1 = red-packet visits], [proname]} -> the visits to
     * that company's products, newest first, each with the visitor's LinkTel and UserInfo.
     */
    static Reply visits(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> v : c.store.list("visits")) {
            if (Store.text(v.get("PcUsername")).equals(c.str("pcusername"))
                    && (!c.str("leixin").equals("1") || Boolean.TRUE.equals(v.get("IsRedpacket")))
                    && Store.text(v.get("f_proname")).contains(c.str("proname"))) {
                found.add(v);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> v) -> ms(v.get("AddTime"))).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : found) {
            Map<String, Object> visitor = c.store.userById(Store.num(v.get("UserId")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("LinkTel", visitor == null ? "" : visitor.get("LinkTel"));
            info.put("RealName", visitor == null ? "" : visitor.get("RealName"));
            info.put("HeadImg", visitor == null ? "" : visitor.get("HeadImg"));
            Map<String, Object> row = new LinkedHashMap<>(v);
            row.put("LinkTel", info.get("LinkTel"));
            row.put("UserInfo", info);
            rows.add(row);
        }
        return page(c, rows);
    }

    /** {pcusername} -> every visit to that company's products is read. */
    static Reply lookAllVisits(Call c) {
        for (Map<String, Object> v : c.store.list("visits")) {
            if (Store.text(v.get("PcUsername")).equals(c.str("pcusername"))) {
                v.put("IsLook", true);
            }
        }
        return new Reply("已全部标记为已读", "");
    }

    /** {id} -> that visit is read. */
    static Reply lookVisit(Call c) {
        Map<String, Object> v = c.store.find("visits", "Id", c.str("id"));
        if (v == null) {
            throw new Refusal("记录不存在");
        }
        v.put("IsLook", true);
        return new Reply("成功", "");
    }

    // ---- qualifications ----

    /** "" (the token's user) -> his company's certificates. */
    static Reply zizhiList(Call c) {
        Object company = c.user().get("PcUsername");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> z : c.store.list("zizhi")) {
            if (Store.text(z.get("PcUsername")).equals(Store.text(company))) {
                list.add(z);
            }
        }
        return Reply.ok(list);
    }

    /**
     * multipart: jsonstr {id (0 = new), zsname, zsstart, zsend ("yyyy-M-d"; 9999-12-31 = no
     * expiry)} + file "zhengshu" (required when new) -> the certificate is stored, under review.
     */
    static Reply postZizhi(Call c) {
        Map<String, Object> user = c.user();
        if (c.str("zsname").isEmpty()) {
            throw new Refusal("请填写资质名称");
        }
        byte[] image = c.files.get("zhengshu");
        Map<String, Object> z;
        if (Store.num(c.json.get("id")) == 0) {
            if (image == null || image.length == 0) {
                throw new Refusal("请选择要上传的图片");
            }
            z = new LinkedHashMap<>();
            z.put("id", c.store.nextId("zizhi", "id"));
            z.put("PcUsername", user.get("PcUsername"));
            z.put("zsjiguan", "");
            z.put("isdel", 0L);
            c.store.list("zizhi").add(z);
        } else {
            z = c.store.find("zizhi", "id", c.str("id"));
            if (z == null || !Store.text(z.get("PcUsername")).equals(Store.text(user.get("PcUsername")))) {
                throw new Refusal("资质不存在");
            }
        }
        z.put("zsname", c.str("zsname"));
        z.put("zsstart", date(c.str("zsstart")));
        z.put("zsend", date(c.str("zsend")));
        z.put("fbtime", Store.now());
        if (image != null && image.length > 0) {
            String path = c.store.baseUrl + "Upload/zizhi/" + z.get("id") + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("Path", path);
            upload.put("UserId", user.get("Id"));
            upload.put("Bytes", image);
            c.store.list("uploads").add(upload);
            z.put("zsimage", path);
        }
        z.put("shenghe", 0L);
        z.put("shengheinfo", "");
        return Reply.msg("上传成功");
    }

    /** "2026-3-5" -> "/Date(ms)/" */
    private static String date(String text) {
        try {
            return "/Date(" + new SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(text).getTime() + ")/";
        } catch (ParseException e) {
            throw new Refusal("日期格式错误");
        }
    }

    // ---- helpers ----

    private static String nowDate() {
        return "/Date(" + System.currentTimeMillis() + ")/";
    }

    /** "/Date(ms)/" -> ms */
    private static long ms(Object date) {
        String digits = Store.text(date).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** The curpage-th page (pagesize rows, 10 when not sent), Msg the page count. */
    private static Reply page(Call c, List<Map<String, Object>> list) {
        int size = c.has("pagesize") ? (int) Store.num(c.json.get("pagesize")) : 10;
        int from = (int) Math.max(0, (Math.max(1, Store.num(c.json.get("curpage"))) - 1) * size);
        List<Map<String, Object>> page = new ArrayList<>(list.subList(Math.min(from, list.size()),
                Math.min(from + size, list.size())));
        return new Reply(String.valueOf((list.size() + size - 1) / size), page);
    }
}
