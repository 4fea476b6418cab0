package com.syterex.medicalapparatus.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.activity.ALiRealAuthenticationActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.MyInfoActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.activity.ZizhiListActivity;
import com.syterex.medicalapparatus.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My card, account settings, follow settings, real-name check and feedback, through the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** Logs in as 张伟 and opens the me tab. */
    private static AppHost meTab() {
        // The default account with an approved certificate and seeded follow choices.
        return meTab("13800000001", "abc12345");
    }

    /** 王强 (13800000003, test1234) has no real-name check yet. */
    private static AppHost meTab(String phone, String password) {
        // Each call builds its own host. Waiting for tab_me keeps the click from running before
        // the main screen shows it.
        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.settle();
        host.logIn(phone, password);
        host.until(() -> host.find("tab_me"));
        host.click("tab_me");
        return host;
    }

    private static void assertLoggedOut(AppHost host) {
        assertEquals(LoginActivity.class, host.current().getClass());
        // The default true makes a missing islogin key fail the check, as a true value would.
        assertFalse(MyApplication.spUtilsInfo.getBoolean("islogin", true));
        assertEquals("", MyApplication.TOKEN);
    }

    @Test
    public void editedCardShowsOnMeTab() {
        AppHost host = meTab();
        host.click("me_userinfo_linear");
        host.type("myinfo_name_edit", "张大伟");
        host.type("myinfo_company_edit", "武汉康达新公司");
        host.click("myinfo_btn");
        host.until(() -> assertEquals("张大伟", host.text("me_Name_tv")));
        assertEquals("武汉康达新公司", host.text("me_Company_tv"));
        // Blanking the saved name makes the form, on reopening, show the name the server kept.
        MyApplication.spUtilsInfo.putString("name", "");
        host.click("me_userinfo_linear"); // the server's copy fills the form
        host.until(() -> assertEquals("张大伟", host.text("myinfo_name_edit")));
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        // Writes a 40×40 PNG into a new temp directory. Native graphics mode makes compress
        // produce real image bytes.
        File dir = Files.createTempDirectory("pics").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "face.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the tab opens; the picker entry face.png clicked below is this file.
        System.setProperty("imagepicker.dir", dir.getPath());
        AppHost host = meTab();
        host.click("me_userset_linear");
        host.click("userset_touxiang_img");
        host.clickText("face.png");
        host.until(() -> assertTrue(host.toasts().contains("头像设置成功")));
        // The saved head-image URL must point under the server's upload folder.
        assertTrue(MyApplication.spUtilsInfo.getString("headimg", "").startsWith(AppHost.server().baseUrl() + "Upload/headimg/1_"));
    }

    @Test
    public void newMobileIsBoundWithSmsCode() {
        AppHost host = meTab();
        host.click("me_userset_linear");
        host.click("userset_bind_mLinear");
        host.type("phone_edit", "13900000009");
        host.click("getcode_text");
        host.until(() -> assertTrue(host.toasts().contains("验证码已发送")));
        host.type("code_edit", sms(host, "13900000009"));
        host.click("bind_btn");
        // The new mobile shows masked, keeping the first three and last four digits.
        host.until(() -> assertEquals("139****0009", host.text("userset_mobile_tv")));
        assertTrue(host.toasts().contains("手机绑定成功"));
        host.click("userset_btn");
        host.clickText("确定");
        host.until(() -> assertLoggedOut(host));
        // The password is unchanged; only the mobile that signs in is new.
        host.logIn("13900000009", "abc12345"); // the bound mobile now signs in
        host.until(() -> assertEquals(MainActivity.class, host.current().getClass()));
    }

    @Test
    public void onlyTheNewPasswordLogsInAfterChange() {
        AppHost host = meTab();
        host.click("me_userset_linear");
        host.click("userset_password_tv");
        host.type("oldpwd_edit", "abc12345");
        host.type("newpwd_edit", "new12345");
        host.type("new2pwd_edit", "new12345");
        host.click("getcode_text");
        // The code sent to the account's own mobile confirms the change, which then logs the user
        // out.
        host.type("code_edit", sms(host, "13800000001"));
        host.click("ok_btn");
        host.until(() -> assertLoggedOut(host));
        host.logIn("13800000001", "abc12345");
        host.until(() -> assertTrue(host.toasts().contains("密码错误")));
        host.logIn("13800000001", "new12345");
        host.until(() -> assertEquals(MainActivity.class, host.current().getClass()));
    }

    @Test
    public void qualificationsAndPrivacyPolicyOpen() {
        AppHost host = meTab();
        host.click("me_userset_linear");
        // The settings screen reads the certificate state on opening.
        assertEquals("已上传", host.text("userset_zizhi_tv")); // kangda has an approved certificate
        host.click("userset_zizhi_linear");
        assertEquals(ZizhiListActivity.class, host.current().getClass());
        host.back();
        host.click("ll_privacy");
        assertEquals(WebBaseActivity.class, host.current().getClass());
        assertEquals("隐私政策", host.text("tv_left"));
    }

    @Test
    public void deletedAccountGoesBackToLogin() {
        AppHost host = meTab();
        host.click("me_userset_linear");
        host.click("ll_log_off");
        // Confirms the deletion in its dialog.
        host.click("tv_comfirm");
        host.until(() -> assertTrue(host.toasts().contains("账号已注销")));
        assertLoggedOut(host);
        host.logIn("13800000001", "abc12345");
        // After deletion the server no longer knows the phone.
        host.until(() -> assertTrue(host.toasts().contains("该账号不存在")));
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void logoutGoesBackToLogin() {
        AppHost host = meTab();
        host.click("me_userset_linear");
        host.click("userset_btn");
        host.clickText("确定");
        host.until(() -> assertLoggedOut(host));
    }

    @Test
    public void followSettingsComeBack() {
        AppHost host = meTab();
        host.click("me_setguanzhu_linear");
        host.until(() -> assertEquals("[医用耗材, 康复器材]", chosen(host, "setting_type_gridview").toString())); // the seed's
        // Tapping position 1 adds 诊断设备. Chosen names come back in grid order, between the two
        // seeded ones.
        host.item("setting_type_gridview", 1);
        host.item("setting_channel_gridview", 0);
        host.click("setting_btn");
        host.until(() -> assertEquals(MainActivity.class, host.current().getClass()));
        host.click("me_setguanzhu_linear");
        host.until(() -> {
            assertEquals("[医用耗材, 诊断设备, 康复器材]", chosen(host, "setting_type_gridview").toString());
            assertEquals("[药店渠道]", chosen(host, "setting_channel_gridview").toString());
        });
    }

    /** The names a picker grid shows as chosen (white text). */
    private static List<String> chosen(AppHost host, String grid) {
        List<String> names = new ArrayList<>();
        ViewGroup group = (ViewGroup) host.find(grid);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each grid child holds an item_fliter_tv. White text marks it as chosen; any other
            // colour does not.
            TextView item = group.getChildAt(i).findViewById(AppHost.idOf("item_fliter_tv"));
            if (item.getCurrentTextColor() == Color.WHITE) {
                names.add(item.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void realNameCheckOpensAlipayWithTheLink() {
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "Alipay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, info);
        AppHost host = meTab("13800000003", "test1234");
        host.click("me_real_name");
        host.type("et_name", "张伟");
        host.type("et_code", "420100199001011234");
        Activity screen = host.current();
        host.find("btn_confirm").performClick();
        // Waits up to 200 rounds of looper idling plus a 25 ms sleep, about 5 seconds, for the
        // screen to finish after starting Alipay.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        Uri opened = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("alipays", opened.getScheme());
        // The Alipay link carries the gateway request as its url query parameter.
        assertTrue(opened.getQueryParameter("url").startsWith("https://openapi.alipay.com/gateway.do?"));
    }

    @Test
    public void withoutAlipayTheDownloadIsOffered() {
        // No handler is registered here, so the screen offers the download instead.
        AppHost host = meTab("13800000003", "test1234");
        host.click("me_real_name");
        host.type("et_name", "张伟");
        host.type("et_code", "420100199001011234");
        host.click("btn_confirm");
        host.until(() -> host.findText("是否下载并安装支付宝完成认证?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens the download page.
        assertEquals("https://m.alipay.com", shadowOf(host.current()).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackIsSent() {
        AppHost host = meTab();
        host.click("me_feedback_linear");
        host.type("feedback_mEdit", "希望增加夜间模式");
        host.click("feedback_btn");
        host.until(() -> assertTrue(host.toasts().contains("非常感谢您的宝贵意见")));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    /** What each screen refuses before sending, and what the server refuses. */
    @Test
    public void badInputIsRefused() {
        AppHost host = meTab("13800000003", "test1234");
        host.click("me_userinfo_linear");
        // Seven digits fail the mobile format check, so the form is refused before sending.
        host.type("myinfo_mobile_edit", "1380000");
        refused(host, "myinfo_btn", "移动电话格式有误，请重新输入");
        host.type("myinfo_mobile_edit", "13800000001");
        host.type("myinfo_qq_edit", "12a");
        refused(host, "myinfo_btn", "请输入正确的QQ号");
        host.type("myinfo_qq_edit", "123456");
        host.type("myinfo_email_edit", "bad@");
        refused(host, "myinfo_btn", "请输入正确的邮箱地址");
        assertEquals(MyInfoActivity.class, host.current().getClass());
        host.back();

        host.click("me_feedback_linear");
        refused(host, "feedback_btn", "请输入您的意见");
        host.back();

        host.click("me_real_name");
        host.type("et_name", "张伟");
        refused(host, "btn_confirm", "请输入身份证号");
        assertEquals(ALiRealAuthenticationActivity.class, host.current().getClass());
        host.back();

        host.click("me_userset_linear");
        host.click("userset_password_tv");
        host.type("oldpwd_edit", "wrong123");
        host.type("newpwd_edit", "new12345");
        host.type("new2pwd_edit", "new12345");
        host.click("getcode_text");
        host.type("code_edit", sms(host, "13800000003"));
        // Wrong old password with a valid code: the refusal comes from the server.
        refused(host, "ok_btn", "旧密码错误");
        host.type("oldpwd_edit", "test1234");
        // A code that differs from the one sent is refused.
        host.type("code_edit", "000000x");
        refused(host, "ok_btn", "验证码错误");
    }

    private static void refused(AppHost host, String button, String message) {
        // Called only for its effect on the host before the click. The check then reads toasts
        // again after it.
        host.toasts();
        host.click(button);
        host.until(() -> assertTrue(host.toasts().contains(message)));
    }

    /** The code the server "sent" to the phone. */
    private static String sms(AppHost host, String phone) {
        // Waits until a code exists for the phone, then reads it once more to return it.
        host.until(() -> assertTrue(AppHost.server().lastSmsCode(phone) != null));
        return AppHost.server().lastSmsCode(phone);
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared when it was interrupted.
            Thread.currentThread().interrupt();
        }
    }
}
