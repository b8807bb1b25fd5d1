/*
 * Robolectric tests that drive the equalizer screen from the main screen's card to a saved file,
 * then measure that file with ffmpeg. twoTones writes a signal with energy only at 60 Hz and 14
 * kHz, so meanVolume behind a lowpass or a highpass isolates one band. The difference between
 * output and input in that band is the gain the save applied, in dB. Device.clear runs before
 * every test, and each test then picks a song, sets the bars by dragging or by a preset, and saves
 * through the same helper.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Equalizer: card equalizer -> song list -> EqualizerClassActivity -> Equalizer folder, listed in My files' Equalizer tab. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerJobTest {
    /**
     * Folder the equalizer saves into; expected output paths are built against it.
     */
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/Equalizer");

    @Before
    public void clean() {
        Device.clear();
    }

    /** A 60 Hz and a 14 kHz tone together, each well below full scale. */
    private static File twoTones(File file, double seconds) {
        // ffmpeg does not create the output's directory, so it is made first; the boolean result
        // is ignored because an existing directory also returns false.
        file.getParentFile().mkdirs();
        // The lavfi aevalsrc source sums two sines of amplitude 0.05 at 44100 Hz. With +15 dB on
        // one band, that tone peaks at about 0.05 × 5.62 ≈ 0.28, and adding the other's 0.05 stays
        // below 1.0, so the boost does not clip. -y overwrites an old file and -nostdin stops
        // ffmpeg reading the test's input.
        Media.run("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i",
                "aevalsrc=0.05*sin(2*PI*60*t)+0.05*sin(2*PI*14000*t):s=44100:d=" + seconds, file.getPath());
        return file;
    }

    /** Mean volume in dB of what passes the filter, e.g. lowpass=f=200. */
    private static double meanVolume(File file, String filter) {
        // volumedetect reports at info level and the null muxer discards the audio, so the parse
        // below needs the log text that Media.run returns.
        String out = Media.run("ffmpeg", "-nostdin", "-v", "info", "-i", file.getPath(), "-af", filter + ",volumedetect", "-f", "null", "-");
        // 12 is the length of "mean_volume:", so the remainder starts just after the label.
        String line = out.substring(out.indexOf("mean_volume:") + 12);
        // For example " -29.1 dB" gives " -29.1 ", which is trimmed and parsed to -29.1.
        return Double.parseDouble(line.substring(0, line.indexOf("dB")).trim());
    }

    /** A finger put down on the bar at the given fraction of its width and lifted there. */
    private static void drag(SeekBar bar, float fraction) {
        // Fraction 1 lands on the right edge (the maximum) and 0 on the left (the minimum); the
        // bar must already be laid out, or the width is 0 and every fraction maps to x 0.
        float x = fraction * bar.getWidth();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x with no move in between, the up 50 ms after the down,
        // both sharing one down time.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Runs the tasks the touch posted, so listeners reacting to the new progress have finished
        // before the asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps save and waits for the preview it opens; returns the saved file. */
    private static File save(Activity equalizer) {
        // Device.save returns the Intent of the screen the save opened; the saved path travels in
        // its "songPreview" extra.
        Intent preview = Device.save(equalizer);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        return new File(preview.getStringExtra("songPreview"));
    }

    @Test
    public void savesCustomGainsAndTheEqualizerTabListsTheFile() {
        // A 3-second wav, so the saved file is expected to stay a wav.
        File song = twoTones(new File(Device.INPUT, "two.wav"), 3);
        // Opens the equalizer card from the main screen and picks this song from its list.
        Activity equalizer = Device.pick(AppStartTest.launch(), ViewIds.equalizer, song);
        assertEquals(EqualizerClassActivity.class, equalizer.getClass());

        // Moving the 60 Hz bar to +15 dB and the 14 kHz bar to -15 dB by hand makes the preset custom.
        SeekBar low = equalizer.findViewById(ViewIds.seek_bar_1);
        SeekBar high = equalizer.findViewById(ViewIds.seek_bar_5);
        drag(low, 1);
        drag(high, 0);
        // Progress runs 0 to 30 with 15 at 0 dB, so the right edge gives 30, which is +15 dB, and
        // the left edge gives 0, which is −15 dB.
        assertEquals(30, low.getProgress());
        assertEquals(0, high.getProgress());
        // Moving a bar by hand switches the preset indicator from flat to custom.
        assertEquals(View.VISIBLE, equalizer.findViewById(ViewIds.lottie_custom).getVisibility());
        assertEquals(View.GONE, equalizer.findViewById(ViewIds.lottie_flat).getVisibility());

        // Saves and returns the path from the preview's extra.
        File out = save(equalizer);

        // The saved name keeps the song's base name and extension and adds "(0)".
        assertEquals(new File(FOLDER, "two(0).wav"), out);
        // The equalized file must keep the input's length to within 50 ms.
        assertEquals(Media.duration(song), Media.duration(out), 0.05);
        // The 200 Hz lowpass keeps only the 60 Hz tone, so this difference is that band's gain:
        // +15 dB, within 1.5 dB.
        assertEquals(15, meanVolume(out, "lowpass=f=200") - meanVolume(song, "lowpass=f=200"), 1.5);
        // The 8 kHz highpass keeps only the 14 kHz tone, whose bar was set to −15 dB.
        assertEquals(-15, meanVolume(out, "highpass=f=8000") - meanVolume(song, "highpass=f=8000"), 1.5);

        // The save notification opens My files, whose Equalizer tab lists the file.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist, the one the save posted.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent gives the Intent the notification's PendingIntent would start, and the
        // test starts it as an activity.
        Activity files = AppStartTest.start(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        assertEquals(OutputFilesPager.class, files.getClass());
        ((TabLayout) files.findViewById(ViewIds.tabLayout)).getTabAt(5).select();
        ShadowLooper.idleMainLooper();
        RecyclerView list = files.findViewById(ViewIds.recyclerView_equalizer);
        // Without a measure and layout the RecyclerView has no child rows, and getChildCount below
        // would return 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.audio_name)).getText().toString());
        }
        // Only the file just saved may be listed.
        assertEquals(List.of("two(0).wav"), names);
    }

    /** A preset sets the five bars to its gains (classical: +5 +3 -2 +4 +4 dB) and the save applies them. */
    @Test
    public void aPresetSetsTheGainsItSaves() {
        // An mp3 input, so the output is expected to stay mp3.
        File song = twoTones(new File(Device.INPUT, "two.mp3"), 3);
        Activity equalizer = Device.pick(AppStartTest.launch(), ViewIds.equalizer, song);
        equalizer.findViewById(ViewIds.classical).performClick();
        int[] bars = {ViewIds.seek_bar_1, ViewIds.seek_bar_2, ViewIds.seek_bar_3, ViewIds.seek_bar_4, ViewIds.seek_bar_5};
        int[] gains = {5, 3, -2, 4, 4};
        for (int i = 0; i < bars.length; i++) {
            // Each bar's progress is its gain plus 15; for example, −2 dB on the third bar gives
            // 13.
            assertEquals(gains[i] + 15, ((SeekBar) equalizer.findViewById(bars[i])).getProgress());
        }
        assertEquals(View.VISIBLE, equalizer.findViewById(ViewIds.lottie_classical).getVisibility());

        File out = save(equalizer);

        // The first save of "two.mp3" is named "two(0).mp3".
        assertEquals(new File(FOLDER, "two(0).mp3"), out);
        assertEquals(List.of("mp3"), Media.codecs(out));
        // Only lower bounds are checked here: the 60 Hz bar is at +5 dB and must gain more than 3
        // dB, and the 14 kHz bar is at +4 dB and must gain more than 2 dB.
        assertTrue(meanVolume(out, "lowpass=f=200") - meanVolume(song, "lowpass=f=200") > 3);
        assertTrue(meanVolume(out, "highpass=f=8000") - meanVolume(song, "highpass=f=8000") > 2);
    }

    /** A song in another format is converted to a wav copy first; the save equalizes that copy into an mp3. */
    @Test
    public void equalizesAnM4aSongIntoAnMp3() {
        // An m4a input exercises the convert-to-wav step described above.
        File song = twoTones(new File(Device.INPUT, "two.m4a"), 3);
        Activity equalizer = Device.pick(AppStartTest.launch(), ViewIds.equalizer, song);
        // Waits for the converted copy in the cache before touching the bars.
        Media.waitUntil(() -> new File(Device.CACHE, "MyAudio/songPathTemp_eq.wav").exists());
        // Runs main-looper tasks due within one second, so work posted after the conversion has
        // run before the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Sets the 60 Hz bar to +15 dB.
        drag(equalizer.findViewById(ViewIds.seek_bar_1), 1);

        File out = save(equalizer);

        // The output takes the mp3 extension even though the song was m4a.
        assertEquals(new File(FOLDER, "two(0).mp3"), out);
        assertEquals(List.of("mp3"), Media.codecs(out));
        // Measured against the original m4a, so conversion and equalizing together must give +15
        // dB at 60 Hz.
        assertEquals(15, meanVolume(out, "lowpass=f=200") - meanVolume(song, "lowpass=f=200"), 1.5);
    }

    /** A song the player can't open (an empty file) is reported and the screen closes, releasing its player. */
    @Test
    public void aSongThePlayerCannotOpenIsReportedAndTheClosedScreenReleasesItsPlayer() throws IOException {
        // The activity is started directly below instead of through Device.pick, so Device.setUp
        // is called on its own here.
        Device.setUp();
        File song = new File(Device.INPUT, "empty.mp3");
        song.getParentFile().mkdirs();
        // A zero-byte file with an mp3 name, which the player cannot open.
        song.createNewFile();
        // The song path is passed in the "songData" extra, skipping the song list.
        Activity equalizer = AppStartTest.start(new Intent(RuntimeEnvironment.getApplication(), EqualizerClassActivity.class).putExtra("songData", song.getPath()));
        // The failure shows as this toast, and the screen must be finishing.
        assertEquals("Audio File Corrupted", ShadowToast.getTextOfLatestToast());
        assertTrue(equalizer.isFinishing());
        // Leaves the screen, then checks it released its players.
        AppStartTest.leave(equalizer);
        Device.assertPlayersReleased(equalizer);
    }

    @Test
    public void cancellingTheSaveDeletesThePartialFile() {
        // A 300-second tone at 440 Hz, long enough for the save to be cancelled while it runs.
        File song = Media.tone(new File(Device.INPUT, "long.mp3"), 300, 440);
        Activity equalizer = Device.pick(AppStartTest.launch(), ViewIds.equalizer, song);
        // Picks the rock preset before saving.
        equalizer.findViewById(ViewIds.rock).performClick();
        // Saves, cancels, and is given the path of the partial file the save writes.
        Device.saveAndCancel(equalizer, new File(FOLDER, "long(0).mp3"));
    }
}
