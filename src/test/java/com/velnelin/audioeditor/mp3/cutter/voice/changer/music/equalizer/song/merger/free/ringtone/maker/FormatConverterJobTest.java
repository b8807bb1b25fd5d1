/*
 * Each test makes a tone file in Device.INPUT, reaches the converter through the main screen's
 * audio_format card and the song list, and converts the song there. convert taps a format button,
 * saves through Device.save and checks that exactly one AudioViewActivity preview was started. The
 * tests then read the output path from the preview's "songPreview" extra, check its codecs with
 * Media.codecs, and check that its duration is within 0.1 of the input's.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;

/** Format converter: card audio_format -> song list -> AudioFormatConverterActivity -> AudioFormat folder. */
@RunWith(RobolectricTestRunner.class)
public class FormatConverterJobTest {
    /**
     * Output folder for every conversion; it lies under Music/Audio Editor Pro, which Device.clear
     * removes.
     */
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/AudioFormat");

    @Before
    public void clean() {
        // Without this, files left by an earlier test would still sit in FOLDER and INPUT when the
        // expected names are checked.
        Device.clear();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Picks the format, taps save (its bounce animation runs first) and waits for the preview it opens. */
    private static Intent convert(Activity converter, int format) {
        converter.findViewById(format).performClick();
        Intent preview = Device.save(converter);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        // Device.save has already taken the first started activity, so any second one would be a
        // duplicate preview.
        assertNull("the preview opens once", app().getNextStartedActivity());
        return preview;
    }

    @Test
    public void convertsAnMp3ToFlac() {
        File song = Media.tone(new File(Device.INPUT, "tone.mp3"), 3, 440);
        Activity converter = Device.pick(AppStartTest.launch(), ViewIds.audio_format, song);
        assertEquals(AudioFormatConverterActivity.class, converter.getClass());

        Intent preview = convert(converter, ViewIds.button_flac);

        File out = new File(FOLDER, "tone(1).flac");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(Arrays.asList("flac"), Media.codecs(out));
        assertEquals(Media.duration(song), Media.duration(out), 0.1);
    }

    /** Each other format has its own command and name: an m4a song to mp3, wav and aac. */
    @Test
    public void convertsAnM4aToEachOtherFormat() {
        File song = Media.tone(new File(Device.INPUT, "song.m4a"), 2, 440);
        Activity converter = Device.pick(AppStartTest.launch(), ViewIds.audio_format, song);

        // Each pair is the file extension and the codec name expected from Media.codecs; wav
        // output holds pcm_s16le samples. Index i of formats matches index i of buttons.
        String[][] formats = {{"mp3", "mp3"}, {"wav", "pcm_s16le"}, {"aac", "aac"}};
        int[] buttons = {ViewIds.button_mp3, ViewIds.button_wav, ViewIds.button_acc};
        for (int i = 0; i < buttons.length; i++) {
            // Every pass reuses the same converter screen, so i=1 expects song(1).wav next to
            // song(1).mp3.
            File out = new File(FOLDER, "song(1)." + formats[i][0]);
            assertEquals(out, new File(convert(converter, buttons[i]).getStringExtra("songPreview")));
            assertEquals(Arrays.asList(formats[i][1]), Media.codecs(out));
            assertEquals(Media.duration(song), Media.duration(out), 0.1);
        }
    }

    @Test
    public void cancellingTheSaveDeletesThePartialFile() {
        // A 600-second tone makes the conversion long enough that saveAndCancel sees long(1).mp3
        // appear before it cancels, then checks that the file is removed and no preview opens.
        File song = Media.tone(new File(Device.INPUT, "long.wav"), 600, 440);
        Activity converter = Device.pick(AppStartTest.launch(), ViewIds.audio_format, song);
        Device.saveAndCancel(converter, new File(FOLDER, "long(1).mp3"));
    }
}
