/*
 * Wraps a platform SeekBar whose integer progress counts tenths above min, so the float value is
 * rebuilt from those steps on every read. The constructor reads the layout range, sizes the inner
 * bar and forwards its events to the one listener. value() and setProgress convert between float
 * values and steps in opposite directions.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.SignSeekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.R;

/**
 * A seek bar over the float range ssb_min..ssb_max (layout attributes, default 0..100) in steps of
 * 0.1. Listeners get the value as progressFloat and rounded to the nearest whole number as progress.
 */
public class SignSeekBar extends FrameLayout {
    private final float min;
    private final SeekBar seekBar;
    /**
     * May stay null; until it is set, every event from the inner bar is dropped.
     */
    private OnProgressChangedListener listener;

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignSeekBar);
        min = a.getFloat(R.styleable.SignSeekBar_ssb_min, 0);
        float max = a.getFloat(R.styleable.SignSeekBar_ssb_max, 100);
        a.recycle();
        seekBar = new AppCompatSeekBar(context);
        // The step count covers the range in tenths, e.g. min -5 and max 5 give round(10 * 10) =
        // 100 steps.
        seekBar.setMax(Math.round((max - min) * 10));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int steps, boolean fromUser) {
                if (listener != null) {
                    // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2 for the int
                    // argument.
                    listener.onProgressChanged(SignSeekBar.this, Math.round(value()), value(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // On release the listener gets the action-up callback first and then the final
                // one, which always reports fromUser as true.
                if (listener != null) {
                    listener.getProgressOnActionUp(SignSeekBar.this, Math.round(value()), value());
                    listener.getProgressOnFinally(SignSeekBar.this, Math.round(value()), value(), true);
                }
            }
        });
    }

    private float value() {
        // Works in whole tenths before the single division, e.g. min 0.5 and 7 steps give (5 + 7)
        // / 10 = 1.2.
        return (Math.round(min * 10) + seekBar.getProgress()) / 10f;
    }

    public void setProgress(float progress) {
        // The inverse of value(), e.g. 1.6 with min 0 gives 16 steps; the platform bar clamps any
        // result to 0..max.
        seekBar.setProgress(Math.round((progress - min) * 10));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
