// Stand-in for IndexBar (com.mcxtzhang.indexlib.IndexBar.widget.IndexBar): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * A vertical A–Z index. setmSourceDatas tags each entry by the first letter of its target text's
 * pinyin (pinyin4j; text that starts with neither a letter nor a Chinese character goes under
 * "#") and sorts the list in place: entries that keep their own tag first, then A–Z, then "#".
 * Touching a letter shows it in the hint TextView and scrolls the list to the first entry with
 * that tag.
 */
public class IndexBar extends View {

    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private boolean needRealIndex = false;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    /** true: the index lists only the tags present in the data; false: A–Z and "#". */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        if (!needRealIndex) {
            indexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!bean.isNeedToPinyin()) {
                    continue;
                }
                String pinyin = pinyin(bean.getTarget() == null ? "" : bean.getTarget().trim());
                char first = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
                bean.setBaseIndexPinyin(pinyin);
            }
            Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    int rankA = rank(a);
                    int rankB = rank(b);
                    if (rankA != rankB || rankA == 0) {
                        return rankA - rankB;
                    }
                    int byTag = a.getBaseIndexTag().compareTo(b.getBaseIndexTag());
                    return byTag != 0 ? byTag : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
            if (needRealIndex) {
                List<String> tags = new ArrayList<>();
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (tag != null && !tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
                indexDatas = tags;
            }
        }
        requestLayout();
        return this;
    }

    /** The text in upper case with each Chinese character as its pinyin (without tone), e.g. "王强" -> "WANGQIANG". */
    private static String pinyin(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            out.append(readings != null && readings.length > 0 ? readings[0].replaceAll("[^a-z]", "") : String.valueOf(c));
        }
        return out.toString().toUpperCase(Locale.ROOT);
    }

    /** 0: keeps its own tag (stays on top, in order); 1: a letter; 2: "#". */
    private static int rank(BaseIndexPinyinBean bean) {
        if (!bean.isNeedToPinyin()) {
            return 0;
        }
        return "#".equals(bean.getBaseIndexTag()) ? 2 : 1;
    }

    private float slotHeight() {
        int count = Math.max(1, indexDatas.size());
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantWidth = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) (paint.getTextSize() * 1.6f * indexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = slotHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            float centerY = getPaddingTop() + slot * i + slot / 2f;
            canvas.drawText(indexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexDatas.isEmpty()) {
                    return true;
                }
                setBackgroundColor(0x33000000);
                int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                String tag = indexDatas.get(index);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(VISIBLE);
                    pressedShowTextView.setText(tag);
                }
                scrollToTag(tag);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollToTag(String tag) {
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
