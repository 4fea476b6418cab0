/*
 * Multi-select area picker built from the cached "province" string, with "全国" always first. The
 * incoming "result" extra, comma-joined names, preselects rows through the adapter's selection
 * map. "完成" joins the checked names in list order and returns them under "result" with result code
 * 1. Pull-to-refresh is off, so the list is built once in initData.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.AreaSelectAdapter;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvinceSeleteActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout titlebar;
    EmptyRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View emptyView;
    private AreaSelectAdapter multiSelectAdapter;
    private String resultstrs = "";
    private String resultString = "";
    private List<String> areaList = new ArrayList<>();
    /**
     * Read from the "isSingle" extra, false when absent, and handed to the adapter.
     */
    private boolean isSingle;
    private String[] strsResult;

    @Override
    protected int getLayout() {
        return R.layout.activity_smartrefresh_recycleview;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("区域选择")
                .setRightText("完成")
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this);
    }

    @Override
    protected void initData() {
        resultString = getIntent().getStringExtra("result");
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiSelectAdapter = new AreaSelectAdapter(this, areaList, isSingle);
        recyclerView.setAdapter(multiSelectAdapter);
        // Refresh is turned off because the list comes only from the cache.
        refreshLayout.setEnableRefresh(false);
        String provinceStr = MyApplication.spUtilsData.getString("province", "");
        // An empty cached string still splits into one empty entry; empty entries are skipped,
        // so the list then holds only "全国".
        String[] strs = provinceStr.split(",");
        areaList.add("全国");
        for(int i=0;i<strs.length;i++){
            if (!TextUtils.isEmpty(strs[i])) {
                areaList.add(strs[i]);
            }
        }
        multiSelectAdapter.addData(areaList);
        if (resultString.equals("null") || resultString.equals("") || resultString.equals("全部")) {
            // The selection map is reached statically through AreaSelectAdapter, so it belongs to
            // the class rather than to this adapter instance. Row 0 ("全国") is checked for no prior
            // result, "null" or "全部".
            AreaSelectAdapter.getIsSelected().put(0, true);
        } else {
            // Otherwise row 0 is checked only if "全国" is one of the names. Example: "全国,广东" checks
            // it, "广东" does not.
            AreaSelectAdapter.getIsSelected().put(0, Arrays.asList(resultString.split(",")).contains("全国"));
        }

        if (!resultString.equals("")) {
            strsResult = resultString.split(",");
            // Every row after the first is reset, then checked if its name equals a piece.
            // Example: "广东,浙江" checks just those two rows.
            for (int i = 1; i < areaList.size(); i++) {
                AreaSelectAdapter.getIsSelected().put(i, false);
                for (int j = 0; j < strsResult.length; j++)
                    if (areaList.get(i).equals(strsResult[j])) {
                        AreaSelectAdapter.getIsSelected().put(i, true);
                    }
            }
        }
        multiSelectAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                if (areaList.size() == 0) {
                    return;
                }

                resultstrs = "";
                // Keys are read in order 0 to size-1, so names come out in list order. Example:
                // rows 0 and 2 checked with list "全国","北京","广东" give "全国,广东".
                for (int i = 0; i < AreaSelectAdapter.getIsSelected().size(); i++) {
                    if (AreaSelectAdapter.getIsSelected().get(i)) {
                        resultstrs += areaList.get(i) + ",";
                    }
                }

                // Removes the trailing comma; when nothing is checked the result stays "".
                if (!TextUtils.isEmpty(resultstrs)) {
                    resultstrs = resultstrs.substring(0, resultstrs.length() - 1);
                }
                Intent intent = new Intent();
                intent.putExtra("result", resultstrs);
                setResult(1, intent);
                finish();
                break;
        }
    }

}
