/*
 * Shows the signed-in user's collected items of type 3 as a paged list with pull-to-refresh and
 * load-more. Each gesture sets the page counter `cur` and asks NewsCollectPresenter for that page.
 * The result arrives in showNewsView, which either replaces or extends `newsList`. The inner
 * adapter draws rows from that same list. Each row opens a web detail page, cancels the collection
 * after a confirm dialog, or shares a web link. The three view fields are filled by
 * CollectZhanhuiFragment_ViewBinding, so they must be bound before initData or initListener touch
 * them.
 */
package com.syterex.medicalapparatus.fragment;

import android.app.Activity;
import android.content.Context;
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

public class CollectZhanhuiFragment extends BaseFragment implements INewsView {

    /**
     * Set by the view binding; nulled on unbind, which is why showNewsView null-checks it.
     */
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    /**
     * Shown by recyclerView in place of the list whenever the list is empty.
     */
    View emptyView;

    private NewsAdapter newsAdapter;
    private NewsCollectPresenter presenter;

    /**
     * One-based page number of the last requested page; load-more raises it before asking, and a
     * failed load lowers it again.
     */
    private int cur = 1;

    /**
     * Backing data shared with newsAdapter; it is mutated in place and followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private List<NewsBean.JsonData> newsList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        // Both callbacks reuse `presenter`, so neither gesture may fire before initData has
        // created it.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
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
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(getActivity(),newsList);
        recyclerView.setAdapter(newsAdapter);
        // The cast requires the hosting activity to be an RxFragmentActivity, or this throws
        // ClassCastException.
        presenter = new NewsCollectPresenter(this,(RxFragmentActivity)getActivity());
        // Starts the first load through onRefresh, which sets cur to 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds the request body for page `cur` with 10 items per page and type 3. For example, after
     * one load-more it yields curpage 2, pagesize 10, type 3.
     */
    private String getJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage",cur);
            jsonObject.put("pagesize",10);
            jsonObject.put("type",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Handles every page result, from both refresh and load-more. It stops whichever spinner is
     * running, then merges the data.
     */
    @Override
    public void showNewsView(NewsBean newsBean) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (recyclerView != null) {
            // The empty view is attached only after the first response, so it does not flash
            // before any data has been requested.
            recyclerView.setEmptyView(emptyView);
        }

        // A null result means the page failed. Stepping `cur` back lets the next load-more ask for
        // the same page again. Page 1 is never lowered below 1.
        if (newsBean == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }

        // Page 1 replaces the list, so a refresh drops stale rows; later pages append.
        if (cur == 1) {
            newsList.clear();
        }
        newsList.addAll(newsBean.getJsonData());
        newsAdapter.notifyDataSetChanged();


        // `msg` carries the total page count as a decimal string. Load-more is turned off once cur
        // is at least that count. With msg "3", cur 2 still allows more, while cur 3 stops it. A
        // non-numeric msg makes parseInt throw.
        if (newsBean.getMsg() != null && !TextUtils.isEmpty(newsBean.getMsg())) {
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(!(cur < Integer.parseInt(newsBean.getMsg())));
            }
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
     * Row adapter over `newsList`. It also receives the cancel-collect result through IStringView,
     * whose callbacks do nothing here.
     */
    private class NewsAdapter extends CommonAdapter<NewsBean.JsonData> implements IStringView {

        private NewsCancelCollectPresenter cancelCollectPresenter;

        public NewsAdapter(Activity activity, List<NewsBean.JsonData> list) {
            super(activity, R.layout.adapter_news, list);
            // The activity must be an RxFragmentActivity, like the fragment's own presenter.
            cancelCollectPresenter = new NewsCancelCollectPresenter(this,(RxFragmentActivity)activity);
        }

        /**
         * Binds one row. The listeners capture `bean` and `position`, which is why those
         * parameters are final.
         */
        @Override
        public void convert(ViewHolder helper, final NewsBean.JsonData bean, final int position) {

            TextView mHCJ_item_title = helper.getView(R.id.item_title_tv);
            TextView mHCJ_item_lookNum = helper.getView(R.id.item_looknum_tv);
            TextView mHCJ_item_province = helper.getView(R.id.item_province_tv);
            ImageView head_Image = helper.getView(R.id.item_image);
            TextView mTvCollect = helper.getView(R.id.mTvCollect);
            TextView mTvShare = helper.getView(R.id.mTvShare);

            View mVCollect = helper.getView(R.id.mVCollect);
            // The collect and share controls are forced visible because this layout is shared with
            // lists that may hide them.
            mVCollect.setVisibility(View.VISIBLE);
            View mLinear_share = helper.getView(R.id.mLinear_share);
            mLinear_share.setVisibility(View.VISIBLE);

            mHCJ_item_title.setText(TextUtils.isEmpty(bean.getArtcle_title()) ? "" : Html.fromHtml(bean.getArtcle_title()));
            mHCJ_item_province.setText(bean.getProvince());
            mHCJ_item_province.setVisibility(TextUtils.isEmpty(bean.getProvince()) ? View.GONE : View.VISIBLE);

            // The characters between the first six and the last two of the start time must be a
            // decimal millisecond count. A 21-character value yields characters 6 to 18, thirteen
            // digits. Anything else makes the Long constructor throw NumberFormatException.
            String res = bean.getStartTime().substring(6, bean.getStartTime().length() - 2);

            Long time = new Long(res);
            Date date = new Date(time);
            String startTime = TimeUtils.targetDate(date);

            // The end time is cut and parsed the same way, then formatted like the start time.
            String endRes = bean.getEndTime().substring(6, bean.getEndTime().length() - 2);

            Long endTime = new Long(endRes);
            Date endDate = new Date(endTime);
            String end_time = TimeUtils.targetDate(endDate);

            mHCJ_item_lookNum.setText(startTime + " - " + end_time);

            // A blank URL or the literal text "null" counts as no image.
            if (!TextUtils.isEmpty(bean.getVIndexpic()) && !bean.getVIndexpic().equals("null")) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_logo)
                        .placeholder(R.drawable.ic_logo);
                Glide.with(mContext).load(bean.getVIndexpic()).apply(options).into(head_Image);
            } else {
                // Clearing first cancels any Glide request still bound to this recycled ImageView,
                // so it cannot later replace the logo.
                Glide.with(mContext).clear(head_Image);
                head_Image.setImageResource(R.drawable.ic_logo);
            }
            // Opens the detail page in WebBaseActivity. The extras give it a title, share title,
            // type tag and summary for its own sharing.
            helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, WebBaseActivity.class);
                    intent1.putExtra("title","展会详情");
                    intent1.putExtra("sharetitle", bean.getArtcle_title());
                    intent1.putExtra("type", "[展会]");
                    // The location line is added only when a province is present.
                    intent1.putExtra("content", "时间:" + startTime+(TextUtils.isEmpty(bean.getProvince()) ? "" : "\n地点:" + bean.getProvince()));
                    // The detail address carries the article id and the current
                    // MyApplication.TOKEN, read at click time rather than bind time.
                    intent1.putExtra("url", "https://app.exhibition.example/artcle/zhanhuiinfo?id=" + bean.getArtcleId() + "&token=" + MyApplication.TOKEN);
                    mContext.startActivity(intent1);
                }
            });

            mTvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel request is sent only when the positive button is pressed; the
                    // negative button just closes the dialog.
                    new AlertDialog.Builder(mContext).setMessage("是否取消收藏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Uses the record id from getId(), not the article id used for
                                // links.
                                jsonObject.put("id",bean.getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cancelCollectPresenter.cancelCollect(jsonObject.toString());

                            // The row is removed locally right away, without waiting for the
                            // request's outcome. notifyDataSetChanged rebinds every row, so later
                            // listeners capture positions that match the shortened list.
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

            // Builds the share page from the article id plus a flag parameter and no token, unlike
            // the detail address.
            mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, R.mipmap.ic_logo);
                    UMWeb web = new UMWeb("http://app.exhibition.example/artcle/zhanhuiinfo?id=" + bean.getArtcleId() + "&OpenFromApp=1");
                    web.setTitle("[展会]" + bean.getArtcle_title());//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(bean.getArtcle_content() + "\n时间:" + startTime+(TextUtils.isEmpty(bean.getProvince()) ? "" : " 地点:" + bean.getProvince()));//描述
                    // `mContext` must be an Activity for this cast; the adapter is always built
                    // with getActivity().
                    new ShareUtils((Activity) mContext, web, mTvShare);
                }
            });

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
    }
}
