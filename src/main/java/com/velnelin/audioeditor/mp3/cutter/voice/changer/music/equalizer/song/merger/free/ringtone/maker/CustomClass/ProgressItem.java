package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

/**
 * One song's segment on CustomSeekBar: its duration in milliseconds and its colour.
 */
public class ProgressItem {
    /**
     * Only relative sizes matter: the segment width is this duration over the sum of all
     * durations.
     */
    public int duration;
    public int color;

    public ProgressItem(int duration, int color) {
        this.duration = duration;
        this.color = color;
    }
}
