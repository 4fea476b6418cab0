/*
 * Shows a list of companies numbered by position, ten per page, with pull-to-refresh and
 * load-more. initView creates PaihangCompanyPresenter, companyBeanList and the inner
 * CompanyAdapter. initData starts the first refresh, and the refresh listeners set cur and call
 * getCompanyList with the body from getJsonString. Answers come back through
 * showCompanyListResult, which replaces or appends rows and compares the page with total to close
 * load-more. For each row, CompanyAdapter draws the rank number, name and logo, and a tap opens
 * CompanyDetialActivity for that company.
 */
package com.syterex.medicalapparatus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.CompanyBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.ICompanyListView;
import com.syterex.medicalapparatus.mvp.presenter.PaihangCompanyPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaihangCompanyFragment extends BaseFragment implements ICompanyListView {
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    private CompanyAdapter productAdapter;
    /**
     * One-based page number; load-more raises it before the request, and an empty later page
     * lowers it again.
     */
    private int cur = 1;
    /**
     * Created in initView and handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CompanyBean> companyBeanList;
    private PaihangCompanyPresenter presenter;


    @Override
    protected int getLayout() {
        return R.layout.view_smartrefreshlayout;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created here, before initData starts the refresh, because both
        // listeners call it.
        presenter = new PaihangCompanyPresenter(this, (RxFragmentActivity) getActivity());
        companyBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new CompanyAdapter(getActivity(), companyBeanList);
        recyclerView.setAdapter(productAdapter);

        // While a refresh or load-more is running, the list content can't be operated, so rows
        // that are about to change can't be tapped.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    @Override
    protected void initData() {
        // Runs onRefresh, which resets cur to 1 and asks for the first page.
        refreshLayout.autoRefresh();

    }


    @Override
    protected void initListener() {
        //上下分页刷新
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised first so that getJsonString sends the new number.
                cur++;
                presenter.getCompanyList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes showCompanyListResult clear the list before adding
                // the answer.
                cur = 1;
                presenter.getCompanyList(getJsonString());
            }
        });
    }

    /**
     * 获取请求参数
     */
    private String getJsonString() {
        // The body holds only curpage and pagesize, for example curpage 2 and pagesize 10 on the
        // first load-more.
        JSONObject object = new JSONObject();
        try {
            object.put("curpage", cur);
            object.put("pagesize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e((object.toString()));
        return object.toString();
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
    public void showCompanyListResult(List<CompanyBean> companyList, int total) {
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

        // A null or empty page leaves the load-more state untouched. An empty page 1 clears the
        // earlier rows; a later page that did not come is asked for again on the next load-more.
        if (companyList == null || companyList.size() == 0) {
            if (cur == 1) {
                companyBeanList.clear();
                productAdapter.notifyDataSetChanged();
            } else {
                cur--;
            }
            return;
        }

        // Page 1 replaces the rows and later pages are appended to them.
        if (cur == 1) {
            companyBeanList.clear();
        }

        companyBeanList.addAll(companyList);
        productAdapter.notifyDataSetChanged();
        //判断有没有加载完
        if (refreshLayout != null) {
            // total is compared with the page number: with total 4, reaching cur 4 turns load-more
            // off, while cur 3 leaves it on.
            refreshLayout.setLoadmoreFinished(cur >= total);
        }
    }


    /**
     * Binds one CompanyBean to each adapter_paihang row; it uses the fragment's resources and
     * mContext.
     */
    private class CompanyAdapter extends CommonAdapter<CompanyBean> {

        public CompanyAdapter(Activity activity, List<CompanyBean> list) {
            super(activity, R.layout.adapter_paihang, list);
        }

        @Override
        public void convert(final ViewHolder holder, final CompanyBean item, final int position) {
            TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
            final TextView tv_company = (TextView) holder.getView(R.id.tv_company);
            ImageView img = (ImageView) holder.getView(R.id.img);

            // The rank is the adapter position plus one, so it follows list order rather than any
            // field of the bean.
            tv_rank.setText((position + 1) + "");
            tv_company.setText(item.getCompany());

            // The view's first text colors are stored in a tag keyed by R.id.tv_rank. A reused row
            // that once showed a top-three color can then go back to its original color at
            // position 3 and beyond.
            ColorStateList defaultColors = (ColorStateList) tv_rank.getTag(R.id.tv_rank);
            if (defaultColors == null) {
                defaultColors = tv_rank.getTextColors();
                tv_rank.setTag(R.id.tv_rank, defaultColors);
            }
            // Positions 0, 1 and 2 take the rank1, rank2 and rank3 colors, and every later
            // position takes the stored default.
            if (position == 0) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank1));
            } else if (position == 1) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank2));
            } else if (position == 2) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank3));
            } else {
                tv_rank.setTextColor(defaultColors);
            }


            // comp_logo may hold several addresses separated by "|", and only the first is shown;
            // for example "a.png|b.png" loads a.png.
            if (!TextUtils.isEmpty(item.getComp_logo())) {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.global_img_default).error(R.drawable.global_img_default);
                Glide.with(mContext).load(item.getComp_logo().split("\\|")[0]).apply(options).into(img);
            } else {
                // Clearing the reused ImageView cancels its earlier load, so an image requested
                // for another row can't appear here.
                Glide.with(mContext).clear(img);
                img.setImageResource(R.drawable.global_img_default);
            }

            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                    intent.putExtra("companyusername", item.getPcUsername());
                    intent.putExtra("companyName", item.getCompany());
                    // The Serializable cast gives both branches one type for putExtra: either the
                    // array of every logo part, or an empty string when there is no logo.
                    intent.putExtra("logo", TextUtils.isEmpty(item.getComp_logo()) ? "" : (Serializable) item.getComp_logo().split("\\|"));
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
