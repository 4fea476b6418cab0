/*
 * Covers the news area under Robolectric: the news tabs; tenders and exhibitions by province and
 * keyword; rankings; the favourites screen with its five tabs; and the JavaScript bridges a
 * WebBaseActivity page gets, including WeChat pay and share replies. Tabbed screens are read by
 * taking a ViewPager page's fragment view through page, then the laid-out rows of its recyclerView
 * through texts. tap climbs to the nearest clickable ancestor, so an inner view of a row can be
 * tapped. The last test skips the screens and posts to the server over HttpURLConnection, first
 * logging in for a token, then sending a form-encoded jsonstr passed through AesUtils.AesString.
 */
package com.syterex.medicalapparatus.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.MyCollectActivity;
import com.syterex.medicalapparatus.activity.NewsActivity;
import com.syterex.medicalapparatus.activity.NewsBidActivity;
import com.syterex.medicalapparatus.activity.NewsZhanhuiActivity;
import com.syterex.medicalapparatus.activity.PaihangActivity;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.MJavascriptInterface;
import com.syterex.medicalapparatus.wxapi.WXEntryActivity;
import com.syterex.medicalapparatus.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, tenders, exhibitions, rankings, favourites and the web page bridges, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final AppHost host = new AppHost();

    @Test
    public void newsTabsPageSearchAndOpenAnArticle() {
        // launch returns the activity, so its ViewPager pages can be read directly.
        Activity news = host.launch(NewsActivity.class);
        host.settle();
        // Checking each of the four tabs' first row confirms that every tab has loaded.
        assertEquals("国家药监局发布2026年第四批医疗器械注册审批结果", titles(page(news, 0)).get(0));
        assertEquals("医疗器械招商的五个关键步骤", titles(page(news, 1)).get(0));
        assertEquals("关于进一步加强医疗器械经营监管的通知", titles(page(news, 2)).get(0));
        assertEquals("专访：国产监护仪企业的出海之路", titles(page(news, 3)).get(0));

        RecyclerView headlines = list(page(news, 0));
        // The first page holds 10; loading more adds 2, for 12 in all.
        assertEquals(10, headlines.getAdapter().getItemCount());
        ((SmartRefreshLayout) page(news, 0).findViewById(AppHost.idOf("refreshLayout"))).autoLoadmore();
        host.settle();
        assertEquals(12, headlines.getAdapter().getItemCount());

        // The search entry sits on the second tab, and its result leaves that tab with one row.
        tap(page(news, 1).findViewById(AppHost.idOf("LinearSearch")));
        host.type("search_edit", "代理");
        host.click("ok_tv");
        assertEquals(Arrays.asList("如何选择靠谱的区域代理商"), titles(page(news, 1)));

        // The first result row opens the article in WebBaseActivity, with the article's id in the
        // URL.
        tap(list(page(news, 1)).getLayoutManager().getChildAt(0));
        assertEquals(WebBaseActivity.class, host.current().getClass());
        assertEquals("资讯正文", host.text("tv_left"));
        assertTrue(host.current().getIntent().getStringExtra("url").contains("artcleinfo?Type=1&id=23&"));
        assertTrue(host.current().getIntent().getStringExtra("url").startsWith("https://")); // it carries the token
    }

    @Test
    public void tendersAndExhibitionsByProvinceAndKeyword() {
        Activity bids = host.launch(NewsBidActivity.class);
        host.settle();
        // The province button filters tenders, and a keyword then narrows within that province,
        // from 2 rows to 1.
        host.click("tv_guangzhou");
        assertEquals(Arrays.asList("广东省人民医院监护仪采购项目中标结果", "广州市社区卫生服务中心血压计采购公告"),
                titles(bids.getWindow().getDecorView()));
        host.click("tv_right");
        host.type("search_edit", "血压");
        host.click("ok_tv");
        assertEquals(Arrays.asList("广州市社区卫生服务中心血压计采购公告"), titles(bids.getWindow().getDecorView()));

        Activity shows = host.launch(NewsZhanhuiActivity.class);
        host.settle();
        host.click("tv_beijing");
        assertEquals(Arrays.asList("2027北京国际康复辅具产业博览会"), titles(shows.getWindow().getDecorView()));
        // The exhibition's date range shows in the item_looknum_tv view.
        assertEquals("2027-05-12 - 2027-05-14", host.text("item_looknum_tv"));
        // Opening the row passes the exhibition's detail URL, with its id, to the web screen.
        host.item("recyclerView", 0);
        assertEquals("展会详情", host.text("tv_left"));
        assertTrue(host.current().getIntent().getStringExtra("url").contains("zhanhuiinfo?id=203&"));
    }

    @Test
    public void rankingsShowTheMonthsOrderAndOpenAnArticle() {
        Activity rankings = host.launch(PaihangActivity.class);
        host.settle();
        // The three pages rank companies, products and articles; rows are checked in order.
        assertEquals(Arrays.asList("武汉康达医疗器械有限公司", "北京瑞康医疗科技有限公司"), ranked(page(rankings, 0)).subList(0, 2));
        assertEquals(Arrays.asList("新型冠状病毒抗原检测试剂盒", "电动轮椅"), ranked(page(rankings, 1)).subList(0, 2));
        assertEquals("医疗器械集中带量采购扩围至输注类耗材", ranked(page(rankings, 2)).get(1));

        // Row 1 is the second-ranked article, whose URL carries id=2.
        tap(list(page(rankings, 2)).getLayoutManager().getChildAt(1));
        assertEquals("资讯正文", host.text("tv_left"));
        assertTrue(host.current().getIntent().getStringExtra("url").contains("Type=1&id=2&"));
    }

    @Test
    public void favouritesMadeElsewhereShowInFiveTabsAndAreUnfavourited() throws Exception {
        logIn();
        // Favourites are made from the product and company pages before the favourites screen
        // opens.
        favourite(intent(ProductDetialActivity.class).putExtra("id", 16).putExtra("companyUsername", "huaxin"));
        favourite(intent(CompanyDetialActivity.class).putExtra("companyusername", "ruikang").putExtra("companyName", "北京瑞康医疗科技有限公司"));
        Activity collect = host.launch(MyCollectActivity.class);
        host.settle();
        assertEquals("新型冠状病毒抗原检测试剂盒", texts(page(collect, 0), "item_medicine_name").get(0));
        // Three products show after one is added, so this account already had two.
        assertEquals(3, list(page(collect, 0)).getAdapter().getItemCount());
        assertEquals("北京瑞康医疗科技有限公司", texts(page(collect, 1), "item_companyname_tv").get(0));
        assertEquals(Arrays.asList("医疗器械招商的五个关键步骤", "医疗器械集中带量采购扩围至输注类耗材"), titles(page(collect, 2)));
        assertEquals(Arrays.asList("武汉市中心医院一次性医用耗材采购项目招标公告"), titles(page(collect, 3)));
        assertEquals(Arrays.asList("2027中国（武汉）国际医疗器械展览会"), titles(page(collect, 4)));

        View bid = list(page(collect, 3)).getLayoutManager().getChildAt(0);
        // The tender row's share button shares to WeChat; tapping the row itself then opens its
        // detail.
        tap(bid.findViewById(AppHost.idOf("mTvShare")));
        host.clickText("微信好友");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tap(bid);
        assertTrue(host.current().getIntent().getStringExtra("url").contains("zhaobiaoinfo?id=101&"));
        host.back();

        // Unfavouriting asks for confirmation each time; after reload, products drop from 3 to 2
        // and articles from 2 to 1.
        tap(list(page(collect, 0)).getLayoutManager().getChildAt(0).findViewById(AppHost.idOf("item_medicine_collect")));
        host.clickText("确定");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        tap(list(page(collect, 2)).getLayoutManager().getChildAt(0).findViewById(AppHost.idOf("mTvCollect")));
        host.clickText("确定");
        host.back();
        // Relaunching reloads every tab from the server.
        collect = host.launch(MyCollectActivity.class);
        host.settle();
        assertEquals(Arrays.asList("瑞康智能血糖仪", "全自动生化分析仪"), texts(page(collect, 0), "item_medicine_name"));
        assertEquals(Arrays.asList("医疗器械集中带量采购扩围至输注类耗材"), titles(page(collect, 2)));
    }

    @Test
    public void pageBridgesShowAnImageAndAPrizeAndCloseThePage() throws Exception {
        WebView web = openPage();
        // The shadow WebView keeps each object added through addJavascriptInterface under its
        // name.
        Object showImage = shadowOf(web).getJavascriptInterface("showImage");
        ((MJavascriptInterface) showImage).openImage("img/news1.png");
        host.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        final Object prize = shadowOf(web).getJavascriptInterface("openPrizeInfo");
        Thread bridge = new Thread(() -> { // a page calls in on the WebView's own thread
            try {
                // Called by reflection on the registered object; the msg field of the JSON becomes
                // the dialog's message text.
                prize.getClass().getMethod("getCall", String.class).invoke(prize, "{\"msg\":\"恭喜获得二等奖\"}");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        // join waits for the call to finish, so the settle that follows runs whatever it posted to
        // the main looper.
        bridge.join();
        host.settle();
        assertEquals("恭喜获得二等奖", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ((MJavascriptInterface) shadowOf(web).getJavascriptInterface("finishH5")).finishH5();
        host.settle();
        // finishH5 closes the page, and with no activity left, host.current() is null.
        assertEquals(null, host.current());
    }

    @Test
    public void pagePaysByWeChatAndTheResultsAreToastsAndAPageReload() throws Exception {
        WebView web = openPage();
        Object payExpenses = shadowOf(web).getJavascriptInterface("payExpenses");
        // The page hands over the pay parameters as JSON; the WeChat SDK then registers the app id
        // by broadcast, read from the last broadcast's content extra.
        payExpenses.getClass().getMethod("getPayInfo", String.class).invoke(payExpenses,
                "{\"appid\":\"wx5e1\",\"partnerid\":\"1900\",\"prepayid\":\"wx20\",\"package\":\"Sign=WXPay\"}");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("weixin://registerapp?appid=wx5e1", sent.get(sent.size() - 1).getStringExtra("_mmessage_content"));

        // Clearing the page lets the check below show that a successful payment reloads the pay
        // URL.
        web.loadUrl("about:blank");
        WXPayEntryActivity pay = (WXPayEntryActivity) host.launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is success: a toast, the pay screen gone, and the WebView reloaded.
        pay.onResp(resp);
        host.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WebBaseActivity.class, host.current().getClass());
        assertEquals("http://app.example/wallet/pay", shadowOf(web).getLastLoadedUrl());

        pay = (WXPayEntryActivity) host.launch(WXPayEntryActivity.class);
        // errCode -2 is the user cancelling, which gives a toast and finishes the pay activity.
        resp.errCode = -2;
        pay.onResp(resp);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        Bundle answer = new Bundle(); // WeChat's answer to a share, opening the app's WXEntryActivity
        new SendMessageToWX.Resp().toBundle(answer);
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = answer;
        // MMessageActV2.send starts the activity for the target package with the bundle; the test
        // launches that recorded intent itself.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Activity share = host.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(WXEntryActivity.class, share.getClass());
        assertTrue(share.isFinishing()); // onResp ran
    }

    /** The server's rules under the favourites: only the owner, logged in, may drop a favourite article. */
    @Test
    public void onlyTheOwnerCanCancelAFavouriteArticle() throws Exception {
        String other = login("13800000002", "abc12345");
        // A logged-in user who does not own favourite 1 gets Result 0.
        assertEquals(0, post("news/cancel_collect", "{\"id\":1}", other).getInt("Result"));
        // With no token, the reply is -2.
        assertEquals(-2, post("news/cancel_collect", "{\"id\":1}", "").getInt("Result"));
        String owner = login("13800000001", "abc12345");
        // The owner gets 1 the first time and 0 when trying again, since it is already gone.
        assertEquals(1, post("news/cancel_collect", "{\"id\":1}", owner).getInt("Result"));
        assertEquals(0, post("news/cancel_collect", "{\"id\":1}", owner).getInt("Result"));
    }

    // ---- helpers ----

    private WebView openPage() {
        // Opens WebBaseActivity on the pay page and returns its WebView, so the bridge tests can
        // reach the registered interfaces.
        Intent intent = intent(WebBaseActivity.class);
        intent.putExtra("title", "支付");
        intent.putExtra("url", "http://app.example/wallet/pay");
        Activity page = host.launch(intent);
        host.settle();
        return (WebView) page.findViewById(AppHost.idOf("mWebView"));
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Opens a product's or company's page and taps its favourite button. */
    private void favourite(Intent page) {
        host.launch(page);
        host.settle();
        host.click("collect_img");
        // Checking the toast here makes a failed favourite stop the test at this point, not later
        // on the favourites screen.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        host.back();
    }

    private void logIn() {
        host.launch(LoginActivity.class);
        host.settle();
        host.type("login_phone_edit", "13800000001");
        host.type("login_password_edit", "abc12345");
        // The checkbox is ticked before login_btn is pressed.
        host.click("checkbox");
        host.click("login_btn");
    }

    private static View page(Activity activity, int index) {
        // MyCollectActivity names its pager viewPager, while the other screens use mViewPager; the
        // fragment getItem returns supplies the page's view.
        ViewPager pager = (ViewPager) activity.findViewById(AppHost.idOf(activity instanceof MyCollectActivity ? "viewPager" : "mViewPager"));
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(AppHost.idOf("recyclerView"));
    }

    private static List<String> titles(View root) {
        return texts(root, "item_title_tv");
    }

    private static List<String> ranked(View root) {
        return texts(root, "tv_company");
    }

    /** The texts of the shown rows' views with that id (rows leaving in an animation left out). */
    private static List<String> texts(View root, String idName) {
        RecyclerView.LayoutManager rows = list(root).getLayoutManager();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row must contain a TextView with that id.
            texts.add(((TextView) rows.getChildAt(i).findViewById(AppHost.idOf(idName))).getText().toString());
        }
        return texts;
    }

    private void tap(View v) {
        // Walks up the parents until it finds a clickable view; for example, a title inside a row
        // reaches the row's clickable root.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.settle();
    }

    private static String login(String phone, String password) throws Exception {
        // The token is read from jsonData in the login reply.
        return post("user/login", "{\"accountname\":\"" + phone + "\",\"accountpw\":\"" + password + "\"}", "")
                .getJSONObject("jsonData").getString("Token");
    }

    private static JSONObject post(String path, String json, String token) throws Exception {
        // Requests go to the server AppHost runs, with the token in a header; an empty token means
        // no login.
        HttpURLConnection http = (HttpURLConnection) new URL(AppHost.server().baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", token);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            // The body is one form field, jsonstr, whose value is the AesString output URL-encoded
            // as UTF-8.
            out.write(("jsonstr=" + URLEncoder.encode(AesUtils.AesString(json), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads until read returns no bytes, collecting the whole reply before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // The reply is parsed as one JSON object; callers read Result or jsonData from it.
        return new JSONObject(body.toString("UTF-8"));
    }
}
