/*
 * Extends EditText with a clear icon at the right end. The icon appears only while the field has
 * focus and holds text, and releasing a touch over it empties the field. Focus changes and text
 * changes both call setDrawableVisible, which swaps the right compound drawable between the stored
 * icon and null and keeps the other three. Clearing goes through the text watcher, so the icon
 * hides itself right after the tap.
 */
package com.syterex.medicalapparatus.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syterex.medicalapparatus.R;

/**
 * 控件: ClearEditText（带删除功能输入框）
 */
public class ClearEditText extends EditText
        implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        // Index 2 is the right drawable; an icon set in XML is kept, and otherwise the default
        // icon is used.
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.icon_delete);
        }
        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds,
        // unlike the IntrinsicBounds variant.
        mClearDrawable.setBounds(
                0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        // 默认设置隐藏图标
        setDrawableVisible(false);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  图标的左边界 和 EditText的右边缘之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checked only while the icon is shown, because hiding it sets the right drawable to
            // null.
            if (getCompoundDrawables()[2] != null) {
                // The hit area runs from the icon's left edge to the view's right edge. For
                // example, width 500, paddingRight 10, and icon plus drawable padding 40 give
                // totalPaddingRight 50, so x between 460 and 500 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()
                        + getPaddingRight())
                        && (event.getX() < getWidth());
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still reaches EditText, so the tap also moves focus and the cursor as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setDrawableVisible(getText().length() > 0);
        } else {
            setDrawableVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus, text changes such as setText from code leave the icon hidden.
        if (hasFocus) {
            setDrawableVisible(s.length() > 0);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setDrawableVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
