/*
 * Each test clears the device state, writes a source tone and goes from launch through the
 * audio_cutter card to the cutter via the song picker. The first test checks the saved file's
 * name, codec and duration. The second checks that a cancelled save removes its output.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Audio cutter: card audio_cutter -> song list -> AudioCutterActivity -> a range saved as an mp3 of that length. */
@RunWith(RobolectricTestRunner.class)
public class AudioCutterJobTest {
    /**
     * Output folder for cuts; the first save of a song adds the "(1)" suffix.
     */
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/AudioCutter");

    @Before
    public void clean() {
        Device.clear();
    }

    @Test
    public void cutsTheChosenRangeIntoAnMp3OfThatLength() {
        // A 12 s source, so that dragging the end thumb to 8 leaves an 8 s range from 0.
        File song = Media.tone(new File(Device.INPUT, "cut_me.wav"), 12, 440);
        Activity cutter = Device.pick(AppStartTest.launch(), ViewIds.audio_cutter, song);
        assertEquals(AudioCutterActivity.class, cutter.getClass());

        DoubleValueSeekBarView range = cutter.findViewById(ViewIds.double_range_seekbar_view);
        // 00:00-00:08: a range that starts at the song's start.
        Device.drag(range, 12, 12, 8);
        Intent preview = Device.save(cutter);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        File out = new File(FOLDER, "cut_me(1).mp3");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        // Allows 0.1 s of difference from the 8 s range for encoder padding.
        assertEquals(8, Media.duration(out), 0.1);
    }

    @Test
    public void cancellingTheSaveDeletesThePartialFile() {
        // A 600 s source, so the save is still running when it is cancelled.
        File song = Media.tone(new File(Device.INPUT, "long_cut.wav"), 600, 440);
        Activity cutter = Device.pick(AppStartTest.launch(), ViewIds.audio_cutter, song);
        Device.saveAndCancel(cutter, new File(FOLDER, "long_cut(1).mp3"));
    }
}
