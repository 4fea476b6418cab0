/*
 * Collects a product's basic fields in a form, checks them, and sends them as a JSON string to one
 * of two presenters: the publish presenter for a new product, or the update presenter when editing
 * or after a first save. initData fills in defaults from the stored company name. When the
 * "update" extra is set, it also loads a ProductBean from the intent and shows only the save
 * button. Each category picker is a separate activity started for a result, and onActivityResult
 * writes the returned names and ids into fields, clearing any selection that depends on them. The
 * presenters answer through showProductDetialResult, which records the returned id and then either
 * finishes or opens the next step, based on the last button pressed.
 */
package com.syterex.medicalapparatus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.syterex.medicalapparatus.mvp.presenter.PublishProductPresenter;
import com.syterex.medicalapparatus.mvp.presenter.UpdateProductPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Description ： 产品上传
 */
public class PublishProductActivity extends BaseActivity implements View.OnClickListener, IProductDetialView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.mEditProductName)
    EditText mEditProductName;
    @BindView(R.id.mEditPinpaiName)
    EditText mEditPinpaiName;
    @BindView(R.id.mEditChangjia)
    EditText mEditChangjia;
    @BindView(R.id.mEditRegisterCode)
    EditText mEditRegisterCode;
    @BindView(R.id.mEditZhuanliCode)
    EditText mEditZhuanliCode;
    @BindView(R.id.mEditShoufeiCode)
    EditText mEditShoufeiCode;
    @BindView(R.id.mTvZsArea)
    TextView mTvZsArea;
    @BindView(R.id.mTvBaocun)
    TextView mTvBaocun;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mView)
    View mView;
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
    @BindView(R.id.mEditDanwei)
    EditText mEditDanwei;//招商单位
    @BindView(R.id.mTvJinkou)
    TextView mTvJinkou;
    /**
     * Both presenters get this activity as their context and view, so their results come back
     * through the IProductDetialView callbacks, such as showProductDetialResult.
     */
    private PublishProductPresenter publishProductPresenter = new PublishProductPresenter(this, this);
    private UpdateProductPresenter updateProductPresenter = new UpdateProductPresenter(this, this);
    private LoadingDialog loadingDialog;
    private String ZsArea = "";
    /**
     * 1 means the save button and 2 means next; onClick sets it before publishProduct, and
     * showProductDetialResult reads it to decide what follows a successful request.
     */
    private int type = 1;

    private String channelType = "";
    /**
     * After a pick in onActivityResult the id string is wrapped in commas, e.g. ",1,3,", so
     * contains(",1,") matches id 1 as a whole entry and not 11 or 21.
     */
    private String channelId = "";

    private String comonType = "";
    /**
     * comonType holds the chosen names and commonId the comma-joined ids; the names are searched
     * for the class markers that gate the Mulu picker.
     */
    private String commonId = "";

    private String UseType = "";
    private String KeshiType = "";
    private String KeshiTypeId = "";
    private String MuluType = "";
    /**
     * MuluType and MuluTypeId hold "big,small" pairs, while bigSort and smallSort hold the split
     * ids that are sent as classid and nclassid.
     */
    private String bigSort = "";
    private String smallSort = "";
    private String MuluTypeId = "";

    /**
     * Set in initView and cleared in onDestroy only if it still points at this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static PublishProductActivity instance;
    /**
     * Index order matters: position is an index into this array, and is_bjqx is sent as position
     * != 0, so index 1 maps to true.
     */
    private String[] jinkouStrs = new String[]{"国产器械", "进口器械"};

    private String isJinkou = "";
    /**
     * Non-empty means the activity is editing an existing product; null or empty means a new
     * product.
     */
    private String PublishType;
    private ProductBean bean;
    /**
     * 0 means not yet saved. It becomes non-zero from the edited bean or from the first successful
     * response, which switches publishProduct to the update presenter.
     */
    private int proid;
    private int position=0;


    @Override
    protected void initView() {
        // Created once here; showLoading and closeLoading check isShowing, so repeated calls
        // neither stack dialogs nor dismiss one twice.
        loadingDialog = new LoadingDialog(this, true);
        instance = this;
        new TitlebarBuildUtils(titlebar).setLeftIcon(R.mipmap.icon_back)
                .setLeftText("第1步 基本信息")
                .setLeftTextListening(this).setLeftIconListening(this);
    }

    @Override
    protected void initData() {

        String companyName = MyApplication.spUtilsInfo.getString("company", "");
        // Read before the early return below, so publishProduct and showProductDetialResult can
        // see the mode even for a new product.
        PublishType = getIntent().getStringExtra("update");
        //默认当前用户公司名称
        mEditChangjia.setText(companyName);
        mEditDanwei.setText(companyName);
        mTvZsArea.setText("全国");
        ZsArea = "全国";
        // For a new product, only the company name and area defaults above apply.
        if (TextUtils.isEmpty(PublishType)) {
            return;
        }
        bean = (ProductBean) getIntent().getSerializableExtra("bean");
        // Editing hides next and the view beside it, so only the save path (type 1) can be used;
        // on success that path returns a result and finishes.
        mTvNext.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        mTvBaocun.setVisibility(View.VISIBLE);
        if (bean != null) {
            proid = bean.getId();
        }
        mEditProductName.setText(TextUtils.isEmpty(bean.getSubject()) ? "" : bean.getSubject());
        mEditPinpaiName.setText(TextUtils.isEmpty(bean.getPpai_name()) ? "" : bean.getPpai_name());
        // An empty factory or unit on the bean falls back to the user's company name instead of a
        // blank field.
        mEditChangjia.setText(TextUtils.isEmpty(bean.getDanwei_sc()) ? companyName : bean.getDanwei_sc());
        mEditDanwei.setText(TextUtils.isEmpty(bean.getDanwei()) ? companyName : bean.getDanwei());
        mEditRegisterCode.setText(TextUtils.isEmpty(bean.getX_pzwh()) ? "" : bean.getX_pzwh());
        mEditZhuanliCode.setText(TextUtils.isEmpty(bean.getZlh()) ? "" : bean.getZlh());
        mEditShoufeiCode.setText(TextUtils.isEmpty(bean.getYibaobm()) ? "" : bean.getYibaobm());
        ZsArea = TextUtils.isEmpty(bean.getZsArea()) ? "全国" : bean.getZsArea();
        mTvZsArea.setText(ZsArea);
        for (int i = 0; i < bean.getClass_qudao_Info().size(); i++) {
            channelType = channelType + bean.getClass_qudao_Info().get(i).getTypeName() + ",";
        }
        if (!TextUtils.isEmpty(channelType)) {
            channelType = channelType.substring(0, channelType.length() - 1);
            mTvChannel.setText(channelType);
            channelId = bean.getClass_qudao();

        }
        for (int i = 0; i < bean.getClass_3_t1_Info().size(); i++) {
            comonType = comonType + bean.getClass_3_t1_Info().get(i).getTypeName() + ",";
            // The ids are built with the same trailing-comma trim, so commonId lines up entry for
            // entry with comonType.
            commonId = commonId + bean.getClass_3_t1_Info().get(i).getTypeId() + ",";
        }
        if (!TextUtils.isEmpty(comonType)) {
            comonType = comonType.substring(0, comonType.length() - 1);
            commonId = commonId.substring(0, commonId.length() - 1);
            mTvCommon.setText(comonType);
        }

        // The assignment inside the condition stores cyfl in UseType even when it is empty; only
        // the label update is skipped.
        if (!TextUtils.isEmpty(UseType = bean.getCyfl())) {
            mTvUse.setText(UseType);
        }

        for (int i = 0; i < bean.getClass_ks_t_Info().size(); i++) {
            KeshiType = KeshiType + bean.getClass_ks_t_Info().get(i).getClassName() + ",";
        }
        if (!TextUtils.isEmpty(KeshiType)) {
            KeshiType = KeshiType.substring(0, KeshiType.length() - 1);
            mTvKeshi.setText(KeshiType);
            KeshiTypeId = bean.getClass_ks_t();
        }

        MuluType = bean.getClassName() + "," + bean.getNClassName();
        MuluTypeId = bean.getClassID() + "," + bean.getNClassID();
        // Ids become strings by concatenation, e.g. classID 12 and nClassID 34 give MuluTypeId
        // "12,34", bigSort "12" and smallSort "34".
        bigSort = bean.getClassID()+"";
        smallSort = bean.getNClassID()+"";

        mTvMulu.setText(MuluType.trim().equals(",") ? "请选择" : MuluType);
        // true maps to 1, so the choice dialog opens with the second entry selected.
        position=bean.getIs_bjqx()?1:0;
        isJinkou=bean.getIs_bjqx()?"进口器械":"国产器械";
        mTvJinkou.setText(isJinkou);

    }

    @Override
    protected void initListener() {
        mTvBaocun.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvZsArea.setOnClickListener(this);
        mTvChannel.setOnClickListener(this);
        mTvCommon.setOnClickListener(this);
        mTvUse.setOnClickListener(this);
        mTvKeshi.setOnClickListener(this);
        mTvMulu.setOnClickListener(this);
        mTvJinkou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The back icon and the title text both just close the form.
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.mTvBaocun:
                // Save and next run the same checks and request; only type differs, and it decides
                // the follow-up in showProductDetialResult.
                type = 1;
                publishProduct();
                break;
            case R.id.mTvNext:
                type = 2;
                publishProduct();
                break;
            case R.id.mTvZsArea:
                intent = new Intent(this, ProvinceSeleteActivity.class);
                intent.putExtra("isSingle", false);
                intent.putExtra("result",ZsArea);
                // Request codes 1 to 6 here match the branches in onActivityResult, which only
                // reacts to result code 1.
                startActivityForResult(intent, 6);
                break;
            case R.id.mTvChannel://销售渠道
                intent = new Intent(this, ChannelSelectActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("result", channelType);
                intent.putExtra("resultId", channelId);
                startActivityForResult(intent, 1);
                break;
            case R.id.mTvCommon://一般分类
                intent = new Intent(this, ChannelSelectActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("resultId", commonId);
                intent.putExtra("result", comonType);
                startActivityForResult(intent, 2);
                break;
            case R.id.mTvUse://常用分类
                intent = new Intent(this, ChannelSelectActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("result", UseType);
                startActivityForResult(intent, 3);
                break;
            case R.id.mTvKeshi://科室分类
                // Relies on channelId being comma-wrapped; without id 1 among the channels, this
                // picker stays blocked.
                if(!channelId.contains(",1,")){
                    ToastUtils.showToast(this,"销售渠道包含医院才可选择此项");
                    return;
                }
                intent = new Intent(this, KeshiSelectActivity.class);
                intent.putExtra("keshiName", KeshiType);
                intent.putExtra("keshiId", KeshiTypeId);
                startActivityForResult(intent, 4);
                break;
            case R.id.mTvMulu://目录分类
                // The gate is a text search in the chosen names, so it depends on the wording the
                // picker returns.
                if (comonType.contains("一类") || comonType.contains("二类") || comonType.contains("三类")) {
                    intent = new Intent(this, ProductTypeActivity.class);
                    intent.putExtra("result", MuluType);
                    intent.putExtra("resultId", MuluTypeId);
                    startActivityForResult(intent, 5);
                } else {
                    ToastUtils.showToast(this, "一般分类为一、二或三类医疗器械时，方可选择此项");
                }
                break;
            case R.id.mTvJinkou://是否进口

                if(jinkouStrs==null){
                    return;
                }

                // Opens with the current position checked; picking an item updates isJinkou,
                // position and the label together, then closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setSingleChoiceItems(jinkouStrs, position,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        isJinkou = jinkouStrs[which];
                                        position=which;
                                        mTvJinkou.setText(isJinkou);
                                        dialog.dismiss();
                                    }
                                }).show();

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
    public void showProductDetialResult(ProductBean bean) {
        // A null result changes nothing, so proid and the screen stay as they were.
        if (bean == null) {
            return;

        }
        // Once this id is stored, later presses of save or next send updates instead of publishing
        // a second product.
        proid = bean.getId();
        if (type == 1) {
            // A new product that was only saved stays on this page. An edit posts
            // EventProductManager to subscribers, returns the updated bean with result code 1, and
            // finishes.
            if (TextUtils.isEmpty(PublishType)) {
                ToastUtils.showToast(this, "产品保存成功，请点下一步继续编辑");
            } else {
                ToastUtils.showToast(this, "产品更新成功");
                EventBus.getDefault().post(new EventProductManager());
                Intent intent=new Intent();
                intent.putExtra("bean",bean);
                setResult(1,intent);
                finish();
            }
        } else if (type == 2) {
            // This activity stays open underneath, so going back returns to a form whose proid is
            // now set.
            Intent intent = new Intent(this, AddProductDetialActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }

    }

    /**
     * Checks run in order, and the first failing check shows its toast and returns, so the user
     * sees one message at a time.
     */
    private void publishProduct() {
        if (TextUtils.isEmpty(mEditProductName.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入产品名称");
            return;
        }

        if (TextUtils.isEmpty(mEditPinpaiName.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入品牌名称");
            return;
        }

        if (TextUtils.isEmpty(mEditDanwei.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入招商单位");
            return;
        }
        if (TextUtils.isEmpty(mEditChangjia.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入生产厂家");
            return;
        }

        if (TextUtils.isEmpty(ZsArea)) {
            ToastUtils.showToast(this, "请选择招商区域");
            return;
        }

        if (TextUtils.isEmpty(channelType)) {
            ToastUtils.showToast(this, "请选择销售渠道");
            return;
        }

        if (TextUtils.isEmpty(comonType)) {
            ToastUtils.showToast(this, "请选择一般分类");
            return;
        }

        if (TextUtils.isEmpty(UseType)) {
            ToastUtils.showToast(this, "请选择常用分类");
            return;
        }

        // Checks the label, not isJinkou, so a choice counts as made as soon as the dialog or
        // initData has replaced the placeholder text.
        if (mTvJinkou.getText().toString().equals("请选择")) {
            ToastUtils.showToast(this, "请选择是否进口");
            return;
        }
        // The Keshi choice is required only when the channels include id 1, matching the gate in
        // onClick.
        if (channelId.contains(",1,")) {

            if (TextUtils.isEmpty(KeshiType)) {
                ToastUtils.showToast(this, "请选择科室分类");
                return;
            }
        }
        // A Mulu choice is required only when a common type carries a class marker; a value of
        // just "," counts as missing.
        if (comonType.contains("一类") || comonType.contains("二类") || comonType.contains("三类")) {
            if (TextUtils.isEmpty(MuluType) || MuluType.trim().equals(",")) {
                ToastUtils.showToast(this, "请选择分类目录");
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent when editing or once the new product was saved, so the server can
            // tell an update from a new product.
            if (!TextUtils.isEmpty(PublishType) || proid != 0) {
                jsonObject.put("id",proid);
            }
            jsonObject.put("subject", mEditProductName.getText().toString().trim());
            jsonObject.put("ppai_name", mEditPinpaiName.getText().toString().trim());
            jsonObject.put("danwei_sc", mEditChangjia.getText().toString().trim());//生产厂家
            jsonObject.put("danwei", mEditDanwei.getText().toString().trim());//招商单位
            jsonObject.put("x_pzwh", mEditRegisterCode.getText().toString().trim());
            jsonObject.put("zlh", mEditZhuanliCode.getText().toString().trim());
            jsonObject.put("yibaobm", mEditShoufeiCode.getText().toString().trim());
            jsonObject.put("zsarea", ZsArea);
            // Optional keys are added only when the matching name is non-empty, so fields that
            // were cleared are left out of the request.
            if (!TextUtils.isEmpty(channelType)) {
                jsonObject.put("class_qudao", channelId);
            }
            if (!TextUtils.isEmpty(comonType)) {
                jsonObject.put("class_3_t1", commonId);
            }
            if (!TextUtils.isEmpty(UseType)) {
                jsonObject.put("cyfl", UseType);
            }
            if (!TextUtils.isEmpty(KeshiType)) {
                jsonObject.put("class_ks_t", KeshiTypeId);
            }
            if (!TextUtils.isEmpty(bigSort)) {
                jsonObject.put("classid", bigSort);
            }
            if (!TextUtils.isEmpty(smallSort)) {
                jsonObject.put("nclassid", smallSort);
            }
            // Sends the index as a boolean: the first array entry gives false and the second gives
            // true.
            jsonObject.put("is_bjqx",position!=0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No edit mode and no saved id means a first publish; every other case is an update.
        if(TextUtils.isEmpty(PublishType) && proid == 0){
            publishProductPresenter.PublishProduct(jsonObject.toString());
        }else {
            updateProductPresenter.UpdateProduct(jsonObject.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, other result codes and missing data leave the form unchanged.
        if (resultCode ==1 && data != null) {
            if (requestCode == 1) {//销售渠道
                channelType = data.getStringExtra("result");
                // Wraps the returned ids in commas, e.g. "1,3" becomes ",1,3,", so the id-1 checks
                // work on whole entries.
                channelId = "," + data.getStringExtra("resultId").trim() + ",";
                mTvChannel.setText(TextUtils.isEmpty(channelType) ? "请选择" : channelType);
                // Changing the channels clears the Keshi choice; the label then shows a
                // placeholder or a disabled marker, depending on whether id 1 is present.
                KeshiType="";
                KeshiTypeId="";
                mTvKeshi.setText(channelId.contains(",1,")?"请选择":"不可选");

            } else if (requestCode == 2) {//一般分类
                comonType = data.getStringExtra("result");
                commonId = data.getStringExtra("resultId");
                mTvCommon.setText(TextUtils.isEmpty(comonType) ? "请选择" : comonType);
                // Changing the common types clears the Mulu choice and both sort ids, because the
                // old directory pick may no longer be allowed.
                MuluType = "";
                bigSort = "";
                smallSort = "";
                MuluTypeId = "";
                mTvMulu.setText((comonType.contains("一类") || comonType.contains("二类") || comonType.contains("三类"))?"请选择":"不可选");
            } else if (requestCode == 3) {//常用分类
                UseType = data.getStringExtra("result");
                mTvUse.setText(TextUtils.isEmpty(UseType) ? "请选择" : UseType);
            } else if (requestCode == 4) {//科室分类
                // Keshi ids are comma-wrapped the same way as the channel ids.
                KeshiTypeId = "," + data.getStringExtra("keshiId") + ",";
                KeshiType = data.getStringExtra("keshiName");
                mTvKeshi.setText(TextUtils.isEmpty(KeshiType) ? "请选择" : KeshiType);
            } else if (requestCode == 5) {//目录分类
                MuluType = data.getStringExtra("result");
                MuluTypeId = data.getStringExtra("resultId");
                // An empty pick leaves bigSort, smallSort and the label as they were; only the two
                // raw strings are overwritten.
                if (TextUtils.isEmpty(MuluType)) {
                    return;
                }
                String[] ss = MuluType.split(",");
                String[] xx = MuluTypeId.split(",");
                // A pick with fewer than two names changes nothing. If the second name is the
                // catch-all entry, only the first name shows and smallSort is cleared, so nclassid
                // is not sent.
                if (ss.length > 1) {
                    if (!TextUtils.isEmpty(ss[1]) && ss[1].equals("全部")) {
                        mTvMulu.setText(ss[0]);
                        bigSort = xx[0];
                        smallSort = "";
                    } else {
                        bigSort = xx[0];
                        // Takes everything after the first id and its comma, e.g. ids "12,34" with
                        // bigSort "12" give smallSort "34".
                        smallSort = MuluTypeId.substring((bigSort.length() + 1), MuluTypeId.length());
                        mTvMulu.setText(MuluType);
                    }
                }
            } else if (requestCode == 6) {//招商区域
                ZsArea = data.getStringExtra("result");
                mTvZsArea.setText(ZsArea);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Comparing first keeps a newer instance's reference if that instance was created before
        // this one was destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publishproduct;
    }
}
