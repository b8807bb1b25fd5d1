/*
 * Previews an audio file, lets the user cut a range out of it and raise or lower its loudness,
 * then writes the result with FFmpeg into the VolumeBooster folder under the public Music
 * directory. The main MediaPlayer plays the source, or the temporary trimmed copy in the app's
 * external cache once a trim succeeds. A second MediaPlayer loops the range being picked in the
 * trimmer sheet, and one Handler polls both players once a second. Fields carry state between the
 * sheets, the FFmpeg callbacks and the save: trim_s with left and right records a confirmed trim,
 * volume_range holds the gain for FFmpeg's volume filter, and fileNumber picks a free output name.
 * Formats other than mp3, ogg, flac and wav are first converted to a temporary WAV in onCreate,
 * and their trims and saves read that copy. After a successful save an interstitial ad may show,
 * then a notification is posted and AudioViewActivity opens with the output path.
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
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.chibde.visualizer.LineBarVisualizer;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import java.util.Random;

/**
 * Lifecycle order matters here: onCreate wires views and may start a format conversion, onStart
 * starts playback, onPause pauses it, onBackPressed deletes the temporary files, and onDestroy
 * releases both players.
 */
public class AudioVolumeBoosterActivity extends AppCompatActivity {

    /**
     * Main player for the full song or, after a successful trim, the trimmed temporary copy. The
     * play button, the top seek bar, the visualizer and the volume sheet all act on this player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Second player used only by the trimmer sheet to preview the chosen range. It is stopped and
     * reset when a trim is confirmed, and reloaded by preparePlayer each time the sheet opens.
     */
    MediaPlayer mediaPlayerSeekbar;
    /**
     * One Handler on the creating thread schedules both updaters. onDestroy clears every pending
     * post on it before the players are released.
     */
    private final Handler handler = new Handler();
    CardView play_button, trim,volume_img;
    ImageView play_song, pause_song;
    TextView text_progress;
    LineBarVisualizer visualizer,visualizer_2;
    /**
     * A compile-time true constant, so the toolbar block in onCreate always runs.
     */
    static final boolean toolBar = true;
    TextView start_time;
    String songTitle, songPath, songTime;
    TextView end_time;
    SeekBar seekBar, seekBar_1;
    boolean ok_trim_is = false, cancel_trim_is = false;
    /**
     * Runs once a second while the main player plays. updateSeekbar moves the bar and posts this
     * runnable again, so the chain ends by itself on the first tick after playback pauses.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekbar();
            // The label is updated after updateSeekbar, so it shows this tick's position whether
            // or not the chain continues.
            long currentDuration = mediaPlayer.getCurrentPosition();
            start_time.setText(milliSecondsToTime(currentDuration));
        }
    };
    /**
     * Volume sheet progress captured on the last OK. It stays 0 until then, which calculateVolume
     * maps to a gain of 0.0.
     */
    int ok_vol_prg;
    /**
     * Keeps the trim preview inside the chosen range. Once the position passes rightRange seconds
     * it jumps back to leftRange, so with 30 and 75 a position of 75.2 s returns to 30 s. Both
     * bounds are whole seconds, multiplied by 1000 for the player.
     */
    private final Runnable updater_2 = new Runnable() {
        @Override
        public void run() {
            updateSeekbar_2();
            long currentDuration = mediaPlayerSeekbar.getCurrentPosition();
            if (currentDuration > rightRange * 1000L) {
                mediaPlayerSeekbar.seekTo(leftRange * 1000);
            }
        }
    };

    /**
     * Counter put into saved names, as in song(3).mp3. It is never reset, so the search for a free
     * name starts from the last number used.
     */
    int fileNumber;
    TextView space;
    /**
     * Length in whole seconds of the range from the trimmer's last release (max - min). It is the
     * -t value of the trim and the basis of the trimmed save's estimated progress.
     */
    int cut_duration;
    Button save_button;
    /**
     * Song length in whole seconds, truncated from the player's milliseconds: a 185,400 ms file
     * gives 185. It is the trimmer's maximum and the progress basis for untrimmed saves.
     */
    int song_end_range;
    /**
     * Path of the last successfully written save, handed to the next screen by passActivity.
     */
    String outputFile;
    int ok_count;
    ProgressDialog progressDialog;
    boolean trim_value_check = true;
    String saveSong, audioName;
    /**
     * Fixed temporary paths in the app's external cache. Trims write to the one that matches the
     * source extension, songPathTemp receives the WAV conversion of other formats, and
     * onBackPressed deletes all six.
     */
    String mp3_file, ogg_file, flac_file, wav_file, wma_file, songPathTemp;
    Uri sUri;
    ProgressBar seekbar_progress;
    boolean trim_select = false;
    /**
     * Gate checked by the save and conversion callbacks before they handle a finished run. It
     * starts true and is only ever assigned true in this class.
     */
    boolean ffmpeg = true;
    boolean ffmpeg_trim = true;
    TextView txt_trim, left_time, right_time;
    /**
     * trim_s turns true once a trim range is confirmed and back to false when a trim run fails,
     * and saves read the trimmed temporary file while it is true. cancel_s records that the
     * trimmer sheet was cancelled at least once.
     */
    boolean trim_s = false, cancel_s = false;
    /**
     * Confirmed trim bounds in seconds. They are restored into the trimmer when it opens again.
     */
    int left;
    int right;
    int i;
    boolean ok_is=false, cancel_is=false;
    int double_value;
    /**
     * Bounds in seconds from the trimmer's last released drag. They are copied into left and right
     * only when OK is pressed.
     */
    int rightRange, leftRange;
    Dialog load_dialog;
    Dialog dialog;
    /**
     * Set by the exit dialog's yes button so that the running save's callback deletes its output
     * instead of opening it. Each save resets it to false before starting.
     */
    boolean ffmpeg_cancel = false;
    Dialog exit_dialog;
    /**
     * vol_prg is the volume sheet's live progress. progress_duration is the estimated save time in
     * milliseconds that drives the simulated progress bar.
     */
    int vol_prg,progress_duration;
    /**
     * Fetched when the activity is constructed. Every consent check also tests it for null and
     * treats null as no consent.
     */
    MyApplication app = MyApplication.getInstance();
    RelativeLayout ad_load;
    int thumb_x_value, thumb_y_value;
    TextView text_song;
    private NativeAd nativeAd;

    int thumbX, thumbY;
    /**
     * Becomes true only after the WAV conversion of an unsupported format succeeds, so that a
     * later onStart resumes playback of the converted copy.
     */
    boolean song_add=false;

    float volume;
    /**
     * Gain written into the FFmpeg volume filter as text such as 1.6. It starts at 1.0, so a save
     * that never touches the volume sheet keeps the original level.
     */
    String volume_range;
    /**
     * Loads songPath into the new main player through a content Uri from AudioContentUris,
     * prepares it synchronously and turns on looping. Playback is not started here; onStart or the
     * play button does that. Any failure is only printed and leaves the player unprepared.
     */
    private void prepareMediaPlayer() {
        try {
                Uri mediaFile = AudioContentUris.getAudioContentUri(new File(songPath),this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(AudioVolumeBoosterActivity.this, mediaFile);
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
                end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
                // Whole seconds, so 185,400 ms gives 185. The trimmer uses this value as its
                // maximum.
                song_end_range = mediaPlayer.getDuration() / 1000;

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Maps the position to 0-100 and reposts updater only while playing, so 74,000 of 185,000 ms
     * gives 40. The float cast keeps the division from truncating to 0 before the multiply.
     */
    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same as updateSeekbar, but for the trim preview player, its bar seekBar_1 and updater_2.
     */
    private void updateSeekbar_2() {
        if (mediaPlayerSeekbar.isPlaying()) {
            seekBar_1.setProgress((int) (((float) mediaPlayerSeekbar.getCurrentPosition() / mediaPlayerSeekbar.getDuration()) * 100));
            handler.postDelayed(updater_2, 1000);
        }
    }

    /**
     * Formats milliseconds as text with two-digit minutes and seconds, adding an unpadded hour
     * part only when there is one: 65,000 ms gives 01:05 and 3,725,000 ms gives 1:02:05.
     */
    private String milliSecondsToTime(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Minutes come from the remainder within the current hour, so the hours are not counted a
        // second time.
        int minutes = (int) (milliSeconds % (3600000)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (3600000)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        if (minutes < 10) {
            finalTimerString = finalTimerString + "0" + minutes + ":" + secondsString;
        } else {
            finalTimerString = finalTimerString + minutes + ":" + secondsString;
        }
        return finalTimerString;
    }

    /**
     * Binds the views and reads the extras songData, songTime and titleI. It sets up the ads,
     * dialogs, permission and toolbar, prepares the main player and attaches every listener. Its
     * last step starts the WAV conversion when the source is not mp3, ogg, flac or wav.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_volume_booster);
        play_button = findViewById(R.id.play_button);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        seekBar = findViewById(R.id.seekBar);
        space = findViewById(R.id.space);
        trim = findViewById(R.id.trim);
        txt_trim = findViewById(R.id.txt_trim);
        volume_img = findViewById(R.id.volume_img);
        visualizer = findViewById(R.id.visualizer);
        visualizer_2 = findViewById(R.id.visualizer_2);
        seekBar_1 = findViewById(R.id.seekBar_1);
        save_button = findViewById(R.id.save_button);
        text_song = findViewById(R.id.text_song);
        ad_load = findViewById(R.id.ad_lay);

        mediaPlayer = new MediaPlayer();
        mediaPlayerSeekbar = new MediaPlayer();
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();

        // songPath must be a file path, because its file name decides every format branch here and
        // in the other methods.
        songPath = intent.getStringExtra("songData");
        songTime = intent.getStringExtra("songTime");
        songTitle = intent.getStringExtra("titleI");
        System.out.println("kncv" + songPath);
        System.out.println("fdfkncv" + songTime);
        System.out.println("ssskncv" + songTitle);

        mp3_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/mp3_file_v.mp3";

        ogg_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/ogg_file_v.ogg";

        flac_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/flac_file_v.flac";

        wav_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_v.wav";

        wma_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wma_file_v.wma";

        // songPathTemp receives the WAV conversion of formats other than mp3, ogg, flac and wav.
        // Their trims and saves read it instead of songPath.
        songPathTemp = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_v.wav";
        // The banner is requested only with a network connection and consent from MyApplication.
        // Otherwise its container is removed from the layout.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {
            loadbanner();
            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }
        // Small loading dialog shown during the format conversion and the flac trim. An outside
        // touch does not close it.
        load_dialog = new Dialog(this);
        load_dialog.setContentView(R.layout.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));

        // Full-screen save dialog holding the progress bar, the percent text and a native ad. Back
        // and outside touches cannot close it; only its cancel button or the end of the save do.
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int color = ContextCompat.getColor(this, R.color.my_app_color);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);

        LinearLayout cancel = dialog.findViewById(R.id.cancel);


        // These two views show the simulated save percent. Each save resets them to 0 at its start
        // and its end.
        text_progress = dialog.findViewById(R.id.text_progress);
        seekbar_progress = dialog.findViewById(R.id.seekbar_progress);

        RelativeLayout add_layout = dialog.findViewById(R.id.add_layout);
        TextView adattrid = dialog.findViewById(R.id.adattrid);
        TextView adload = dialog.findViewById(R.id.adload);
        FrameLayout framelayoutadcontainer = dialog.findViewById(R.id.fl_adplaceholder);

        // Prefers a random preloaded native ad from SplashScreenActivity.nativeAdsList. If the
        // chosen one is not loaded, or the list is empty, a fresh ad is requested into the same
        // container.
        if (isNetworkAvailable(this)) {
            if (app != null && app.getConsentStatus()) {
                if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                    // The index is in 0..size-1, and the size > 0 check above keeps nextInt's
                    // bound positive.
                    NativeAdHolder nativeAdHolder = SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
                    boolean nativeLoaded = nativeAdHolder.isNativeAppAdLoaded();
                    if (nativeLoaded) {
                        adload.setVisibility(View.GONE);
                        showUnifiedNativeAd(framelayoutadcontainer, nativeAdHolder.getUnifiedNativeAppAd(),adload);
                    } else {
                        refreshAd(framelayoutadcontainer,adload);
                    }
                } else {
                    refreshAd(framelayoutadcontainer,adload);
                }
            } else {
                add_layout.setVisibility(View.GONE);
            }
        } else {
            add_layout.setVisibility(View.GONE);
        }
        // The lambda reads exit_dialog only when clicked, by which time the next lines have
        // created it.
        cancel.setOnClickListener(v -> exit_dialog.show());
        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        CardView button_yes = exit_dialog.findViewById(R.id.button_yes);
        CardView button_no = exit_dialog.findViewById(R.id.button_no);
        // Confirming sets ffmpeg_cancel before FFmpeg.cancel, so when the save callback runs it
        // takes the branch that deletes the partial output.
        button_yes.setOnClickListener(view -> {
            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            ffmpeg_cancel = true;
            FFmpeg.cancel();
            exit_dialog.dismiss();
            dialog.dismiss();

        });
        // Declining only closes the confirmation; the save keeps running behind the save dialog.
        button_no.setOnClickListener(view -> {
            ffmpeg = true;
            exit_dialog.dismiss();
        });

        String song_name = new File(songPath).getName();
        text_song.setText(song_name);
        startHorizontalScrollAnimation();
        // Music/Audio Editor Pro/VolumeBooster is created directly whether or not the write
        // permission is granted.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    createFolder();
                });

        // The launcher must be registered before the activity starts, which is why it is created
        // in onCreate even when the permission is already granted.
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }

        if (toolBar) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText(R.string.volume_booster);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }

        // Shows the duration text passed in the intent. prepareMediaPlayer below replaces it with
        // the player's measured duration when preparation succeeds.
        end_time.setText(String.valueOf(songTime));

        prepareMediaPlayer();
        // Toggles playback. Pausing removes the pending updater so the bar stops at once, and
        // starting calls updateSeekbar to begin the one-second chain.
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
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                updateSeekbar();
            });

        });

        // Seeks on every touch event to the bar's current percent: progress 40 of a 185,000 ms
        // file gives (185,000 / 100) * 40 = 74,000 ms. Returning false lets the SeekBar still
        // handle the touch itself.
        seekBar.setOnTouchListener((v, event) -> {
            SeekBar sb = (SeekBar) v;
            int playPosition = (mediaPlayer.getDuration() / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPosition);
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));

            return false;
        });

        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> seekBar.setSecondaryProgress(percent));

        // Resets the player to idle and reloads it without starting. It loads the trimmed
        // temporary file that matches an mp3, ogg or flac source while a trim is active, and
        // otherwise the original through prepareMediaPlayer.
        mediaPlayer.setOnCompletionListener(mp -> {
            seekBar.setProgress(0);
            play_song.setImageResource(R.drawable.play);
            start_time.setText(R.string.time);
            end_time.setText(R.string.time);
            // reset returns the player to the idle state, which a new setDataSource on the same
            // player needs.
            mp.reset();

            if (trim_s) {
                String song_name1 = new File(songPath).getName();

                if (song_name1.endsWith(".mp3")) {

                    try {
                        mp.setDataSource(this, Uri.parse(mp3_file));
                        mp.prepare();
                        // end_time shows the trimmed length, so a trim_duration of 45 gives 00:45.
                        end_time.setText(milliSecondsToTime((long) trim_duration * 1000));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (song_name1.endsWith(".ogg")) {

                    try {
                        mp.setDataSource(this, Uri.parse(ogg_file));
                        mp.prepare();
                        end_time.setText(milliSecondsToTime((long) trim_duration * 1000));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (song_name1.endsWith(".flac")) {

                    try {
                        mp.setDataSource(this, Uri.parse(flac_file));
                        mp.prepare();
                        end_time.setText(milliSecondsToTime((long) trim_duration * 1000));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                prepareMediaPlayer();
            }
        });

        // The listener runs for user drags and also for the setProgress calls from
        // updateSeekbar_2, because fromUser is not checked. Each call seeks to the truncated
        // percent position.
        seekBar_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int playPosition = (mediaPlayerSeekbar.getDuration() / 100) * seekBar.getProgress();
                mediaPlayerSeekbar.seekTo(playPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mediaPlayerSeekbar.setOnBufferingUpdateListener((mp, percent) -> {
            seekBar_1.setSecondaryProgress(percent);
        });

        // When the preview ends, the player is reset to idle. preparePlayer loads it again the
        // next time the trimmer opens.
        mediaPlayerSeekbar.setOnCompletionListener(mp -> {
            seekBar_1.setProgress(0);
            mediaPlayerSeekbar.reset();
        });
        // The default gain of 1.0 leaves the level unchanged when saved.
        volume_range = String.valueOf(1.0f);

        // Opening the trimmer pauses the main player, so only the range preview is heard.
        trim.setOnClickListener(v -> {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
            showTrimmerBottomSheet();
        });

        volume_img.setOnClickListener(v -> {
            showBottomSheetDialog();
        });
        // Any failure while attaching the visualizer to the player's audio session is only
        // printed, and the screen works on without it.
        try {

            visualizer_2.setVisibility(View.GONE);
            visualizer.setVisibility(View.VISIBLE);
            visualizer.setColor(ContextCompat.getColor(this, R.color.yellow));
            visualizer.setDensity(60);
            visualizer.setPlayer(mediaPlayer.getAudioSessionId());

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // The save runs from onAnimationEnd, so the bounce finishes before the dialog appears.
        // setAnimationListener replaces the listener from an earlier click rather than adding
        // another.
        Animation animation = AnimationUtils.loadAnimation(AudioVolumeBoosterActivity.this, R.anim.bounce);
        save_button.setOnClickListener(v -> {
            save_button.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the cancel flag and the progress display left over from an earlier
                    // save.
                    ffmpeg_cancel = false;
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    // With a trim active, the input is the trimmed temporary file and cut_duration
                    // sizes the progress. Without one, the input is songPath or songPathTemp and
                    // song_end_range is used.
                    if (trim_s) {
                        String song_name1 = new File(songPath).getName();

                        if (song_name1.endsWith(".mp3")) {

                            // progress_duration is an estimated run time in ms: seconds of audio
                            // divided by a factor per format and SDK level. A 95 s mp3 cut on SDK
                            // 30 or newer gives (95 / 10) * 1000 = 9000 ms, because integer
                            // division drops the remainder.
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = (cut_duration / 10) * 1000;
                            } else {
                                progress_duration = (cut_duration / 8) * 1000;
                            }


                            // replaceFirst strips only the last extension, so my.track.mp3 becomes
                            // my.track, and the first name tried is my.track(0).mp3 when
                            // fileNumber is 0.
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            File make_file = new File(saveSong);

                            // Steps fileNumber until no file has the name. If song(0).mp3 and
                            // song(1).mp3 exist, song(2).mp3 is chosen, and audioName follows the
                            // same number.
                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                make_file = new File(saveSong);
                            }

                            // The volume filter multiplies sample amplitude by volume_range, so
                            // 1.6 is louder and 0.8 quieter. -c:v copy passes any video stream,
                            // such as embedded cover art, through unchanged, and the output format
                            // follows the file extension.
                            String[] complexCommand = {"-i", mp3_file, "-af", "volume=" + volume_range, "-c:v", "copy", saveSong};
                            volumeTrimmer(complexCommand, saveSong);

                        } else if (song_name1.endsWith(".ogg")) {

                            if (Build.VERSION.SDK_INT >= 30) {
                                // ogg uses factors 11 and 8, so a 44 s cut on SDK 30 or newer
                                // gives 4000 ms.
                                progress_duration = (cut_duration / 11) * 1000;
                            } else {
                                progress_duration = (cut_duration / 8) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";

                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";
                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";
                                make_file = new File(saveSong);
                            }

                            String[] complexCommand = {"-i", ogg_file, "-af", "volume=" + volume_range, "-c:v", "copy", saveSong};
                            volumeTrimmer(complexCommand, saveSong);

                        } else if (song_name1.endsWith(".flac")) {

                            if (Build.VERSION.SDK_INT >= 30) {
                                // flac uses larger factors, 36 and 23. A cut shorter than the
                                // factor gives 0 after integer division.
                                progress_duration = (cut_duration / 36) * 1000;
                            } else {
                                progress_duration = (cut_duration / 23) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";

                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";

                                make_file = new File(saveSong);
                            }

                            String[] complexCommand = {"-i", flac_file, "-af", "volume=" + volume_range, "-c:v", "copy", saveSong};
                            volumeTrimmer(complexCommand, saveSong);

                        } else {

                            // The remaining trimmed sources, wav and converted formats, were
                            // trimmed into wav_file. They are saved as mp3 through
                            // volumeTrimmerFormat.
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = (cut_duration / 12) * 1000;
                            } else {
                                progress_duration = (cut_duration / 9) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                make_file = new File(saveSong);
                            }

                            String[] complexCommand = {"-i", wav_file, "-af", "volume=" + volume_range, "-c:v", "copy", saveSong};
                            volumeTrimmerFormat(complexCommand, saveSong);
                        }

                    } else {
                        // The untrimmed branches below only choose the name for mp3, ogg, flac and
                        // wav. Their FFmpeg call comes after the chain, while other formats run
                        // theirs inside their own branch.
                        String song_name1 = new File(songPath).getName();
                        if (song_name1.endsWith(".mp3")) {

                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = (song_end_range / 10) * 1000;
                            } else {
                                progress_duration = (song_end_range / 8) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                make_file = new File(saveSong);
                            }

                        } else if (song_name1.endsWith(".ogg")) {

                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = (song_end_range / 11) * 1000;
                            } else {
                                progress_duration = (song_end_range / 8) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";

                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";

                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").ogg";

                                make_file = new File(saveSong);
                            }

                        } else if (song_name1.endsWith(".flac")) {

                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = (song_end_range / 36) * 1000;
                            } else {
                                progress_duration = (song_end_range / 23) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";


                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").flac";
                                make_file = new File(saveSong);
                            }

                        } else if (song_name1.endsWith(".wav")) {

                            if (Build.VERSION.SDK_INT >= 30) {
                                // wav uses factors 80 and 44, so a 240 s file on SDK 30 or newer
                                // gives (240 / 80) * 1000 = 3000 ms.
                                progress_duration = (song_end_range / 80) * 1000;
                            } else {
                                progress_duration = (song_end_range / 44) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";


                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";
                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").wav";
                                make_file = new File(saveSong);
                            }

                        } else if (!song_name1.endsWith(".mp3") && !song_name1.endsWith(".ogg") && !song_name1.endsWith(".flac") && !song_name1.endsWith("wav")) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                progress_duration = (song_end_range / 12) * 1000;
                            } else {
                                progress_duration = (song_end_range / 9) * 1000;
                            }

                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                            File make_file = new File(saveSong);

                            while (make_file.exists()) {
                                fileNumber++;
                                saveSong = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster/" + song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                audioName = song_name1.replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp3";

                                make_file = new File(saveSong);
                            }

                            // Other formats read songPathTemp, the WAV conversion started in
                            // onCreate, and are written out as mp3.
                            String[] complexCommand = {"-i", songPathTemp, "-af", "volume=" + volume_range, "-c:v", "copy", saveSong};
                            volumeTrimmerFormat(complexCommand, saveSong);
                        }

                        // Runs after the name search, for the four formats that FFmpeg reads
                        // directly from songPath.
                        if (song_name1.endsWith(".mp3") || song_name1.endsWith(".ogg") || song_name1.endsWith(".flac") || song_name1.endsWith("wav")) {
                            String[] complexCommand = {"-i", songPath, "-af", "volume=" + volume_range, "-c:v", "copy", saveSong};
                            volumeTrimmer(complexCommand, saveSong);
                        }

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
        // Applies the same rule as the volume sheet's cancel button: below 120 the confirmed gain,
        // otherwise 1.0.
        if (cancel_is) {
            if (ok_vol_prg < 120) {
                float gain = calculateVolume(ok_vol_prg);
                mediaPlayer.setVolume(gain, gain);
                volume_range = String.valueOf(gain);
            } else {
                mediaPlayer.setVolume((float) 1.0, (float) 1.0);
            }
        }
        String song_name2 = new File(songPath).getName();
        // Formats other than mp3, ogg, flac and wav are converted to 16-bit little-endian PCM at
        // 44,100 Hz in songPathTemp. Playback, trims and saves then use that copy.
        if (!song_name2.endsWith(".mp3") && !song_name2.endsWith(".ogg") && !song_name2.endsWith(".flac") && !song_name2.endsWith("wav")) {
            load_dialog.show();
            String[] complexCommand = {"-i", songPath, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp};
            audioFormatChange(complexCommand, songPathTemp);
        }
    }

    /**
     * Builds a new volume sheet on each call, with a progress bar and fifteen level images. Image
     * k is tinted volume_color when progress exceeds 33 * k, and seek_bar_background otherwise.
     * Dragging changes the preview gain live, OK stores the level, and cancel goes back to the
     * stored level.
     */
    private void showBottomSheetDialog() {

        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The transparent background is set after show, once the sheet's window exists.
        int color = ContextCompat.getColor(this, R.color.app_transparent);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);

        SeekBar rangeSeekBar = dialog.findViewById(R.id.vol_1);

        ConstraintLayout cancel = dialog.findViewById(R.id.cancel);
        ConstraintLayout ok = dialog.findViewById(R.id.ok);
        ImageView img1 = dialog.findViewById(R.id.img1);
        ImageView img2 = dialog.findViewById(R.id.img2);
        ImageView img3 = dialog.findViewById(R.id.img3);
        ImageView img4 = dialog.findViewById(R.id.img4);
        ImageView img5 = dialog.findViewById(R.id.img5);
        ImageView img6 = dialog.findViewById(R.id.img6);
        ImageView img7 = dialog.findViewById(R.id.img7);
        ImageView img8 = dialog.findViewById(R.id.img8);
        ImageView img9 = dialog.findViewById(R.id.img9);
        ImageView img10 = dialog.findViewById(R.id.img10);
        ImageView img11 = dialog.findViewById(R.id.img11);
        ImageView img12 = dialog.findViewById(R.id.img12);
        ImageView img13 = dialog.findViewById(R.id.img13);
        ImageView img14 = dialog.findViewById(R.id.img14);
        ImageView img15 = dialog.findViewById(R.id.img15);

        TextView text_volume = dialog.findViewById(R.id.text_volume);
        if (rangeSeekBar != null) {
            // With no OK yet, the bar starts at 200, a gain of 1.6. The listener is attached only
            // later, so this setProgress leaves the preview volume as it is. Only images 1 to 7
            // are tinted here, and at 200 images 1 to 6 light.
            if(!ok_is){
                vol_prg=200;
                rangeSeekBar.setProgress(vol_prg);
                if (vol_prg > 33) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img1 != null) {
                        img1.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img1 != null) {
                        img1.setColorFilter(color1);
                    }
                }

                if (vol_prg > 66) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img2 != null) {
                        img2.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img2 != null) {
                        img2.setColorFilter(color1);
                    }
                }

                if (vol_prg > 99) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img3 != null) {
                        img3.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img3 != null) {
                        img3.setColorFilter(color1);
                    }
                }

                if (vol_prg > 132) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img4 != null) {
                        img4.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img4 != null) {
                        img4.setColorFilter(color1);
                    }
                }

                if (vol_prg > 165) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img5 != null) {
                        img5.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img5 != null) {
                        img5.setColorFilter(color1);
                    }
                }

                if (vol_prg > 198) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img6 != null) {
                        img6.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img6 != null) {
                        img6.setColorFilter(color1);
                    }
                }

                if (vol_prg > 231) {
                    int color1 = ContextCompat.getColor(this, R.color.volume_color);
                    if (img7 != null) {
                        img7.setColorFilter(color1);
                    }
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                    if (img7 != null) {
                        img7.setColorFilter(color1);
                    }
                }
            }

            rangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows the raw progress as a percent, such as 250%, while the gain
                    // rises 0.008 per step, so 250 gives 2.0.
                    vol_prg = progress;
                    String vol_progress = vol_prg+"%";
                    if (text_volume != null){
                        text_volume.setText(vol_progress);
                    }
                    // Gain changes apply live to the preview and become the FFmpeg volume value
                    // for the next save, unless the sheet is cancelled.
                    float gain = calculateVolume(progress);
                    mediaPlayer.setVolume(gain, gain);
                    volume_range = String.valueOf(gain);
                    System.out.println("cdcxc" + gain);

                    // The threshold ladder goes up in steps of 33. At progress 250, images 1 to 7
                    // (up to 231) light, and images 8 to 15 (264 and up) turn grey.
                    if (vol_prg > 33) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img1 != null) {
                            img1.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img1 != null) {
                            img1.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 66) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img2 != null) {
                            img2.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img2 != null) {
                            img2.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 99) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img3 != null) {
                            img3.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img3 != null) {
                            img3.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 132) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img4 != null) {
                            img4.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img4 != null) {
                            img4.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 165) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img5 != null) {
                            img5.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img5 != null) {
                            img5.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 198) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img6 != null) {
                            img6.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img6 != null) {
                            img6.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 231) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img7 != null) {
                            img7.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img7 != null) {
                            img7.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 264) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img8 != null) {
                            img8.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img8 != null) {
                            img8.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 297) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img9 != null) {
                            img9.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img9 != null) {
                            img9.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 330) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img10 != null) {
                            img10.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img10 != null) {
                            img10.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 363) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img11 != null) {
                            img11.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img11 != null) {
                            img11.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 396) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img12 != null) {
                            img12.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img12 != null) {
                            img12.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 429) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img13 != null) {
                            img13.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img13 != null) {
                            img13.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 462) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img14 != null) {
                            img14.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img14 != null) {
                            img14.setColorFilter(color1);
                        }
                    }

                    if (vol_prg > 495) {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.volume_color);
                        if (img15 != null) {
                            img15.setColorFilter(color1);
                        }
                    } else {
                        int color1 = ContextCompat.getColor(AudioVolumeBoosterActivity.this, R.color.seek_bar_background);
                        if (img15 != null) {
                            img15.setColorFilter(color1);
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
        }
        if (ok != null) {
            ok.setOnClickListener(v -> {
                // Marks that a level was confirmed, so later openings start from ok_vol_prg
                // instead of 200.
                ok_is=true;
                ok_vol_prg=vol_prg;
                volume_range = String.valueOf(calculateVolume(vol_prg));
                dialog.cancel();
            });
        }

        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                cancel_is = true;
                // Below 120, cancel restores the last confirmed gain. At 120 or above it falls
                // back to 1.0. If nothing was ever confirmed, the check below forces 1.0. The
                // save's volume_range goes back to the confirmed gain (1.0 before any OK).
                if(ok_vol_prg<120) {
                    float gain = calculateVolume(ok_vol_prg);
                    mediaPlayer.setVolume(gain, gain);
                }else {
                    mediaPlayer.setVolume((float) 1.0, (float) 1.0);
                }
                if(!ok_is){
                    mediaPlayer.setVolume((float) 1.0, (float) 1.0);
                }
                volume_range = ok_is ? String.valueOf(calculateVolume(ok_vol_prg)) : String.valueOf(1.0f);
                dialog.cancel();
            });
        }
        // On reopening after an OK, the bar, the preview gain, volume_range and all fifteen images
        // are restored from ok_vol_prg. The listener is attached by now, so a change from this
        // setProgress is also reported to it.
        if (ok_is){
            vol_prg=ok_vol_prg;
            if (rangeSeekBar != null) {

                rangeSeekBar.setProgress(vol_prg);
                float gain = calculateVolume(vol_prg);
                mediaPlayer.setVolume(gain, gain);
                volume_range = String.valueOf(gain);

            }

            if (vol_prg > 33) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img1 != null) {
                    img1.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img1 != null) {
                    img1.setColorFilter(color1);
                }
            }

            if (vol_prg > 66) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img2 != null) {
                    img2.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img2 != null) {
                    img2.setColorFilter(color1);
                }
            }

            if (vol_prg > 99) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img3 != null) {
                    img3.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img3 != null) {
                    img3.setColorFilter(color1);
                }
            }

            if (vol_prg > 132) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img4 != null) {
                    img4.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img4 != null) {
                    img4.setColorFilter(color1);
                }
            }

            if (vol_prg > 165) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img5 != null) {
                    img5.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img5 != null) {
                    img5.setColorFilter(color1);
                }
            }

            if (vol_prg > 198) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img6 != null) {
                    img6.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img6 != null) {
                    img6.setColorFilter(color1);
                }
            }

            if (vol_prg > 231) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img7 != null) {
                    img7.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img7 != null) {
                    img7.setColorFilter(color1);
                }
            }

            if (vol_prg > 264) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img8 != null) {
                    img8.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img8 != null) {
                    img8.setColorFilter(color1);
                }
            }

            if (vol_prg > 297) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img9 != null) {
                    img9.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img9 != null) {
                    img9.setColorFilter(color1);
                }
            }

            if (vol_prg > 330) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img10 != null) {
                    img10.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img10 != null) {
                    img10.setColorFilter(color1);
                }
            }

            if (vol_prg > 363) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img11 != null) {
                    img11.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img11 != null) {
                    img11.setColorFilter(color1);
                }
            }

            if (vol_prg > 396) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img12 != null) {
                    img12.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img12 != null) {
                    img12.setColorFilter(color1);
                }
            }

            if (vol_prg > 429) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img13 != null) {
                    img13.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img13 != null) {
                    img13.setColorFilter(color1);
                }
            }

            if (vol_prg > 462) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img14 != null) {
                    img14.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img14 != null) {
                    img14.setColorFilter(color1);
                }
            }

            if (vol_prg > 495) {
                int color1 = ContextCompat.getColor(this, R.color.volume_color);
                if (img15 != null) {
                    img15.setColorFilter(color1);
                }
            } else {
                int color1 = ContextCompat.getColor(this, R.color.seek_bar_background);
                if (img15 != null) {
                    img15.setColorFilter(color1);
                }
            }
        }
        // When the sheet was both confirmed and cancelled earlier, opening it applies the cancel
        // rule to the preview again: the confirmed gain below 120, otherwise 1.0. This overrides
        // the gain set just above, while volume_range keeps the confirmed value.
        if (cancel_is && ok_is){
            if(vol_prg<120) {
                float gain = calculateVolume(ok_vol_prg);
                mediaPlayer.setVolume(gain, gain);
            }else {
                mediaPlayer.setVolume((float) 1.0, (float) 1.0);
            }
        }
        // cancel_s comes from the trimmer sheet. With no confirmed volume, the preview is set back
        // to 1.0.
        if(cancel_s && !ok_is){
            mediaPlayer.setVolume((float) 1.0, (float) 1.0);
        }


    }

    /**
     * Maps sheet progress linearly to a gain of 0.008 per step, since the +0.2 and -0.2 cancel
     * out: 0 gives 0.0, 125 about 1.0, 200 about 1.6 and 500 about 4.0. The result is also kept in
     * the volume field.
     */
    private float calculateVolume(int progress) {
        volume = 0.8f * progress / 100.0f + 0.2f - 0.2f;

        return volume;
    }


    /**
     * Registered in onCreate. Its callback creates the output folders whatever the user answers.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Pending updater posts are cleared first so that no tick touches a released player. Both
     * players are then released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        mediaPlayerSeekbar.release();
    }

    /**
     * Pauses and swaps the icons. No callbacks are removed, because updateSeekbar stops reposting
     * once isPlaying is false.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }

    }

    /**
     * super runs first and finishes the screen, and the rest still runs. It pauses both players,
     * deletes each temporary file with the same fallback steps, and asks the media scanner to look
     * at its path again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
        if (mediaPlayerSeekbar != null && mediaPlayerSeekbar.isPlaying())
            mediaPlayerSeekbar.pause();

        // The delete goes in three steps: a plain delete, then the canonical path, then
        // Context.deleteFile with the bare name.
        File fileDelete = new File(wav_file);
        fileDelete.delete();
        if (fileDelete.exists()) {
            try {
                fileDelete.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileDelete.exists()) {
                deleteFile(fileDelete.getName());
            }
        }
        // Scanning a path that no longer exists lets the media index drop its entry.
        Intent mScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mScanner.setData(Uri.fromFile(new File(wav_file)));
        getApplicationContext().sendBroadcast(mScanner);

        File fileDelete1 = new File(mp3_file);
        fileDelete1.delete();
        if (fileDelete1.exists()) {
            try {
                fileDelete1.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileDelete1.exists()) {
                deleteFile(fileDelete1.getName());
            }
        }
        Intent mScanner1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mScanner1.setData(Uri.fromFile(new File(mp3_file)));
        getApplicationContext().sendBroadcast(mScanner1);


        File fileDelete2 = new File(ogg_file);
        fileDelete2.delete();
        if (fileDelete2.exists()) {
            try {
                fileDelete2.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileDelete2.exists()) {
                deleteFile(fileDelete2.getName());
            }
        }
        Intent mScanner2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mScanner2.setData(Uri.fromFile(new File(ogg_file)));
        getApplicationContext().sendBroadcast(mScanner2);

        File fileDelete3 = new File(flac_file);
        fileDelete3.delete();
        if (fileDelete3.exists()) {
            try {
                fileDelete3.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileDelete3.exists()) {
                deleteFile(fileDelete3.getName());
            }
        }
        Intent mScanner3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mScanner3.setData(Uri.fromFile(new File(flac_file)));
        getApplicationContext().sendBroadcast(mScanner3);

        File fileDelete4 = new File(wma_file);
        fileDelete4.delete();
        if (fileDelete4.exists()) {
            try {
                fileDelete4.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileDelete4.exists()) {
                deleteFile(fileDelete4.getName());
            }
        }
        Intent mScanner4 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mScanner4.setData(Uri.fromFile(new File(wma_file)));
        getApplicationContext().sendBroadcast(mScanner4);

        File fileDelete5 = new File(songPathTemp);
        fileDelete5.delete();
        if (fileDelete5.exists()) {
            try {
                fileDelete5.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileDelete5.exists()) {
                deleteFile(fileDelete.getName());
            }
        }
        Intent mScanner5 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mScanner5.setData(Uri.fromFile(new File(songPathTemp)));
        getApplicationContext().sendBroadcast(mScanner5);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs after onCreate and on every return to the screen. The save button is shown again, and
     * playback starts for names ending in mp3, ogg, flac or wav, or once song_add is set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        // song_add is set only by a successful conversion, so this branch covers converted sources
        // coming back to the screen.
        if(song_add){
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
        String song_name1 = new File(songPath).getName();
        if (song_name1.endsWith(".mp3") || song_name1.endsWith(".ogg") || song_name1.endsWith(".flac") || song_name1.endsWith("wav")) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }

    }

    /**
     * Loads an anchored adaptive banner as wide as the screen, measured in dp.
     */
    public void loadbanner() {
        FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp is pixels divided by density: 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize
                = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AudioVolumeBoosterActivity.this, adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Creates the two nested output folders under the public Music directory when they are
     * missing. The results of mkdirs are not checked.
     */
    private void createFolder() {
        File newFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File myNewFolder = new File(newFolder, "Audio Editor Pro");
        File myNewFolder1 = new File(myNewFolder, "VolumeBooster");
        if (!myNewFolder.exists()) {
            myNewFolder.mkdirs();
        }
        if (!myNewFolder1.exists()) {
            myNewFolder1.mkdirs();
        }
    }

    /**
     * Length in seconds of the confirmed trim (right - left). end_time shows it after the trimmed
     * file completes.
     */
    int trim_duration;

    /**
     * Builds a new trimmer sheet. preparePlayer starts the range preview and the double seek bar
     * spans 0..song_end_range seconds. Releasing a thumb stores leftRange and rightRange and
     * replays from the left edge, and OK commits the range and starts the FFmpeg trim.
     */
    private void showTrimmerBottomSheet() {

        View view = getLayoutInflater().inflate(R.layout.trimmer_bottom_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        DoubleValueSeekBarView rangeSeekBar = dialog.findViewById(R.id.double_range_seekbar_view);
        TextView left_time = dialog.findViewById(R.id.left_time);
        TextView right_time = dialog.findViewById(R.id.right_time);
        ConstraintLayout ok = dialog.findViewById(R.id.ok);
        ConstraintLayout cancel = dialog.findViewById(R.id.cancel);
        // preparePlayer runs before the bar is set up because it refreshes song_end_range from the
        // preview player's duration.
        preparePlayer();

        if (right_time != null) {
            right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
        }
        if (rangeSeekBar != null) {
            rangeSeekBar.setMaxValue(song_end_range);
            rangeSeekBar.setCurrentMaxValue(song_end_range);
            try {

                rangeSeekBar.setOnRangeSeekBarViewChangeListener(new com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(DoubleValueSeekBarView rangeSeekBarView, int min, int max) {

                    }

                    @Override
                    public void onValueChanged(DoubleValueSeekBarView rangeSeekBarView, int min, int max, boolean fromUser) {
                        // While dragging, the preview jumps to leftRange, the value from the last
                        // release rather than the current min. The labels follow min and max live.
                        mediaPlayerSeekbar.seekTo((int) ((leftRange) * (1000)));


                        if (left_time != null) {
                            left_time.setText(
                                    milliSecondsToTime(((long) min) * 1000));
                        }

                        if (right_time != null) {
                            right_time.setText(
                                    milliSecondsToTime((
                                            (long) max) * 1000));
                        }


                    }

                    @Override
                    public void onStopTrackingTouch(DoubleValueSeekBarView rangeSeekBarView, int min, int max) {
                        // Only a release commits the thumbs. leftRange and rightRange feed
                        // updater_2's loop and the OK check, and cut_duration becomes the trim
                        // length, so min 30 and max 75 give 45.
                        leftRange = min;
                        rightRange = max;

                        mediaPlayerSeekbar.seekTo((int) ((leftRange) * (1000)));
                        mediaPlayerSeekbar.start();

                        if (left_time != null) {
                            left_time.setText(
                                    milliSecondsToTime(((long) min) * 1000));
                        }
                        if (right_time != null) {
                            right_time.setText(
                                    milliSecondsToTime(
                                            (((long) max) * 1000)));
                        }

                        cut_duration = max - min;
                        // trim_select marks any range other than the whole song.
                        if (min != 0 || max != song_end_range) {
                            trim_select = true;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (ok != null) {
            // Reopening after a confirmed trim puts the thumbs and labels back at left and right.
            if (trim_s) {
                if (rangeSeekBar != null && left_time != null && right_time != null) {
                    rangeSeekBar.setCurrentMinValue(left);
                    rangeSeekBar.setCurrentMaxValue(right);
                    left_time.setText(milliSecondsToTime(
                            (long) left * 1000));
                    right_time.setText(milliSecondsToTime(
                            (long) right * 1000));
                }
            }

            ok.setOnClickListener(v -> {

                // Equal bounds mean an empty range, so OK shows a toast and keeps the sheet open.
                if (leftRange == rightRange) {
                    trim_value_check = false;
                    Toast.makeText(this, "Please select minimum range: ", Toast.LENGTH_LONG).show();
                } else {
                    trim_value_check = true;
                }

                // The preview player is stopped and reset before songTrim, so only the main player
                // stays active. songTrim reads leftRange and cut_duration from the last release,
                // while left, right and trim_duration keep the range for reopening and for the
                // end_time label.
                if (trim_value_check) {
                    thumb_x_value = thumbX;
                    thumb_y_value = thumbY;
                    ok_trim_is = true;
                    ok_count++;
                    trim_s = true;
                    i = 0;
                    mediaPlayerSeekbar.stop();
                    mediaPlayerSeekbar.reset();
                    left = leftRange;
                    right = rightRange;
                    trim_duration = right - left;
                    songTrim();
                    // The main player's play state is toggled here. song_trimmer later replaces
                    // its source with the trimmed file and starts it.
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
                }

            });
        }

        if (cancel != null) {
            // Cancel pauses the preview, sets cancel_s and toggles the main player. An earlier
            // confirmed trim stays in effect.
            cancel.setOnClickListener(view1 -> {
                mediaPlayerSeekbar.pause();
                cancel_trim_is = true;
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
                    mp.seekTo(0);
                    updateSeekbar();
                });

                dialog.cancel();
            });
        }
    }

    /**
     * Reloads the preview player from the original file, or from songPathTemp for converted
     * formats, starts it at the confirmed left bound and recomputes song_end_range from its
     * duration. leftRange and rightRange become the whole song when no trim is confirmed, and the
     * confirmed bounds otherwise. Exceptions are only printed.
     */
    private void preparePlayer() {

        try {
            // stop and reset bring the reused player back to the idle state, which setDataSource
            // needs.
            mediaPlayerSeekbar.stop();
            mediaPlayerSeekbar.reset();
            String song_name1 = new File(songPath).getName();
            if (song_name1.endsWith(".mp3") || song_name1.endsWith(".ogg") || song_name1.endsWith(".flac") || song_name1.endsWith("wav")) {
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

            // left is 0 until a trim is confirmed, so a first opening starts from the beginning.
            mediaPlayerSeekbar.seekTo((int) ((left) * (1000)));
            seekBar_1.setMax(100);

            int duration = mediaPlayerSeekbar.getDuration();
            song_end_range = duration / 1000;
            double_value = duration / 1000;
            // Starts the once-a-second updater_2 chain that keeps playback inside the range.
            updateSeekbar_2();
            if (!trim_s) {
                rightRange = song_end_range;
            } else {
                rightRange = right;
                leftRange = left;
            }

            if (cancel_s && !trim_s) {
                left_time.setText(R.string.time);
                right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
            }

            if (trim_s && !cancel_s) {
                left_time.setText(milliSecondsToTime((long) left * 1000));
                right_time.setText(milliSecondsToTime((long) right * 1000));
            }

            if (trim_s && cancel_s) {
                left_time.setText(milliSecondsToTime((long) left * 1000));
                right_time.setText(milliSecondsToTime((long) right * 1000));
                leftRange = left;
                rightRange = right;
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Switches the main player's source to file and plays it on a loop. It is used after a trim or
     * a format conversion finishes, and stop and reset return the player to idle first. An
     * IOException leaves the player reset and silent.
     */
    private void addSongToSeekBar(String file) {

        mediaPlayer.stop();
        mediaPlayer.reset();

        try {

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(file));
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
     * Writes the confirmed range to the temporary file that matches the source extension, using
     * -ss leftRange and -t cut_duration in seconds, so 30 and 45 keep 30 s to 75 s. The old
     * temporary file is deleted first so FFmpeg does not meet a leftover from an earlier trim.
     */
    private void songTrim() {

        String sstartTime = String.valueOf(leftRange);
        String sduration = String.valueOf(cut_duration);

        String song_name1 = new File(songPath).getName();

        if (song_name1.endsWith(".mp3")) {

            File fileDelete = new File(mp3_file);
            fileDelete.delete();
            if (fileDelete.exists()) {
                try {
                    fileDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileDelete.exists()) {
                    deleteFile(fileDelete.getName());
                }
            }

            // -c:a copy keeps the mp3 stream without re-encoding; the ogg branch below does the
            // same.
            String[] complexCommand = {"-i", songPath, "-ss", sstartTime, "-t", sduration, "-c:a", "copy", mp3_file};
            song_trimmer(complexCommand, mp3_file);

        } else if (song_name1.endsWith(".ogg")) {
            File fileDelete = new File(ogg_file);
            fileDelete.delete();
            if (fileDelete.exists()) {
                try {
                    fileDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileDelete.exists()) {
                    deleteFile(fileDelete.getName());
                }
            }

            String[] complexCommand = {"-i", songPath, "-ss", sstartTime, "-t", sduration, "-c:a", "copy", ogg_file};
            song_trimmer(complexCommand, ogg_file);
        } else if (song_name1.endsWith(".flac")) {
            File fileDelete = new File(flac_file);
            fileDelete.delete();
            if (fileDelete.exists()) {
                try {
                    fileDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileDelete.exists()) {
                    deleteFile(fileDelete.getName());
                }
            }
            // flac is re-encoded, so the loading dialog covers the run until song_trimmer
            // dismisses it.
            load_dialog.show();
            String[] complexCommand = {"-i", songPath, "-ss", sstartTime, "-t", sduration, flac_file};
            song_trimmer(complexCommand, flac_file);
        } else if (song_name1.endsWith(".wav")) {
            File fileDelete = new File(wav_file);
            fileDelete.delete();
            if (fileDelete.exists()) {
                try {
                    fileDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileDelete.exists()) {
                    deleteFile(fileDelete.getName());
                }
            }

            String[] complexCommand = {"-i", songPath, "-ss", sstartTime, "-t", sduration, wav_file};
            song_trimmer(complexCommand, wav_file);
        } else if (!song_name1.endsWith(".mp3")) {
            File fileDelete = new File(wav_file);
            fileDelete.delete();
            if (fileDelete.exists()) {
                try {
                    fileDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileDelete.exists()) {
                    deleteFile(fileDelete.getName());
                }
            }

            String[] complexCommand = {"-i", songPathTemp, "-ss", sstartTime, "-t", sduration, wav_file};
            wavPath(complexCommand, wav_file);

        } else if (song_name1.endsWith(".wma")) {
            File fileDelete = new File(wma_file);
            fileDelete.delete();
            if (fileDelete.exists()) {
                try {
                    fileDelete.getCanonicalFile().delete();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileDelete.exists()) {
                    deleteFile(fileDelete.getName());
                }
            }

            String[] complexCommand = {"-i", songPath, "-ss", sstartTime, "-t", sduration, wma_file};
            song_trimmer(complexCommand, wma_file);
        }
    }

    /**
     * True only when an active network exists and reports itself connected, using the older
     * NetworkInfo API.
     */
    private boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Runs a trim command asynchronously. The callback dismisses the loading dialog and clears
     * trim_s on any failure, so saves use the original again. On success it rescans, stops the
     * preview and loads the trimmed file into the main player; on cancel or failure it removes a
     * matching MediaStore row.
     */
    private void song_trimmer(String[] complexCommand, String file) {

        FFmpeg.executeAsync(ArgumentQuoter.main(complexCommand), (executionId, rc) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", rc));
            Log.d("TAG", "FFmpeg process output:");
            Config.printLastCommandOutput(Log.INFO);
            // ffmpeg_trim is never set to false in this class, so a successful trim always loads
            // the new file into the main player.
            load_dialog.dismiss();
            if (rc != Config.RETURN_CODE_SUCCESS) trim_s = false;
            // isDestroyed keeps a late callback from loading a player after the screen is gone.
            if (ffmpeg_trim && rc == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {

                load_dialog.dismiss();

                Intent mScanner5 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mScanner5.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(mScanner5);

                refreshGallery(file);
                mediaPlayerSeekbar.stop();
                addSongToSeekBar(file);

            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // executeAsync returns at once, so this flag is cleared right after the command is queued,
        // not after it finishes.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Handles the trim of a converted source the same way as song_trimmer, except that no loading
     * dialog is touched and songPathTemp is the path rescanned.
     */
    private void wavPath(String[] complexCommand, String file) {
        FFmpeg.executeAsync(ArgumentQuoter.main(complexCommand), (executionId, rc) -> {
            Log.d("TAG", String.format("FFmpeg process exited with rc %d.", rc));
            Log.d("TAG", "FFmpeg process output:");
            Config.printLastCommandOutput(Log.INFO);
            if (rc != Config.RETURN_CODE_SUCCESS) trim_s = false;
            if (ffmpeg_trim && rc == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {

                Intent mScanner5 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mScanner5.setData(Uri.fromFile(new File(songPathTemp)));
                sendBroadcast(mScanner5);

                refreshGallery(file);
                mediaPlayerSeekbar.stop();

                addSongToSeekBar(file);

            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Runs a save whose output is mp3 from a WAV input, showing the save dialog with a simulated
     * progress bar meanwhile. After a success that was not cancelled, it records outputFile and
     * goes on to displayInterstitial. Otherwise it stops the progress and deletes the partial
     * output.
     */
    private void volumeTrimmerFormat(String[] complexCommand, String file) {
        dialog.show();

        String final_output = ArgumentQuoter.main(complexCommand);
        Handler progress_handler = new Handler();
        // Each second adds 1000 ms and shows progress / progress_duration as a percent, so with
        // 9000 ms the third tick shows 33%. It stops reposting once progress reaches
        // progress_duration, whether or not FFmpeg has finished.
        Runnable progress_runnable = new Runnable() {
            int progress = 0;
            @Override
            public void run() {
                progress += 1000;
                float progress_float = ((float) progress);
                int progress_int = (int) (progress_float / progress_duration * 100);
                seekbar_progress.setProgress(progress_int);
                String progress_text = progress_int + "%";
                text_progress.setText(progress_text);

                if (progress < progress_duration) {
                    progress_handler.postDelayed(this, 1000);
                }
            }
        };
        progress_handler.postDelayed(progress_runnable, 1000);

        FFmpeg.executeAsync(final_output, (executionId, rc) -> {
            Config.printLastCommandOutput(Log.INFO);
            // The dialogs close and the rescans run before the result is checked, for success and
            // failure alike.
            if (ffmpeg) {

                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();

                Intent mScanner5 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                if(trim_s) {
                    mScanner5.setData(Uri.fromFile(new File(wav_file)));
                }else {
                    mScanner5.setData(Uri.fromFile(new File(songPathTemp)));
                }
                sendBroadcast(mScanner5);
                refreshGallery(file);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, (path1, uri) -> {
                });
                // A cancel from the exit dialog sets ffmpeg_cancel. The partial output of a
                // cancelled or failed run is then deleted instead of being shown.
                if(!ffmpeg_cancel && rc == Config.RETURN_CODE_SUCCESS) {
                    // outputFile must be set before displayInterstitial, because passActivity
                    // reads it, possibly later from the ad's dismiss callback.
                    outputFile = file;
                    displayInterstitial();
                }else {
                    progress_handler.removeCallbacks(progress_runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");

                    // A partial output is deleted with the same fallback steps used for the
                    // temporary files.
                    File fileDelete = new File(file);
                    fileDelete.delete();
                    if (fileDelete.exists()) {
                        try {
                            fileDelete.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (fileDelete.exists()) {
                            deleteFile(fileDelete.getName());
                        }
                    }
                }

            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Requests a new interstitial and stores it, or null on failure, in the static
     * SplashScreenActivity.interstitial shared with other screens. The request object is stored
     * there too.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        SplashScreenActivity.adRequest = adRequest;
        InterstitialAd.load(getApplicationContext(), getString(R.string.intertitial_id), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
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
     * Without consent it goes straight to passActivity. With consent it attaches callbacks that
     * count the ad, restart the shared countdown, preload the next ad and continue to passActivity
     * when the ad closes or fails to show. An ad is shown only when none has been counted before
     * the timer completes, or when at least one has been counted after it completes.
     */
    private void displayInterstitial() {
        if (app != null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null) {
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
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                SplashScreenActivity.adCount++;
                                SplashScreenActivity.mCountDownTimer.start();
                                loadInterstitial();
                                passActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared once shown, so the same ad object is not shown a second
                                // time.
                                SplashScreenActivity.interstitial = null;
                            }
                        });
            }
            // With timeCompleted false and adCount 0 the ad shows. With timeCompleted false and
            // adCount 1 it is skipped, and so is timeCompleted true with adCount 0.
            if ((!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0) ||
                    (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0)) {
                if (SplashScreenActivity.interstitial != null) {
                    SplashScreenActivity.interstitial.show(this);
                    Openads.isShowingAd = true;
                } else {
                    // With no ad ready, one is requested for next time and the result opens
                    // without waiting.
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
     * Posts a completion notification titled with the saved file name that opens OutputFilesPager,
     * then starts AudioViewActivity with outputFile under songPreview. This screen is not finished
     * and stays behind it.
     */
    private void passActivity() {
        String song_name = new File(saveSong).getName();
        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this, song_name,
                "Volume booster saving has been completed", OutputFilesPager.class);
        Intent intent = new Intent(this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }

    /**
     * Converts the source to WAV asynchronously while the loading dialog shows. On success it sets
     * song_add, rescans, and loads the WAV into the main player. On cancel or failure it deletes
     * the partial file.
     */
    private void audioFormatChange(String[] complexCommand, String file) {
        load_dialog.show();
        FFmpeg.executeAsync(ArgumentQuoter.main(complexCommand), (executionId, rc) -> {
            Config.printLastCommandOutput(Log.INFO);
            load_dialog.cancel();
            if (ffmpeg && rc == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {

                song_add=true;
                Intent mScanner2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mScanner2.setData(Uri.fromFile(new File(songPath)));
                sendBroadcast(mScanner2);
                refreshGallery(file);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, (path12, uri) -> {
                });
                // The converted WAV replaces whatever prepareMediaPlayer loaded, and it starts
                // playing at once.
                addSongToSeekBar(file);


            } else if (rc == Config.RETURN_CODE_CANCEL) {

                try {
                    // A non-zero exit deletes the partial file.
                    File fileDelete = new File(file);
                    fileDelete.delete();
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    File fileDelete = new File(file);
                    fileDelete.delete();
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Asks the media scanner to index one path again through the scan-file broadcast.
     */
    public void refreshGallery(String file) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File out = new File(file);
        scan.setData(Uri.fromFile(out));
        sendBroadcast(scan);
    }

    /**
     * Same save flow as volumeTrimmerFormat, used for sources FFmpeg reads directly. This one also
     * stops the simulated progress on success. Its scanner broadcast points at the trimmed
     * temporary file or the original, depending on trim_s.
     */
    private void volumeTrimmer(String[] complexCommand, String file) {
        dialog.show();

        String final_output = ArgumentQuoter.main(complexCommand);
        Handler progress_handler = new Handler();
        Runnable progress_runnable = new Runnable() {
            int progress = 0;
            @Override
            public void run() {
                progress += 1000;
                float progress_float = ((float) progress);
                int progress_int = (int) (progress_float / progress_duration * 100);
                seekbar_progress.setProgress(progress_int);
                String progress_text = progress_int + "%";
                text_progress.setText(progress_text);

                if (progress < progress_duration) {
                    progress_handler.postDelayed(this, 1000);
                }
            }
        };
        progress_handler.postDelayed(progress_runnable, 1000);

        FFmpeg.executeAsync(final_output, (executionId, rc) -> {
            Config.printLastCommandOutput(Log.INFO);
            if (ffmpeg) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                dialog.dismiss();
                exit_dialog.dismiss();

                Intent mScanner5 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                if (trim_s) {
                    String fileName = new File(songPath).getName();
                    if (fileName.endsWith(".mp3")) {
                        // The trimmed mp3 is passed as a content Uri from AudioContentUris; ogg,
                        // flac and the original are passed as file Uris.
                        mScanner5.setData(AudioContentUris.getAudioContentUri(new File(mp3_file),this));
                    } else if (fileName.endsWith(".ogg")) {
                        mScanner5.setData(Uri.fromFile(new File(ogg_file)));
                    } else if (fileName.endsWith(".flac")) {
                        mScanner5.setData(Uri.fromFile(new File(flac_file)));
                    }
                } else {
                    mScanner5.setData(Uri.fromFile(new File(songPath)));
                }

                sendBroadcast(mScanner5);
                refreshGallery(file);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, (path12, uri) -> {
                });
                // Only a run that was not cancelled and returned success opens the result; any
                // other outcome deletes the output.
                if (!ffmpeg_cancel && rc == Config.RETURN_CODE_SUCCESS) {
                    progress_handler.removeCallbacks(progress_runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");
                    outputFile = file;
                    displayInterstitial();
                } else {
                    progress_handler.removeCallbacks(progress_runnable);
                    seekbar_progress.setProgress(0);
                    text_progress.setText("0");

                    File fileDelete = new File(file);
                    fileDelete.delete();
                    if (fileDelete.exists()) {
                        try {
                            fileDelete.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (fileDelete.exists()) {
                            deleteFile(fileDelete.getName());
                        }
                    }
                }
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    deleteFromGallery(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Looks up the path in MediaStore's external image table through its DATA column. A matching
     * row is deleted by its id, and otherwise the path is rescanned.
     */
    public void deleteFromGallery(String file) {
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver1 = getContentResolver();
        Cursor c = contentResolver1.query(queryUri, projection, selection, selectionArgs, null);

        // moveToFirst is false when no row matches. The cursor is closed after either branch.
        if (c.moveToFirst()) {

            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            try {
                Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
                contentResolver1.delete(deleteUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        } else {

            try {

                refreshGallery(file);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();
    }



    /**
     * Inflates the ad layout, fills it from a preloaded ad and replaces the container's children
     * with it. Any exception is only printed.
     */
    private void showUnifiedNativeAd(FrameLayout frameLayout, NativeAd nativeAd,TextView textView) {
        try {
            LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
            View view = inflater.inflate(R.layout.ad_unified, null);
            NativeAdView adView = view.findViewById(R.id.ad);
            populateUnifiedNativeAdView(nativeAd, adView,textView);
            frameLayout.removeAllViews();
            frameLayout.addView(view);
            frameLayout.invalidate();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Slides the title from one screen width left of its place to one width right over 20 seconds,
     * forever, as a scrolling label.
     */
    private void startHorizontalScrollAnimation() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        TranslateAnimation animation = new TranslateAnimation(-width, width, 0, 0);
        animation.setDuration(20000);
        animation.setRepeatCount(Animation.INFINITE);  //loop the animation infinitely
        text_song.setAnimation(animation);
        text_song.startAnimation(animation);
    }
    /**
     * Registers each asset view with the NativeAdView, fills the assets the ad provides and hides
     * the missing ones. The icon is hidden with GONE and the rest with INVISIBLE, so the layout
     * keeps its space.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView,TextView textView) {
        try {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));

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
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes after every asset view is registered and filled. The loading text
            // is hidden only after that.
            adView.setNativeAd(nativeAd);
            textView.setVisibility(View.GONE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Requests one native ad from the content unit. When it arrives it is shown in the given
     * container and the loading text is hidden.
     */
    private void refreshAd(FrameLayout framelayoutadcontainer,TextView textView) {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

        builder.forNativeAd(
                unifiedNativeAd -> {
                    // The previously held ad is destroyed before the new one takes its place in
                    // the field.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                    populateUnifiedNativeAdView(unifiedNativeAd, adView,textView);
                    framelayoutadcontainer.removeAllViews();
                    framelayoutadcontainer.addView(adView);
                    textView.setVisibility(View.GONE);

                });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
