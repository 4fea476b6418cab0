/*
 * Robolectric tests on MainActivity after a login through the UI. They cover the bottom tabs, the
 * message badge fed by the IM SDK's unread count, and the version check that chooses between the
 * home pop-up and the update prompt. They also cover publish sheet routing, push delivery and
 * notification opening, and what a second account is refused. logIn waits for the pop-up,
 * logInZhang also closes it, and shown turns a failed lookup into false. MainTabsTest reuses these
 * helpers. Expected texts follow the backend's data and the version it reports.
 */
package com.syterex.medicalapparatus.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.activity.FeedBackActivity;
import com.syterex.medicalapparatus.activity.ManageProductActivity;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.activity.ProxySettingActivity;
import com.syterex.medicalapparatus.activity.PublishNeedsActivity;
import com.syterex.medicalapparatus.activity.PublishProductActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.activity.ZizhiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: tabs, unread badge, version check and home pop-up, publish sheet, push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Logs in through the login screen; MainActivity then shows the home pop-up, which stays open. */
    static AppHost logIn(String phone, String password) {
        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.settle();
        host.logIn(phone, password);
        // Returns only once tv_cancel can be found, so callers start with the pop-up open.
        host.until(() -> host.find("tv_cancel")); // the version check, then the pop-up
        return host;
    }

    /**
     * host.find signals a missing view with AssertionError, which is turned into false here. Any
     * other exception still propagates.
     */
    static boolean shown(AppHost host, String idName) {
        try {
            host.find(idName);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * Logs in as 13800000001 and closes the pop-up, leaving the home tab in front.
     */
    static AppHost logInZhang() {
        AppHost host = logIn("13800000001", "abc12345");
        host.click("tv_cancel");
        return host;
    }

    @Test
    public void tabsSwitchAndBadgeFollowsUnreadCount() {
        AppHost host = logInZhang();
        host.click("tab_talk");
        assertEquals("洽谈", host.text("tv_title"));
        host.click("tab_msg");
        assertEquals("消息", host.text("tv_title"));
        host.click("tab_me");
        assertEquals("张伟", host.text("me_Name_tv"));
        host.click("tab_home");
        assertEquals("环球医疗器械网", host.text("tv_left"));

        // 李娜 writes to 张伟 from her own client.
        AuthService auth = NIMClient.getService(AuthService.class);
        // Order matters here. The message is built during the 13800000002 session and sent only
        // after switching back to 13800000001, the account the app shows.
        auth.login(new LoginInfo("13800000002", "nim-13800000002"));
        host.settle();
        IMMessage message = MessageBuilder.createTextMessage("13800000001", SessionTypeEnum.P2P, "你好");
        auth.login(new LoginInfo("13800000001", "nim-13800000001"));
        host.settle();
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        host.settle();
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        assertTrue(unread > 0);
        // The badge shows the unread count capped at 99. For example, 3 unread shows "3" and 150
        // shows "99".
        assertEquals(String.valueOf(Math.min(unread, 99)), host.text("unread_msg_number"));
    }

    @Test
    public void versionCheckShowsHomePopupElseTheUpdate() {
        AppHost host = logIn("13800000001", "abc12345");
        host.findText("红包招商：浏览参与活动的产品即可领取红包");
        host.findText("新品推荐：康瑞一次性使用静脉留置针诚招代理");
        // Row 1 of the pop-up list opens the product with id 18.
        host.item("recycler_view", 1);
        assertEquals(ProductDetialActivity.class, host.current().getClass());
        assertEquals(18, host.current().getIntent().getIntExtra("id", 0));

        // An installed 0.9 against the server's 1.0: the update prompt instead of the pop-up.
        Application app = RuntimeEnvironment.getApplication();
        // Lowers the installed versionName through Robolectric's mutable package info, below the
        // version the server reports.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Relaunching runs the version check again, which now shows the update prompt instead of
        // the pop-up.
        host.launch(MainActivity.class);
        host.until(() -> host.find("red_img"));
        host.findText("立即更新");
        assertEquals(View.VISIBLE, host.find("red_img").getVisibility());
    }

    @Test
    public void publishSheetButtonsOpenTheirScreens() {
        AppHost host = logInZhang();
        // Parallel arrays: the i-th button must open the i-th screen.
        String[] buttons = {"publish_article_tv", "publish_bid_tv", "publish_product_tv", "publish_letter_tv",
                "publish_photo_tv", "publish_miniblog_tv"};
        Class<?>[] screens = {ProxySettingActivity.class, PublishNeedsActivity.class, PublishProductActivity.class,
                ManageProductActivity.class, WebBaseActivity.class, FeedBackActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet is reopened each round because tapping one of its buttons leaves it.
            host.click("img_publish");
            host.click(buttons[i]);
            host.until(() -> assertTrue(host.current().getClass() != MainActivity.class));
            // The button id is the failure message, so a mismatch names the button that opened the
            // wrong screen.
            assertEquals(buttons[i], screens[i], host.current().getClass());
            host.current().finish();
            host.settle();
            assertEquals(MainActivity.class, host.current().getClass());
        }
    }

    @Test
    public void pushMessageReachesMainActivityAndNotificationOpensTheProduct() {
        AppHost host = logInZhang();
        Application app = RuntimeEnvironment.getApplication();
        // Delivers a custom push message and then scans the MedicalApparatus log tag for an entry
        // that starts with that message. The |= operator keeps logged true once any entry matches.
        JPushInterface.deliver(app, "新的意向留言", "{\"type\":\"5\"}");
        host.settle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MedicalApparatus")) {
            logged |= item.msg.startsWith("push=message : 新的意向留言");
        }
        assertTrue(logged);

        // Opening a notification with type 1 leads to the product page, with proid as the id extra
        // and username as the companyUsername extra.
        JPushInterface.openNotification(app, "{\"type\":\"1\",\"proid\":1,\"username\":\"kangda\"}");
        host.settle();
        Activity top = host.current();
        assertEquals(ProductDetialActivity.class, top.getClass());
        assertEquals(1, top.getIntent().getIntExtra("id", 0));
        assertEquals("kangda", top.getIntent().getStringExtra("companyUsername"));
    }

    /** 王强's company (huaxin) has no approved qualification, no unread-visit rule of kangda's applies, no real name. */
    @Test
    public void anotherUserIsRefusedPublishingAndSeesOnlyHisOwnState() {
        AppHost host = logIn("13800000003", "test1234");
        host.click("tv_cancel");
        host.click("img_publish");
        host.click("publish_product_tv");
        // Publishing a product is refused for this account, and the qualification list opens
        // instead.
        host.until(() -> assertTrue(host.current().getClass() != MainActivity.class));
        assertEquals(ZizhiListActivity.class, host.current().getClass()); // refused: the qualifications open
        host.back();
        host.click("tab_msg");
        host.until(() -> host.find("message_tv_visNnum"));
        // This account sees one unread visitor and an unverified real-name status.
        assertEquals("1", host.text("message_tv_visNnum"));
        host.click("tab_me");
        host.until(() -> assertTrue(!host.text("tv_real_status").isEmpty()));
        assertEquals("王强", host.text("me_Name_tv"));
        assertEquals("未认证", host.text("tv_real_status"));
    }
}
