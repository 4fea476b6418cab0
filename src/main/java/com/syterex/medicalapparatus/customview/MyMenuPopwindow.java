/*
 * Shows a drop-down popup listing TypeBean names in a RecyclerView, full width and half the screen
 * height. The first item starts highlighted when the list is non-empty. Tapping an item moves the
 * highlight to it, passes its bean to the SettingListener and closes the popup. showPopupWindow
 * toggles the popup open or closed.
 */
package com.syterex.medicalapparatus.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.syterex.medicalapparatus.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMenuPopwindow extends PopupWindow {
    private List<TypeBean> typeBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    private SettingListener mSListener = null;


    /**
     * The given list is kept by reference and handed to the adapter, so it must not be null.
     */
    public MyMenuPopwindow(Activity mContext, List<TypeBean> typeBeanList) {
        this.typeBeanList = typeBeanList;
        initView(mContext);
    }


    private void initView(Activity mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入该view视图的布局文件
        View view = inflater.inflate(R.layout.view_recycleview, null);
        //设置好popupwindow尺寸和内容
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Half of the height stored in ScreenUtil.screenHeight; e.g. 1920 gives 960 px.
        setHeight(ScreenUtil.screenHeight / 2);

        // Focusable together with outside touch makes a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A background drawable has to be set for the outside touch to close the popup; the fully
        // transparent color keeps the layout's own look.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        recyclerView = (RecyclerView) view.findViewById(R.id.mRecycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MenuAdapter(mContext, typeBeanList);
        recyclerView.setAdapter(adapter);
        // Skipped for an empty list, so no row is marked as selected.
        if (typeBeanList.size() > 0) {
            adapter.setSelectedPosition(0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 配置
     */
    public interface SettingListener {
        void onSetting(TypeBean typeBean);
    }

    public void setOnSettingListener(SettingListener sListener) {
        mSListener = sListener;
    }

    /**
     * Called again while open, it closes the popup instead of showing it a second time.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    private class MenuAdapter extends CommonAdapter<TypeBean> {
        /**
         * A value of -1 means no row is selected; the selection is kept across openings because
         * the adapter is reused.
         */
        private int selectedPosition = -1;

        public MenuAdapter(Activity mContext, List<TypeBean> datas) {
            super(mContext, R.layout.view_text, datas);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void convert(ViewHolder holder, final TypeBean bean, final int position) {
            TextView textView = holder.getView(R.id.mTextView);
            textView.setText(TextUtils.isEmpty(bean.getTypeName()) ? "" : bean.getTypeName());
            // Only the selected row gets the main color; every other row uses the item title
            // color.
            textView.setTextColor(selectedPosition == position ? mContext.getResources().getColor(R.color.main_color)
                    : mContext.getResources().getColor(R.color.item_title));
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is stored before the callback and dismiss(), so the row
                    // appears selected the next time the popup opens.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    if (mSListener != null) {
                        mSListener.onSetting(bean);
                    }
                    dismiss();
                }
            });
        }
    }

}
