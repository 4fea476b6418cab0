/*
 * Lets the user pick several departments from a list loaded through KeshiPresenter, and returns
 * the chosen names and ids to the caller. The list loads on an automatic refresh that is triggered
 * once the layout is ready. Names passed in the "keshiName" extra, comma-separated, are
 * pre-checked after loading. Check state lives in MultiKeshiAdapter's static getIsSelected() map,
 * keyed by list position. Tapping the right title text joins the checked names and ids with commas
 * and finishes with result code 1.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.MultiKeshiAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.KeshiBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.IKeshiView;
import com.syterex.medicalapparatus.mvp.presenter.KeshiPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 科室选择
 */

public class KeshiSelectActivity extends BaseActivity implements View.OnClickListener, IKeshiView {

    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;

    private KeshiPresenter keshiPresenter;
    private List<KeshiBean> keshiList;
    /**
     * Both accumulators are rebuilt from empty on each "完成" tap.
     */
    private String resultName = "";
    private String resultId = "";
    private MultiKeshiAdapter multiSelectAdapter;
    /**
     * Comma-separated names passed by the caller to mark as already selected; null or empty leaves
     * the selection map as it is.
     */
    private String getKeshiName;

    public KeshiSelectActivity() {
        keshiPresenter = new KeshiPresenter(this, this);
    }

    @Override
    protected void initView() {
        TitlebarBuildUtils titlebarBuildUtils = new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils
                .setLeftIcon(R.mipmap.icon_back).setLeftText("科室选择")
                .setRightText("完成")
                .setLeftTextListening(this)
                .setLeftIconListening((this))
                .setRightTextListening(this);
        //禁止加载更多
        refreshLayout.setEnableLoadmore(false);
        getKeshiName = getIntent().getStringExtra("keshiName");
    }

    @Override
    protected void initData() {
        keshiList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(KeshiSelectActivity.this));
        multiSelectAdapter = new MultiKeshiAdapter(KeshiSelectActivity.this, keshiList);
        recyclerView.setAdapter(multiSelectAdapter);

        // Posting defers autoRefresh to a later main-thread turn, after this setup returns, and
        // the refresh then reaches onRefresh to request the list.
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
            public void onRefresh(RefreshLayout layout) {
                // Data is fetched only while the list is empty; once loaded, a pull just closes
                // the header after 1000 ms without reloading.
                if (keshiList.size() == 0) {
                    keshiPresenter.getKeshi();
                } else {
                    refreshLayout.finishRefresh(1000);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // With nothing loaded there is nothing to return, so the screen stays open.
                if (keshiList.size() == 0) {
                    return;
                }
                resultName = "";
                resultId = "";
                // Iterates the selection map by position and reads the bean at the same index, so
                // the map's positions must line up with keshiList.
                for (int i = 0; i < MultiKeshiAdapter.getIsSelected().size(); i++) {
                    if (MultiKeshiAdapter.getIsSelected().get(i)) {
                        resultName = resultName + keshiList.get(i).getClassName() + ",";
                        resultId = resultId + keshiList.get(i).getId() + ",";
                    }
                }
                Intent intent = new Intent();
                // Drops the trailing comma; for example, checked rows named A and C give "A,C,",
                // which becomes "A,C", and no checked rows give "".
                String keshiName = TextUtils.isEmpty(resultName) ? "" : resultName.substring(0, resultName.length() - 1);
                intent.putExtra("keshiName", keshiName);
                String keshiId = TextUtils.isEmpty(resultId) ? "" : resultId.substring(0, resultId.length() - 1);
                intent.putExtra("keshiId", keshiId);
                // Callers must check for result code 1, since RESULT_OK is not used here.
                KeshiSelectActivity.this.setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showKeshiResult(List<KeshiBean> list) {
        // The refresh is finished before any early return, so the header always closes even when
        // the list is empty.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        recyclerView.setEmptyView(emptyView);
        // On a null or empty result the previous list and selection stay unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        keshiList.clear();
        keshiList.addAll(list);
        multiSelectAdapter.addData(keshiList);
        if (!TextUtils.isEmpty(getKeshiName)) {
            // Matching is an exact string comparison per token, so a name with a space after its
            // comma, such as " B", does not match "B".
            String[] split = getKeshiName.split(",");
            for (int i = 0; i < keshiList.size(); i++) {
                // Each position is cleared before matching, so only the names passed in end up
                // checked.
                MultiKeshiAdapter.getIsSelected().put(i, false);
                for (int j = 0; j < split.length; j++) {
                    if (keshiList.get(i).getClassName().equals(split[j])) {
                        MultiKeshiAdapter.getIsSelected().put(i, true);
                    }
                }
            }
        }
        multiSelectAdapter.notifyDataSetChanged();
    }
}
