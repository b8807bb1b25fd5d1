package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import device.MediaStoreProvider;

/**
 * Stand-in for the parts of a device that the app expects, on a Robolectric host: the storage
 * folders (real folders under /storage/emulated/0, the app's external cache being
 * Android/data/&lt;package&gt;/cache as on a device), the media store (stubs' MediaStoreProvider),
 * the real durations of media files for MediaPlayer and MediaMetadataRetriever (ffprobe), the user
 * who grants what the app asks, and the system media picker.
 */
public final class Device {
    public static final File STORAGE = MediaStoreProvider.STORAGE;
    public static final File MUSIC = new File(STORAGE, "Music");
    public static final File MOVIES = new File(STORAGE, "Movies");
    /** Where the tests put the songs, videos and pictures they make. */
    public static final File INPUT = new File(MUSIC, "Test");
    public static final File CACHE = new File(STORAGE, "Android/data/" + Device.class.getPackage().getName() + "/cache");

    private Device() {}

    /** Lays out the storage, registers the media store and the media durations. */
    public static void setUp() {
        for (File dir : new File[]{MUSIC, MOVIES, new File(STORAGE, "Pictures"), new File(STORAGE, "Download"), CACHE}) {
            dir.mkdirs();
        }
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) durationOf(source), 0));
    }

    /** Removes what the app and the tests wrote: the outputs, the app's cache, the tests' input folder. */
    public static void clear() {
        for (File dir : new File[]{new File(MUSIC, "Audio Editor Pro"), new File(MOVIES, "Audio Editor Pro"), INPUT, CACHE}) {
            delete(dir);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The file behind a MediaPlayer / MediaMetadataRetriever data source: a path, a file: or a content: Uri. */
    static File fileOf(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String name = (String) field.get(source);
            if (name.startsWith("content:")) {
                try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(name),
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    return c != null && c.moveToFirst() ? new File(c.getString(0)) : new File(name);
                }
            }
            return new File(name.startsWith("file:") ? Uri.parse(name).getPath() : name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static long durationOf(DataSource source) {
        return MediaStoreProvider.durationMs(fileOf(source));
    }

    /** The app's external cache is Android/data/&lt;package&gt;/cache in the device storage, as on a device. */
    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        @Implementation
        protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
            return new File[]{CACHE};
        }
    }

    /** MediaMetadataRetriever that reports the real duration of the file it is given. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Override
        public void setDataSource(DataSource source) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationOf(source)));
            super.setDataSource(source);
        }
    }

    /** The user grants every permission the activity asked for, and the activity gets the answer. */
    public static void grantRequests(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }
}
