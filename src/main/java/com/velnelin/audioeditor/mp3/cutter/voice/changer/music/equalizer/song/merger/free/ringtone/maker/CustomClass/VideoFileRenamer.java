package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.content.Context;
import android.net.Uri;

/**
 * Renames the file behind a MediaStore Video row the same way AudioFileRenamer does for audio: the
 * row's Uri names its collection, and the columns are the same.
 */
public class VideoFileRenamer {
    public static String renameAudioFile(Context context, Uri uri, String newName) {
        // The Uri alone decides which row is read and updated, so the audio renamer serves video
        // rows unchanged.
        return AudioFileRenamer.renameAudioFile(context, uri, newName);
    }
}
