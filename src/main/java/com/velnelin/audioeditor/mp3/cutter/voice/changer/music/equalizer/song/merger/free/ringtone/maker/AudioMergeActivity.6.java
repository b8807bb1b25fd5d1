package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// This file holds part of the AudioMergeActivity class: the cut-range preparation for the selected
// song, the native ad loading and display, the song-cut launcher, and the song length lookup.
// Members used here but declared in other parts of the class:
//   private void onSongCutFinished(String temp, long executionId, int returnCode)
//   private String milliSecondsToTime(long millis)
//   private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView view, TextView adload)
//   private void updateSeekbar()
public class AudioMergeActivity extends AppCompatActivity {
    TextView left_time_1, right_time_1;
    TextView left_time_2, right_time_2;
    TextView left_time_3, right_time_3;
    TextView left_time_4, right_time_4;
    TextView left_time_5, right_time_5;

    DoubleValueSeekBarView range_seek_1;
    DoubleValueSeekBarView range_seek_2;
    DoubleValueSeekBarView range_seek_3;
    DoubleValueSeekBarView range_seek_4;
    DoubleValueSeekBarView range_seek_5;

    private NativeAd nativeAd;

    String songPath1, songPath2, songPath3, songPath4, songPath5;
    String song_cutting_path;
    boolean trim_1 = false, trim_2 = false, trim_3 = false, trim_4 = false, trim_5 = false;

    int left_1, left_2, left_3, left_4, left_5;
    int right_1, right_2, right_3, right_4, right_5;
    MyApplication app = MyApplication.getInstance();

    MediaPlayer mediaPlayerSeek;
    TextView seekbar_time_end;
    SeekBar seekBar_1;
    int cut_select_count;

    int song1_end_range, song2_end_range, song3_end_range, song4_end_range, song5_end_range;
    int leftRange_1, rightRange_1, leftRange_2, rightRange_2, leftRange_3, rightRange_3, leftRange_4, rightRange_4, leftRange_5, rightRange_5;

    @SuppressLint("SetTextI18n")
    private void prepareMediaPlayer() {
        System.out.println("ffr" + cut_select_count);
        // cut_select_count picks which of the five songs is loaded into the shared player. Each
        // branch writes only that song's own fields. In this branch the player is stopped and
        // reset only while it is playing. The other branches always stop and reset it before a new
        // data source is set.
        if (cut_select_count == 1) {
            if (mediaPlayerSeek.isPlaying()) {
                mediaPlayerSeek.stop();
                mediaPlayerSeek.reset();
            }

            try {
                // The stream type is set before prepare(), while the player is still unprepared.
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // song_cutting_path is set before the data source is opened, so it names this song
                // even if prepare() throws below.
                song_cutting_path = songPath1;
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath1));
                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                // left_1 is held in seconds, so it is scaled to milliseconds for seekTo. The seek
                // comes after start(), so playback begins at the saved left edge rather than at
                // zero.
                mediaPlayerSeek.seekTo(left_1 * 1000);
                updateSeekbar();
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                // This shows the full length first. The trimmed branch below overwrites it with
                // the saved right edge.
                right_time_1.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                // The cast binds to getDuration() before the division, so this is whole seconds
                // with the remainder dropped. For example, 215,750 ms gives 215. The range bar
                // works in these seconds.
                song1_end_range = (int) (long) mediaPlayerSeek.getDuration() / 1000;
                // When this song was trimmed before, the saved left/right seconds are put back on
                // the range bar and mirrored into leftRange_1/rightRange_1. Otherwise the bar
                // spans the whole song, from 0 to its length in seconds.
                if (trim_1) {
                    range_seek_1.setCurrentMinValue(left_1);
                    range_seek_1.setCurrentMaxValue(right_1);
                    left_time_1.setText(milliSecondsToTime((long) left_1 * 1000));
                    right_time_1.setText(milliSecondsToTime((long) right_1 * 1000));
                    leftRange_1 = left_1;
                    rightRange_1 = right_1;
                } else {
                    range_seek_1.setCurrentMaxValue(song1_end_range);
                    range_seek_1.setMaxValue(song1_end_range);
                    range_seek_1.setCurrentMinValue(0);
                    left_time_1.setText("00:00");
                    rightRange_1 = song1_end_range;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 2) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath2;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath2));
                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_2 * 1000);
                updateSeekbar();
                // The playback seek bar works in milliseconds, unlike the range bar, which works
                // in seconds.
                seekBar_1.setMax(mediaPlayerSeek.getDuration());
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_2.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song2_end_range = (int) (long) mediaPlayerSeek.getDuration() / 1000;

                if (trim_2) {
                    range_seek_2.setCurrentMinValue(left_2);
                    range_seek_2.setCurrentMaxValue(right_2);
                    left_time_2.setText(milliSecondsToTime((long) left_2 * 1000));
                    right_time_2.setText(milliSecondsToTime((long) right_2 * 1000));
                    leftRange_2 = left_2;
                    rightRange_2 = right_2;
                } else {
                    range_seek_2.setCurrentMaxValue(song2_end_range);
                    range_seek_2.setMaxValue(song2_end_range);
                    range_seek_2.setCurrentMinValue(0);
                    left_time_2.setText("00:00");
                    rightRange_2 = song2_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 3) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath3;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath3));

                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_3 * 1000);
                updateSeekbar();
                seekBar_1.setMax(mediaPlayerSeek.getDuration());
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_3.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song3_end_range = (int) (long) mediaPlayerSeek.getDuration() / 1000;

                if (trim_3) {
                    range_seek_3.setCurrentMinValue(left_3);
                    range_seek_3.setCurrentMaxValue(right_3);
                    left_time_3.setText(milliSecondsToTime((long) left_3 * 1000));
                    right_time_3.setText(milliSecondsToTime((long) right_3 * 1000));
                    leftRange_3 = left_3;
                    rightRange_3 = right_3;
                } else {
                    range_seek_3.setCurrentMaxValue(song3_end_range);
                    range_seek_3.setMaxValue(song3_end_range);
                    range_seek_3.setCurrentMinValue(0);
                    left_time_3.setText("00:00");
                    rightRange_3 = song3_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 4) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath4;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath4));

                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_4 * 1000);
                updateSeekbar();
                seekBar_1.setMax(mediaPlayerSeek.getDuration());
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_4.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song4_end_range = (int) (long) mediaPlayerSeek.getDuration() / 1000;

                if (trim_4) {
                    range_seek_4.setCurrentMinValue(left_4);
                    range_seek_4.setCurrentMaxValue(right_4);
                    left_time_4.setText(milliSecondsToTime((long) left_4 * 1000));
                    right_time_4.setText(milliSecondsToTime((long) right_4 * 1000));
                    leftRange_4 = left_4;
                    rightRange_4 = right_4;
                } else {
                    range_seek_4.setCurrentMaxValue(song4_end_range);
                    range_seek_4.setMaxValue(song4_end_range);
                    range_seek_4.setCurrentMinValue(0);
                    left_time_4.setText("00:00");
                    rightRange_4 = song4_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cut_select_count == 5) {
            mediaPlayerSeek.stop();
            mediaPlayerSeek.reset();
            try {
                song_cutting_path = songPath5;
                mediaPlayerSeek.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerSeek.setDataSource(this, Uri.parse(songPath5));

                mediaPlayerSeek.prepare();
                mediaPlayerSeek.start();
                mediaPlayerSeek.seekTo(left_5 * 1000);
                updateSeekbar();
                seekBar_1.setMax(mediaPlayerSeek.getDuration());
                seekbar_time_end.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));
                right_time_5.setText(milliSecondsToTime(mediaPlayerSeek.getDuration()));

                song5_end_range = (int) (long) mediaPlayerSeek.getDuration() / 1000;

                if (trim_5) {
                    range_seek_5.setCurrentMinValue(left_5);
                    range_seek_5.setCurrentMaxValue(right_5);
                    left_time_5.setText(milliSecondsToTime((long) left_5 * 1000));
                    right_time_5.setText(milliSecondsToTime((long) right_5 * 1000));
                    leftRange_5 = left_5;
                    rightRange_5 = right_5;
                } else {
                    range_seek_5.setCurrentMaxValue(song5_end_range);
                    range_seek_5.setMaxValue(song5_end_range);
                    range_seek_5.setCurrentMinValue(0);
                    left_time_5.setText("00:00");
                    rightRange_5 = song5_end_range;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This requests one native ad and places it in frameLayout when it arrives. Nothing in this
     * method handles a failed load, so on failure the frame and the adload label are left
     * unchanged.
     */
    private void refreshAd(final FrameLayout frameLayout, TextView adload) {
        AdLoader.Builder builder = new AdLoader.Builder(
                getApplicationContext(), getString(R.string.admob_content_unit_id));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Release the previously loaded ad before keeping the new one
                        if (AudioMergeActivity.this.nativeAd != null) {
                            AudioMergeActivity.this.nativeAd.destroy();
                        }
                        // The newest ad is kept in the field so it can be destroyed when a later
                        // one replaces it.
                        AudioMergeActivity.this.nativeAd = nativeAd;
                        @SuppressLint("InflateParams") NativeAdView view = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(nativeAd, view, adload);
                        // Old children are removed first, so the frame holds only the current ad
                        // view.
                        frameLayout.removeAllViews();
                        frameLayout.addView(view);
                        // The loading label is hidden only after the ad view has been added.
                        adload.setVisibility(View.GONE);

                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * This displays an already loaded ad. The view with id ad inside the inflated layout is
     * populated, but the whole inflated layout is what gets added to the container.
     */
    private void showUnifiedNativeAd(FrameLayout container, NativeAd unifiedNativeAd, TextView adload) {

        try {
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateUnifiedNativeAdView(unifiedNativeAd, (NativeAdView) view.findViewById(R.id.ad), adload);

            container.removeAllViews();
            container.addView(view);
            // Failures while inflating or populating are printed, and the container is left as it
            // was before.
            container.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * code is passed through ArgumentQuoter.main before reaching FFmpeg. temp is handed on to
     * onSongCutFinished together with the execution id and return code.
     */
    private void songCut(final String[] code, final String temp) {
        // executeAsync returns at once. onSongCutFinished runs only when FFmpeg ends, and it
        // receives the return code for both success and failure.
        FFmpeg.executeAsync(ArgumentQuoter.main(code), (executionId, rc) -> onSongCutFinished(temp, executionId, rc));
        // Touch is re-enabled as soon as the job is launched, not when it finishes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * This returns the duration in milliseconds of the file at path str, read from its metadata.
     * It returns 0 when the file cannot be opened or read, or when the duration is missing or not
     * a number.
     */
    private long songLength(String str) {
        long timeInMillisec;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        FileInputStream fileInputStream = null;
        File file = new File(str);
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            fileInputStream = new FileInputStream(file.getAbsolutePath());
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
            // Key 9 is MediaMetadataRetriever's duration key. extractMetadata returns a string, or
            // null when the value is absent. Long.parseLong then throws NumberFormatException,
            // which is caught below as a RuntimeException and turned into 0.
            timeInMillisec = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (mediaMetadataRetriever != null) {
                try {
                    // release() is declared to throw IOException in current SDKs, so each release
                    // is wrapped on its own. That way a failed release does not skip closing the
                    // stream.
                    mediaMetadataRetriever.release();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return 0;
        } catch (Throwable th) {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }

        // This is reached only on success, so both resources are non-null here. They are released
        // before the value is returned.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileInputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return timeInMillisec;
    }

}
