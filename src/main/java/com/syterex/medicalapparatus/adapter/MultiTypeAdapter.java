/*
 * Shows types with checkboxes whose state lives in a static position-keyed map, shared by every
 * instance and exposed through the static getter and setter. The constructor replaces the map and
 * addData must then put false for each position, since convert and the click handler unbox
 * map.get(position) and throw on a missing key. Each item toggles on its own.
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

public class MultiTypeAdapter extends CommonAdapter<TypeBean> {

    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MultiTypeAdapter.isSelected = isSelected;
    }

    public MultiTypeAdapter(RxActivity activity, List<TypeBean> datas) {
        super(activity, R.layout.adapter_multiselect, datas);
        isSelected = new HashMap<Integer, Boolean>();
    }

    public void addData(List<TypeBean> datas){
        for (int i = 0; i < datas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, TypeBean item, final int position) {

        TextView nameTv = viewHolder.getView(R.id.muliselect_tv);
        CheckBox checkBox = viewHolder.getView(R.id.muliselect_checkBox);

        nameTv.setText(TextUtils.isEmpty(item.getTypeName()) ? "" : item.getTypeName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The put changes the shared map directly; setIsSelected just stores the same map
                // back, and the CheckBox has already toggled itself on click.
                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(position, true);
                    setIsSelected(isSelected);
                }
            }
        });

        checkBox.setChecked(getIsSelected().get(position));
    }
}
