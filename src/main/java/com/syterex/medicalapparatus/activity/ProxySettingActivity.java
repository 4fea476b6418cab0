/*
 * Lets an agent user view and save the product categories and channels they follow, plus their
 * company name, business area and departments. On start it requests the saved settings for the
 * stored user ID, and that reply triggers loads of the category and channel lists. Each list reply
 * fills its grid and preselects the items whose IDs appear in the saved comma-separated strings.
 * Taps toggle a per-position boolean map alongside the adapter, and submit turns the true entries
 * back into comma-joined IDs. Area and department are picked in other screens and come back
 * through onActivityResult, and a successful save caches some values in shared preferences and
 * closes the screen.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.GridviewFliterAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProxyInfoBean;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyGridView;
import com.syterex.medicalapparatus.mvp.iface.IGetProxyInfoView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
import com.syterex.medicalapparatus.mvp.presenter.GetProxyPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProTypePresenter;
import com.syterex.medicalapparatus.mvp.presenter.SetProxyPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 代理商关注设置页
 */
public class ProxySettingActivity extends BaseActivity implements View.OnClickListener, ITypeView,
        IStringView, IGetProxyInfoView {
    /**
     * Assigned by ProxySettingActivity_ViewBinding from the layout by resource ID.
     */
    RelativeLayout titlebar;
    MyGridView mGridViewChannel;
    MyGridView mGridViewType;
    RelativeLayout mRlArea;
    TextView mTvArea;
    ClearEditText mEditCompany;
    Button mBtnSubmit;

    private LoadingDialog loadingDialog;
    /**
     * Replaced whenever its list result arrives, so grid taps can only happen once an adapter with
     * items is set.
     */
    private GridviewFliterAdapter ChannelAdapter;
    private GridviewFliterAdapter TypeAdapter;
    private List<TypeBean> typeList;
    private List<TypeBean> channelList;

    /**
     * Holds the business area as comma-separated text, province first and then the city part; it
     * is seeded from preferences and replaced by the area picker's result.
     */
    private String ProvinceString = "";
    RelativeLayout mRelayKeshi;
    TextView mTvKeshi;

    /**
     * Comma-joined department names for display, while KeshiId is the ID string sent as keshi;
     * both are passed to the department picker and returned by it.
     */
    private String KeshiName = "";
    private String KeshiId = "";

    /**
     * Keys are grid positions, not item IDs, so the maps only match the list contents they were
     * built against, and a missing key means not selected.
     */
    private Map<Integer, Boolean> typeChooseMap = new HashMap<>(); // 用来确认是否被选中
    private Map<Integer, Boolean> channelChooseMap = new HashMap<>(); // 用来确认是否被选中
    /**
     * Created when the field is initialized, unlike the category and channel presenters, which
     * initData creates.
     */
    private SetProxyPresenter setProxyPresenter = new SetProxyPresenter(ProxySettingActivity.this, this);
    private ProTypePresenter proTypePresenter;
    private ChannelPresenter channelPresenter;
    private GetProxyPresenter getProxyPresenter = new GetProxyPresenter(ProxySettingActivity.this, this);

    private int userid;
    /**
     * Comma-separated ID strings from the saved settings, used to preselect grid items once each
     * list loads.
     */
    private String typeString;
    private String channelString;

    @Override
    protected int getLayout() {
        return R.layout.activity_registersetting;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        new TitlebarBuildUtils(titlebar)
                .setLeftText("关注设置")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftIconListening(this)
                .setLeftTextListening(this);
        // Falls back to 0 when no user ID is stored, and that value is then sent as is.
        userid = MyApplication.spUtilsInfo.getInt("userid", 0);
        mBtnSubmit.setText("保存");
        mBtnSubmit.setBackgroundResource(R.drawable.my_btn);
        // The last saved area string is needed before the area row is tapped, so the picker can
        // open with the current selection.
        ProvinceString = MyApplication.spUtilsInfo.getString("dailiArea", "");
    }

    @Override
    protected void initData() {
        typeList = new ArrayList<>();
        channelList = new ArrayList<>();
        proTypePresenter = new ProTypePresenter(this, this);
        // Channel results go to the separate channelView callback, so they fill the channel grid
        // instead of passing through this activity's showTypeResult, which fills the category
        // grid.
        channelPresenter = new ChannelPresenter(channelView, this);

        // 在这里请求查看关注
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the settings request starts here; the category and channel lists are requested from
        // showProxyInfoResult.
        getProxyPresenter.getProxyInfo(object.toString());
    }

    @Override
    protected void initListener() {
        mRlArea.setOnClickListener(this);
        mRelayKeshi.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is notified and the map entry flipped on the same tap, which keeps
                // the drawn state and the submitted selection together.
                TypeAdapter.changeState(position);
                if (isSelect(position, typeChooseMap)) {
                    view.setActivated(false);
                    typeChooseMap.put(position, false);
                } else {
                    view.setActivated(true);
                    typeChooseMap.put(position, true);
                }
            }
        });
        mGridViewChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelAdapter.changeState(position);
                if (isSelect(position, channelChooseMap)) {
                    view.setActivated(false);
                    channelChooseMap.put(position, false);
                } else {
                    view.setActivated(true);
                    channelChooseMap.put(position, true);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // The isShowing checks keep repeated calls from the presenters that share this view from
        // showing or dismissing the dialog twice.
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
        ToastUtils.showToast(this, msg);
    }


    @Override
    public void showTypeResult(List<TypeBean> data) {
        // A null or empty result leaves the old grid and its selections untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        typeList.clear();
        typeList.addAll(data);
        TypeAdapter = new GridviewFliterAdapter(this, typeList);
        mGridViewType.setAdapter(TypeAdapter);
        // Preselects each item whose typeId text equals one of the saved IDs; for example, saved
        // "3,7" with list IDs 1,3,5,7 marks positions 1 and 3.
        if (!TextUtils.isEmpty(typeString)) {
            String[] ids = typeString.split(",");
            for (int i = 0; i < typeList.size(); i++) {
                typeList.get(i);
                for (int j = 0; j < ids.length; j++) {
                    if (ids[j].equals("" + typeList.get(i).getTypeId())) {
                        TypeAdapter.changeState(i);
                        typeChooseMap.put(i, true);
                    }
                }
            }
        }
    }

    /**
     * Joins the typeIds of entries mapped to true, in the map's key iteration order, and drops the
     * trailing comma; for example, {0:true, 2:false, 3:true} over IDs 5,7,9,11 gives "5,11", and
     * no true entries give an empty string.
     */
    private String getMapValue(Map<Integer, Boolean> map, List<TypeBean> itemList) {
        Set<Integer> ketSet = map.keySet();
        Boolean isChoose = false;
        String ids = "";
        for (Integer key : ketSet) {
            if (map.get(key))
                ids += itemList.get(key).getTypeId() + ",";
        }
        if (!TextUtils.isEmpty(ids))
            ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    /**
     * Does the same join as getMapValue but uses type names, and is used to cache a readable
     * channel list.
     */
    private String getMapValueString(Map<Integer, Boolean> map, List<TypeBean> itemList) {
        Set<Integer> ketSet = map.keySet();
        Boolean isChoose = false;
        String ids = "";
        for (Integer key : ketSet) {
            if (map.get(key))
                ids += itemList.get(key).getTypeName() + ",";
        }
        if (!TextUtils.isEmpty(ids))
            ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    /**
     * Returns the stored flag for the position, or false when that position was never tapped or
     * preselected.
     */
    private boolean isSelect(int position, Map<Integer, Boolean> map) {
        Set<Integer> ketSet = map.keySet();
        Boolean isChoose = false;
        for (Integer key : ketSet) {
            if (key == position) {
                isChoose = map.get(key);
            }
        }
        return isChoose;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            // Passes the current department names and IDs so the picker can show them, and the
            // reply arrives in onActivityResult with result code 1.
            case R.id.mReLay_keshi_setting:
                Intent intent = new Intent(ProxySettingActivity.this, KeshiSelectActivity.class);
                intent.putExtra("keshiName", KeshiName);
                intent.putExtra("keshiId", KeshiId);
                startActivityForResult(intent, 1);
                break;
            case R.id.setting_btn:
                // The checks run in order and stop at the first failure: category, channel,
                // company name, then area, where the placeholder 未设置 counts as unset.
                String typeChooseString = getMapValue(typeChooseMap, typeList);
                String channelChooseString = getMapValue(channelChooseMap, channelList);
                if (TextUtils.isEmpty(typeChooseString)) {
                    showToast("品类关注不能为空");
                    return;
                }
                if (TextUtils.isEmpty(channelChooseString)) {
                    showToast("熟悉渠道不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEditCompany.getText().toString().trim())) {
                    showToast("请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(mTvArea.getText().toString()) || "未设置".equals(mTvArea.getText().toString())) {
                    showToast("请选择业务范围");
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("userid", userid);
                    object.put("daili_type", typeChooseString);
                    object.put("qudao", channelChooseString);
                    object.put("company", mEditCompany.getText().toString().trim());
                    object.put("czd", mTvArea.getText().toString());
                    // keshi is only sent when a department ID exists, so an empty selection leaves
                    // the key out.
                    if (!TextUtils.isEmpty(KeshiId))
                        object.put("keshi", KeshiId);
                    LogUtils.e(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success is reported through showStringResult, which caches values and closes the
                // screen.
                setProxyPresenter.SettingProxy(object.toString());
                break;
            case R.id.mReLay_area_setting:
                // Splits the area text at the first comma: "A,B,C" sends province "A" and city
                // "B,C", and with no comma, including an empty string, the city is empty.
                String[] pro = ProvinceString.split(",");
                Intent intent2 = new Intent(ProxySettingActivity.this, ProvinceSelectActivity.class);
                intent2.putExtra("ProvinceString", pro[0]);
                String city = "";
                if (pro.length > 1) {
                    int length = pro[0].length();
                    int length1 = ProvinceString.length();
                    city = ProvinceString.substring(length + 1, length1);
                }
                intent2.putExtra("cityString", city);
                startActivityForResult(intent2, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The department reply is recognised by result code 1 alone, whatever the request code.
        if (resultCode == 1) {
            if (resultCode == 1) {
                KeshiId = data.getStringExtra("keshiId");
                KeshiName = data.getStringExtra("keshiName");
                mTvKeshi.setText(KeshiName);
            }
        }
        // Area replies need both request code and result code 2, and the returned string replaces
        // ProvinceString so the next picker launch starts from it.
        if (requestCode == 2) {
            if (resultCode == 2) {
                ProvinceString = data.getStringExtra("ProvinceString");
                mTvArea.setText(ProvinceString);
            }
        }
    }

    @Override
    public void showStringResult(String result) {
        // A null result is ignored and the screen stays open.
        if (result == null)
            return;
        showToast("关注更新成功");
        // Caches the submitted company, area and channel names; the company name is only ever read
        // back from here, not from the server reply.
        MyApplication.spUtilsInfo.putString("company", mEditCompany.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("dailiArea", mTvArea.getText().toString());
        MyApplication.spUtilsInfo.putString("qudao", getMapValueString(channelChooseMap, channelList));
        finish();
    }

    @Override
    public void showProxyInfoResult(ProxyInfoBean data) {
        // The list requests go out before the null check, so the grids load even when there are no
        // saved settings.
        proTypePresenter.getProType();
        channelPresenter.getChannel();
        if (data == null) {
            return;
        }
        typeString = data.getDaili_type();
        channelString = data.getQudao();
        KeshiId = data.getKeshi();
        // An empty area shows the placeholder 未设置, which submit treats as unset, and the cached
        // area is cleared to match.
        mTvArea.setText(TextUtils.isEmpty(data.getCzd()) ? "未设置" : data.getCzd());
        String company = MyApplication.spUtilsInfo.getString("company", ""); // 用来保存这个公司的名称
        MyApplication.spUtilsInfo.putString("dailiArea", !TextUtils.isEmpty(data.getCzd()) ? data.getCzd() : "");
        mEditCompany.setText(company);
        if (!TextUtils.isEmpty(company))
            mEditCompany.setSelection(company.length());
        if (data.getKeShiInfo() == null || data.getKeShiInfo().size() == 0) {
            return;
        }
        // Joins the department names with commas and trims the trailing one; for example, names X
        // and Y give "X,Y".
        for (int i = 0; i < data.getKeShiInfo().size(); i++) {
            KeshiName += data.getKeShiInfo().get(i).getClassName() + ",";
        }
        KeshiName = KeshiName.substring(0, KeshiName.length() - 1);
        mTvKeshi.setText(KeshiName);
        KeshiId = data.getKeshi();
    }

    /**
     * A separate ITypeView lets channel results reach the channel grid, and because its loading
     * and toast callbacks do nothing, the channel load shows no dialog or message.
     */
    private ITypeView channelView = new ITypeView() {

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void showTypeResult(List<TypeBean> data) {
            if (data == null || data.size() == 0) {
                return;
            }
            channelList.clear();
            channelList.addAll(data);
            ChannelAdapter = new GridviewFliterAdapter(ProxySettingActivity.this, channelList);
            mGridViewChannel.setAdapter(ChannelAdapter);
            // Preselects channels the same way as categories, matching each typeId against the
            // saved channelString IDs.
            if (!TextUtils.isEmpty(channelString)) {
                String[] ids = channelString.split(",");
                for (int i = 0; i < channelList.size(); i++) {
                    channelList.get(i);
                    for (int j = 0; j < ids.length; j++) {
                        if (ids[j].equals("" + channelList.get(i).getTypeId())) {
                            ChannelAdapter.changeState(i);
                            channelChooseMap.put(i, true);
                        }
                    }
                }
            }
        }
    };
}
