/*
 * Shows a pull-to-refresh list of users for the account name passed in the intent, and lets the
 * viewer phone or chat with each one. initView reads the "pcusername" and "productId" extras,
 * initData attaches LinkAdapter to userInfoBeanList and schedules an automatic refresh, and the
 * refresh listener from initListener sends the account name as JSON to LinkListPresenter. The
 * presenter reports back through showUserListResult, which refills the shared list in place. Row
 * taps open a PhoneDialog or a NIM peer-to-peer session and send a reminder request carrying
 * productId through remindAddTel or remindAddChat.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.syterex.medicalapparatus.HQQXApi;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.customview.PhoneDialog;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.mvp.presenter.LinkListPresenter;
import com.syterex.medicalapparatus.nim.session.SessionHelper;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.HttpResponse;
import com.lanrenia.common.http.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkListActivity extends BaseActivity implements View.OnClickListener, IUserListView {
    RelativeLayout titlebar;
    EmptyRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private LinkListPresenter presenter = new LinkListPresenter(this, this);
    private LinkAdapter linkAdapter;
    /**
     * The same list object is handed to LinkAdapter, so it is only ever cleared and refilled,
     * never reassigned after initData.
     */
    private List<UserInfoBean> userInfoBeanList;
    private String PcUsername;
    View emptyView;
    private PhoneDialog phoneDialog;
    private HQQXApi hqqxApi = HQQXRest.getInstance().create(HQQXApi.class);
    /**
     * Stays 0 when the intent has no "productId" extra, and is then sent as proid 0 by both
     * reminder requests.
     */
    private int productId;
    /**
     * Shared by every row: each phone tap clears it and fills it with the numbers of the tapped
     * row only, then hands it to a new PhoneDialog.
     */
    private List<String> linktelList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        PcUsername = getIntent().getStringExtra("pcusername");
        productId = getIntent().getIntExtra("productId", 0);
        new TitlebarBuildUtils(titlebar)
                .setLeftText("招商经理列表")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);

        // Only pull-to-refresh fetches data; the whole list arrives in one response, so there is
        // no paging.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        userInfoBeanList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        linkAdapter = new LinkAdapter(this, userInfoBeanList);
        recyclerView.setAdapter(linkAdapter);

        // Posting defers autoRefresh until the layout's message queue runs it, after the current
        // setup code has returned, instead of triggering it mid-setup.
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
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Builds a body such as {"pcusername":"abc"}; if the extra was missing, org.json
                // drops the null key and the body is {}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pcusername", PcUsername);
                    LogUtils.e(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even if put threw, so the presenter always gets a request and the spinner
                // is always released later by showUserListResult.
                presenter.getLinkList(jsonObject.toString());
            }
        });

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showUserListResult(List<UserInfoBean> beanList) {
        // The refresh is finished before the empty check, so the spinner also stops when nothing
        // comes back.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        recyclerView.setEmptyView(emptyView);
        // A null or empty result returns here and leaves whatever rows were shown before in place.
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        // Refilling in place keeps the adapter's reference valid; notifyDataSetChanged then
        // redraws every row.
        userInfoBeanList.clear();
        userInfoBeanList.addAll(beanList);
        linkAdapter.notifyDataSetChanged();

        //获取云信聊天人的信息
        List<String> accounds = new ArrayList<>();
        // Collects only non-empty NIM IDs, e.g. three users with one blank ID give a request for
        // two accounts; fetchUserInfo asks NIM to load their profiles, and the result is not read
        // here.
        for (int i = 0; i < beanList.size(); i++) {
            if (!TextUtils.isEmpty(beanList.get(i).getNimID())) {
                accounds.add(beanList.get(i).getNimID());
            }
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounds);
    }

    /**
     * Binds one UserInfoBean per row of R.layout.adapter_linklist and owns the row's phone and
     * chat click handlers.
     */
    private class LinkAdapter extends CommonAdapter<UserInfoBean> {

        public LinkAdapter(Activity activity, List<UserInfoBean> beanList) {
            super(activity, R.layout.adapter_linklist, beanList);
        }

        @Override
        public void convert(ViewHolder holder, final UserInfoBean bean, int position) {
            ImageView adsImg = holder.getView(R.id.adaper_img_path);
            TextView tv_linker = holder.getView(R.id.adapter_name);
            TextView tv_contact = holder.getView(R.id.item_contact_tv);
            TextView tv_province = holder.getView(R.id.item_province_tv);
            TextView tv_phone = holder.getView(R.id.item_phone_tv);

            // The phone entry is shown only for users whose getIsOpen is true; otherwise it takes
            // no space.
            if (bean.getIsOpen()) {
                tv_phone.setVisibility(View.VISIBLE);
            } else {
                tv_phone.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty also covers null, so missing name or area shows as blank text.
            tv_linker.setText(TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName());
            tv_province.setText(TextUtils.isEmpty(bean.getKefuArea()) ? "" : bean.getKefuArea());
            // With a head image, Glide loads it circle-cropped and falls back to the default icon
            // on error.
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                RequestOptions myOptions = new RequestOptions().error(R.drawable.icon_user_defult);
                RequestOptions myOptions2 = RequestOptions.circleCropTransform();
                Glide.with(mContext).load(bean.getHeadImg()).apply(myOptions.apply(myOptions2)).into(adsImg);
            } else {
                // Clearing first cancels any load still running for a recycled row, which could
                // otherwise replace the default icon afterwards.
                Glide.with(mContext).clear(adsImg);
                adsImg.setImageResource(R.drawable.icon_user_defult);
            }
            // Listeners are set on every bind so they capture this row's bean rather than the one
            // the recycled view showed before.
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getLinkTel())) {
                        linktelList.clear();
                        // Splits on a literal "|" (escaped for the regex) and skips empty pieces:
                        // "|111||222" yields ["", "111", "", "222"] and keeps 111 and 222.
                        String[] strings = bean.getLinkTel().split("\\|");
                        for (int i = 0; i < strings.length; i++) {
                            if (!TextUtils.isEmpty(strings[i])) {
                                linktelList.add(strings[i]);
                            }
                        }

                        // Picking any number only sends the call reminder; position is not used
                        // here.
                        phoneDialog = new PhoneDialog(LinkListActivity.this, linktelList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                remindAddTel();
                            }
                        });
                        phoneDialog.show();
                    } else {
                        ToastUtils.showToast(mContext, "对方联系方式为空");
                    }
                }
            });
            tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a NIM ID the tap does nothing; with one the chat opens first and the
                    // reminder is sent afterwards.
                    if (!TextUtils.isEmpty(bean.getNimID())) {
                        SessionHelper.startP2PSession(mContext, bean.getNimID());
                        remindAddChat();
                    }
                }
            });
        }
    }

    /**
     * 添加提醒记录的次数（联系数）
     */
    private void remindAddChat() {
        // Sends {"proid":12} for productId 12, passed through AesUtils.AesString, to
        // remindAddChat; both callbacks are empty, so success and failure are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("proid", productId);
        String params = new Gson().toJson(map);
        hqqxApi.remindAddChat(AesUtils.AesString(params))
                .compose(RxSchedulers.compose())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 拨打电话提醒
     */
    private void remindAddTel() {
        // Same request shape as remindAddChat, sent to the remindAddTel endpoint; its result and
        // errors are likewise ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("proid", productId);
        String params = new Gson().toJson(map);
        hqqxApi.remindAddTel(AesUtils.AesString(params))
                .compose(RxSchedulers.compose())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
