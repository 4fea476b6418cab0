/*
 * Shows provinces with checkboxes and keeps their state in a static position-keyed map shared by
 * all instances and replaced by each constructor call. In proxy mode the first two items exclude
 * each other and all the rest. addData must fill the map first, because convert unboxes
 * map.get(position) and a missing key throws.
 */
package com.syterex.medicalapparatus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ProvinceBean;

import java.util.HashMap;
import java.util.List;

public class MultiProvinceAdapter extends CommonAdapter<ProvinceBean> {

    private static HashMap<Integer, Boolean> isSelected;
    /**
     * When true, items 0 and 1 are exclusive with the rest; when false, every item toggles on its
     * own.
     */
    private  boolean iSproxy;

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public MultiProvinceAdapter(Context context, List<ProvinceBean> datas,boolean iSproxy) {
        super(context, R.layout.adapter_multiselect, datas);
        isSelected = new HashMap<Integer, Boolean>();
        this.iSproxy = iSproxy;
    }

    public void addData(List<ProvinceBean> datas){

        // 初始化数据
        for (int i = 0; i < datas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, ProvinceBean item, final int position) {

        TextView nameTv = viewHolder.getView(R.id.muliselect_tv);
        final CheckBox checkBox = viewHolder.getView(R.id.muliselect_checkBox);

        nameTv.setText(TextUtils.isEmpty(item.getProvinceName()) ? "" : item.getProvinceName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSproxy){//前两项与其他项互斥
                    // Tapping 0 or 1 clears all entries first, so the toggle always selects it and
                    // drops the other of the pair; tapping any other item clears only 0 and 1,
                    // leaving other provinces ticked.
                    if(position == 0 || position == 1){
                        for (int i = 0; i < mDatas.size(); i++) {
                            getIsSelected().put(i, false);
                        }
                        notifyDataSetChanged();
                    }else{
                        getIsSelected().put(0, false);
                        getIsSelected().put(1, false);
                        notifyDataSetChanged();
                    }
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
        checkBox.setChecked(getIsSelected().get(position));
    }
}
