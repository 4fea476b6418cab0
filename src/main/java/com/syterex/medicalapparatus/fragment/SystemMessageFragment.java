/*
 * Lists system messages, paged, for one filter type read from the fragment arguments. The refresh
 * layout's listener and an AnyClearMsg event received on EventBus both request a page through the
 * presenter. Replies arrive in showSystemMsgView, which stops the animation, merges the page into
 * the list shared with MessageAdapter, and reads the page total from the response's msg.
 * Registration with EventBus happens in initView and is undone in onDestroy, and the counter cur
 * is the state shared by all these paths.
 */
package com.syterex.medicalapparatus.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.MessageAdapter;
import com.syterex.medicalapparatus.base.BaseFragment;
import com.syterex.medicalapparatus.bean.SystemMessageBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.eventbus.AnyClearMsg;
import com.syterex.medicalapparatus.mvp.iface.ISystemMsgView;
import com.syterex.medicalapparatus.mvp.presenter.SystemMsgListPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageFragment extends BaseFragment implements ISystemMsgView {

    private int cur = 1;
    private MessageAdapter intentionMsgAdapter;
    private List<SystemMessageBean.JsonData> mIntentionList;
    private SystemMsgListPresenter presenter;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    /**
     * Chooses the filter keys that getJsonString adds to each request.
     */
    private int type = 1;//1未读,2已读,3已删除

    @Override
    protected int getLayout() {
        return R.layout.fragment_intentionmsg;
    }

    @Override
    protected void initView(View view) {
        presenter = new SystemMsgListPresenter(this, (RxFragmentActivity) getActivity());
        EventBus.getDefault().register(this);
        // Requires arguments to be set; with no "type" key getInt yields 0, and the request then
        // carries only the paging keys.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initData() {
        mIntentionList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the type as well as the shared list.
        intentionMsgAdapter = new MessageAdapter(getActivity(), mIntentionList, type);
        recyclerView.setAdapter(intentionMsgAdapter);
        // Fires onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                cur++;
                presenter.getMsgList(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                cur = 1;
                presenter.getMsgList(getJsonString());
            }
        });
    }

    /**
     * Handled on the main thread; reloads page 1 so that the list reflects the cleared messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnyClearMsg event) {
        cur = 1;
        presenter.getMsgList(getJsonString());
    }

    private String getJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("curpage", cur);
            object.put("pagesize", 10);
            // Type 1 sends isread false, type 2 sends isread true and type 3 sends isdel true; any
            // other type adds no filter.
            if (type == 1) {
                object.put("isread", false);
            } else if (type == 2) {
                object.put("isread", true);
            } else if (type == 3) {
                object.put("isdel", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(object.toString());
        return object.toString();
    }

    @Override
    public void showSystemMsgView(SystemMessageBean systemMessageBean) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // A null result keeps the rows already shown, even on page 1. On a later page cur steps
        // back, e.g. from 2 to 1. A non-null empty list is not caught here and falls through.
        if (systemMessageBean == null || systemMessageBean.getJsonData() == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        if (cur == 1) {
            mIntentionList.clear();
        }
        mIntentionList.addAll(systemMessageBean.getJsonData());
        intentionMsgAdapter.notifyDataSetChanged();
        // msg carries the total page count
        if (TextUtils.isEmpty(systemMessageBean.getMsg())) {
            // Without a page total, load-more is left in its current state.
            return;
        }
        if (refreshLayout != null) {
            // The msg text is parsed as an integer; e.g. msg "4" closes load-more when cur reaches
            // 4.
            refreshLayout.setLoadmoreFinished(cur >= Integer.parseInt(systemMessageBean.getMsg()));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that this fragment stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
