/*
 * News center screen: a tab strip above a ViewPager with four fragment pages. initView sets up the
 * title bar, where both the back icon and the left text close the screen, and raises the pager's
 * offscreen limit. initData builds the page titles and fragments in matching order and hands both
 * to FragmentAdapter, then links the tab strip to the pager.
 */
package com.syterex.medicalapparatus.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FragmentAdapter;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.fragment.NewsHeadLineFragment;
import com.syterex.medicalapparatus.fragment.NewsMeitiFragment;
import com.syterex.medicalapparatus.fragment.NewsYingxiaoFragment;
import com.syterex.medicalapparatus.fragment.NewsZhengceFragment;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻中心
 */

public class NewsActivity extends BaseFragmentActivity{
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_news;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftText("看资讯")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setLeftIconListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // With four pages, a limit of 4 covers the three pages beside the current one, so every
        // page is kept alive once it has been created.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("头条");
        titles.add("营销");
        titles.add("政策");
        titles.add("企业自媒体");

        // setupWithViewPager later clears these tabs and rebuilds them from the adapter, so the
        // text shown comes from the page titles the adapter reports.
        for(int i=0;i<titles.size();i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }

        List<Fragment> fragments = new ArrayList<>();
        Fragment mTouTiaoFragment = new NewsHeadLineFragment();
        Fragment mYingxiaoFragment = new NewsYingxiaoFragment();
        Fragment mZhengceFragment = new NewsZhengceFragment();
        Fragment mMeitiFragment = new NewsMeitiFragment();

        // The order must match the titles list: index 0 is headlines, 1 marketing, 2 policy, 3
        // company media.
        fragments.add(mTouTiaoFragment);
        fragments.add(mYingxiaoFragment);
        fragments.add(mZhengceFragment);
        fragments.add(mMeitiFragment);

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
