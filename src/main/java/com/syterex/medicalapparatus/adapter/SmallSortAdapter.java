/*
 * Shows a list of small categories, each with a checkbox, and keeps at most one of them checked.
 * The checked state lives in a map from row position to Boolean, not in the beans. addData fills
 * the map with false for each position, convert reads it to set each checkbox, and a click clears
 * every entry before toggling the clicked one.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.SmallSortBean;

import java.util.HashMap;
import java.util.List;

/**
 * 小分类选择适配器
 *
 */
public class SmallSortAdapter extends CommonAdapter<SmallSortBean> {
    /**
     * Static, so the map is shared by every instance, and constructing a new adapter replaces it
     * for all of them.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public SmallSortAdapter(Activity context, List<SmallSortBean> mDatas) {
        super(context, R.layout.multiselect_listview_item, mDatas);
        // The new map is empty, so addData must run before rows are bound.
        isSelected = new HashMap<Integer, Boolean>();
    }

    public void addData(List<SmallSortBean> mDatas) {
        // Keys are positions 0 to size-1 of the given list, and existing entries are overwritten
        // with false, so calling it again clears the selection.
        for (int i = 0; i < mDatas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        SmallSortAdapter.isSelected = isSelected;
    }

    @Override
    public void convert(ViewHolder holder, final SmallSortBean bean, final int position) {
        final CheckBox checkBox = holder.getView(R.id.checkBox1);
        TextView tv_device_name = holder.getView(R.id.tv_device_name);
        //该判断是为了滑动等情况下不会出现原来选中checkbox出现变化
        checkBox.setChecked(getIsSelected().get(position));
        tv_device_name.setText(TextUtils.isEmpty(bean.getNClassName()) ? "" : bean.getNClassName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old state is read before the reset loop, so a second click on the checked
                // row leaves nothing checked. For example, if row 2 is true, the loop sets all
                // rows false, wasSelected is true, and row 2 stays false.
                boolean wasSelected = getIsSelected().get(position);
                for (int i = 0; i < mDatas.size(); i++) {
                    //只能选中一个，之前选中的将被取消（使HashMap中的布尔型键-值全部为false）
                    getIsSelected().put(i, false);
                }
                notifyDataSetChanged();
                if (wasSelected) {
                    isSelected.put(position, false);
                    // setIsSelected stores the same map back, so the static field keeps the same
                    // map.
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(position, true);
                    setIsSelected(isSelected);
                }
            }
        });
    }
}
