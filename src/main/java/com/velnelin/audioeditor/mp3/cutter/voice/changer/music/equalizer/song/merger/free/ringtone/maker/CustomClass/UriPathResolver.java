package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives a readable file path for a picked Uri: the path itself for a file Uri, the row's DATA
 * path for a content Uri when that file can be read, and otherwise a copy of the stream in the
 * app's cache folder, named after the Uri's display name.
 */
public class UriPathResolver {
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A file Uri's path is returned without checking that the file exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Used as the cache file name when the row has no display name.
        String name = "video";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // DATA may be absent, null or unreadable. Any of these falls through to copying
                // the stream.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName >= 0 && cursor.getString(displayName) != null) {
                    // getName() drops any directory parts, so the copy always lands directly in
                    // the cache folder.
                    name = new File(cursor.getString(displayName)).getName();
                }
            }
        }
        // The same display name reuses the same file, so an earlier copy is overwritten.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copy.getAbsolutePath();
    }
}
