/*
 * Lets the user pick several cities within one province. The province and the previous selection
 * arrive as intent extras. The first refresh asks CityPresenter for that province's cities. The
 * response is shown with an extra "全省" entry at index 0 and the earlier choices ticked by name.
 * Tapping "完成" returns the province followed by the ticked city names, with result code 2.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.MultiCityAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.CityBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.ICityView;
import com.syterex.medicalapparatus.mvp.presenter.CityPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 多城市选择
 */

public class CityMultActivity extends BaseActivity implements View.OnClickListener, ICityView {
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    private List<CityBean> cityBeanList;
    private MultiCityAdapter multiCityAdapter; //城市列表
    private String getProvinceName;//获取省份名称
    private String cityString = ""; //已经选中的城市
    private String resultName = "";
    private CityPresenter cityPresenter = new CityPresenter(this, this);

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setTitleText("城市选择")
                .setRightText("完成")
                .setLeftIconListening(this)
                .setRightTextListening(this);
        getProvinceName = getIntent().getStringExtra("ProvinceString");
        // Comma-separated city names, possibly beginning with the province, used only to tick
        // matching rows once the list loads.
        cityString = getIntent().getStringExtra("cityString");
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        cityBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiCityAdapter = new MultiCityAdapter(CityMultActivity.this, cityBeanList);
        recyclerView.setAdapter(multiCityAdapter);
        // Posted so the automatic refresh runs after the layout has been attached and measured.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only an empty list triggers a request. Later pulls just end the refresh
                // animation after 1000 ms.
                if (cityBeanList.size() == 0) {
                    cityPresenter.getCity(getJsonString());
                } else {
                    refreshLayout.finishRefresh(1000);
                }
            }
        });
    }

    public String getJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("province", getProvinceName);
            LogUtils.e(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:

                finish();
                break;
            case R.id.tv_right:
                // Before the list has loaded, "完成" does nothing and the screen stays open.
                if (cityBeanList.size() == 0) {
                    return;
                }
                resultName = "";
                // Selection indexes line up with cityBeanList, including the "全省" row at index 0.
                for (int i = 0; i < multiCityAdapter.getIsSelected().size(); i++) {
                    if (multiCityAdapter.getIsSelected().get(i)) {
                        resultName += cityBeanList.get(i).getCityName() + ",";
                    }
                }
                Intent intent = new Intent();
                String result;
                // Selecting "A" and "B" in province "P" gives "P,A,B". Selecting only "全省", or
                // nothing, gives just "P". Selecting "全省" together with "A" gives "P,全省,A".
                if (!TextUtils.isEmpty(resultName) && !resultName.equals("全省,")) {
                    result = getProvinceName + "," + resultName.substring(0, resultName.length() - 1);
                } else {
                    result = getProvinceName;
                }
                intent.putExtra("cityString", result);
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
        ToastUtils.showToast(CityMultActivity.this, msg);
    }

    @Override
    public void showCityResult(List<CityBean> cityBeans) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The empty view is attached only after the first response, so it is not shown while the
        // first load runs.
        recyclerView.setEmptyView(emptyView);
        // An empty or null response keeps whatever list was already displayed.
        if (cityBeans == null || cityBeans.size() == 0) {
            return;
        }
        cityBeanList.clear();
        // The synthetic whole-province row always sits at index 0, ahead of the server's cities.
        cityBeanList.add(new CityBean("全省"));
        cityBeanList.addAll(cityBeans);
        multiCityAdapter.addData(cityBeanList);
        if (!TextUtils.isEmpty(cityString)) {
            // Every row is first marked unticked, then ticked if its name equals any part of
            // cityString. When cityString is empty, the selection map is left as the adapter set
            // it.
            String[] strs = cityString.split(",");
            for (int i = 0; i < cityBeanList.size(); i++) {
                multiCityAdapter.getIsSelected().put(i, false);
                for (int j = 0; j < strs.length; j++) {
                    if (cityBeanList.get(i).getCityName().equals(strs[j])) {
                        multiCityAdapter.getIsSelected().put(i, true);
                    }
                }
            }
        }
        multiCityAdapter.notifyDataSetChanged();
    }
}
