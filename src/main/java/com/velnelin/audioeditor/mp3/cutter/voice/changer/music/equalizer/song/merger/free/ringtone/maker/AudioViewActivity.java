/*
 * Plays one audio file from a path passed in the intent, with a play/pause toggle, a seek bar
 * measured in milliseconds, and elapsed and total times. onCreate prepares and starts the player
 * synchronously. It then wires the completion, tap and seek listeners and starts a loop that
 * reposts itself and copies the player position into the bar and the elapsed time every 500 ms.
 * The player and the loop live as long as the activity: onDestroy stops the loop before it
 * releases the player.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Plays the audio file given in the "songPreview" extra (an absolute path): name, play/pause, seek
 * bar and times. The player is released when the screen is destroyed.
 */
public class AudioViewActivity extends AppCompatActivity {
    TextView song_name, start_time, end_time;
    LinearLayout play_button;
    ImageView play_song, pause_song;
    SeekBar seekBar;
    MediaPlayer mediaPlayer;
    /**
     * Made on the main thread with the no-argument constructor, so it posts to the main looper,
     * where the update loop may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_audio_view);

        song_name = findViewById(ViewIds.song_name);
        start_time = findViewById(ViewIds.start_time);
        end_time = findViewById(ViewIds.end_time);
        play_button = findViewById(ViewIds.play_button);
        play_song = findViewById(ViewIds.play_song);
        pause_song = findViewById(ViewIds.pause_song);
        seekBar = findViewById(ViewIds.seekBar);

        String songPreview = getIntent().getStringExtra("songPreview");
        song_name.setText(new File(songPreview).getName());

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(songPreview);
            mediaPlayer.prepare();
            // The bar's max is the duration in ms, so a bar value is a play position as it stands;
            // 65000 on the bar is 01:05.
            seekBar.setMax(mediaPlayer.getDuration());
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A file the player can't open is reported as the song list reports one, and the screen closes.
            Toast.makeText(this, "Audio File Corrupted", Toast.LENGTH_SHORT).show();
            finish();
            // finish() doesn't end onCreate, so this return keeps the listeners and the update
            // loop from being set up on a player that failed to prepare.
            return;
        }

        // At the end the play icon comes back; the next tap starts again from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> {
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        });

        play_button.setOnClickListener(v -> {
            // Toggles by asking the player, not the icons, so a tap after completion takes the
            // start branch and plays again.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);
            } else {
                mediaPlayer.start();
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the update loop's setProgress also lands here.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    start_time.setText(milliSecondsToTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs once at once and then every 500 ms until onDestroy removes it; while paused it
        // keeps running and just writes the same position again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(mCurrentPosition);
                start_time.setText(milliSecondsToTime(mCurrentPosition));
                handler.postDelayed(this, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks go first, because a tick after release would call getCurrentPosition on a
        // released player.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    /**
     * Formats ms as [h:]mm:ss. Hours appear only when non-zero. For example, 65000 gives "01:05"
     * and 3725000 gives "1:02:05".
     */
    private String milliSecondsToTime(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Minutes and seconds are remainders within the hour and the minute, so each stays in
        // 0..59 and is padded to two digits below.
        int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((milliseconds % (1000 * 60)) / 1000);
        String time = "";
        if (hours > 0) {
            time = String.valueOf(hours) + ":";
        }
        String sec = "";
        if (seconds < 10) {
            sec = "0" + String.valueOf(seconds);
        } else {
            sec = String.valueOf(seconds);
        }
        if (minutes < 10) {
            time += "0" + String.valueOf(minutes) + ":" + sec;
        } else {
            time += String.valueOf(minutes) + ":" + sec;
        }
        return time;
    }
}
