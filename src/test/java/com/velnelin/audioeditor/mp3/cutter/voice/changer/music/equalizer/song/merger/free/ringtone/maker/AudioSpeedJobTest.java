package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.SignSeekbar.SignSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

/** Speed: card audio_change_speed -> song list -> AudioChangeSpeed -> a speed saved as a file that much shorter. */
@RunWith(RobolectricTestRunner.class)
public class AudioSpeedJobTest {

    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/AudioSpeed");

    @Before
    public void clean() {
        Device.clear();
    }

    /** Opens the speed sheet, slides it to the speed and taps the button (ok or cancel). */
    private static void chooseSpeed(Activity screen, float speed, int button) {
        screen.findViewById(ViewIds.speed_img).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SignSeekBar) sheet.findViewById(ViewIds.speed_seekbar)).setProgress(speed);
        sheet.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savesTheSongAtTheChosenSpeed() {
        File song = Media.tone(new File(Device.INPUT, "speed_me.mp3"), 8, 440);
        Activity screen = Device.pick(AppStartTest.launch(), ViewIds.audio_change_speed, song);
        assertEquals(AudioChangeSpeed.class, screen.getClass());

        chooseSpeed(screen, 1.6f, ViewIds.ok);
        // A slide that is cancelled keeps the confirmed speed.
        chooseSpeed(screen, 1.2f, ViewIds.cancel);
        Intent preview = Device.save(screen);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        File out = new File(FOLDER, "speed_me(1).mp3");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        assertEquals(Media.duration(song) / 1.6, Media.duration(out), 0.1);
    }

    /** OK in the trim sheet without a drag cuts the whole song; the sheet refuses an empty range; a real one is cut first, so the result is the range's length divided by the speed. */
    @Test
    public void trimsTheChosenRangeBeforeTheSpeedChange() {
        File song = Media.tone(new File(Device.INPUT, "trim_me.mp3"), 10, 440);
        Activity screen = Device.pick(AppStartTest.launch(), ViewIds.audio_change_speed, song);
        chooseSpeed(screen, 2f, ViewIds.ok);
        // OK without moving a thumb cuts the whole song, which the player loads once it is made.
        screen.findViewById(ViewIds.trim).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ok).performClick();
        MediaPlayer player = ((AudioChangeSpeed) screen).mediaPlayer;
        DataSource whole = shadowOf(player).getDataSource();
        Media.waitUntil(() -> !whole.equals(shadowOf(player).getDataSource()));
        assertEquals(10 / 2.0, Media.duration(new File(Device.save(screen).getStringExtra("songPreview"))), 0.1);

        screen.findViewById(ViewIds.trim).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        DoubleValueSeekBarView range = sheet.findViewById(ViewIds.double_range_seekbar_view);
        Device.drag(range, 10, 0, 5);
        Device.drag(range, 10, 10, 5);
        sheet.findViewById(ViewIds.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please select minimum range: ", ShadowToast.getTextOfLatestToast());
        assertTrue("the sheet stays open", sheet.isShowing());

        Device.drag(range, 10, 5, 9);
        sheet.findViewById(ViewIds.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        // The cut is loaded into the player once it is made: the end time drops from the song's 00:10.
        TextView end = screen.findViewById(ViewIds.end_time);
        Media.waitUntil(() -> !end.getText().toString().equals("00:10"));
        Intent preview = Device.save(screen);

        File out = new File(FOLDER, "trim_me(2).mp3");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(4 / 2.0, Media.duration(out), 0.1);
    }

    @Test
    public void leavingTheScreenReleasesItsPlayers() {
        File song = Media.tone(new File(Device.INPUT, "song.mp3"), 2, 440);
        Activity screen = Device.pick(AppStartTest.launch(), ViewIds.audio_change_speed, song);
        AppStartTest.leave(screen);
        Device.assertPlayersReleased(screen);
    }
}
