/*
 * Lets the user fade an audio file in and out, optionally after first cutting it to a time range,
 * and saves the result with FFmpeg under Music/Audio Editor Pro/FadeInFadeOut. The source path
 * comes from the "songData" extra. Names not ending in the four handled extensions are first
 * converted to a temporary 16-bit wav, and cuts are written to fixed files in the app's cache
 * MyAudio folder, which onBackPressed deletes. One MediaPlayer plays the current working file and
 * a second one previews the range inside the trimmer sheet, while a shared Handler refreshes their
 * progress bars every second. Saving runs an afade filter behind a time-estimated progress dialog,
 * may show an interstitial, and then opens AudioViewActivity with the output path. Banner, native
 * and interstitial ads are used only when a network is connected and the MyApplication consent
 * check passes.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class AudioFadInActivity extends AppCompatActivity {

    /**
     * visualizer draws bars from the main player's audio session; visualizer_2 is hidden in
     * onCreate.
     */
    LineBarVisualizer visualizer, visualizer_2;

    TextView text_song, txt_trim, start_time, end_time, text_progress;
    /**
     * mediaPlayer plays the working file, which is the source, the converted wav or the latest
     * cut. mediaPlayerSeekbar previews the selection inside the trimmer sheet and is reset when
     * that sheet's OK is pressed.
     */
    MediaPlayer mediaPlayer, mediaPlayerSeekbar;
    Button save_button;
    ImageView pause_song, play_song, imageSelect;
    ProgressBar seekbar_progress;
    SeekBar seekBar, seekBar_1;

    ProgressDialog progressDialog;
    ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Main-thread Handler shared by updater and updater_2, which repost themselves every second
     * while their players play; onDestroy clears it.
     */
    private final Handler handler = new Handler();
    static final boolean toolBar = true;

    /**
     * songPath is the source file, saveSong and audioName are the output path and file name picked
     * by the save flow, song_file is the cache file the last cut wrote, and outputFile is the path
     * handed to AudioViewActivity.
     */
    String songPath, saveSong, audioName, songTitle, songTime, song_file, mp3_file, wav_file;
    String ogg_file, flac_file, outputFile, songPathTemp;


    CardView fad_img, play_button, trim;
    RelativeLayout ad_load;

    /**
     * dialog is the full-screen save progress dialog, exit_dialog asks whether to stop a running
     * save, and load_dialog covers format conversion and flac cuts.
     */
    Dialog dialog, exit_dialog, load_dialog;

    /**
     * Keeps the native ad from refreshAd so it can be destroyed when a newer one replaces it.
     */
    private NativeAd nativeAd;
    int i;

    /**
     * left and right are the confirmed cut bounds in seconds, copied when the trimmer sheet's OK
     * is pressed; leftRange and rightRange follow the range bar's live selection in seconds.
     */
    int left;
    int leftRange;
    int right;
    int rightRange;

    /**
     * cut_duration is the selected length in seconds; progress_duration is the estimated save time
     * in milliseconds that drives the progress bar.
     */
    int cut_duration;
    int progress_duration;

    /**
     * Fade lengths in seconds written into the afade filter; the fade sheet's sliders change them
     * directly.
     */
    int fad_in_value = 3;
    int fad_out_value = 3;

    /**
     * trim_s is true while the latest cut succeeded, so saves read the cached cut rather than the
     * source. cancel_s is set once the trimmer sheet is cancelled, ffmpeg_cancel records that the
     * user stopped a save, and song_add marks that the converted wav was loaded into the main
     * player.
     */
    boolean trim_select  = false;
    boolean ffmpeg = true;
    boolean trim_s = false;
    boolean cancel_s = false;
    boolean ok_is = false;
    boolean ffmpeg_trim = true;
    boolean trim_value_check = true;
    boolean ffmpeg_cancel = false;
    boolean song_add = false;

    /**
     * ok_fad_in_value and ok_fad_out_value hold the fade lengths last confirmed with OK in the
     * fade sheet, and onStart sets both back to 3.
     */
    int ok_count;
    int ok_fad_in_value;
    int ok_fad_out_value;

    /**
     * song_end_range is the full length in whole seconds, taken from a player's duration.
     * fileNumber is the first suffix tried for output names and keeps its raised value across
     * saves. trim_duration is right minus left for the last confirmed cut.
     */
    int song_end_range;
    int fileNumber;
    int trim_duration;

    /**
     * The ad code checks this instance's consent status and skips ads when it is null.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * Refreshes the main progress bar and the elapsed-time label. updateSeekbar reposts this every
     * second only while mediaPlayer plays, so pausing ends the loop.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            start_time.setText(milliSecondsToTime(currentDuration));
        }
    };

    // Loops the preview player back to the selected start once it passes the selected end.
    private final Runnable updater_2 = new Runnable() {
        @Override
        public void run() {
            updateSeekbar_2();
            long currentDuration = mediaPlayerSeekbar.getCurrentPosition();
            // Example: with leftRange 10 and rightRange 40, the preview jumps back to 10000 ms
            // once its position passes 40000 ms.
            if (currentDuration > rightRange * 1000L) {
                mediaPlayerSeekbar.seekTo(leftRange * 1000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so pausing and cache cleanup happen while the activity
        // is already finishing.
        super.onBackPressed();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayerSeekbar != null && mediaPlayerSeekbar.isPlaying()) {
            mediaPlayerSeekbar.pause();
        }

        // Each cache file gets up to three delete attempts: File.delete, delete on the canonical
        // path, then Context.deleteFile by bare name, which acts on the app's private files
        // folder.
        File wavFile = new File(wav_file);
        wavFile.delete();
        if (wavFile.exists()) {
            try {
                wavFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (wavFile.exists()) {
                deleteFile(wavFile.getName());
            }
        }
        // A scan broadcast for the now-missing path lets the media index drop any entry it held
        // for that file.
        Intent wavIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        wavIntent.setData(Uri.fromFile(new File(wav_file)));
        getApplicationContext().sendBroadcast(wavIntent);

        // The mp3 cut file is removed and rescanned in the same three steps.
        File mp3File = new File(mp3_file);
        mp3File.delete();
        if (mp3File.exists()) {
            try {
                mp3File.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mp3File.exists()) {
                deleteFile(mp3File.getName());
            }
        }
        Intent mp3Intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mp3Intent.setData(Uri.fromFile(new File(mp3_file)));
        getApplicationContext().sendBroadcast(mp3Intent);

        // Same removal for the ogg cut file.
        File oggFile = new File(ogg_file);
        oggFile.delete();
        if (oggFile.exists()) {
            try {
                oggFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (oggFile.exists()) {
                deleteFile(oggFile.getName());
            }
        }
        Intent oggIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        oggIntent.setData(Uri.fromFile(new File(ogg_file)));
        getApplicationContext().sendBroadcast(oggIntent);

        // Same removal for the flac cut file.
        File flacFile = new File(flac_file);
        flacFile.delete();
        if (flacFile.exists()) {
            try {
                flacFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (flacFile.exists()) {
                deleteFile(flacFile.getName());
            }
        }
        Intent flacIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        flacIntent.setData(Uri.fromFile(new File(flac_file)));
        getApplicationContext().sendBroadcast(flacIntent);

        // The wav converted from other formats in onCreate is removed last.
        File tempFile = new File(songPathTemp);
        tempFile.delete();
        if (tempFile.exists()) {
            try {
                tempFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tempFile.exists()) {
                deleteFile(wavFile.getName());
            }
        }
        Intent tempIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        tempIntent.setData(Uri.fromFile(new File(songPathTemp)));
        getApplicationContext().sendBroadcast(tempIntent);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_fad_in);

        imageSelect = findViewById(R.id.imageSelect);
        play_button = findViewById(R.id.play_button);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        seekBar = findViewById(R.id.seekBar);
        trim = findViewById(R.id.trim);
        txt_trim = findViewById(R.id.txt_trim);
        fad_img = findViewById(R.id.fad_img);
        visualizer = findViewById(R.id.visualizer);
        seekBar_1 = findViewById(R.id.seekBar_1);
        visualizer_2 = findViewById(R.id.visualizer_2);
        save_button = findViewById(R.id.save_button);
        text_song = findViewById(R.id.text_song);
        ad_load = findViewById(R.id.ad_lay);

        // Both players exist before any listener is attached; prepareMediaPlayer loads the source
        // into the first further down.
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeekbar = new MediaPlayer();
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        // songPath has to be present, because new File(songPath) is used below without a null
        // check.
        songPath = intent.getStringExtra("songData");
        songTime = intent.getStringExtra("songTime");
        songTitle = intent.getStringExtra("titleI");

        // Fixed working files in the app's external cache MyAudio folder. Each handled format's
        // cut goes to its own file, and songPathTemp receives the wav converted from other
        // formats.
        mp3_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_f.mp3";
        ogg_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/ogg_file_f.ogg";
        flac_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/flac_file_f.flac";
        wav_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_f.wav";
        songPathTemp = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_f.wav";

        // The banner loads only with a connected network and consent; otherwise its container is
        // hidden.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {
            loadbanner();
            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }

        // load_dialog ignores outside touches; it is shown during conversion and flac cuts and
        // closed from the FFmpeg callbacks.
        load_dialog = new Dialog(this);
        load_dialog.setContentView(R.layout.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The save dialog ignores outside touches and back, so while saving the only way out is
        // its cancel row, which opens exit_dialog.
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int dialogColor = ContextCompat.getColor(this, R.color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(dialogColor));

        LinearLayout cancelLayout = dialog.findViewById(R.id.cancel);
        text_progress = dialog.findViewById(R.id.text_progress);
        seekbar_progress = dialog.findViewById(R.id.seekbar_progress);
        RelativeLayout addLayout = dialog.findViewById(R.id.add_layout);
        TextView adAttribution = dialog.findViewById(R.id.adattrid);
        TextView adLoadText = dialog.findViewById(R.id.adload);
        FrameLayout adPlaceholder = dialog.findViewById(R.id.fl_adplaceholder);

        // The save dialog's native ad is taken from a random holder in
        // SplashScreenActivity.nativeAdsList when that holder already has an ad; otherwise
        // refreshAd requests one. Without network or consent the ad area is hidden.
        if (isNetworkAvailable(this)) {
            if (app != null && app.getConsentStatus()) {
                ArrayList<NativeAdHolder> nativeAdsList = SplashScreenActivity.nativeAdsList;
                if (nativeAdsList != null && nativeAdsList.size() > 0) {
                    NativeAdHolder adHolder = SplashScreenActivity.nativeAdsList.get(new Random()
                            .nextInt(SplashScreenActivity.nativeAdsList.size()));
                    if (adHolder.isNativeAppAdLoaded()) {
                        adLoadText.setVisibility(View.GONE);
                        showUnifiedNativeAd(adPlaceholder, adHolder.getUnifiedNativeAppAd(), adLoadText);
                    } else {
                        refreshAd(adPlaceholder, adLoadText);
                    }
                } else {
                    refreshAd(adPlaceholder, adLoadText);
                }
            } else {
                addLayout.setVisibility(View.GONE);
            }
        } else {
            addLayout.setVisibility(View.GONE);
        }

        // The lambda reads exit_dialog only when clicked, so creating it on the following lines is
        // enough.
        cancelLayout.setOnClickListener(v -> exit_dialog.show());

        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView button_yes = exit_dialog.findViewById(R.id.button_yes);
        CardView button_no = exit_dialog.findViewById(R.id.button_no);

        // ffmpeg_cancel is set before FFmpeg.cancel, so the save callback deletes the partial
        // output instead of opening it. Both dialogs then close and the progress UI returns to 0.
        button_yes.setOnClickListener(v -> {
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });

        button_no.setOnClickListener(v -> {
            ffmpeg = true;
            exit_dialog.dismiss();
        });

        // The file name shown in text_song keeps scrolling across the screen through
        // startHorizontalScrollAnimation.
        String name = new File(songPath).getName();
        text_song.setText(name);
        startHorizontalScrollAnimation();

        // If write permission is refused, creating Music/Audio Editor Pro/FadeInFadeOut is still
        // attempted with the same directory calls.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            createFolder();
        });

        // 0 is PackageManager.PERMISSION_GRANTED; any other result launches the request, and
        // createFolder runs either way.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requestPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            createFolder();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Audio FadeIn and FadeOut");
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        // The toolbar arrow goes through onBackPressed, so the cache cleanup runs for it too.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Besides loading the source, this sets song_end_range, which the trimmer sheet and the
        // untrimmed fade-out start depend on.
        prepareMediaPlayer();

        // Toggles playback and swaps the play and pause icons. Starting calls updateSeekbar to
        // restart the once-a-second refresh, and pausing removes the pending updater.
        play_button.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);
            } else {
                mediaPlayer.start();
                mediaPlayer.setVolume(1.0f, 1.0f);
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);
                updateSeekbar();
            }
            // Each click replaces this prepared listener.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                mp.setVolume(1.0f, 1.0f);
                mp.seekTo(1000);
                updateSeekbar();
            });
        });

        // Maps the bar's 0–100 progress to milliseconds, dividing the duration before multiplying.
        // A 200000 ms song at progress 25 gives 2000 * 25 = 50000 ms. Returning false lets the
        // SeekBar still handle the touch itself.
        seekBar.setOnTouchListener((v, event) -> {
            SeekBar bar = (SeekBar) v;
            int playPosition = (mediaPlayer.getDuration() / 100) * bar.getProgress();
            mediaPlayer.seekTo(playPosition);
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));
            return false;
        });

        // Secondary progress shows the buffered percentage reported by the player.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            seekBar.setSecondaryProgress(percent);
            System.out.println("fds" + percent);
        });

        // On completion the labels and bar reset and the player returns to idle. After a
        // successful cut it reloads the cut file for the source's extension and shows
        // trim_duration as the end time; otherwise prepareMediaPlayer reloads the source.
        mediaPlayer.setOnCompletionListener(mp -> {
            seekBar.setProgress(0);
            play_song.setImageResource(R.drawable.play);
            start_time.setText("00:00");
            end_time.setText("00:00");
            mp.reset();
            if (trim_s) {
                String songName = new File(songPath).getName();
                if (songName.endsWith(".mp3")) {
                    try {
                        mp.setDataSource(this, Uri.parse(mp3_file));
                        mp.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (songName.endsWith(".ogg")) {
                    try {
                        mp.setDataSource(this, Uri.parse(ogg_file));
                        mp.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (songName.endsWith(".flac")) {
                    try {
                        mp.setDataSource(this, Uri.parse(flac_file));
                        mp.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                prepareMediaPlayer();
            }
        });

        // Same 0–100 mapping, applied to the preview player.
        seekBar_1.setOnTouchListener((v, event) -> {
            SeekBar bar = (SeekBar) v;
            int playPosition = (mediaPlayerSeekbar.getDuration() / 100) * bar.getProgress();
            mediaPlayerSeekbar.seekTo(playPosition);
            return false;
        });

        mediaPlayerSeekbar.setOnBufferingUpdateListener((mp, percent) -> {
            seekBar_1.setSecondaryProgress(percent);
            System.out.println("fds" + percent);
        });

        // reset leaves the preview player idle, so preparePlayer has to set its source again
        // before it can play.
        mediaPlayerSeekbar.setOnCompletionListener(mp -> {
            seekBar_1.setProgress(0);
            mediaPlayerSeekbar.reset();
        });

        // The main player is paused before the trimmer sheet starts its own preview.
        trim.setOnClickListener(v -> {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
            showTrimmerBottomSheet();
        });

        fad_img.setOnClickListener(v -> showFadBottomSheet());

        // The visualizer follows the main player's audio session id. Any exception from this setup
        // is caught and only logged.
        try {
            visualizer_2.setVisibility(View.GONE);
            visualizer.setVisibility(View.VISIBLE);
            visualizer.setColor(ContextCompat.getColor(this, R.color.yellow));
            visualizer.setDensity(60.0f);
            visualizer.setPlayer(mediaPlayer.getAudioSessionId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The save work starts in onAnimationEnd, after the bounce finishes, and every click
        // installs a fresh listener.
        save_button.setOnClickListener(v -> {
            save_button.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing ffmpeg_cancel and the progress UI lets a new save start cleanly
                    // after a cancelled one.
                    ffmpeg_cancel = false;
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    dialog.show();

                    // Each extension branch estimates progress_duration from the length in seconds
                    // with an integer divisor per format and API level, then picks an unused
                    // output name.
                    String name = new File(songPath).getName();
                    if (name.endsWith(".mp3")) {
                        if (trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                // Example: a 95 second cut on API 30 or later gives 95 / 10 = 9,
                                // so 9000 ms. The integer division drops the remainder before the
                                // multiply.
                                progress_duration = cut_duration / 10 * 1000;
                            } else {
                                progress_duration = cut_duration / 8 * 1000;
                            }
                        }
                        if (!trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = song_end_range / 10 * 1000;
                            } else {
                                progress_duration = song_end_range / 8 * 1000;
                            }
                        }
                        // The regex removes only the last extension, so "song.mp3" with fileNumber
                        // 0 gives "song(0).mp3". While that file exists the number rises, giving
                        // "song(1).mp3" and so on.
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                        audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                        while (new File(saveSong).exists()) {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                    + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                        }
                    } else if (name.endsWith(".ogg")) {
                        if (trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = cut_duration / 11 * 1000;
                            } else {
                                progress_duration = cut_duration / 8 * 1000;
                            }
                        }
                        if (!trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = song_end_range / 11 * 1000;
                            } else {
                                progress_duration = song_end_range / 8 * 1000;
                            }
                        }
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";
                        audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";
                        while (new File(saveSong).exists()) {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                    + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";
                            audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";
                        }
                    } else if (name.endsWith(".flac")) {
                        if (trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                // Flac uses larger divisors, so the estimate is shorter: 95
                                // seconds on API 30 or later gives 95 / 36 = 2, so 2000 ms.
                                progress_duration = cut_duration / 36 * 1000;
                            } else {
                                progress_duration = cut_duration / 23 * 1000;
                            }
                        }
                        if (!trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = song_end_range / 36 * 1000;
                            } else {
                                progress_duration = song_end_range / 23 * 1000;
                            }
                        }
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                        audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                        while (new File(saveSong).exists()) {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                    + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                            audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                        }
                    } else if (name.endsWith(".wav")) {
                        if (trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                // Wav uses the largest divisors: 95 seconds on API 30 or later
                                // gives 95 / 80 = 1, so 1000 ms.
                                progress_duration = cut_duration / 80 * 1000;
                            } else {
                                progress_duration = cut_duration / 44 * 1000;
                            }
                        }
                        if (!trim_s) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = song_end_range / 80 * 1000;
                            } else {
                                progress_duration = song_end_range / 44 * 1000;
                            }
                        }
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";
                        audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";
                        while (new File(saveSong).exists()) {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                    + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";
                            audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";
                        }
                    }

                    // fadeOutStart uses the fade-out length from before a 0 is raised to 1. A 180
                    // second song with fade-out 3 starts fading at 177, while fade-out 0 gives
                    // st=180 with d=1.
                    int originalFadeOut = fad_out_value;
                    int fadeOutStart = song_end_range - originalFadeOut;
                    // A zero fade length becomes 1 second before the filter is built, and the
                    // field keeps that 1 afterwards.
                    if (fad_in_value == 0) {
                        fad_in_value = 1;
                    }
                    if (originalFadeOut == 0) {
                        fad_out_value = 1;
                    }
                    // For a cut, the fade-out start is measured within the cut: a 30 second cut
                    // with fade-out 5 fades from second 25 to 30.
                    int trimmedFadeOutStart = cut_duration - fad_out_value;

                    // With a successful cut the filter reads the cached cut; without one it reads
                    // the source or the converted wav.
                    if (trim_s) {
                        // No name was picked above for other formats, so an mp3 name is chosen
                        // here. The cut wav in wav_file is faded and written as mp3 through
                        // songTrimFormat.
                        if (!name.endsWith(".mp3") && !name.endsWith(".ogg") && !name.endsWith(".flac")
                                && !name.endsWith("wav")) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = cut_duration / 12 * 1000;
                            } else {
                                progress_duration = cut_duration / 9 * 1000;
                            }
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                    + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                        + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                                audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            }
                            // afade=t=in:ss=0:d=N fades in over the first N seconds, and
                            // afade=t=out:st=S:d=M fades out over M seconds starting at second S.
                            // FFmpeg picks the output format from saveSong's extension.
                            String[] complexCommand = {"-i", wav_file, "-af",
                                    "afade=t=in:ss=0:d=" + fad_in_value + ",afade=t=out:st=" + trimmedFadeOutStart
                                            + ":d=" + fad_out_value,
                                    saveSong};
                            songTrimFormat(complexCommand, saveSong);
                        } else {
                            // song_file is the cache file that songTrim filled for this extension.
                            String[] complexCommand = {"-i", song_file, "-af",
                                    "afade=t=in:ss=0:d=" + fad_in_value + ",afade=t=out:st=" + trimmedFadeOutStart
                                            + ":d=" + fad_out_value,
                                    saveSong};
                            songTrimmer(complexCommand, saveSong);
                        }
                    } else {
                        // Untrimmed files in other formats are faded from the converted
                        // songPathTemp and saved as mp3.
                        String songName = new File(songPath).getName();
                        if (!songName.endsWith(".mp3") && !songName.endsWith(".ogg") && !songName.endsWith(".flac")
                                && !songName.endsWith("wav")) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = song_end_range / 12 * 1000;
                            } else {
                                progress_duration = song_end_range / 9 * 1000;
                            }
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                    + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/FadeInFadeOut/"
                                        + name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                                audioName = name.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                            }
                            String[] complexCommand = {"-i", songPathTemp, "-af",
                                    "afade=t=in:ss=0:d=" + fad_in_value + ",afade=t=out:st=" + fadeOutStart
                                            + ":d=" + fad_out_value,
                                    saveSong};
                            songTrimFormat(complexCommand, saveSong);
                        } else {
                            // Untrimmed files in the four handled formats are faded straight from
                            // the source path.
                            String[] complexCommand = {"-i", songPath, "-af",
                                    "afade=t=in:ss=0:d=" + fad_in_value + ",afade=t=out:st=" + fadeOutStart
                                            + ":d=" + fad_out_value,
                                    saveSong};
                            songTrimmer(complexCommand, saveSong);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        });

        // Formats other than mp3/ogg/flac/wav are first converted to a temporary wav file.
        String songName = new File(songPath).getName();
        if (!songName.endsWith(".mp3") && !songName.endsWith(".ogg") && !songName.endsWith(".flac") && !songName.endsWith("wav")) {
            load_dialog.show();
            // pcm_s16le at 44100 asks FFmpeg for 16-bit little-endian PCM at 44.1 kHz in the
            // temporary wav.
            String[] complexCommand = {"-i", songPath, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp};
            audioFormatChange(complexCommand, songPathTemp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback stops updater and updater_2 before the players are released,
        // since both query their player on each tick.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mediaPlayer.release();
        mediaPlayerSeekbar.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses. The pending updater stops on its own because updateSeekbar reposts only
        // while the player plays.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The confirmed fade values go back to 3 each time the activity becomes visible, including
        // after AudioViewActivity closes, while fad_in_value and fad_out_value keep their current
        // values.
        ok_fad_in_value = 3;
        ok_fad_out_value = 3;
        save_button.setVisibility(View.VISIBLE);
        // After a conversion, song_add makes the converted wav resume here. Files in the handled
        // formats resume in the next block, so they also start playing right after onCreate.
        if (song_add) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
        String name = new File(songPath).getName();
        if (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".flac") || name.endsWith("wav")) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
    }

    private void createFolder() {
        // Builds Music/Audio Editor Pro/FadeInFadeOut under the public Music folder. mkdirs also
        // creates missing parents, and its result is ignored.
        File filepath = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        File dir = new File(filepath, "Audio Editor Pro");

        File subdir = new File(dir, "FadeInFadeOut");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!subdir.exists()) {
            subdir.mkdirs();
        }

    }

    /**
     * Switches the main player to path and starts looping playback at once. stop and reset first
     * return the player to idle, which setDataSource requires. The end label gets the new duration
     * and updateSeekbar restarts the refresh; an IOException is only logged and leaves the player
     * unprepared.
     */
    private void addSongToSeekBar(String path) {
        mediaPlayer.stop();
        mediaPlayer.reset();

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(AudioFadInActivity.this, Uri.parse(path));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            mediaPlayer.start();
            updateSeekbar();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a conversion command asynchronously while load_dialog stays up. ArgumentQuoter.main
     * turns the argument array into the command string that FFmpeg.executeAsync takes.
     */
    private void audioFormatChange(String[] complexCommand, String audioFormat) {

        load_dialog.show();
        FFmpeg.executeAsync(ArgumentQuoter.main(complexCommand), (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
            load_dialog.cancel();
            // On success song_add is set, so onStart resumes playback later, and the converted
            // file is scanned and loaded into the main player.
            if (ffmpeg && returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                song_add = true;

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(intent);
                refreshGallery(audioFormat);

                // scanFile adds the new file to the media index; its completion callback does
                // nothing.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{audioFormat}, null, (path, uri) -> {
                        });

                addSongToSeekBar(audioFormat);

            } else if (returnCode == Config.RETURN_CODE_CANCEL) {

                try {
                    File toBeDeleted = new File(audioFormat);
                    toBeDeleted.delete();
                    deleteFromGallery(audioFormat);

                }catch (Throwable e){
                    e.printStackTrace();
                }


            } else {
                try {
                    File toBeDeleted = new File(audioFormat);
                    toBeDeleted.delete();
                    deleteFromGallery(audioFormat);
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }
        });
        // This runs right after the job is queued, not when it finishes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Shows the shared interstitial when the counters allow it, or goes straight to passActivity.
     * When the ad is shown, passActivity runs later from its dismiss or show-failure callback
     * instead.
     */
    private void displayInterstitial() {
        if (app != null && app.getConsentStatus()) {
            InterstitialAd interstitial = SplashScreenActivity.interstitial;
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After the ad closes, the shared adCount and countdown timer in
                                // SplashScreenActivity move on and a new ad is requested before
                                // the result screen opens.
                                Openads.isShowingAd = false;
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
                                // The shown ad is cleared from the shared field so it cannot be
                                // shown a second time; loadInterstitial fills the field again.
                                SplashScreenActivity.interstitial = null;
                            }
                        });
            }
            // An ad is shown when timeCompleted is false and adCount is 0, or when timeCompleted
            // is true and adCount is above 0; every other combination skips it.
            if ((!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0)
                    || (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0)) {
                InterstitialAd readyInterstitial = SplashScreenActivity.interstitial;
                if (readyInterstitial != null) {
                    readyInterstitial.show(this);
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
    }

    /**
     * Loads asynchronously into SplashScreenActivity.interstitial, which other screens share. A
     * failed load leaves the field null, so the next displayInterstitial skips the ad and requests
     * another.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(R.string.intertitial_id), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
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
     * True only when there is an active network and it reports connected.
     */
    private boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ln = cm.getActiveNetworkInfo();
        return ln != null && ln.isConnected();

    }

    /**
     * Formats milliseconds as mm:ss, with an hours prefix from one hour up. For example 125000
     * gives minutes 2 and seconds 5, so "02:05", and 754000 gives "12:34".
     */
    private String milliSecondsToTime(long milliseconds) {
        int hours = (int) (milliseconds / 3600000L);
        long remainder = milliseconds % 3600000L;
        // The cast applies to remainder before the division; remainder stays below 3600000, so the
        // int cannot overflow.
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        String hoursText;
        if (hours > 0) {
            hoursText = hours + ":";
        } else {
            hoursText = "";
        }
        String secondsText;
        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = "" + seconds;
        }
        return minutes < 10 ? "0" + hoursText + minutes + ":" + secondsText : hoursText + minutes + ":" + secondsText;
    }

    /**
     * Posts a completion notification, passing OutputFilesPager.class to NotificationHelper, then
     * opens AudioViewActivity with outputFile as "songPreview". saveSong has to be set first,
     * which the save flow does before starting FFmpeg.
     */
    private void passActivity() {
        String name = new File(saveSong).getName();
        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this, name, "The Audio Song Fade was successfully changed", OutputFilesPager.class);
        Intent intent = new Intent(this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }

    /**
     * Registers each asset view on the NativeAdView, fills the assets the ad provides and hides
     * the others. An exception is logged and can leave the view partly filled.
     */
    private void populateUnifiedNativeAdView(NativeAd unifiedNativeAd, NativeAdView adView, TextView adLoadText) {
        try {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));

            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

            // INVISIBLE keeps an empty asset's space in the layout, while a missing icon uses GONE
            // and frees it.
            if (unifiedNativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }
            if (unifiedNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }
            if (unifiedNativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (unifiedNativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
            }
            if (unifiedNativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
            }
            if (unifiedNativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            // setNativeAd comes last, once every asset view is registered and filled, and binds
            // the ad to the view.
            adView.setNativeAd(unifiedNativeAd);
            adLoadText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the source into the main player synchronously and stores its length in whole seconds,
     * so 183500 ms gives song_end_range 183. Any exception is logged and leaves song_end_range
     * unchanged.
     */
    private void prepareMediaPlayer() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(songPath));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            song_end_range = mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the trimmer preview from the converted wav for other formats, or from the source
     * otherwise. It starts playback at the confirmed start left, then recomputes song_end_range
     * and the selection.
     */
    private void preparePlayer() {
        try {
            mediaPlayerSeekbar.stop();
            mediaPlayerSeekbar.reset();
            String name = new File(songPath).getName();
            if (!name.endsWith(".mp3") && !name.endsWith(".ogg") && !name.endsWith(".flac") && !name.endsWith("wav")) {
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(this, Uri.parse(songPathTemp));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();
            } else {
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(this, Uri.parse(songPath));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();
            }
            // left is 0 until a cut is confirmed, so the first preview starts at the beginning.
            mediaPlayerSeekbar.seekTo(left * 1000);
            seekBar_1.setMax(100);
            song_end_range = mediaPlayerSeekbar.getDuration() / 1000;
            updateSeekbar_2();
            // Without a cut the selection ends at the full length and leftRange keeps its earlier
            // value; with a cut the confirmed bounds are restored so the sheet opens on them.
            if (!trim_s) {
                rightRange = song_end_range;
            } else {
                rightRange = right;
                leftRange = left;
            }
            if (trim_s && cancel_s) {
                leftRange = left;
                rightRange = right;
            }
            // Example: a 180 second song never cut, with leftRange 0, gives cut_duration 180.
            cut_duration = rightRange - leftRange;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad. When it arrives, the previous ad is destroyed, an ad_unified view is
     * inflated as a NativeAdView, filled and put into frameLayout, and the loading text is hidden.
     * A failed load leaves the placeholder unchanged.
     */
    private void refreshAd(FrameLayout frameLayout, TextView adLoadText) {
        new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd loadedAd) {
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = loadedAd;
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(loadedAd, adView, adLoadText);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        adLoadText.setVisibility(View.GONE);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens a non-cancellable sheet whose fade sliders start from the confirmed values. Moving a
     * slider changes the live value, and OK or Cancel decides whether that change stays.
     */
    @SuppressLint("SetTextI18n")
    private void showFadBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.fad_bootom_sheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

        SignSeekBar fad_in_seekbar = bottomSheetDialog.findViewById(R.id.fad_in_seekbar);
        SignSeekBar fad_in_seekbar_2 = bottomSheetDialog.findViewById(R.id.fad_in_seekbar_2);
        SignSeekBar fad_out_seekbar = bottomSheetDialog.findViewById(R.id.fad_out_seekbar);
        SignSeekBar fad_out_seekbar_2 = bottomSheetDialog.findViewById(R.id.fad_out_seekbar_2);
        TextView fad_in_sec = bottomSheetDialog.findViewById(R.id.fad_in_sec);
        TextView fad_out_sec = bottomSheetDialog.findViewById(R.id.fad_out_sec);
        ConstraintLayout ok = bottomSheetDialog.findViewById(R.id.ok);
        ConstraintLayout cancel = bottomSheetDialog.findViewById(R.id.cancel);

        // Short selections use the seek bars limited to 5 seconds.
        if (cut_duration < 20 && cut_duration > 0) {
            if (fad_in_seekbar != null) {
                fad_in_seekbar.setVisibility(View.INVISIBLE);
            }
            if (fad_out_seekbar != null) {
                fad_out_seekbar.setVisibility(View.INVISIBLE);
            }
            if (fad_in_seekbar_2 != null) {
                fad_in_seekbar_2.setVisibility(View.VISIBLE);
            }
            if (fad_out_seekbar_2 != null) {
                fad_out_seekbar_2.setVisibility(View.VISIBLE);
            }
        }

        // Each slider is preset before its listener is attached, so the preset does not write into
        // fad_in_value or fad_out_value.
        if (fad_in_seekbar != null) {
            fad_in_seekbar.setProgress(ok_fad_in_value);
            String text = ok_fad_in_value + " sec";
            if (fad_in_sec != null) {
                fad_in_sec.setText(text);
            }
            fad_in_seekbar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    // Any slider movement changes fad_in_value at once. Cancel puts it back from
                    // ok_fad_in_value, and only OK copies it into ok_fad_in_value.
                    fad_in_value = progress;
                    String value = fad_in_value + " sec";
                    if (fad_in_sec != null) {
                        fad_in_sec.setText(value);
                    }
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }
            });
        }

        if (fad_in_seekbar_2 != null) {
            String text;
            // The short-selection slider caps its preset at 5: a confirmed value of 8 shows as 5,
            // yet fad_in_value stays 8 until that slider moves.
            if (ok_fad_in_value > 5) {
                fad_in_seekbar_2.setProgress(5);
                text = 5 + " sec";
            } else {
                fad_in_seekbar_2.setProgress(ok_fad_in_value);
                text = ok_fad_in_value + " sec";
            }
            if (fad_in_sec != null) {
                fad_in_sec.setText(text);
            }
            fad_in_seekbar_2.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    fad_in_value = progress;
                    String value = fad_in_value + " sec";
                    if (fad_in_sec != null) {
                        fad_in_sec.setText(value);
                    }
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }
            });
        }

        // The fade-out sliders mirror the fade-in ones, and both of them write fad_out_value.
        if (fad_out_seekbar != null) {
            fad_out_seekbar.setProgress(ok_fad_out_value);
            String text = ok_fad_out_value + " sec";
            if (fad_out_sec != null) {
                fad_out_sec.setText(text);
            }
            fad_out_seekbar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    fad_out_value = progress;
                    String value = fad_out_value + " sec";
                    if (fad_out_sec != null) {
                        fad_out_sec.setText(value);
                    }
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }
            });
        }

        if (fad_out_seekbar_2 != null) {
            String text;
            if (ok_fad_out_value > 5) {
                fad_out_seekbar_2.setProgress(5);
                text = 5 + " sec";
            } else {
                fad_out_seekbar_2.setProgress(ok_fad_out_value);
                text = ok_fad_out_value + " sec";
            }
            if (fad_out_sec != null) {
                fad_out_sec.setText(text);
            }
            fad_out_seekbar_2.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    fad_out_value = progress;
                    String value = fad_out_value + " sec";
                    if (fad_out_sec != null) {
                        fad_out_sec.setText(value);
                    }
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }
            });
        }

        // OK copies the live values into the confirmed ones and sets ok_is.
        if (ok != null) {
            ok.setOnClickListener(v -> {
                ok_fad_in_value = fad_in_value;
                ok_fad_out_value = fad_out_value;
                ok_is = true;
                bottomSheetDialog.dismiss();
            });
        }
        // Cancel copies the confirmed values back, undoing any slider moves made in this sheet.
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                fad_in_value = ok_fad_in_value;
                fad_out_value = ok_fad_out_value;
                bottomSheetDialog.dismiss();
            });
        }
    }

    /**
     * Opens the non-cancellable range sheet. preparePlayer starts the preview, the range bar spans
     * 0 to song_end_range seconds, and OK starts the FFmpeg cut.
     */
    private void showTrimmerBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.trimmer_bottom_sheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

        DoubleValueSeekBarView rangeSeekBar = bottomSheetDialog.findViewById(R.id.double_range_seekbar_view);
        TextView left_time = bottomSheetDialog.findViewById(R.id.left_time);
        TextView right_time = bottomSheetDialog.findViewById(R.id.right_time);
        ConstraintLayout ok = bottomSheetDialog.findViewById(R.id.ok);
        ConstraintLayout cancel = bottomSheetDialog.findViewById(R.id.cancel);

        preparePlayer();
        if (right_time != null) {
            // The right label first shows the preview's full duration.
            right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
        }

        if (rangeSeekBar != null) {
            rangeSeekBar.setMaxValue(song_end_range);
            rangeSeekBar.setCurrentMaxValue(song_end_range);
            try {
                rangeSeekBar.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                    // The parameters shadow the fields, hence the explicit
                    // AudioFadInActivity.this. Releasing a thumb stores the selection, restarts
                    // the preview at its start and sets cut_duration, so 10 to 40 gives 30.
                    @Override
                    public void onStopTrackingTouch(DoubleValueSeekBarView seekBarView, int leftRange, int rightRange) {
                        AudioFadInActivity.this.leftRange = leftRange;
                        AudioFadInActivity.this.rightRange = rightRange;
                        int startSeconds = AudioFadInActivity.this.leftRange;
                        mediaPlayerSeekbar.seekTo(startSeconds * 1000);
                        mediaPlayerSeekbar.start();
                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(leftRange * 1000L));
                        }
                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(rightRange * 1000L));
                        }
                        cut_duration = rightRange - leftRange;
                        // trim_select marks any selection other than the whole song.
                        if (leftRange != 0 || rightRange != song_end_range) {
                            trim_select = true;
                        }
                    }

                    @Override
                    public void onValueChanged(DoubleValueSeekBarView seekBarView, int min, int max, boolean fromUser) {
                        // Here leftRange is the field, because the parameters are named min and
                        // max. While dragging, the preview seeks to the last stored start while
                        // the labels follow the thumbs.
                        int startSeconds = leftRange;
                        mediaPlayerSeekbar.seekTo(startSeconds * 1000);
                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(min * 1000L));
                        }
                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(max * 1000L));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DoubleValueSeekBarView seekBarView, int min, int max) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ok != null) {
            // When the sheet reopens after a cut, the thumbs and labels move back to the confirmed
            // bounds.
            if (trim_s && rangeSeekBar != null && left_time != null && right_time != null) {
                rangeSeekBar.setCurrentMinValue(left);
                rangeSeekBar.setCurrentMaxValue(right);
                left_time.setText(milliSecondsToTime(left * 1000L));
                right_time.setText(milliSecondsToTime(right * 1000L));
            }
            ok.setOnClickListener(v -> {
                // An empty range, with start equal to end, is refused with a toast and the sheet
                // stays open.
                if (leftRange == rightRange) {
                    trim_value_check = false;
                    Toast.makeText(this, "Please select minimum range: ", Toast.LENGTH_LONG).show();
                } else {
                    trim_value_check = true;
                }
                if (trim_value_check) {
                    // trim_s is set before the cut runs, and trim_song later overwrites it with
                    // the real outcome. The preview player is reset, the bounds are confirmed, and
                    // trim_duration is taken from them.
                    ok_count++;
                    trim_s = true;
                    i = 0;
                    mediaPlayerSeekbar.stop();
                    mediaPlayerSeekbar.reset();
                    left = leftRange;
                    right = rightRange;
                    trim_duration = right - left;
                    songTrim();
                    // The main player's state is flipped: paused if it was playing, started
                    // otherwise.
                    if (mediaPlayer.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer.pause();
                        pause_song.setVisibility(View.GONE);
                        play_song.setVisibility(View.VISIBLE);
                    } else {
                        mediaPlayer.start();
                        pause_song.setVisibility(View.VISIBLE);
                        play_song.setVisibility(View.GONE);
                        updateSeekbar();
                    }
                    mediaPlayer.setOnPreparedListener(mp -> {
                        mp.start();
                        updateSeekbar();
                    });
                    // cancel closes the sheet the same way dismiss would, and the cut keeps
                    // running in the background.
                    bottomSheetDialog.cancel();
                }
            });
        }

        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                mediaPlayerSeekbar.pause();
                // Cancel keeps the previous cut: cut_duration comes back from trim_duration
                // because the range listener may have changed it while the sheet was open.
                cancel_s = true;
                if (trim_s) {
                    cut_duration = trim_duration;
                }
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer.pause();
                    pause_song.setVisibility(View.GONE);
                    play_song.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mp -> {
                    mp.start();
                    updateSeekbar();
                });
                bottomSheetDialog.cancel();
            });
        }
    }

    /**
     * Inflates ad_unified, fills the NativeAdView with id ad inside it, and puts the whole layout
     * in the placeholder; exceptions are logged.
     */
    private void showUnifiedNativeAd(FrameLayout adPlaceholder, NativeAd unifiedNativeAd, TextView adLoadText) {
        try {
            View adLayout = getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adLayout.findViewById(R.id.ad), adLoadText);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adLayout);
            adPlaceholder.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts the selection, starting at leftRange and lasting cut_duration seconds, into the cache
     * file for the source's extension after deleting the old copy, and records that file in
     * song_file. Other formats are cut from the converted wav into wav_file through wavPath.
     */
    private void songTrim() {
        // Example: leftRange 10 and cut_duration 30 give "-ss 10 -t 30", which keeps seconds 10 to
        // 40.
        String startSeconds = String.valueOf(leftRange);
        String durationSeconds = String.valueOf(cut_duration);
        String name = new File(songPath).getName();
        if (name.endsWith(".mp3")) {
            File oldFile = new File(mp3_file);
            oldFile.delete();
            if (oldFile.exists()) {
                try {
                    oldFile.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (oldFile.exists()) {
                    deleteFile(oldFile.getName());
                }
            }
            song_file = mp3_file;
            // -c:a copy copies the audio stream without re-encoding it, so mp3 and ogg cuts skip
            // the encoder.
            String[] complexCommand = {"-i", songPath, "-ss", startSeconds, "-t", durationSeconds, "-c:a", "copy", mp3_file};
            trim_song(complexCommand, mp3_file);
        } else if (name.endsWith(".ogg")) {
            File oldFile = new File(ogg_file);
            oldFile.delete();
            if (oldFile.exists()) {
                try {
                    oldFile.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (oldFile.exists()) {
                    deleteFile(oldFile.getName());
                }
            }
            song_file = ogg_file;
            String[] complexCommand = {"-i", songPath, "-ss", startSeconds, "-t", durationSeconds, "-c:a", "copy", ogg_file};
            trim_song(complexCommand, ogg_file);
        } else if (name.endsWith(".flac")) {
            File oldFile = new File(flac_file);
            oldFile.delete();
            if (oldFile.exists()) {
                try {
                    oldFile.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (oldFile.exists()) {
                    deleteFile(oldFile.getName());
                }
            }
            song_file = flac_file;
            // Flac cuts re-encode and show load_dialog, which trim_song dismisses.
            load_dialog.show();
            // No codec is given, so FFmpeg picks the encoder from the .flac extension; the wav
            // branch below works the same way.
            String[] complexCommand = {"-i", songPath, "-ss", startSeconds, "-t", durationSeconds, flac_file};
            trim_song(complexCommand, flac_file);
        } else if (name.endsWith(".wav")) {
            File oldFile = new File(wav_file);
            oldFile.delete();
            if (oldFile.exists()) {
                try {
                    oldFile.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (oldFile.exists()) {
                    deleteFile(oldFile.getName());
                }
            }
            song_file = wav_file;
            String[] complexCommand = {"-i", songPath, "-ss", startSeconds, "-t", durationSeconds, wav_file};
            trim_song(complexCommand, wav_file);
        } else if (!name.endsWith(".mp3")) {
            File oldFile = new File(wav_file);
            oldFile.delete();
            if (oldFile.exists()) {
                try {
                    oldFile.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (oldFile.exists()) {
                    deleteFile(oldFile.getName());
                }
            }
            // song_file is not set here; for these formats the save flow reads wav_file directly.
            String[] complexCommand = {"-i", songPathTemp, "-ss", startSeconds, "-t", durationSeconds, wav_file};
            wavPath(complexCommand, wav_file);
        }
    }

    /**
     * Runs a fade command whose input is the cut or converted wav, under a time-estimated progress
     * bar. When it finishes, the dialogs close and the input and output are rescanned. The result
     * then opens through displayInterstitial, or on cancel or failure the output is deleted.
     */
    private void songTrimFormat(String[] complexCommand, String outputPath) {
        dialog.show();
        String command = ArgumentQuoter.main(complexCommand);
        // Each save gets its own Handler and counter, so a new save starts counting from zero.
        Handler progressHandler = new Handler();
        // Approximates the progress from the elapsed time and the expected duration.
        Runnable progressRunnable = new Runnable() {
            int elapsedTime = 0;

            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                elapsedTime += 1000;
                // Example: with progress_duration 9000, after 3000 ms the bar shows (3000 / 9000)
                // * 100 = 33. Rescheduling stops once elapsedTime reaches progress_duration, which
                // shows 100.
                int percent = (int) ((float) elapsedTime / progress_duration * 100.0f);
                System.out.println("kkecmczl" + percent);
                seekbar_progress.setProgress(percent);
                text_progress.setText(String.valueOf(percent) + "%");
                if (elapsedTime < progress_duration) {
                    progressHandler.postDelayed(this, 1000L);
                }
            }
        };
        // The first tick comes one second after the command is queued.
        progressHandler.postDelayed(progressRunnable, 1000L);
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
            if (ffmpeg) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan targets the faded input: the cut wav after a cut, otherwise the
                // converted wav.
                if (trim_s) {
                    intent.setData(Uri.fromFile(new File(wav_file)));
                } else {
                    intent.setData(Uri.fromFile(new File(songPathTemp)));
                }
                sendBroadcast(intent);
                refreshGallery(outputPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null,
                        (path, uri) -> {
                        });
                // The result opens only if the user did not cancel and FFmpeg succeeded. Otherwise
                // the partial output goes through the same three delete attempts as in
                // onBackPressed.
                if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {
                    progressHandler.removeCallbacks(progressRunnable);
                    // outputFile is set before displayInterstitial because passActivity reads it,
                    // possibly later from an ad callback.
                    outputFile = outputPath;
                    displayInterstitial();
                } else {
                    progressHandler.removeCallbacks(progressRunnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File cancelledFile = new File(outputPath);
                    cancelledFile.delete();
                    if (cancelledFile.exists()) {
                        try {
                            cancelledFile.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (cancelledFile.exists()) {
                            deleteFile(cancelledFile.getName());
                        }
                    }
                }
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Same flow as songTrimFormat for inputs in the four handled formats, except that the first
     * scan broadcast targets songPath.
     */
    private void songTrimmer(String[] complexCommand, String outputPath) {
        dialog.show();
        String command = ArgumentQuoter.main(complexCommand);
        Handler progressHandler = new Handler();
        Runnable progressRunnable = new Runnable() {
            int elapsedTime = 0;

            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                elapsedTime += 1000;
                int percent = (int) ((float) elapsedTime / progress_duration * 100.0f);
                System.out.println("kkecmczl" + percent);
                seekbar_progress.setProgress(percent);
                text_progress.setText(String.valueOf(percent) + "%");
                if (elapsedTime < progress_duration) {
                    progressHandler.postDelayed(this, 1000L);
                }
            }
        };
        progressHandler.postDelayed(progressRunnable, 1000L);
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
            if (ffmpeg) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(intent);
                refreshGallery(outputPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null,
                        (path, uri) -> {
                        });
                if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {
                    progressHandler.removeCallbacks(progressRunnable);
                    // Removing the tick stops the estimate as soon as FFmpeg ends, even below 100.
                    outputFile = outputPath;
                    displayInterstitial();
                } else {
                    progressHandler.removeCallbacks(progressRunnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File cancelledFile = new File(outputPath);
                    cancelledFile.delete();
                    if (cancelledFile.exists()) {
                        try {
                            cancelledFile.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (cancelledFile.exists()) {
                            deleteFile(cancelledFile.getName());
                        }
                    }
                }
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Slides the title from one screen width left of its place to one width right of it over 20
     * seconds, repeating forever, so the name scrolls across the screen.
     */
    private void startHorizontalScrollAnimation() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        Animation animation = new TranslateAnimation(-widthPixels, widthPixels, 0.0f, 0.0f);
        animation.setDuration(20000);
        animation.setRepeatCount(Animation.INFINITE);
        text_song.setAnimation(animation);
        text_song.startAnimation(animation);
    }

    /**
     * Runs a cut started by songTrim. On success the cut becomes the main player's looping source;
     * on cancel or failure the output's gallery entry is removed. load_dialog is dismissed in
     * every case.
     */
    private void trim_song(String[] complexCommand, String outputPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(complexCommand), (executionId, returnCode) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
            Log.d("TAG", "FFmpeg process output:");
            Config.printLastCommandOutput(Log.INFO);
            // A failed cut leaves no trimmed file, so the song counts as untrimmed again.
            load_dialog.dismiss();
            trim_s = returnCode == Config.RETURN_CODE_SUCCESS;
            if (ffmpeg_trim && trim_s && !isDestroyed()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(intent);
                refreshGallery(outputPath);
                // The preview player is stopped before the main player switches to the cut.
                mediaPlayerSeekbar.stop();
                addSongToSeekBar(outputPath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Sets the bar to the played percentage and queues updater one second later; for example 50000
     * of 200000 ms gives 25. Nothing is queued when the player is not playing, which ends the
     * loop.
     */
    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress((int) ((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 100.0f));
            handler.postDelayed(updater, 1000L);
        }
    }

    /**
     * Same percentage for the preview player; updater_2 also keeps the preview inside the
     * selection.
     */
    private void updateSeekbar_2() {
        if (mediaPlayerSeekbar.isPlaying()) {
            seekBar_1.setProgress((int) ((float) mediaPlayerSeekbar.getCurrentPosition()
                    / mediaPlayerSeekbar.getDuration() * 100.0f));
            handler.postDelayed(updater_2, 1000L);
        }
    }

    /**
     * Like trim_song, but for cuts of the converted wav and without load_dialog; on success
     * wav_file becomes the main player's source.
     */
    private void wavPath(String[] complexCommand, String outputPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(complexCommand), (executionId, returnCode) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
            Log.d("TAG", "FFmpeg process output:");
            Config.printLastCommandOutput(Log.INFO);
            trim_s = returnCode == Config.RETURN_CODE_SUCCESS;
            if (ffmpeg_trim && trim_s && !isDestroyed()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(songPathTemp)));
                sendBroadcast(intent);
                refreshGallery(outputPath);
                mediaPlayerSeekbar.stop();
                addSongToSeekBar(outputPath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Looks up a row in the MediaStore image table whose _data column equals path and deletes that
     * row by id. If no row matches, it broadcasts a scan for the path instead. The cursor is
     * closed after either branch.
     */
    public void deleteFromGallery(String path) {
        String[] projection = {"_id"};
        String[] selectionArgs = {path};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(queryUri, projection, "_data = ?", selectionArgs, null);
        if (cursor.moveToFirst()) {
            try {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // ContentUris.withAppendedId builds the row's URI from the table URI and the id
                // read from the cursor.
                resolver.delete(ContentUris.withAppendedId(queryUri, id), null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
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

    public void loadbanner() {
        // Adds an AdView to add_bannerlayout and sizes it as an anchored adaptive banner for the
        // screen width in dp; for example 1080 px at density 2.75 gives 392.
        ViewGroup bannerLayout = findViewById(R.id.add_bannerlayout);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (metrics.widthPixels / metrics.density)));
        adView.loadAd(adRequest);
    }

    /**
     * Asks the media scanner to rescan one path, so new files show up in media listings and
     * deleted ones drop out.
     */
    public void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

}
