package com.syterex.medicalapparatus.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.IntentionMsgActivity;
import com.syterex.medicalapparatus.activity.RecentVisitRecordActivity;
import com.syterex.medicalapparatus.activity.SystemMessageActivity;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.eventbus.AnyMsgCount;
import com.syterex.medicalapparatus.eventbus.AnySysCount;
import com.syterex.medicalapparatus.eventbus.AnySysReadAll;
import com.syterex.medicalapparatus.eventbus.AnyVisCount;
import com.syterex.medicalapparatus.eventbus.AnyVisReadAll;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.MsgCountPresenter;
import com.syterex.medicalapparatus.mvp.presenter.SysCountPresenter;
import com.syterex.medicalapparatus.mvp.presenter.VisterCountPresenter;
import com.syterex.medicalapparatus.uikit.common.ui.drop.DropFake;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * @desc 消息Fragment
 */

public class MessageListFragment extends BaseFragment implements View.OnClickListener, IStringView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.message_tv_visNnum)
    DropFake mVisNum;
    @BindView(R.id.message_tv_liuyaNnum)
    DropFake mMsgNum;
    @BindView(R.id.message_tv_sysNnum)
    DropFake mSysNum;
    @BindView(R.id.mLinear_sysMsg)
    LinearLayout mLinear_sysMsg;
    @BindView(R.id.mLinear_kehuMsg)
    LinearLayout mLinear_kehuMsg;
    @BindView(R.id.mLinear_vister)
    LinearLayout mLinear_vister;

    private MsgCountPresenter msgCountPresenter;
    private VisterCountPresenter visterCountPresenter;
    private SysCountPresenter sysCountPresenter;
    private int sysCount, msgCount, visCount;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        new TitlebarBuildUtils(view).setTitleText("消息");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        msgCountPresenter = new MsgCountPresenter(this, (RxFragmentActivity) getActivity());
        visterCountPresenter = new VisterCountPresenter(visView, (RxFragmentActivity) getActivity());
        sysCountPresenter = new SysCountPresenter(sysView, (RxFragmentActivity) getActivity());

        msgCountPresenter.getMsgCount();
        visterCountPresenter.getVisCount();
        sysCountPresenter.getSysCount();
    }

    @Override
    protected void initListener() {
        mLinear_kehuMsg.setOnClickListener(this);
        mLinear_sysMsg.setOnClickListener(this);
        mLinear_vister.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                msgCountPresenter.getMsgCount();
                visterCountPresenter.getVisCount();
                sysCountPresenter.getSysCount();
            }
        });

    }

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLinear_kehuMsg:
                startActivity(new Intent(getActivity(), IntentionMsgActivity.class));
                break;
            case R.id.mLinear_sysMsg:
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.mLinear_vister:
                startActivity(new Intent(getActivity(), RecentVisitRecordActivity.class));
                break;

        }
    }

    @Override
    public void showStringResult(String result) {
        if (mMsgNum == null) return;
        if (refreshLayout != null) refreshLayout.finishRefresh();
        if (TextUtils.isEmpty(result) || result.equals("0")) {
            mMsgNum.setVisibility(View.GONE);
        } else {
            try {
                msgCount = Integer.parseInt(result);
                mMsgNum.setVisibility(View.VISIBLE);
                mMsgNum.setText(msgCount > 99 ? "99" : result);
            } catch (NumberFormatException e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnyMsgCount myCustomEvent) {
        msgCount--;
        mMsgNum.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        mMsgNum.setText(msgCount > 99 ? "99" : msgCount + "");
    }

    private IStringView sysView = new IStringView() {

        @Override
        public void showStringResult(String result) {
            if (mSysNum == null) return;
            if (refreshLayout != null) refreshLayout.finishRefresh();

            if (TextUtils.isEmpty(result) || result.equals("0")) {
                mSysNum.setVisibility(View.GONE);
            } else {
                try {
                    sysCount = Integer.parseInt(result);
                    mSysNum.setVisibility(View.VISIBLE);
                    mSysNum.setText(sysCount > 99 ? "99" : result);
                } catch (NumberFormatException e) {

                }
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnySysCount myCustomEvent) {
        sysCount--;
        mSysNum.setVisibility(sysCount > 0 ? View.VISIBLE : View.GONE);
        mSysNum.setText(sysCount > 99 ? "99" : sysCount + "");

    }

    private IStringView visView = new IStringView() {

        @Override
        public void showStringResult(String result) {
            if (mVisNum == null) return;
            if (refreshLayout != null) refreshLayout.finishRefresh();
            if (TextUtils.isEmpty(result) || result.equals("0")) {
                mVisNum.setVisibility(View.GONE);
            } else {
                try {
                    visCount = Integer.parseInt(result);
                    mVisNum.setVisibility(View.VISIBLE);
                    mVisNum.setText(visCount > 99 ? "99" : result);
                } catch (NumberFormatException e) {

                }
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnyVisCount myCustomEvent) {
        visCount--;
        mVisNum.setVisibility(visCount > 0 ? View.VISIBLE : View.GONE);
        mVisNum.setText(visCount > 99 ? "99" : visCount + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnySysReadAll myCustomEvent) {
        sysCount = 0;
        mSysNum.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnyVisReadAll myCustomEvent) {
        visCount = 0;
        mVisNum.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
