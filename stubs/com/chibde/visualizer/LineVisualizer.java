// Stand-in for the chibde audio visualizer library's LineVisualizer: draws the captured waveform as a line.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineVisualizer extends BaseVisualizer {

    public LineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float mid = getHeight() / 2f;
        float step = getWidth() / (float) (bytes.length - 1);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < bytes.length - 1; i++) {
            canvas.drawLine(i * step, mid + sample(i) * mid, (i + 1) * step, mid + sample(i + 1) * mid, paint);
        }
    }
}
