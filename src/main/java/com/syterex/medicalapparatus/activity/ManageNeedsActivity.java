/*
 * Shows a paged list of needs for the stored user inside a pull-to-refresh list: both refresh and
 * load-more ask NeedsLibraryPresenter for a page whose body comes from getJsonString, and the
 * answer arrives in showNeedsLibraryResult. The page number cur is the state these paths share:
 * refresh resets it to 1 and clears the rows, load-more raises it before asking, and the result
 * handler lowers it again when a later page comes back empty. The view fields are assigned by
 * ManageNeedsActivity_ViewBinding, and initView and initData rely on them being set.
 */
package com.syterex.medicalapparatus.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.ManageNeedsAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.INeedsLibraryView;
import com.syterex.medicalapparatus.mvp.presenter.NeedsLibraryPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageNeedsActivity extends BaseActivity implements INeedsLibraryView {


    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    /**
     * One-based page index sent as curpage; after a reply it names the last page that was actually
     * shown.
     */
    private int cur = 1;

    private NeedsLibraryPresenter presenter = new NeedsLibraryPresenter(this, this);
    private List<NeedsLibraryBean> libraryBeanList;
    private ManageNeedsAdapter libraryAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftText("管理需求")
                .setLeftIcon(R.mipmap.icon_back)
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
    }

    @Override
    protected void initData() {
        // libraryBeanList is handed to the adapter here and afterwards only edited in place, each
        // change followed by notifyDataSetChanged.
        libraryBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        libraryAdapter = new ManageNeedsAdapter(this, libraryBeanList);
        recyclerView.setAdapter(libraryAdapter);

        // Posted to the view's queue so it runs after initialisation finishes, by which time the
        // listener from initListener is in place to load page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; showNeedsLibraryResult steps it back if
                // that page turns out empty.
                cur++;
                presenter.getNeedsLibrary(getJsonString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                cur = 1;
                // Rows are cleared at once, so old entries vanish while page 1 is loading.
                libraryBeanList.clear();
                libraryAdapter.notifyDataSetChanged();
                presenter.getNeedsLibrary(getJsonString());
            }
        });
    }

    /**
     * Builds the request body, e.g. curpage 2, pagesize 10 and the stored userid on the second
     * page; userid falls back to 0 when none is stored. A JSONException is only printed, and
     * whatever was put by then is still returned.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("curpage", cur);
            jsonObject.put("pagesize", 10);
            jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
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

    @Override
    public void showNeedsLibraryResult(List<NeedsLibraryBean> list, int pageCount) {
        // Both indicators are closed first, whatever the result, so an empty or failed reply never
        // leaves a spinner running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (recyclerView != null) {
            // The empty view is set here rather than in initData, so it only takes effect once a
            // reply has arrived.
            recyclerView.setEmptyView(emptyView);
        }
        // An empty page leaves the list as it was; an empty load-more page ends load-more, a
        // failed one (null) can be pulled again.
        if (list == null || list.size() == 0) {
            // Example: load-more raised cur to 3 and got nothing, so cur drops back to 2, the last
            // page shown.
            if (cur > 1) {
                cur--;
                refreshLayout.setLoadmoreFinished(list != null);
            }
            return;
        }
        // Page 1 clears again, so a refresh reply replaces the rows instead of appending to them.
        if (cur == 1) {
            libraryBeanList.clear();
        }
        libraryBeanList.addAll(list);
        libraryAdapter.notifyDataSetChanged();
        // Example: with pageCount 3, load-more stays on after pages 1 and 2 and is switched off
        // after page 3.
        refreshLayout.setLoadmoreFinished(cur >= pageCount);
    }
}
