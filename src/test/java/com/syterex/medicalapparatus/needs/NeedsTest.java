/*
 * Exercises the purchase-needs screens under Robolectric: the needs library with paging, filters
 * and search; a need's detail page with its share, add-contact, call and chat actions; publishing
 * a need behind an SMS code; and the poster's own needs list. Tests drive screens through the
 * shared AppHost and read lists straight from the current activity's recyclerView. Because the
 * list loads start on their own thread, settleUntilListed repeats settle until rows appear. Shares
 * are checked through the last ShadowLog entry under the ShareAction tag. The rules section calls
 * the API directly, or opens screens by Intent extras, to cover refusals and missing data.
 */
package com.syterex.medicalapparatus.needs;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.ManageNeedsActivity;
import com.syterex.medicalapparatus.activity.NeedsLibraryActivity;
import com.syterex.medicalapparatus.activity.NeedsLibraryDetialActivity;
import com.syterex.medicalapparatus.activity.PublishNeedsActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.uikit.business.session.activity.P2PMessageActivity;
import com.syterex.medicalapparatus.utils.AesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase needs: the library, a need's page, publishing, and my needs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NeedsTest {

    private final AppHost host = new AppHost();

    @Test
    public void libraryPagesFiltersAndSearches() {
        MyApplication.spUtilsData.putString("province", "北京,湖北"); // the province names the app caches
        host.launch(NeedsLibraryActivity.class);
        settleUntilListed();
        // The first page holds 10 rows; loading more adds the remaining 4, for 14 in all.
        assertEquals(10, count());
        ((SmartRefreshLayout) host.find("refreshLayout")).autoLoadmore();
        host.settle();
        assertEquals(14, count());

        // Each step narrows the previous result, from 3 to 2 to 1 to 1, until a department that
        // none of them lists empties the list.
        pick("needs_LinearArea", "湖北");
        assertEquals(Arrays.asList("求：医用脱脂棉", "求：低频理疗仪", "求：电动轮椅"), names());
        pick("needs_LinearChannel", "药店渠道");
        assertEquals(Arrays.asList("求：医用脱脂棉", "求：电动轮椅"), names());
        search("轮椅");
        assertEquals(Arrays.asList("求：电动轮椅"), names());
        pick("needs_LinearType", "康复器材");
        assertEquals(Arrays.asList("求：电动轮椅"), names());
        pick("channel_linearKeshi", "外科");
        assertEquals(0, count());
    }

    @Test
    public void detailSharesAddsPosterCallsAndChats() {
        login("13800000003", "test1234"); // 王强, not yet in contact with 李娜
        host.launch(NeedsLibraryActivity.class);
        settleUntilListed();
        host.item("recyclerView", 0); // 一次性使用无菌注射器, posted by 李娜, who shows her phone
        // The detail page is a WebView whose loaded URL carries the need id as dlid.
        assertTrue(shadowOf((WebView) host.current().findViewById(R.id.mWebView)).getLastLoadedUrl().contains("Caigou/DaiLiInfo?dlid=1&"));

        shareToWeChat();
        assertTrue(host.toasts().contains("分享成功"));
        // The share's title and description are read back from the log entry the share writes.
        assertTrue(lastShare().contains("[求]一次性使用无菌注射器 description=北京客户咨询"));

        host.click("channellibrary_tv_addfriend");
        assertTrue(host.toasts().contains("已加入通讯录"));
        // Adding the poster as a contact turns the button label into 已加入.
        assertEquals("已加入", host.text("channellibrary_tv_addfriend"));
        // This poster shows a phone, so the number opens in a dialog instead of a toast.
        host.click("channellibrary_tv_phone");
        host.findText("13800000002");
        ShadowDialog.getLatestDialog().dismiss();
        host.click("channellibrary_tv_msg");
        // The message button opens a one-to-one chat with the poster.
        assertEquals(P2PMessageActivity.class, host.current().getClass());
    }

    @Test
    public void publishedNeedAsksForCodeThenShowsInLibraryAndMyNeeds() {
        login("13800000001", "abc12345");
        host.launch(PublishNeedsActivity.class);
        host.settle();
        host.type("publishneeds_edit_Title", "骨科手术动力系统");
        host.click("publishneeds_linear_area");
        host.item("mListView", 2); // 北京
        host.click("publishneeds_linear_channel");
        host.click("muliselect_checkBox"); // 医院渠道
        // Confirms the picked channel.
        host.click("tv_right");
        // Publishing first asks for an SMS code, and getcode_text has one sent.
        host.click("publishneeds_btn");
        host.click("getcode_text");
        // The server keeps the code last sent to that number, so the test can type the real one.
        host.type("code_edit", AppHost.server().lastSmsCode("13800000001"));
        host.click("mCodecOk_btn");
        assertTrue(host.toasts().contains("需求发布成功"));
        // On success, the app returns to the main screen.
        assertEquals(MainActivity.class, host.current().getClass());

        // The new need then shows up in the library under its keyword with the picked area, and in
        // my needs still marked 正在找.
        host.launch(NeedsLibraryActivity.class);
        settleUntilListed();
        search("动力系统");
        assertEquals(Arrays.asList("求：骨科手术动力系统"), names());
        assertEquals("北京", host.text("needsadapter_tv_area"));
        host.launch(ManageNeedsActivity.class);
        settleUntilListed();
        assertEquals("骨科手术动力系统", host.text("needsadapter_tv_name"));
        assertEquals("正在找", host.text("needsadapter_tv_biaoji"));
    }

    @Test
    public void myNeedsMarkedFoundStaySoAndOpen() {
        login("13800000001", "abc12345");
        host.launch(ManageNeedsActivity.class);
        settleUntilListed();
        // This account has four needs; the top row is 医用脱脂棉, still being sought.
        assertEquals(4, count());
        assertEquals("医用脱脂棉", host.text("needsadapter_tv_name"));
        assertEquals("正在找", host.text("needsadapter_tv_biaoji"));
        // Tapping the status opens a chooser of states.
        host.click("needsadapter_tv_biaoji");
        host.item("select_dialog_listview", 1); // 已找到
        assertTrue(host.toasts().contains("标记成功"));

        // Relaunching reloads from the server, so the new label proves the mark was stored.
        host.back();
        host.launch(ManageNeedsActivity.class);
        settleUntilListed();
        assertEquals("已找到", host.text("needsadapter_tv_biaoji"));
        // liulan opens the need's own detail page, and for its poster the bottom action bar is
        // hidden.
        host.click("needsadapter_tv_liulan");
        assertEquals(NeedsLibraryDetialActivity.class, host.current().getClass());
        assertTrue(shadowOf((WebView) host.current().findViewById(R.id.mWebView)).getLastLoadedUrl().contains("dlid=5&"));
        assertEquals(View.GONE, host.current().findViewById(R.id.bottom).getVisibility());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void publishRefusesAMissingNameAndAWrongCode() {
        login("13800000001", "abc12345");
        host.launch(PublishNeedsActivity.class);
        host.settle();
        // With no title, publishing stops at a toast.
        host.click("publishneeds_btn");
        assertTrue(host.toasts().contains("请输入需求名称"));
        host.type("publishneeds_edit_Title", "骨科手术动力系统");
        host.click("publishneeds_linear_area");
        host.item("mListView", 2);
        host.click("publishneeds_linear_channel");
        host.click("muliselect_checkBox");
        host.click("tv_right");
        host.click("publishneeds_btn");
        // Everything else is filled, but this code was never sent, so the screen stays open with
        // an error toast.
        host.type("code_edit", "000000");
        host.click("mCodecOk_btn");
        assertEquals(PublishNeedsActivity.class, host.current().getClass());
        assertTrue(host.toasts().contains("验证码错误"));
    }

    @Test
    public void aNeedOpenedByIdAloneTakesItsAreaFromTheServer() {
        // Only the need id and poster id are passed, with no area, so the screen must fetch the
        // area itself; the share description then carries it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NeedsLibraryDetialActivity.class)
                .putExtra("id", 10).putExtra("userid", 1);
        host.launch(push);
        host.settle();
        shareToWeChat();
        assertTrue(lastShare().contains("description=湖北,宜昌客户咨询"));

        // An id with no need behind it ends in a toast.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), NeedsLibraryDetialActivity.class).putExtra("id", 99));
        host.settle();
        assertTrue(host.toasts().contains("该需求不存在"));
    }

    @Test
    public void aPosterWhoHidesHisPhoneCannotBeCalled() {
        login("13800000001", "abc12345");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), NeedsLibraryDetialActivity.class)
                .putExtra("id", 3).putExtra("userid", 3)); // posted by 王强, who hides his phone
        host.settle();
        // Since the poster keeps the phone private, the call button only shows a toast.
        host.click("channellibrary_tv_phone");
        assertTrue(host.toasts().contains("电话暂未公开"));
    }

    @Test
    public void onlyThePosterMarksANeed() {
        login("13800000001", "abc12345");
        // Calls the state API directly as an account that did not post need 1; the raw reply is
        // the assertion message, so a failure prints it.
        String reply = ApiUtils.getNeedStateApi()
                .needSetState(AesUtils.AesString("{\"id\":1,\"completeState\":2}")).blockingFirst();
        assertTrue(reply, reply.contains("\"Result\":0"));
    }

    // ---- helpers ----

    private void login(String phone, String password) {
        // Signs in through the login screen so that later screens run as that account.
        host.launch(LoginActivity.class);
        host.logIn(phone, password);
    }

    /** Opens a filter's drop-down and picks the entry. */
    private void pick(String filter, String entry) {
        // The click opens the drop-down, and clickText picks the visible entry.
        host.click(filter);
        host.clickText(entry);
    }

    private void search(String keyword) {
        // Search applies on top of filters picked earlier, as the library test shows: a keyword
        // after the area and channel leaves 1 row.
        host.click("tv_right");
        host.type("search_edit", keyword);
        host.enter("search_edit"); // the keyboard's search key
    }

    private void shareToWeChat() {
        // Storage is granted first so no permission prompt stops the share; tv_right opens the
        // share board, and 微信好友 picks WeChat friends.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE); // the user allows storage
        host.click("tv_right");
        host.clickText("微信好友");
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Returns an empty string when nothing was logged, so the contains checks fail instead of
        // throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /** Waits out the screens' list loads, which start from a thread of their own. */
    private void settleUntilListed() {
        // Up to 20 settles, stopping as soon as the list has an item; a list still empty after
        // that is left to the assertions.
        for (int i = 0; i < 20 && count() == 0; i++) {
            host.settle();
        }
    }

    private int count() {
        // Counts the adapter's items, including rows not laid out on screen.
        return ((RecyclerView) host.current().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The need names the list shows, top to bottom. */
    private List<String> names() {
        RecyclerView list = host.current().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Reads only laid-out children, so it matches the full result only when every row fits on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).findViewById(R.id.needsadapter_tv_name)).getText().toString());
        }
        return names;
    }
}
