package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.CustomSeekBar;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ProgressItem;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.mohammedalaa.seekbar.a_2;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Screen that merges up to five audio files passed in by intent extras "song1" to "song5". Each
 * file gets a card, a per-song player and a trim range. A shared seek bar spans all songs end to
 * end. Saving concatenates the temp_N copies with FFmpeg into one MP3.
 */
public class AudioMergeActivity extends AppCompatActivity  {

    Button save_button;

    ProgressBar seekbar_progress;
    TextView text_progress;

    MediaPlayer m2, m1, m3, m4, m5;

    int totalDuration;
    CustomSeekBar seekbar;

    int leftRange_1, rightRange_1;
    int leftRange_2, rightRange_2;
    int leftRange_3, rightRange_3;
    int leftRange_4, rightRange_4;
    int leftRange_5, rightRange_5;
    LinearLayout play_button, play_button_1, play_button_2, play_button_3, play_button_4, play_button_5;
    ImageView play_song, pause_song, play_song_1, pause_song_1, play_song_2, pause_song_2,
            play_song_3, pause_song_3, play_song_4, pause_song_4, play_song_5, pause_song_5;

    TextView start_time, end_time, space_1, space_2, space_3, space_4,space_5, left_time_1, left_time_2,
            left_time_3, left_time_4,left_time_5, right_time_1, right_time_2, right_time_3, right_time_4, right_time_5;

    LottieAnimationView song_image_1, song_image_2, song_image_3,song_image_4, song_image_5;
    MediaPlayer mediaPlayer,mediaPlayerSeek,mediaPlayerNew_1, mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4, mediaPlayer5, mediaPlayerNew_2, mediaPlayerNew_3, mediaPlayerNew_4, mediaPlayerNew_5;
    String songPath1, songPath2, songPath3, songPath4, songPath5,temp_1,temp_2,temp_3,temp_4,temp_5,songTrimPath_1,songTrimPath_2,songTrimPath_3,songTrimPath_4,songTrimPath_5,wav_file_1, wav_file_2,songWave_1,songWave_2,songWave_3,songWave_4,songWave_5,saveSong;
    SeekBar seekBar_1;
    CardView card_1, card_2, card_3, card_4, card_5;
    ImageView cut_ok5,cut_ok4,cut_ok1,cut_ok2,cut_ok3;
    int fileNumber,progress_duration,cut_duration_2,cut_duration_1,cut_duration_3,cut_duration_4,cut_duration_5,cut_done_1,cut_done_2,cut_done_3,cut_done_4,cut_done_5;
    Button trim_song_1, trim_song_2, trim_song_3, trim_song_4,trim_song_5;
    TextView song_name_1, song_name_2, song_name_3, song_name_4,song_name_5;
    TextView song_duration_1, song_duration_2, song_duration_3, song_duration_4, song_duration_5;
    TextView song_size_1, song_size_2, song_size_3, song_size_4, song_size_5;
    DoubleValueSeekBarView range_seek_1, range_seek_2, range_seek_3, range_seek_4, range_seek_5;
    ConstraintLayout cancel_1, ok_1, cancel_2, ok_2, cancel_3,ok_3, cancel_4, ok_4, cancel_5, ok_5;
    TextView seekbar_time_end,seekbar_time_first;

    int song_count;
    Dialog load_dialog,exit_dialog,dialog;
    RelativeLayout ad_load;

    ActivityResultLauncher<String> requestPermissionLauncher;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_merge);
        seekbar = findViewById(R.id.seekbar);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        play_button = findViewById(R.id.play_button);
        play_song = findViewById(R.id.play_song);
        pause_song = findViewById(R.id.pause_song);
        song_image_1 = findViewById(R.id.song_image_1);
        song_image_2 = findViewById(R.id.song_image_2);
        song_image_3 = findViewById(R.id.song_image_3);
        song_image_4 = findViewById(R.id.song_image_4);
        song_image_5 = findViewById(R.id.song_image_5);
        trim_song_1 = findViewById(R.id.trim_song_1);
        trim_song_2 = findViewById(R.id.trim_song_2);
        trim_song_3 = findViewById(R.id.trim_song_3);
        trim_song_4 = findViewById(R.id.trim_song_4);
        trim_song_5 = findViewById(R.id.trim_song_5);
        song_name_1 = findViewById(R.id.song_name_1);
        song_name_2 = findViewById(R.id.song_name_2);
        song_name_3 = findViewById(R.id.song_name_3);
        song_name_4 = findViewById(R.id.song_name_4);
        song_name_5 = findViewById(R.id.song_name_5);
        song_duration_1 = findViewById(R.id.song_duration_1);
        song_duration_2 = findViewById(R.id.song_duration_2);
        song_duration_3 = findViewById(R.id.song_duration_3);
        song_duration_4 = findViewById(R.id.song_duration_4);
        song_duration_5 = findViewById(R.id.song_duration_5);
        song_size_1 = findViewById(R.id.song_size_1);
        song_size_2 = findViewById(R.id.song_size_2);
        song_size_3 = findViewById(R.id.song_size_3);
        song_size_4 = findViewById(R.id.song_size_4);
        song_size_5 = findViewById(R.id.song_size_5);
        range_seek_1 = findViewById(R.id.range_seek_1);
        range_seek_2 = findViewById(R.id.range_seek_2);
        range_seek_3 = findViewById(R.id.range_seek_3);
        range_seek_4 = findViewById(R.id.range_seek_4);
        range_seek_5 = findViewById(R.id.range_seek_5);
        space_1 = findViewById(R.id.space_1);
        space_2 = findViewById(R.id.space_2);
        space_3 = findViewById(R.id.space_3);
        space_4 = findViewById(R.id.space_4);
        space_5 = findViewById(R.id.space_5);
        play_button_1 = findViewById(R.id.play_button_1);
        play_button_2 = findViewById(R.id.play_button_2);
        play_button_3 = findViewById(R.id.play_button_3);
        play_button_4 = findViewById(R.id.play_button_4);
        play_button_5 = findViewById(R.id.play_button_5);
        play_song_1 = findViewById(R.id.play_song_1);
        play_song_2 = findViewById(R.id.play_song_2);
        play_song_3 = findViewById(R.id.play_song_3);
        play_song_4 = findViewById(R.id.play_song_4);
        play_song_5 = findViewById(R.id.play_song_5);
        pause_song_1 = findViewById(R.id.pause_song_1);
        pause_song_2 = findViewById(R.id.pause_song_2);
        pause_song_3 = findViewById(R.id.pause_song_3);
        pause_song_4 = findViewById(R.id.pause_song_4);
        pause_song_5 = findViewById(R.id.pause_song_5);
        card_1 = findViewById(R.id.card_1);
        card_2 = findViewById(R.id.card_2);
        card_3 = findViewById(R.id.card_3);
        card_4 = findViewById(R.id.card_4);
        card_5 = findViewById(R.id.card_5);
        ok_1 = findViewById(R.id.ok_1);
        ok_2 = findViewById(R.id.ok_2);
        ok_3 = findViewById(R.id.ok_3);
        ok_4 = findViewById(R.id.ok_4);
        ok_5 = findViewById(R.id.ok_5);
        cancel_1 = findViewById(R.id.cancel_1);
        cancel_2 = findViewById(R.id.cancel_2);
        cancel_3 = findViewById(R.id.cancel_3);
        cancel_4 = findViewById(R.id.cancel_4);
        cancel_5 = findViewById(R.id.cancel_5);
        seekBar_1 = findViewById(R.id.seekBar_1);
        seekbar_time_end = findViewById(R.id.seekbar_time_end);
        seekbar_time_first = findViewById(R.id.seekbar_time_first);
        cut_ok1 = findViewById(R.id.cut_ok1);
        cut_ok2 = findViewById(R.id.cut_ok2);
        cut_ok3 = findViewById(R.id.cut_ok3);
        cut_ok4 = findViewById(R.id.cut_ok4);
        cut_ok5 = findViewById(R.id.cut_ok5);
        left_time_1 = findViewById(R.id.left_time_1);
        left_time_2 = findViewById(R.id.left_time_2);
        left_time_3 = findViewById(R.id.left_time_3);
        left_time_4 = findViewById(R.id.left_time_4);
        left_time_5 = findViewById(R.id.left_time_5);
        right_time_1 = findViewById(R.id.right_time_1);
        right_time_2 = findViewById(R.id.right_time_2);
        right_time_3 = findViewById(R.id.right_time_3);
        right_time_4 = findViewById(R.id.right_time_4);
        right_time_5 = findViewById(R.id.right_time_5);
        ad_load = findViewById(R.id.ad_lay);

        m1 = new MediaPlayer();
        m2 = new MediaPlayer();
        m3= new MediaPlayer();
        m4 = new MediaPlayer();
        m5 = new MediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayerSeek = new MediaPlayer();
        mediaPlayerNew_1 = new MediaPlayer();
        mediaPlayerNew_2 = new MediaPlayer();
        mediaPlayerNew_3 = new MediaPlayer();
        mediaPlayerNew_4 = new MediaPlayer();
        mediaPlayerNew_5 = new MediaPlayer();
        mediaPlayer1 = new MediaPlayer();
        mediaPlayer2 = new MediaPlayer();
        mediaPlayer3= new MediaPlayer();
        mediaPlayer4 = new MediaPlayer();
        mediaPlayer5 = new MediaPlayer();
        save_button = findViewById(R.id.save_button);

        Intent intent = getIntent()	;
        songPath1= intent.getStringExtra("song1");
        songPath2 = intent.getStringExtra("song2");
        songPath3 = intent.getStringExtra("song3");
        songPath4 = intent.getStringExtra("song4");
        songPath5 = intent.getStringExtra("song5");
        // Every trim path starts out as songPath1, whatever the slot.
        songTrimPath_1 = songPath1;
        songTrimPath_2 = songPath1;
        songTrimPath_3 = songPath1;
        songTrimPath_4 = songPath1;
        songTrimPath_5 = songPath1;

        temp_1  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_1.mp3";
        temp_2  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_2.mp3";
        temp_3  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_3.mp3";
        temp_4  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_4.mp3";
        temp_5  = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/temp_merge_5.mp3";

        wav_file_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_1.wav";
        wav_file_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_2.wav";
        wav_file_3 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_3.wav";
        wav_file_4 = "//storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_4.wav";
        wav_file_5 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/wav_file_5.wav";

        songWave_1 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_1.wav";
        songWave_2 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_2.wav";
        songWave_3 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_3.wav";
        songWave_4 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_4.wav";
        songWave_5 = "/storage/emulated/0/Android/data/com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker/cache/MyAudio/songWave_5.wav";

        // The banner is loaded only with a network connection and a non-null app whose consent
        // status is true. Otherwise the ad area is hidden.
        if (isNetworkAvailable(getApplicationContext()) && app != null && app.getConsentStatus()) {

            loadbanner();

            ad_load.setVisibility(View.VISIBLE);
        } else {
            ad_load.setVisibility(View.GONE);
        }

        load_dialog = new Dialog(this);
        load_dialog.setContentView(R.layout.loading_dilaog);
        load_dialog.setCanceledOnTouchOutside(false);
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout itself is visible.
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lottie_save_dialog);
        // The save dialog cannot be dismissed by back or outside touch. The cancel view routes
        // through onSaveCancelClick.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        int dialog_color = ContextCompat.getColor(this, R.color.my_app_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(dialog_color));

        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        text_progress = dialog.findViewById(R.id.text_progress);
        seekbar_progress = dialog.findViewById(R.id.seekbar_progress);


        RelativeLayout add_layout = (RelativeLayout) dialog.findViewById(R.id.add_layout);
        TextView ad_attr = (TextView) dialog.findViewById(R.id.adattrid);
        // This local ad_load is the TextView inside the save dialog and shadows the field of the
        // same name, which is the banner container.
        TextView ad_load = (TextView) dialog.findViewById(R.id.adload);
        FrameLayout flAdPlaceholder = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);

        if (isNetworkAvailable(this) && app != null && app.getConsentStatus()) {

            // Picks a random preloaded native ad. It falls back to refreshAd when the list is
            // empty or the chosen ad is not loaded yet.
            if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                NativeAdHolder nativeAd = SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
                if (nativeAd.isNativeAppAdLoaded()) {

                    ad_load.setVisibility(View.GONE);
                    showUnifiedNativeAd(flAdPlaceholder, nativeAd.getUnifiedNativeAppAd(), ad_load);

                } else {
                    refreshAd(flAdPlaceholder, ad_load);
                }

            } else {
                refreshAd(flAdPlaceholder, ad_load);
            }
        } else {
            add_layout.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(v -> onSaveCancelClick(v));

        exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.cancel_dialog);
        exit_dialog.setCanceledOnTouchOutside(false);
        // The exit dialog closes only through its yes and no buttons.
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        CardView yes = (CardView) exit_dialog.findViewById(R.id.button_yes);
        CardView no = (CardView) exit_dialog.findViewById(R.id.button_no);

        yes.setOnClickListener(v -> onExitYesClick(v));

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.dismiss();
            }
        });

        // Registered in onCreate, because androidx requires launchers to be registered before the
        // activity is started. createFolder runs here only when the permission is already held.
        // Otherwise it depends on onStoragePermissionResult.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                result -> onStoragePermissionResult(this, result));

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // You can directly ask for the permission.
            // The registered ActivityResultCallback gets the result of this request.
            requestPermissionLauncher.launch(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Audio Merge");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.r(true);
        actionBar.s(false);

        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick(v));

        songDurations = new ArrayList<>();

        if (songPath1 != null){

            File file1 = new File(songPath1);
            String file_name_1 = file1.getName();

            // MP3 inputs are copied as they are to temp_N. Any other extension is converted to
            // 16-bit PCM WAV at 44100 Hz in songWave_N. During a conversion the loading dialog is
            // shown and song_start_count counts the conversions started.
            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath1, temp_1);

            }else {

                // repeat_play and wav_song_add_N are set only on the conversion path. The matching
                // audioFormatChange_N call receives the WAV target path.
                repeat_play = true;
                wav_song_add_1 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath1, "-acodec", "pcm_s16le", "-ar", "44100", songWave_1};
                audioFormatChange_1(command, songWave_1);

            }

            card_1.setVisibility(View.VISIBLE);

            // A per-song player is prepared synchronously just to read the duration. If prepare
            // fails, the exception is only printed and getDuration is still called.
            try {
                mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer1.setDataSource(AudioMergeActivity.this, Uri.parse(songPath1));
                mediaPlayer1.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // songDurations is filled in slot order. The fixed indexes used below (get(0), get(1)
            // and so on) assume every earlier slot was also present.
            songDurations.add(mediaPlayer1.getDuration());

            progressItemsList.add(new ProgressItem(songDurations.get(0), ContextCompat.getColor(this, R.color.song_color_1)));

        }

        // song_count starts at 1 and is raised only by later slots that are present. It decides
        // how many inputs the merge uses.
        song_count = 1;
        if (songPath2 != null){

            File file1 = new File(songPath2);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath2, temp_2);

            }else {

                repeat_play = true;
                wav_song_add_2 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath2, "-acodec", "pcm_s16le", "-ar", "44100", songWave_2};
                audioFormatChange_2(command, songWave_2);

            }

            card_2.setVisibility(View.VISIBLE);

            try {
                mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer2.setDataSource(AudioMergeActivity.this, Uri.parse(songPath2));
                mediaPlayer2.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer2.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(1), ContextCompat.getColor(this, R.color.song_color_2)));
            // totalDuration is first assigned once a second song is present, and each later slot
            // recomputes it as the full sum. With only song 1, it stays at its default of 0.
            totalDuration = songDurations.get(0)+songDurations.get(1);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)));

            song_count = 2;

        }

        if (songPath3 != null){

            File file1 = new File(songPath3);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath3, temp_3);

            }else {

                repeat_play = true;
                wav_song_add_3 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath3, "-acodec", "pcm_s16le", "-ar", "44100", songWave_3};
                audioFormatChange_3(command, songWave_3);

            }

            card_3.setVisibility(View.VISIBLE);

            try {
                mediaPlayer3.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer3.setDataSource(AudioMergeActivity.this, Uri.parse(songPath3));
                mediaPlayer3.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer3.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(2), ContextCompat.getColor(this, R.color.song_color_3)));


            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)+songDurations.get(2)));

            song_count = 3;

        }

        if (songPath4 != null){

            File file1 = new File(songPath4);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath4, temp_4);

            }else {

                repeat_play = true;
                wav_song_add_4 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath4, "-acodec", "pcm_s16le", "-ar", "44100", songWave_4};
                audioFormatChange_4(command, songWave_4);

            }

            card_4.setVisibility(View.VISIBLE);

            try {
                mediaPlayer4.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer4.setDataSource(AudioMergeActivity.this, Uri.parse(songPath4));
                mediaPlayer4.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer4.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(3), ContextCompat.getColor(this, R.color.song_color_4)));

            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)+songDurations.get(2)+songDurations.get(3)));
            song_count = 4;

        }

        if (songPath5 != null){

            File file1 = new File(songPath5);
            String file_name_1 = file1.getName();

            if (file_name_1.endsWith(".mp3")){

                copyAudioFile(songPath5, temp_5);

            }else {

                repeat_play = true;
                wav_song_add_5 = true;

                load_dialog.show();
                song_start_count = song_start_count + 1;

                String command[] = {"-i", songPath5, "-acodec", "pcm_s16le", "-ar", "44100", songWave_5};
                audioFormatChange_5(command, songWave_5);

            }

            card_5.setVisibility(View.VISIBLE);

            try {
                mediaPlayer5.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer5.setDataSource(AudioMergeActivity.this, Uri.parse(songPath5));
                mediaPlayer5.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            songDurations.add(mediaPlayer5.getDuration());
            progressItemsList.add(new ProgressItem(songDurations.get(4), ContextCompat.getColor(this, R.color.song_color_5)));

            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
            end_time.setText(milliSecondsToTime(songDurations.get(0) + songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4)));
            song_count = 5;

        }

        // The coloured segments come from progressItemsList and the maximum is the summed
        // duration, so positions on this bar are in milliseconds across all songs.
        seekbar.initData(progressItemsList);
        seekbar.setMax(totalDuration);

        // The shared preview player always starts on song 1. The seek bar listener swaps its
        // source when a user drags into another song.
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath1));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        play_song.setOnClickListener(v -> onPlaySongClick(v));

        pause_song.setOnClickListener(v -> onPauseSongClick(v));

        mediaPlayer.setOnCompletionListener(player -> onMergePlaybackCompletion(player));

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This runs on every progress change, not only drags. The once-a-second
                // setProgress from updateProgress also lands here, so the per-song play icons and
                // Lottie animations are reset and mediaPlayerSeek is paused each tick while the
                // merged preview plays.
                play_song.setVisibility(View.GONE);
                pause_song.setVisibility(View.VISIBLE);
                mediaPlayerSeek.pause();
                play_song_1.setVisibility(View.VISIBLE);
                pause_song_1.setVisibility(View.GONE);
                play_song_2.setVisibility(View.VISIBLE);
                pause_song_2.setVisibility(View.GONE);
                play_song_3.setVisibility(View.VISIBLE);
                pause_song_3.setVisibility(View.GONE);
                play_song_4.setVisibility(View.VISIBLE);
                pause_song_4.setVisibility(View.GONE);
                play_song_5.setVisibility(View.VISIBLE);
                pause_song_5.setVisibility(View.GONE);
                song_image_1.pauseAnimation();
                song_image_2.pauseAnimation();
                song_image_3.pauseAnimation();
                song_image_4.pauseAnimation();
                song_image_5.pauseAnimation();

                if (fromUser) {
                    System.out.println("dxa" + progress);

                    // Find the song under the thumb and the offset inside it
                    for (int i = 0; i < songDurations.size(); i++) {
                        if (progress < songDurations.get(i)) {
                            currentSong = i;
                            break;
                        } else {
                            progress -= songDurations.get(i);
                        }
                    }

                    // The shared player must be reset before a new data source is set, because
                    // MediaPlayer rejects setDataSource outside the idle state. The song under the
                    // thumb may differ from the one that was loaded.
                    mediaPlayer.reset();
                    try {

                        if (currentSong==0){

                            // The trimmed copy temp_N is used only when cut_done_N equals its own
                            // slot number (1 for song 1, 2 for song 2 and so on). Any other value
                            // falls back to the untouched original path.
                            if (cut_done_1==1){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_1));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath1));

                            }

                        }else if (currentSong==1){

                            if (cut_done_2==2){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_2));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath2));

                            }

                        }else if (currentSong==2){

                            if (cut_done_3==3){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_3));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath3));

                            }

                        }else if (currentSong==3){

                            if (cut_done_4==4){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_4));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath4));

                            }

                        }else if (currentSong==4){

                            if (cut_done_5==5){

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(temp_5));

                            }else {

                                mediaPlayer.setDataSource(AudioMergeActivity.this, Uri.parse(songPath5));

                            }

                        }

                        mediaPlayer.prepare();
                        // The offset here is relative to the chosen song, because the loop above
                        // already subtracted the earlier songs' durations.
                        mediaPlayer.seekTo(progress);
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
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

        // Reposts itself every 1000 ms whether or not anything is playing, so it keeps running for
        // as long as the handler holds it.
        Runnable updateProgress = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    int currentTime = mediaPlayer.getCurrentPosition();
                    int accumulatedDuration = 0;

                    // The combined position is the sum of the durations before currentSong plus
                    // the player position. With durations 30000 and 45000 and currentTime 5000 in
                    // song 1, the seek bar is set to 35000.
                    for (int i = 0; i < currentSong; i++) {
                        accumulatedDuration += songDurations.get(i);
                    }
                    seekbar.setProgress(accumulatedDuration + currentTime);

                    // Only the animation of the song currently playing is started here. The others
                    // are paused by the seek bar listener on the same tick.
                    if (currentSong==0){

                        song_image_1.playAnimation();
                        start_time.setText(milliSecondsToTime(currentTime));

                    }else if (currentSong==1){

                        song_image_2.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+ currentTime));

                    }else if (currentSong==2){

                        song_image_3.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+songDurations.get(1)+ currentTime));

                    }else if (currentSong==3){

                        song_image_4.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+currentTime));

                    }else if (currentSong==4){

                        song_image_5.playAnimation();
                        start_time.setText(milliSecondsToTime(songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+currentTime));

                    }
                }

                handler.postDelayed(this, 1000);
            }
        };

        handler.postDelayed(updateProgress, 0);

        if (songPath1 != null){

            File file = new File(songPath1);
            // Bytes are divided by 1048576 and shown with at most one decimal. 1572864 bytes shows
            // "1.5 MB" and 3145728 bytes shows "3 MB".
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_1.setText(formattedNumber);

        }
        if (songPath2 != null){

            File file = new File(songPath2);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_2.setText(formattedNumber);

        }
        if (songPath3 != null){

            File file = new File(songPath3);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_3.setText(formattedNumber);

        }
        if (songPath4 != null){

            File file = new File(songPath4);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_4.setText(formattedNumber);

        }
        if (songPath5 != null){

            File file = new File(songPath5);
            double fileSizeInMB = file.length() / (1024.0 * 1024);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedNumber = df.format(fileSizeInMB) + " MB";

            song_size_5.setText(formattedNumber);

        }

        if (songPath1 != null){

            String dur =  getAudioFileLength(songPath1, true);
            song_duration_1.setText(dur);

        }
        if (songPath2 != null){

            String dur =  getAudioFileLength(songPath2, true);
            song_duration_2.setText(dur);

        }
        if (songPath3 != null){

            String dur =  getAudioFileLength(songPath3, true);
            song_duration_3.setText(dur);

        }

        if (songPath4 != null){

            String dur =  getAudioFileLength(songPath4, true);
            song_duration_4.setText(dur);

        }

        if (songPath5 != null){

            String dur =  getAudioFileLength(songPath5, true);
            song_duration_5.setText(dur);

        }

        if (songPath1 != null) {
            File file = new File(songPath1);
            String name = file.getName();
            song_name_1.setText(name);
            // Names longer than 20 characters are cut to their first 20 and given "...". Shorter
            // names are shown whole.
            if(name.length()>20)
                song_name_1.setText(name.substring(0,20) + "...");

        }

        if (songPath2 != null) {
            File file = new File(songPath2);
            String name = file.getName();
            song_name_2.setText(name);
            if(name.length()>20)
                song_name_2.setText(name.substring(0,20) + "...");
        }

        if (songPath3 != null) {
            File file = new File(songPath3);
            String name = file.getName();
            song_name_3.setText(name);
            if(name.length()>20)
                song_name_3.setText(name.substring(0,20) + "...");

        }

        if (songPath4 != null) {
            File file = new File(songPath4);
            String name = file.getName();
            song_name_4.setText(name);
            if(name.length()>20)
                song_name_4.setText(name.substring(0,20) + "...");
        }

        if (songPath5 != null) {
            File file = new File(songPath5);
            String name = file.getName();
            song_name_5.setText(name);
            if(name.length()>20)
                song_name_5.setText(name.substring(0,20) + "...");
        }

        trim_song_1.setOnClickListener(v -> onTrimSong1Click(v));

        trim_song_2.setOnClickListener(v -> onTrimSong2Click(v));

        trim_song_3.setOnClickListener(v -> onTrimSong3Click(v));

        trim_song_4.setOnClickListener(v -> onTrimSong4Click(v));

        trim_song_5.setOnClickListener(v -> onTrimSong5Click(v));

        cancel_1.setOnClickListener(v -> onTrimCancel1Click(v));

        cancel_2.setOnClickListener(v -> onTrimCancel2Click(v));

        cancel_3.setOnClickListener(v -> onTrimCancel3Click(v));

        cancel_4.setOnClickListener(v -> onTrimCancel4Click(v));

        cancel_5.setOnClickListener(v -> onTrimCancel5Click(v));

        ok_1.setOnClickListener(v -> onTrimOk1Click(v));

        ok_2.setOnClickListener(v -> onTrimOk2Click(v));

        ok_3.setOnClickListener(v -> onTrimOk3Click(v));

        ok_4.setOnClickListener(v -> onTrimOk4Click(v));

        ok_5.setOnClickListener(v -> onTrimOk5Click(v));

        try {
            range_seek_1.setOnRangeSeekBarViewChangeListener(new a_2() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_1 = i;
                    rightRange_1 = i2;
                    // A left thumb at 0 is raised to 1, so the trim preview never seeks before
                    // 1000 ms. Range values are in seconds and are multiplied by 1000 for seekTo,
                    // which takes milliseconds.
                    if (leftRange_1 == 0){
                        leftRange_1 = 1;
                    }
                    if (leftRange_1 > 0){
                        mediaPlayerSeek.seekTo(leftRange_1 * 1000);
                    }
                    // 1000L widens to long before the multiply, so large second counts cannot
                    // overflow int on the way to milliseconds.
                    left_time_1.setText(milliSecondsToTime(i * 1000L));
                    right_time_1.setText(milliSecondsToTime(i2 * 1000L));
                    // Stored in seconds as right minus left, and taken from the raw thumb values,
                    // not the adjusted leftRange_1.
                    cut_duration_1 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    // This uses the left value saved by the last onStopTrackingTouch, not the live
                    // i. While dragging, the preview stays at the previously released start while
                    // the labels follow the thumbs.
                    if (leftRange_1 == 0){
                        leftRange_1 = 1;
                    }
                    if (leftRange_1 > 0){
                        mediaPlayerSeek.seekTo(leftRange_1 * 1000);
                    }
                    left_time_1.setText(milliSecondsToTime(i * 1000L));
                    right_time_1.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_2.setOnRangeSeekBarViewChangeListener(new a_2() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_2 = i;
                    rightRange_2 = i2;
                    if (leftRange_2 == 0){
                        leftRange_2 = 1;
                    }
                    if (leftRange_2 > 0){
                        mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                    }
                    left_time_2.setText(milliSecondsToTime(i * 1000L));
                    right_time_2.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_2 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    if (leftRange_2 == 0){
                        leftRange_2 = 1;
                    }
                    if (leftRange_2 > 0){
                        mediaPlayerSeek.seekTo(leftRange_2 * 1000);
                    }
                    left_time_2.setText(milliSecondsToTime(i * 1000L));
                    right_time_2.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_3.setOnRangeSeekBarViewChangeListener(new a_2() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_3 = i;
                    rightRange_3 = i2;
                    if (leftRange_3 == 0){
                        leftRange_3 = 1;
                    }
                    if (leftRange_3 > 0){
                        mediaPlayerSeek.seekTo(leftRange_3 * 1000);
                    }
                    left_time_3.setText(milliSecondsToTime(i * 1000L));
                    right_time_3.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_3 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    if (leftRange_3 == 0){
                        leftRange_3 = 1;
                    }
                    if (leftRange_3 > 0){
                        mediaPlayerSeek.seekTo(leftRange_3 * 1000);
                    }
                    left_time_3.setText(milliSecondsToTime(i * 1000L));
                    right_time_3.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_4.setOnRangeSeekBarViewChangeListener(new a_2() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_4 = i;
                    rightRange_4 = i2;

                    // Same rule as the other slots: a zero start becomes 1 second before seeking.
                    if (leftRange_4 == 0){
                        leftRange_4 = 1;
                    }

                    if (leftRange_4 > 0){
                        mediaPlayerSeek.seekTo(leftRange_4 * 1000);
                    }

                    left_time_4.setText(milliSecondsToTime(i * 1000L));
                    right_time_4.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_4 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    if (leftRange_4 == 0){
                        leftRange_4 = 1;
                    }
                    if (leftRange_4 > 0){
                        mediaPlayerSeek.seekTo(leftRange_4 * 1000);
                    }
                    left_time_4.setText(milliSecondsToTime(i * 1000L));
                    right_time_4.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            range_seek_5.setOnRangeSeekBarViewChangeListener(new a_2() {
                @Override
                public void onStartTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2) {

                    leftRange_5 = i;
                    rightRange_5 = i2;
                    if (leftRange_5 == 0){
                        leftRange_5 = 1;
                    }
                    if (leftRange_5 > 0){
                        mediaPlayerSeek.seekTo(leftRange_5 * 1000);
                    }
                    left_time_5.setText(milliSecondsToTime(i * 1000L));
                    right_time_5.setText(milliSecondsToTime(i2 * 1000L));
                    cut_duration_5 = i2 - i;
                }

                @Override
                public void onValueChanged(@NonNull DoubleValueSeekBarView doubleValueSeekBarView, int i, int i2, boolean b) {

                    if (leftRange_5 == 0){
                        leftRange_5 = 1;
                    }
                    if (leftRange_5 > 0){
                        mediaPlayerSeek.seekTo(leftRange_5 * 1000);
                    }
                    left_time_5.setText(milliSecondsToTime(i * 1000L));
                    right_time_5.setText(milliSecondsToTime(i2 * 1000L));

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        play_song_1.setOnClickListener(v -> onPlaySong1Click(v));

        pause_song_1.setOnClickListener(v -> onPauseSong1Click(v));

        play_song_2.setOnClickListener(v -> onPlaySong2Click(v));

        pause_song_2.setOnClickListener(v -> onPauseSong2Click(v));

        play_song_3.setOnClickListener(v -> onPlaySong3Click(v));

        pause_song_3.setOnClickListener(v -> onPauseSong3Click(v));

        play_song_4.setOnClickListener(v -> onPlaySong4Click(v));

        pause_song_4.setOnClickListener(v -> onPauseSong4Click(v));

        play_song_5.setOnClickListener(v -> onPlaySong5Click(v));

        pause_song_5.setOnClickListener(v -> onPauseSong5Click(v));

        // Touches on the trim seek bar are handled by onTrimSeekBarTouch, which returns whether
        // the event was consumed.
        seekBar_1.setOnTouchListener((view, motionEvent) -> onTrimSeekBarTouch(view, motionEvent));

        // mediaPlayerSeek is the player shared by all five trim previews. Its buffering and
        // completion events go to single handlers.
        mediaPlayerSeek.setOnBufferingUpdateListener((player, percent) -> onSeekPlayerBufferingUpdate(player, percent));

        mediaPlayerSeek.setOnCompletionListener(player -> onSeekPlayerCompletion(player));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                save_button.startAnimation(animation);
                // The listener is attached after the animation has started, so the merge begins
                // only when the bounce finishes. ffmpeg_cancel and the progress widgets are reset
                // first so a previous cancelled run does not carry over.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        ffmpeg_cancel = false;
                        seekbar_progress.setProgress(0);
                        text_progress.setText("0");
                        // The step is whole seconds of the total, divided by 8, turned back to
                        // milliseconds. Integer division truncates at each step: 80000 ms gives 80
                        // / 8 = 10, so 10000. A total of 7000 ms gives 0.
                        progress_duration = ((totalDuration/1000)/8) * 1000;
                        System.out.println("asfms" + totalDuration/1000);
                        File file = new File(songPath1);
                        String one_name = file.getName();
                        // Strips only the last extension. "track.final.mp3" becomes "track.final".
                        // A name with no dot stays unchanged.
                        String concat_name = one_name.replaceFirst("[.][^.]+$", "");
                        // fileNumber starts at 0, so the first candidate is "name(0).mp3".
                        saveSong = "/storage/emulated/0/Music/Audio Editor Pro/Audio Merge/" + concat_name + "(" + fileNumber + ")" + ".mp3";
                        File file1 = new File(saveSong);
                        // Bumps the number until no file with that name exists, so an earlier
                        // merge is never overwritten. fileNumber is a field, so later saves
                        // continue from the last value used.
                        while(file1.exists())
                        {
                            fileNumber++;
                            saveSong = "/storage/emulated/0/Music/Audio Editor Pro/Audio Merge/" + concat_name + "(" + fileNumber + ")" + ".mp3";
                            file1 = new File(saveSong);
                        }

                        // The number of inputs follows song_count. With a single song no command
                        // is built and nothing is merged. The inputs are always the temp_N files,
                        // never the original paths.
                        if (song_count==2){

                            // concat with v=0:a=1 joins the audio streams one after another into a
                            // single output labelled [out], which is then mapped to the output
                            // file.
                            String command[] = {"-i", temp_1, "-i", temp_2, "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }else if (song_count==3){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-i", temp_3, "-filter_complex", "[0:a][1:a][2:a]concat=n=3:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }else if (song_count==4){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-i", temp_3, "-i", temp_4, "-filter_complex", "[0:a][1:a][2:a][3:a]concat=n=4:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }else if (song_count==5){

                            String command[] = {"-i", temp_1, "-i", temp_2, "-i", temp_3, "-i", temp_4, "-i", temp_5, "-filter_complex", "[0:a][1:a][2:a][3:a][4:a]concat=n=5:v=0:a=1[out]", "-map", "[out]",saveSong};
                            audioMerge(command, saveSong);

                        }


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });

    }

}
