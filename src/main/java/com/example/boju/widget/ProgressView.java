/*
 * Draws a row of equal-width step slots, each with a dot centred in it, a line from the previous
 * dot and a centred label below. setData replaces the steps and asks for a new layout and a
 * redraw. onMeasure sizes the height to one dot plus the gap plus one line of text. onDraw splits
 * the inner width evenly among the steps. Sizes are fixed in dp and sp at construction and
 * converted with the screen density.
 */
package com.example.boju.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.boju.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal step bar: one dot per step, joined by a line, with the step's label under it.
 * Steps in state 143 (reached) are drawn in the primary colour, steps in state 144 (not reached)
 * in gray; the line into a step takes that step's colour.
 */
public class ProgressView extends View {

    /**
     * Only this value counts as reached. Any other state, including the 0 a new Model starts with,
     * is drawn in gray.
     */
    private static final int STATE_REACHED = 143;

    private List<Model> models = new ArrayList<>();
    private Paint paint;
    private Paint textPaint;
    /**
     * Dot radius, line stroke and the space between dot and label, all in pixels. On a screen of
     * density 2 they come to 12, 4 and 16.
     */
    private float radius;
    private float lineWidth;
    private float labelGap;
    private int reachedColor;
    private int normalColor;
    private int reachedTextColor;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        lineWidth = 2 * density;
        labelGap = 8 * density;
        reachedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        normalColor = ContextCompat.getColor(context, R.color.gray);
        reachedTextColor = ContextCompat.getColor(context, R.color.main_text_color);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(lineWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Shows these steps, left to right; the list is copied.
     */
    public void setData(List<Model> models) {
        // Later adding or removing in the caller's list is not seen, though the Model objects
        // themselves are shared.
        this.models = new ArrayList<>(models);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is top padding + dot diameter + gap + text height (descent minus ascent) + bottom
        // padding, and the 0.5 rounds to the nearest pixel. With radius 12, gap 16 and 30 px text,
        // that is 24 + 16 + 30 = 70 px plus padding.
        int height = (int) (getPaddingTop() + 2 * radius + labelGap + (fm.descent - fm.ascent)
                + getPaddingBottom() + 0.5f);
        // Only the height is computed. The width is the suggested minimum resolved against the
        // parent's spec, so an exact or match_parent width sets it.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = models.size();
        // With no steps nothing is drawn, and the division by count below is skipped.
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        // Each step gets an equal slot of the inner width. For 300 px and 3 steps the slots are
        // 100 px wide and the dots sit at 50, 150 and 250.
        float stepWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + radius;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting it moves the baseline down until the top of the text
        // sits labelGap below the dot.
        float textBaseline = cy + radius + labelGap - fm.ascent;

        for (int i = 0; i < count; i++) {
            boolean reached = models.get(i).getState() == STATE_REACHED;
            float cx = left + stepWidth * (i + 0.5f);
            // The colour is set before both the line and the dot, so the line into step i takes
            // step i's colour, not the previous step's.
            paint.setColor(reached ? reachedColor : normalColor);
            if (i > 0) {
                // The line runs from the right edge of the previous dot to the left edge of this
                // one. With the slots above and radius 12, the line into the dot at 150 goes from
                // 62 to 138.
                canvas.drawLine(cx - stepWidth + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            textPaint.setColor(reached ? reachedTextColor : normalColor);
            canvas.drawText(models.get(i).getLabel(), cx, textBaseline, textPaint);
        }
    }

    /**
     * One step: its label and its state (143 reached, 144 not reached).
     */
    public static class Model {
        private String label;
        /**
         * Stays 0 until setState is called.
         */
        private int state;

        public Model(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
