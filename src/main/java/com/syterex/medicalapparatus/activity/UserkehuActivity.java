/*
 * Lists the user's friends, filtered by a numeric state, in a pull-to-refresh list. Each refresh
 * sends the stored userid and the state to FriendListPresenter. showFriendListResult ends the
 * refresh, attaches the empty view and replaces the list contents. The title and state come from
 * intent extras, with a fixed default title and a default state of 2.
 */
package com.syterex.medicalapparatus.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.FriendUserAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.FriendInfoBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IFriendListView;
import com.syterex.medicalapparatus.mvp.presenter.FriendListPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserkehuActivity extends BaseActivity implements IFriendListView {
    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;

    /**
     * The same list object is given to the adapter; it is cleared and refilled, never reassigned.
     */
    private List<FriendInfoBean> infoBeanList = new ArrayList<>();
    private FriendUserAdapter mAdapter;
    private FriendListPresenter presenter = new FriendListPresenter(this, this);

    private int state;
    private String titleText;


    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        titleText = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "我的客户" : getIntent().getStringExtra("title");
        // Defaults to 2 when the caller passes no state, and is sent unchanged on every refresh.
        state = getIntent().getIntExtra("state", 2);
        new TitlebarBuildUtils(titlebar).setLeftText(titleText).setLeftIcon(R.mipmap.icon_back)
                .setLeftIconListening(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendUserAdapter(this, infoBeanList);
        recyclerView.setAdapter(mAdapter);
        // Posting runs autoRefresh after the current setup code returns. autoRefresh drives the
        // onRefresh listener below, which makes the first request.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // userid is 0 when none is stored.
                    jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                    jsonObject.put("state", state);
                    LogUtils.e(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.getFriendList(jsonObject.toString());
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
    public void showFriendListResult(List<FriendInfoBean> list) {
        // These fields are null-checked because unbind sets them to null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (recyclerView != null) {
            // The empty view is attached only after a result has arrived.
            recyclerView.setEmptyView(emptyView);
        }
        // A null or empty result clears the old rows instead of leaving them on screen.
        if (list == null || list.size() == 0) {
            infoBeanList.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        infoBeanList.clear();
        infoBeanList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

}
