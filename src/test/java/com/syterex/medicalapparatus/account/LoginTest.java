/*
 * Exercises the login screen and the screens reached from it by driving AppHost as a user would:
 * launch, type, click, then settle. Each test then asserts on the current activity class, view
 * texts, toasts, the IM client's current account and logged messages. The login() helper is shared
 * by several tests and reuses whatever screen is already up. JUnit makes a new instance for each
 * test, so each test has its own host.
 */
package com.syterex.medicalapparatus.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.FindPwdActivity;
import com.syterex.medicalapparatus.activity.GuildeActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.LoginQuestionActivity;
import com.syterex.medicalapparatus.activity.RegisterActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, its links, the guide, the help menu, password reset and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final AppHost host = new AppHost();

    /** From the launcher (logged out, so LoginActivity), with the agreement ticked or not. */
    private void login(String phone, String pwd, boolean tick) {
        if (host.current() == null) {
            host.launch(MainActivity.class);
            host.settle();
        }
        host.type("login_phone_edit", phone);
        host.type("login_password_edit", pwd);
        if (tick != ((android.widget.CheckBox) host.find("checkbox")).isChecked()) {
            host.click("checkbox");
        }
        host.click("login_btn");
    }

    private Class<?> screen() {
        return host.current().getClass();
    }

    @Test
    public void loginOpensMainWithImLoggedIn() {
        login("13800000001", "abc12345", true);
        // Success is checked twice: the screen moved to MainActivity, and the IM client is logged
        // in under the phone number.
        assertEquals(MainActivity.class, screen());
        assertEquals("13800000001", NIMClient.getCurrentAccount());
    }

    @Test
    public void wrongPasswordAndUntickedAgreementAreRefused() {
        login("13800000001", "wrong999", true);
        assertEquals(LoginActivity.class, screen());
        assertTrue(host.toasts().contains("密码错误"));
        // This call finds the login screen already up, so it only refills the fields and unticks
        // the agreement.
        login("13800000001", "abc12345", false);
        assertEquals(LoginActivity.class, screen());
        assertTrue(host.toasts().contains("请先勾选同意按钮"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kickedOutUserSeesTheNoticeAtLogin() throws Exception {
        login("13800000001", "abc12345", true);
        // The private observer is read by reflection from the live MainActivity and fed KICKOUT
        // directly, as the IM SDK would report it.
        Field observer = MainActivity.class.getDeclaredField("userStatusObserver");
        observer.setAccessible(true);
        ((Observer<StatusCode>) observer.get(host.current())).onEvent(StatusCode.KICKOUT);
        host.settle();
        assertEquals(LoginActivity.class, screen());
        // Shown while the login screen is created, so its window lies below the screen's own.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("您的账号已在移动端登录，如非本人操作，请及时修改密码",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        host.clickText("确定");
        assertFalse(notice.isShowing());
    }

    @Test
    public void linksOpenRegisterHelpAgreementPrivacyAndGuide() {
        host.launch(LoginActivity.class);
        host.settle();
        host.click("tv_left");
        assertEquals(RegisterActivity.class, screen());
        host.back();
        host.click("tv_right");
        assertEquals(LoginQuestionActivity.class, screen());
        host.back();
        TextView link = (TextView) host.find("tv_link");
        // The clickable spans are taken in the order of titles. Each click opens WebBaseActivity,
        // whose tv_left shows that title, and back returns to the link.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(link);
            host.settle();
            assertEquals(WebBaseActivity.class, screen());
            assertEquals(titles[i], host.text("tv_left"));
            host.back();
        }
        host.click("login_jieshao_tv");
        assertEquals(GuildeActivity.class, screen());
    }

    @Test
    public void guideShowsTheServersPagesAndLeadsToLoginFromTheLast() {
        host.launch(GuildeActivity.class);
        host.settle();
        // The banner's first child is the ViewPager, and the login button stays hidden until its
        // last page, index 2 of 3, is shown.
        ViewPager pager = (ViewPager) ((ViewGroup) host.find("guilde_banner")).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        View button = host.current().findViewById(R.id.guide_login_btn);
        assertFalse(button.isShown());
        pager.setCurrentItem(2);
        host.settle();
        host.click("guide_login_btn");
        assertEquals(LoginActivity.class, screen());
    }

    @Test
    public void helpMenuResetsThePasswordBySms() {
        host.launch(LoginActivity.class);
        host.settle();
        host.click("tv_right");
        host.click("linear_question_kefu");
        assertEquals("人工客服", host.text("tv_left"));
        host.back();
        host.click("linear_question_findpwd");
        assertEquals(FindPwdActivity.class, screen());
        host.type("findpwd_phone_edit", "13800000003");
        host.click("findpwd_getCode_tv");
        // The code is read from what the server recorded for this phone, so the get-code click has
        // to come first.
        host.type("findpwd_code_edit", AppHost.server().lastSmsCode("13800000003"));
        host.type("findpwd_password_edit", "fresh5678");
        host.click("findpwd_btn");
        assertEquals(LoginActivity.class, screen());
        // After the reset the old password is refused and the new one is accepted.
        login("13800000003", "test1234", true);
        assertTrue(host.toasts().contains("密码错误"));
        login("13800000003", "fresh5678", true);
        assertEquals(MainActivity.class, screen());
    }

    @Test
    public void webPageShowsItsTitleAndSharesWhereAsked() {
        // Storage permissions are granted on the application before launch, so checks for them
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), WebBaseActivity.class)
                .putExtra("title", "展会详情").putExtra("sharetitle", "医械博览会").putExtra("type", "[展会]")
                .putExtra("url", "http://127.0.0.1:9/artcle/zhanhuiinfo?id=3"));
        host.settle();
        assertEquals("展会详情", host.text("tv_left"));
        // tv_right is clicked, and then an entry of the menu it opens is clicked by its visible
        // text.
        host.click("tv_right");
        host.clickText("微信好友");
        assertTrue(host.toasts().contains("分享成功"));
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            // shared is ORed over every ShareAction log line. It passes when a line shows the url
            // with OpenFromApp=1 appended and the title as type followed by sharetitle, that is
            // [展会] plus 医械博览会.
            shared |= item.msg.contains("url=http://127.0.0.1:9/artcle/zhanhuiinfo?id=3&OpenFromApp=1 title=[展会]医械博览会");
        }
        assertTrue(shared);
    }
}
