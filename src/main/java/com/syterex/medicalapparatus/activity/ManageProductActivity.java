/*
 * Hosts five tabs of MyProductListFragment, each given its own "shenhe" argument (the fourth also
 * "isdel"), plus a refresh button with a remaining-count label. Two presenters share the label and
 * button: numPresenter reports to the inner refreshView when the screen opens, and
 * refreshPresenter reports to the activity itself when the button is pressed; both disable the
 * button once the count is "0". The right title text calls HQQXApi's addProductStatus and opens
 * one of two screens depending on the returned code. The static instance field exposes the live
 * activity to other code.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.HQQXApi;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FragmentAdapter;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.fragment.MyProductListFragment;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ProductRefreshNumPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProductRefreshPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.GlobalApplication;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我的产品页面
public class ManageProductActivity extends BaseFragmentActivity implements View.OnClickListener,IStringView {

    /**
     * Holds the most recently created instance. It is set in initView and cleared in onDestroy.
     */
    public static ManageProductActivity instance;

    RelativeLayout titlebar;
    TextView mTvNum;
    Button mBtnRefresh;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private LoadingDialog loadingDialog;
    /**
     * Reports to refreshView, so its result updates the label and button without a toast; it is
     * created in initData.
     */
    private ProductRefreshNumPresenter numPresenter;
    /**
     * Reports to this activity, so its result goes through showStringResult, which also shows a
     * toast.
     */
    private ProductRefreshPresenter refreshPresenter = new ProductRefreshPresenter(this, this);

    @Override
    protected int getLayout() {
        return R.layout.activity_manage_product;
    }

    @Override
    protected void initView() {
        instance = this;
        loadingDialog = new LoadingDialog(this, true);
        new TitlebarBuildUtils(titlebar)
                .setLeftText("我的产品")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this)
                .setRightText("发布产品")
                .setRightTextListening(this);
    }

    @Override
    protected void initData() {
        // The count request is an empty JSON object; the reply only updates the label and button.
        numPresenter = new ProductRefreshNumPresenter(refreshView, this);
        JSONObject jsonObject = new JSONObject();
        numPresenter.getRefresh(jsonObject.toString());

        List<String> title = new ArrayList<>();
        title.add("发布中");
        title.add("审核中");
        title.add("不合格");
        title.add("已删除");
        title.add("红包产品");
        List<Fragment> fragments = new ArrayList<>();

        MyProductListFragment tab1 = new MyProductListFragment();
        Bundle bundle = new Bundle();
        // Tab arguments pair with titles by position: shenhe 1, 0, 5, 0 (with isdel 1) and -1;
        // tabs 2 and 4 share shenhe 0 and differ only in isdel.
        bundle.putInt("shenhe", 1);
        tab1.setArguments(bundle);
        fragments.add(tab1);

        MyProductListFragment tab2 = new MyProductListFragment();
        bundle = new Bundle();
        bundle.putInt("shenhe", 0);
        tab2.setArguments(bundle);
        fragments.add(tab2);

        MyProductListFragment tab3 = new MyProductListFragment();
        bundle = new Bundle();
        bundle.putInt("shenhe", 5);
        tab3.setArguments(bundle);
        fragments.add(tab3);

        MyProductListFragment tab4 = new MyProductListFragment();
        bundle = new Bundle();
        bundle.putInt("shenhe", 0);
        bundle.putInt("isdel", 1);
        tab4.setArguments(bundle);
        fragments.add(tab4);

        MyProductListFragment tab5 = new MyProductListFragment();
        bundle = new Bundle();
        bundle.putInt("shenhe", -1);
        tab5.setArguments(bundle);
        fragments.add(tab5);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, title);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(adapter);
        // Only a position extra of exactly 1 opens the second tab; any other value, or none, opens
        // the first.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0) == 1 ? 1 : 0);
    }

    @Override
    protected void initListener() {
        mBtnRefresh.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that has already replaced it
        // is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //刷新
            case R.id.manageproduct_btn:
                JSONObject jsonObject = new JSONObject();
                // The refresh request body is also an empty JSON object; the answer arrives in
                // showStringResult.
                refreshPresenter.getRefresh(jsonObject.toString());
                break;

            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            //发布产品
            case R.id.tv_right:
                // The guard keeps the dialog from being shown a second time if it is already up.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The call is composed with RxSchedulers.compose before subscribing; both the
                // success and the error path dismiss the dialog.
                HQQXRest.getInstance().create(HQQXApi.class).addProductStatus()
                        .compose(RxSchedulers.compose())
                        .subscribe(response -> {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Code "1" opens PublishProductActivity, code "0" opens
                            // ZizhiListActivity, and any other code only closes the dialog.
                            if (TextUtils.equals(response.getCode(), "1")) {
                                startActivity(new Intent(this, PublishProductActivity.class));
                            } else if (TextUtils.equals(response.getCode(), "0")) {
                                startActivity(new Intent(this, ZizhiListActivity.class));
                            }
                        }, e -> {
                            // Errors show the throwable's message through the application context.
                            ToastUtils.showToast(GlobalApplication.getContext(), e.getMessage());
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void showStringResult(String num) {
        // A null count leaves the label and button unchanged and shows no toast.
        if (num == null) {
            return;
        }
        mTvNum.setText("您今天还可以通过APP使用一键刷新功能" + num + "次");
        // A count of "0" greys out and disables the button so no further refresh can be sent from
        // it; any other value is reported as a successful refresh.
        if (num.equals("0")) {
            mBtnRefresh.setBackgroundResource(R.drawable.my_btn_gray);
            mBtnRefresh.setEnabled(false);
            showToast("您今天的刷新次数已用完，请明天再来！");
        } else {
            showToast("刷新成功");
        }
    }

    /**
     * Receiver for numPresenter, used for the count fetched in initData: the same label and button
     * handling as showStringResult, but with no toast.
     */
    private IStringView refreshView = new IStringView() {
        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        @Override
        public void closeLoading() {
            loadingDialog.dismiss();
        }

        // Messages from numPresenter are dropped here.
        @Override
        public void showToast(String msg) {

        }

        @Override
        public void showStringResult(String num) {
            if (num == null) {
                return;
            }
            mTvNum.setText("您今天还可以通过APP使用一键刷新功能" + num + "次");
            if (num.equals("0")) {
                mBtnRefresh.setBackgroundResource(R.drawable.my_btn_gray);
                mBtnRefresh.setEnabled(false);
            }
        }
    };
}
