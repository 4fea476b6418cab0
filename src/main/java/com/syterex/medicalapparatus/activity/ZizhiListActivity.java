/*
 * Shows a pull-to-refresh list of certificate records with their review status, and opens
 * ZizhiPostActivity to add or edit one. A refresh can be pulled by hand, started by initData, or
 * triggered by an AnyZizhiList event; each one calls the presenter. The result arrives in
 * showZizhiList, the IZizhiListView result method, which copies it into zizhiBeanList, the same
 * list the adapter was given. The activity registers with EventBus in initView and unregisters in
 * onDestroy, so refresh events reach it only between those two calls.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ZizhiBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.eventbus.AnyZizhiList;
import com.syterex.medicalapparatus.mvp.iface.IZizhiListView;
import com.syterex.medicalapparatus.mvp.presenter.ZizhiListPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZizhiListActivity extends BaseActivity implements IZizhiListView, View.OnClickListener {

    RelativeLayout titlebar;

    SmartRefreshLayout refreshLayout;
    View emptyView;
    Button mBtnAdd;
    EmptyRecyclerView recyclerView;
    private ZizhiListPresenter zizhiListPresenter = new ZizhiListPresenter(this, this);
    /**
     * Passed to the adapter in initData, then cleared and refilled in place by showZizhiList,
     * which calls notifyDataSetChanged afterwards.
     */
    private List<ZizhiBean> zizhiBeanList = new ArrayList<>();
    private ZizhiAdapter zizhiAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_childaccount_list;
    }

    @Override
    protected void initView() {
        TitlebarBuildUtils titlebarBuildUtils = new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils.setLeftText("资质认证").setLeftIcon(R.mipmap.icon_back).setLeftTextListening(this).setLeftIconListening(this);
        mBtnAdd.setText("上传其他资质");
        // Turns off the load-more footer, leaving pull-down refresh as the only gesture;
        // showZizhiList still finishes load-more in case one is running.
        refreshLayout.setEnableLoadmore(false);
        // Undone in onDestroy; without this registration onMoonEvent would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        zizhiAdapter = new ZizhiAdapter(this, zizhiBeanList);
        recyclerView.setAdapter(zizhiAdapter);
        // autoRefresh is posted so it runs on a later pass of the main loop, after the current
        // setup has finished; it then fires onRefresh, which loads the data.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        mBtnAdd.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every refresh, whether pulled by hand or started by autoRefresh, goes through
                // this single request.
                zizhiListPresenter.getZizhiList();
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
    public void showZizhiList(List<ZizhiBean> list) {
        // Both the refresh and the load-more states are closed first, so the spinner stops even
        // when the result is empty or null.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout != null && refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        // The empty view is set on every result rather than in initData, so the list has no empty
        // view until the first response arrives.
        recyclerView.setEmptyView(emptyView);
        // A null or empty result skips the update, so rows from an earlier load stay on screen; a
        // non-empty result replaces all rows.
        if (list != null && list.size() != 0) {
            zizhiBeanList.clear();
            zizhiBeanList.addAll(list);
            zizhiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the add button and both back controls that initView registered on the title bar;
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.add_btn:
                startActivity(new Intent(this, ZizhiPostActivity.class));
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because it touches the refresh layout. ZizhiPostActivity posts
     * AnyZizhiList after a successful upload, and this handler reloads the list through the normal
     * refresh path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnyZizhiList anyZizhiList) {
        refreshLayout.autoRefresh();
    }

    private class ZizhiAdapter extends CommonAdapter<ZizhiBean> {

        public ZizhiAdapter(Activity activity, List<ZizhiBean> datas) {
            super(activity, R.layout.adapter_zizhi, datas);
        }

        @Override
        public void convert(ViewHolder holder, final ZizhiBean item, int position) {
            TextView zizhiNameTv = holder.getView(R.id.zizhiNameTv);
            TextView zizhiStateTv = holder.getView(R.id.zizhiStateTv);
            // When isdel is 0, the label comes from shenghe: values 0, 1 and 2 each get a label,
            // and 2 also appends the review note when one is present. Any other shenghe value sets
            // no text. A non-zero isdel shows the not-uploaded label instead.
            if (item.getIsdel() == 0) {
                if (item.getShenghe() == 0) {
                    zizhiStateTv.setText("审核中");
                } else if (item.getShenghe() == 1) {
                    zizhiStateTv.setText("已审核");
                } else if (item.getShenghe() == 2) {
                    zizhiStateTv.setText("不合格 " + (TextUtils.isEmpty(item.getShengheinfo()) ? "" : item.getShengheinfo()));
                }
            }else {
                zizhiStateTv.setText("未上传");
            }
            zizhiNameTv
                    .setText(TextUtils.isEmpty(item.getZsname()) ? ""
                            : item.getZsname());
            // Tapping a row opens the edit screen with the whole item under the "bean" key;
            // ZizhiPostActivity reads it back in initData to prefill its fields and keep the
            // record id.
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZizhiPostActivity.class);
                    intent.putExtra("bean",item);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
