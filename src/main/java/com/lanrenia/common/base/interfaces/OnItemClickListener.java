/*
 * Item click callbacks carrying a position, a view, or both, for plain, long and child-view
 * clicks.
 */
package com.lanrenia.common.base.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position);
    void onLongClick(int position);
    void onItemChildClick(int position, View view);
    void onViewClick(View view, int position);
    void onViewClick(View view);
}
