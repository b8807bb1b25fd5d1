/*
 * Plays a chosen audio file, lets the user cut a range and pick a speed, and writes the result
 * with FFmpeg into an AudioSpeed folder under Music. Sources with other extensions are first
 * converted to WAV at songPathTemp, which then stands in for them. The trim sheet previews a range
 * on a second player, and its OK runs songTrim to write a per-format cache copy that the main
 * player then loads. Saving picks a free numbered name and runs audioSpeedChange or
 * audioSpeedChangeFormat, whose success leads through displayInterstitial to passActivity. trim_s
 * picks the cache copy or the source as input.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class AudioChangeSpeed extends AppCompatActivity {
    static final boolean toolBar = true;
    ProgressDialog progressDialog;
    CardView trim,speed_img;
    ImageView play_song,pause_song,imageSelect;
    TextView start_time,end_time,text_song;
    Dialog load_dialog,exit_dialog,dialog;
    TextView txt_trim, space;
    RelativeLayout ad_load;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayerSeekbar;
    SeekBar seekBar,seekBar_1;
    ProgressBar seekbar_progress;
    /**
     * Times here are whole seconds unless noted. song_end_range is the duration divided by 1000,
     * so a 95,400 ms file gives 95. leftRange and rightRange are the live handles of the trim
     * sheet, and left and right are the handles last confirmed with OK. cut_duration and
     * trim_duration are their spans. progress_duration is a millisecond estimate that drives the
     * save progress bar.
     */
    int song_end_range,cut_duration,left, right, trim_duration,leftRange,rightRange,ok_count,progress_duration,trimCount;
    /**
     * mp3_file, ogg_file, flac_file and wav_file are fixed cache targets for the trimmed copy, one
     * per extension, so each new trim overwrites the last. songPathTemp holds the WAV made from
     * other formats. saveSong and audioName are the output path and name chosen at save time.
     * outputFile is set only after a successful speed change.
     */
    String songPath, songTime,mp3_file,ogg_file,flac_file,wav_file,saveSong,outputFile,songPathTemp,audioName;
    TextView text_progress;
    /**
     * speed_value is what goes into the atempo filter. The speed slider writes it on every move,
     * so it can differ from the confirmed ok_speed_prg until OK or Cancel settles it.
     */
    float speed_value, speed_prg;
    ActivityResultLauncher<String> requestPermissionLauncher;
    LineBarVisualizer visualizer,visualizer_2;
    CardView play_button;
    Button save_button;
    int play_count = 0;
    int fileNumber = 1;
    /**
     * Confirmed speed from the speed sheet's OK. It stays 1 until the first OK, and it is
     * reapplied to the preview player and to the main player after a trim.
     */
    float ok_speed_prg = 1;
    /**
     * trim_s turns true when a trim is confirmed and back to false if its FFmpeg run fails.
     * ffmpeg_cancel is set by the cancel dialog's yes button and tells the speed-change callback
     * to delete its output. ok_is records whether a speed was ever confirmed. song_add turns true
     * once the format conversion succeeds and makes onStart resume playback.
     */
    boolean trim_select = false,ffmpeg = true,trim_s = false,cancel_s = false,ok_is = false,ffmpeg_trim = true,trim_value_check = true,ffmpeg_cancel = false,song_add = false;
    /**
     * Main-thread handler that carries the once-a-second updater and updater_2 loops. onDestroy
     * clears it before releasing the players, so no queued run touches a released player.
     */
    private final Handler handler = new Handler();
    private NativeAd nativeAd;
    /**
     * Shared application instance. Its consent status, together with network state, decides
     * whether any ad is requested or shown here.
     */
    MyApplication app = MyApplication.getInstance();
    float range_value;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_change_speed);

        imageSelect = findViewById(R.id.imageSelect);
        play_button = findViewById(R.id.play_button);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        seekBar = findViewById(R.id.seekBar);
        trim = findViewById(R.id.trim);
        txt_trim = findViewById(R.id.txt_trim);
        speed_img = findViewById(R.id.speed_img);
        space = findViewById(R.id.space);
        visualizer = findViewById(R.id.visualizer);
        visualizer_2 = findViewById(R.id.visualizer_2);
        seekBar_1 = findViewById(R.id.seekBar_1);
        save_button = findViewById(R.id.save_button);
        text_song = findViewById(R.id.text_song);
        ad_load = findViewById(R.id.ad_lay);

        // Default 1x, so saving without opening the speed sheet writes atempo=1.
        speed_value = 1f;
        // mediaPlayer plays the main track with its seek bar and visualizer. mediaPlayerSeekbar
        // plays the range preview inside the trim sheet, and the two are started and stopped
        // separately.
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeekbar = new MediaPlayer();
        progressDialog = new ProgressDialog(AudioChangeSpeed.this);

        Intent intent = getIntent();
        // The extra is used both as a file path and as a Uri. Its extension alone picks every
        // branch below: the cache file, the FFmpeg options and the output extension.
        songPath = intent.getStringExtra("songData");
        // Fixed cache paths in the app's external cache folder; onBackPressed tries to delete all
        // five.
        mp3_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_s.mp3";
        ogg_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/ogg_file_s.ogg";
        flac_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/flac_file_s.flac";
        wav_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_s.wav";
        songPathTemp = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_s.wav";


        // The banner is loaded only with a connection and granted consent; otherwise its container
        // is hidden.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {

            loadbanner();

            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }

        // Small loading dialog that cannot be dismissed by touching outside it. It is shown during
        // the format conversion and the flac trim.
        load_dialog = new Dialog(AudioChangeSpeed.this);
        load_dialog.setContentView(R.layout.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full-screen progress dialog used by audioSpeedChange and audioSpeedChangeFormat. It
        // cannot be dismissed by touch or back, so its cancel button is the only way out while
        // FFmpeg runs.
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

        RelativeLayout add_layout = dialog.findViewById(R.id.add_layout);
        TextView adattrid = dialog.findViewById(R.id.adattrid);
        TextView adload = dialog.findViewById(R.id.adload);
        FrameLayout fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);



        // Fills the progress dialog with a native ad. A random preloaded holder from the splash
        // screen's list is used when its ad has loaded. refreshAd requests a new ad when that ad
        // has not loaded or the list is empty.
        if (isNetworkAvailable(AudioChangeSpeed.this) && app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                NativeAdHolder adHolder =  SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
                if (adHolder.isNativeAppAdLoaded()) {
                    adload.setVisibility(View.GONE);
                    showUnifiedNativeAd(fl_adplaceholder, adHolder.getUnifiedNativeAppAd(), adload);
                } else {
                    refreshAd(fl_adplaceholder, adload);
                }
            } else {
                refreshAd(fl_adplaceholder, adload);
            }
        } else {
            add_layout.setVisibility(View.GONE);
        }


        // exit_dialog is assigned a few lines below. The lambda reads the field only when clicked,
        // and by then it is set.
        cancel.setOnClickListener(view -> {

            exit_dialog.show();

        });

        exit_dialog = new Dialog(AudioChangeSpeed.this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView button_yes = exit_dialog.findViewById(R.id.button_yes);
        CardView button_no = exit_dialog.findViewById(R.id.button_no);

        // ffmpeg_cancel is set before FFmpeg.cancel so that the speed-change callback, whatever
        // code it returns, takes the branch that deletes the partial output.
        button_yes.setOnClickListener(view -> {

            seekbar_progress.setProgress(0);
            text_progress.setText(String.valueOf(0));
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });

        button_no.setOnClickListener(view -> exit_dialog.dismiss());


        // Only the last path segment is shown, and startHorizontalScrollAnimation scrolls it
        // across the screen.
        String fileName = new File(songPath).getName();
        text_song.setText(fileName);
        startHorizontalScrollAnimation();


        // If the permission is refused, the folder is still created directly, which recent Android
        // versions allow under Music without it.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            createFolder();
        });

        // Either path ends in createFolder: directly when the permission is already held,
        // otherwise from the launcher's result callback.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            createFolder();
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(R.string.audio_speed);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // The toolbar's up arrow goes through onBackPressed, so it runs the same cache cleanup as
        // the system back.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        // prepareMediaPlayer, called right after, replaces this label with the real duration once
        // the source loads.
        end_time.setText(String.valueOf(songTime));
        prepareMediaPlayer();

        // Toggles the main player. The progress loop is stopped on pause and restarted through
        // updateSeekbar on start. The listener registered here starts the player and seeks to one
        // second when it reports it is prepared; the trim sheet's OK and Cancel replace it.
        play_button.setOnClickListener(v -> {
            play_count = 1;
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
                mp.seekTo(1000);
                updateSeekbar();
            });
        });


        seekBar.setOnTouchListener((v, event) -> {
            SeekBar sb = (SeekBar) v;
            // Maps the 0-100 progress to milliseconds, dividing first. A 185,000 ms track gives
            // 1,850 ms per step, so progress 40 seeks to 74,000 ms. Returning false lets the
            // SeekBar still move its thumb.
            int playPositionInMillisecconds = (mediaPlayer.getDuration() / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPositionInMillisecconds);
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));
            return false;
        });

        // The buffering percent is shown as secondary progress on the same 0-100 scale.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> seekBar.setSecondaryProgress(percent));

        // On completion the player is reset and reloaded. With a confirmed trim it takes the cache
        // copy matching the source's extension and shows trim_duration as the end time. Without
        // one, prepareMediaPlayer reloads the source.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {

            seekBar.setProgress(0);
            play_song.setImageResource(R.drawable.play);
            start_time.setText(R.string.time);
            end_time.setText(R.string.time);
            mediaPlayer.reset();

            if (trim_s) {

                String p_name = new File(songPath).getName();

                if (p_name.endsWith(".mp3")) {

                    try {
                        mediaPlayer.setDataSource(this, Uri.parse(mp3_file));
                        mediaPlayer.prepare();
                        // trim_duration is in seconds, hence the factor 1000: a 45 s cut shows
                        // 00:45.
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (p_name.endsWith(".ogg")) {

                    try {
                        mediaPlayer.setDataSource(this, Uri.parse(ogg_file));
                        mediaPlayer.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (p_name.endsWith(".flac")) {

                    try {
                        mediaPlayer.setDataSource(this, Uri.parse(flac_file));
                        mediaPlayer.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                prepareMediaPlayer();
            }
        });


        seekBar_1.setOnTouchListener((v, event) -> {
            SeekBar sb = (SeekBar) v;
            // Same percent-to-milliseconds mapping as the main seek bar, applied to the preview
            // player.
            int playPositionInMillisecconds = (mediaPlayerSeekbar.getDuration() / 100) * sb.getProgress();
            mediaPlayerSeekbar.seekTo(playPositionInMillisecconds);

            return false;
        });

        mediaPlayerSeekbar.setOnBufferingUpdateListener((mp, percent) -> {
            seekBar_1.setSecondaryProgress(percent);
            System.out.println("fds" + percent);
        });

        // After a reset the preview has no source; preparePlayer loads it again the next time the
        // trim sheet opens.
        mediaPlayerSeekbar.setOnCompletionListener(mediaPlayer -> {
            seekBar_1.setProgress(0);
            mediaPlayerSeekbar.reset();
        });


        trim.setOnClickListener(v -> {
            // The main player is paused so only the preview plays while the sheet is open.
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
            showTrimmerBottomSheet();
        });


        speed_img.setOnClickListener(v -> showSpeedBottomSheet());

        // The visualizer follows the main player's audio session. Any failure here is only logged,
        // and playback and editing go on.
        try {
            visualizer_2.setVisibility(View.GONE);
            visualizer.setVisibility(View.VISIBLE);
            visualizer.setColor(ContextCompat.getColor(AudioChangeSpeed.this, R.color.yellow));
            visualizer.setDensity(60);
            visualizer.setPlayer(mediaPlayer.getAudioSessionId());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The save work runs in onAnimationEnd, so it starts only after the bounce finishes. The
        // listener is set again on every click.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        save_button.setOnClickListener(v -> {
            save_button.startAnimation(myAnim);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the cancel flag and the bar left over from any earlier run before a
                    // new one starts.
                    ffmpeg_cancel = false;
                    seekbar_progress.setProgress(0);
                    text_progress.setText(String.valueOf(0));
                    System.out.println("smksd" + speed_value);
                    if (trim_s) {
                        System.out.println("alskmcl" + speed_value);
                        if (speed_value > 1) {
                            // Estimated run time for the progress bar in ms, from the cut length
                            // in seconds, using integer division. Above 1x, trim_pro = speed*10 -
                            // 7. At 2.0x that is 13, and a 60 s cut gives 60/13 = 4, so 4000 ms.
                            float trim_pro = (speed_value * 10) - 7;
                            System.out.println("laksmlc" + trim_pro);
                            progress_duration = (cut_duration / (int) trim_pro) * 1000;
                        }
                        // From 0.5x to 1x the cut length is divided by 4, so a 60 s cut gives
                        // 15,000 ms.
                        if (speed_value >= 0.5 && speed_value <= 1) {
                            progress_duration = (cut_duration / 4) * 1000;
                        }
                        // With a trim, the input is the per-format cache copy made by songTrim,
                        // and the output keeps the source's extension.
                        String songPath_s = new File(songPath).getName();
                        if (songPath_s.endsWith(".mp3")) {
                            // The regex drops only the last extension, so song.live.mp3 becomes
                            // song.live(1).mp3. The loop raises fileNumber until no file has that
                            // name. Because fileNumber is a field, later saves in the same session
                            // start from the last number used.
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            }

                            String[] command = {"-i", mp3_file, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".ogg")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                            }
                            String[] command = {"-i", ogg_file, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".flac")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            }
                            String[] command = {"-i", flac_file, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".wav")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            }
                            String[] command = {"-i", wav_file, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".mp3") || songPath_s.endsWith(".ogg") || songPath_s.endsWith(".flac") || songPath_s.endsWith("wav")) {

                        } else {
                            // For other formats, songTrim wrote the trimmed copy to wav_file from
                            // the converted WAV, so that file is the input. The output is encoded
                            // as mp3 through audioSpeedChangeFormat.
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            }
                            String[] command = {"-i", wav_file, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChangeFormat(command, saveSong);
                        }
                    } else {
                        String songPath_s = new File(songPath).getName();
                        // Without a trim, the whole song's length is divided by 7. A 210 s song
                        // gives 30, so the bar fills over 30,000 ms.
                        progress_duration = (song_end_range / 7) * 1000;
                        if (songPath_s.endsWith(".mp3")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            }
                            // Untrimmed, the source file itself is the FFmpeg input.
                            String[] command = {"-i", songPath, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".ogg")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".ogg";
                            }
                            String[] command = {"-i", songPath, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".flac")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".flac";
                            }
                            String[] command = {"-i", songPath, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".wav")) {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".wav";
                            }
                            String[] command = {"-i", songPath, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChange(command, saveSong);
                        } else if (songPath_s.endsWith(".mp3") || songPath_s.endsWith(".ogg") || songPath_s.endsWith(".flac") || songPath_s.endsWith("wav")) {

                        } else {
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            while (new File(saveSong).exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed/" + songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                                audioName = songPath_s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            }
                            // Other formats read the WAV made at startup, because the source
                            // itself was converted when the screen opened.
                            String[] command = {"-i", songPathTemp, "-filter:a", "atempo=" + speed_value, saveSong};
                            audioSpeedChangeFormat(command, saveSong);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });

        });


        // Startup conversion for formats outside mp3, ogg, flac and wav. FFmpeg writes 16-bit PCM
        // at 44.1 kHz to songPathTemp, and audioFormatChange loads that file into the main player
        // when done.
        String songPath_s = new File(songPath).getName();

        if (songPath_s.endsWith(".mp3")) {

        } else if (songPath_s.endsWith(".ogg")) {

        } else if (songPath_s.endsWith(".flac")) {

        } else if (songPath_s.endsWith("wav")) {

        } else {
            load_dialog.show();
            String[] command = {"-i", songPath, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp};
            audioFormatChange(command, songPathTemp);
        }
    }

    @Override
    protected void onDestroy() {
        // Queued updater runs are removed before both players are released, since each run reads a
        // player's position.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        mediaPlayerSeekbar.release();
    }

    @Override
    public void onPause() {
        super.onPause();


        // Playback stops when the activity leaves the foreground; onStart may start it again.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and the cleanup below follows it. Both players are paused
        // and every cache file is removed.
        super.onBackPressed();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayerSeekbar != null && mediaPlayerSeekbar.isPlaying()) {
            mediaPlayerSeekbar.pause();
        }


        // Deletion is tried three ways: File.delete, then delete on the canonical path if the file
        // still exists, then Context.deleteFile by name, which only looks in the app's private
        // files directory.
        File file = new File(wav_file);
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

        // A scan broadcast for the removed path lets the media index drop any entry for it. The
        // same pattern repeats for each cache file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(wav_file));
        mediaScanIntent.setData(contentUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);

        File file_3 = new File(mp3_file);
        file_3.delete();
        if (file_3.exists()) {

            try {
                file_3.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_3.exists()) {
                deleteFile(file_3.getName());
            }
        }

        Intent mp3_broad = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri mp3_broad_uri = Uri.fromFile(new File(mp3_file));
        mp3_broad.setData(mp3_broad_uri);
        getApplicationContext().sendBroadcast(mp3_broad);

        File file_ogg = new File(ogg_file);
        file_ogg.delete();
        if (file_ogg.exists()) {

            try {
                file_ogg.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_ogg.exists()) {
                deleteFile(file_ogg.getName());
            }
        }

        Intent ogg_broad = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri ogg_broad_uri = Uri.fromFile(new File(ogg_file));
        ogg_broad.setData(ogg_broad_uri);
        getApplicationContext().sendBroadcast(ogg_broad);

        File file_flac = new File(flac_file);
        file_flac.delete();
        if (file_flac.exists()) {

            try {
                file_flac.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_flac.exists()) {
                deleteFile(file_flac.getName());
            }
        }

        Intent flac_broad = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri flac_broad_uri = Uri.fromFile(new File(flac_file));
        flac_broad.setData(flac_broad_uri);
        getApplicationContext().sendBroadcast(flac_broad);

        // songPathTemp, the WAV converted from other formats, is removed as well.
        File file_wav = new File(songPathTemp);
        file_wav.delete();
        if (file_wav.exists()) {

            try {
                file_wav.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_wav.exists()) {
                deleteFile(file.getName());
            }
        }

        Intent wav_broad = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri wav_broad_uri = Uri.fromFile(new File(songPathTemp));
        wav_broad.setData(wav_broad_uri);
        getApplicationContext().sendBroadcast(wav_broad);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The save button is shown again each time the activity becomes visible.
        save_button.setVisibility(View.VISIBLE);
        // After a successful format conversion, playback resumes here whenever the activity starts
        // again.
        if (song_add) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }

        String songPath_s = new File(songPath).getName();

        // For the four directly playable extensions, playback starts on every start, including the
        // first, because onCreate has already prepared the source.
        if (songPath_s.endsWith(".mp3") || songPath_s.endsWith(".ogg") || songPath_s.endsWith(".flac") || songPath_s.endsWith("wav")) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
    }

    /**
     * Creates the Music subfolder that every saveSong path points into. mkdirs on the inner folder
     * would also create the outer one, so the two checks only skip folders that already exist.
     */
    private void createFolder() {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File appFolder = new File(externalStoragePublicDirectory, "Audio Editor Pro");
        File speedFolder = new File(appFolder, "AudioSpeed");
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
        if (!speedFolder.exists()) {
            speedFolder.mkdirs();
        }
    }

    /**
     * Cuts the confirmed range out of the source with FFmpeg. -ss takes the start and -t the
     * length, both in seconds: handles at 30 and 75 give -ss 30 -t 45. Each branch first clears
     * its cache target so the run starts with no old file at that path.
     */
    private void songTrim() {

        String startSeconds = String.valueOf(leftRange);
        String endSeconds = String.valueOf(cut_duration);

        String songPath_s = new File(songPath).getName();

        if (songPath_s.endsWith(".mp3")) {
            File file = new File(mp3_file);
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

            // mp3 and ogg are cut with -c:a copy, which keeps the encoded audio as it is; flac and
            // wav are re-encoded.
            String[] command = {"-i", songPath, "-ss", startSeconds, "-t", endSeconds, "-c:a", "copy", mp3_file};
            song_trimmer(command, mp3_file);
        } else if (songPath_s.endsWith(".ogg")) {

            File file_ogg = new File(ogg_file);
            file_ogg.delete();
            if (file_ogg.exists()) {

                try {
                    file_ogg.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_ogg.exists()) {
                    deleteFile(file_ogg.getName());
                }
            }


            String[] command = {"-i", songPath, "-ss", startSeconds, "-t", endSeconds, "-c:a", "copy", ogg_file};
            song_trimmer(command, ogg_file);
        } else if (songPath_s.endsWith(".flac")) {

            File file_1 = new File(flac_file);
            file_1.delete();
            if (file_1.exists()) {

                try {
                    file_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_1.exists()) {
                    deleteFile(file_1.getName());
                }
            }
            // Only this branch shows the loading dialog; song_trimmer dismisses it when FFmpeg
            // returns.
            load_dialog.show();

            String[] command = {"-i", songPath, "-ss", startSeconds, "-t", endSeconds, flac_file};
            song_trimmer(command, flac_file);
        } else if (songPath_s.endsWith(".wav")) {

            File file_4 = new File(wav_file);
            file_4.delete();
            if (file_4.exists()) {

                try {
                    file_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_4.exists()) {
                    deleteFile(file_4.getName());
                }
            }

            String[] command = {"-i", songPath, "-ss", startSeconds, "-t", endSeconds, wav_file};
            song_trimmer(command, wav_file);
        } else {
            // Other formats are cut from the converted WAV into wav_file. wavPath finishes the job
            // and loads the result into the main player.
            File file_4 = new File(wav_file);
            file_4.delete();
            if (file_4.exists()) {

                try {
                    file_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_4.exists()) {
                    deleteFile(file_4.getName());
                }
            }

            String[] command = {"-i", songPathTemp, "-ss", startSeconds, "-t", endSeconds, wav_file};
            wavPath(command, wav_file);
        }
    }

    /**
     * Ticks once a second while the main player plays. updateSeekbar moves the bar and queues the
     * next tick only while still playing, so pausing ends the loop.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            start_time.setText(milliSecondsToTime(currentDuration));
        }
    };

    /**
     * Same loop for the preview player, which also keeps the preview within the selected range.
     * Range bounds are seconds and positions are milliseconds: with rightRange 75 the preview
     * jumps back once it passes 75,000 ms.
     */
    private final Runnable updater_2 = new Runnable() {
        public void run() {
            updateSeekbar_2();
            long currentPosition = mediaPlayerSeekbar.getCurrentPosition();
            // loop the preview back to the start of the selected range
            if (currentPosition > rightRange * 1000L) {
                mediaPlayerSeekbar.seekTo(leftRange * 1000);
            }
        }
    };

    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            // Progress is the played fraction as a percent: 45,000 ms of 180,000 ms gives 25.
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekbar_2() {
        if (mediaPlayerSeekbar.isPlaying()) {
            seekBar_1.setProgress((int) (((float) mediaPlayerSeekbar.getCurrentPosition() / mediaPlayerSeekbar.getDuration()) * 100));
            handler.postDelayed(updater_2, 1000);
        }
    }

    /**
     * Last step after a successful save. It posts a completion notification that opens
     * OutputFilesPager, then opens AudioViewActivity with the new file's path under songPreview.
     */
    private void passActivity() {
        String p_name_1 = new File(saveSong).getName(); //Retrieve File Name from File Path
        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this,p_name_1,"The audio speed change has been completed",OutputFilesPager.class);
        Intent pass = new Intent(AudioChangeSpeed.this, AudioViewActivity.class);
        pass.putExtra("songPreview", outputFile);
        startActivity(pass);
    }

    /**
     * Loads the source into the main player, which must be new or reset, loops it and records its
     * length. Any failure is only logged, and song_end_range keeps its earlier value.
     */
    private void prepareMediaPlayer() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(songPath));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            // Whole seconds, rounded down; the trim handles and progress estimates use this unit.
            song_end_range = mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the trim preview from the source, or from songPathTemp for converted formats. It
     * starts the preview at the last confirmed left handle (0 before any trim) and starts the
     * updater_2 loop.
     */
    @SuppressLint("SetTextI18n")
    private void preparePlayer() {
        try {
            mediaPlayerSeekbar.stop();
            mediaPlayerSeekbar.reset();

            String songPath_s_1 = new File(songPath).getName();

            if (songPath_s_1.endsWith(".mp3") || songPath_s_1.endsWith(".ogg") || songPath_s_1.endsWith(".flac") || songPath_s_1.endsWith("wav")) {
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(this, Uri.parse(songPath));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();
            } else {

                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(this, Uri.parse(songPathTemp));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();

            }

            mediaPlayerSeekbar.seekTo(left * 1000);
            seekBar_1.setMax(100);

            // Recomputed from the preview so the range seek bar's maximum matches what the preview
            // plays.
            song_end_range = mediaPlayerSeekbar.getDuration() / 1000;


            updateSeekbar_2();

            // Before any trim the right limit is the end of the song. After a trim both limits
            // come back from the confirmed handles, and cut_duration follows them.
            if (!trim_s) {
                rightRange = song_end_range;
            } else {
                rightRange = right;
                leftRange = left;
            }
            // With no trim and untouched handles, a 180 s song gives rightRange 180, leftRange 0
            // and cut_duration 180.
            cut_duration = rightRange - leftRange;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a millisecond count as minutes and seconds, with seconds always two digits. 5,000
     * gives 00:05, 75,000 gives 01:15 and 754,000 gives 12:34. An hours part is added only from
     * one hour up.
     */
    private String milliSecondsToTime(long milliSeconds) {

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        String timeString = "";
        String secondString;
        String hoursString = "";

        // Convert total duration into time
        if (hours > 0) {
            hoursString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        if (minutes < 10) {
            timeString = "0" + hoursString + minutes + ":" + secondString;
        } else {
            timeString = hoursString + minutes + ":" + secondString;
        }
        return timeString;
    }

    /**
     * Range picker for the trim. The local dialog hides the field of the same name, so
     * dialog.cancel inside this method closes the sheet, not the progress dialog.
     */
    @SuppressLint("SetTextI18n")
    private void showTrimmerBottomSheet() {
        View view = this.getLayoutInflater().inflate(R.layout.trimmer_bottom_sheet, null);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        int color = ContextCompat.getColor(this, R.color.app_transparent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));

        DoubleValueSeekBarView rangeSeekBarView_s = dialog.findViewById(R.id.double_range_seekbar_view);
        TextView left_time = dialog.findViewById(R.id.left_time);
        TextView right_time = dialog.findViewById(R.id.right_time);
        View ok = dialog.findViewById(R.id.ok);
        View cancel = dialog.findViewById(R.id.cancel);


        // preparePlayer runs before the seek bar is set up because it refreshes song_end_range,
        // which becomes the bar's maximum below.
        preparePlayer();
        if (right_time != null) {
            right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
        }

        // A confirmed speed also applies to the preview, so the range is heard at the speed that
        // will be saved.
        if (mediaPlayerSeekbar.isPlaying()) {
            PlaybackParams params_2 = mediaPlayerSeekbar.getPlaybackParams().setSpeed(ok_speed_prg);
            mediaPlayerSeekbar.setPlaybackParams(params_2);
        }


        if (rangeSeekBarView_s != null) {

            // The bar works in whole seconds from 0 to song_end_range, with the right thumb
            // starting at the end.
            rangeSeekBarView_s.setMaxValue(song_end_range);
            rangeSeekBarView_s.setCurrentMaxValue(song_end_range);

            try {
                rangeSeekBarView_s.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(DoubleValueSeekBarView doubleValueSeekBarViewList, int minThumbValue, int maxThumbValue) {

                    }

                    // When a thumb is released, the live range is stored, the preview jumps to its
                    // start and cut_duration is refreshed. trim_select marks any range other than
                    // the whole song.
                    @Override
                    public void onStopTrackingTouch(DoubleValueSeekBarView doubleValueSeekBarViewList, int minThumbValue, int maxThumbValue) {
                        // Start Playback

                        leftRange = minThumbValue;
                        rightRange = maxThumbValue;

                        mediaPlayerSeekbar.seekTo(leftRange * 1000);
                        mediaPlayerSeekbar.start();

                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(minThumbValue * 1000L));

                        }

                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(maxThumbValue * 1000L));
                        }

                        cut_duration = (maxThumbValue - minThumbValue);
                        if (minThumbValue != 0 || maxThumbValue != song_end_range) {
                            trim_select = true;
                        }
                    }

                    // While a thumb moves, only the labels follow it. The preview seeks to the
                    // range start stored at the last release, since leftRange changes only on
                    // release.
                    @Override
                    public void onValueChanged(DoubleValueSeekBarView doubleValueSeekBarViewList, int minThumbValue, int maxThumbValue, boolean fromUser) {

                        mediaPlayerSeekbar.seekTo(leftRange * 1000);

                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(minThumbValue * 1000L));
                        }

                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(maxThumbValue * 1000L));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        if (ok != null) {

            // After an earlier trim, the thumbs and labels reopen at the confirmed handles left
            // and right rather than at the full song.
            if (trim_s) {
                if (rangeSeekBarView_s != null && left_time != null && right_time != null) {
                    rangeSeekBarView_s.setCurrentMinValue(left);
                    rangeSeekBarView_s.setCurrentMaxValue(right);
                    left_time.setText(milliSecondsToTime(left * 1000L));
                    right_time.setText(milliSecondsToTime(right * 1000L));
                }
            }

            ok.setOnClickListener(v -> {

                // Equal handles mean an empty range, so OK is refused with a toast and the sheet
                // stays open.
                if (leftRange == rightRange) {
                    trim_value_check = false;
                    Toast.makeText(AudioChangeSpeed.this, "Please select minimum range: ", Toast.LENGTH_LONG).show();

                } else {
                    trim_value_check = true;
                }

                if (trim_value_check) {
                    // trim_s is raised before FFmpeg runs. song_trimmer or wavPath lowers it again
                    // if the run fails, so saving then falls back to the source.
                    ok_count++;

                    trim_s = true;
                    trimCount = 0;


                    // The preview stops and the live handles become the confirmed ones.
                    // trim_duration gives the end label shown when the trimmed copy plays to
                    // completion.
                    mediaPlayerSeekbar.stop();
                    mediaPlayerSeekbar.reset();
                    left = leftRange;
                    right = rightRange;
                    trim_duration = right - left;

                    // songTrim only starts FFmpeg. The main player switches to the trimmed copy
                    // later, in the success path of song_trimmer or wavPath.
                    songTrim();

                    // Meanwhile the main player is toggled as the play button does. Its prepared
                    // listener is replaced with one that also applies the confirmed speed.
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
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(ok_speed_prg));
                        updateSeekbar();
                    });
                    dialog.cancel();

                }
            });
        }
        if (cancel != null) {

            // Cancel keeps the previous confirmed range: left and right are untouched, while
            // leftRange and rightRange keep the values from the last thumb release.
            cancel.setOnClickListener(v -> {
                mediaPlayerSeekbar.pause();
                cancel_s = true;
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
                dialog.cancel();
            });
        }
    }

    /**
     * Speed picker. The main player follows the slider live, OK commits the value, and Cancel
     * restores the last committed one. The local dialog again hides the field of the same name.
     */
    private void showSpeedBottomSheet() {
        View view = this.getLayoutInflater().inflate(R.layout.speed_bottom_sheet, null);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        int color = ContextCompat.getColor(this, R.color.app_transparent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));

        @SuppressLint("UseCompatLoadingForDrawables") SignSeekBar signSeekBar = dialog.findViewById(R.id.speed_seekbar);
        View ok = dialog.findViewById(R.id.ok);
        View cancel = dialog.findViewById(R.id.cancel);
        TextView title_speed = dialog.findViewById(R.id.title_speed);


        if (signSeekBar != null) {
            // The slider opens at 1 until a speed has been confirmed, then at the confirmed value.
            if (!ok_is) {
                speed_prg = 1;
                signSeekBar.setProgress(1);
            } else {
                signSeekBar.setProgress(ok_speed_prg);
            }


            signSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                    // speed_value follows the slider at once. The main player's rate changes only
                    // while it is playing.
                    range_value = progressFloat;
                    speed_value = progressFloat;

                    if (mediaPlayer.isPlaying()) {
                        PlaybackParams params_2 = mediaPlayer.getPlaybackParams().setSpeed(range_value);
                        mediaPlayer.setPlaybackParams(params_2);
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


        if (ok != null) {
            // OK makes the current slider value the confirmed speed, which later sheets, the
            // preview and post-trim playback all use.
            ok.setOnClickListener(v -> {
                ok_is = true;
                ok_speed_prg = speed_value;
                dialog.cancel();
            });
        }


        if (cancel != null) {
            // Cancel puts the player back to the confirmed speed, or to 1x if none was confirmed,
            // and speed_value back to ok_speed_prg (1 before any OK).
            cancel.setOnClickListener(v -> {
                speed_value = ok_speed_prg;
                if (signSeekBar != null) {
                    if (ok_is) {
                        if (mediaPlayer.isPlaying()) {
                            PlaybackParams params_2 = mediaPlayer.getPlaybackParams().setSpeed(ok_speed_prg);
                            mediaPlayer.setPlaybackParams(params_2);
                        }
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            PlaybackParams params_2 = mediaPlayer.getPlaybackParams().setSpeed(1f);
                            mediaPlayer.setPlaybackParams(params_2);
                        }
                    }
                }
                dialog.cancel();
            });
        }
        // Reopening the sheet after a confirm resets speed_value to the confirmed speed and
        // reapplies it to a playing main player.
        if (ok_is) {
            speed_value = ok_speed_prg;
            if (signSeekBar != null) {
                if (mediaPlayer.isPlaying()) {
                    PlaybackParams params_2 = mediaPlayer.getPlaybackParams().setSpeed(speed_value);
                    mediaPlayer.setPlaybackParams(params_2);
                }
            }
        }
    }

    /**
     * Runs a trim command from songTrim. On success the source and output are scanned and the main
     * player switches to the trimmed copy. On any other code trim_s is lowered and
     * deleteFromGallery removes the output. The isDestroyed check keeps a late callback from
     * touching released players.
     */
    private void song_trimmer(String[] command, String player) {

        FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", rc));
            Log.d("TAG", "FFmpeg process output:");

            Config.printLastCommandOutput(Log.INFO);

            // ffmpeg_trim starts true and is never set false in this class; the result follows rc.
            load_dialog.dismiss();
            if (rc != Config.RETURN_CODE_SUCCESS) {
                trim_s = false;
            }
            if (ffmpeg_trim && rc == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {


                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(songPath));
                mediaScanIntent.setData(contentUri);
                AudioChangeSpeed.this.sendBroadcast(mediaScanIntent);

                refreshGallery(player);
                mediaPlayerSeekbar.stop();
                addSongToSeekBar(player);
            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    deleteFromGallery(player);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    deleteFromGallery(player);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
        // Runs as soon as the job is queued, not when FFmpeg returns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Runs the startup WAV conversion. Success raises song_add, scans the new file and loads it
     * into the main player. Cancel or failure deletes the partial file directly and through
     * deleteFromGallery.
     */
    private void audioFormatChange(String[] command, String player) {

        load_dialog.show();

        FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {


            Config.printLastCommandOutput(Log.INFO);
            load_dialog.cancel();

            if (ffmpeg && rc == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {

                song_add = true;


                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(songPath));
                mediaScanIntent.setData(contentUri);
                AudioChangeSpeed.this.sendBroadcast(mediaScanIntent);

                refreshGallery(player);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{player}, null, (path, uri) -> {

                });

                addSongToSeekBar(player);
            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    File file = new File(player);
                    file.delete();
                    deleteFromGallery(player);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    File file = new File(player);
                    file.delete();
                    deleteFromGallery(player);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Runs the speed change for sources read as they are. The progress bar is driven by time
     * alone, not by FFmpeg output. Every 1000 ms it adds 1000 to currentProgress and shows
     * currentProgress / progress_duration as a percent, so with progress_duration 4000 it shows
     * 25, 50, 75 and 100, then stops.
     */
    private void audioSpeedChange(String[] command, String player) {

        dialog.show();

        // A local handler, separate from the field, so removeCallbacks here touches only this
        // progress loop.
        Handler handler = new Handler();
        int delay = 1000;

        Runnable runnable = new Runnable() {
            int currentProgress = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Update the progress here
                currentProgress += delay;
                int progress = (int) (((float) currentProgress / progress_duration) * 100);
                System.out.println("kkecmczl" + progress);
                seekbar_progress.setProgress(progress);
                String progressStr_2 = String.valueOf(progress);
                text_progress.setText(progressStr_2 + "%");

                // If the progress hasn't reached 100%, continue updating
                if (currentProgress < progress_duration) {
                    handler.postDelayed(this, delay);
                }
            }
        };
        handler.postDelayed(runnable, delay);

        FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {

            Config.printLastCommandOutput(Log.INFO);

            // Success and user cancel share this branch, which closes both dialogs and scans the
            // files. ffmpeg_cancel then decides between keeping the output and opening the
            // preview, or deleting it.
            if (ffmpeg && (rc == Config.RETURN_CODE_SUCCESS || ffmpeg_cancel)) {
                seekbar_progress.setProgress(0);
                text_progress.setText(String.valueOf(0));
                dialog.dismiss();
                exit_dialog.dismiss();

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(songPath));
                mediaScanIntent.setData(contentUri);
                AudioChangeSpeed.this.sendBroadcast(mediaScanIntent);

                refreshGallery(player);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{player}, null, (path, uri) -> {

                });

                if (!ffmpeg_cancel) {
                    // Stop the Runnable loop
                    handler.removeCallbacks(runnable);
                    // outputFile is what passActivity hands to the preview screen.
                    outputFile = player;
                    displayInterstitial();
                } else {

                    handler.removeCallbacks(runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText(String.valueOf(0));

                    // Same three-step deletion as in onBackPressed, here for the partial output of
                    // a cancelled run.
                    File file_4 = new File(player);
                    file_4.delete();
                    if (file_4.exists()) {

                        try {
                            file_4.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file_4.exists()) {
                            deleteFile(file_4.getName());
                        }
                    }
                }

            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    File file = new File(player);
                    file.delete();
                    deleteFromGallery(player);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                // Any other code stops the progress loop, closes the dialog and removes the output
                // file and its media entry.
                handler.removeCallbacks(runnable);
                dialog.dismiss();

                try {

                    File file = new File(player);
                    file.delete();
                    deleteFromGallery(player);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Same flow as audioSpeedChange, for outputs encoded as mp3 from a WAV input. The input scan
     * follows the same trim_s test that chose the save input: wav_file after a trim, songPathTemp
     * otherwise. Cancel and failure both remove the output through deleteFromGallery.
     */
    private void audioSpeedChangeFormat(String[] command, String player) {

        dialog.show();

        Handler handler = new Handler();
        int delay = 1000;

        Runnable runnable = new Runnable() {
            int currentProgress = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Update the progress here
                currentProgress += delay;
                int progress = (int) (((float) currentProgress / progress_duration) * 100);
                System.out.println("kkecmczl" + progress);
                seekbar_progress.setProgress(progress);
                String progressStr_2 = String.valueOf(progress);
                text_progress.setText(progressStr_2 + "%");

                // If the progress hasn't reached 100%, continue updating
                if (currentProgress < progress_duration) {
                    handler.postDelayed(this, delay);
                }
            }
        };
        handler.postDelayed(runnable, delay);

        FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {

            Config.printLastCommandOutput(Log.INFO);

            if (ffmpeg && (rc == Config.RETURN_CODE_SUCCESS || ffmpeg_cancel)) {

                seekbar_progress.setProgress(0);
                text_progress.setText(String.valueOf(0));
                dialog.dismiss();
                exit_dialog.dismiss();


                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri;
                if (trim_s) {
                    contentUri = Uri.fromFile(new File(wav_file));
                } else {
                    contentUri = Uri.fromFile(new File(songPathTemp));
                }
                mediaScanIntent.setData(contentUri);
                AudioChangeSpeed.this.sendBroadcast(mediaScanIntent);

                refreshGallery(player);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{player}, null, (path, uri) -> {

                });

                if (!ffmpeg_cancel) {
                    // Stop the Runnable loop
                    handler.removeCallbacks(runnable);
                    outputFile = player;
                    displayInterstitial();
                } else {

                    handler.removeCallbacks(runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText(String.valueOf(0));

                    File file_4 = new File(player);
                    file_4.delete();
                    if (file_4.exists()) {

                        try {
                            file_4.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file_4.exists()) {
                            deleteFile(file_4.getName());
                        }
                    }
                }
            } else {
                handler.removeCallbacks(runnable);
                dialog.dismiss();
                if (rc == Config.RETURN_CODE_CANCEL) {

                    try {
                        deleteFromGallery(player);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {

                    try {
                        deleteFromGallery(player);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }

        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Replaces the main player's source with a newly written file. stop and reset come first
     * because setDataSource needs a reset player. It then loops and plays from the start, with the
     * end label set to the new length.
     */
    private void addSongToSeekBar(String songSelect) {

        mediaPlayer.stop();
        mediaPlayer.reset();

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(songSelect));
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
     * Trim runner for converted formats, reading songPathTemp and writing wav_file. It works like
     * song_trimmer, except that its scan targets songPathTemp and it has no loading dialog to
     * close.
     */
    private void wavPath(String[] command, String player) {

        FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", rc));
            Log.d("TAG", "FFmpeg process output:");

            Config.printLastCommandOutput(Log.INFO);

            if (rc != Config.RETURN_CODE_SUCCESS) {
                trim_s = false;
            }
            if (ffmpeg_trim && rc == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(songPathTemp));
                mediaScanIntent.setData(contentUri);
                AudioChangeSpeed.this.sendBroadcast(mediaScanIntent);

                refreshGallery(player);
                mediaPlayerSeekbar.stop();
                addSongToSeekBar(player);
            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    deleteFromGallery(player);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    deleteFromGallery(player);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Asks the media scanner to rescan one path, so a new, changed or deleted file shows up
     * correctly in media queries.
     */
    public void refreshGallery(String response) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(response);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Slides the file name from one screen width off the left to one screen width off the right
     * over 20 seconds, repeating forever.
     */
    private void startHorizontalScrollAnimation() {
        Resources resources = AudioChangeSpeed.this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int textWidth = text_song.getWidth();

        Animation animation = new TranslateAnimation(-width, width, 0, 0);
        animation.setDuration(20000); // Set the duration of the animation
        animation.setRepeatCount(Animation.INFINITE); // Set the animation to repeat infinitely

        text_song.setAnimation(animation);
        text_song.startAnimation(animation);
    }

    /**
     * Inflates the native ad layout, fills it from a preloaded ad and puts it in the placeholder,
     * replacing any view already there.
     */
    private void showUnifiedNativeAd(FrameLayout fl_adplaceholder, NativeAd unifiedNativeAd, TextView adattrid) {
        try {
            View adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
            NativeAdView adView_1 = adView.findViewById(R.id.ad);
            populateUnifiedNativeAdView(unifiedNativeAd, adView_1, adattrid);
            fl_adplaceholder.removeAllViews();
            fl_adplaceholder.addView(adView);

            fl_adplaceholder.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each asset view and fills it, hiding every optional asset the ad lacks. setNativeAd
     * comes last, after all views are registered, and then the loading text is hidden.
     */
    @SuppressLint("MissingPermission")
    private void populateUnifiedNativeAdView(NativeAd nativeAd_1, NativeAdView adView, TextView atributt) {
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

            ((TextView) adView.getHeadlineView()).setText(nativeAd_1.getHeadline());

            if (nativeAd_1.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd_1.getBody());
            }

            if (nativeAd_1.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd_1.getCallToAction());
            }

            if (nativeAd_1.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd_1.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd_1.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd_1.getPrice());
            }

            if (nativeAd_1.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd_1.getStore());
            }

            if (nativeAd_1.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd_1.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }


            adView.setNativeAd(nativeAd_1);


            atributt.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a fresh native ad. The one held in nativeAd is destroyed before the new one
     * replaces it, so only one is kept.
     */
    private void refreshAd(FrameLayout fl_adplaceholder, TextView adattrid) {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

        builder.forNativeAd(
                ad -> {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                    populateUnifiedNativeAdView(ad, adView, adattrid);
                    fl_adplaceholder.removeAllViews();
                    fl_adplaceholder.addView(adView);
                    adattrid.setVisibility(View.GONE);
                });

        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Adaptive banner sized to the screen width in dp: 1080 px at density 2.75 gives 392 dp.
     */
    public void loadbanner() {
        FrameLayout adContainer = findViewById(R.id.add_bannerlayout);

        final BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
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
     * Preloads the next interstitial into the splash screen's static field, or clears that field
     * if loading fails, so the next displayInterstitial can use it.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(R.string.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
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
     * Removes a file's media entry. If a MediaStore row has a DATA column equal to the path, that
     * row is deleted through the content provider. If no row matches, the file is deleted directly
     * and a rescan is requested. The cursor is closed in both cases.
     */
    public void deleteFromGallery(String filePath) {
        String[] projection = new String[]{MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor C = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (C.moveToFirst()) {
            try {
                // We found the ID, delete the item via the content provider
                long id = C.getLong(C.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
                contentResolver.delete(deleteUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // File not found in media store DB
            try {
                File file = new File(filePath);
                file.delete();
                refreshGallery(filePath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        C.close();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Decides whether an interstitial comes between a finished save and passActivity. Without
     * consent, or when the counter rule rejects showing, it goes straight to passActivity.
     */
    private void displayInterstitial() {
        if (app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null) {
                // Dismissal and failure to show both count the ad, restart the splash countdown,
                // preload the next ad and continue with passActivity. Once an ad is shown, the
                // static field is cleared so the same ad is not shown twice.
                SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {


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
                        SplashScreenActivity.interstitial = null;
                    }


                });
            }

            // Before the countdown completes, an ad shows only while adCount is 0; after it
            // completes, any later ad may show. With no ad loaded, one is requested and the flow
            // continues without waiting for it.
            if ((!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0) || (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0)) {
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

}
