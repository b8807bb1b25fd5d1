package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the MediaStore Video row whose DATA is the file's path and returns its content Uri, or null
 * when no row matches.
 */
public class VideoContentUris {
    public static Uri getVideoContentUri(File file, Context context) {
        // Reuses the audio lookup on the Video collection, matching DATA the same way.
        return AudioContentUris.getContentUri(file, context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }
}
