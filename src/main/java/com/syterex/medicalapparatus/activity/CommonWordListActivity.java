/*
 * Shows the saved common phrases in a paged list with pull-to-refresh and load-more, and lets the
 * user edit, delete or add them. Pages of 10 are requested with the page number kept in cur;
 * showCommonWordView replaces the rows for page 1 and appends them for later pages. Editing opens
 * CommonWordUpdateActivity with request code 1 and patches the row at update_position from the
 * returned word. Adding first runs CommonWordIsHavePresenter, then opens CommonWordAddActivity
 * with request code 2 and reloads when it returns. Deleting sends the id and drops the row at
 * once.
 */
package com.syterex.medicalapparatus.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.CommonWordBean;
import com.syterex.medicalapparatus.customview.EmptyRecyclerView;
import com.syterex.medicalapparatus.mvp.iface.ICommonWordView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.CommonWordDeletePresenter;
import com.syterex.medicalapparatus.mvp.presenter.CommonWordIsHavePresenter;
import com.syterex.medicalapparatus.mvp.presenter.CommonWordListPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWordListActivity extends BaseActivity implements View.OnClickListener, ICommonWordView, IStringView {


    RelativeLayout titlebar;
    SmartRefreshLayout refreshLayout;
    EmptyRecyclerView recyclerView;
    View emptyView;
    TextView mTvAdd;

    private CommonWordAdapter commonWordAdapter;
    /**
     * Reports through haveView instead of this activity, so its result opens the add screen rather
     * than showing the delete toast.
     */
    private CommonWordIsHavePresenter isHavePresenter;

    /**
     * Row index of the phrase last sent to the edit screen; onActivityResult reads it back for
     * request code 1.
     */
    private int update_position = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_commonwordlist;
    }

    @Override
    protected void initData() {
        isHavePresenter = new CommonWordIsHavePresenter(haveView,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given commonWordBeanList, the same list that showCommonWordView clears
        // and fills before calling notifyDataSetChanged.
        commonWordAdapter = new CommonWordAdapter(this,commonWordBeanList);
        recyclerView.setAdapter(commonWordAdapter);
        // Starts a refresh, which runs onRefresh and loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {

        new TitlebarBuildUtils(titlebar).setLeftText("编辑常用语")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);

    }

    @Override
    protected void initListener() {
        mTvAdd.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request; if that page comes back null,
                // showCommonWordView steps cur back so the next load-more asks for it again.
                cur++;
                presenter.getWord(getJsonString());

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh always restarts from page 1, so the reply replaces every row.
                cur=1;
                presenter.getWord(getJsonString());

            }
        });
    }

    /**
     * Builds the paging request; for cur 2 it holds curpage 2 and pagesize 10.
     */
    private String getJsonString(){

        JSONObject jsonObject = new JSONObject();

        try{

            jsonObject.put("curpage",cur);
            jsonObject.put("pagesize",10);

        }catch (JSONException e){

            e.printStackTrace();

        }

        return jsonObject.toString();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;

            case R.id.mTvAdd:

                // The add screen opens only after this check returns a non-empty result through
                // haveView.
                isHavePresenter.getHaveCommonWord();

                break;

        }


    }

    /**
     * Handles only the pre-add check; its loading callbacks do nothing, and a non-empty result
     * opens the add screen with request code 2.
     */
    private IStringView haveView = new IStringView() {
        @Override
        public void showToast(String msg) {
            ToastUtils.showToast(CommonWordListActivity.this, msg);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showStringResult(String result) {
            if (TextUtils.isEmpty(result)){
                return;
            }

            Intent intent = new Intent(CommonWordListActivity.this,CommonWordAddActivity.class);
            startActivityForResult(intent,2);

        }
    };

    /**
     * Both presenters report to this activity: a page arrives in showCommonWordView and a delete
     * reply in showStringResult.
     */
    private CommonWordListPresenter presenter = new CommonWordListPresenter(this, this);
    private CommonWordDeletePresenter deletePresenter = new CommonWordDeletePresenter(this, this);
    private List<CommonWordBean> commonWordBeanList = new ArrayList<>();

    /**
     * Current page, counted from 1.
     */
    private int cur = 1;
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
    public void showCommonWordView(List<CommonWordBean> commonWordBeans, int total) {

        // The refresh and load-more indicators are stopped before anything else, so they also end
        // when the reply is null.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout != null && refreshLayout.isLoading()) {

            refreshLayout.finishLoadmore();

        }

        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }

        // A null list counts as a failed page. For example, if load-more raised cur to 3 and got
        // null, cur drops back to 2. On page 1 cur stays 1 and the current rows remain.
        if (commonWordBeans == null) {

            if (cur > 1) {
                cur--;
            }
            return;
        }

        if (cur == 1) {

            commonWordBeanList.clear();
        }

        commonWordBeanList.addAll(commonWordBeans);

        commonWordAdapter.notifyDataSetChanged();

        if (refreshLayout!=null){

            // Load-more is switched off once cur reaches total, so total is compared as a page
            // count: with cur 3 and total 3, no more pages are requested.
            refreshLayout.setLoadmoreFinished(cur>=total?true:false);

        }

    }

    /**
     * Reply from deletePresenter; the row was already removed when the user confirmed, so this
     * only shows a success toast.
     */
    @Override
    public void showStringResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        ToastUtils.showToast(this,"删除成功");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the edit screen, which returns the new text under "word". The row is
        // patched in place without a reload, and nothing is patched when the list is empty.
        if (data!=null&&requestCode==1){

            if (commonWordBeanList.size()==0){
                return;
            }

            commonWordBeanList.get(update_position).setWord(data.getStringExtra("word"));

            commonWordAdapter.notifyDataSetChanged();

        }

        // Request code 2 is the add screen; the list reloads from page 1 whatever the result code
        // is.
        if (requestCode==2){

            cur=1;
            refreshLayout.autoRefresh();

        }

    }

    /**
     * Draws each phrase row with edit and delete actions; position is the index passed in when the
     * row is bound.
     */
    private class CommonWordAdapter extends CommonAdapter<CommonWordBean>{

        public CommonWordAdapter(Activity context, List<CommonWordBean> mDatas) {
            super(context, R.layout.adapter_commonword, mDatas);
        }

        @Override
        public void convert(ViewHolder holder, CommonWordBean commonWordBean, final int position) {

            final TextView content = (TextView) holder.getView(R.id.mTvContent);
            TextView delete = (TextView) holder.getView(R.id.mTvDelete);
            TextView update = (TextView) holder.getView(R.id.mTvUpdate);
            View line = (View) holder.getView(R.id.line);

            line.setVisibility(View.GONE);

            String word = commonWordBean.getWord();
            content.setText(TextUtils.isEmpty(word)?"":word);

            final CommonWordBean item = commonWordBean;

            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Remembered so onActivityResult knows which row to update; the id and current
                    // text go to the edit screen as extras.
                    update_position=position;
                    Intent intent = new Intent(mContext,CommonWordUpdateActivity.class);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("word",item.getWord());
                    startActivityForResult(intent,1);

                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the positive button of this confirmation sends the delete.
                    new AlertDialog.Builder(mContext)
                            .setMessage("确定删除?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    JSONObject jsonObject = new JSONObject();

                                    try{
                                        jsonObject.put("id",item.getId());
                                        LogUtils.e(jsonObject.toString());
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                    // The row is removed right after the request is sent, without
                                    // waiting for the reply.
                                    deletePresenter.deleteWord(jsonObject.toString());
                                    mDatas.remove(position);
                                    notifyDataSetChanged();

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();

                }
            });

        }
    }

}
