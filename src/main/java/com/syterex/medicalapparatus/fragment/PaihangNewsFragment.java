/*
 * Shows a paged, ranked list of news articles in a pull-to-refresh list and opens a tapped article
 * in a web page screen. Refresh and load-more gestures set the page counter, build a JSON request
 * body from it and ask the presenter for news. The presenter answers through showNewsView, which
 * stops the running animation and merges the page into the list the adapter shares. The counter
 * cur is the shared state: refresh resets it to 1, load-more advances it, and an empty later page
 * steps it back.
 */
package com.syterex.medicalapparatus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import com.syterex.medicalapparatus.mvp.presenter.PaihangNewsPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaihangNewsFragment extends BaseFragment implements INewsView {

    /**
     * One-based page number sent as curpage; showNewsView reads it again to choose between
     * replacing and appending rows.
     */
    private int cur = 1;
    private NewsAdapter productAdapter;
    /**
     * Handed to the adapter by reference, so it is cleared and filled in place and then announced
     * with notifyDataSetChanged.
     */
    private List<NewsBean.JsonData> newsBeanList;
    private PaihangNewsPresenter presenter;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;

    @Override
    protected int getLayout() {
        return R.layout.view_smartrefreshlayout;
    }

    @Override
    protected void initView(View view) {
        // The host is cast to RxFragmentActivity, so this fragment must be attached to such an
        // activity or a ClassCastException is thrown.
        presenter = new PaihangNewsPresenter(this, (RxFragmentActivity) getActivity());
        newsBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new NewsAdapter(getActivity(), newsBeanList);
        recyclerView.setAdapter(productAdapter);
        // Blocks touches on the list while a request runs, so rows cannot be tapped while their
        // data is being replaced.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    @Override
    protected void initData() {
        // Runs the refresh animation, which fires onRefresh and loads page 1 without a user
        // gesture.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the body is built, so after page 1 is shown this
                // request asks for curpage 2.
                cur++;
                presenter.getNews(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so that showNewsView replaces the rows instead of appending to
                // them.
                cur = 1;
                presenter.getNews(getJsonString());
            }
        });
    }

    /**
     * Builds the body from the current page with a fixed size of 10, e.g.
     * {"curpage":2,"pagesize":10}; on a JSONException the partly filled object is still returned.
     */
    private String getJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("curpage", cur);
            object.put("pagesize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(object.toString());
        return object.toString();
    }

    @Override
    public void showNewsView(NewsBean newsBean) {
        // Each call checks the layout's state and null, because the bound views can be cleared
        // before a response arrives.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            // The empty view is attached only once a response has come in.
            recyclerView.setEmptyView(emptyView);
        }
        // A null bean, a null list or a list of zero items all count as an empty page.
        if (newsBean == null || newsBean.getJsonData() == null || newsBean.getJsonData().size() == 0) {
            // An empty page 1 clears the old rows so the empty view can show. An empty later page
            // steps the counter back, e.g. from 3 to 2, so the next load-more asks for page 3
            // again.
            if (cur == 1) {
                newsBeanList.clear();
                productAdapter.notifyDataSetChanged();
            } else {
                cur--;
            }
            return;
        }
        // Page 1 replaces the rows; later pages are appended after them.
        if (cur == 1) {
            newsBeanList.clear();
        }
        newsBeanList.addAll(newsBean.getJsonData());
        productAdapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            refreshLayout.setLoadmoreFinished(true);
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

    /**
     * Binds each article to the shared rank row layout, where the position sets both the rank
     * number and its color.
     */
    private class NewsAdapter extends CommonAdapter<NewsBean.JsonData> {

        public NewsAdapter(Activity activity, List<NewsBean.JsonData> datas) {
            super(activity, R.layout.adapter_paihang, datas);
        }

        @Override
        public void convert(ViewHolder holder, final NewsBean.JsonData item, final int position) {
            TextView tv_rank = holder.getView(R.id.tv_rank);
            TextView tv_company = holder.getView(R.id.tv_company);
            ImageView img = holder.getView(R.id.img);
            // The rank is the 1-based position, so position 0 shows "1".
            tv_rank.setText(position + 1 + "");
            // The title is parsed as HTML so any markup in it renders as styled text.
            tv_company.setText(Html.fromHtml(item.getArtcle_title()));
            // The rank's original color is stored on the view the first time it is bound. Views
            // are reused, so rows after the third need it to undo a top-three color.
            ColorStateList defaultColors = (ColorStateList) tv_rank.getTag(R.id.tv_rank);
            if (defaultColors == null) {
                defaultColors = tv_rank.getTextColors();
                tv_rank.setTag(R.id.tv_rank, defaultColors);
            }
            if (position == 0) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank1));
            } else if (position == 1) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank2));
            } else if (position == 2) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank3));
            } else {
                tv_rank.setTextColor(defaultColors);
            }
            // With no image URL the logo is set directly; otherwise Glide shows the logo while
            // loading and on error.
            if (TextUtils.isEmpty(item.getVIndexpic())) {
                img.setImageResource(R.drawable.ic_logo);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.ic_logo)
                        .error(R.drawable.ic_logo);
                Glide.with(mContext)
                        .load(item.getVIndexpic())
                        .apply(requestOptions)
                        .into(img);
            }
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    intent.putExtra("title", "资讯正文");
                    intent.putExtra("type", "[资讯]");
                    intent.putExtra("sharetitle", item.getArtcle_title());
                    intent.putExtra("content", item.getArtcle_content());
                    // The URL carries the article id and the value of MyApplication.TOKEN.
                    intent.putExtra("url", "https://app.example/artcle/artcleinfo?Type=1&id=" + item.getArtcle_id() + "&token=" + MyApplication.TOKEN);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
