/*
 * Shows a paged news list with pull-to-refresh, load-more and keyword search, asking for items
 * with sortid 3. The refresh and load-more listeners set the page counter cur and call
 * NewsPresenter.getNews with the JSON body built by getJsonString. The answer comes back through
 * showNewsView, which replaces or extends newsList and decides whether load-more stays open. A
 * keyword returned from SearchActivity arrives in onActivityResult and restarts the list at page
 * 1. The presenter is created in initData, so neither listener may fire before that method has
 * run.
 */
package com.syterex.medicalapparatus.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.SearchActivity;
import com.syterex.medicalapparatus.adapter.NewsAdapter;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.NewsBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.INewsView;
import com.syterex.medicalapparatus.mvp.presenter.NewsPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsZhengceFragment extends BaseFragment implements INewsView {
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    LinearLayout mLinearSearch;
    /**
     * One-based page number of the page being requested; load-more raises it before the request,
     * and showNewsView lowers it again when that request brings no bean.
     */
    private int cur = 1;
    /**
     * Keyword sent with every request; only onActivityResult replaces it.
     */
    private String searchString = "";
    /**
     * Rows drawn by newsAdapter, changed in place and followed by notifyDataSetChanged.
     */
    private List<NewsBean.JsonData> newsList = new ArrayList<>();
    private NewsPresenter presenter;
    private NewsAdapter newsAdapter;


    @Override
    protected void initListener() {
        mLinearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchType", "news_history");
                intent.putExtra("searchContent", searchString);
                // Request code 1 is not checked in onActivityResult, which only looks for returned
                // data.
                startActivityForResult(intent, 1);
            }
        });

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised first so that getJsonString sends the new number.
                cur++;
                presenter.getNews(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes showNewsView clear newsList before adding the answer.
                cur = 1;
                presenter.getNews(getJsonString());
            }
        });
    }

    @Override
    protected void initData() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(getActivity(), newsList, 1);
        recyclerView.setAdapter(newsAdapter);

        // Created before autoRefresh below, because onRefresh calls presenter.getNews straight
        // away.
        presenter = new NewsPresenter(this, (RxFragmentActivity) getActivity());
        refreshLayout.autoRefresh();
    }

    /**
     * 获取请求参数
     */
    private String getJsonString() {
        // For example, the second page with keyword "mri" gives a body holding curpage 2, pagesize
        // 10, keyword "mri" and sortid 3.
        JSONObject object = new JSONObject();
        try {
            object.put("curpage", cur);
            object.put("pagesize", 10);
            object.put("keyword", searchString);
            object.put("sortid", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e((object.toString()));
        return object.toString();
    }

    @Override
    public void showNewsView(NewsBean bean) {


        // Both spinners are closed whichever request produced this answer, so neither is left
        // running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }

        // A null bean means the page did not arrive: a failed load-more steps cur back so the next
        // load-more asks for the same page, while page 1 stays at 1 and the shown rows are kept.
        if (bean == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }


        // Page 1 replaces the list and later pages are appended to it.
        if (cur == 1) {
            newsList.clear();
        }
        newsList.addAll(bean.getJsonData());
        newsAdapter.notifyDataSetChanged();

        // msg is compared with the page number as a page count: with msg "5", cur 5 turns
        // load-more off and cur 4 leaves it on.
        if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(cur >= Integer.parseInt(bean.getMsg()));
            }
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data sets the new keyword and restarts at page 1, whatever requestCode and
        // resultCode are; autoRefresh then runs onRefresh, which sends the request.
        if (data != null) {
            searchString = data.getStringExtra("searchStr");
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayout() {
        // The layout must hold refreshLayout, recyclerView, empty_view and LinearSearch, because
        // the view binding looks each of them up.
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View view) {

    }
}
