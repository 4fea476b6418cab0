/*
 * Builds two tab pages by hand, without fragments. Each MsgPage inflates its own refresh layout
 * and list, owns its presenter and page counter, and is the view its presenter answers. initData
 * creates the pages and a PagerAdapter that only attaches and detaches their prebuilt roots;
 * initListener then starts each page, which hooks refresh and load-more and triggers its first
 * load, so both tabs fetch at once. Answers come back to showSystemMsgView of the page that asked,
 * where the counter decides between replacing and appending rows, and IntentionMsgAdapter draws
 * the rows and handles taps.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseFragmentActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.SystemMessageBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.eventbus.AnyMsgCount;
import com.syterex.medicalapparatus.mvp.iface.ISystemMsgView;
import com.syterex.medicalapparatus.mvp.presenter.IntentionMsgListPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户留言: the purchase-intention messages sent to me, in two tabs, 未读 and 已读, each a paged
 * list. A row opens IntentionMsgDetialActivity ("id"); opening an unread row shows it read and
 * lowers the message tab's badge (AnyMsgCount).
 */
public class IntentionMsgActivity extends BaseFragmentActivity implements View.OnClickListener {

    RelativeLayout titlebar;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private final List<MsgPage> pages = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_intention_msg;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("客户留言")
                .setLeftIconListening(this)
                .setLeftTextListening(this);
    }

    @Override
    protected void initData() {
        // The order sets the tab positions: 0 is the unread list (isread false) and 1 is the read
        // list.
        pages.add(new MsgPage("未读", false));
        pages.add(new MsgPage("已读", true));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its root view itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same root object is reused every time. destroyItem detaches it first, since
                // adding a view that still has a parent throws.
                View root = pages.get(position).root;
                container.addView(root);
                return root;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).title;
            }
        });
        // A limit of pages.size() (2) keeps every page attached whichever tab is shown, so neither
        // list is dropped while off screen.
        mViewPager.setOffscreenPageLimit(pages.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListener() {
        for (MsgPage page : pages) {
            // Must run after initData, which created the pages.
            page.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * One tab: a refresh layout over a list of messages with the given read state.
     */
    private class MsgPage implements ISystemMsgView {
        final String title;
        final boolean isRead;
        final View root;
        final SmartRefreshLayout refreshLayout;
        final EmptyRecyclerView recyclerView;
        final View emptyView;
        final List<SystemMessageBean.JsonData> list = new ArrayList<>();
        final IntentionMsgAdapter adapter;
        final IntentionMsgListPresenter presenter = new IntentionMsgListPresenter(this, IntentionMsgActivity.this);
        /**
         * Shared by refresh and load-more. A response is handled with whatever value the counter
         * holds when it arrives.
         */
        int cur = 1;

        MsgPage(String title, boolean isRead) {
            this.title = title;
            this.isRead = isRead;
            // Inflated against the pager to get its layout params but not attached; the pager
            // adapter attaches it.
            root = LayoutInflater.from(IntentionMsgActivity.this).inflate(R.layout.fragment_intentionmsg, mViewPager, false);
            refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
            recyclerView = (EmptyRecyclerView) root.findViewById(R.id.recyclerView);
            emptyView = root.findViewById(R.id.emptyView);
            recyclerView.setLayoutManager(new LinearLayoutManager(IntentionMsgActivity.this));
            adapter = new IntentionMsgAdapter(list);
            recyclerView.setAdapter(adapter);
        }

        void start() {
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
            refreshLayout.autoRefresh();
        }

        private String getJsonString() {
            JSONObject object = new JSONObject();
            try {
                // Example body for the second page of the read tab:
                // {"curpage":2,"pagesize":10,"isread":true}.
                object.put("curpage", cur);
                object.put("pagesize", 10);
                object.put("isread", isRead);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e(object.toString());
            return object.toString();
        }

        @Override
        public void showSystemMsgView(SystemMessageBean bean) {
            // Both checks are made because this one callback answers both refresh and load-more.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
            recyclerView.setEmptyView(emptyView);
            // A failed answer rolls the counter back. After a failed load-more from page 2 to 3,
            // the counter is 2 again and the next load-more asks for page 3 once more; the rows
            // already shown stay.
            if (bean == null || bean.getJsonData() == null) {
                if (cur > 1) {
                    cur--;
                }
                return;
            }
            // Page 1 replaces the rows; any later page is appended.
            if (cur == 1) {
                list.clear();
            }
            list.addAll(bean.getJsonData());
            adapter.notifyDataSetChanged();
            // Msg carries the page count.
            try {
                // With cur 3 and msg "3", load-more is turned off; with msg "5" it stays on. A
                // null or non-numeric msg makes parseInt throw NumberFormatException, which also
                // turns it off.
                refreshLayout.setLoadmoreFinished(cur >= Integer.parseInt(bean.getMsg()));
            } catch (NumberFormatException e) {
                refreshLayout.setLoadmoreFinished(true);
            }
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.showToast(IntentionMsgActivity.this, msg);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }
    }

    /**
     * A message row: title, read state and age (CreateTime "/Date(ms)/").
     */
    private class IntentionMsgAdapter extends CommonAdapter<SystemMessageBean.JsonData> {

        IntentionMsgAdapter(List<SystemMessageBean.JsonData> datas) {
            super(IntentionMsgActivity.this, R.layout.adapter_systemmsg, datas);
        }

        @Override
        public void convert(ViewHolder holder, final SystemMessageBean.JsonData item, int position) {
            TextView titleTv = holder.getView(R.id.item_title_tv);
            TextView isLookTv = holder.getView(R.id.item_islook_tv);
            TextView timeTv = holder.getView(R.id.item_time_tv);

            titleTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            isLookTv.setText(item.getIsRead() ? "已读" : "未读");
            isLookTv.setTextColor(item.getIsRead() ? mContext.getResources().getColor(R.color.color_grey_999999)
                    : mContext.getResources().getColor(R.color.red_));
            timeTv.setText(age(item.getCreateTime()));

            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking a row read here is local. The row stays in the 未读 list with only its
                    // label changed until that tab refreshes, and the badge event is sent only on
                    // the first tap of an unread row.
                    if (!item.getIsRead()) {
                        item.setIsRead(true);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new AnyMsgCount());
                    }
                    Intent intent = new Intent(mContext, IntentionMsgDetialActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Turns a "/Date(ms)/" string into the distance text from TimeUtils.twoDateDistance. For
     * "/Date(1500000000000)/", the substring from 6 to length minus 2 is "1500000000000". The
     * length check rules out "/Date()/" (8 chars), which would leave an empty number. Null becomes
     * "", and other formats or unparsable numbers come back unchanged.
     */
    private static String age(String date) {
        if (TextUtils.isEmpty(date) || !date.startsWith("/Date(") || date.length() < 9) {
            return date == null ? "" : date;
        }
        try {
            return TimeUtils.twoDateDistance(new Date(Long.parseLong(date.substring(6, date.length() - 2))));
        } catch (NumberFormatException e) {
            return date;
        }
    }
}
