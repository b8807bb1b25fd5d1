/*
 * Drives the video-to-audio flow under Robolectric and checks the audio files it writes. openVideo
 * taps the main card, grants a permission request if the tap made one, and answers the media
 * picker with a generated video. Each test then saves as mp3, wav or flac. A finished save is seen
 * through the preview activity it starts. Cancelled or silent saves are seen through a new
 * "mobile-ffmpeg" log entry, after which the test checks that no file and no activity exist.
 * Output names come from the picked Uri's last path segment plus "(1)".
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Video to MP3: main screen card -> the system media picker -> VideoToMp3Activity -> the video's audio in VideoToAudio. */
@RunWith(RobolectricTestRunner.class)
public class VideoToMp3JobTest {
    static final File OUT = new File(Device.MUSIC, "Audio Editor Pro/VideoToAudio");

    @Before
    public void setUp() {
        Device.clear();
    }

    /** Taps the card, picks the video in the media picker and returns the screen that opens. */
    static Activity openVideo(File video) {
        Activity main = AppStartTest.launch();
        // Kept so that a request made by the tap can be told apart from the earlier one by
        // reference.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.findViewById(ViewIds.video_to_mp3).performClick();
        ShadowLooper.idleMainLooper();
        // A different request object means the tap asked for permissions, and only then are they
        // granted.
        if (shadowOf(main).getLastRequestedPermission() != asked) {
            Device.grantRequests(main);
        }
        Device.pickMedia(main, video);
        // Device.pickMedia answers the picker; AppStartTest.next returns the screen the main
        // screen started with the picked video.
        Activity screen = AppStartTest.next(main);
        Device.prepareVideo(screen.findViewById(ViewIds.video_view));
        // Its request for the storage permission was answered when it started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        return screen;
    }

    /** Taps the save button; the save starts when its bounce animation ends. */
    static void save(Activity screen) {
        screen.findViewById(ViewIds.save_button).performClick();
        // One second of looper time lets the bounce end and the save begin.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The name the screen gives its output: the picked Uri's last segment, then (n). */
    static File output(Activity screen, String extension) {
        // The Uri the screen was started with under "video"; for a last segment S and mp3, the
        // file is OUT/S(1).mp3.
        Uri picked = screen.getIntent().getParcelableExtra("video");
        return new File(OUT, picked.getLastPathSegment() + "(1)." + extension);
    }

    @Test
    public void savesTheVideosAudioAsAnMp3() {
        File video = Media.video(new File(Device.INPUT, "clip.mp4"), 4);
        Activity screen = openVideo(video);
        assertEquals(VideoToMp3Activity.class, screen.getClass());

        save(screen);
        // peek leaves the preview intent for getNextStartedActivity to read below.
        Media.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        File saved = output(screen, "mp3");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved.getPath(), preview.getStringExtra("songPreview"));
        assertEquals(List.of("mp3"), Media.codecs(saved));
        assertEquals(Media.duration(video), Media.duration(saved), 0.1);
        // The mean volume over 0-4 s must stay within 1 dB of the video's, so the sound was
        // carried over and not silenced or rescaled.
        assertEquals(Media.meanVolume(video, 0, 4), Media.meanVolume(saved, 0, 4), 1.0);
    }

    @Test
    public void savesWavAndFlacInTheirCodecs() {
        File video = Media.video(new File(Device.INPUT, "clip.mp4"), 3);
        Activity screen = openVideo(video);

        // Picks wav before the first save; flac is picked before the second.
        screen.findViewById(ViewIds.wav_song).performClick();
        save(screen);
        // getNextStartedActivity removes the wav preview, so the second wait only ends on the flac
        // save's preview.
        Media.waitUntil(() -> shadowOf(screen).getNextStartedActivity() != null);
        screen.findViewById(ViewIds.flac_song).performClick();
        save(screen);
        Media.waitUntil(() -> shadowOf(screen).getNextStartedActivity() != null);

        File wav = output(screen, "wav");
        // 16-bit little-endian PCM at 44100 Hz in two channels.
        assertEquals("pcm_s16le,44100,2", Media.run("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,sample_rate,channels", "-of", "csv=p=0", wav.getPath()));
        assertEquals(Media.duration(video), Media.duration(wav), 0.1);
        File flac = output(screen, "flac");
        assertEquals(List.of("flac"), Media.codecs(flac));
        assertEquals(Media.duration(video), Media.duration(flac), 0.1);
    }

    @Test
    public void aCancelledSaveLeavesNoFile() {
        // A 60 s video keeps the save running long enough to be cancelled.
        File video = Media.video(new File(Device.INPUT, "long.mp4"), 60);
        Activity screen = openVideo(video);
        int runs = ShadowLog.getLogsForTag("mobile-ffmpeg").size();

        save(screen);
        Device.cancelSave();
        Media.waitUntil(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() > runs);
        // Runs whatever the ended run posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(output(screen, "mp3").exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aVideoWithoutSoundOpensNoPlayer() {
        File video = new File(Device.INPUT, "silent.mp4");
        video.getParentFile().mkdirs();
        // Only a colour video stream and no audio, so there is nothing to extract.
        Media.run("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:size=160x120:rate=10:duration=3",
                "-pix_fmt", "yuv420p", video.getPath());
        Activity screen = openVideo(video);
        int runs = ShadowLog.getLogsForTag("mobile-ffmpeg").size();

        save(screen);
        // No preview opens here, so the new log entry is the only sign that the run ended.
        Media.waitUntil(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() > runs);
        ShadowLooper.idleMainLooper();

        assertFalse(output(screen, "mp3").exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
