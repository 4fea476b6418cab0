/*
 * Shows cities with checkboxes and keeps their checked state in a position-keyed map in which item
 * 0 excludes every other item. The map is static, so all instances share it and each constructor
 * call replaces it. addData must fill it before rows are bound, because convert unboxes
 * map.get(position) and a missing key throws NullPointerException.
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
import com.syterex.medicalapparatus.bean.CityBean;

import java.util.HashMap;
import java.util.List;

public class MultiCityAdapter extends CommonAdapter<CityBean> {

    private static HashMap<Integer, Boolean> isSelected;

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public MultiCityAdapter(Context context, List<CityBean> datas) {
        super(context, R.layout.adapter_multiselect, datas);
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Only resets keys 0 to size-1 to false; it does not add the cities to the adapter's list.
     */
    public void addData(List<CityBean> datas){

        // 初始化数据
        for (int i = 0; i < datas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, CityBean item, final int position) {

        TextView nameTv = viewHolder.getView(R.id.muliselect_tv);
        final CheckBox checkBox = viewHolder.getView(R.id.muliselect_checkBox);

        nameTv.setText(TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping item 0 clears every entry, so the toggle below always sets it true;
                // tapping another item clears only item 0, e.g. ticking 3 then 5 keeps both.
                if(position ==0){
                    for (int i = 0; i < mDatas.size(); i++) {
                        getIsSelected().put(i, false);
                    }
                    notifyDataSetChanged();

                }else{
                    getIsSelected().put(0, false);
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
        checkBox.setChecked(getIsSelected().get(position));
    }
}
