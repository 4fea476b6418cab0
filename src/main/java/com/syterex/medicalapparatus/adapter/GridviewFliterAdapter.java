/*
 * Shows filter types in a grid and keeps one selected flag per position in a Vector that runs
 * parallel to the list. Selected cells are painted with white text on the pressed background.
 * changeState toggles cells freely, while single first clears the last chosen position, allowing
 * one choice at a time.
 */
package com.syterex.medicalapparatus.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.MyBaseAdapter;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.List;
import java.util.Vector;

public class GridviewFliterAdapter extends MyBaseAdapter {
    /**
     * Holds one flag per item, all created false in the constructor. Its size is fixed at the list
     * size then, so every position used must stay below that size.
     */
    private Vector<Boolean> vector = new Vector<Boolean>();
    /**
     * Holds the position last chosen through single or rest; -1 means none has been chosen yet.
     */
    private int lastPosition = -1;

    public GridviewFliterAdapter(RxActivity context, List<TypeBean> result) {
        super(context, result);
        for (int i = 0; i < result.size(); i++) {
            vector.add(false);
        }

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.fliter_gridview_item;
    }

    @Override
    public Object getViewHolder(View v) {
        return new  ViewHolder(v);
    }

    @Override
    public void setItemData(final int position, Object itemData, Object holder) {
        TypeBean item = (TypeBean) itemData;
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mItemFliterTv.setText(TextUtils.isEmpty(item.getTypeName()) ?"":item.getTypeName());
        // With an empty flag list only the text is set, and the cell's colours are left as they
        // were.
        if (vector.size() ==0){
            return;
        }
        holder1.mItemFliterTv.setTextColor(context.getResources().getColor(vector.elementAt(position) ? R.color.white : R.color.item_title2));
        holder1.mItemFliterTv.setBackgroundDrawable(context.getResources().getDrawable(vector.elementAt(position) ? R.drawable.fliter_bg_p : R.drawable.fliter_bg_n));

    }

    /**
     * Toggles one position without touching the others or lastPosition, so several cells can be
     * selected at once.
     */
    public void changeState(int position) {
        vector.setElementAt(!vector.elementAt(position), position);
        notifyDataSetChanged();
    }

    /**
     * Clears the previous choice and records the new position, but leaves that position's own flag
     * unchanged.
     */
    public void rest(int position) {
        if (lastPosition != -1)
            vector.setElementAt(false, lastPosition);
        lastPosition = position;
        notifyDataSetChanged();
    }

    public void single(int position) {

        if (lastPosition != -1)
            vector.setElementAt(false, lastPosition);
        // For example, with 2 selected, single(5) clears 2 and sets 5. Calling single(5) again
        // first clears 5 and then flips it back on, so the cell stays selected.
        vector.setElementAt(!vector.elementAt(position), position);

        lastPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
            @BindView(R.id.item_fliter_tv)
            TextView mItemFliterTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
    }
}
