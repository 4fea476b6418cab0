/*
 * Shows a guide carousel whose images come from GuidePresenter and leads on to LoginActivity.
 * initData asks the presenter for banners. showBannerResult turns each image path into a full URL,
 * fills images and starts the Banner without autoplay. The login button appears only on the last
 * page, and the back key is consumed, so the button is the way forward.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.BannerBean;
import com.syterex.medicalapparatus.mvp.iface.IBannerView;
import com.syterex.medicalapparatus.mvp.presenter.GuidePresenter;
import com.syterex.medicalapparatus.utils.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 引导页
 *
 */

public class GuildeActivity extends BaseActivity implements IBannerView {
    @BindView(R.id.guilde_banner)
    Banner banner;
    @BindView(R.id.guide_login_btn)
    TextView mLoginTextView;
    /**
     * Filled only by showBannerResult. While it is empty, no page index equals size minus one, so
     * the login button never shows.
     */
    private List<String> images;
    private GuidePresenter guidePresenter = new GuidePresenter(this, this);

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guilde;
    }

    @Override
    protected void initView() {
        images = new ArrayList<>();
    }

    @Override
    protected void initData() {
        guidePresenter.getGuide();
    }

    @Override
    protected void initListener() {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 images, page 2 shows the button and pages 0 and 1 hide it.
                mLoginTextView.setVisibility(position == images.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuildeActivity.this, LoginActivity.class));
                // Finishing keeps the guide out of the back stack once login opens.
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it does nothing on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showBannerResult(List<BannerBean> bannerBeans) {
        // A null or empty answer leaves the banner unconfigured and unstarted.
        if (bannerBeans == null || bannerBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < bannerBeans.size(); i++) {
            // Each image path is appended to a fixed server base to form the URL the loader
            // fetches.
            images.add("http://app.medical.example/" + bannerBeans.get(i).getImageUrl());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //设置是否自动播放
        banner.isAutoPlay(false);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        // start comes after the loader and images are set, so the pages are built from them.
        banner.start();
    }
}
