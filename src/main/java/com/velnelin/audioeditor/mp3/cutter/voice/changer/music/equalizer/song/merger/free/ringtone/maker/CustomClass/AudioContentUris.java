package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the MediaStore Audio row whose DATA is the file's path and returns its content Uri, or null
 * when no row matches.
 */
public class AudioContentUris {
    public static Uri getAudioContentUri(File file, Context context) {
        return getContentUri(file, context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    /** The row of the given collection whose DATA is the file's path, as a content Uri. */
    static Uri getContentUri(File file, Context context, Uri collection) {
        Uri uri = null;
        // The path is an exact match on DATA and goes in as a bound argument rather than being
        // spliced into the selection. Try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            // Only the first matching row is used, and a null cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is _ID, the only projected column.
                uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return uri;
    }
}
