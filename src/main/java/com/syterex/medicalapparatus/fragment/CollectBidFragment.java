/*
 * Lists the user's collected bid items in a pull-to-refresh list that pages ten items at a time.
 * The first auto refresh and every pull reset the page counter to 1, and load-more raises it.
 * Either way getJsonString turns the counter into the request body for NewsCollectPresenter, which
 * answers through showNewsView. showNewsView replaces the rows on page 1, appends them otherwise,
 * and reads the response's msg as the last page number to stop load-more. Each row, bound by
 * NewsAdapter, opens a detail web page, offers sharing, and can remove the item from the
 * collection after confirmation.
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

/**
 * 收藏招标页面
 */
public class CollectBidFragment extends BaseFragment implements INewsView {


    /**
     * Package-private so CollectBidFragment_ViewBinding can assign these views and emptyView
     * below. Unbinding sets them back to null, which is why the response callback checks them.
     */
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;

    View emptyView;

    private NewsAdapter newsAdapter;
    private NewsCollectPresenter presenter;

    /**
     * One-based number of the last requested page. Load-more raises it before the request, and a
     * null response lowers it again.
     */
    private int cur = 1;
    private List<NewsBean.JsonData> newsList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        recyclerView.setAdapter(newsAdapter);
        presenter = new NewsCollectPresenter(this, (RxFragmentActivity) getActivity());
        // The presenter is assigned first because the refresh callback set in initListener calls
        // presenter.getNews.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // If this page comes back null, showNewsView steps cur back so the same page is
                // requested next time.
                cur++;
                presenter.getNews(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The old rows stay visible until showNewsView clears them when the page-1
                // response arrives.
                cur = 1;
                presenter.getNews(getJsonString());
            }
        });
    }

    /**
     * Builds the request body from the current page, e.g. cur 2 gives curpage 2, pagesize 10 and
     * type 2, and logs it before returning.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("type", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();

    }

    @Override
    public void showNewsView(NewsBean newsBean) {
        // Both indicators are stopped first, whatever the outcome, so a null response does not
        // leave a spinner running.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout != null && refreshLayout.isLoading())  
            refreshLayout.finishLoadmore();

        if (recyclerView != null)
            recyclerView.setEmptyView(emptyView);

        // A null bean on page 3 sets cur back to 2 and keeps the rows already shown. On page 1 the
        // list is left as it was.
        if (newsBean == null) {
            if (cur > 1)
                cur--;
            return;
        }

        if (cur == 1)
            newsList.clear();

        newsList.addAll(newsBean.getJsonData());
        newsAdapter.notifyDataSetChanged();
        // msg carries the total page count as text. With msg "3", load-more stays on for pages 1
        // and 2 and is switched off once cur reaches 3. A null or empty msg leaves the load-more
        // state unchanged.
        if (newsBean.getMsg() != null && !TextUtils.isEmpty(newsBean.getMsg())) {
            if (refreshLayout != null)
                refreshLayout.setLoadmoreFinished(cur >= Integer.parseInt(newsBean.getMsg()) ? true : false);
        }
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


    /**
     * Binds one collected bid per row and also serves as the view for NewsCancelCollectPresenter.
     * Its IStringView callbacks do nothing, so the outcome of a cancel request is not shown.
     */
    private class NewsAdapter extends CommonAdapter<NewsBean.JsonData> implements IStringView {

        private NewsCancelCollectPresenter cancelCollectPresenter;

        public NewsAdapter(Activity activity, List<NewsBean.JsonData> datas) {
            super(activity, R.layout.adapter_news, datas);
            cancelCollectPresenter = new NewsCancelCollectPresenter(this, (RxFragmentActivity) activity);
        }

        @Override
        public void convert(ViewHolder holder, final NewsBean.JsonData newsBean, final int position) {

            TextView titleTv = (TextView) holder.getView(R.id.item_title_tv);
            TextView looknumTv = (TextView) holder.getView(R.id.item_looknum_tv);
            TextView times = (TextView) holder.getView(R.id.times);
            ImageView imageView = (ImageView) holder.getView(R.id.item_image);
            final TextView mTvCollect = (TextView) holder.getView(R.id.mTvCollect);
            final TextView mTvShare = (TextView) holder.getView(R.id.mTvShare);

            View mVCollect = holder.getView(R.id.mVCollect);
            mVCollect.setVisibility(View.VISIBLE);

            holder.getView(R.id.mLinear_share).setVisibility(View.VISIBLE);


            titleTv.setText(TextUtils.isEmpty(newsBean.getArtcle_title()) ? "" : Html.fromHtml(newsBean.getArtcle_title()));
            looknumTv.setText("浏览：" + newsBean.getArtcle_hit());

            // Drops the first six and last two characters of the date field and parses the rest as
            // epoch milliseconds. For example, /Date(1234567890123)/ yields 1234567890123, which
            // TimeUtils.twoDateDistance then formats.
            String sRr = newsBean.getArtcle_date().substring(6, newsBean.getArtcle_date().length() - 2);
            Long timesStamp = new Long(sRr);
            String date = TimeUtils.twoDateDistance(new Date(timesStamp));
            times.setText(date);

            // The literal text "null" counts as no picture. The else branch clears the Glide
            // request first, because a recycled row may still have a load pending for an earlier
            // item that would overwrite the logo.
            if (!TextUtils.isEmpty(newsBean.getVIndexpic()) && !newsBean.getVIndexpic().equals("null")) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_logo)
                        .placeholder(R.drawable.ic_logo);
                Glide.with(mContext).load(newsBean.getVIndexpic()).apply(options).into(imageView);
            } else {
                Glide.with(mContext).clear(imageView);
                imageView.setImageResource(R.drawable.ic_logo);
            }

            // Opens WebBaseActivity with a page title, the item's title and content for sharing,
            // and a URL built from the article id and the session token.
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    intent.putExtra("title", "招中标详情");
                    intent.putExtra("sharetitle", newsBean.getArtcle_title());
                    intent.putExtra("type", "[招中标]");
                    intent.putExtra("content", newsBean.getArtcle_content());
                    intent.putExtra("url", "https://app.example/artcle/zhaobiaoinfo?id=" + newsBean.getArtcleId() + "&token=" + MyApplication.TOKEN);
                    mContext.startActivity(intent);
                }
            });

            mTvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button acts. It sends a cancel request with the item's id
                    // and removes the row from mDatas at once, without waiting for the result.
                    AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("是否取消收藏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", newsBean.getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cancelCollectPresenter.cancelCollect(jsonObject.toString());

                            mDatas.remove(position);
                            notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            });

            mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares a link to the item's page, using the app logo as thumbnail, the title
                    // prefixed with the bid tag, and the content or an empty description.
                    // ShareUtils receives these together with the share view.
                    UMImage mUmImage = new UMImage(mContext, R.mipmap.ic_logo);


                    UMWeb web = new UMWeb("http://app.example/artcle/zhaobiaoinfo?id=" + newsBean.getArtcleId() + "&OpenFromApp=1");
                    web.setTitle("[招中标]" + newsBean.getArtcle_title());//标题
                    web.setThumb(mUmImage);  //缩略图
                    web.setDescription(TextUtils.isEmpty(newsBean.getArtcle_content()) ? "" : newsBean.getArtcle_content());//描述
                    ShareUtils shareUtils = new ShareUtils((Activity) mContext, web, mTvShare);
                }
            });
        }

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void showStringResult(String result) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }
    }

}
