package com.example.boju.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed (虚线) line through the middle of the view: horizontal when the view is wider than
 * tall, vertical otherwise.
 */
public class ImaginaryLineView extends View {

    private Paint paint;
    private Path path;

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        setLineAttribute(Color.GRAY, 2, new float[]{30, 10});
        // Dash effects on paths are drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param color     line colour
     * @param lineWidth stroke width in pixels
     * @param dash      lengths of the dashes and gaps, e.g. {30, 10}
     */
    public void setLineAttribute(int color, float lineWidth, float[] dash) {
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(new DashPathEffect(dash, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        path.reset();
        if (width >= height) {
            path.moveTo(0, height / 2f);
            path.lineTo(width, height / 2f);
        } else {
            path.moveTo(width / 2f, 0);
            path.lineTo(width / 2f, height);
        }
        canvas.drawPath(path, paint);
    }
}
