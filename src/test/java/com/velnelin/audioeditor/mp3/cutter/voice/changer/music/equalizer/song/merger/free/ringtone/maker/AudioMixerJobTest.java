/*
 * Runs the audio mixer job end to end on a Robolectric host and checks both the screens it opens
 * and the mixed file it writes. Tests make sine tones as inputs, drive the song list and the mixer
 * screen through their views, and idle the main looper after each tap so dialogs and posted work
 * appear. The written mp3 is then measured with ffmpeg: its codec and its length, and its loudness
 * near each tone's pitch through volumeAt. Each test starts from storage that setUp has emptied.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.SignSeekbar.SignSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Audio mixer: main screen card -> song list (2 ticked) -> AudioMixerActivity with volumes -> one mp3 with both songs. */
@RunWith(RobolectricTestRunner.class)
public class AudioMixerJobTest {

    @Before
    public void setUp() {
        // Clearing the outputs and the input folder keeps the expected output name, such as
        // a(0).mp3, the same in every run.
        Device.clear();
    }

    /** Mean volume in dB of the file's sound near one pitch. */
    static double volumeAt(File file, int hertz) {
        // A band-pass of Q 20 keeps about f/20 around the pitch (about 22 Hz at 440), so each tone
        // is measured apart from the other; volumedetect then prints its report to the log.
        String out = Media.run("ffmpeg", "-nostdin", "-v", "info", "-i", file.getPath(),
                "-af", "bandpass=f=" + hertz + ":width_type=q:w=20,volumedetect", "-f", "null", "-");
        // 12 is the length of "mean_volume:"; from a report line "mean_volume: -23.4 dB" the next
        // step parses -23.4.
        String line = out.substring(out.indexOf("mean_volume:") + 12);
        return Double.parseDouble(line.substring(0, line.indexOf("dB")).trim());
    }

    @Test
    public void mixesAnMp3AndAnM4aAtTheirVolumesIntoAnMp3AsLongAsTheLonger() {
        // Tones at different pitches and of different lengths (2 s and 4 s) let each song be found
        // in the mix, and they show which song sets its length.
        Media.tone(new File(Device.INPUT, "a.mp3"), 2, 440);
        Media.tone(new File(Device.INPUT, "b.m4a"), 4, 1500);
        AudioMixerActivity mixer = (AudioMixerActivity) AudioJoinerJobTest.open(ViewIds.audio_mixer, "a.mp3", "b.m4a");
        // The m4a is converted first, behind the loading dialog.
        Media.waitUntil(() -> !mixer.load_dialog.isShowing());
        // A Cancel before any OK keeps both songs at the 100 the sheet opens at.
        mixer.findViewById(ViewIds.volume_img).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.cancel).performClick();

        // The second song at half the first one's volume.
        mixer.findViewById(ViewIds.volume_img).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SignSeekBar) sheet.findViewById(ViewIds.volume_seek_2)).setProgress(50);
        sheet.findViewById(ViewIds.ok).performClick();
        ShadowLooper.idleMainLooper();

        AudioJoinerJobTest.tap(mixer, ViewIds.save_button);
        File out = new File(Device.MUSIC, "Audio Editor Pro/Audio Mixer/a(0).mp3");
        Intent preview = AudioJoinerJobTest.opened(mixer);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(out.getPath(), preview.getStringExtra("songPreview"));
        assertEquals(List.of("mp3"), Media.codecs(out));
        assertEquals(4.0, Media.duration(out), 0.2);
        double first = volumeAt(out, 440);
        double second = volumeAt(out, 1500);
        // Both are heard, the second 6 dB (half) below the first; between them there is little.
        assertEquals(-6.0, second - first, 1.5);
        // 900 Hz lies between the two tones, so any sound there comes from neither song.
        assertTrue(volumeAt(out, 900) < second - 10);
    }

    @Test
    public void afterTheSecondSongIsTrimmedTheFirstSongsTrimPanelPlaysIt() {
        Media.tone(new File(Device.INPUT, "a.mp3"), 5, 440);
        Media.tone(new File(Device.INPUT, "b.mp3"), 4, 1500);
        AudioMixerActivity mixer = (AudioMixerActivity) AudioJoinerJobTest.open(ViewIds.audio_mixer, "a.mp3", "b.mp3");
        // As a device's player does, a call in a state that doesn't allow it puts the player in its error state.
        shadowOf(mixer.mediaPlayerSeek).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        mixer.findViewById(ViewIds.trim_song_2).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // On a bar spanning 0..4 the start thumb moves from 0 to 1, which cuts the first second
        // off the 4 s second song.
        Device.drag(mixer.findViewById(ViewIds.range_seek_2), 4, 0, 1);
        mixer.findViewById(ViewIds.ok_2).performClick();
        // The trim is done once the screen clears its add_song_2 flag.
        Media.waitUntil(() -> !mixer.add_song_2);

        mixer.findViewById(ViewIds.trim_song_1).performClick();
        // With EMULATE a call in the wrong state would leave the player in error and not playing,
        // so playing here shows the first song was loaded anew after the second was trimmed.
        assertTrue(mixer.mediaPlayerSeek.isPlaying());
    }

    @Test
    public void aThirdSongIsUntickedWithTheTwoSongsDialogAndTheFirstTwoAreMixed() {
        for (String name : new String[]{"1.mp3", "2.mp3", "3.mp3"}) {
            Media.tone(new File(Device.INPUT, name), 1, 440);
        }
        Activity list = AudioJoinerJobTest.songList(ViewIds.audio_mixer);
        // The songs are ticked in the order 3, 1, 2, so the third tick is the one refused.
        List<CheckBox> boxes = AudioJoinerJobTest.tick(list, "3.mp3", "1.mp3", "2.mp3");
        assertTrue(AudioJoinerJobTest.dialogSays(list, R.string.mix_two_songs));
        assertFalse(boxes.get(2).isChecked());

        AudioJoinerJobTest.tap(list, ViewIds.next_button);
        Intent mixer = AudioJoinerJobTest.opened(list);
        assertEquals(AudioMixerActivity.class.getName(), mixer.getComponent().getClassName());
        // The tick order, not the file names, decides which song is song1 and which is song2.
        assertEquals(new File(Device.INPUT, "3.mp3").getPath(), mixer.getStringExtra("song1"));
        assertEquals(new File(Device.INPUT, "1.mp3").getPath(), mixer.getStringExtra("song2"));
    }
}
