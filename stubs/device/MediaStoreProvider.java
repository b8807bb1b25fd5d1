/*
 * Stand-in for the device's media store (the provider behind MediaStore's "media" authority), which
 * a host without Android doesn't have. It answers the app's queries on MediaStore.Audio, .Video and
 * .Images from the files that are really in the device storage folder (/storage/emulated/0, outside
 * Android/), with their real durations read by ffprobe (Debian's ffmpeg), and applies the app's
 * inserts, DISPLAY_NAME updates and deletes to those files; a row's Uri opens its file for reading.
 * The start and the tests register it.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    public static final File STORAGE = new File("/storage/emulated/0");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "m4a", "aac", "flac", "ogg", "amr", "opus", "wma");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "3gp", "webm", "avi", "mov");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                + " duration INTEGER, date_added INTEGER, date_modified INTEGER, _size INTEGER,"
                + " mime_type TEXT, relative_path TEXT, media_type TEXT, album_art TEXT)");
        return true;
    }

    /** "audio", "video" or "images" from a content Uri such as content://media/external/audio/media/7. */
    private static String typeOf(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() > 1 ? s.get(1) : "";
    }

    private static String typeOf(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        return AUDIO.contains(ext) ? "audio" : VIDEO.contains(ext) ? "video" : IMAGES.contains(ext) ? "images" : null;
    }

    /** Brings the table in line with the storage folder: new files are added, gone ones removed. */
    private void scan() {
        List<String> known = new ArrayList<>();
        try (Cursor c = db.query("files", new String[]{"_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (!new File(c.getString(0)).exists()) {
                    db.delete("files", "_data = ?", new String[]{c.getString(0)});
                } else {
                    known.add(c.getString(0));
                }
            }
        }
        scan(STORAGE, known);
    }

    private void scan(File dir, List<String> known) {
        File[] files = dir.listFiles();
        if (files == null || new File(STORAGE, "Android").equals(dir)) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, known);
            } else if (typeOf(file) != null && !known.contains(file.getPath()) && file.length() > 0) {
                db.insert("files", null, describe(file, new ContentValues()));
            }
        }
    }

    /** The columns a media scanner reads from a file. */
    private static ContentValues describe(File file, ContentValues values) {
        String name = file.getName();
        File folder = file.getParentFile();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        // The name without its extension here; Android's scanner uses the file's title tag when it
        // has one.
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // Every file gets this placeholder here; Android's scanner reads the artist tag and falls
        // back to this value only when there is none.
        values.put("artist", "<unknown>");
        values.put("album", folder.getName());
        values.put("album_id", folder.getPath().hashCode() & 0x7fffffffL);
        values.put("duration", durationMs(file));
        // Taken from the file's modification time here; Android sets DATE_ADDED to when the row
        // was first added.
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("_size", file.length());
        // Stored as the text audio, video or images; Android's MEDIA_TYPE column holds an integer
        // code.
        values.put("media_type", typeOf(file));
        // Gives names such as audio/mp3 or images/jpg here, where Android stores standard types
        // such as audio/mpeg and image/jpeg.
        values.put("mime_type", typeOf(file) + "/" + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        values.put("relative_path", folder.getPath().substring(Math.min(folder.getPath().length(), STORAGE.getPath().length() + 1)) + "/");
        return values;
    }

    /** The file's real duration in milliseconds, read by ffprobe; 0 for a still image or an unreadable file. */
    public static long durationMs(File file) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
            String line;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                line = r.readLine();
            }
            p.waitFor();
            return Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    private String where(Uri uri, String selection, List<String> args) {
        String where = "media_type = ?";
        args.add(0, typeOf(uri));
        if (uri.getPathSegments().size() > 3) {
            where += " AND _id = ?";
            args.add(1, uri.getLastPathSegment());
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static List<String> list(String[] args) {
        return args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        if ("albums".equals(uri.getPathSegments().get(uri.getPathSegments().size() - 1))) {
            return db.rawQuery("SELECT album_id AS _id, album_id, album, album_art FROM files"
                    + " WHERE media_type = 'audio' GROUP BY album_id", null);
        }
        List<String> args = list(selectionArgs);
        String where = where(uri, selection, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (relative != null) {
            File folder = new File(STORAGE, relative);
            folder.mkdirs();
            if (name == null) {
                return null;
            }
            row.put("_data", new File(folder, name).getPath());
        }
        row.put("media_type", typeOf(uri));
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** A new DISPLAY_NAME renames the file itself, keeping its extension when the name has none. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        scan();
        List<String> args = list(selectionArgs);
        String where = where(uri, selection, args);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null || values.containsKey("_data")) {
            return db.update("files", values, where, args.toArray(new String[0]));
        }
        int count = 0;
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                File file = new File(c.getString(1));
                String old = file.getName();
                File renamed = new File(file.getParentFile(), name.contains(".") || !old.contains(".")
                        ? name : name + old.substring(old.lastIndexOf('.')));
                if (!renamed.exists() && file.renameTo(renamed)) {
                    count += db.update("files", describe(renamed, new ContentValues(values)), "_id = ?",
                            new String[]{c.getString(0)});
                }
            }
        }
        return count;
    }

    /** Deletes the matching rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = list(selectionArgs);
        String where = where(uri, selection, args);
        try (Cursor c = db.query("files", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("files", where, args.toArray(new String[0]));
    }

    /** The file behind a row, as the app reads a picked Uri (openInputStream). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; Android's media provider answers a MIME type for its Uris.
        return null;
    }
}
