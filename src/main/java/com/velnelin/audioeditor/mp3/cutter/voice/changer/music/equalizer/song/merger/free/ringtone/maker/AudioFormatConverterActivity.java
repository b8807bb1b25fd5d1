/*
 * Lets the user preview a chosen audio file and re-encode it to MP3, AAC, WAV or FLAC with FFmpeg,
 * writing the result into a folder under the public Music directory. onCreate wires the views,
 * prepares a looping MediaPlayer on the file passed as the "songData" extra, and attaches all
 * listeners. When the save button's bounce animation ends, an FFmpeg argument list is built for
 * the selected format_name and handed to audioFormat. audioFormat shows a progress dialog driven
 * by a timed estimate, runs FFmpeg asynchronously, and on success goes through displayInterstitial
 * to passActivity, which posts a notification and opens AudioViewActivity with the output path. Ad
 * state is partly shared through static fields on SplashScreenActivity and the application
 * singleton.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.chibde.visualizer.CircleBarVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.chibde.visualizer.SquareBarVisualizer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioFormatConverterActivity extends AppCompatActivity {

    AdView adView;
    /**
     * Passed to setDisplayHomeAsUpEnabled, so the toolbar always shows the up arrow, and its click
     * goes through onBackPressed.
     */
    static final boolean toolBar = true;
    /**
     * saveSong holds the absolute output path of the latest conversion and audioName just its file
     * name; outputFile is set only after a successful run and is handed to the next screen.
     */
    String audioName, songPath, saveSong, outputFile, songTime;
    TextView start_time, end_time, text_song, text_progress;
    RelativeLayout ad_load;
    ImageView play_song, pause_song, mp3_img, flac_img, wav_img, acc_img;
    CardView play_button;
    /**
     * Estimated conversion time in milliseconds, set per format just before each run and read by
     * the progress ticker in audioFormat.
     */
    int progress_duration;
    /**
     * Selected target format; the handlers and the save switch use only "mp3", "acc", "wav" and
     * "flac", and the "acc" choice writes a .aac file.
     */
    String format_name = "mp3";
    /**
     * Suffix counter for output names; as a field it keeps its value between saves, so the search
     * for a free name starts from the last number used rather than from 1.
     */
    int fileNumber = 1;
    Button save_button;
    /**
     * When true, the FFmpeg callback takes the dismiss-and-scan branch; the "no" button of the
     * cancel dialog sets it to true.
     */
    boolean ffmpeg = true;
    /**
     * Set by the cancel dialog's "yes" button and cleared at the start of each save; the FFmpeg
     * callback reads it to decide between keeping and deleting the output.
     */
    boolean ffmpeg_cancel = false;
    CardView button_mp3;
    CardView button_acc;
    CardView button_wav;
    CardView button_flac;
    LineBarVisualizer visualizer_mp3;
    LineVisualizer visualizer_acc;
    SquareBarVisualizer visualizer_flac;
    CircleBarVisualizer visualizer_wav;
    /**
     * mediaPlayer plays the source file and feeds the visualizers; mediaPlayerSeekbar is only
     * created here, paused on back and released in onDestroy.
     */
    MediaPlayer mediaPlayer, mediaPlayerSeekbar;
    /**
     * Return code that the callback treats as a cancellation in the branch taken when the ffmpeg
     * flag is false.
     */
    private static final int RETURN_CODE_CANCEL = 100;
    /**
     * Created during construction on the main thread, so posted runnables such as updater run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    SeekBar seekBar, seekBar_1;
    io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;
    ProgressBar seekbar_progress;
    Dialog dialog, exit_dialog;
    /**
     * Source duration in whole seconds, set by prepareMediaPlayer and divided per format to
     * estimate progress_duration.
     */
    int song_end_range;
    Animation shakeAnimation;
    /**
     * Captured once at construction; every ad path checks it for null and for consent before
     * loading or showing anything.
     */
    MyApplication app = MyApplication.getInstance();
    ActivityResultLauncher<String> requestPermissionLauncher;
    private NativeAd nativeAd;

    /**
     * Refreshes the seek bar and elapsed-time label; updateSeekbar reposts this every second only
     * while playing, so the loop stops by itself once playback pauses.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            start_time.setText(milliSecondsToTime(currentDuration));
        }
    };

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are looked up first, the dialogs are built before their
        // listeners use them, and prepareMediaPlayer runs before the visualizers read the player's
        // audio session id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_format_converter);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        play_button = findViewById(R.id.play_button);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        seekBar = findViewById(R.id.seekBar);
        seekBar_1 = findViewById(R.id.seekBar_1);
        save_button = findViewById(R.id.save_button);
        button_acc = findViewById(R.id.button_acc);
        button_wav = findViewById(R.id.button_wav);
        button_flac = findViewById(R.id.button_flac);
        visualizer_mp3 = findViewById(R.id.visualizer_mp3);
        visualizer_flac = findViewById(R.id.visualizer_flac);
        visualizer_acc = findViewById(R.id.visualizer_acc);
        visualizer_wav = findViewById(R.id.visualizer_wav);
        button_mp3 = findViewById(R.id.button_mp3);
        text_song = findViewById(R.id.text_song);
        mp3_img = findViewById(R.id.mp3_img);
        flac_img = findViewById(R.id.flac_img);
        wav_img = findViewById(R.id.wav_img);
        acc_img = findViewById(R.id.acc_img);
        ad_load = findViewById(R.id.ad_lay);
        // The source path comes from the "songData" extra; later code builds a File from it
        // without a null check, so the caller must supply it.
        songPath = getIntent().getStringExtra("songData");
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeekbar = new MediaPlayer();
        compositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // The banner is loaded only with a live network, a non-null application instance and
        // granted consent; otherwise its container is hidden so no empty space remains.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {
            loadbanner();
            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }
        // Full-screen progress dialog shown during conversion; it cannot be dismissed by touch or
        // back, leaving the cancel row as the only way out.
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int color = ContextCompat.getColor(this, R.color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        text_progress = dialog.findViewById(R.id.text_progress);
        seekbar_progress = dialog.findViewById(R.id.seekbar_progress);
        RelativeLayout addLayout = dialog.findViewById(R.id.add_layout);
        TextView adAttribution = dialog.findViewById(R.id.adattrid);
        TextView adLoadIndicator = dialog.findViewById(R.id.adload);
        FrameLayout adPlaceholder = dialog.findViewById(R.id.fl_adplaceholder);
        // Fills the dialog's native-ad slot: a random preloaded ad from the splash screen's list
        // is reused if it finished loading, otherwise refreshAd requests a fresh one; without
        // network or consent the whole ad area is hidden.
        if (isNetworkAvailable(this)) {
            if (app != null && app.getConsentStatus()) {
                if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                    Random generator = new Random();
                    // nextInt(size) gives an index from 0 to size-1, and the size check above
                    // keeps it from being called with zero.
                    int random = generator.nextInt(SplashScreenActivity.nativeAdsList.size());
                    NativeAdHolder nativeAdHolder = SplashScreenActivity.nativeAdsList.get(random);
                    if (nativeAdHolder.isNativeAppAdLoaded()) {
                        adLoadIndicator.setVisibility(View.GONE);
                        NativeAd adLoad = nativeAdHolder.getUnifiedNativeAppAd();
                        showUnifiedNativeAd(adPlaceholder, adLoad, adLoadIndicator);
                    } else {
                        refreshAd(adPlaceholder, adLoadIndicator);
                    }
                } else {
                    refreshAd(adPlaceholder, adLoadIndicator);
                }
            } else {
                addLayout.setVisibility(View.GONE);
            }
        } else {
            addLayout.setVisibility(View.GONE);
        }
        // exit_dialog is assigned just below, but the lambda reads the field only when clicked, by
        // which time it exists.
        cancel.setOnClickListener(view -> exit_dialog.show());
        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView button_yes = exit_dialog.findViewById(R.id.button_yes);
        CardView button_no = exit_dialog.findViewById(R.id.button_no);
        // Confirming resets the progress display, sets ffmpeg_cancel before calling FFmpeg.cancel
        // so the completion callback sees it and deletes the partial output, then closes both
        // dialogs.
        button_yes.setOnClickListener(view -> {
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });
        // Declining leaves the running conversion alone and only closes the confirmation.
        button_no.setOnClickListener(view -> {
            ffmpeg = true;
            exit_dialog.dismiss();
        });
        // getName keeps only the last path segment, e.g. "/sdcard/Music/a.mp3" is shown as
        // "a.mp3".
        String name = new File(songPath).getName();
        text_song.setText(name);
        startHorizontalScrollAnimation();
        // Shake effect: 10 pixels right and back every 500 ms, repeated indefinitely, applied to
        // the icon of the selected format while audio plays.
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setDuration(500);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        mp3_img.startAnimation(shakeAnimation);
        // The launcher must be registered during onCreate; its callback creates the output folders
        // whatever the grant result.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                        isGranted -> {
                            createFolder();
                        });
        // With write permission already held, the folders are created at once; otherwise creation
        // waits for the permission result.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Audio Format");
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(toolBar);
        supportActionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Prepares the player synchronously before the listeners and visualizer setup below read
        // its duration and audio session id.
        prepareMediaPlayer();
        // Toggles playback: pausing cancels the pending updater and stops the shake, resuming
        // starts the shake on the current format's icon and restarts the seek bar loop.
        play_button.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);
                if (format_name.equals("mp3")) {
                    mp3_img.clearAnimation();
                    flac_img.clearAnimation();
                    wav_img.clearAnimation();
                    acc_img.clearAnimation();
                } else if (format_name.equals("flac")) {
                    mp3_img.clearAnimation();
                    flac_img.clearAnimation();
                    wav_img.clearAnimation();
                    acc_img.clearAnimation();
                } else if (format_name.equals("wav")) {
                    mp3_img.clearAnimation();
                    flac_img.clearAnimation();
                    wav_img.clearAnimation();
                    acc_img.clearAnimation();
                }
            } else {
                switch (format_name) {
                    case "mp3":
                        mp3_img.startAnimation(shakeAnimation);
                        break;
                    case "flac":
                        flac_img.startAnimation(shakeAnimation);
                        break;
                    case "wav":
                        wav_img.startAnimation(shakeAnimation);
                        break;
                    case "acc":
                        acc_img.startAnimation(shakeAnimation);
                        break;
                }
                mediaPlayer.start();
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);
                updateSeekbar();
            }
            // Each click replaces the player's prepared listener; when the player signals prepared
            // it starts playback and jumps to one second in.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                mp.seekTo(1000);
                updateSeekbar();
            });
        });
        // Maps the bar's 0..100 progress to a position: for a 245000 ms song, duration/100 is
        // 2450, so progress 40 seeks to 98000 ms. Returning false lets the SeekBar still handle
        // the touch itself.
        seekBar.setOnTouchListener((v, event) -> {
            SeekBar sb = (SeekBar) v;
            int playPositionInMillisecconds = (mediaPlayer.getDuration() / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPositionInMillisecconds);
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));
            return false;
        });
        // The buffering percent maps directly onto the secondary progress because both use the
        // 0..100 range.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> seekBar.setSecondaryProgress(percent));
        // On completion the UI is reset to zero and the player is reset to idle, which is required
        // before prepareMediaPlayer can set the data source again.
        mediaPlayer.setOnCompletionListener(mp -> {
            seekBar.setProgress(0);
            play_song.setImageResource(R.drawable.play);
            start_time.setText("00:00");
            end_time.setText("00:00");
            mp.reset();
            prepareMediaPlayer();
        });
        // Each format card does the same four things: stores format_name, highlights its own card,
        // shows only its own visualizer attached to the player's session, and moves the shake to
        // its icon only if audio is playing.
        button_mp3.setOnClickListener(v -> {
            format_name = "mp3";
            button_mp3.setBackgroundResource(R.drawable.card_background_color);
            button_wav.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_acc.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_flac.setBackgroundResource(R.drawable.card_bacground_unselect);
            visualizer_acc.setVisibility(View.GONE);
            visualizer_wav.setVisibility(View.GONE);
            visualizer_flac.setVisibility(View.GONE);
            // Visualizer setup errors are caught and logged, so the selection still completes.
            try {
                visualizer_mp3.setVisibility(View.VISIBLE);
                visualizer_mp3.setColor(ContextCompat.getColor(this, R.color.yellow));
                visualizer_mp3.setDensity(60);
                visualizer_mp3.setPlayer(mediaPlayer.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new animation object replaces the field, so later play clicks shake the icon with
            // this instance.
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            acc_img.clearAnimation();
            flac_img.clearAnimation();
            wav_img.clearAnimation();
            if (mediaPlayer.isPlaying()) {
                mp3_img.startAnimation(shakeAnimation);
            }
            mp3_img.setVisibility(View.VISIBLE);
            flac_img.setVisibility(View.GONE);
            wav_img.setVisibility(View.GONE);
            acc_img.setVisibility(View.GONE);
        });
        // AAC card; its save case writes a ".aac" file with FFmpeg's "aac" encoder.
        button_acc.setOnClickListener(v -> {
            format_name = "acc";
            button_acc.setBackgroundResource(R.drawable.card_background_color);
            button_wav.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_flac.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_mp3.setBackgroundResource(R.drawable.card_bacground_unselect);
            visualizer_mp3.setVisibility(View.GONE);
            visualizer_wav.setVisibility(View.GONE);
            visualizer_flac.setVisibility(View.GONE);
            try {
                visualizer_acc.setVisibility(View.VISIBLE);
                visualizer_acc.setColor(ContextCompat.getColor(this, R.color.yellow));
                visualizer_acc.setPlayer(mediaPlayer.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            mp3_img.clearAnimation();
            wav_img.clearAnimation();
            flac_img.clearAnimation();
            if (mediaPlayer.isPlaying()) {
                acc_img.startAnimation(shakeAnimation);
            }
            acc_img.setVisibility(View.VISIBLE);
            mp3_img.setVisibility(View.GONE);
            wav_img.setVisibility(View.GONE);
            flac_img.setVisibility(View.GONE);
        });
        // WAV card; its circle-bar visualizer gets a colour and the session id but no density
        // setting.
        button_wav.setOnClickListener(v -> {
            format_name = "wav";
            button_wav.setBackgroundResource(R.drawable.card_background_color);
            button_acc.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_flac.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_mp3.setBackgroundResource(R.drawable.card_bacground_unselect);
            visualizer_mp3.setVisibility(View.GONE);
            visualizer_acc.setVisibility(View.GONE);
            visualizer_flac.setVisibility(View.GONE);
            try {
                visualizer_wav.setVisibility(View.VISIBLE);
                visualizer_wav.setColor(ContextCompat.getColor(this, R.color.yellow));
                visualizer_wav.setPlayer(mediaPlayer.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            mp3_img.clearAnimation();
            flac_img.clearAnimation();
            acc_img.clearAnimation();
            if (mediaPlayer.isPlaying()) {
                wav_img.startAnimation(shakeAnimation);
            }
            wav_img.setVisibility(View.VISIBLE);
            mp3_img.setVisibility(View.GONE);
            flac_img.setVisibility(View.GONE);
            acc_img.setVisibility(View.GONE);
        });
        // FLAC card; like the mp3 card it sets density 60, here on the square-bar visualizer.
        button_flac.setOnClickListener(v -> {
            format_name = "flac";
            button_flac.setBackgroundResource(R.drawable.card_background_color);
            button_wav.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_acc.setBackgroundResource(R.drawable.card_bacground_unselect);
            button_mp3.setBackgroundResource(R.drawable.card_bacground_unselect);
            visualizer_mp3.setVisibility(View.GONE);
            visualizer_acc.setVisibility(View.GONE);
            visualizer_wav.setVisibility(View.GONE);
            try {
                visualizer_flac.setVisibility(View.VISIBLE);
                visualizer_flac.setColor(ContextCompat.getColor(this, R.color.yellow));
                visualizer_flac.setDensity(60);
                visualizer_flac.setPlayer(mediaPlayer.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            mp3_img.clearAnimation();
            wav_img.clearAnimation();
            acc_img.clearAnimation();
            if (mediaPlayer.isPlaying()) {
                flac_img.startAnimation(shakeAnimation);
            }
            flac_img.setVisibility(View.VISIBLE);
            wav_img.setVisibility(View.GONE);
            mp3_img.setVisibility(View.GONE);
            acc_img.setVisibility(View.GONE);
        });
        // Loaded once and reused; the listener set on each click replaces the previous one, so one
        // bounce starts one conversion.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        save_button.setOnClickListener(v -> {
            save_button.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The conversion starts only when the bounce ends; the cancel flag and
                    // progress display are reset first so a previously cancelled run does not
                    // affect this one.
                    ffmpeg_cancel = false;
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File songname = new File(songPath);
                    String names = songname.getName();
                    String[] cmd;
                    // Each case estimates progress_duration from the song length, dividing in
                    // integers before multiplying: a 200 s song to mp3 on Android 11 or newer
                    // gives (200/10)*1000 = 20000 ms, so the ticker reaches 100% after 20 ticks; a
                    // song shorter than the divisor gives 0.
                    switch (format_name) {
                        case "mp3":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                progress_duration = (song_end_range / 10) * 1000;
                            } else {
                                progress_duration = (song_end_range / 8) * 1000;
                            }
                            // The regex strips only the last extension: "live.set.m4a" becomes
                            // "live.set" before "(1).mp3" is appended; a name without a dot is
                            // kept whole.
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            File file1 = new File(saveSong);
                            // Increments until a free name is found, e.g. if "song(1).mp3" and
                            // "song(2).mp3" exist the output becomes "song(3).mp3"; audioName is
                            // kept in step with saveSong.
                            while (file1.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                                audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                                file1 = new File(saveSong);
                            }
                            // Re-encodes the audio stream with the LAME MP3 encoder into the
                            // chosen path; FFmpeg picks the output container from the file
                            // extension.
                            cmd = new String[]{"-i", songPath, "-c:a", "libmp3lame", saveSong};
                            audioFormat(cmd, saveSong);
                            break;
                        case "acc":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                progress_duration = (song_end_range / 10) * 1000;
                            } else {
                                progress_duration = (song_end_range / 9) * 1000;
                            }
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".aac";
                            audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".aac";
                            File file2 = new File(saveSong);
                            while (file2.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".aac";
                                audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".aac";
                                file2 = new File(saveSong);
                            }
                            // Uses FFmpeg's native AAC encoder for the ".aac" output.
                            cmd = new String[]{"-i", songPath, "-c:a", "aac", saveSong};
                            audioFormat(cmd, saveSong);
                            break;
                        case "wav":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                progress_duration = (song_end_range / 80) * 1000;
                            } else {
                                progress_duration = (song_end_range / 44) * 1000;
                            }
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + "/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            File file4 = new File(saveSong);
                            while (file4.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                                audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                                file4 = new File(saveSong);
                            }
                            // Writes 16-bit little-endian PCM resampled to 44100 Hz.
                            cmd = new String[]{"-i", songPath, "-acodec", "pcm_s16le", "-ar", "44100", saveSong};
                            audioFormat(cmd, saveSong);
                            break;
                        case "flac":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                progress_duration = (song_end_range / 36) * 1000;
                            } else {
                                progress_duration = (song_end_range / 23) * 1000;
                            }
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + "/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            File file3 = new File(saveSong);
                            while (file3.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioFormat/" + names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                                audioName = names.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                                file3 = new File(saveSong);
                            }
                            // Encodes the audio stream losslessly as FLAC.
                            cmd = new String[]{"-i", songPath, "-c:a", "flac", saveSong};
                            audioFormat(cmd, saveSong);
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        });
        // The initial state matches the "mp3" default of format_name: its visualizer is shown and
        // attached to the player, and its card is highlighted.
        visualizer_mp3.setVisibility(View.VISIBLE);
        visualizer_mp3.setColor(ContextCompat.getColor(this, R.color.yellow));
        visualizer_mp3.setDensity(60);
        visualizer_mp3.setPlayer(mediaPlayer.getAudioSessionId());
        button_mp3.setBackgroundResource(R.drawable.card_background_color);
        button_wav.setBackgroundResource(R.drawable.card_bacground_unselect);
        button_acc.setBackgroundResource(R.drawable.card_bacground_unselect);
        button_flac.setBackgroundResource(R.drawable.card_bacground_unselect);
    }

    /**
     * Scrolls the song title across the screen as a marquee: on a 1080-pixel-wide screen it
     * travels from x = -1080 to x = +1080 over 20 seconds and repeats indefinitely.
     */
    private void startHorizontalScrollAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        Animation animation = new TranslateAnimation(-screenWidth, screenWidth, 0, 0);
        animation.setDuration(20000);
        animation.setRepeatCount(Animation.INFINITE);
        text_song.setAnimation(animation);
        text_song.startAnimation(animation);
    }

    /**
     * Shows the progress dialog, starts a once-per-second ticker estimating percent done, and runs
     * FFmpeg in the background; the callback then either continues to the ad and next-screen flow
     * or removes the output file.
     */
    private void audioFormat(String[] cmd, String outputPath) {
        dialog.show();
        // ArgumentQuoter.main turns the argument array into the single command string that
        // executeAsync takes.
        String ffmpegCommand = ArgumentQuoter.main(cmd);
        System.out.println("kasjnk" + ffmpegCommand);
        // A local handler on the calling thread, separate from the field used for the seek bar
        // updater.
        android.os.Handler handler = new android.os.Handler();
        // Progress is estimated from elapsed time against progress_duration
        Runnable runnable = new Runnable() {
            // Elapsed milliseconds, advanced by 1000 on each tick.
            int counter = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                counter += 1000;
                // With progress_duration 20000, the fifth tick gives 5000/20000*100 = 25%; posting
                // stops once counter reaches progress_duration, and with 0 it stops after the
                // first tick.
                float progress = (counter / (float) progress_duration) * 100;
                seekbar_progress.setProgress((int) progress);
                String progressText = String.valueOf((int) progress);
                text_progress.setText(progressText + "%");
                if (counter < progress_duration) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
        // Completion callback; it receives the execution id and FFmpeg's return code.
        FFmpeg.executeAsync(ffmpegCommand, (executionId, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
            // When ffmpeg is true the dialogs close and the media scanner is notified for the
            // source file and, both by broadcast and through MediaScannerConnection, for the
            // output path.
            if (ffmpeg) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(songPath);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                refreshGallery(outputPath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, (path, uri) -> {
                });
                // Only an uncancelled run returning success keeps the output; outputFile is set
                // before displayInterstitial so both later paths, ad dismissal and passActivity,
                // pass the right file on.
                if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {
                    outputFile = outputPath;
                    displayInterstitial();
                } else {
                    // The ticker is stopped only on the cancel or failure path; after a success it
                    // keeps posting until its own estimate runs out.
                    handler.removeCallbacks(runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    // Removes the output in steps: a plain delete, then the canonical path, then
                    // deleteFile by bare name, which targets the app's private files directory.
                    File file2 = new File(outputPath);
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
                }
            } else {
                // Branch taken when the ffmpeg flag is false: a cancel return code and any other
                // code both delete the output file and its media store row, differing only in the
                // toast text.
                if (returnCode == RETURN_CODE_CANCEL) {
                    Toast.makeText(this, "cancel", Toast.LENGTH_SHORT).show();
                    try {
                        File fdelete = new File(outputPath);
                        fdelete.delete();
                        deleteFromGallery(outputPath);
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "delete", Toast.LENGTH_SHORT).show();
                    try {
                        File fdelete = new File(outputPath);
                        fdelete.delete();
                        deleteFromGallery(outputPath);
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        });
        // Clears the not-touchable window flag so the window accepts touches.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Inflates the native ad layout, binds a preloaded ad into its NativeAdView child, and makes
     * it the placeholder's only child; any failure is logged and the placeholder keeps its old
     * content.
     */
    private void showUnifiedNativeAd(FrameLayout adPlaceholder, NativeAd ad, TextView adLoadIndicator) {
        try {
            @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
            NativeAdView adView1 = adView.findViewById(R.id.ad);
            populateUnifiedNativeAdView(ad, adView1, adLoadIndicator);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
            adPlaceholder.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers each asset view with the NativeAdView, then fills them from the ad: absent text
     * assets and the rating become INVISIBLE so the layout keeps its shape, while an absent icon
     * becomes GONE.
     */
    private void populateUnifiedNativeAdView(NativeAd unifiedNativeAd, NativeAdView adView, TextView adLoadIndicator) {
        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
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
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon()
                        .getDrawable());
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
            // The ad is attached only after every asset view is registered and filled, and only
            // then is the loading indicator hidden.
            adView.setNativeAd(unifiedNativeAd);
            adLoadIndicator.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad; on load it destroys any ad held in nativeAd, keeps the new one so
     * onDestroy can destroy it, and shows it. Ads reused from the splash screen's list are not
     * stored in nativeAd.
     */
    private void refreshAd(FrameLayout adPlaceholder, TextView adLoadIndicator) {
        AdLoader.Builder builder = new AdLoader.
                Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
        builder.forNativeAd(unifiedNativeAd -> {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = unifiedNativeAd;
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adView, adLoadIndicator);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
            adLoadIndicator.setVisibility(View.GONE);
        });
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * True only when there is an active network that reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending updater first so it cannot run against a released player, then
        // releases both players, the native ad held here and the RxJava disposables.
        handler.removeCallbacks(updater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mediaPlayerSeekbar != null) {
            mediaPlayerSeekbar.release();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Formats a duration as mm:ss, adding an unpadded "h:" prefix only from one hour up: 65000 ms
     * gives "01:05", and 3725000 ms gives hours 1, minutes 2, seconds 5, so "1:02:05".
     */
    private String milliSecondsToTime(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliseconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        String secondsString = "";
        String hourString = "";
        if (hours > 0) {
            hourString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        if (minutes < 10) {
            return hourString + "0" + minutes + ":" + secondsString;
        }
        return hourString + minutes + ":" + secondsString;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and shows the play icon; the updater stops by itself because
        // updateSeekbar reposts only while playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses both players before the default back handling; the players are released later in
        // onDestroy.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (mediaPlayerSeekbar != null) {
            if (mediaPlayerSeekbar.isPlaying()) {
                mediaPlayerSeekbar.pause();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts playback on every resume, including the first one right after onCreate, so audio
        // plays as soon as the screen appears, with the pause icon shown.
        mediaPlayer.start();
        pause_song.setVisibility(View.VISIBLE);
        play_song.setVisibility(View.GONE);
        updateSeekbar();
    }

    @SuppressLint("Range")
    private void prepareMediaPlayer() {
        try {
            Uri uri1 = AudioContentUris.getAudioContentUri(new File(songPath), this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, uri1);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            String endtime = String.valueOf(mediaPlayer.getDuration());
            // Integer division truncates, e.g. 245678 ms becomes 245 seconds; if any step throws,
            // the error is logged and song_end_range keeps its previous value.
            song_end_range = Integer.parseInt(endtime) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the path in the media store's images table; a matching row is deleted by its id,
     * otherwise the file itself is deleted and a scan broadcast is sent for the path.
     */
    public void deleteFromGallery(String filePath) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            try {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
                contentResolver.delete(deleteUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                File file = new File(filePath);
                file.delete();
                refreshGallery(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();
    }

    /**
     * Broadcasts a media scanner request for a file Uri built from the absolute path, so the media
     * store picks up the change.
     */
    public void refreshGallery(String FullPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(FullPath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the save button each time the activity becomes visible.
        save_button.setVisibility(View.VISIBLE);
    }

    /**
     * Divides position by duration as a float before multiplying, e.g. 61250 of 245000 ms gives
     * 25; the next update is scheduled only while playing.
     */
    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Builds an anchored adaptive banner as wide as the screen in dp: 1080 pixels at density 2.75
     * gives an adWidth of 392. The view is added to the container before its size is set and the
     * request is made.
     */
    public void loadbanner() {
        ViewGroup adContainer = findViewById(R.id.add_bannerlayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Loads an interstitial into the static SplashScreenActivity.interstitial so other screens can
     * show it; a failed load sets it to null.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(),
                getString(R.string.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        SplashScreenActivity.interstitial = null;
                    }
                });
    }

    /**
     * Without consent, or when no ad is due, it goes straight to passActivity; otherwise it shows
     * the stored interstitial, or preloads one and moves on if none is ready.
     */
    private void displayInterstitial() {
        if (app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null) {
                // Dismissal and show failure both count the ad, restart the shared countdown and
                // preload another; dismissal opens AudioViewActivity directly, failure goes
                // through passActivity. Showing clears the static reference so the same ad is not
                // shown twice.
                SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @SuppressLint("VisibleForTests")
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adCount++;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        Intent intent = new Intent(AudioFormatConverterActivity.this, AudioViewActivity.class);
                        intent.putExtra("songPreview", outputFile);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        SplashScreenActivity.adCount++;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        SplashScreenActivity.interstitial = null;
                    }
                });
            }
            // && binds tighter than ||, so an ad is due when the timer has completed and at least
            // one ad was counted, or when it has not completed and none was counted yet;
            // timeCompleted false with adCount 1 goes to passActivity.
            if (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0 || !SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0) {
                if (SplashScreenActivity.interstitial != null) {
                    SplashScreenActivity.interstitial.show(this);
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
     * Returns paths from the media store's audio table whose path contains folderName anywhere, as
     * a LIKE "%name%" pattern, keeping only files that still exist; no match or a failed query
     * gives an empty list.
     */
    public static List<String> getAudioFilesInFolder(Context context, String folderName) {
        List<String> audioFilesInFolder = new ArrayList<>();
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media.DATA};
        String selection = MediaStore.Audio.Media.DATA + " LIKE ?";
        String[] selectionArgs = {"%" + folderName + "%"};
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                do {
                    String audioPath = cursor.getString(columnIndex);
                    Log.d("AudioPath", audioPath);
                    File audioFile = new File(audioPath);
                    if (audioFile.exists()) {
                        audioFilesInFolder.add(audioPath);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioFilesInFolder;
    }

    /**
     * Reads the DATA column of the first row for the Uri; null comes back when the query gives no
     * cursor or no rows, and try-with-resources closes the cursor.
     */
    private String getRealPathFromUri(Uri uri) {
        String realPath;
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                realPath = cursor.getString(columnIndex);
                return realPath;
            }
        }
        return null;
    }

    /**
     * Posts a completion notification titled with the output file's name, passing
     * OutputFilesPager.class to NotificationHelper, then opens AudioViewActivity with outputFile
     * as the "songPreview" extra.
     */
    private void passActivity() {
        File songname = new File(saveSong);
        String names = songname.getName();
        NotificationHelper.createNotificationChannel(AudioFormatConverterActivity.this);
        NotificationHelper.showNotification(AudioFormatConverterActivity.this, names, "Format Change for Audio Song Completed ", OutputFilesPager.class);
        Intent intent = new Intent(AudioFormatConverterActivity.this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }

    /**
     * Makes sure the AudioFormat folder under the public Music directory exists, since the save
     * paths built in onCreate point into it; mkdirs also creates missing parents, and existing
     * folders are left as they are.
     */
    private void createFolder() {
        File musicFolder;
        File audioEditorProFolder;
        File audioFormatFolder;
        musicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        audioEditorProFolder = new File(musicFolder, "Audio Editor Pro");
        audioFormatFolder = new File(audioEditorProFolder, "AudioFormat");
        if (!audioEditorProFolder.exists()) {
            audioEditorProFolder.mkdirs();
        }
        if (!audioFormatFolder.exists()) {
            audioFormatFolder.mkdirs();
        }
    }
}
