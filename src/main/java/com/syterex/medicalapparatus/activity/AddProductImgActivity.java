/*
 * Lets the user edit a product's two 500-character text boxes and contact details before saving,
 * and shows the product's pictures in a rotating banner. initData reads a ProductBean and an
 * optional publish_type string from the launching Intent. It fills both boxes from the bean, ticks
 * each checkbox whose label appears in them, and prefills the contact fields from
 * MyApplication.spUtilsInfo. Ticking or unticking a checkbox appends or removes its label in the
 * matching box, while two TextWatchers cap each box at 500 characters and keep its remaining-count
 * label current. The next button sends getJsonString() to UpdateProductPresenter, whose
 * showProductDetialResult callback returns the saved bean with result code 1 and finishes earlier
 * product-flow screens. The publish button opens a picture screen whose returned pipe-separated
 * image list rebuilds the banner.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.eventbus.EventProductManager;
import com.syterex.medicalapparatus.mvp.iface.IProductDetialView;
import com.syterex.medicalapparatus.mvp.presenter.UpdateProductPresenter;
import com.syterex.medicalapparatus.utils.GlideImageLoader;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every checkbox, both buttons and the title-bar controls, and as
 * the IProductDetialView that the presenter reports back to.
 */
public class AddProductImgActivity extends BaseActivity implements View.OnClickListener, IProductDetialView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    /**
     * Product being edited, taken from the "bean" extra; when it is null initData skips all
     * bean-based prefill, and the back path returns whatever this field holds with result code 1.
     */
    private ProductBean bean;
    @BindView(R.id.mTvPublish)
    TextView mTvPublish;
    @BindView(R.id.mTvZhengceNum)
    TextView mTvZhengceNum;
    @BindView(R.id.mEditZhengce)
    EditText mEditZhengce;
    @BindView(R.id.mTvProxyNum)
    TextView mTvProxyNum;
    @BindView(R.id.mEditProxy)
    EditText mEditProxy;
    @BindView(R.id.mEditName)
    EditText mEditName;
    @BindView(R.id.mEditCompanyName)
    EditText mEditCompanyName;
    @BindView(R.id.mEditCompanyAddress)
    EditText mEditCompanyAddress;
    @BindView(R.id.mEditMobile)
    EditText mEditMobile;
    @BindView(R.id.mEditPhone)
    EditText mEditPhone;
    @BindView(R.id.mEditQQ)
    EditText mEditQQ;
    @BindView(R.id.mEditEmail)
    EditText mEditEmail;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mCBzhengce1)
    CheckBox mCBzhengce1;
    @BindView(R.id.mCBzhengce2)
    CheckBox mCBzhengce2;
    @BindView(R.id.mCBzhengce3)
    CheckBox mCBzhengce3;
    @BindView(R.id.mCBzhengce5)
    CheckBox mCBzhengce5;
    @BindView(R.id.mCBzhengce6)
    CheckBox mCBzhengce6;
    @BindView(R.id.mCByaoqiu1)
    CheckBox mCByaoqiu1;
    @BindView(R.id.mCByaoqiu2)
    CheckBox mCByaoqiu2;
    @BindView(R.id.mCByaoqiu3)
    CheckBox mCByaoqiu3;
    @BindView(R.id.mCByaoqiu4)
    CheckBox mCByaoqiu4;

    /**
     * Picture URLs handed to mBanner; it is cleared before each refill so pictures from an earlier
     * image string do not linger.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Both constructor arguments are this activity, which implements IProductDetialView, so
     * loading state and results come back through the callback methods below.
     */
    private UpdateProductPresenter updateProductPresenter = new UpdateProductPresenter(this, this);
    /**
     * Pipe-separated picture list, e.g. "a.jpg|b.jpg" gives two banner items; it starts as
     * bean.getImage(), is sent to the picture screen as "image", and is replaced by that screen's
     * "images" reply.
     */
    private String image;
    /**
     * Both boxes use a 500-character cap; the "/500" suffix in the counter labels is a literal and
     * is not derived from these constants.
     */
    private static final int MAX_NUM_ZHENGCE = 500;
    private static final int MAX_NUM_PROXY = 500;
    /**
     * Holds the "publish_type" extra; when it is non-empty, a successful update also restarts
     * ManageProductActivity at position 1.
     */
    private String PublishType;


    @Override
    protected void initView() {
        // Created here so that showLoading and closeLoading can toggle it; both of them check for
        // null before using it.
        mWaitDialog = new LoadingDialog(this, true);
        // The back icon and the back text both route to onClick, where the img_left and tv_left
        // cases return the bean and close the screen.
        new TitlebarBuildUtils(titlebar).setLeftText("第3步 上传图片").setLeftIcon(R.mipmap.icon_back)
                .setLeftIconListening(this).setLeftTextListening(this);
        // Sizes the banner from pixel values: full screen width and 40 px less in height, e.g. a
        // 1080 px wide screen gives 1080 x 1040.
        mBanner.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this) - 40));
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The bean may be null when no "bean" extra is sent; every bean-based step below is inside
        // the null check.
        bean = (ProductBean) intent.getSerializableExtra("bean");
        PublishType = intent.getStringExtra("publish_type");
        if (bean != null) {
            image = bean.getImage();
            LogUtils.e("image" + image);
            if (!TextUtils.isEmpty(image.trim())) {
                // The pipe must be escaped because split takes a regex: "a|b|c" yields three
                // items, while a bare "|" would split between every character.
                String[] items = image.split("\\|");
                bannerList.clear();
                for (int i = 0; i < items.length; i++) {
                    bannerList.add(items[i]);
                }
                mBanner.setBannerStyle(2);

                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setImages(bannerList);
                //设置轮播时间
                mBanner.setDelayTime(1500);
                //banner设置方法全部调用完毕时最后调用
                mBanner.start();
            }
            mEditZhengce.setText(bean.getZsZhengCe());
            // Moves the cursor to the end of the loaded text so that typing continues after it.
            mEditZhengce.setSelection(bean.getZsZhengCe().length());
            // Minus and plus share precedence and run left to right, so the count is computed
            // before concatenation: 120 characters give 500 - 120 = 380, shown as "380/500".
            mTvZhengceNum.setText(MAX_NUM_ZHENGCE - bean.getZsZhengCe().length() + "/500");

            mEditProxy.setText(bean.getDlYaoQiu());
            mEditProxy.setSelection(bean.getDlYaoQiu().length());
            mTvProxyNum.setText(MAX_NUM_PROXY - bean.getDlYaoQiu().length() + "/500");

            // onClick stores options by appending labels with no separator, so a checkbox starts
            // ticked when its label occurs anywhere in the saved text, including inside free text.
            if (bean.getZsZhengCe().contains(mCBzhengce1.getText().toString())) {
                mCBzhengce1.setChecked(true);
            }

            if (bean.getZsZhengCe().contains(mCBzhengce2.getText().toString())) {
                mCBzhengce2.setChecked(true);
            }
            if (bean.getZsZhengCe().contains(mCBzhengce3.getText().toString())) {
                mCBzhengce3.setChecked(true);
            }

            if (bean.getZsZhengCe().contains(mCBzhengce5.getText().toString())) {
                mCBzhengce5.setChecked(true);
            }

            if (bean.getZsZhengCe().contains(mCBzhengce6.getText().toString())) {
                mCBzhengce6.setChecked(true);
            }


            // Same label-matching rule applies to the second box and its four checkboxes.
            if (bean.getDlYaoQiu().contains(mCByaoqiu1.getText().toString())) {
                mCByaoqiu1.setChecked(true);
            }
            if (bean.getDlYaoQiu().contains(mCByaoqiu2.getText().toString())) {
                mCByaoqiu2.setChecked(true);
            }
            if (bean.getDlYaoQiu().contains(mCByaoqiu3.getText().toString())) {
                mCByaoqiu3.setChecked(true);
            }
            if (bean.getDlYaoQiu().contains(mCByaoqiu4.getText().toString())) {
                mCByaoqiu4.setChecked(true);
            }
        }


        // A new publication, or an empty field, gets all default options
        if (!TextUtils.isEmpty(intent.getStringExtra("publish_type"))
                || TextUtils.isEmpty(mEditZhengce.getText().toString())) {
            // Replaces the box with all five labels run together in this order, e.g. "A", "B",
            // "C", "D", "E" give "ABCDE". Any text loaded from the bean is discarded whenever
            // publish_type is non-empty.
            mEditZhengce.setText(mCBzhengce1.getText().toString() + mCBzhengce2.getText().toString() + mCBzhengce3.getText().toString() + mCBzhengce5.getText().toString() + mCBzhengce6.getText().toString());
            mCBzhengce1.setChecked(true);
            mCBzhengce2.setChecked(true);
            mCBzhengce3.setChecked(true);
            mCBzhengce5.setChecked(true);
            mCBzhengce6.setChecked(true);
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("publish_type"))
                || TextUtils.isEmpty(mEditProxy.getText().toString())) {
            // Same reset for the second box, using its four labels.
            mEditProxy.setText(mCByaoqiu1.getText().toString() + mCByaoqiu2.getText().toString() + mCByaoqiu3.getText().toString() + mCByaoqiu4.getText().toString());
            mCByaoqiu1.setChecked(true);
            mCByaoqiu2.setChecked(true);
            mCByaoqiu3.setChecked(true);
            mCByaoqiu4.setChecked(true);
        }

        // Contact fields always come from the values stored under these keys in
        // MyApplication.spUtilsInfo, not from the bean.
        mEditName.setText(MyApplication.spUtilsInfo.getString("name",""));
        mEditCompanyName.setText(MyApplication.spUtilsInfo.getString("company",""));
        mEditCompanyAddress.setText(MyApplication.spUtilsInfo.getString("address",""));
        mEditMobile.setText(MyApplication.spUtilsInfo.getString("mobile",""));
        mEditPhone.setText(MyApplication.spUtilsInfo.getString("phone",""));
        mEditQQ.setText(MyApplication.spUtilsInfo.getString("qq",""));
        mEditEmail.setText(MyApplication.spUtilsInfo.getString("email",""));
    }

    @Override
    protected void initListener() {
        mTvPublish.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        // These watchers apply the cap and the counter both to typing and to every setText made by
        // initData and onClick.
        mEditZhengce.addTextChangedListener(watcherZhengce);
        mEditProxy.addTextChangedListener(watcherproxy);
        // Click listeners are used rather than checked-change listeners, so the setChecked calls
        // in initData do not append labels a second time.
        mCBzhengce1.setOnClickListener(this);
        mCBzhengce2.setOnClickListener(this);
        mCBzhengce3.setOnClickListener(this);
        mCBzhengce5.setOnClickListener(this);
        mCBzhengce6.setOnClickListener(this);

        mCByaoqiu1.setOnClickListener(this);
        mCByaoqiu2.setOnClickListener(this);
        mCByaoqiu3.setOnClickListener(this);
        mCByaoqiu4.setOnClickListener(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_productimg;
    }

    /**
     * Keeps the first box within MAX_NUM_ZHENGCE characters and shows the room left; the two
     * earlier callbacks only log.
     */
    TextWatcher watcherZhengce = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // Deleting from inside afterTextChanged runs this watcher once more at exactly 500
            // characters. For example, pasting up to 512 removes indices 500 to 511 and shows
            // "0/500".
            if (s.length() > MAX_NUM_ZHENGCE) {
                s.delete(MAX_NUM_ZHENGCE, s.length());
            }
            int number = MAX_NUM_ZHENGCE - s.length();
            mTvZhengceNum.setText(String.valueOf(number) + "/500");
        }
    };

    /**
     * Same cap and counter logic for the second box, using MAX_NUM_PROXY and mTvProxyNum.
     */
    TextWatcher watcherproxy = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            if (s.length() > MAX_NUM_PROXY) {
                s.delete(MAX_NUM_PROXY, s.length());
            }
            int number = MAX_NUM_PROXY - s.length();
            mTvProxyNum.setText(String.valueOf(number) + "/500");
        }
    };

    @Override
    public void onClick(View v) {
        // Both boxes are read before the switch, so each checkbox case rebuilds its box from the
        // text as it stood before the click.
        String zhengce = mEditZhengce.getText().toString();
        String proxy = mEditProxy.getText().toString();
        switch (v.getId()) {
            case R.id.mCBzhengce1:
                // isChecked already holds the new state when the click listener runs. Ticking
                // appends the label at the end; unticking removes every occurrence of it, e.g.
                // "AB" without "A" leaves "B".
                if (mCBzhengce1.isChecked()) {
                    mEditZhengce.setText(zhengce + mCBzhengce1.getText().toString());
                } else {
                    String subString = mCBzhengce1.getText().toString();
                    String string = zhengce.replace(subString, "");
                    mEditZhengce.setText(string);
                }
                break;
            case R.id.mCBzhengce2:
                if (mCBzhengce2.isChecked()) {
                    mEditZhengce.setText(zhengce + mCBzhengce2.getText().toString());
                } else {
                    String subString = mCBzhengce2.getText().toString();
                    String string = zhengce.replace(subString, "");
                    mEditZhengce.setText(string);
                }
                break;
            case R.id.mCBzhengce3:
                if (mCBzhengce3.isChecked()) {
                    mEditZhengce.setText(zhengce + mCBzhengce3.getText().toString());
                } else {
                    String subString = mCBzhengce3.getText().toString();
                    String string = zhengce.replace(subString, "");
                    mEditZhengce.setText(string);
                }
                break;
            case R.id.mCBzhengce5:
                if (mCBzhengce5.isChecked()) {
                    mEditZhengce.setText(zhengce + mCBzhengce5.getText().toString());
                } else {
                    String subString = mCBzhengce5.getText().toString();
                    String string = zhengce.replace(subString, "");
                    mEditZhengce.setText(string);
                }
                break;
            case R.id.mCBzhengce6:
                if (mCBzhengce6.isChecked()) {
                    mEditZhengce.setText(zhengce + mCBzhengce6.getText().toString());
                } else {
                    String subString = mCBzhengce6.getText().toString();
                    String string = zhengce.replace(subString, "");
                    mEditZhengce.setText(string);
                }
                break;

            // Checkboxes for the second box follow the same append-and-remove rule against
            // mEditProxy.
            case R.id.mCByaoqiu1:
                if (mCByaoqiu1.isChecked()) {
                    mEditProxy.setText(proxy + mCByaoqiu1.getText().toString());
                } else {
                    String subString = mCByaoqiu1.getText().toString();
                    String string = proxy.replace(subString, "");
                    mEditProxy.setText(string);
                }
                break;
            case R.id.mCByaoqiu2:
                if (mCByaoqiu2.isChecked()) {
                    mEditProxy.setText(proxy + mCByaoqiu2.getText().toString());
                } else {
                    String subString = mCByaoqiu2.getText().toString();
                    String string = proxy.replace(subString, "");
                    mEditProxy.setText(string);
                }
                break;
            case R.id.mCByaoqiu3:
                if (mCByaoqiu3.isChecked()) {
                    mEditProxy.setText(proxy + mCByaoqiu3.getText().toString());
                } else {
                    String subString = mCByaoqiu3.getText().toString();
                    String string = proxy.replace(subString, "");
                    mEditProxy.setText(string);
                }
                break;
            case R.id.mCByaoqiu4:
                if (mCByaoqiu4.isChecked()) {
                    mEditProxy.setText(proxy + mCByaoqiu4.getText().toString());
                } else {
                    String subString = mCByaoqiu4.getText().toString();
                    String string = proxy.replace(subString, "");
                    mEditProxy.setText(string);
                }
                break;

            case R.id.mTvPublish:
                // Passes the product id and the current image string; the RESULT_OK reply comes
                // back in onActivityResult under request code 1001.
                Intent intent = new Intent(AddProductImgActivity.this, AddProductImgDetialActivity.class);
                intent.putExtra("proid", bean.getId());
                intent.putExtra("image", image);
                startActivityForResult(intent, 1001);
                break;
            case R.id.mTvNext:
                // Sends the current fields as JSON; the outcome arrives through
                // showProductDetialResult.
                updateProductPresenter.UpdateProduct(getJsonString());
                break;
            case R.id.img_left:
            case R.id.tv_left:
                // Returns the bean, including any image set by the picture screen, with result
                // code 1.
                Intent data = new Intent();
                //把返回数据存入Intent
                data.putExtra("bean", bean);
                //设置返回数据
                AddProductImgActivity.this.setResult(1, data);
                //关闭Activity
                finish();
                break;
        }
    }

    /**
     * Builds the update body. id is always included, the two boxes only when non-blank after
     * trimming, and each contact field is trimmed and sent even when empty. A JSONException is
     * only printed, so the returned string then holds the keys added before it.
     */
    private String getJsonString() {
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("id", bean.getId());

            if (!TextUtils.isEmpty(mEditZhengce.getText().toString().trim())) {
                parameter.put("zszhengce", mEditZhengce.getText().toString().trim());
            }

            if (!TextUtils.isEmpty(mEditProxy.getText().toString().trim())) {
                parameter.put("dlyaoqiu", mEditProxy.getText().toString().trim());
            }

            parameter.put("linkman", mEditName.getText().toString().trim());
            parameter.put("danwei", mEditCompanyName.getText().toString().trim());
            parameter.put("adress", mEditCompanyAddress.getText().toString().trim());
            // Phone and mobile travel as one value, phone first, e.g. "123" and "456" give
            // "123|456", and both empty give "|".
            parameter.put("linktel", mEditPhone.getText().toString().trim() + "|" + mEditMobile.getText().toString().trim());
            parameter.put("qqnum", mEditQQ.getText().toString().trim());
            parameter.put("email", mEditEmail.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter.toString();
    }

    @Override
    public void showLoading() {

        // Shows the dialog only when it is not already visible, so repeated calls do not stack
        // dialogs.
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProductDetialResult(ProductBean bean) {
        // The button is enabled before the null check, so it becomes usable again even when the
        // result is null.
        mTvNext.setEnabled(true);
        if (bean == null) {
            return;
        }
        ToastUtils.showToast(this, "产品上传成功");
        // The parameter shadows the bean field, so the caller receives the presenter's returned
        // copy rather than the locally edited one.
        Intent data = new Intent();
        //把返回数据存入Intent
        data.putExtra("bean", bean);
        //设置返回数据
        AddProductImgActivity.this.setResult(1, data);
        //关闭Activity
        finish();

        // finish() only schedules closing, so the code below still runs; with publish_type set, an
        // open ManageProductActivity is finished and started again at position 1.
        if(!TextUtils.isEmpty(PublishType)){
            if(ManageProductActivity.instance!=null){
                ManageProductActivity.instance.finish();
                Intent intent = new Intent(this, ManageProductActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
            }
        }

        // Each earlier product-flow screen that is found through its static instance is finished,
        // so going back does not pass through them.
        if (PublishProductActivity.instance != null) {
            PublishProductActivity.instance.finish();
        }
        if (ChooseProductTypeActivity.instance != null) {
            ChooseProductTypeActivity.instance.finish();
        }
        if (AddProductDetialActivity.instance != null) {
            AddProductDetialActivity.instance.finish();
        }
    }

    /**
     * Loading dialog shared by showLoading and closeLoading; it is null until initView runs.
     */
    private LoadingDialog mWaitDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with data is handled; otherwise image and the banner stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 1001:
                        // A missing "images" extra gives null, which counts as empty below and
                        // hides the banner.
                        image = data.getStringExtra("images");
                        bean.setImage(image);
                        LogUtils.e("image" + image);
                        if (!TextUtils.isEmpty(image)) {
                            mBanner.setVisibility(View.VISIBLE);
                            bannerList.clear();
                            String[] items = image.split("\\|");

                            for (int i = 0; i < items.length; i++) {
                                bannerList.add(items[i]);
                            }
                            mBanner.setBannerStyle(2);

                            mBanner.setImageLoader(new GlideImageLoader());
                            mBanner.setImages(bannerList);
                            //设置轮播时间
                            mBanner.setDelayTime(1500);
                            //banner设置方法全部调用完毕时最后调用
                            mBanner.start();
                        } else {
                            // An empty image list hides the banner instead of leaving the old
                            // pictures visible.
                            mBanner.setVisibility(View.GONE);
                        }
                        // Posted after every handled picture reply, whether the image list is
                        // empty or not.
                        EventBus.getDefault().post(new EventProductManager());
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
