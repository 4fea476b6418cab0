// Stand-in for the app's own server: the main screen's endpoints (home tab, message counts, me tab).
package stubserver;

import stubserver.MedicalServer.Handler;
import stubserver.MedicalServer.Refusal;
import stubserver.MedicalServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The home tab (pop-up, banners, icons, headlines, newest products and needs, star companies), the
 * unread-visitor count, the right to publish a product, and the real-name state.
 */
final class HomeModule {

    /** Rows of the home tab's newest lists. */
    private static final int PAGE_SIZE = 10;

    private HomeModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("common/get_index_Popup", c -> Reply.ok(c.store.list("home_popups")));
        routes.put("common/get_index_banner", c -> Reply.ok(c.store.list("home_banners")));
        routes.put("common/get_index_headline", c -> Reply.ok(c.store.list("headlines")));
        routes.put("common/get_index_icon", c -> Reply.ok(Collections.singletonMap("IndexIcon", c.store.seed.get("home_icons"))));
        routes.put("company/get_index_star", c -> Reply.ok(c.store.list("home_star")));
        routes.put("product/get_index_list", HomeModule::newestProducts);
        routes.put("caigou/get_index_list", HomeModule::newestNeeds);
        routes.put("msg/get_visit_count", HomeModule::visitCount);
        routes.put("product/HavePower_AddProduct", HomeModule::addProductPower);
        routes.put("user/get_alipay_certify_result", HomeModule::certifyResult);
        routes.put("user/del_alipay_certify", HomeModule::certifyDelete);
    }

    /** "" -> Msg: page count, jsonData: the first page of approved products, newest first. */
    static Reply newestProducts(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : c.store.list("products")) {
            if (Store.num(p.get("ShenHe")) == 1 && Store.num(p.get("IsDel")) == 0) {
                found.add(p);
            }
        }
        return newestPage(found, "time");
    }

    /** "" -> Msg: page count, jsonData: the first page of published needs, newest first. */
    static Reply newestNeeds(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : c.store.list("needs")) {
            if (Store.num(n.get("IsDel")) == 0 && Store.num(n.get("Flag")) == 1) {
                found.add(n);
            }
        }
        return newestPage(found, "gqtime");
    }

    private static Reply newestPage(List<Map<String, Object>> found, final String dateKey) {
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(ms(b.get(dateKey)), ms(a.get(dateKey)));
            }
        });
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return new Reply(String.valueOf(pages), new ArrayList<>(found.subList(0, Math.min(PAGE_SIZE, found.size()))));
    }

    /** "/Date(ms)/" -> ms */
    private static long ms(Object date) {
        return Long.parseLong(Store.text(date).replaceAll("\\D", ""));
    }

    /** "" (the token's user) -> jsonData: how many visits to his company's products he has not looked at. */
    static Reply visitCount(Call c) {
        Object company = c.user().get("PcUsername");
        int count = 0;
        for (Map<String, Object> v : c.store.list("visits")) {
            if (Store.text(v.get("PcUsername")).equals(Store.text(company)) && !Boolean.TRUE.equals(v.get("IsLook"))) {
                count++;
            }
        }
        return Reply.ok(count);
    }

    /** (the token's user) -> Result 1 when his company has an approved qualification, else 0. */
    static Reply addProductPower(Call c) {
        Object company = c.user().get("PcUsername");
        for (Map<String, Object> z : c.store.list("zizhi")) {
            if (Store.text(z.get("PcUsername")).equals(Store.text(company))
                    && Store.num(z.get("shenghe")) == 1 && Store.num(z.get("isdel")) == 0) {
                return new Reply("可以发布产品", "");
            }
        }
        Refusal refusal = new Refusal("请先上传资质，审核通过后才能发布产品");
        refusal.bare = true; // the callers read Result "0" and open the qualifications
        throw refusal;
    }

    /** (the token's user) -> Result 1 when his real name is verified, else 0. */
    static Reply certifyResult(Call c) {
        Map<String, Object> certify = c.store.find("alipay_certify", "UserId", c.user().get("Id"));
        if (certify == null || !Boolean.TRUE.equals(certify.get("Passed"))) {
            throw new Refusal("未认证");
        }
        return new Reply("已认证", "");
    }

    /** (the token's user) -> drops his real-name verification. */
    static Reply certifyDelete(Call c) {
        Object id = c.user().get("Id");
        for (Iterator<Map<String, Object>> it = c.store.list("alipay_certify").iterator(); it.hasNext(); ) {
            if (Store.text(it.next().get("UserId")).equals(Store.text(id))) {
                it.remove();
                return new Reply("取消成功", "");
            }
        }
        throw new Refusal("未认证");
    }
}
