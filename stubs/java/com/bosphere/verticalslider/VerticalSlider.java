// Stand-in for the VerticalSlider view of com.bosphere.verticalslider: a track with a thumb;
// dragging sets the progress from 0 (bottom) to 1 (top) and tells the listener.
package com.bosphere.verticalslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSlider extends View {

    public interface OnProgressChangeListener {
        void onProgress(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private float progress;
    private OnProgressChangeListener listener;

    public VerticalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSliderProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float top = getPaddingTop() + radius, bottom = getHeight() - getPaddingBottom() - radius;
        float value = bottom <= top ? 0 : Math.max(0, Math.min(1, (bottom - event.getY()) / (bottom - top)));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) listener.onProgress(progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, top = getPaddingTop() + radius, bottom = getHeight() - getPaddingBottom() - radius;
        float y = bottom - progress * (bottom - top);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, top, x, bottom, paint);
        paint.setColor(Color.rgb(0, 121, 107));
        canvas.drawLine(x, y, x, bottom, paint);
        canvas.drawCircle(x, y, radius, paint);
    }
}
