/*
 * Shows a pull-to-refresh list of provinces fetched through ProvincePresenter and lets the user
 * tick several. It returns the ticked names to the caller as one comma-joined string. The caller's
 * earlier choice arrives under the same extra key and pre-ticks rows once data loads. Loading
 * starts from an automatic refresh queued in initData, the presenter answers through
 * showProvinceResult, and the title bar's right text sends the result.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.MultiProvinceAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProvinceBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IProvinceView;
import com.syterex.medicalapparatus.mvp.presenter.ProvincePresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MultiProvinceActivity extends BaseActivity implements View.OnClickListener, IProvinceView {

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<ProvinceBean> provinceList;
    private MultiProvinceAdapter multiProvinceAdapter;
    /**
     * Rebuilt from empty on each confirm click, holding each selected name followed by a comma.
     */
    private String resultName = "";
    /**
     * Comma-separated names passed in by the caller; null when the extra is absent, in which case
     * pre-selection is skipped.
     */
    private String getProvinceName;

    @Override
    protected void initView() {
        TitlebarBuildUtils titlebarBuildUtils = new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils.setLeftIcon(R.mipmap.icon_back)
                .setTitleText("省份")
                .setRightText("完成")
                .setLeftIconListening(this)
                .setRightTextListening(this);
        getProvinceName = getIntent().getStringExtra("ProvinceString");
        refreshLayout.setEnableLoadmore(false);

    }

    @Override
    protected void initData() {
        provinceList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiProvinceAdapter = new MultiProvinceAdapter(this, provinceList, false);
        recyclerView.setAdapter(multiProvinceAdapter);
        // Posted to the view's queue so the refresh starts after the current setup pass;
        // autoRefresh then invokes the listener set in initListener, which triggers the first
        // load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Fetches only while the list is empty; once filled, a pull just ends the spinner
                // after a 1000 ms delay without refetching.
                if (provinceList.size() == 0) {
                    provincePresenter.getProvince();
                } else {
                    refreshlayout.finishRefresh(1000);
                }
            }
        });
    }

    private ProvincePresenter provincePresenter = new ProvincePresenter(this, this);


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                // Nothing has loaded yet, so the click is ignored and the activity stays open.
                if (provinceList.size() == 0) {
                    return;
                }
                resultName = "";
                // Selection flags are keyed by list position, so flag i must match provinceList
                // entry i, including the two fixed entries at positions 0 and 1.
                for (int i = 0; i < multiProvinceAdapter.getIsSelected().size(); i++) {
                    if (multiProvinceAdapter.getIsSelected().get(i)) {
                        resultName += provinceList.get(i).getProvinceName() + ",";
                    }
                }
                Intent intent = new Intent();
                // Drops the trailing comma: ticking A and B builds "A,B," and sends "A,B"; ticking
                // nothing sends an empty string.
                String provinceString = TextUtils.isEmpty(resultName) ? "" : resultName.substring(0, resultName.length() - 1);
                intent.putExtra("ProvinceString", provinceString);
                // The caller must check for result code 2 to read the ProvinceString extra.
                setResult(2, intent);
                finish();
                break;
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
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showProvinceResult(List<ProvinceBean> provinceBean) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        recyclerView.setEmptyView(emptyView);
        // A null or empty response returns here, leaving the earlier list and selections
        // untouched.
        if (provinceBean == null || provinceBean.size() == 0) {
            return;
        }
        provinceList.clear();
        // Two fixed entries always lead the list, so fetched provinces start at position 2.
        provinceList.add(new ProvinceBean("海外"));
        provinceList.add(new ProvinceBean("全国"));
        provinceList.addAll(provinceBean);
        multiProvinceAdapter.addData(provinceList);
        // Each row is reset to false, then set true if its name equals any name in the passed
        // string; for example, "A,B" ticks the rows named A and B.
        if (!TextUtils.isEmpty(getProvinceName)) {
            String[] string = getProvinceName.split(",");
            for (int i = 0; i < provinceList.size(); i++) {
                multiProvinceAdapter.getIsSelected().put(i, false);
                for (int j = 0; j < string.length; j++) {
                    if (provinceList.get(i).getProvinceName().equals(string[j])) {
                        multiProvinceAdapter.getIsSelected().put(i, true);
                    }
                }
            }
        }

        multiProvinceAdapter.notifyDataSetChanged();
    }
}
