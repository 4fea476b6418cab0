/*
 * Hosts three SystemMessageFragment pages under tabs, plus one action, 全部已读. The title bar's right
 * text sends the mark-all request through SystemMsgLookAllPresenter, which answers in
 * showStringResult. On success the activity reloads nothing itself and only posts the two events.
 */
package com.syterex.medicalapparatus.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FragmentAdapter;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.eventbus.AnyClearMsg;
import com.syterex.medicalapparatus.eventbus.AnySysReadAll;
import com.syterex.medicalapparatus.fragment.SystemMessageFragment;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.SystemMsgLookAllPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息: the system notices in three tabs, 未读 / 已读 / 已删除, each a SystemMessageFragment
 * (argument "type" 1 / 2 / 3). "全部已读" marks every notice read, then the lists reload
 * (AnyClearMsg) and the message tab's badge clears (AnySysReadAll).
 */
public class SystemMessageActivity extends BaseFragmentActivity implements View.OnClickListener, IStringView {

    RelativeLayout titlebar;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private SystemMsgLookAllPresenter lookAllPresenter = new SystemMsgLookAllPresenter(this, this);

    @Override
    protected int getLayout() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        mTabLayout = (TabLayout) findViewById(R.id.sysmsg_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.sysmsg_viewPager);
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("系统消息")
                .setRightText("全部已读")
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this);
        // A limit of 2 with three pages keeps every fragment alive whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("未读");
        titles.add("已读");
        titles.add("已删除");
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are built in the same order, so tab i shows titles[i] with type i +
        // 1.
        for (int i = 0; i < titles.size(); i++) {
            SystemMessageFragment fragment = new SystemMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1); // 1未读, 2已读, 3已删除
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Nothing to hook here: setupWithViewPager handles tab switching and onClick handles the
     * buttons.
     */
    @Override
    protected void initListener() {

    }

    /**
     * The back icon and the title text both close the page; the right text sends the request and
     * leaves the page open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Called with an empty string as its only argument; the same single call covers
                // every tab.
                lookAllPresenter.getLookAll("");
                break;
        }
    }

    @Override
    public void showStringResult(String str) {
        // null means the request failed (the presenter has toasted the error).
        if (str == null) {
            return;
        }
        // A success may carry an empty string, in which case no toast is shown but the events are
        // still posted. Any non-empty text is toasted first.
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showToast(this, str);
        }
        // Both events are posted on every non-null answer, even when no notice was unread.
        EventBus.getDefault().post(new AnySysReadAll());
        EventBus.getDefault().post(new AnyClearMsg());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }
}
