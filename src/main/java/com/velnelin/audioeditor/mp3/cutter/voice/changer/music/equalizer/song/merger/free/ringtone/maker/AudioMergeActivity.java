/*
 * Previews, trims and merges up to five audio files passed as the intent extras "song1" to
 * "song5". On creation each mp3 input is copied to its temp_N cache file, and any other input is
 * converted by FFmpeg to a 16-bit 44.1 kHz WAV; a loading dialog stays up until the number of
 * successful conversions equals the number started. The main mediaPlayer plays the slots back to
 * back, moving on in onPlaybackCompleted, while a once-per-second loop maps its position onto one
 * colored seek bar whose segments come from songDurations. Opening a slot's trim panel loads that
 * slot into the shared mediaPlayerSeek, and confirming runs an FFmpeg stream-copy cut;
 * onSongCutFinished then marks the slot with cut_done_N and rebuilds the timeline through
 * addSongToSeekBar. Saving concatenates temp_1 onward with FFmpeg's concat filter into the Music
 * folder, shows an interstitial if one is due and opens the result screen.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.CustomSeekBar;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ProgressItem;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Screen that lets up to five songs be previewed, trimmed to a selected range and merged. Most
 * state is kept in parallel fields suffixed 1 to 5, one set per song slot, so a change to one
 * slot's handling usually has to be repeated for the other four.
 * Screen that plays up to five songs back to back through mediaPlayer and lets the user preview
 * and trim one song at a time through mediaPlayerSeek, which is shared by all five trim panels.
 * Screen that merges up to five audio files passed in by intent extras "song1" to "song5". Each
 * file gets a card, a per-song player and a trim range. A shared seek bar spans all songs end to
 * end. Saving concatenates the temp_N copies with FFmpeg into one MP3.
 * Holds up to five audio slots, each with its own trim controls, and a separate main player used
 * for the merged preview.
 */
public class AudioMergeActivity extends AppCompatActivity {

    Executor executor = Executors.newSingleThreadExecutor();

    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Main-thread handler shared by updater, updater_2 and the progress loop started in onCreate;
     * onDestroy removes every callback and message on it in one call, which stops all of these
     * loops together.
     */
    Handler handler = new Handler();
    /**
     * Index into songDurations of the slot currently loaded in mediaPlayer, so 0 is slot 1.
     * onPlaybackCompleted increments it before loading; addSongToSeekBar stores values one below a
     * slot index, for example -1, and the next increment turns that into 0.
     */
    int currentSong = 0;
    /**
     * Duration in milliseconds of each present slot, in slot order; the sum is totalDuration. Both
     * the seek-to-song search and the progress loop walk it by index, so its order must match the
     * slot numbering.
     */
    List<Integer> songDurations = new ArrayList<>();
    /**
     * Set to 10 for every other slot when a trim panel opens, and back to 0 when a panel is
     * cancelled or a cut finishes.
     */
    int trim_song_count_1 = 0;
    int trim_song_count_2 = 0;
    int trim_song_count_3 = 0;
    int trim_song_count_4 = 0;
    int trim_song_count_5 = 0;
    /**
     * Number of WAV conversions started in onCreate; each conversion callback that succeeds bumps
     * song_end_count, and the two being equal is the signal to close load_dialog and start
     * playback.
     */
    int song_start_count = 0;
    int song_end_count = 0;
    /**
     * Becomes true once slot 1's cut has been confirmed; prepareMediaPlayer then restores left_1
     * and right_1 on the range bar instead of resetting it to the full length.
     */
    boolean trim_1 = false;
    boolean trim_2 = false;
    boolean trim_3 = false;
    boolean trim_4 = false;
    boolean trim_5 = false;

    /**
     * Raised by the matching trim confirm handler and lowered by addSongToSeekBar, which uses it
     * to learn which slot's length changed after a cut.
     */
    boolean add_song_1 = false;
    boolean add_song_2 = false;
    boolean add_song_3 = false;
    boolean add_song_4 = false;
    boolean add_song_5 = false;

    boolean ffmpeg =true;
    /**
     * Set to false when a trim confirm is refused for an empty range, and to true once a cut is
     * started.
     */
    boolean ffmpeg_trim =true;

    /**
     * Raised by the matching trim confirm handler when a cut is started.
     */
    boolean add_1 =false;
    boolean add_2 =false;
    boolean add_3 =false;
    boolean add_4 =false;
    boolean add_5 =false;
    /**
     * Acts as a lock on the trim panels and is true while none is open. Each panel open handler
     * returns at once when it is false; it becomes true again on cancel, on trim confirm and in
     * onPause.
     */
    boolean trim_play =true;
    /**
     * Raised by cancelProcessing and lowered at the start of each save, so onAudioMergeFinished
     * can tell a user cancel apart from a finished merge.
     */
    boolean ffmpeg_cancel =false;


    /**
     * True when slot 1's input was not an mp3 and was sent for WAV conversion; onSongCutFinished
     * then points temp_1 at the WAV cut output so the merge reads the trimmed audio.
     */
    boolean wav_song_add_1 =false;
    boolean wav_song_add_2 =false;
    boolean wav_song_add_3 =false;
    boolean wav_song_add_4 =false;
    boolean wav_song_add_5 =false;

    /**
     * True when any input needed conversion. onStart then leaves the main player alone, and the
     * conversion callback that brings the counts level starts it instead.
     */
    boolean repeat_play =false;


    /**
     * Colored segments for the combined seek bar, one ProgressItem per present slot in slot order,
     * each sized by the matching songDurations entry; rebuilt alongside songDurations after every
     * cut.
     */
    ArrayList<ProgressItem> progressItemsList = new ArrayList<>();

    /**
     * Most recent native ad from refreshAd; the previous one is destroyed when a new one arrives.
     */
    private NativeAd nativeAd;


    /**
     * Application singleton; its consent status, together with network availability, decides
     * whether banner, native and interstitial ads are used.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * Merged file path handed to AudioViewActivity as the "songPreview" extra; assigned only when
     * a merge succeeds without a cancel.
     */
    String outputFile;



    /**
     * Banner ad container in the main layout. onCreate also declares a local TextView named
     * ad_load inside the save dialog, which is a different view.
     */
    RelativeLayout ad_load;
    /**
     * Full-screen, non-cancellable save dialog holding the merge progress bar, the percentage text
     * and a native ad.
     */
    Dialog dialog;
    Button save_button;

    /**
     * Source path for slot 1 from the "song1" extra; null leaves the slot hidden. After a
     * successful WAV conversion onSongPath1Converted replaces it with the converted file, so later
     * trims and playback read the WAV.
     */
    String songPath1 ;
    String songPath2 ;
    String songPath3 ;
    String songPath4 ;
    String songPath5 ;

    /**
     * Path given to the media scanner after slot 1's cut and used as the FFmpeg input when slot 1
     * is an mp3; the conversion callback sets it to the WAV file.
     */
    String songTrimPath_1 ;
    String songTrimPath_2 ;
    String songTrimPath_3 ;
    String songTrimPath_4 ;
    String songTrimPath_5 ;

    /**
     * Cut output for slot 1 when it was converted to WAV; deleted before each new cut and on back
     * navigation.
     */
    String wav_file_1 ;
    String wav_file_2 ;
    String wav_file_3 ;
    String wav_file_4 ;
    String wav_file_5 ;

    /**
     * Full-length WAV conversion of slot 1, produced in onCreate and used as the FFmpeg input for
     * WAV cuts, so repeated trims start from the whole song each time.
     */
    String songWave_1 ;
    String songWave_2 ;
    String songWave_3 ;
    String songWave_4 ;
    String songWave_5 ;

    /**
     * Cut output path recorded by addSongToSeekBar for the slot it rebuilt.
     */
    String cut_song_1 ;
    String cut_song_2 ;
    String cut_song_4 ;
    String cut_song_5 ;

    /**
     * Container of slot 1's preview play and pause icons, shown only while its trim panel is open.
     */
    LinearLayout play_button_1;
    LinearLayout play_button_2;
    LinearLayout play_button_3;
    LinearLayout play_button_4;
    LinearLayout play_button_5;

    /**
     * Lottie animation on each slot card; it plays for the slot being heard and is paused for the
     * others.
     */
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


    /**
     * Spacer views shown and hidden together with each slot's range bar.
     */
    TextView space_1;
    TextView space_2;
    TextView space_3;
    TextView space_4;
    TextView space_5;

    /**
     * Length label of each input, filled once in onCreate from getAudioFileLength in mm:ss or
     * hh:mm:ss form.
     */
    TextView song_duration_1;
    TextView song_duration_2;
    TextView song_duration_3;
    TextView song_duration_4;
    TextView song_duration_5;

    /**
     * File size label of each input in megabytes with at most one decimal, set once in onCreate.
     */
    TextView song_size_1;
    TextView song_size_2;
    TextView song_size_3;
    TextView song_size_4;
    TextView song_size_5;

    /**
     * Per-slot preview play and pause icons; the handlers swap the two so only one of a pair shows
     * while a panel is open.
     */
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
    /**
     * Elapsed and total time of the combined timeline driven by mediaPlayer.
     */
    TextView start_time;
    TextView end_time;
    /**
     * Position and length of the song loaded in mediaPlayerSeek.
     */
    TextView seekbar_time_first;
    TextView seekbar_time_end;
    /**
     * Output path of the current merge, built in the save handler with a numbered suffix;
     * passActivity takes its file name for the notification.
     */
    String saveSong;
    /**
     * Selected range of slot 1 in whole seconds, written by the range bar on release and read by
     * the preview loop, songTrim and trimFirstSong; it is multiplied by 1000 wherever it meets a
     * player position.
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
    /**
     * Small loading dialog kept up while WAV conversions run; it closes when the success count
     * catches up with the start count.
     */
    Dialog load_dialog;
    CardView card_1;
    CardView card_2;
    CardView card_3;
    CardView card_4;
    CardView card_5;
    /**
     * Two-thumb range bars, one per slot, whose values are seconds of the song; prepareMediaPlayer
     * sets the maximum to the song length in seconds.
     */
    DoubleValueSeekBarView range_seek_1;
    DoubleValueSeekBarView range_seek_2;
    DoubleValueSeekBarView range_seek_3;
    DoubleValueSeekBarView range_seek_4;
    DoubleValueSeekBarView range_seek_5;
    /**
     * Play and pause icons of the combined timeline.
     */
    ImageView play_song;
    ImageView pause_song;
    /**
     * Confirm and cancel buttons of each trim panel, visible only while that panel is open.
     */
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
    /**
     * Path last loaded into mediaPlayerSeek by prepareMediaPlayer.
     */
    String song_cutting_path;
    MediaPlayer m1;
    MediaPlayer m2;
    MediaPlayer m3;
    MediaPlayer m4;
    MediaPlayer m5;
    /**
     * Player for the combined timeline; it holds one slot at a time and moves on by resetting and
     * loading the next slot's file.
     */
    MediaPlayer mediaPlayer;
    /**
     * Prepared once per slot in onCreate so getDuration gives the untrimmed length that uncut
     * slots contribute to songDurations.
     */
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
    /**
     * Length of slot 1 in whole seconds from integer division, so 185400 ms gives 185; it becomes
     * the range bar's maximum.
     */
    int song1_end_range;
    int song2_end_range;
    int song3_end_range;
    int song4_end_range;
    int song5_end_range;
    /**
     * Confirmation dialog opened from the save dialog's cancel view; its yes button runs
     * cancelProcessing.
     */
    Dialog exit_dialog;
    /**
     * Suffix number in the merged file name. It starts at 0 and is only ever incremented, so after
     * one save the next search begins at the last number used.
     */
    int fileNumber;
     /**
      * File the merge command reads for slot 1: the mp3 copy, the WAV conversion or the WAV cut
      * output, depending on the input type and on whether a cut was done.
      */
     String temp_1;
    String temp_2;
    String temp_3;
    String temp_4;
    String temp_5;
    /**
     * Length in seconds of slot 1's selected range, set when a range thumb is released; 0 makes
     * trimFirstSong refuse the cut, and any other value is passed to FFmpeg as the -t argument.
     */
    int cut_duration_1;
    int cut_duration_2;
    int cut_duration_3;
    int cut_duration_4;
    int cut_duration_5;
    /**
     * Range length recomputed from left_1 and right_1 in the trim confirm handler.
     */
    int trim_duration_1;
    int trim_duration_2;
    int trim_duration_3;
    int trim_duration_4;
    int trim_duration_5;
    /**
     * Slot that songTrim cuts, set by the trim confirm handler just before calling it.
     */
    int cut_count;
    /**
     * Number of the highest present slot from 2 upward, and 1 otherwise; the save handler uses it
     * to pick a concat command with that many inputs, and a value of 1 starts no merge.
     */
    int song_count;
    /**
     * Percentage text and bar inside the save dialog, driven by the estimate loop in audioMerge
     * and reset to 0 when each merge ends.
     */
    TextView text_progress;
    /**
     * Combined-timeline seek bar whose max is totalDuration in milliseconds; its colored segments
     * come from progressItemsList.
     */
    CustomSeekBar seekbar;
    ProgressBar seekbar_progress;

    /**
     * Start and end labels of each slot's selected range, shown as time text.
     */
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

    /**
     * Buttons that open each slot's trim panel; they are hidden while the panel is open and shown
     * again when it closes.
     */
    Button trim_song_1;
    Button trim_song_2;
    Button trim_song_3;
    Button trim_song_4;
    Button trim_song_5;

    /**
     * Single preview player shared by all five trim panels; opening a panel loads that slot into
     * it, so only one slot can be previewed at a time.
     */
    MediaPlayer mediaPlayerSeek;

    static final boolean toolBar = true;
    /**
     * Last confirmed range of slot 1 in seconds, copied from leftRange_1 and rightRange_1 on trim
     * confirm; prepareMediaPlayer seeks to left_1 and, once trim_1 is set, restores both on the
     * range bar.
     */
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

    /**
     * Set to 1 once slot 1's cut succeeds. Each slot's flag is compared with its own slot number,
     * for example cut_done_3 == 3, to choose temp_N over the source path for playback and to
     * measure temp_N for the timeline.
     */
    int cut_done_1;
    int cut_done_2;
    int cut_done_3;
    int cut_done_4;
    int cut_done_5;
    /**
     * Slot whose panel is open, from 1 to 5; prepareMediaPlayer, updater_2 and onSongCutFinished
     * branch on it.
     */
    int cut_select_count ;
    /**
     * Preview seek bar for mediaPlayerSeek, working in percent of the song rather than in
     * milliseconds.
     */
    SeekBar seekBar_1;
    /**
     * Total length used by the preview seekbar, in the same units as the player positions it is
     * compared with.
     * totalDuration is the sum of songDurations and is used as the seek bar maximum.
     */
    int totalDuration;
    /**
     * Estimated merge time in milliseconds: the total length in whole seconds, divided by 8 with
     * integer division and scaled back by 1000, so 240000 ms gives 240 / 8 = 30 and then 30000.
     */
    int progress_duration;
    /**
     * Slot whose range the updater loop keeps the preview inside; each trim open handler sets it
     * together with cut_select_count.
     */
    int number;

    // After Cut Audio Length
    long song_length_mill_1 ;
    long song_length_mill_2 ;
    long song_length_mill_3 ;
    long song_length_mill_4 ;
    long song_length_mill_5 ;

    // -- Permission Launcher -------------------------------------------------------------------------------------------------------
    ActivityResultLauncher<String> requestPermissionLauncher;

    // Updates the preview seekbar and loops playback inside the selected range of the current song.
    private final Runnable updater = new Runnable() {
        // Each run re-arms itself through updateSeekbar, which posts this runnable again one
        // second later only while the preview is playing, so pausing ends the chain after one more
        // run.
        public void run() {
            updateSeekbar();
            long currentPosition = mediaPlayerSeek.getCurrentPosition();
            seekbar_time_first.setText(milliSecondsToTime(currentPosition));
            // Ranges are seconds and positions are milliseconds, so the right edge is scaled by
            // 1000L in long arithmetic. With leftRange_1 = 10 and rightRange_1 = 40, a position of
            // 40500 jumps back to 10000, and the loop can overshoot the edge by up to the
            // one-second tick.
            if (number == 1 && currentPosition > rightRange_1 * 1000L) {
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
            if (number == 5 && currentPosition > rightRange_5 * 1000L) {
                mediaPlayerSeek.seekTo(leftRange_5 * 1000);
            }
        }
    };


    // Same as updater, but for the song selected for cutting.
    private final Runnable updater_2 = new Runnable() {
        public void run() {
            updateSeekbar_2();
            long currentPosition = mediaPlayerSeek.getCurrentPosition();
            // Keyed by cut_select_count instead of number; each trim open handler sets both to the
            // same slot.
            if (cut_select_count == 1) {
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
        activity.onPermissionResult(granted);
    }

    // Each conversion runs asynchronously; touch input is enabled again right away.
    private void audioFormatChange_1(String[] commandArgs, String songPath) {
        // ArgumentQuoter.main joins the argument array into the single command string that
        // executeAsync accepts; the lambda hands the WAV output path on to the slot's callback.
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onSongPath1Converted(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_2(String[] commandArgs, String songPath) {
        // Same flow for slot 2, ending in onSongPath2Converted.
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onSongPath2Converted(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_3(String[] commandArgs, String songPath) {
        // Same flow for slot 3, ending in onSongPath3Converted.
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onSongPath3Converted(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_4(String[] commandArgs, String songPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onSongPath4Converted(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_5(String[] commandArgs, String songPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onSongPath5Converted(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Rebuilds the combined timeline after a cut; whichever add_song flag is set picks the branch,
     * and the parameter is the cut output path, hiding the cut_song_1 field. Each branch stops and
     * resets mediaPlayer, then rebuilds songDurations and progressItemsList in slot order, using
     * measured cut lengths for slots whose cut_done flag matches and prepared player durations for
     * the rest, and updates the seek bar maximum and end label as each slot is appended.
     */
    private void addSongToSeekBar(final String cut_song_1){

        if(add_song_1){

            add_song_1 = false;
            this.cut_song_1 = cut_song_1;

            // Seek, stop and reset leave mediaPlayer idle with no data source, so nothing keeps
            // playing from the old file once the lengths change.
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // One below slot 1's index, so the next completion increment selects index 0.
            currentSong = -1;

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();

            // A finished cut means temp_1 holds the trimmed audio, so its measured length replaces
            // the untrimmed player duration.
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }
            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, Color.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, Color.song_color_2)));
            // Two slots of 180000 and 95000 ms give 275000, which milliSecondsToTime shows as
            // 04:35.
            totalDuration = songDurations.get(0)+songDurations.get(1);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            // Later slots are appended only when their source path exists; each append recomputes
            // the sum and sends the grown list to the seek bar again.
            if(songPath3 != null){
                if(cut_done_3 == 3){
                    song_length_mill_3 = songLength(temp_3);
                    songDurations.add((int) song_length_mill_3);
                } else{
                    songDurations.add(mediaPlayer3.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(2),
                        ContextCompat.getColor(this, Color.song_color_3)));
                seekbar.initData(progressItemsList);
            }
            if(songPath4 != null){
                if(cut_done_4 == 4){
                    // This branch reuses song_length_mill_4 as last stored rather than measuring
                    // temp_4 again.
                    songDurations.add((int) song_length_mill_4);
                } else{
                    songDurations.add(mediaPlayer4.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, Color.song_color_4)));
                seekbar.initData(progressItemsList);
            }

            if(songPath5 != null){
                if(cut_done_5 == 5){
                    songDurations.add((int) song_length_mill_5);
                } else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, Color.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            // This branch ends with pause, while the other four branches end with the player
            // started.
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            mediaPlayer.pause();
        }

        // Slot 2 branch: the new cut length is measured straight from the parameter, and slot 1
        // then uses its own cut length or player duration.
        if(add_song_2){
            add_song_2 = false;
            cut_song_2 = cut_song_1;

            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // One below slot 2's index 1.
            currentSong = 0;

            song_length_mill_2 = songLength(cut_song_1);

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            if(cut_done_1== 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            }else{
                songDurations.add(mediaPlayer1.getDuration()); // first song duration
            }
            if(cut_done_2 == 2){
                songDurations.add((int) song_length_mill_2);
            }else{
                songDurations.add(mediaPlayer2.getDuration()); // second song duration
            }

            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, Color.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, Color.song_color_2)));
            totalDuration = songDurations.get(0)+songDurations.get(1);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath3 != null){
                if(cut_done_3== 3){
                    song_length_mill_3 = songLength(temp_3);
                    songDurations.add((int) song_length_mill_3);
                }else{
                    songDurations.add(mediaPlayer3.getDuration()); // 3rd song duration
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(2),
                        ContextCompat.getColor(this, Color.song_color_3)));
                seekbar.initData(progressItemsList);
            }
            if(songPath4 != null){
                if(cut_done_4== 4){
                    song_length_mill_4 = songLength(temp_4);
                    songDurations.add((int) song_length_mill_4);
                }else{
                    songDurations.add(mediaPlayer4.getDuration()); // 4th song duration
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, Color.song_color_4)));
                seekbar.initData(progressItemsList);
            }

            if(songPath5 != null){
                if(cut_done_5== 5){
                    song_length_mill_5 = songLength(temp_5);
                    songDurations.add((int) song_length_mill_5);
                }else{
                    songDurations.add(mediaPlayer5.getDuration()); // 5th song duration
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, Color.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }

        // Slot 3 branch: slots 1 to 3 are added without checking their paths, then slots 4 and 5
        // only when present.
        if(add_song_3){
            add_song_3 = false;
            cut_song_2 = cut_song_1;
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // One below slot 3's index 2.
            currentSong = 1;

            song_length_mill_3 = songLength(cut_song_1);
            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }
            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            if(cut_done_3 == 3){
                songDurations.add((int) song_length_mill_3);
            } else{
                songDurations.add(mediaPlayer3.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, Color.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, Color.song_color_2)));
            progressItemsList.add(new ProgressItem(songDurations.get(2),
                    ContextCompat.getColor(this, Color.song_color_3)));
            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath4 != null){
                if(cut_done_4 == 4){
                    song_length_mill_4 = songLength(temp_4);
                    songDurations.add((int) song_length_mill_4);
                } else{
                    songDurations.add(mediaPlayer4.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, Color.song_color_4)));
                seekbar.initData(progressItemsList);
            }
            if(songPath5 != null){
                if(cut_done_5 == 5){
                    song_length_mill_5 = songLength(temp_5);
                    songDurations.add((int) song_length_mill_5);
                } else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, Color.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }

        // Slot 4 branch, with the same layout: four fixed slots, then the optional fifth.
        if(add_song_4){
            add_song_4 = false;
            cut_song_4 = cut_song_1;
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // One below slot 4's index 3.
            currentSong = 2;

            song_length_mill_4 = songLength(cut_song_1);

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }

            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            if(cut_done_3 == 3){
                song_length_mill_3 = songLength(temp_3);
                songDurations.add((int) song_length_mill_3);
            } else{
                songDurations.add(mediaPlayer3.getDuration());
            }
            if(cut_done_4 == 4){
                songDurations.add((int) song_length_mill_4);
            } else{
                songDurations.add(mediaPlayer4.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, Color.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, Color.song_color_2)));
            progressItemsList.add(new ProgressItem(songDurations.get(2),
                    ContextCompat.getColor(this, Color.song_color_3)));
            progressItemsList.add(new ProgressItem(songDurations.get(3),
                    ContextCompat.getColor(this, Color.song_color_4)));
            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath5 != null){
                if(cut_done_5 == 5){
                    song_length_mill_5 = songLength(temp_5);
                    songDurations.add((int) song_length_mill_5);
                } else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, Color.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }

        // Slot 5 branch: the cut is measured first, then slots 1 and 2 and the optional later ones
        // are added, and the fifth entry uses the value measured here.
        if(add_song_5){
            add_song_5 = false;
            cut_song_5 = cut_song_1;
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // One below slot 5's index 4.
            currentSong = 3;

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            song_length_mill_5 = songLength(cut_song_1);
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }
            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, Color.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, Color.song_color_2)));
            totalDuration = songDurations.get(0)+songDurations.get(1);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath3 != null){
                if(cut_done_3 == 3){
                    song_length_mill_3 = songLength(temp_3);
                    songDurations.add((int) song_length_mill_3);
                } else{
                    songDurations.add(mediaPlayer3.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(2),
                        ContextCompat.getColor(this, Color.song_color_3)));
                seekbar.initData(progressItemsList);
            }
            if(songPath4 != null){
                if(cut_done_4 == 4){
                    song_length_mill_4 = songLength(temp_4);
                    songDurations.add((int) song_length_mill_4);
                } else{
                    songDurations.add(mediaPlayer4.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, Color.song_color_4)));
                seekbar.initData(progressItemsList);
            }
            if(songPath5 != null){
                if(cut_done_5 == 5){
                    songDurations.add((int) song_length_mill_5);
                }else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, Color.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Creates Music/Audio Editor Pro/Audio Merge in public storage, the folder the save handler
     * writes merged files into; mkdirs also makes missing parents, and each call is skipped when
     * its folder exists.
     */
    private void createFolder() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File folder = new File(file, "Audio Editor Pro");
        File folder1 = new File(folder, "Audio Merge");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (!folder1.exists()) {
            folder1.mkdirs();
        }
    }

    /**
     * Ends in passActivity on every path: at once when there is no app, no consent, no due ad or
     * no loaded ad, and otherwise from the ad's dismiss or failed-to-show callback after show is
     * called.
     */
    private void displayInterstitial() {
        if (app != null) {
            if (app.getConsentStatus()) {
                if (SplashScreenActivity.interstitial != null) {
                    // The callback is attached before show so that dismissal and show failure both
                    // count the ad, restart the shared countdown, preload the next ad and
                    // continue.
                    SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Openads.isShowingAd = false;
                            // adCount and mCountDownTimer are static on SplashScreenActivity, so
                            // this counter and timer are shared with every screen that uses them.
                            SplashScreenActivity.adCount++;
                            SplashScreenActivity.mCountDownTimer.start();
                            loadInterstitial();
                            passActivity();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            SplashScreenActivity.adCount++;
                            SplashScreenActivity.mCountDownTimer.start();
                            loadInterstitial();
                            passActivity();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared once shown so the same ad object is not shown again;
                            // loadInterstitial fills the field anew.
                            SplashScreenActivity.interstitial = null;
                        }
                    });
                }

                // Show the ad on the first chance before the timer ends, or after it ends once an ad was counted
                if (!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0
                        || SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0) {
                    if (SplashScreenActivity.interstitial != null) {
                        SplashScreenActivity.interstitial.show(AudioMergeActivity.this);
                        Openads.isShowingAd = true;
                    } else {
                        loadInterstitial();
                        passActivity();
                    }
                } else {
                    passActivity();
                }
            } else {
                passActivity();
            }
        } else {
            passActivity();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; used to skip ad
     * loading offline.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager  =  ( ConnectivityManager ) context.getSystemService(Context .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo!= null && activeNetworkInfo.isConnected(); }

    private void showExitDialog(View view) {
        exit_dialog.show();
    }

    /**
     * Resets the progress display, raises ffmpeg_cancel, cancels the ongoing FFmpeg operation and
     * closes both dialogs; the merge callback then deletes the partial output.
     */
    private void cancelProcessing(View view) {
        seekbar_progress.setProgress(0);
        text_progress.setText("0");
        ffmpeg_cancel = true;
        FFmpeg.cancel();
        exit_dialog.dismiss();
        dialog.dismiss();
    }

    /**
     * Copies the file byte for byte in 1 KB chunks and replaces any existing destination. Errors
     * such as a missing source or destination folder are only logged, and whichever streams did
     * open are closed in finally.
     */
    private void copyAudioFile(String sourceFilePath, String destinationFilePath) {
        InputStream in = null;
        OutputStream out = null;

        try {
            File sourceFile = new File(sourceFilePath);
            File destinationFile = new File(destinationFilePath);

            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the save dialog, starts an estimated progress ticker on a new handler and starts
     * FFmpeg asynchronously; the real end is reported to onAudioMergeFinished, which receives the
     * handler and runnable so it can stop the ticker.
     */
    private void audioMerge(String[] cmd,String outputFile) {
        dialog.show();

        String string = ArgumentQuoter.main(cmd);

        Handler handler = new Handler();
        // Estimated progress, advanced once per second until progress_duration is reached
        Runnable runnable = new Runnable() {
            int progress = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Update the progress
                progress += 1000;
                // Percent of the estimate elapsed: with progress_duration 30000, the first tick
                // gives 1000 / 30000 * 100 = 3 and the tenth gives 33, the float division keeping
                // the fraction until the int cast.
                int mTime = (int) (((float) progress / (float) progress_duration) * 100);
                System.out.println("kkecmczl"+mTime);
                seekbar_progress.setProgress(mTime);
                String text = String.valueOf(mTime);
                text_progress.setText(text+"%");

                // Schedule the next update
                if (progress < progress_duration) {
                    // Stops reposting once the estimate is reached, so the bar can rest at 100
                    // while FFmpeg is still working.
                    handler.postDelayed(this, 1000);

                }
            }
        };
        // Start the progress update loop
        handler.postDelayed(runnable,1000);

        // Returns at once; the callback runs after FFmpeg exits with success, cancel or failure.
        FFmpeg.executeAsync(string,((executionId , returnCode) -> onAudioMergeFinished(outputFile, handler, runnable, executionId, returnCode)));

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Runs once per merge with FFmpeg's return code. Dialogs and progress are reset first whatever
     * the outcome, the output is registered with the media scanner, and then it either continues
     * to the ad and result screen or deletes the output.
     */
    private void onAudioMergeFinished(String outputFile, Handler handler, Runnable runnable, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        // The ffmpeg flag is always true, so ffmpeg_cancel and returnCode below choose between the
        // success path and the cleanup path.
        if (ffmpeg){

            // Reset before the branch so both success and cancel leave the dialog ready for the
            // next save.
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            dialog.dismiss();
            exit_dialog.dismiss();
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (song_count == 2) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            } else if (song_count == 3) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            } else if (song_count == 4) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            } else if (song_count == 5) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            }

            sendBroadcast(scanFileIntent);
            // refreshGallery broadcasts a scan for the output, and MediaScannerConnection scans it
            // as well with an empty completion callback.
            refreshGallery(outputFile);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{outputFile}
                    , null
                    , (path, uri) -> { });

            // ffmpeg_cancel is set by cancelProcessing before FFmpeg.cancel. A cancelled or failed
            // run has its partial output deleted instead of being handed on.
            if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {
                // Stops the estimate ticker, remembers the output for passActivity and hands over
                // to the interstitial logic.
                handler.removeCallbacks(runnable);
                this.outputFile = outputFile;
                displayInterstitial();
            } else {
                handler.removeCallbacks(runnable);
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                File file = new File(outputFile);
                file.delete();
                if (file.exists()) {
                    // Plain deletion failed, retry through the canonical path and then the app's files
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()){
                        // deleteFile works on the app's private files directory, so this last
                        // attempt removes only a same-named file there.
                        deleteFile(file.getName());
                    }
                }

            }
        }
        else {

            // Both branches run the same cleanup; the cancel return code gets no special handling.
            if (returnCode == Config.RETURN_CODE_CANCEL){
                try {

                    deleteFromGallery(outputFile);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    deleteFromGallery(outputFile);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Result of slot 1's WAV conversion: a success is counted, scanned and adopted as the slot's
     * path, and any other result deletes the partial file.
     */
    private void onSongPath1Converted(String songPath1, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        // After onDestroy the players are released, so a late conversion takes the failure path.
        if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()){
            // Counts this success before the counts are compared.
            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The field still holds the original input path here, so the broadcast targets the
            // source; the field becomes the WAV path a few steps below.
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath1)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath1);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath1}
                    , null
                    , (path, uri) -> { });

            // With two conversions started, the first success makes the counts 1 and 2 and the
            // second makes them equal, which closes the loader and starts the main player.
            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }

            // From here on slot 1 plays, trims and merges from the WAV file.
            AudioMergeActivity.this.songPath1 = songPath1;
            songTrimPath_1 = songPath1;
            temp_1 = songPath1;

        }else {

            // Cancel and failure take the same cleanup: the partial WAV is deleted and dropped
            // from the gallery, and song_end_count is not incremented.
            if (returnCode == Config.RETURN_CODE_CANCEL){
                try {

                    new File(songPath1).delete();
                    deleteFromGallery(songPath1);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath1).delete();
                    deleteFromGallery(songPath1);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Slot 2's conversion result, handled like slot 1: count, scan, possibly close the loader,
     * then adopt the WAV path.
     */
    private void onSongPath2Converted(String songPath2, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()){
            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath2)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath2);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath2}
                    , null
                    , (path, uri) -> { });

            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }
            AudioMergeActivity.this.songPath2 = songPath2;
            songTrimPath_2 = songPath2;
            temp_2 = songPath2;

        }else {

            if (returnCode == Config.RETURN_CODE_CANCEL){
                try {

                    new File(songPath2).delete();
                    deleteFromGallery(songPath2);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath2).delete();
                    deleteFromGallery(songPath2);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Slot 3's conversion result, with the same count, scan and path adoption; failures delete the
     * partial WAV.
     */
    private void onSongPath3Converted(String songPath3, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()){

            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath3)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath3);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath3}
                    , null
                    , (path, uri) -> { });

            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }
            AudioMergeActivity.this.songPath3 = songPath3;
            songTrimPath_3 = songPath3;
            temp_3 = songPath3;

        }else {

            if (returnCode == Config.RETURN_CODE_CANCEL){
                try {

                    new File(songPath3).delete();
                    deleteFromGallery(songPath3);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath3).delete();
                    deleteFromGallery(songPath3);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Slot 4's conversion result, handled the same way.
     */
    private void onSongPath4Converted(String songPath4, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()){

            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath4)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath4);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath4}
                    , null
                    , (path, uri) -> { });

            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }

            AudioMergeActivity.this.songPath4 = songPath4;
            songTrimPath_4 = songPath4;
            temp_4 = songPath4;

        }else {

            if (returnCode == Config.RETURN_CODE_CANCEL){
                try {

                    new File(songPath4).delete();
                    deleteFromGallery(songPath4);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath4).delete();
                    deleteFromGallery(songPath4);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Slot 5's conversion result, handled the same way.
     */
    private void onSongPath5Converted(String songPath5, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()){

            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath5)));
            sendBroadcast(scanFileIntent);


            refreshGallery(songPath5);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath5}
                    , null
                    , (path, uri) -> { });


            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }

            AudioMergeActivity.this.songPath5 = songPath5;
            songTrimPath_5 = songPath5;
            temp_5 = songPath5;

        }else {

            if (returnCode == Config.RETURN_CODE_CANCEL){
                try {

                    new File(songPath5).delete();
                    deleteFromGallery(songPath5);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath5).delete();
                    deleteFromGallery(songPath5);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes slot 1's panel without cutting: hides its controls, releases the trim_play lock,
     * stops and resets the preview player and resumes the main timeline.
     */
    private void onCancelTrim1Clicked(View view) {
        song_image_1.pauseAnimation();
        trim_play = true;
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
        trim_song_count_2 = 0;
        trim_song_count_3 = 0;
        trim_song_count_4 = 0;
        trim_song_count_5 = 0;
        if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
            AudioMergeActivity.this.mediaPlayerSeek.pause();
            pause_song_1.setVisibility(View.GONE);
            play_song_1.setVisibility(View.VISIBLE);

        }
        // After reset the preview player has no source, so the next panel open has to go through
        // prepareMediaPlayer again.
        mediaPlayerSeek.stop();
        mediaPlayerSeek.reset();
        // Resumes mediaPlayer from where opening the panel paused it.
        mediaPlayer.start();

    }

    /**
     * Slot 2 cancel, with the same steps and the other slots' counters reset.
     */
    private void onCancelTrim2Clicked(View view) {
        song_image_2.pauseAnimation();
        trim_play = true;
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
        trim_song_count_1 = 0;
        trim_song_count_3 = 0;
        trim_song_count_4 = 0;
        trim_song_count_5 = 0;
        if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
            AudioMergeActivity.this.mediaPlayerSeek.pause();
            pause_song_2.setVisibility(View.GONE);
            play_song_2.setVisibility(View.VISIBLE);

        }
        mediaPlayerSeek.stop();
        mediaPlayerSeek.reset();
        mediaPlayer.start();
    }

    /**
     * Opens slot 4's trim panel when no other panel is open. The main player is paused, number and
     * cut_select_count are set to 4 so prepareMediaPlayer loads slot 4 and the preview loop stays
     * inside slot 4's range, and the preview starts.
     */
    private void onTrimSong4Clicked(View view) {
        if (AudioMergeActivity.this.trim_play) {
            AudioMergeActivity.this.trim_play =false;
            number=4;
            if (AudioMergeActivity.this.mediaPlayer.isPlaying()) {
                AudioMergeActivity.this.mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);


            }
            if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
                AudioMergeActivity.this.mediaPlayerSeek.pause();
                pause_song_4.setVisibility(View.GONE);
                play_song_4.setVisibility(View.VISIBLE);

            }

            cut_select_count=4;
            // Loads, starts and seeks the preview player for slot 4 before its controls are shown.
            prepareMediaPlayer();
            pause_song_4.setVisibility(View.VISIBLE);
            play_song_4.setVisibility(View.GONE);
            range_seek_4.setVisibility(View.VISIBLE);
            space_4.setVisibility(View.VISIBLE);
            play_button_4.setVisibility(View.VISIBLE);
            left_time_4.setVisibility(View.VISIBLE);
            right_time_4.setVisibility(View.VISIBLE);
            trim_song_4.setVisibility(View.GONE);
            ok_4.setVisibility(View.VISIBLE);
            cancel_4.setVisibility(View.VISIBLE);
            trim_song_count_1 = 10;
            trim_song_count_3 = 10;
            trim_song_count_2 = 10;
            trim_song_count_5 = 10;
            song_image_1.pauseAnimation();
            song_image_2.pauseAnimation();
            song_image_3.pauseAnimation();
            song_image_4.playAnimation();
            song_image_5.pauseAnimation();
        }
    }

    /**
     * Slot 5 version of the panel open handler.
     */
    private void onTrimSong5Clicked(View view) {
        if (AudioMergeActivity.this.trim_play) {
            AudioMergeActivity.this.trim_play =false;
            number=5;
            if (AudioMergeActivity.this.mediaPlayer.isPlaying()) {
                AudioMergeActivity.this.mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);

            }

            if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
                AudioMergeActivity.this.mediaPlayerSeek.pause();
                pause_song_5.setVisibility(View.GONE);
                play_song_5.setVisibility(View.VISIBLE);

            }

            cut_select_count=5;
            prepareMediaPlayer();
            pause_song_5.setVisibility(View.VISIBLE);
            play_song_5.setVisibility(View.GONE);
            range_seek_5.setVisibility(View.VISIBLE);
            space_5.setVisibility(View.VISIBLE);
            play_button_5.setVisibility(View.VISIBLE);
            left_time_5.setVisibility(View.VISIBLE);
            right_time_5.setVisibility(View.VISIBLE);
            trim_song_5.setVisibility(View.GONE);
            ok_5.setVisibility(View.VISIBLE);
            cancel_5.setVisibility(View.VISIBLE);
            trim_song_count_1 = 10;
            trim_song_count_3 = 10;
            trim_song_count_2 = 10;
            trim_song_count_4 = 10;
            song_image_1.pauseAnimation();
            song_image_2.pauseAnimation();
            song_image_3.pauseAnimation();
            song_image_4.pauseAnimation();
            song_image_5.playAnimation();
        }
    }

    /**
     * Slot 3 version of the cancel handler.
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
        this.trim_song_count_2 = 0;
        this.trim_song_count_1 = 0;
        this.trim_song_count_4 = 0;
        this.trim_song_count_5 = 0;
        if (this.mediaPlayerSeek.isPlaying()) {
            this.mediaPlayerSeek.pause();
            this.pause_song_3.setVisibility(View.GONE);
            this.play_song_3.setVisibility(View.VISIBLE);
        }
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        this.mediaPlayer.start();
    }

    /**
     * Slot 4 version of the cancel handler.
     */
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

    /**
     * Slot 5 version of the cancel handler.
     */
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
     * Confirms slot 1's trim. cut_duration_1 is set only when a thumb is released, so a range
     * never released or spanning 0 seconds is refused with a toast. Otherwise both players are
     * paused, the preview is reset, the range is saved to left_1 and right_1, flags are raised for
     * the cut callback and songTrim starts FFmpeg.
     */
    private void trimFirstSong(View view) {
        this.trim_duration_1 = this.right_1 - this.left_1;
        if (this.cut_duration_1 == 0) {
            this.ffmpeg_trim = false;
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
        // cut_count tells songTrim which slot's files and range to use.
        this.cut_count = 1;
        this.mediaPlayerSeek.stop();
        this.mediaPlayerSeek.reset();
        // trim_1 makes later panel opens restore this range; add_song_1 is consumed by
        // addSongToSeekBar once the cut finishes.
        this.trim_1 = true;
        this.add_song_1 = true;
        this.add_1 = true;
        this.left_1 = this.leftRange_1;
        this.right_1 = this.rightRange_1;
        this.trim_duration_1 = this.right_1 - this.left_1;
        songTrim();
    }

    /**
     * Slot 2 version of the trim confirm handler.
     */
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

    /**
     * Slot 3 version of the trim confirm handler.
     */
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
     * Whether permission is granted or denied, the normal folder is created.
     */
    private void onPermissionResult(Boolean isGranted) {
        createFolder();
    }

    /**
     * Slot 4 version of the trim confirm handler.
     */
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

    /**
     * Slot 5 version of the trim confirm handler.
     */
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
     * Plays slot 1's preview: the main player is paused first so only one is audible, then
     * updateSeekbar starts the once-per-second range loop; the preview player must already have
     * been prepared by prepareMediaPlayer.
     */
    private void playFirstSong(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pause_song.setVisibility(View.GONE);
            this.play_song.setVisibility(View.VISIBLE);
        }
        this.song_image_1.playAnimation();
        this.mediaPlayerSeek.start();
        this.pause_song_1.setVisibility(View.VISIBLE);
        this.play_song_1.setVisibility(View.GONE);
        updateSeekbar();
    }

    /**
     * Pauses the preview; the pending updater run then finds it not playing and does not repost,
     * which ends the loop.
     */
    private void pauseFirstSong(View view) {
        this.song_image_1.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_1.setVisibility(View.GONE);
        this.play_song_1.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    /**
     * Slot 2 preview play, in the same pause-then-start order.
     */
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

    /**
     * Slot 2 preview pause.
     */
    private void pauseSecondSong(View view) {
        this.song_image_2.pauseAnimation();
        this.mediaPlayerSeek.pause();
        this.pause_song_2.setVisibility(View.GONE);
        this.play_song_2.setVisibility(View.VISIBLE);
        updateSeekbar();
    }

    /**
     * Slot 3 preview play.
     */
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

    /**
     * Slot 4 preview play.
     */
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

    /**
     * Toolbar navigation goes through onBackPressed, so the cache cleanup there runs as well.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Slot 5 preview play.
     */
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

    /**
     * Maps the bar's percent to milliseconds, dividing first with integers: a 200000 ms song at 25
     * gives 2000 * 25 = 50000. Returning false lets the SeekBar handle the touch itself.
     */
    private boolean onSeekBarTouch(View v, MotionEvent event) {
        this.mediaPlayerSeek.seekTo((this.mediaPlayerSeek.getDuration() / 100) * ((SeekBar) v).getProgress());
        this.seekbar_time_first.setText(milliSecondsToTime(this.mediaPlayerSeek.getCurrentPosition()));
        return false;
    }

    /**
     * The buffering percent goes to the secondary progress, matching the bar's 0 to 100 scale.
     */
    private void onBufferingUpdate(MediaPlayer player, int percent) {
        this.seekBar_1.setSecondaryProgress(percent);
    }

    /**
     * The preview reached its end: the bar and labels are cleared and the player is reset, leaving
     * it idle until prepareMediaPlayer loads a slot again.
     */
    private void onPlayCompletion(MediaPlayer mp) {
        this.seekBar_1.setProgress(0);
        this.play_song.setImageResource(DrawableResources.play);
        this.seekbar_time_first.setText("00:00");
        this.seekbar_time_end.setText("00:00");
        this.mediaPlayerSeek.reset();
    }

    /**
     * Starts the combined timeline. A running preview is paused first and every slot's icons go
     * back to play, then the animation of the slot at currentSong starts; a currentSong outside 0
     * to 4 animates nothing.
     */
    private void onPlayClicked(View v) {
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
        this.seekbar.setProgress(this.mediaPlayer.getCurrentPosition());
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

    /**
     * Pauses the combined timeline and the current slot's animation.
     */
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
        // With three slots, finishing index 2 gives 3, equal to the size, so playback wraps to
        // index 0; a value of -1 left by addSongToSeekBar becomes 0.
        this.currentSong++;
        if (this.currentSong <= this.songDurations.size()) {
            if (this.currentSong == this.songDurations.size()) {
                this.currentSong = 0;
            }
            // Reset is needed before a new data source can be set.
            this.mediaPlayer.reset();
            try {
                int i = this.currentSong;
                if (i == 0) {
                    // A finished cut plays temp_1; otherwise the source path plays, which is the
                    // WAV after a conversion.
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
                // Prepared synchronously on the main thread, then started; an IOException is
                // logged and leaves the player unstarted.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens slot 1's trim panel with the same sequence as the other open handlers, using slot 1's
     * views and number 1.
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

     /**
      * Slot 2 panel open, written with an early return instead of a wrapping if.
      */
     private void selectTrimSongTwo(View v) {
        if (!trim_play) {
            return;
        }
        trim_play = false;
        number = 2;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
        if (mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
            pause_song_2.setVisibility(View.GONE);
            play_song_2.setVisibility(View.VISIBLE);
        }
        cut_select_count = 2;
        prepareMediaPlayer();
        pause_song_2.setVisibility(View.VISIBLE);
        play_song_2.setVisibility(View.GONE);
        range_seek_2.setVisibility(View.VISIBLE);
        space_2.setVisibility(View.VISIBLE);
        play_button_2.setVisibility(View.VISIBLE);
        left_time_2.setVisibility(View.VISIBLE);
        right_time_2.setVisibility(View.VISIBLE);
        trim_song_2.setVisibility(View.GONE);
        ok_2.setVisibility(View.VISIBLE);
        cancel_2.setVisibility(View.VISIBLE);
        trim_song_count_1 = 10;
        trim_song_count_3 = 10;
        trim_song_count_4 = 10;
        trim_song_count_5 = 10;
        song_image_1.pauseAnimation();
        song_image_2.playAnimation();
        song_image_3.pauseAnimation();
        song_image_4.pauseAnimation();
        song_image_5.pauseAnimation();
    }

     /**
      * Slot 3 panel open, with the same steps for slot 3.
      */
     private void selectTrimSongThree(View v) {
        if (!trim_play) {
            return;
        }
        trim_play = false;
        number = 3;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
        if (mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
            pause_song_3.setVisibility(View.GONE);
            play_song_3.setVisibility(View.VISIBLE);
        }
        cut_select_count = 3;
        prepareMediaPlayer();
        pause_song_3.setVisibility(View.VISIBLE);
        play_song_3.setVisibility(View.GONE);
        range_seek_3.setVisibility(View.VISIBLE);
        space_3.setVisibility(View.VISIBLE);
        play_button_3.setVisibility(View.VISIBLE);
        left_time_3.setVisibility(View.VISIBLE);
        right_time_3.setVisibility(View.VISIBLE);
        trim_song_3.setVisibility(View.GONE);
        ok_3.setVisibility(View.VISIBLE);
        cancel_3.setVisibility(View.VISIBLE);
        trim_song_count_1 = 10;
        trim_song_count_2 = 10;
        trim_song_count_4 = 10;
        trim_song_count_5 = 10;
        song_image_1.pauseAnimation();
        song_image_2.pauseAnimation();
        song_image_3.playAnimation();
        song_image_4.pauseAnimation();
        song_image_5.pauseAnimation();
    }

    /**
     * Callback after an FFmpeg cut into tempPath. The success path runs only when the process
     * succeeded and the screen is still there, since onDestroy releases the players it uses.
     */
    private void onSongCutFinished(String tempPath, long executionId, int returnCode) {
        Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
        Log.d("TAG", "FFmpeg process output:");
        Config.printLastCommandOutput(4);
        if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
            Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // cut_select_count picks the slot whose panel is closed, whose cut is marked done and
            // whose preview is stopped.
            if (cut_select_count ==  1) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_1)));
                ok_1.setVisibility(View.GONE);
                cancel_1.setVisibility(View.GONE);
                range_seek_1.setVisibility(View.GONE);
                space_1.setVisibility(View.GONE);
                play_button_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.GONE);
                pause_song_1.setVisibility(View.GONE);
                left_time_1.setVisibility(View.GONE);
                right_time_1.setVisibility(View.GONE);
                trim_song_1.setVisibility(View.VISIBLE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                // From now on playback and timeline rebuilds use temp_1 for this slot.
                cut_done_1 = 1;
                mediaPlayerSeek.stop();
                // For a converted slot the cut went to wav_file_1, so temp_1 is pointed there; for
                // an mp3 slot temp_1 already is the cut output.
                if (wav_song_add_1) {
                    temp_1 = tempPath;
                }
            }
            if (cut_select_count == 2) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_2)));
                ok_2.setVisibility(View.GONE);
                cancel_2.setVisibility(View.GONE);
                range_seek_2.setVisibility(View.GONE);
                space_2.setVisibility(View.GONE);
                play_button_2.setVisibility(View.GONE);
                play_song_2.setVisibility(View.GONE);
                pause_song_2.setVisibility(View.GONE);
                trim_song_2.setVisibility(View.VISIBLE);
                left_time_2.setVisibility(View.GONE);
                right_time_2.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_2 = 2;
                mediaPlayerSeek.stop();
                if (wav_song_add_2) {
                    temp_2 = tempPath;
                }
            }
            if (cut_select_count == 3) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_3)));
                ok_3.setVisibility(View.GONE);
                cancel_3.setVisibility(View.GONE);
                range_seek_3.setVisibility(View.GONE);
                space_3.setVisibility(View.GONE);
                play_button_3.setVisibility(View.GONE);
                play_song_3.setVisibility(View.GONE);
                pause_song_3.setVisibility(View.GONE);
                trim_song_3.setVisibility(View.VISIBLE);
                left_time_3.setVisibility(View.GONE);
                right_time_3.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_3 = 3;
                mediaPlayerSeek.stop();
                if (wav_song_add_3) {
                    temp_3 = tempPath;
                }
            }
            if (cut_select_count == 4) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_4)));
                ok_4.setVisibility(View.GONE);
                cancel_4.setVisibility(View.GONE);
                range_seek_4.setVisibility(View.GONE);
                space_4.setVisibility(View.GONE);
                play_button_4.setVisibility(View.GONE);
                play_song_4.setVisibility(View.GONE);
                pause_song_4.setVisibility(View.GONE);
                trim_song_4.setVisibility(View.VISIBLE);
                left_time_4.setVisibility(View.GONE);
                right_time_4.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_4 = 4;
                mediaPlayerSeek.stop();
                if (wav_song_add_4) {
                    temp_4 = tempPath;
                }
            }
            if (cut_select_count == 5) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_5)));
                ok_5.setVisibility(View.GONE);
                cancel_5.setVisibility(View.GONE);
                range_seek_5.setVisibility(View.GONE);
                space_5.setVisibility(View.GONE);
                play_button_5.setVisibility(View.GONE);
                play_song_5.setVisibility(View.GONE);
                pause_song_5.setVisibility(View.GONE);
                trim_song_5.setVisibility(View.VISIBLE);
                left_time_5.setVisibility(View.GONE);
                right_time_5.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_5 = 5;
                mediaPlayerSeek.stop();
                if (wav_song_add_5) {
                    temp_5 = tempPath;
                }
            }
            // The scan broadcast and gallery refresh register the new file, then addSongToSeekBar
            // rebuilds the timeline using the add_song flag that the confirm handler raised.
            sendBroadcast(scanFileIntent);
            refreshGallery(tempPath);
            addSongToSeekBar(tempPath);

        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            try {
                deleteFromGallery(tempPath);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                deleteFromGallery(tempPath);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    /**
     * Loads an interstitial into the static SplashScreenActivity.interstitial field, or sets the
     * field to null on failure; displayInterstitial reads that field on a later save.
     */
    private void loadInterstitial() {
            SplashScreenActivity.adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getApplicationContext(), getString(StringIds.intertitial_id),  SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    SplashScreenActivity.interstitial = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    SplashScreenActivity.interstitial = interstitialAd;

                }
            });
    }

    /**
     * Formats milliseconds as [h:]mm:ss, with the hour unpadded and shown only when nonzero:
     * 3725000 gives 1 hour, 125000 ms left, 2 minutes and 5 seconds, so "1:02:05", and 65000 gives
     * "01:05".
     */
    private String milliSecondsToTime(long milliSeconds) {
        int hours = (int) (milliSeconds / 3600000L);
        long totalSecs = milliSeconds % 3600000L;
        // The int cast applies to totalSecs before the division, and the value fits because the
        // remainder is below 3600000.
        int minutes = (int) totalSecs / 60000;
        int seconds = (int) ((totalSecs % 60000L) / 1000L);
        String timeString = "";
        String secondsString = "";
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        if (minutes < 10) {
            timeString = timeString + "0" + minutes + ":" + secondsString;
        } else {
            timeString = timeString + minutes + ":" + secondsString;
        }
        return timeString;
    }

    /**
     * Posts a saved notification named after saveSong's file and opens AudioViewActivity with the
     * merged path; saveSong is set only by the save handler, so this must run after a save.
     */
    private void passActivity(){

        File f = new File(saveSong);
        String name = f.getName();
        NotificationHelper.createNotificationChannel(AudioMergeActivity.this);
        NotificationHelper.showNotification(AudioMergeActivity.this, name, "The audio merge has been successfully saved.", OutputFilesPager.class);

        Intent intent = new Intent(AudioMergeActivity.this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }

    /**
     * Registers each asset view on the NativeAdView, fills it from the ad and hides optional
     * assets the ad lacks; setNativeAd comes last, after every view is bound. Any exception, for
     * example a view missing from the layout, is logged and leaves the ad partly filled and the
     * loading text visible.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, TextView nativeAdText) {
        try {
            MediaView mediaView = adView.findViewById(ViewIds.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
            adView.setBodyView(adView.findViewById(ViewIds.ad_body));
            adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
            adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
            adView.setPriceView(adView.findViewById(ViewIds.ad_price));
            adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
            adView.setStoreView(adView.findViewById(ViewIds.ad_store));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Body, call to action, price, store and rating are hidden with INVISIBLE, which keeps
            // their space, while a missing icon uses GONE.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAd);
            nativeAdText.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the slot in cut_select_count into mediaPlayerSeek, starts it at that slot's saved
     * start and sets the range bar to either the saved range or the whole song in seconds. Any
     * exception, such as a failed prepare, is logged and leaves the panel shown with no audio.
     */
    @SuppressLint("SetTextI18n")
    private void prepareMediaPlayer() {
        System.out.println("ffr" + cut_select_count);
        // cut_select_count picks which of the five songs is loaded into the shared player. Each
        // branch writes only that song's own fields, and stops and resets the player before a new
        // data source is set.
        if (cut_select_count == 1) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();

            try {
                // The stream type is set while the player is idle, before setDataSource and
                // prepare.
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                song_cutting_path = songPath1;
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath1));
                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                // left_1 is 0 until a trim is confirmed, so the first preview starts at the
                // beginning.
                mediaPlayerSeek.seekTo(left_1 * 1000);
                updateSeekbar();
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_1.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song1_end_range = mediaPlayerSeek.getDuration() / 1000;
                // After a confirmed trim the bar shows the saved range; otherwise it is reset to
                // run from 0 to the full length, and rightRange_1 is widened to match.
                if (trim_1) {
                    range_seek_1.setCurrentMinValue(left_1);
                    range_seek_1.setCurrentMaxValue(right_1);
                    left_time_1.setText(milliSecondsToTime((long) left_1 * 1000));
                    right_time_1.setText(milliSecondsToTime((long) right_1 * 1000));
                    leftRange_1 = left_1;
                    rightRange_1 = right_1;
                } else {
                    range_seek_1.setCurrentMaxValue(song1_end_range);
                    range_seek_1.setMaxValue(song1_end_range);
                    range_seek_1.setCurrentMinValue(0);
                    left_time_1.setText("00:00");
                    rightRange_1 = song1_end_range;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 2) {
            // Slot 2 branch, which also sets seekBar_1's maximum to 100 after the player starts.
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath2;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath2));
                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_2 * 1000);
                updateSeekbar();
                // The playback seek bar works in percent (0 to 100), unlike the range bar, which
                // works in seconds.
                seekBar_1.setMax(100);
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_2.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song2_end_range = mediaPlayerSeek.getDuration() / 1000;

                if (trim_2) {
                    range_seek_2.setCurrentMinValue(left_2);
                    range_seek_2.setCurrentMaxValue(right_2);
                    left_time_2.setText(milliSecondsToTime((long) left_2 * 1000));
                    right_time_2.setText(milliSecondsToTime((long) right_2 * 1000));
                    leftRange_2 = left_2;
                    rightRange_2 = right_2;
                } else {
                    range_seek_2.setCurrentMaxValue(song2_end_range);
                    range_seek_2.setMaxValue(song2_end_range);
                    range_seek_2.setCurrentMinValue(0);
                    left_time_2.setText("00:00");
                    rightRange_2 = song2_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 3) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath3;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath3));

                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_3 * 1000);
                updateSeekbar();
                seekBar_1.setMax(100);
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_3.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song3_end_range = mediaPlayerSeek.getDuration() / 1000;

                if (trim_3) {
                    range_seek_3.setCurrentMinValue(left_3);
                    range_seek_3.setCurrentMaxValue(right_3);
                    left_time_3.setText(milliSecondsToTime((long) left_3 * 1000));
                    right_time_3.setText(milliSecondsToTime((long) right_3 * 1000));
                    leftRange_3 = left_3;
                    rightRange_3 = right_3;
                } else {
                    range_seek_3.setCurrentMaxValue(song3_end_range);
                    range_seek_3.setMaxValue(song3_end_range);
                    range_seek_3.setCurrentMinValue(0);
                    left_time_3.setText("00:00");
                    rightRange_3 = song3_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 4) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath4;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath4));

                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_4 * 1000);
                updateSeekbar();
                seekBar_1.setMax(100);
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_4.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song4_end_range = mediaPlayerSeek.getDuration() / 1000;

                if (trim_4) {
                    range_seek_4.setCurrentMinValue(left_4);
                    range_seek_4.setCurrentMaxValue(right_4);
                    left_time_4.setText(milliSecondsToTime((long) left_4 * 1000));
                    right_time_4.setText(milliSecondsToTime((long) right_4 * 1000));
                    leftRange_4 = left_4;
                    rightRange_4 = right_4;
                } else {
                    range_seek_4.setCurrentMaxValue(song4_end_range);
                    range_seek_4.setMaxValue(song4_end_range);
                    range_seek_4.setCurrentMinValue(0);
                    left_time_4.setText("00:00");
                    rightRange_4 = song4_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 5) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath5;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath5));

                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_5 * 1000);
                updateSeekbar();
                seekBar_1.setMax(100);
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_5.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song5_end_range = mediaPlayerSeek.getDuration() / 1000;

                if (trim_5) {
                    range_seek_5.setCurrentMinValue(left_5);
                    range_seek_5.setCurrentMaxValue(right_5);
                    left_time_5.setText(milliSecondsToTime((long) left_5 * 1000));
                    right_time_5.setText(milliSecondsToTime((long) right_5 * 1000));
                    leftRange_5 = left_5;
                    rightRange_5 = right_5;
                } else {
                    range_seek_5.setCurrentMaxValue(song5_end_range);
                    range_seek_5.setMaxValue(song5_end_range);
                    range_seek_5.setCurrentMinValue(0);
                    left_time_5.setText("00:00");
                    rightRange_5 = song5_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a new native ad with the content unit id; when it arrives, the ad_unified layout is
     * inflated, filled and swapped into the frame, and the loading text is hidden.
     */
    private void refreshAd(final FrameLayout frameLayout, TextView adload) {
        AdLoader.Builder builder = new AdLoader.Builder(
                getApplicationContext(), getString(R.string.admob_content_unit_id));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Release the previously loaded ad before keeping the new one
                        if (AudioMergeActivity.this.nativeAd != null) {
                            AudioMergeActivity.this.nativeAd.destroy();
                        }
                        AudioMergeActivity.this.nativeAd = nativeAd;
                        @SuppressLint("InflateParams") NativeAdView view = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(nativeAd, view, adload);
                        frameLayout.removeAllViews();
                        frameLayout.addView(view);
                        adload.setVisibility(View.GONE);

                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows an ad that is already loaded: the layout is inflated, its inner NativeAdView with id
     * ad is filled, and it replaces the container's children.
     */
    private void showUnifiedNativeAd(FrameLayout container, NativeAd unifiedNativeAd, TextView adload) {

        try {
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateUnifiedNativeAdView(unifiedNativeAd, (NativeAdView) view.findViewById(R.id.ad), adload);

            container.removeAllViews();
            container.addView(view);
            container.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous cut; onSongCutFinished receives the output path to adopt or clean up.
     */
    private void songCut(final String[] code, final String temp) {
        FFmpeg.executeAsync(ArgumentQuoter.main(code), (executionId, rc) -> onSongCutFinished(temp, executionId, rc));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Returns the value extractMetadata gives for the file, parsed as a long; addSongToSeekBar
     * stores it in songDurations. A missing file, an unreadable source or a null or non-numeric
     * value returns 0, and any other Throwable is rethrown after the retriever and stream are
     * released.
     */
    private long songLength(String str) {
        long timeInMillisec;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        FileInputStream fileInputStream = null;
        File file = new File(str);
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            fileInputStream = new FileInputStream(file.getAbsolutePath());
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
            timeInMillisec = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return 0;
        } catch (Throwable th) {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }

        // On the success path the retriever and stream are released here, after the value was
        // read.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileInputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return timeInMillisec;
    }

    // Trims the song selected by cut_count into its temporary output file.
    private void songTrim() {


        // Slot 1: the extension of the current source picks the mp3 branch, which cuts into
        // temp_1, or the WAV branch, which cuts songWave_1 into wav_file_1. -ss and -t get the
        // start and length in seconds, so leftRange_1 = 12 and cut_duration_1 = 30 keep 12 s to 42
        // s, and -c:a copy copies the audio packets without re-encoding.
        if (cut_count == 1) {
            String trm = new File(songPath1).getName();
            String dur = String.valueOf(cut_duration_1);
            String frm = String.valueOf(leftRange_1);

            if (trm.endsWith(".mp3")) {


                // The old output is removed before the cut writes to the same path; the input is
                // the source rather than temp_1, so a second trim cuts again from the full song.
                File del_1 = new File(temp_1);
                del_1.delete();
                if (del_1.exists()) {
                    try {
                        del_1.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_1.exists()) {
                        deleteFile(del_1.getName());
                    }
                }

                songCut(new String[]{
                        "-i",
                        songTrimPath_1,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_1
                }, temp_1);

            } else {
                // WAV branch: the input is the full conversion songWave_1 and the output is
                // wav_file_1, which onSongCutFinished then assigns to temp_1.
                File del_1 = new File(wav_file_1);
                del_1.delete();
                if (del_1.exists()) {
                    try {
                        del_1.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_1.exists()) {
                        deleteFile(del_1.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_1,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_1
                }, wav_file_1);
            }

        } else if (cut_count == 2) {

            System.out.println("sdc" + cut_duration_2);
            System.out.println("rsdc" + leftRange_2);

            // Slot 2 follows the same pattern, reading songPath2 directly in the mp3 branch.
            String trm = new File(songPath2).getName();
            String dur = String.valueOf(cut_duration_2);
            String frm = String.valueOf(leftRange_2);
            if (trm.endsWith(".mp3")) {
                File del_2 = new File(temp_2);
                del_2.delete();
                if (del_2.exists()) {
                    try {
                        del_2.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_2.exists()) {
                        deleteFile(del_2.getName());
                    }
                }

                songCut(new String[]{
                        "-i",
                        songPath2,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_2
                }, temp_2);

            } else {
                File del_2 = new File(wav_file_2);
                del_2.delete();
                if (del_2.exists()) {
                    try {
                        del_2.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_2.exists()) {
                        deleteFile(del_2.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_2,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_2
                }, wav_file_2);
            }

        } else if (cut_count == 3) {
            // Slot 3 follows the same two branches with its own files.
            String trm = new File(songPath3).getName();
            String dur = String.valueOf(cut_duration_3);
            String frm = String.valueOf(leftRange_3);
            if (trm.endsWith(".mp3")) {

                File del_3 = new File(temp_3);
                del_3.delete();
                if (del_3.exists()) {
                    try {
                        del_3.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_3.exists()) {
                        deleteFile(del_3.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songPath3,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_3
                }, temp_3);

            } else {
                File del_3 = new File(wav_file_3);
                del_3.delete();
                if (del_3.exists()) {
                    try {
                        del_3.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_3.exists()) {
                        deleteFile(del_3.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_3,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_3
                }, wav_file_3);
            }

        } else if (cut_count == 4) {
            // Slot 4 follows the same two branches with its own files.
            String trm = new File(songPath4).getName();
            String dur = String.valueOf(cut_duration_4);
            String frm = String.valueOf(leftRange_4);

            if (trm.endsWith(".mp3")) {

                File del_4 = new File(temp_4);
                del_4.delete();
                if (del_4.exists()) {
                    try {
                        del_4.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_4.exists()) {
                        deleteFile(del_4.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songPath4,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_4
                }, temp_4);

            } else {
                File del_4 = new File(wav_file_4);
                del_4.delete();
                if (del_4.exists()) {
                    try {
                        del_4.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_4.exists()) {
                        deleteFile(del_4.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_4,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_4
                }, wav_file_4);
            }
        } else if (cut_count == 5) {
            // Slot 5 follows the same two branches with its own files.
            String trm = new File(songPath5).getName();
            String dur = String.valueOf(cut_duration_5);
            String frm = String.valueOf(leftRange_5);

            if (trm.endsWith(".mp3")) {
                File del_5 = new File(temp_5);
                del_5.delete();
                if (del_5.exists()) {
                    try {
                        del_5.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_5.exists()) {
                        deleteFile(del_5.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songPath5,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_5
                }, temp_5);

            } else {

                File del_5 = new File(wav_file_5);
                del_5.delete();
                if (del_5.exists()) {
                    try {
                        del_5.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_5.exists()) {
                        deleteFile(del_5.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_5,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_5
                }, wav_file_5);
            }
        }

    }

    /**
     * Sets the preview bar to the percent played: 45000 of 180000 ms gives 0.25 * 100 = 25, the
     * float cast keeping the division from truncating to 0. It reposts updater only while playing,
     * and updater calls back here, which forms the one-second loop.
     */
    private void updateSeekbar() {

        if (mediaPlayerSeek.isPlaying()) {
            seekBar_1.setProgress((int) (((float) mediaPlayerSeek.getCurrentPosition() / mediaPlayerSeek.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekbar_2() {
        if (mediaPlayerSeek.isPlaying()) {
            handler.postDelayed(updater_2, 1000);
        }
    }

    /**
     * Looks the path up in MediaStore's images collection by its DATA column and deletes the
     * matching row by id; when no row matches, a scan broadcast is sent for the path instead. An
     * IllegalArgumentException from the column lookup or the delete is logged.
     */
    public void deleteFromGallery(String path) {
        String[] projection = {MediaStore.Images.Media._ID};

        String[] selectionArgs = {path}; // Delete just the given file from the gallery
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver;
        contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        if (cursor.moveToFirst()) {
            // Deleting Single Media!
            try {
                int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                long tempId = cursor.getLong(idColumnIndex);
                contentResolver.delete(ContentUris.withAppendedId(uri, tempId), null, null);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

        } else {
            try {
                refreshGallery(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
    }

    /**
     * Reads the duration metadata of a path or URI string. With the flag false it returns the raw
     * milliseconds; with true it returns [hh:]mm:ss, so 3725000 gives "01:02:05" and 185000 gives
     * "03:05". Negative durations return "0", and any failure returns an empty string.
     */
    public String getAudioFileLength(final String filePath, boolean minutesLenghtFormat) {
        StringBuilder resultSb = new StringBuilder();
        try {
            Uri uri = Uri.parse(filePath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this.getApplicationContext(), uri);
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int durationMills = Integer.parseInt(duration);
            if (durationMills < 0) {
                return String.valueOf(0);
            }
            if (!minutesLenghtFormat) {
                return String.valueOf(durationMills);
            }
            int durationSec = durationMills / 1000;
            int h = durationSec / (60 * 60);
            int m = (durationSec / 60) % 60;
            int s = durationSec % 60;
            if (h > 0 && h < 10) {
                resultSb.append("0").append(h).append(":");
            } else if (h > 0) {
                resultSb.append(h).append(":");
            }
            if (m < 10) {
                resultSb.append("0").append(m).append(":");
            } else {
                resultSb.append(m).append(":");
            }
            if (s < 10) {
                resultSb.append("0").append(s);
            } else {
                resultSb.append(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSb.toString();
    }

    /**
     * Adds an adaptive banner to add_bannerlayout, sized to the screen width in dp, which is
     * pixels divided by density, so 1080 px at density 2.75 gives 392; the size is set before
     * loadAd.
     */
    public void loadbanner() {
        FrameLayout bannerlayout = findViewById(R.id.add_bannerlayout);
        BaseAdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerlayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * Handles leaving the screen: super runs first, then both players are paused and, for each
     * present slot, its WAV cut output, full WAV conversion and temp file are deleted in that
     * order, with a scan broadcast after each so the media store drops the entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayerSeek != null && mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
        }
        // First pass: the WAV cut outputs wav_file_N of each present slot.
        if (songPath1 != null) {
            File del_1 = new File(wav_file_1);
            del_1.delete();
            if (del_1.exists()) {
                try {
                    del_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_1.exists()) {
                    deleteFile(del_1.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_1)));
            getApplicationContext().sendBroadcast(intent100);
        }

        if (songPath2 != null) {
            File del_2 = new File(wav_file_2);
            del_2.delete();
            if (del_2.exists()) {
                try {
                    del_2.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_2.exists()) {
                    deleteFile(del_2.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_2)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath3 != null) {
            File del_3 = new File(wav_file_3);
            del_3.delete();
            if (del_3.exists()) {
                try {
                    del_3.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_3.exists()) {
                    deleteFile(del_3.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_3)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath4 != null) {
            File del_4 = new File(wav_file_4);
            del_4.delete();
            if (del_4.exists()) {
                try {
                    del_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_4.exists()) {
                    deleteFile(del_4.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_4)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath5 != null) {
            File del_5 = new File(wav_file_5);
            del_5.delete();
            if (del_5.exists()) {
                try {
                    del_5.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_5.exists()) {
                    deleteFile(del_5.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_5)));
            getApplicationContext().sendBroadcast(intent100);
        }

        // Second pass: the full-length WAV conversions songWave_N.
        if (songPath1 != null) {
            File del_1 = new File(songWave_1);
            del_1.delete();
            if (del_1.exists()) {
                try {
                    del_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_1.exists()) {
                    deleteFile(del_1.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_1)));
            getApplicationContext().sendBroadcast(intent100);
        }

        if (songPath2 != null) {
            File del_2 = new File(songWave_2);
            del_2.delete();
            if (del_2.exists()) {
                try {
                    del_2.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_2.exists()) {
                    deleteFile(del_2.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_2)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath3 != null) {
            File del_3 = new File(songWave_3);
            del_3.delete();
            if (del_3.exists()) {
                try {
                    del_3.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_3.exists()) {
                    deleteFile(del_3.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_3)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath4 != null) {
            File del_4 = new File(songWave_4);
            del_4.delete();
            if (del_4.exists()) {
                try {
                    del_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_4.exists()) {
                    deleteFile(del_4.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_4)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath5 != null) {
            File del_5 = new File(songWave_5);
            del_5.delete();
            if (del_5.exists()) {
                try {
                    del_5.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_5.exists()) {
                    deleteFile(del_5.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_5)));
            getApplicationContext().sendBroadcast(intent100);
        }

        // Third pass: temp_N, which after a conversion or a WAV cut may name a file already
        // deleted above.
        if (songPath1 != null) {
            File del_1 = new File(temp_1);
            del_1.delete();
            if (del_1.exists()) {
                try {
                    del_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_1.exists()) {
                    deleteFile(del_1.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_1)));
            getApplicationContext().sendBroadcast(intent100);
        }

        if (songPath2 != null) {
            File del_2 = new File(temp_2);
            del_2.delete();
            if (del_2.exists()) {
                try {
                    del_2.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_2.exists()) {
                    deleteFile(del_2.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_2)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath3 != null) {
            File del_3 = new File(temp_3);
            del_3.delete();
            if (del_3.exists()) {
                try {
                    del_3.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_3.exists()) {
                    deleteFile(del_3.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_3)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath4 != null) {
            File del_4 = new File(temp_4);
            del_4.delete();
            if (del_4.exists()) {
                try {
                    del_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_4.exists()) {
                    deleteFile(del_4.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_4)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath5 != null) {
            File del_5 = new File(temp_5);
            del_5.delete();
            if (del_5.exists()) {
                try {
                    del_5.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_5.exists()) {
                    deleteFile(del_5.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_5)));
            getApplicationContext().sendBroadcast(intent100);
        }
    }

    /**
     * Wires the screen in a fixed order: views and players, intent and cache paths, ads and
     * dialogs, the permission launcher and toolbar, then per-slot setup, the combined timeline and
     * its listeners, labels, and the trim and save handlers. The per-slot blocks read
     * songDurations by fixed index, so they rely on slots being filled from song1 upward.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_merge);
        seekbar = findViewById(R.id.seekbar);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        play_button = findViewById(R.id.play_button);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        song_image_1 = findViewById(R.id.song_image_1);
        song_image_2 = findViewById(R.id.song_image_2);
        song_image_3 = findViewById(R.id.song_image_3);
        song_image_4 = findViewById(R.id.song_image_4);
        song_image_5 = findViewById(R.id.song_image_5);
        trim_song_1 = findViewById(R.id.trim_song_1);
        trim_song_2 = findViewById(R.id.trim_song_2);
        trim_song_3 = findViewById(R.id.trim_song_3);
        trim_song_4 = findViewById(R.id.trim_song_4);
        trim_song_5 = findViewById(R.id.trim_song_5);
        song_name_1 = findViewById(R.id.song_name_1);
        song_name_2 = findViewById(R.id.song_name_2);
        song_name_3 = findViewById(R.id.song_name_3);
        song_name_4 = findViewById(R.id.song_name_4);
        song_name_5 = findViewById(R.id.song_name_5);
        song_duration_1 = findViewById(R.id.song_duration_1);
        song_duration_2 = findViewById(R.id.song_duration_2);
        song_duration_3 = findViewById(R.id.song_duration_3);
        song_duration_4 = findViewById(R.id.song_duration_4);
        song_duration_5 = findViewById(R.id.song_duration_5);
        song_size_1 = findViewById(R.id.song_size_1);
        song_size_2 = findViewById(R.id.song_size_2);
        song_size_3 = findViewById(R.id.song_size_3);
        song_size_4 = findViewById(R.id.song_size_4);
        song_size_5 = findViewById(R.id.song_size_5);
        range_seek_1 = findViewById(R.id.range_seek_1);
        range_seek_2 = findViewById(R.id.range_seek_2);
        range_seek_3 = findViewById(R.id.range_seek_3);
        range_seek_4 = findViewById(R.id.range_seek_4);
        range_seek_5 = findViewById(R.id.range_seek_5);
        space_1 = findViewById(R.id.space_1);
        space_2 = findViewById(R.id.space_2);
        space_3 = findViewById(R.id.space_3);
        space_4 = findViewById(R.id.space_4);
        space_5 = findViewById(R.id.space_5);
        play_button_1 = findViewById(R.id.play_button_1);
        play_button_2 = findViewById(R.id.play_button_2);
        play_button_3 = findViewById(R.id.play_button_3);
        play_button_4 = findViewById(R.id.play_button_4);
        play_button_5 = findViewById(R.id.play_button_5);
        play_song_1 = findViewById(R.id.play_song_1);
        play_song_2 = findViewById(R.id.play_song_2);
        play_song_3 = findViewById(R.id.play_song_3);
        play_song_4 = findViewById(R.id.play_song_4);
        play_song_5 = findViewById(R.id.play_song_5);
        pause_song_1 = findViewById(R.id.pause_song_1);
        pause_song_2 = findViewById(R.id.pause_song_2);
        pause_song_3 = findViewById(R.id.pause_song_3);
        pause_song_4 = findViewById(R.id.pause_song_4);
        pause_song_5 = findViewById(R.id.pause_song_5);
        card_1 = findViewById(R.id.card_1);
        card_2 = findViewById(R.id.card_2);
        card_3 = findViewById(R.id.card_3);
        card_4 = findViewById(R.id.card_4);
        card_5 = findViewById(R.id.card_5);
        ok_1 = findViewById(R.id.ok_1);
        ok_2 = findViewById(R.id.ok_2);
        ok_3 = findViewById(R.id.ok_3);
        ok_4 = findViewById(R.id.ok_4);
        ok_5 = findViewById(R.id.ok_5);
        cancel_1 = findViewById(R.id.cancel_1);
        cancel_2 = findViewById(R.id.cancel_2);
        cancel_3 = findViewById(R.id.cancel_3);
        cancel_4 = findViewById(R.id.cancel_4);
        cancel_5 = findViewById(R.id.cancel_5);
        seekBar_1 = findViewById(R.id.seekBar_1);
        seekbar_time_end = findViewById(R.id.seekbar_time_end);
        seekbar_time_first = findViewById(R.id.seekbar_time_first);
        cut_ok1 = findViewById(R.id.cut_ok1);
        cut_ok2 = findViewById(R.id.cut_ok2);
        cut_ok3 = findViewById(R.id.cut_ok3);
        cut_ok4 = findViewById(R.id.cut_ok4);
        cut_ok5 = findViewById(R.id.cut_ok5);
        left_time_1 = findViewById(R.id.left_time_1);
        left_time_2 = findViewById(R.id.left_time_2);
        left_time_3 = findViewById(R.id.left_time_3);
        left_time_4 = findViewById(R.id.left_time_4);
        left_time_5 = findViewById(R.id.left_time_5);
        right_time_1 = findViewById(R.id.right_time_1);
        right_time_2 = findViewById(R.id.right_time_2);
        right_time_3 = findViewById(R.id.right_time_3);
        right_time_4 = findViewById(R.id.right_time_4);
        right_time_5 = findViewById(R.id.right_time_5);
        ad_load = findViewById(R.id.ad_lay);

        // Every player is created here because onDestroy releases all 17 of them without null
        // checks.
        m1 = new MediaPlayer();
        m2 = new MediaPlayer();
        m3= new MediaPlayer();
        m4 = new MediaPlayer();
        m5 = new MediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeek = new MediaPlayer();
        mediaPlayerNew_1 = new MediaPlayer();
        mediaPlayerNew_2 = new MediaPlayer();
        mediaPlayerNew_3 = new MediaPlayer();
        mediaPlayerNew_4 = new MediaPlayer();
        mediaPlayerNew_5 = new MediaPlayer();
        mediaPlayer1 = new MediaPlayer();
        mediaPlayer2 = new MediaPlayer();
        mediaPlayer3= new MediaPlayer();
        mediaPlayer4 = new MediaPlayer();
        mediaPlayer5 = new MediaPlayer();
        save_button = findViewById(R.id.save_button);

        // Missing extras give null and leave those slots unused.
        Intent intent = getIntent()	;
        songPath1= intent.getStringExtra("song1");
        songPath2 = intent.getStringExtra("song2");
        songPath3 = intent.getStringExtra("song3");
        songPath4 = intent.getStringExtra("song4");
        songPath5 = intent.getStringExtra("song5");
        // All five start as songPath1; each conversion callback overwrites its own slot's value
        // with the WAV path.
        songTrimPath_1 = songPath1;
        songTrimPath_2 = songPath1;
        songTrimPath_3 = songPath1;
        songTrimPath_4 = songPath1;
        songTrimPath_5 = songPath1;

        // Fixed cache paths in the MyAudio folder; copyAudioFile and FFmpeg write here, and
        // onBackPressed deletes the files.
        temp_1  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_1.mp3";
        temp_2  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_2.mp3";
        temp_3  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_3.mp3";
        temp_4  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_4.mp3";
        temp_5  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_5.mp3";

        // Cut outputs for converted slots.
        wav_file_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_1.wav";
        wav_file_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_2.wav";
        wav_file_3 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_3.wav";
        wav_file_4 = "//storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_4.wav";
        wav_file_5 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_5.wav";

        // Full-length WAV conversions of non-mp3 inputs.
        songWave_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_1.wav";
        songWave_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_2.wav";
        songWave_3 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_3.wav";
        songWave_4 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_4.wav";
        songWave_5 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_5.wav";

        // The banner is loaded only when online and consent was given; otherwise its container is
        // hidden.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {

            loadbanner();

            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }

        // Shown while conversions run; outside touches do not close it.
        load_dialog = new Dialog(this);
        load_dialog.setContentView(R.layout.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Theme_Light with no title makes the save dialog fill the screen.
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lottie_save_dialog);
        // The save dialog cannot be dismissed by back or outside touch. The cancel view routes
        // through showExitDialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        int dialog_color = ContextCompat.getColor(this, R.color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(dialog_color));

        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        text_progress = dialog.findViewById(R.id.text_progress);
        seekbar_progress = dialog.findViewById(R.id.seekbar_progress);


        RelativeLayout add_layout = dialog.findViewById(R.id.add_layout);
        TextView ad_attr = dialog.findViewById(R.id.adattrid);
        // Local views from the save dialog; this ad_load hides the field of the same name for the
        // rest of onCreate.
        TextView ad_load = dialog.findViewById(R.id.adload);
        FrameLayout flAdPlaceholder = dialog.findViewById(R.id.fl_adplaceholder);

        // Prefers a native ad preloaded by the splash screen, picked at random, so a list of size
        // 3 yields index 0, 1 or 2; an unloaded pick or an empty list fetches a fresh ad instead.
        if (isNetworkAvailable(this) && app != null && app.getConsentStatus()) {

            if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                NativeAdHolder nativeAd = SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
                if (nativeAd.isNativeAppAdLoaded()) {

                    ad_load.setVisibility(View.GONE);
                    showUnifiedNativeAd(flAdPlaceholder, nativeAd.getUnifiedNativeAppAd(), ad_load);

                } else {
                    refreshAd(flAdPlaceholder, ad_load);
                }

            } else {
                refreshAd(flAdPlaceholder, ad_load);
            }
        } else {
            add_layout.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(v -> showExitDialog(v));

        // Confirmation before cancelling a merge; only its yes and no buttons close it.
        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        CardView yes = exit_dialog.findViewById(R.id.button_yes);
        CardView no = exit_dialog.findViewById(R.id.button_no);

        yes.setOnClickListener(v -> cancelProcessing(v));

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.dismiss();
            }
        });

        // Registered in onCreate, because androidx requires launchers to be registered before the
        // activity is started. createFolder runs here only when the permission is already held.
        // Otherwise it depends on dispatchPermissionResult.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                result -> dispatchPermissionResult(this, result));

        // Requests storage write permission when it is missing; onPermissionResult creates the
        // folder either way.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // You can directly ask for the permission.
            // The registered ActivityResultCallback gets the result of this request.
            requestPermissionLauncher.launch(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Audio Merge");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // Index i of songDurations belongs to slot i + 1 only when slots are filled from song1
        // upward, which the fixed indexes below assume.
        songDurations = new ArrayList<>();

        if (songPath1 != null){

            File file1 = new File(songPath1);
            String file_name_1 = file1.getName();

            // An mp3 is copied as it is to temp_1; any other type is converted, with the start
            // count raised and the loader shown until the callback reports.
            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath1, temp_1);

            }else {

                repeat_play = true;
                wav_song_add_1 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                // Decodes to 16-bit little-endian PCM at 44100 Hz into songWave_1.
                String command[] = {"-i", songPath1, "-acodec", "pcm_s16le", "-ar", "44100", songWave_1};
                audioFormatChange_1(command, songWave_1);

            }

            card_1.setVisibility(View.VISIBLE);

            try {
                // Prepared synchronously to read the untrimmed length; a failed prepare is logged.
                mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer1.setDataSource(AudioMergeActivity.this, Uri.parse(songPath1));
                mediaPlayer1.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer1.getDuration());

            progressItemsList.add(new ProgressItem(songDurations.get(0), ContextCompat.getColor(this, R.color.song_color_1)));

        }

        // Starts at 1 even when song1 is absent, and is raised to the number of each later slot
        // that is present.
        song_count = 1;
        if (songPath2 != null){

            File file1 = new File(songPath2);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath2, temp_2);

            }else {

                repeat_play = true;
                wav_song_add_2 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath2, "-acodec", "pcm_s16le", "-ar", "44100", songWave_2};
                audioFormatChange_2(command, songWave_2);

            }

            card_2.setVisibility(View.VISIBLE);

            try {
                mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer2.setDataSource(AudioMergeActivity.this, Uri.parse(songPath2));
                mediaPlayer2.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer2.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(1), ContextCompat.getColor(this, R.color.song_color_2)));
            // Sum of the first two slots, recomputed as each further slot is added.
            totalDuration = songDurations.get(0)+songDurations.get(1);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)));

            song_count = 2;

        }

        if (songPath3 != null){

            File file1 = new File(songPath3);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath3, temp_3);

            }else {

                repeat_play = true;
                wav_song_add_3 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath3, "-acodec", "pcm_s16le", "-ar", "44100", songWave_3};
                audioFormatChange_3(command, songWave_3);

            }

            card_3.setVisibility(View.VISIBLE);

            try {
                mediaPlayer3.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer3.setDataSource(AudioMergeActivity.this, Uri.parse(songPath3));
                mediaPlayer3.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer3.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(2), ContextCompat.getColor(this, R.color.song_color_3)));


            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)+songDurations.get(2)));

            song_count = 3;

        }

        if (songPath4 != null){

            File file1 = new File(songPath4);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath4, temp_4);

            }else {

                repeat_play = true;
                wav_song_add_4 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath4, "-acodec", "pcm_s16le", "-ar", "44100", songWave_4};
                audioFormatChange_4(command, songWave_4);

            }

            card_4.setVisibility(View.VISIBLE);

            try {
                mediaPlayer4.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer4.setDataSource(AudioMergeActivity.this, Uri.parse(songPath4));
                mediaPlayer4.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer4.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(3), ContextCompat.getColor(this, R.color.song_color_4)));

            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)+songDurations.get(2)+songDurations.get(3)));
            song_count = 4;

        }

        if (songPath5 != null){

            File file1 = new File(songPath5);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath5, temp_5);

            }else {

                repeat_play = true;
                wav_song_add_5 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath5, "-acodec", "pcm_s16le", "-ar", "44100", songWave_5};
                audioFormatChange_5(command, songWave_5);

            }

            card_5.setVisibility(View.VISIBLE);

            try {
                mediaPlayer5.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer5.setDataSource(AudioMergeActivity.this, Uri.parse(songPath5));
                mediaPlayer5.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer5.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(4), ContextCompat.getColor(this, R.color.song_color_5)));

            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4)));
            song_count = 5;

        }

        // The segments are sent before the maximum is set, and both happen after all slots are
        // added.
        seekbar.initData(progressItemsList);
        seekbar.setMax(totalDuration);

        // The combined timeline starts on slot 1's original file, even when that input is still
        // being converted.
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath1));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        play_song.setOnClickListener(v -> onPlayClicked(v));

        pause_song.setOnClickListener(v -> onPauseClicked(v));

        // Each finished slot triggers onPlaybackCompleted, which loads the next one.
        mediaPlayer.setOnCompletionListener(player -> onPlaybackCompleted(player));

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // onProgressChanged also fires for the once-per-second setProgress calls, so this
                // block, which pauses the preview and resets slot icons, runs on every tick; only
                // user drags move playback.
                play_song.setVisibility(View.GONE);
                pause_song.setVisibility(View.VISIBLE);
                mediaPlayerSeek.pause();
                play_song_1.setVisibility(View.VISIBLE);
                pause_song_1.setVisibility(View.GONE);
                play_song_2.setVisibility(View.VISIBLE);
                pause_song_2.setVisibility(View.GONE);
                play_song_3.setVisibility(View.VISIBLE);
                pause_song_3.setVisibility(View.GONE);
                play_song_4.setVisibility(View.VISIBLE);
                pause_song_4.setVisibility(View.GONE);
                play_song_5.setVisibility(View.VISIBLE);
                pause_song_5.setVisibility(View.GONE);
                song_image_1.pauseAnimation();
                song_image_2.pauseAnimation();
                song_image_3.pauseAnimation();
                song_image_4.pauseAnimation();
                song_image_5.pauseAnimation();

                if (fromUser) {
                    System.out.println("dxa" + progress);

                    // Find the song under the thumb and the offset inside it
                    for (int i = 0; i < songDurations.size(); i++) {
                        if (progress < songDurations.get(i)) {
                            currentSong = i;
                            break;
                        } else {
                            progress -= songDurations.get(i);
                        }
                    }

                    // The player is reset and the chosen slot's file loaded, preferring the cut
                    // file when that slot's cut is done.
                    mediaPlayer.reset();
                    try {

                        if (currentSong==0){

                            if (cut_done_1==1){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_1));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath1));

                            }

                        }else if (currentSong==1){

                            if (cut_done_2==2){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_2));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath2));

                            }

                        }else if (currentSong==2){

                            if (cut_done_3==3){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_3));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath3));

                            }

                        }else if (currentSong==3){

                            if (cut_done_4==4){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_4));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath4));

                            }

                        }else if (currentSong==4){

                            if (cut_done_5==5){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_5));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath5));

                            }

                        }

                        // Prepared synchronously, then moved to the offset inside the slot before
                        // starting.
                        mediaPlayer.prepare();
                        mediaPlayer.seekTo(progress);
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs every second for the activity's life, reposting itself whether or not the player is
        // playing, until onDestroy clears the handler. The bar position is the earlier slots' sum
        // plus the current position: index 2 after 180000 and 95000 at 10000 gives 285000.
        Runnable updateProgress = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    int currentTime = mediaPlayer.getCurrentPosition();
                    int accumulatedDuration = 0;

                    for (int i = 0; i < currentSong; i++) {
                        accumulatedDuration += songDurations.get(i);
                    }
                    seekbar.setProgress(accumulatedDuration + currentTime);

                    // The label sums the earlier durations explicitly per slot, which gives the
                    // same value as accumulatedDuration plus currentTime.
                    if (currentSong==0){

                        song_image_1.playAnimation();
                        start_time.setText(milliSecondsToTime(currentTime));

                    }else if (currentSong==1){

                        song_image_2.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+ currentTime));

                    }else if (currentSong==2){

                        song_image_3.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+songDurations.get(1)+ currentTime));

                    }else if (currentSong==3){

                        song_image_4.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+currentTime));

                    }else if (currentSong==4){

                        song_image_5.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+currentTime));

                    }
                }

                handler.postDelayed(this, 1000);
            }
        };

        handler.postDelayed(updateProgress, 0);

        if (songPath1 != null){

            File file = new File(songPath1);
            // Bytes over 1048576 with at most one decimal: 5452595 bytes give "5.2 MB", and an
            // exact 3.0 prints as "3 MB".
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_1.setText(formattedNumber);

        }
        if (songPath2 != null){

            File file = new File(songPath2);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_2.setText(formattedNumber);

        }
        if (songPath3 != null){

            File file = new File(songPath3);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_3.setText(formattedNumber);

        }
        if (songPath4 != null){

            File file = new File(songPath4);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_4.setText(formattedNumber);

        }
        if (songPath5 != null){

            File file = new File(songPath5);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_5.setText(formattedNumber);

        }

        if (songPath1 != null){

            // Duration labels in mm:ss or hh:mm:ss from each file's metadata.
            String dur =  getAudioFileLength(songPath1, true);
            song_duration_1.setText(dur);

        }
        if (songPath2 != null){

            String dur =  getAudioFileLength(songPath2, true);
            song_duration_2.setText(dur);

        }
        if (songPath3 != null){

            String dur =  getAudioFileLength(songPath3, true);
            song_duration_3.setText(dur);

        }

        if (songPath4 != null){

            String dur =  getAudioFileLength(songPath4, true);
            song_duration_4.setText(dur);

        }

        if (songPath5 != null){

            String dur =  getAudioFileLength(songPath5, true);
            song_duration_5.setText(dur);

        }

        if (songPath1 != null) {
            File file = new File(songPath1);
            String name = file.getName();
            song_name_1.setText(name);
            // Names over 20 characters are cut to the first 20 plus "...", so a 25-character name
            // shows 23 characters.
            if(name.length()>20)
                song_name_1.setText(name.substring(0,20) + "...");

        }

        if (songPath2 != null) {
            File file = new File(songPath2);
            String name = file.getName();
            song_name_2.setText(name);
            if(name.length()>20)
                song_name_2.setText(name.substring(0,20) + "...");
        }

        if (songPath3 != null) {
            File file = new File(songPath3);
            String name = file.getName();
            song_name_3.setText(name);
            if(name.length()>20)
                song_name_3.setText(name.substring(0,20) + "...");

        }

        if (songPath4 != null) {
            File file = new File(songPath4);
            String name = file.getName();
            song_name_4.setText(name);
            if(name.length()>20)
                song_name_4.setText(name.substring(0,20) + "...");
        }

        if (songPath5 != null) {
            File file = new File(songPath5);
            String name = file.getName();
            song_name_5.setText(name);
            if(name.length()>20)
                song_name_5.setText(name.substring(0,20) + "...");
        }

        // Slot handlers: trim opens a panel, cancel closes it and ok confirms a cut.
        trim_song_1.setOnClickListener(v -> startTrimSelection(v));

        trim_song_2.setOnClickListener(v -> selectTrimSongTwo(v));

        trim_song_3.setOnClickListener(v -> selectTrimSongThree(v));

        trim_song_4.setOnClickListener(v -> onTrimSong4Clicked(v));

        trim_song_5.setOnClickListener(v -> onTrimSong5Clicked(v));

        cancel_1.setOnClickListener(v -> onCancelTrim1Clicked(v));

        cancel_2.setOnClickListener(v -> onCancelTrim2Clicked(v));

        cancel_3.setOnClickListener(v -> cancelTrimThree(v));

        cancel_4.setOnClickListener(v -> cancelTrimFour(v));

        cancel_5.setOnClickListener(v -> cancelTrimFive(v));

        ok_1.setOnClickListener(v -> trimFirstSong(v));

        ok_2.setOnClickListener(v -> trimSecondSong(v));

        ok_3.setOnClickListener(v -> trimThirdSong(v));

        ok_4.setOnClickListener(v -> trimFourthSong(v));

        ok_5.setOnClickListener(v -> trimFifthSong(v));

        try {
            // While a thumb is dragged only the labels follow, and the preview is sent back to the
            // last released start, not to the thumb; on release the ranges and cut_duration_1 are
            // stored and the preview jumps to the new start.
            range_seek_1.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_1 = i;
                    rightRange_1 = i2;
                    // Range values are in seconds and are multiplied by 1000 for seekTo, which
                    // takes milliseconds.
                    mediaPlayerSeek.seekTo(leftRange_1 * 1000);
                    left_time_1.setText(milliSecondsToTime(i * 1000L));
                    right_time_1.setText(milliSecondsToTime(i2 * 1000L));
                    // Stored in seconds as right minus left.
                    cut_duration_1 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    mediaPlayerSeek.seekTo(leftRange_1 * 1000);
                    left_time_1.setText(milliSecondsToTime(i * 1000L));
                    right_time_1.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_2.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_2 = i;
                    rightRange_2 = i2;
                    mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                    left_time_2.setText(milliSecondsToTime(i * 1000L));
                    right_time_2.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_2 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                    left_time_2.setText(milliSecondsToTime(i * 1000L));
                    right_time_2.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_3.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_3 = i;
                    rightRange_3 = i2;
                    mediaPlayerSeek.seekTo(leftRange_3 * 1000);
                    left_time_3.setText(milliSecondsToTime(i * 1000L));
                    right_time_3.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_3 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    mediaPlayerSeek.seekTo(leftRange_3 * 1000);
                    left_time_3.setText(milliSecondsToTime(i * 1000L));
                    right_time_3.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_4.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_4 = i;
                    rightRange_4 = i2;

                    mediaPlayerSeek.seekTo(leftRange_4 * 1000);

                    left_time_4.setText(milliSecondsToTime(i * 1000L));
                    right_time_4.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_4 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    mediaPlayerSeek.seekTo(leftRange_4 * 1000);
                    left_time_4.setText(milliSecondsToTime(i * 1000L));
                    right_time_4.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_5.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_5 = i;
                    rightRange_5 = i2;
                    mediaPlayerSeek.seekTo(leftRange_5 * 1000);
                    left_time_5.setText(milliSecondsToTime(i * 1000L));
                    right_time_5.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_5 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    mediaPlayerSeek.seekTo(leftRange_5 * 1000);
                    left_time_5.setText(milliSecondsToTime(i * 1000L));
                    right_time_5.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Preview play and pause for each slot; all of them act on the shared mediaPlayerSeek.
        play_song_1.setOnClickListener(v -> playFirstSong(v));

        pause_song_1.setOnClickListener(v -> pauseFirstSong(v));

        play_song_2.setOnClickListener(v -> playSecondSong(v));

        pause_song_2.setOnClickListener(v -> pauseSecondSong(v));

        play_song_3.setOnClickListener(v -> playThirdSong(v));

        pause_song_3.setOnClickListener(v -> pauseThirdSong(v));

        play_song_4.setOnClickListener(v -> playFourthSong(v));

        pause_song_4.setOnClickListener(v -> pauseFourthSong(v));

        play_song_5.setOnClickListener(v -> playFifthSong(v));

        pause_song_5.setOnClickListener(v -> pauseFifthSong(v));

        // Touches on the trim seek bar are handled by onSeekBarTouch, which returns whether
        // the event was consumed.
        seekBar_1.setOnTouchListener((view, motionEvent) -> onSeekBarTouch(view, motionEvent));

        // Buffering and completion listeners of the shared preview player.
        mediaPlayerSeek.setOnBufferingUpdateListener((player, percent) -> onBufferingUpdate(player, percent));

        mediaPlayerSeek.setOnCompletionListener(player -> onPlayCompletion(player));

        // The merge starts when the bounce animation ends, not on the click itself; each click
        // sets a fresh listener on the shared animation.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                save_button.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Clears the previous cancel and resets the progress display before a new
                        // merge.
                        ffmpeg_cancel = false;
                        seekbar_progress.setProgress(0);
                        text_progress.setText("0");
                        progress_duration = ((totalDuration/1000)/8) * 1000;
                        System.out.println("asfms" + totalDuration/1000);
                        // The output name comes from the original song1 extra, even after slot 1
                        // was converted.
                        File file = new File(getIntent().getStringExtra("song1"));
                        String one_name = file.getName();
                        // Strips only the last extension: "my.song.wav" becomes "my.song", and a
                        // name without a dot is kept whole.
                        String concat_name = one_name.replaceFirst("[.][^.]+$", "");
                        // Tries "name(fileNumber).mp3" and counts up until no file has that name,
                        // so when "a(0).mp3" exists, "a(1).mp3" is used.
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/Audio Merge/" + concat_name + "(" + fileNumber + ")" + ".mp3";
                        File file1 = new File(saveSong);
                        while(file1.exists())
                        {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/Audio Merge/" + concat_name + "(" + fileNumber + ")" + ".mp3";
                            file1 = new File(saveSong);
                        }

                        // Each command feeds temp_1 to temp_N into the concat filter, with n equal
                        // to the input count, one audio output and no video, mapped to the mp3
                        // path; a song_count of 1 starts nothing.
                        if (song_count==2){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }else if (song_count==3){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-i", temp_3, "-filter_complex", "[0:a][1:a][2:a]concat=n=3:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }else if (song_count==4){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-i", temp_3, "-i", temp_4, "-filter_complex", "[0:a][1:a][2:a][3:a]concat=n=4:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }else if (song_count==5){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-i", temp_3, "-i", temp_4, "-i", temp_5, "-filter_complex", "[0:a][1:a][2:a][3:a][4:a]concat=n=5:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });

    }

    /**
     * Asks the media scanner, through a broadcast carrying a file URI, to index the path.
     */
    public void refreshGallery(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    // For lifecycle operation --------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // The progress loop reposts itself on this handler and reads the players, so it ends here
        // before the players are released.
        handler.removeCallbacksAndMessages(null);
        for (MediaPlayer player : new MediaPlayer[]{m1, m2, m3, m4, m5, mediaPlayer, mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4, mediaPlayer5,
                mediaPlayerNew_1, mediaPlayerNew_2, mediaPlayerNew_3, mediaPlayerNew_4, mediaPlayerNew_5, mediaPlayerSeek}) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }

        if (mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
        }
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

        trim_play = true;
        mediaPlayerSeek.stop();
        mediaPlayerSeek.reset();
    }

    @Override
    public void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        if (!repeat_play) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
    }
}
