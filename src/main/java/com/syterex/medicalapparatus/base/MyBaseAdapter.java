/*
 * Adapts a list to ListView rows by recycling them: a row is inflated and given a holder from
 * getViewHolder only when no old row is offered, otherwise the holder kept in the row's tag is
 * reused, and setItemData then fills it for the current item.
 */
package com.syterex.medicalapparatus.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over the caller's list: one layout per row, a holder object kept in
 * the row's tag, and setItemData to fill it.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    private final List<T> list;

    public MyBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutResId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        // Runs for fresh and recycled rows alike, so setItemData must set every view, or a row
        // keeps the previous item's values.
        setItemData(position, list.get(position), holder);
        return convertView;
    }

    public abstract int getItemLayoutResId();

    public abstract Object getViewHolder(View convertView);

    public abstract void setItemData(int position, T itemData, Object holder);
}
