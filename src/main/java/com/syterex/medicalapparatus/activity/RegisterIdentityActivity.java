/*
 * Shows the identity types loaded by identityPresenter as a list and returns the chosen one to the
 * caller with result code 1 under the dailitype key. showTypeResult fills the shared typeList,
 * defaults dailitype to the first type and refreshes the adapter. Tapping a row or the title's
 * right text sends dailitype back and finishes; the back key is consumed, so only the title bar or
 * a choice leaves the screen. The inner adapter tracks the highlighted row by position.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.mvp.iface.ITypeView;
import com.syterex.medicalapparatus.mvp.presenter.ProxyIdentityPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 身份选择页面
 */
public class RegisterIdentityActivity extends BaseActivity implements View.OnClickListener, ITypeView {

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.register_identity_btn)
    Button mBtnNext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared by reference with the adapter, so changes here followed by notifyDataSetChanged
     * refresh the list.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private Adapter adapter;
    private String mobile;
    private String pwd;
    private ProxyIdentityPresenter identityPresenter = new ProxyIdentityPresenter(this, this);

    /**
     * Holds the type that goes back to the caller; it stays null until the list loads or a row is
     * tapped.
     */
    private String dailitype;

    @Override
    protected int getLayout() {
        return R.layout.activity_register_identity;
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar).setLeftText("身份选择").setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this)
                .setRightTextListening(this);


        // With the next button hidden, a choice leaves the screen through a row tap or the title's
        // right text.
        mBtnNext.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Read from the launching intent and only forwarded when opening the info screen from the
        // next button.
        mobile = getIntent().getStringExtra("mobile");
        pwd = getIntent().getStringExtra("pwd");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this, typeList);
        recyclerView.setAdapter(adapter);

        // The adapter is attached before the request, so the result only has to refill typeList
        // and notify.
        identityPresenter.getProxyIdentity();
    }

    @Override
    protected void initListener() {
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends back the current dailitype, which after loading is the first type even if no
            // row was tapped.
            case R.id.tv_right_text:
                Intent intent = new Intent();
                intent.putExtra("dailitype", dailitype);
                // Result code 1 is what RegisterActivity checks before reading the dailitype
                // extra.
                setResult(1, intent);
                this.finish();
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.register_identity_btn:
                if (TextUtils.isEmpty(dailitype)) {
                    ToastUtils.showToast(this, "请选择一个身份");
                    return;
                }
                LogUtils.e("dailitype=" + dailitype);
                Intent intent1 = new Intent(this, RegisterInfoActivity.class);
                intent1.putExtra("typeName", dailitype);
                intent1.putExtra("mobile", mobile);
                intent1.putExtra("pwd", pwd);
                startActivity(intent1);
                break;

        }
    }


    @Override
    public void showLoading() {

    }

    // 屏蔽返回键，只能通过标题栏返回或选择身份
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showTypeResult(List<TypeBean> result) {

        // A null or empty result keeps the current list and leaves dailitype unchanged.
        if (result == null || result.size() == 0) {
            return;
        }
        typeList.clear();
        typeList.addAll(result);
        // Defaulting to the first entry does not move selectedPosition, so no row is highlighted
        // yet.
        dailitype = typeList.get(0).getTypeName();
        adapter.notifyDataSetChanged();
    }


    private class Adapter extends CommonAdapter<TypeBean> {

        /**
         * -1 matches no row, so every row draws unselected until one is tapped.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public Adapter(Context context, List<TypeBean> mDatas) {
            super(context, R.layout.view_identity_text, mDatas);
        }

        @Override
        public void convert(final ViewHolder holder, TypeBean typeBean, final int position) {
            TextView mTextView = holder.getView(R.id.mTextView);
            holder.setText(R.id.mTextView, typeBean.getTypeName());
            // Background and text colour both switch on the same position test, so exactly the
            // selected row draws highlighted.
            mTextView.setBackgroundResource(selectedPosition == position ? R.drawable.text_shape_main : R.drawable.shape_adapter_bg);

            mTextView.setTextColor(selectedPosition == position ? mContext.getResources().getColor(R.color.title_color)
                    : mContext.getResources().getColor(R.color.color_grey_666666));

            holder.getView(R.id.mTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read from typeList at the bound position, the same list the
                    // adapter draws from.
                    dailitype = typeList.get(position).getTypeName();

                    //重新设置选中的position
                    setSelectedPosition(position);
                    notifyDataSetChanged();

                    Intent intent = new Intent();
                    intent.putExtra("dailitype", dailitype);
                    // Returns the tapped type with result code 1 and closes at once, so the
                    // highlight is seen only briefly.
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }
}
