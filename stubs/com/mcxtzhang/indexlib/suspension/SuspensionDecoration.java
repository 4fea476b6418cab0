// Stand-in for IndexBar (com.mcxtzhang.indexlib.suspension.SuspensionDecoration): only the members this app calls.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;

import java.util.List;

/**
 * Draws a group header (the tag) above the first entry of each tag, and keeps the current group's
 * header pinned at the top of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexBean> mDatas;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexBean> datas) {
        this.mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        textPaddingLeft = (int) (16 * density);
        bgPaint.setColor(0xFFEEEEEE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexBean> datas) {
        this.mDatas = datas;
        return this;
    }

    private boolean startsGroup(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        BaseIndexBean bean = mDatas.get(position);
        if (!bean.isShowSuspension() || bean.getBaseIndexTag() == null) {
            return false;
        }
        return position == 0 || !bean.getBaseIndexTag().equals(mDatas.get(position - 1).getBaseIndexTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, left, right, bottom - titleHeight, mDatas.get(position).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null || parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        BaseIndexBean bean = mDatas.get(position);
        if (!bean.isShowSuspension() || bean.getBaseIndexTag() == null) {
            return;
        }
        // The library's SuspensionDecoration pushes this pinned header up as the next group's
        // header reaches it; this stub always draws it at the list's top padding, so the two
        // headers overlap while scrolling.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop(), bean.getBaseIndexTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        c.drawRect(left, top, right, top + titleHeight, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + titleHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(tag, left + textPaddingLeft, baseline, textPaint);
    }
}
