package com.lanrenia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Indeterminate spinner: twelve white bars of fading opacity that turn one step at a time while
 * the view is attached to a window.
 */
public class SpinView extends View {

    private static final int BARS = 12;
    /** Milliseconds per step at speed 1. */
    private static final float STEP_MS = 1000f / BARS;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed = 1f;
    private int step;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            step = (step + 1) % BARS;
            invalidate();
            postDelayed(this, delay());
        }
    };

    public SpinView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param speed turns per second (1 = one turn a second); must be positive
     */
    public void setAnimationSpeed(float speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("speed must be positive");
        }
        this.speed = speed;
    }

    private long delay() {
        return Math.max(1L, (long) (STEP_MS / speed));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        removeCallbacks(tick);
        postDelayed(tick, delay());
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        paint.setStrokeWidth(size / 12f);
        float outer = size / 2f - paint.getStrokeWidth() / 2f;
        float inner = size / 4f;
        canvas.save();
        canvas.rotate(step * 360f / BARS, cx, cy);
        for (int i = 0; i < BARS; i++) {
            // The leading bar is opaque; those behind it fade out.
            paint.setAlpha(255 - (BARS - 1 - i) * 200 / BARS);
            canvas.drawLine(cx, cy - inner, cx, cy - outer, paint);
            canvas.rotate(360f / BARS, cx, cy);
        }
        canvas.restore();
    }
}
