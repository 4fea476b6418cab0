/*
 * Shows a two-pane category picker: the left list holds big categories loaded through the big-sort
 * presenter, and the right list holds the small categories of the highlighted big one. The
 * incoming "result" extra is split into a big-category name (type1) and the remaining small names
 * (type2), which decide the first highlight and the preselected rows. A refresh posted from
 * initData loads big categories; showBigSortResult then settles classId and asks the small-sort
 * presenter for that class. The "完成" button stays disabled until small categories arrive, and on
 * tap returns comma-joined names and IDs with result code 1.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.SmallSortAdapter;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.BigSortBean;
import com.syterex.medicalapparatus.bean.SmallSortBean;
import com.syterex.medicalapparatus.mvp.iface.IBigSortView;
import com.syterex.medicalapparatus.mvp.iface.ISmallSortView;
import com.syterex.medicalapparatus.mvp.presenter.ProSortBigPresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProSortSmallPresenter;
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

public class ProductTypeActivity extends BaseActivity implements View.OnClickListener,ISmallSortView,IBigSortView {

    RelativeLayout titlebar;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    SmartRefreshLayout refreshLayout;
    TextView mTvRight;
    private Sort1ProductAdapter bigSortAdapter;
    private List<BigSortBean> bigSortBeanList = new ArrayList<>();
    private SmallSortAdapter smallSortAdapter;
    private List<SmallSortBean> smallSortBeanList = new ArrayList<>();
    /**
     * ID of the highlighted big category, sent as "ClassID" by getJsonStr and put first in the
     * returned ID string; it stays 0 until a big list arrives or a left row is clicked.
     */
    private int classId;
    /**
     * Name of the highlighted big category; null until it is read from the intent or taken from
     * the first loaded item.
     */
    private String type1;
    /**
     * Holds the part of the incoming result after type1, so it keeps its leading comma, for
     * example ",A,B".
     */
    private String type2 = "";
    private String result = "";
    private String[] strsResult;
    private String resultString = "";
    private String resultIdString = "";
    private String resultId = "";
    private ProSortBigPresenter bigPresenter=new ProSortBigPresenter(this,this);
    private ProSortSmallPresenter smallPresenter=new ProSortSmallPresenter(this,this);

    @Override
    protected int getLayout() {
        return R.layout.activity_producttype;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar)
                .setLeftText("分类目录")
                .setLeftIcon(R.mipmap.icon_back)
                .setRightText("完成")
                .setLeftTextListening(this)
                .setLeftIconListening(this)
                .setRightTextListening(this);
        refreshLayout.setEnableLoadmore(false);
        // This local shadows the result field, which is only written in onClick.
        String result = getIntent().getStringExtra("result");
        // Example: "Big,A,B" gives type1 "Big" and type2 ",A,B"; "Big" alone gives type2 "". An
        // input of just "," is skipped, so type1 stays null and the first loaded big category is
        // chosen.
        if (!TextUtils.isEmpty(result) && !result.trim().equals(",")) {
            type1 = result.split(",")[0];
            type2 = result.substring(type1.length(), result.length());
        }
    }

    @Override
    protected void initData() {
        // Disabled so a tap can't read a stale or empty small list; showSmallSortResult enables it
        // again.
        mTvRight.setEnabled(false);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        bigSortAdapter = new Sort1ProductAdapter(this, bigSortBeanList);
        recyclerView1.setAdapter(bigSortAdapter);
        smallSortAdapter = new SmallSortAdapter(this, smallSortBeanList);
        recyclerView2.setAdapter(smallSortAdapter);
        // Posting runs autoRefresh on a later pass of the main loop, after setup finishes; the
        // refresh calls onRefresh, which starts the big-category load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        mTvRight.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh reloads big categories, and showBigSortResult then reloads the
                // small categories.
                bigPresenter.getProType();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
            case R.id.mTvRight:
                // With no small categories loaded, the tap does nothing and the screen stays open.
                if (smallSortBeanList.size() == 0) {
                    return;
                }
                if (smallSortAdapter.getIsSelected().size() == 0) {
                    ToastUtils.showToast(this, "请选择小类目录");
                    return;
                }
                result = "";
                resultId="";
                // The loop reads selection keys 0 to size-1 as list positions, which is how
                // showSmallSortResult fills the map.
                for (int i = 0; i < smallSortAdapter.getIsSelected().size(); i++) {
                    if (smallSortAdapter.getIsSelected().get(i)) {
                        result += smallSortBeanList.get(i).getNClassName() + ",";
                        resultId += smallSortBeanList.get(i).getNClassID() + ",";
                    }
                }
                // Strips the trailing comma. Example: rows A (ID 5) and C (ID 7) checked give
                // "A,C" and "5,7".
                if (!TextUtils.isEmpty(result)) {
                    result = result.substring(0, result.length() - 1);
                    resultId = resultId.substring(0, resultId.length() - 1);
                }
                // Example: type1 "Big" and classId 3 give "Big,A,C" and "3,5,7"; with nothing
                // checked, just "Big" and "3".
                resultString = type1 + (TextUtils.isEmpty(result) ? "" : ("," + result));
                resultIdString = classId + (!TextUtils.isEmpty(resultId) ? ("," + resultId) : "");
                Intent intent = new Intent();
                intent.putExtra("result", resultString);
                intent.putExtra("resultId", resultIdString);
                setResult(1, intent);
                finish();
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showBigSortResult(List<BigSortBean> list) {
        // The spinner stops before the empty check, so a failed or empty load never leaves it
        // running.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        // An empty result keeps the old list and requests no small categories.
        if (list == null || list.size() == 0) {
            return;
        }
        bigSortBeanList.clear();
        bigSortBeanList.addAll(list);
        // Without a preselected name the first item is highlighted. Otherwise rows are matched by
        // name and the last match wins; with no match, classId and the highlight keep their
        // earlier values.
        if (TextUtils.isEmpty(type1)) {
            type1 = list.get(0).getClassName();
            bigSortAdapter.setSelectedPosition(0);
            classId = bigSortBeanList.get(0).getClassID();
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (type1.equals(list.get(i).getClassName())) {
                    classId = bigSortBeanList.get(i).getClassID();
                    bigSortAdapter.setSelectedPosition(i);
                }
            }
        }
        bigSortAdapter.notifyDataSetChanged();
        // Small categories are requested only after classId is settled, so getJsonStr sends the
        // chosen class.
        smallPresenter.getSmallSort(getJsonStr());
    }

    @Override
    public void showSmallSortResult(List<SmallSortBean> list) {
        // Enabled even for an empty result; onClick then returns early because the list is empty.
        mTvRight.setEnabled(true);
        // A null or empty list clears the previous small sorts and their selection, then returns.
        if (list == null || list.size() == 0) {
            smallSortBeanList.clear();
            smallSortAdapter.getIsSelected().clear();
            smallSortAdapter.notifyDataSetChanged();
            return;
        }
        if (smallSortAdapter != null) {
            // Old selections are dropped before the new list is added, so keys from a longer
            // earlier list can't survive.
            smallSortAdapter.getIsSelected().clear();
        }
        smallSortBeanList.clear();
        smallSortBeanList.addAll(list);
        smallSortAdapter.addData(list);
        // Row 0 starts unchecked when type2 has text; the next check turns it back on for "null",
        // "" or "全部". For example, "null" first sets false, then true.
        if (!type2.equals("") && !TextUtils.isEmpty(type2)) {
            smallSortAdapter.getIsSelected().put(0, false);
        }
        if (type2.equals("null") || type2.equals("") || type2.equals("全部")) {
            smallSortAdapter.getIsSelected().put(0, true);
        }
        // Example: ",A,B" splits into "", "A" and "B"; the empty piece matches no name.
        strsResult = type2.split(",");

        // Row 0 is skipped because it was set above. Every other row is checked only if its name
        // equals one of the pieces. type2 is not changed by a left-row click, so the same names
        // are matched against each newly loaded list.
        for (int i = 1; i < list.size(); i++) {
            smallSortAdapter.getIsSelected().put(i, false);
            for (int j = 0; j < strsResult.length; j++)
                if (list.get(i).getNClassName().equals(strsResult[j])) {
                    smallSortAdapter.getIsSelected().put(i, true);
                }
        }
        smallSortAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a body such as {"ClassID":"3"}, with the ID as a string, and logs it. On
     * JSONException the trace is printed and the object built so far is returned.
     */
    private String getJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassID", classId + "");
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Adapter for the left list. The row at selectedPosition is drawn in main_color and others in
     * item_title; the initial -1 highlights none. A row click reloads the right list for that
     * class.
     */
    private class Sort1ProductAdapter extends CommonAdapter<BigSortBean> {
        private int selectedPosition = -1;

        public Sort1ProductAdapter(Activity mContext, List<BigSortBean> data) {
            super(mContext, R.layout.adapter_sortproduct, data);
        }

        /**
         * 设置选中的状态
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, final BigSortBean item, final int position) {
            TextView textView = holder.getView(R.id.mTvSortproductAdapter);
            textView.setSingleLine(false);
            textView.setText(TextUtils.isEmpty(item.getClassName()) ? "" : item.getClassName());
            textView.setTextColor(selectedPosition == position ? mContext.getResources().getColor(R.color.main_color) : mContext.getResources().getColor(R.color.item_title));
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // classId is set before getJsonStr runs, so the request carries the clicked
                    // class; the button stays disabled until the new small list arrives.
                    classId = item.getClassID();
                    type1 = item.getClassName();
                    mTvRight.setEnabled(false);
                    smallPresenter.getSmallSort(getJsonStr());
                    bigSortAdapter.setSelectedPosition(position);
                    bigSortAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
