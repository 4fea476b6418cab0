/*
 * Robolectric tests for the home, messages and me tabs of MainActivity on the backend's data. They
 * check the home content, lists, star companies and refresh, the section shortcuts, the visitor
 * badge and message entries, the profile, cancelling the real-name status, and the me entries.
 * rows reads only the children an AdapterView has laid out after scrolling, so its result depends
 * on what fits on screen. opens checks a tap-to-screen mapping and returns to MainActivity after
 * each tap. Each test logs in through MainActivityTest.logInZhang, so it starts with the pop-up
 * closed.
 */
package com.syterex.medicalapparatus.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.activity.ALiRealAuthenticationActivity;
import com.syterex.medicalapparatus.activity.ChannelLibraryActivity;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.activity.CompanyLibraryActivity;
import com.syterex.medicalapparatus.activity.FeedBackActivity;
import com.syterex.medicalapparatus.activity.IntentionMsgActivity;
import com.syterex.medicalapparatus.activity.ManageNeedsActivity;
import com.syterex.medicalapparatus.activity.ManageProductActivity;
import com.syterex.medicalapparatus.activity.MyCollectActivity;
import com.syterex.medicalapparatus.activity.MyInfoActivity;
import com.syterex.medicalapparatus.activity.NeedsLibraryActivity;
import com.syterex.medicalapparatus.activity.NewsActivity;
import com.syterex.medicalapparatus.activity.NewsBidActivity;
import com.syterex.medicalapparatus.activity.NewsZhanhuiActivity;
import com.syterex.medicalapparatus.activity.PaihangActivity;
import com.syterex.medicalapparatus.activity.ProductLibraryActivity;
import com.syterex.medicalapparatus.activity.ProxySettingActivity;
import com.syterex.medicalapparatus.activity.PublishNeedsActivity;
import com.syterex.medicalapparatus.activity.PublishProductActivity;
import com.syterex.medicalapparatus.activity.RecentVisitRecordActivity;
import com.syterex.medicalapparatus.activity.SearchActivity;
import com.syterex.medicalapparatus.activity.SystemMessageActivity;
import com.syterex.medicalapparatus.activity.UserInfoSetActivity;
import com.syterex.medicalapparatus.activity.ZizhiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syterex.medicalapparatus.main.MainActivityTest.shown;

/** The home, messages and me tabs against the server stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** The texts of textId in the rows a list shows once scrolled to position. */
    private static List<String> rows(AppHost host, String listId, int position, String textId) {
        // A ListView or GridView keeps children only for rows on screen. setSelection scrolls the
        // position into view and settle lays the rows out before they are read.
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        list.setSelection(position);
        host.settle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(AppHost.idOf(textId));
            // Skips children that lack the view or hide it, such as header or tab rows with
            // another layout. The list can come back empty.
            if (text != null && text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Taps each view and checks the screen it opens, coming back each time. */
    private static void opens(AppHost host, String[] ids, Class<?>[] screens) {
        // ids and screens must have the same length. Each screen is closed with finish and settle
        // rather than back, and MainActivity must be on top again before the next tap.
        for (int i = 0; i < ids.length; i++) {
            host.click(ids[i]);
            host.until(() -> assertTrue(host.current().getClass() != MainActivity.class));
            assertEquals(ids[i], screens[i], host.current().getClass());
            host.current().finish();
            host.settle();
            assertEquals(MainActivity.class, host.current().getClass());
        }
    }

    @Test
    public void homeShowsBannerHeadlinesNewestListsAndStarsAndRefreshes() {
        AppHost host = MainActivityTest.logInZhang();
        // Waits until at least two product names are laid out, which shows the home data has
        // loaded.
        host.until(() -> assertTrue(rows(host, "mListView", 1, "needsadapter_tv_name").size() > 1));
        // Scrolls to the top so the banner and headline are on screen for findText.
        rows(host, "mListView", 0, "needsadapter_tv_name");
        host.findText("一次性使用无菌注射器"); // the first banner's title
        host.findText("国家药监局发布2026年第四批医疗器械注册审批结果");
        List<String> products = rows(host, "mListView", 1, "needsadapter_tv_name");
        assertEquals("一次性使用无菌注射器", products.get(0)); // product 1, then 18: newest first
        assertEquals("一次性使用静脉留置针", products.get(1));
        rows(host, "mListView", 0, "needsadapter_tv_name"); // back up to the tabs
        host.clickText("最新需求");
        // Switching to the newest-needs tab replaces the list's rows with needs.
        assertEquals("求：一次性使用无菌注射器", rows(host, "mListView", 1, "needsadapter_tv_name").get(0));

        rows(host, "mListView", 11, "needsadapter_tv_name"); // down to the star companies
        // The tab layout is looked up inside the grid's parent, so it is the star section's and
        // not another view with the same id on the screen.
        TabLayout stars = (TabLayout) ((View) host.find("mGridView").getParent()).findViewById(AppHost.idOf("tabLayout"));
        assertEquals(3, stars.getTabCount());
        assertEquals("生产厂家", stars.getTabAt(0).getText());
        // The first tab shows six companies and the second shows two.
        assertEquals(6, rows(host, "mGridView", 0, "company_name").size());
        stars.getTabAt(1).select();
        host.settle();
        assertEquals("[北京瑞康医疗科技有限公司, 成都康华医药器械有限公司]", rows(host, "mGridView", 0, "company_name").toString());
        // Tapping the first grid item opens that company's page with its username as an extra.
        host.item("mGridView", 0);
        assertEquals("ruikang", host.current().getIntent().getStringExtra("companyusername"));
        assertEquals(CompanyDetialActivity.class, host.current().getClass());
        host.current().finish();
        host.settle();

        SmartRefreshLayout refresh = (SmartRefreshLayout) host.find("refreshLayout");
        refresh.autoRefresh();
        // Waits until the refresh has finished and the list is filled again. The needs tab is
        // still selected afterwards, so its first row is unchanged.
        host.until(() -> assertTrue(!refresh.isRefreshing() && !rows(host, "mListView", 1, "needsadapter_tv_name").isEmpty()));
        assertFalse(refresh.isRefreshing());
        assertEquals("求：一次性使用无菌注射器", rows(host, "mListView", 1, "needsadapter_tv_name").get(0));
    }

    @Test
    public void homeSectionsAndSearchOpenTheirScreens() {
        AppHost host = MainActivityTest.logInZhang();
        opens(host, new String[]{"home_company_ll", "home_product_ll", "home_channel_ll", "home_info_ll",
                        "home_news_ll", "home_zhanhui_ll", "home_bid_ll", "home_paihang_ll", "tv_right"},
                new Class<?>[]{CompanyLibraryActivity.class, ProductLibraryActivity.class, ChannelLibraryActivity.class,
                        NeedsLibraryActivity.class, NewsActivity.class, NewsZhanhuiActivity.class, NewsBidActivity.class,
                        PaihangActivity.class, SearchActivity.class});
        // Without settling, reads the searchType extra of the screen img_right opened.
        host.click("img_right");
        assertEquals("product_history", host.current().getIntent().getStringExtra("searchType"));
    }

    /** The customer-message and notice counts are checked in MessagesTest; here only visitors. */
    @Test
    public void messagesTabShowsUnreadVisitorsAndOpensEachList() {
        AppHost host = MainActivityTest.logInZhang();
        host.click("tab_msg");
        host.until(() -> host.find("message_tv_visNnum"));
        // This account has two unread visitors, and a pull refresh leaves the count at two.
        assertEquals("2", host.text("message_tv_visNnum"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) host.find("refreshLayout");
        refresh.autoRefresh();
        host.until(() -> assertTrue(!refresh.isRefreshing()));
        assertEquals("2", host.text("message_tv_visNnum"));
        opens(host, new String[]{"mLinear_vister", "mLinear_kehuMsg", "mLinear_sysMsg"},
                new Class<?>[]{RecentVisitRecordActivity.class, IntentionMsgActivity.class, SystemMessageActivity.class});
    }

    @Test
    public void visitorBadgeDropsOnAReadVisitAndGoesOnAllRead() {
        AppHost host = MainActivityTest.logInZhang();
        host.click("tab_msg");
        host.until(() -> host.find("message_tv_visNnum"));
        host.click("mLinear_vister");
        // Opening one unread visit drops the badge to one. Two backs leave the visit and the
        // visitor list.
        host.item("recyclerView", 0); // 李娜's unread visit
        host.back();
        host.back();
        assertEquals("1", host.text("message_tv_visNnum"));
        host.click("mLinear_vister");
        // Marking all visits read hides the badge entirely rather than showing zero.
        host.click("tv_right"); // 标记全部已读
        host.back();
        assertFalse(shown(host, "message_tv_visNnum"));
    }

    @Test
    public void meTabShowsMeAndCancelsTheRealName() {
        AppHost host = MainActivityTest.logInZhang();
        host.click("tab_me");
        // Waits until the real-name status is filled in, since it arrives after the profile.
        host.until(() -> assertTrue(!host.text("tv_real_status").isEmpty()));
        assertEquals("张伟", host.text("me_Name_tv"));
        assertEquals("武汉康达医疗器械有限公司", host.text("me_Company_tv"));
        assertEquals("已是最新版本(V1.0)", host.text("me_tv_version"));
        assertEquals("已认证", host.text("tv_real_status"));
        host.click("me_real_name");
        // Cancelling needs the dialog's confirm button. Once the status is unverified, tapping the
        // entry opens real-name authentication instead.
        host.clickText("确定取消");
        host.until(() -> assertTrue(host.text("tv_real_status").equals("未认证")));
        assertEquals("未认证", host.text("tv_real_status"));
        assertTrue(host.toasts().contains("取消成功"));
        host.click("me_real_name");
        assertEquals(ALiRealAuthenticationActivity.class, host.current().getClass());
    }

    @Test
    public void meTabEntriesOpenTheirScreens() {
        AppHost host = MainActivityTest.logInZhang();
        host.click("tab_me");
        opens(host, new String[]{"me_userinfo_linear", "me_collect_linear", "me_myShop_linear", "me_publishproduct_linear",
                        "me_manageproduct_linear", "me_publishxuqiu_linear", "me_managexuqiu_linear", "me_setguanzhu_linear",
                        "me_qualifications", "me_feedback_linear", "me_userset_linear"},
                new Class<?>[]{MyInfoActivity.class, MyCollectActivity.class, CompanyDetialActivity.class,
                        PublishProductActivity.class, ManageProductActivity.class, PublishNeedsActivity.class,
                        ManageNeedsActivity.class, ProxySettingActivity.class, ZizhiListActivity.class,
                        FeedBackActivity.class, UserInfoSetActivity.class});
        // With the installed version equal to the server's, checking the version only shows a
        // toast.
        host.click("me_checkversion_linear");
        assertTrue(host.toasts().contains("已是最新版本"));
    }
}
