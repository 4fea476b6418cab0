/*
 * Shows a paged, pull-to-refresh list of exhibitions, filtered by a province tab, by a province
 * picked from a stored list, and by a search keyword returned from SearchActivity. Every filter
 * change resets the page counter and calls autoRefresh. Its onRefresh callback builds the JSON
 * query in getJsonString and hands it to NewsZhanhuiPresenter, and load-more does the same with
 * the next page. The presenter answers through showNewsView, which stops the running animation,
 * replaces or appends rows in newsList and decides whether more pages remain. NewsAdapter renders
 * each row and opens a detail web page on tap.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.NewsBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.INewsView;
import com.syterex.medicalapparatus.mvp.presenter.NewsZhanhuiPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: {看展会页面}
 */
public class NewsZhanhuiActivity extends BaseActivity implements INewsView, View.OnClickListener {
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
    private NewsZhanhuiPresenter presenter;
    private NewsAdapter newsAdapter;
    /**
     * The 1-based page number sent as curpage. It is reset to 1 for each new query, raised by
     * load-more, and stepped back in showNewsView when a page comes back null.
     */
    private int cur = 1;
    /**
     * The keyword from the last search result, sent as the keyword field; the initial empty string
     * sends no search text.
     */
    private String searchString = "";
    /**
     * The rows shown by newsAdapter. They are cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<NewsBean.JsonData> newsList = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    /**
     * Comma-separated province names read from SharedPreferences, with the overseas entry added at
     * the end. provinceStrs is its split form and supplies the choices in the More dialog.
     */
    private String provinceString;
    private String[] provinceStrs;
    /**
     * The current province filter. The "近期" value belongs to the default tab and means the request
     * carries no province field.
     */
    private String province = "近期";
    /**
     * The index last picked in the More dialog, so the dialog reopens with that choice checked.
     * The fixed tabs leave it unchanged.
     */
    private int province_position = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_news_zhanhui;
    }

    @Override
    protected void initView() {
        // The back text and icon both close the screen. The search text and icon both open
        // SearchActivity with request code 1 and pass the current keyword; the result comes back
        // in onActivityResult.
        new TitlebarBuildUtils(titlebar).setLeftIcon(R.mipmap.icon_back).setLeftText("看展会").setRightText("搜索")
                .setRightIcon(R.mipmap.icon_search)
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setLeftIconListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .setRightTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("searchType", "zhanhui_history");
                        intent.putExtra("searchContent", searchString);
                        startActivityForResult(intent, 1);
                    }
                })
                .setRightIconListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("searchType", "zhanhui_history");
                        intent.putExtra("searchContent", searchString);
                        startActivityForResult(intent, 1);
                    }
                });
        // The default tab starts selected, which matches the initial value of province.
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
        // Both callbacks go through getJsonString, so they read cur, searchString and province at
        // the time of the call. onRefresh always restarts at page 1.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                cur += 1;
                presenter.getNews(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                presenter.getNews(getJsonString());
            }
        });
    }

    @Override
    protected void initData() {
        //从本地SharedPreferences中取出省份信息
        mSharedPreferences = mContext.getSharedPreferences("DATASET", Context.MODE_PRIVATE);
        provinceString = mSharedPreferences.getString("province", "");
        // For example, a stored value "北京,上海" becomes "北京,上海,海外" and splits into three choices. An
        // empty stored value gives the single entry "海外".
        provinceString += TextUtils.isEmpty(provinceString) ? "海外" : ",海外";
        if (!TextUtils.isEmpty(provinceString)) {
            provinceStrs = provinceString.split(",");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsAdapter(this, newsList);
        recyclerView.setAdapter(newsAdapter);
        // The presenter must exist before autoRefresh, because the refresh it starts calls
        // onRefresh, which uses the presenter for the first request.
        presenter = new NewsZhanhuiPresenter(this, this);
        refreshLayout.autoRefresh();
    }

    private String getJsonString() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            // Page size is fixed at 10. For example, page 2 with no keyword on the Shanghai tab
            // yields curpage 2, pagesize 10, keyword "" and province "上海". On the default tab the
            // province key is left out.
            jsonObject.put("pagesize", 10);
            jsonObject.put("keyword", searchString);
            if (!province.equals("近期")) {
                jsonObject.put("province", province);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    @Override
    public void showNewsView(NewsBean bean) {
        // One method ends both a refresh and a load-more, so it stops whichever animation is
        // running. The null checks cover the fields that unbind sets to null.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout != null && refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        if (recyclerView != null)
            recyclerView.setEmptyView(emptyView);

        // Page 1 replaces the list. The notify that follows runs even when the bean is null, so a
        // cleared list is redrawn.
        if (cur == 1) {
            newsList.clear();
        }
        newsAdapter.notifyDataSetChanged();

        // A null bean means the page failed. The counter steps back so the next load-more asks for
        // the same page again; for example, a failed page 3 leaves cur at 2.
        if (bean == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        newsList.addAll(bean.getJsonData());
        newsAdapter.notifyDataSetChanged();
        // msg is read as a page count and must parse as an integer. With msg "3", pages 1 and 2
        // keep load-more enabled, and page 3 marks it finished.
        if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(cur < Integer.parseInt(bean.getMsg()) ? false : true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent starts a new search from page 1, whatever the request or result
        // code, and the returned searchStr replaces the keyword.
        if (data != null) {
            searchString = data.getStringExtra("searchStr");
            cur = 1;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Binds one exhibition row: HTML title, optional province label, start-to-end date range,
     * cover image, and a tap handler that opens the detail page.
     */
    private class NewsAdapter extends CommonAdapter<NewsBean.JsonData> {

        public NewsAdapter(Activity activity, List<NewsBean.JsonData> list) {
            super(activity, R.layout.adapter_news, list);
        }

        @Override
        public void convert(ViewHolder holder, final NewsBean.JsonData bean, int position) {
            TextView titleTv = (TextView) holder.getView(R.id.item_title_tv);
            TextView lookNumTv = (TextView) holder.getView(R.id.item_looknum_tv);
            TextView provinceTv = (TextView) holder.getView(R.id.item_province_tv);
            ImageView imageView = (ImageView) holder.getView(R.id.item_image);
            titleTv.setText(TextUtils.isEmpty(bean.getArtcle_title()) ? "" : Html.fromHtml(bean.getArtcle_title()));//Html.fromHtml(str),显示html格式的文字
            provinceTv.setText(bean.getProvince());
            // Rows without a province hide the label rather than show an empty one.
            provinceTv.setVisibility(TextUtils.isEmpty(bean.getProvince()) ? View.GONE : View.VISIBLE);
            // The first 6 and last 2 characters are stripped to leave epoch milliseconds. For
            // example, "/Date(1500000000000)/" gives 1500000000000. A shorter or non-numeric value
            // throws, and the end time below is parsed the same way.
            String date = bean.getStartTime().substring(6, bean.getStartTime().length() - 2);
            Long stime = new Long(date);
            String startDate = TimeUtils.targetDate(new Date(stime));

            date = bean.getEndTime().substring(6, bean.getEndTime().length() - 2);
            Long etime = new Long(date);
            String endDate = TimeUtils.targetDate(new Date(etime));

            lookNumTv.setText(startDate + " - " + endDate);
            // The literal string "null" is treated like an empty image URL.
            if (!TextUtils.isEmpty(bean.getVIndexpic()) && !bean.getVIndexpic().equals("null")) {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.ic_logo)
                        .placeholder(R.drawable.ic_logo);
                Glide.with(mContext).load(bean.getVIndexpic()).apply(requestOptions).into(imageView);
            } else {
                // Clearing cancels any load still pending for this recycled view, so an older
                // image cannot replace the logo later.
                Glide.with(mContext).clear(imageView);
                imageView.setImageResource(R.drawable.ic_logo);
            }
            // A final copy lets the anonymous listener capture the start date.
            final String finalStartDate = startDate;
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    intent.putExtra("title", "展会详情");
                    intent.putExtra("sharetitle", bean.getArtcle_title());
                    intent.putExtra("type", "[展会]");
                    // The detail screen receives a share title and a summary with the start date,
                    // plus the province when present. The page URL carries the article id and the
                    // app token.
                    intent.putExtra("content", "时间:" + finalStartDate + (TextUtils.isEmpty(bean.getProvince()) ? "" : "\n地点:" + bean.getProvince()));
                    intent.putExtra("url", "https://app.exhibit-portal.example/artcle/zhanhuiinfo?id=" + bean.getArtcle_id() + "&token=" + MyApplication.TOKEN);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Each fixed tab clears every selection, selects itself, sets the province filter and reloads
     * from page 1 through autoRefresh.
     */
    @Override
    public void onClick(View v) {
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
                // More stays selected even when no province list exists; in that case the dialog
                // is skipped and the filter is unchanged.
                if (provinceStrs == null) return;
                new AlertDialog.Builder(mContext)
                        .setSingleChoiceItems(provinceStrs, province_position,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Picking a choice stores both the name and its index,
                                        // closes the dialog and reloads page 1.
                                        province = provinceStrs[which];
                                        province_position = which;
                                        dialog.dismiss();
                                        cur = 1;
                                        refreshLayout.autoRefresh();
                                    }
                                }
                        ).show();
                break;
            case R.id.tv_shanghai:
                selected();
                mTvShanghai.setSelected(true);
                province = "上海";
                cur = 1;
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Clears the selected state of all six filter tabs, so only the tab set afterwards appears
     * active.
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
