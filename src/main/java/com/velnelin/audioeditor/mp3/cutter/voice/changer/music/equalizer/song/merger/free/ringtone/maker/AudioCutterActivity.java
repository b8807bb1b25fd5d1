/*
 * Trims a section out of one audio file and saves it as a new MP3. The source path arrives in the
 * launching intent, and a MediaPlayer previews it. A once-per-second updater runnable moves the
 * seek bar and loops playback inside the start and end seconds chosen on the two-handle range bar.
 * Saving builds an ffmpeg command from those seconds and a numbered output file, then runs it
 * asynchronously behind a progress dialog whose bar is estimated from elapsed time. On success it
 * goes through an optional interstitial ad to the preview screen; on cancel or failure the partial
 * output is deleted. Banner and native ads load only with network and consent.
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
import android.media.AudioManager;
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
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.AppInfo;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.R.id;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.R.drawable;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class AudioCutterActivity extends AppCompatActivity {

    /**
     * Passed to setDisplayHomeAsUpEnabled so the toolbar shows its up arrow, which routes to
     * onBackPressed.
     */
    static final boolean toolBar = true;
    DoubleValueSeekBarView double_range_seekbar_view;
    String songTitle,audioName;
    String[] command;
    RelativeLayout ad_load;
    ArrayList<AppInfo> admodels = new ArrayList<>();
    ImageView play_song, pause_song;
    LinearLayout play_button;
    SeekBar seekBar;
    TextView left_time, right_time, text_song, text_progress;
    LineBarVisualizer visualizer;
    MediaPlayer mediaPlayer;
    Button save_button, cut;
    private final Handler handler = new Handler();
    Dialog exit_dialog, dialog;
    String outputFile;
    ProgressBar seekbar_progress;
    /**
     * Suffix counter for output names. It is only ever increased, so within one activity instance
     * the search for a free name on the next save starts from the last number used.
     */
    int fileNumber = 1;
    boolean ffmpeg_cancel = false;
    /**
     * Chooses which branch of the ffmpeg completion callback runs. While true, the progress dialog
     * is closed and the result is checked for success or cancel.
     */
    boolean ffmpeg = true;
    private NativeAd nativeAd;
    androidx.activity.result.ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * The trim selection in whole seconds: leftRange is the start, rightRange the end, and
     * cut_duration their difference, which becomes the ffmpeg -t length. All three start from the
     * full track set up in onCreate and are updated together when a range drag ends.
     */
    int cut_duration;
    int leftRange;
    int rightRange;
    /**
     * Absolute path of the file written by the current save; passActivity takes the notification
     * title from its name.
     */
    String saveSong;
    boolean yes_is = false;
    boolean isAnimating = false;
    /**
     * Shows the blocking progress dialog, starts a once-per-second timer that fills the bar from
     * elapsed time against progress_duration, and runs the command asynchronously so this method
     * returns at once. The bar is an estimate, not real ffmpeg progress: with progress_duration
     * 5000 the ticks show 20, 40, 60, 80 and 100 percent, then stop. The completion callback
     * decides between keeping the output and deleting it.
     */
    private void audioTrim(String[] command, String outputVideoPath) {

        dialog.show();

        // Converts the argument array into one command string with ArgumentQuoter, since
        // executeAsync is called here with a string.
        String strcommand = ArgumentQuoter.main(command);

        // Created on the calling thread, which is the main thread because saves start from an
        // animation callback, so the ticks can update views.
        Handler handler1 = new Handler();

        Runnable runnable = new Runnable() {
            // Held by this runnable instance, so each save starts counting from zero.
            int elapsedTime = 0;
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                elapsedTime += 1000;
                int progress = (int) ((float) elapsedTime / progress_duration * 100);
                System.out.println("kkecmczl" + progress);
                seekbar_progress.setProgress(progress);
                String progressStr = String.valueOf(progress);
                text_progress.setText(progressStr + "%");
                // Reposts only while elapsed time is below the estimate. When progress_duration is
                // 0 (a range under 8 seconds) the first tick is also the last. Ticks are also
                // removed when ffmpeg finishes.
                if (elapsedTime < progress_duration) {
                    handler1.postDelayed(this, 1000);
                }
            }
        };

        handler1.postDelayed(runnable, 1000);

        FFmpeg.executeAsync(strcommand, (executionId, returnCode) -> {


            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
                Log.d("TAG", "FFmpeg process output:");
                Config.printLastCommandOutput(Log.INFO);

                // Closes both dialogs before looking at the result, so the screen is released
                // whether the run succeeded, failed or was cancelled.
                if (ffmpeg) {
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    dialog.dismiss();
                    exit_dialog.dismiss();

                    // Asks the media scanner to rescan the source file, and through refreshGallery
                    // and MediaScannerConnection the new output, so it shows up in media listings.
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent1.setData(Uri.fromFile(new File(songPath)));
                    sendBroadcast(intent1);

                    refreshGallery(outputVideoPath);

                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputVideoPath}, null, (path, uri) -> {

                    });
                    // ffmpeg_cancel is set by the cancel dialog's Yes button and cleared at the
                    // start of each save, so it tells a user cancel apart from a normal exit; a
                    // nonzero returnCode is handled the same way as a cancel.
                    if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {

                        // Stops the estimated-progress ticks so they no longer write to the closed
                        // dialog, then records the output path that passActivity sends on.
                        handler1.removeCallbacks(runnable);
                        outputFile = outputVideoPath;
                        displayInterstitial();

                    } else {

                        // Failure or cancel: the partial output is deleted. The code tries the
                        // plain path, then the canonical path, then deleteFile with the bare name,
                        // moving to each step only if the file still exists after the one before.
                        handler1.removeCallbacks(runnable);
                        seekbar_progress.setProgress(0);
                        text_progress.setText("0");
                        File file = new File(outputVideoPath);
                        file.delete();
                        if (file.exists()) {
                            try {
                                file.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (file.exists()) {
                                // deleteFile works by name on the app's private files directory,
                                // so this last try only removes a file of that name there.
                                deleteFile(file.getName());
                            }
                        }
                    }
                } else {

                    // Both branches delete the output the same way; any failure while deleting is
                    // only logged.
                    if (returnCode == Config.RETURN_CODE_CANCEL) {

                        try {
                            new File(outputVideoPath).delete();
                            deleteFromGallery(outputVideoPath);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }

                    } else {
                        try {
                            new File(outputVideoPath).delete();
                            deleteFromGallery(outputVideoPath);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
        });
        // Runs straight after the ffmpeg job is queued, not when it ends; the dialog stays up
        // until the callback dismisses it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Estimated run time in milliseconds, set at save as (cut_duration / 8) * 1000 with integer
     * division. A 40 s range gives 5000 ms; a 7 s range gives 0.
     */
    int progress_duration;

    /**
     * Looks the path up in the MediaStore images table by its DATA column. When a row matches,
     * that row is deleted through its content URI. Otherwise the file is deleted directly and a
     * scan broadcast is sent so the index drops it. IllegalArgumentException from the provider
     * delete is logged and ignored, and the cursor is closed after either path.
     */
    public void deleteFromGallery(String fileUri) {
        String[] projection = { MediaStore.Images.Media._ID };

        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { fileUri };

        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = getContentResolver();

        Cursor cursor = contentResolver.query( queryUri, projection, selection, selectionArgs, null );

        if( cursor.moveToFirst() ) {
            long id = cursor.getLong( cursor.getColumnIndexOrThrow( MediaStore.Images.Media._ID ) );

            Uri deleteUri = ContentUris.withAppendedId( queryUri, id );

            try {
                contentResolver.delete( deleteUri, null, null );
            } catch( IllegalArgumentException e ) {
                e.printStackTrace();
            }
        }
        else {
            try {
                new File(fileUri).delete();
                refreshGallery(fileUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
    }
    /**
     * Runs once per second while playing: updateSeekbar moves the bar and reposts this runnable,
     * and a position past rightRange jumps back to leftRange so the preview loops over the
     * selection. With a range of 10 to 30 s, a position of 30500 ms seeks to 10000 ms. Because the
     * check runs only once a second, playback can pass the end by up to about a second before it
     * loops.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {

            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();

            if (currentDuration > rightRange * 1000L) {
                mediaPlayer.seekTo(leftRange * 1000);
            }

        }

    };

    /**
     * Full track length in whole seconds, filled in by prepareMediaPlayer; it stays 0 if preparing
     * fails.
     */
    int song_end_range;
    /**
     * Source path from the intent's songData extra. It is used as the player data source, the
     * ffmpeg input and the base of the output name.
     */
    String songPath;
    String songTime;

    /**
     * Creates the public Music subfolder tree that saves write into. Each level is checked first,
     * and mkdirs creates any missing parents.
     */
    private void createFolder() {

        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File myAudio = new File(musicDir, "Audio Editor Pro");
        File myVideo = new File(myAudio, "AudioCutter");

        if (!myAudio.exists()) {
            myAudio.mkdirs();
        }
        if (!myVideo.exists()) {
            myVideo.mkdirs();
        }
    }

    /**
     * True only when an active network exists and reports connected; used to decide whether ads
     * are requested at all.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Fetched once when the activity object is built; ad code checks it for null and for consent
     * before doing anything.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * Starts loading the next interstitial into SplashScreenActivity's static field, which other
     * screens share. A failed load leaves the field null, so displayInterstitial falls through to
     * passActivity.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getApplicationContext(), getString(StringIds.intertitial_id), SplashScreenActivity.adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                SplashScreenActivity.interstitial = null;

            }

            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                SplashScreenActivity.interstitial = interstitialAd;

            }
        });
    }

    /**
     * Called only after a successful trim. Without consent it goes straight to passActivity. With
     * consent it may show the shared interstitial, and then passActivity waits for the dismiss or
     * failed-to-show callback. Both of those callbacks also count the ad, restart the shared
     * countdown timer and preload the next one.
     */
    private void displayInterstitial() {
        if (app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null) {
                SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        Openads.isShowingAd = false;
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

                        // Clearing the shared reference once the ad is shown keeps the same ad
                        // from being shown twice.
                        SplashScreenActivity.interstitial = null;
                    }
                });
            }

            // An ad is shown in two cases: before the timer has completed while no ad has been
            // counted yet, or after it completes once at least one has been counted. For example,
            // adCount 0 with timeCompleted false shows the ad, while adCount 2 with timeCompleted
            // false skips to passActivity.
            if ((SplashScreenActivity.timeCompleted == false && SplashScreenActivity.adCount == 0) || (SplashScreenActivity.timeCompleted == true && SplashScreenActivity.adCount > 0)) {
                if (SplashScreenActivity.interstitial != null) {
                    SplashScreenActivity.interstitial.show(AudioCutterActivity.this);
                    Openads.isShowingAd = true;
                } else {
                    // No ad is ready: start loading one for next time and continue without
                    // waiting.
                    loadInterstitial();
                    passActivity();
                }
            } else {
                passActivity();
            }

        } else
            passActivity();
    }

    /**
     * Posts a notification titled with the saved file name and opens the preview screen with the
     * output path as the songPreview extra. This activity is not finished here, so returning from
     * the preview lands back on it and onStart resumes playback.
     */
    private void passActivity() {
        String SongName = new File(saveSong).getName();

        NotificationHelper.createNotificationChannel(AudioCutterActivity.this);
        NotificationHelper.showNotification(AudioCutterActivity.this, SongName, "Audio trimming has been saved", OutputFilesPager.class);

        Intent intent = new Intent(AudioCutterActivity.this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }

    /**
     * Wires the views, reads songData, songTime and titleI from the intent, builds the progress
     * and cancel dialogs, asks for storage permission, prepares the player and attaches all
     * listeners. prepareMediaPlayer must run before the range defaults set further down, because
     * it sets song_end_range.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_audio_cutter);
        seekBar = findViewById(id.seekBar);
        double_range_seekbar_view = findViewById(id.double_range_seekbar_view);
        left_time = findViewById(id.left_time);
        right_time = findViewById(id.right_time);
        play_button = findViewById(id.play_button);
        play_song = findViewById(id.play_song);
        pause_song = findViewById(id.pause_song);
        save_button = findViewById(id.save_button);
        visualizer = findViewById(id.visualizer);
        text_song = findViewById(id.text_song);
        cut = findViewById(id.cut);
        ad_load = findViewById(id.ad_lay);

        Intent intent = getIntent();
        songPath = intent.getStringExtra("songData");
        songTime = intent.getStringExtra("songTime");
        songTitle = intent.getStringExtra("titleI");

        // Created before any listener or the visualizer uses it; prepareMediaPlayer later gives it
        // its data source.
        mediaPlayer = new MediaPlayer();

        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {
            loadbanner();
            ad_load.setVisibility(View.VISIBLE);
        } else
            ad_load.setVisibility(View.GONE);

        // Full-screen progress dialog shown during a save. Back presses and outside touches can't
        // close it, so its cancel button, through exit_dialog, is the only way out before ffmpeg
        // ends.
        dialog = new Dialog(AudioCutterActivity.this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        int color = ContextCompat.getColor(AudioCutterActivity.this, R.color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        LinearLayout cancel = dialog.findViewById(id.cancel);
        text_progress = dialog.findViewById(id.text_progress);
        seekbar_progress = dialog.findViewById(id.seekbar_progress);

        RelativeLayout add_layout = dialog.findViewById(id.add_layout);
        TextView admob_attr = dialog.findViewById(id.adattrid);
        final TextView ad_load = dialog.findViewById(id.adload);
        final FrameLayout fl_adplaceholder = dialog.findViewById(id.fl_adplaceholder);

        // Fills the dialog's ad slot with a random preloaded native ad from the shared list if
        // that ad has finished loading; otherwise a new one is requested. Without network or
        // consent the whole ad area is hidden.
        if (isNetworkAvailable(AudioCutterActivity.this) && app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                Random random = new Random();
                NativeAdHolder nativeAds = SplashScreenActivity.nativeAdsList.get(random.nextInt(SplashScreenActivity.nativeAdsList.size()));
                if (nativeAds.isNativeAppAdLoaded()) {
                    ad_load.setVisibility(View.GONE);
                    showUnifiedNativeAd(fl_adplaceholder, nativeAds.getUnifiedNativeAppAd(), ad_load);
                } else {
                    refreshAd(fl_adplaceholder, ad_load);
                }
            } else {
                refreshAd(fl_adplaceholder, ad_load);
            }
        } else
        {
            add_layout.setVisibility(View.GONE);
        }


        // exit_dialog is assigned a few lines below; this works because the field is only read
        // when the button is clicked.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.show();
            }
        });

        exit_dialog = new Dialog(AudioCutterActivity.this);

        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exit_dialog.setContentView(LayoutIds.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);

        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView yes_cancel = exit_dialog.findViewById(id.button_yes);
        CardView no_cancel = exit_dialog.findViewById(id.button_no);

        // Confirming the cancel sets ffmpeg_cancel before calling FFmpeg.cancel. When the
        // completion callback then runs, it takes the delete branch even if the job returned
        // success.
        yes_cancel.setOnClickListener(v -> {

            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();
        });

        no_cancel.setOnClickListener(v -> exit_dialog.dismiss());

        // Registered during onCreate, because the activity result API needs registration before
        // the activity starts. The folder is created whatever the user answers.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            createFolder();
        });

        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
        // Shows the source file name in a title that scrolls across the screen.
        File videoFileName = new File(songPath);
        String videoPreview = videoFileName.getName();

        text_song.setText(videoPreview);
        startHorizontalScrollAnimation();

        Toolbar toolbar = findViewById(id.toolbar);
        TextView tv = toolbar.findViewById(id.toolbar_title);
        tv.setText("Audio Cutter");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(toolBar);
        actionBar.setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Prepares synchronously. On failure the exception is logged and the range bar keeps its
        // defaults.
        prepareMediaPlayer();

        // Toggles playback. Pausing also removes the pending updater so the seek bar stops moving,
        // and starting restarts the once-per-second update.
        play_button.setOnClickListener(view -> {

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
                mediaPlayer.seekTo(1000);
                updateSeekbar();
            });
        });

        // Seek bar progress runs from 0 to 100 percent of the track. A duration of 200000 ms and
        // progress 25 give (200000 / 100) * 25 = 50000 ms. Returning false lets the SeekBar still
        // handle the touch itself.
        seekBar.setOnTouchListener((v, event) -> {
            SeekBar seek_bar = (SeekBar) v;

            int playPosition = (mediaPlayer.getDuration() / 100) * seek_bar.getProgress();
            mediaPlayer.seekTo(playPosition);
            left_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));

            return false;
        });

        // The buffering percent is shown as the bar's secondary progress.
        mediaPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> seekBar.setSecondaryProgress(i));

        // At the end of the track the player is reset to idle, which drops its data source, so
        // prepareMediaPlayer sets it again. That also restores rightRange to the full length,
        // while leftRange keeps its value.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            seekBar.setProgress(0);
            play_song.setImageResource(drawable.play);
            left_time.setText("00:00");
            right_time.setText("00:00");
            mediaPlayer.reset();
            prepareMediaPlayer();
        });

        try {
            double_range_seekbar_view.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(DoubleValueSeekBarView rangeSeekbar, int minValue, int maxValue) {

                }

                // Commits the new range when a drag ends and plays from its start. Moving the
                // handles to 10 and 30 gives leftRange 10, rightRange 30 and cut_duration 20.
                @Override
                public void onStopTrackingTouch(DoubleValueSeekBarView rangeSeekbar, int minValue, int maxValue) {
                    // Range values are whole seconds.
                    leftRange = minValue;
                    rightRange = maxValue;

                    mediaPlayer.seekTo(leftRange * 1000);
                    mediaPlayer.start();

                    if (left_time != null)
                        left_time.setText(milliSecondsToTime(minValue * 1000L));
                    if (right_time != null)
                        right_time.setText(milliSecondsToTime(maxValue * 1000L));

                    cut_duration = rightRange - leftRange;
                }

                // While dragging, the labels follow the live handle values, but the seek uses
                // leftRange from the last completed drag.
                @Override
                public void onValueChanged(DoubleValueSeekBarView rangeSeekbar, int minValue, int maxValue, boolean userChanged) {

                    pause_song.setVisibility(View.VISIBLE);
                    play_song.setVisibility(View.GONE);

                    mediaPlayer.seekTo(leftRange * 1000);

                    if (left_time != null)
                        left_time.setText(milliSecondsToTime(minValue * 1000L));
                    if (right_time != null)
                        right_time.setText(milliSecondsToTime(maxValue * 1000L));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to the whole track: start 0, with end and length both song_end_range. Saving
        // without touching the range therefore trims from 0 for the full length.
        leftRange = 0;
        rightRange = song_end_range;
        cut_duration = rightRange;
        Animation myAnim = AnimationUtils.loadAnimation(AudioCutterActivity.this, R.anim.bounce);

        // The trim starts only when the bounce animation ends. The listener is set again on every
        // click, replacing the previous one.
        save_button.setOnClickListener(v -> {
            save_button.startAnimation(myAnim);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Cleared for each new run so a cancel from an earlier save does not mark this
                    // one.
                    ffmpeg_cancel = false;
                    progress_duration = (cut_duration / 8) * 1000;

                    File audioFileName = new File(songPath);
                    String s = audioFileName.getName();

                    {
                        // Strips the last extension with the regex and builds a numbered .mp3
                        // name, raising the number until no such file exists. song.m4a becomes
                        // song(1).mp3, or song(2).mp3 if that name is taken.
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioCutter/" + s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                        audioName = s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                        while (new File(saveSong).exists()) {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/AudioCutter/" + s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                            audioName = s.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ")" + ".mp3";
                        }
                    }

                    String leftRangeStr = String.valueOf(leftRange);
                    String rightRangeStr = String.valueOf(cut_duration);
                    // Seeks to leftRange seconds, keeps cut_duration seconds and encodes as MP3.
                    // With leftRange 10 and cut_duration 20, the output covers seconds 10 to 30 of
                    // the source.
                    command = new String[]{"-i",songPath, "-ss", leftRangeStr, "-t", rightRangeStr, "-acodec", "libmp3lame", saveSong};
                    audioTrim(command, saveSong);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });

        // Binds the bar visualizer to the player's audio session. Any exception is logged and the
        // screen works without the visualizer.
        try {
            visualizer.setVisibility(View.VISIBLE);
            visualizer.setColor(ContextCompat.getColor(this, R.color.yellow));
            visualizer.setDensity(100);
            visualizer.setPlayer(mediaPlayer.getAudioSessionId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int sessionId = mediaPlayer.getAudioSessionId();
        System.out.println("vdfsz" + sessionId);

    }


    /**
     * Slides the title from one screen width off the left to one screen width off the right over
     * 20 seconds, repeating forever.
     */
    private void startHorizontalScrollAnimation() {
        int parentWidth = this.getResources().getDisplayMetrics().widthPixels;
        int childWidth = text_song.getWidth();
        TranslateAnimation animation = new TranslateAnimation(-parentWidth, parentWidth, 0, 0);
        animation.setDuration(20000);
        animation.setRepeatCount(Animation.INFINITE);
        text_song.setAnimation(animation);
        text_song.startAnimation(animation);
    }

    /**
     * Sets the bar to the playback position as a percent (30000 of 120000 ms gives 25) and posts
     * updater a second later. Nothing is posted while paused, which is what ends the update loop.
     */
    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Sets the source from songPath, prepares synchronously, then sizes the range bar in whole
     * seconds. A 125500 ms track gives song_end_range 125, dropping the last half second. Any
     * exception is logged and the earlier values remain.
     */
    private void prepareMediaPlayer() {

        try {

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(songPath));
            mediaPlayer.prepare();
            right_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));

            song_end_range = mediaPlayer.getDuration() / 1000;

            double_range_seekbar_view.setCurrentMaxValue(song_end_range);
            double_range_seekbar_view.setMaxValue(song_end_range);
            rightRange = song_end_range;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad for the dialog slot. On load, any previously held ad is destroyed
     * before the new one is kept, so only one is held at a time. The inflated layout root is used
     * as the NativeAdView and replaces anything in the placeholder.
     */
    private void refreshAd(final FrameLayout fl_adplaceholder, final TextView ad_load) {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(StringIds.admob_content_unit_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                if (AudioCutterActivity.this.nativeAd != null) {
                    AudioCutterActivity.this.nativeAd.destroy();
                }
                AudioCutterActivity.this.nativeAd = nativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.ad_unified, null);
                populateUnifiedNativeAdView(nativeAd, adView, ad_load);
                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(adView);
                ad_load.setVisibility(View.GONE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    /**
     * Shows an already loaded ad from the shared list. Here the NativeAdView is found by id inside
     * the inflated layout, and the whole layout goes into the frame. Errors are only logged.
     */
    private void showUnifiedNativeAd(FrameLayout frameLayout, NativeAd unifiedNativeAd, TextView ad_load) {

        try {
            LayoutInflater inflater = getLayoutInflater();
            View adView = inflater.inflate(LayoutIds.ad_unified, null);
            NativeAdView unifiedNativeAdView = adView.findViewById(id.ad);

            populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView, ad_load);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            frameLayout.invalidate();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Registers each asset view with the NativeAdView, then fills in text, icon, price, store and
     * rating, hiding any asset the ad lacks. setNativeAd comes last, after the assets are in
     * place. Any exception is only logged and can leave the view partly filled.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, TextView ad_load) {

        try {
            MediaView mediaView = adView.findViewById(id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(id.ad_headline));
            adView.setBodyView(adView.findViewById(id.ad_body));
            adView.setCallToActionView(adView.findViewById(id.ad_call_to_action));
            adView.setIconView(adView.findViewById(id.ad_app_icon));
            adView.setPriceView(adView.findViewById(id.ad_price));
            adView.setStarRatingView(adView.findViewById(id.ad_stars));
            adView.setStoreView(adView.findViewById(id.ad_store));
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
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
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
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAd);
            ad_load.setVisibility(View.GONE);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Adds an adaptive anchored banner sized to the screen width in dp; for example, 1080 px at
     * density 2.75 gives 392 dp.
     */
    public void loadbanner() {

        FrameLayout frameLayout = findViewById(id.add_bannerlayout);
        BaseAdView mAdView = new AdView(AudioCutterActivity.this);
        mAdView.setAdUnitId(getString(StringIds.admob_banner_id));
        frameLayout.addView(mAdView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        final Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest2);
    }

    /**
     * Formats milliseconds with zero-padded minutes and seconds, adding an unpadded hour only when
     * it is above zero. 65000 gives 01:05, and 3725000 gives 1:02:05.
     */
    private String milliSecondsToTime(long milli_seconds) {
        int hour = (int) (milli_seconds / (60 * 60 * 1000));
        long tmp = milli_seconds % (60 * 60 * 1000);
        int min = (int) (tmp / (60 * 1000));
        tmp = tmp % (60 * 1000);
        int sec = (int) (tmp / 1000);
        System.out.println("kasNCKJ" + min);
        System.out.println("awdkasNCKJ" + sec);
        String time;
        String strSec;
        String strHour = "";
        if (hour > 0)
            strHour = hour + ":";

        if (sec < 10) {
            strSec = "0" + sec;
        } else {
            strSec = "" + sec;
        }
        if (min < 10) {
            time = strHour + "0" + min + ":" + strSec;
        } else {
            time = strHour + min + ":" + strSec;
        }
        return time;
    }

    /**
     * Pauses playback before the default back handling so audio stops as the screen closes.
     */
    @Override
    public void onBackPressed() {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    super.onBackPressed();
    }

    /**
     * Removes the pending updater before releasing the player, since updater calls into the
     * player. The held native ad is destroyed as well.
     */
    @Override
    protected void onDestroy() {

        handler.removeCallbacks(updater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * Pausing playback also ends the updater loop, because updateSeekbar reposts only while
     * playing.
     */
    @Override
    public void onPause() {
        // call super's pause()
        super.onPause();
        // if media player is playing,
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // call super's resume()
        super.onResume();

    }

    /**
     * Starts playback every time the screen becomes visible, including first launch and return
     * from the preview screen, and restarts the seek bar updates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        mediaPlayer.start();
        pause_song.setVisibility(View.VISIBLE);
        play_song.setVisibility(View.GONE);
        updateSeekbar();
    }

    /**
     * Broadcasts a media scan request for a single file path so the media index picks up changes
     * to it.
     */
    public void refreshGallery(String outputFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(outputFile));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
}
