package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Voice changer: card audio_voice_changer -> song list -> AudioVoiceChangeActivity -> VoiceChanger folder. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChangerJobTest {
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/VoiceChanger");

    @Before
    public void clean() {
        Device.clear();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The Male preset (asetrate=44100*0.7,atempo=1.35): 0.945 times the speed, at mp3's nearest rate 32000 Hz. */
    @Test
    public void savesTheMaleVoice() {
        File song = Media.tone(new File(Device.INPUT, "voice.mp3"), 10, 440);
        Activity changer = Device.pick(AppStartTest.launch(), ViewIds.audio_voice_changer, song);
        assertEquals(AudioVoiceChangeActivity.class, changer.getClass());

        changer.findViewById(ViewIds.male_song).performClick();
        app().clearNextStartedActivities();
        changer.findViewById(ViewIds.save_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Media.waitUntil(() -> app().peekNextStartedActivity() != null);

        Intent preview = app().getNextStartedActivity();
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        File out = new File(FOLDER, "voice(0).mp3");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        assertEquals(Media.duration(song) / (0.7 * 1.35), Media.duration(out), 0.05);
        assertEquals("32000", Media.run("ffprobe", "-v", "error", "-show_entries", "stream=sample_rate", "-of", "csv=p=0", out.getPath()));
    }

    @Test
    public void cancellingTheSaveDeletesThePartialFile() {
        File song = Media.tone(new File(Device.INPUT, "long.wav"), 600, 440);
        Activity changer = Device.pick(AppStartTest.launch(), ViewIds.audio_voice_changer, song);
        changer.findViewById(ViewIds.robot_song).performClick();
        app().clearNextStartedActivities();
        changer.findViewById(ViewIds.save_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        File out = new File(FOLDER, "long(0).mp3");
        Media.waitUntil(out::exists);

        Device.cancelSave();
        Media.waitUntil(() -> !out.exists());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(out.exists());
        assertNull("no preview opens", app().getNextStartedActivity());
    }
}
