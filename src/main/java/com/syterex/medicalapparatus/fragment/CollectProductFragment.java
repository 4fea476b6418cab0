/*
 * Shows the user's collected products in a pull-to-refresh list that requests ten items per page
 * through ProductCollectListPresenter. Refresh resets cur to 1 and load-more raises it; both send
 * the body from getJsonString, and results arrive in showProductListResult, where page 1 replaces
 * productBeanList and later pages are appended. Unlike the news list, everything is set up in
 * initView and initData is empty.
 */
package com.syterex.medicalapparatus.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.ProductCollectAdapter;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.presenter.ProductCollectListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 收藏的产品
 */

public class CollectProductFragment extends BaseFragment implements IProductListView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    private ProductCollectAdapter productAdapter;
    private List<ProductBean> productBeanList;
    /**
     * One-based page number sent as curpage, raised before each load-more and stepped back when a
     * response is null.
     */
    private int cur = 1;
    private ProductCollectListPresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.view_smartrefreshlayout;
    }

    @Override
    protected void initView(View view) {

        // The presenter is built before autoRefresh below, because that call triggers onRefresh,
        // which uses it; the cast needs an RxFragmentActivity host.
        presenter = new ProductCollectListPresenter(this, (RxFragmentActivity) getActivity());
        productBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ProductCollectAdapter(getActivity(), productBeanList);
        recyclerView.setAdapter(productAdapter);
        refreshLayout.autoRefresh();
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                cur++;
                presenter.getProductCollectList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                presenter.getProductCollectList(getJsonString());
            }
        });
    }
    /**
     * For cur 2 this yields curpage 2 and pagesize 10, with no type field.
     */
    private String getJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("curpage",cur);
            object.put("pagesize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    @Override
    protected void initData() {
        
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
    public void showProductListResult(List<ProductBean> productBeans, int code) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null)
            recyclerView.setEmptyView(emptyView);
        // A null list on a later page undoes the load-more increment so the same page is requested
        // next time.
        if (productBeans == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        // Page 1 replaces the list; later pages are appended.
        if (cur == 1) productBeanList.clear();
        productBeanList.addAll(productBeans);
        productAdapter.notifyDataSetChanged();

        // code is used as the last page number: with code 4, cur 3 leaves load-more on and cur 4
        // marks it finished; a code of 0 or less finishes it at once.
        if (refreshLayout != null)
            refreshLayout.setLoadmoreFinished(!(cur < code));
    }
}
