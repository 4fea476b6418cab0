// Stand-in for the app's own server: news, tenders, exhibitions, rankings and the favourites lists.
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
 * Article lists (news by category, tender notices, exhibitions), this month's rankings, and the
 * user's favourite articles, products and companies. Every list is paged: Msg is the page count.
 */
final class NewsModule {

    private NewsModule() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("news/get_list", c -> articles(c, "news", c.has("sortid") ? "Assort_id" : null, c.str("sortid")));
        routes.put("news/get_bid_list", c -> articles(c, "bids", c.has("province") ? "Province" : null, c.str("province")));
        routes.put("news/get_zhanhui_list", c -> articles(c, "zhanhui", c.has("province") ? "Province" : null, c.str("province")));
        routes.put("news/get_collect_list", NewsModule::collectedArticles);
        routes.put("news/cancel_collect", NewsModule::cancelCollect);
        routes.put("paihang/get_company_list", c -> page(c, ranked(c, "paihang_company", "PcUsername")));
        routes.put("paihang/get_product_list", c -> page(c, ranked(c, "paihang_product", "ProId")));
        routes.put("paihang/get_news_list", c -> page(c, ranked(c, "paihang_news", "ArtcleId")));
        routes.put("product/get_collect_list", NewsModule::collectedProducts);
        routes.put("company/get_collect_list", NewsModule::collectedCompanies);
    }

    /**
     * {curpage, pagesize, keyword, [filter]} -> the section's articles, newest first, whose field
     * equals the filter value and whose title or key words contain the keyword.
     */
    private static Reply articles(Call c, String section, String field, String value) {
        String keyword = c.str("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : c.store.list(section)) {
            if (field != null && !Store.text(article.get(field)).equals(value)) {
                continue;
            }
            if (!keyword.isEmpty() && !Store.text(article.get("Artcle_title")).contains(keyword)
                    && !Store.text(article.get("Artcle_key")).contains(keyword)) {
                continue;
            }
            found.add(article);
        }
        found.sort(Comparator.comparingLong((Map<String, Object> a) -> millis(a.get("Artcle_date"))).reversed());
        return page(c, found);
    }

    /** {curpage, pagesize, type: 1 news, 2 tenders, 3 exhibitions} -> the token user's favourite articles, latest first. */
    private static Reply collectedArticles(Call c) {
        String section = c.str("type").equals("2") ? "bids" : c.str("type").equals("3") ? "zhanhui" : "news";
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> collect : latestFirst(c, "news_collects")) {
            Map<String, Object> article = c.store.find(section, "Artcle_id", collect.get("ArtcleId"));
            if (article != null && Store.text(collect.get("TypeId")).equals(c.str("type"))) {
                Map<String, Object> row = new LinkedHashMap<>(article);
                row.put("Id", collect.get("Id"));
                row.put("ArtcleId", collect.get("ArtcleId"));
                row.put("TypeId", collect.get("TypeId"));
                found.add(row);
            }
        }
        return page(c, found);
    }

    /** {id (a favourite of news/get_collect_list)} -> removes it from the token user's favourites. */
    private static Reply cancelCollect(Call c) {
        Map<String, Object> collect = c.store.find("news_collects", "Id", c.str("id"));
        if (collect == null || Store.num(collect.get("UserId")) != Store.num(c.user().get("Id"))) {
            throw new Refusal("收藏不存在");
        }
        c.store.list("news_collects").remove(collect);
        return Reply.msg("取消收藏成功");
    }

    /** {curpage, pagesize} -> the token user's favourite products that are still public, latest first. */
    private static Reply collectedProducts(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> collect : latestFirst(c, "product_collects")) {
            Map<String, Object> product = publicProduct(c.store, collect.get("ProId"));
            if (product != null) {
                found.add(product);
            }
        }
        return page(c, found);
    }

    /** {curpage, pagesize, userid} -> that user's favourite companies, latest first, each with its prolist. */
    private static Reply collectedCompanies(Call c) {
        c.user("userid");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> collect : latestFirst(c, "company_collects")) {
            Map<String, Object> company = company(c.store, collect.get("PcUsername"));
            if (company != null) {
                found.add(company);
            }
        }
        return page(c, found);
    }

    /** The caller's records of a favourites section (userid in the payload, else the token's user), newest AddTime first. */
    private static List<Map<String, Object>> latestFirst(Call c, String section) {
        long user = Store.num(c.user("userid").get("Id"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> collect : c.store.list(section)) {
            if (Store.num(collect.get("UserId")) == user) {
                mine.add(collect);
            }
        }
        mine.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("AddTime"))).reversed());
        return mine;
    }

    /** A ranking's rows by Rank: companies, public products or news articles, as the key names them. */
    private static List<Map<String, Object>> ranked(Call c, String section, String key) {
        List<Map<String, Object>> ranks = new ArrayList<>(c.store.list(section));
        ranks.sort(Comparator.comparingLong(r -> Store.num(r.get("Rank"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rank : ranks) {
            Object id = rank.get(key);
            Map<String, Object> row = key.equals("PcUsername") ? company(c.store, id)
                    : key.equals("ProId") ? publicProduct(c.store, id) : c.store.find("news", "Artcle_id", id);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An approved, undeleted product, or null. */
    private static Map<String, Object> publicProduct(Store store, Object id) {
        Map<String, Object> product = store.find("products", "Id", id);
        return product != null && Store.num(product.get("ShenHe")) == 1 && Store.num(product.get("IsDel")) == 0
                ? product : null;
    }

    /** A company as CompanyBean reads it: the library record with the account company over it, and prolist. */
    private static Map<String, Object> company(Store store, Object pcUsername) {
        Map<String, Object> library = store.find("companyLibrary", "PcUsername", pcUsername);
        if (library == null) {
            return null;
        }
        Map<String, Object> company = new LinkedHashMap<>(library);
        Map<String, Object> account = store.find("companies", "PcUsername", pcUsername);
        if (account != null) {
            company.putAll(account);
        }
        List<Map<String, Object>> prolist = new ArrayList<>();
        for (Map<String, Object> product : store.list("products")) {
            if (Store.text(product.get("PcUsername")).equals(Store.text(pcUsername))
                    && publicProduct(store, product.get("Id")) != null) {
                prolist.add(product);
            }
        }
        company.put("prolist", prolist);
        return company;
    }

    /** One page of rows (curpage from 1, pagesize default 10); Msg is the page count. */
    private static Reply page(Call c, List<Map<String, Object>> rows) {
        int size = c.has("pagesize") ? (int) Math.max(1, Store.num(c.str("pagesize"))) : 10;
        int cur = c.has("curpage") ? (int) Math.max(1, Store.num(c.str("curpage"))) : 1;
        int from = Math.min(rows.size(), (cur - 1) * size);
        int pages = (rows.size() + size - 1) / size;
        return new Reply(String.valueOf(pages), new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /** "/Date(1797386400000)/" -> 1797386400000. */
    private static long millis(Object date) {
        String text = Store.text(date).replaceAll("[^0-9]", "");
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }
}
