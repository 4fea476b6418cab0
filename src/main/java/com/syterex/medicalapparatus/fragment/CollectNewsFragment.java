/*
 * Shows the user's collected news articles in a pull-to-refresh list that requests ten items per
 * page. Refresh resets the page counter cur to 1 and load-more increments it; both send the body
 * from getJsonString to NewsCollectPresenter, and results arrive in showNewsView, where page 1
 * replaces newsList and later pages are appended. Each row, bound by the inner NewsAdapter, opens
 * the article in WebBaseActivity, can cancel the collection after a confirmation dialog, and can
 * share a link to the article. The host activity must be an RxFragmentActivity, since both
 * presenters are built from it by a cast.
 */
package com.syterex.medicalapparatus.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.NewsBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.INewsView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.NewsCancelCollectPresenter;
import com.syterex.medicalapparatus.mvp.presenter.NewsCollectPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 收藏的新闻
 */

public class CollectNewsFragment extends BaseFragment implements INewsView {

    /**
     * Bound by CollectNewsFragment_ViewBinding and set back to null on unbind, which is why
     * showNewsView checks refreshLayout and recyclerView for null before using them.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * One-based page number sent as curpage: raised before each load-more request, reset to 1 on
     * refresh, and stepped back when a response is null.
     */
    private int cur = 1;
    private List<NewsBean.JsonData> newsList = new ArrayList<>();
    private NewsCollectPresenter presenter;
    private NewsAdapter newsAdapter;



    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the request, so a failed load-more must undo it
                // (see showNewsView).
                cur++;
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
    protected int getLayout() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        recyclerView.setAdapter(newsAdapter);
        // The cast throws ClassCastException unless the host activity is an RxFragmentActivity.
        presenter = new NewsCollectPresenter(this, (RxFragmentActivity) getActivity());
        // autoRefresh fires the listener's onRefresh, which calls presenter.getNews, so presenter
        // must already be assigned at this point.
        refreshLayout.autoRefresh();
    }

    /**
     * The loading and toast callbacks are left empty; progress is shown only by the refresh
     * layout's indicators, which showNewsView stops.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {


    }

    /**
     * Implements IStringView so it can be the view of NewsCancelCollectPresenter; every callback
     * of that interface is left empty, so the result of a cancel request is not shown.
     */
    private class NewsAdapter extends CommonAdapter<NewsBean.JsonData> implements IStringView {
        private NewsCancelCollectPresenter cancelCollectPresenter;


        public NewsAdapter(Activity mContext, List<NewsBean.JsonData> mDatas) {
            super(mContext, R.layout.adapter_news, mDatas);
            cancelCollectPresenter = new NewsCancelCollectPresenter(this, (RxFragmentActivity) mContext);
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
        public void showStringResult(String result) {

        }

        @Override
        public void convert(ViewHolder holder, final NewsBean.JsonData bean, final int position) {
            TextView tvTitle = holder.getView(R.id.item_title_tv);
            TextView tvBrowse = holder.getView(R.id.item_looknum_tv);
            TextView tvDate = holder.getView(R.id.item_source_tv);
            ImageView ivIcon = holder.getView(R.id.item_image);
            TextView mTvCollect = holder.getView(R.id.mTvCollect);
            TextView mTvShare = holder.getView(R.id.mTvShare);
            // Set visible on every bind, so each row, recycled or not, shows the collect and share
            // controls.
            holder.getView(R.id.mVCollect).setVisibility(View.VISIBLE);
            holder.getView(R.id.mLinear_share).setVisibility(View.VISIBLE);

            tvTitle.setText(TextUtils.isEmpty(bean.getArtcle_title()) ? "" : Html.fromHtml(bean.getArtcle_title()));//标题
            tvBrowse.setText("浏览：" + bean.getArtcle_hit());

            // Keeps the characters from index 6 up to two before the end and parses them as epoch
            // milliseconds; a 21-character value yields the 13 characters at indices 6 to 18, and
            // a non-numeric remainder makes new Long throw NumberFormatException.
            String date = bean.getArtcle_date().substring(6, bean.getArtcle_date().length() - 2);
            Long time = new Long(date);
            tvDate.setText(TimeUtils.twoDateDistance(new Date(time)));

            // Also treats the literal text "null" as no picture.
            if (!TextUtils.isEmpty(bean.getVIndexpic()) && !bean.getVIndexpic().equals("null")) {
                RequestOptions options = new RequestOptions().error(R.drawable.ic_logo).placeholder(R.drawable.ic_logo);
                Glide.with(mContext).load(bean.getVIndexpic()).apply(options).into(ivIcon);
            } else {
                // Clearing any pending Glide request on this recycled view keeps an earlier row's
                // image from loading over the logo.
                Glide.with(mContext).clear(ivIcon);
                ivIcon.setImageResource(R.drawable.ic_logo);
            }
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The article URL carries the type id, article id and MyApplication.TOKEN as
                    // query parameters.
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    intent.putExtra("title", "资讯正文");
                    intent.putExtra("sharetitle", bean.getArtcle_title());
                    intent.putExtra("type", "[资讯]");
                    intent.putExtra("content", bean.getArtcle_content());
                    intent.putExtra("url", "https://app.newsportal.example/artcle/artcleinfo?Type=" + bean.getTypeId() + "&id=" + bean.getArtcleId() + "&token=" + MyApplication.TOKEN);
                    mContext.startActivity(intent);
                }
            });
            // Only the positive button cancels the collection; the negative one just closes the
            // dialog.
            mTvCollect.setOnClickListener(view -> {
                new AlertDialog.Builder(mContext)
                        .setMessage("是否取消收藏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                JSONObject object = new JSONObject();
                                try {
                                    // The request body holds only the collection record id from
                                    // getId, not the article id.
                                    object.put("id", bean.getId());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The row is removed and the list redrawn right after the request
                                // is sent, without waiting for the presenter's answer.
                                cancelCollectPresenter.cancelCollect(object.toString());
                                mDatas.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();


            });

            mTvShare.setOnClickListener(view -> {
                UMImage image = new UMImage(mContext, R.mipmap.ic_logo);
                // Unlike the link opened in-app, this shared link omits the token and adds
                // OpenFromApp=1.
                UMWeb web = new UMWeb("http://app.newsportal.example/artcle/artcleinfo?Type=" + bean.getTypeId() + "&id=" + bean.getArtcleId() + "&OpenFromApp=1");
                web.setTitle("[资讯]" + bean.getArtcle_title());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(TextUtils.isEmpty(bean.getArtcle_content()) ? "" : bean.getArtcle_content());//描述

                // The ShareUtils instance is not kept; constructing it with the web content and
                // the share button is the whole call.
                new ShareUtils((Activity) mContext, web,mTvShare);
            });
        }

    }

    /**
     * Builds the paging body; for example after two load-mores following a refresh it yields
     * curpage 3, pagesize 10 and type 1.
     */
    private String getJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("curpage", cur);
            object.put("pagesize", 10);
            object.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(object.toString());
        return object.toString();
    }

    @Override
    public void showNewsView(NewsBean newsBean) {
        // Both refresh and load-more indicators are stopped on every response, including a null
        // one.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null)
            recyclerView.setEmptyView(emptyView);
        if (newsBean == null) {
            // A null response on a later page undoes the increment made in onLoadmore, so the next
            // load-more asks for the same page again.
            if (cur > 1) {
                cur--;
            }
            return;
        }

        // Page 1 replaces the list; any later page is appended to it.
        if (cur == 1) newsList.clear();
        newsList.addAll(newsBean.getJsonData());
        newsAdapter.notifyDataSetChanged();
        // msg is parsed as the last page number: with msg "3", cur 2 leaves load-more on, and cur
        // 3 marks it finished; a non-numeric msg makes parseInt throw.
        if (newsBean.getMsg() != null && !TextUtils.isEmpty(newsBean.getMsg()))
            if (refreshLayout != null)
                refreshLayout.setLoadmoreFinished(!(cur < Integer.parseInt(newsBean.getMsg())));
    }

}
