package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. Tapping the k-th star sets the rating to k and fills stars 1..k; the rating
 * is 0 until a star is tapped.
 */
public class RotationRatingBar extends LinearLayout {
    private float rating;

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 5; i++) {
            final int stars = i;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.star_big_off);
            star.setOnClickListener(v -> setRating(stars));
            addView(star);
        }
    }

    private void setRating(int stars) {
        rating = stars;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < stars ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public float getRating() {
        return rating;
    }
}
