/*
 * Second step of publishing a product: edits its selling point, use and description text and sends
 * them to UpdateProductPresenter. initData fills the three fields from the ProductBean passed as
 * the "bean" extra and sets their remaining-character counters. Three TextWatchers cap the fields
 * at 90, 500 and 3000 characters and keep the counters current. Save and Next both set type and
 * then call updateProduct; showProductDetialResult reads type to show a toast, return the bean to
 * the caller, or open AddProductImgActivity. An "update" extra marks editing an existing product,
 * which hides Next and makes Save close the screen.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IProductDetialView;
import com.syterex.medicalapparatus.mvp.presenter.UpdateProductPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第二步 编辑产品详情
 */
public class AddProductDetialActivity extends BaseActivity implements View.OnClickListener, IProductDetialView {

    /**
     * Static handle to the live screen, set in initView. onDestroy clears it only while it still
     * points at this instance, so destroying an older screen does not clear a newer one.
     */
    public static AddProductDetialActivity instance;
    private static final int MAX_NUM_MAIDIAN = 90;
    private static final int MAX_NUM_YONGTU = 500;
    private static final int MAX_NUM_SHUOMING = 3000;
    RelativeLayout titlebar;
    TextView mTvMaidianNum;
    EditText mEditMaidian;
    TextView mTvYongtuNum;
    EditText mEditYongtu;
    TextView mTvShuomingNum;
    EditText mEditShuoming;
    TextView mTvBaocun;
    TextView mTvNext;
    RadioButton mRbMaidian1;
    RadioButton mRbMaidian2;
    RadioButton mRbMaidian3;
    View mView;

    private LoadingDialog loadingDialog;
    private String PublishType;
    private ProductBean bean;
    /**
     * Set by the click just before updateProduct and read when the result arrives. A click that
     * fails validation still changes it.
     */
    private int type = 1;//1保存 2下一步
    private UpdateProductPresenter updateProductPresenter = new UpdateProductPresenter(this, this);

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        instance = this;

        new TitlebarBuildUtils(titlebar).setLeftIcon(R.mipmap.icon_back).setLeftText("第2步 详细介绍")
                .setLeftIconListening(this).setLeftTextListening(this);
    }

    @Override
    protected void initData() {
        // A missing or empty "update" extra means a new product, so Next and mView stay visible;
        // any value hides both.
        PublishType = getIntent().getStringExtra("update");
        mTvNext.setVisibility(TextUtils.isEmpty(PublishType) ? View.VISIBLE : View.GONE);
        mView.setVisibility(!TextUtils.isEmpty(PublishType) ? View.GONE : View.VISIBLE);

        bean = (ProductBean) getIntent().getSerializableExtra("bean");
        // Without a bean the fields stay empty. updateProduct later reads bean.getId(), so it
        // relies on the bean extra being present.
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getMaiDian())) {
            mEditMaidian.setText(bean.getMaiDian());
            mEditMaidian.setSelection(bean.getMaiDian().length());
            // Subtraction runs before string concatenation, so a 12-character selling point gives
            // "78/90". The counter shows characters left, not characters used.
            mTvMaidianNum.setText(MAX_NUM_MAIDIAN - bean.getMaiDian().length() + "/" + MAX_NUM_MAIDIAN);

            // Each radio button whose label occurs in the saved text is checked. The three tests
            // are independent of each other.
            if (bean.getMaiDian().contains(mRbMaidian1.getText().toString())) {
                mRbMaidian1.setChecked(true);
            }
            if (bean.getMaiDian().contains(mRbMaidian2.getText().toString())) {
                mRbMaidian2.setChecked(true);
            }
            if (bean.getMaiDian().contains(mRbMaidian3.getText().toString())) {
                mRbMaidian3.setChecked(true);
            }
        }

        if (!TextUtils.isEmpty(bean.getYongTu())) {
            mEditYongtu.setText(bean.getYongTu());
            mEditYongtu.setSelection(bean.getYongTu().length());
            mTvYongtuNum.setText(MAX_NUM_YONGTU - bean.getYongTu().length() + "/" + MAX_NUM_YONGTU);
        }

        if (!TextUtils.isEmpty(bean.getContent())) {
            mEditShuoming.setText(bean.getContent());
            mEditShuoming.setSelection(bean.getContent().length());
            mTvShuomingNum.setText(MAX_NUM_SHUOMING - bean.getContent().length() + "/" + MAX_NUM_SHUOMING);
        }
    }

    @Override
    protected void initListener() {
        mTvBaocun.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mRbMaidian1.setOnClickListener(this);
        mRbMaidian2.setOnClickListener(this);
        mRbMaidian3.setOnClickListener(this);
        mEditMaidian.addTextChangedListener(watcherMaidian);
        mEditYongtu.addTextChangedListener(watcherYongtu);
        mEditShuoming.addTextChangedListener(watcherShuoming);
    }

    /**
     * 卖点输入框监听  限制最大输入数量为90
     */
    TextWatcher watcherMaidian = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // 编辑框的内容发生改变之后的回调方法
            Editable editable = s;
            // editable is the same object as s, so after the delete the length is exactly 90 and
            // max becomes 0. Example: pasting 95 characters removes positions 90 to 94 and shows
            // "0/90". Deleting from s inside afterTextChanged calls this watcher again, where the
            // length check then fails and only the counter is refreshed.
            if (editable.length() > MAX_NUM_MAIDIAN) {
                s.delete(MAX_NUM_MAIDIAN, s.length());
            }
            int max = MAX_NUM_MAIDIAN - editable.length();

            mTvMaidianNum.setText(max + "/" + MAX_NUM_MAIDIAN);
        }
    };
    TextWatcher watcherYongtu = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // 编辑框的内容发生改变之后的回调方法
            Editable editable = s;
            // Same cap-and-count logic with a limit of 500; for example, 120 characters shows
            // "380/500".
            if (editable.length() > MAX_NUM_YONGTU) {
                s.delete(MAX_NUM_YONGTU, s.length());
            }
            int max = MAX_NUM_YONGTU - editable.length();

            mTvYongtuNum.setText(max + "/" + MAX_NUM_YONGTU);
        }
    };
    TextWatcher watcherShuoming = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // 编辑框的内容发生改变之后的回调方法
            Editable editable = s;
            // Caps the description at 3000; for example, 3005 characters are cut to 3000 and the
            // counter shows "0/3000".
            if (editable.length() > MAX_NUM_SHUOMING) {
                s.delete(MAX_NUM_SHUOMING, s.length());
            }
            int max = MAX_NUM_SHUOMING - editable.length();

            mTvShuomingNum.setText(max + "/" + MAX_NUM_SHUOMING);
        }
    };

    @Override
    public void onClick(View v) {
        // The labels and the selling-point text are read on every click, before the switch, so
        // each case works on the text as it was before this click.
        String radioButtonstr1 = mRbMaidian1.getText().toString();
        String radioButtonstr2 = mRbMaidian2.getText().toString();
        String radioButtonstr3 = mRbMaidian3.getText().toString();
        String editStr = mEditMaidian.getText().toString();
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left://退出
                finish();
                break;

            case R.id.mTvBaocun://保存
                type = 1;
                updateProduct();
                break;
            case R.id.mTvNext://下一步
                type = 2;
                updateProduct();
                break;
            case R.id.mRbMaidian1:
                // Clicking a label replaces any occurrence of the other two labels with this one;
                // if neither occurs, the label is appended. Example: text "X" becomes "X" followed
                // by label 1, and a later click on label 2 replaces label 1 with label 2. setText
                // runs watcherMaidian, which truncates to 90 and updates the counter.
                if (editStr.contains(radioButtonstr2) || editStr.contains(radioButtonstr3)) {
                    mEditMaidian.setText(editStr.replace(radioButtonstr2, radioButtonstr1).replace(radioButtonstr3, radioButtonstr1));
                } else {
                    mEditMaidian.setText(editStr + radioButtonstr1);
                }
                // Moves the cursor to the end of the new text.
                mEditMaidian.setSelection(mEditMaidian.getText().toString().length());
                break;
            case R.id.mRbMaidian2:
                if (editStr.contains(radioButtonstr1) || editStr.contains(radioButtonstr3)) {
                    mEditMaidian.setText(editStr.replace(radioButtonstr1, radioButtonstr2).replace(radioButtonstr3, radioButtonstr2));
                } else {
                    mEditMaidian.setText(editStr + radioButtonstr2);
                }
                mEditMaidian.setSelection(mEditMaidian.getText().toString().length());
                break;
            case R.id.mRbMaidian3:
                if (editStr.contains(radioButtonstr1) || editStr.contains(radioButtonstr2)) {
                    mEditMaidian.setText(editStr.replace(radioButtonstr1, radioButtonstr3).replace(radioButtonstr2, radioButtonstr3));
                } else {
                    mEditMaidian.setText(editStr + radioButtonstr3);
                }
                mEditMaidian.setSelection(mEditMaidian.getText().toString().length());
                break;

        }

    }

    @Override
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProductDetialResult(ProductBean result) {
        // A null result leaves the screen as it is.
        if (result == null) {
            return;
        }

        if (type == 1) {
            // On Save for a new product the screen stays open so the user can press Next. When
            // editing, the saved bean is returned with result code 1 and the screen closes.
            if (TextUtils.isEmpty(PublishType)) {
                ToastUtils.showToast(this, "产品保存成功，请点下一步继续编辑");

            } else {
                ToastUtils.showToast(this, "产品保存成功");
                Intent intent = new Intent();
                intent.putExtra("bean", result);
                setResult(1, intent);

                finish();
            }

        } else if (type == 2) {
            // Next opens step three with the saved bean and publish_type "add". This screen is not
            // finished here.
            Intent intent = new Intent(this, AddProductImgActivity.class);
            intent.putExtra("publish_type", "add");//发布产品标志
            intent.putExtra("bean", result);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publishproduct_detial;
    }

    /**
     * Checks the trimmed length of each field in the order selling point, use, description. It
     * stops at the first one under 10 characters with a toast, so only one message shows. When all
     * pass, they are sent with the bean's id as one JSON string, and the reply arrives in
     * showProductDetialResult.
     */
    public void updateProduct() {
        ///判断产品卖点
        if (mEditMaidian.getText().toString().trim().length() < 10) {
            ToastUtils.showToast(this, "产品卖点不能少于10个字");
            return;
        }
        if (mEditYongtu.getText().toString().trim().length() < 10) {
            ToastUtils.showToast(this, "产品用途不能少于10个字");
            return;
        }
        if (mEditShuoming.getText().toString().trim().length() < 10) {
            ToastUtils.showToast(this, "产品说明不能少于10个字");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", bean.getId());
            jsonObject.put("maidian", mEditMaidian.getText().toString().trim());
            jsonObject.put("yongtu", mEditYongtu.getText().toString().trim());
            jsonObject.put("content", mEditShuoming.getText().toString().trim());
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateProductPresenter.UpdateProduct(jsonObject.toString());
    }
}
