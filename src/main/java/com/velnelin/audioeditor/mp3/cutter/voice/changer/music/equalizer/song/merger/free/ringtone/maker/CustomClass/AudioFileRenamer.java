package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Renames the file behind a MediaStore Audio or Video row to newName plus its old extension, in the same
 * folder, and updates the row's path and names. Returns the new path; when nothing was renamed it
 * returns the old path, or "" when the Uri is null or has no row, so callers can still make a File
 * of the result.
 */
public class AudioFileRenamer {
    public static String renameAudioFile(Context context, Uri uri, String newName) {
        String path = "";
        if (uri == null) {
            return path;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        if (path == null || path.isEmpty()) {
            return "";
        }
        File oldFile = new File(path);
        String name = oldFile.getName();
        // Only the last extension is kept: "a.b.mp3" renamed to "x" becomes "x.mp3". A name
        // without a dot gets no extension.
        int dot = name.lastIndexOf('.');
        File newFile = new File(oldFile.getParentFile(), newName + (dot >= 0 ? name.substring(dot) : ""));
        // An existing file is never overwritten. When the rename fails, the row stays as it was
        // and the old path comes back.
        if (newFile.exists() || !oldFile.renameTo(newFile)) {
            return path;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());
        // TITLE takes newName without the extension, while DISPLAY_NAME has it.
        values.put(MediaStore.MediaColumns.TITLE, newName);
        context.getContentResolver().update(uri, values, null, null);
        return newFile.getAbsolutePath();
    }
}
