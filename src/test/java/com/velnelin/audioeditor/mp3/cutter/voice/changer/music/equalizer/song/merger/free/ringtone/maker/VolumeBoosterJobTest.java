package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Volume booster: card audio_volume_booster -> song list -> AudioVolumeBoosterActivity -> VolumeBooster folder. */
@RunWith(RobolectricTestRunner.class)
public class VolumeBoosterJobTest {
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/VolumeBooster");

    @Before
    public void clean() {
        Device.clear();
    }

    /** Sets the volume sheet's bar (gain 0.008 per step; 0 leaves it as it opens) and taps the button, then saves and waits for the preview. */
    private static File boost(Activity booster, int volume, int button) {
        booster.findViewById(ViewIds.volume_img).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (volume > 0) {
            ((SeekBar) sheet.findViewById(ViewIds.vol_1)).setProgress(volume);
        }
        sheet.findViewById(button).performClick();
        Intent preview = Device.save(booster);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        return new File(preview.getStringExtra("songPreview"));
    }

    // Re-encoding a tone to mp3 shifts its mean volume by up to about half a dB.
    @Test
    public void savesTheSongFourTimesLouder() {
        File song = Media.tone(new File(Device.INPUT, "quiet.mp3"), 3, 440);
        Activity booster = Device.pick(AppStartTest.launch(), ViewIds.audio_volume_booster, song);
        assertEquals(AudioVolumeBoosterActivity.class, booster.getClass());

        File out = boost(booster, 500, ViewIds.ok);

        assertEquals(new File(FOLDER, "quiet(0).mp3"), out);
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        assertEquals(Media.duration(song), Media.duration(out), 0.1);
        assertEquals(20 * Math.log10(4.0), Media.meanVolume(out, 0, 3) - Media.meanVolume(song, 0, 3), 0.6);
    }

    /** A song in another format is first converted to a wav copy, which the save boosts into an mp3. */
    @Test
    public void boostsAnM4aSongIntoAnMp3() {
        File song = Media.tone(new File(Device.INPUT, "song.m4a"), 3, 440);
        Activity booster = Device.pick(AppStartTest.launch(), ViewIds.audio_volume_booster, song);
        Media.waitUntil(() -> new File(Device.CACHE, "MyAudio/songPathTemp_v.wav").exists());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        File out = boost(booster, 250, ViewIds.ok);

        assertEquals(new File(FOLDER, "song(0).mp3"), out);
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        assertEquals(Media.duration(song), Media.duration(out), 0.1);
        assertEquals(20 * Math.log10(2.0), Media.meanVolume(out, 0, 3) - Media.meanVolume(song, 0, 3), 0.6);
    }

    /** A bar moved to 418 and cancelled saves the song as it is; an untouched OK saves the 200 the sheet opens at (x1.6). */
    @Test
    public void savesTheGainTheSheetConfirms() {
        File song = Media.tone(new File(Device.INPUT, "quiet.mp3"), 3, 440);
        Activity booster = Device.pick(AppStartTest.launch(), ViewIds.audio_volume_booster, song);
        assertEquals(0, Media.meanVolume(boost(booster, 418, ViewIds.cancel), 0, 3) - Media.meanVolume(song, 0, 3), 0.6);
        assertEquals(20 * Math.log10(1.6), Media.meanVolume(boost(booster, 0, ViewIds.ok), 0, 3) - Media.meanVolume(song, 0, 3), 0.6);
    }

    @Test
    public void cancellingTheSaveDeletesThePartialFile() {
        File song = Media.tone(new File(Device.INPUT, "long.mp3"), 300, 440);
        Activity booster = Device.pick(AppStartTest.launch(), ViewIds.audio_volume_booster, song);
        Device.saveAndCancel(booster, new File(FOLDER, "long(0).mp3"));
    }

    @Test
    public void leavingTheScreenReleasesItsPlayers() {
        File song = Media.tone(new File(Device.INPUT, "song.mp3"), 2, 440);
        Activity booster = Device.pick(AppStartTest.launch(), ViewIds.audio_volume_booster, song);
        AppStartTest.leave(booster);
        Device.assertPlayersReleased(booster);
    }
}
