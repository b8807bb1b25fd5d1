package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;

/**
 * Holds up to five audio slots, each with its own trim controls, and a separate main player used
 * for the merged preview.
 */
public class AudioMergeActivity extends AppCompatActivity {

     ConstraintLayout cancel_1, cancel_2, cancel_3, cancel_4, cancel_5;
     ConstraintLayout ok_1, ok_2, ok_3, ok_4, ok_5;

     TextView left_time_1, left_time_2, left_time_3, left_time_4, left_time_5;
     TextView right_time_1, right_time_2, right_time_3, right_time_4, right_time_5;
     TextView space_1, space_2, space_3, space_4, space_5;

     ImageView play_song_1, pause_song_1;
     ImageView play_song_2, pause_song_2;
     ImageView play_song_3, pause_song_3;
     ImageView play_song_4, pause_song_4;
     ImageView play_song_5, pause_song_5;

     ImageView pause_song, play_song;

     LinearLayout play_button_1, play_button_2, play_button_3, play_button_4, play_button_5;

     DoubleValueSeekBarView range_seek_1, range_seek_2, range_seek_3, range_seek_4, range_seek_5;

     Button save_button;
     Button trim_song_1, trim_song_2, trim_song_3, trim_song_4, trim_song_5;

     LottieAnimationView song_image_1, song_image_2, song_image_3, song_image_4, song_image_5;

    MediaPlayer mediaPlayer;

    MediaPlayer mediaPlayerSeek;

    MyApplication app = MyApplication.getInstance();

    /**
     * The path is wrapped in a file Uri and broadcast to the media scanner so a newly written file
     * shows up in media queries; the file itself is not checked for existence here.
     */
    public void refreshGallery(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    // For lifecycle operation --------------------

    r3.a_2 disposables = new r3.a_2();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disposables are released only after super.onDestroy has run, so any work they hold
        // lasts until the activity is fully torn down.
        disposables.a();
    }

    boolean trim_play = true;
    boolean repeat_play = false;
    @Override
    public void onPause() {
        super.onPause();

        // Both players are dereferenced without null checks, so they must already exist before the
        // first onPause, or this throws.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }

        // Only the playback is paused here; the player is stopped and reset further down, after
        // every trim panel is closed.
        if (mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
        }
        // Each of the five slots is put back into its collapsed state: the trim button is shown
        // and the range seek bar, its times and its play controls are hidden, with play left
        // visible instead of pause.
        song_image_1.pauseAnimation();
        cancel_1.setVisibility(View.GONE);
        ok_1.setVisibility(View.GONE);
        trim_song_1.setVisibility(View.VISIBLE);
        range_seek_1.setVisibility(View.GONE);
        space_1.setVisibility(View.GONE);
        play_button_1.setVisibility(View.GONE);
        play_song_1.setVisibility(View.GONE);
        pause_song_1.setVisibility(View.GONE);
        left_time_1.setVisibility(View.GONE);
        right_time_1.setVisibility(View.GONE);
        pause_song_1.setVisibility(View.GONE);
        play_song_1.setVisibility(View.VISIBLE);

        song_image_2.pauseAnimation();
        cancel_2.setVisibility(View.GONE);
        ok_2.setVisibility(View.GONE);
        trim_song_2.setVisibility(View.VISIBLE);
        range_seek_2.setVisibility(View.GONE);
        space_2.setVisibility(View.GONE);
        play_button_2.setVisibility(View.GONE);
        play_song_2.setVisibility(View.GONE);
        pause_song_2.setVisibility(View.GONE);
        left_time_2.setVisibility(View.GONE);
        right_time_2.setVisibility(View.GONE);
        pause_song_2.setVisibility(View.GONE);
        play_song_2.setVisibility(View.VISIBLE);

        song_image_3.pauseAnimation();
        cancel_3.setVisibility(View.GONE);
        ok_3.setVisibility(View.GONE);
        trim_song_3.setVisibility(View.VISIBLE);
        range_seek_3.setVisibility(View.GONE);
        space_3.setVisibility(View.GONE);
        play_button_3.setVisibility(View.GONE);
        play_song_3.setVisibility(View.GONE);
        pause_song_3.setVisibility(View.GONE);
        left_time_3.setVisibility(View.GONE);
        right_time_3.setVisibility(View.GONE);
        pause_song_3.setVisibility(View.GONE);
        play_song_3.setVisibility(View.VISIBLE);

        song_image_4.pauseAnimation();
        cancel_4.setVisibility(View.GONE);
        ok_4.setVisibility(View.GONE);
        trim_song_4.setVisibility(View.VISIBLE);
        range_seek_4.setVisibility(View.GONE);
        space_4.setVisibility(View.GONE);
        play_button_4.setVisibility(View.GONE);
        play_song_4.setVisibility(View.GONE);
        pause_song_4.setVisibility(View.GONE);
        left_time_4.setVisibility(View.GONE);
        right_time_4.setVisibility(View.GONE);
        pause_song_4.setVisibility(View.GONE);
        play_song_4.setVisibility(View.VISIBLE);

        song_image_5.pauseAnimation();
        cancel_5.setVisibility(View.GONE);
        ok_5.setVisibility(View.GONE);
        trim_song_5.setVisibility(View.VISIBLE);
        range_seek_5.setVisibility(View.GONE);
        space_5.setVisibility(View.GONE);
        play_button_5.setVisibility(View.GONE);
        play_song_5.setVisibility(View.GONE);
        pause_song_5.setVisibility(View.GONE);
        left_time_5.setVisibility(View.GONE);
        right_time_5.setVisibility(View.GONE);
        pause_song_5.setVisibility(View.GONE);
        play_song_5.setVisibility(View.VISIBLE);

        // Marks the trim preview as ready to start fresh, matching the stop and reset of the seek
        // player that follows.
        trim_play = true;
        // After reset the seek player holds no data source, so it has to be set up and prepared
        // again before it can play a trimmed range.
        mediaPlayerSeek.stop();
        mediaPlayerSeek.reset();
    }

    @Override
    public void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        // Playback resumes on every start unless repeat_play is set; onPause never sets it, so
        // coming back from the background restarts the main player.
        if (!repeat_play) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            // The seek bar is refreshed only when playback was actually restarted here.
            updateSeekbar();
        }
    }

}
