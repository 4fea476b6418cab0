/*
 * Lets the user tick channels in a list and returns the ticked names to the caller. Channels
 * already chosen arrive as a comma-joined extra, typeString; once ChannelPresenter delivers the
 * list through showTypeResult, those names are matched to rows to restore their ticks. The tick
 * state lives in the index-keyed store returned by the static MultiTypeAdapter.getIsSelected,
 * which both the restore step and the finish action read, so its indices must line up with
 * typeBeanList. Pressing the right title text joins the ticked names and returns them with result
 * code 1 under the typeString extra.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.MultiTypeAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ChannelPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MultiChannelActivity extends BaseActivity implements View.OnClickListener, ITypeView {

    RelativeLayout titlebar;
    EmptyRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View emptyView;

    private MultiTypeAdapter multiTypeAdapter;
    private List<TypeBean> typeBeanList;
    private String resultName = ""; // 选中的渠道名称，以逗号分隔
    private String getTypeString; // 传入的已选渠道，以逗号分隔
    private ChannelPresenter channelPresenter = new ChannelPresenter(this, this);

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setTitleText("渠道")
                .setRightText("完成")
                .setLeftIconListening(this)
                .setRightTextListening(this);

        // Only pull-to-refresh is used; the channel list is requested without any page parameter.
        refreshLayout.setEnableLoadmore(false);
        getTypeString = getIntent().getStringExtra("typeString");
    }

    @Override
    protected void initData() {
        typeBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter = new MultiTypeAdapter(this, typeBeanList);
        recyclerView.setAdapter(multiTypeAdapter);

        // Deferred so the refresh, and with it the channel request, starts once setup has
        // finished.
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
                // Channels are fetched only while the list is still empty; a later pull just
                // closes the indicator after 1000 ms without a request.
                if (typeBeanList.size() == 0) {
                    channelPresenter.getChannel();
                } else {
                    refreshLayout.finishRefresh(1000);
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
                // With nothing loaded there is nothing to return, and the screen stays open with
                // no result set.
                if (typeBeanList.size() == 0) {
                    return;
                }
                resultName = "";
                // The loop runs over the store's size and reads typeBeanList at the same index;
                // e.g. ticks on rows 0 and 2 of A, B, C give "A,C,".
                for (int i = 0; i < MultiTypeAdapter.getIsSelected().size(); i++) {
                    if (MultiTypeAdapter.getIsSelected().get(i)) {
                        resultName += typeBeanList.get(i).getTypeName() + ",";
                    }
                }
                Intent intent = new Intent();
                // The trailing comma is dropped, so "A,C," becomes "A,C"; no ticks give an empty
                // string.
                String str = TextUtils.isEmpty(resultName) ? "" : resultName.substring(0, resultName.length() - 1);
                intent.putExtra("typeString", str);
                // The caller receives result code 1 with the extra; the left icon finishes without
                // setting any result.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showTypeResult(List<TypeBean> list) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        recyclerView.setEmptyView(emptyView);
        if (list == null || list.size() == 0) {
            return;
        }
        // The rows are replaced rather than appended, then passed to the adapter through addData.
        typeBeanList.clear();
        typeBeanList.addAll(list);
        multiTypeAdapter.addData(typeBeanList);
        //根据传入的已选渠道恢复勾选状态
        if (!TextUtils.isEmpty(getTypeString)) {
            // Every row is first set false, then set true on an exact name match; e.g. typeString
            // "A,C" against rows A, B, C marks rows 0 and 2 true and row 1 false.
            String[] typeArrays = getTypeString.split(",");
            for (int j = 0; j < typeBeanList.size(); j++) {
                MultiTypeAdapter.getIsSelected().put(j, false);
                for (int i = 0; i < typeArrays.length; i++) {
                    if (typeBeanList.get(j).getTypeName().equals(typeArrays[i])) {
                        MultiTypeAdapter.getIsSelected().put(j, true);
                    }
                }
            }
        }
        // A single notify after the ticks are set, so the rows draw with the restored state.
        multiTypeAdapter.notifyDataSetChanged();
    }
}
