// Stand-in for the mohammedalaa range seek bar library's OnDoubleValueSeekBarChangeListener.
package com.mohammedalaa.seekbar;

public interface OnDoubleValueSeekBarChangeListener {

    void onValueChanged(DoubleValueSeekBarView seekBar, int min, int max, boolean fromUser);

    void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max);

    void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max);
}
