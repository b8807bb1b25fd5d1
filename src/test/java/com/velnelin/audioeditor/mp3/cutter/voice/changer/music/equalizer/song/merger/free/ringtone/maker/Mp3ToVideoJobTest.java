/*
 * Drives the MP3-to-video flow end to end under Robolectric and checks the real mp4 files it
 * writes with ffprobe and ffmpeg. Each test makes its input with Media, opens Mp3ToVideoActivity
 * through the main card and the song list, and may pick a picture or trim first. It then taps save
 * and lets the main looper run until the screen starts an activity or a new "mobile-ffmpeg" log
 * entry appears. The Pictures shadow makes MediaStore hand the app the picked file's real pixels.
 * Outputs land in OUT, named after the input plus "(1)".
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MP3 to video: main screen card -> song list -> Mp3ToVideoActivity with a picked picture -> an mp4 in Mp3ToMp4, played in VideoViewActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Mp3ToVideoJobTest.Pictures.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mp3ToVideoJobTest {
    /**
     * Expected names below are the input's base name plus "(1).mp4", for example song.mp3 gives
     * song(1).mp4.
     */
    static final File OUT = new File(Device.MOVIES, "Audio Editor Pro/Mp3ToMp4");

    /** The media store decodes the picture behind a Uri, as a device does (Robolectric's answers a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class Pictures {
        /**
         * Decodes the bytes behind the Uri through the resolver, so the app gets the picture's
         * real 160x120 size, which the scaled 1000x750 frame in the first test depends on.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream once decoding ends; if the bytes can't be
            // decoded, BitmapFactory returns null and that null reaches the app.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        Device.clear();
    }

    /** Main screen card -> the song's row in the song list; returns Mp3ToVideoActivity. */
    static Activity open(File song) {
        // Device.pick goes from the launched main screen through the mp3_to_video card to the
        // song's row, and the assertion below fails fast if another screen opened.
        Activity screen = Device.pick(AppStartTest.launch(), ViewIds.mp3_to_video, song);
        assertEquals(Mp3ToVideoActivity.class, screen.getClass());
        return screen;
    }

    /** Taps save (it starts when its bounce ends). */
    static void save(Activity screen) {
        // getNextStartedActivity removes each intent it returns, so this empty loop drains them
        // all; the next started activity the tests see is then the one the save opens.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the storage permission request and the picker, both answered
        }
        screen.findViewById(ViewIds.save_button).performClick();
        // Advances the main looper by a second so the save button's bounce ends and the save
        // starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The duration of the file's video ("v") or audio ("a") stream, in seconds. */
    static double length(File video, String stream) {
        // -select_streams keeps only the video or audio stream and csv=p=0 prints the bare number;
        // with no such stream the output is empty and parseDouble throws.
        return Double.parseDouble(Media.run("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries",
                "stream=duration", "-of", "csv=p=0", video.getPath()));
    }

    /**
     * Prints "width,height" of the video stream, for example "1000,750".
     */
    static String size(File video) {
        return Media.run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", video.getPath());
    }

    @Test
    public void makesAVideoOfTheSongAndThePictureThatPlays() {
        File song = Media.tone(new File(Device.INPUT, "song.mp3"), 5, 440);
        File picture = Media.image(new File(Device.INPUT, "picture.png"));
        Activity screen = open(song);

        // The emoji button starts the picture pick, which Device.pickMedia answers with the PNG.
        screen.findViewById(ViewIds.emoji).performClick();
        Device.pickMedia(screen, picture);
        save(screen);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still read it.
        Media.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        File saved = new File(OUT, "song(1).mp4");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved.getPath(), preview.getStringExtra("videoPreview"));
        assertEquals(List.of("h264", "aac"), Media.codecs(saved));
        // Audio length must match the song within 0.1 s, for example 5.0 s against 4.95 to 5.05.
        assertEquals(Media.duration(song), length(saved, "a"), 0.1);
        // -shortest ends the picture's stream up to 0.3 s after the sound (ffmpeg's muxing queue).
        assertEquals(Media.duration(song), length(saved, "v"), 0.35);
        // The picked 160x120 picture, scaled so its longer side is 1000 px.
        assertEquals("1000,750", size(saved));

        // Starts the preview intent as its own activity; prepareVideo lets the VideoView report
        // that it is prepared, after which it should be playing.
        Activity player = AppStartTest.start(preview);
        VideoView video = player.findViewById(ViewIds.video_view);
        Device.prepareVideo(video);
        assertEquals(saved.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals("song(1).mp4", ((TextView) player.findViewById(ViewIds.text_video_name)).getText().toString());
        // The seek bar's max is in milliseconds: a 5.0 s file needs a max of 5000, give or take 1.
        assertEquals(Media.duration(saved) * 1000, ((SeekBar) player.findViewById(ViewIds.seekBar)).getMax(), 1);
    }

    @Test
    public void withNoPicturePickedTheAppsOwnPictureIsUsed() {
        // A wav input with no picture picked, so the save uses the app's own picture.
        File song = Media.tone(new File(Device.INPUT, "plain.wav"), 3, 440);
        Activity screen = open(song);

        save(screen);
        Media.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        File saved = new File(OUT, "plain(1).mp4");
        assertEquals(List.of("h264", "aac"), Media.codecs(saved));
        assertEquals(Media.duration(song), length(saved, "a"), 0.1);
        // Without a pick the frame is 64x64, not scaled up the way a picked picture is.
        assertEquals("64,64", size(saved));
    }

    @Test
    public void aTrimmedSongMakesAVideoAsLongAsTheTrim() {
        // The ffmpeg command below writes straight into INPUT, so the folder must exist first;
        // Media.tone would create it but isn't used here.
        Device.INPUT.mkdirs();
        for (String format : new String[]{"mp3", "wav"}) {
            String name = format + "_song";
            // A second of 880 Hz, then 440 Hz.
            File song = new File(Device.INPUT, name + "." + format);
            // Concatenating 1 s of 880 Hz and 9 s of 440 Hz gives a 10 s song, so 880 Hz in the
            // output shows that the trim kept 00:00.
            Media.run("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=1", "-f", "lavfi",
                    "-i", "sine=frequency=440:duration=9", "-filter_complex", "concat=n=2:v=0:a=1", song.getPath());
            Activity screen = open(song);
            // Counts the log entries first so that the wait below only ends on a new ffmpeg run,
            // the trim's own.
            int runs = ShadowLog.getLogsForTag("mobile-ffmpeg").size();
            screen.findViewById(ViewIds.trim).performClick();
            ShadowLooper.idleMainLooper();
            Dialog sheet = ShadowDialog.getLatestDialog();
            DoubleValueSeekBarView range = sheet.findViewById(ViewIds.double_range_seekbar_view);
            // 00:00-00:04
            Device.drag(range, 10, 10, 4);
            sheet.findViewById(ViewIds.ok).performClick();
            // Saving starts only after the trim's ffmpeg run has logged.
            Media.waitUntil(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() > runs);

            save(screen);
            Media.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            File saved = new File(OUT, name + "(1).mp4");
            // Each message carries the format's name, so a failure shows whether mp3 or wav broke.
            assertEquals(name, saved.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("videoPreview"));
            // 4.0 s matches the 00:00-00:04 range dragged above.
            assertEquals(name, 4.0, length(saved, "a"), 0.1);
            // A level above -40 dB at 880 Hz shows the first second's tone is in the video.
            assertTrue(name + " starts at 00:00", AudioMixerJobTest.volumeAt(saved, 880) > -40);
        }
    }

    /** OK in the trim sheet without a drag cuts the whole song, so the video is as long as the song. */
    @Test
    public void aTrimOkWithoutADragMakesAVideoOfTheWholeSong() {
        File song = Media.tone(new File(Device.INPUT, "whole.wav"), 5, 440);
        Activity screen = open(song);
        // Taken before OK, so the wait below ends on the run this OK starts.
        int runs = ShadowLog.getLogsForTag("mobile-ffmpeg").size();
        screen.findViewById(ViewIds.trim).performClick();
        ShadowLooper.idleMainLooper();
        // OK with the range left as it opened.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ok).performClick();
        Media.waitUntil(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() > runs);

        save(screen);
        Media.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        File saved = new File(OUT, "whole(1).mp4");
        assertEquals(saved.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("videoPreview"));
        assertEquals(List.of("h264", "aac"), Media.codecs(saved));
        // The whole 5 s song, within 0.1 s.
        assertEquals(Media.duration(song), length(saved, "a"), 0.1);
    }

    @Test
    public void aCancelledSaveLeavesNoFile() {
        // A 120 s song keeps the save running long enough to be cancelled.
        Activity screen = open(Media.tone(new File(Device.INPUT, "long.mp3"), 120, 440));
        int runs = ShadowLog.getLogsForTag("mobile-ffmpeg").size();

        save(screen);
        Device.cancelSave();
        // The cancelled run still logs, which is the only sign it ended, since no preview opens.
        Media.waitUntil(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() > runs);

        assertFalse(new File(OUT, "long(1).mp4").exists());
        // Nothing was started, so the cancelled save opened no preview.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
