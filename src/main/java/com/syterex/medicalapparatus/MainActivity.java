package com.syterex.medicalapparatus;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.activity.FeedBackActivity;
import com.syterex.medicalapparatus.activity.LoginActivity;
import com.syterex.medicalapparatus.activity.ManageProductActivity;
import com.syterex.medicalapparatus.activity.NeedsLibraryDetialActivity;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.activity.ProxySettingActivity;
import com.syterex.medicalapparatus.activity.PublishNeedsActivity;
import com.syterex.medicalapparatus.activity.PublishProductActivity;
import com.syterex.medicalapparatus.activity.UserDetialActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.activity.ZizhiListActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.bean.BannerBean;
import com.syterex.medicalapparatus.bean.VersionBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.PublishDialog;
import com.syterex.medicalapparatus.fragment.HomeFragment;
import com.syterex.medicalapparatus.fragment.MeFragment;
import com.syterex.medicalapparatus.fragment.MessageListFragment;
import com.syterex.medicalapparatus.fragment.TalkFragment;
import com.syterex.medicalapparatus.jpush.ExampleUtil;
import com.syterex.medicalapparatus.mvp.iface.IVersionView;
import com.syterex.medicalapparatus.mvp.presenter.VersionPresenter;
import com.syterex.medicalapparatus.nim.login.LogoutHelper;
import com.syterex.medicalapparatus.uikit.common.ui.drop.DropFake;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.SystemUtil;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.syterex.medicalapparatus.view.HomePopDialog;
import com.umeng.analytics.MobclickAgent;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.HttpResponse;
import com.lanrenia.common.http.RxManager;
import com.lanrenia.common.http.RxSchedulers;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;
import com.lanrenia.common.utils.ThreadUtils;

import java.util.List;

import butterknife.BindView;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

import util.UpdateAppUtils;

public class MainActivity extends BaseFragmentActivity implements IVersionView {

    public static boolean isForeground = false;

    private long clickTime = 0;

    @BindView(R.id.tab_home)
    TextView mHomeTextView;

    @BindView(R.id.tab_talk)
    TextView mTalkTextView;

    @BindView(R.id.tab_msg)
    TextView mMsgTextView;

    @BindView(R.id.tab_me)
    TextView mMeTextView;

    @BindView(R.id.unread_msg_number)
    DropFake unreadLabel;

    @BindView(R.id.red_img)
    ImageView mRedImg;

    @BindView(R.id.img_publish)
    ImageView mIvPublish;

    private PublishDialog mPublishDialog;

    private FragmentTransaction transaction;

    private HomeFragment homeFragment;
    private TalkFragment talkFragment;
    private MessageListFragment messageListFragment;
    private MeFragment meFragment;

    private VersionPresenter versionPresenter = new VersionPresenter(this, this);

    private LoadingDialog loadingDialog;


    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                LogoutHelper.logout();
                MyApplication.islogin = false;
                MyApplication.TOKEN = "";
                MyApplication.spUtilsInfo.clear();
                LoginActivity.start(MainActivity.this, true);
                finish();
            }
        }
    };

    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {

        }
    };

    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            if (unreadLabel == null) {
                return;
            }
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            if (unreadNum > 0) {
                try {
                    String unreadCountShow = unreadNum > 99 ? "99" : unreadNum + "";
                    unreadLabel.setText(unreadCountShow);
                    unreadLabel.setVisibility(View.VISIBLE);
                    int num = unreadNum > 99 ? 99 : unreadNum;
                    ShortcutBadger.applyCount(MainActivity.this, num);
                } catch (NumberFormatException e) {
                }
            } else {
                try {
                    ShortcutBadger.removeCount(MainActivity.this); // 在没有未读消息时隐藏图标中的数字
                    unreadLabel.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

        }
    };

    private String type, username, title, newsType;

    private int userid, proid, dlid;

    public static MainActivity instance;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        instance = this;
        mHomeTextView.setSelected(true);
        transaction = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeFragment();
        transaction.add(R.id.fragment_container, homeFragment);
        transaction.commit();
        registerMessageReceiver();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        proid = intent.getIntExtra("proid", 0);
        userid = intent.getIntExtra("userid", 0);
        dlid = intent.getIntExtra("dlid", 0);
        username = intent.getStringExtra("username");
        title = intent.getStringExtra("title");
        newsType = intent.getStringExtra("newsType");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("1")) {
            Intent intent1 = new Intent(this, ProductDetialActivity.class);
            intent1.putExtra("id", proid);
            intent1.putExtra("companyUsername", username);
            startActivity(intent1);
        } else if (type.equals("2")) {
            Intent intent1 = new Intent(this, NeedsLibraryDetialActivity.class);
            intent1.putExtra("id", dlid);
            intent1.putExtra("userid", userid);
            startActivity(intent1);
        } else if (type.equals("3")) {
            Intent intent1 = new Intent(this, UserDetialActivity.class);
            intent1.putExtra("userid", userid);
            startActivity(intent1);
        } else if (type.equals("4")) {
            Intent intent1 = new Intent(mContext, WebBaseActivity.class);
            intent1.putExtra("title", title);
            intent1.putExtra("type", "medical");
            intent1.putExtra("url", "http://app.portal.example/artcle/artcleinfo?Type=" + newsType + "&id=" + dlid);
            mContext.startActivity(intent1);
        } else if (type.equals("7")) {
            Intent intent1 = new Intent(mContext, CompanyDetialActivity.class);
            intent1.putExtra("companyusername", username);
            intent1.putExtra("companyName", title);
            startActivity(intent1);
        }
    }

    @Override
    protected void initData() {
        if (!MyApplication.islogin) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);


        requestUpdate();
    }

    private void requestUpdate() {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ver", SystemUtil.getVersion());

                    LogUtils.e(jsonObject.toString());
                    versionPresenter.getVersion(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mIvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mPublishDialog) {
                    mPublishDialog = new PublishDialog(MainActivity.this);
                    mPublishDialog.setArticleBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MainActivity.this, ProxySettingActivity.class));
                        }
                    });
                    mPublishDialog.setBidBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MainActivity.this, PublishNeedsActivity.class));
                        }
                    });
                    mPublishDialog.setProductBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            HQQXRest.getInstance().create(HQQXApi.class)
                                    .addProductStatus()
                                    .compose(RxSchedulers.<HttpResponse>compose())
                                    .subscribe(httpResponse -> {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                        if (TextUtils.equals(httpResponse.getCode(), "1")) {
                                            startActivity(new Intent(MainActivity.this, PublishProductActivity.class));
                                        } else if (TextUtils.equals(httpResponse.getCode(), "0")) {
                                            startActivity(new Intent(MainActivity.this, ZizhiListActivity.class));
                                        }
                                    }, throwable -> {
                                        ToastUtils.showToast(GlobalApplication.getContext(), throwable.getMessage());
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                    });

                        }
                    });
                }
                mPublishDialog.setLetterBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MainActivity.this, ManageProductActivity.class));
                    }
                });
                mPublishDialog.setPhotoBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1 = new Intent(mContext, WebBaseActivity.class);
                        intent1.putExtra("title", "关于我们");
                        intent1.putExtra("url", "http://app.portal.example/Home/About?ii=0");
                        startActivity(intent1);
                    }
                });
                mPublishDialog.setMiniBlogBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MainActivity.this, FeedBackActivity.class));
                    }
                });
                mPublishDialog.show();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragment(transaction);
                selected();
                mHomeTextView.setSelected(true);
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                transaction.commit();
                break;
            case R.id.tab_talk:
                transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragment(transaction);
                selected();
                mTalkTextView.setSelected(true);
                if (null == talkFragment) {
                    talkFragment = new TalkFragment();
                    transaction.add(R.id.fragment_container, talkFragment);
                } else {
                    transaction.show(talkFragment);
                }
                transaction.commit();
                break;
            case R.id.tab_msg:
                transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragment(transaction);
                selected();
                mMsgTextView.setSelected(true);
                if (null == messageListFragment) {
                    messageListFragment = new MessageListFragment();
                    transaction.add(R.id.fragment_container, messageListFragment);
                } else {
                    transaction.show(messageListFragment);
                }
                transaction.commit();
                break;
            case R.id.tab_me:
                transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragment(transaction);
                selected();
                mMeTextView.setSelected(true);
                if (null == meFragment) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.fragment_container, meFragment);
                } else {
                    transaction.show(meFragment);
                }

                transaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * 点击后未选中的状态
     */
    public void selected() {
        mHomeTextView.setSelected(false);
        mTalkTextView.setSelected(false);
        mMsgTextView.setSelected(false);
        mMeTextView.setSelected(false);
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null != talkFragment) {
            transaction.hide(talkFragment);
        }
        if (null != messageListFragment) {
            transaction.hide(messageListFragment);
        }
        if (null != meFragment) {
            transaction.hide(meFragment);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void closeLoading() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        MobclickAgent.onResume(this);
        registerSystemMessageObservers(true);
        requestSystemMessageUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        registerSystemMessageObservers(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //双击退出
        if (keyCode == KeyEvent.KEYCODE_BACK && SystemClock.uptimeMillis() - clickTime > 1500) {
            clickTime = SystemClock.uptimeMillis();
            ToastUtils.showToast(this, "再次点击退出");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册未读消息数量观察者
     */
    private void registerSystemMessageObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }

    /**
     * 请求系统通知未读数
     */
    private void requestSystemMessageUnreadCount() {
        if (unreadLabel == null) {
            return;
        }
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (unreadNum > 0) {
            try {
                String unreadCountShow = unreadNum > 99 ? "99" : unreadNum + "";
                unreadLabel.setText(unreadCountShow);
                unreadLabel.setVisibility(View.VISIBLE);
                int num = unreadNum > 99 ? 99 : unreadNum;
                ShortcutBadger.applyCount(this, num);
            } catch (NumberFormatException e) {
            }
        } else {
            try {
                ShortcutBadger.removeCount(this); // 在没有未读消息时隐藏图标中的数字
                unreadLabel.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void showVersionResult(VersionBean bean) {
        if (bean == null) {
            getHomePopData();
            return;
        }
        MyApplication.versionBean = bean;
        if (bean.getIsUpdate() == 1) {
            mRedImg.setVisibility(View.VISIBLE);
            PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_store", new
                    PermissionCallback() {
                        @Override
                        public void hasPermission() {
                            UpdateAppUtils.from(MainActivity.this)
                                    .serverVersionCode(SystemUtil.getVersionCode(MainActivity.this) + 1)
                                    .serverVersionName(bean.getVersion())
                                    .apkPath(bean.getHttppath()).updateInfo(bean.getVerdesc())
                                    .withTitle(bean.getMsg())
                                    .isForce(bean.getForceUpdate() == 1)
                                    .update();
                        }

                        @Override
                        public void noPermission() {
                        }
                    });
        } else {
            getHomePopData();
            mRedImg.setVisibility(View.GONE);
        }
    }


    /**
     * 自定义推送消息
     */
    private MessageReceiver mMessageReceiver;

    public static final String MESSAGE_RECEIVED_ACTION = "com.syterex.medicalapparatus.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    LogUtils.e("push=" + showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }


    private RxManager rxManager = new RxManager();

    private void getHomePopData() {
        rxManager.subscribe(HQQXRest.getInstance().create(HQQXApi.class)
                .getHomePopData()
                .compose(RxSchedulers.<List<BannerBean>>compose())
                .subscribe(bannerBeanList -> {
                    showHomePopDialog(bannerBeanList);
                }, throwable -> {
                    ToastUtils.showToast(GlobalApplication.getContext(), throwable.getMessage());
                }));
    }

    private void showHomePopDialog(List<BannerBean> bannerBeanList) {
        if (bannerBeanList != null && bannerBeanList.size() > 0) {
            new HomePopDialog(mContext).showDialog(bannerBeanList);
        }
    }
}
