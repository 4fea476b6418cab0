/*
 * Lists one company's products in pages of 10 with pull-to-refresh and load-more. The company's
 * user name comes from the fragment arguments. Each gesture sets `cur` and asks
 * CompanyProductListPresenter for that page. The result arrives in showProductListResult, which
 * merges it into `productBeanList`, the list the adapter draws. Arguments must be set before
 * initView runs, or getArguments() returns null.
 */
package com.syterex.medicalapparatus.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.CompanyProductAdapter;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.presenter.CompanyProductListPresenter;
import com.syterex.medicalapparatus.utils.ToastUtils;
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
 * 企业产品
 */

public class CompanyProductFragment extends BaseFragment implements IProductListView {

    /**
     * Read once from the "username" and "companyName" arguments; only PcuserName goes into
     * requests.
     */
    private String PcuserName, companyName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    private CompanyProductAdapter productAdapter;

    /**
     * One-based page number last requested; lowered again when a load returns null.
     */
    private int cur = 1;
    private List<ProductBean> productBeanList;

    private CompanyProductListPresenter presenter;

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_companyproduct;
    }

    @Override
    protected void initView(View view) {
        // Both argument keys must have been supplied by whoever created this fragment.
        PcuserName = getArguments().getString("username");
        companyName = getArguments().getString("companyName");
        presenter = new CompanyProductListPresenter(this, (RxFragmentActivity) getActivity());
    }

    @Override
    protected void initData() {
        productBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new CompanyProductAdapter(getActivity(), productBeanList);
        recyclerView.setAdapter(productAdapter);
        // autoRefresh is posted rather than called directly, so it runs from the view's message
        // queue after the current setup finishes.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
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
                // Refresh empties the list before requesting, so old rows disappear even if the
                // reply fails.
                cur = 1;
                productBeanList.clear();
                productAdapter.notifyDataSetChanged();
                presenter.getProductList(getJsonString());
            }
        });
    }


    /**
     * Request body for page `cur`. For page 3 of user "u" it carries curpage 3, pagesize 10,
     * pcusername "u".
     */
    private String getJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("pcusername",PcuserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void showProductListResult(List<ProductBean> productBeanList, int pageCount) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }

        // A failed load steps `cur` back so the next load-more asks for the same page.
        if (productBeanList == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }

        // An empty page changes neither the list nor the load-more flag.
        if (productBeanList.size() == 0){
            return;
        }

        if (cur == 1) {
            this.productBeanList.clear();
        }
        this.productBeanList.addAll(productBeanList);
        productAdapter.notifyDataSetChanged();


        if (refreshLayout != null) {
            // Load-more stops once the current page reaches the total. With pageCount 4, cur 3
            // allows more and cur 4 stops.
            refreshLayout.setLoadmoreFinished(!(cur < pageCount));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(),msg);
    }
}
