/*
 * Robolectric tests for the friend list, add-friend screen, business cards, client and blacklist
 * lists, and the report screen. Each test logs in fresh, then opens screens by Intent and reads
 * row names through CompanyTest.texts. The friend list's first three rows are fixed entries (add
 * friend, my clients, blacklist), followed by contacts. One test changes the IM SDK's blacklist,
 * which outlives the test, and undoes that change at its end.
 */
package com.syterex.medicalapparatus.company;

import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.activity.AddFriendActivity;
import com.syterex.medicalapparatus.activity.FriendListActivity;
import com.syterex.medicalapparatus.activity.ReportActivity;
import com.syterex.medicalapparatus.activity.UserDetialActivity;
import com.syterex.medicalapparatus.activity.UserkehuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.syterex.medicalapparatus.company.CompanyTest.login;
import static com.syterex.medicalapparatus.company.CompanyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Business cards and contacts: friends, clients, blacklist, reports, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Reads the tvName text of every row of recyclerView, scrolling each into view.
     */
    private static List<String> names(AppHost host) {
        return texts(host, "recyclerView", "tvName");
    }

    private static void openList(AppHost host) {
        host.launch(FriendListActivity.class);
        host.settle();
    }

    /**
     * The card is chosen by an int userid extra and settled before returning.
     */
    private static void openCard(AppHost host, int userid) {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), UserDetialActivity.class)
                .putExtra("userid", userid));
        host.settle();
    }

    @Test
    public void addFriendFindsAnAccountAndAddsIt() {
        // Account 13800000003 looks up 13800000002 by phone and adds it. The screen then returns
        // to the friend list, which now holds two contacts.
        AppHost host = login("13800000003", "test1234");
        openList(host);
        host.clickText("添加好友");
        host.type("edit_note", "13800000002");
        host.click("tv_right");
        assertEquals("李娜", host.text("name"));
        host.clickText("添加");
        assertEquals(FriendListActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("添加好友", "我的客户", "黑名单", "李娜", "张伟"), names(host));
    }

    @Test
    public void friendListOpensAContactAndSwipeDeletes() {
        AppHost host = login("13800000003", "test1234");
        openList(host);
        host.clickText("张伟");
        assertEquals(UserDetialActivity.class, host.current().getClass());
        host.back();
        // btnDel is the delete button in the contact row's swipe menu.
        host.click("btnDel");
        assertTrue(host.toasts().contains("toast: 好友删除成功"));
        host.back();
        // The list is reopened so the names come from a fresh load rather than the adapter that
        // was just changed.
        openList(host);
        assertEquals(Arrays.asList("添加好友", "我的客户", "黑名单"), names(host));
    }

    @Test
    public void businessCardAddsToContacts() {
        AppHost host = login("13800000003", "test1234");
        openCard(host, 2);
        // Before the account is added, the card's bottom bar does not show its more action.
        assertFalse(host.find("bottom").findViewById(AppHost.idOf("channellibrary_tv_more")).isShown());
        host.click("channellibrary_tv_addfriend");
        assertEquals("已加入", host.text("channellibrary_tv_addfriend"));
        assertTrue(host.toasts().contains("toast: 已加入通讯录"));
        host.back();
        // A fresh list load shows the card's account as a new contact.
        openList(host);
        assertEquals(Arrays.asList("添加好友", "我的客户", "黑名单", "李娜", "张伟"), names(host));
    }

    @Test
    public void moreMarksClientThenBlacklistsThenDeletes() {
        AppHost host = login("13800000001", "abc12345");
        openList(host);
        host.clickText("李娜");
        host.click("channellibrary_tv_more");
        // isopen_kehu marks the contact as a client. Two backs leave the more panel and the card,
        // so the client list is opened from the friend list.
        host.click("isopen_kehu");
        host.back();
        host.back();
        host.clickText("我的客户");
        assertEquals(Arrays.asList("李娜", "王强"), names(host));
        host.back();

        host.clickText("李娜");
        host.click("channellibrary_tv_more");
        host.click("isopen_black");
        // Blacklisting also reaches the IM SDK's blacklist. It also drops the contact from the
        // main list and moves it into the blacklist entry.
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList("13800000002"));
        host.back();
        host.back();
        assertEquals(Arrays.asList("添加好友", "我的客户", "黑名单", "王强"), names(host));
        host.clickText("黑名单");
        assertEquals(Collections.singletonList("李娜"), names(host));

        host.clickText("李娜");
        host.click("channellibrary_tv_more");
        // Deleting from the blacklisted card needs the confirm dialog. Afterwards the blacklist
        // shows its empty view.
        host.click("del_btn");
        host.clickText("确定");
        assertTrue(host.toasts().contains("toast: 好友删除成功"));
        host.back();
        host.back();
        host.clickText("黑名单");
        assertEquals("暂无数据", host.text("emptyView"));
        // The IM stand-in lives as long as the JVM: later tests must not find 13800000002 blocked.
        NIMClient.getService(FriendService.class).removeFromBlackList("13800000002");
    }

    @Test
    public void clientListShowsMyClientsAndOpensOne() {
        AppHost host = login("13800000001", "abc12345");
        // The client list screen is opened directly with a title and a state extra of 2.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), UserkehuActivity.class)
                .putExtra("title", "我的客户").putExtra("state", 2));
        host.settle();
        assertEquals(Collections.singletonList("王强"), names(host));
        host.clickText("王强");
        assertEquals(UserDetialActivity.class, host.current().getClass());
    }

    @Test
    public void reportFromTheCardIsSent() {
        AppHost host = login("13800000003", "test1234");
        openCard(host, 2);
        // tv_right_2 on the card opens the report screen. Once a report is sent, that screen
        // closes back to the card.
        host.click("tv_right_2");
        assertEquals(ReportActivity.class, host.current().getClass());
        host.type("feedback_mEdit", "冒充厂家");
        host.click("feedback_btn");
        assertTrue(host.toasts().contains("toast: 非常感谢您提的举报内容！内容已经提交给网站客服人员！"));
        assertEquals(UserDetialActivity.class, host.current().getClass());
    }

    @Test
    public void refusals() {
        AppHost host = login("13800000003", "test1234");
        host.launch(AddFriendActivity.class);
        host.settle();
        host.type("edit_note", "13899999999");
        host.toasts();
        host.click("tv_right");
        assertFalse(host.current().findViewById(AppHost.idOf("ll_user")).isShown()); // no such account
        assertEquals("", host.toasts());
        host.type("edit_note", "13800000001");
        host.click("tv_right");
        host.clickText("添加");
        assertEquals(AddFriendActivity.class, host.current().getClass()); // already a contact: not added

        host.back();
        openCard(host, 2);
        host.click("tv_right_2");
        host.click("feedback_btn");
        assertTrue(host.toasts().contains("toast: 请输入您的举报内容"));
        assertEquals(ReportActivity.class, host.current().getClass());
    }
}
