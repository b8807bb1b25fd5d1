package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.io.File;
import java.io.IOException;

public class AudioMergeActivity extends AppCompatActivity {

    /* Song Details */
    String temp_1, temp_2, temp_3, temp_4, temp_5;
    /**
     * Per-slot output paths for the non-mp3 branch of songTrim. onBackPressed deletes them for
     * every slot whose songPathN is set.
     */
    String wav_file_1, wav_file_2, wav_file_3, wav_file_4, wav_file_5;
    String songTrimPath_1, songWave_1, songWave_2, songWave_3, songWave_4, songWave_5;
    String songPath1, songPath2, songPath3, songPath4, songPath5;

    /* Song Range */
    int cut_duration_1, cut_duration_2, cut_duration_3, cut_duration_4, cut_duration_5;

    /**
     * Start offset of each slot's cut. It is passed to "-ss" as a whole number.
     */
    int leftRange_1, leftRange_2, leftRange_3, leftRange_4, leftRange_5;
    /**
     * Chooses which of the five slots songTrim works on.
     */
    int cut_count;


    /* Song Detail */
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayerSeek;

    /* Seekbar */
    SeekBar seekBar_1;

    /**
     * This Handler is created when the activity object is built, so it is bound to the looper of
     * that thread. Runnables posted to it run there.
     */
    Handler handler = new Handler();

    MyApplication app = MyApplication.getInstance();

    // Trims the song selected by cut_count into its temporary output file.
    private void songTrim() {


        // Only values 1 to 5 are handled. Any other cut_count leaves songTrim without effect and
        // starts no cut.
        if (cut_count == 1) {
            String trm = new File(songPath1).getName();
            String dur = String.valueOf(cut_duration_1);
            String frm = String.valueOf(leftRange_1);

            // The extension check is case-sensitive, so a name ending in ".MP3" takes the non-mp3
            // branch and is cut from songWave_1 into wav_file_1.
            if (trm.endsWith(".mp3")) {


                // An old output at the target path is removed before the cut starts, so the new
                // result is not mixed up with a leftover file. There are three tries. The first
                // deletes by the given path. The second deletes by the canonical path, with
                // relative parts and links resolved. The last uses deleteFile, which only reaches
                // a file of that name in the app's private files directory.
                File del_1 = new File(temp_1);
                del_1.delete();
                if (del_1.exists()) {
                    try {
                        del_1.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_1.exists()) {
                        deleteFile(del_1.getName());
                    }
                }

                // The arguments follow ffmpeg's command-line form. "-ss frm" is the start offset,
                // "-t dur" is the length, and "-c:a copy" copies the audio stream without
                // re-encoding. A bare number such as "12" is read as seconds, so leftRange_1 and
                // cut_duration_1 must be in seconds and not milliseconds. This branch reads from
                // songTrimPath_1, while the other slots read from songPathN.
                songCut(new String[]{
                        "-i",
                        songTrimPath_1,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_1
                }, temp_1);

            } else {
                File del_1 = new File(wav_file_1);
                del_1.delete();
                if (del_1.exists()) {
                    try {
                        del_1.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_1.exists()) {
                        deleteFile(del_1.getName());
                    }
                }
                // Here the source is the songWave_1 file and the output is wav_file_1. The output
                // is cleared above for the same reason as in the mp3 branch.
                songCut(new String[]{
                        "-i",
                        songWave_1,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_1
                }, wav_file_1);
            }

        } else if (cut_count == 2) {

            // Both values are printed to standard output before slot 2 is cut.
            System.out.println("sdc" + cut_duration_2);
            System.out.println("rsdc" + leftRange_2);

            String trm = new File(songPath2).getName();
            String dur = String.valueOf(cut_duration_2);
            String frm = String.valueOf(leftRange_2);
            if (trm.endsWith(".mp3")) {
                File del_2 = new File(temp_2);
                del_2.delete();
                if (del_2.exists()) {
                    try {
                        del_2.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_2.exists()) {
                        deleteFile(del_2.getName());
                    }
                }

                // This uses the same argument layout as slot 1. The input is songPath2 itself.
                songCut(new String[]{
                        "-i",
                        songPath2,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_2
                }, temp_2);

            } else {
                File del_2 = new File(wav_file_2);
                del_2.delete();
                if (del_2.exists()) {
                    try {
                        del_2.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_2.exists()) {
                        deleteFile(del_2.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_2,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_2
                }, wav_file_2);
            }

        } else if (cut_count == 3) {
            String trm = new File(songPath3).getName();
            String dur = String.valueOf(cut_duration_3);
            String frm = String.valueOf(leftRange_3);
            if (trm.endsWith(".mp3")) {

                File del_3 = new File(temp_3);
                del_3.delete();
                if (del_3.exists()) {
                    try {
                        del_3.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_3.exists()) {
                        deleteFile(del_3.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songPath3,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_3
                }, temp_3);

            } else {
                File del_3 = new File(wav_file_3);
                del_3.delete();
                if (del_3.exists()) {
                    try {
                        del_3.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_3.exists()) {
                        deleteFile(del_3.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_3,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_3
                }, wav_file_3);
            }

        } else if (cut_count == 4) {
            String trm = new File(songPath4).getName();
            String dur = String.valueOf(cut_duration_4);
            String frm = String.valueOf(leftRange_4);

            if (trm.endsWith(".mp3")) {

                File del_4 = new File(temp_4);
                del_4.delete();
                if (del_4.exists()) {
                    try {
                        del_4.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_4.exists()) {
                        deleteFile(del_4.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songPath4,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_4
                }, temp_4);

            } else {
                File del_4 = new File(wav_file_4);
                del_4.delete();
                if (del_4.exists()) {
                    try {
                        del_4.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_4.exists()) {
                        deleteFile(del_4.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_4,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_4
                }, wav_file_4);
            }
        } else if (cut_count == 5) {
            String trm = new File(songPath5).getName();
            String dur = String.valueOf(cut_duration_5);
            String frm = String.valueOf(leftRange_5);

            if (trm.endsWith(".mp3")) {
                File del_5 = new File(temp_5);
                del_5.delete();
                if (del_5.exists()) {
                    try {
                        del_5.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_5.exists()) {
                        deleteFile(del_5.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songPath5,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        temp_5
                }, temp_5);

            } else {

                File del_5 = new File(wav_file_5);
                del_5.delete();
                if (del_5.exists()) {
                    try {
                        del_5.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (del_5.exists()) {
                        deleteFile(del_5.getName());
                    }
                }
                songCut(new String[]{
                        "-i",
                        songWave_5,
                        "-ss",
                        frm,
                        "-t",
                        dur,
                        "-c:a",
                        "copy",
                        wav_file_5
                }, wav_file_5);
            }
        }

    }


    /**
     * Sets seekBar_1 to the playback position of mediaPlayerSeek as a percentage, then re-posts
     * updater one second later.
     */
    private void updateSeekbar() {

        if (mediaPlayerSeek.isPlaying()) {
            // The float division keeps fractions. For example, 30000 / 120000 gives 0.25, and
            // times 100 that is 25. Integer division would give 0 for every position before the
            // end. If the duration is 0, the float result is NaN or Infinity. The int cast turns
            // NaN into 0 and Infinity into Integer.MAX_VALUE.
            seekBar_1.setProgress((int) (((float) mediaPlayerSeek.getCurrentPosition() / mediaPlayerSeek.getDuration()) * 100));
            // The loop re-posts only while the player is playing. After a pause or stop the chain
            // ends and must be restarted from outside.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Keeps the updater_2 loop going at one-second intervals while mediaPlayerSeek plays. It does
     * not touch seekBar_1 itself.
     */
    private void updateSeekbar_2() {
        if (mediaPlayerSeek.isPlaying()) {
            handler.postDelayed(updater_2, 1000);
        }
    }

    /**
     * Looks up a row in the images media table whose DATA column equals path. If a row is found,
     * it deletes that row. Otherwise it falls back to refreshGallery.
     */
    public void deleteFromGallery(String path) {
        String[] projection = {MediaStore.Images.Media._ID};

        String[] selectionArgs = {path}; // Delete just the given file from the gallery
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver;
        contentResolver = getContentResolver();
        // The path is bound to the "?" placeholder, so characters in it are not read as SQL.
        Cursor cursor = contentResolver.query(uri, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        // moveToFirst returns false when no row matches, and then the else branch runs. Only the
        // first matching row is deleted.
        if (cursor.moveToFirst()) {
            // Deleting Single Media!
            try {
                int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                long tempId = cursor.getLong(idColumnIndex);
                // The row is deleted through its id-based content URI, built from the images table
                // URI plus the id.
                contentResolver.delete(ContentUris.withAppendedId(uri, tempId), null, null);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

        } else {
            try {
                refreshGallery(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed on both branches once the delete or refresh is done.
        cursor.close();
    }

    /**
     * Returns the duration as raw milliseconds, or as "mm:ss" or "hh:mm:ss" when
     * minutesLenghtFormat is true. A negative duration gives "0". Any failure, including a missing
     * duration key, gives an empty string.
     */
    public String getAudioFileLength(final String filePath, boolean minutesLenghtFormat) {
        StringBuilder resultSb = new StringBuilder();
        try {
            Uri uri = Uri.parse(filePath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this.getApplicationContext(), uri);
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // extractMetadata can return null. parseInt then throws, and the catch below turns
            // that into an empty result.
            int durationMills = Integer.parseInt(duration);
            if (durationMills < 0) {
                return String.valueOf(0);
            }
            if (!minutesLenghtFormat) {
                return String.valueOf(durationMills);
            }
            // Milliseconds are cut down to whole seconds. For example, 3725000 ms is 3725 s, which
            // is h=1, m=2, s=5, giving "01:02:05". 65000 ms gives "01:05", because the hours part
            // is left out when it is 0.
            int durationSec = durationMills / 1000;
            int h = durationSec / (60 * 60);
            int m = (durationSec / 60) % 60;
            int s = durationSec % 60;
            // Hours from 1 to 9 get a leading zero. Ten or more hours print as they are.
            if (h > 0 && h < 10) {
                resultSb.append("0").append(h).append(":");
            } else if (h > 0) {
                resultSb.append(h).append(":");
            }
            if (m < 10) {
                resultSb.append("0").append(m).append(":");
            } else {
                resultSb.append(m).append(":");
            }
            if (s < 10) {
                resultSb.append("0").append(s);
            } else {
                resultSb.append(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSb.toString();
    }

    public void loadbanner() {
        FrameLayout bannerlayout = findViewById(R.id.add_bannerlayout);
        BaseAdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerlayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The banner width is converted from pixels to dp. For example, 1080 px at density 2.625
        // is 411 dp. The adaptive size API expects dp.
        int adWidth = (int) (widthPixels / density);
        // The banner height is picked for the current orientation at this width. It is set before
        // loadAd, since the size must be fixed before loading.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        // The superclass call comes first, so the activity is already finishing when the players
        // are paused and the files below are cleared.
        super.onBackPressed();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayerSeek != null && mediaPlayerSeek.isPlaying()) {
            mediaPlayerSeek.pause();
        }
        // Cleanup goes in three passes: wav_file outputs, then songWave files, then temp outputs.
        // Each slot is handled only if its songPath is non-null. The matching output and wave path
        // strings are expected to be set then, since new File throws on null.
        if (songPath1 != null) {
            File del_1 = new File(wav_file_1);
            del_1.delete();
            if (del_1.exists()) {
                try {
                    del_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_1.exists()) {
                    deleteFile(del_1.getName());
                }
            }
            // After the delete, a scan is requested for the same path so the media store can
            // update its entry for the file that is now gone.
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_1)));
            getApplicationContext().sendBroadcast(intent100);
        }

        if (songPath2 != null) {
            File del_2 = new File(wav_file_2);
            del_2.delete();
            if (del_2.exists()) {
                try {
                    del_2.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_2.exists()) {
                    deleteFile(del_2.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_2)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath3 != null) {
            File del_3 = new File(wav_file_3);
            del_3.delete();
            if (del_3.exists()) {
                try {
                    del_3.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_3.exists()) {
                    deleteFile(del_3.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_3)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath4 != null) {
            File del_4 = new File(wav_file_4);
            del_4.delete();
            if (del_4.exists()) {
                try {
                    del_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_4.exists()) {
                    deleteFile(del_4.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_4)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath5 != null) {
            File del_5 = new File(wav_file_5);
            del_5.delete();
            if (del_5.exists()) {
                try {
                    del_5.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_5.exists()) {
                    deleteFile(del_5.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(wav_file_5)));
            getApplicationContext().sendBroadcast(intent100);
        }

        // Second pass: the songWave copies for each selected slot are removed the same way.
        if (songPath1 != null) {
            File del_1 = new File(songWave_1);
            del_1.delete();
            if (del_1.exists()) {
                try {
                    del_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_1.exists()) {
                    deleteFile(del_1.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_1)));
            getApplicationContext().sendBroadcast(intent100);
        }

        if (songPath2 != null) {
            File del_2 = new File(songWave_2);
            del_2.delete();
            if (del_2.exists()) {
                try {
                    del_2.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_2.exists()) {
                    deleteFile(del_2.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_2)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath3 != null) {
            File del_3 = new File(songWave_3);
            del_3.delete();
            if (del_3.exists()) {
                try {
                    del_3.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_3.exists()) {
                    deleteFile(del_3.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_3)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath4 != null) {
            File del_4 = new File(songWave_4);
            del_4.delete();
            if (del_4.exists()) {
                try {
                    del_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_4.exists()) {
                    deleteFile(del_4.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_4)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath5 != null) {
            File del_5 = new File(songWave_5);
            del_5.delete();
            if (del_5.exists()) {
                try {
                    del_5.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_5.exists()) {
                    deleteFile(del_5.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(songWave_5)));
            getApplicationContext().sendBroadcast(intent100);
        }

        // Third pass: the temp outputs written by the mp3 branch of songTrim.
        if (songPath1 != null) {
            File del_1 = new File(temp_1);
            del_1.delete();
            if (del_1.exists()) {
                try {
                    del_1.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_1.exists()) {
                    deleteFile(del_1.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_1)));
            getApplicationContext().sendBroadcast(intent100);
        }

        if (songPath2 != null) {
            File del_2 = new File(temp_2);
            del_2.delete();
            if (del_2.exists()) {
                try {
                    del_2.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_2.exists()) {
                    deleteFile(del_2.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_2)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath3 != null) {
            File del_3 = new File(temp_3);
            del_3.delete();
            if (del_3.exists()) {
                try {
                    del_3.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_3.exists()) {
                    deleteFile(del_3.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_3)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath4 != null) {
            File del_4 = new File(temp_4);
            del_4.delete();
            if (del_4.exists()) {
                try {
                    del_4.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_4.exists()) {
                    deleteFile(del_4.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_4)));
            getApplicationContext().sendBroadcast(intent100);
        }
        if (songPath5 != null) {
            File del_5 = new File(temp_5);
            del_5.delete();
            if (del_5.exists()) {
                try {
                    del_5.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (del_5.exists()) {
                    deleteFile(del_5.getName());
                }
            }
            final Intent intent100 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent100.setData(Uri.fromFile(new File(temp_5)));
            getApplicationContext().sendBroadcast(intent100);
        }
    }

}
