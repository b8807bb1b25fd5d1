/*
 * Robolectric tests of the voice changer screen: pick a song from the main screen's card, choose a
 * voice preset, then save and check the file, cancel a save, or leave the screen. Device.clear
 * runs before each test, and the saved file is checked for name, codec, length and sample rate.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Voice changer: card audio_voice_changer -> song list -> AudioVoiceChangeActivity -> VoiceChanger folder. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChangerJobTest {
    /**
     * Folder the voice changer saves into.
     */
    static final File FOLDER = new File(Device.MUSIC, "Audio Editor Pro/VoiceChanger");

    @Before
    public void clean() {
        Device.clear();
    }

    /** The Male preset (asetrate=44100*0.7,atempo=1.35): 0.945 times the speed, at mp3's nearest rate 32000 Hz. */
    @Test
    public void savesTheMaleVoice() {
        File song = Media.tone(new File(Device.INPUT, "voice.mp3"), 10, 440);
        Activity changer = Device.pick(AppStartTest.launch(), ViewIds.audio_voice_changer, song);
        assertEquals(AudioVoiceChangeActivity.class, changer.getClass());

        changer.findViewById(ViewIds.male_song).performClick();
        Intent preview = Device.save(changer);
        assertEquals(AudioViewActivity.class.getName(), preview.getComponent().getClassName());
        File out = new File(FOLDER, "voice(0).mp3");
        assertEquals(out, new File(preview.getStringExtra("songPreview")));
        assertEquals(Arrays.asList("mp3"), Media.codecs(out));
        // The expected length is the input's length divided by 0.7 × 1.35 = 0.945; for this 10 s
        // tone that is about 10.58 s, within 50 ms.
        assertEquals(Media.duration(song) / (0.7 * 1.35), Media.duration(out), 0.05);
        // ffprobe prints only the stream's sample rate, with no key or section around it.
        assertEquals("32000", Media.run("ffprobe", "-v", "error", "-show_entries", "stream=sample_rate", "-of", "csv=p=0", out.getPath()));
    }

    @Test
    public void cancellingTheSaveDeletesThePartialFile() {
        // A 600 s wav, long enough for the save to be cancelled while it runs; the partial file is
        // expected as an mp3.
        File song = Media.tone(new File(Device.INPUT, "long.wav"), 600, 440);
        Activity changer = Device.pick(AppStartTest.launch(), ViewIds.audio_voice_changer, song);
        // Picks the robot preset before saving.
        changer.findViewById(ViewIds.robot_song).performClick();
        Device.saveAndCancel(changer, new File(FOLDER, "long(0).mp3"));
    }

    @Test
    public void leavingTheScreenReleasesItsPlayers() {
        File song = Media.tone(new File(Device.INPUT, "song.mp3"), 2, 440);
        Activity changer = Device.pick(AppStartTest.launch(), ViewIds.audio_voice_changer, song);
        // Leaves the screen, then checks that its players were released.
        AppStartTest.leave(changer);
        Device.assertPlayersReleased(changer);
    }
}
