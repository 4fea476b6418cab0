/*
 * Robolectric tests that drive the product screens the way a user would: they launch activities,
 * tap views by their id names, and compare what the lists show and what the server's store holds
 * afterwards. Screens are reached through AppHost, whose settle calls let pending loads finish
 * before anything is read. The row, texts, names and counters helpers read RecyclerView rows by
 * scrolling each one into view first. The stored helper reads records a screen wrote into the
 * server's store by reflection. Tests that need an account call login before opening the screen
 * they check.
 */
package com.syterex.medicalapparatus.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.ChannelLibraryActivity;
import com.syterex.medicalapparatus.activity.CompanyLibraryActivity;
import com.syterex.medicalapparatus.activity.LinkListActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.activity.ProductLibraryActivity;
import com.syterex.medicalapparatus.activity.ProductTypeActivity;
import com.syterex.medicalapparatus.activity.RedPacketOpenActivity;
import com.syterex.medicalapparatus.activity.SearchActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.MedicalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products: the library, catalogue classes, search, a product's page, red packets, managers, channels. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void libraryPagesOrdersFiltersAndSearches() {
        // Saved before the screen starts; the area pick of 湖北 further down relies on this value.
        MyApplication.spUtilsData.putString("province", "北京,湖北");
        host.launch(ProductLibraryActivity.class);
        settleUntilListed();
        // The first page holds 10 rows. Two more pages bring the total to 28, so the third page
        // held only 8.
        assertEquals(10, count());
        loadMore();
        loadMore();
        assertEquals(28, count());

        pick("product_LinearChannel", "红包招商");
        // Only the two red-packet products pass this channel. The next pick replaces the channel
        // choice rather than adding to it.
        assertEquals(Arrays.asList("一次性使用无菌注射器", "全自动生化分析仪"), names());
        pick("product_LinearChannel", "最新刷新");
        assertEquals(Arrays.asList("一次性使用无菌注射器", "一次性使用静脉留置针", "电动轮椅"), names().subList(0, 3));
        pick("product_LinearType", "医用耗材");
        // Type and area stack on the channel choice: 医用耗材 leaves 7 rows, and adding 湖北 leaves 5.
        assertEquals(7, count());
        pick("product_LinearArea", "湖北");
        assertEquals(5, count());
        // The sort sheet's grid choices take effect only when sort_ok_btn is tapped.
        host.click("product_LinearSort");
        host.item("sort_grid_keshi", 2); // 外科
        host.item("sort_grid_guobie", 1); // 国产
        host.click("sort_ok_btn");
        assertEquals(Arrays.asList("一次性使用无菌注射器", "一次性使用静脉留置针", "医用外科口罩", "医用一次性防护服"), names());
        // A search term narrows the four filtered rows to the two that match.
        host.click("tv_right");
        host.type("search_edit", "防护");
        host.click("ok_tv");
        assertEquals(Arrays.asList("医用外科口罩", "医用一次性防护服"), names());
    }

    @Test
    public void productTypeReturnsThePickedClasses() {
        Activity screen = host.launch(ProductTypeActivity.class);
        host.settle();
        // Picking a class in the first list fills the second list with its subclasses, led by 全部.
        host.item("recyclerView1", 2);
        assertEquals(Arrays.asList("全部", "轮椅", "牵引器", "助行器及护理椅", "理疗康复仪"), texts("recyclerView2", R.id.tv_device_name));
        row("recyclerView2", 1).findViewById(R.id.checkBox1).performClick(); // 轮椅
        host.click("mTvRight");
        ShadowActivity shadow = shadowOf(screen);
        // Result code 1 is Activity.RESULT_FIRST_USER. Names and ids are each joined with commas,
        // parent first, in the same order.
        assertEquals(1, shadow.getResultCode());
        assertEquals("物理治疗及康复设备,轮椅", shadow.getResultIntent().getStringExtra("result"));
        assertEquals("3,7", shadow.getResultIntent().getStringExtra("resultId"));
    }

    @Test
    public void searchHandsBackOrOpensLibrariesAndKeepsHistory() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("searchType", "product_history").putExtra("home", "home"); // as the home title bar opens it
        host.launch(home);
        host.settle();
        // A hot word opens the product library already searched for that word.
        host.item("mGvHistory", 1); // hot word 口罩
        assertEquals(ProductLibraryActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("医用外科口罩", "医用一次性防护服"), names());
        // Each back returns to the search screen, so the next term is typed there again.
        host.back();
        host.type("search_edit", "轮椅");
        host.enter("search_edit"); // the keyboard's search key
        host.back();
        host.type("search_edit", "血压");
        host.click("ok_tv");
        host.back();
        assertEquals(Arrays.asList("血压", "轮椅"), history()); // each search kept once, newest first
        // Company search keeps a history apart from product search, and hands its term to the
        // company library as searchStr.
        host.clickText("搜公司");
        host.type("search_edit", "康达");
        host.click("ok_tv");
        assertEquals(CompanyLibraryActivity.class, host.current().getClass());
        assertEquals("康达", host.current().getIntent().getStringExtra("searchStr"));

        // Second half: searching from inside the library, where tv_right opens the search screen.
        host.launch(ProductLibraryActivity.class);
        settleUntilListed();
        host.click("tv_right");
        host.type("search_edit", "轮椅");
        host.click("ok_tv");
        assertEquals(Arrays.asList("电动轮椅", "手动轮椅车"), names());
        host.click("tv_right");
        // Tapping the first history entry reruns the search for 轮椅.
        host.item("hostory_listview", 0);
        assertEquals(Arrays.asList("电动轮椅", "手动轮椅车"), names());
        host.click("tv_right");
        // Clearing empties the product history list on the spot.
        host.click("clear_hostory");
        assertEquals(0, ((android.widget.ListView) host.current().findViewById(R.id.hostory_listview)).getCount());
        host.launch(home);
        host.settle();
        host.clickText("搜公司");
        assertEquals(Arrays.asList("康达"), history()); // clearing product searches keeps the company ones
    }

    @Test
    public void productPageFavouritesAppliesAsAgentAndCountsTheVisit() {
        login("13800000003", "test1234"); // 王强 of huaxin
        // The searchStr extra opens the library already narrowed to the syringe product.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ProductLibraryActivity.class).putExtra("searchStr", "无菌注射器"));
        settleUntilListed();
        // Read before visiting: views, agent applications and favourites.
        assertEquals(Arrays.asList("356", "12", "8"), counters());
        host.item("recyclerView", 0);
        String page = shadowOf((WebView) host.current().findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(page.startsWith("https://") && page.endsWith("productinfo?proid=1")); // its script reaches the bridges
        host.click("collect_img");
        assertTrue(host.toasts().contains("收藏成功"));
        // With null, the sheet is confirmed with the code the server sent to the prefilled phone.
        applyAsAgent(null);
        assertTrue(host.toasts().contains("代理申请成功"));
        // The newest intention is the last one in the list. It links sender 3, who is logged in
        // here, to receiver 1 for product 1.
        Map<String, Object> intention = stored("intentions").get(stored("intentions").size() - 1);
        assertEquals(Arrays.asList(1L, 3L, 1L), Arrays.asList(intention.get("UserId"), intention.get("SendUserId"), intention.get("ProId")));
        assertEquals("联系招商经理", host.text("send_msg_btn"));
        host.click("send_msg_btn");
        assertEquals(Arrays.asList("张伟", "陈静"), texts("recyclerView", R.id.adapter_name));

        // Two backs return to the library. A refresh then reloads the counters, each of which has
        // grown by one after the visit, the application and the favourite: 356→357, 12→13, 8→9.
        host.back();
        host.back();
        ((SmartRefreshLayout) host.find("refreshLayout")).autoRefresh();
        host.settle();
        assertEquals(Arrays.asList("357", "13", "9"), counters());
    }

    @Test
    public void redPacketIsSharedOpenedAndShowsWhoGotHowMuch() {
        login("13800000002", "abc12345"); // 李娜 has not yet had her share of 张伟's packet
        openProduct(1, "kangda", true);
        host.click("iv_share");
        assertEquals("张伟", host.text("tv_company"));
        host.click("iv_bg");
        assertEquals(RedPacketOpenActivity.class, host.current().getClass());
        // 46.50 / 9 = 5.1666…, shown rounded to two decimals.
        assertEquals("5.17", host.text("tv_price")); // (50.00 - 3.50) / 9 left
        assertEquals("已领取2/10个", host.text("tv_count"));
        assertEquals(Arrays.asList("王强", "李娜"), texts("recyclerView", R.id.tv_name));

        Map<String, Object> packet = stored("red_packets").get(0);
        // SurplusCount 8 is the 10 shares less the 2 taken.
        assertEquals(8L, packet.get("SurplusCount"));
        List<Object> marks = new ArrayList<>(); // 李娜's visit of product 1 tells its owner of the packet
        // Gathers the red-packet flag and the amount from user 2's visits of product 1. The
        // equality check below needs exactly one such visit.
        for (Map<String, Object> visit : stored("visits")) {
            if (visit.get("UserId").equals(2L) && visit.get("F_proid").equals(1L)) {
                marks.addAll(Arrays.asList(visit.get("IsRedpacket"), visit.get("Money")));
            }
        }
        assertEquals(Arrays.asList(true, "5.17"), marks);
    }

    @Test
    public void linkListChatsOrCallsAndTellsTheServer() {
        login("13800000003", "test1234");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LinkListActivity.class)
                .putExtra("pcusername", "kangda").putExtra("productId", 1));
        host.settle();
        assertEquals(Arrays.asList("张伟", "陈静"), texts("recyclerView", R.id.adapter_name));
        // The contact view opens a chat, while the phone view opens a dialog of numbers.
        row("recyclerView", 1).findViewById(R.id.item_contact_tv).performClick();
        host.settle();
        assertEquals(P2PMessageActivity.class, host.current().getClass());
        host.back();
        row("recyclerView", 1).findViewById(R.id.item_phone_tv).performClick();
        host.settle();
        host.item("kefu_listview", 1);
        List<Map<String, Object>> reminds = stored("contact_reminds");
        // Reminds are stored in the order of the taps: chat first, then tel. The tel one records
        // caller 3 and product 1.
        assertEquals(Arrays.asList("chat", "tel"), Arrays.asList(reminds.get(0).get("Kind"), reminds.get(1).get("Kind")));
        assertEquals(Arrays.asList(3L, 1L), Arrays.asList(reminds.get(1).get("UserId"), reminds.get(1).get("ProId")));
    }

    @Test
    public void channelLibraryPagesFiltersAndSearches() {
        host.launch(ChannelLibraryActivity.class);
        settleUntilListed();
        // The channel library also pages by 10: one more page adds the last 3 rows.
        assertEquals(10, count());
        loadMore();
        assertEquals(13, count());
        pick("needs_LinearChannel", "诊所渠道");
        // Channel, then department, narrow 4 people to 2, and the name search leaves 1.
        assertEquals(Arrays.asList("黄涛", "王强", "罗斌", "唐杰"), texts("recyclerView", R.id.channeladapter_tv_name));
        pick("channel_linearKeshi", "外科");
        assertEquals(Arrays.asList("黄涛", "唐杰"), texts("recyclerView", R.id.channeladapter_tv_name));
        host.click("tv_right");
        host.type("search_edit", "唐");
        host.click("ok_tv");
        assertEquals(Arrays.asList("唐杰"), texts("recyclerView", R.id.channeladapter_tv_name));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void agentApplicationNeedsItsChoicesAndTheRightCode() {
        login("13800000003", "test1234");
        openProduct(10, "ruikang", false);
        // Confirming the sheet with no message content chosen is refused before any code is asked
        // for.
        host.click("send_daili_tv");
        host.click("fliter_ok_btn");
        assertTrue(host.toasts().contains("请选择留言内容"));
        applyAsAgent("000000");
        assertTrue(host.toasts().contains("验证码错误"));
        host.find("mCodecOk_btn"); // the code dialog stays
        // The refused attempts add no intention, so the section still holds 8 rows.
        assertEquals(8, stored("intentions").size());
    }

    @Test
    public void emptiedAndOwnPacketsCannotBeOpened() {
        login("13800000002", "abc12345");
        // Product 14's packet has no shares left, so opening it shows the emptied notice.
        openProduct(14, "huaxin", true);
        assertEquals("红包已抢完", host.text("tv_content"));
        // The packet owner opens their own product, and the packet icon is hidden.
        login("13800000001", "abc12345");
        openProduct(1, "kangda", true);
        assertEquals(android.view.View.GONE, host.current().findViewById(R.id.iv_red_packet).getVisibility());
    }

    // ---- helpers ----

    private void login(String phone, String password) {
        // Logging in goes through the real login screen, so it must run before the screen under
        // test is opened.
        host.launch(LoginActivity.class);
        host.settle();
        host.logIn(phone, password);
    }

    /** As ProductAdapter opens it. */
    private void openProduct(int id, String company, boolean redPacket) {
        // Extras carry the product id, the owning company's user name, and whether the product has
        // a red packet.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity.class)
                .putExtra("id", id).putExtra("companyUsername", company).putExtra("isRedpacket", redPacket));
        host.settle();
    }

    /** Fills the sheet and confirms with the code (null: the one the server sent). */
    private void applyAsAgent(String code) {
        host.click("send_daili_tv");
        // The phone field comes prefilled. Its value is the key to look up the code the server
        // sent.
        String phone = host.text("phone_edit");
        host.item("content_spinner", 1);
        host.item("quanxian_spinner", 1);
        host.click("mLinear_place");
        host.item("mListView", 2); // 北京
        host.click("fliter_ok_btn");
        // The code must be requested before it is typed, or lastSmsCode has nothing for this
        // phone.
        host.click("getcode_text");
        host.type("code_edit", code != null ? code : AppHost.server().lastSmsCode(phone));
        host.click("mCodecOk_btn");
    }

    private void pick(String filter, String entry) {
        host.click(filter);
        host.clickText(entry);
    }

    /** The list scrolled to its end loads the next page. */
    private void loadMore() {
        // Scrolling to the last bound row makes the list load its next page. This needs at least
        // one row, or the position would be -1.
        host.scroll("recyclerView", count() - 1);
    }

    private void settleUntilListed() {
        // Settles up to 20 times while the list is still empty. If it never fills, count stays 0
        // and the next assertion fails.
        for (int i = 0; i < 20 && count() == 0; i++) {
            host.settle();
        }
    }

    private int count() {
        return ((RecyclerView) host.find("recyclerView")).getAdapter().getItemCount();
    }

    private List<String> names() {
        return texts("recyclerView", R.id.item_medicine_name);
    }

    /** 浏览, 代理, 收藏 of the first product. */
    private List<String> counters() {
        // Row 0 is bound through row, so its three counter views can be read.
        android.view.View first = row("recyclerView", 0);
        return Arrays.asList(((TextView) first.findViewById(R.id.mTvSeeNum)).getText().toString(),
                ((TextView) first.findViewById(R.id.mTvProxyNum)).getText().toString(),
                ((TextView) first.findViewById(R.id.mTvCollectNum)).getText().toString());
    }

    /** The text of one view in every row, scrolling as a user would. */
    private List<String> history() {
        // Reads the adapter's items straight through getItemAtPosition, so no rows have to be
        // drawn. Each item must be a String.
        android.widget.ListView list = host.current().findViewById(R.id.hostory_listview);
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            terms.add((String) list.getItemAtPosition(i));
        }
        return terms;
    }

    private List<String> texts(String list, int id) {
        // The count comes from the adapter, and every row is scrolled into view, so off-screen
        // rows are read too.
        int n = ((RecyclerView) host.find(list)).getAdapter().getItemCount();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private android.view.View row(String list, int position) {
        RecyclerView view = (RecyclerView) host.find(list);
        // findViewHolderForAdapterPosition only finds bound rows. The scroll plus a main-looper
        // idle lays the row out; without them the holder is null and itemView throws.
        view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A section of the server stand-in's data. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> stored(String section) {
        try {
            // Both the store field and its list method are private, so they are opened with
            // setAccessible. A rename surfaces as IllegalStateException.
            Field field = MedicalServer.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(AppHost.server());
            Method list = store.getClass().getDeclaredMethod("list", String.class);
            list.setAccessible(true);
            return (List<Map<String, Object>>) list.invoke(store, section);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
