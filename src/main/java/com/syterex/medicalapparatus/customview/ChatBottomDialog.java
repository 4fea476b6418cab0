/*
 * Shows a bottom dialog listing common phrases, fetched page by page from CommonWordListPresenter
 * with a JSON body holding curpage and pagesize. The dialog passes itself to the presenter as the
 * view, so each page comes back through showCommonWordView. That method merges the page into the
 * list behind the adapter and ends the refresh indicators. The cur field is the shared page
 * counter: pull-to-refresh resets it to 1, load-more increments it, and a failed page rolls it
 * back. Tapping a phrase hands its text to the listener and closes the dialog, while the OK text
 * opens the full phrase list screen instead.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.CommonWordListActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.CommonWordBean;
import com.syterex.medicalapparatus.mvp.iface.ICommonWordView;
import com.syterex.medicalapparatus.mvp.presenter.CommonWordListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用语
 */
public class ChatBottomDialog extends Dialog implements ICommonWordView {
    private EmptyRecyclerView recyclerView;
    private TextView mTvUpdate;
    private CommonWordAdapter commonWordAdapter;
    private View emptyView;
    private SettingAreaListener mSListener = null;
    /**
     * Page number of the latest request, starting at 1; showCommonWordView reads it to decide
     * whether to clear the list or append to it.
     */
    private int cur = 1;
    private SmartRefreshLayout refreshLayout;
    private List<CommonWordBean> commonWordBeanList = new ArrayList<>();
    private CommonWordListPresenter presenter;
    private Activity activity;

    public ChatBottomDialog(Activity activity) {
        super(activity, R.style.DialogNoBg);
        presenter = new CommonWordListPresenter(this, activity);
        this.activity = activity;
        this.setContentView(R.layout.dialog_chat);
        this.initView();
    }

    private void initView() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // -1 is MATCH_PARENT, so the dialog spans the full screen width at a fixed 600 px height.
        params.width = -1; // 宽度铺满屏幕
        params.height = 600;
        params.y = 5; // 向上偏移5个单位
        params.alpha = 1.0f; // 透明度
        window.setAttributes(params); // 设置生效

        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        recyclerView = (EmptyRecyclerView) this.findViewById(R.id.recyclerView);
        mTvUpdate = (TextView) this.findViewById(R.id.mtvOk);
        emptyView = this.findViewById(R.id.empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commonWordAdapter = new CommonWordAdapter(activity, commonWordBeanList);
        recyclerView.setAdapter(commonWordAdapter);
        // The first page is requested at once, before the refresh listener is attached.
        presenter.getWord(getJsonString());
        // Load-more starts disabled, so at first only pull-to-refresh is active.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                cur++;
                presenter.getWord(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                cur = 1;
                presenter.getWord(getJsonString());
            }
        });

        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CommonWordListActivity.class));
                dismiss();
            }
        });
    }

    /**
     * Builds, for example, {"curpage":2,"pagesize":10} from the current value of cur, so cur must
     * be updated before this is called.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void showCommonWordView(List<CommonWordBean> list, int allPage) {
        // Both indicators are closed first, so a failed or empty response still stops the spinner.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // A null list counts as a failed page: cur steps back (for example from 3 to 2) so the
        // next load-more asks for the same page again, while page 1 stays at 1.
        if (list == null) {
            if (cur > 1) {
                cur--;
            }
            return;
        }
        // Page 1 replaces the list; later pages are appended.
        if (cur == 1) {
            commonWordBeanList.clear();
        }
        commonWordBeanList.addAll(list);
        commonWordAdapter.notifyDataSetChanged();

        if (refreshLayout != null) {
            // Marks the end once the last page is reached; for example, allPage 3 with cur 3 stops
            // further load-more, and allPage 0 stops it too.
            refreshLayout.setLoadmoreFinished(cur >= allPage);
        }
    }

    public void setOnSettingAreaListener(SettingAreaListener mSListener) {
        this.mSListener = mSListener;
    }

    /**
     * Receives the text of the tapped phrase.
     */
    public interface SettingAreaListener {
        void onSettingArea(String word);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    private class CommonWordAdapter extends CommonAdapter<CommonWordBean> {

        public CommonWordAdapter(Activity activity, List<CommonWordBean> list) {
            super(activity, R.layout.adapter_area, list);
        }


        @Override
        public void convert(ViewHolder holder, CommonWordBean date, final int position) {
            TextView mTvHint = (TextView) holder.getView(R.id.mTvAreaAdapter);
            mTvHint.setText(TextUtils.isEmpty(date.getWord()) ? "" : date.getWord());
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phrase is passed on only when a listener is set; the dialog closes
                    // either way.
                    if (mSListener != null) {
                        mSListener.onSettingArea(date.getWord());
                    }
                    dismiss();
                }
            });

        }
    }

}
