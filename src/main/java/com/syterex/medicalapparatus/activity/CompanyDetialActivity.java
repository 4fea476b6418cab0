/*
 * Shows one company's detail screen. Three tabs (introduction, products, contact) get the company
 * username and name, and a bottom bar lets another user phone, chat with or apply to become an
 * agent for the company. initView reads the intent extras and builds the agent form, the
 * phone-list dialog and the verification-code view, initData sets up the tabs and pre-fills the
 * form, and initListener wires the clicks. Background requests report back through the
 * IStringView, IPublishProxyView and IUserListView callbacks. These callbacks set the favourite
 * icon, the bottom bar and the fields that onClick reads later.
 */
package com.syterex.medicalapparatus.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FragmentAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.bean.PublishProxyBean;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.fragment.CompanyContactFragment;
import com.syterex.medicalapparatus.fragment.CompanyInfoFragment;
import com.syterex.medicalapparatus.fragment.CompanyProductFragment;
import com.syterex.medicalapparatus.mvp.iface.IPublishProxyView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.mvp.presenter.CompanyCollectPresenter;
import com.syterex.medicalapparatus.mvp.presenter.CompanyCollectStatePresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProxyCodePresenter2;
import com.syterex.medicalapparatus.mvp.presenter.PublishProxyPresenter2;
import com.syterex.medicalapparatus.mvp.presenter.ZSUserListPresenter;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业详情界面
 */
public class CompanyDetialActivity extends BaseFragmentActivity implements View.OnClickListener, IStringView, IPublishProxyView, IUserListView {
    RelativeLayout titlebar;
    ImageView ImgCollect;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    TextView mTvRight;
    RelativeLayout rlPhone;
    TextView mTvDaili;

    LinearLayout mLinearLayout;
    TextView mTvSendMsg;

    private Spinner mContentSpinner,mQuanxianSpinner;
    private String[] mItems,mItems2,str;
    private ArrayAdapter<String> mArrayAdapter ;
    private Dialog mDialog,mCodeDialog,dialog;
    private ListView mListView;
    private View view1,codeView;//代理申请view,验证码布局
    private LinearLayout mLinear_place;
    private ClearEditText mCodeEdit;
    private TextView mTvCode;
    private Button btnCancel,btnSubmit,mBtnCodeCancel,mBtnCodeOk;//代理申请取消提交,验证码取消，确认

    private EditText mNameEdit, mPhoneEdit,mEditEmail,mEditWx,mEditQQ;
    private TextView mTextPlcae;

    private CompanyInfoFragment infoFragment;
    private CompanyProductFragment productFragment;
    private CompanyContactFragment contactFragment;


    private String companyName,companyusername,logo;
    private int selectIndex;
    /**
     * Its result arrives in showUserListResult, which decides the bottom bar's layout and fills
     * nimid and linktel.
     */
    private ZSUserListPresenter userListPresenter = new ZSUserListPresenter(this,this);
    /**
     * Both are set only by showUserListResult when exactly one manager comes back; linktel may
     * hold several numbers joined by '|'.
     */
    private String nimid,linktel;//网易云信ID，客服电话
    private CompanyCollectPresenter collectPresenter=new CompanyCollectPresenter(this,this);
    private CompanyCollectStatePresenter collectStatePresenter;
    /**
     * resplace holds the agent area as a comma-separated province followed by cities; the area
     * picker click splits it and onActivityResult replaces it.
     */
    private String resplace,ProvinceString = "";
    private PublishProxyPresenter2 proxyPresenter = new PublishProxyPresenter2(this, this);
    private ProxyCodePresenter2 codePresenter ;
    /**
     * Set by the content spinner to the chosen text; submit rejects it while empty or still the
     * "请选择" placeholder.
     */
    private String dailiString;
    /**
     * Static handle to the live screen; onDestroy clears it only while it still points at this
     * instance, so a newer instance keeps its reference.
     */
    public static CompanyDetialActivity instance;
    private MyCountTimer myCountTimer;
    /**
     * Holds 2 until the permission spinner reports a selection, after which it is -1 for the first
     * entry or position + 2 for the others.
     */
    private int quanxian = 2;
    /**
     * Rebuilt on each phone-row click; its order matches the dialog rows, so the tapped row
     * position indexes straight into it.
     */
    private List<String> kefuList = new ArrayList<>();
    //验证码返回
    private IStringView MCodeView = new IStringView() {
        @Override
        public void showStringResult(String s) {
            if (s==null){
                return;
            }
            myCountTimer = new MyCountTimer(mTvCode);
            myCountTimer.start();
            ToastUtils.showToast(GlobalApplication.getContext(), "验证码发送成功");
        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void showToast(String s) {

        }
    };

    @Override

    protected int getLayout() {
        return R.layout.activity_company_detial;
    }

    @Override
    protected void initView() {
        // Created here rather than at its declaration because fields initialise in textual order,
        // and MCodeView is declared later and would still be null there.
        codePresenter = new ProxyCodePresenter2(MCodeView,this);
        instance = this;
        // Defaults to 1, so the products tab opens when the caller passes no "select" extra;
        // initData uses it to pick the starting tab.
        selectIndex = getIntent().getIntExtra("select", 1);
        companyName=getIntent().getStringExtra("companyName");
        companyusername=getIntent().getStringExtra("companyusername");
        logo = getIntent().getStringExtra("logo");
        LogUtils.e("logo="+logo);
        new TitlebarBuildUtils(titlebar)
                .setLeftText(TextUtils.isEmpty(companyName)?"企业详情":companyName)
                .setRightText("分享")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);



        //代理申请
        view1 = LayoutInflater.from(this).inflate(R.layout.view_sendproxy, null);//代理申请布局
        mContentSpinner =(Spinner)view1.findViewById(R.id.content_spinner);//代理产品范围
        mQuanxianSpinner = (Spinner)view1.findViewById(R.id.quanxian_spinner);//查看权限
        mNameEdit = (EditText) view1.findViewById(R.id.name_edit);//代理人
        mPhoneEdit = (EditText) view1.findViewById(R.id.phone_edit);//代理人电话>手机号
        mLinear_place = (LinearLayout) view1.findViewById(R.id.mLinear_place);//选择城市
        mTextPlcae = (TextView)view1. findViewById(R.id.place_tv);
        btnCancel = (Button) view1.findViewById(R.id.fliter_reset_btn);//取消
        btnSubmit = (Button) view1.findViewById(R.id.fliter_ok_btn);//提交
        mEditEmail = (EditText) view1.findViewById(R.id.email_edit);//邮箱
        mEditWx = (EditText) view1.findViewById(R.id.wx_edit);//微信
        mEditQQ = (EditText) view1.findViewById(R.id.qq_edit);//qq

        // Dialog listing the customer-service numbers; its header row is shown only when a company
        // name came with the intent.
        mDialog = new Dialog(CompanyDetialActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.view_kefu_list);
        Window window = mDialog.getWindow();
        mListView = (ListView) window.findViewById(R.id.kefu_listview);
        TextView mTvtishi = (TextView) window.findViewById(R.id.mTvtishi);
        View vtishi = window.findViewById(R.id.vtishi);
        if (!TextUtils.isEmpty(companyName)){
            mTvtishi.setVisibility(View.VISIBLE);
            mTvtishi.setText(companyName);
            vtishi.setVisibility(View.VISIBLE);
        }

        // Stretches the phone-list dialog to the full screen width while its height follows the
        // list.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getScreenWidth(this);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // The code view's cancel button is hidden, so confirm is the only action shown; the dialog
        // built around it in showPublishProxyResult also ignores outside touches.
        codeView = LayoutInflater.from(this).inflate(R.layout.view_code,null);//代理申请验证码布局
        mCodeEdit = (ClearEditText)codeView.findViewById(R.id.code_edit);
        mTvCode = (TextView) codeView.findViewById(R.id.getcode_text);
        mBtnCodeOk = (Button)codeView.findViewById(R.id.mCodecOk_btn);
        mBtnCodeCancel = (Button) codeView.findViewById(R.id.mCodecCancel_btn);//取消按钮隐藏
        mBtnCodeCancel.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Built here for the same field-order reason as codePresenter, since collectStateView is
        // declared further down; the favourite-state query runs on a new thread and answers
        // through collectStateView.
        collectStatePresenter=new CompanyCollectStatePresenter(collectStateView,this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                collectStatePresenter.getCompanyCollctState(getCollectJsonString());
            }
        }).start();
        // Titles and fragments are matched by index in the adapter, so both lists must stay in the
        // same order.
        List<String> titleList = new ArrayList<>();
        titleList.add("公司介绍");
        titleList.add("产品列表");
        titleList.add("联系方式");
        List<Fragment> fragmentList = new ArrayList<>();
        infoFragment=new CompanyInfoFragment();
        productFragment=new CompanyProductFragment();
        contactFragment = new CompanyContactFragment();
        // One shared bundle gives all three fragments the same username and company name.
        Bundle bundle = new Bundle();
        bundle.putString("username", companyusername);
        bundle.putString("companyName",companyName);
        infoFragment.setArguments(bundle);
        productFragment.setArguments(bundle);
        contactFragment.setArguments(bundle);
        fragmentList.add(infoFragment);
        fragmentList.add(productFragment);
        fragmentList.add(contactFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(fragmentAdapter);
        // selectIndex picks the starting tab: 0 introduction, 1 products, 2 contact.
        mTabLayout.getTabAt(selectIndex).select();

        // When the stored username equals the company's, the user is viewing their own company, so
        // the bottom bar is hidden and the form is not set up.
        if (MyApplication.spUtilsInfo.getString("username","").equals(companyusername)){
            mLinearLayout.setVisibility(View.GONE);
        }else {
            mItems = getResources().getStringArray(R.array.dailiArrays);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_spinner_text, mItems);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            mContentSpinner.setAdapter(adapter);

            mItems2 = getResources().getStringArray(R.array.quanxianArrays);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.view_spinner_text, mItems2);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            mQuanxianSpinner.setAdapter(arrayAdapter);

            String name = MyApplication.spUtilsInfo.getString("name","");
            String linkphone = MyApplication.spUtilsInfo.getString("linktel","");
            if (!TextUtils.isEmpty(linkphone)){
                // A stored number such as "a|b" keeps only the part after the first bar, "b";
                // without a bar the whole value is kept.
                String[] strings = linkphone.split("\\|");
                if (strings.length>1){
                    linkphone = strings[1];
                }
            }
            String email = MyApplication.spUtilsInfo.getString("email","");
            String weixin = MyApplication.spUtilsInfo.getString("wx","");
            String QQ = MyApplication.spUtilsInfo.getString("qq","");
            // The stored agent area pre-fills the form; when it is empty the "未设置" placeholder is
            // shown, and submit treats that text as no area.
            resplace = MyApplication.spUtilsInfo.getString("dailiArea","");
            mTextPlcae.setText(TextUtils.isEmpty(resplace)?"未设置":resplace);
            mEditEmail.setText(TextUtils.isEmpty(email)?"":email);
            mEditWx.setText(TextUtils.isEmpty(weixin)?"":weixin);
            mEditQQ.setText(TextUtils.isEmpty(QQ)?"":QQ);
            mNameEdit.setText(TextUtils.isEmpty(name)?"":name);
            mPhoneEdit.setText(TextUtils.isEmpty(linkphone)?"":linkphone);

            // Also hides the bar when companyusername is empty, because the manager query is keyed
            // on it.
            if (TextUtils.isEmpty(companyusername) || companyusername.equals(MyApplication.spUtilsInfo.getString("username",""))){
                mLinearLayout.setVisibility(View.GONE);
            }else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends {"pcusername": companyusername} on a background thread; a
                        // JSONException is ignored and the presenter still gets the object.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("pcusername",companyusername);
                            LogUtils.e(object.toString());
                        } catch (JSONException e) {
                        }

                        userListPresenter.getZsUserList(object.toString());
                    }
                }).start();

            }




        }



    }

    @Override
    protected void initListener() {
        mTvRight.setOnClickListener(this);
        ImgCollect.setOnClickListener(this);
        mTvDaili.setOnClickListener(this);
        mLinear_place.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        mBtnCodeCancel.setOnClickListener(this);
        mBtnCodeOk.setOnClickListener(this);

        // Tapping a number asks for CALL_PHONE and then dials it directly with ACTION_CALL; if
        // permission is refused nothing happens.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                PermissionActivity.request(CompanyDetialActivity.this, new String[]{Manifest.permission.CALL_PHONE }, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + kefuList.get(position)));
                        startActivity(intent);
                    }

                    @Override
                    public void noPermission() {

                    }
                });
            }


        });
        mContentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the chosen text, including the placeholder first item, which the submit
                // check rejects.
                dailiString=mItems[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mQuanxianSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder and becomes -1, which submit rejects; the others
                // shift by two, so position 1 sends 3 and position 2 sends 4 as ChaKanQuanXian.
                if (position==0){
                    quanxian=-1;
                }else {
                    quanxian=position+2;
                }
                LogUtils.e("点击选中权限"+quanxian);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.rlPhone:
                // Splits linktel on '|' and skips empty pieces, so "a||b" lists two rows, "a" and
                // "b"; with no linktel the dialog opens empty.
                str = null;
                kefuList.clear();
                if (!TextUtils.isEmpty(linktel)) {
                    str = linktel.split("\\|");

                    for (int i=0;i<str.length;i++){
                        if (!str[i].equals(null)&&!TextUtils.isEmpty(str[i])){
                            kefuList.add(str[i]);
                        }
                    }
                }

                mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, kefuList);
                mListView.setAdapter(mArrayAdapter);
                mDialog.show();
                break;
            case R.id.collect_img:
                // Toggles the favourite on the server; the reply comes back in showStringResult,
                // which swaps the icon.
                collectPresenter.getCompanyCollct(getCollectJsonString());
                break;

            case R.id.send_daili_tv:
                // The agent sheet is built on the first tap (bottom-aligned, full width, holding
                // view1), and later taps show the same dialog again.
                if(dialog==null){
                    dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    dialog.getWindow().setContentView(view1);
                }else {
                    dialog.show();
                }
                break;
            case R.id.mLinear_place://代理区域
                // For resplace "P,C1,C2" the picker gets province "P" and cities "C1,C2", the text
                // after "P,"; with no comma the cities are "".
                String[] split = resplace.split(",");
                Intent intent = new Intent(this, ProvinceSelectActivity.class);
                intent.putExtra("ProvinceString",split[0]);
                intent.putExtra("cityString",split.length>1?resplace.substring(split[0].length()+1,resplace.length()):"");
                // Request code 2 is the one onActivityResult checks, together with result code 2.
                startActivityForResult(intent, 2);
                break;
            case R.id.fliter_reset_btn:
                dialog.dismiss();
                break;
            case R.id.fliter_ok_btn:

                // Checks run in this order and the first failure shows a toast and returns with
                // the sheet still open: content, view permission, area, contact name, phone.
                if (TextUtils.isEmpty(dailiString)||"请选择".equals(dailiString)){
                    showToast("请选择留言内容");
                    return;
                }
                if (quanxian==-1){
                    showToast("请选择查看权限");
                    return;
                }
                if (TextUtils.isEmpty(mTextPlcae.getText().toString())||mTextPlcae.getText().toString().equals("未设置")){
                    showToast("代理区域不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())){
                    showToast("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())){
                    showToast("请输入联系电话");
                    return;
                }
                // Submit stays disabled until showPublishProxyResult re-enables it, which blocks a
                // second send while the request is in flight; the sheet closes at once.
                btnSubmit.setEnabled(false);
                JSONObject jsonObject = getJsonObject();
                proxyPresenter.getPublishProxy(jsonObject.toString());
                dialog.dismiss();
                break;
            case R.id.getcode_text:
                // A code is requested only after judgePhone accepts the number in the phone field.
                if (judgePhone()){
                    codePresenter.getCode(getCodeJson().toString());
                }
                break;
            case R.id.mCodecOk_btn:

                // Confirm resends the whole form through the same presenter, this time with the
                // typed code in yzm; a reply with request code 1 then closes the code dialog.
                if (TextUtils.isEmpty(mCodeEdit.getText().toString())) {
                    ToastUtils.showToast(GlobalApplication.getContext(), "请输入验证码");
                    return;
                }
                btnSubmit.setEnabled(false);
                JSONObject json = getJsonObject();
                proxyPresenter.getPublishProxy(json.toString());

                break;
            case R.id.mCodecCancel_btn:
                mCodeDialog.dismiss();

                break;
            case R.id.send_msg_btn:
                // While the button shows the chat label, it opens a chat with the single manager's
                // nimid, or shows a toast when there is none.
                if (mTvSendMsg.getText().toString().equals("对话")) {
                    if (TextUtils.isEmpty(nimid)) {
                        ToastUtils.showToast(this, "对方未在线，请点申请代理");
                        return;
                    }
                    SessionHelper.startP2PSession(this, nimid);
                    return;
                }
                // Otherwise, when several managers were found and the label was changed, it opens
                // the manager list for this company.
                intent = new Intent(this, LinkListActivity.class);
                intent.putExtra("pcusername",companyusername);
                startActivity(intent);
                break;

            case R.id.tv_right:
                // Sharing first asks for storage permission; if refused, nothing is shared.
                PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, "permission_store", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        String imagurl;
                        UMImage image;
                        // A logo that is empty or the literal text "null" falls back to the
                        // bundled app icon as the share thumbnail.
                        if (!TextUtils.isEmpty(logo)&&!logo.equals("null")){
                            imagurl = logo;
                            image = new UMImage(CompanyDetialActivity.this,imagurl);
                        }else {
                            image = new UMImage(CompanyDetialActivity.this, R.mipmap.ic_logo);
                        }
                        String shareurl = "http://app.shop.example/caigou/shop?pcusername="+companyusername+"&OpenFromApp=1";
                        UMWeb web = new UMWeb(shareurl);
                        web.setTitle("[推荐]"+companyName);
                        web.setThumb(image);
                        web.setDescription("这个公司的产品不错，公司有实力，产品有竞争力，推荐给你。");
                        new ShareUtils(CompanyDetialActivity.this,web,mTvDaili);
                    }

                    @Override
                    public void noPermission() {

                    }
                });


                break;


        }

    }

    /**
     * Builds the body {"mobile": trimmed phone} for the verification-code request.
     */
    private JSONObject getCodeJson() {
        JSONObject codeObject = new JSONObject();
        try {
            codeObject.put("mobile",mPhoneEdit.getText().toString().trim());
            LogUtils.e(codeObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return codeObject;
    }

    /**
     * Accepts only an 11-digit number starting with 1 whose second digit is 1–9, showing a toast
     * for an empty or malformed entry.
     */
    private boolean judgePhone() {
        //验证手机号
        if(TextUtils.isEmpty(mPhoneEdit.getText())) {
            ToastUtils.showToast(this, "手机号不能为空");
            return false;
        }
        if(!mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}")) {
            ToastUtils.showToast(this, "手机号输入有误，请重新输入");
            return mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}");
        }
        return mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}");
    }

    /**
     * Receives the initial favourite state: "1" shows the filled icon, and any other value, or
     * null, leaves the default icon.
     */
    private IStringView collectStateView=new IStringView() {
        @Override
        public void showStringResult(String s) {
            if (s==null){
                return;
            }
            if (s.equals("1")){
                ImgCollect.setImageResource(R.mipmap.collect_sel);
            }
        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void showToast(String s) {

        }
    };


    /**
     * The form payload used both by the first submit and by the code confirmation; on the first
     * submit yzm carries whatever the code field holds, usually "".
     */
    private JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Content", dailiString);
            jsonObject.put("ZsUsername", companyusername);
            jsonObject.put("ChaKanQuanXian",quanxian);//查看权限
            jsonObject.put("DailiArea", mTextPlcae.getText().toString().trim());
            jsonObject.put("LinkMan",mNameEdit.getText().toString().trim());
            jsonObject.put("linktel",mPhoneEdit.getText().toString().trim());
            jsonObject.put("Email",mEditEmail.getText().toString().trim());
            jsonObject.put("Weixin",mEditWx.getText().toString().trim());
            jsonObject.put("QQ",mEditQQ.getText().toString().trim());
            jsonObject.put("yzm",mCodeEdit.getText().toString().trim());
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Used for the validation toasts in onClick and for messages from the presenters.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Result of the favourite toggle: a message containing "取消" (cancel) means the favourite was
     * removed and shows the empty icon; anything else shows the filled one, then the message is
     * shown as a toast.
     */
    @Override
    public void showStringResult(String s) {
        if (s==null){
            return;
        }
        if (s.contains("取消")){
            ImgCollect.setImageResource(R.mipmap.collect_nor);
        }else {
            ImgCollect.setImageResource(R.mipmap.collect_sel);
        }
        showToast(s);
    }

    /**
     * Body shared by the favourite-state query and the toggle; userid is 0 when none is stored.
     */
    private String getCollectJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",MyApplication.spUtilsInfo.getInt("userid",0));
            jsonObject.put("pcusername",companyusername);
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 2 pair with the startActivityForResult call for the area picker.
        // The new choice also goes into resplace, so the picker opens pre-filled with it next time.
        if(requestCode==2&&resultCode==2){
            ProvinceString = data.getStringExtra("ProvinceString");
            resplace = ProvinceString;
            mTextPlcae.setText(ProvinceString);
        }
    }

    /**
     * Shapes the bottom bar from the company's manager list: none hides the bar, several switch
     * the message button to the manager-list label and hide the phone row, and exactly one
     * supplies the chat ID, the phone-row visibility and the numbers.
     */
    @Override
    public void showUserListResult(List<UserInfoBean> list) {


        // Returns early when the bar view is absent, since every branch below changes it.
        if (mLinearLayout==null){
            return;
        }
        if (list==null||list.size()==0){
            mLinearLayout.setVisibility(View.GONE);
            return;
        }
        if (list.size()>1){
            if (mTvSendMsg!=null){
                mTvSendMsg.setText("联系招商经理");
            }
            if (rlPhone!=null){
                rlPhone.setVisibility(View.GONE);
            }
            return;
        }
        nimid =list.get(0).getNimID();
        if (!TextUtils.isEmpty(nimid)){
            List<String> userIds = new ArrayList<>();
            userIds.add(nimid);
            // Asks the chat SDK to fetch this account's user info ahead of any chat session.
            NIMClient.getService(UserService.class).fetchUserInfo(userIds);
        }
        // The phone row is shown only when the single manager's isOpen flag is set.
        boolean isOpen=list.get(0).getIsOpen();
        if (rlPhone!=null){
            if(isOpen){
                rlPhone.setVisibility(View.VISIBLE);
            }else {
                rlPhone.setVisibility(View.GONE);
            }
        }
        linktel = list.get(0).getLinkTel();

    }

    /**
     * Request code 0 means the server wants a verification code, so the centred code dialog is
     * built once and reshown later; request code 1 means the application went through and the code
     * dialog closes.
     */
    @Override
    public void showPublishProxyResult(int requestCode, PublishProxyBean result, String msg) {
        // Re-enabled for every reply, so the form can be sent again after either result.
        btnSubmit.setEnabled(true);
        if (requestCode == 0) {// 发送验证码
            ToastUtils.showToast(GlobalApplication.getContext(), msg);
            if(mCodeDialog==null){
                mCodeDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
                mCodeDialog.show();
                Window window = mCodeDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                mCodeDialog.setCanceledOnTouchOutside(false);
                mCodeDialog.getWindow().setContentView(codeView);
            }else {
                mCodeDialog.show();
            }

        }
        if (requestCode == 1) {// 申请提交成功
            if (mCodeDialog!=null&&mCodeDialog.isShowing()){
                mCodeDialog.dismiss();
            }

            ToastUtils.showToast(GlobalApplication.getContext(),"代理申请成功");
        }

    }

    /**
     * Cancels any running code countdown so it stops updating mTvCode after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        super.onDestroy();
    }
}
