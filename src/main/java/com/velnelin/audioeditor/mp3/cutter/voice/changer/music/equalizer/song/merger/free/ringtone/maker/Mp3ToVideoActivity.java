/*
 * Turns one audio file, passed in as the songData extra, into an MP4 video that shows a still
 * picture, with an optional trim first. Audio with names ending mp3, ogg, flac or wav is played as
 * it is; any other audio is first converted by FFmpeg to a 16-bit 44.1 kHz WAV at songPathTemp.
 * The trimmer bottom sheet previews the chosen range on a second MediaPlayer, and its OK button
 * writes a cut copy into a per-format cache file, which then replaces the main player's source.
 * Saving builds an FFmpeg command that loops the chosen or default picture over the current audio,
 * shows a time-based progress dialog, and on success may show an interstitial ad before opening
 * the result in VideoViewActivity. The flags trim_s and image_count decide which audio and picture
 * files each command reads, and the back button deletes the cache files.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.provider.Settings;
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
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class Mp3ToVideoActivity extends AppCompatActivity {
    private static final int PICK_IMAGE_REQUEST = 102;
    /**
     * File paths shared by the FFmpeg steps. songPath is the input and songPathTemp its WAV
     * conversion. mp3_file, ogg_file, flac_file and wav_file hold the trimmed cuts, tempImage
     * holds the picked picture and defaultImg the bundled one. saveSong and audioName hold the
     * output path and file name of the current save.
     */
    String saveSong,audioName,outputFile,songPathTemp,songPath,tempImage,mp3CutPath,defaultImg,mp3_file;
    String wma_file,ogg_file,flac_file,wav_file,songTime;
    ImageView imageSelect,play_song,pause_song;
    CardView trim,emoji,play_button;
    TextView start_time,end_time,txt_trim,text_song,space,text_progress;
    ProgressBar seekbar_progress;
    Dialog dialog,exit_dialog,load_dialog;
    Uri imageUri;
    Button save_button;
    ConstraintLayout imageConstraint;
    /**
     * left and right are the confirmed trim bounds in seconds, and leftRange and rightRange are
     * the bounds being edited in the sheet. song_end_range is the song length in whole seconds,
     * trim_duration is right minus left, and progress_duration is in milliseconds. An image_count
     * above 0 selects tempImage over defaultImg. fileNumber is the output name's suffix and is
     * never lowered, so it carries over from one save to the next.
     */
    int image_count=0,left,right,cut_duration,progress_duration,fileNumber=1,ok_count=0,leftRange,rightRange,song_end_range,trim_duration;
    SeekBar seekBar,seekBar_1;
    /**
     * Created while the activity is built on the main thread, so updater and updater_2 run on that
     * thread and may update views.
     */
    private final Handler handler = new Handler();
    /**
     * mediaPlayer drives the main screen and seekBar; mediaPlayerSeekbar plays the preview inside
     * the trimmer sheet and drives seekBar_1.
     */
    MediaPlayer mediaPlayer,mediaPlayerSeekbar;
    /**
     * trim_s is true once a trim has been confirmed and its FFmpeg cut has succeeded. cancel_s
     * records that the trimmer sheet was closed with its cancel button. ffmpeg_cancel is raised by
     * the cancel dialog so that a finishing conversion deletes its output. song_add marks a
     * successful WAV conversion, so onStart resumes playback.
     */
    boolean songTrim=false,trim_s=false,trim_select=false,ffmpeg=true,cancel_s=false,trim_value_check=true,ffmpeg_trim=true,ffmpeg_cancel=false,song_add=false;
    RelativeLayout ad_load;
    /**
     * Read once when the activity is constructed. Each ad path in this class checks it for null
     * and for getConsentStatus before it loads or shows an ad.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * The native ad loaded by refreshAd. It is held so that a newer ad can replace it and so that
     * onDestroy can destroy it.
     */
    private NativeAd nativeAd;
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n", "WrongThread"})
    ActivityResultLauncher<PickVisualMediaRequest> pickStatusItem;
    /**
     * Registered in onCreate, before the activity starts, because Activity Result registration is
     * only allowed then.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;
    ProgressDialog progressDialog;
    /**
     * Loads a fresh native ad when no preloaded one can be used. When the ad arrives, the
     * previously held ad is destroyed before the new one replaces it. The ad_unified layout is
     * then inflated, filled by populateUnifiedNativeAdView and put into framePlacer, and the
     * loading text is hidden. No failure callback is registered, so the loading text stays on
     * screen if the load fails.
     */
    private void refreshAd(FrameLayout framePlacer, TextView adLoad) {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(StringIds.admob_content_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                NativeAdView nativeAdView=(NativeAdView) getLayoutInflater().inflate(LayoutIds.ad_unified,null);
                populateUnifiedNativeAdView(unifiedNativeAd,nativeAdView,adLoad);
                // The frame's old content, such as an earlier ad, is removed before the new ad
                // view is added.
                framePlacer.removeAllViews();
                framePlacer.addView(nativeAdView);
                adLoad.setVisibility(View.GONE);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Binds each asset view of the layout to the NativeAdView, fills the views from the ad, and
     * calls setNativeAd last. Any exception, for example from a view id absent in the layout, is
     * printed and leaves the ad unbound.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView,TextView adLoad) {
        try {
            // Each asset view must be registered with the NativeAdView before setNativeAd, so that
            // the SDK can attribute clicks on it.
            adView.setMediaView((MediaView) adView.findViewById(ViewIds.ad_media));
            adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
            adView.setBodyView(adView.findViewById(ViewIds.ad_body));
            adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
            adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
            adView.setPriceView(adView.findViewById(ViewIds.ad_price));
            adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
            adView.setStoreView(adView.findViewById(ViewIds.ad_store));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // The headline is set without a null check, while the other assets are optional. A
            // missing body, call to action, price, store or rating uses INVISIBLE, which keeps its
            // space so the layout does not shift. A missing icon uses GONE and collapses.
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
     * Shows a native ad preloaded by SplashScreenActivity. It inflates ad_unified, fills the
     * NativeAdView found by the ad id and replaces the frame's content with that layout. Errors
     * are printed.
     */
    private void showUnifiedNativeAd(FrameLayout lay, NativeAd nativeAd,TextView adLoad) {
        try {
            View adLayout = getLayoutInflater().inflate(LayoutIds.ad_unified, null);
            populateUnifiedNativeAdView(nativeAd, (NativeAdView) adLayout.findViewById(ViewIds.ad),adLoad);
            lay.removeAllViews();
            lay.addView(adLayout);
            lay.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Returns true only when there is an active network and it reports being connected. A null
     * active network, as in airplane mode, gives false.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Adds an anchored adaptive banner sized to the full screen width in dp. For example, 1080 px
     * at density 3.0 gives 1080 / 3.0 = 360 dp, and the SDK picks the banner height for that width
     * and the current orientation.
     */
    public void loadbanner() {
        FrameLayout adContainerView = findViewById(ViewIds.add_bannerlayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.admob_banner_id));
        adContainerView.addView(adView);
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
     * Sets the screen up in this order: views and banner, fixed file paths, the progress and
     * cancel dialogs, the storage permission and folders, the toolbar, the players and their
     * listeners, the default picture, the trim and save actions, the WAV conversion for other
     * formats and, last, the image picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mp3_to_video);
        imageSelect = findViewById(ViewIds.imageSelect);
        emoji= findViewById(ViewIds.emoji);
        play_button= findViewById(ViewIds.play_button);
        play_song= findViewById(ViewIds.play_song);
        pause_song= findViewById(ViewIds.pause_song);
        start_time= findViewById(ViewIds.start_time);
        end_time= findViewById(ViewIds.end_time);
        seekBar= findViewById(ViewIds.seekBar);
        trim= findViewById(ViewIds.trim);
        txt_trim= findViewById(ViewIds.txt_trim);
        space= findViewById(ViewIds.space);
        imageConstraint= findViewById(ViewIds.imageConstraint);
        seekBar_1= findViewById(ViewIds.seekBar_1);
        save_button= findViewById(ViewIds.save_button);
        text_song= findViewById(ViewIds.text_song);
        ad_load= findViewById(ViewIds.ad_lay);
        // The banner loads only with a network and ad consent; otherwise its container is hidden.
        if (isNetworkAvailable(getApplicationContext()) && this.app != null && this.app.getConsentStatus()) {
            loadbanner();
            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The picture area is the full screen width and half the screen height. On a 1080 x 2400
        // display that is 1080 x 1200 px.
        int height = (int) (displayMetrics.heightPixels * 0.50);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        imageSelect.setLayoutParams(params);
        // Both players start empty here; prepareMediaPlayer and preparePlayer give them their
        // sources.
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeekbar = new MediaPlayer();
        progressDialog = new ProgressDialog(this);
        // songData is the path of the audio to convert. Later steps build a File from it, and File
        // rejects a null path, so the extra must be present.
        songPath = getIntent().getStringExtra("songData");
        // tempImage holds the user's picture after resizing and defaultImg holds the bundled
        // picture. Both live in the app's private files directory under MyAudio.
        tempImage = getFilesDir() + "/MyAudio/" + "temp.jpg";
        defaultImg = getFilesDir() + "/MyAudio/" + "your_image.jpg";
        // The WAV conversion of other formats goes into the public Music folder that
        // create_music_folder makes.
        songPathTemp = "/storage/emulated/0/Music/Audio Editor Pro/Mp3ToMp4/songPathTemp.wav";
        // Trimmed cuts go to fixed names in the app's external cache directory, one per source
        // format, so each new trim overwrites the previous one.
        mp3_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/" + "mp3_file.mp3";
        ogg_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/" + "ogg_file.ogg";
        flac_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/" + "flac_file.flac";
        wav_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/" + "wav_file.wav";
        wma_file = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/Mp3ToMp4/" + "wma_file.wma";
        // Loading dialog shown while FFmpeg converts or cuts the song before it can play.
        load_dialog=new Dialog(this);
        load_dialog.setContentView(LayoutIds.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        // A transparent window background, so only the layout's own card is visible.
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full-screen dialog showing conversion progress, a native ad and a cancel button. Back
        // presses and outside taps do not close it; only the conversion callbacks and the cancel
        // flow dismiss it.
        dialog=new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.lottie_save_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int color = ContextCompat.getColor(Mp3ToVideoActivity.this, com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        // text_progress and seekbar_progress are fields because the conversion timers and
        // callbacks update them.
        LinearLayout cancel= dialog.findViewById(ViewIds.cancel);
        text_progress= dialog.findViewById(ViewIds.text_progress);
        seekbar_progress= dialog.findViewById(ViewIds.seekbar_progress);
        RelativeLayout add_layout = dialog.findViewById(ViewIds.add_layout);
        TextView adattrid = dialog.findViewById(ViewIds.adattrid);
        TextView adload = dialog.findViewById(ViewIds.adload);
        FrameLayout framePlacer = dialog.findViewById(ViewIds.fl_adplaceholder);
        // The dialog's ad area uses a preloaded native ad from SplashScreenActivity when the
        // chosen ad has finished loading. It falls back to refreshAd when that ad has not loaded
        // or the list is empty. Without a network or consent, the whole ad area is hidden.
        if (isNetworkAvailable(this)) {
            MyApplication app2 = this.app;
            if (app2 != null && app2.getConsentStatus()) {
                if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                    // A random preloaded holder is chosen. With 3 entries, nextInt(3) returns 0, 1
                    // or 2.
                    NativeAdHolder nativeHolder = SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
                    if (nativeHolder.isNativeAppAdLoaded()) {
                        adload.setVisibility(View.GONE);
                        showUnifiedNativeAd(framePlacer, nativeHolder.getUnifiedNativeAppAd(), adload);
                    } else {
                        refreshAd(framePlacer, adload);
                    }
                } else {
                    refreshAd(framePlacer, adload);
                }
            }else{
                add_layout.setVisibility(View.GONE);
            }
        }else{
            add_layout.setVisibility(View.GONE);
        }
        // exit_dialog is assigned just below. The listener reads the field only when clicked, and
        // by then it is set.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.show();
            }
        });
        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(LayoutIds.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CardView button_yes= exit_dialog.findViewById(ViewIds.button_yes);
        CardView button_no= exit_dialog.findViewById(ViewIds.button_no);
        // Confirming the cancel sets the progress display to 0, raises ffmpeg_cancel and cancels
        // the running FFmpeg execution. When the conversion callback runs, it sees the flag and
        // deletes the partial output.
        button_yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                ffmpeg_cancel=true;
                FFmpeg.cancel();
                exit_dialog.dismiss();
                dialog.dismiss();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
            }
        });
        // The scrolling title shows only the file name, not the full path.
        File song_tag=new File(songPath);
        String song_name=song_tag.getName();
        text_song.setText(song_name);
        startHorizontalScrollAnimation();
        // Registered in onCreate for the same reason. The folders are created whatever the
        // result.
        requestPermissionLauncher= registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted->{
                    createFolder();
                });
        // When write access is not yet granted, folder creation waits for the answer to the
        // permission dialog.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        TextView labelTitle=toolbar.findViewById(ViewIds.toolbar_title);
        labelTitle.setText("Mp3 to Video");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar's up arrow calls onBackPressed, so it runs the same cleanup as the back key.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Picking a picture: on API 29 and lower, both storage permissions must be held, and a
        // missing one goes through requestPermission2. On newer versions the system photo picker
        // is launched directly, since it needs no storage permission.
        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(Mp3ToVideoActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Mp3ToVideoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        permission_val=0;
                        requestPermission2();
                    }else {
                        pickStatusItem.launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build());
                    }
                }else {
                    pickStatusItem.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }
            }
        });
        end_time.setText(String.valueOf(songTime));
        // Loads the song into the main player now, so end_time and song_end_range are known before
        // any trim.
        prepareMediaPlayer();
        // Toggles playback. Pausing also removes the pending updater, so start_time and seekBar
        // stop moving; starting restarts that loop through updateSeekbar. Each click also replaces
        // mediaPlayer's onPrepared listener.
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.seekTo(1*1000);
                        updateSeekbar();
                    }
                });
            }
        });
        // Maps seekBar_1's 0 to 100 progress to a position in the preview player, in the same way
        // as the main bar below.
        seekBar_1.setOnTouchListener((view, event) -> {
            SeekBar seekBar1 = (SeekBar) view;
            int playPosition = (mediaPlayerSeekbar.getDuration() / 100) * seekBar1.getProgress();
            mediaPlayerSeekbar.seekTo(playPosition);
            return false;
        });
        // The buffering percentage, 0 to 100, is shown as the secondary progress.
        mediaPlayerSeekbar.setOnBufferingUpdateListener((mediaPlayer1, i) -> {
            seekBar_1.setSecondaryProgress(i);
            System.out.println("rt"+i);
        });
        // When the preview ends, the bar returns to 0 and the player is reset, so preparePlayer
        // must set a data source again before the next preview.
        mediaPlayerSeekbar.setOnCompletionListener(mediaPlayer12 -> {
            seekBar_1.setProgress(0);
            mediaPlayerSeekbar.reset();
        });
        // Maps the main bar's 0 to 100 progress to a position. For example, a 215,340 ms song at
        // progress 50 gives (215340 / 100) * 50 = 107,650 ms, because integer division drops the
        // last 40 ms. Returning false lets the SeekBar handle the touch itself.
        seekBar.setOnTouchListener((view, event) -> {
            SeekBar seekBar1 = (SeekBar) view;
            int playPosition = (mediaPlayer.getDuration() / 100) * seekBar1.getProgress();
            mediaPlayer.seekTo(playPosition);
            start_time.setText(milliSecondsToTime(mediaPlayer.getCurrentPosition()));
            return false;
        });
        mediaPlayer.setOnBufferingUpdateListener((mediaPlayer1, i) -> {
            seekBar.setSecondaryProgress(i);
            System.out.println("fds"+i);
        });
        // On completion the main player is reset and reloaded. With a confirmed trim, it loads the
        // cut file that matches the source extension and shows trim_duration as the end time.
        // Without one, prepareMediaPlayer reloads the source song.
        mediaPlayer.setOnCompletionListener(mediaPlayer13 -> {
            seekBar.setProgress(0);
            play_song.setImageResource(DrawableResources.play);
            start_time.setText("00:00");
            end_time.setText("00:00");
            mediaPlayer13.reset();
            if (trim_s) {
                File file1 = new File(songPath);
                String endWith = file1.getName();
                if (endWith.endsWith(".mp3")) {
                    try {
                        mediaPlayer13.setDataSource(this, Uri.parse(mp3_file));
                        mediaPlayer13.prepare();
                        // trim_duration is in seconds: 45 becomes 45,000 ms, which shows as 00:45.
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (endWith.endsWith(".ogg")) {
                    try {
                        mediaPlayer13.setDataSource(this, Uri.parse(ogg_file));
                        mediaPlayer13.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (endWith.endsWith(".flac")) {
                    try {
                        mediaPlayer13.setDataSource(this, Uri.parse(flac_file));
                        mediaPlayer13.prepare();
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                prepareMediaPlayer();
            }
        });

        // The bundled music_a_v image is written once to defaultImg and serves as the video
        // picture until the user picks one. The drawable must be a bitmap resource for this cast
        // to succeed.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableResources.music_a_v, null);
        Bitmap bitmap=((BitmapDrawable) drawable).getBitmap();
        if(!new File(defaultImg).exists()){
            saveDefaultImg(bitmap);
        }
        // Opening the trimmer pauses the main player so that only the preview plays.
        trim.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);
                showTrimmerBottomSheet();

            }
        });
        // The save runs only when the bounce animation on the button ends. The listener is set
        // again on each click and replaces the previous one.
        Animation a = AnimationUtils.loadAnimation(Mp3ToVideoActivity.this, R.anim.bounce);
        save_button.setOnClickListener(v -> {
            save_button.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each save starts with the cancel flag cleared and the progress display at 0.
                ffmpeg_cancel=false;
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                File videoFile = new File(songPath);
                // The output name is the source name without its last extension, plus (n).mp4, in
                // Movies/Audio Editor Pro/Mp3ToMp4. For example, my.song.mp3 first gives
                // my.song(1).mp4; if that file exists, n rises to 2, then 3, and so on until a
                // free name is found.
                saveSong = "/storage/emulated/0/Movies/" + "Audio Editor Pro" + "/" + "Mp3ToMp4" + "/" + videoFile.getName().replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp4";
                audioName = videoFile.getName().replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp4";
                while (new File(saveSong).exists()) {
                    fileNumber++;
                    saveSong = "/storage/emulated/0/Movies/" + "Audio Editor Pro" + "/" + "Mp3ToMp4" + "/" + videoFile.getName().replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp4";
                    audioName = videoFile.getName().replaceFirst("[.][^.]+$", "") + "(" + fileNumber + ").mp4";
                }
                // With a confirmed trim, the audio comes from the cut file that songTrim chose for
                // the source extension.
                if(trim_s) {
                    // The progress dialog's expected time is one fifth of the audio length, in ms.
                    // A 23 s cut gives 23 / 5 = 4 by integer division, so 4000 ms, and the bar
                    // advances 25% per second.
                    progress_duration=(trim_duration/5)*1000;
                    File file = new File(songPath);
                    String  endWith=file.getName();
                    if(endWith.endsWith(".mp3"))
                    {
                        // With no picture picked (image_count 0), the bundled default is used;
                        // otherwise the resized pick in tempImage is used.
                        if(image_count==0)
                        {
                            // The single picture is input 0, looped with -loop 1 at 1 frame per
                            // second, and the audio is input 1. The -map options take video from
                            // input 0 and audio from input 1, and the output runs at 10 fps. The
                            // scale filter cuts odd sizes down to even ones, as yuv420p needs, so
                            // 1000 x 751 becomes 1000 x 750. +faststart puts the index at the
                            // start of the file, and -shortest ends the video with the audio,
                            // because the looped picture never ends.
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", defaultImg, "-i", mp3_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                        else if(image_count>0)
                        {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i",tempImage, "-i", mp3_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                    }
                    else if(endWith.endsWith(".ogg"))
                    {
                        // For an ogg or flac source the command is the same except for its audio
                        // input, which is the cut in ogg_file or flac_file.
                        if(image_count==0)
                        {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", defaultImg, "-i", ogg_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                        else if(image_count>0)
                        {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i",tempImage, "-i", ogg_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                    }
                    else if(endWith.endsWith(".flac"))
                    {
                        if(image_count==0)
                        {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", defaultImg, "-i", flac_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                        else if(image_count>0)
                        {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i",tempImage, "-i", flac_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                    }
                    else
                    {
                        // Names outside the three handled extensions, wav included, reach here.
                        // They use the WAV cut (wav_file) that songTrim produced.
                        if(!endWith.endsWith(".mp3") && !endWith.endsWith(".ogg") && !endWith.endsWith(".flac")) {
                            if (image_count == 0) {
                                String[] command = {"-loop", "1", "-framerate", "1", "-i", defaultImg, "-i", wav_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                                videoConversionFormat(command, saveSong);
                            } else if (image_count > 0) {
                                String[] command = {"-loop", "1", "-framerate", "1", "-i", tempImage, "-i", wav_file, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                                videoConversionFormat(command, saveSong);
                            }
                        }
                    }
                }else {
                    // Without a trim, the whole source is used, and the progress estimate comes
                    // from song_end_range, the song length in seconds.
                    File file = new File(songPath);
                    String  endWith=file.getName();
                    progress_duration=(song_end_range/5)*1000;
                    // Names ending mp3, ogg, flac or wav are fed to FFmpeg directly. Any other
                    // name uses the WAV made at start in songPathTemp and goes through
                    // videoConversionFormat. The wav test has no dot, so any name ending in those
                    // three letters passes it.
                    if(endWith.endsWith(".mp3")||endWith.endsWith(".ogg")||endWith.endsWith(".flac")||endWith.endsWith("wav")) {
                        if (image_count == 0) {
                            // The same command as in the trimmed case, with the untouched source
                            // file as the audio input.
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", defaultImg, "-i", songPath, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        } else if (image_count > 0) {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", tempImage, "-i", songPath, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversion(command, saveSong);
                        }
                    }else{
                        if (image_count == 0) {
                            // Here the audio input is the WAV conversion in songPathTemp.
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", defaultImg, "-i", songPathTemp, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversionFormat(command, saveSong);
                        } else if (image_count > 0) {
                            String[] command = {"-loop", "1", "-framerate", "1", "-i", tempImage, "-i", songPathTemp, "-map", "0:v","-map", "1:a", "-r", "10", "-vf", "scale='iw-mod(iw,2)':'ih-mod(ih,2)',format=yuv420p", "-movflags", "+faststart", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", saveSong};
                            videoConversionFormat(command, saveSong);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        });
        // Formats other than mp3, ogg, flac and wav are converted at start. The loading dialog
        // covers the screen until audioFormatChange's callback cancels it.
        File song_name1=new File(songPath);
        String name_song=song_name1.getName();
        if(!(name_song.endsWith(".mp3")||name_song.endsWith(".ogg")||name_song.endsWith(".flac")||name_song.endsWith("wav"))) {
            load_dialog.show();
            // -acodec pcm_s16le with -ar 44100 writes 16-bit little-endian PCM at 44.1 kHz, which
            // both MediaPlayer and the later FFmpeg steps read.
            String[] command_w = {"-i", songPath, "-acodec", "pcm_s16le", "-ar", "44100", songPathTemp};
            audioFormatChange(command_w, songPathTemp);
        }
            // The photo picker launcher, registered during onCreate before the activity starts. A
            // null uri means the user left the picker without choosing, and nothing changes.
            pickStatusItem = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
                    imageUri=uri;
                    // The old temp picture is removed first. The three attempts are a plain
                    // delete, a delete of the canonical path, and Context.deleteFile with the bare
                    // name in the app's files directory.
                    File file_temp = new File(tempImage);
                    file_temp.delete();
                    if (file_temp.exists()) {
                        try {
                            file_temp.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file_temp.exists()) {
                            getApplicationContext().deleteFile(file_temp.getName());
                        }
                    }
                    // A scan broadcast for the removed path asks the media store to refresh its
                    // entry.
                    Intent intent_temp = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent_temp.setData(Uri.fromFile(new File(tempImage)));
                    getApplicationContext().sendBroadcast(intent_temp);
                    // Any pick makes image_count positive, so later saves use tempImage.
                    image_count++;
                    // The preview shows the full image from the URI, while the file saved for
                    // FFmpeg is the resized copy.
                    imageSelect.setImageURI(imageUri);
                    try {
                        // Resizing and saving run on the main thread right after the pick. A
                        // failure is only printed, and no new temp.jpg is written.
                        Bitmap bitmapT = resizeImage(imageUri);
                        if (bitmapT != null) {
                            saveBitmapToFile(bitmapT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // end_time shows the cut length when a trim exists and the full duration
                    // otherwise.
                    if (trim_s) {
                        end_time.setText(milliSecondsToTime(trim_duration * 1000L));
                    } else {
                        end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
                    }

                }
            });

    }

    /**
     * Returns a BitmapDrawable's own bitmap as it is. Any other drawable is drawn at its intrinsic
     * size into a new ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the picked image to fit within 1000 x 1000 and keeps its aspect ratio, because the
     * smaller of the two factors wins. For example, 4000 x 3000 gives min(0.25, 0.333) = 0.25, so
     * 1000 x 750. 500 x 400 gives min(2.0, 2.5) = 2.0, so 1000 x 800, which means small images are
     * enlarged. Returns null if the image cannot be read.
     */
    private Bitmap resizeImage(Uri imageUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = 1000f / width;
            float scaleHeight = 1000f / height;
            float scaleFactor = Math.min(scaleWidth, scaleHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);

            // createBitmap applies the scale matrix. With filter set to false, pixels are sampled
            // without bilinear smoothing.
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            bitmap.recycle();
            return resizedBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes both tempImage and defaultImg, with a scan broadcast for each, makes sure
     * files/MyAudio exists, and writes the bitmap there as temp.jpg at JPEG quality 100. Write
     * errors are only printed. onCreate writes the default picture again whenever its file is
     * absent.
     */
    private void saveBitmapToFile(Bitmap bitmap)
    {
        File fileI=new File(tempImage);
        fileI.delete();
        if (fileI.exists()) {
            try {
                fileI.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fileI.exists()) {
                getApplicationContext().deleteFile(fileI.getName());
            }
        }
        Intent intentI = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentI.setData(Uri.fromFile(new File(tempImage)));
        getApplicationContext().sendBroadcast(intentI);
        getCacheDir();
        // files/MyAudio is created if absent, so the FileOutputStream below can open temp.jpg.
        File directory = new File(getFilesDir(), "MyAudio");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File filed=new File(defaultImg);
        filed.delete();
        if (filed.exists()) {
            try {
                filed.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (filed.exists()) {
                getApplicationContext().deleteFile(filed.getName());
            }
        }
        Intent intentd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentd.setData(Uri.fromFile(new File(defaultImg)));
        getApplicationContext().sendBroadcast(intentd);
        File imageFile = new File(directory, "temp.jpg");
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream stream = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bundled picture to files/MyAudio/your_image.jpg at JPEG quality 100, replacing
     * any old copy. A toast reports a failed write.
     */
    private void saveDefaultImg(Bitmap bitmap)
    {
        getCacheDir();
        File directory = new File(getFilesDir(), "MyAudio");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File filed=new File(defaultImg);
        filed.delete();
        if (filed.exists()) {
            try {
                filed.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (filed.exists()) {
                getApplicationContext().deleteFile(filed.getName());
            }
        }
        Intent intentd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentd.setData(Uri.fromFile(new File(defaultImg)));
        getApplicationContext().sendBroadcast(intentd);
        // This name matches the one used to build defaultImg in onCreate.
        File imageFile = new File(directory, "your_image.jpg");
        try (OutputStream stream = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the trimmer as a bottom sheet that only its own OK and cancel buttons close.
     * preparePlayer starts the preview and sets song_end_range, which becomes the range bar's
     * maximum, with the right thumb at the end. Releasing a thumb stores the range and plays from
     * its start. OK confirms the range and starts songTrim.
     */
    private void showTrimmerBottomSheet() {
        View view = getLayoutInflater().inflate(LayoutIds.trimmer_bottom_sheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Mp3ToVideoActivity.this);
        bottomSheetDialog.setContentView(view);

        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);

        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getColor(com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color.app_transparent)));


        DoubleValueSeekBarView double_range_seekbar_view = bottomSheetDialog.findViewById(ViewIds.double_range_seekbar_view);
        TextView left_time = bottomSheetDialog.findViewById(ViewIds.left_time);
        TextView right_time = bottomSheetDialog.findViewById(ViewIds.right_time);
        ConstraintLayout ok = bottomSheetDialog.findViewById(ViewIds.ok);
        ConstraintLayout cancel = bottomSheetDialog.findViewById(ViewIds.cancel);
        // preparePlayer must run before the range bar is set up, because it fills song_end_range
        // from the preview player's duration.
        preparePlayer();
        if (right_time != null) {
            right_time.setText(milliSecondsToTime(mediaPlayerSeekbar.getDuration()));
        }
        // The range bar works in whole seconds, from 0 to song_end_range.
        if (double_range_seekbar_view != null) {
            double_range_seekbar_view.setMaxValue(song_end_range);
            double_range_seekbar_view.setCurrentMaxValue(song_end_range);
            try {
                double_range_seekbar_view.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {

                    @Override
                    public void onStartTrackingTouch(DoubleValueSeekBarView bar, int minValue, int maxValue) {
                    }

                    // On release the range is stored in seconds and the preview jumps to its
                    // start, where updater_2 loops it. For example, thumbs at 12 and 40 give
                    // leftRange 12, rightRange 40, a preview from 12,000 ms and cut_duration 28.
                    // trim_select turns on as soon as the range differs from the full song.
                    @Override
                    public void onStopTrackingTouch(DoubleValueSeekBarView bar, int minValue, int maxValue) {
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

                        // cut_duration is the edited length in seconds; trim_duration is set only
                        // when OK confirms the range.
                        cut_duration = maxValue - minValue;
                        if (minValue != 0 || maxValue != song_end_range) {
                            trim_select = true;
                        }

                    }

                    // While a thumb is dragged, the labels follow both thumbs live, but the
                    // preview seeks to leftRange, the start stored at the last release, not the
                    // live left value.
                    @Override
                    public void onValueChanged(DoubleValueSeekBarView rangeSeekbar, int leftValue, int rightValue, boolean isFromUser) {
                        mediaPlayerSeekbar.seekTo(leftRange * 1000);
                        if (left_time != null) {
                            left_time.setText(milliSecondsToTime(leftValue * 1000L));
                        }
                        if (right_time != null) {
                            right_time.setText(milliSecondsToTime(rightValue * 1000L));
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // When a trim has already been confirmed, the sheet opens on the confirmed left and right
        // values instead of the full song.
        if (ok != null) {
            if (trim_s && double_range_seekbar_view != null && left_time != null && right_time != null) {
                double_range_seekbar_view.setCurrentMinValue(left);
                double_range_seekbar_view.setCurrentMaxValue(right);
                left_time.setText(milliSecondsToTime(left * 1000L));
                right_time.setText(milliSecondsToTime(right * 1000L));
            }
            // OK needs a non-empty range: equal thumbs show a toast and keep the sheet open.
            // Otherwise the preview stops, left and right take the edited range, trim_duration
            // becomes right minus left, and songTrim starts the cut. Its callback loads the cut
            // into the main player.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftRange == rightRange) {
                        trim_value_check = false;
                        Toast.makeText(Mp3ToVideoActivity.this, "Please select minimum range: ", Toast.LENGTH_LONG).show();
                    } else {
                        trim_value_check = true;
                    }
                    if (trim_value_check) {
                        ok_count++;
                        // trim_s is raised at once; song_trimmer and wavPath later overwrite it
                        // with FFmpeg's result.
                        trim_s = true;
                        // The preview is stopped and reset so that it is idle again for the next
                        // preparePlayer.
                        mediaPlayerSeekbar.stop();
                        mediaPlayerSeekbar.reset();
                        left = leftRange;
                        right = rightRange;
                        trim_duration = right - left;
                        songTrim();
                        // After the cut starts, the main player's state is toggled: a playing
                        // player is paused and a paused one is started.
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
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                updateSeekbar();
                            }
                        });
                        // cancel() closes the sheet. The next trim click inflates a new sheet and
                        // view.
                        bottomSheetDialog.cancel();
                    }
                }
            });
        }
        // Cancel pauses the preview and sets cancel_s, and the last confirmed trim stays as it
        // was. The main player is toggled the same way as on OK.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            updateSeekbar();
                        }
                    });
                    bottomSheetDialog.cancel();
                }
            });
        }

    }

    /**
     * Reloads the preview player from the start. It reads songPath for names ending mp3, ogg, flac
     * or wav and the converted songPathTemp otherwise. It then seeks to left seconds and sets
     * song_end_range from the player's duration, and updateSeekbar_2 starts the preview loop.
     * Without a confirmed trim, the edited range ends at the song's end; with one, it restarts
     * from the confirmed bounds.
     */
    @SuppressLint("SetTextI18n")
    private void preparePlayer() {
        try {
            // stop and reset bring the player back to idle from any state, as setDataSource
            // requires.
            mediaPlayerSeekbar.stop();
            mediaPlayerSeekbar.reset();
            File file1 = new File(songPath);
            String endWith = file1.getName();
            if (endWith.endsWith(".mp3") || endWith.endsWith(".ogg") || endWith.endsWith(".flac") || endWith.endsWith("wav")) {
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(this, Uri.parse(songPath));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();
            }else{
                mediaPlayerSeekbar.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeekbar.setDataSource(this, Uri.parse(songPathTemp));
                mediaPlayerSeekbar.prepare();
                mediaPlayerSeekbar.start();
            }
            // left is 0 until a trim is confirmed, so the first preview starts at the beginning.
            mediaPlayerSeekbar.seekTo(left * 1000);
            seekBar_1.setMax(100);
            // The duration is in ms: 215,340 becomes 215 s, and the fraction is dropped.
            song_end_range = mediaPlayerSeekbar.getDuration() / 1000;
            updateSeekbar_2();
            if (!trim_s) {
                rightRange = song_end_range;
            } else {
                rightRange = right;
                leftRange = left;
            }
            if (cancel_s && !trim_s) {
                double_range_seekbar_view.setCurrentMaxValue(song_end_range);
                double_range_seekbar_view.setMaxValue(song_end_range);
                double_range_seekbar_view.setCurrentMinValue(0);
            }
            if (trim_s && !cancel_s) {
                double_range_seekbar_view.setCurrentMinValue(leftRange);
                double_range_seekbar_view.setCurrentMaxValue(rightRange);
            }
            if (trim_s && cancel_s) {
                double_range_seekbar_view.setCurrentMinValue(left);
                double_range_seekbar_view.setCurrentMaxValue(right);
                leftRange = left;
                rightRange = right;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    DoubleValueSeekBarView double_range_seekbar_view;
    /**
     * Loads songPath into the main player synchronously with looping on, shows its duration and
     * sets song_end_range in seconds. The player must be new or reset, because setDataSource is
     * allowed only in the idle state. Failures are printed.
     */
    private void prepareMediaPlayer() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(songPath));
            mediaPlayer.prepare();
            // Looping keeps the song repeating on the main screen until it is paused.
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            song_end_range = mediaPlayer.getDuration() / 1000;
            double_range_seekbar_view.setCurrentMinValue(0);
            double_range_seekbar_view.setMinValue(0);
            double_range_seekbar_view.setCurrentMaxValue(song_end_range);
            double_range_seekbar_view.setMaxValue(song_end_range);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls the song name across the screen, from one screen width to the left of its place to
     * one width to the right. Each pass takes 20 s and it repeats forever.
     */
    private void startHorizontalScrollAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = text_song.getWidth();
        Animation animation = new TranslateAnimation(
                -screenWidth, screenWidth, 0, 0);
        animation.setDuration(20000);
        animation.setRepeatCount(Animation.INFINITE);
        text_song.setAnimation(animation);
        text_song.startAnimation(animation);
    }
    /**
     * Runs on handler once a second while the main player plays and updates start_time to the
     * current position. updateSeekbar reposts it only during playback, so the loop stops by itself
     * when playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekbar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            start_time.setText("" + milliSecondsToTime(currentDuration));
        }
    };
    // Loops the trimmer preview back to the selected start once it passes the selected end
    private final Runnable updater_2 = new Runnable() {
        @Override
        public void run() {
            updateSeekbar_2();
            long currentDuration = mediaPlayerSeekbar.getCurrentPosition();
            // The check runs once a second, so the preview can play up to about a second past the
            // right edge before it jumps back. With rightRange 40, the jump happens once the
            // position passes 40,000 ms.
            if(currentDuration > rightRange *1000L){
                mediaPlayerSeekbar.seekTo( ((int) leftRange *1000));
            }
        }
    };
    /**
     * Formats a duration as mm:ss, with an unpadded hour part in front when there are hours;
     * fractions of a second are dropped. For example, 3,725,000 ms gives 1 h with 125,000 ms left,
     * which is 2 min and 5 s, shown as 1:02:05. 65,000 ms gives 01:05.
     */
    private String milliSecondsToTime(long milliseconds) {
        int hours = (int) (milliseconds / 3600000L);
        long remainder = milliseconds % 3600000L;
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        String hourPart = "";
        if (hours > 0) {
            hourPart = hours + ":";
        }
        String secondPart;
        if (seconds < 10) {
            secondPart = "0" + seconds;
        } else {
            secondPart = "" + seconds;
        }
        if (minutes < 10) {
            return hourPart + "0" + minutes + ":" + secondPart;
        }
        return hourPart + minutes + ":" + secondPart;
    }
    /**
     * Called after a refusal below API 33. If the system would show a rationale for either
     * permission, an in-app dialog explains it, and its positive button asks again through
     * requestPermission2. When no rationale is offered, which includes a permanent refusal, the
     * settings dialog is shown instead.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(Mp3ToVideoActivity.this, Manifest.permission.READ_MEDIA_IMAGES) ||
                ActivityCompat.shouldShowRequestPermissionRationale(Mp3ToVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.permission_notnow_continue);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            Button negativeBn = dialog.findViewById(ViewIds.gallery_negative_button_dialog);
            Button positiveBn = dialog.findViewById(ViewIds.gallery_positive_button_dialog);

            negativeBn.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
            negativeBn.setOnClickListener(v -> dialog.dismiss());
            positiveBn.setOnClickListener(v1 -> {
                if (Build.VERSION.SDK_INT<=29){
                    permission_val=0;
                    requestPermission2();
                }else {
                    requestPermission2();
                }
                dialog.dismiss();
            });

        } else {
            openAppPermissionSettings();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE together with READ_MEDIA_IMAGES under request code 0, but
     * only while write access is not yet granted. The answer arrives in
     * onRequestPermissionsResult. Exceptions are logged.
     */
    private void requestPermission2(){
        try {
            if (ContextCompat.checkSelfPermission(Mp3ToVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(Mp3ToVideoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES}, 0);
            }
        } catch (Exception e) {
            Log.e("YourTag", "Error occurred: " + e.getMessage(), e);
        }
    }

    /**
     * Runs the WAV conversion asynchronously and keeps the loading dialog up until it ends. On
     * success it sets song_add, sends scan broadcasts for the source and the new file, and loads
     * the WAV into the main player, which starts playing. On cancel or failure, the partial output
     * is deleted.
     */
    private void audioFormatChange(String[] command,String mp3_file)
    {
        load_dialog.show();
        long executionId = FFmpeg.executeAsync(ArgumentQuoter.main(command),
                (executionId1, returnCode) -> {
                    // FFmpeg's log for this run is printed to logcat at INFO level.
                    Config.printLastCommandOutput(Log.INFO);
                    load_dialog.cancel();
                    // The success branch also requires the activity to still exist, because it
                    // touches the players and views.
                    if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                        song_add = true;
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(songPath)));
                        sendBroadcast(intent);
                        refreshGallery(mp3_file);
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{mp3_file}, null,
                                (path, uri) -> {
                                });
                        // The converted WAV replaces the main player's source and starts playing
                        // at once.
                        addSongToSeekBar(mp3_file);
                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        // A cancelled or failed conversion deletes the partial WAV and removes any
                        // gallery entry for it.
                        try {
                            File file = new File(mp3_file);
                            file.delete();
                            deleteFromGallery(mp3_file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            File file = new File(mp3_file);
                            file.delete();
                            deleteFromGallery(mp3_file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Replaces the main player's source. stop and reset return it to idle so that setDataSource is
     * allowed. The file is then prepared synchronously, set to loop, timed and started, and
     * updateSeekbar restarts the progress loop. Errors are printed and leave the player idle.
     */
    private void addSongToSeekBar(String mp3_file)
    {
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse(mp3_file));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            end_time.setText(milliSecondsToTime(mediaPlayer.getDuration()));
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            mediaPlayer.start();
            updateSeekbar();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Handles the answer to requestPermission2. If the first permission was granted, the picker
     * opens. Otherwise a refusal goes to requestPermission below API 33, while on API 33 and up
     * the results are searched for READ_MEDIA_IMAGES.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked here, and requestPermission2 lists
        // WRITE_EXTERNAL_STORAGE first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                pickStatusItem.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
                requestPermission();
            }else {
                // Results are matched by name, so on API 33 and up the picker opens when
                // READ_MEDIA_IMAGES was granted, whatever the write result.
                for (int i = 0; i < permissions.length; i++){
                    String permission = permissions[i];
                    int result = grantResults[i];
                    if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES) && result == PackageManager.PERMISSION_GRANTED) {
                        try {
                            pickStatusItem.launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        }
    }
    /**
     * Offers a way to grant a permission that can no longer be requested. The open_settings button
     * closes the dialog and opens this app's details page in system settings; the cancel_settings
     * button only closes the dialog.
     */
    public void openAppPermissionSettings() {
        Dialog dialog=new Dialog(Mp3ToVideoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.permission_allow_dialog);
        Window window = dialog.getWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        Button negativeBn = dialog.findViewById(ViewIds.open_settings);
        Button positiveBn = dialog.findViewById(ViewIds.cancel_settings);
        dialog.show();
        negativeBn.setOnClickListener(v1 -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        positiveBn.setOnClickListener(v -> dialog.dismiss());
    }
    /**
     * Cuts leftRange to leftRange plus trim_duration seconds out of the source into the fixed cut
     * file for its format, after deleting the old cut. mp3 and ogg are stream-copied with -c:a
     * copy, without re-encoding, while flac and wav are re-encoded to the same format. Any other
     * name is cut from songPathTemp into wav_file through wavPath. For example, leftRange 12 and
     * trim_duration 28 give -ss 12 -t 28, the part from 12 s to 40 s.
     */
    private void songTrim() {
        File file = new File(songPath);
        // This local string shadows the leftRange field and passes its seconds to FFmpeg as text.
        String leftRange= String.valueOf(this.leftRange);
        String t= String.valueOf(trim_duration);
        String endWith=file.getName();
        if(endWith.endsWith(".mp3"))
        {
            // The old cut is deleted before FFmpeg writes the new one at the same path.
            File file_temp = new File(mp3_file);
            file_temp.delete();
            if (file_temp.exists()) {
                try {
                    file_temp.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_temp.exists()) {
                    getApplicationContext().deleteFile(file_temp.getName());
                }
            }
            // -ss and -t are in whole seconds, because leftRange and trim_duration are ints.
            String[] command = {"-i",songPath,"-ss",leftRange,"-t",t,"-c:a", "copy",mp3_file};
            song_trimmer(command, mp3_file);
        }
        else if(endWith.endsWith(".ogg"))
        {
            File file_temp = new File(ogg_file);
            file_temp.delete();
            if (file_temp.exists()) {
                try {
                    file_temp.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_temp.exists()) {
                    getApplicationContext().deleteFile(file_temp.getName());
                }
            }
            String[] command = {"-i",  songPath, "-ss", leftRange, "-t", t,"-c:a", "copy", ogg_file};
            song_trimmer(command,ogg_file);
        }
        else if(endWith.endsWith(".flac"))
        {
            File file_temp = new File(flac_file);
            file_temp.delete();
            if (file_temp.exists()) {
                try {
                    file_temp.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_temp.exists()) {
                    getApplicationContext().deleteFile(file_temp.getName());
                }
            }
            // Only the flac cut shows the loading dialog; song_trimmer dismisses it when FFmpeg
            // ends.
            load_dialog.show();
            String[] command = {"-i", songPath, "-ss", leftRange, "-t", t, flac_file};
            song_trimmer(command,flac_file);
        }
        else if(endWith.endsWith(".wav"))
        {
            File file_temp = new File(wav_file);
            file_temp.delete();
            if (file_temp.exists()) {
                try {
                    file_temp.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_temp.exists()) {
                    getApplicationContext().deleteFile(file_temp.getName());
                }
            }
            String[] command = {"-i",  songPath, "-ss", leftRange, "-t", t, wav_file};
            song_trimmer(command,wav_file);
        }
        else if(!endWith.endsWith(".mp3"))
        {
            File file_temp = new File(wav_file);
            file_temp.delete();
            if (file_temp.exists()) {
                try {
                    file_temp.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_temp.exists()) {
                    getApplicationContext().deleteFile(file_temp.getName());
                }
            }
            // The input is songPathTemp, so the cut comes from the WAV conversion made at start.
            String[] command = {"-i",  songPathTemp, "-ss", leftRange, "-t", t, wav_file};
            wavPath(command, wav_file);
        }
    }
    /**
     * Runs a cut asynchronously. On success, if the activity still exists, it sends scan
     * broadcasts, stops the preview player and loads the cut into the main player, which starts
     * playing it. On cancel or failure, deleteFromGallery is called on the cut path.
     */
    private void song_trimmer(String[] command,String mp3_file)
    {
        long executionId = FFmpeg.executeAsync(ArgumentQuoter.main(command),
                (executionId1, returnCode) -> {
                    Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
                    Log.d("TAG", "FFmpeg process output:");
                    Config.printLastCommandOutput(Log.INFO);
                    // The success path runs only when FFmpeg succeeds. Otherwise the trim is
                    // dropped and the original song is used.
                    trim_s = returnCode == Config.RETURN_CODE_SUCCESS;
                    load_dialog.dismiss();
                    if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(songPath)));
                        sendBroadcast(intent);
                        refreshGallery(mp3_file);
                        // The preview player stops before the main player takes the cut, so only
                        // one of them plays.
                        mediaPlayerSeekbar.stop();
                        addSongToSeekBar(mp3_file);
                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        try {
                            deleteFromGallery(mp3_file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            deleteFromGallery(mp3_file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * Follows the same flow as song_trimmer for cuts taken from songPathTemp, without touching the
     * loading dialog.
     */
    private void wavPath(String[] command,String mp3_file)
    {
        long executionId = FFmpeg.executeAsync(ArgumentQuoter.main(command),
                (executionId1, returnCode) -> {
                    Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
                    Log.d("TAG", "FFmpeg process output:");
                    Config.printLastCommandOutput(Log.INFO);
                    // As in song_trimmer, a failed cut drops the trim and the original song is used.
                    trim_s = returnCode == Config.RETURN_CODE_SUCCESS;
                    if (returnCode == Config.RETURN_CODE_SUCCESS && !isDestroyed()) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(songPathTemp)));
                        sendBroadcast(intent);
                        refreshGallery(mp3_file);
                        mediaPlayerSeekbar.stop();
                        addSongToSeekBar(mp3_file);
                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        try {
                            deleteFromGallery(mp3_file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            deleteFromGallery(mp3_file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * While the main player plays, sets seekBar to the played percentage and schedules updater one
     * second later. For example, 107,650 of 215,340 ms gives 0.4999 * 100 = 49.99, which is
     * truncated to 49.
     */
    private void updateSeekbar() {
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Does the same for the preview player and seekBar_1, scheduling updater_2, which also keeps
     * the preview inside the selected range.
     */
    private void updateSeekbar_2() {
        if (mediaPlayerSeekbar.isPlaying()) {
            seekBar_1.setProgress((int) (((float) mediaPlayerSeekbar.getCurrentPosition() / mediaPlayerSeekbar.getDuration()) * 100));
            handler.postDelayed(updater_2, 1000);
        }
    }
    /**
     * Shows the progress dialog, starts a timer that estimates progress once a second from the
     * elapsed time against progress_duration, and runs the command asynchronously. The bar is a
     * time estimate, not FFmpeg's real progress. On success with no cancel request, the output
     * becomes outputFile and displayInterstitial leads on to the result; otherwise the output file
     * is deleted.
     */
    private void videoConversion(String[] command,String saveSong)
    {
        dialog.show();
        String ffmpegCommand = ArgumentQuoter.main(command);
        Handler handlerP=new Handler();
        Runnable runnableP = new Runnable() {
            int elapsedTime = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                elapsedTime += 1000;
                // With progress_duration 4000, the four ticks give 25, 50, 75 and 100.
                int progress = (int) (((float) elapsedTime / progress_duration) * 100);
                System.out.println("kkecmczl"+progress);
                seekbar_progress.setProgress(progress);
                String p= String.valueOf(progress);
                text_progress.setText(p+"%");
                // Reposting stops once the estimate is used up. If FFmpeg runs longer, the bar
                // keeps its last value until the callback sets it to 0.
                if (elapsedTime < progress_duration) {
                    handlerP.postDelayed(this, 1000);
                }
            }
        };
        handlerP.postDelayed(runnableP, 1000);
        long executionId = FFmpeg.executeAsync(ffmpegCommand, (executionId1, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
                    // ffmpeg is always true here, so this branch handles finished, failed and
                    // cancelled runs, and ffmpeg_cancel and the return code tell them apart.
                    if (ffmpeg)
                    {
                        seekbar_progress.setProgress(0);
                        text_progress.setText("0");
                        dialog.dismiss();
                        exit_dialog.dismiss();
                        // Scan broadcasts tell the media store about the audio source and the new
                        // video, so the video appears in the gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        if (songTrim) {
                            intent.setData(Uri.fromFile(new File(mp3CutPath)));
                        } else{
                            intent.setData(Uri.fromFile(new File(songPath)));
                        }
                        sendBroadcast(intent);

                        refreshGallery(saveSong);
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveSong}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        // ffmpeg_cancel is set by the "yes" button of the cancel dialog. In that
                        // case, or when FFmpeg fails, the output is deleted instead of being shown.
                        if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {
                            // The estimate timer is removed before the hand-off so it no longer
                            // updates the dismissed dialog.
                            handlerP.removeCallbacks(runnableP);
                            outputFile = saveSong;
                            displayInterstitial();
                        } else {
                            handlerP.removeCallbacks(runnableP);
                            seekbar_progress.setProgress(0);
                            text_progress.setText("0");
                            // The same three-step delete used elsewhere removes the cancelled or
                            // failed output.
                            File file_temp = new File(saveSong);
                            file_temp.delete();
                            if (file_temp.exists()) {
                                try {
                                    file_temp.getCanonicalFile().delete();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (file_temp.exists()) {
                                    getApplicationContext().deleteFile(file_temp.getName());
                                }
                            }
                        }
                    }
                    else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        Log.d("ffmpegfailure", saveSong);
                        try {
                            File file=new File(saveSong);
                            file.delete();
                            deleteFromGallery(saveSong);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            File file=new File(saveSong);
                            file.delete();
                            deleteFromGallery(saveSong);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * Works like videoConversion for WAV audio inputs. Afterwards it sends the scan broadcast for
     * wav_file when trimmed, or for songPathTemp otherwise, instead of the source song.
     */
    private void videoConversionFormat(String[] command,String saveSong)
    {
        dialog.show();
        String ffmpegCommand = ArgumentQuoter.main(command);
        Handler handlerP=new Handler();
        Runnable runnableP = new Runnable() {
            int elapsedTime = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                elapsedTime += 1000;
                int progress = (int) (((float) elapsedTime / progress_duration) * 100);
                System.out.println("kkecmczl"+progress);
                seekbar_progress.setProgress(progress);
                String p= String.valueOf(progress);
                text_progress.setText(p+"%");
                if (elapsedTime < progress_duration) {
                    handlerP.postDelayed(this, 1000);
                }
            }
        };
        handlerP.postDelayed(runnableP, 1000);
        long executionId = FFmpeg.executeAsync(ffmpegCommand, (executionId1, returnCode) -> {
            Config.printLastCommandOutput(Log.INFO);
                    if (ffmpeg)
                    {
                        seekbar_progress.setProgress(0);
                        text_progress.setText("0");
                        dialog.dismiss();
                        exit_dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        if (trim_s) {
                            intent.setData(Uri.fromFile(new File(wav_file)));
                        } else{
                            intent.setData(Uri.fromFile(new File(songPathTemp)));
                        }
                        sendBroadcast(intent);
                        refreshGallery(saveSong);
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveSong}, null,
                                (path, uri) -> {
                                });
                        if (!ffmpeg_cancel && returnCode == Config.RETURN_CODE_SUCCESS) {
                            handlerP.removeCallbacks(runnableP);
                            outputFile = saveSong;
                            displayInterstitial();
                        } else {
                            handlerP.removeCallbacks(runnableP);
                            seekbar_progress.setProgress(0);
                            text_progress.setText("0");
                            File file_temp = new File(saveSong);
                            file_temp.delete();
                            if (file_temp.exists()) {
                                try {
                                    file_temp.getCanonicalFile().delete();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (file_temp.exists()) {
                                    getApplicationContext().deleteFile(file_temp.getName());
                                }
                            }
                        }
                    }
                    else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        try {
                            deleteFromGallery(saveSong);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            deleteFromGallery(saveSong);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Looks up the path in the external images collection by its DATA column. If a row matches,
     * that row is deleted through the content resolver; otherwise the file is deleted directly and
     * a scan broadcast is sent. The cursor is closed in both cases.
     */
    public void deleteFromGallery(String path) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {path};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long id = cursor.getLong(idIndex);
            Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
            try {
                contentResolver.delete(deleteUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            File file = new File(path);
            try{
                file.delete();
                refreshGallery(path);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
    }

    /**
     * Sends the scan-file broadcast, asking the media scanner to add, update or drop the media
     * store entry for this path.
     */
    public void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }
    /**
     * Decides whether to show the shared interstitial from SplashScreenActivity before
     * passActivity. Without consent, it goes straight on. With consent, when timeCompleted is
     * false and adCount is 0, or when timeCompleted is true and adCount is above 0, a loaded ad is
     * shown; if none is loaded, a new one is requested and the result opens at once. In the other
     * cases, the result opens without an ad.
     */
    private void displayInterstitial() {
        MyApplication myApplication2 = this.app;
        if (myApplication2 != null && myApplication2.getConsentStatus()) {
            InterstitialAd interstitialAd2 = SplashScreenActivity.interstitial;
            if (interstitialAd2 != null) {
                // After the ad is closed or fails to show, adCount rises, the splash countdown
                // restarts, the next ad is requested and passActivity opens the result. When an ad
                // is shown, the hand-off therefore happens in this callback.
                interstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                        // The shown ad is cleared from the shared field at once, so it cannot be
                        // shown twice.
                        SplashScreenActivity.interstitial = null;
                    }
                });
            }
            if (SplashScreenActivity.timeCompleted || SplashScreenActivity.adCount != 0) {
                if (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0) {
                    if (SplashScreenActivity.interstitial != null) {
                        SplashScreenActivity.interstitial.show(this);
                        Openads.isShowingAd = true;
                    } else {
                        loadInterstitial();
                        passActivity();
                    }
                } else {
                    passActivity();
                    return;
                }
            } else if (SplashScreenActivity.interstitial != null) {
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

    /**
     * Requests the next interstitial into SplashScreenActivity's shared field. A failed load
     * leaves the field null, which displayInterstitial treats as no ad.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(StringIds.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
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
     * Posts a completion notification named after the saved file, passing OutputFilesPager as its
     * target, and opens VideoViewActivity with outputFile in the videoPreview extra.
     */
    private void passActivity() {
        String fileNameWithExt = new File(saveSong).getName();
        NotificationHelper.createNotificationChannel(this);
        NotificationHelper.showNotification(this, fileNameWithExt, "Conversion of Mp3 to video has been completed", OutputFilesPager.class);
        Intent intent = new Intent(Mp3ToVideoActivity.this, VideoViewActivity.class);
        intent.putExtra("videoPreview", outputFile);
        startActivity(intent);
    }

    /**
     * super runs first and normally finishes the screen. Both players are then paused, and each
     * cut file and the converted WAV are deleted.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        if (mediaPlayerSeekbar!=null && mediaPlayerSeekbar.isPlaying()){
            mediaPlayerSeekbar.pause();
        }
        // The same delete-then-scan steps repeat for wav_file, mp3_file, ogg_file, flac_file and
        // songPathTemp, so the media store drops each one.
        File file_temp = new File(wav_file);
        file_temp.delete();
        if (file_temp.exists()) {
            try {
                file_temp.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_temp.exists()) {
                getApplicationContext().deleteFile(file_temp.getName());
            }
        }
        Intent intent_wma = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent_wma.setData(Uri.fromFile(new File(wav_file)));
        getApplicationContext().sendBroadcast(intent_wma);
        File file_temp2 = new File(mp3_file);
        file_temp2.delete();
        if (file_temp2.exists()) {
            try {
                file_temp2.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_temp2.exists()) {
                getApplicationContext().deleteFile(file_temp2.getName());
            }
        }
        Intent intent_mp3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent_mp3.setData(Uri.fromFile(new File(mp3_file)));
        getApplicationContext().sendBroadcast(intent_mp3);
        File file_temp3=new File(ogg_file);
        file_temp3.delete();
        if (file_temp3.exists()) {
            try {
                file_temp3.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_temp3.exists()) {
                getApplicationContext().deleteFile(file_temp3.getName());
            }
        }
        Intent intent_ogg = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent_ogg.setData(Uri.fromFile(new File(ogg_file)));
        getApplicationContext().sendBroadcast(intent_ogg);
        File file_temp4 = new File(flac_file);
        file_temp4.delete();
        if (file_temp4.exists()) {
            try {
                file_temp4.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_temp4.exists()) {
                getApplicationContext().deleteFile(file_temp4.getName());
            }
        }
        Intent intent_flac = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent_flac.setData(Uri.fromFile(new File(flac_file)));
        getApplicationContext().sendBroadcast(intent_flac);
        File file_temp5 = new File(songPathTemp);
        file_temp5.delete();
        if (file_temp5.exists()) {
            try {
                file_temp5.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file_temp5.exists()) {
                getApplicationContext().deleteFile(file_temp5.getName());
            }
        }
        Intent intent_wav = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent_wav.setData(Uri.fromFile(new File(songPathTemp)));
        getApplicationContext().sendBroadcast(intent_wav);
    }

    /**
     * Pauses playback when the screen leaves the foreground and shows the play icon. The updater
     * loop ends by itself, because updateSeekbar reposts only while playing.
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
     * Resumes playback each time the screen becomes visible, including the first start after
     * onCreate. This happens after a successful WAV conversion (song_add) and for names ending
     * mp3, ogg, flac or wav. The save button is made visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        save_button.setVisibility(View.VISIBLE);
        if(song_add){
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
        File file=new File(songPath);
        String name_music=file.getName();
        if(name_music.endsWith(".mp3")||name_music.endsWith(".ogg")||name_music.endsWith(".flac")||name_music.endsWith("wav")) {
            mediaPlayer.start();
            pause_song.setVisibility(View.VISIBLE);
            play_song.setVisibility(View.GONE);
            updateSeekbar();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Removes the pending progress callbacks before releasing both players, so no queued runnable
     * reaches a released player. It then destroys the held native ad.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(updater);
        handler.removeCallbacks(updater_2);
        mediaPlayer.release();
        mediaPlayerSeekbar.release();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    static final boolean tbar=true;
    private void createFolder()
    {
        // The public Movies, Music and Pictures subfolders are created with direct file access.
        File videofolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File apkFolder = new File(videofolder, "Audio Editor Pro");
        File mediaFolder = new File(apkFolder, "Mp3ToMp4");
        // mkdirs creates any parent folders it needs, and folders that already exist are left as
        // they are.
        if (!apkFolder.exists()) {
            apkFolder.mkdirs();
        }
        if (!mediaFolder.exists()){
            mediaFolder.mkdirs();
        }
        create_image_folder();
        create_music_folder();
    }

    /**
     * Inserts an entry into the external video collection with RELATIVE_PATH set to the given
     * directory plus Audio Editor Pro/Mp3ToMp4. It then passes the returned URI's text to
     * File.mkdirs.
     */
    private void createMediaFolder(String directory) {
        ContentResolver contentResolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + "/" + "Audio Editor Pro" + "/" + "Mp3ToMp4");
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        String path = String.valueOf(uri);
        File fileF = new File(path);
        if (!fileF.exists()) {
            fileF.mkdirs();
        }
    }

    /**
     * Makes Music/Audio Editor Pro/Mp3ToMp4 on shared storage, where songPathTemp is written.
     */
    private void create_music_folder()
    {
        File musicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File apkFolder = new File(musicFolder, "Audio Editor Pro");
        File mediaFolder= new File(apkFolder,"Mp3ToMp4");
        if(!apkFolder.exists()) {
            apkFolder.mkdirs();
        }
        if (!mediaFolder.exists()){
            mediaFolder.mkdirs();
        }
    }

    /**
     * Makes Pictures/Audio Editor Pro/Mp3ToMp4 on shared storage in the same way.
     */
    private void create_image_folder()
    {
        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File apkFolder = new File(picture, "Audio Editor Pro");
        File mediaFolder = new File(apkFolder, "Mp3ToMp4");
        if (!apkFolder.exists()) {
            apkFolder.mkdirs();
        }
        if (!mediaFolder.exists()){
            mediaFolder.mkdirs();
        }
    }

    /**
     * Inserts a video collection entry with RELATIVE_PATH Music/Audio Editor Pro/Mp3ToMp4, passes
     * the URI's text to File.mkdirs and continues with imageFolder.
     */
    private void musicFolder()
    {
        ContentResolver contentResolverM = getContentResolver();
        ContentValues valuesM = new ContentValues();
        valuesM.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/" + "Audio Editor Pro" + "/" +"Mp3ToMp4");
        Uri uriM = contentResolverM.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valuesM);
        String pathM = String.valueOf(uriM);
        File fileM=new File(pathM);
        if (!fileM.exists()) {
            fileM.mkdirs();
        }
        imageFolder();
    }

    /**
     * Performs the same insert as musicFolder, with the same Music relative path.
     */
    private void imageFolder() {
        ContentResolver contentResolverI = getContentResolver();
        ContentValues contentValuesI = new ContentValues();
        contentValuesI.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/" + "Audio Editor Pro" + "/" + "Mp3ToMp4");
        Uri uriI = contentResolverI.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValuesI);
        String pathI = String.valueOf(uriI);
        File fileI = new File(pathI);
        if (!fileI.exists()) {
            fileI.mkdirs();
        }
    }

    /**
     * Starts the chain videoFolder, musicFolder, imageFolder, first inserting an entry with
     * RELATIVE_PATH Movies/Audio Editor Pro/Mp3ToMp4.
     */
    private void videoFolder() {
        ContentResolver contentResolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + "Audio Editor Pro" + "/" +"Mp3ToMp4");
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        String path = String.valueOf(uri);
        File fileF = new File(path);
        if (!fileF.exists()) {
            fileF.mkdirs();
        }
        musicFolder();
    }
    int permission_val;

}
