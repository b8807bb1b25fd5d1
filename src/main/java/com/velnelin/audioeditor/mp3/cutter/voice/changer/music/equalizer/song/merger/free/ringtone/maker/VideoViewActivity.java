/*
 * Plays the video at the given path in a loop, restarting it on completion. A 500 ms handler loop
 * polls the player position to move the seek bar and the elapsed time. User drags on the bar seek
 * and resume playback, and the play button toggles playback along with its two icons. The seek bar
 * works in milliseconds once the player reports its duration. onDestroy ends the polling loop and
 * stops the player.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Plays the mp4 given in the "videoPreview" extra (an absolute path) in a VideoView, with its name,
 * play/pause and a seek bar, the way VideoToMp3Activity plays its video.
 */
public class VideoViewActivity extends AppCompatActivity {
    TextView text_video_name, start_time, end_time;
    LinearLayout play_button;
    ImageView play_song, pause_song;
    SeekBar seekBar;
    VideoView video_view;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_view);

        text_video_name = findViewById(ViewIds.text_video_name);
        start_time = findViewById(ViewIds.start_time);
        end_time = findViewById(ViewIds.end_time);
        play_button = findViewById(ViewIds.play_button);
        play_song = findViewById(ViewIds.play_song);
        pause_song = findViewById(ViewIds.pause_song);
        seekBar = findViewById(ViewIds.seekBar);
        video_view = findViewById(ViewIds.video_view);

        // The extra must be present: new File(null) throws NullPointerException.
        String videoPreview = getIntent().getStringExtra("videoPreview");
        text_video_name.setText(new File(videoPreview).getName());

        video_view.setVideoPath(videoPreview);
        // Seek bar range is the video length in ms, known only once the player is prepared.
        video_view.setOnPreparedListener(mp -> {
            // With max set to the duration, a progress value is a position in milliseconds, so it
            // passes straight to seekTo.
            seekBar.setMax(video_view.getDuration());
            end_time.setText(milliSecondsToTime(video_view.getDuration()));
            video_view.start();
        });

        // Restarting on completion makes playback loop, so the pause icon stays valid.
        video_view.setOnCompletionListener(mp -> {
            video_view.start();
        });

        play_button.setOnClickListener(v -> {
            // The pause icon shows while playing and the play icon while paused; each branch swaps
            // them to match.
            if (video_view.isPlaying()) {
                video_view.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);
            } else {
                video_view.start();
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; seeking also resumes playback.
                if (fromUser) {
                    video_view.seekTo(progress);
                    video_view.start();
                    start_time.setText(milliSecondsToTime(progress));
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // setProgress here is not from the user, so the listener above does not seek, and polling
        // causes no feedback loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int mCurrentPosition = video_view.getCurrentPosition();
                seekBar.setProgress(mCurrentPosition);
                start_time.setText(milliSecondsToTime(mCurrentPosition));
                // The runnable reposts itself and runs until onDestroy clears the handler's queue.
                handler.postDelayed(this, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the polling runnable.
        handler.removeCallbacksAndMessages(null);
        video_view.stopPlayback();
    }

    /**
     * Formats as [h:]mm:ss with unpadded hours, e.g. 3 725 000 ms gives 1 h, 2 min, 5 s, so
     * "1:02:05", while 65 000 ms gives "01:05".
     */
    private String milliSecondsToTime(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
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
