/*
 * Lists the companies the user has collected in a pull-to-refresh list loaded ten at a time.
 * Refresh resets the page to 1 and empties the list, and load-more moves to the next page. Both
 * send getJsonString's body to CompanyCollectListPresenter. showCompanyListResult stops the
 * indicators, merges the rows into companyBeanList and uses totalPage to stop load-more.
 */
package com.syterex.medicalapparatus.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.CompanyCollectAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.CompanyBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.ICompanyListView;
import com.syterex.medicalapparatus.mvp.presenter.CompanyCollectListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectCompanyFragment extends BaseFragment implements ICompanyListView {


    SmartRefreshLayout refreshLayout;

    EmptyRecyclerView recyclerView;

    View emptyView;

    private List<CompanyBean> companyBeanList;
    private CompanyCollectAdapter companyListAdapter;

    /**
     * One-based number of the last requested page. An empty or null result on a later page rolls
     * it back by one.
     */
    private int cur = 1;

    private CompanyCollectListPresenter presenter;


    @Override
    protected int getLayout() {
        return R.layout.view_smartrefreshlayout;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        presenter = new CompanyCollectListPresenter(this, (RxFragmentActivity) getActivity());

        companyBeanList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        companyListAdapter = new CompanyCollectAdapter(getActivity(), companyBeanList);
        recyclerView.setAdapter(companyListAdapter);

        // The presenter and adapter are set up before this because the refresh callback uses both.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                cur++;
                presenter.getCompanyCollectList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                // The list is cleared and redrawn before the request, so it stays empty while the
                // first page loads.
                companyBeanList.clear();
                companyListAdapter.notifyDataSetChanged();
                presenter.getCompanyCollectList(getJsonString());

            }
        });
    }

    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            // userid comes from the stored user info and is 0 when none is stored. For example,
            // page 1 for user 7 sends curpage 1, pagesize 10 and userid 7.
            jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }

    @Override
    public void showCompanyListResult(List<CompanyBean> result, int totalPage) {

        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout != null && refreshLayout.isLoading())
            refreshLayout.finishLoadmore();

        if (recyclerView != null)
            recyclerView.setEmptyView(emptyView);

        // An empty page is treated like a failed one: on page 4 cur goes back to 3 and the
        // load-more state is left as it was.
        if (result == null || result.size() == 0) {
            if (cur > 1) {
                cur--;
            }
            return;
        }

        if (cur == 1)
            companyBeanList.clear();
        companyBeanList.addAll(result);
        companyListAdapter.notifyDataSetChanged();
        // With totalPage 3, load-more stays on for pages 1 and 2 and is switched off at page 3 or
        // above.
        if (refreshLayout != null)
            refreshLayout.setLoadmoreFinished(cur >= totalPage ? true : false);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }
}
