package com.syterex.medicalapparatus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.ManageProductAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.eventbus.EventProductManager;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.presenter.MyProductPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的产品: one tab of ManageProductActivity, the signed-in user's products in one state. The
 * arguments choose the state: "shenhe" 1 published, 0 under review, 5 rejected, -1 red-packet
 * products; "shenhe" 0 with "isdel" 1 deleted. Paged with pull to refresh and load more; reloads
 * when a product is published or edited (EventProductManager).
 */
public class MyProductListFragment extends BaseFragment implements IProductListView {

    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;

    private int shenhe = 1;
    private int isdel = 0;
    /**
     * The page number starts at 1. Refresh resets it to 1, and load-more adds one.
     */
    private int cur = 1;
    private List<ProductBean> productList = new ArrayList<>();
    private ManageProductAdapter adapter;
    private MyProductPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not per view: the pager destroys and
        // recreates the views of tabs that leave its range.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_smartrefreshlayout;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        if (getArguments() != null) {
            shenhe = getArguments().getInt("shenhe", 1);
            isdel = getArguments().getInt("isdel", 0);
        }
    }

    @Override
    protected void initData() {
        productList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ManageProductAdapter(getActivity(), productList, shenhe, isdel);
        recyclerView.setAdapter(adapter);
        presenter = new MyProductPresenter(this, (RxFragmentActivity) getActivity());
        // autoRefresh fires onRefresh, which sends the first request with cur = 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                cur++;
                presenter.getProductList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                presenter.getProductList(getJsonString());
            }
        });
    }

    /**
     * Posted by PublishProductActivity and AddProductImgActivity (and the edit hub) after a
     * product changed: every tab reloads its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventProductManager event) {
        if (getView() == null || presenter == null) {
            // No view now; the list is loaded again when the view is recreated.
            return;
        }
        cur = 1;
        presenter.getProductList(getJsonString());
    }

    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
            jsonObject.put("shenhe", shenhe);
            if (isdel == 1) {
                jsonObject.put("isdel", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void showProductListResult(List<ProductBean> list, int pageCount) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        if (list == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        // Page 1 replaces the list (also when it comes back empty), later pages append.
        if (cur == 1) {
            productList.clear();
        }
        productList.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            refreshLayout.setLoadmoreFinished(cur >= pageCount);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
