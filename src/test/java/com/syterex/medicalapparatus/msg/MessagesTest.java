/*
 * Drives the app's message screens end to end under Robolectric through a shared AppHost, which
 * launches screens, types, clicks, waits for pending work with settle and reads views by their id
 * names. Each test logs in, walks the screens as a user would, and asserts on badges, texts,
 * toasts, dialogs and the clipboard. Several tests switch accounts mid-test by logging in again,
 * so whatever one account sends, such as a chat line or a WeChat exchange request or refusal, must
 * still be there when the other account looks. The rules section covers refusals: empty or
 * over-limit phrases, a refused exchange and another user's message.
 */
package com.syterex.medicalapparatus.msg;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.activity.CommonWordAddActivity;
import com.syterex.medicalapparatus.activity.CommonWordListActivity;
import com.syterex.medicalapparatus.activity.FriendListActivity;
import com.syterex.medicalapparatus.activity.IntentionMsgDetialActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.utils.AesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System notices, customer messages, the chat with its WeChat exchange, and common phrases. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own host
     * object.
     */
    private final AppHost host = new AppHost();

    /**
     * Settling first lets the login screen finish starting before logIn types into it; calling
     * this again mid-test switches the signed-in account.
     */
    private void login(String phone, String password) {
        host.launch(LoginActivity.class);
        host.settle();
        host.logIn(phone, password);
    }

    /**
     * Starts a one-to-one chat from whichever activity is current, then settles so that later
     * clicks reach the chat screen.
     */
    private void chatWith(String account) {
        SessionHelper.startP2PSession(host.current(), account);
        host.settle();
    }

    /**
     * The same dialog asks for a WeChat id both when requesting and when accepting an exchange;
     * this fills it and confirms.
     */
    private void wxDialog(String wx) {
        host.type("et_code", wx);
        host.click("tv_sure");
    }

    /** Scrolls the topmost list to its last item (the test screen is small). */
    private void scrollToEnd() {
        // Only laid-out rows exist as views, so a late item must be scrolled into view before
        // clickText or findText can reach it; with 5 phrases this scrolls to position 4.
        RecyclerView list = (RecyclerView) host.find("recyclerView");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
    }

    private boolean shown(String idName) {
        // Looks the id up on the current activity only; isShown is false when the view or any
        // ancestor is hidden, which is how the tests see that a badge or label has gone.
        return host.current().findViewById(AppHost.idOf(idName)).isShown();
    }

    @Test
    public void systemNoticeReadDeletedAndCounted() {
        login("13800000001", "abc12345");
        host.click("tab_msg");
        // The badge counts unread system notices, and this account starts with three.
        assertEquals("3", host.text("message_tv_sysNnum"));
        host.click("mLinear_sysMsg");
        host.clickText("李娜申请代理您的产品「一次性使用无菌注射器」"); // an intention notice opens the customer message
        assertTrue(host.text("mTvContent").contains("二十余家医院渠道"));
        host.back();
        host.click("btnDel"); // the first unread notice
        host.clickText("已删除");
        host.findText("您的产品「医用冷敷贴」已提交，正在审核"); // now in the deleted tab
        host.back();
        // One notice was opened and one deleted, so 3 - 2 = 1 unread is left.
        assertEquals("1", host.text("message_tv_sysNnum"));
        host.click("mLinear_sysMsg");
        host.click("tv_right"); // 全部已读
        host.back();
        // Once all notices are read, the badge is hidden rather than showing 0.
        assertTrue(!shown("message_tv_sysNnum"));
    }

    @Test
    public void customerMessageReadCopiedAndCalled() {
        login("13800000001", "abc12345");
        host.click("tab_msg");
        // Three unread customer messages at the start; reading one below brings the badge to 2.
        assertEquals("3", host.text("message_tv_liuyaNnum"));
        host.click("mLinear_kehuMsg");
        host.clickText("王强申请代理：医用脱脂纱布");
        host.click("tv_copy");
        // The copy button writes the message to the system clipboard, which is read back through
        // the Robolectric application.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("医院配送渠道，请报价。"));
        // The contact dialog lists both the landline and the mobile; it needs no button, so the
        // shadow dismisses it.
        host.click("send_phone_tv");
        host.findText("021-50000003");
        host.findText("13800000003");
        ShadowDialog.getLatestDialog().dismiss();
        // Two backs leave the detail screen and the list, returning to the message tab, where the
        // badge is read again.
        host.back();
        host.back();
        assertEquals("2", host.text("message_tv_liuyaNnum"));
    }

    @Test
    public void chatTextAndWeChatExchangeFromTheTalkTab() {
        login("13800000001", "abc12345");
        chatWith("13800000003");
        host.type("nim_message_input", "您好，想了解轮椅的代理政策");
        host.click("nim_message_send");
        host.clickText("交换微信");
        wxDialog("zhangwei_wx");
        // The requester's own side shows a notice line for the request it just sent.
        assertEquals("你发起了交换微信请求", host.text("tv_info"));

        // Switches to the receiving account; the new conversation must appear in its talk tab.
        login("13800000003", "test1234");
        host.click("tab_talk");
        host.findText("13800000001");
        // Opens the first conversation, the one just started by the other account.
        host.item("talk_list", 0);
        host.findText("您好，想了解轮椅的代理政策");
        // Accepting asks for the acceptor's own WeChat id, after which the requester's id is
        // shown.
        host.click("tv_accept");
        wxDialog("wangqiang_wx");
        assertTrue(shown("tv_accepted"));
        assertEquals("对方微信：zhangwei_wx", host.text("tv_wx"));
        host.back();
        host.click("tv_right"); // 通讯录
        assertEquals(FriendListActivity.class, host.current().getClass());

        login("13800000001", "abc12345");
        chatWith("13800000003");
        // Back as the requester, the accepted exchange now shows the acceptor's id.
        assertEquals("对方微信：wangqiang_wx", host.text("tv_wx"));
    }

    @Test
    public void commonPhraseAddedEditedDeletedAndPickedInChat() {
        login("13800000001", "abc12345");
        chatWith("13800000002");
        // From the chat's phrase picker, mtvOk and then mTvAdd lead to the add screen.
        host.click("nim_message_common_words");
        host.click("mtvOk");
        host.click("mTvAdd");
        host.type("mEdit", "样品可以免费寄送，请留下地址。");
        // tv_right saves, and the new phrase lands at the end of the list, which is why the list
        // is scrolled to find it.
        host.click("tv_right");
        scrollToEnd();
        host.findText("样品可以免费寄送，请留下地址。");
        ((RecyclerView) host.find("recyclerView")).scrollToPosition(0);
        host.settle();
        host.click("mTvUpdate"); // the first phrase
        host.type("mEdit", "您好，请问您代理哪个省份？");
        host.click("tv_right");
        host.findText("您好，请问您代理哪个省份？");
        // Deleting asks for confirmation; success shows 删除成功 on the screen.
        host.click("mTvDelete");
        host.clickText("确定");
        assertTrue(host.screen().contains("删除成功"));
        host.back();
        // Reopening the picker from the chat shows the list after the edit and the delete.
        host.click("nim_message_common_words");
        assertTrue(!host.screen().contains("您好，请问您代理哪个省份？"));
        scrollToEnd();
        host.clickText("样品可以免费寄送，请留下地址。");
        // Picking a phrase copies it into the chat input.
        assertEquals("样品可以免费寄送，请留下地址。", host.text("nim_message_input"));
    }

    // ---- rules ----

    @Test
    public void phrasesBeyondTheLimitOrEmptyAreRefused() {
        login("13800000001", "abc12345");
        host.launch(CommonWordListActivity.class);
        host.settle();
        host.click("mTvAdd");
        host.click("tv_right"); // nothing typed
        // An empty phrase is not saved, so the add screen stays current.
        assertEquals(CommonWordAddActivity.class, host.current().getClass());
        host.back();
        for (int i = 0; i < 6; i++) { // the seed's 4 plus 6 reach the limit of 10
            // Adds go straight through the API with the body passed through AesUtils.AesString;
            // blockingFirst waits for each reply, so the limit is reached before the next click.
            ApiUtils.getCommonWordAddApi().addCommonWord(AesUtils.AesString("{\"word\":\"phrase " + i + "\"}")).blockingFirst();
        }
        host.click("mTvAdd");
        // At the limit, add no longer opens the add screen, and a toast states the maximum.
        assertEquals(CommonWordListActivity.class, host.current().getClass());
        assertTrue(host.toasts().contains("最多只能添加10条常用语"));
    }

    @Test
    public void refusedWeChatExchangeReachesTheRequester() {
        login("13800000001", "abc12345");
        chatWith("13800000002");
        host.clickText("交换微信");
        wxDialog("zhangwei_wx");
        login("13800000002", "abc12345"); // lands on the agent settings, logged in
        chatWith("13800000001");
        // The receiving account refuses from within the chat, and its own side marks the request
        // as refused.
        host.click("tv_refuse");
        assertTrue(shown("tv_refuseed"));
        assertEquals("你拒绝了对方交换微信请求", host.text("tv_info"));
        login("13800000001", "abc12345");
        chatWith("13800000002");
        // The requester sees the refusal in the same conversation.
        host.findText("对方拒绝你交换微信请求");
    }

    @Test
    public void anotherUsersMessageIsRefused() {
        login("13800000001", "abc12345");
        // Opens the detail screen directly by id, for a message this account does not own.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), IntentionMsgDetialActivity.class).putExtra("id", 7));
        host.settle();
        assertTrue(host.toasts().contains("消息不存在"));
        // Nothing is filled in, so the content view keeps an empty text.
        assertEquals("", host.text("mTvContent"));
    }
}
