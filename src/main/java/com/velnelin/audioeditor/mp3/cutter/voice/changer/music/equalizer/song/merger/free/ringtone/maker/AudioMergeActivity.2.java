package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ArgumentQuoter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.CustomSeekBar;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.ProgressItem;
import com.arthenica.mobileffmpeg.FFmpeg;
import java.util.ArrayList;
import java.util.List;

public class AudioMergeActivity extends AppCompatActivity  {

    TextView end_time;

    CustomSeekBar seekbar;

    /**
     * One duration in milliseconds per active slot, indexed from 0 for slot 1. It is rebuilt on
     * every call to addSongToSeekBar.
     */
    List<Integer> songDurations = new ArrayList<>();
    MediaPlayer mediaPlayer ;
    MediaPlayer mediaPlayer1 ;
    MediaPlayer mediaPlayer2 ;
    MediaPlayer mediaPlayer3 ;
    MediaPlayer mediaPlayer4 ;
    MediaPlayer mediaPlayer5 ;

    boolean add_song_1 = false;
    boolean add_song_2 = false;
    boolean add_song_3 = false;
    boolean add_song_4 = false;
    boolean add_song_5 = false;

    /**
     * totalDuration is the sum of songDurations and is used as the seek bar maximum.
     */
    int totalDuration, currentSong = 0;

    String cut_song_2, cut_song_1, cut_song_4, cut_song_5;
    String songPath3, songPath4, songPath5;
    String temp_1, temp_2, temp_3, temp_4, temp_5;

    // After Cut Audio Length
    long song_length_mill_1, song_length_mill_2, song_length_mill_3, song_length_mill_4, song_length_mill_5;

    /**
     * cut_done_N holds N once slot N has been cut. Any other value means the slot's MediaPlayer
     * length is used.
     */
    int cut_done_1, cut_done_2, cut_done_3, cut_done_4, cut_done_5;

    // Each conversion runs asynchronously; touch input is enabled again right away.
    private void audioFormatChange_1(String[] commandArgs, String songPath) {
        // The arguments go through ArgumentQuoter.main before FFmpeg sees them. The callback
        // carries songPath so the matching completion handler knows which file this run was for.
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onAudioFormatChange1Done(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_2(String[] commandArgs, String songPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onAudioFormatChange2Done(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_3(String[] commandArgs, String songPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onAudioFormatChange3Done(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_4(String[] commandArgs, String songPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onAudioFormatChange4Done(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void audioFormatChange_5(String[] commandArgs, String songPath) {
        FFmpeg.executeAsync(ArgumentQuoter.main(commandArgs),
                (executionId, returnCode) -> onAudioFormatChange5Done(songPath, executionId, returnCode));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * One colored ProgressItem per slot, in the same order as songDurations.
     */
    ArrayList<ProgressItem> progressItemsList = new ArrayList<>();
    MyApplication app = MyApplication.getInstance();

    /**
     * Rebuilds the segmented seek bar after one slot's audio changes. Whichever add_song_N flag is
     * set picks the slot, and the parameter is the new file for that slot. The parameter hides the
     * field of the same name, so inside this method the bare cut_song_1 always means the argument.
     */
    private void addSongToSeekBar(final String cut_song_1){

        // Each flag is cleared as soon as it is handled, so a given request is applied once. The
        // later if blocks still run if their own flags are set.
        if(add_song_1){

            add_song_1 = false;
            this.cut_song_1 = cut_song_1;

            // The shared player is rewound, stopped and reset before the durations are rebuilt.
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // currentSong is set to the slot number minus two: slot 1 gives -1, slot 2 gives 0,
            // and slot 5 gives 3.
            currentSong = -1;

            // Both lists are replaced rather than cleared. The index-based reads below then always
            // start from an empty list.
            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();

            // A slot counts as cut only when cut_done_N equals its own slot number (1 for slot 1,
            // 2 for slot 2, and so on). A cut slot is measured from its temp file, and any other
            // slot uses its MediaPlayer's duration.
            if(cut_done_1 == 1){
                // Casting the long length to int keeps the sum in int milliseconds, the same unit
                // as MediaPlayer.getDuration.
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }
            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            // Slots 1 and 2 are always added. The progress items are built by position with get(0)
            // and get(1), so the durations must be appended in slot order.
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, ColorIds.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, ColorIds.song_color_2)));
            // Durations are in milliseconds and summed as int. For example, 30000 plus 45000 gives
            // a seek bar maximum of 75000, with end_time showing that total.
            totalDuration = songDurations.get(0)+songDurations.get(1);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            // initData runs again after every optional slot, so the bar always matches the list as
            // it stands at that point.
            seekbar.initData(progressItemsList);
            // Slots 3 to 5 are optional and are added only when their path is non-null. Each one
            // appends one duration, one colored item and a recomputed total.
            if(songPath3 != null){
                if(cut_done_3 == 3){
                    song_length_mill_3 = songLength(temp_3);
                    songDurations.add((int) song_length_mill_3);
                } else{
                    songDurations.add(mediaPlayer3.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(2),
                        ContextCompat.getColor(this, ColorIds.song_color_3)));
                seekbar.initData(progressItemsList);
            }
            if(songPath4 != null){
                if(cut_done_4 == 4){
                    songDurations.add((int) song_length_mill_4);
                } else{
                    songDurations.add(mediaPlayer4.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, ColorIds.song_color_4)));
                seekbar.initData(progressItemsList);
            }

            if(songPath5 != null){
                if(cut_done_5 == 5){
                    songDurations.add((int) song_length_mill_5);
                } else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, ColorIds.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            // Starting and then pausing the player lets the seek bar pick up the player's position
            // while leaving playback paused. The other slots leave the player running after this
            // step.
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            mediaPlayer.pause();
        }

        // This handles new audio for slot 2. Its length is read from the incoming file before the
        // lists are rebuilt.
        if(add_song_2){
            add_song_2 = false;
            cut_song_2 = cut_song_1;

            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            currentSong = 0;

            // When slot 2 counts as cut, this value is the one that gets appended, so it must be
            // set before the list is built.
            song_length_mill_2 = songLength(cut_song_1);

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            if(cut_done_1== 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            }else{
                songDurations.add(mediaPlayer1.getDuration()); // first song duration
            }
            if(cut_done_2 == 2){
                songDurations.add((int) song_length_mill_2);
            }else{
                songDurations.add(mediaPlayer2.getDuration()); // second song duration
            }

            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, ColorIds.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, ColorIds.song_color_2)));
            totalDuration = songDurations.get(0)+songDurations.get(1);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath3 != null){
                if(cut_done_3== 3){
                    song_length_mill_3 = songLength(temp_3);
                    songDurations.add((int) song_length_mill_3);
                }else{
                    songDurations.add(mediaPlayer3.getDuration()); // 3rd song duration
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(2),
                        ContextCompat.getColor(this, ColorIds.song_color_3)));
                seekbar.initData(progressItemsList);
            }
            if(songPath4 != null){
                if(cut_done_4== 4){
                    song_length_mill_4 = songLength(temp_4);
                    songDurations.add((int) song_length_mill_4);
                }else{
                    songDurations.add(mediaPlayer4.getDuration()); // 4th song duration
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, ColorIds.song_color_4)));
                seekbar.initData(progressItemsList);
            }

            if(songPath5 != null){
                if(cut_done_5== 5){
                    song_length_mill_5 = songLength(temp_5);
                    songDurations.add((int) song_length_mill_5);
                }else{
                    songDurations.add(mediaPlayer5.getDuration()); // 5th song duration
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, ColorIds.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }

        // This handles new audio for slot 3. Slots 1 to 3 are always appended here, so their
        // MediaPlayers or temp files must be ready.
        if(add_song_3){
            add_song_3 = false;
            cut_song_2 = cut_song_1;
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            currentSong = 1;

            // When slot 3 counts as cut, this length from the incoming file is what gets added.
            song_length_mill_3 = songLength(cut_song_1);
            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }
            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            // A third segment is added unconditionally in this branch. songPath3 is not checked
            // here.
            if(cut_done_3 == 3){
                songDurations.add((int) song_length_mill_3);
            } else{
                songDurations.add(mediaPlayer3.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, ColorIds.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, ColorIds.song_color_2)));
            progressItemsList.add(new ProgressItem(songDurations.get(2),
                    ContextCompat.getColor(this, ColorIds.song_color_3)));
            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath4 != null){
                if(cut_done_4 == 4){
                    song_length_mill_4 = songLength(temp_4);
                    songDurations.add((int) song_length_mill_4);
                } else{
                    songDurations.add(mediaPlayer4.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, ColorIds.song_color_4)));
                seekbar.initData(progressItemsList);
            }
            if(songPath5 != null){
                if(cut_done_5 == 5){
                    song_length_mill_5 = songLength(temp_5);
                    songDurations.add((int) song_length_mill_5);
                } else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, ColorIds.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }

        // This handles new audio for slot 4. Slots 1 to 4 are appended unconditionally, and only
        // slot 5 is optional.
        if(add_song_4){
            add_song_4 = false;
            cut_song_4 = cut_song_1;
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            currentSong = 2;

            // When slot 4 counts as cut, this value is appended as its duration.
            song_length_mill_4 = songLength(cut_song_1);

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }

            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            if(cut_done_3 == 3){
                song_length_mill_3 = songLength(temp_3);
                songDurations.add((int) song_length_mill_3);
            } else{
                songDurations.add(mediaPlayer3.getDuration());
            }
            if(cut_done_4 == 4){
                songDurations.add((int) song_length_mill_4);
            } else{
                songDurations.add(mediaPlayer4.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, ColorIds.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, ColorIds.song_color_2)));
            progressItemsList.add(new ProgressItem(songDurations.get(2),
                    ContextCompat.getColor(this, ColorIds.song_color_3)));
            progressItemsList.add(new ProgressItem(songDurations.get(3),
                    ContextCompat.getColor(this, ColorIds.song_color_4)));
            totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath5 != null){
                if(cut_done_5 == 5){
                    song_length_mill_5 = songLength(temp_5);
                    songDurations.add((int) song_length_mill_5);
                } else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1)+songDurations.get(2)+songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, ColorIds.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }

        // This handles new audio for slot 5. Slots 1 and 2 are fixed, and 3 to 5 follow their path
        // checks as in the slot 1 and 2 cases.
        if(add_song_5){
            add_song_5 = false;
            cut_song_5 = cut_song_1;
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
            mediaPlayer.reset();

            currentSong = 3;

            songDurations = new ArrayList<>();
            progressItemsList = new ArrayList<ProgressItem>();
            // This length is computed before any list work. It is used further down when slot 5
            // counts as cut.
            song_length_mill_5 = songLength(cut_song_1);
            if(cut_done_1 == 1){
                song_length_mill_1 = songLength(temp_1);
                songDurations.add((int) song_length_mill_1);
            } else{
                songDurations.add(mediaPlayer1.getDuration());
            }
            if(cut_done_2 == 2){
                song_length_mill_2 = songLength(temp_2);
                songDurations.add((int) song_length_mill_2);
            } else{
                songDurations.add(mediaPlayer2.getDuration());
            }
            progressItemsList.add(new ProgressItem(songDurations.get(0),
                    ContextCompat.getColor(this, ColorIds.song_color_1)));
            progressItemsList.add(new ProgressItem(songDurations.get(1),
                    ContextCompat.getColor(this, ColorIds.song_color_2)));
            totalDuration = songDurations.get(0)+songDurations.get(1);
            seekbar.setMax(totalDuration);
            end_time.setText(milliSecondsToTime(totalDuration));
            seekbar.initData(progressItemsList);
            if(songPath3 != null){
                if(cut_done_3 == 3){
                    song_length_mill_3 = songLength(temp_3);
                    songDurations.add((int) song_length_mill_3);
                } else{
                    songDurations.add(mediaPlayer3.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(2),
                        ContextCompat.getColor(this, ColorIds.song_color_3)));
                seekbar.initData(progressItemsList);
            }
            if(songPath4 != null){
                if(cut_done_4 == 4){
                    song_length_mill_4 = songLength(temp_4);
                    songDurations.add((int) song_length_mill_4);
                } else{
                    songDurations.add(mediaPlayer4.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(3),
                        ContextCompat.getColor(this, ColorIds.song_color_4)));
                seekbar.initData(progressItemsList);
            }
            if(songPath5 != null){
                if(cut_done_5 == 5){
                    songDurations.add((int) song_length_mill_5);
                }else{
                    songDurations.add(mediaPlayer5.getDuration());
                }
                totalDuration = songDurations.get(0)+songDurations.get(1) + songDurations.get(2) + songDurations.get(3)+songDurations.get(4);
                seekbar.setMax(totalDuration);
                end_time.setText(milliSecondsToTime(totalDuration));
                progressItemsList.add(new ProgressItem(songDurations.get(4),
                        ContextCompat.getColor(this, ColorIds.song_color_5)));
                seekbar.initData(progressItemsList);
            }
            mediaPlayer.start();
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }
}
