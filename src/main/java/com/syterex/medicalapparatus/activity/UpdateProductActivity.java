package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.eventbus.EventProductManager;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改产品: the edit hub of one of my products (extra "bean", a ProductBean, from
 * ManageProductAdapter). Each row opens one of the publishing steps in edit mode ("update" set,
 * plus "bean"); a step that saves returns result code 1 with the updated "bean", which the hub
 * keeps, so the next step starts from the current product.
 */
public class UpdateProductActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_BASE = 1;
    private static final int REQUEST_TYPE = 2;
    private static final int REQUEST_DETIAL = 3;
    private static final int REQUEST_IMG = 4;

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.mTvBaseInfo)
    TextView mTvBaseInfo;
    @BindView(R.id.mTvTypeInfo)
    TextView mTvTypeInfo;
    @BindView(R.id.mTvDetialInfo)
    TextView mTvDetialInfo;
    @BindView(R.id.mTvImgInfo)
    TextView mTvImgInfo;

    private ProductBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_update_product;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftText("修改产品")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);
    }

    @Override
    protected void initData() {
        bean = (ProductBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            // Nothing to edit: every step needs the product.
            finish();
        }
    }

    @Override
    protected void initListener() {
        mTvBaseInfo.setOnClickListener(this);
        mTvTypeInfo.setOnClickListener(this);
        mTvDetialInfo.setOnClickListener(this);
        mTvImgInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvBaseInfo:
                openStep(PublishProductActivity.class, true, REQUEST_BASE);
                break;
            case R.id.mTvTypeInfo:
                openStep(ChooseProductTypeActivity.class, true, REQUEST_TYPE);
                break;
            case R.id.mTvDetialInfo:
                openStep(AddProductDetialActivity.class, true, REQUEST_DETIAL);
                break;
            case R.id.mTvImgInfo:
                // The image step has no "update" extra; without "publish_type" it edits.
                openStep(AddProductImgActivity.class, false, REQUEST_IMG);
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    private void openStep(Class<?> step, boolean update, int requestCode) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, step);
        if (update) {
            intent.putExtra("update", "update");
        }
        intent.putExtra("bean", bean);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 1 || data == null) {
            return;
        }
        ProductBean result = (ProductBean) data.getSerializableExtra("bean");
        if (result == null) {
            return;
        }
        bean = result;
        // PublishProductActivity posts this itself; the other steps do not, so the lists of
        // ManageProductActivity are told here.
        if (requestCode != REQUEST_BASE) {
            EventBus.getDefault().post(new EventProductManager());
        }
    }
}
