/*
 * Binds a list of strings to checkbox rows and keeps each row's checked state in a static
 * position-to-Boolean map. The map is shared by every instance and replaced with an empty one
 * whenever an adapter is constructed. A checkbox click first clears other rows (all of them in
 * single mode; in multi mode row 0 and the rest exclude each other), then flips the clicked row.
 * addData must fill the map before rows bind, because convert unboxes the stored value for each
 * position.
 */
package com.syterex.medicalapparatus.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.HashMap;
import java.util.List;

public class AreaSelectAdapter extends CommonAdapter<String> {
    private boolean isSingle;// 是否单选，单选为true，多选为false
    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        AreaSelectAdapter.isSelected = isSelected;
    }

    public AreaSelectAdapter(RxActivity context, List<String> datas, boolean isSingle) {
        super(context, R.layout.adapter_multiselect, datas);
        isSelected = new HashMap<>();
        this.isSingle = isSingle;
    }

    /**
     * 将前 addDatas.size() 项的选中状态设为未选中
     */
    public void addData(List<String> addDatas) {
        // Resets keys 0 to addDatas.size()-1 whatever mDatas holds, so passing 3 items marks
        // positions 0, 1 and 2 unchecked.
        for (int i = 0; i < addDatas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, String bean, final int position) {

        TextView content = holder.getView(R.id.muliselect_tv);
        CheckBox checkBox = holder.getView(R.id.muliselect_checkBox);

        content.setText(TextUtils.isEmpty(bean) ? "" : bean);

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSingle == true) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        getIsSelected().put(i, false);
                    }
                    notifyDataSetChanged();
                } else {
                    // In multi mode row 0 excludes the others. With rows 1 and 2 checked, clicking
                    // row 0 clears them; clicking row 2 clears row 0.
                    if (position == 0) {
                        for (int i = 1; i < mDatas.size(); i++) {
                            getIsSelected().put(i, false);
                        }
                        notifyDataSetChanged();
                    } else {
                        getIsSelected().put(0, false);
                        notifyDataSetChanged();
                    }
                }

                // The flip runs after the clearing. In single mode the clicked row has just been
                // set false, so it always ends checked, even if it was checked before the click.
                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(position, true);
                    setIsSelected(isSelected);
                }
            }
        });
        // Unboxes the stored Boolean, so a position with no map entry throws a
        // NullPointerException here.
        checkBox.setChecked(getIsSelected().get(position));


    }
}
