/*
 * Previews two audio files side by side, lets the user trim either one and set a gain for each,
 * and mixes them into one MP3 with FFmpeg. onCreate takes the two paths from the "song1" and
 * "song2" extras and loads them into mediaPlayer and mediaPlayer2 for a looping joint preview. Any
 * file whose name does not end in one of the listed extensions is first converted into a 44.1 kHz
 * 16-bit PCM WAV in the cache. A trim goes from a trim button, through the range seekbar and its
 * OK button, to songTrim, whose FFmpeg callbacks (songCut or wavPath) reload the cut file into the
 * joint preview. Saving builds an amix command from the trim flags and gains, runs it in
 * audioMixer or audioMixer2 behind a timed progress dialog, then goes through displayInterstitial
 * to passActivity; cut_select_count picks which song the single trim player mediaPlayerSeek and
 * the range handlers act on.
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
import android.graphics.Color;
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
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.SignSeekbar.SignSeekBar;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.chibde.visualizer.LineBarVisualizer;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Random;

public class AudioMixerActivity extends AppCompatActivity {

    final static boolean toolBar = true;
    /**
     * Full path of the mix output, chosen on save as the first name not yet taken; passActivity
     * takes the notification title from its file name.
     */
    String saveSong;
    TextView text_progress, text_vol, volume_1, volume_2, left_time_1, right_time_1,
            left_time_2, right_time_2, slash_1, slash_2, sp_1, sp_2;
    /**
     * Cache WAV copies made when a song's name does not end in a listed extension; the joint
     * preview and the trims read these instead of the original file.
     */
    String songPathTemp_1, songPathTemp_2;
    /**
     * mediaPlayer and mediaPlayer2 play the two songs together in the main preview;
     * mediaPlayerSeek plays whichever song is being trimmed, as chosen by cut_select_count. The
     * other players are only created in onCreate and released in onDestroy.
     */
    MediaPlayer mediaPlayer, mediaPlayer2,
            mediaPlayerNew1, mediaPlayerNew2, mediaPlayerSeek, mediaPlayerSeek2, mediaPlayerSong_1;
    TextView start_time, end_time, start_time2, end_time2, space_1, space_2, seekbar_time_first, seekbar_time_end,
            song_size_1, song_duration_1, song_size_2, song_duration_2
            , song_name_1, song_name_2;
    ProgressBar seekbar_progress;
    Dialog dialog, exit_dialog, load_dialog;
    ImageView play_song, pause_song, cut_ok1, cut_ok2, imageSelect, play_song1, pause_song1, play_song_1, pause_song_1, play_song_2, pause_song_2, cancel, ok;
    /**
     * All range values here are whole seconds. leftRange_N and rightRange_N follow the range
     * seekbar thumbs, left_N and right_N keep the range confirmed with OK so the panel can reopen
     * on it, and song_end_range_N is the preview length rounded down to a second.
     */
    int song_seconds_1, song_end_range_1, trim_song_count_1, rightRange_1, leftRange_1, song_seconds_2, song_end_range_2, trim_song_count_2, rightRange_2, leftRange_2;
    /**
     * progress_duration is the expected mix time in milliseconds that drives the time-based
     * progress bar in audioMixer and audioMixer2; cut_count records which song's OK ran last.
     */
    int cut_count, left_1, left_2, right_1, right_2, trim_duration_1, trim_duration_2, stop_time_1, stop_time_2, progress_duration;
    boolean trim_s_1 = false;
    boolean trim_s_2 = false;
    boolean ffmpeg = true;
    DoubleValueSeekBarView double_range_seekbar_view, range_seek_1, range_seek_2;
    LinearLayout play_button, cancel_t, play_button_1,
            play_button_2, play_button1;
    Button trim_song_1, trim_song_2, save_button;
    String songPath1, songPath2,
            mp3_file_1, ogg_file_1, flac_file_1, wav_file_1, wav_file_2, mp3_file_2, ogg_file_2, flac_file_2, outputFile;
    TextView range_time_end_1, range_time_end_2;
    SeekBar seekBar, seekBar2, seekBar_1;
    boolean add_song_1 = false;
    boolean add_song_2 = false;
    /**
     * Which song the trim panel targets: 1 or 2, set when a trim button opens its panel and kept
     * after it closes, and 0 until the first trim. updater_2, preparePlayer, songCut, wavPath and
     * keepSelectedSongUntrimmed all branch on it.
     */
    int cut_select_count;
    /**
     * Set by an OK button and cleared by songTrim as it starts the cut, so each OK runs one FFmpeg
     * trim.
     */
    boolean add_trim_1 = false;
    boolean add_trim_2 = false;
    /**
     * Panel locks: opening one song's trim panel clears the other song's flag so that song's trim
     * button does nothing, and the open panel's OK or cancel sets it back.
     */
    boolean trim_select_1 = true;
    boolean trim_select_2 = true;
    int fileNumber;
    CardView volume_img;
    ConstraintLayout constraint_volume, constraint_play, cancel_1, ok_1, cancel_2, ok_2;
    /**
     * trim_1 and trim_2 tell the save step to mix the cut file instead of the full song; ok_is
     * records that the volume sheet was confirmed at least once; ffmpeg_cancel is set by the
     * cancel dialog and read when a mix ends; song_1_change and song_2_change mark songs sent for
     * WAV conversion; song_add marks that a converted song has been loaded into the joint preview.
     */
    boolean trim_1 = false, trim_2 = false, ok_is = false, cancel_is = false,
            ffmpeg_trim = true, ffmpeg_cancel = false, song_add = false, wait_song = false,
            m1 = false, song_1_change = false, song_2_change = false, playsong = false;

    /**
     * Paths of the last cut file per song, one of the fixed cache slots picked by extension in
     * songTrim; the save step reads them when trim_1 or trim_2 is set.
     */
    String trim_save_1, trim_save_2;
    /**
     * cut_duration_N is the selected length in seconds from the range seekbar; it stays 0 until a
     * thumb drag ends, and while it is 0 the OK button refuses the cut.
     */
    int cut_done_1, cut_done_2, cut_duration_1, cut_duration_2;
    MyApplication app = MyApplication.getInstance();
    LineBarVisualizer mixer_visualizer_1, mixer_visualizer_2;
    /**
     * Built with no looper argument while the activity is constructed, so it posts to the main
     * thread and both updater runnables may touch views.
     */
    private final Handler handler = new Handler();
    LottieAnimationView song_image_1, song_image_2;
    RelativeLayout ad_load;
    /**
     * Tick for the trim preview. It keeps running only through updateSeekbar_2, which posts it
     * again while mediaPlayerSeek plays, and it keeps playback inside the selected range: with
     * leftRange_1 = 10 and rightRange_1 = 40, a position of 40,500 ms is past 40,000 and jumps
     * back to 10,000.
     */
    private final Runnable updater_2 = new Runnable() {
        public void run() {
            updateSeekbar_2();
            long currentDuration = mediaPlayerSeek.getCurrentPosition();
            if (cut_select_count == 1) {
                // The L suffix makes the product a long before it is compared with the long
                // position.
                if (currentDuration > rightRange_1 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_1 * 1000);

                }
            } else if (cut_select_count == 2) {
                if (currentDuration > rightRange_2 * 1000L) {
                    mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                }
            }
        }
    };
    /**
     * Tick for the joint preview. updateSeekbar posts it again every second without checking
     * playback, so the chain runs until handler.removeCallbacks(updater) in the play toggle,
     * onStop or onDestroy.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            long currentDuration2 = mediaPlayer2.getCurrentPosition();
            start_time.setText(milliSecondsToTime(currentDuration));
            start_time2.setText(milliSecondsToTime(currentDuration2));
        }
    };
    ProgressDialog progressDialog;
    /**
     * volume1 and volume2 hold the last results of the calculateVolume methods. volume_one and
     * volume_two are the gains written into the FFmpeg volume filters on save; onCreate starts
     * them at 0.80, the same value the mapping gives for a slider at 100.
     */
    float volume1, volume2;
    float volume_one, volume_two;
    /**
     * ok_vol_prg_N are the slider positions confirmed with OK, 100 until then, and are what the
     * volume sheet's cancel restores; vol_prg_N follow the sliders live. song1_end_range and
     * song2_end_range are the trim preview lengths in whole seconds.
     */
    int ok_vol_prg_1 = 100, vol_prg_1, ok_vol_prg_2 = 100, vol_prg_2, song1_end_range, song2_end_range;

    ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Latest ad delivered to refreshAd; it is destroyed before a newer one replaces it.
     */
    private NativeAd nativeAd;

    /**
     * Reloads the just-cut file into the joint preview for whichever song has add_song_N set,
     * which that song's OK button sets before trimming. Each flag is cleared first, so a second
     * call for the same cut does nothing. Both players restart from zero so the two songs start
     * together. Called from the success paths of songCut and wavPath.
     */
    private void addSongToSeekBar(final String songPath) {
        if (add_song_1) {
            add_song_1 = false;
            // A MediaPlayer accepts a new data source only after reset returns it to the Idle
            // state; stop ends any playback first.
            mediaPlayer.stop();
            mediaPlayer.reset();
            // songCut sets this to 1 just before calling here, so after a successful reload it
            // reads 0 again.
            cut_done_1 = 0;
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(AudioMixerActivity.this, Uri.parse(songPath));
                mediaPlayer.prepare();
                // Looping keeps this song repeating in the preview while the other one plays on.
                mediaPlayer.setLooping(true);
                end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);
                // The other player is also rewound so both songs start together after the reload.
                mediaPlayer2.seekTo(0);
                mediaPlayer2.start();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (add_song_2) {
            add_song_2 = false;
            mediaPlayer2.stop();
            mediaPlayer2.reset();
            cut_done_2 = 0;
            try {
                mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer2.setDataSource(AudioMixerActivity.this, Uri.parse(songPath));
                mediaPlayer2.prepare();
                mediaPlayer2.setLooping(true);
                end_time2.setText(milliSecondsToTime(mediaPlayer2.getDuration()));
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                mediaPlayer2.seekTo(0);
                mediaPlayer2.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads song 1's converted WAV after audioFormatChange_1 succeeds and repoints songPath1 at
     * it, so later trims, the save step and the extension checks all see a .wav path. When song 2
     * was also sent for conversion, starting playback is left to addSongToSeekBar_2.
     */
    private void addSongToSeekBar_1(final String songPath) {
        songPath1 = songPath;
        mediaPlayer.stop();
        mediaPlayer.reset();

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(songPath));
            mediaPlayer.prepare();

            if (!song_2_change) {
                playsong = true;
                song_add = true;
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);

                mediaPlayer.start();
                mediaPlayer2.start();
                // Starts the once-a-second updater chain that moves both joint seekbars.
                updateSeekbar();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads song 2's converted WAV into mediaPlayer2 after audioFormatChange_2 succeeds; songPath2
     * keeps the original path.
     */
    private void addSongToSeekBar_2(final String songPath) {

        mediaPlayer2.stop();
        mediaPlayer2.reset();

        try {
            mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer2.setDataSource(this, Uri.parse(songPath));
            mediaPlayer2.prepare();
            // onCreate sets song_2_change before starting song 2's conversion, and this method
            // runs only from that conversion's callback, so the check passes here and both players
            // start.
            if (song_1_change || song_2_change) {
                playsong = true;
                song_add = true;
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);

                mediaPlayer.start();
                mediaPlayer2.start();
                updateSeekbar();

            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts song 1 to WAV with FFmpeg in the background while load_dialog shows. On success the
     * new file is indexed and loaded by addSongToSeekBar_1; on cancel or failure the partial
     * output and any MediaStore row for it are deleted. This callback does not close load_dialog;
     * audioFormatChange_2's callback does, or onCreate does when song 2 needs no conversion.
     */
    private void audioFormatChange_1(String[] str, final String songPath) {

        load_dialog.show();

        // ArgumentQuoter.main turns the argument array into the command string; executeAsync
        // returns at once and calls the lambda with the return code when FFmpeg ends.
        FFmpeg.executeAsync(ArgumentQuoter.main(str), (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);

            // isDestroyed keeps a run that ends after the user has left from loading players and
            // sending broadcasts on a finished activity.
            if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                // The scan broadcast names the source path songPath1, while refreshGallery and
                // scanFile cover the new WAV.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPath1)));
                sendBroadcast(intent);
                refreshGallery(songPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{songPath}, null,
                        (path, uri) -> {
                        });
                addSongToSeekBar_1(songPath);

            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        // Runs right after the job is queued, not when it ends, so the window takes touches again
        // while FFmpeg works.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Converts song 2 to WAV the same way, then hands the result to addSongToSeekBar_2; this
     * callback closes load_dialog first, whatever the return code.
     */
    private void audioFormatChange_2(String[] str, final String songPath) {

        load_dialog.show();

        FFmpeg.executeAsync(ArgumentQuoter.main(str), (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);

            // When both songs convert, this closes the shared load_dialog as soon as song 2 is
            // done, whether or not song 1 has finished.
            load_dialog.cancel();
            if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPath2)));
                sendBroadcast(intent);
                refreshGallery(songPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{songPath}, null,
                        (path, uri) -> {
                        });
                addSongToSeekBar_2(songPath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Runs the mix command behind the full-screen save dialog and fills its progress bar from
     * elapsed time, one step per second, not from FFmpeg's own progress. On success it indexes the
     * output and, unless the user cancelled, stores it in outputFile and continues through
     * displayInterstitial; on cancel or failure the partial output is deleted. The save step uses
     * it when exactly one of the two songs is trimmed.
     */
    private void audioMixer(String[] str, final String songPath) {

        dialog.show();

        String cmd = ArgumentQuoter.main(str);
        final Handler handler_1 = new Handler();
        Runnable runnable = new Runnable() {
            // Elapsed time, raised by 1,000 ms per run. With progress_duration = 5,000 the bar
            // reads 20, 40, 60, 80, then 100 percent, and rescheduling stops once the count
            // reaches 5,000. With progress_duration 0 the float division gives Infinity, which
            // casts to Integer.MAX_VALUE, and the ticker stops after one run.
            int timeInMilliseconds = 0;

            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                timeInMilliseconds += 1000;
                // The float cast keeps the ratio from truncating: as ints, 3,000 / 5,000 would be
                // 0.
                int progress_1 = (int) ((float) timeInMilliseconds / progress_duration * 100);
                System.out.println("kkecmczl" + progress_1);
                seekbar_progress.setProgress(progress_1);
                text_progress.setText(String.valueOf(progress_1) + "%");
                if (timeInMilliseconds < progress_duration) {
                    handler_1.postDelayed(this, 1000);
                }
            }
        };

        handler_1.postDelayed(runnable, 1000);

        FFmpeg.executeAsync(cmd, (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
            // Removing the ticker before touching the dialog keeps a late tick from writing
            // progress after the reset below.
            handler_1.removeCallbacks(runnable);
            dialog.dismiss();

            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan target follows the trim flags: songPath1 in three cases and trim_save_1
                // when both songs are cut. The output itself is indexed by refreshGallery and
                // scanFile below.
                if (!trim_1 && !trim_2) {
                    intent.setData(Uri.fromFile(new File(songPath1)));
                }
                if (!trim_1 && trim_2) {
                    intent.setData(Uri.fromFile(new File(songPath1)));
                }
                if (trim_1 && !trim_2) {
                    intent.setData(Uri.fromFile(new File(songPath1)));
                }
                if (trim_1 && trim_2) {
                    intent.setData(Uri.fromFile(new File(trim_save_1)));
                }
                sendBroadcast(intent);
                refreshGallery(songPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{songPath}, null,
                        (path, uri) -> {
                        });
                // ffmpeg_cancel is set by the cancel dialog's yes button. If FFmpeg still reports
                // success, the finished file is removed: a plain delete, then a delete through the
                // canonical path, then deleteFile on the bare name, which acts on the app's
                // private files directory.
                if (!ffmpeg_cancel) {
                    handler_1.removeCallbacks(runnable);
                    // passActivity, reached through displayInterstitial, opens the preview screen
                    // with this path.
                    outputFile = songPath;
                    displayInterstitial();
                } else {
                    handler_1.removeCallbacks(runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File file = new File(songPath);
                    file.delete();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            deleteFile(file.getName());
                        }
                    }
                }
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Same flow as audioMixer, except that the scan broadcast always names songPath1; the save
     * step uses it when neither song or both songs are trimmed.
     */
    private void audioMixer2(String[] str, final String songPath) {

        dialog.show();

        String cmd = ArgumentQuoter.main(str);
        final Handler handler_1 = new Handler();
        Runnable runnable = new Runnable() {
            int timeInMilliseconds = 0;

            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                timeInMilliseconds += 1000;
                int progress_1 = (int) ((float) timeInMilliseconds / progress_duration * 100);
                System.out.println("kkecmczl" + progress_1);
                seekbar_progress.setProgress(progress_1);
                text_progress.setText(String.valueOf(progress_1) + "%");
                if (timeInMilliseconds < progress_duration) {
                    handler_1.postDelayed(this, 1000);
                }
            }
        };

        handler_1.postDelayed(runnable, 1000);

        FFmpeg.executeAsync(cmd, (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
            handler_1.removeCallbacks(runnable);
            dialog.dismiss();

            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPath1)));
                sendBroadcast(intent);
                refreshGallery(songPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{songPath}, null,
                        (path, uri) -> {
                        });
                if (!ffmpeg_cancel) {
                    handler_1.removeCallbacks(runnable);
                    outputFile = songPath;
                    displayInterstitial();
                } else {
                    handler_1.removeCallbacks(runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File file = new File(songPath);
                    file.delete();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            deleteFile(file.getName());
                        }
                    }
                }
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Makes the Audio Editor Pro/Audio Mixer folder under the public Music directory, where the
     * save step writes the mix.
     */
    private void createFolder() {

        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File folder_1 = new File(f, "Audio Editor Pro");
        File folder = new File(folder_1, "Audio Mixer");

        if (!folder_1.exists()) {
            folder_1.mkdirs();
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }

    }

    /**
     * Shows the interstitial held in SplashScreenActivity when consent is given and the shared
     * counters allow it, then opens the result. Each branch that shows no ad calls passActivity at
     * once; when an ad is shown, passActivity runs from its dismissed or failed-to-show callback,
     * so the result opens after the ad closes.
     */
    private void displayInterstitial() {

        if (app != null && app.getConsentStatus()) {
            final InterstitialAd interstitial = SplashScreenActivity.interstitial;
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Openads.isShowingAd = false;
                        // Each dismissed or failed ad raises adCount and restarts the countdown
                        // kept in SplashScreenActivity, and a new ad is requested for the next
                        // save.
                        SplashScreenActivity.adCount = SplashScreenActivity.adCount + 1;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        SplashScreenActivity.adCount = SplashScreenActivity.adCount + 1;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The static is cleared as soon as the ad is on screen, so the same object
                        // is not shown again; loadInterstitial refills it after dismissal or
                        // failure.
                        SplashScreenActivity.interstitial = null;
                    }
                });
            }

            // An ad is shown on the first chance before timeCompleted (adCount 0), or after
            // timeCompleted once an ad has been counted. With timeCompleted false and adCount 1,
            // the ad is skipped and the result opens directly.
            if ((!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0) || (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0)) {
                if (interstitial != null) {
                    interstitial.show(AudioMixerActivity.this);
                    Openads.isShowingAd = true;
                } else {
                    // With nothing loaded, a load is started for next time and the result opens
                    // without an ad.
                    loadInterstitial();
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
     * True only when a default network exists and reports connected; getActiveNetworkInfo returns
     * null when there is none.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Looks the path up in MediaStore's image table by its DATA column: a matching row is deleted
     * by its _ID, otherwise the file is deleted directly and a scan broadcast is sent for it.
     * Every caller shown wraps this in catch (Throwable), so an exception here is only printed.
     */
    public void deleteFromGallery(String str) {

        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {str};

        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        // An IllegalArgumentException from the column lookup or the delete is printed, and the
        // cursor still closes below.
        if (c.moveToFirst()) {
            try {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                new File(str).delete();
                refreshGallery(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        c.close();

    }

    /**
     * Replaces the shared request and loads a fresh interstitial for the unit id in the string
     * resources; the result, or null on failure, lands in SplashScreenActivity.interstitial for
     * the next displayInterstitial.
     */
    private void loadInterstitial() {

        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(StringIds.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                SplashScreenActivity.interstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                SplashScreenActivity.interstitial = null;
            }
        });

    }

    /**
     * Formats a position as minutes and two-digit seconds, with a zero before a one-digit minute
     * and an hour prefix from one hour on. 75,000 ms gives 1 minute 15 seconds, "01:15"; 4,500,000
     * ms gives 1 hour 15 minutes, "1:15:00". Minutes wrap at 60, so the hour count carries the
     * rest.
     */
    private String milliSecondsToTime(long milliseconds) {

        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        String second_st = "";
        String minut_st = "";
        String hour_st = "";
        if (hours > 0) {
            hour_st = hours + ":";
        }
        if (seconds < 10) {
            second_st = "0" + seconds;
        } else {
            second_st = "" + seconds;
        }
        if (minutes < 10) {
            minut_st = "0" + hour_st + minutes;
            return minut_st + ":" + second_st;
        } else {
            minut_st = hour_st + minutes;
            return minut_st + ":" + second_st;
        }

    }

    /**
     * Posts a completion notification titled with the saved file's name, with OutputFilesPager
     * passed as its target, then starts AudioViewActivity with outputFile under the "songPreview"
     * extra. This activity is not finished, so back returns here.
     */
    private void passActivity() {

        String name = new File(saveSong).getName();
        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this, name, "Audio mixer saving has been completed.", OutputFilesPager.class);
        Intent intent = new Intent(AudioMixerActivity.this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);

    }

    /**
     * Registers each asset view of the native ad layout with the NativeAdView, fills it from the
     * ad, and hides the optional assets the ad lacks: body, call to action, price, store and stars
     * become INVISIBLE and keep their space, while the icon becomes GONE. Any exception, such as a
     * view that cannot be cast, is printed and leaves the loading label showing.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, TextView adload) {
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
            // setNativeAd comes last, after every asset view is registered and filled; only then
            // is the loading label hidden.
            adView.setNativeAd(nativeAd);
            adload.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads both original songs into the joint preview players and sizes each range seekbar to the
     * song's length in whole seconds: 95,400 ms gives 95. Each song has its own try, so a file the
     * player cannot open leaves only its own player unprepared.
     */
    private void prepareMediaPlayer() {

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(AudioMixerActivity.this, Uri.parse(songPath1));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            right_time_1.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            // song_end_range_1 later seeds rightRange_1 in onCreate and resets the thumbs when the
            // trim panel opens on an uncut song 1.
            song_end_range_1 = mediaPlayer.getDuration() / 1000;
            range_seek_1.setCurrentMaxValue(song_end_range_1);
            range_seek_1.setMaxValue(song_end_range_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer2.setDataSource(AudioMixerActivity.this, Uri.parse(songPath2));
            mediaPlayer2.prepare();
            mediaPlayer2.setLooping(true);
            end_time2.setText(milliSecondsToTime(mediaPlayer2.getDuration()));
            right_time_2.setText(milliSecondsToTime(mediaPlayer2.getDuration()));
            song_end_range_2 = mediaPlayer2.getDuration() / 1000;
            range_seek_2.setCurrentMaxValue(song_end_range_2);
            range_seek_2.setMaxValue(song_end_range_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the song chosen by cut_select_count into mediaPlayerSeek for the trim panel, starting
     * at the confirmed left edge, and sets that song's range seekbar from the previous cut or from
     * the full length. A name ending in a listed extension plays from songPath1 or songPath2; any
     * other plays from its converted WAV in songPathTemp_1 or songPathTemp_2.
     */
    private void preparePlayer() {

        if (cut_select_count == 1) {

            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                String name = new File(songPath1).getName();
                if (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".flac") || name.endsWith("wav")) {
                    mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayerSeek.setDataSource(AudioMixerActivity.this, Uri.parse(songPath1));
                    mediaPlayerSeek.prepare();
                    mediaPlayerSeek.start();
                    // left_1 is in seconds: a confirmed left edge of 12 starts playback at 12,000
                    // ms; before any cut it is 0.
                    mediaPlayerSeek.seekTo(left_1 * 1000);
                    // updateSeekbar_2 posts updater_2 only while the player is playing, so it has
                    // to follow start.
                    updateSeekbar_2();
                } else {
                    mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayerSeek.setDataSource(AudioMixerActivity.this, Uri.parse(songPathTemp_1));
                    mediaPlayerSeek.prepare();
                    mediaPlayerSeek.start();
                    mediaPlayerSeek.seekTo(left_1 * 1000);
                    updateSeekbar_2();
                }
                seekBar_1.setMax(100);
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                range_time_end_1.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                song1_end_range = mediaPlayerSeek.getDuration() / 1000;
                // After a cut the thumbs and labels reopen on the confirmed edges and leftRange_1
                // and rightRange_1 return to them, so the loop in updater_2 stays inside that cut;
                // otherwise the seekbar spans 0 to the full length.
                if (trim_1) {
                    range_seek_1.setCurrentMinValue(left_1);
                    range_seek_1.setCurrentMaxValue(right_1);
                    left_time_1.setText(milliSecondsToTime(left_1 * 1000L));
                    right_time_1.setText(milliSecondsToTime(right_1 * 1000L));
                    leftRange_1 = left_1;
                    rightRange_1 = right_1;
                } else {
                    range_seek_1.setCurrentMaxValue(song1_end_range);
                    range_seek_1.setMaxValue(song1_end_range);
                    range_seek_1.setCurrentMinValue(0);
                    range_seek_1.setMinValue(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 2) {
            // As for the first song, the player is stopped and reset even when idle, so
            // setDataSource always sees a fresh player.
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                String name = new File(songPath2).getName();
                if (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".flac") || name.endsWith("wav")) {
                    mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayerSeek.setDataSource(AudioMixerActivity.this, Uri.parse(songPath2));
                    mediaPlayerSeek.prepare();
                    mediaPlayerSeek.start();
                } else {
                    mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayerSeek.setDataSource(AudioMixerActivity.this, Uri.parse(songPathTemp_2));
                    mediaPlayerSeek.prepare();
                    mediaPlayerSeek.start();
                }
                // Song 2 seeks the same way after either branch; with trim_2 the thumbs return to
                // the confirmed edges, otherwise only the maximum is set to the full length.
                mediaPlayerSeek.seekTo(left_2 * 1000);
                updateSeekbar_2();
                seekBar_1.setMax(100);
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                range_time_end_2.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                song2_end_range = mediaPlayerSeek.getDuration() / 1000;
                if (trim_2) {
                    range_seek_2.setCurrentMinValue(left_2);
                    range_seek_2.setCurrentMaxValue(right_2);
                    left_time_2.setText(milliSecondsToTime(left_2 * 1000L));
                    right_time_2.setText(milliSecondsToTime(right_2 * 1000L));
                } else {
                    range_seek_2.setCurrentMaxValue(song2_end_range);
                    range_seek_2.setMaxValue(song2_end_range);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a new native ad for the save dialog; when it arrives, the previous nativeAd is
     * destroyed, the new one kept, and the ad layout, whose root is the NativeAdView, is filled
     * and placed in frameLayout.
     */
    private void refreshAd(FrameLayout frameLayout, TextView loading_ad) {

        AdLoader adLoader_0 = new AdLoader.Builder(getApplicationContext(), getString(StringIds.admob_content_unit_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView, loading_ad);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                loading_ad.setVisibility(View.GONE);
            }
        }).build();

        adLoader_0.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows a preloaded native ad: the layout is inflated, its child with the ad id is the
     * NativeAdView being filled, and the whole inflated view goes into frameLayout.
     */
    private void showUnifiedNativeAd(FrameLayout frameLayout, NativeAd nativeAd, TextView loading_ad) {

        try {

            View adView = getLayoutInflater().inflate(LayoutIds.ad_unified, null);
            populateUnifiedNativeAdView(nativeAd, (NativeAdView) adView.findViewById(ViewIds.ad), loading_ad);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            frameLayout.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new volume sheet on each open; it closes only through its ok or cancel control.
     * Moving a slider applies the gain to that song's preview player at once and stores it for the
     * mix. OK commits the slider positions to ok_vol_prg_1 and ok_vol_prg_2, and cancel puts the
     * sliders, the players and the mix gains back on the committed positions.
     */
    private void showVolumeBottomSheet() {

        View dialogView = getLayoutInflater().inflate(LayoutIds.mixer_volume_bottom_sheet, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);

        bottomSheetDialog.show();
        int transparent = ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.app_transparent);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(transparent));

        final ConstraintLayout ok;
        final ConstraintLayout cancel;
        SignSeekBar volume_seek_1, volume_seek_2;

        ok = bottomSheetDialog.findViewById(ViewIds.ok);
        cancel = bottomSheetDialog.findViewById(ViewIds.cancel);
        volume_seek_1 = bottomSheetDialog.findViewById(ViewIds.volume_seek_1);
        volume_seek_2 = bottomSheetDialog.findViewById(ViewIds.volume_seek_2);

        if (volume_seek_1 != null) {

            // Before any OK, each open starts both sliders at 100. The listener is attached after
            // this setProgress, so no gain is recomputed here.
            if (!ok_is) {
                vol_prg_1 = 100;
                volume_seek_1.setProgress(100);
            }
            volume_seek_1.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    // The gain follows calculateVolume1: slider 60 gives 0.8 × 60 / 100 = 0.48,
                    // applied to both channels of the preview and copied to volume_one for the
                    // FFmpeg volume filter.
                    vol_prg_1 = progress;
                    float volumeLevel = calculateVolume1(progress);
                    mediaPlayer.setVolume(volumeLevel, volumeLevel);
                    volume_one = volumeLevel;

                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                }
            });
        }
        if (volume_seek_2 != null) {

            if (!ok_is) {
                vol_prg_2 = 100;
                volume_seek_2.setProgress(100);
            }
            volume_seek_2.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    vol_prg_2 = progress;
                    float volumeLevel = calculateVolume2(progress);
                    mediaPlayer2.setVolume(volumeLevel, volumeLevel);
                    volume_two = volumeLevel;
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                }
            });
        }

        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ok_is makes later opens restore the committed positions instead of starting
                    // at 100.
                    ok_is = true;

                    ok_vol_prg_1 = vol_prg_1;
                    ok_vol_prg_2 = vol_prg_2;

                    bottomSheetDialog.cancel();
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancel falls back to the last committed position, 100 before any OK, and
                    // reapplies its gain.
                    if (volume_seek_1 != null) {
                        volume_seek_1.setProgress(ok_vol_prg_1);
                        float volume_val_1 = calculateVolume1(ok_vol_prg_1);
                        mediaPlayer.setVolume(volume_val_1, volume_val_1);
                        volume_one = volume_val_1;
                    }
                    if (volume_seek_2 != null) {
                        volume_seek_2.setProgress(ok_vol_prg_2);
                        float volume_val_2 = calculateVolume2(ok_vol_prg_2);
                        mediaPlayer2.setVolume(volume_val_2, volume_val_2);
                        volume_two = volume_val_2;
                    }

                    // Before any OK, the player gain goes back to 1.0, and volume_one/volume_two
                    // keep the gain of the sheet's opening 100 set above for the mix.
                    if (!ok_is) {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        mediaPlayer2.setVolume(1.0f, 1.0f);
                    }
                    bottomSheetDialog.cancel();
                }
            });
        }

        // Reopening after an OK shows and applies the committed positions on both sliders, both
        // players and both mix gains.
        if (ok_is) {
            vol_prg_1 = ok_vol_prg_1;
            vol_prg_2 = ok_vol_prg_2;
            if (volume_seek_1 != null) {
                volume_seek_1.setProgress(vol_prg_1);
                float volume_val_1 = calculateVolume1(ok_vol_prg_1);
                mediaPlayer.setVolume(volume_val_1, volume_val_1);
                volume_one = volume_val_1;
            }
            if (volume_seek_2 != null) {
                volume_seek_2.setProgress(vol_prg_2);
                float volume_val_2 = calculateVolume2(ok_vol_prg_2);
                mediaPlayer2.setVolume(volume_val_2, volume_val_2);
                volume_two = volume_val_2;
            }
        }

    }

    /**
     * After a failed cut, the selected song stays untrimmed, so the mix uses the whole song.
     */
    private void keepSelectedSongUntrimmed() {
        // cut_select_count still names the song whose cut failed, since only the trim buttons
        // change it.
        if (cut_select_count == 1) {
            trim_1 = false;
            add_song_1 = false;
        }
        if (cut_select_count == 2) {
            trim_2 = false;
            add_song_2 = false;
        }
    }

    /**
     * Runs a trim command built by songTrim. Any result other than success first returns the
     * selected song to untrimmed. On success it closes the trim panel of the song in
     * cut_select_count, pauses mediaPlayerSeek and reloads the new file into the joint preview
     * through addSongToSeekBar; on cancel or failure the partial output is deleted.
     */
    private void songCut(String[] str, final String songPath) {

        FFmpeg.executeAsync(ArgumentQuoter.main(str), (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);

            // This runs before the isDestroyed check, so the trim flags are reset even when the
            // activity is already gone.
            if (returnCode != Config.RETURN_CODE_SUCCESS) {
                keepSelectedSongUntrimmed();
            }
            if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                if (cut_select_count == 1) {
                    intent.setData(Uri.fromFile(new File(songPath1)));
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
                    cut_done_1 = 1;
                    mediaPlayerSeek.pause();
                }
                if (cut_select_count == 2) {
                    intent.setData(Uri.fromFile(new File(songPath2)));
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
                    cut_done_2 = 2;
                    mediaPlayerSeek.pause();
                }
                sendBroadcast(intent);
                refreshGallery(songPath);
                // addSongToSeekBar picks the song by the add_song flag that the OK button set, not
                // by cut_select_count.
                addSongToSeekBar(songPath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Returns a file's length in milliseconds from its metadata, or 0 on any I/O or runtime
     * failure, such as a missing file or a missing duration, which makes parseLong throw. A 3:05
     * file gives 185,000. The retriever and the stream are released in finally on every path.
     */
    private int songDurationTIme(String path) {

        File songPath = new File(path);
        FileInputStream inputStream = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        int duration = 0;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            inputStream = new FileInputStream(songPath.getAbsolutePath());
            // The retriever reads through the stream's file descriptor, so a plain file path works
            // here.
            mediaMetadataRetriever.setDataSource(inputStream.getFD());
            // The long is cast to int, which holds lengths up to about 24 days in milliseconds.
            duration = (int) Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;

    }

    /**
     * Starts the FFmpeg cut for each song whose add_trim flag is set, clearing the flag first. The
     * input is the full source, songPath1 or songPath2 or the converted WAV, never an earlier cut,
     * so a second trim of a song starts from the whole file. Start and length are whole seconds:
     * leftRange_1 = 12 and cut_duration_1 = 30 give "-ss 12 -t 30", the part from 12 s to 42 s.
     */
    private void songTrim() {

        if (add_trim_1) {
            add_trim_1 = false;

            String start = String.valueOf(leftRange_1);
            String to = String.valueOf(cut_duration_1);

            // The output format follows the source name: .mp3 and .ogg keep their format with the
            // audio stream copied, .flac and .wav are re-encoded into the same format, and any
            // other name is cut from the converted WAV into wav_file_1 through wavPath.
            String name = new File(songPath1).getName();
            if (name.endsWith(".mp3")) {
                // Each format has one fixed output slot per song, so the previous cut in that slot
                // is removed first and FFmpeg does not meet an existing file at the output path.
                // Deletion falls back to the canonical path and then to deleteFile by name.
                File file = new File(mp3_file_1);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_1 = mp3_file_1;
                // "-c:a copy" passes the audio stream through without re-encoding, so the cut
                // keeps the source codec and bitrate.
                String[] complexCommand = {"-i", songPath1, "-ss", start, "-t", to, "-c:a", "copy", trim_save_1};
                songCut(complexCommand, trim_save_1);
            } else if (name.endsWith(".ogg")) {
                File file = new File(ogg_file_1);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_1 = ogg_file_1;
                String[] complexCommand = {"-i", songPath1, "-ss", start, "-t", to, "-c:a", "copy", trim_save_1};
                songCut(complexCommand, trim_save_1);
            } else if (name.endsWith(".flac")) {
                File file = new File(flac_file_1);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_1 = flac_file_1;
                String[] complexCommand = {"-i", songPath1, "-ss", start, "-t", to, trim_save_1};
                songCut(complexCommand, trim_save_1);
            } else if (name.endsWith(".wav")) {
                File file = new File(wav_file_1);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_1 = wav_file_1;
                String[] complexCommand = {"-i", songPath1, "-ss", start, "-t", to, trim_save_1};
                songCut(complexCommand, trim_save_1);
            } else {
                if (!name.endsWith(".mp3")) {
                    File file = new File(wav_file_1);
                    file.delete();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            deleteFile(file.getName());
                        }
                    }
                    trim_save_1 = wav_file_1;
                    String[] complexCommand = {"-i", songPathTemp_1, "-ss", start, "-t", to, trim_save_1};
                    wavPath(complexCommand, trim_save_1);
                }
            }

        }
        // The same steps for song 2, with its own slots, trim_save_2 and cut_duration_2.
        if (add_trim_2) {
            add_trim_2 = false;

            String start = String.valueOf(leftRange_2);
            String to = String.valueOf(cut_duration_2);

            String name = new File(songPath2).getName();
            if (name.endsWith(".mp3")) {
                File file = new File(mp3_file_2);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_2 = mp3_file_2;
                String[] complexCommand = {"-i", songPath2, "-ss", start, "-t", to, "-c:a", "copy", trim_save_2};
                songCut(complexCommand, trim_save_2);
            } else if (name.endsWith(".ogg")) {
                File file = new File(ogg_file_2);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_2 = ogg_file_2;
                String[] complexCommand = {"-i", songPath2, "-ss", start, "-t", to, "-c:a", "copy", trim_save_2};
                songCut(complexCommand, trim_save_2);
            } else if (name.endsWith(".flac")) {
                File file = new File(flac_file_2);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_2 = flac_file_2;
                String[] complexCommand = {"-i", songPath2, "-ss", start, "-t", to, trim_save_2};
                songCut(complexCommand, trim_save_2);
            } else if (name.endsWith(".wav")) {
                File file = new File(wav_file_2);
                file.delete();
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {
                        deleteFile(file.getName());
                    }
                }
                trim_save_2 = wav_file_2;
                String[] complexCommand = {"-i", songPath2, "-ss", start, "-t", to, trim_save_2};
                songCut(complexCommand, trim_save_2);
            } else {
                if (!name.endsWith(".mp3")) {
                    File file = new File(wav_file_2);
                    file.delete();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            deleteFile(file.getName());
                        }
                    }
                    trim_save_2 = wav_file_2;
                    String[] complexCommand = {"-i", songPathTemp_2, "-ss", start, "-t", to, trim_save_2};
                    wavPath(complexCommand, trim_save_2);
                }
            }

        }

    }

    /**
     * Sets both joint seekbars to the percent played while both players run. It posts updater on
     * every call, and updater calls this again, so one call keeps a one-second loop going until
     * handler.removeCallbacks(updater) removes every pending post.
     */
    @SuppressLint("SetTextI18n")
    private void updateSeekbar() {

        if (mediaPlayer.isPlaying() && mediaPlayer2.isPlaying()) {
            // The float cast avoids integer division: 30,000 ms of 120,000 gives 25, where int
            // division would give 0.
            seekBar.setProgress((int) ((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 100));
            seekBar2.setProgress((int) ((float) mediaPlayer2.getCurrentPosition() / mediaPlayer2.getDuration() * 100));
        }
        handler.postDelayed(updater, 1000);

    }

    /**
     * Continues the trim-preview loop only while mediaPlayerSeek plays, so pausing it ends the
     * chain on the next tick.
     */
    private void updateSeekbar_2() {
        if (mediaPlayerSeek.isPlaying()) {
            handler.postDelayed(updater_2, 1000);
        }
    }

    /**
     * The cut path for songs converted to WAV, run from songTrim's last branch; it works like
     * songCut, except that the scan broadcast names songPathTemp_1 or songPathTemp_2.
     */
    private void wavPath(String[] str, final String songPath) {

        FFmpeg.executeAsync(ArgumentQuoter.main(str), (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);

            if (returnCode != Config.RETURN_CODE_SUCCESS) {
                keepSelectedSongUntrimmed();
            }
            if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                if (cut_select_count == 1) {
                    intent.setData(Uri.fromFile(new File(songPathTemp_1)));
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
                    cut_done_1 = 1;
                    mediaPlayerSeek.pause();
                }
                if (cut_select_count == 2) {
                    intent.setData(Uri.fromFile(new File(songPathTemp_2)));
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
                    cut_done_2 = 2;
                    mediaPlayerSeek.pause();
                }
                sendBroadcast(intent);
                refreshGallery(songPath);
                addSongToSeekBar(songPath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    new File(songPath).delete();
                    deleteFromGallery(songPath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Reads a song's length through MediaMetadataRetriever. With b true it returns text: 185,000
     * ms gives "03:05" and 3,725,000 ms gives "01:02:05", the hour part appearing from one hour
     * on. With b false it returns the milliseconds as a string. A negative length gives "0", and
     * any exception, such as a missing duration, gives an empty string.
     */
    public String getAudioFileLength(String str, boolean b) {

        StringBuilder lengthString = new StringBuilder();
        try {
            Uri uri = Uri.parse(str);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getApplicationContext(), uri);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int milliSeconds = Integer.parseInt(duration);
            if (milliSeconds < 0) {
                return String.valueOf(0);
            } else if (b) {
                int id = (milliSeconds / 1000 / 3600);
                int seconds_1 = ((milliSeconds / 1000 / 60) % 60);
                int seconds = (milliSeconds / 1000) % 60;
                if (id > 0 && id < 10) {
                    lengthString.append("0").append(id).append(":");
                } else if (id > 0) {
                    lengthString.append(id).append(":");
                }

                if (seconds_1 < 10) {
                    lengthString.append("0").append(seconds_1).append(":");
                } else {
                    lengthString.append(seconds_1).append(":");
                }

                if (seconds < 10) {
                    lengthString.append("0").append(seconds);
                } else {
                    lengthString.append(seconds);
                }

            } else {
                return String.valueOf(milliSeconds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lengthString.toString();
    }

    /**
     * Binds the views, creates the players and dialogs, reads the two song paths, prepares the
     * joint preview, wires every control, and ends by starting the WAV conversion of any song
     * whose name is outside the listed extensions. The order matters for shared fields:
     * prepareMediaPlayer fills song_end_range_1 and song_end_range_2 before they seed rightRange_1
     * and rightRange_2, and the players exist before any listener uses them.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n", "InflateParams"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_audio_mixer);

        cut_ok1 = findViewById(ViewIds.cut_ok1);
        cut_ok2 = findViewById(ViewIds.cut_ok2);
        imageSelect = findViewById(ViewIds.imageSelect);
        double_range_seekbar_view = findViewById(ViewIds.double_range_seekbar_view);
        play_button = findViewById(ViewIds.play_button);
        play_song = findViewById(ViewIds.play_song);
        pause_song = findViewById(ViewIds.pause_song);
        start_time = findViewById(ViewIds.start_time);
        end_time = findViewById(ViewIds.end_time);
        seekBar = findViewById(ViewIds.seekBar);
        start_time2 = findViewById(ViewIds.start_time2);
        end_time2 = findViewById(ViewIds.end_time2);
        seekBar2 = findViewById(ViewIds.seekBar2);
        play_song1 = findViewById(ViewIds.play_song1);
        pause_song1 = findViewById(ViewIds.pause_song1);
        song_duration_1 = findViewById(ViewIds.song_duration_1);
        song_size_1 = findViewById(ViewIds.song_size_1);
        trim_song_1 = findViewById(ViewIds.trim_song_1);
        ok_1 = findViewById(ViewIds.ok_1);
        cancel_1 = findViewById(ViewIds.cancel_1);
        play_button_1 = findViewById(ViewIds.play_button_1);
        play_song_1 = findViewById(ViewIds.play_song_1);
        pause_song_1 = findViewById(ViewIds.pause_song_1);
        range_seek_1 = findViewById(ViewIds.range_seek_1);
        space_1 = findViewById(ViewIds.song_space_1);
        song_name_1 = findViewById(ViewIds.song_name_1);
        seekbar_time_first = findViewById(ViewIds.seekbar_time_first);
        seekbar_time_end = findViewById(ViewIds.seekbar_time_end);
        song_duration_2 = findViewById(ViewIds.song_duration_2);
        song_size_2 = findViewById(ViewIds.song_size_2);
        trim_song_2 = findViewById(ViewIds.trim_song_2);
        ok_2 = findViewById(ViewIds.ok_2);
        cancel_2 = findViewById(ViewIds.cancel_2);
        play_button_2 = findViewById(ViewIds.play_button_2);
        play_song_2 = findViewById(ViewIds.play_song_2);
        pause_song_2 = findViewById(ViewIds.pause_song_2);
        range_seek_2 = findViewById(ViewIds.range_seek_2);
        song_name_2 = findViewById(ViewIds.song_name_2);
        space_2 = findViewById(ViewIds.song_space_2);
        constraint_volume = findViewById(ViewIds.constraint_volume);
        text_vol = findViewById(ViewIds.text_vol);
        volume_1 = findViewById(ViewIds.volume_1);
        volume_2 = findViewById(ViewIds.volume_2);
        cancel = findViewById(ViewIds.cancel);
        ok = findViewById(ViewIds.ok);
        constraint_play = findViewById(ViewIds.constraint_play);
        left_time_1 = findViewById(ViewIds.left_time_1);
        right_time_1 = findViewById(ViewIds.right_time_1);
        left_time_2 = findViewById(ViewIds.left_time_2);
        right_time_2 = findViewById(ViewIds.right_time_2);
        play_button1 = findViewById(ViewIds.play_button1);
        seekBar2 = findViewById(ViewIds.seekBar2);
        seekBar_1 = findViewById(ViewIds.seekBar_1);
        volume_img = findViewById(ViewIds.volume_img);
        slash_1 = findViewById(ViewIds.slash_1);
        slash_2 = findViewById(ViewIds.slash_2);
        sp_1 = findViewById(ViewIds.sp_1);
        sp_2 = findViewById(ViewIds.sp_2);
        save_button = findViewById(ViewIds.save_button);
        song_image_1 = findViewById(ViewIds.song_image_1);
        song_image_2 = findViewById(ViewIds.song_image_2);
        mixer_visualizer_1 = findViewById(ViewIds.mixer_visualizer_1);
        mixer_visualizer_2 = findViewById(ViewIds.mixer_visualizer_2);
        ad_load = findViewById(ViewIds.ad_lay);

        // One MediaPlayer per role; all seven are released in onDestroy.
        mediaPlayerSeek = new MediaPlayer();
        mediaPlayerSeek2 = new MediaPlayer();
        mediaPlayerNew1 = new MediaPlayer();
        mediaPlayerNew2 = new MediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer2 = new MediaPlayer();
        progressDialog = new ProgressDialog(this);
        mediaPlayerSong_1 = new MediaPlayer();

        Intent intent = getIntent();
        // Both extras must be present: the save step, onStart and the conversion check at the end
        // of this method call new File on these paths, which throws on null.
        songPath1 = intent.getStringExtra("song1");
        songPath2 = intent.getStringExtra("song2");

        // Fixed cache slots, one per format and song, that songTrim overwrites on each cut;
        // songPathTemp_1 and songPathTemp_2 receive the WAV conversions. onDestroy and
        // onBackPressed delete the WAV slots and both temps.
        mp3_file_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_mx_1.mp3";
        mp3_file_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_mx_2.mp3";
        ogg_file_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/ogg_file_mx_1.ogg";
        ogg_file_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_mx_2.ogg";
        flac_file_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/flac_file_mx_1.flac";
        flac_file_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_mx_2.flac";
        wav_file_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_mx_1.wav";
        wav_file_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_mx_2.wav";
        songPathTemp_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_1.wav";
        songPathTemp_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_2.wav";

        // The banner loads only with a network and consent; otherwise its container is hidden.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {
            loadbanner();
            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }

        // Small wait dialog shown during the WAV conversion; a touch outside does not close it.
        load_dialog = new Dialog(this);
        load_dialog.setContentView(LayoutIds.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full-screen save dialog for the mix. It cannot be cancelled, so the user leaves it only
        // through cancel_t and the confirmation in exit_dialog, or when the mix ends.
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int color = ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));

        cancel_t = dialog.findViewById(ViewIds.cancel);
        // These progress views belong to the save dialog; audioMixer and audioMixer2 write to them
        // each second.
        text_progress = dialog.findViewById(ViewIds.text_progress);
        seekbar_progress = dialog.findViewById(ViewIds.seekbar_progress);

        RelativeLayout addLayout = dialog.findViewById(ViewIds.add_layout);
        final TextView adattr = dialog.findViewById(ViewIds.adattrid);
        final TextView loading_ad = dialog.findViewById(ViewIds.adload);
        final FrameLayout frameLayout = dialog.findViewById(ViewIds.fl_adplaceholder);
        // Without network or consent the ad area in the save dialog is hidden; otherwise a
        // preloaded native ad is used when the picked holder has one loaded, and a new one is
        // requested when not.
        if (isNetworkAvailable(this) && app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                // nextInt(size) gives 0 to size - 1, and the list was checked to be non-empty.
                int random = new Random().nextInt(SplashScreenActivity.nativeAdsList.size());
                NativeAdHolder nativeAdHolder = SplashScreenActivity.nativeAdsList.get(random);
                if (nativeAdHolder.isNativeAppAdLoaded()) {
                    loading_ad.setVisibility(View.GONE);
                    showUnifiedNativeAd(frameLayout, nativeAdHolder.getUnifiedNativeAppAd(), loading_ad);
                } else {
                    refreshAd(frameLayout, loading_ad);
                }
            } else {
                refreshAd(frameLayout, loading_ad);
            }
        } else {
            addLayout.setVisibility(View.GONE);
        }

        // The lambda reads exit_dialog only when tapped, so assigning it on the next lines is
        // early enough.
        cancel_t.setOnClickListener(view -> exit_dialog.show());
        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(LayoutIds.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView button_yes = exit_dialog.findViewById(ViewIds.button_yes);
        CardView button_no = exit_dialog.findViewById(ViewIds.button_no);
        // Confirming sets ffmpeg_cancel before cancelling FFmpeg. A run that stops reports
        // RETURN_CODE_CANCEL and its output is deleted; a run that had already succeeded sees
        // ffmpeg_cancel and deletes the file instead of opening it.
        button_yes.setOnClickListener(view -> {
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });

        button_no.setOnClickListener(view -> {
            exit_dialog.dismiss();
        });

        // Whether permission is granted or denied, the public Music/Audio Editor Pro/Audio Mixer
        // folders are created.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            createFolder();
        });

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }

        Toolbar mToolbar = findViewById(ViewIds.toolbar);
        TextView tv = mToolbar.findViewById(ViewIds.toolbar_title);
        tv.setText("Audio Mixer");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The navigation arrow goes through onBackPressed, so it also pauses the players and
        // deletes the temporary WAV files.
        mToolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });

        end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
        // Buffering percentages feed the secondary progress of the matching joint seekbar.
        mediaPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> seekBar.setSecondaryProgress(i));

        mediaPlayer2.setOnBufferingUpdateListener((mediaPlayer, i) -> seekBar2.setSecondaryProgress(i));

        prepareMediaPlayer();

        // song_seconds_1 and song_seconds_2 hold milliseconds, read once from the original files;
        // the save step derives progress_duration from them.
        song_seconds_1 = songDurationTIme(songPath1);
        song_seconds_2 = songDurationTIme(songPath2);

        // Toggles the joint preview. Any trim preview is paused first so only one source plays;
        // mediaPlayer alone decides whether both players pause or start, and pausing also removes
        // the pending updater ticks.
        play_button1.setOnClickListener(view -> {
            if (mediaPlayerSeek.isPlaying()) {
                mediaPlayerSeek.pause();
                pause_song_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.VISIBLE);
                pause_song_2.setVisibility(View.GONE);
                play_song_2.setVisibility(View.VISIBLE);
            }
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer.pause();
                mediaPlayer2.pause();
                pause_song1.setVisibility(View.GONE);
                play_song1.setVisibility(View.VISIBLE);
            } else {
                mediaPlayer.start();
                mediaPlayer2.start();
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);
                updateSeekbar();

            }
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
                mediaPlayer.seekTo(0);
                updateSeekbar();
            });
            mediaPlayer2.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer2.start();
                mediaPlayer2.seekTo(0);
                updateSeekbar();
            });
        });

        // Toggles song 1's trim preview on mediaPlayerSeek after pausing the joint preview; the
        // song picture animates only while the preview plays.
        play_button_1.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying() && mediaPlayer2.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer2.pause();
                pause_song1.setVisibility(View.GONE);
                play_song1.setVisibility(View.VISIBLE);
            }
            if (mediaPlayerSeek.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayerSeek.pause();
                pause_song_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.VISIBLE);
                song_image_1.pauseAnimation();
            } else {
                mediaPlayerSeek.start();
                pause_song_1.setVisibility(View.VISIBLE);
                play_song_1.setVisibility(View.GONE);
                song_image_1.playAnimation();
                updateSeekbar();
            }
            mediaPlayerSeek.setOnPreparedListener(mediaPlayer -> {
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(1000);
                updateSeekbar();
            });
        });

        // The same toggle for song 2's trim preview and picture.
        play_button_2.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying() && mediaPlayer2.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer2.pause();
                pause_song1.setVisibility(View.GONE);
                play_song1.setVisibility(View.VISIBLE);
            }
            if (mediaPlayerSeek.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayerSeek.pause();
                pause_song_2.setVisibility(View.GONE);
                play_song_2.setVisibility(View.VISIBLE);
                song_image_2.pauseAnimation();
            } else {
                mediaPlayerSeek.start();
                pause_song_2.setVisibility(View.VISIBLE);
                play_song_2.setVisibility(View.GONE);
                song_image_2.playAnimation();
                updateSeekbar();
            }
            mediaPlayerSeek.setOnPreparedListener(mediaPlayer -> {
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(1000);
                updateSeekbar();
            });
        });

        // Before any drag the ranges span the whole song; song_end_range_1 and song_end_range_2
        // were set by prepareMediaPlayer above.
        leftRange_1 = 0;
        leftRange_2 = 0;

        rightRange_1 = song_end_range_1;
        rightRange_2 = song_end_range_2;
        // Opens song 1's trim panel. The thumbs are first put back on the last cut or on the full
        // length; the panel opens only when trim_select_1 is set, that is, while song 2's panel is
        // closed, and then locks song 2 out, points cut_select_count at song 1 and loads the
        // preview through preparePlayer.
        trim_song_1.setOnClickListener(view -> {


            if (trim_1) {
                range_seek_1.setCurrentMinValue(left_1);
                range_seek_1.setCurrentMaxValue(right_1);
            } else {
                range_seek_1.setCurrentMinValue(0);
                range_seek_1.setCurrentMaxValue(song_end_range_1);
            }

            if (mediaPlayer.isPlaying() && mediaPlayer2.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer2.pause();
                pause_song1.setVisibility(View.GONE);
                play_song1.setVisibility(View.VISIBLE);
            }

            if (trim_select_1) {
                trim_select_2 = false;
                song_image_1.playAnimation();
                cut_select_count = 1;
                range_seek_1.setVisibility(View.VISIBLE);
                space_1.setVisibility(View.VISIBLE);
                play_button_1.setVisibility(View.VISIBLE);
                play_song_1.setVisibility(View.GONE);
                pause_song_1.setVisibility(View.VISIBLE);
                trim_song_1.setVisibility(View.GONE);
                ok_1.setVisibility(View.VISIBLE);
                cancel_1.setVisibility(View.VISIBLE);
                left_time_1.setVisibility(View.VISIBLE);
                right_time_1.setVisibility(View.VISIBLE);
                sp_1.setVisibility(View.VISIBLE);
                trim_song_count_1 = 0;
                preparePlayer();
            }
        });
        trim_song_2.setOnClickListener(view -> {

            if (trim_2) {
                range_seek_2.setCurrentMinValue(left_2);
                range_seek_2.setCurrentMaxValue(right_2);
            } else {
                range_seek_2.setCurrentMinValue(0);
                range_seek_2.setCurrentMaxValue(song_end_range_2);
            }
            if (mediaPlayer.isPlaying() && mediaPlayer2.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer2.pause();
                pause_song1.setVisibility(View.GONE);
                play_song1.setVisibility(View.VISIBLE);
            }

            if (trim_select_2) {
                trim_select_1 = false;
                song_image_2.playAnimation();
                cut_select_count = 2;
                range_seek_2.setVisibility(View.VISIBLE);
                space_2.setVisibility(View.VISIBLE);
                play_button_2.setVisibility(View.VISIBLE);
                play_song_2.setVisibility(View.GONE);
                pause_song_2.setVisibility(View.VISIBLE);
                trim_song_2.setVisibility(View.GONE);
                ok_2.setVisibility(View.VISIBLE);
                cancel_2.setVisibility(View.VISIBLE);
                left_time_2.setVisibility(View.VISIBLE);
                right_time_2.setVisibility(View.VISIBLE);
                sp_2.setVisibility(View.VISIBLE);
                trim_song_count_2 = 0;
                preparePlayer();
            }
        });

        // Closes song 1's panel without cutting: song 2 is unlocked, mediaPlayerSeek returns to
        // Idle, and trim_1 and any earlier cut stay as they were.
        cancel_1.setOnClickListener(view -> {
            song_image_1.pauseAnimation();
            trim_select_2 = true;
            if (mediaPlayerSeek.isPlaying()) {
                mediaPlayerSeek.pause();
                pause_song_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.VISIBLE);
            }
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
            sp_1.setVisibility(View.GONE);
            trim_song_count_2 = 0;
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
        });

        cancel_2.setOnClickListener(view -> {
            song_image_2.pauseAnimation();
            trim_select_1 = true;
            if (mediaPlayerSeek.isPlaying()) {
                mediaPlayerSeek.pause();
                pause_song_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.VISIBLE);
            }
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
            sp_2.setVisibility(View.GONE);
            trim_song_count_1 = 0;
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
        });

        // Confirms song 1's range. cut_duration_1 is set only when a thumb drag ends, so without a
        // drag it is 0 and the cut is refused with a toast. Otherwise the panel closes, song 1 is
        // marked trimmed, and songTrim runs the cut; add_song_1 lets the success callback reload
        // the result into the joint preview.
        ok_1.setOnClickListener(view -> {
            trim_duration_1 = right_1 - left_1;
            if (cut_duration_1 == 0) {
                ffmpeg_trim = false;
                Toast.makeText(AudioMixerActivity.this, "Please select minimum range: ", Toast.LENGTH_LONG).show();
            } else {
                ffmpeg_trim = true;
                trim_select_2 = true;
                song_image_1.pauseAnimation();
                if (mediaPlayerSeek.isPlaying()) {
                    mediaPlayerSeek.pause();
                    pause_song_1.setVisibility(View.GONE);
                    play_song_1.setVisibility(View.VISIBLE);
                }
                cancel_1.setVisibility(View.GONE);
                ok_1.setVisibility(View.GONE);
                range_seek_1.setVisibility(View.GONE);
                space_1.setVisibility(View.GONE);
                play_button_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.GONE);
                pause_song_1.setVisibility(View.GONE);
                left_time_1.setVisibility(View.GONE);
                right_time_1.setVisibility(View.GONE);
                sp_1.setVisibility(View.GONE);
                trim_song_1.setVisibility(View.VISIBLE);
                cut_count = 1;
                trim_1 = true;
                trim_s_1 = true;
                add_song_1 = true;
                add_trim_1 = true;
                // The trim preview is stopped and reset before the cut starts, leaving
                // mediaPlayerSeek in Idle until a trim panel loads it again.
                mediaPlayerSeek.stop();
                mediaPlayerSeek.reset();
                // left_1 and right_1 keep the confirmed range so the trim button and preparePlayer
                // reopen the panel on it.
                left_1 = leftRange_1;
                right_1 = rightRange_1;
                trim_duration_1 = right_1 - left_1;
                songTrim();
            }
        });

        // The same confirmation for song 2, with cut_duration_2 and the song 2 flags.
        ok_2.setOnClickListener(view -> {
            trim_duration_2 = right_2 - left_2;
            if (cut_duration_2 == 0) {
                ffmpeg_trim = false;
                Toast.makeText(AudioMixerActivity.this, "Please select minimum range: ", Toast.LENGTH_LONG).show();
            } else {
                ffmpeg_trim = true;
                trim_select_1 = true;
                song_image_2.pauseAnimation();
                cut_count = 2;
                if (mediaPlayerSeek.isPlaying()) {
                    mediaPlayerSeek.pause();
                    pause_song_2.setVisibility(View.GONE);
                    play_song_2.setVisibility(View.VISIBLE);
                }
                cancel_2.setVisibility(View.GONE);
                ok_2.setVisibility(View.GONE);
                range_seek_2.setVisibility(View.GONE);
                space_2.setVisibility(View.GONE);
                play_button_2.setVisibility(View.GONE);
                play_song_2.setVisibility(View.GONE);
                pause_song_2.setVisibility(View.GONE);
                left_time_2.setVisibility(View.GONE);
                right_time_2.setVisibility(View.GONE);
                sp_2.setVisibility(View.GONE);
                trim_song_2.setVisibility(View.VISIBLE);
                trim_2 = true;
                trim_s_2 = true;
                add_song_2 = true;
                add_trim_2 = true;
                mediaPlayerSeek.stop();
                mediaPlayerSeek.reset();
                left_2 = leftRange_2;
                right_2 = rightRange_2;
                trim_duration_2 = right_2 - left_2;
                songTrim();

            }
        });

        // Long names are cut to their first 20 characters plus "...": a 25-character name shows 20
        // characters and the dots.
        if (songPath1 != null) {
            File file = new File(songPath1);
            String name = file.getName();
            song_name_1.setText(name);
            int font = 20;
            if (name.length() > font) {
                song_name_1.setText(name.substring(0, font) + "...");
            }
        }

        if (songPath2 != null) {
            File file = new File(songPath2);
            String name = file.getName();
            song_name_2.setText(name);
            int font = 20;
            if (name.length() > font) {
                song_name_2.setText(name.substring(0, font) + "...");
            }
        }

        // Maps the 0 to 100 seekbar to a position: a 185,000 ms song at progress 40 seeks to 1,850
        // × 40 = 74,000 ms. Returning false lets the SeekBar handle the touch as well.
        seekBar_1.setOnTouchListener((v, event) -> {
            SeekBar seekBar1 = ((SeekBar) v);
            int playPositionInMillisecconds = (mediaPlayerSeek.getDuration() / 100) * seekBar1.getProgress();
            mediaPlayerSeek.seekTo(playPositionInMillisecconds);
            seekbar_time_first.setText(milliSecondsToTime(mediaPlayerSeek.getCurrentPosition()));
            return false;
        });

        mediaPlayerSeek.setOnBufferingUpdateListener((mp, percent) -> {
            seekBar_1.setSecondaryProgress(percent);
            System.out.println("fds" + percent);
        });

        // At the end of the trim preview the seekbar and labels clear and reset puts the player in
        // Idle; opening a trim panel loads it again through preparePlayer.
        mediaPlayerSeek.setOnCompletionListener(mp -> {
            seekBar_1.setProgress(0);
            seekbar_time_first.setText(StringIds.time);
            seekbar_time_end.setText(StringIds.time);
            mediaPlayerSeek.reset();
        });

        try {
            // Song 1's range is read only when a drag ends; onValueChanged leaves the player alone
            // during the drag.
            range_seek_1.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onValueChanged(DoubleValueSeekBarView singleSlideSeekBar, int minThumbValue, int maxThumbValue, boolean dragging) {

                }

                @Override
                public void onStartTrackingTouch(DoubleValueSeekBarView singleSlideSeekBar, int minThumbValue, int maxThumbValue) {

                }

                @Override
                public void onStopTrackingTouch(DoubleValueSeekBarView singleSlideSeekBar, int minThumbValue, int maxThumbValue) {
                    // The thumb values are in whole seconds.
                    leftRange_1 = minThumbValue;
                    rightRange_1 = maxThumbValue;
                    // A finished drag jumps the trim preview to the new left edge: a thumb at 12
                    // seeks to 12,000 ms.
                    mediaPlayerSeek.seekTo(leftRange_1 * 1000);
                    left_time_1.setText(milliSecondsToTime(minThumbValue * 1000L));
                    right_time_1.setText(milliSecondsToTime(maxThumbValue * 1000L));
                    // The cut length in seconds: thumbs at 0 and 30 give 30.
                    cut_duration_1 = maxThumbValue - minThumbValue;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // For song 2, every value change during a drag seeks to the stored leftRange_2, which
            // holds the previous left edge until the drag ends.
            range_seek_2.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onValueChanged(DoubleValueSeekBarView singleSlideSeekBar, int minThumbValue, int maxThumbValue, boolean dragging) {
                    mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                }

                @Override
                public void onStartTrackingTouch(DoubleValueSeekBarView singleSlideSeekBar, int minThumbValue, int maxThumbValue) {

                }

                @Override
                public void onStopTrackingTouch(DoubleValueSeekBarView singleSlideSeekBar, int minThumbValue, int maxThumbValue) {
                    leftRange_2 = minThumbValue;
                    rightRange_2 = maxThumbValue;
                    mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                    left_time_2.setText(milliSecondsToTime(minThumbValue * 1000L));
                    right_time_2.setText(milliSecondsToTime(maxThumbValue * 1000L));
                    cut_duration_2 = maxThumbValue - minThumbValue;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Size in MB with at most one decimal: 3,670,016 bytes are 3.5 MB and show "3.5 MB".
        if (songPath1 != null) {
            File file = new File(songPath1);
            double getFileSize = (file.length() / (1024.0 * 1024.0));
            DecimalFormat decf = new DecimalFormat("#.#");
            String fileSize = decf.format(getFileSize) + " MB";
            song_size_1.setText(fileSize);
        }

        if (songPath2 != null) {
            File file = new File(songPath2);
            double getFileSize = (file.length() / (1024.0 * 1024.0));
            DecimalFormat decf = new DecimalFormat("#.#");
            String fileSize = decf.format(getFileSize) + " MB";
            song_size_2.setText(fileSize);
        }


        // Shows the length as mm:ss, or hh:mm:ss from one hour on; a file whose duration cannot be
        // read shows an empty label.
        if (songPath1 != null) {
            String duration_1 = getAudioFileLength(songPath1, true);
            song_duration_1.setText(duration_1);
        }

        if (songPath2 != null) {
            String duration_2 = getAudioFileLength(songPath2, true);
            song_duration_2.setText(duration_2);
        }

        // Starting gains for the mix; a slider at 100 maps to the same 0.80.
        volume_one = 0.80f;
        volume_two = 0.80f;

        volume_img.setOnClickListener(view -> {
            showVolumeBottomSheet();
        });

        // These two controls only swap the play area back in for the volume area.
        ok.setOnClickListener(view -> {
            constraint_play.setVisibility(View.VISIBLE);
            constraint_volume.setVisibility(View.GONE);
        });

        cancel.setOnClickListener(view -> {
            constraint_play.setVisibility(View.VISIBLE);
            constraint_volume.setVisibility(View.GONE);
        });

        // stop_time_1 and stop_time_2 are the joint preview lengths in whole seconds.
        stop_time_1 = mediaPlayer.getDuration() / 1000;
        stop_time_2 = mediaPlayer2.getDuration() / 1000;

        try {

            // Each visualizer follows the audio session of its joint preview player; a failure to
            // attach is printed and the rest of the screen still works.
            mixer_visualizer_1.setVisibility(View.VISIBLE);
            mixer_visualizer_1.setColor(ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.song_color_1));
            mixer_visualizer_1.setDensity(100);
            mixer_visualizer_1.setPlayer(mediaPlayer.getAudioSessionId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            mixer_visualizer_2.setVisibility(View.VISIBLE);
            mixer_visualizer_2.setColor(ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.song_color_2));
            mixer_visualizer_2.setDensity(100);
            mixer_visualizer_2.setPlayer(mediaPlayer2.getAudioSessionId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Saving starts when the bounce animation ends. The output is named after song 1 without
        // its extension plus "(n).mp3" in the mixer folder, with n counted up from fileNumber
        // until the name is free; fileNumber keeps its value between saves.
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                save_button.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Cleared on each save, so a cancel confirmed during an earlier save does
                        // not delete this save's output.
                        ffmpeg_cancel = false;
                        String name = new File(songPath1).getName();
                        // The regex strips only the last extension: "live.take.m4a" becomes
                        // "live.take", so a first save is "live.take(0).mp3" and, once that
                        // exists, "live.take(1).mp3".
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/Audio Mixer/" + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                        while (new File(saveSong).exists()) {
                            fileNumber = fileNumber + 1;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/Audio Mixer/" + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                        }

                        // One of four commands follows the trim flags, using trim_save_1 or
                        // trim_save_2 for a cut song. In each, the longer input is listed first
                        // and amix duration=first ends the mix with it, while the other input
                        // repeats endlessly through -stream_loop -1; each input gets its own
                        // volume filter, and the mix is encoded with libmp3lame at VBR quality 2.
                        // A 60 s song 1 and a 200 s song 2 put song 2 first and give a 200 s file.
                        if (!trim_1 && !trim_2) {
                            if (songDurationTIme(songPath1) < songDurationTIme(songPath2)) {
                                progress_duration = song_seconds_2 / 8 * 1000;
                                // Here song 2 is input 0, so volume_two goes on [0:a] and
                                // volume_one on [1:a]; the stream labels follow input order, not
                                // song number.
                                String[] complexCommand = {"-i", songPath2, "-stream_loop", "-1", "-i", songPath1, "-filter_complex", "[0:a]volume=" + volume_two + "[a1];[1:a]volume=" + volume_one + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer2(complexCommand, saveSong);
                            } else {
                                progress_duration = song_seconds_1 / 8 * 1000;
                                // Song 1 goes first when it is longer and also when both lengths
                                // are equal.
                                String[] complexCommand = {"-i", songPath1, "-stream_loop", "-1", "-i", songPath2, "-filter_complex", "[0:a]volume=" + volume_one + "[a1];[1:a]volume=" + volume_two + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer2(complexCommand, saveSong);
                            }
                        }

                        if (trim_1 && !trim_2) {
                            // The cut's length is measured from its file in milliseconds, like the
                            // uncut song it is compared with.
                            int trim_seconds_1 = songDurationTIme(trim_save_1);
                            if (trim_seconds_1 < songDurationTIme(songPath2)) {
                                progress_duration = song_seconds_2 / 8 * 1000;
                                String[] complexCommand = {"-i", songPath2, "-stream_loop", "-1", "-i", trim_save_1, "-filter_complex", "[0:a]volume=" + volume_two + "[a1];[1:a]volume=" + volume_one + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer(complexCommand, saveSong);
                            } else {
                                progress_duration = song_seconds_1 / 8 * 1000;
                                String[] complexCommand = {"-i", trim_save_1, "-stream_loop", "-1", "-i", songPath2, "-filter_complex", "[0:a]volume=" + volume_one + "[a1];[1:a]volume=" + volume_two + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer(complexCommand, saveSong);
                            }
                        }

                        if (!trim_1 && trim_2) {
                            int trim_seconds_2 = songDurationTIme(trim_save_2);
                            if (songDurationTIme(songPath1) < trim_seconds_2) {
                                // progress_duration divides as integers before scaling: a 30 s cut
                                // gives 30 / 8 = 3, then 3,000 ms.
                                progress_duration = cut_duration_2 / 8 * 1000;
                                String[] complexCommand = {"-i", trim_save_2, "-stream_loop", "-1", "-i", songPath1, "-filter_complex", "[0:a]volume=" + volume_two + "[a1];[1:a]volume=" + volume_one + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer(complexCommand, saveSong);
                            } else {
                                progress_duration = song_seconds_1 / 8 * 1000;
                                String[] complexCommand = {"-i", songPath1, "-stream_loop", "-1", "-i", trim_save_2, "-filter_complex", "[0:a]volume=" + volume_one + "[a1];[1:a]volume=" + volume_two + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer(complexCommand, saveSong);
                            }
                        }

                        // With both songs cut, the two cut files are compared and audioMixer2 runs
                        // the mix.
                        if (trim_1 && trim_2) {
                            int trim_seconds_2 = songDurationTIme(trim_save_2);
                            int trim_seconds_1 = songDurationTIme(trim_save_1);
                            if (trim_seconds_1 < trim_seconds_2) {
                                progress_duration = cut_duration_2 / 8 * 1000;
                                String[] complexCommand = {"-i", trim_save_2, "-stream_loop", "-1", "-i", trim_save_1, "-filter_complex", "[0:a]volume=" + volume_two + "[a1];[1:a]volume=" + volume_one + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer2(complexCommand, saveSong);
                            } else {
                                progress_duration = cut_duration_1 / 8 * 1000;
                                String[] complexCommand = {"-i", trim_save_1, "-stream_loop", "-1", "-i", trim_save_2, "-filter_complex", "[0:a]volume=" + volume_one + "[a1];[1:a]volume=" + volume_two + "[a2];[a1][a2]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-c:a", "libmp3lame", "-q:a", "2", saveSong};
                                audioMixer2(complexCommand, saveSong);
                            }
                        }


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });

        // Runs after every listener is set. A name outside the listed extensions is converted to
        // 16-bit PCM WAV at 44,100 Hz in songPathTemp_1, and song_1_change keeps onStart's
        // extension branch from starting the joint preview before the conversion loads it.
        String name_1 = new File(songPath1).getName();
        if (name_1.endsWith(".mp3") || name_1.endsWith(".ogg") || name_1.endsWith(".flac") || name_1.endsWith("wav")) {

        } else {

            song_1_change = true;
            load_dialog.show();
            String[] complexCommand = {"-i", songPath1, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp_1};
            audioFormatChange_1(complexCommand, songPathTemp_1);

        }

        String name_2 = new File(songPath2).getName();
        if (name_2.endsWith(".mp3") || name_2.endsWith(".ogg") || name_2.endsWith(".flac") || name_2.endsWith("wav")) {
            // When song 2 needs no conversion, the load dialog is closed here, right after song
            // 1's conversion may have opened it.
            load_dialog.cancel();
        } else {

            song_2_change = true;
            load_dialog.show();
            // The same conversion for song 2, into songPathTemp_2.
            String[] complexCommand = {"-i", songPath2, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp_2};
            audioFormatChange_2(complexCommand, songPathTemp_2);

        }

    }

    /**
     * Maps a 0 to 100 slider value to a gain of 0.8 × progress / 100: 100 gives about 0.8, 50
     * about 0.4 and 0 gives 0. The result is kept in volume1 and returned.
     */
    private float calculateVolume1(int progress) {
        volume1 = 0.8f * progress / 100 + 0.2f - 0.2f;
        return volume1;
    }

    /**
     * The same mapping for song 2, kept in volume2.
     */
    private float calculateVolume2(int progress) {
        volume2 = 0.8f * progress / 100 + 0.2f - 0.2f;
        return volume2;
    }

    /**
     * Removes both tickers before releasing the players, so no pending updater runs against a
     * released player, then deletes the WAV trim slots and the two converted temps and sends a
     * scan broadcast for each path. The mp3, ogg and flac slots stay in the cache until the next
     * cut of that format overwrites them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler.removeCallbacks(updater_2);
        mediaPlayer.release();
        mediaPlayer2.release();
        mediaPlayerSeek.release();
        mediaPlayerSeek2.release();
        mediaPlayerNew1.release();
        mediaPlayerNew2.release();
        mediaPlayerSong_1.release();
        File file = new File(wav_file_1);
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                deleteFile(file.getName());
            }
        }
        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent1.setData(Uri.fromFile(new File(wav_file_1)));
        getApplicationContext().sendBroadcast(intent1);

        File file2 = new File(wav_file_2);
        file2.delete();
        if (file2.exists()) {
            try {
                file2.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file2.exists()) {
                deleteFile(file2.getName());
            }
        }
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent2.setData(Uri.fromFile(new File(wav_file_2)));
        getApplicationContext().sendBroadcast(intent2);

        File file3 = new File(songPathTemp_1);
        file3.delete();
        if (file3.exists()) {
            try {
                file3.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file3.exists()) {
                deleteFile(file3.getName());
            }
        }
        Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent3.setData(Uri.fromFile(new File(songPathTemp_1)));
        getApplicationContext().sendBroadcast(intent3);

        File file4 = new File(songPathTemp_2);
        file4.delete();
        if (file4.exists()) {
            try {
                file4.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file4.exists()) {
                deleteFile(file4.getName());
            }
        }
        Intent intent4 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent4.setData(Uri.fromFile(new File(songPathTemp_2)));
        getApplicationContext().sendBroadcast(intent4);
    }

    /**
     * Adds an adaptive anchored banner sized to the screen width in dp: 1,080 px at density 2.75
     * gives 392 dp.
     */
    public void loadbanner() {
        FrameLayout bannerLayout = findViewById(ViewIds.add_bannerlayout);

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(this.getString(StringIds.admob_banner_id));
        bannerLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * super.onBackPressed runs first and by default finishes the activity; the rest pauses every
     * player and deletes the same WAV files as onDestroy, without the scan broadcasts.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            mediaPlayer2.pause();
        }
        if (mediaPlayerSeek != null && mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
        }
        if (mediaPlayer != null && mediaPlayer2 != null) {
            if (mediaPlayer.isPlaying() || mediaPlayer2.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer2.pause();
                pause_song1.setVisibility(View.GONE);
                play_song1.setVisibility(View.VISIBLE);
            }
        }

        File file = new File(wav_file_1);
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                deleteFile(file.getName());
            }
        }
        File file2 = new File(wav_file_2);
        file2.delete();
        if (file2.exists()) {
            try {
                file2.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file2.exists()) {
                deleteFile(file2.getName());
            }
        }

        File file3 = new File(songPathTemp_1);
        file3.delete();
        if (file3.exists()) {
            try {
                file3.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file3.exists()) {
                deleteFile(file3.getName());
            }
        }
        File file4 = new File(songPathTemp_2);
        file4.delete();
        if (file4.exists()) {
            try {
                file4.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file4.exists()) {
                deleteFile(file4.getName());
            }
        }

    }

    /**
     * Pauses the joint preview when the screen leaves the foreground; mediaPlayerSeek is not
     * touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying() || mediaPlayer2.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer2.pause();
            play_song1.setVisibility(View.VISIBLE);
            pause_song1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the joint-preview ticker while the screen is hidden; updater_2 ends by itself through
     * updateSeekbar_2 once its player stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(updater);
    }

    /**
     * Restarts the joint preview each time the screen becomes visible, including the first start
     * after onCreate and the return from the result screen: when a converted song has been loaded
     * (song_add), or when no conversion was started and a name has a listed extension. The save
     * button is shown again on every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        save_button.setVisibility(View.VISIBLE);

        if (song_add) {
            mediaPlayer.start();
            mediaPlayer2.start();
            pause_song1.setVisibility(View.VISIBLE);
            play_song1.setVisibility(View.GONE);
            updateSeekbar();
        }

        String name_1 = new File(songPath1).getName();
        String name_2 = new File(songPath2).getName();

        // When both names are listed both blocks run; start on an already started player leaves it
        // playing.
        if (!song_1_change && !song_2_change) {

            if (name_1.endsWith(".mp3") || name_1.endsWith(".ogg") || name_1.endsWith(".flac") || name_1.endsWith("wav")) {
                mediaPlayer.start();
                mediaPlayer2.start();
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);
                updateSeekbar();
            }
            if (name_2.endsWith(".mp3") || name_2.endsWith(".ogg") || name_2.endsWith(".flac") || name_2.endsWith("wav")) {
                mediaPlayer.start();
                mediaPlayer2.start();
                pause_song1.setVisibility(View.VISIBLE);
                play_song1.setVisibility(View.GONE);
                updateSeekbar();
            }

        }

    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the path so the media scanner indexes a new file or
     * rechecks a deleted one.
     */
    public void refreshGallery(String str) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(str)));
        sendBroadcast(intent);
    }
}
