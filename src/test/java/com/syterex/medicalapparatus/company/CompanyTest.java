/*
 * Robolectric tests that drive the company library and a company's page through AppHost. Each test
 * logs in on the login screen, launches a screen by Intent, taps views by id name or shown text,
 * and then checks list rows, toasts and the pages that WebViews load. The static helpers login and
 * texts are shared: ContactsTest imports both. Every expected name and count comes from the
 * backend data behind the accounts used here.
 */
package com.syterex.medicalapparatus.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.activity.CompanyLibraryActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.fragment.CompanyContactFragment;
import com.syterex.medicalapparatus.fragment.CompanyInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company library and a company's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /** A host with the account logged in through the login screen. */
    static AppHost login(String phone, String password) {
        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.settle();
        host.type("login_phone_edit", phone);
        host.type("login_password_edit", password);
        // The checkbox is ticked before the login button is tapped, matching what the login screen
        // needs before it accepts the tap.
        host.click("checkbox");
        host.click("login_btn");
        // Returns without settling after the login tap. Callers go straight to open, which settles
        // after its own launch.
        return host;
    }

    /**
     * Reads extras as key/value pairs, so ("companyusername", x, "companyName", y) puts two String
     * extras. An odd count throws ArrayIndexOutOfBoundsException at extras[i + 1]. Returns
     * whatever activity is on top once the launch has settled.
     */
    static Activity open(AppHost host, Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        host.launch(intent);
        host.settle();
        return host.current();
    }

    /** The texts of the views with that id in the rows of the list, all rows. */
    static List<String> texts(AppHost host, String listId, String id) {
        RecyclerView list = (RecyclerView) host.find(listId);
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, not only the rows on screen. Each row is scrolled to and
        // the main looper idled so the RecyclerView binds a view holder for it. Without that,
        // findViewHolderForAdapterPosition returns null for off-screen rows and the next line
        // throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(AppHost.idOf(id));
            texts.add(text.getText().toString());
        }
        // Scrolls back to the top so later taps by row position or text start from the first row.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    @Test
    public void libraryFiltersSearchesAndOpensACompany() {
        AppHost host = login("13800000001", "abc12345");
        open(host, CompanyLibraryActivity.class);
        // Two filters are applied, company type and then business line. Together they narrow the
        // list to the two companies asserted below.
        host.click("company_LinearType");
        host.clickText("生产厂家");
        host.click("company_Linearjingying");
        host.clickText("康复养老");
        assertEquals(Arrays.asList("济南宏达医疗用品有限公司", "重庆安泰康复器材有限公司"),
                texts(host, "recyclerView", "item_companyname_tv"));

        // tv_right opens the search box. The search narrows the filtered list to the single
        // company whose name contains the keyword.
        host.click("tv_right");
        host.type("search_edit", "安泰");
        host.click("ok_tv");
        assertEquals(Arrays.asList("重庆安泰康复器材有限公司"), texts(host, "recyclerView", "item_companyname_tv"));

        // Tapping row 0 opens that company's page, whose title and product list are checked next.
        host.item("recyclerView", 0);
        assertEquals(CompanyDetialActivity.class, host.current().getClass());
        assertEquals("重庆安泰康复器材有限公司", host.text("tv_left"));
        assertEquals(Arrays.asList("折叠式坐便椅"), texts(host, "recyclerView", "item_medicine_name"));
    }

    /** The page a tab's WebView loaded, as the server serves it. */
    private static String tabPage(AppHost host, Class<? extends Fragment> tab, String path) throws Exception {
        // Finds the first attached fragment of the given class and reads the URL its WebView last
        // loaded, as recorded by Robolectric's shadow. It checks that URL against the server base
        // URL plus path, then fetches it over HTTP itself. The Scanner delimiter \A (start of
        // input) makes next() return the whole body as one token.
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                String url = shadowOf((WebView) fragment.getView().findViewById(R.id.mWebView)).getLastLoadedUrl();
                assertEquals(AppHost.server().baseUrl() + path, url);
                try (InputStream in = new URL(url).openStream()) {
                    return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                }
            }
        }
        // Reached when no fragment of that class is attached, for example when its tab was never
        // selected.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void companyPageFavouritesAndShowsItsTabs() throws Exception {
        AppHost host = login("13800000003", "test1234");
        open(host, CompanyDetialActivity.class, "companyusername", "kangrui", "companyName", "广州康瑞医疗器械有限公司");
        // The next assertion compares the exact toast text, so toasts raised while the page opened
        // are read off first.
        host.toasts();
        host.click("collect_img");
        assertEquals("toast: 收藏成功\n", host.toasts());

        // Selecting the tab by its label attaches its fragment, whose WebView then loads the page
        // checked below.
        host.clickText("公司介绍");
        String info = tabPage(host, CompanyInfoFragment.class, "caigou/shopinfo?pcusername=kangrui");
        assertTrue(info, info.contains("专注注射输液类耗材研发生产") && info.contains("企业类型：生产厂家"));
        host.clickText("联系方式");
        String contact = tabPage(host, CompanyContactFragment.class, "caigou/shopcontact?pcusername=kangrui");
        assertTrue(contact, contact.contains("刘洋") && contact.contains("tel:13900000101"));
        assertEquals("对话", host.text("send_msg_btn"));

        // Leaves and reopens the page. The selected favourite icon must then come from what the
        // server now reports, not from state kept by the earlier screen.
        host.back();
        open(host, CompanyDetialActivity.class, "companyusername", "kangrui", "companyName", "广州康瑞医疗器械有限公司");
        ImageView favourite = (ImageView) host.find("collect_img");
        assertEquals(R.mipmap.collect_sel, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agentApplicationNeedsTheSmsCode() {
        AppHost host = login("13800000003", "test1234");
        // Stores a value under dailiArea in the app preferences before the page opens.
        MyApplication.spUtilsInfo.putString("dailiArea", "北京");
        open(host, CompanyDetialActivity.class, "companyusername", "kangda", "companyName", "武汉康达医疗器械有限公司");
        assertEquals("联系招商经理", host.text("send_msg_btn"));
        host.toasts();
        host.click("send_daili_tv");
        ((Spinner) host.find("content_spinner")).setSelection(1);
        ((Spinner) host.find("quanxian_spinner")).setSelection(1);
        // Setting index 1 on both spinners (content and permission) is followed by settle so their
        // selection listeners run before the form is submitted.
        host.settle();
        host.click("fliter_ok_btn");
        assertEquals("toast: 请输入手机验证码\n", host.toasts());

        host.click("getcode_text");
        assertEquals("toast: 验证码发送成功\n", host.toasts());
        String code = AppHost.server().lastSmsCode("13800000003");
        // Picks a code that cannot match the real one. If the code is 000000 it types 111111,
        // otherwise 000000, so the wrong-code refusal is always exercised before the right code
        // succeeds.
        host.type("code_edit", code.equals("000000") ? "111111" : "000000");
        host.click("mCodecOk_btn");
        assertEquals("toast: 验证码错误\n", host.toasts());
        host.type("code_edit", code);
        host.click("mCodecOk_btn");
        assertEquals("toast: 代理申请成功\n", host.toasts());
    }
}
