package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioMergeActivity extends AppCompatActivity {

    ProgressBar seekbar_progress;
    TextView text_progress;
    Dialog dialog,exit_dialog;
    ImageView play_song,pause_song,play_song_1,pause_song_1,play_song_2,pause_song_2,play_song_4,pause_song_4,play_song_5,pause_song_5;
    int trim_song_count_1=0,trim_song_count_2=0,trim_song_count_3=0,trim_song_count_4=0,trim_song_count_5=0,progress_duration, song_count;
    Dialog load_dialog;
    LinearLayout play_button_1,play_button_2,play_button_4,play_button_5;
    DoubleValueSeekBarView range_seek_1,range_seek_2,range_seek_4,range_seek_5;
    TextView right_time_1,right_time_2,right_time_4,right_time_5,left_time_1,left_time_2,left_time_4,left_time_5;
    Button trim_song_1,trim_song_2,trim_song_4,trim_song_5;
    int cut_select_count,song_start_count=0, song_end_count=0,number;
    MediaPlayer mediaPlayer, mediaPlayerSeek;
    ConstraintLayout cancel_1,ok_1,cancel_2,ok_2,cancel_4,ok_4,cancel_5,ok_5;
    LottieAnimationView song_image_1,song_image_2,song_image_3,song_image_4,song_image_5;
    String outputFile ;

    boolean ffmpeg = true, trim_play = true, ffmpeg_cancel = false;
    String songPath1,songPath2,songPath3,songPath4,songPath5,
            temp_1,temp_2,temp_3,temp_4,temp_5,
            songTrimPath_1,songTrimPath_2,songTrimPath_3,songTrimPath_4,songTrimPath_5;
    MyApplication           app = MyApplication.getInstance();
    TextView                space_1,space_2,space_4,space_5;


    /**
     * mkdirs also creates any missing parents. The result is not checked, so a failed create is
     * silent.
     */
    private void createFolder() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File folder = new File(file, "Audio Editor Pro");
        File folder1 = new File(folder, "Audio Merge");
        // The parent is created first, although creating the child alone would create it too.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (!folder1.exists()) {
            folder1.mkdirs();
        }
    }

    private void displayInterstitial() {
        if (app != null) {
            if (app.getConsentStatus()) {
                if (SplashScreenActivity.interstitial != null) {
                    SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismiss and failure both count the attempt, restart the timer and
                            // preload the next ad before moving on, so passActivity runs exactly
                            // once per attempt.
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
                            // The shown ad is dropped so it is never shown twice. A fresh one is
                            // requested from the dismiss and failure callbacks.
                            SplashScreenActivity.interstitial = null;
                        }
                    });
                }

                // Show the ad on the first chance before the timer ends, or after it ends once an ad was counted
                if (!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0
                        || SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0) {
                    if (SplashScreenActivity.interstitial != null) {
                        SplashScreenActivity.interstitial.show(AudioMergeActivity.this);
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
        } else {
            passActivity();
        }
    }

    /**
     * Returns false when there is no active network, and also when one exists but is not
     * connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager  =  ( ConnectivityManager ) context.getSystemService(Context .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo!= null && activeNetworkInfo.isConnected(); }

    private void showExitDialog(View view) {
        exit_dialog.show();
    }
    /**
     * Progress is reset and the cancel flag set before FFmpeg.cancel, so the completion callback
     * sees the cancel.
     */
    private void cancelProcessing(View view) {
        seekbar_progress.setProgress(0);
        text_progress.setText("0");
        ffmpeg_cancel = true;
        FFmpeg.cancel();
        exit_dialog.dismiss();
        dialog.dismiss();
    }
    /**
     * Copies in 1 KB chunks until read reports the end of the stream. An IOException is only
     * printed, so the destination may be left partial or missing.
     */
    private void copyAudioFile(String sourceFilePath, String destinationFilePath) {
        InputStream in = null;
        OutputStream out = null;

        try {
            File sourceFile = new File(sourceFilePath);
            File destinationFile = new File(destinationFilePath);

            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whichever way the copy ended. A failure closing the input
            // skips closing the output.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * cmd is joined into one command string by ArgumentQuoter before execution. The dialog is
     * shown before the command starts.
     */
    private void audioMerge(String[] cmd,String outputFile) {
        dialog.show();

        String string = ArgumentQuoter.main(cmd);

        Handler handler = new Handler();
        // Estimated progress, advanced once per second until progress_duration is reached
        Runnable runnable = new Runnable() {
            // This counter lives in the runnable, so each merge starts its estimate from zero.
            int progress = 0;
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Update the progress
                progress += 1000;
                // Converts elapsed estimated time to a percentage. For example, with
                // progress_duration 10000 and progress 3000 this gives 30. If progress_duration is
                // 0, the float division yields infinity, which casts to Integer.MAX_VALUE.
                int mTime = (int) (((float) progress / (float) progress_duration) * 100);
                System.out.println("kkecmczl"+mTime);
                seekbar_progress.setProgress(mTime);
                String text = String.valueOf(mTime);
                text_progress.setText(text+"%");

                // Schedule the next update
                if (progress < progress_duration) {
                    handler.postDelayed(this, 1000);

                }
            }
        };
        // Start the progress update loop
        handler.postDelayed(runnable,1000);

        // The completion callback receives the same handler and runnable so it can stop the
        // estimated-progress loop once FFmpeg returns.
        FFmpeg.executeAsync(string,((executionId , returnCode) -> onAudioMergeFinished(outputFile, handler, runnable, executionId, returnCode)));

        // The not-touchable window flag is cleared as soon as the async command is queued, not
        // when it finishes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void onAudioMergeFinished(String outputFile, Handler handler, Runnable runnable, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        // Only the ffmpeg flag chooses between the success path and the cleanup path; returnCode
        // itself is not checked here.
        if (ffmpeg){

            seekbar_progress.setProgress(0);
            text_progress.setText("0");
            dialog.dismiss();
            exit_dialog.dismiss();
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Every listed count scans temp_1. For any other song_count the intent is broadcast
            // with no data.
            if (song_count == 2) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            } else if (song_count == 3) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            } else if (song_count == 4) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            } else if (song_count == 5) {
                scanFileIntent.setData(Uri.fromFile(new File(temp_1)));
            }

            sendBroadcast(scanFileIntent);
            refreshGallery(outputFile);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{outputFile}
                    , null
                    , (path, uri) -> onMergedFileScanned(path, uri));

            // ffmpeg_cancel is set by cancelProcessing before FFmpeg.cancel, so a cancelled run
            // reaches this branch and its partial output is deleted instead of being handed on.
            if (!ffmpeg_cancel) {
                handler.removeCallbacks(runnable);
                // The merged path is stored in the field before the ad flow, because passActivity
                // runs later from the ad callbacks.
                this.outputFile = outputFile;
                displayInterstitial();
            } else {
                handler.removeCallbacks(runnable);
                seekbar_progress.setProgress(0);
                text_progress.setText("0");
                File file = new File(outputFile);
                file.delete();
                // Deletion is tried three ways. deleteFile only removes a file with that name in
                // the app's private files directory.
                if (file.exists()) {
                    // Plain deletion failed, retry through the canonical path and then the app's files
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()){
                        deleteFile(file.getName());
                    }
                }

            }
        }
        else {

            // Both branches run the same cleanup; the 255 return code gets no special handling.
            if (returnCode == 255){
                try {

                    deleteFromGallery(outputFile);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    deleteFromGallery(outputFile);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }


    private void onSongPath1Converted(String songPath1, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (ffmpeg){
            // This counts only successful conversions.
            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The broadcast uses the field's current value, which is replaced by the converted
            // path only further down.
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath1)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath1);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath1}
                    , null
                    , (path, uri) -> onSongPath1Scanned(path, uri));

            // Playback of the main player starts only when every conversion that was started has
            // reported back. The start count must be raised before each conversion is launched.
            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }

            // The source, trim and temp paths for slot 1 all point to the converted file from here
            // on.
            AudioMergeActivity.this.songPath1 = songPath1;
            songTrimPath_1 = songPath1;
            temp_1 = songPath1;

        }else {

            if (returnCode == 255){
                try {

                    // On failure the partial converted file is removed from disk and from the
                    // media store. The end count is not raised, so the load dialog stays open.
                    new File(songPath1).delete();
                    deleteFromGallery(songPath1);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath1).delete();
                    deleteFromGallery(songPath1);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    private void onSongPath2Converted(String songPath2, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (ffmpeg){
            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath2)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath2);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath2}
                    , null
                    , (path, uri) -> onSongPath2Scanned(path, uri));

            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }
            AudioMergeActivity.this.songPath2 = songPath2;
            songTrimPath_2 = songPath2;
            temp_2 = songPath2;

        }else {

            if (returnCode == 255){
                try {

                    new File(songPath2).delete();
                    deleteFromGallery(songPath2);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath2).delete();
                    deleteFromGallery(songPath2);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    private void onSongPath3Converted(String songPath3, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (ffmpeg){

            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath3)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath3);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath3}
                    , null
                    , (path, uri) -> onSongPath3Scanned(path, uri));

            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }
            AudioMergeActivity.this.songPath3 = songPath3;
            songTrimPath_3 = songPath3;
            temp_3 = songPath3;

        }else {

            if (returnCode == 255){
                try {

                    new File(songPath3).delete();
                    deleteFromGallery(songPath3);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath3).delete();
                    deleteFromGallery(songPath3);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    private void onSongPath4Converted(String songPath4, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (ffmpeg){

            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath4)));
            sendBroadcast(scanFileIntent);
            refreshGallery(songPath4);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath4}
                    , null
                    , (path, uri) -> onSongPath4Scanned(path, uri));

            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }

            AudioMergeActivity.this.songPath4 = songPath4;
            songTrimPath_4 = songPath4;
            temp_4 = songPath4;

        }else {

            if (returnCode == 255){
                try {

                    new File(songPath4).delete();
                    deleteFromGallery(songPath4);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath4).delete();
                    deleteFromGallery(songPath4);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    private void onSongPath5Converted(String songPath5, long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        if (ffmpeg){

            song_end_count++;
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(new File(AudioMergeActivity.this.songPath5)));
            sendBroadcast(scanFileIntent);


            refreshGallery(songPath5);
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{songPath5}
                    , null
                    , (path, uri) -> onSongPath5Scanned(path, uri));


            if (song_start_count == song_end_count) {
                load_dialog.cancel();
                mediaPlayer.start();

            }

            AudioMergeActivity.this.songPath5 = songPath5;
            songTrimPath_5 = songPath5;
            temp_5 = songPath5;

        }else {

            if (returnCode == 255){
                try {

                    new File(songPath5).delete();
                    deleteFromGallery(songPath5);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }else {
                try {

                    new File(songPath5).delete();
                    deleteFromGallery(songPath5);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }
    }

    private void onCancelTrim1Clicked(View view) {
        song_image_1.pauseAnimation();
        trim_play = true;
        cancel_1.setVisibility(View.GONE);
        ok_1.setVisibility(View.GONE);
        trim_song_1.setVisibility(View.VISIBLE);
        range_seek_1.setVisibility(View.GONE);
        space_1.setVisibility(View.GONE);
        play_button_1.setVisibility(View.GONE);
        play_song_1.setVisibility(View.GONE);
        pause_song_1.setVisibility(View.GONE);
        left_time_1.setVisibility(View.GONE);
        right_time_1.setVisibility(View.GONE);
        // Leaving trim mode resets the other slots' counts, undoing the 10 set when trimming
        // started.
        trim_song_count_2 = 0;
        trim_song_count_3 = 0;
        trim_song_count_4 = 0;
        trim_song_count_5 = 0;
        // The play and pause icons are swapped only if the clip was still playing, which keeps
        // them consistent with the stopped player.
        if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
            AudioMergeActivity.this.mediaPlayerSeek.pause();
            pause_song_1.setVisibility(View.GONE);
            play_song_1.setVisibility(View.VISIBLE);

        }
        // stop and reset return mediaPlayerSeek to its idle state so it can be prepared again for
        // the next slot. After that the main player resumes.
        mediaPlayerSeek.stop();
        mediaPlayerSeek.reset();
        mediaPlayer.start();

    }

    private void onCancelTrim2Clicked(View view) {
        song_image_2.pauseAnimation();
        trim_play = true;
        cancel_2.setVisibility(View.GONE);
        ok_2.setVisibility(View.GONE);
        trim_song_2.setVisibility(View.VISIBLE);
        range_seek_2.setVisibility(View.GONE);
        space_2.setVisibility(View.GONE);
        play_button_2.setVisibility(View.GONE);
        play_song_2.setVisibility(View.GONE);
        pause_song_2.setVisibility(View.GONE);
        left_time_2.setVisibility(View.GONE);
        right_time_2.setVisibility(View.GONE);
        trim_song_count_1 = 0;
        trim_song_count_3 = 0;
        trim_song_count_4 = 0;
        trim_song_count_5 = 0;
        if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
            AudioMergeActivity.this.mediaPlayerSeek.pause();
            pause_song_2.setVisibility(View.GONE);
            play_song_2.setVisibility(View.VISIBLE);

        }
        mediaPlayerSeek.stop();
        mediaPlayerSeek.reset();
        mediaPlayer.start();
    }

    private void onTrimSong4Clicked(View view) {
        // trim_play allows one slot in trim mode at a time. It is reset to true only by a cancel
        // handler.
        if (AudioMergeActivity.this.trim_play) {
            AudioMergeActivity.this.trim_play =false;
            // number and cut_select_count must be set before prepareMediaPlayer, which is called
            // just after.
            number=4;
            // The main player and the seek player are both paused first, so only the trimmed clip
            // plays.
            if (AudioMergeActivity.this.mediaPlayer.isPlaying()) {
                AudioMergeActivity.this.mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);


            }
            if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
                AudioMergeActivity.this.mediaPlayerSeek.pause();
                pause_song_4.setVisibility(View.GONE);
                play_song_4.setVisibility(View.VISIBLE);

            }

            cut_select_count=4;
            prepareMediaPlayer();
            pause_song_4.setVisibility(View.VISIBLE);
            play_song_4.setVisibility(View.GONE);
            range_seek_4.setVisibility(View.VISIBLE);
            space_4.setVisibility(View.VISIBLE);
            play_button_4.setVisibility(View.VISIBLE);
            left_time_4.setVisibility(View.VISIBLE);
            right_time_4.setVisibility(View.VISIBLE);
            trim_song_4.setVisibility(View.GONE);
            ok_4.setVisibility(View.VISIBLE);
            cancel_4.setVisibility(View.VISIBLE);
            // While slot 4 is being trimmed, the other slots' counts are set to 10. The cancel
            // handlers put them back to 0.
            trim_song_count_1 = 10;
            trim_song_count_3 = 10;
            trim_song_count_2 = 10;
            trim_song_count_5 = 10;
            song_image_1.pauseAnimation();
            song_image_2.pauseAnimation();
            song_image_3.pauseAnimation();
            // Only the animation of the slot being trimmed runs.
            song_image_4.playAnimation();
            song_image_5.pauseAnimation();
        }
    }

    private void onTrimSong5Clicked(View view) {
        if (AudioMergeActivity.this.trim_play) {
            AudioMergeActivity.this.trim_play =false;
            number=5;
            if (AudioMergeActivity.this.mediaPlayer.isPlaying()) {
                AudioMergeActivity.this.mediaPlayer.pause();
                pause_song.setVisibility(View.GONE);
                play_song.setVisibility(View.VISIBLE);

            }

            if (AudioMergeActivity.this.mediaPlayerSeek.isPlaying()) {
                AudioMergeActivity.this.mediaPlayerSeek.pause();
                pause_song_5.setVisibility(View.GONE);
                play_song_5.setVisibility(View.VISIBLE);

            }

            cut_select_count=5;
            prepareMediaPlayer();
            pause_song_5.setVisibility(View.VISIBLE);
            play_song_5.setVisibility(View.GONE);
            range_seek_5.setVisibility(View.VISIBLE);
            space_5.setVisibility(View.VISIBLE);
            play_button_5.setVisibility(View.VISIBLE);
            left_time_5.setVisibility(View.VISIBLE);
            right_time_5.setVisibility(View.VISIBLE);
            trim_song_5.setVisibility(View.GONE);
            ok_5.setVisibility(View.VISIBLE);
            cancel_5.setVisibility(View.VISIBLE);
            trim_song_count_1 = 10;
            trim_song_count_3 = 10;
            trim_song_count_2 = 10;
            trim_song_count_4 = 10;
            song_image_1.pauseAnimation();
            song_image_2.pauseAnimation();
            song_image_3.pauseAnimation();
            song_image_4.pauseAnimation();
            song_image_5.playAnimation();
        }
    }


}
