/*
 * Sends one request for the users linked to the signed-in account and shows the answer in a
 * refreshable list. The refresh listener builds the JSON body from the stored account name and
 * calls the presenter. The presenter reports back through showUserListResult, which replaces the
 * contents of userList in place (the same list ChildAccountAdapter was built on) and tells the
 * adapter to redraw. ChildAccountAdapter binds each UserInfoBean to one row of the friend-user
 * layout.
 */
package com.syterex.medicalapparatus.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.mvp.presenter.LinkListPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子账号: the users linked to my company account (the link list of my accountname as
 * pcusername), each with avatar, name and login name.
 */
public class ChildAccountListActivity extends BaseActivity implements View.OnClickListener, IUserListView {

    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;

    /**
     * Built at field initialisation with this activity as both view and context, so it exists
     * before any refresh can fire.
     */
    private LinkListPresenter presenter = new LinkListPresenter(this, this);
    private List<UserInfoBean> userList = new ArrayList<>();
    private ChildAccountAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_childaccount_list;
    }

    @Override
    protected void initView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        // The layout's button belongs to the qualification list, which shares this layout.
        findViewById(R.id.add_btn).setVisibility(View.GONE);
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("子账号")
                .setLeftIconListening(this)
                .setLeftTextListening(this);
        // The whole list comes in one response.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this very list, so showUserListResult changes the rows by editing
        // userList, never by assigning a new list.
        adapter = new ChildAccountAdapter(userList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The account name comes from the stored user info; when none is stored, the
                    // body is {"pcusername":""}.
                    jsonObject.put("pcusername", MyApplication.spUtilsInfo.getString("accountname", ""));
                    LogUtils.e(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.getLinkList(jsonObject.toString());
            }
        });
        // The listener is set first, so this automatic refresh starts the first request.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the 子账号 text both close the page.
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void showUserListResult(List<UserInfoBean> list) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The empty view is attached only once an answer arrives, not at setup in initData.
        recyclerView.setEmptyView(emptyView);
        // null means the request failed; the rows shown stay.
        if (list == null) {
            return;
        }
        // An empty but non-null list does clear all rows, unlike null.
        userList.clear();
        userList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    private class ChildAccountAdapter extends CommonAdapter<UserInfoBean> {

        ChildAccountAdapter(List<UserInfoBean> datas) {
            super(ChildAccountListActivity.this, R.layout.adapter_frienduser, datas);
        }

        @Override
        public void convert(ViewHolder holder, UserInfoBean bean, int position) {
            ImageView avatar = holder.getView(R.id.ivAvatar);
            TextView name = holder.getView(R.id.tvName);
            TextView account = holder.getView(R.id.tvArea);
            // A blank real name shows 未命名. The tvArea view holds the login name here, blank when
            // there is none.
            name.setText(TextUtils.isEmpty(bean.getRealName()) ? "未命名" : bean.getRealName());
            account.setText(TextUtils.isEmpty(bean.getAccountName()) ? "" : bean.getAccountName());
            if (TextUtils.isEmpty(bean.getHeadImg())) {
                // Rows are recycled, so any Glide load still pending for the row's earlier user is
                // cleared before the default icon is set; otherwise that load could finish later
                // and replace the icon.
                Glide.with(mContext).clear(avatar);
                avatar.setImageResource(R.mipmap.icon_user_defult);
            } else {
                // Only loaded avatars are cropped to a circle; the default icon is shown as it is.
                Glide.with(mContext).load(bean.getHeadImg()).apply(RequestOptions.circleCropTransform()).into(avatar);
            }
        }
    }
}
