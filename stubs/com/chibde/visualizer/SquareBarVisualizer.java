// Stand-in for the chibde audio visualizer library's SquareBarVisualizer: draws the captured waveform as
// density square-topped bars standing on the bottom edge.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SquareBarVisualizer extends BaseVisualizer {

    private float density = 50;

    public SquareBarVisualizer(Context context, AttributeSet attrs) {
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
        float step = getWidth() / (float) bars;
        for (int b = 0; b < bars; b++) {
            float h = Math.abs(sample(b * bytes.length / bars)) * getHeight();
            canvas.drawRect(b * step, getHeight() - h, b * step + step * 0.8f, getHeight(), paint);
        }
    }
}
