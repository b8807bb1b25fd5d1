package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.SongSelectionAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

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

    /** The permissions the user has denied, for each run of the app. */
    private static final Map<Object, Set<String>> DENIED = new WeakHashMap<>();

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
        // A file descriptor's source is the path of the file behind it, as a device's retriever reads that file.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd"))).toString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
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

    /** The file behind a MediaPlayer / MediaMetadataRetriever data source: a path (a file descriptor's too), a file: or a content: Uri. */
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

    /** MediaPlayer that keeps the playback parameters (speed) it is given, as a device's player does. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        /** A device's player cannot read a file without sound (empty or unreadable): IOException. */
        @Override
        public void setDataSource(DataSource source) throws IOException {
            if (durationOf(source) == 0) {
                throw new IOException("cannot read " + fileOf(source));
            }
            super.setDataSource(source);
        }

        /** Asked before it has a file, a device's player answers 0 (an error to its listener, no exception). */
        @Implementation
        protected int getDuration() {
            return getDataSource() == null ? 0 : super.getDuration();
        }
    }

    /**
     * From the main screen: taps the card, answers a permission request it makes, then taps the
     * song's row in the song list and returns the screen that the row opens.
     */
    public static Activity pick(Activity main, int card, File song) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.findViewById(card).performClick();
        ShadowLooper.idleMainLooper();
        if (shadowOf(main).getLastRequestedPermission() != asked) {
            grantRequests(main);
        }
        Activity list = AppStartTest.next(main);
        RecyclerView rows = list.findViewById(ViewIds.recyclerView_Songs);
        int position = ((SongSelectionAdapter) rows.getAdapter()).getAudioPaths().indexOf(song.getPath());
        if (position < 0) {
            throw new AssertionError(song + " is not in the song list");
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.scrollToPosition(position);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.mConstraintLayout).performClick();
        ShadowLooper.idleMainLooper();
        return AppStartTest.next(list);
    }

    /**
     * The system media picker: answers the activity's pending picker launch (PickVisualMedia)
     * with the content Uri of the file in the media store, under Video or Images as the launch asked.
     */
    public static void pickMedia(Activity activity, File file) {
        Intent launch = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(launch.getAction())) {
            launch = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        Uri collection = launch.getType() != null && launch.getType().startsWith("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getPath()}, null)) {
            if (!c.moveToFirst()) {
                throw new AssertionError(file + " is not in the media store " + launch + " " + collection + " " + file.length() + " " + MediaStoreProvider.durationMs(file) + " " + android.database.DatabaseUtils.dumpCursorToString(activity.getContentResolver().query(collection, null, null, null, null)));
            }
            shadowOf(activity).receiveResult(launch, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(collection, c.getLong(0))));
        }
        ShadowLooper.idleMainLooper();
    }

    /** The video view's player has read its file: it gets the file's real duration and says it is prepared. */
    public static void prepareVideo(VideoView view) {
        ShadowVideoView video = shadowOf(view);
        video.setDuration((int) MediaStoreProvider.durationMs(new File(video.getVideoPath())));
        video.getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the job screen's save (its bounce animation runs first) and returns the screen the save opens. */
    public static Intent save(Activity screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        screen.findViewById(ViewIds.save_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Media.waitUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Taps save, cancels once the output has begun, and checks that the partial output goes and no preview opens. */
    public static void saveAndCancel(Activity screen, File out) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        screen.findViewById(ViewIds.save_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Media.waitUntil(out::exists);

        cancelSave();
        Media.waitUntil(() -> !out.exists());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(out.exists());
        assertNull("no preview opens", app.getNextStartedActivity());
    }

    /** In a job's save dialog (lottie_save_dialog): taps cancel, then "yes" in the dialog that asks. */
    public static void cancelSave() {
        ShadowDialog.getLatestDialog().findViewById(ViewIds.cancel).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.button_yes).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Every player the screen holds in a field has been released. */
    public static void assertPlayersReleased(Activity screen) {
        try {
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (field.getType() == MediaPlayer.class) {
                    field.setAccessible(true);
                    assertEquals(field.getName(), ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field.get(screen)).getState());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a thumb of a range bar that spans 0..max from one value to another, as a finger would. */
    public static void drag(DoubleValueSeekBarView bar, int max, int from, int to) {
        float radius = bar.getHeight() / 2f;
        float step = (bar.getWidth() - 2 * radius) / max;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, radius + from * step, radius, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, radius + to * step, radius, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, radius + to * step, radius, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The user grants every permission the activity asked for, and the activity gets the answer. */
    public static void grantRequests(Activity activity) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
            String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            // As the system's permission screen answers: the activity may ask again afterwards.
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
        }
    }

    /**
     * The user denies every permission the activity asked for, and the activity gets the answer. As on
     * Android 11+, after a first denial the app may explain why it asks (rationale); a second denial is
     * final: the system answers denied from then on and the app has no rationale to give.
     */
    public static void denyRequests(Activity activity) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        Set<String> denied = DENIED.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new HashSet<>());
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], denied.add(permissions[i]));
            results[i] = PackageManager.PERMISSION_DENIED;
        }
        // As the system's permission screen answers: the activity may ask again afterwards.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
