/*
 * Shows the user's saved items in five tabbed pages, each a separate fragment held in a ViewPager
 * that is linked to a TabLayout. initView sets up the title bar and page retention. initData
 * builds a title list and a fragment list in matching order and attaches them to the pager.
 * Tapping the back icon or the left title text closes the screen.
 */
package com.syterex.medicalapparatus.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FragmentAdapter;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.fragment.CollectBidFragment;
import com.syterex.medicalapparatus.fragment.CollectCompanyFragment;
import com.syterex.medicalapparatus.fragment.CollectNewsFragment;
import com.syterex.medicalapparatus.fragment.CollectProductFragment;
import com.syterex.medicalapparatus.fragment.CollectZhanhuiFragment;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseFragmentActivity {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    private CollectProductFragment productFragment;
    private CollectCompanyFragment companyFragment;
    private CollectNewsFragment newsFragment;
    private CollectBidFragment bidFragment;
    private CollectZhanhuiFragment zhanhuiFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        TitlebarBuildUtils builder = new TitlebarBuildUtils(titlebar);
        builder.setLeftText("我的收藏").setLeftIcon(R.mipmap.icon_back);

        // With five pages, a limit of 5 keeps all four non-visible pages alive, so switching tabs
        // never rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {
        // Titles and fragments are paired by position, so both lists must keep the same order and
        // length.
        List<String> titles = new ArrayList<>();
        titles.add("产品");
        titles.add("企业");
        titles.add("资讯");
        titles.add("招中标");
        titles.add("展会");
        List<Fragment> fragments = new ArrayList<>();
        productFragment = new CollectProductFragment();
        companyFragment = new CollectCompanyFragment();
        newsFragment = new CollectNewsFragment();
        bidFragment = new CollectBidFragment();
        zhanhuiFragment = new CollectZhanhuiFragment();
        fragments.add(productFragment);
        fragments.add(companyFragment);
        fragments.add(newsFragment);
        fragments.add(bidFragment);
        fragments.add(zhanhuiFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(fragmentAdapter);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Bound through the generated binding; the back icon and the left title text both close the
     * activity.
     */
    @OnClick({R.id.img_left, R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

}
