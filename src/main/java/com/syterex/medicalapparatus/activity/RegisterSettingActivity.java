/*
 * Lets a registered user set agent preferences. Product categories and channels are picked in two
 * grids, a department through KeshiSelectActivity, a business area through ProvinceSelectActivity,
 * plus a company name, and everything is posted through SetProxyPresenter. The category list
 * arrives through this activity's own showTypeResult, while the channel list arrives through the
 * separate channelView callback. Taps toggle both the adapter state and a position-to-Boolean map;
 * on submit, the selected positions are turned into comma-joined type ids. On success, flags and
 * values are stored in spUtilsInfo and MainActivity opens. The back key is swallowed, so leaving
 * requires submitting.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.MainActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.GridviewFliterAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.AreaBottomDialog;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyGridView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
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

import butterknife.BindView;
import butterknife.OnClick;

public class RegisterSettingActivity extends BaseActivity implements ITypeView, AreaBottomDialog.SettingAreaListener, IStringView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.mGv_type)
    MyGridView mGridViewType;

    @BindView(R.id.mGv_channel)
    MyGridView mGridViewChannel;

    @BindView(R.id.mReLay_keshi_setting)
    RelativeLayout mRelayKeshi;
    @BindView(R.id.mReLay_area_setting)
    RelativeLayout mRlArea;
    @BindView(R.id.mTv_keshi_setting)
    TextView mTvKeshi;
    @BindView(R.id.mTv_area_setting)
    TextView mTvArea;
    @BindView(R.id.company_et)
    ClearEditText mEditCompany;


    private List<TypeBean> typeList;
    private List<TypeBean> channelList;
    private ChannelPresenter channelPresenter;
    private ProTypePresenter proTypePresenter;
    private LoadingDialog loadingDialog;
    private GridviewFliterAdapter TypeAdapter;
    private GridviewFliterAdapter ChannelAdapter;
    /**
     * Holds the comma-joined area returned by ProvinceSelectActivity and stays empty until a
     * result arrives with request code and result code both 2.
     */
    private String ProvinceString = "";
    private String KeshiName = "";
    private String KeshiId = "";
    /**
     * Keys are grid positions and values are the current selected state. getMapValue uses the
     * positions to index into typeList or channelList.
     */
    private Map<Integer, Boolean> typeChooseMap = new HashMap<>();
    private Map<Integer, Boolean> channelChooseMap = new HashMap<>();
    private SetProxyPresenter setProxyPresenter = new SetProxyPresenter(this, this);
    private int userid;
    private String company;
    private AreaBottomDialog areaBottomDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_registersetting;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        TitlebarBuildUtils titlebarBuildUtils=new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils.setTitleText("设置关注");
        // Falls back to 0 when no user id has been stored.
        userid = MyApplication.spUtilsInfo.getInt("userid",0);
        company = getIntent().getStringExtra("company");
        if (TextUtils.isEmpty(company)){
            return;
        }else {
            mEditCompany.setText(company);
        }
    }

    @Override
    protected void initData() {
        typeList = new ArrayList<>();
        channelList = new ArrayList<>();
        proTypePresenter = new ProTypePresenter(this, this);
        // The channel presenter reports to channelView, so its list fills the channel grid, while
        // ProTypePresenter's list reaches showTypeResult and fills the category grid. Both
        // requests start here.
        channelPresenter  = new ChannelPresenter(channelView, this);
        proTypePresenter.getProType();
        channelPresenter.getChannel();
    }
    /**
     * Loading and toast calls from the channel request do nothing here; only the result callback
     * has an effect.
     */
    private ITypeView channelView = new ITypeView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String str) {

        }

        @Override
        public void showTypeResult(List<TypeBean> typeBeanList) {
            // A null or empty result leaves the current channel list and adapter as they were.
            if (typeBeanList==null||typeBeanList.size()==0){
                return;
            }
            channelList.clear();
            channelList.addAll(typeBeanList);
            ChannelAdapter=new GridviewFliterAdapter(RegisterSettingActivity.this,channelList);
            mGridViewChannel.setAdapter(ChannelAdapter);
        }
    };

    @Override
    protected void initListener() {
        //品类点击事件处理
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isSelect reads the state before the tap. On the first tap of position 3 no key
                // exists, so it reads false, and the item is activated and stored as true. A
                // second tap reads true and stores false.
                TypeAdapter.changeState(position);
                if (isSelect(position,typeChooseMap)){
                    view.setActivated(false);
                    typeChooseMap.put(position,false);
                }else {
                    view.setActivated(true);
                    typeChooseMap.put(position,true);
                }
            }
        });

        //渠道处理
        mGridViewChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelAdapter.changeState(position);
                if (isSelect(position,channelChooseMap)){
                    view.setActivated(false);
                    channelChooseMap.put(position,false);
                }else {
                    view.setActivated(true);
                    channelChooseMap.put(position,true);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish never runs; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(this, str);
    }

    @Override
    public void showTypeResult(List<TypeBean> typeBeanList) {
        // A null or empty category list is ignored. Otherwise the list is replaced and a fresh
        // adapter is attached.
        if (typeBeanList==null||typeBeanList.size()==0){
            return;
        }

        typeList.clear();
        typeList.addAll(typeBeanList);
        TypeAdapter=new GridviewFliterAdapter(RegisterSettingActivity.this,typeList);
        mGridViewType.setAdapter(TypeAdapter);
    }

    /**
     * 遍历map中所有为true的项的值
     */
    private String getMapValue(Map<Integer, Boolean> map,List<TypeBean> typeBeanList) {
        String result = "";
        Set<Integer> key = map.keySet();
        Boolean value = false;
        for (Integer i : key) {
            value = map.get(i);
            if (value){
                result=result+typeBeanList.get(i).getTypeId()+",";
            }
        }
        return result.length()>0?result.substring(0,result.length()-1):result;
    }


    /**
     * Returns the stored state for the position, or false if it was never tapped. The Integer key
     * is unboxed, so the comparison is numeric.
     */
    private boolean isSelect(int position, Map<Integer, Boolean> map){
        Set<Integer> key = map.keySet();
        Boolean value = false;
        for (Integer i : key) {
            if (i==position){
                value = map.get(i);
            }
        }
        return value;
    }

    @OnClick({R.id.mReLay_area_setting, R.id.mReLay_keshi_setting, R.id.setting_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mReLay_area_setting:
                // The first comma-separated part is sent as the province and everything after the
                // first comma as cityString. "P,C1,C2" gives "P" and "C1,C2"; an empty string
                // gives "" and "".
                String[] ProArray = ProvinceString.split(",");
                Intent intentArea = new Intent(RegisterSettingActivity.this, ProvinceSelectActivity.class);
                intentArea.putExtra("ProvinceString", ProArray[0]);
                intentArea.putExtra("cityString", ProArray.length > 1 ? ProvinceString.substring(ProArray[0].length() + 1, ProvinceString.length()) : "");
                startActivityForResult(intentArea, 2);
                break;
            case R.id.mReLay_keshi_setting:
                // Passes the current department so the picker can show it. The result comes back
                // with result code 1.
                Intent intent = new Intent(RegisterSettingActivity.this, KeshiSelectActivity.class);
                intent.putExtra("keshiName", KeshiName);
                intent.putExtra("keshiId", KeshiId);
                startActivityForResult(intent, 1);
                break;

            case R.id.setting_btn:
                // Both strings hold type ids joined by commas, taken from the positions marked
                // true.
                String typeGuid = getMapValue(typeChooseMap,typeList);
                String channelName = getMapValue(channelChooseMap,channelList);
                if (TextUtils.isEmpty(typeGuid)) {
                    showToast("品类关注不能为空");
                    return;
                }

                if (TextUtils.isEmpty(channelName)) {
                    showToast("熟悉渠道不能为空");
                    return;
                }

                // The area is required and checked through the text of mTvArea, which is set by
                // onActivityResult or onSettingArea.
                if (TextUtils.isEmpty(mTvArea.getText().toString())) {
                    showToast("请选择业务范围");
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", userid);
                    jsonObject.put("daili_type", typeGuid);
                    jsonObject.put("qudao", channelName);
                    jsonObject.put("company", mEditCompany.getText().toString().trim());
                    jsonObject.put("czd", mTvArea.getText().toString());
                    // The department key is added only when one has been chosen.
                    if (!TextUtils.isEmpty(KeshiId)) {
                        jsonObject.put("keshi", KeshiId);
                    }
                    LogUtils.e(jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setProxyPresenter.SettingProxy(jsonObject.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the registration screen, this joins province and city with a comma. Only the shown
     * text changes; ProvinceString is left as it was.
     */
    @Override
    public void onSettingArea(String province, String city) {
        if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)){
            return;
        }
        if (province.equals(city)){
            mTvArea.setText(city);
        }else {
            mTvArea.setText(province+","+city);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is handled whatever the request code, whereas the area result requires
        // request code and result code both to be 2.
        if (resultCode==1){
            KeshiId = data.getStringExtra("keshiId");
            KeshiName = data.getStringExtra("keshiName");
            mTvKeshi.setText(KeshiName);

        }
        if (requestCode==2&&resultCode==2){
            ProvinceString = data.getStringExtra("ProvinceString");
            mTvArea.setText(ProvinceString);
        }
    }

    /**
     * 代理设置结果回调
     */
    @Override
    public void showStringResult(String str) {
        // Any non-null string counts as success. Stores the agent-set flag, company and area, then
        // opens MainActivity and finishes.
        if (str==null){ return;}
        showToast("身份设置成功");
        MyApplication.spUtilsInfo.putBoolean("isSetdaili",true);
        MyApplication.spUtilsInfo.putString("company",mEditCompany.getText().toString().trim());
        MyApplication.spUtilsInfo.putString("dailiArea",mTvArea.getText().toString());
        startActivity(new Intent(RegisterSettingActivity.this,MainActivity.class));
        finish();
    }
}
