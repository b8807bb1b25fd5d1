/*
 * Plays an audio file passed in by Intent extras, previews voice effects by changing the
 * MediaPlayer pitch, lets the user cut a range in a bottom sheet, and renders the chosen effect to
 * an MP3 in the public Music folder with FFmpeg. Sources that are not mp3, ogg, flac or wav are
 * first converted to a temporary WAV. A confirmed trim writes a clip to a fixed cache file, which
 * later becomes the input of the save command. The flags trim_s and cancel_s, together with the
 * range fields, carry trim state between the sheet, both players and the save step. Saving shows
 * an estimated progress bar, then may show an interstitial before opening the preview screen.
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

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.chibde.visualizer.LineBarVisualizer;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Two MediaPlayers share this screen. mediaPlayer plays the full song or the confirmed clip on the
 * main view and feeds the visualizer. mediaPlayerSeekbar is used only inside the trim sheet to
 * audition a range.
 */
public class AudioVoiceChangeActivity extends AppCompatActivity {

    static final boolean toolBar = true;
    ImageView imageSelect, play_song, pause_song;
    DoubleValueSeekBarView double_range_seekbar_view;
    /**
     * mediaPlayer stays the same object for the screen's whole life; it is stopped, reset and
     * loaded again rather than replaced. Both players are released in onDestroy.
     */
    MediaPlayer mediaPlayer, mediaPlayerSeekbar;
    TextView start_time, end_time,left_time,right_time,text_song,txt_trim,text_progress;
    String female,normal,robot,girl,male,old_man,saveSong,audioName;
    SeekBar seekBar,seekBar_1;
    CardView   trim,normal_song,male_song,female_song,girl_song,old_man_song,robot_song;
    RelativeLayout ad_load;
    LinearLayout play_button;
    /**
     * songPath is the file chosen by the user. mp3_file, ogg_file, flac_file and wav_file are
     * fixed cache slots, one per source extension, that receive the trimmed clip. songPathTemp
     * receives the WAV converted from any other format.
     */
    String songTitle, songPath, songName,mp3_file, wav_file,songPathTemp,ogg_file,flac_file;
    /**
     * All of these are whole seconds. leftRange and rightRange follow the slider while the sheet
     * is open, left and right keep the last confirmed range, and cut_duration is the length of the
     * range. song_end_range is the player duration divided by 1000, so 185400 ms gives 185.
     */
    int leftRange, rightRange, cut_duration, song_end_range, left, right;
    /**
     * Length in seconds of the confirmed trim, computed as right minus left. It is only used to
     * show the end time when a trimmed clip is loaded again after playback completes.
     */
    int trim_duration;
    /**
     * This single main-thread Handler posts both updater and updater_2. onDestroy removes every
     * callback it holds before the players are released.
     */
    private final Handler handler = new Handler();
    boolean trim_select=false;
    /**
     * Key of the selected effect. It must equal one of the case labels used by the play button and
     * the save handler, otherwise no animation appears and no FFmpeg command runs on save.
     */
    String voice_name="Normal";
    /**
     * Stays 0 until the play button or a voice card is first pressed. The voice cards run their
     * extra start-and-listener block only while it is still 0.
     */
    int play_count=0;
    int voicePosition;
    Button save_button;
    /**
     * Estimated render time in milliseconds. It is derived from the audio length in seconds and a
     * per-effect divisor, and the progress runnables compare elapsed time against it.
     */
    int progress_duration;
    /**
     * Suffix for output names. It starts at 0 and is only ever incremented, so it carries over
     * between saves made in the same screen.
     */
    int ok_count,fileNumber;
    String songTime,outputFile;
    /**
     * Cache file that holds the last trimmed clip. When trim_s is true, the save command reads its
     * input from here instead of from songPath.
     */
    String trim_path;
    /**
     * Becomes true when a trim is confirmed in the sheet. It turns false again when a trim command
     * returns anything other than success, so later steps fall back to the full source.
     */
    boolean trim_s = false;
    boolean ffmpeg = true;
    /**
     * Set by the exit dialog's Yes button and cleared at the start of every save. The render
     * callbacks use it to tell a user cancel apart from a finished render and to delete the
     * partial output.
     */
    boolean ffmpeg_cancel = false;
    ProgressDialog progressDialog;
    Dialog dialog, load_dialog,exit_dialog;
    ProgressBar seekbar_progress,song_progress;
    /**
     * Holds the native ad loaded by refreshAd. The previous one is destroyed when a new one
     * arrives.
     */
    private NativeAd nativeAd;
    LineBarVisualizer visualizer_voice;
    LottieAnimationView lottie_male,lottie_female,lottie_girl,lottie_old_man,lottie_robot,lottie_normal;
    boolean trim_value_check = true;
    boolean ffmpeg_trim = true;
    /**
     * Set when the trim sheet is closed with Cancel. preparePlayer combines it with trim_s to
     * decide which range to restore on the slider.
     */
    boolean cancel_s = false;
    int i;
    ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Becomes true once the converted WAV has loaded into the main player. onStart then resumes
     * playback for sources that are not played directly.
     */
    boolean song_add = false;
    /**
     * Application singleton. Its consent status gates every ad request on this screen.
     */
    MyApplication app = MyApplication.getInstance();

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_audio_voice_change);
        imageSelect = findViewById(ViewIds.imageSelect);
        double_range_seekbar_view = findViewById(ViewIds.double_range_seekbar_view);
        play_button= findViewById(ViewIds.play_button);
        play_song = findViewById(ViewIds.play_song);
        pause_song = findViewById(ViewIds.pause_song);
        start_time = findViewById(ViewIds.start_time);
        end_time = findViewById(ViewIds.end_time);
        seekBar = findViewById(ViewIds.seekBar);
        right_time = findViewById(ViewIds.right_time);
        left_time = findViewById(ViewIds.left_time);
        txt_trim = findViewById(ViewIds.txt_trim);
        trim = findViewById(ViewIds.trim);
        normal_song = findViewById(ViewIds.normal_song);
        male_song = findViewById(ViewIds.male_song);
        female_song = findViewById(ViewIds.female_song);
        girl_song = findViewById(ViewIds.girl_song);
        old_man_song = findViewById(ViewIds.old_man_song);
        robot_song = findViewById(ViewIds.robot_song);
        seekBar_1 = findViewById(ViewIds.seekBar_1);
        save_button = findViewById(ViewIds.save_button);
        text_song = findViewById(ViewIds.text_song);
        visualizer_voice = findViewById(ViewIds.visualizer_voice);
        lottie_male = findViewById(ViewIds.lottie_male);
        lottie_female = findViewById(ViewIds.lottie_female);
        lottie_girl = findViewById(ViewIds.lottie_girl);
        lottie_old_man = findViewById(ViewIds.lottie_old_man);
        lottie_robot = findViewById(ViewIds.lottie_robot);
        lottie_normal = findViewById(ViewIds.lottie_normal);
        ad_load = findViewById(ViewIds.ad_lay);
        // Both players start empty here. prepareMediaPlayer below loads the source into
        // mediaPlayer, and preparePlayer loads mediaPlayerSeekbar only when the trim sheet opens.
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeekbar = new MediaPlayer();
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        // songData must be a file path. It is wrapped in new File(...) further down, so a missing
        // extra fails there. songTime is a ready-made duration string that is only displayed.
        songPath = intent.getStringExtra("songData");
        songTime = intent.getStringExtra("songTime");
        songTitle = intent.getStringExtra("titleI");
        songName = intent.getStringExtra("songName");
        System.out.println("azsck" + songTitle);
        System.out.println("wazsck" + songPath);
        System.out.println("qazsck" + songTime);
        System.out.println("ereqazsck" + songName);
        // Fixed locations in the app's external cache MyAudio folder. Each format has its own
        // slot, so a trim only replaces the clip that matches the source extension. songTrim
        // deletes the old file before writing a new one.
        mp3_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_vc.mp3";
        ogg_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/ogg_file_vc.ogg";
        flac_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/flac_file_vc.flac";
        wav_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_vc.wav";
        songPathTemp = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_vc.wav";
        // Same strings used as keys in voice_name. The trim sheet and preparePlayer compare
        // against these fields to choose the preview pitch.
        normal = "Normal";
        male = "Male";
        female = "Female";
        girl = "Girl";
        old_man = "OldMan";
        robot = "Robot";
        // The banner is requested only when a network is connected and consent has been given. In
        // every other case the ad container is hidden.
        if (isNetworkAvailable(getApplicationContext())) {

            if (app != null && app.getConsentStatus()) {
                loadbanner();
                ad_load.setVisibility(View.VISIBLE);
            } else {
                ad_load.setVisibility(View.GONE);
            }

        } else {
            ad_load.setVisibility(View.GONE);
        }

        // Transparent loading dialog shown while a format conversion or a FLAC trim runs. Tapping
        // outside does not close it.
        load_dialog = new Dialog(this);
        load_dialog.setContentView(LayoutIds.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full-screen save progress dialog that cannot be dismissed by back or by touch. It closes
        // only through the exit dialog or the render callback.
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int color = androidx.core.content.ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        LinearLayout cancel = dialog.findViewById(ViewIds.cancel);
        text_progress = dialog.findViewById(ViewIds.text_progress);
        seekbar_progress = dialog.findViewById(ViewIds.seekbar_progress);
        RelativeLayout add_layout = dialog.findViewById(ViewIds.add_layout);
        TextView adattrid = dialog.findViewById(ViewIds.adattrid);
        TextView adload = dialog.findViewById(ViewIds.adload);
        FrameLayout fl_adplaceholder = dialog.findViewById(ViewIds.fl_adplaceholder);
        if (isNetworkAvailable(this)) {
            if (app != null && app.getConsentStatus()) {
                // Chooses a random entry from the native ads preloaded on the splash screen. If
                // that entry is not loaded yet, or the list is empty, a fresh ad is requested into
                // the same placeholder.
                if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                    // nextInt(size) gives 0 to size-1. For example, a list of 3 yields an index of
                    // 0, 1 or 2.
                    int randomIndex = new Random().nextInt(SplashScreenActivity.nativeAdsList.size());
                    NativeAdHolder nativeAdHolder = SplashScreenActivity.nativeAdsList.get(randomIndex);
                    if (nativeAdHolder.isNativeAppAdLoaded()) {
                        adload.setVisibility(View.GONE);
                        showUnifiedNativeAd(fl_adplaceholder, nativeAdHolder.getUnifiedNativeAppAd(), adload);
                    } else {
                        refreshAd(fl_adplaceholder, adload);
                    }

                } else {
                    refreshAd(fl_adplaceholder, adload);
                }
            } else {
                add_layout.setVisibility(View.GONE);
            }
        } else {
            add_layout.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(view -> {
            // exit_dialog is assigned just below. The listener only reads it when tapped, and by
            // then the field has been set.
            exit_dialog.show();
        });
        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(LayoutIds.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView next = exit_dialog.findViewById(ViewIds.button_yes);
        CardView back = exit_dialog.findViewById(ViewIds.button_no);

        next.setOnClickListener(view -> {
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            // The flag is set before FFmpeg.cancel so that the render callback already sees it.
            // That callback then deletes the partial output instead of opening the preview.
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });
        back.setOnClickListener(view -> {
            exit_dialog.dismiss();
        });

        /*------------------------------------------SongName---------------------------------------------------*/
        String fileName0 = new File(songPath).getName();

        text_song.setText(fileName0);

        // Starts the endless marquee on the title. text_song already holds the name at this point.
        startHorizontalScrollAnimation();
        /*-------------------------------------------------------------------------------------------------------*/

        /* --------------------------------------------Initialize permission launcher--------------------------------------------- */
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // The folder is created whether or not permission was granted. The callback
                    // ignores the result.
                    createFolder();
                }
        );
        /* --------------------------------------------Check if permission is granted--------------------------------------------- */
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for write access when it is missing; the launcher callback above then creates
            // the folder. If access is already granted, the folder is created directly.
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        TextView title = toolbar.findViewById(ViewIds.toolbar_title);
        title.setText("Voice Changer");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because a Toolbar was just installed as the action
        // bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        /*-----------------------------------------End time--------------------------------------------*/
        end_time.setText(String.valueOf(songTime));

        // Loads songPath synchronously and sets song_end_range. The trim slider and the untrimmed
        // save both rely on that value.
        prepareMediaPlayer();

        /*-------------------------------Play_Button--------------------------------------------------*/
        play_button.setOnClickListener(v -> {
            // Toggles playback. Pausing removes the updater and hides every effect animation.
            // Playing shows the animation that matches voice_name and restarts the one-second
            // updater chain.
            play_count=1;
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);
                lottie_girl.setVisibility(View.GONE);
                lottie_male.setVisibility(View.GONE);
                lottie_female.setVisibility(View.GONE);
                lottie_old_man.setVisibility(View.GONE);
                lottie_robot.setVisibility(View.GONE);
                lottie_normal.setVisibility(View.GONE);
            } else {
                switch (voice_name){
                    case "Normal":
                        lottie_normal.setVisibility(View.VISIBLE);
                        break;
                    case "Male":
                        lottie_male.setVisibility(View.VISIBLE);
                        break;
                    case "Female":
                        lottie_female.setVisibility(View.VISIBLE);
                        break;
                    case "Girl":
                        lottie_girl.setVisibility(View.VISIBLE);
                        break;
                    case "OldMan":
                        lottie_old_man.setVisibility(View.VISIBLE);
                        break;
                    case "Robot":
                        lottie_robot.setVisibility(View.VISIBLE);
                        break;
                }
                mediaPlayer.start();
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);
                updateSeekbar();
            }
            // This replaces any earlier prepared listener on the player. When it fires, playback
            // starts and jumps to 1000 ms.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
                mediaPlayer.seekTo(1000);
                updateSeekbar();
            });
        });

        /*------------------------------------------SeekBar---------------------------------------------------*/
        seekBar.setOnTouchListener((v, event) -> {
            SeekBar sb = (SeekBar) v;
            // The SeekBar runs from 0 to 100. The duration is divided by 100 first using integer
            // division: 185000 ms at progress 40 gives 1850 × 40 = 74000 ms. Returning false lets
            // the SeekBar still handle the drag.
            int playPosition = (mediaPlayer.getDuration() / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPosition);
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));
            return false;
        });
        // Only streamed sources report buffering. The percent maps directly onto the 0–100
        // secondary track.
        mediaPlayer.setOnBufferingUpdateListener((mpp, percent) -> {
            seekBar.setSecondaryProgress(percent);
            System.out.println("fds"+percent);
        });
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            seekBar.setProgress(0);
            play_song.setImageResource(DrawableResources.play);
            start_time.setText("00:00");
            end_time.setText("00:00");
            // The player must be reset before setDataSource can be called again. After the reset,
            // the code loads the trimmed clip or reloads the source.
            mediaPlayer.reset();
            // With a confirmed trim, the clip that matches the source extension is reloaded.
            // Otherwise the full song is prepared again, which also restores song_end_range.
            if (trim_s) {
                String fileName1 = new File(songPath).getName();
                if (fileName1.endsWith(".mp3")) {
                    try {
                        mediaPlayer.setDataSource(this, Uri.parse(mp3_file));
                        mediaPlayer.prepare();
                        // The long literal keeps the multiplication in long. A 30-second trim
                        // gives 30000 ms, which is shown as "00:30".
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (fileName1.endsWith(".ogg")) {
                    try {
                        mediaPlayer.setDataSource(this, Uri.parse(ogg_file));
                        mediaPlayer.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (fileName1.endsWith(".flac")) {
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
            // Same 0–100 mapping for the preview player inside the trim sheet, using that player's
            // own duration.
            int playPosition = (mediaPlayerSeekbar.getDuration() / 100) * sb.getProgress();
            mediaPlayerSeekbar.seekTo(playPosition);

            return false;
        });

        mediaPlayerSeekbar.setOnBufferingUpdateListener((mpp, percent) -> {
            seekBar_1.setSecondaryProgress(percent);
            System.out.println("fds"+percent);
        });

        // The preview player is reset on completion. preparePlayer must give it a source again
        // before the next use.
        mediaPlayerSeekbar.setOnCompletionListener(mediaPlayer -> {
            seekBar_1.setProgress(0);
            mediaPlayerSeekbar.reset();
        });

        visualizer_voice.setVisibility(View.VISIBLE);
        int color11 = androidx.core.content.ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.yellow);
        visualizer_voice.setColor(color11);
        visualizer_voice.setDensity(100);
        // The line-bar visualizer listens to the main player's audio session, drawing in yellow at
        // density 100.
        visualizer_voice.setPlayer(mediaPlayer.getAudioSessionId());

        /*--------------------------------------------------------------Girl_song---------------------------------------------------*/
        girl_song.setOnClickListener(v -> {
            // Girl card: starts playback, shows only its own animation, highlights its card and
            // records the effect key. A pitch of 1.5 changes only the preview; the saved file is
            // made by FFmpeg in the save handler.
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
            lottie_girl.setVisibility(View.VISIBLE);
            lottie_male.setVisibility(View.GONE);
            lottie_female.setVisibility(View.GONE);
            lottie_old_man.setVisibility(View.GONE);
            lottie_robot.setVisibility(View.GONE);
            lottie_normal.setVisibility(View.GONE);
            girl_song.setBackgroundResource(DrawableResources.card_background_color);
            robot_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            female_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            old_man_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            normal_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            male_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            voice_name = "Girl";
            // Runs once per screen, before any play was pressed. It marks playback as started and
            // installs the prepared listener that begins playback at 1000 ms.
            if(play_count==0){
                play_count=1;
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                } else {
                    mediaPlayer.start();
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(1000);
                    updateSeekbar();
                });
            }
            // PlaybackParams sets pitch without changing speed. 1.5 raises the preview by half
            // again.
            PlaybackParams params = new PlaybackParams();
            params.setPitch(1.5f);
            mediaPlayer.setPlaybackParams(params);

        });

        /*--------------------------------------------------------------Male_song---------------------------------------------------*/
        male_song.setOnClickListener(v -> {
            // Male card: same steps as the other cards with a preview pitch of 0.9. The prepared
            // listener set on trim confirm uses 0.7 for Male.
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
            lottie_male.setVisibility(View.VISIBLE);
            lottie_girl.setVisibility(View.GONE);
            lottie_female.setVisibility(View.GONE);
            lottie_old_man.setVisibility(View.GONE);
            lottie_robot.setVisibility(View.GONE);
            lottie_normal.setVisibility(View.GONE);
            male_song.setBackgroundResource(DrawableResources.card_background_color);
            girl_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            robot_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            female_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            old_man_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            normal_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            voice_name = "Male";
            if(play_count==0){
                play_count=1;
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                } else {
                    mediaPlayer.start();
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(1000);
                    updateSeekbar();
                });
            }
            PlaybackParams params = new PlaybackParams();
            params.setPitch(0.9f);
            mediaPlayer.setPlaybackParams(params);

        });

        /*--------------------------------------------------------------Normal_song---------------------------------------------------*/
        normal_song.setOnClickListener(v -> {
            // Normal card: same steps as the other cards. It also records the current position
            // into voicePosition and sets pitch 1.0, the unaltered sound.
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
            lottie_normal.setVisibility(View.VISIBLE);
            lottie_robot.setVisibility(View.GONE);
            lottie_girl.setVisibility(View.GONE);
            lottie_male.setVisibility(View.GONE);
            lottie_old_man.setVisibility(View.GONE);
            lottie_female.setVisibility(View.GONE);
            normal_song.setBackgroundResource(DrawableResources.card_background_color);
            male_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            female_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            robot_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            girl_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            old_man_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            voice_name = "Normal";
            if(play_count==0){
                play_count=1;
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                } else {
                    mediaPlayer.start();
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(1000);
                    updateSeekbar();
                });
            }
            voicePosition = mediaPlayer.getCurrentPosition();
            PlaybackParams params = new PlaybackParams();
            params.setPitch(1.0f);
            mediaPlayer.setPlaybackParams(params);

        });

        /*--------------------------------------------------------------OldMan_song---------------------------------------------------*/
        old_man_song.setOnClickListener(v -> {
            // Old Man card with preview pitch 0.8. Its first-play block does not swap the play and
            // pause icons; they were already swapped at the top of this handler.
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
            lottie_old_man.setVisibility(View.VISIBLE);
            lottie_girl.setVisibility(View.GONE);
            lottie_female.setVisibility(View.GONE);
            lottie_robot.setVisibility(View.GONE);
            lottie_male.setVisibility(View.GONE);
            lottie_normal.setVisibility(View.GONE);
            old_man_song.setBackgroundResource(DrawableResources.card_background_color);
            normal_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            male_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            female_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            robot_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            girl_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            voice_name = "OldMan";
            if(play_count==0){
                play_count=1;
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                } else {
                    mediaPlayer.start();
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(1000);
                    updateSeekbar();
                });
            }
            PlaybackParams params = new PlaybackParams();
            params.setPitch(0.8f);
            mediaPlayer.setPlaybackParams(params);

        });
        /*--------------------------------------------------------------Female_song---------------------------------------------------*/
        female_song.setOnClickListener(v -> {
            // Female card with preview pitch 1.1.
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
            lottie_female.setVisibility(View.VISIBLE);
            lottie_girl.setVisibility(View.GONE);
            lottie_robot.setVisibility(View.GONE);
            lottie_male.setVisibility(View.GONE);
            lottie_old_man.setVisibility(View.GONE);
            lottie_normal.setVisibility(View.GONE);
            female_song.setBackgroundResource(DrawableResources.card_background_color);
            normal_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            male_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            girl_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            robot_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            old_man_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            voice_name = "Female";
            if(play_count==0){
                play_count=1;
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                } else {
                    mediaPlayer.start();
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(1000);
                    updateSeekbar();
                });
            }
            PlaybackParams params = new PlaybackParams();
            params.setPitch(1.1f);
            mediaPlayer.setPlaybackParams(params);

        });

        /*--------------------------------------------------------------Robot_song---------------------------------------------------*/
        robot_song.setOnClickListener(v -> {
            // Robot card with preview pitch 0.5, which halves the pitch.
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
            lottie_robot.setVisibility(View.VISIBLE);
            lottie_girl.setVisibility(View.GONE);
            lottie_male.setVisibility(View.GONE);
            lottie_old_man.setVisibility(View.GONE);
            lottie_female.setVisibility(View.GONE);
            lottie_normal.setVisibility(View.GONE);
            robot_song.setBackgroundResource(DrawableResources.card_background_color);
            normal_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            male_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            girl_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            old_man_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            female_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            voice_name = "Robot";
            if(play_count==0){
                play_count=1;
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                } else {
                    mediaPlayer.start();
                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);
                    updateSeekbar();
                }
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(1000);
                    updateSeekbar();
                });
            }
            PlaybackParams params = new PlaybackParams();
            params.setPitch(0.5f);
            mediaPlayer.setPlaybackParams(params);

        });
        /*---------------------------------------Trim---------------------------------------------------*/
        trim.setOnClickListener(v -> {
            // Main playback is paused before the sheet opens, so only the preview player is heard
            // while choosing a range.
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
            showTrimmerBottomSheet();
        });
        // Bounce animation for the save button. The actual save runs in onAnimationEnd, so it
        // starts after the bounce finishes.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_button.startAnimation(animation);
                // A new listener is set on every click and replaces the one set on the previous
                // click.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Resets the cancel flag and progress for this run, so an earlier cancel
                        // does not mark this render as cancelled.
                        ffmpeg_cancel = false;
                        seekbar_progress.setProgress(0);
                        text_progress.setText("0");
                        dialog.show();
                        if (trim_s) {
                            // The regex "[.][^.]+$" strips only the last extension, so
                            // "my.song.ogg" becomes "my.song". The loop raises fileNumber until
                            // the path is free: if "my.song(0).mp3" exists, it tries
                            // "my.song(1).mp3".
                            String fileName = new File(songPath).getName();
                            if (fileName.endsWith(".mp3")) {
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"
                                        + fileName.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                                audioName = fileName.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").mp3";

                                while (new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"
                                            + fileName.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                                    audioName = fileName.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").mp3";
                                }
                            } else if (fileName.endsWith(".flac")) {
                                // For FLAC the saved path still ends in .mp3. audioName is built
                                // with .flac.
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";
                                audioName = fileName.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").flac";

                                while (new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";
                                    audioName = fileName.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").flac";
                                }
                            } else if (!fileName.endsWith(".mp3")) {
                                // Every other extension, ogg and wav included, also saves as .mp3
                                // under the same numbering rule.
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";

                                while (new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";

                                }
                            }
                            // asetrate reinterprets the samples at 44100 times the factor, which
                            // shifts pitch and speed together; atempo then rescales speed alone.
                            // Male is 0.7 × 1.35 ≈ 0.945 of the original speed with a lower pitch.
                            // Robot is 0.5 × 2.0 = 1.0, so the speed is kept and the pitch halved.
                            switch (voice_name){
                                case "Normal":
                                    // The divisors only set the progress estimate, using integer
                                    // division: a 60-second clip with divisor 8 gives 7 × 1000 =
                                    // 7000 ms.
                                    progress_duration = (cut_duration/8)*1000;
                                    // Normal applies no filter and only re-encodes to MP3 with
                                    // libmp3lame.
                                    VoiceTrimmer(new String[]{"-i", trim_path, "-c:a","libmp3lame",saveSong}, saveSong);
                                    break;
                                case "Male":
                                    progress_duration = (cut_duration/5)*1000;
                                    // Output format comes from the .mp3 extension of saveSong.
                                    // Input is the trimmed cache clip, not the source.
                                    VoiceTrimmer(new String[]{"-i", trim_path,"-af","asetrate=44100*0.7,atempo=1.35",saveSong}, saveSong);
                                    break;
                                case "Female":
                                    progress_duration = (cut_duration/4)*1000;
                                    VoiceTrimmer(new String[]{"-i", trim_path,"-af","asetrate=44100*1.1,atempo=0.9",saveSong}, saveSong);
                                    break;
                                case "Girl":
                                    progress_duration = (cut_duration/5)*1000;
                                    VoiceTrimmer(new String[]{"-i", trim_path,"-af","asetrate=44100*1.5,atempo=0.7",saveSong}, saveSong);
                                    break;
                                case "OldMan":
                                    progress_duration = (cut_duration/7)*1000;
                                    VoiceTrimmer(new String[]{"-i", trim_path,"-af","asetrate=44100*0.8,atempo=1.3",saveSong}, saveSong);
                                    break;
                                case "Robot":
                                    progress_duration = (cut_duration/7)*1000;
                                    VoiceTrimmer(new String[]{"-i", trim_path,"-af","asetrate=44100*0.5,atempo=2.0",saveSong}, saveSong);
                                    break;
                            }
                        }else{
                            // Without a trim, the same naming rules apply to the whole song.
                            String fileName = new File(songPath).getName();
                            if (fileName.endsWith(".mp3")) {
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"
                                        + fileName.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                while (new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"
                                            + fileName.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";
                                }
                            } else if (fileName.endsWith(".flac")) {
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";

                                while (new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";

                                }
                            } else if (!fileName.endsWith(".mp3")) {
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";

                                while (new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger/"+fileName.replaceFirst("[.][^.]+$", "")+"("+fileNumber+").mp3";

                                }
                            }
                            switch (voice_name){
                                case "Normal":
                                    // Estimate from the full length: a 185-second song with
                                    // divisor 8 gives 23 × 1000 = 23000 ms.
                                    progress_duration = (song_end_range/8)*1000;
                                    // The input is songPath even for sources that were converted,
                                    // so FFmpeg reads the original file here.
                                    VoiceTrimmer(new String[]{"-i", songPath, "-c:a","libmp3lame",saveSong}, saveSong);
                                    break;
                                case "Male":
                                    progress_duration = (song_end_range/5)*1000;
                                    VoiceTrimmer(new String[]{"-i", songPath,"-af","asetrate=44100*0.7,atempo=1.35",saveSong}, saveSong);
                                    break;
                                case "Female":
                                    progress_duration = (song_end_range/4)*1000;
                                    VoiceTrimmer(new String[]{"-i", songPath,"-af","asetrate=44100*1.1,atempo=0.9",saveSong}, saveSong);
                                    break;
                                case "Girl":
                                    progress_duration = (song_end_range/5)*1000;
                                    VoiceTrimmer(new String[]{"-i", songPath,"-af","asetrate=44100*1.5,atempo=0.7",saveSong}, saveSong);
                                    break;
                                case "OldMan":
                                    progress_duration = (song_end_range/7)*1000;
                                    VoiceTrimmer(new String[]{"-i", songPath,"-af","asetrate=44100*0.8,atempo=1.3",saveSong}, saveSong);
                                    break;
                                case "Robot":
                                    progress_duration = (song_end_range/7)*1000;
                                    VoiceTrimmer(new String[]{"-i", songPath,"-af","asetrate=44100*0.5,atempo=2.0",saveSong}, saveSong);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
            /*---------------------------------------Convert_Song---------------------------------------------------*/
            if (!fileName0.endsWith(".mp3") && !fileName0.endsWith(".ogg") && !fileName0.endsWith(".flac") && !fileName0.endsWith("wav")) {
                // Only sources whose names do not end in ".mp3", ".ogg", ".flac" or "wav" reach
                // this block. They are converted to 16-bit PCM WAV at 44100 Hz in songPathTemp,
                // and the callback loads that WAV into the main player.
                load_dialog.show();
                audioFormatChange(new String[]{"-i", songPath,"-acodec","pcm_s16le","-ar","44100",songPathTemp}, songPathTemp);
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending updater post first, so no callback touches a player after it has
        // been released.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        mediaPlayerSeekbar.release();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground and swaps the icon back to play. The
        // updater chain stops by itself because updateSeekbar reposts only while the player is
        // playing.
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
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The cleanup below still runs in the same
        // call.
        super.onBackPressed();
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


        // Each cache file is removed in up to three tries: File.delete, then delete through the
        // canonical path, then Context.deleteFile with the bare name. A media scan broadcast
        // follows so the media index drops the entry.
        File fdelete = new File(wav_file);
        fdelete.delete();
        if (fdelete.exists()) {
            try {
                fdelete.getCanonicalFile().delete();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdelete.exists()) {
                deleteFile(fdelete.getName());
            }
        }
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(wav_file));
        scanFileIntent.setData(contentUri);
        getApplicationContext().sendBroadcast(scanFileIntent);
        File fdelete_1 = new File(mp3_file);
        fdelete_1.delete();
        if (fdelete_1.exists()) {

            try {
                fdelete_1.getCanonicalFile().delete();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdelete_1.exists()) {
                deleteFile(fdelete_1.getName());
            }
        }
        Intent scanFileIntent_1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri_1 = Uri.fromFile(new File(mp3_file));
        scanFileIntent_1.setData(contentUri_1);
        getApplicationContext().sendBroadcast(scanFileIntent_1);

        File fdelete_3 = new File(ogg_file);
        fdelete_3.delete();
        if (fdelete_3.exists()) {

            try {
                fdelete_3.getCanonicalFile().delete();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdelete_3.exists()) {
                deleteFile(fdelete_3.getName());
            }
        }
        Intent scanFileIntent_3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri_3 = Uri.fromFile(new File(ogg_file));
        scanFileIntent_3.setData(contentUri_3);
        getApplicationContext().sendBroadcast(scanFileIntent_3);
        File fdelete_4 = new File(flac_file);
        fdelete_4.delete();
        if (fdelete_4.exists()) {

            try {
                fdelete_4.getCanonicalFile().delete();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdelete_4.exists()) {
                deleteFile(fdelete_4.getName());
            }
        }
        Intent scanFileIntent_4 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri_4 = Uri.fromFile(new File(flac_file));
        scanFileIntent_4.setData(contentUri_4);
        getApplicationContext().sendBroadcast(scanFileIntent_4);
        File fdelete_2 = new File(songPathTemp);
        fdelete_2.delete();
        if (fdelete_2.exists()) {
            try {
                fdelete_2.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdelete_2.exists()) {
                deleteFile(fdelete.getName());
            }
        }
        Intent scanFileIntent_2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri_2 = Uri.fromFile(new File(songPathTemp));
        scanFileIntent_2.setData(contentUri_2);
        getApplicationContext().sendBroadcast(scanFileIntent_2);
    }
    /**
     * Asks the media scanner to rescan one path, adding a new file or dropping a deleted one from
     * the media index.
     */
    public void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }

    /**
     * Builds a fresh sheet on each call. It cannot be dismissed by back or by touch, so only OK or
     * Cancel closes it. Its left_time and right_time locals hide the activity fields of the same
     * name; preparePlayer writes to the activity fields.
     */
    private void showTrimmerBottomSheet() {
        View bottomSheetView;
        BottomSheetDialog bottomSheet;
        bottomSheetView = getLayoutInflater().inflate(LayoutIds.trimmer_bottom_sheet, null);
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(bottomSheetView);
        bottomSheet.setCanceledOnTouchOutside(false);
        bottomSheet.setCancelable(false);
        bottomSheet.show();
        int color = androidx.core.content.ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.app_transparent);
        bottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(color));

        DoubleValueSeekBarView range_seekbar_view = bottomSheet.findViewById(ViewIds.double_range_seekbar_view);
        TextView left_time = bottomSheet.findViewById(ViewIds.left_time);
        TextView right_time = bottomSheet.findViewById(ViewIds.right_time);
        ConstraintLayout ok = bottomSheet.findViewById(ViewIds.ok);
        ConstraintLayout cancel = bottomSheet.findViewById(ViewIds.cancel);

        // Loads the preview player and sets song_end_range before the slider maximum below reads
        // it.
        preparePlayer();

        if (right_time != null) {
            right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
        }

        if (range_seekbar_view != null) {
            // The slider works in whole seconds, from 0 to song_end_range.
            range_seekbar_view.setMaxValue(song_end_range);
            range_seekbar_view.setCurrentMaxValue(song_end_range);
            try {
                range_seekbar_view.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(DoubleValueSeekBarView bar, int minValue, int maxValue) {
                    }

                    @Override
                    public void onStopTrackingTouch(DoubleValueSeekBarView bar, int minValue, int maxValue) {
                        // On release, the range is stored, the preview seeks to the start and
                        // plays. A range of 15 to 45 gives cut_duration 30. trim_select becomes
                        // true for anything other than the full 0 to song_end_range.
                        leftRange = minValue;
                        rightRange = maxValue;
                        mediaPlayerSeekbar.seekTo(leftRange * 1000);
                        mediaPlayerSeekbar.start();

                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(minValue * 1000L));
                        }

                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(maxValue * 1000L));
                        }
                        cut_duration = maxValue - minValue;

                        if ((minValue != 0) || (maxValue != song_end_range)) {

                            trim_select = true;
                        }
                    }

                    @Override
                    public void onValueChanged(DoubleValueSeekBarView bar, int minValue, int maxValue, boolean isStart) {
                        // While dragging, the preview seeks to the last released start, leftRange,
                        // not to the min value being dragged.
                        mediaPlayerSeekbar.seekTo(leftRange * 1000);

                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(minValue * 1000L));
                        }

                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(maxValue * 1000L));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ok != null) {

            // When the sheet reopens after a confirmed trim, the slider and labels show the
            // confirmed ends.
            if (trim_s && range_seekbar_view != null && left_time != null && right_time != null) {
                range_seekbar_view.setCurrentMinValue(left);
                range_seekbar_view.setCurrentMaxValue(right);
                left_time.setText(milliSecondsToTime(left * 1000L));
                right_time.setText(milliSecondsToTime(right * 1000L));
            }

            ok.setOnClickListener(view -> {


                // Equal ends would give a zero-length cut. A toast is shown and the sheet stays
                // open.
                if (leftRange == rightRange) {

                    trim_value_check = false;
                    Toast.makeText(this, "Please select minimum range: ", Toast.LENGTH_LONG).show();

                } else trim_value_check = true;
                if (trim_value_check) {

                    // Confirming stops and resets the preview, copies the range into left and
                    // right, and starts the asynchronous cut. The trim callback then loads the
                    // clip into the main player.
                    ok_count=ok_count+1;
                    trim_s = true;
                    i = 0;
                    mediaPlayerSeekbar.stop();
                    mediaPlayerSeekbar.reset();
                    left = leftRange;
                    right = rightRange;
                    // For example, left 15 and right 45 give a trim_duration of 30 seconds.
                    trim_duration = right - left;
                    // songTrim reads leftRange and cut_duration, both set by the slider or by
                    // preparePlayer.
                    songTrim();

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
                    mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                        mediaPlayer.start();
                        updateSeekbar();
                        // Applies the preview pitch for the current effect when the player next
                        // prepares. Normal has no branch here.
                        if(voice_name.equals(male)){
                            PlaybackParams params = new PlaybackParams();
                            params.setPitch(0.7f);
                            mediaPlayer.setPlaybackParams(params);
                        }if(voice_name.equals(female)){
                            PlaybackParams params = new PlaybackParams();
                            params.setPitch(1.1f);
                            mediaPlayer.setPlaybackParams(params);
                        }if(voice_name.equals(girl)){
                            PlaybackParams params = new PlaybackParams();
                            params.setPitch(1.5f);
                            mediaPlayer.setPlaybackParams(params);
                        }if(voice_name.equals(old_man)){
                            PlaybackParams params = new PlaybackParams();
                            params.setPitch(0.8f);
                            mediaPlayer.setPlaybackParams(params);
                        }if(voice_name.equals(robot)){
                            PlaybackParams params = new PlaybackParams();
                            params.setPitch(0.5f);
                            mediaPlayer.setPlaybackParams(params);
                        }
                    });


                    bottomSheet.cancel();
                }

            });
        }

        if (cancel != null) {
            cancel.setOnClickListener(view -> {

                // Cancel leaves the confirmed range unchanged and marks cancel_s, so the next
                // opening restores left and right.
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
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.start();
                    updateSeekbar();
                });


                bottomSheet.cancel();

            });
        }

    }

    /**
     * Picks the cache slot that matches the source extension, deletes any old clip there, records
     * it in trim_path, then cuts the range with FFmpeg. For example, leftRange 15 and cut_duration
     * 30 give "-ss 15 -t 30". Sources with other extensions are cut from the converted WAV through
     * wavPath.
     */
    private void songTrim() {

        String fileName1 = new File(songPath).getName();

        String s = String.valueOf(leftRange);
        String d = String.valueOf(cut_duration);
        if (fileName1.endsWith(".mp3")) {
            File fdelete_5 = new File(mp3_file);
            fdelete_5.delete();
            if (fdelete_5.exists()) {

                try {
                    fdelete_5.getCanonicalFile().delete();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (fdelete_5.exists()) {
                    deleteFile(fdelete_5.getName());
                }
            }
            trim_path = mp3_file;
            // For mp3, "-c:a copy" copies the audio stream without re-encoding. Because -ss and -t
            // come after -i, they apply to the output.
            song_trimmer(new String[]{"-i", songPath, "-ss", s, "-t", d, "-c:a", "copy", mp3_file}, mp3_file);
        } else if (fileName1.endsWith(".ogg")) {
            File fdelete_5 = new File(ogg_file);
            fdelete_5.delete();
            if (fdelete_5.exists()) {

                try {
                    fdelete_5.getCanonicalFile().delete();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (fdelete_5.exists()) {
                    deleteFile(fdelete_5.getName());
                }
            }
            trim_path = ogg_file;
            song_trimmer(new String[]{"-i", songPath, "-ss", s, "-t", d, "-c:a", "copy", ogg_file}, ogg_file);
        } else if (fileName1.endsWith(".flac")) {
            File fdelete_5 = new File(flac_file);
            fdelete_5.delete();
            if (fdelete_5.exists()) {

                try {
                    fdelete_5.getCanonicalFile().delete();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (fdelete_5.exists()) {
                    deleteFile(fdelete_5.getName());
                }
            }
            trim_path = flac_file;
            // FLAC is re-encoded rather than copied, and the loading dialog stays up until
            // song_trimmer's callback dismisses it.
            load_dialog.show();
            song_trimmer(new String[]{"-i", songPath, "-ss", s, "-t", d, flac_file}, flac_file);
        } else if (fileName1.endsWith(".wav")) {
            File fdelete_5 = new File(wav_file);
            fdelete_5.delete();
            if (fdelete_5.exists()) {

                try {
                    fdelete_5.getCanonicalFile().delete();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (fdelete_5.exists()) {
                    deleteFile(fdelete_5.getName());
                }
            }
            trim_path = wav_file;
            song_trimmer(new String[]{"-i", songPath, "-ss", s, "-t", d, wav_file}, wav_file);
        } else if (!fileName1.endsWith(".mp3")) {
            File fdelete_5 = new File(wav_file);
            fdelete_5.delete();
            if (fdelete_5.exists()) {

                try {
                    fdelete_5.getCanonicalFile().delete();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (fdelete_5.exists()) {
                    deleteFile(fdelete_5.getName());
                }
            }
            trim_path = wav_file;
            wavPath (new String[]{"-i", songPathTemp, "-ss", s, "-t", d, wav_file}, wav_file);
        }


    }

    /**
     * Runs a trim command asynchronously. On success, the result is scanned and loaded into the
     * main player as a looping clip. On cancel or failure, the output is passed to
     * deleteFromGallery.
     */
    private void song_trimmer(String[] cmd, String filePath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(cmd), (executionId, returnCode) -> {
            Config.printLastCommandOutput(4);

            // The success branch runs only when the trim command finished without error.
            load_dialog.dismiss();
            // A failed or cancelled cut clears trim_s, so saving falls back to the full source.
            if (returnCode != Config.RETURN_CODE_SUCCESS) trim_s = false;
            if (ffmpeg_trim && returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {

                Intent intent15 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent15.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(intent15);
                refreshGallery(filePath);
                mediaPlayerSeekbar.stop();
                // Stops and resets the main player, then loads the clip into it and starts looped
                // playback.
                addSongToSeekBar(filePath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // This runs right after the command is started, not when it finishes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Same flow as song_trimmer for the converted WAV input. It scans songPathTemp instead of
     * songPath and does not touch the loading dialog.
     */
    private void wavPath(String[] cmd, String filePath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(cmd), (executionId, returnCode) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
            Log.d("TAG", "FFmpeg process output:");
            Config.printLastCommandOutput(4);

            if (returnCode != Config.RETURN_CODE_SUCCESS) trim_s = false;
            if (ffmpeg_trim && returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                Intent intent15 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent15.setData(Uri.fromFile(new File(songPathTemp)));
                sendBroadcast(intent15);
                refreshGallery(filePath);
                mediaPlayerSeekbar.stop();
                addSongToSeekBar(filePath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }
    /**
     * Shows the progress dialog, starts an estimated progress bar, and runs the render
     * asynchronously. The local Handler hides the field of the same name, so removing r here does
     * not affect updater.
     */
    private void VoiceTrimmer(String[] cmd, String filePath) {
        dialog.show();

        String[] command = cmd;
        String cmd1 = ArgumentQuoter.main(command);
        final Handler handler = new Handler();
        // Estimated progress, advanced once per second until progress_duration is reached
        Runnable r = new Runnable() {
            int elapsedTime = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                elapsedTime += 1000;
                // For example, with progress_duration 12000 each tick adds 1000 ms: 8%, 16% and so
                // on up to 100% at 12 s. Then posting stops. The bar follows elapsed time only,
                // not FFmpeg's real progress.
                int new_progress = (int) (((float) elapsedTime / (float) progress_duration) * 100);
                System.out.println("kkecmczl" + new_progress);

                seekbar_progress.setProgress(new_progress);
                String pro = String.valueOf(new_progress);
                text_progress.setText(pro+"%");
                if (elapsedTime < progress_duration)
                    handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(r, 1000);

        // Callback branches: finished or user-cancelled, a CANCEL return code, or any other
        // failure.
        FFmpeg.executeAsync(cmd1, (executionId, returnCode) -> {
            Config.printLastCommandOutput(4);

            // Completion handling runs on success or after a user cancel. A failed run goes to
            // the failure branches.
            if (ffmpeg && (returnCode == Config.RETURN_CODE_SUCCESS || ffmpeg_cancel)) {
                // Resets the bar and closes both dialogs whether the render finished or was
                // cancelled.
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent15 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");

                // The scan broadcast targets the input of this render: the trimmed cache clip, the
                // converted WAV, or the source.
                if (trim_s) {
                    String fileName = new File(songPath).getName();
                    if (fileName.endsWith(".mp3")) {
                        intent15.setData(Uri.fromFile(new File(mp3_file)));
                    } else if (fileName.endsWith(".ogg")) {
                        intent15.setData(Uri.fromFile(new File(ogg_file)));
                    } else if (fileName.endsWith(".flac")) {
                        intent15.setData(Uri.fromFile(new File(flac_file)));
                    } else if (fileName.endsWith(".wav")) {
                        intent15.setData(Uri.fromFile(new File(wav_file)));
                    } else if (!fileName.endsWith(".mp3")) {
                        intent15.setData(Uri.fromFile(new File(wav_file)));
                    }
                } else {
                    String fileName = new File(songPath).getName();
                    if (!fileName.endsWith(".mp3") && !fileName.endsWith(".ogg") && !fileName.endsWith(".flac") && !fileName.endsWith("wav")) {
                        intent15.setData(Uri.fromFile(new File(songPathTemp)));
                    } else {
                        intent15.setData(Uri.fromFile(new File(songPath)));
                    }
                }
                sendBroadcast(intent15);
                refreshGallery(filePath);
                // Adds the output to the media index so other apps can list it. The completion
                // callback is empty.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{filePath}, null,
                        (path, uri) -> {
                        });

                // On a finished render, the output path is kept for the preview screen and the ad
                // step runs. On a user cancel, the partial output is deleted with the same
                // three-step removal used elsewhere.
                if(!ffmpeg_cancel) {
                    handler.removeCallbacks(r);
                    outputFile = filePath;
                    displayInterstitial();
                }else {
                    handler.removeCallbacks(r);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File fdelete_5 = new File(filePath);
                    fdelete_5.delete();
                    if (fdelete_5.exists()) {

                        try {
                            fdelete_5.getCanonicalFile().delete();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (fdelete_5.exists()) {
                            deleteFile(fdelete_5.getName());
                        }
                    }
                }

            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                // On a CANCEL code or any other failure, the estimate stops, the dialog closes,
                // and the output file is deleted.
                handler.removeCallbacks(r);
                dialog.dismiss();
                try {
                    File fdelete_5 = new File(filePath);
                    fdelete_5.delete();
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                handler.removeCallbacks(r);
                dialog.dismiss();
                try {
                    File fdelete_5 = new File(filePath);
                    fdelete_5.delete();
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }
    /**
     * Same flow as VoiceTrimmer, except the scan broadcast targets wav_file after a trim, or
     * songPathTemp otherwise.
     */
    private void voiceTrimmerFormat(String[] cmd, String filePath) {
        dialog.show();

        String cmd1 = ArgumentQuoter.main(cmd);
        final Handler handler = new Handler();
        // Estimated progress, advanced once per second until progress_duration is reached
        Runnable r = new Runnable() {
            int elapsedTime = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                elapsedTime += 1000;
                int new_progress = (int) (((float) elapsedTime / (float) progress_duration) * 100);
                System.out.println("err" + new_progress);

                seekbar_progress.setProgress(new_progress);
                String pro = String.valueOf(new_progress);
                text_progress.setText(pro+"%");
                if (elapsedTime < progress_duration)
                    handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(r, 1000);

        FFmpeg.executeAsync(cmd1, (executionId, returnCode) -> {
            Config.printLastCommandOutput(4);

            // Uses the same gate as VoiceTrimmer: a success code, or any code after the user
            // cancelled.
            if (ffmpeg && (returnCode == Config.RETURN_CODE_SUCCESS || ffmpeg_cancel)) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();
                Intent intent15 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");

                if (trim_s) {
                    intent15.setData(Uri.fromFile(new File(wav_file)));
                } else {
                    intent15.setData(Uri.fromFile(new File(songPathTemp)));
                }
                sendBroadcast(intent15);
                refreshGallery(filePath);
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{filePath}, null,
                        (path, uri) -> {
                        });

                if(!ffmpeg_cancel) {
                    outputFile = filePath;
                    displayInterstitial();
                }else {
                    handler.removeCallbacks(r);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    File fdelete_5 = new File(filePath);
                    fdelete_5.delete();
                    if (fdelete_5.exists()) {

                        try {
                            fdelete_5.getCanonicalFile().delete();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (fdelete_5.exists()) {
                            deleteFile(fdelete_5.getName());
                        }
                    }
                }

            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                handler.removeCallbacks(r);
                dialog.dismiss();
                try {
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                handler.removeCallbacks(r);
                dialog.dismiss();
                try {
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }
    /**
     * Looks for a MediaStore Images row whose DATA column equals the path and deletes that row. If
     * no row matches, it deletes the file directly and rescans the path.
     */
    public void deleteFromGallery(String filePath) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {filePath};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // The query has a single "= ?" argument, so the path is passed as a value and never built
        // into the SQL text.
        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            try {
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(queryUri, imageId);
                contentResolver.delete(deleteUri, null, null);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                File imageFile = new File(filePath);
                imageFile.delete();
                refreshGallery(filePath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        cursor.close();
    }
    /**
     * Replaces the main player's content with the given file. It stops and resets the player
     * first, because setDataSource is only allowed on an idle player. It then loops playback and
     * starts the updater.
     */
    private void addSongToSeekBar(String path) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(path));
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
     * Same as addSongToSeekBar but without looping. It is used for the converted full song.
     */
    private void addSongToSeekBar_full_song(String path) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(path));
            mediaPlayer.prepare();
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
     * Creates the VoiceChanger folder inside the public Music directory; the mkdirs results are
     * not checked. The save handler writes its output under the same folder using the
     * primary-storage path.
     */
    private void createFolder() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File folder1 = new File(folder, "Audio Editor Pro");
        File folder2 = new File(folder1,"VoiceChanger");
        boolean ignored;
        if (!folder1.exists()) {

            ignored = folder1.mkdirs();
        }
        if (!folder2.exists()) {

            ignored = folder2.mkdirs();
        }
    }
    /**
     * Anchored adaptive banner whose width is the screen width in dp. For example, 1080 px at
     * density 2.75 gives 392 dp.
     */
    public void loadbanner() {
        FrameLayout frameLayout = findViewById(ViewIds.add_bannerlayout);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(StringIds.admob_banner_id));
        frameLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        mAdView.loadAd(adRequest);
    }
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Splits milliseconds into hours, minutes and seconds, padding minutes and seconds to two
     * digits. 75000 ms becomes "01:15" and 605000 ms becomes "10:05". The hours, when present, are
     * placed before the minutes.
     */
    private String milliSecondsToTime(long milliSeconds) {
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        long l = milliSeconds % (1000 * 60 * 60);
        int minutes = (int) (l / (1000 * 60));
        int seconds = (int) ((l % (1000 * 60)) / 1000);

        String hrs, mins, secs;

        if (hours > 0) hrs = hours + ":";
        else hrs = "";

        if (seconds < 10) secs = "0" + seconds;
        else secs = "" + seconds;

        if (minutes < 10) mins = "0" + hrs + minutes + ":" + secs;
        else mins = hrs + minutes + ":" + secs;


        return mins;
    }
    /**
     * Loads the source synchronously into an idle player, loops it, and sets song_end_range and
     * the main layout slider's maximum. Any exception is only printed, so song_end_range keeps its
     * earlier value.
     */
    private void prepareMediaPlayer() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(AudioVoiceChangeActivity.this, Uri.parse(songPath));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            song_end_range = mediaPlayer.getDuration() / 1000;
            double_range_seekbar_view.setCurrentMaxValue(song_end_range);
            double_range_seekbar_view.setMaxValue(song_end_range);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same loading as prepareMediaPlayer, followed by starting playback and seeking to the
     * position recorded when Normal was picked.
     */
    private void prepareNormalVoiceAudio() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(AudioVoiceChangeActivity.this, Uri.parse(songPath));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            song_end_range = mediaPlayer.getDuration() / 1000;
            double_range_seekbar_view.setCurrentMaxValue(song_end_range);
            double_range_seekbar_view.setMaxValue(song_end_range);
            mediaPlayer.start();
            mediaPlayer.seekTo(voicePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Every tick calls updateSeekbar, which posts this runnable again only while playing. Pausing
     * therefore ends the chain.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            start_time.setText(milliSecondsToTime(currentDuration));
        }
    };
    /**
     * Loops the sheet preview inside the chosen range. For a range of 15 to 45, passing 45000 ms
     * jumps back to 15000 ms.
     */
    private final Runnable updater_2 = new Runnable() {

        public void run() {
            updateSeekbar_2();
            long currentDuration = mediaPlayerSeekbar.getCurrentPosition();
            if (currentDuration>(long) rightRange * 1000) {
                mediaPlayerSeekbar.seekTo(leftRange * 1000);
            }
        }
    };
    /**
     * Progress is a percentage of duration. For example, 30000 ms of 120000 ms gives 25.
     */
    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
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
     * Resets the preview player, loads the source or the converted WAV, plays from the confirmed
     * start, applies the effect pitch, and restores the slider. It then starts the range loop and
     * sets leftRange, rightRange and cut_duration for songTrim.
     */
    @SuppressLint("SetTextI18n")
    private void preparePlayer() {
        try {
            mediaPlayerSeekbar.stop();
            mediaPlayerSeekbar.reset();
            String fileName = new File(songPath).getName();
            // mp3, flac, ogg and wav are previewed from the source. Other formats use the
            // converted WAV, which must exist before the trim sheet opens.
            if (fileName.endsWith(".mp3")||(fileName.endsWith(".flac"))||fileName.endsWith(".ogg")||fileName.endsWith("wav")) {
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(AudioVoiceChangeActivity.this, Uri.parse(songPath));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();


            } else {
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(AudioVoiceChangeActivity.this, Uri.parse(songPathTemp));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();
            }
            mediaPlayerSeekbar.start();
            mediaPlayerSeekbar.seekTo(left * 1000);
            seekBar_1.setMax(100);
            // Taken from the preview player, so for converted sources it reflects the WAV's
            // length.
            song_end_range = mediaPlayerSeekbar.getDuration() / 1000;


            if(voice_name.equals(male)){
                PlaybackParams params = new PlaybackParams();
                params.setPitch(0.7f);
                mediaPlayerSeekbar.setPlaybackParams(params);
            }if(voice_name.equals(female)){
                PlaybackParams params = new PlaybackParams();
                params.setPitch(1.1f);
                mediaPlayerSeekbar.setPlaybackParams(params);
            }if(voice_name.equals(girl)){
                PlaybackParams params = new PlaybackParams();
                params.setPitch(1.5f);
                mediaPlayerSeekbar.setPlaybackParams(params);
            }if(voice_name.equals(old_man)){
                PlaybackParams params = new PlaybackParams();
                params.setPitch(0.8f);
                mediaPlayerSeekbar.setPlaybackParams(params);
            } if(voice_name.equals(robot)){
                PlaybackParams params = new PlaybackParams();
                params.setPitch(0.5f);
                mediaPlayerSeekbar.setPlaybackParams(params);
            }

            // Three cases: cancelled without a trim shows the full song, a trim confirmed this
            // time shows the slider range, and a trim followed by a later cancel shows the
            // confirmed range. The slider and labels used here are the activity's main-layout
            // views.
            if (cancel_s && !trim_s) {

                double_range_seekbar_view.setCurrentMaxValue(song_end_range);
                double_range_seekbar_view.setMaxValue(song_end_range);
                double_range_seekbar_view.setCurrentMinValue(0);
                left_time.setText("00:00");
                right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
            }
            if (trim_s && !cancel_s) {
                double_range_seekbar_view.setCurrentMinValue(leftRange);
                double_range_seekbar_view.setCurrentMaxValue(rightRange);
                left_time.setText(milliSecondsToTime(leftRange * 1000L));
                right_time.setText(milliSecondsToTime(rightRange * 1000L));

            }
            if (trim_s && cancel_s) {

                double_range_seekbar_view.setCurrentMinValue(left);
                double_range_seekbar_view.setCurrentMaxValue(right);
                left_time.setText(milliSecondsToTime(left * 1000L));
                right_time.setText(milliSecondsToTime(right * 1000L));
            }
            updateSeekbar_2();
            // Without a trim, the range ends at the song's end. For example, a 180-second song
            // with leftRange 0 gives cut_duration 180.
            if (!trim_s) {
                rightRange = song_end_range;
            } else {
                rightRange = right;
                leftRange = left;
            }
            cut_duration = rightRange - leftRange;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on first launch and each return to the screen. It starts playback for directly
     * supported formats, and for converted sources only after the WAV has loaded.
     */
    @Override
    protected void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        if(song_add){

            if(voice_name.equals("Normal")){
                lottie_normal.setVisibility(View.VISIBLE);
                normal_song.setBackgroundResource(DrawableResources.card_background_color);
            }
                mediaPlayer.start();
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);
                updateSeekbar();


        }
        String fileName = new File(songPath).getName();
        if (fileName.endsWith(".mp3") || fileName.endsWith(".ogg") || fileName.endsWith(".flac") || fileName.endsWith("wav")) {
            if(voice_name.equals("Normal")){
                lottie_normal.setVisibility(View.VISIBLE);
                normal_song.setBackgroundResource(DrawableResources.card_background_color);
            }
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();

        }

    }
    /**
     * Converts the source to WAV while the loading dialog is shown. On success, it sets song_add
     * and loads the WAV into the main player. On a cancel or a failure, the partial file is
     * deleted.
     */
    private void audioFormatChange(String[] cmd, String filePath) {
        load_dialog.show();
        FFmpeg.executeAsync(ArgumentQuoter.main(cmd), (executionId, returnCode) -> {
            Config.printLastCommandOutput(4);

            load_dialog.cancel();
            // isDestroyed keeps a late callback from loading a player after the screen is gone.
            if (ffmpeg && returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                song_add = true;
                Intent intent15 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent15.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(intent15);
                refreshGallery(filePath);
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{filePath}, null,
                        (path, uri) -> {
                        });
                addSongToSeekBar_full_song(filePath);
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                try {
                    new File(filePath).delete();
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    new File(filePath).delete();
                    deleteFromGallery(filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }
    /**
     * Requests one native ad and puts it into the given placeholder, replacing any view already
     * there.
     */
    private void refreshAd(FrameLayout frameLayout, TextView adLoad) {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(StringIds.admob_content_unit_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (AudioVoiceChangeActivity.this.nativeAd != null) {
                    AudioVoiceChangeActivity.this.nativeAd.destroy();
                }
                AudioVoiceChangeActivity.this.nativeAd = nativeAd;
                // The inflated root is cast directly to NativeAdView, so the ad_unified layout's
                // root must be that type.
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.ad_unified, null);
                populateUnifiedNativeAdView(nativeAd, nativeAdView, adLoad);
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
                adLoad.setVisibility(View.GONE);

            }

        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Unlike refreshAd, this inflates the layout and finds the NativeAdView by its ad id inside
     * it, then adds the whole inflated view.
     */
    private void showUnifiedNativeAd(FrameLayout frameLayout, NativeAd nativeAd, TextView adLoad) {
        try {
            View adView = getLayoutInflater().inflate(LayoutIds.ad_unified, null);
            NativeAdView adView_int = adView.findViewById(ViewIds.ad);
            populateUnifiedNativeAdView(nativeAd, adView_int, adLoad);

            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            frameLayout.invalidate();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Registers each asset view, fills the text and images, and hides any optional asset the ad
     * lacks. setNativeAd comes last so the view is registered with its assets already set.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, TextView adLoad) {
        try {
            adView.setMediaView((MediaView) adView.findViewById(ViewIds.ad_media));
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

            adView.setNativeAd(nativeAd);
            adLoad.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Slides the title from one screen width off the left to one screen width off the right over
     * 20 seconds, repeating forever.
     */
    private void startHorizontalScrollAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int textWidth = text_song.getWidth();

        Animation animation = new TranslateAnimation(
                -screenWidth, screenWidth, 0, 0
        );

        animation.setDuration(20000);  // duration in milliseconds
        animation.setRepeatCount(Animation.INFINITE);
        text_song.setAnimation(animation);

        text_song.startAnimation(animation);
    }

    /**
     * Shows the shared interstitial only when consent is given and the counters allow it: before
     * the splash timer completes, only while no ad has been shown yet; after it completes, only
     * once at least one has been. Every path reaches passActivity, either directly or from the ad
     * callbacks.
     */
    private void displayInterstitial() {
        if (app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null) {
                SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        /*
                         * Called when fullscreen content is dismissed.
                         */
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adCount++;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        /*
                         * Called when fullscreen content failed to show.
                         */
                        SplashScreenActivity.adCount++;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        /*
                         * Called when the ad showed the fullscreen content.
                         * The reference is cleared so it is not shown a second time.
                         */
                        SplashScreenActivity.interstitial = null;
                    }
                });
            }
            // Example: with timeCompleted false and adCount 0, the ad is shown. With timeCompleted
            // false and adCount 1, the code goes straight to the next screen.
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
    /**
     * Preloads the next interstitial into the static slot on the splash activity. A load failure
     * clears that slot.
     */
    private void loadInterstitial() {

        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(StringIds.intertitial_id), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        SplashScreenActivity.interstitial = null;
                    }
                });
    }
    /**
     * Posts a completion notification named after the saved file, then opens the preview screen
     * with outputFile. saveSong is set by the save handler before any render starts.
     */
    private void passActivity(){
        String fileName = new File(saveSong).getName();
        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this, fileName, "Audio voice change has been completed", OutputFilesPager.class);
        Intent intent = new Intent(this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }

}
