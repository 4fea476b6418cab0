/*
 * Collects a product's classification: sales channel, general category, common category,
 * department, catalog category and domestic or imported. It pre-fills these from a ProductBean
 * passed in the intent. Each choice except the last is made in a child activity, and
 * onActivityResult receives it, keyed by request codes 1 to 5. Changing the channel clears the
 * department, and changing the general category clears the catalog, because each is allowed only
 * for certain parent values. Save and Next validate the choices, build a JSON body and send it
 * through UpdateProductPresenter, whose reply arrives in showProductDetialResult. When the
 * "update" extra is present, Next is hidden and a successful save returns the bean to the caller.
 */
package com.syterex.medicalapparatus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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

import butterknife.BindView;

/**
 * 选择产品类型
 */

public class ChooseProductTypeActivity extends BaseActivity implements View.OnClickListener, IProductDetialView {
    /**
     * Points at the most recently created instance. initView assigns it, and onDestroy clears it.
     */
    public static ChooseProductTypeActivity instance = null;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.mTvChannel)
    TextView mTvChannel;
    @BindView(R.id.mTvCommon)
    TextView mTvCommon;
    @BindView(R.id.mTvUse)
    TextView mTvUse;
    @BindView(R.id.mTvKeshi)
    TextView mTvKeshi;
    @BindView(R.id.mTvMulu)
    TextView mTvMulu;
    @BindView(R.id.mTvJinkou)
    TextView mTvJinkou;
    @BindView(R.id.mTvBaocun)
    TextView mTvBaocun;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mView)
    View mView;

    /**
     * Comma-joined display names. The channel id keeps the bean's own format when loaded, but gets
     * a leading and trailing comma when it comes from the picker.
     */
    private String channelType = "";//销售渠道名称
    private String channelId = "";//销售渠道id
    private String comonType = "";//通用分类名称
    private String commonId = "";//通用分类id
    private String UseType = "";//常用分类名称
    private String KeshiType = "";//科室分类名称
    private String KeshiTypeId = "";//科室分类id
    private String MuluType = "";//目录分类名称
    private String bigSort = "";//大类id
    private String smallSort = "";//小类id
    private String MuluTypeId = "";//目录分类id
    /**
     * Indexed by position, so 0 means domestic and 1 means imported, and updateProduct sends
     * is_bjqx as position != 0.
     */
    private String[] jinkouStrs = {"国产器械", "进口器械"};//进口下拉框数据
    private String isJinkou = ""; //是否为进口
    /**
     * Empty or null means the new-product flow, in which Next is shown and Save stays on this
     * screen.
     */
    private String PublishType; //是否为修改
    private int position = 0;//数组位置
    private ProductBean bean;
    private LoadingDialog loadingDialog;
    /**
     * Set by the click handlers before updateProduct, and read later in showProductDetialResult to
     * pick what happens after the server replies.
     */
    private int type = 1;//1为保存2为下一步
    private UpdateProductPresenter updateProductPresenter = new UpdateProductPresenter(this, this);


    @Override
    protected int getLayout() {
        return R.layout.activity_chooseproducttype;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(ChooseProductTypeActivity.this, true);
        instance = this;
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("第2步 选择分类")
                .setLeftIconListening(this)
                .setLeftTextListening(this);
    }

    @Override
    protected void initData() {
        PublishType = getIntent().getStringExtra("update");
        // In update mode Next and its divider view are hidden, so only Save can be used.
        mTvNext.setVisibility(TextUtils.isEmpty(PublishType) ? View.VISIBLE : View.GONE);
        mView.setVisibility(TextUtils.isEmpty(PublishType) ? View.VISIBLE : View.GONE);
        bean = (ProductBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            return;
        }
        // Each name gets a trailing comma, and the last one is stripped below, so the names "A"
        // and "B" give "A,B,", then "A,B". An empty list leaves the string empty, so the label
        // keeps its layout default.
        for (int i = 0; i < bean.getClass_qudao_Info().size(); i++) {
            channelType += bean.getClass_qudao_Info().get(i).getTypeName() + ",";
        }
        if (!TextUtils.isEmpty(channelType)) {
            channelType = channelType.substring(0, channelType.length() - 1);
            mTvChannel.setText(channelType);
            channelId = bean.getClass_qudao();
        }
        for (int i = 0; i < bean.getClass_3_t1_Info().size(); i++) {
            comonType += (bean.getClass_3_t1_Info().get(i).getTypeName() + ",");
            commonId += (bean.getClass_3_t1_Info().get(i).getTypeId() + ",");
        }
        if (!TextUtils.isEmpty(comonType)) {
            comonType = comonType.substring(0, comonType.length() - 1);
            commonId = commonId.substring(0, commonId.length() - 1);
            mTvCommon.setText(comonType);
        }
        UseType = bean.getCyfl();
        if (!TextUtils.isEmpty(UseType)) {
            mTvUse.setText(UseType);
        }
        for (int i = 0; i < bean.getClass_ks_t_Info().size(); i++) {
            KeshiType += (bean.getClass_ks_t_Info().get(i).getClassName() + ",");
        }
        if (!TextUtils.isEmpty(KeshiType)) {
            KeshiType = KeshiType.substring(0, KeshiType.length() - 1);
            mTvKeshi.setText(KeshiType);
            KeshiTypeId = bean.getClass_ks_t();
        }
        MuluType = bean.getClassName() + "," + bean.getNClassName();
        MuluTypeId = bean.getClassID() + "," + bean.getNClassID();
        bigSort = bean.getClassID() + "";
        smallSort = bean.getNClassID() + "";
        mTvMulu.setText(MuluType.trim().equals(",") ? "请选择" : MuluType);
        // The bean's imported flag sets both the dialog's preselected index and the label text.
        position = bean.getIs_bjqx() ? 1 : 0;
        isJinkou = bean.getIs_bjqx() ? "进口器械" : "国产器械";
        mTvJinkou.setText(isJinkou);
    }

    @Override
    protected void initListener() {
        mTvChannel.setOnClickListener(this);
        mTvCommon.setOnClickListener(this);
        mTvUse.setOnClickListener(this);
        mTvKeshi.setOnClickListener(this);
        mTvMulu.setOnClickListener(this);
        mTvJinkou.setOnClickListener(this);
        mTvBaocun.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left: //返回
                this.finish();
                break;
            case R.id.mTvBaocun: //保存
                type = 1;
                updateProduct();
                break;
            case R.id.mTvNext: //下一步
                type = 2;
                updateProduct();
                break;
            case R.id.mTvChannel: //销售渠道
                Intent intent = new Intent(ChooseProductTypeActivity.this, ChannelSelectActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("result", channelType);
                intent.putExtra("resultId", channelId);
                startActivityForResult(intent, 1);
                break;
            case R.id.mTvCommon: //通用分类
                Intent intent1 = new Intent(ChooseProductTypeActivity.this, ChannelSelectActivity.class);
                intent1.putExtra("type", 2);
                intent1.putExtra("resultId", commonId);
                intent1.putExtra("result", comonType);
                startActivityForResult(intent1, 2);
                break;
            case R.id.mTvUse: //常用分类
                Intent intent2 = new Intent(ChooseProductTypeActivity.this, ChannelSelectActivity.class);
                intent2.putExtra("type", 3);
                intent2.putExtra("result", UseType);
                startActivityForResult(intent2, 3);
                break;
            case R.id.mTvKeshi: //科室分类
                // The department picker opens only when some channel name contains "医院".
                if (!channelType.contains("医院")) {
                    ToastUtils.showToast(ChooseProductTypeActivity.this, "销售渠道包含医院才可选择此项");
                    return;
                }
                Intent intent3 = new Intent(ChooseProductTypeActivity.this, KeshiSelectActivity.class);
                intent3.putExtra("keshiName", KeshiType);
                intent3.putExtra("keshiId", KeshiTypeId);
                startActivityForResult(intent3, 4);
                break;
            case R.id.mTvMulu: //目录分类

                // The catalog picker opens only when the general category names contain "一类", "二类"
                // or "三类".
                if (!comonType.contains("一类") && !comonType.contains("二类") && !comonType.contains("三类")) {
                    ToastUtils.showToast(ChooseProductTypeActivity.this, "一般分类为一、二或三类医疗器械时，方可选择此项");
                    return;
                }
                Intent intent4 = new Intent(ChooseProductTypeActivity.this, ProductTypeActivity.class);
                intent4.putExtra("result", MuluType);
                intent4.putExtra("resultId", MuluTypeId);
                startActivityForResult(intent4, 5);
                break;
            case R.id.mTvJinkou: //是否进口
                if (jinkouStrs == null) return;
                // The dialog preselects the current position, and a tap updates both position and
                // the label at once.
                new AlertDialog.Builder(mContext)
                        .setSingleChoiceItems(jinkouStrs, position, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                isJinkou = jinkouStrs[i];
                                position = i;
                                mTvJinkou.setText(isJinkou);
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 with a non-null intent is handled, so a picker closed any other way
        // leaves every field unchanged.
        if (resultCode == 1 && data != null) {
            if (requestCode == 1) { //销售渠道
                channelType = data.getStringExtra("result");
                // Ids come back comma-joined and are wrapped, so "3,5" becomes ",3,5,".
                channelId = "," + data.getStringExtra("resultId") + ",";
                mTvChannel.setText(TextUtils.isEmpty(channelType) ? "请选择" : channelType);

                // The department is cleared on every channel change, and its label shows whether
                // it can now be chosen.
                KeshiType = "";
                KeshiTypeId = "";
                mTvKeshi.setText(channelType.contains("医院") ? "请选择" : "不可选");
            } else if (requestCode == 2) { //通用分类
                comonType = data.getStringExtra("result");
                commonId = data.getStringExtra("resultId");
                mTvCommon.setText(TextUtils.isEmpty(comonType) ? "请选择" : comonType);

                // The catalog name, ids and both sort ids are cleared, so a catalog chosen for a
                // previous general category is never sent.
                MuluType = "";
                bigSort = "";
                smallSort = "";
                MuluTypeId = "";
                mTvMulu.setText(comonType.contains("一类") || comonType.contains("二类") || comonType.contains("三类") ? "请选择" : "不可选");
            } else if (requestCode == 3) { //常用分类
                UseType = data.getStringExtra("result");
                mTvUse.setText(TextUtils.isEmpty(UseType) ? "请选择" : UseType);
            } else if (requestCode == 4) { //科室分类
                KeshiTypeId = "," + data.getStringExtra("keshiId") + ",";
                KeshiType = data.getStringExtra("keshiName");
                mTvKeshi.setText(TextUtils.isEmpty(KeshiType) ? "请选择" : KeshiType);
            } else if (requestCode == 5) { //目录分类
                MuluType = data.getStringExtra("result");
                MuluTypeId = data.getStringExtra("resultId");
                if (!TextUtils.isEmpty(MuluType)) {
                    // The result has the form "big,small" for both names and ids. If there is only
                    // one name part, the sort ids and the label keep their old values.
                    String[] name = MuluType.split(",");
                    String[] ids = MuluTypeId.split(",");
                    if (name.length > 1) {
                        // A small name of "全部" means the whole big class, so only the big id is
                        // kept and smallSort is cleared.
                        if (!TextUtils.isEmpty(name[1]) && name[1].equals("全部")) {
                            mTvMulu.setText(name[0]);
                            bigSort = ids[0];
                            smallSort = "";
                        } else {
                            bigSort = ids[0];
                            // smallSort is whatever follows the first id and its comma, so ids
                            // "12,34" give bigSort "12" and smallSort "34".
                            smallSort = MuluTypeId.substring(bigSort.length() + 1, MuluTypeId.length());
                            mTvMulu.setText(MuluType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Presenter messages are not displayed on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {
        // The isShowing checks keep repeated show or close calls from the presenter from acting
        // twice.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showProductDetialResult(ProductBean bean) {
        if (bean == null) {
            return;
        }
        // When saving a new product, this screen stays open. In update mode, the returned bean
        // goes back with result code 1 and the activity finishes. When type is 2, the detail
        // screen opens on top of this one.
        if (type == 1) {
          if(TextUtils.isEmpty(PublishType)){
              ToastUtils.showToast(ChooseProductTypeActivity.this, "产品保存成功，请点下一步继续编辑");
          }else{
              ToastUtils.showToast(ChooseProductTypeActivity.this, "产品保存成功");
              Intent intent = new Intent();
              intent.putExtra("bean", bean);
              setResult(1, intent);
              finish();
          }
        } else if (type == 2) {
            Intent intent = new Intent(ChooseProductTypeActivity.this, AddProductDetialActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    // 修改产品
    private void updateProduct() {
        // Checks run in this order, and the first failing one shows a toast and stops before
        // anything is sent.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtils.showToast(ChooseProductTypeActivity.this, "请选择销售渠道");
            return;
        }
        if (TextUtils.isEmpty(comonType)) {
            ToastUtils.showToast(ChooseProductTypeActivity.this, "请选择一般分类");
            return;
        }
        if (TextUtils.isEmpty(UseType)) {
            ToastUtils.showToast(ChooseProductTypeActivity.this, "请选择常用分类");
            return;
        }
        // This compares the label text, not position, so it passes whenever initData or the dialog
        // has set a value.
        if (mTvJinkou.getText().toString().equals("请选择")) {
            ToastUtils.showToast(ChooseProductTypeActivity.this, "请选择是否进口");
            return;
        }
        // A department is required only when a channel contains "医院", matching the rule that
        // enables its picker.
        if (channelType.contains("医院") && TextUtils.isEmpty(KeshiType)) {
            ToastUtils.showToast(ChooseProductTypeActivity.this, "请选择科室分类");
            return;
        }
        if (comonType.contains("一类") || comonType.contains("二类") || comonType.contains("三类")) {
            // Catalog is required only for general categories 一类, 二类 or 三类, and "," counts as
            // unset.
            if (TextUtils.isEmpty(MuluType) || MuluType.trim().equals(",")) {
                ToastUtils.showToast(ChooseProductTypeActivity.this, "请选择分类目录");
                return;
            }
        }
        // Optional keys are added only when their value is non-empty, so cleared fields are left
        // out of the body rather than sent empty.
        JSONObject object = new JSONObject();
        try {
            if (bean != null) {
                object.put("id", bean.getId()); //产品id
            }
            if (!TextUtils.isEmpty(channelType)) {
                object.put("class_qudao", channelId);//销售渠道
            }
            if (!TextUtils.isEmpty(comonType)) {
                object.put("class_3_t1", commonId);//通用分类
            }
            if (!TextUtils.isEmpty(UseType)) {
                object.put("cyfl", UseType);
            }
            if (!TextUtils.isEmpty(KeshiType)) {
                object.put("class_ks_t", KeshiTypeId);
            }

            if (!TextUtils.isEmpty(bigSort)) {
                object.put("classid", bigSort);
            }
            if (!TextUtils.isEmpty(smallSort)) {
                object.put("nclassid", smallSort);
            }
            object.put("is_bjqx", position != 0); //是否进口
            LogUtils.e(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The presenter's reply comes back through showLoading, closeLoading and
        // showProductDetialResult.
        updateProductPresenter.UpdateProduct(object.toString());
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance, so destroying
        // an older instance does not clear a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


}
