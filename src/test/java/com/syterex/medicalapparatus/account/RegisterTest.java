/*
 * Covers sign-up and the follow settings by driving AppHost through forms and pickers. Each test
 * then checks the screen reached, the IM account and a stored preference value, and for the
 * settings, what the server returns. tick() and fillRegister() are shared helpers; fillRegister
 * stops just before the SMS code, so each test chooses how that step goes. The multi-picker test
 * reads its results from the activities' result intents.
 */
package com.syterex.medicalapparatus.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.MultiChannelActivity;
import com.syterex.medicalapparatus.activity.MultiProvinceActivity;
import com.syterex.medicalapparatus.activity.RegisterActivity;
import com.syterex.medicalapparatus.activity.RegisterInfoActivity;
import com.syterex.medicalapparatus.activity.RegisterSettingActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.http.Api.ApiUtils;
import com.syterex.medicalapparatus.utils.AesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up (both steps), the follow settings with their pickers, and the stand-alone multi-pickers. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final AppHost host = new AppHost();

    /** Ticks the check box of a row of a picker list, as a finger on it would. */
    private void tick(String listId, int position) {
        RecyclerView list = (RecyclerView) host.find(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.muliselect_checkBox).performClick();
        host.settle();
    }

    /** The register form from the login screen, filled but for the SMS code. */
    private void fillRegister(String phone) {
        host.launch(LoginActivity.class);
        host.settle();
        host.click("tv_left");
        host.type("register_phone_edit", phone);
        host.type("register_password_edit", "pass1234");
        host.type("register_name_edit", "赵六");
        host.type("register_company_edit", "杭州新医科技");
        host.click("register_identity_tv");
        host.clickText("代理商");
        host.click("register_province_tv");
        tick("recyclerView", 5); // 全国, 北京, 上海, 天津, 重庆, 湖北
        host.click("tv_right");
        // Row 5 is the only pick, so the field shows just that province.
        assertEquals("湖北", host.text("register_province_tv"));
        // A single click toggles the agreement, so this relies on the form opening unticked.
        host.click("checkbox");
    }

    @Test
    public void registerLogsInAndOpensTheSettings() {
        fillRegister("13900000009");
        // The code must be requested first so that lastSmsCode has one for this phone.
        host.click("register_getCode_tv");
        host.type("register_code_edit", AppHost.server().lastSmsCode("13900000009"));
        host.click("register_btn");
        assertEquals(RegisterSettingActivity.class, host.current().getClass());
        assertEquals("杭州新医科技", host.text("mEdit_company_setting"));
        assertEquals("13900000009", NIMClient.getCurrentAccount());
        // The identity picked in the form is stored under compclass.
        assertEquals("代理商", MyApplication.spUtilsInfo.getString("compclass", ""));
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() {
        // 13800000001 already has an account, so the code request is refused. The phone is then
        // changed, and a wrong code is entered.
        fillRegister("13800000001");
        host.click("register_getCode_tv");
        assertTrue(host.toasts().contains("该手机号已注册"));
        host.type("register_phone_edit", "13900000009");
        host.click("register_getCode_tv");
        host.type("register_code_edit", "12345");
        host.click("register_btn");
        assertTrue(host.toasts().contains("验证码错误"));
        assertEquals(RegisterActivity.class, host.current().getClass());
    }

    @Test
    public void olderInfoStepRegistersWithItsAreaAndLogsIn() {
        // RegisterInfoActivity is started directly with typeName, mobile and pwd extras.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class)
                .putExtra("typeName", "经销商").putExtra("mobile", "13900000010").putExtra("pwd", "pass1234"));
        host.settle();
        host.type("myinfo_name_edit", "钱七");
        host.type("myinfo_company_edit", "成都康宁");
        host.click("myinfo_address_et");
        host.item("recyclerView1", 8); // 四川
        host.item("recyclerView2", 1); // 绵阳
        host.click("mtvOk");
        // Province and city are joined with no separator.
        assertEquals("四川绵阳", host.text("myinfo_address_et"));
        host.click("myinfo_btn");
        assertEquals(RegisterSettingActivity.class, host.current().getClass());
        assertEquals("13900000010", NIMClient.getCurrentAccount());
        assertEquals("经销商", MyApplication.spUtilsInfo.getString("compclass", ""));
    }

    @Test
    public void followSettingsArePickedStoredAndComeBack() throws Exception {
        host.launch(LoginActivity.class);
        host.settle();
        host.type("login_phone_edit", "13800000002"); // his settings are not made yet
        host.type("login_password_edit", "abc12345");
        host.click("checkbox");
        host.click("login_btn");
        assertEquals(RegisterSettingActivity.class, host.current().getClass());
        host.item("setting_type_gridview", 0);
        host.item("setting_type_gridview", 2);
        host.item("setting_channel_gridview", 1);
        host.click("mReLay_area_setting");
        host.item("mListView", 6); // 全国, 海外, 北京, 上海, 天津, 重庆, 湖北
        tick("recyclerView", 1); // 全省, 武汉
        host.click("tv_right");
        // The picked province and city are joined with a comma here, unlike the info step's
        // address.
        assertEquals("湖北,武汉", host.text("setting_area_tv"));
        host.click("mReLay_keshi_setting");
        tick("recyclerView", 1); // 内科, 外科
        host.click("tv_right");
        assertEquals("外科", host.text("tv_keshi_setting"));
        host.click("setting_btn");
        assertEquals(MainActivity.class, host.current().getClass());

        // The stored settings are read back by calling the proxy-info API directly with an
        // AES-encrypted request for user id 2 and blocking for the first reply.
        String reply = ApiUtils.getGetProxyApi().getProxyInfo(AesUtils.AesString("{\"userid\":2}")).blockingFirst();
        JSONObject daili = new JSONObject(reply).getJSONObject("jsonData");
        // Zero-based picks are stored one higher: type rows 0 and 2 come back as 1,3, channel row
        // 1 as 2, and keshi row 1 as 2. The area keeps its text.
        assertEquals("1,3", daili.getString("daili_type"));
        assertEquals("2", daili.getString("qudao"));
        assertEquals("湖北,武汉", daili.getString("czd"));
        assertEquals("2", daili.getString("keshi"));
    }

    @Test
    public void multiPickersReturnWhatWasPicked() {
        // launch returns the Activity, which is kept so its result intent can be read after
        // tv_right.
        Activity channels = host.launch(new Intent(RuntimeEnvironment.getApplication(), MultiChannelActivity.class)
                .putExtra("typeString", "药店渠道"));
        host.settle();
        tick("recyclerView", 2);
        host.click("tv_right");
        // The preset channel stays picked, and the ticked row is added after it, joined by a
        // comma.
        assertEquals("药店渠道,诊所渠道", shadowOf(channels).getResultIntent().getStringExtra("typeString"));
        Activity provinces = host.launch(new Intent(RuntimeEnvironment.getApplication(), MultiProvinceActivity.class)
                .putExtra("ProvinceString", "湖北"));
        host.settle();
        tick("recyclerView", 2);
        host.click("tv_right");
        // The province picker reports back with result code 2.
        assertEquals(2, shadowOf(provinces).getResultCode());
        assertEquals("北京,湖北", shadowOf(provinces).getResultIntent().getStringExtra("ProvinceString"));
    }
}
