// Stand-in for the mohammedalaa range seek bar library's DoubleValueSeekBarView: a bar with two thumbs,
// the current min and max values, each dragged by touch. The setters only store and redraw; only a
// user's drag calls the listener.
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoubleValueSeekBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue = 0, maxValue = 100, currentMinValue = 0, currentMaxValue = 100;
    private boolean draggingMin;
    private OnDoubleValueSeekBarChangeListener listener;

    public DoubleValueSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setCurrentMinValue(int currentMinValue) {
        this.currentMinValue = currentMinValue;
        invalidate();
    }

    public void setCurrentMaxValue(int currentMaxValue) {
        this.currentMaxValue = currentMaxValue;
        invalidate();
    }

    public void setOnRangeSeekBarViewChangeListener(OnDoubleValueSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    /** x of a value: the thumbs' centres stay a thumb radius inside the ends. */
    private float x(int value) {
        float radius = getHeight() / 2f;
        return radius + (getWidth() - 2 * radius) * (value - minValue) / (float) (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x(minValue), y, x(maxValue), y, paint);
        paint.setColor(0xFFFFB300);
        canvas.drawLine(x(currentMinValue), y, x(currentMaxValue), y, paint);
        canvas.drawCircle(x(currentMinValue), y, y * 0.8f, paint);
        canvas.drawCircle(x(currentMaxValue), y, y * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        int value = minValue + Math.round((event.getX() - radius) / (getWidth() - 2 * radius) * (maxValue - minValue));
        value = Math.max(minValue, Math.min(maxValue, value));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - currentMinValue) < Math.abs(value - currentMaxValue) || value < currentMinValue;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, currentMinValue, currentMaxValue);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Thumbs on one spot: the drag's direction picks the thumb.
                if (currentMinValue == currentMaxValue && value != currentMinValue) {
                    draggingMin = value < currentMinValue;
                }
                int oldMin = currentMinValue, oldMax = currentMaxValue;
                if (draggingMin) {
                    currentMinValue = Math.min(value, currentMaxValue);
                } else {
                    currentMaxValue = Math.max(value, currentMinValue);
                }
                if (oldMin != currentMinValue || oldMax != currentMaxValue) {
                    invalidate();
                    if (listener != null) {
                        listener.onValueChanged(this, currentMinValue, currentMaxValue, true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, currentMinValue, currentMaxValue);
                }
                break;
        }
        return true;
    }
}
