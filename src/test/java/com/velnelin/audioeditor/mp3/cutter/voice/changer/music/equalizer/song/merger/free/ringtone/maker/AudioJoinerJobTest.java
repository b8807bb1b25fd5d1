package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Audio joiner: main screen card -> song list (2 to 5 ticked) -> AudioMergeActivity -> one mp3 of their summed length. */
@RunWith(RobolectricTestRunner.class)
public class AudioJoinerJobTest {

    @Before
    public void setUp() {
        Device.clear();
    }

    /** Taps the main screen's card and returns the song list it opens. */
    static Activity songList(int card) {
        Activity main = AppStartTest.launch();
        main.findViewById(card).performClick();
        ShadowLooper.idleMainLooper();
        // The card first asks for the media permissions; the user grants them and the card goes on.
        Device.grantRequests(main);
        ShadowLooper.idleMainLooper();
        return AppStartTest.start(opened(main));
    }

    /** From the main screen's card: ticks these songs in the song list, taps next and starts the screen it opens. */
    static Activity open(int card, String... names) {
        Activity list = songList(card);
        tick(list, names);
        tap(list, ViewIds.next_button);
        return AppStartTest.start(opened(list));
    }

    /** Taps the rows of the songs with these file names, in this order; returns their check boxes. */
    static List<CheckBox> tick(Activity list, String... names) {
        RecyclerView rv = list.findViewById(ViewIds.recyclerView_Songs);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100_000);
        List<CheckBox> boxes = new ArrayList<>();
        for (String name : names) {
            View row = null;
            for (int i = 0; i < rv.getChildCount() && row == null; i++) {
                if (name.equals(((TextView) rv.getChildAt(i).findViewById(ViewIds.song_name)).getText().toString())) {
                    row = rv.getChildAt(i);
                }
            }
            assertTrue(name + " is not in the song list", row != null);
            row.findViewById(ViewIds.mConstraintLayout).performClick();
            boxes.add(row.findViewById(ViewIds.check_box));
        }
        ShadowLooper.idleMainLooper();
        return boxes;
    }

    /** The next screen that was opened, passing over the system's permission prompts; null if none. */
    static Intent peekOpened(Activity activity) {
        while (shadowOf(activity).peekNextStartedActivity() != null && shadowOf(activity).peekNextStartedActivity().getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Waits for the screen the activity opens next. */
    static Intent opened(Activity activity) {
        Media.waitUntil(() -> peekOpened(activity) != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a button that acts once its bounce animation ends. */
    static void tap(Activity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Whether the dialog on top is showing this string. */
    static boolean dialogSays(Activity activity, int string) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, activity.getString(string), View.FIND_VIEWS_WITH_TEXT);
        return dialog.isShowing() && !found.isEmpty();
    }

    @Test
    public void joinsAnM4aTrimmedToTwoSecondsAndAWavIntoOneMp3NamedAfterTheFirst() {
        Media.tone(new File(Device.INPUT, "a.m4a"), 5, 440);
        Media.tone(new File(Device.INPUT, "b.wav"), 2, 880);
        AudioMergeActivity merge = (AudioMergeActivity) open(ViewIds.audio_joiner, "a.m4a", "b.wav");
        // The m4a and the wav are converted first, behind the loading dialog.
        Media.waitUntil(() -> !merge.load_dialog.isShowing());

        // The first song trimmed to 00:01-00:03, 2 s; with the 2 s wav, 4 s in all (7 s untrimmed).
        merge.findViewById(ViewIds.trim_song_1).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        DoubleValueSeekBarView range = merge.findViewById(ViewIds.range_seek_1);
        Device.drag(range, 5, 0, 1);
        Device.drag(range, 5, 5, 3);
        merge.findViewById(ViewIds.ok_1).performClick();
        Media.waitUntil(() -> merge.findViewById(ViewIds.trim_song_1).getVisibility() == View.VISIBLE);

        tap(merge, ViewIds.save_button);
        File out = new File(Device.MUSIC, "Audio Editor Pro/Audio Merge/a(0).mp3");
        Intent preview = opened(merge);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(out.getPath(), preview.getStringExtra("songPreview"));
        assertEquals(List.of("mp3"), Media.codecs(out));
        assertEquals(4.0, Media.duration(out), 0.2);
    }

    /** Opens the joiner on two songs, a.mp3 (5 s) and b.mp3 (4 s). */
    private static AudioMergeActivity joinTwoMp3s() {
        Media.tone(new File(Device.INPUT, "a.mp3"), 5, 440);
        Media.tone(new File(Device.INPUT, "b.mp3"), 4, 880);
        return (AudioMergeActivity) open(ViewIds.audio_joiner, "a.mp3", "b.mp3");
    }

    @Test
    public void afterTheSecondSongIsTrimmedTheFirstSongsTrimPanelPlaysIt() {
        AudioMergeActivity merge = joinTwoMp3s();
        // As a device's player does, a call in a state that doesn't allow it puts the player in its error state.
        shadowOf(merge.mediaPlayerSeek).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        merge.findViewById(ViewIds.trim_song_2).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Device.drag(merge.findViewById(ViewIds.range_seek_2), 4, 0, 1);
        merge.findViewById(ViewIds.ok_2).performClick();
        Media.waitUntil(() -> merge.findViewById(ViewIds.trim_song_2).getVisibility() == View.VISIBLE);

        merge.findViewById(ViewIds.trim_song_1).performClick();
        assertTrue(merge.mediaPlayerSeek.isPlaying());
        assertEquals("00:05", ((TextView) merge.findViewById(ViewIds.right_time_1)).getText().toString());
    }

    @Test
    public void leavingTheJoinerEndsItsProgressLoopAndReleasesItsPlayers() {
        AudioMergeActivity merge = joinTwoMp3s();
        AppStartTest.leave(merge);
        assertFalse(merge.handler.hasMessagesOrCallbacks());
        Device.assertPlayersReleased(merge);
    }

    @Test
    public void fewerThanTwoSongsAreRefusedWithTheSelectTwoDialog() {
        Media.tone(new File(Device.INPUT, "a.mp3"), 1, 440);
        Activity list = songList(ViewIds.audio_joiner);
        tick(list, "a.mp3");
        tap(list, ViewIds.next_button);
        assertTrue(dialogSays(list, R.string.select_two_songs));
        assertNull(peekOpened(list));
    }

    @Test
    public void aSixthSongIsUntickedWithTheFiveSongsDialogAndTheFirstFiveAreJoined() {
        String[] names = {"1.mp3", "2.mp3", "3.mp3", "4.mp3", "5.mp3", "6.mp3"};
        for (String name : names) {
            Media.tone(new File(Device.INPUT, name), 1, 440);
        }
        Activity list = songList(ViewIds.audio_joiner);
        List<CheckBox> boxes = tick(list, "5.mp3", "1.mp3", "2.mp3", "3.mp3", "4.mp3", "6.mp3");
        assertTrue(dialogSays(list, R.string.join_five_songs));
        assertFalse(boxes.get(5).isChecked());

        tap(list, ViewIds.next_button);
        Intent merge = opened(list);
        assertEquals(AudioMergeActivity.class.getName(), merge.getComponent().getClassName());
        String[] order = {"5.mp3", "1.mp3", "2.mp3", "3.mp3", "4.mp3"};
        for (int i = 0; i < 5; i++) {
            assertEquals(new File(Device.INPUT, order[i]).getPath(), merge.getStringExtra("song" + (i + 1)));
        }
    }
}
