/*
 * Loads one option list from the presenter that matches the type, shows it with checks, and on 完成
 * hands the checked rows back to the caller. initView reads the extras and builds the title bar,
 * initData wires the adapter and starts an automatic refresh, and the refresh listener set in
 * initListener calls the matching presenter, which answers through showTypeResult. That method
 * fills typeBeanList, the list the adapter was built on, and writes a check for each row into the
 * adapter's static selection map, keyed by row position. onClick later reads the same map by the
 * same positions, so the list order must not change between the two.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.ChannelSelectAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
import com.syterex.medicalapparatus.mvp.presenter.JingyingTypePresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProTypePresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for a product's classification, by the int extra "type":
 * 1 销售渠道 (sales channels, several), 2 一般分类 (product types, several),
 * 3 常用分类 (business types, one). The extras "result" (names) and "resultId" (ids), both
 * comma-separated, preselect rows. "完成" returns result code 1 with "result" (the chosen names)
 * and "resultId" (their ids), each joined by commas, without wrapping commas ("" when none).
 */
public class ChannelSelectActivity extends BaseActivity implements View.OnClickListener, ITypeView {

    RelativeLayout titlebar;
    EmptyRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View emptyView;

    private int type;
    private String resultName;
    private String resultIds;
    private ChannelSelectAdapter selectAdapter;
    private List<TypeBean> typeBeanList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.emptyView);

        // Defaults to 1 when the extra is missing. Any value other than 1 or 2 is treated as 3 for
        // the title and the request, but only exactly 3 switches the adapter to single choice.
        type = getIntent().getIntExtra("type", 1);
        // Both may be null; split turns null or empty into an empty list, so nothing is
        // preselected.
        resultName = getIntent().getStringExtra("result");
        resultIds = getIntent().getStringExtra("resultId");
        String title = type == 1 ? "销售渠道" : (type == 2 ? "一般分类" : "常用分类");
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setTitleText(title)
                .setRightText("完成")
                .setLeftIconListening(this)
                .setRightTextListening(this);
        // The options come as one list.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 常用分类 is a single name; the others may be several.
        selectAdapter = new ChannelSelectAdapter(this, typeBeanList, type == 3);
        recyclerView.setAdapter(selectAdapter);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the first load asks the server; a later pull keeps the checks.
                if (typeBeanList.size() > 0) {
                    refreshLayout.finishRefresh();
                    return;
                }
                if (type == 1) {
                    new ChannelPresenter(ChannelSelectActivity.this, ChannelSelectActivity.this).getChannel();
                } else if (type == 2) {
                    new ProTypePresenter(ChannelSelectActivity.this, ChannelSelectActivity.this).getProType();
                } else {
                    new JingyingTypePresenter(ChannelSelectActivity.this, ChannelSelectActivity.this).getJingyingType();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                // With no options loaded, 完成 does nothing and the page stays open, so no result is
                // set and the caller keeps its earlier choice.
                if (typeBeanList.size() == 0) {
                    return;
                }
                StringBuilder names = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < typeBeanList.size(); i++) {
                    // Rows never written to the map return null and count as unchecked. A comma
                    // goes before every name but the first, so rows 0 and 2 checked, with names A
                    // and C and ids 5 and 9, give "A,C" and "5,9".
                    Boolean checked = ChannelSelectAdapter.getIsSelected().get(i);
                    if (checked != null && checked) {
                        if (names.length() > 0) {
                            names.append(",");
                            ids.append(",");
                        }
                        names.append(typeBeanList.get(i).getTypeName());
                        ids.append(typeBeanList.get(i).getTypeId());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("result", names.toString());
                intent.putExtra("resultId", ids.toString());
                // The result code is 1 rather than RESULT_OK (-1), so callers must test for 1.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void showTypeResult(List<TypeBean> list) {
        // The refresh is finished before the empty check, so the spinner also stops when the
        // server sends nothing.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
        // An empty or failed answer leaves typeBeanList empty, so the next pull asks the server
        // again.
        if (list == null || list.size() == 0) {
            return;
        }
        typeBeanList.clear();
        typeBeanList.addAll(list);
        selectAdapter.addData(typeBeanList);
        // Preselect by id when ids came in (they may be wrapped in commas, e.g. ",1,12,"),
        // otherwise by name.
        List<String> ids = split(resultIds);
        List<String> names = split(resultName);
        for (int i = 0; i < typeBeanList.size(); i++) {
            TypeBean bean = typeBeanList.get(i);
            // Ids win as soon as one id is given, and names are then ignored. With resultIds
            // ",1,12,", split gives ["1","12"], so the row with typeId 12 is checked, while a row
            // whose name matches resultName but whose id is 7 is not. Every row gets an explicit
            // true or false, which overwrites any earlier check at the same position.
            boolean checked = ids.size() > 0 ? ids.contains(String.valueOf(bean.getTypeId()))
                    : names.contains(bean.getTypeName());
            ChannelSelectAdapter.getIsSelected().put(i, checked);
        }
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Splits on commas, trims each part and drops blank ones, so " a, ,b," gives ["a","b"] and
     * null or "" gives an empty list.
     */
    private static List<String> split(String joined) {
        List<String> parts = new ArrayList<>();
        if (TextUtils.isEmpty(joined)) {
            return parts;
        }
        for (String part : joined.split(",")) {
            if (!TextUtils.isEmpty(part.trim())) {
                parts.add(part.trim());
            }
        }
        return parts;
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
}
