/*
 * Robolectric tests for the fade screen: fade lengths and a trim range are set in bottom-sheet
 * dialogs, the song is saved, and the output's loudness is measured over time windows. Each sheet
 * is found with ShadowDialog.getLatestDialog, so every click that opens one is followed by idling
 * the main looper. The tests check that OK commits a sheet's values and that Cancel keeps the
 * values confirmed before.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.SignSeekbar.SignSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

/** Fade in/out: card audio_fad_in -> song list -> AudioFadInActivity -> FadeInFadeOut folder. */
@RunWith(RobolectricTestRunner.class)
public class FadeJobTest {
    /**
     * Folder the fade screen saves into.
     */
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/FadeInFadeOut");

    @Before
    public void clean() {
        Device.clear();
    }

    /** A 20 s song, a 4 s fade-in and a 5 s fade-out: it rises from silence to full over 0-4 s and falls over 15-20 s. */
    @Test
    public void fadesTheStartInAndTheEndOut() {
        File song = Media.tone(new File(Device.INPUT, "fade_me.mp3"), 20, 440);
        Activity fade = Device.pick(AppStartTest.launch(), ViewIds.audio_fad_in, song);
        assertEquals(AudioFadInActivity.class, fade.getClass());

        fade.findViewById(ViewIds.fad_img).performClick();
        ShadowLooper.idleMainLooper();
        // The fade sheet opened by the click, found as the newest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SignSeekBar) sheet.findViewById(ViewIds.fad_in_seekbar)).setProgress(4);
        ((SignSeekBar) sheet.findViewById(ViewIds.fad_out_seekbar)).setProgress(5);
        // OK confirms a 4 s fade-in and a 5 s fade-out.
        sheet.findViewById(ViewIds.ok).performClick();
        ShadowLooper.idleMainLooper();
        // A fade-in slid to 8 s and cancelled keeps the confirmed 4 s.
        fade.findViewById(ViewIds.fad_img).performClick();
        ShadowLooper.idleMainLooper();
        sheet = ShadowDialog.getLatestDialog();
        ((SignSeekBar) sheet.findViewById(ViewIds.fad_in_seekbar)).setProgress(8);
        // Cancel must throw away the 8 s set above.
        sheet.findViewById(ViewIds.cancel).performClick();
        ShadowLooper.idleMainLooper();
        Intent preview = Device.save(fade);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        // The first save of "fade_me.mp3" is named "fade_me(0).mp3".
        File out = new File(FOLDER, "fade_me(0).mp3");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        assertEquals(20, Media.duration(out), 0.1);
        // Reference loudness from the 7–13 s window, which lies wholly between the two fades.
        double full = Media.meanVolume(out, 7, 6);
        // The first half second must be at least 20 dB below full.
        assertTrue("silent at the start", Media.meanVolume(out, 0, 0.5) < full - 20);
        // The 1–2 s window must be at least 3 dB quieter than the 3–4 s window, showing a rise.
        assertTrue("rising during the fade-in", Media.meanVolume(out, 1, 1) < Media.meanVolume(out, 3, 1) - 3);
        // The window starts at 4.2 s so it misses the end of the 4 s fade-in; the one at 13.8 s
        // ends at 14.8 s, before the fade-out begins at 15 s.
        assertEquals("full after the fade-in", full, Media.meanVolume(out, 4.2, 1), 0.5);
        assertEquals("full until the fade-out", full, Media.meanVolume(out, 13.8, 1), 0.5);
        // The 16–17 s window must be at least 3 dB louder than the 18–19 s window.
        assertTrue("falling during the fade-out", Media.meanVolume(out, 16, 1) > Media.meanVolume(out, 18, 1) + 3);
        assertTrue("silent at the end", Media.meanVolume(out, 19.5, 0.5) < full - 20);
    }

    /** A 2-12 s cut, then a range moved to 0-18 s and cancelled: the default 3 s fade-out still ends the 10 s cut. */
    @Test
    public void aCancelledRangeKeepsTheFadeOutAtTheEndOfTheCut() {
        File song = Media.tone(new File(Device.INPUT, "cut_me.mp3"), 20, 440);
        Activity fade = Device.pick(AppStartTest.launch(), ViewIds.audio_fad_in, song);
        fade.findViewById(ViewIds.trim).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        DoubleValueSeekBarView range = sheet.findViewById(ViewIds.double_range_seekbar_view);
        // Moves the range's start from 0 s to 2 s and its end from 20 s to 12 s on the 20 s scale.
        Device.drag(range, 20, 0, 2);
        Device.drag(range, 20, 20, 12);
        sheet.findViewById(ViewIds.ok).performClick();
        TextView end = fade.findViewById(ViewIds.end_time);
        // 00:10 is the length of the 2–12 s cut; waiting for it ensures the trim is applied before
        // the sheet is reopened.
        Media.waitUntil(() -> end.getText().toString().equals("00:10"));

        fade.findViewById(ViewIds.trim).performClick();
        ShadowLooper.idleMainLooper();
        sheet = ShadowDialog.getLatestDialog();
        range = sheet.findViewById(ViewIds.double_range_seekbar_view);
        // Moves the range to 0–18 s, which the cancel below must throw away.
        Device.drag(range, 20, 2, 0);
        Device.drag(range, 20, 12, 18);
        sheet.findViewById(ViewIds.cancel).performClick();
        ShadowLooper.idleMainLooper();
        File out = new File(Device.save(fade).getStringExtra("songPreview"));
        // The save keeps the 10 s cut, not the cancelled 18 s.
        assertEquals(10, Media.duration(out), 0.2);
        // The last half second must be at least 10 dB below the 4–6 s window.
        assertTrue("faded out at the end", Media.meanVolume(out, 9.5, 0.5) < Media.meanVolume(out, 4, 2) - 10);
    }

    @Test
    public void leavingTheScreenReleasesItsPlayers() {
        File song = Media.tone(new File(Device.INPUT, "song.mp3"), 2, 440);
        Activity fade = Device.pick(AppStartTest.launch(), ViewIds.audio_fad_in, song);
        // Leaves the screen, then checks that its players were released.
        AppStartTest.leave(fade);
        Device.assertPlayersReleased(fade);
    }
}
