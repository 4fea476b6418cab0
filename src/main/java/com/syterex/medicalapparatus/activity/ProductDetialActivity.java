/*
 * Shows one product's detail page in a WebView and adds native actions around it: collecting the
 * product, calling or chatting with the seller's contacts, applying to become a dealer, sharing,
 * and a red packet flow. initView reads the intent extras and inflates the dealer form and code
 * views. initListener routes their controls to onClick, and initData loads the page, fills the
 * form from saved user data and, for a product owned by another user, starts the visit,
 * collect-state and contact-list requests. Presenter callbacks update the UI as results arrive.
 * Red packet calls go straight through hqqxApi, and each subscription is added to disposables,
 * which onDestroy disposes.
 */
package com.syterex.medicalapparatus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.syterex.medicalapparatus.HQQXApi;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProdcutRedPackage;
import com.syterex.medicalapparatus.bean.PublishProxyBean;
import com.syterex.medicalapparatus.bean.RedPackageHead;
import com.syterex.medicalapparatus.bean.RedPacketOpenData;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.customview.ClearEditText;
import com.syterex.medicalapparatus.customview.MyCountTimer;
import com.syterex.medicalapparatus.mvp.iface.IPublishProxyView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.mvp.presenter.AddVisterPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProductCollectPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProductCollectStatePresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProxyCodePresenter;
import com.syterex.medicalapparatus.mvp.presenter.PublishProxyPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ZSUserListPresenter;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.MJavascriptInterface;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.syterex.medicalapparatus.view.ProductRedpacketDialog;
import com.syterex.medicalapparatus.view.RedPacketOpenDialog;
import com.syterex.medicalapparatus.view.SimpleMsgDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.RxSchedulers;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import butterknife.BindView;
import ezy.ui.layout.LoadingLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three presenter view interfaces so that presenters built with `this` report here. The
 * collect-state, visitor and code presenters get their own anonymous views instead, so their
 * results never reach this class's showStringResult.
 */
public class ProductDetialActivity extends BaseActivity implements View.OnClickListener, IStringView, IUserListView, IPublishProxyView {
    /**
     * Taken from the single contact in showUserListResult, where it decides whether the phone row
     * is shown.
     */
    private boolean isOpen;
    /**
     * A '|'-separated list of contact numbers from the single contact; the rlPhone click splits it
     * into kefuList.
     */
    private String linktel;
    /**
     * The chat account of the single contact; when it is empty, the chat button refuses to open a
     * session.
     */
    private String nimid;
    @BindView(R.id.send_daili_tv)
    TextView mTvDaili;
    @BindView(R.id.send_msg_btn)
    TextView mTvSendMsg;
    @BindView(R.id.collect_img)
    ImageView ImgCollect;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    /**
     * Read from the "id" extra and 0 when absent; it is sent as proid, listid, Proid or F_proid
     * depending on the request.
     */
    private int productId;
    /**
     * The product owner's username; initData compares it with the logged-in username to decide
     * whether the contact bar is used at all.
     */
    private String PcUsername;
    private String CompanyName;
    private String productName;
    private String ImageUrl;
    private int userid;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.load_layout)
    LoadingLayout loadingLayout;
    private String ProvinceString = "";
    /**
     * The text of the selected content spinner item; submission is refused while it is empty or
     * still the "请选择" placeholder.
     */
    private String dailiString;
    private PublishProxyPresenter proxyPresenter = new PublishProxyPresenter(this, this);
    /**
     * Backs the content spinner, so a spinner position indexes straight into it.
     */
    private String[] mItems;
    private String[] mItems2;
    private View view1;
    private Spinner mContentSpinner;
    private Spinner mQuanxianSpinner;
    private EditText mNameEdit;
    private EditText mPhoneEdit;
    private TextView mTextPlcae;
    private Button btnCancel;
    private Button btnSubmit;
    private ZSUserListPresenter userListPresenter = new ZSUserListPresenter(this, this);
    private Dialog dialog;
    private EditText mEditEmail;
    private EditText mEditWx;
    private EditText mEditQQ;
    private String maidian;
    /**
     * Rebuilt on every rlPhone click, and the phone dialog's adapter is built from it, so a
     * clicked list position is also a valid index here.
     */
    private List<String> kefuList = new ArrayList();
    private Dialog mDialog;
    private ListView mListView;
    private ArrayAdapter<String> mArrayAdapter;
    private String[] str = null;
    private ProductCollectPresenter collectPresenter = new ProductCollectPresenter(this, this);
    /**
     * Assigned in initView rather than at declaration because field initializers run in textual
     * order, and MCodeView, declared further down, would still be null at this point.
     */
    private ProxyCodePresenter codePresenter;
    private View codeView;
    private Dialog mCodeDialog;
    private ClearEditText mCodeEdit;
    private TextView mTvCode;
    private Button mBtnCodeOk;
    private Button mBtnCodeCancel;
    /**
     * The value sent as ChaKanQuanXian: -1 means the placeholder is selected and blocks
     * submission, otherwise it is the spinner position plus one.
     */
    private int quanxian = 2;
    private boolean isRedpacket = false;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    private LinearLayout mLinear_place;
    @BindView(R.id.iv_red_packet)
    ImageView iv_red_packet;


    private ProductCollectStatePresenter collectStatePresenter;
    private AddVisterPresenter addVisterPresenter;
    /**
     * Holds the most recent subscription, which is also added to disposables.
     */
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The countdown on the get-code text, started by MCodeView; onDestroy cancels it.
     */
    private MyCountTimer myCountTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detial;
    }

    @Override
    protected void initView() {
        // MCodeView receives the code request result and starts the countdown.
        codePresenter=new ProxyCodePresenter(MCodeView,this);
        Intent intent = getIntent();
        productId = intent.getIntExtra("id", 0);
        PcUsername = intent.getStringExtra("companyUsername");
        CompanyName = intent.getStringExtra("companyName");
        productName = getIntent().getStringExtra("productName");
        ImageUrl = getIntent().getStringExtra("image");
        maidian = getIntent().getStringExtra("maidian");
        userid = MyApplication.spUtilsInfo.getInt("userid", 0);
        // True when the screen is opened for a red packet, which triggers the red packet query at
        // the end of initView.
        isRedpacket = getIntent().getBooleanExtra("isRedpacket",false);

        // The left icon, the left text and the right text all call back into onClick, which
        // finishes on tv_left and img_left and shares on tv_right.
        new TitlebarBuildUtils(titlebar)
                .setLeftText("产品详情")
                .setRightText("分享")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this);


        // The contact-number dialog is built once here; only its list contents change on each
        // rlPhone tap.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.view_kefu_list);
        Window window = mDialog.getWindow();
        mListView = (ListView) window.findViewById(R.id.kefu_listview);
        TextView tishiText = (TextView) window.findViewById(R.id.mTvtishi);
        View tishiView = (View) window.findViewById(R.id.vtishi);

        // The company header and its divider stay hidden unless a company name was passed in.
        if (!TextUtils.isEmpty(CompanyName)) {
            tishiText.setVisibility(View.VISIBLE);
            tishiText.setText(CompanyName);
            tishiView.setVisibility(View.VISIBLE);
        }

        WindowManager.LayoutParams attributes = window.getAttributes();

        // Stretches the phone dialog to the full screen width, with height following its content.
        attributes.width = ScreenUtils.getScreenWidth(this);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // The dealer application form is inflated once and kept; onClick shows it inside `dialog`
        // from the send_daili_tv button, and its fields feed getJsonObject.
        view1 = LayoutInflater.from(this).inflate(R.layout.view_sendproxy, null);
        mContentSpinner = (Spinner) view1.findViewById(R.id.content_spinner);
        mQuanxianSpinner = (Spinner) view1.findViewById(R.id.quanxian_spinner);
        mNameEdit = (EditText) view1.findViewById(R.id.name_edit);
        mPhoneEdit = (EditText) view1.findViewById(R.id.phone_edit);
        mLinear_place = (LinearLayout) view1.findViewById(R.id.mLinear_place);
        mTextPlcae = (TextView) view1.findViewById(R.id.place_tv);
        btnCancel = (Button) view1.findViewById(R.id.fliter_reset_btn);
        btnSubmit = (Button) view1.findViewById(R.id.fliter_ok_btn);
        mEditEmail = (EditText) view1.findViewById(R.id.email_edit);
        mEditWx = (EditText) view1.findViewById(R.id.wx_edit);
        mEditQQ = (EditText) view1.findViewById(R.id.qq_edit);

        // The verification code view is shown by mCodeDialog when a publish result asks for a
        // code.
        codeView = LayoutInflater.from(this).inflate(R.layout.view_code, null);
        mCodeEdit = (ClearEditText) codeView.findViewById(R.id.code_edit);
        mTvCode = (TextView) codeView.findViewById(R.id.getcode_text);
        mBtnCodeOk = (Button) codeView.findViewById(R.id.mCodecOk_btn);
        mBtnCodeCancel = (Button) codeView.findViewById(R.id.mCodecCancel_btn);

        // The cancel button is hidden, and showPublishProxyResult also disables closing on outside
        // touch. The code dialog therefore closes on a success result, or through the dialog's
        // default back-key cancel.
        mBtnCodeCancel.setVisibility(View.GONE);
        if (isRedpacket){
            requestRedPacket();
        }

    }

    /**
     * Built once per activity at construction and shared by every direct red packet and reminder
     * request.
     */
    private HQQXApi hqqxApi = HQQXRest.getInstance().create(HQQXApi.class);

    /**
     * Asks the server for this product's red packet state. Both outcomes make the button clickable
     * again, and on success dealRedpacket applies the server's own clickable flag.
     */
    private void requestRedPacket() {
        Map<String,Object> param = new HashMap<>();
        param.put("proid",productId);
        // The body is the JSON {"proid":id} passed through AesUtils.AesString; for productId 15
        // the JSON is {"proid":15}.
        disposable = hqqxApi.getRedPackageInfo(AesUtils.AesString(new Gson().toJson(param)))
                .compose(RxSchedulers.compose())
                .subscribe(prp -> {
                    if (iv_red_packet!=null) {
                        iv_red_packet.setClickable(true);
                    }
                    dealRedpacket(prp);
                },e->{
                    if (iv_red_packet!=null) {
                        iv_red_packet.setClickable(true);
                    }
                    // A failed request shows only the exception message as a toast; the button
                    // keeps whatever image it had.
                    ToastUtils.showToast(GlobalApplication.getContext(),e.getMessage());
                });
        // Registering it lets onDestroy cancel a request still in flight.
        disposables.add(disposable);
    }

    /**
     * 即时通讯回调
     */
    private void remindAddChat() {
        // Reports a started chat for this product; both handlers are empty, so the result and any
        // failure are ignored.
        Map<String,Object> param = new HashMap<>();
        param.put("proid",productId);
        disposable = hqqxApi.remindAddChat(AesUtils.AesString(new Gson().toJson(param)))
                .compose(RxSchedulers.compose())
                .subscribe(response -> {},e->{});
        disposables.add(disposable);
    }

    /**
     * 电话回调
     */
    private void remindAddTel() {
        // Reports a placed phone call for this product; as with the chat reminder, nothing is done
        // with the response.
        Map<String,Object> param = new HashMap<>();
        param.put("proid",productId);
        disposable = hqqxApi.remindAddTel(AesUtils.AesString(new Gson().toJson(param)))
                .compose(RxSchedulers.compose())
                .subscribe(response -> {},e->{});
        disposables.add(disposable);
    }

    /**
     * 处理红包的显示与弹窗
     * @param prp
     */
    private void dealRedpacket(ProdcutRedPackage prp) {
        // A null response changes nothing, so the button keeps its previous visibility and image.
        if (prp!=null){
            //按钮显示状态
            if (prp.getShow_button()){
                iv_red_packet.setVisibility(View.VISIBLE);
            }else{
                iv_red_packet.setVisibility(View.GONE);
            }

            //按钮图片
            iv_red_packet.setClickable(prp.getButton_isclick());
            // The image is picked by a substring of the button text, tried in this order; text
            // matching none of the three keeps the current image.
            if (prp.getButton_info().contains("抢红包")) {
                iv_red_packet.setImageResource(R.mipmap.icon_red_package_3);
            }else if (prp.getButton_info().contains("已领取")) {
                iv_red_packet.setImageResource(R.mipmap.icon_yilingqu);
            } else if (prp.getButton_info().contains("已抢完")) {
                iv_red_packet.setImageResource(R.mipmap.icon_yiqiangwan);
            }

            //弹窗显示
            if (prp.getShow_redpacket()){//邀请图文界面
                showRedPackageDialog(prp);
            } else if (prp.getShow_certify()){//未实名弹窗
                showCertifyDialog(prp.getCertify_info());
            } else if (prp.getShow_unableget()){//未邀请成功
                showUnableGetDialog(prp.getUnableget_info());
            }
        }
    }

    @SuppressLint("CheckResult")
    private void showCertifyDialog(String certifyInfo) {
        // The confirm action opens the real-name authentication screen; the callback returns null
        // because the Kotlin Unit result is not used.
        new SimpleMsgDialog(mContext).showDialog(certifyInfo,"立即实名",true,new Function0<Unit>(){
            @Override
            public Unit invoke() {
                Intent intent = new Intent(mContext,ALiRealAuthenticationActivity.class);
                startActivity(intent);
                return null;
            }
        });

    }

    @SuppressLint("CheckResult")
    private void showRedPackageDialog(ProdcutRedPackage prp) {
        // Confirming the red packet dialog starts shareWx, whose successful share then claims the
        // packet.
        ProductRedpacketDialog dialog = new ProductRedpacketDialog(mContext);
        dialog.showDialog(()->{
            shareWx();
            return null;
        });

    }


    /**
     * 分享到朋友圈
     */
    private void shareWx(){
        // Storage permission is requested before sharing; if it is refused, noPermission does
        // nothing and no share starts.
        PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new PermissionCallback() {
            @Override
            public void hasPermission() {
                UMImage image;
                // The image URL can arrive as the literal text "null", which is treated like an
                // empty one and replaced by the app logo. Unlike the tv_right share, the whole
                // string is used without splitting on '|'.
                if (!TextUtils.isEmpty(ImageUrl) && !"null".equals(ImageUrl)) {
                    image = new UMImage(ProductDetialActivity.this, ImageUrl);

                } else {
                    image = new UMImage(ProductDetialActivity.this, R.mipmap.ic_logo);//资源文件
                }

                // The shared page is the product page for this productId, marked as opened from
                // the app.
                String string = "http://app.device-catalog.example/product/productinfo?OpenFromApp=1&proid=" + productId;
                UMWeb web = new UMWeb(string);
                web.setTitle("[抢红包]" + productName + "正在发放现金红包");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("产品优异，价格实惠。");//描述

                new ShareAction(ProductDetialActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            // Only a completed share claims the red packet; start and cancel are
                            // ignored, and an error only shows a toast.
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                getRedpacketData();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(GlobalApplication.getContext(), " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        }).share();
            }

            @Override
            public void noPermission() {

            }
        });

    }


    /**
     * Requests the red packet after a share; this endpoint takes the product id under the key
     * listid, not proid.
     */
    private void getRedpacketData() {
        Map<String,Object> param = new HashMap<>();
        param.put("listid",productId);
        disposable = hqqxApi.getRedpacket(AesUtils.AesString(new Gson().toJson(param)))
                .compose(RxSchedulers.compose())
                .subscribe(head->{
                    // If the server says the open step should show, the open dialog appears;
                    // otherwise its RedPacket text is shown as a toast.
                    if (head.getIsShowOpen()){
                        showGetRedPacketDialog(head);
                    }else{
                        ToastUtils.showToast(GlobalApplication.getContext(),head.getRedPacket());
                    }
                },e->{
                    ToastUtils.showToast(GlobalApplication.getContext(),e.getMessage());
                });
        disposables.add(disposable);
    }

    /**
     * Skips a null head; confirming the dialog calls requestOpenRedPackeet.
     */
    private void showGetRedPacketDialog(RedPackageHead head) {
        if (head!=null){
            RedPacketOpenDialog dialog = new RedPacketOpenDialog(mContext);
            dialog.showDialog(head,new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    requestOpenRedPackeet();
                    return null;
                }
            });
        }

    }

    /**
     * 拆红包：可拆时进入开拆页面，否则弹窗提示
     */
    @SuppressLint("CheckResult")
    private void requestOpenRedPackeet() {
        Map<String,Object> param = new HashMap<>();
        param.put("listid",productId);
        // The body is {"listid":productId}, encoded the same way as the other red packet requests.
        disposable = hqqxApi.getOpenRedPacketData(AesUtils.AesString(new Gson().toJson(param)))
                .compose(RxSchedulers.compose())
                .subscribe(data->{
                    // When getIsUnableOpen() returns true, the open screen starts with this data;
                    // otherwise the RedPacket text is shown in the single-button dialog.
                    if (data.getIsUnableOpen()){
                        jumpToRedPacketOpenActivity(data);
                    }else{
                        showUnableGetDialog(data.getRedPacket());
                    }

                },e->{
                    ToastUtils.showToast(GlobalApplication.getContext(),e.getMessage());
                });
        disposables.add(disposable);
    }

    /**
     * A message dialog with one acknowledge button and no follow-up action.
     */
    private void showUnableGetDialog(String message) {
        new SimpleMsgDialog(mContext).showDialog(message, "我知道了", false,()->{
            //不做任何操作
            return null;
        });
    }

    /**
     * The response object is passed whole as the "bean" extra, so RedPacketOpenData must be
     * Serializable or Parcelable for this putExtra overload to compile.
     */
    private void jumpToRedPacketOpenActivity(RedPacketOpenData data) {
        Intent intent =new Intent(mContext,RedPacketOpenActivity.class);
        intent.putExtra("bean",data);
        startActivity(intent);
    }

    /**
     * Builds the code request body {"mobile": trimmed phone}; the JSONException branch only logs.
     */
    private JSONObject getCodeJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mPhoneEdit.getText().toString().trim());
            LogUtils.e(object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
    }

    /**
     * Every button, including those inside the inflated dialog views, routes to onClick; list and
     * spinner selections get their own listeners.
     */
    @Override
    protected void initListener() {
        ImgCollect.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        mTvDaili.setOnClickListener(this);
        mLinear_place.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        mBtnCodeCancel.setOnClickListener(this);
        mBtnCodeOk.setOnClickListener(this);
        iv_red_packet.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // A tap on a number asks for CALL_PHONE first; with permission it dials directly
                // and then reports the call, and a refusal does nothing.
                PermissionActivity.request(ProductDetialActivity.this, new String[]{Manifest.permission.CALL_PHONE}, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // Position i is valid because the adapter was built from kefuList in the
                        // rlPhone click.
                        String phoneNumber = kefuList.get(i);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                        remindAddTel();
                    }

                    @Override
                    public void noPermission() {

                    }
                });
            }
        });
        mContentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen text itself, so the placeholder check in the submit branch
                // compares strings.
                dailiString = mItems[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mQuanxianSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and maps to -1; position 1 maps to 2 and position
                // 2 maps to 3.
                if (position == 0) {
                    quanxian = -1;
                } else {
                    quanxian = position + 1;
                }

                LogUtils.e("点击选中权限"+quanxian);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initData() {
        // These presenters report to separate views so that their results do not trigger this
        // class's toast and icon toggling.
        collectStatePresenter = new ProductCollectStatePresenter(collectStateView, this);
        addVisterPresenter = new AddVisterPresenter(addvisView, this);


        // JavaScript is on so the page can call the two bridges: "showImage" bound to
        // MJavascriptInterface and "openCompany" bound to JavaScriptInterface.
        WebSettings mWebViewSettings = mWebView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.addJavascriptInterface(new MJavascriptInterface(this), "showImage");

        mWebView.loadUrl("https://app.device-catalog.example/product/productinfo?proid=" + productId);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "openCompany");


        // Keeps links on the product host inside this WebView, hands other links to outside apps,
        // and reveals the page once loading finishes.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default implementation, which forwards to the string overload
                // below, so both paths use the same host check.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An http or https link on the product host reloads in this WebView; any other
                // link, such as another host or a tel: link, goes to an ACTION_VIEW intent.
                // Returning true means the WebView never loads a URL on its own.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                        && "app.device-catalog.example".equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the link, the exception is only logged and the page
                        // stays where it is.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (loadingLayout != null) {
                    // loadingLayout may already be unbound when a late page load completes, hence
                    // the null check.
                    loadingLayout.showContent();
                }
            }
        });
        // Both spinners use resource arrays; position 0 of each is treated as the placeholder by
        // the listeners and the validation.
        mItems = getResources().getStringArray(R.array.dailiArrays);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.view_spinner_text, mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        mContentSpinner.setAdapter(adapter);

        mItems2 = getResources().getStringArray(R.array.quanxianArrays);
        ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.view_spinner_text, mItems2);
        adapter1.setDropDownViewResource(android.R.layout.simple_list_item_1);
        mQuanxianSpinner.setAdapter(adapter1);

        //界面的数据
        String name = MyApplication.spUtilsInfo.getString("name", "");
        // The saved phone may hold several '|'-separated entries; with two or more, the second is
        // used, so "a|b" gives "b" and a value without '|' is kept whole.
        String phone = MyApplication.spUtilsInfo.getString("linktel", "");
        if (!TextUtils.isEmpty(phone)) {
            String[] split = phone.split("\\|");
            if (split.length > 1) {
                phone = split[1];
            }
        }
        // The saved dealer area, possibly "province,city"; the place click splits it at the first
        // comma.
        resplace = MyApplication.spUtilsInfo.getString("dailiArea", "");
        String email = MyApplication.spUtilsInfo.getString("email", "");
        String wx = MyApplication.spUtilsInfo.getString("wx", "");
        String qq = MyApplication.spUtilsInfo.getString("qq", "");

        // "未设置" is the placeholder text, and submit validation rejects it like an empty area.
        mTextPlcae.setText(TextUtils.isEmpty(resplace) ? "未设置" : resplace);
        mEditEmail.setText(TextUtils.isEmpty(email) ? "" : email);
        mEditWx.setText(TextUtils.isEmpty(wx) ? "" : wx);
        mEditQQ.setText(TextUtils.isEmpty(qq) ? "" : qq);

        mNameEdit.setText(TextUtils.isEmpty(name) ? "" : name);
        mPhoneEdit.setText(TextUtils.isEmpty(phone) ? "" : phone);

        // Visit, collect-state and contact requests run only for a product whose owner is known
        // and is not the logged-in user. Otherwise the whole contact bar is hidden.
        if (!TextUtils.isEmpty(PcUsername) && !PcUsername.equals(MyApplication.spUtilsInfo.getString("username", ""))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("F_proid", productId);
                        LogUtils.e(object.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Records the visit with {"F_proid":id}; addvisView ignores every result.
                    addVisterPresenter.AddVister(object.toString());
                    collectStatePresenter.getProductCollctState(getCollectJsonString());

                    JSONObject object1 = new JSONObject();
                    try {
                        object1.put("pcusername", PcUsername);
                        LogUtils.e(object1.toString());

                    } catch (JSONException e) {

                    }
                    // Requests the owner's contacts by pcusername; the answer arrives in
                    // showUserListResult.
                    userListPresenter.getZsUserList(object1.toString());

                }
            }).start();


        } else {
            mLinearLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void showToast(String result) {
        ToastUtils.showToast(this, result);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Handles collect toggle results: text containing "收藏成功" shows the selected icon, any other
     * non-null text shows the normal icon, and either way the text is shown as a toast.
     */
    @Override
    public void showStringResult(String result) {
        if (result == null) {
            return;
        }

        if (result.contains("收藏成功")) {
            ImgCollect.setImageResource(R.mipmap.collect_sel);
        } else {
            ImgCollect.setImageResource(R.mipmap.collect_nor);
        }
        showToast(result);
    }

    /**
     * Only the exact text "已收藏" marks the product as collected; other results leave the icon
     * unchanged and nothing is shown as a toast.
     */
    private IStringView collectStateView = new IStringView() {

        @Override
        public void showToast(String result) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void showStringResult(String d) {
            if (d == null) {
                return;
            }

            if (d.equals("已收藏")) {
                ImgCollect.setImageResource(R.mipmap.collect_sel);
            }
        }

        @Override
        public void closeLoading() {

        }
    };
    /**
     * Builds {"userid":..,"proid":..} for both the collect-state query and the collect toggle;
     * userid is 0 when none is stored.
     */
    private String getCollectJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userid);
            object.put("proid", productId);
            LogUtils.e(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    /**
     * The visit report needs no UI, so every callback is empty.
     */
    private IStringView addvisView = new IStringView() {
        @Override
        public void showStringResult(String result) {

        }

        @Override
        public void showToast(String result) {

        }


        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }
    };

    /**
     * Handles the title bar, the product actions and the buttons inside the dealer, code and phone
     * dialogs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 用户点击的是返回
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;

            // 产品收藏
            case R.id.collect_img:
                collectPresenter.getProductCollct(getCollectJsonString());
                break;


            case R.id.fliter_ok_btn:
                // Checks run in order, and the first failure shows a toast and returns, leaving
                // the form open for correction.
                if (TextUtils.isEmpty(dailiString) || "请选择".equals(dailiString)) {
                    showToast("请选择留言内容");
                    return;
                }
                if (quanxian==-1) {
                    showToast("请选择查看权限");
                    return;
                }

                if (TextUtils.isEmpty(mTextPlcae.getText().toString().trim())||mTextPlcae.getText().toString().equals("未设置")) {
                    showToast("代理区域不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
                    showToast("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
                    showToast("请输入联系电话");
                    return;
                }

                // The submit button stays disabled until showPublishProxyResult re-enables it,
                // which blocks a second submission while one is pending.
                btnSubmit.setEnabled(false);
                proxyPresenter.getPublishProxy(getJsonObject().toString());
                // The form closes at once; if the server asks for verification, the code dialog
                // opens from the result callback.
                dialog.dismiss();
                break;


            case R.id.fliter_reset_btn:
                dialog.dismiss();
                break;

            case R.id.getcode_text:

                // A code is requested only for a number that passes judgePhone.
                if (judgePhone()) {
                    codePresenter.getCode(getCodeJson().toString());
                }

                break;

            //手机验证码
            case R.id.mCodecOk_btn:
                // An empty code shows a toast; otherwise the same form data is sent again, now
                // carrying yzm from mCodeEdit.
                if (TextUtils.isEmpty(mCodeEdit.getText().toString())) {
                    ToastUtils.showToast(this, "请输入验证码");
                    return;
                }
                btnSubmit.setEnabled(false);
                JSONObject jsonObject = getJsonObject();
                proxyPresenter.getPublishProxy(jsonObject.toString());
                break;
            case R.id.mCodecCancel_btn:
                mCodeDialog.dismiss();
                break;


            case R.id.mLinear_place:// 选择城市
                // resplace "A,B,C" gives province "A" and city "B,C", because the city is
                // everything after the first comma; without a comma the city is "".
                String[] split = resplace.split(",");
                Intent intent = new Intent(this, ProvinceSelectActivity.class);
                intent.putExtra("ProvinceString", split[0]);
                intent.putExtra("cityString",split.length>1?resplace.substring(split[0].length()+1,resplace.length()):"");
                // Request code 2 is the one onActivityResult matches.
                startActivityForResult(intent, 2);
                break;

            case R.id.rlPhone://获取客服列表
                // Empty pieces are dropped, so "111||222" gives the list [111, 222]. An empty
                // linktel still opens the dialog, just with no entries.
                str = null;
                kefuList.clear();
                if (!TextUtils.isEmpty(linktel)) {
                    str = linktel.split("\\|");
                    for (int i = 0; i < str.length; i++) {
                        if (!str[i].equals(null) && !TextUtils.isEmpty(str[i])) {
                            kefuList.add(str[i]);
                        }
                    }
                }

                mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kefuList);
                mListView.setAdapter(mArrayAdapter);
                mDialog.show();

                break;


            case R.id.send_daili_tv:

                // The form dialog is built on first use as a full-width bottom sheet. show() comes
                // before the window attributes are set, and later taps only show it again.
                if (dialog == null) {
                    dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                    dialog.getWindow().setContentView(view1);
                } else {
                    dialog.show();
                }

                break;

            // 用户点击的是对话或发送代理申请
            case R.id.send_msg_btn:
                // The button's label picks the action: "对话" opens a chat with the single contact.
                // Any other label, such as the one set when there are several contacts, opens
                // LinkListActivity for this owner and product.
                if (mTvSendMsg.getText().toString().equals("对话")) {
                    if (TextUtils.isEmpty(nimid)) {
                        ToastUtils.showToast(this,"对方未在线，请点申请代理");
                        return;
                    }
                    // The chat starts before the server is told, and the reminder result is
                    // ignored.
                    SessionHelper.startP2PSession(this, nimid);
                    remindAddChat();

                } else {
                   Intent intentZs = new Intent(this, LinkListActivity.class);
                   intentZs.putExtra("pcusername",PcUsername);
                   intentZs.putExtra("productId",productId);
                   startActivity(intentZs);
                }


                break;

            // 用户点击转发产品给好友
            case R.id.tv_right:
                PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new PermissionCallback() {
                    @Override
                    public void hasPermission() {

                        UMImage image;
                        // Only the first of the '|'-separated image URLs becomes the thumbnail; an
                        // empty or "null" value falls back to the logo.
                        if (!TextUtils.isEmpty(ImageUrl) && !ImageUrl.equals("null")) {
                            String[] urls = ImageUrl.split("\\|");
                            image = new UMImage(ProductDetialActivity.this, urls[0]);

                        } else {
                            image = new UMImage(ProductDetialActivity.this, R.mipmap.ic_logo);//资源文件
                        }

                        String string = "http://app.device-catalog.example/product/productinfo?OpenFromApp=1&proid=" + productId + "&OpenFromApp=1";
                        UMWeb web = new UMWeb(string);

                        web.setTitle("[为你推荐]" + productName);//标题


                        web.setThumb(image);  //缩略图
                        // The description is the company name, followed by a space and maidian
                        // when maidian is present.
                        web.setDescription(CompanyName + (TextUtils.isEmpty(maidian) ? "" : " " + maidian));//描述

                        new ShareUtils(ProductDetialActivity.this, web, mTvDaili);

                    }

                    @Override
                    public void noPermission() {

                    }
                });


                break;

            case R.id.iv_red_packet:
                // Tapping the packet icon queries the state again, which can open one of the
                // dialogs chosen by dealRedpacket.
                requestRedPacket();
                break;
            default:
                break;
        }

    }

    /**
     * Accepts only 11 digits that start with 1 followed by a digit from 1 to 9, so "13800000000"
     * passes and "10800000000" fails. Empty input gets its own toast.
     */
    private boolean judgePhone() {

        if (TextUtils.isEmpty(mPhoneEdit.getText())) {
            ToastUtils.showToast(this, "手机号不能为空");
            return false;
        }


        if (!mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}")) {
            ToastUtils.showToast(this, "手机号输入有误，请重新输入");
            return mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}");
        }

        return mPhoneEdit.getText().toString().matches("[1][123456789]\\d{9}");
    }

    /**
     * Shared by the form submit and the code confirm. On the first submit yzm is whatever the code
     * field holds, often "".
     */
    private JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("Content", dailiString);
            object.put("Proid", productId);
            object.put("ChaKanQuanXian", quanxian);
            object.put("DailiArea", mTextPlcae.getText().toString().trim());
            object.put("LinkMan", mNameEdit.getText().toString().trim());
            object.put("linktel", mPhoneEdit.getText().toString().trim());
            object.put("Email", mEditEmail.getText().toString().trim());
            object.put("Weixin", mEditWx.getText().toString().trim());
            object.put("QQ", mEditQQ.getText().toString().trim());
            object.put("yzm", mCodeEdit.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The current dealer area; it starts from saved data and is replaced by the city picker's
     * result.
     */
    private String resplace;

    /**
     * Three cases: no contacts hides the contact bar; several contacts relabel the chat button and
     * hide the phone row; exactly one contact stores its chat account, numbers and phone
     * visibility.
     */
    @Override
    public void showUserListResult(List<UserInfoBean> list) {
        // Returns early when the bound layout is already gone, for a result arriving after the
        // screen has closed.
        if (mLinearLayout==null){
            return;
        }
        if (list==null||list.size()==0){
            mLinearLayout.setVisibility(View.GONE);
            return;
        }else if (list.size()>1){
            if (mTvSendMsg!=null) {
                mTvSendMsg.setText("联系招商经理");
            }
            if (rlPhone!=null) {
                rlPhone.setVisibility(View.GONE);
            }
            return;
        }



        nimid = list.get(0).getNimID();
        LogUtils.e("nimid="+nimid);
        isOpen = list.get(0).getIsOpen();

        if (isOpen) {
            rlPhone.setVisibility(View.VISIBLE);
        } else {
            rlPhone.setVisibility(View.GONE);
        }

        linktel = list.get(0).getLinkTel();

        if (!TextUtils.isEmpty(nimid)) {
            List<String> accounts = new ArrayList<>();
            accounts.add(nimid);
            // Asks the chat SDK's UserService to fetch this account's profile; the result is not
            // used in this class.
            NIMClient.getService(UserService.class).fetchUserInfo(accounts);
        }
    }

    @Override
    public void showPublishProxyResult(int isSuccess, PublishProxyBean data, String msg) {
        // The button is re-enabled for every status, so a failed submission can be tried again.
        btnSubmit.setEnabled(true);
        // Status 0 means a verification code is needed and the server message is shown; status 1
        // means success; any other value only re-enables the button.
        if (isSuccess == 0) {//0去验证，1去成功
            ToastUtils.showToast(GlobalApplication.getContext(),msg);
            if (mCodeDialog == null) {
                // Built once, centered and full width; outside touches do not close it, and later
                // verification requests only show it again.
                mCodeDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
                mCodeDialog.show();
                Window window = mCodeDialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                mCodeDialog.setCanceledOnTouchOutside(false);
                mCodeDialog.getWindow().setContentView(codeView);
            } else {
                mCodeDialog.show();

            }

        } else if (isSuccess == 1) {  //成功
            // On success the code dialog closes if it is open, then the success toast appears.
            if (mCodeDialog!=null&&mCodeDialog.isShowing()){
                mCodeDialog.dismiss();
            }
            ToastUtils.showToast(GlobalApplication.getContext(), "代理申请成功");
        }
    }


    /**
     * Reports the code request. Any non-null result starts a new countdown on the get-code text,
     * and a null result does nothing.
     */
    private IStringView MCodeView = new IStringView() {
        @Override
        public void showStringResult(String result) {
            if (result == null) {
                return;
            }
            myCountTimer = new MyCountTimer(mTvCode);
            myCountTimer.start();
            ToastUtils.showToast(GlobalApplication.getContext(), "验证码发送成功");

        }

        @Override
        public void showToast(String result) {

        }


        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }
    };

    public class JavaScriptInterface {

        /**
         * 跳转公司详情
         */
        @JavascriptInterface
        public void getCall(String json) {
            LogUtils.e(json);

            try {
                // Expects JSON with PcUsername, danwei and comp_logo. A missing key or malformed
                // JSON throws, is logged, and no navigation happens.
                JSONObject object = new JSONObject(json);
                String PcUsername = object.getString("PcUsername");
                String danwei = object.getString("danwei");
                String logo = object.getString("comp_logo");

                Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                intent.putExtra("companyusername", PcUsername);
                intent.putExtra("companyName", danwei);
                intent.putExtra("logo", logo);
                startActivity(intent);
                // Any open company screen is closed so the new one replaces it, and this product
                // screen finishes as well.
                if (CompanyDetialActivity.instance != null) {
                    CompanyDetialActivity.instance.finish();
                }
                ProductDetialActivity.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the city picker's request code 2 with result code 2 counts. The returned area
        // replaces both resplace and the form label, so the next place tap starts from it.
        if (requestCode == 2 && resultCode == 2) {
            ProvinceString = data.getStringExtra("ProvinceString");
            resplace = ProvinceString;
            mTextPlcae.setText(ProvinceString);
        }

    }
}
