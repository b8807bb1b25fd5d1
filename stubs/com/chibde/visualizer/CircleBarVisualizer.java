// Stand-in for the chibde audio visualizer library's CircleBarVisualizer: draws the captured waveform as
// bars standing out from a circle in the middle of the view.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleBarVisualizer extends BaseVisualizer {

    private static final int BARS = 60;

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) / 2;
        paint.setStrokeWidth(2 * (float) Math.PI * radius / BARS * 0.6f);
        for (int b = 0; b < BARS; b++) {
            double angle = 2 * Math.PI * b / BARS;
            float length = radius * (1 + Math.abs(sample(b * bytes.length / BARS)));
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + radius * cos, cy + radius * sin, cx + length * cos, cy + length * sin, paint);
        }
    }
}
