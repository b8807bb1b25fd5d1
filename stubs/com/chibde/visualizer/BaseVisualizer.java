// Stand-in for the chibde audio visualizer library's shared base: attaches android.media.audiofx.Visualizer
// to a player's audio session and keeps the last captured waveform for the views to draw.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

abstract class BaseVisualizer extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected byte[] bytes;
    private Visualizer visualizer;

    BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPlayer(int audioSessionId) {
        if (visualizer != null) {
            visualizer.release();
        }
        try {
            visualizer = new Visualizer(audioSessionId);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    bytes = waveform;
                    postInvalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // No visualizer for this session on this device: nothing is drawn.
            visualizer = null;
        }
    }

    /** Sample i of the last waveform (8-bit unsigned, 128 = silence) as -1..1. */
    protected float sample(int i) {
        return ((bytes[i] & 0xff) - 128) / 128f;
    }
}
