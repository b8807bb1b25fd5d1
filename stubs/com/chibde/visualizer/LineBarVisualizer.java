// Stand-in for the chibde audio visualizer library's LineBarVisualizer: draws the captured waveform as
// density vertical bars centred on a middle line.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineBarVisualizer extends BaseVisualizer {

    private float density = 50;

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Number of bars across the width. */
    public void setDensity(float density) {
        this.density = density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        int bars = (int) density;
        float mid = getHeight() / 2f;
        float step = getWidth() / (float) bars;
        paint.setStrokeWidth(step * 0.6f);
        for (int b = 0; b < bars; b++) {
            float x = b * step + step / 2;
            float h = Math.abs(sample(b * bytes.length / bars)) * mid;
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
        canvas.drawRect(0, mid - 1, getWidth(), mid + 1, paint);
    }
}
