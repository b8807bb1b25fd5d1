package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

/**
 * A seek bar whose track shows one coloured segment per song, each as wide as its share of the
 * summed duration. The track and thumb are drawn over the segments.
 */
public class CustomSeekBar extends AppCompatSeekBar {
    private ArrayList<ProgressItem> progressItems = new ArrayList<>();
    private final Paint paint = new Paint();

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<ProgressItem> progressItems) {
        this.progressItems = progressItems;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The total is a long, so summing int durations cannot overflow.
        long total = 0;
        for (ProgressItem item : progressItems) {
            total += item.duration;
        }
        // An empty list or all-zero durations draw no segments, which also avoids dividing by
        // zero.
        if (total > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float left = getPaddingLeft();
            // Segments fill the middle third of the view's height.
            float top = getHeight() / 3f;
            for (ProgressItem item : progressItems) {
                // For example, 300 px of width and durations 1000 and 2000 give segments of 100
                // and 200 px.
                float right = left + width * item.duration / total;
                paint.setColor(item.color);
                canvas.drawRect(left, top, right, getHeight() - top, paint);
                left = right;
            }
        }
        // Drawn last, so the track and thumb sit over the segments.
        super.onDraw(canvas);
    }
}
