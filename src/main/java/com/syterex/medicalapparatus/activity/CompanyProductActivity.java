/*
 * Shows a paged, pull-to-refresh list of products fetched through MyProductPresenter and lets the
 * user pick one, handing its fields back to the caller as an activity result. initData wires the
 * adapter to productBeanList and starts an automatic refresh once the layout is posted. Each
 * refresh or load-more builds a JSON request from the page counter cur, and showProductListResult
 * merges the returned page into the same list. The listener callbacks and the result callback
 * share the counter, the list and the adapter, so cur must still name the requested page when its
 * result arrives.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IProductListView;
import com.syterex.medicalapparatus.mvp.presenter.MyProductPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class CompanyProductActivity extends BaseFragmentActivity implements IProductListView,View.OnClickListener{
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * One-based page number sent as curpage; refresh resets it to 1 and load-more advances it
     * before the request is built.
     */
    private int cur = 1;
    private List<ProductBean> productBeanList;
    private CompanyProductAdapter productAdapter;
    /**
     * Built at field initialisation, with this activity as both the view callbacks and the
     * context.
     */
    private MyProductPresenter presenter=new MyProductPresenter(this,this);

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftText("产品列表")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftIconListening(this)
                .setLeftTextListening(this);
    }

    @Override
    protected void initData() {
        productBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(CompanyProductActivity.this));
        productAdapter = new CompanyProductAdapter(CompanyProductActivity.this,productBeanList);
        recyclerView.setAdapter(productAdapter);
        // autoRefresh is posted so it runs after the layout is attached; it fires onRefresh, which
        // requests the first page.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        //刷新请求
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so getJsonString sends the next page;
                // showProductListResult steps it back if that request yields null.
                cur++;
                presenter.getProductList(getJsonString());
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                // Clearing here as well as on the page-1 result empties the list while the refresh
                // is still in flight.
                productBeanList.clear();
                productAdapter.notifyDataSetChanged();
                presenter.getProductList(getJsonString());
            }
        });
    }
    /**
     * Builds the list request body from the current page, a fixed page size of 10, the stored user
     * id (0 when none is saved) and shenhe set to 1. For cur 3 and a stored id of 42 the body
     * carries curpage 3, pagesize 10, userid 42 and shenhe 1. A JSONException is only printed, so
     * a partly filled object is still returned.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid",0));
            jsonObject.put("shenhe",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Ends whichever refresh or load-more animation is running, then merges the page. A non-empty
     * page replaces the list when cur is 1 and is appended otherwise. Load-more is disabled once
     * cur reaches allPage, so cur 3 with allPage 3 stops further paging. An empty page leaves cur
     * as it is, while a null page with cur above 1 rolls cur back so the next load-more asks for
     * the same page again.
     */
    @Override
    public void showProductListResult(List<ProductBean> result, int allPage) {
        if (refreshLayout!= null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        if (result != null && result.size() != 0) {
            if (cur == 1) {
                productBeanList.clear();
            }
            productBeanList.addAll(result);
            productAdapter.notifyDataSetChanged();
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(cur >= allPage);
            }
        } else if (result == null && cur > 1) {
            cur--;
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
     * The back icon and the title text registered in initView both close the list without setting
     * a result.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }
    /**
     * Binds each ProductBean into an adapter_product row; tapping a row returns that product to
     * the caller.
     */
    private class CompanyProductAdapter extends CommonAdapter<ProductBean> {

        public CompanyProductAdapter(Context context, List<ProductBean> datas) {
            super(context, R.layout.adapter_product, datas);
        }

        @Override
        public void convert(ViewHolder holder, final ProductBean bean, int position) {
            ImageView mlogo = holder.getView(R.id.item_medicine_logo);
            TextView mName = holder.getView(R.id.item_medicine_name);
            TextView mDanwei = holder.getView(R.id.item_medicine_danwei);
            TextView mP = holder.getView(R.id.item_medicine_pinpai);
            TextView mType1 = holder.getView(R.id.item_medicine_type1);
            TextView mType2 = holder.getView(R.id.item_medicine_type2);
            TextView mType3 = holder.getView(R.id.item_medicine_type3);
            TextView mTvSeeNum = holder.getView(R.id.mTvSeeNum);
            TextView mTvProxyNum = holder.getView(R.id.mTvProxyNum);
            TextView mTvCollectNum = holder.getView(R.id.mTvCollectNum);
            TextView mTvVip = holder.getView(R.id.mTvVip);
            // The VIP badge is shown for any non-zero flag.
            mTvVip.setVisibility((bean.getFlag()==0)?View.GONE:View.VISIBLE);

            //图片
            if (TextUtils.isEmpty(bean.getImage())) {
                // Clearing the Glide request first stops a recycled row from later receiving the
                // image loaded for its previous product.
                Glide.with(mContext).clear(mlogo);
                mlogo.setImageResource(R.mipmap.medicin_defult);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.medicin_defult)
                        .placeholder(R.mipmap.medicin_defult);
                // Only the first entry of the pipe-separated image field is loaded, so
                // "a.jpg|b.jpg" loads a.jpg; the default drawable covers both loading and failure.
                Glide.with(mContext)
                        .load(bean.getImage().split("\\|")[0])
                        .apply(requestOptions)
                        .into(mlogo);
            }
            //产品名称
            mName.setText(TextUtils.isEmpty(bean.getSubject()) ? "" : Html.fromHtml(bean.getSubject()));
            //单位
            mDanwei.setText(!TextUtils.isEmpty(bean.getDanwei()) ? "单位：" + bean.getDanwei() : "单位：");
            //品牌
            mP.setText(!TextUtils.isEmpty(bean.getPpai_name()) ? "品牌：" + bean.getPpai_name() : "品牌：");
            //进口、国产
            mType1.setText(bean.getIs_bjqx() ? "进口" : "国产");
            //专利产品
            mType2.setText(bean.getIs_zl() ? "专利产品" : "");
            //医保收费
            mType3.setText(TextUtils.isEmpty(bean.getYibaobm()) ? "" : "医保收费");
            //代理商数量
            mTvProxyNum.setText(""+bean.getDaiLiNum());
            //查看
            mTvSeeNum.setText(""+bean.getNewhit());
            //收藏人数
            mTvCollectNum.setText(""+bean.getFansNum());
            // The listener is set again on every bind, so the captured bean always matches the
            // row's current item. The result intent carries id, Subject, danwei, PcUsername,
            // maiDian and the full image field, and the activity finishes with RESULT_OK.
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("Subject",bean.getSubject());
                    intent.putExtra("danwei",bean.getDanwei());
                    intent.putExtra("PcUsername",bean.getPcUsername());
                    intent.putExtra("maiDian",bean.getMaiDian());
                    intent.putExtra("image",bean.getImage());
                    CompanyProductActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    }
}
