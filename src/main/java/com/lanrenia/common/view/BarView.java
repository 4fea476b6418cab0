/*
 * Holds two ints, max and progress, that the setters keep in range (max above zero, progress
 * clamped to 0..max) before scheduling a redraw. onDraw turns them into an outlined rounded track
 * and a filled bar whose width scales with progress / max.
 */
package com.lanrenia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Horizontal progress bar: a white outline filled in proportion to progress / max.
 */
public class BarView extends View {

    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public BarView(Context context) {
        super(context);
        // Sizes are in dp: a 2 dp stroke, from which onDraw derives the track height and insets.
        float density = getResources().getDisplayMetrics().density;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2 * density);
        outline.setColor(Color.WHITE);
        fill.setColor(Color.WHITE);
    }

    /**
     * @param max the progress value of a full bar; must be positive
     */
    public void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max must be positive");
        }
        this.max = max;
        invalidate();
    }

    /**
     * @param progress 0..max (values outside are clamped); safe to call from any thread
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outline.getStrokeWidth();
        // The track is at most 8 strokes tall. At density 2 the stroke is 4, so a 40 px tall view
        // gets height 32, top 4 and radius 16.
        float height = Math.min(getHeight(), 8 * stroke);
        float top = (getHeight() - height) / 2f;
        float radius = height / 2f;
        rect.set(stroke / 2f, top + stroke / 2f, getWidth() - stroke / 2f, top + height - stroke / 2f);
        canvas.drawRoundRect(rect, radius, radius, outline);
        // The fill sits 1.5 strokes in, clear of the outline. With a 200 px wide view, full is
        // 188, and progress 50 of 100 ends the fill at 6 + 94 = 100 px.
        float inset = stroke * 1.5f;
        float full = getWidth() - 2 * inset;
        if (full > 0 && progress > 0) {
            rect.set(inset, top + inset, inset + full * progress / max, top + height - inset);
            canvas.drawRoundRect(rect, radius, radius, fill);
        }
    }
}
