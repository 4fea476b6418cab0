/*
 * Shows monthly rankings as three swipeable pages (companies, products and news), each in its own
 * fragment, under a title bar whose back text and icon close the screen. initData builds the tab
 * titles and a matching fragment list and gives both to FragmentAdapter. It then links the
 * TabLayout to the ViewPager so tabs and pages move together.
 */
package com.syterex.medicalapparatus.activity;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FragmentAdapter;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.fragment.PaihangCompanyFragment;
import com.syterex.medicalapparatus.fragment.PaihangNewsFragment;
import com.syterex.medicalapparatus.fragment.PaihangProductFragment;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class PaihangActivity extends BaseFragmentActivity {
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
    protected void initView() {
        new TitlebarBuildUtils(titlebar).setLeftText("本月排行榜").setLeftIcon(R.mipmap.icon_back)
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
        // With three pages, a limit of 3 keeps every fragment alive while swiping, so no page is
        // torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        //设置TabLayout的标签
        List<String> mTitles = new ArrayList<>();
        mTitles.add("企业");
        mTitles.add("产品");
        mTitles.add("资讯");

        // The tabs added here are replaced once setupWithViewPager runs, because that call
        // repopulates the TabLayout from the adapter.
        for (int i = 0; i < mTitles.size(); i++) {
            //添加tab选项卡
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(i)));
        }
        //创建ViewPager适配器
        List<Fragment> mFragmentList = new ArrayList<>();
        PaihangCompanyFragment companyfragment = new PaihangCompanyFragment();
        PaihangProductFragment productfragment = new PaihangProductFragment();
        PaihangNewsFragment newsfragment = new PaihangNewsFragment();
        // Fragment order must match title order, because both lists go to the adapter side by
        // side: index 0 companies, 1 products, 2 news.
        mFragmentList.add(companyfragment);
        mFragmentList.add(productfragment);
        mFragmentList.add(newsfragment);
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewPager.setAdapter(mAdapter);
        //关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
