/*
 * Shows a paged, ranked list of products in a pull-to-refresh list and opens a tapped product's
 * detail screen. Refresh and load-more gestures set the page counter cur, turn it into a JSON body
 * and call the presenter. The presenter replies through showProductListResult, which stops the
 * animation, replaces or extends the shared list, and uses totalCount to decide whether load-more
 * stays open. An empty later page rolls cur back so that the same page is asked for again.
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
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.presenter.PaihangProductPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaihangProductFragment extends BaseFragment implements IProductListView {

    /**
     * One-based page number; refresh sets it to 1 and load-more increments it before each request.
     */
    private int cur = 1;
    private ProductAdapter productAdapter;
    /**
     * The adapter holds this same list, so it is mutated in place; the result method's parameter
     * of the same name shadows it, hence the this. prefix there.
     */
    private List<ProductBean> productBeanList;
    private PaihangProductPresenter presenter;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;

    @Override
    protected int getLayout() {
        return R.layout.view_smartrefreshlayout;
    }

    @Override
    protected void initView(View view) {
        // This cast requires the host activity to be an RxFragmentActivity.
        presenter = new PaihangProductPresenter(this, (RxFragmentActivity) getActivity());
        productBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ProductAdapter(getActivity(), productBeanList);
        recyclerView.setAdapter(productAdapter);
        // Disables content interaction while a refresh or load-more is in flight.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    @Override
    protected void initData() {
        // Triggers onRefresh, so the first page loads when the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented first, so the body asks for the next page; after page 2 this sends
                // curpage 3.
                cur++;
                presenter.getProductList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                cur = 1;
                presenter.getProductList(getJsonString());
            }
        });
    }

    /**
     * Returns e.g. {"curpage":1,"pagesize":10}; the page size is fixed at 10.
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
    public void showProductListResult(List<ProductBean> productBeanList, int totalCount) {
        // These guarded calls stop only whichever animation is running, and do nothing once the
        // views are unbound.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // On page 1 an empty result clears the rows; on a later page cur goes back by one, e.g. 4
        // to 3, and nothing is appended.
        if (productBeanList == null || productBeanList.size() == 0) {
            if (cur == 1) {
                this.productBeanList.clear();
                productAdapter.notifyDataSetChanged();
            } else {
                cur--;
            }
            return;
        }
        // Only page 1 drops the existing rows.
        if (cur == 1) {
            this.productBeanList.clear();
        }
        this.productBeanList.addAll(productBeanList);
        productAdapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            // Load-more closes once the page number reaches totalCount, e.g. cur 3 with totalCount
            // 3 closes it and cur 2 keeps it open.
            refreshLayout.setLoadmoreFinished(cur >= totalCount);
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
     * Fills the rank row layout from a product; the position drives both the rank number and its
     * color.
     */
    private class ProductAdapter extends CommonAdapter<ProductBean> {

        public ProductAdapter(Activity activity, List<ProductBean> datas) {
            super(activity, R.layout.adapter_paihang, datas);
        }

        @Override
        public void convert(ViewHolder holder, final ProductBean item, final int position) {
            TextView tv_rank = holder.getView(R.id.tv_rank);
            TextView tv_company = holder.getView(R.id.tv_company);
            ImageView img = holder.getView(R.id.img);
            // The rank view's first color is saved in its tag, so a reused view that was shown in
            // the top three gets its normal color back at positions 3 and up.
            ColorStateList defaultColors = (ColorStateList) tv_rank.getTag(R.id.tv_rank);
            if (defaultColors == null) {
                defaultColors = tv_rank.getTextColors();
                tv_rank.setTag(R.id.tv_rank, defaultColors);
            }
            // Position 0 is shown as rank "1".
            tv_rank.setText(position + 1 + "");
            tv_company.setText(Html.fromHtml(item.getSubject()));
            // Only positions 0, 1 and 2 get the rank1, rank2 and rank3 colors.
            if (position == 0) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank1));
            } else if (position == 1) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank2));
            } else if (position == 2) {
                tv_rank.setTextColor(getResources().getColor(R.color.rank3));
            } else {
                tv_rank.setTextColor(defaultColors);
            }
            // A missing image hides the view. The else branch sets it visible again because a
            // reused row may have been hidden before.
            if (TextUtils.isEmpty(item.getImage())) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.global_img_default)
                        .error(R.drawable.global_img_default);
                // only the first of the '|'-separated images is shown
                Glide.with(mContext)
                        .load(item.getImage().split("\\|")[0])
                        .apply(requestOptions)
                        .into(img);
            }
            // The listener is created for the item bound now and replaced on every rebind.
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductDetialActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("productName", item.getSubject());
                    intent.putExtra("companyName", item.getDanwei());
                    intent.putExtra("companyUsername", item.getPcUsername());
                    intent.putExtra("maidian", item.getMaiDian());
                    // The detail screen gets the whole image string, including every '|'-separated
                    // part.
                    intent.putExtra("image", item.getImage());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
