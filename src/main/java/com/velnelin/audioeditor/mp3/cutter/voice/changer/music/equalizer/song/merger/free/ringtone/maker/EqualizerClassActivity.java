/*
 * Applies five-band gains to a song and saves the result with FFmpeg, letting the user hear the
 * source while picking gains. onCreate reads the song path, time and title from the intent and
 * builds the toolbar, ads and three dialogs (loading, save progress, cancel). It wires the player,
 * bars and preset cards, selects the flat preset, and prepares the player, either on the file
 * itself or on a 44100 Hz wav copy made first. Save picks a free output name, builds an equalizer
 * filter chain from the bars and runs it through equalize, which shows an estimated progress bar.
 * On success, equalize scans the file and goes through displayInterstitial to passActivity, which
 * posts a notification and opens the preview. Shared state links the steps: prepareMediaPlayer
 * sets songDuration for seek and estimate maths, keepFormat picks the input and extension, and
 * outputFile must be set before passActivity runs.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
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
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NetworkUtils;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class EqualizerClassActivity extends AppCompatActivity {

    // Centre frequencies (Hz) of the five bands; each band bar runs 0..30 for -15..+15 dB.
    static final int[] FREQUENCIES = {60, 230, 910, 3600, 14000};
    // Gains (dB) of the bands for the presets flat, classical, jazz, pop and rock; custom keeps the bars as they are.
    static final int[][] PRESET_GAINS = {{0, 0, 0, 0, 0}, {5, 3, -2, 4, 4}, {4, 2, -2, 2, 5}, {-1, 2, 5, 1, -2}, {5, 3, -1, 3, 5}};
    /**
     * Absolute folder for every saved output; createFolder makes it and save builds names inside
     * it.
     */
    static final String FOLDER = "/storage/emulated/0/Music/Audio Editor Pro/Equalizer/";

    /**
     * Made at field time, so onDestroy can release it even when prepare was never reached, for
     * instance while the conversion is still running.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Shared by the position updater and the save progress runnable; onDestroy clears both at
     * once.
     */
    private final Handler handler = new Handler();
    ImageView play_song, pause_song;
    TextView start_time, end_time, text_progress;
    SeekBar seekBar;
    SeekBar[] bands;
    CardView[] presets;
    LottieAnimationView[] lotties;
    ProgressBar seekbar_progress;
    Dialog dialog, load_dialog, exit_dialog;
    /**
     * songPathTemp is one fixed wav path, overwritten by each conversion (-y) and deleted only on
     * back; outputFile holds the last saved file for passActivity.
     */
    String songPath, songPathTemp, outputFile;
    /**
     * True when the source is kept as is; it decides whether the player and the save read songPath
     * or songPathTemp, and whether the output keeps the source extension or becomes mp3.
     */
    boolean keepFormat;
    /**
     * fileNumber starts at 0 and only grows, so later saves in one session start their free-name
     * search where the last one stopped; songDuration is 0 until prepareMediaPlayer succeeds.
     */
    int fileNumber, songDuration;
    MyApplication app = MyApplication.getInstance();
    private NativeAd nativeAd;

    /**
     * One tick: updateSeekbar reposts this runnable only while playing, so the loop ends by itself
     * once the player stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekbar();
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer_class);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        seekBar = findViewById(R.id.seekBar);
        bands = new SeekBar[]{findViewById(R.id.seek_bar_1), findViewById(R.id.seek_bar_2), findViewById(R.id.seek_bar_3),
                findViewById(R.id.seek_bar_4), findViewById(R.id.seek_bar_5)};
        presets = new CardView[]{findViewById(R.id.flat), findViewById(R.id.classical), findViewById(R.id.jazz),
                findViewById(R.id.pop), findViewById(R.id.rock), findViewById(R.id.custom)};
        lotties = new LottieAnimationView[]{findViewById(R.id.lottie_flat), findViewById(R.id.lottie_classical), findViewById(R.id.lottie_jazz),
                findViewById(R.id.lottie_pop), findViewById(R.id.lottie_rock), findViewById(R.id.lottie_custom)};

        Intent intent = getIntent();
        songPath = intent.getStringExtra("songData");
        end_time.setText(intent.getStringExtra("songTime"));
        ((TextView) findViewById(R.id.text_song)).setText(intent.getStringExtra("titleI"));
        songPathTemp = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songPathTemp_eq.wav";

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.equalizer);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Ads need a network, the application instance and consent; the same flag drives both the
        // banner and the native ad in the save dialog.
        boolean showAds = NetworkUtils.isNetworkAvailable(this) && app != null && app.getConsentStatus();
        if (showAds) {
            loadbanner();
        } else {
            findViewById(R.id.ad_lay).setVisibility(View.GONE);
        }

        load_dialog = new Dialog(this);
        load_dialog.setContentView(R.layout.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lottie_save_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.my_app_color)));
        text_progress = dialog.findViewById(R.id.text_progress);
        seekbar_progress = dialog.findViewById(R.id.seekbar_progress);
        // Cancel doesn't stop the save itself; it opens exit_dialog, whose yes button cancels the
        // FFmpeg run.
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> exit_dialog.show());
        FrameLayout fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
        TextView adload = dialog.findViewById(R.id.adload);
        if (showAds) {
            // A random preloaded native ad is shown; without a loaded one, a fresh one is requested.
            NativeAdHolder holder = SplashScreenActivity.nativeAdsList.isEmpty() ? null
                    : SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
            if (holder != null && holder.isNativeAppAdLoaded()) {
                showNativeAd(fl_adplaceholder, holder.getUnifiedNativeAppAd(), adload);
            } else {
                new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id)).forNativeAd(ad -> {
                    // A native ad loaded earlier is destroyed before the new one replaces it in
                    // the field.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    showNativeAd(fl_adplaceholder, ad, adload);
                }).build().loadAd(new AdRequest.Builder().build());
            }
        } else {
            dialog.findViewById(R.id.add_layout).setVisibility(View.GONE);
        }

        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The cancelled run ends with a non-zero code, so its callback deletes the partial output.
        exit_dialog.findViewById(R.id.button_yes).setOnClickListener(v -> FFmpeg.cancel());
        exit_dialog.findViewById(R.id.button_no).setOnClickListener(v -> exit_dialog.dismiss());

        // The Equalizer folder is made once the storage permission has been answered (or is already held).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The launcher is registered inside onCreate because the result API requires
            // registration before the activity is started.
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> createFolder())
                    .launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }

        // Pausing removes the pending updater; starting calls updateSeekbar, which posts it again,
        // so at most one tick is queued.
        findViewById(R.id.play_button).setOnClickListener(v -> {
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
        });

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // One listener serves the song bar and all five bands, told apart by identity;
                // changes made from code (fromUser false) are ignored.
                if (fromUser && bar == seekBar) {
                    // The song bar runs 0..100 percent of the duration.
                    mediaPlayer.seekTo((int) ((long) songDuration * progress / 100));
                } else if (fromUser) {
                    // A band moved by hand makes the gains custom.
                    selectPreset(5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        seekBar.setOnSeekBarChangeListener(barListener);
        for (SeekBar band : bands) {
            band.setOnSeekBarChangeListener(barListener);
        }
        for (int i = 0; i < presets.length; i++) {
            // A per-iteration copy, because the lambda needs an effectively final value, not the
            // loop counter.
            int preset = i;
            presets[i].setOnClickListener(v -> selectPreset(preset));
        }
        // Flat at start sets every band to 15 (0 dB); since setProgress is not from the user, it
        // doesn't switch the cards to custom.
        selectPreset(0);

        findViewById(R.id.save_button).setOnClickListener(v -> save());

        // Files not in mp3, ogg, flac or wav are first converted to 16-bit PCM wav at 44100 Hz; the player and
        // the save then read that copy.
        String name = new File(songPath).getName();
        // The test is case-sensitive, so a name ending in ".MP3" is converted like any other
        // format.
        keepFormat = name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".flac") || name.endsWith(".wav");
        if (keepFormat) {
            prepareMediaPlayer(songPath);
        } else {
            load_dialog.show();
            // -y lets the conversion overwrite a temp wav left by an earlier run.
            String[] command = {"-y", "-i", songPath, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp};
            FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {
                Config.printLastCommandOutput(Log.INFO);
                load_dialog.dismiss();
                // After onDestroy the player is released.
                if (!isDestroyed()) {
                    prepareMediaPlayer(songPathTemp);
                }
            });
        }
    }

    /**
     * Highlights the chosen card and shows only its animation; index 5 (custom) lies past
     * PRESET_GAINS, so the bars keep their values. Example: classical (1) gives band 1 gain 5, so
     * its bar gets progress 20.
     */
    private void selectPreset(int preset) {
        for (int i = 0; i < presets.length; i++) {
            presets[i].setBackgroundResource(i == preset ? R.drawable.card_background_color : R.drawable.card_bacground_unselect);
            lotties[i].setVisibility(i == preset ? View.VISIBLE : View.GONE);
        }
        if (preset < PRESET_GAINS.length) {
            for (int i = 0; i < bands.length; i++) {
                bands[i].setProgress(PRESET_GAINS[preset][i] + 15);
            }
        }
    }

    private void save() {
        // Output: <Equalizer folder>/<name>(n).<ext>, n raised until the name is free; the extension is kept
        // for mp3/ogg/flac/wav, anything else is saved as mp3.
        String name = new File(songPath).getName();
        // The regex strips only the last extension: "my.song.m4a" gives FOLDER + "my.song"; a name
        // without a dot stays whole.
        String base = FOLDER + name.replaceFirst("[.][^.]+$", "");
        // keepFormat already guarantees a dot, so lastIndexOf can't return -1 here.
        String ext = keepFormat ? name.substring(name.lastIndexOf('.')) : ".mp3";
        // Example: the first save of song.mp3 tries song(0).mp3 and, if it exists, song(1).mp3 and
        // so on.
        String saveSong = base + "(" + fileNumber + ")" + ext;
        while (new File(saveSong).exists()) {
            fileNumber++;
            saveSong = base + "(" + fileNumber + ")" + ext;
        }
        // One peaking filter per band, one octave wide, e.g. "equalizer=f=60:t=q:w=1:g=5,equalizer=f=230:...".
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < bands.length; i++) {
            // Bar progress 20 becomes g=5 and progress 0 becomes g=-15, matching the 0..30 range.
            filter.append(i == 0 ? "" : ",").append("equalizer=f=").append(FREQUENCIES[i])
                    .append(":t=q:w=1:g=").append(bands[i].getProgress() - 15);
        }
        // -c:v copy passes any video stream, such as cover art, through unencoded; no -y is needed
        // since the name was checked free.
        String[] command = {"-i", keepFormat ? songPath : songPathTemp, "-af", filter.toString(), "-c:v", "copy", saveSong};
        equalize(command, saveSong);
    }

    private void equalize(String[] command, String file) {
        // Reset each run, because the dialog is reused between saves.
        seekbar_progress.setProgress(0);
        text_progress.setText("0%");
        dialog.show();
        // The bar shows an estimate, not FFmpeg's own progress: the run is taken to last an eighth of the song.
        int estimate = Math.max(songDuration / 8, 1000);
        Runnable progress_runnable = new Runnable() {
            int progress = 0;

            @Override
            public void run() {
                progress += 1000;
                // The cap keeps the last tick at 100 when progress overshoots the estimate; the
                // loop stops once progress reaches it.
                int percent = Math.min(progress * 100 / estimate, 100);
                seekbar_progress.setProgress(percent);
                text_progress.setText(percent + "%");
                if (progress < estimate) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(progress_runnable, 1000);
        FFmpeg.executeAsync(ArgumentQuoter.main(command), (executionId, rc) -> {
            Config.printLastCommandOutput(Log.INFO);
            // The estimate loop is stopped whether the run finished early or late.
            handler.removeCallbacks(progress_runnable);
            dialog.dismiss();
            // The cancel dialog may still be open if the user tapped cancel, so it is dismissed as
            // well.
            exit_dialog.dismiss();
            if (rc == 0) {
                // Registers the new file with the media store so other apps can list it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file}, null, null);
                // Set before displayInterstitial, because every path out of it ends in
                // passActivity, which reads outputFile.
                outputFile = file;
                displayInterstitial();
            } else {
                // Removes the partial output on failure or on a cancel (non-zero code).
                new File(file).delete();
            }
        });
    }

    /**
     * Runs once per activity, since setDataSource needs a player in its idle state. Looping makes
     * playback wrap, so no completion resets the icons. songDuration set here feeds the seek maths
     * and the save estimate.
     */
    private void prepareMediaPlayer(String path) {
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            songDuration = mediaPlayer.getDuration();
            end_time.setText(milliSecondsToTime(songDuration));
        } catch (IOException e) {
            e.printStackTrace();
            // A song the player can't open is reported as the song list reports one, and the screen closes.
            Toast.makeText(this, "Audio File Corrupted", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            // The float division keeps small fractions from becoming 0: 45000 of 180000 ms gives
            // 25.
            seekBar.setProgress((int) ((float) mediaPlayer.getCurrentPosition() / songDuration * 100));
            // Reposts only while playing; a paused player ends the loop.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Example: 3725000 ms is 3725 s, so "1:02:05"; 65000 ms gives "01:05". Locale.US keeps the
     * digits ASCII.
     */
    private String milliSecondsToTime(long milliSeconds) {
        long seconds = milliSeconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void createFolder() {
        // mkdirs also makes missing parents; when the folder already exists, it returns false and
        // changes nothing.
        new File(FOLDER).mkdirs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and its update loop; coming back does not resume it,
        // so the icons show play.
        if (mediaPlayer.isPlaying()) {
            handler.removeCallbacks(updater);
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the updater and the progress runnable are removed before the player is released, so
        // no late tick reads a released player.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The temp wav is removed only on this back path, toolbar navigation included; delete just
        // returns false when no conversion made it.
        new File(songPathTemp).delete();
    }

    private void loadbanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        ((FrameLayout) findViewById(R.id.add_bannerlayout)).addView(adView);
        // The adaptive banner takes the screen width in dp.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: 1080 px at density 2.75 gives a 392 dp wide banner.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void showNativeAd(FrameLayout frameLayout, NativeAd ad, TextView adload) {
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
        // Asset views are registered before setNativeAd so the ad view knows which children show
        // the headline, body, media and button.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        adView.setNativeAd(ad);
        // Clears any earlier ad or placeholder, then hides the loading label once the ad is in
        // place.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adload.setVisibility(View.GONE);
    }

    private void loadInterstitial() {
        // The loaded ad goes into a static field on SplashScreenActivity and failure leaves it
        // null, so the next displayInterstitial knows to request one.
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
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

    private void displayInterstitial() {
        // An interstitial is due before the first counted ad while the splash timer runs, or after it once
        // the time is up; otherwise the result screen opens straight away.
        boolean due = (!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0)
                || (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0);
        if (app == null || !app.getConsentStatus() || !due) {
            passActivity();
        } else if (SplashScreenActivity.interstitial == null) {
            // With no ad ready, one is requested for a later save and the result opens without
            // waiting.
            loadInterstitial();
            passActivity();
        } else {
            SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    afterInterstitial();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    afterInterstitial();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared as soon as it is shown, so the same ad object is never shown twice.
                    SplashScreenActivity.interstitial = null;
                }
            });
            SplashScreenActivity.interstitial.show(this);
            // Marks a full-screen ad as showing until afterInterstitial clears it.
            Openads.isShowingAd = true;
        }
    }

    /**
     * Reached when the ad is dismissed or fails to show: it counts the ad, restarts the shared
     * timer, preloads the next ad and opens the result.
     */
    private void afterInterstitial() {
        Openads.isShowingAd = false;
        SplashScreenActivity.adCount++;
        SplashScreenActivity.mCountDownTimer.start();
        loadInterstitial();
        passActivity();
    }

    private void passActivity() {
        NotificationHelper.createNotificationChannel(this);
        // The notification names the saved file; the preview screen then plays the same outputFile
        // path.
        NotificationHelper.showNotification(this, new File(outputFile).getName(),
                "Equalizer saving has been completed", OutputFilesPager.class);
        Intent intent = new Intent(this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        // This activity is not finished, so back from the preview returns to the equalizer.
        startActivity(intent);
    }
}
