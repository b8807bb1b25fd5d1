package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NotificationHelper;
import com.arthenica.mobileffmpeg.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;

// Screen for trimming the selected songs and merging them into one file.
public class AudioMergeActivity extends AppCompatActivity {
    MyApplication app = MyApplication.getInstance();
    ConstraintLayout cancel_1; 
    ConstraintLayout cancel_2;
    ConstraintLayout cancel_3;
    ConstraintLayout cancel_4;
    ConstraintLayout cancel_5;
    int cut_done_1;
    int cut_done_2;
    int cut_done_3;
    int cut_done_4;
    int cut_done_5;
    int cut_select_count;
    TextView left_time_1;
    TextView left_time_2; 
    TextView left_time_3;
    TextView left_time_4;
    TextView left_time_5;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayerSeek;
    int number;
    String outputFile;
    ConstraintLayout ok_1;
    ConstraintLayout ok_2;
    ConstraintLayout ok_3;
    ConstraintLayout ok_4;
    ConstraintLayout ok_5;
    ImageView pause_song;
    ImageView pause_song_1;
    ImageView pause_song_2;
    ImageView pause_song_3;
    ImageView pause_song_4;
    ImageView pause_song_5;
    LinearLayout play_button_1;
    LinearLayout play_button_2;
    LinearLayout play_button_3;
    LinearLayout play_button_4;
    LinearLayout play_button_5;
    ImageView play_song;
    ImageView play_song_1;
    ImageView play_song_2;
    ImageView play_song_3;
    ImageView play_song_4;
    ImageView play_song_5;
    DoubleValueSeekBarView range_seek_1;
    DoubleValueSeekBarView range_seek_2;
    DoubleValueSeekBarView range_seek_3;
    DoubleValueSeekBarView range_seek_4;
    DoubleValueSeekBarView range_seek_5;
    TextView right_time_1;
    TextView right_time_2;
    TextView right_time_3;
    TextView right_time_4; 
    TextView right_time_5;
    String saveSong;
    String songTrimPath_1;
    String songTrimPath_2;
    String songTrimPath_3;
    String songTrimPath_4;
    String songTrimPath_5;

    LottieAnimationView song_image_1;
    LottieAnimationView song_image_2;
    LottieAnimationView song_image_3;
    LottieAnimationView song_image_4;
    LottieAnimationView song_image_5;
    TextView space_1;
    TextView space_2;
    TextView space_3;
    TextView space_4;
    TextView space_5;
    String temp_1;
    String temp_2;
    String temp_3;
    String temp_4;
    String temp_5;
    Button trim_song_1;
    Button trim_song_2;
    Button trim_song_3;
    Button trim_song_4;
    Button trim_song_5; 
    int trim_song_count_1 = 0;
    int trim_song_count_2 = 0;
    int trim_song_count_3 = 0;
    int trim_song_count_4 = 0;
    int trim_song_count_5 = 0;

    boolean ffmpeg_trim = true;
    boolean trim_play = true; 
    boolean wav_song_add_1 = false;
    boolean wav_song_add_2 = false;
    boolean wav_song_add_3 = false;
    boolean wav_song_add_4 = false;
    boolean wav_song_add_5 = false;

     /**
      * Starts trimming slot 2. Returns at once while trim_play is false, so a second trim cannot
      * start while one is being edited; this method sets it false and nothing shown sets it back.
      */
     private void selectTrimSongTwo(View v) {
        if (!trim_play) {
            return;
        }
        trim_play = false;
        // number and cut_select_count both record slot 2; onSongCutFinished reads cut_select_count
        // to decide which row to collapse and which trimmed path to scan.
        number = 2;
        // Both players are paused before prepareMediaPlayer so the main preview and the trim
        // preview never play at the same time.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
        if (mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
            pause_song_2.setVisibility(View.GONE);
            play_song_2.setVisibility(View.VISIBLE);
        }
        cut_select_count = 2;
        prepareMediaPlayer();
        pause_song_2.setVisibility(View.VISIBLE);
        play_song_2.setVisibility(View.GONE);
        range_seek_2.setVisibility(View.VISIBLE);
        space_2.setVisibility(View.VISIBLE);
        play_button_2.setVisibility(View.VISIBLE);
        left_time_2.setVisibility(View.VISIBLE);
        right_time_2.setVisibility(View.VISIBLE);
        trim_song_2.setVisibility(View.GONE);
        ok_2.setVisibility(View.VISIBLE);
        cancel_2.setVisibility(View.VISIBLE);
        // Every other slot's trim count is set to 10, and only this slot's count is left
        // unchanged. onSongCutFinished resets counts 2 to 5 to 0 but leaves count 1 as it is.
        trim_song_count_1 = 10;
        trim_song_count_3 = 10;
        trim_song_count_4 = 10;
        trim_song_count_5 = 10;
        // Only the animation of the selected slot runs, which marks the row being trimmed.
        song_image_1.pauseAnimation();
        song_image_2.playAnimation();
        song_image_3.pauseAnimation();
        song_image_4.pauseAnimation();
        song_image_5.pauseAnimation();
    }

     /**
      * Same flow as selectTrimSongTwo, for slot 3: it refuses to start while trim_play is false,
      * pauses both players, opens the trim controls of row 3 and sets the other counts to 10.
      */
     private void selectTrimSongThree(View v) {
        if (!trim_play) {
            return;
        }
        trim_play = false;
        number = 3;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause_song.setVisibility(View.GONE);
            play_song.setVisibility(View.VISIBLE);
        }
        if (mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
            pause_song_3.setVisibility(View.GONE);
            play_song_3.setVisibility(View.VISIBLE);
        }
        cut_select_count = 3;
        prepareMediaPlayer();
        pause_song_3.setVisibility(View.VISIBLE);
        play_song_3.setVisibility(View.GONE);
        range_seek_3.setVisibility(View.VISIBLE);
        space_3.setVisibility(View.VISIBLE);
        play_button_3.setVisibility(View.VISIBLE);
        left_time_3.setVisibility(View.VISIBLE);
        right_time_3.setVisibility(View.VISIBLE);
        trim_song_3.setVisibility(View.GONE);
        ok_3.setVisibility(View.VISIBLE);
        cancel_3.setVisibility(View.VISIBLE);
        trim_song_count_1 = 10;
        trim_song_count_2 = 10;
        trim_song_count_4 = 10;
        trim_song_count_5 = 10;
        song_image_1.pauseAnimation();
        song_image_2.pauseAnimation();
        song_image_3.playAnimation();
        song_image_4.pauseAnimation();
        song_image_5.pauseAnimation();
    }

    /**
     * Callback after an FFmpeg cut into tempPath. The branch is chosen by the ffmpeg_trim field,
     * not by returnCode, so the success path runs whenever ffmpeg_trim is true, even if the
     * process failed.
     */
    private void onSongCutFinished(String tempPath, long executionId, int returnCode) {
        Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
        Log.d("TAG", "FFmpeg process output:");
        // Prints the output of the last FFmpeg command to the log at level 4 (Android INFO).
        Config.printLastCommandOutput(4);
        if (ffmpeg_trim == true) {
            // One scan intent is built, and the block for the current slot gives it its data. If
            // cut_select_count is outside 1 to 5, the intent is broadcast with no data.
            Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            if (cut_select_count ==  1) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_1)));
                ok_1.setVisibility(View.GONE);
                cancel_1.setVisibility(View.GONE);
                range_seek_1.setVisibility(View.GONE);
                space_1.setVisibility(View.GONE);
                play_button_1.setVisibility(View.GONE);
                play_song_1.setVisibility(View.GONE);
                pause_song_1.setVisibility(View.GONE);
                left_time_1.setVisibility(View.GONE);
                right_time_1.setVisibility(View.GONE);
                trim_song_1.setVisibility(View.VISIBLE);
                // Count 1 is not reset here, unlike counts 2 to 5. A slot the earlier select call
                // set to 10 keeps that value.
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                // Each cut_done_N is set to its own slot number (1 for slot 1, 2 for slot 2, and
                // so on), not to a flag value of 1.
                cut_done_1 = 1;
                // Stops the trim preview. The player must be prepared again before it can play,
                // which the select methods do through prepareMediaPlayer.
                mediaPlayerSeek.stop();
                // tempPath becomes temp_N only for slots marked as WAV additions; other slots keep
                // their earlier temp_N.
                if (wav_song_add_1) {
                    temp_1 = tempPath;
                }
            }
            if (cut_select_count == 2) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_2)));
                ok_2.setVisibility(View.GONE);
                cancel_2.setVisibility(View.GONE);
                range_seek_2.setVisibility(View.GONE);
                space_2.setVisibility(View.GONE);
                play_button_2.setVisibility(View.GONE);
                play_song_2.setVisibility(View.GONE);
                pause_song_2.setVisibility(View.GONE);
                trim_song_2.setVisibility(View.VISIBLE);
                left_time_2.setVisibility(View.GONE);
                right_time_2.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_2 = 2;
                mediaPlayerSeek.stop();
                if (wav_song_add_2) {
                    temp_2 = tempPath;
                }
            }
            if (cut_select_count == 3) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_3)));
                ok_3.setVisibility(View.GONE);
                cancel_3.setVisibility(View.GONE);
                range_seek_3.setVisibility(View.GONE);
                space_3.setVisibility(View.GONE);
                play_button_3.setVisibility(View.GONE);
                play_song_3.setVisibility(View.GONE);
                pause_song_3.setVisibility(View.GONE);
                trim_song_3.setVisibility(View.VISIBLE);
                left_time_3.setVisibility(View.GONE);
                right_time_3.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_3 = 3;
                mediaPlayerSeek.stop();
                if (wav_song_add_3) {
                    temp_3 = tempPath;
                }
            }
            if (cut_select_count == 4) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_4)));
                ok_4.setVisibility(View.GONE);
                cancel_4.setVisibility(View.GONE);
                range_seek_4.setVisibility(View.GONE);
                space_4.setVisibility(View.GONE);
                play_button_4.setVisibility(View.GONE);
                play_song_4.setVisibility(View.GONE);
                pause_song_4.setVisibility(View.GONE);
                trim_song_4.setVisibility(View.VISIBLE);
                left_time_4.setVisibility(View.GONE);
                right_time_4.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_4 = 4;
                mediaPlayerSeek.stop();
                if (wav_song_add_4) {
                    temp_4 = tempPath;
                }
            }
            if (cut_select_count == 5) {
                scanFileIntent.setData(Uri.fromFile(new File(songTrimPath_5)));
                ok_5.setVisibility(View.GONE);
                cancel_5.setVisibility(View.GONE);
                range_seek_5.setVisibility(View.GONE);
                space_5.setVisibility(View.GONE);
                play_button_5.setVisibility(View.GONE);
                play_song_5.setVisibility(View.GONE);
                pause_song_5.setVisibility(View.GONE);
                trim_song_5.setVisibility(View.VISIBLE);
                left_time_5.setVisibility(View.GONE);
                right_time_5.setVisibility(View.GONE);
                trim_song_count_2 = 0;
                trim_song_count_3 = 0;
                trim_song_count_4 = 0;
                trim_song_count_5 = 0;
                cut_done_5 = 5;
                mediaPlayerSeek.stop();
                if (wav_song_add_5) {
                    temp_5 = tempPath;
                }
            }
            // The scan broadcast, the gallery refresh and the seek-bar update all use the trimmed
            // file, so they run after the slot block has filled the intent's data.
            sendBroadcast(scanFileIntent);
            refreshGallery(tempPath);
            addSongToSeekBar(tempPath);

        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            try {
                deleteFromGallery(tempPath);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                deleteFromGallery(tempPath);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    /**
     * Loads an interstitial into SplashScreenActivity's static field, so the ad is shared with
     * other screens. A failed load clears the field to null, so callers must check for null before
     * showing it.
     */
    private void loadInterstitial() {
            // Replaces the shared AdRequest on every load.
            SplashScreenActivity.adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getApplicationContext(), getString(StringIds.intertitial_id),  SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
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
     * Formats milliseconds as [h:]mm:ss. The hour part appears only when it is above 0, and hours
     * are not zero-padded. Examples: 65000 gives "01:05", and 3725000 gives "1:02:05".
     */
    private String milliSecondsToTime(long milliSeconds) {
        int hours = (int) (milliSeconds / 3600000L);
        // Despite its name, totalSecs holds the milliseconds left after whole hours are removed.
        long totalSecs = milliSeconds % 3600000L;
        // The cast to int applies before the division. That is fine here because the remainder is
        // under 3600000.
        int minutes = (int) totalSecs / 60000;
        int seconds = (int) ((totalSecs % 60000L) / 1000L);
        String timeString = "";
        String secondsString = "";
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        if (minutes < 10) {
            timeString = timeString + "0" + minutes + ":" + secondsString;
        } else {
            timeString = timeString + minutes + ":" + secondsString;
        }
        return timeString;
    }

    /**
     * Tells the user the merge was saved, then opens the preview screen. The notification shows
     * the file name from saveSong, while the preview gets outputFile. A null saveSong throws in
     * the File constructor.
     */
    private void passActivity(){

        File f = new File(saveSong);
        String name = f.getName();
        // The channel is created before the notification is shown, because on API 26 and later a
        // notification needs an existing channel.
        NotificationHelper.createNotificationChannel(AudioMergeActivity.this);
        NotificationHelper.showNotification(AudioMergeActivity.this, name, "The audio merge has been successfully saved.", OutputFilesPager.class);

        Intent intent = new Intent(AudioMergeActivity.this, AudioViewActivity.class);
        intent.putExtra("songPreview", outputFile);
        startActivity(intent);
    }
    /**
     * Binds a loaded native ad to its layout, then hides the placeholder text. Any exception, for
     * example a view id missing from the layout, is logged and the placeholder stays visible.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, TextView nativeAdText) {
        try {
            // The asset views must be registered with NativeAdView before setNativeAd, so the SDK
            // can track clicks on them.
            MediaView mediaView = adView.findViewById(ViewIds.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
            adView.setBodyView(adView.findViewById(ViewIds.ad_body));
            adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
            adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
            adView.setPriceView(adView.findViewById(ViewIds.ad_price));
            adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
            adView.setStoreView(adView.findViewById(ViewIds.ad_store));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing body, call-to-action, price, store or rating is made INVISIBLE, which
            // keeps its layout space. A missing icon is made GONE, which removes its space.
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

            // setNativeAd is called last, after every asset view has been filled in.
            adView.setNativeAd(nativeAd);
            nativeAdText.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
