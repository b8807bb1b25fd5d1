/*
 * Plays a video passed in by Uri and extracts its audio track with mobile-ffmpeg as mp3, flac or
 * wav into Music/Audio Editor Pro/VideoToAudio. The Uri is resolved to a file path that both the
 * looping VideoView and ffmpeg read, while a 500 ms handler keeps the seek bar and time labels in
 * step with playback. Tapping save plays a bounce animation; when it ends, a free output name is
 * chosen and videoFormat shows a progress dialog driven by a time estimate while ffmpeg runs
 * asynchronously. On success, displayInterstitial may show an ad and then hands over to
 * passActivity, which posts a notification and opens AudioViewActivity. A cancel from the
 * confirmation dialog sets ffmpeg_cancel and stops ffmpeg, and the callback then removes the
 * partial output. Banner, native and interstitial ads depend on network and consent, and the
 * interstitial state is shared through static fields of SplashScreenActivity.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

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
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NetworkUtils;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.UriPathResolver;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class VideoToMp3Activity extends AppCompatActivity {
    /**
     * dialog is the full-screen progress dialog shown during conversion, and exit_dialog asks
     * whether to cancel it. Both are non-cancelable, so only their own buttons or the ffmpeg
     * callback close them.
     */
    Dialog dialog,exit_dialog;
    ProgressBar seekbar_progress;
    /**
     * Suffix counter for output names. Because it is a field, a later save starts its search from
     * the last number used rather than from 1, and the loop still steps past any name already
     * taken.
     */
    int fileNumber=1;
    /**
     * Estimated conversion time in milliseconds. It is set per format on each save and read by the
     * progress runnable in videoFormat.
     */
    int progress_duration;
    TextView text_video_name,start_time, end_time, space,text_progress,time;
    LinearLayout play_button;
    ImageView play_song, pause_song;
    SeekBar seekBar;
    String saveSong;
    Button save_button;
    CardView mp3_song, flac_song, wav_song;
    VideoView video_view;
    ImageView mp3_img,flac_img,wav_img;
    /**
     * Selected output format. Only "mp3", "flac" and "wav" are assigned, and the save switch and
     * the play button branch on exactly these strings.
     */
    String song_type = "mp3";
    Uri videoUri;
    Animation shakeAnimation;
    String videoPath;
    RelativeLayout ad_load;
    /**
     * Chooses which branch of the ffmpeg callback runs. It starts true and this class never
     * reassigns it.
     */
    boolean ffmpeg = true;
    /**
     * Set by the cancel confirmation and cleared at the start of each save. The callback checks
     * it, so a run cancelled by the user counts as failed even if ffmpeg returns success.
     */
    boolean ffmpeg_cancel = false;
    static final boolean toolBar = true;
    private NativeAd nativeAd;
    /**
     * Application singleton, read only for the ad consent status. Every use checks it for null
     * first.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * Path of the last successful output, handed to AudioViewActivity under "songPreview".
     */
    String outputFile;
    ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Kept so that onDestroy can stop the self-reposting seek-bar updater started in setHandler.
     */
    private Handler seekHandler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_to_mp3);
        start_time = findViewById(ViewIds.start_time);
        end_time = findViewById(ViewIds.end_time);
        space = findViewById(ViewIds.space);
        play_button = findViewById(ViewIds.play_button);
        play_song = findViewById(ViewIds.play_song);
        pause_song = findViewById(ViewIds.pause_song);
        seekBar = findViewById(ViewIds.seekBar);
        save_button = findViewById(ViewIds.save_button);
        video_view=findViewById(ViewIds.video_view);
        time = findViewById(ViewIds.time );
        mp3_song = findViewById(ViewIds.mp3_song);
        flac_song = findViewById(ViewIds.flac_song);
        wav_song = findViewById(ViewIds.wav_song);
        text_video_name = findViewById(ViewIds.text_video_name);
        mp3_img = findViewById(ViewIds.mp3_img);
        flac_img = findViewById(ViewIds.flac_img);
        wav_img = findViewById(ViewIds.wav_img);
        ad_load=findViewById(ViewIds.ad_lay);

        // The caller must pass the video Uri under the "video" extra. The resolved file path is
        // what VideoView and ffmpeg read, while the Uri's own path supplies the name used for
        // output files.
        videoUri = getIntent().getParcelableExtra("video");
        videoPath = UriPathResolver.getFilePathFromUri(getApplicationContext(),videoUri);

        // The progress dialog uses a full-screen light theme. Its window background is then
        // replaced with the app color a few lines below.
        dialog = new Dialog(VideoToMp3Activity.this,android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The banner loads only when a network is available and MyApplication reports consent.
        // Otherwise the banner area is hidden, so no empty space is left.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
            if(app!=null && app.getConsentStatus()) {
                loadbanner();
                ad_load.setVisibility(View.VISIBLE);
            }
            else {
                ad_load.setVisibility(View.GONE);
            }
        }
        else {
            ad_load.setVisibility(View.GONE);
        }

        int color = ContextCompat.getColor(this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));

        LinearLayout cancel = dialog.findViewById(ViewIds.cancel);
        text_progress = dialog.findViewById(ViewIds.text_progress);
        seekbar_progress = dialog.findViewById(ViewIds.seekbar_progress);
        RelativeLayout add_layout=dialog.findViewById(ViewIds.add_layout);
        TextView adattridv=dialog.findViewById(ViewIds.adattrid);
        TextView adload=dialog.findViewById(ViewIds.adload);
        FrameLayout frameLayout=dialog.findViewById(ViewIds.fl_adplaceholder);

        // Native ad inside the progress dialog. A preloaded ad is picked at random from
        // SplashScreenActivity.nativeAdsList; with 3 entries, nextInt(3) yields 0 to 2. If that
        // holder has no loaded ad, or the list is empty, refreshAd requests a new one.
        if(isNetworkAvailable(this)){
            if(app!=null && app.getConsentStatus())
            {
                if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                    Random randomAd = new Random();
                    int randomInt = randomAd.nextInt(SplashScreenActivity.nativeAdsList.size());
                    NativeAdHolder ob = SplashScreenActivity.nativeAdsList.get(randomInt);
                    if (ob.isNativeAppAdLoaded()) {

                        adload.setVisibility(View.GONE);
                        showUnifiedNativeAd(frameLayout,ob.getUnifiedNativeAppAd(),adload);
                    } else {
                        refreshAd(frameLayout,adload);
                    }
                } else {
                    refreshAd(frameLayout,adload);
                }
            }
            else {
                add_layout.setVisibility(View.GONE);
            }
        }
        else {
            add_layout.setVisibility(View.GONE);
        }

        // The lambda reads exit_dialog only when tapped, so creating the dialog just below is
        // enough.
        cancel.setOnClickListener(v -> exit_dialog.show());

        exit_dialog = new Dialog(VideoToMp3Activity.this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(LayoutIds.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView button_yes = exit_dialog.findViewById(ViewIds.button_yes);
        CardView button_no = exit_dialog.findViewById(ViewIds.button_no);

        // Confirming the cancel resets the progress view and sets ffmpeg_cancel before calling
        // FFmpeg.cancel, so the callback sees the flag. It then closes both dialogs; removing the
        // file is left to the callback.
        button_yes.setOnClickListener(v->{
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });


        button_no.setOnClickListener(v->{
            exit_dialog.dismiss();
        });



        // The selected format's icon shakes 10 px to the right and back every 500 ms, with no end,
        // while the video plays.
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0); // Move left and right
        shakeAnimation.setDuration(500); // Set the duration of the animation (half a second)
        shakeAnimation.setRepeatMode(Animation.REVERSE); // Reverse the animation direction
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        mp3_img.startAnimation(shakeAnimation);

        // mp3 is the default value of song_type, so its card starts highlighted to match.
        mp3_song.setBackgroundResource(DrawableResources.card_background_color);

        // The Music/Audio Editor Pro/VideoToAudio folders are made directly, with or without the
        // storage permission.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    createFolder();
                });
        // Both paths end in createFolder. The launcher is registered here in onCreate because the
        // Activity Result API requires registration before the activity reaches the started state.
        if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            requestPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }else{
            createFolder();
        }

        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null here.
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        TextView textView = toolbar.findViewById(ViewIds.toolbar_title);
        textView.setText("Video to Audio");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        // The shown name comes from the resolved file path and scrolls across the screen through
        // startHorizontalScrollAnimation.
        String fileNames = new File(videoPath).getName();
        text_video_name.setText(fileNames);

        startHorizontalScrollAnimation();

        video_view.setVideoPath(videoPath);
        // The seek bar's maximum is the duration in milliseconds, so seek-bar progress and
        // VideoView positions use the same units. Playback starts as soon as the player is
        // prepared.
        video_view.setOnPreparedListener(mp -> {
            seekBar.setMax(video_view.getDuration());
            video_view.start();
        });

        // Restarting on completion makes the preview loop endlessly.
        video_view.setOnCompletionListener(mp -> {
            video_view.start();
        });

        // Toggles playback and swaps the play and pause icons. Pausing stops all three icon shakes
        // whatever format is set, while resuming restarts the shake only on the selected format's
        // icon.
        play_button.setOnClickListener(v -> {

            if(video_view.isPlaying()) {
                video_view.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);

                if(song_type.equals("mp3")) {
                    mp3_img.clearAnimation();
                    flac_img.clearAnimation();
                    wav_img.clearAnimation();
                }
                else if(song_type.equals("flac")) {
                    mp3_img.clearAnimation();
                    flac_img.clearAnimation();
                    wav_img.clearAnimation();
                }
                else if(song_type.equals("wav")) {
                    mp3_img.clearAnimation();
                    flac_img.clearAnimation();
                    wav_img.clearAnimation();
                }

            }
            else {
                video_view.start();
                pause_song.setVisibility(View.VISIBLE);
                play_song.setVisibility(View.GONE);

                switch (song_type) {
                    case "mp3":
                        mp3_img.startAnimation(shakeAnimation);
                        break;
                    case "wav":
                        wav_img.startAnimation(shakeAnimation);
                        break;
                    case "flac":
                        flac_img.startAnimation(shakeAnimation);
                        break;
                }
            }
        });

        // Starts the 500 ms position updater and then wires up seeking by the user.
        setHandler();
        initializeSeekbar();

        // Each format card sets song_type, highlights itself, unhighlights the other two and shows
        // only its own icon. A new shake Animation replaces the field, so later play taps animate
        // with this one.
        mp3_song.setOnClickListener(v -> {
            song_type = "mp3";
            mp3_song.setBackgroundResource(DrawableResources.card_background_color);
            flac_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            wav_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            flac_img.clearAnimation();
            wav_img.clearAnimation();
            mp3_img.startAnimation(shakeAnimation);

            mp3_img.setVisibility(View.VISIBLE);
            flac_img.setVisibility(View.GONE);
            wav_img.setVisibility(View.GONE);
        });

        flac_song.setOnClickListener(v -> {
            song_type = "flac";
            flac_song.setBackgroundResource(DrawableResources.card_background_color);
            mp3_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            wav_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            mp3_img.clearAnimation();
            wav_img.clearAnimation();
            flac_img.startAnimation(shakeAnimation);

            flac_img.setVisibility(View.VISIBLE);
            mp3_img.setVisibility(View.GONE);
            wav_img.setVisibility(View.GONE);
        });

        wav_song.setOnClickListener(v -> {
            song_type = "wav";
            wav_song.setBackgroundResource(DrawableResources.card_background_color);
            mp3_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            flac_song.setBackgroundResource(DrawableResources.card_bacground_unselect);
            shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
            shakeAnimation.setDuration(500);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            mp3_img.clearAnimation();
            flac_img.clearAnimation();
            wav_img.startAnimation(shakeAnimation);

            wav_img.setVisibility(View.VISIBLE);
            mp3_img.setVisibility(View.GONE);
            flac_img.setVisibility(View.GONE);
        });

        // Loaded once and reused. Each tap sets a listener on it that replaces the previous one,
        // so each finished bounce starts one save.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        save_button.setOnClickListener(v -> {

            save_button.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {

                    // Cleared so that a cancel from an earlier run does not mark this run as
                    // failed.
                    ffmpeg_cancel = false;

                    System.out.println("xlakSCM"+video_view.getDuration());
                    // Output base name: the regex strips only the last extension, so "clip.mp4"
                    // becomes "clip" and "my.video.mp4" becomes "my.video".
                    String textView= new File(videoUri.getPath()).getName();
                    // Duration in whole seconds. Before preparation VideoView may report 0 or
                    // less, which makes the estimate below 0 or negative.
                    int sca = video_view.getDuration() / 1000;
                    System.out.println("sca" + sca);

                    switch (song_type) {
                        case "mp3":
                            // The mp3 estimate is one eighth of the length: a 120 s video gives
                            // (120/8)*1000 = 15000 ms. Integer division drops the remainder, so a
                            // video under 8 s gives 0.
                            progress_duration=(sca/8)*1000;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio/"+textView.replaceFirst("[.][^.]+$", "") +"(" + fileNumber + ").mp3";
                            // Finds the first free name. With clip(1).mp3 and clip(2).mp3 present,
                            // fileNumber ends at 3; the loop exits only through break once a name
                            // is free.
                            for (int k = 1; k < k + 1; k++) {
                                if(new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio/"+textView.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").mp3";
                                }
                                else
                                    break;
                            }
                            // -vn drops the video stream, libmp3lame encodes the audio as MP3, and
                            // -y overwrites any file already at the target path.
                            videoFormat(new String[]{"-i",videoPath,"-vn","-c:a","libmp3lame","-y",saveSong},saveSong);
                            break;
                        case "wav":
                            // The wav estimate is one forty-fourth of the length: a 220 s video
                            // gives (220/44)*1000 = 5000 ms.
                            progress_duration=(sca/44)*1000;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio/"+textView.replaceFirst("[.][^.]+$", "")+"(" + fileNumber+ ").wav";
                            for (int k = 1; k < k + 1; k++) {
                                if(new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio/"+textView.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").wav";
                                }
                                else
                                    break;
                            }
                            // Writes uncompressed 16-bit little-endian PCM at 44100 Hz with two
                            // channels.
                            videoFormat(new String[]{"-i",videoPath,"-vn","-c:a","pcm_s16le","-ar","44100","-ac", "2","-y",saveSong},saveSong);
                            break;
                        case "flac":
                            // The flac estimate is one twentieth of the length: a 120 s video
                            // gives (120/20)*1000 = 6000 ms.
                            progress_duration=(sca/20)*1000;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio/"+textView.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").flac";
                            for (int k = 1; k < k + 1; k++) {
                                if(new File(saveSong).exists()) {
                                    fileNumber++;
                                    saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio/"+textView.replaceFirst("[.][^.]+$", "")+"(" + fileNumber + ").flac";
                                }
                                else
                                    break;
                            }
                            // Lossless FLAC encoding of the audio stream, with the video dropped.
                            videoFormat(new String[]{"-i",videoPath,"-vn","-c:a","flac","-y",saveSong},saveSong);
                            break;

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });
    }

    /**
     * Removes every pending callback and message on seekHandler, so the updater stops touching
     * views once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (seekHandler != null) {
            seekHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Builds Music/Audio Editor Pro/VideoToAudio under public external storage, the folder that
     * the save paths hard-code. mkdirs also creates missing parents, and its result is not read
     * here.
     */
    private void createFolder() {
        File file = null;
        File myDirectory;
        File myDirectory1;
        String folderName = "Audio Editor Pro";
        String folderName1 = "VideoToAudio";

        file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC);

        myDirectory = new File(file,folderName);
        myDirectory1 = new File(myDirectory,folderName1);
        if (!myDirectory.exists()){
            myDirectory.mkdirs();
        }
        if (!myDirectory1.exists()){
            myDirectory1.mkdirs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the controls to the playing look on every return to the foreground; the VideoView's
     * actual state is not checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        pause_song.setVisibility(View.VISIBLE);
        play_song.setVisibility(View.GONE);
    }

    /**
     * Applies the same icon reset as onResume and also makes the save button visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        pause_song.setVisibility(View.VISIBLE);
        play_song.setVisibility(View.GONE);
    }

    /**
     * Slides the file name from one screen width off the left edge to one screen width off the
     * right edge over 20 s, repeating without end.
     */
    private void startHorizontalScrollAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int viewWidth = text_video_name.getWidth();

        Animation scrollAnimation = new TranslateAnimation(-screenWidth, screenWidth, 0, 0);
        scrollAnimation.setDuration(20000); // Duration in milliseconds
        scrollAnimation.setRepeatCount(Animation.INFINITE); // Repeat indefinitely

        text_video_name.setAnimation(scrollAnimation);
        text_video_name.startAnimation(scrollAnimation);
    }

    /**
     * Splits milliseconds into h:mm:ss. Hours are left out when zero and are not padded, while
     * minutes and seconds get two digits: 65000 ms gives "01:05" and 3723000 ms gives "1:02:03".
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

    /**
     * Starts after 500 ms and then reruns every 500 ms. Labels update only once the player reports a
     * positive duration, because it reports 0 or less before preparation.
     */
    private void setHandler() {
        // The no-argument Handler binds to the current thread's Looper, which is the main thread
        // when called from onCreate, so run may update views.
        Handler handler = new Handler();
        seekHandler = handler;
        handler.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (video_view.getDuration() > 0) {
                    int mCurrentPosition = video_view.getCurrentPosition();
                    seekBar.setProgress(mCurrentPosition);
                    start_time.setText("" + milliSecondsToTime(mCurrentPosition));
                    end_time.setText(milliSecondsToTime(video_view.getDuration()));
                }
                // Reposts itself every time; only onDestroy's removeCallbacksAndMessages stops it.
                handler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Only drags by the user cause a seek. Progress set by the updater arrives with fromUser false
     * and is ignored, so the updater and the seek bar never feed back into each other.
     */
    private void initializeSeekbar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {

                    // Seeking also resumes playback, so the icons switch to the playing look.
                    video_view.seekTo(progress);
                    video_view.start();

                    int mCurrentPosition = video_view.getCurrentPosition() ;
                    start_time.setText("" + milliSecondsToTime(mCurrentPosition));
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
    }

    /**
     * Shows the progress dialog, starts a time-based progress estimate and runs ffmpeg in the
     * background. The percentage is elapsed time over progress_duration, not read from ffmpeg, so
     * it may reach 100 before the run ends, or the run may end first.
     */
    private void videoFormat(String[] commands,String filepath) {
        dialog.show();
        // The output folder name contains spaces, so the arguments must stay intact when joined
        // into the single command string that executeAsync takes.
        String command1 = ArgumentQuoter.main(commands);
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            // Milliseconds since the start, in steps of 1000. It lives in this runnable, so each
            // videoFormat call counts from 0.
            int elapsedTime = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                elapsedTime += 1000;
                // Update seekbar progress based on elapsed time
                float x=(float) elapsedTime / progress_duration * 100;
                // x is elapsed time over the estimate as a percentage: with progress_duration
                // 15000, the third tick gives 3000/15000*100 = 20. With progress_duration 0, the
                // float division yields Infinity, this cast turns it into Integer.MAX_VALUE, and
                // the check below schedules no further tick.
                int CurrentPosition = (int)x;
                System.out.println("kkecmczl"+CurrentPosition);
                seekbar_progress.setProgress(CurrentPosition);
                String string = String.valueOf(CurrentPosition);
                text_progress.setText(string+"%");

                // Rescheduling stops once elapsed time reaches the estimate; with 15000, the
                // fifteenth tick shows 100 and is the last.
                if (elapsedTime < progress_duration) {
                    // Schedule the next update after 1 second
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000); // Start after 1 second

        // The callback handles both normal ends and cancels. The output is kept only when the run
        // succeeded and ffmpeg_cancel is not set.
        FFmpeg.executeAsync(command1, (executionId, returnCode) -> {
            // Writes ffmpeg's output for the last command to logcat at INFO level.
            Config.printLastCommandOutput(Log.INFO);
            if (ffmpeg){
                // Every outcome in this branch resets the progress view, closes both dialogs and
                // runs the media scans before the success check.
                seekbar_progress.setProgress(0);
                text_progress.setText("0");

                dialog.dismiss();
                exit_dialog.dismiss();
                // This broadcast asks for a rescan of the source video path; refreshGallery and
                // scanFile then target the output path.
                Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(videoPath)));
                sendBroadcast(intent);
                refreshGallery(filepath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[] {filepath}, null, (path, uri) -> {
                });
                // Success needs Config.RETURN_CODE_SUCCESS and no user cancel. Both branches
                // remove the estimate runnable so it stops updating the closed dialog.
                if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS){

                    handler.removeCallbacks(runnable);

                    // outputFile is set before displayInterstitial because passActivity, reached
                    // after the ad or directly, hands it on.
                    outputFile=filepath;
                    displayInterstitial();
                }

                else {

                    handler.removeCallbacks(runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    // A cancelled or failed run leaves a partial file. Deletion tries the plain path, then
                    // the canonical path, then app-private storage under the same name.
                    File file=new File(filepath);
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

            }
            else {
                // Both return-code cases delete the output and its media-store entry in the same
                // way.
                if (returnCode == Config.RETURN_CODE_CANCEL) {
                    try {
                        File videoFile = new File(filepath);
                        videoFile.delete();
                        deleteFromGallery(filepath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        File videoFile = new File(filepath);
                        videoFile.delete();
                        deleteFromGallery(filepath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        // Runs as soon as the run is queued, not when it finishes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Asks the media scanner, by broadcast, to rescan a single file path.
     */
    public void refreshGallery(String destination)
    {
        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(destination)));
        sendBroadcast(intent);
    }

    /**
     * Looks up the path in the images table of the external media store. If a row exists, it is
     * deleted through the provider; otherwise the file is deleted directly and rescanned.
     */
    public void deleteFromGallery(String fileNameWithPath){
        String[] projection = {MediaStore.Images.Media._ID};
        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{fileNameWithPath};
        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            try {
                contentResolver.delete(deleteUri, null, null);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        } else {
            // File not found in media store DB
            try {
                File f = new File(fileNameWithPath);
                //noinspection ResultOfMethodCallIgnored
                f.delete();
                refreshGallery(fileNameWithPath);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        c.close();
    }

    /**
     * Adds an adaptive anchored banner sized to the screen width in dp; 1080 px at density 3.0
     * gives 360 dp.
     */
    public void loadbanner() {

        FrameLayout adContainerView = findViewById(ViewIds.add_bannerlayout);
        AdView adView = new AdView(VideoToMp3Activity.this);
        adView.setAdUnitId(getString(StringIds.admob_banner_id));
        adContainerView.addView(adView);
        // A fresh request is built for each banner; the ad size is set on the view before loadAd
        // is called.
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
     * Requests a new native ad. When it loads, ad_unified is inflated with a NativeAdView as its
     * root, filled, and swapped in for whatever the placeholder showed, and the passed label is
     * hidden.
     */
    private void refreshAd(FrameLayout frameLayout, TextView applovin_load) {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),getString(StringIds.admob_content_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // Kept in the field so that the next load can destroy it.
                nativeAd = unifiedNativeAd;
                NativeAdView adView =
                        (NativeAdView) getLayoutInflater().inflate(LayoutIds.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView,applovin_load);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                applovin_load.setVisibility(View.GONE);

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Shows a native ad that is already loaded. Here the NativeAdView is found by ViewIds.ad
     * inside the inflated layout, and the whole inflated view is added. An exception thrown before
     * removeAllViews leaves the placeholder unchanged.
     */
    private void showUnifiedNativeAd(FrameLayout placeholder, NativeAd nativeAd, TextView applovin_load) {
        try {
            View view = getLayoutInflater().inflate(LayoutIds.ad_unified, null);
            NativeAdView adView = view.findViewById(ViewIds.ad);
            populateUnifiedNativeAdView(nativeAd, adView,applovin_load);
            placeholder.removeAllViews();
            placeholder.addView(view);
            placeholder.invalidate();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers each asset view with the ad view and fills it. Missing text assets become
     * INVISIBLE so the layout keeps their space, while a missing icon becomes GONE. setNativeAd
     * comes last, after the views are registered and filled. Any exception, such as a cast that
     * does not match the layout, is printed and stops the binding at that point.
     */
    private void populateUnifiedNativeAdView(NativeAd mNativeAd, NativeAdView adView, TextView applovin_load) {
        try {
            adView.setMediaView(adView.findViewById(ViewIds.ad_media));
            adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
            adView.setBodyView(adView.findViewById(ViewIds.ad_body));
            adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
            adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
            adView.setPriceView(adView.findViewById(ViewIds.ad_price));
            adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
            adView.setStoreView(adView.findViewById(ViewIds.ad_store));
            ((TextView) adView.getHeadlineView()).setText(mNativeAd.getHeadline());

            if (mNativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(mNativeAd.getBody());
            }
            if (mNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(mNativeAd.getCallToAction());
            }
            if (mNativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(mNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (mNativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(mNativeAd.getPrice());
            }
            if (mNativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(mNativeAd.getStore());
            }
            if (mNativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(mNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(mNativeAd);
            applovin_load.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the next interstitial into the shared SplashScreenActivity.interstitial. A failed load
     * leaves it null, so displayInterstitial falls through to passActivity the next time.
     */
    private void loadInterstitial() {

        SplashScreenActivity.adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getApplicationContext(),getString(StringIds.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        SplashScreenActivity.interstitial = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        SplashScreenActivity.interstitial = interstitialAd;
                    }
                });
    }

    /**
     * Decides whether to show an interstitial before moving on. Every path ends in passActivity,
     * either at once or from the ad callback after the ad is dismissed or fails to show.
     */
    private void displayInterstitial() {
        if(app!=null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null)
                SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Dismissal and show failure both count the ad, restart the shared
                        // countdown, preload the next ad and continue.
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
                        // Cleared once shown, so the same ad is not shown again.
                        SplashScreenActivity.interstitial = null;
                    }
                });

            // The ad is shown when the timer has not completed and no ad has been shown yet, or
            // when the timer has completed and at least one ad has. For example, timeCompleted
            // false with adCount 1 skips the ad.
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
        }
        else {
            passActivity();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Posts the completion notification naming the saved file, then opens AudioViewActivity with
     * the output path under "songPreview". On the success path that leads here, saveSong and
     * outputFile hold the same path.
     */
    private void passActivity() {

        String filename=new File(saveSong).getName();

        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this, filename, "Video to audio conversion has been completed", OutputFilesPager.class);

        Intent intent=new Intent(VideoToMp3Activity.this,AudioViewActivity.class);
        intent.putExtra("songPreview",outputFile);
        startActivity(intent);
    }
}
