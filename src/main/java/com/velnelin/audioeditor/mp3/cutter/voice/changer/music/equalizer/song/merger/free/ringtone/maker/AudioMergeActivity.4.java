package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.CustomSeekBar;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that plays up to five songs back to back through mediaPlayer and lets the user preview
 * and trim one song at a time through mediaPlayerSeek, which is shared by all five trim panels.
 */
public class AudioMergeActivity extends AppCompatActivity {
    CustomSeekBar seekbar;
    TextView space_1;
    LinearLayout play_button_1;
    Button trim_song_1;
    SeekBar seekBar_1;
    ImageView pause_song;
    ImageView pause_song_1;
    ImageView pause_song_2;
    ImageView pause_song_3;
    ImageView pause_song_4;
    ImageView pause_song_5;
    ImageView play_song;
    ImageView play_song_1;
    ImageView play_song_2;
    ImageView play_song_3;
    ImageView play_song_4;
    ImageView play_song_5;
    TextView seekbar_time_first;
    TextView seekbar_time_end;

    int currentSong = 0;
    List<Integer> songDurations = new ArrayList<>();
    int trim_song_count_1 = 0;
    int trim_song_count_2 = 0;
    int trim_song_count_3 = 0;
    int trim_song_count_4 = 0;
    int trim_song_count_5 = 0;

    boolean trim_1 = false;
    boolean trim_2 = false;
    boolean trim_3 = false;
    boolean trim_4 = false;
    boolean trim_5 = false;
    boolean add_song_1 = false;
    boolean add_song_2 = false;
    boolean add_song_3 = false;
    boolean add_song_4 = false;
    boolean add_song_5 = false;

    DoubleValueSeekBarView range_seek_1;

    int left_1, right_1;
    int leftRange_1, rightRange_1;
    TextView left_time_1;
    TextView right_time_1;

    int trim_duration_1;
    boolean ffmpeg_trim = true;
    boolean add_1 = false;
    boolean add_2 = false;
    boolean add_3 = false;
    boolean add_4 = false;
    boolean add_5 = false;

    Button trim_song_3;
    Button trim_song_4;
    Button trim_song_5;
    ConstraintLayout ok_1;
    ConstraintLayout ok_3;
    ConstraintLayout ok_4;
    ConstraintLayout ok_5;
    ConstraintLayout cancel_1;
    ConstraintLayout cancel_3;
    ConstraintLayout cancel_4;
    ConstraintLayout cancel_5;
    LinearLayout play_button_3;
    LinearLayout play_button_4;
    LinearLayout play_button_5;
    DoubleValueSeekBarView range_seek_3;
    DoubleValueSeekBarView range_seek_4;
    DoubleValueSeekBarView range_seek_5;
    TextView left_time_3;
    TextView right_time_3;
    TextView left_time_4;
    TextView right_time_4;
    TextView left_time_5;
    TextView right_time_5;

    LottieAnimationView song_image_1;
    LottieAnimationView song_image_2;
    LottieAnimationView song_image_3;
    LottieAnimationView song_image_4;
    LottieAnimationView song_image_5;

    int left_2, right_2;
    int leftRange_2, rightRange_2;
    int trim_duration_2;

    int left_3, right_3;
    int leftRange_3, rightRange_3;
    int trim_duration_3;

    int left_4, right_4;
    int leftRange_4, rightRange_4;
    int trim_duration_4;

    int left_5, right_5;
    int leftRange_5, rightRange_5;
    int trim_duration_5;

    boolean trim_play = true;

    int cut_duration_1, cut_duration_2, cut_duration_3, cut_duration_4, cut_duration_5;
    TextView space_3;
    TextView space_4;
    TextView space_5;

    int cut_count;

    int cut_done_1, cut_done_2, cut_done_3, cut_done_4, cut_done_5;
    int number;

    String temp_1, temp_2, temp_3, temp_4, temp_5;
    int cut_select_count;

    String songPath1;
    String songPath2;
    String songPath3;
    String songPath4;
    String songPath5;

    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayerSeek;

    MyApplication app = MyApplication.getInstance();

    /**
     * Closes the third song's trim panel without keeping a range, releases the trim lock, and
     * sends playback back to the merged player.
     */
    private void cancelTrimThree(View view) {
        this.song_image_3.pauseAnimation();
        this.trim_play = true;
        this.cancel_3.setVisibility(View.GONE);
        this.ok_3.setVisibility(View.GONE);
        this.trim_song_3.setVisibility(View.VISIBLE);
        this.range_seek_3.setVisibility(View.GONE);
        this.space_3.setVisibility(View.GONE);
        this.play_button_3.setVisibility(View.GONE);
        this.play_song_3.setVisibility(View.GONE);
        this.pause_song_3.setVisibility(View.GONE);
        this.left_time_3.setVisibility(View.GONE);
        this.right_time_3.setVisibility(View.GONE);
        // Every counter except this panel's own is set back to 0, which undoes the value of 10
        // that a trim selection put on the other songs.
        this.trim_song_count_2 = 0;
        this.trim_song_count_1 = 0;
        this.trim_song_count_4 = 0;
        this.trim_song_count_5 = 0;
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_3.setVisibility(View.GONE);
            this.play_song_3.setVisibility(View.VISIBLE);
        }
        // stop() followed by reset() leaves the seek player idle, so the next trim panel can set
        // its own source. Calling stop() on a player that was never prepared puts it in an error
        // state.
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        // This continues the merged player from where it was paused, even if it was not playing
        // before the trim panel opened.
        this.mediaPlayer.start();
    }

    private void cancelTrimFour(View view) {
        this.song_image_4.pauseAnimation();
        this.trim_play = true;
        this.cancel_4.setVisibility(View.GONE);
        this.ok_4.setVisibility(View.GONE);
        this.trim_song_4.setVisibility(View.VISIBLE);
        this.range_seek_4.setVisibility(View.GONE);
        this.space_4.setVisibility(View.GONE);
        this.play_button_4.setVisibility(View.GONE);
        this.play_song_4.setVisibility(View.GONE);
        this.pause_song_4.setVisibility(View.GONE);
        this.left_time_4.setVisibility(View.GONE);
        this.right_time_4.setVisibility(View.GONE);
        this.trim_song_count_2 = 0;
        this.trim_song_count_3 = 0;
        this.trim_song_count_1 = 0;
        this.trim_song_count_5 = 0;
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_4.setVisibility(View.GONE);
            this.play_song_4.setVisibility(View.VISIBLE);
        }
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.mediaPlayer.start();
    }

    private void cancelTrimFive(View view) {
        this.song_image_5.pauseAnimation();
        this.trim_play = true;
        this.cancel_5.setVisibility(View.GONE);
        this.ok_5.setVisibility(View.GONE);
        this.trim_song_5.setVisibility(View.VISIBLE);
        this.range_seek_5.setVisibility(View.GONE);
        this.space_5.setVisibility(View.GONE);
        this.play_button_5.setVisibility(View.GONE);
        this.play_song_5.setVisibility(View.GONE);
        this.pause_song_5.setVisibility(View.GONE);
        this.left_time_5.setVisibility(View.GONE);
        this.right_time_5.setVisibility(View.GONE);
        this.trim_song_count_2 = 0;
        this.trim_song_count_3 = 0;
        this.trim_song_count_4 = 0;
        this.trim_song_count_1 = 0;
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_5.setVisibility(View.GONE);
            this.play_song_5.setVisibility(View.VISIBLE);
        }
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.mediaPlayer.start();
    }

    /**
     * Confirms the first song's trim. A cut_duration_1 of 0 means no range was chosen, so it shows
     * a message, clears ffmpeg_trim and changes nothing else.
     */
    private void trimFirstSong(View view) {
        // This value is worked out again below from the range actually picked. The first result is
        // only a placeholder that the early return keeps.
        this.trim_duration_1 = this.right_1 - this.left_1;
        if (this.cut_duration_1 == 0) {
            this.ffmpeg_trim = false;
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(AudioMergeActivity.this, "Please select minimum range: ", 1).show();
            return;
        }
        this.ffmpeg_trim = true;
        this.song_image_1.pauseAnimation();
        this.trim_play = true;
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_1.setVisibility(View.GONE);
            this.play_song_1.setVisibility(View.VISIBLE);
        }
        // cut_count records which song, from 1 to 5, songTrim() should process.
        this.cut_count = 1;
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.trim_1 = true;
        this.add_song_1 = true;
        this.add_1 = true;
        // The committed bounds are copied from the live range slider values only after the check
        // passes, so a rejected trim keeps the previous bounds.
        this.left_1 = this.leftRange_1;
        this.right_1 = this.rightRange_1;
        // Trim length in the slider's units. For example, bounds of 12 and 47 give 35.
        this.trim_duration_1 = this.right_1 - this.left_1;
        songTrim();
    }

    private void trimSecondSong(View view) {
        this.trim_duration_2 = this.right_2 - this.left_2;
        if (this.cut_duration_2 == 0) {
            this.ffmpeg_trim = false;
            Toast.makeText(AudioMergeActivity.this, "Please select minimum range: ", 1).show();
            return;
        }
        this.ffmpeg_trim = true;
        this.song_image_2.pauseAnimation();
        this.trim_play = true;
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_2.setVisibility(View.GONE);
            this.play_song_2.setVisibility(View.VISIBLE);
        }
        this.cut_count = 2;
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.trim_2 = true;
        this.add_song_2 = true;
        this.add_2 = true;
        this.left_2 = this.leftRange_2;
        this.right_2 = this.rightRange_2;
        this.trim_duration_2 = this.right_2 - this.left_2;
        songTrim();
    }

    private void trimThirdSong(View view) {
        this.trim_duration_3 = this.right_3 - this.left_3;
        if (this.cut_duration_3 == 0) {
            this.ffmpeg_trim = false;
            Toast.makeText(AudioMergeActivity.this, "Please select minimum range: ", 1).show();
            return;
        }
        this.ffmpeg_trim = true;
        this.song_image_3.pauseAnimation();
        this.trim_play = true;
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_3.setVisibility(View.GONE);
            this.play_song_3.setVisibility(View.VISIBLE);
        }
        this.cut_count = 3;
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.trim_3 = true;
        this.add_song_3 = true;
        this.add_3 = true;
        this.left_3 = this.leftRange_3;
        this.right_3 = this.rightRange_3;
        this.trim_duration_3 = this.right_3 - this.left_3;
        songTrim();
    }

    /**
     * If permission is granted, the normal folder is created. Otherwise a MediaStore audio row is
     * inserted under Music/Audio Editor Pro/Audio Merge. The "relative_path" column exists only
     * from API 29 onward.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            createFolder();
            return;
        }
        ContentResolver resolver = getContentResolver();
        ContentValues contentValue = new ContentValues();
        contentValue.put("relative_path", Environment.DIRECTORY_MUSIC + "/Audio Editor Pro/Audio Merge");
        String uri = String.valueOf(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValue));
        File destinationPath = new File(uri);
        if (!destinationPath.exists()) {
            destinationPath.mkdirs();
        }
    }

    private void trimFourthSong(View view) {
        this.trim_duration_4 = this.right_4 - this.left_4;
        if (this.cut_duration_4 == 0) {
            this.ffmpeg_trim = false;
            Toast.makeText(AudioMergeActivity.this, "Please select minimum range: ", 1).show();
            return;
        }
        this.ffmpeg_trim = true;
        this.song_image_4.pauseAnimation();
        this.trim_play = true;
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_4.setVisibility(View.GONE);
            this.play_song_4.setVisibility(View.VISIBLE);
        }
        this.cut_count = 4;
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.trim_4 = true;
        this.add_song_4 = true;
        this.add_4 = true;
        this.left_4 = this.leftRange_4;
        this.right_4 = this.rightRange_4;
        this.trim_duration_4 = this.right_4 - this.left_4;
        songTrim();
    }

    private void trimFifthSong(View view) {
        this.trim_duration_5 = this.right_5 - this.left_5;
        if (this.cut_duration_5 == 0) {
            this.ffmpeg_trim = false;
            Toast.makeText(AudioMergeActivity.this, "Please select minimum range: ", 1).show();
            return;
        }
        this.ffmpeg_trim = true;
        this.song_image_5.pauseAnimation();
        this.trim_play = true;
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_5.setVisibility(View.GONE);
            this.play_song_5.setVisibility(View.VISIBLE);
        }
        this.cut_count = 5;
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.trim_5 = true;
        this.add_song_5 = true;
        this.add_5 = true;
        this.left_5 = this.leftRange_5;
        this.right_5 = this.rightRange_5;
        this.trim_duration_5 = this.right_5 - this.left_5;
        songTrim();
    }

    /**
     * Previews the song being trimmed. The main player is paused first so the two players never
     * play at once.
     */
    private void playFirstSong(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        this.song_image_1.playAnimation();
        // The seek player must already be prepared, normally by prepareMediaPlayer(), or start()
        // fails in the idle state.
        this.mediaPlayerSeek.start();
        this.pause_song_1.setVisibility(View.VISIBLE);
        this.play_song_1.setVisibility(View.GONE);
        updateSeekbar();
    }

    /**
     * Pausing keeps the preview position, so the next play continues from there instead of
     * starting over.
     */
    private void pauseFirstSong(View view) {
        this.song_image_1.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_1.setVisibility(View.GONE);
        this.play_song_1.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    private void playSecondSong(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        this.song_image_2.playAnimation();
        this.mediaPlayerSeek.start();
        this.pause_song_2.setVisibility(View.VISIBLE);
        this.play_song_2.setVisibility(View.GONE);
        updateSeekbar();
    }

    private void pauseSecondSong(View view) {
        this.song_image_2.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_2.setVisibility(View.GONE);
        this.play_song_2.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    private void playThirdSong(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        this.song_image_3.playAnimation();
        this.mediaPlayerSeek.start();
        this.pause_song_3.setVisibility(View.VISIBLE);
        this.play_song_3.setVisibility(View.GONE);
        updateSeekbar();
    }

    private void pauseThirdSong(View view) {
        this.song_image_3.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_3.setVisibility(View.GONE);
        this.play_song_3.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    private void playFourthSong(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        this.song_image_4.playAnimation();
        this.mediaPlayerSeek.start();
        this.pause_song_4.setVisibility(View.VISIBLE);
        this.play_song_4.setVisibility(View.GONE);
        updateSeekbar();
    }

    private void pauseFourthSong(View view) {
        this.song_image_4.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_4.setVisibility(View.GONE);
        this.play_song_4.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void playFifthSong(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        this.song_image_5.playAnimation();
        this.mediaPlayerSeek.start();
        this.pause_song_5.setVisibility(View.VISIBLE);
        this.play_song_5.setVisibility(View.GONE);
        updateSeekbar();
    }

    private void pauseFifthSong(View view) {
        this.song_image_5.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_5.setVisibility(View.GONE);
        this.play_song_5.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    private boolean onSeekBarTouch(View v, MotionEvent event) {
        // Progress is taken as a percentage of the track. The duration is divided by 100 before
        // multiplying, so integer division loses precision. For a 125,050 ms track at 40%, this
        // gives 1250 * 40 = 50,000 ms, not 50,020. It returns false so the SeekBar still handles
        // the touch itself.
        this.mediaPlayerSeek.seekTo((this.mediaPlayerSeek.getDuration() / 100) * ((SeekBar) v).getProgress());
        this.seekbar_time_first.setText(milliSecondsToTime((long) this.mediaPlayerSeek.getCurrentPosition()));
        return false;
    }

    /**
     * The percent value is 0 to 100, so this secondary progress matches seekBar_1 only if its max
     * is also 100.
     */
    private void onBufferingUpdate(MediaPlayer player, int percent) {
        this.seekBar_1.setSecondaryProgress(percent);
    }

    private void onPlayCompletion(MediaPlayer mp) {
        this.seekBar_1.setProgress(0);
        this.play_song.setImageResource(DrawableResources.play);
        this.seekbar_time_first.setText("00:00");
        this.seekbar_time_end.setText("00:00");
        // After reset() the seek player is idle and must get a new data source and be prepared
        // again before start() or seekTo() will work.
        this.mediaPlayerSeek.reset();
    }

    private void onPlayClicked(View v) {
        // Main playback and trim preview never run together, so every preview button is switched
        // back to its play state, whichever panel was active.
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_1.setVisibility(View.GONE);
            this.play_song_1.setVisibility(View.VISIBLE);
            this.pause_song_2.setVisibility(View.GONE);
            this.play_song_2.setVisibility(View.VISIBLE);
            this.pause_song_3.setVisibility(View.GONE);
            this.play_song_3.setVisibility(View.VISIBLE);
            this.pause_song_4.setVisibility(View.GONE);
            this.play_song_4.setVisibility(View.VISIBLE);
            this.pause_song_5.setVisibility(View.GONE);
            this.play_song_5.setVisibility(View.VISIBLE);
        }
        this.play_song.setVisibility(View.GONE);
        this.pause_song.setVisibility(View.VISIBLE);
        this.mediaPlayer.start();
        // This sets the custom bar in milliseconds of the merged player, unlike seekBar_1, which
        // uses a 0 to 100 scale.
        this.seekbar.setProgress(this.mediaPlayer.getCurrentPosition());
        // currentSong is 0-based, so 0 is the first song's animation. A value outside 0 to 4
        // starts no animation.
        int i = this.currentSong;
        if (i == 0) {
            this.song_image_1.playAnimation();
        } else if (i == 1) {
            this.song_image_2.playAnimation();
        } else if (i == 2) {
            this.song_image_3.playAnimation();
        } else if (i == 3) {
            this.song_image_4.playAnimation();
        } else if (i == 4) {
            this.song_image_5.playAnimation();
        }
    }

    private void onPauseClicked(View v) {
        this.mediaPlayer.pause();
        this.pause_song.setVisibility(View.GONE);
        this.play_song.setVisibility(View.VISIBLE);
        int i = this.currentSong;
        if (i == 0) {
            this.song_image_1.pauseAnimation();
        } else if (i == 1) {
            this.song_image_2.pauseAnimation();
        } else if (i == 2) {
            this.song_image_3.pauseAnimation();
        } else if (i == 3) {
            this.song_image_4.pauseAnimation();
        } else if (i == 4) {
            this.song_image_5.pauseAnimation();
        }
    }

    // Advances to the next song (wrapping to the first) and plays its trimmed or original file.
    private void onPlaybackCompleted(MediaPlayer mp) {
        this.currentSong++;
        // The check runs after the increment, so with three durations listed, index 3 resets to 0
        // and playback loops forever. An index above the list size is reached only if the list
        // shrank while playing, and then nothing more is played.
        if (this.currentSong <= this.songDurations.size()) {
            if (this.currentSong == this.songDurations.size()) {
                this.currentSong = 0;
            }
            // reset() is required before setDataSource(), because MediaPlayer refuses a new source
            // unless it is in the idle state.
            this.mediaPlayer.reset();
            try {
                int i = this.currentSong;
                if (i == 0) {
                    // Each cut_done flag must equal its song's own number, for example 2 for the
                    // second song, before the trimmed temp file replaces the source path. Setting
                    // it to 1 for a later song is not enough.
                    if (this.cut_done_1 == 1) {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.temp_1));
                    } else {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.songPath1));
                    }
                } else if (i == 1) {
                    if (this.cut_done_2 == 2) {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.temp_2));
                    } else {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.songPath2));
                        // Only this branch starts the second song's animation when it follows the
                        // first, so the other songs switch audio without changing their Lottie
                        // view.
                        this.song_image_2.playAnimation();
                    }
                } else if (i == 2) {
                    if (this.cut_done_3 == 3) {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.temp_3));
                    } else {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.songPath3));
                    }
                } else if (i == 3) {
                    if (this.cut_done_4 == 4) {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.temp_4));
                    } else {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.songPath4));
                    }
                } else if (i == 4) {
                    if (this.cut_done_5 == 5) {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.temp_5));
                    } else {
                        this.mediaPlayer.setDataSource(this, Uri.parse(this.songPath5));
                    }
                }
                // prepare() runs synchronously on the calling thread, so a large or remote file
                // blocks the UI until it is ready. An IOException from setDataSource or prepare is
                // only logged and leaves playback stopped.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the first song's trim panel. trim_play works as a lock, so a second tap does nothing
     * until an ok or cancel sets it back to true.
     */
    private void startTrimSelection(View view) {
        if (this.trim_play) {
            this.trim_play = false;
            this.number = 1;
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.pause_song.setVisibility(View.GONE);
                this.play_song.setVisibility(View.VISIBLE);
            }
            if (this.mediaPlayerSeek.isPlaying()) {
                this.mediaPlayerSeek.pause();
                this.pause_song_1.setVisibility(View.GONE);
                this.play_song_1.setVisibility(View.VISIBLE);
            }
            this.cut_select_count = 1;
            // The seek player has to be prepared before the panel shows its pause button, because
            // the preview is expected to be playing once the panel opens.
            prepareMediaPlayer();
            this.pause_song_1.setVisibility(View.VISIBLE);
            this.play_song_1.setVisibility(View.GONE);
            this.range_seek_1.setVisibility(View.VISIBLE);
            this.space_1.setVisibility(View.VISIBLE);
            this.play_button_1.setVisibility(View.VISIBLE);
            this.left_time_1.setVisibility(View.VISIBLE);
            this.right_time_1.setVisibility(View.VISIBLE);
            this.trim_song_1.setVisibility(View.GONE);
            this.ok_1.setVisibility(View.VISIBLE);
            this.cancel_1.setVisibility(View.VISIBLE);
            // Setting the other songs' counters to 10 marks them as blocked while song 1 is being
            // trimmed. Each cancel sets them back to 0.
            this.trim_song_count_2 = 10;
            this.trim_song_count_3 = 10;
            this.trim_song_count_4 = 10;
            this.trim_song_count_5 = 10;
            this.song_image_1.playAnimation();
            this.song_image_2.pauseAnimation();
            this.song_image_3.pauseAnimation();
            this.song_image_4.pauseAnimation();
            this.song_image_5.pauseAnimation();
        }
    }
}
