/*
 * Shows the contact list for the stored user id as an indexed RecyclerView, with three fixed entry
 * rows above the contacts and a swipe menu with a delete button on each contact row. initView
 * registers for EventBus events, reads the user id and wires the list to its adapter and
 * decorations. initData starts the pull-to-refresh, whose listener resets the list to the three
 * fixed rows and asks FriendListPresenter for friends. The presenter answers in
 * showFriendListResult, which appends the contacts and hands the same list to the adapter, the
 * sticky-header decoration and the side IndexBar. A delete removes the row locally and sends the
 * request through DelFriendPresenter, whose reply arrives in showStringResult; an AnyFriendList
 * event reruns the whole refresh.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.FriendInfoBean;
import com.syterex.medicalapparatus.bean.MyFriendBean;
import com.syterex.medicalapparatus.eventbus.AnyFriendList;
import com.syterex.medicalapparatus.mvp.iface.IFriendListView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.DelFriendPresenter;
import com.syterex.medicalapparatus.mvp.presenter.FriendListPresenter;
import com.syterex.medicalapparatus.utils.DividerItemDecoration;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯页面
 *
 */

public class FriendListActivity extends BaseActivity implements IFriendListView,IStringView {

    /**
     * Index tag given to the three fixed rows instead of a letter, so they form one group ahead of
     * the contacts.
     */
    private static final String INDEX_STRING_TOP = "↑";
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    //数据源
    private List<MyFriendBean> friendBeanList = new ArrayList<>();
    /**
     * The adapter, the decoration and the index bar are all given friendBeanList; the code follows
     * each change to that list with notifyDataSetChanged and passes the list to the index bar
     * again.
     */
    private FriendAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * Built with this activity in both arguments; its result comes back through
     * showFriendListResult.
     */
    private FriendListPresenter presenter = new FriendListPresenter(this, this);

    /**
     * Its reply to a delete request comes back through showStringResult.
     */
    private DelFriendPresenter delFriendPresenter = new DelFriendPresenter(this, this);


    /**
     * Read in initView, with 0 as the getInt default; it is sent with both the list request and
     * each delete request.
     */
    private int userid;

    /**
     * Left empty, so the refresh layout's own header is the only progress shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friendlist;
    }

    @Override
    protected void initView() {
        // Matched by the unregister in onDestroy; without this call onMoonEvent never receives
        // AnyFriendList events.
        EventBus.getDefault().register(this);
        userid = MyApplication.spUtilsInfo.getInt("userid", 0);
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("联系人")
                .setLeftIconListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The layout manager is kept in mManager so it can be handed to the IndexBar later.
        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        //adapter
        mAdapter = new FriendAdapter(this, friendBeanList);
        recyclerView.setAdapter(mAdapter);
        // The decoration is built over the same list and is given it again in
        // showFriendListResult.
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, friendBeanList));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

    }

    @Override
    protected void initData() {
        // Posting defers autoRefresh until the layout has been laid out. The refresh then fires
        // onRefresh, which does the real loading. onMoonEvent also reaches this path.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });

    }

    /**
     * Builds the list request body; for userid 12 it gives {"userid":12,"state":1}. On a
     * JSONException the catch only prints the trace, and whatever was put so far is still
     * returned.
     */
    private String getFriendJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userid);
            object.put("state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }




    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and re-adding the three fixed rows keeps them at positions 0 to 2,
                // which the adapter relies on to pick their icons and click targets. Contacts are
                // appended after them when the presenter replies.
                friendBeanList.clear();
                friendBeanList.add((MyFriendBean) new MyFriendBean(0,"","","添加好友","","").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                friendBeanList.add((MyFriendBean) new MyFriendBean(0,"","","我的客户","","").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                friendBeanList.add((MyFriendBean) new MyFriendBean(0,"","","黑名单","","").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                // The view is redrawn before the request, so while it loads only the fixed rows
                // show.
                mAdapter.notifyDataSetChanged();
                presenter.getFriendList(getFriendJsonString());
            }
        });
    }

    @Override
    public void showFriendListResult(List<FriendInfoBean> infoBean) {
        // The refresh is stopped before the empty check. A null or empty answer still ends the
        // spinner but leaves only the three fixed rows, with the IndexBar's visibility unchanged.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        if (infoBean==null||infoBean.size()==0){
            return;
        }
        mIndexBar.setVisibility(View.VISIBLE);
        // Each contact is appended after the fixed rows. A blank realName becomes 用户 plus the id,
        // so id 57 gives 用户57.
        for (int i=0;i<infoBean.size();i++){
            FriendInfoBean myFriendBean = infoBean.get(i);
            friendBeanList.add(new MyFriendBean(myFriendBean.getUserInfo().getId(), myFriendBean.getUserInfo().getNimID(),myFriendBean.getUserInfo().getHeadImg(),
                    TextUtils.isEmpty(myFriendBean.getUserInfo().getRealName())? "用户" + myFriendBean.getUserInfo().getId() :myFriendBean.getUserInfo().getRealName(),myFriendBean.getUserInfo().getProvince(),myFriendBean.getUserInfo().getCity()));
        }
        mIndexBar.setmSourceDatas(friendBeanList).invalidate();
        // Hands the bar the hint view, the list's layout manager and the data, then redraws it;
        // the delete handler repeats the same chain.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setmSourceDatas(friendBeanList)
                .invalidate();
        mDecoration.setmDatas(friendBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStringResult(String result) {
        // Any non-null reply is taken as success; the row was already removed from the list when
        // delete was tapped.
        if (result==null){
            return;
        }
        showToast("好友删除成功");

    }

    /**
     * Binds rows by position. Positions 0 to 2 are the fixed entries, with fixed icons and no
     * delete button. Every later row is a contact with an avatar, area text and a delete button.
     */
    private class FriendAdapter extends CommonAdapter<MyFriendBean> {

        public FriendAdapter(Activity activity, List<MyFriendBean> friendBeans) {
            super(activity, R.layout.adapter_myfriend, friendBeans);
        }

        @Override
        public void convert(ViewHolder holder, MyFriendBean item, int position) {
            TextView tvName = (TextView) holder.getView(R.id.tvName);
            ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);
            LinearLayout content =(LinearLayout) holder.getView(R.id.content);
            Button btnDel = (Button) holder.getView(R.id.btnDel);
            TextView tvArea = (TextView) holder.getView(R.id.tvArea);
            // Falls back to 未命名 when the name is empty.
            tvName.setText(TextUtils.isEmpty(item.getNickName())?"未命名":item.getNickName());
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 opens AddFriendActivity. Positions 1 and 2 open UserkehuActivity
                    // with a title and a state extra of 2 or 4. Any later row opens
                    // UserDetialActivity with that contact's user id.
                    if (position==0){
                        startActivity(new Intent(FriendListActivity.this,AddFriendActivity.class));
                    }else if (position==1){
                        Intent intent = new Intent(mContext, UserkehuActivity.class);
                        intent.putExtra("title","我的客户");
                        intent.putExtra("state",2);
                        startActivity(intent);
                    }else if (position==2){
                        Intent intent = new Intent(mContext, UserkehuActivity.class);
                        intent.putExtra("title","黑名单");
                        intent.putExtra("state",4);
                        startActivity(intent);
                    }else {
                        Intent content = new Intent(FriendListActivity.this, UserDetialActivity.class);
                        content.putExtra("userid",item.getUserid());
                        startActivity(content);
                    }
                }
            });
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout)holder.itemView).quickClose();
                    // The row is removed locally before the server replies, so the list shrinks at
                    // once.
                    friendBeanList.remove(position);
                    // The index bar is rebuilt with the same settings as in showFriendListResult
                    // so its letters match the shortened list.
                    mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                            .setNeedRealIndex(true)
                            .setmLayoutManager(mManager)
                            .setmSourceDatas(mDatas)
                            .invalidate();
                    notifyDataSetChanged();
                    // Delete request body; user 12 deleting contact 57 sends
                    // {"userid":12,"f_userid":57}.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("userid", userid);
                        object.put("f_userid", item.getUserid());
                        object.toString();
                        LogUtils.e(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    delFriendPresenter.Delfriend(object.toString());
                }
            });
            // Contact rows, which follow the three fixed rows.
            if (position>2){
                btnDel.setVisibility(View.VISIBLE);
                // Clearing Glide on this recycled ImageView stops a load still bound to it, so an
                // earlier row's avatar cannot land here later.
                if (TextUtils.isEmpty(item.getHeadUrl())) {
                    Glide.with(mContext).clear(ivAvatar);
                    ivAvatar.setImageResource(R.mipmap.icon_user_defult);
                } else {
                    // The default user icon serves as both placeholder and error image, and
                    // circleCrop makes the avatar round.
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.icon_user_defult)
                            .placeholder(R.mipmap.icon_user_defult);
                    options = options.circleCrop();
                    Glide.with(mContext)
                            .load(item.getHeadUrl())
                            .apply(options)
                            .into(ivAvatar);
                }
                // Area text is the province alone when the city is empty or equal to it. Otherwise
                // it is province then city, so Jiangsu and Nanjing give JiangsuNanjing. With no
                // province it ends up empty.
                String s ;
                if (!TextUtils.isEmpty(item.getProvince())){
                    if (!TextUtils.isEmpty(item.getCity())){
                        if (item.getProvince().equals(item.getCity())) {
                            s = item.getProvince();
                        } else {
                            s = item.getProvince() + item.getCity();
                        }
                    }else{
                        s =item.getProvince();
                    }
                }else{
                    if (!TextUtils.isEmpty(item.getProvince())&&TextUtils.isEmpty(item.getCity())){
                        s =item.getProvince();
                    }else {
                        s= "";
                    }
                }
                tvArea.setText(s);
            }else {
                // Fixed rows hide the delete button and clear any Glide load, since a recycled
                // holder may have shown a contact before.
                btnDel.setVisibility(View.GONE);
                Glide.with(mContext).clear(ivAvatar);
                if (position==0){
                    ivAvatar.setImageResource(R.mipmap.ic_addfriend);
                }else  if (position==1){
                    ivAvatar.setImageResource(R.mipmap.ic_mykehu);
                }else  if (position==2){
                    ivAvatar.setImageResource(R.mipmap.ic_myblack);
                }
            }
        }
    }
    /**
     * Delivered on the main thread; any AnyFriendList event reruns initData and so a full reload
     * from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AnyFriendList mEvent) {
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
