/*
 * Robolectric tests that drive the app's product screens through an AppHost. Each test logs in,
 * launches activities, clicks and types by view id name and reads toasts, then checks which screen
 * is on top, its texts and its list contents. pictures() runs once before all tests: it writes a
 * PNG and points the imagepicker.dir property at that PNG's folder, and pickPhoto selects it by
 * file name. rows, names and tap read ManageProductActivity's tabs by binding each row by hand.
 * closeScreens runs after every test. The tests rely on the server's fixed accounts and products,
 * and on review states that change from one fetch to the next.
 */
package com.syterex.medicalapparatus.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.AddProductDetialActivity;
import com.syterex.medicalapparatus.activity.CompanyProductActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.ManageProductActivity;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.activity.PublishProductActivity;
import com.syterex.medicalapparatus.activity.RecentVisitRecordActivity;
import com.syterex.medicalapparatus.activity.UpdateProductActivity;
import com.syterex.medicalapparatus.activity.UserDetialActivity;
import com.syterex.medicalapparatus.activity.UserInfoSetActivity;
import com.syterex.medicalapparatus.activity.ZizhiListActivity;
import com.syterex.medicalapparatus.bean.ProductBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing, editing and managing my products, their visitors, my qualifications. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * JUnit builds a new PublishTest for each test method, so every test starts with its own
     * AppHost.
     */
    private final AppHost host = new AppHost();

    /** One small PNG in the folder the image picker stand-in lists. */
    @BeforeClass
    public static void pictures() throws IOException {
        // A relative path, so it is resolved against the working directory of the test run.
        File dir = new File("target/publish-pictures");
        // The result is ignored: on a rerun the folder already exists and ImageIO.write overwrites
        // photo1.png.
        dir.mkdirs();
        // An 8×8 all-black RGB image; only a decodable file named photo1.png matters, because
        // pickPhoto clicks that name.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "photo1.png"));
        // The absolute path is stored, so the folder is found whatever directory reads it later.
        System.setProperty("imagepicker.dir", dir.getAbsolutePath());
    }

    /** Closes this test's screens: their lists would otherwise still reload (and fetch) on the next test's events. */
    @After
    public void closeScreens() {
        // Each pass closes the top screen; the loop ends only once current() reports none, so
        // every screen this test opened is finished.
        while (host.current() != null) {
            host.current().finish();
            host.settle();
        }
    }

    /**
     * Each call starts a fresh LoginActivity, so a second call in one test switches the account,
     * as in visitorsShowAProductPageVisit.
     */
    private void login(String phone, String password) {
        host.launch(LoginActivity.class);
        host.settle();
        host.logIn(phone, password);
        host.click("tv_cancel"); // the home pop-up
    }

    /** The rows of one of ManageProductActivity's tabs (shown first), each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private List<RecyclerView.ViewHolder> rows(int tab) {
        ViewPager pager = host.current().findViewById(R.id.viewPager);
        // Switching the tab and settling lets its fragment build its view and load its list before
        // it is read.
        pager.setCurrentItem(tab);
        host.settle();
        // Relies on getItem(tab) returning the fragment already shown, because a newly built
        // fragment would have no view and getView() would be null.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly, not taken from the laid-out children, so
            // rows beyond the visible area are counted and read too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row);
        }
        return rows;
    }

    private List<String> names(int tab) {
        List<String> names = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows(tab)) {
            // Every row of the tab must contain item_medicine_name, or findViewById gives null and
            // this throws.
            names.add(((TextView) row.itemView.findViewById(R.id.item_medicine_name)).getText().toString());
        }
        return names;
    }

    private void tap(int tab, int row, int buttonId) {
        // The click goes to a freshly bound holder, not an on-screen one; listeners set while
        // binding fire as they would for a real row.
        rows(tab).get(row).itemView.findViewById(buttonId).performClick();
        host.settle();
    }

    private void pickPhoto() {
        // Selects the file that pictures() wrote.
        host.clickText("photo1.png");
    }

    @Test
    public void publishInFourStepsUnderReviewThenPublished() {
        login("13800000001", "abc12345");
        host.launch(ManageProductActivity.class);
        host.settle();
        host.click("tv_right"); // 发布产品: kangda has an approved qualification
        assertEquals(PublishProductActivity.class, host.current().getClass());
        host.type("mEditProductName", "测试血压计");
        host.type("mEditPinpaiName", "康达");
        // Each of the three pickers opens a list; row 1 is chosen and tv_right confirms it.
        for (String picker : new String[]{"mTvChannel", "mTvCommon", "mTvUse"}) {
            host.click(picker);
            host.item("recyclerView", 1); // 药店渠道, 诊断设备, 家庭保健
            host.click("tv_right");
        }
        host.click("mTvJinkou");
        host.clickText("国产器械");
        // The back press and second mTvNext check that re-entering step two doesn't create a
        // second product (the under-review tab later holds exactly one).
        host.click("mTvNext");
        host.back(); // and on again: still one product
        host.click("mTvNext");
        host.type("mEditMaidian", "家用电子血压计，测量精准，操作简单");
        host.type("mEditYongtu", "用于家庭及诊所测量血压使用，适合老人");
        host.type("mEditShuoming", "本品采用示波法测量原理，自动加压，大屏显示");
        host.click("mTvNext");
        host.click("mTvPublish");
        // Step four: a photo is added and saved before the final mTvNext returns to the management
        // screen.
        host.click("add_photo");
        pickPhoto();
        host.click("keep_btn");
        assertTrue(host.toasts().contains("图片保存成功"));
        host.click("mTvNext");
        assertEquals(ManageProductActivity.class, host.current().getClass());
        // Tab 1 lists products under review and tab 0 lists published ones.
        assertEquals(Arrays.asList("测试血压计"), names(1)); // 审核中
        assertFalse(names(0).contains("测试血压计")); // and only there

        host.back();
        // Each relaunch fetches the tabs again; the review status is expected to move one stage
        // per fetch.
        host.launch(ManageProductActivity.class); // 审核中 fetched again: the review passed
        host.settle();
        assertTrue(names(1).isEmpty());
        host.back();
        host.launch(ManageProductActivity.class); // it is published
        host.settle();
        assertEquals("测试血压计", names(0).get(0));
    }

    @Test
    public void editThroughTheFourEditorsEachReturningTheProduct() {
        login("13800000001", "abc12345");
        host.launch(ManageProductActivity.class);
        host.settle();
        // Tab 0, row 0 is the first published product; its update button opens the editor hub.
        tap(0, 0, R.id.item_medicine_update); // 一次性使用无菌注射器
        assertEquals(UpdateProductActivity.class, host.current().getClass());
        host.click("mTvImgInfo"); // the photos step, left without a change
        host.click("img_left");
        host.click("mTvBaseInfo");
        assertEquals("一次性使用无菌注射器", host.text("mEditProductName"));
        host.type("mEditProductName", "一次性无菌注射器");
        // Saving returns to UpdateProductActivity rather than to the list, as asserted next.
        host.click("mTvBaocun");
        assertEquals(UpdateProductActivity.class, host.current().getClass());
        host.click("mTvDetialInfo"); // the next editor starts from the changed product
        Activity detail = host.current();
        assertEquals(AddProductDetialActivity.class, detail.getClass());
        // The "bean" extra already carries the new name, which proves the hub passes on the saved
        // product instead of the one it was opened with.
        assertEquals("一次性无菌注射器", ((ProductBean) detail.getIntent().getSerializableExtra("bean")).getSubject());
        host.type("mEditMaidian", "一次性使用，安全卫生，医院诊所必备耗材");
        host.click("mTvBaocun");
        host.click("mTvTypeInfo");
        // The third editor likewise receives the selling point saved in the second.
        assertEquals("一次性使用，安全卫生，医院诊所必备耗材",
                ((ProductBean) host.current().getIntent().getSerializableExtra("bean")).getMaiDian());
        host.click("mTvBaocun");
        host.back();
        // names returns a new list on each call, so adding tab 1's names to it changes nothing
        // else.
        List<String> mine = names(0); // the lists reloaded (the changed product is under review, or passed already)
        mine.addAll(names(1));
        assertTrue(mine.contains("一次性无菌注射器"));
        assertFalse(mine.contains("一次性使用无菌注射器"));
    }

    @Test
    public void manageRefreshShareRedPacketRecordDelete() {
        login("13800000001", "abc12345");
        host.launch(ManageProductActivity.class);
        host.settle();
        // The daily quota starts at 3.
        assertEquals("您今天还可以通过APP使用一键刷新功能3次", host.text("manageproduct_tvNum"));
        List<String> published = names(0);
        host.click("manageproduct_btn"); // 一键刷新: the reply counts this one
        // Worked count: after the one-click refresh the text still reads 3. After the row refresh
        // below and a relaunch it reads 1, so 3 − 2 = 1 and both refreshes were counted.
        assertEquals("您今天还可以通过APP使用一键刷新功能3次", host.text("manageproduct_tvNum"));
        String oldest = published.get(published.size() - 1);
        tap(0, published.size() - 1, R.id.item_medicine_collect); // 刷新 the oldest: it comes first
        assertTrue(host.toasts().contains("刷新成功"));
        host.back();
        host.launch(ManageProductActivity.class);
        host.settle();
        assertEquals("您今天还可以通过APP使用一键刷新功能1次", host.text("manageproduct_tvNum"));
        assertEquals(oldest, names(0).get(0));
        host.click("item_medicine_share");
        host.clickText("微信好友");
        assertTrue(host.toasts().contains("分享成功"));
        tap(0, 0, R.id.item_medicine_delete);
        host.clickText("确定");
        assertTrue(host.toasts().contains("产品删除成功"));
        assertFalse(names(0).contains(oldest));
        // Tab 3 lists deleted products.
        assertTrue(names(3).contains(oldest)); // 已删除
        // Tab 4 lists red-packet products; row 0's record button opens the visitor list already
        // filtered to them.
        tap(4, 0, R.id.item_red_packet_record); // 红包产品: its red-packet visitors
        assertEquals(RecentVisitRecordActivity.class, host.current().getClass());
        assertEquals("红包产品", host.text("tv_filter"));
        assertEquals("领取了红包：3.50元", host.text("tv_red_price"));
    }

    @Test
    public void visitorsFilterSearchReadOpenAndCall() {
        login("13800000001", "abc12345");
        Activity screen = host.launch(RecentVisitRecordActivity.class);
        host.settle();
        RecyclerView list = (RecyclerView) host.find("recyclerView");
        // Exactly five visits on the first page, and no further page loaded.
        assertEquals(5, list.getAdapter().getItemCount()); // and no second page
        assertEquals("访问了: 医用外科口罩", host.text("productName"));
        host.click("ll_filter");
        host.clickText("红包产品");
        // The red-packet filter leaves one visit.
        assertEquals(1, list.getAdapter().getItemCount());
        // Granting CALL_PHONE first lets the click start the call straight away instead of asking
        // for permission; the shadow records the started intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE); // allowed before
        host.find("tv_phone").performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        host.click("ll_filter");
        host.clickText("全部");
        EditText search = (EditText) host.find("et_search");
        search.setText("注射器");
        // The search runs on the editor action, not on each text change, so it is fired by hand
        // and then settled.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // Two visits match "注射器".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.find("red").getVisibility()); // 王强's visit, unread
        // Opening the first match goes to that visitor's profile (user id 3) and marks the visit
        // read.
        host.item("recyclerView", 0);
        assertEquals(UserDetialActivity.class, host.current().getClass());
        assertEquals(3, host.current().getIntent().getIntExtra("userid", 0));
        host.back();
        search.setText(""); // all visits again, read on the server too
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // After the reload, position 1 (the visit just opened) is read and position 0 is still
        // unread.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.red).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.red).getVisibility());
        host.click("tv_right"); // 标记全部已读
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        host.settle();
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.red).getVisibility());
    }

    @Test
    public void visitorsShowAProductPageVisit() {
        login("13800000003", "test1234"); // 王强 opens kangda's 颈椎牵引器
        // A visit recorded under the second account is what the first account then sees as its
        // newest visitor record.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity.class)
                .putExtra("id", 6).putExtra("companyUsername", "kangda").putExtra("productName", "颈椎牵引器"));
        host.settle();
        login("13800000001", "abc12345");
        host.launch(RecentVisitRecordActivity.class);
        host.settle();
        assertEquals("访问了: 颈椎牵引器", host.text("productName"));
        assertEquals("王强", host.text("item_nickname_tv"));
        // The visit is shown as just now and unread.
        assertEquals("刚刚", host.text("item_time_tv"));
        assertEquals(View.VISIBLE, host.find("red").getVisibility());
    }

    @Test
    public void companyProductPickerReturnsOneOfMyApprovedProducts() {
        login("13800000001", "abc12345");
        Activity picker = host.launch(CompanyProductActivity.class);
        host.settle();
        // Six of this account's approved products are offered.
        assertEquals(6, ((RecyclerView) host.find("recyclerView")).getAdapter().getItemCount());
        host.item("recyclerView", 0);
        // Tapping row 0 finishes the picker with RESULT_OK, and the result intent carries that
        // product's id and Subject.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(1, result.getIntExtra("id", 0));
        assertEquals("一次性使用无菌注射器", result.getStringExtra("Subject"));
    }

    @Test
    public void qualificationAddedAndEdited() {
        login("13800000003", "test1234"); // huaxin: no qualification yet
        host.launch(UserInfoSetActivity.class);
        host.settle();
        host.click("userset_zizhi_linear");
        host.click("add_btn");
        host.type("zizhiNameEdit", "营业执照");
        host.click("zizhiStartTv");
        // Accepts the date picker's default start date.
        host.clickText("OK");
        host.click("mCbchangqi"); // 长期: no end date
        // rlPost opens the image picker; pickPhoto then selects the PNG.
        host.click("rlPost");
        pickPhoto();
        // add_btn submits the form and returns to the qualification list.
        host.click("add_btn");
        assertTrue(host.toasts().contains("上传成功"));
        assertEquals(ZizhiListActivity.class, host.current().getClass());
        assertEquals("营业执照", host.text("zizhiNameTv"));
        assertEquals("审核中", host.text("zizhiStateTv"));

        // Opening the row reloads the form from the saved qualification, so the long-term box is
        // still checked.
        host.item("recyclerView", 0); // edit it: dates kept, name changed
        assertTrue(((android.widget.CheckBox) host.find("mCbchangqi")).isChecked());
        host.type("zizhiNameEdit", "医疗器械经营许可证");
        host.click("add_btn");
        assertEquals("医疗器械经营许可证", host.text("zizhiNameTv"));
        host.back();
        // The settings screen asks for the qualification state again when it returns to the top.
        assertEquals("审核中", host.text("userset_zizhi_tv")); // asked again on return
    }

    /** Rule: three refreshes a day; the third still succeeds. */
    @Test
    public void refreshesEndWithTheDailyQuota() {
        login("13800000001", "abc12345");
        host.launch(ManageProductActivity.class);
        host.settle();
        for (int i = 0; i < 3; i++) {
            host.click("manageproduct_btn");
        }
        // None of the first three refreshes is refused.
        assertFalse(host.toasts().contains("您今天的刷新次数已用完，请明天再来！"));
        host.click("manageproduct_btn");
        // The fourth click leaves the count at 0 and the button disabled.
        assertEquals("您今天还可以通过APP使用一键刷新功能0次", host.text("manageproduct_tvNum"));
        assertFalse(host.find("manageproduct_btn").isEnabled());
        // A per-row refresh is refused once the quota is used up.
        tap(0, 0, R.id.item_medicine_collect);
        assertTrue(host.toasts().contains("您今天的刷新次数已用完，请明天再来！"));
    }

    /** Rules: publishing needs an approved qualification; a new certificate needs its photo. */
    @Test
    public void publishingNeedsQualificationAndCertificateItsPhoto() {
        login("13800000003", "test1234"); // huaxin: no approved qualification
        host.launch(PublishProductActivity.class);
        host.settle();
        host.type("mEditProductName", "测试产品");
        host.type("mEditPinpaiName", "华信");
        for (String picker : new String[]{"mTvChannel", "mTvCommon", "mTvUse"}) {
            host.click(picker);
            host.item("recyclerView", 1);
            host.click("tv_right");
        }
        host.click("mTvJinkou");
        host.clickText("国产器械");
        host.click("mTvNext");
        // Without an approved qualification, mTvNext keeps the user on the first step.
        assertEquals(PublishProductActivity.class, host.current().getClass()); // refused
        host.launch(ManageProductActivity.class);
        host.settle();
        // Nothing reached review.
        assertTrue(names(1).isEmpty());

        host.launch(ZizhiListActivity.class);
        host.settle();
        host.click("add_btn");
        host.type("zizhiNameEdit", "营业执照");
        host.click("zizhiStartTv");
        host.clickText("OK");
        host.click("mCbchangqi");
        // Submitting without choosing a photo is refused with a toast.
        host.click("add_btn");
        assertTrue(host.toasts().contains("请选择要上传的图片"));
    }
}
