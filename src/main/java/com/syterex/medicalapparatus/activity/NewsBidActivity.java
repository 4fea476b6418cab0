/*
 * Shows a paged list of bid news, filtered by a search keyword and a province, with
 * pull-to-refresh and load-more. A refresh resets the page to 1 and a load-more advances it; both
 * build a JSON request with getJsonString and pass it to the presenter. The presenter answers
 * through showNewsView, which replaces or appends rows. The province tabs, the "more" dialog and
 * the search screen's result each change the shared filter fields (cur, searchString, province)
 * and then start a refresh. The presenter must exist before the first refresh fires.
 */
package com.syterex.medicalapparatus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.NewsAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.NewsBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.INewsView;
import com.syterex.medicalapparatus.mvp.presenter.NewsBidPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBidActivity extends BaseActivity implements INewsView, View.OnClickListener {


    /**
     * Page number sent as "curpage"; it starts at 1 and is reset to 1 by every refresh or filter
     * change.
     */
    private int cur = 1; // 页码
    /**
     * Keyword sent with every request; the search screen replaces it through onActivityResult.
     */
    private String searchString = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_news_zhanhui;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_jinqi)
    TextView mTvJinqi;
    @BindView(R.id.tv_beijing)
    TextView mTvBeijing;
    @BindView(R.id.tv_shanghai)
    TextView mTvShanghai;
    @BindView(R.id.tv_guangzhou)
    TextView mTvGuangzhou;
    @BindView(R.id.tv_jiangsu)
    TextView mTvJiangsu;
    private NewsAdapter newsAdapter;
    private NewsBidPresenter presenter;
    private String provinceString;
    /**
     * Options for the "more" dialog, built in initData from the comma-separated province
     * preference.
     */
    private String[] provinceStrs;
    private List<NewsBean.JsonData> newsList = new ArrayList<>();
    /**
     * Currently chosen province; the "近期" value means no province filter is sent.
     */
    private String province = "近期";

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar).
                setLeftIcon(R.mipmap.icon_back).
                setLeftText("招中标").
                setRightText("搜索").
                setRightIcon(R.mipmap.icon_search).
                setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).
                setLeftIconListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).
                setRightTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("searchType", "bid_history");
                        intent.putExtra("searchContent", searchString);
                        // The result comes back to onActivityResult, which ignores the request
                        // code and reacts only when data is non-null.
                        startActivityForResult(intent, 1);
                    }
                }).setRightIconListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchType", "bid_history");
                intent.putExtra("searchContent", searchString);
                startActivityForResult(intent, 1);
            }
        });
        // Highlights the tab that matches the default province value "近期".
        mTvJinqi.setSelected(true);
    }

    @Override
    protected void initListener() {
        mTvMore.setOnClickListener(this);
        mTvBeijing.setOnClickListener(this);
        mTvGuangzhou.setOnClickListener(this);
        mTvJinqi.setOnClickListener(this);
        mTvShanghai.setOnClickListener(this);
        mTvJiangsu.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the response arrives; showNewsView moves it back if the
                // request fails.
                cur++;
                // The request is built after cur is incremented, so it asks for the next page.
                presenter.getNews(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                // Passing page 1 lets showNewsView clear the list before adding the response.
                presenter.getNews(getJsonString());
            }
        });
    }

    @Override
    protected void initData() {
        mSharedPreferences = mContext.getSharedPreferences("DATASET", Context.MODE_PRIVATE);
        provinceString = mSharedPreferences.getString("province", "");
        // Appends "海外" to the saved provinces; for example "北京,上海" becomes three options, and an
        // empty value gives the single option "海外".
        provinceString = TextUtils.isEmpty(provinceString) ? "海外" : provinceString + ",海外";
        if (!TextUtils.isEmpty(provinceString)) {
            provinceStrs = provinceString.split(",");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsAdapter(this, newsList, 2);
        recyclerView.setAdapter(newsAdapter);
        // Created before autoRefresh, because the refresh listener calls presenter.getNews.
        presenter = new NewsBidPresenter(this, this);
        // Triggers onRefresh through the refresh layout, which loads the first page.
        refreshLayout.autoRefresh();
    }

    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            // Requests ten items per page.
            jsonObject.put("pagesize", 10);
            jsonObject.put("keyword", searchString);
            // The "近期" tab sends no province key, so the query is not limited by province.
            if (!province.equals("近期")) {
                jsonObject.put("province", province);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the request body before it is returned.
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String str) {

    }

    /**
     * Handles both refresh and load-more responses, because one callback serves both.
     */
    @Override
    public void showNewsView(NewsBean newsBean) {
        // Both indicators are stopped whichever request finished, so neither keeps spinning.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // Attaches the empty view on the first response, so it shows only after data has been
        // requested.
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // A null bean means no data arrived, so the page counter is stepped back and a retry asks
        // for the same page; page 1 stays at 1.
        if (newsBean == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        // Page 1 replaces the list and any later page appends to it.
        if (cur == 1) {
            newsList.clear();
        }
        newsList.addAll(newsBean.getJsonData());
        newsAdapter.notifyDataSetChanged();
        // The message is treated as the number of the last page; for example with "3", cur values
        // 1 and 2 allow more loading and cur 3 disables it.
        if (newsBean.getMsg() != null && !TextUtils.isEmpty(newsBean.getMsg())) {
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(!(cur < Integer.parseInt(newsBean.getMsg())));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned search string replaces the keyword, and the list reloads from page 1.
        if (data != null) {
            searchString = data.getStringExtra("searchStr");
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }

    private SharedPreferences mSharedPreferences;
    /**
     * Index of the last dialog choice, used to pre-select it the next time the dialog opens.
     */
    private int province_position = 0;

    @Override
    public void onClick(View v) {
        // Each tab clears every highlight, highlights itself, sets the province, resets the page
        // and reloads.
        switch (v.getId()) {
            case R.id.tv_beijing:
                selected();
                mTvBeijing.setSelected(true);
                province = "北京";
                cur = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_guangzhou:
                selected();
                mTvGuangzhou.setSelected(true);
                province = "广东";
                cur = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_jiangsu:
                selected();
                mTvJiangsu.setSelected(true);
                province = "江苏";
                cur = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_jinqi:
                selected();
                mTvJinqi.setSelected(true);
                province = "近期";
                cur = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_more:
                selected();
                mTvMore.setSelected(true);
                // The dialog needs the options array built in initData; the province and list
                // change only when an item is picked.
                if (provinceStrs == null) return;
                new  android.app.AlertDialog.Builder(mContext).setSingleChoiceItems(provinceStrs, province_position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen entry becomes the province filter, and its index is kept for
                        // the next opening.
                        province = provinceStrs[which];
                        province_position = which;
                        dialog.dismiss();
                        cur = 1;
                        refreshLayout.autoRefresh();
                    }
                }).show();
                break;
            case R.id.tv_shanghai:
                selected();
                mTvShanghai.setSelected(true);
                province = "上海";
                cur = 1;
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the highlight from all six tabs, so the caller can then mark only one.
     */
    private void selected() {
        mTvJinqi.setSelected(false);
        mTvJiangsu.setSelected(false);
        mTvBeijing.setSelected(false);
        mTvShanghai.setSelected(false);
        mTvGuangzhou.setSelected(false);
        mTvMore.setSelected(false);
    }
}
