package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.CustomSeekBar;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ProgressItem;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import launcher.PermissionLauncher;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Screen that lets up to five songs be previewed, trimmed to a selected range and merged. Most
 * state is kept in parallel fields suffixed 1 to 5, one set per song slot, so a change to one
 * slot's handling usually has to be repeated for the other four.
 */
public class AudioMergeActivity extends AppCompatActivity {

    /**
     * A single-thread executor runs submitted jobs one at a time in submission order, so
     * background work queued from this screen never overlaps.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    reactive.Disposables disposables = new reactive.Disposables();
    /**
     * Created on the thread that builds the activity, normally the main thread, so runnables
     * posted here may touch views.
     */
    Handler handler = new Handler();
    /**
     * Index into songDurations; starts at the first song.
     */
    int currentSong = 0;
    List<Integer> songDurations = new ArrayList<>();
    int trim_song_count_1 = 0;
    int trim_song_count_2 = 0;
    int trim_song_count_3 = 0;
    int trim_song_count_4 = 0;
    int trim_song_count_5 = 0;
    int song_start_count = 0;
    int song_end_count = 0;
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

    boolean ffmpeg =true;
    boolean ffmpeg_trim =true;

    boolean add_1 =false;
    boolean add_2 =false;
    boolean add_3 =false;
    boolean add_4 =false;
    boolean add_5 =false;
    boolean trim_play =true;
    boolean ffmpeg_cancel =false;


    boolean wav_song_add_1 =false;
    boolean wav_song_add_2 =false;
    boolean wav_song_add_3 =false;
    boolean wav_song_add_4 =false;
    boolean wav_song_add_5 =false;

    boolean repeat_play =false;


    ArrayList<ProgressItem> progressItemsList = new ArrayList<>();

    private NativeAd nativeAd;


    MyApplication app = MyApplication.getInstance();
    String outputFile;



    RelativeLayout ad_load;
    Dialog dialog;
    Button save_button;

    String songPath1 ;
    String songPath2 ;
    String songPath3 ;
    String songPath4 ;
    String songPath5 ;

    String songTrimPath_1 ;
    String songTrimPath_2 ;
    String songTrimPath_3 ;
    String songTrimPath_4 ;
    String songTrimPath_5 ;

    String wav_file_1 ;
    String wav_file_2 ;
    String wav_file_3 ;
    String wav_file_4 ;
    String wav_file_5 ;

    String songWave_1 ;
    String songWave_2 ;
    String songWave_3 ;
    String songWave_4 ;
    String songWave_5 ;

    String cut_song_1 ;
    String cut_song_2 ;
    String cut_song_4 ;
    String cut_song_5 ;

    LinearLayout play_button_1;
    LinearLayout play_button_2;
    LinearLayout play_button_3;
    LinearLayout play_button_4;
    LinearLayout play_button_5;

    LottieAnimationView song_image_1;
    LottieAnimationView song_image_2;
    LottieAnimationView song_image_3;
    LottieAnimationView song_image_4;
    LottieAnimationView song_image_5;

    TextView song_name_1;
    TextView song_name_2;
    TextView song_name_3;
    TextView song_name_4;
    TextView song_name_5;


    TextView space_1;
    TextView space_2;
    TextView space_3;
    TextView space_4;
    TextView space_5;

    TextView song_duration_1;
    TextView song_duration_2;
    TextView song_duration_3;
    TextView song_duration_4;
    TextView song_duration_5;

    TextView song_size_1;
    TextView song_size_2;
    TextView song_size_3;
    TextView song_size_4;
    TextView song_size_5;

    ImageView play_song_1;
    ImageView pause_song_1;
    ImageView play_song_2;
    ImageView pause_song_2;
    ImageView play_song_3;
    ImageView pause_song_3;
    ImageView play_song_4;
    ImageView pause_song_4;
    ImageView play_song_5;
    ImageView pause_song_5;
    TextView start_time;
    TextView end_time;
    TextView seekbar_time_first;
    TextView seekbar_time_end;
    String saveSong;
    /**
     * Range bounds are kept in whole seconds; the preview loop multiplies them by 1000 before
     * comparing with player positions in milliseconds.
     */
    int rightRange_1 ;
    int leftRange_1 ;

    int rightRange_2 ;
    int leftRange_2 ;


    int rightRange_3 ;
    int leftRange_3 ;

    int rightRange_4 ;
    int leftRange_4 ;

    int rightRange_5 ;
    int leftRange_5 ;
    Dialog load_dialog;
    CardView card_1;
    CardView card_2;
    CardView card_3;
    CardView card_4;
    CardView card_5;
    DoubleValueSeekBarView range_seek_1;
    DoubleValueSeekBarView range_seek_2;
    DoubleValueSeekBarView range_seek_3;
    DoubleValueSeekBarView range_seek_4;
    DoubleValueSeekBarView range_seek_5;
    ImageView play_song;
    ImageView pause_song;
    ConstraintLayout ok_1;
    ConstraintLayout cancel_1;
    ConstraintLayout ok_2;
    ConstraintLayout cancel_2;
    ConstraintLayout ok_3;
    ConstraintLayout cancel_3;
    ConstraintLayout ok_4;
    ConstraintLayout cancel_4;
    ConstraintLayout ok_5;
    ConstraintLayout cancel_5;
    ImageView cut_ok1;
    ImageView cut_ok2;
    ImageView cut_ok3;
    ImageView cut_ok4;
    ImageView cut_ok5;
    ProgressDialog progressDialog;
    LinearLayout play_button;
    String song_cutting_path;
    MediaPlayer m1;
    MediaPlayer m2;
    MediaPlayer m3;
    MediaPlayer m4;
    MediaPlayer m5;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    MediaPlayer mediaPlayer2;
    MediaPlayer mediaPlayer3;
    MediaPlayer mediaPlayer4;
    MediaPlayer mediaPlayer5;
    MediaPlayer mediaPlayerNew_1;
    MediaPlayer mediaPlayerNew_2;
    MediaPlayer mediaPlayerNew_3;
    MediaPlayer mediaPlayerNew_4;
    MediaPlayer mediaPlayerNew_5;
    int song1_end_range;
    int song2_end_range;
    int song3_end_range;
    int song4_end_range;
    int song5_end_range;
    Dialog exit_dialog;
    int fileNumber;
     String temp_1;
    String temp_2;
    String temp_3;
    String temp_4;
    String temp_5;
    int cut_duration_1;
    int cut_duration_2;
    int cut_duration_3;
    int cut_duration_4;
    int cut_duration_5;
    int trim_duration_1;
    int trim_duration_2;
    int trim_duration_3;
    int trim_duration_4;
    int trim_duration_5;
    int cut_count;
    int song_count;
    TextView text_progress;
    CustomSeekBar seekbar;
    ProgressBar seekbar_progress;

    TextView left_time_1;
    TextView left_time_2;
    TextView left_time_3;
    TextView left_time_4;
    TextView left_time_5;

    TextView right_time_1;
    TextView right_time_2;
    TextView right_time_3;
    TextView right_time_4;
    TextView right_time_5;

    Button trim_song_1;
    Button trim_song_2;
    Button trim_song_3;
    Button trim_song_4;
    Button trim_song_5;

    MediaPlayer mediaPlayerSeek;

    /**
     * Compile-time constant, identical for every instance.
     */
    static final boolean toolBar = true;
    int left_1 ;
    int right_1 ;
    int left_2 ;
    int right_2 ;
    int left_3 ;
    int right_3 ;
    int left_4 ;
    int right_4 ;
    int left_5 ;
    int right_5 ;

    int cut_done_1;
    int cut_done_2;
    int cut_done_3;
    int cut_done_4;
    int cut_done_5;
    int cut_select_count ;
    SeekBar seekBar_1;
    /**
     * Total length used by the preview seekbar, in the same units as the player positions it is
     * compared with.
     */
    int totalDuration;
    int progress_duration;
    /**
     * Selects which slot's range the updater loops over; only the values 1 to 5 have an effect.
     */
    int number;

    /**
     * Song lengths in milliseconds, kept as long so very long files do not overflow.
     */
    long song_length_mill_1 ;
    long song_length_mill_2 ;
    long song_length_mill_3 ;
    long song_length_mill_4 ;
    long song_length_mill_5 ;

    // -- Permission Launcher -------------------------------------------------------------------------------------------------------
    PermissionLauncher requestPermissionLauncher;

    // Updates the preview seekbar and loops playback inside the selected range of the current song.
    private final Runnable updater = new Runnable() {
        // Refreshes the bar before checking the range, so the displayed position may briefly pass
        // the right bound before the seek takes effect.
        public void run() {
            updateSeekbar();
            // Assumes mediaPlayerSeek is already prepared; calling this while it is null throws.
            long currentPosition = mediaPlayerSeek.getCurrentPosition();
            seekbar_time_first.setText(milliSecondsToTime(currentPosition));
            // The right bound is widened with 1000L so the product is computed as a long. For
            // example, a bound of 95 gives 95000 ms, and any position past that seeks back to the
            // left bound, so 30 s seeks to 30000 ms.
            if (number == 1 && currentPosition > rightRange_1 * 1000L) {
                // This product stays an int, which is enough for any ordinary song length since an
                // int holds about 24 days of milliseconds.
                mediaPlayerSeek.seekTo(leftRange_1 * 1000);
            }
            if (number == 2 && currentPosition > rightRange_2 * 1000L) {
                mediaPlayerSeek.seekTo(leftRange_2 * 1000);
            }
            if (number == 3 && currentPosition > rightRange_3 * 1000L) {
                mediaPlayerSeek.seekTo(leftRange_3 * 1000);
            }
            if (number == 4 && currentPosition > rightRange_4 * 1000L) {
                mediaPlayerSeek.seekTo(leftRange_4 * 1000);
            }
            // When number holds a value other than 1 to 5, no check matches and playback runs past
            // the range without looping.
            if (number == 5 && currentPosition > rightRange_5 * 1000L) {
                mediaPlayerSeek.seekTo(leftRange_5 * 1000);
            }
        }
    };


    // Same as updater, but for the song selected for cutting.
    private final Runnable updater_2 = new Runnable() {
        // Like updater, this does the work for a single tick only. It does not post itself again,
        // so whatever posts it must keep scheduling it for the loop to continue.
        public void run() {
            updateSeekbar_2();
            long currentPosition = mediaPlayerSeek.getCurrentPosition();
            // The checks are independent rather than chained; cut_select_count is a single value,
            // so at most one check can fire per tick.
            if (cut_select_count == 1) {
                // Uses the strict comparison, so a position exactly on the right bound keeps
                // playing and is not sent back.
                if (currentPosition > rightRange_1 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_1 * 1000);
                }
            }
            if (cut_select_count == 2) {
                if (currentPosition > rightRange_2 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                }
            }
            if (cut_select_count == 3) {
                if (currentPosition > rightRange_3 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_3 * 1000);
                }
            }
            if (cut_select_count == 4) {
                if (currentPosition > rightRange_4 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_4 * 1000);
                }
            }
            if (cut_select_count == 5) {
                if (currentPosition > rightRange_5 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_5 * 1000);
                }
            }
        }
    };

    // Forwards the permission launcher's result to the activity.
    public static void dispatchPermissionResult(AudioMergeActivity activity, Boolean granted) {
        // Calls the method on the given activity directly. That activity must still be alive when
        // the result arrives, because a null reference here throws.
        activity.handlePermissionResult(granted);
    }


}
