/*
 * Shows departments with checkboxes whose state lives in a static position-keyed map, shared by
 * every instance and reachable through the static getter and setter. The constructor replaces the
 * map, and addData must then put false for each position, since convert and the click handler
 * unbox map.get(position) and throw on a missing key. Items toggle independently, with no
 * exclusive entries.
 */
package com.syterex.medicalapparatus.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.KeshiBean;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.HashMap;
import java.util.List;

public class MultiKeshiAdapter extends CommonAdapter<KeshiBean> {

    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MultiKeshiAdapter.isSelected = isSelected;
    }

    public MultiKeshiAdapter(RxActivity activity, List<KeshiBean> datas) {
        super(activity, R.layout.adapter_multiselect, datas);
        isSelected = new HashMap<Integer, Boolean>();
    }

    public void addData(List<KeshiBean> datas){
        for (int i = 0; i < datas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, KeshiBean item, final int position) {

        TextView nameTv = viewHolder.getView(R.id.muliselect_tv);
        CheckBox checkBox = viewHolder.getView(R.id.muliselect_checkBox);

        nameTv.setText(TextUtils.isEmpty(item.getClassName()) ? "" : item.getClassName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                    // The setter stores the same map back, so the put is what changes state; no
                    // redraw is needed because the CheckBox toggles itself on click.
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
