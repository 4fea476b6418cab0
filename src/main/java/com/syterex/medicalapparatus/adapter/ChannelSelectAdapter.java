/*
 * Binds TypeBean names to checkbox rows, keeping checked state in a static position-to-Boolean
 * map. The map is shared by every instance and reset to empty by each constructor. A click either
 * clears all rows first (single select) or leaves them alone, then flips the clicked row. addData
 * must populate the map before rows bind, since convert unboxes the entry for each position.
 */
package com.syterex.medicalapparatus.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.HashMap;
import java.util.List;

public class ChannelSelectAdapter extends CommonAdapter<TypeBean> {
    private boolean isSingleselect;//是否单选
    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ChannelSelectAdapter.isSelected = isSelected;
    }

    public ChannelSelectAdapter(RxActivity context, List<TypeBean> datas, boolean isSingleselect) {
        super(context, R.layout.adapter_multiselect, datas);
        isSelected = new HashMap<>();
        this.isSingleselect = isSingleselect;
    }

    /**
     * 将前 addDatas.size() 项的选中状态设为未选中
     */
    public void addData(List<TypeBean> addDatas) {
        // Sets keys 0 to addDatas.size()-1 to false regardless of the current list size.
        for (int i = 0; i < addDatas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, TypeBean bean, final int position) {
        TextView content = holder.getView(R.id.muliselect_tv);
        CheckBox checkBox = holder.getView(R.id.muliselect_checkBox);
        content.setText(TextUtils.isEmpty(bean.getTypeName()) ? "" : bean.getTypeName());

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Single select clears every row before the flip, so the clicked row always ends
                // checked; a second click on it does not uncheck it. In multi select the click
                // only flips its own row.
                if (isSingleselect == true) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        getIsSelected().put(i, false);
                    }
                    notifyDataSetChanged();
                }
                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(position, true);
                    setIsSelected(isSelected);
                }
            }
        });
        // Unboxes the map entry, so a position that addData never covered throws a
        // NullPointerException.
        checkBox.setChecked(getIsSelected().get(position));


    }
}
