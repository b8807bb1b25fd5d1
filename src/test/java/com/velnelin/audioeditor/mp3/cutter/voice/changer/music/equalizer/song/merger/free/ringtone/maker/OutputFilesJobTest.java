/*
 * Robolectric tests of the My files pager: each tab's folder is filled with generated files, the
 * pager is opened from the main screen, and listing, playing, renaming and deleting are checked
 * tab by tab. place writes the files and openMyFiles navigates to the pager. tab selects a tab and
 * returns its RecyclerView laid out, and names reads the row labels from it. menu and rename drive
 * the dialogs behind each row's more button. A tab index is a position in FOLDERS throughout, and
 * index 10 is the only video tab, so its files are mp4 and open in the video player.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** My files: main screen card -> OutputFilesPager, whose 11 tabs list, play, rename and delete the files each job saved. */
@RunWith(RobolectricTestRunner.class)
public class OutputFilesJobTest {
    /**
     * Root of every folder except the last tab's, which sits under Device.MOVIES.
     */
    static final File MUSIC = new File(Device.MUSIC, "Audio Editor Pro");
    /** Each tab's folder, in tab order. */
    static final File[] FOLDERS = {
            new File(MUSIC, "AudioFormat"), new File(MUSIC, "VolumeBooster"), new File(MUSIC, "VoiceChanger"),
            new File(MUSIC, "Audio Mixer"), new File(MUSIC, "Audio Merge"), new File(MUSIC, "Equalizer"),
            new File(MUSIC, "FadeInFadeOut"), new File(MUSIC, "AudioSpeed"), new File(MUSIC, "AudioCutter"),
            new File(MUSIC, "VideoToAudio"), new File(Device.MOVIES, "Audio Editor Pro/Mp3ToMp4")};

    @Before
    public void setUp() {
        Device.clear();
    }

    /** Puts {@code count} files in the tab's folder: songs, or videos in the last tab's. */
    static List<File> place(int tab, int count) {
        List<File> files = new ArrayList<>();
        // Counting from 1 gives names song1, song2 and so on. Each tone gets its own pitch, 300 +
        // 100 × i Hz (400, 500, …), and every file lasts 2 s.
        for (int i = 1; i <= count; i++) {
            File folder = FOLDERS[tab];
            files.add(tab == 10 ? Media.video(new File(folder, "video" + i + ".mp4"), 2)
                    : Media.tone(new File(folder, "song" + i + ".mp3"), 2, 300 + 100 * i));
        }
        return files;
    }

    /** Main screen -> the My files card. */
    static Activity openMyFiles() {
        Activity main = AppStartTest.launch();
        // Taps the My files card and runs the tasks it posts.
        main.findViewById(ViewIds.output).performClick();
        ShadowLooper.idleMainLooper();
        // Permission requests from the main screen are granted before the next started activity is
        // taken as the pager.
        Device.grantRequests(main);
        return AppStartTest.next(main);
    }

    /** Taps the tab and returns its list, laid out. */
    static RecyclerView tab(Activity pager, int tab) {
        ((TabLayout) pager.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Runs main-looper tasks due within one second, so the selected page's fragment has a
        // view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // "f" plus the position is the tag ViewPager2's FragmentStateAdapter gives its fragments
        // when item ids are positions.
        Fragment page = ((FragmentActivity) pager).getSupportFragmentManager().findFragmentByTag("f" + tab);
        assertTrue("tab " + tab + " shows no page", page != null && page.getView() != null);
        RecyclerView list = find(page.getView());
        // Exact specs of 1080 by 1920 make the list bind rows into that area; rows outside it have
        // no view holder, which names below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, or null if there is
     * none.
     */
    static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names the list shows. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Goes by the adapter's count; findViewHolderForAdapterPosition returns null for a row not
        // laid out, so the tab's layout must have fitted every row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(ViewIds.audio_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachTabListsItsFolder() {
        for (int tab = 0; tab < FOLDERS.length; tab++) {
            // tab % 3 + 1 gives 1, 2 or 3 files per tab in turn: tab 0 gets 1, tab 1 gets 2, tab 2
            // gets 3, tab 3 gets 1 again.
            place(tab, tab % 3 + 1);
        }
        // A file outside every tab's folder, which no tab may list.
        Media.tone(new File(Device.INPUT, "elsewhere.mp3"), 2, 440);
        Activity pager = openMyFiles();
        assertEquals(OutputFilesPager.class, pager.getClass());

        for (int tab = 0; tab < FOLDERS.length; tab++) {
            List<String> expected = new ArrayList<>();
            for (int i = 1; i <= tab % 3 + 1; i++) {
                expected.add(tab == 10 ? "video" + i + ".mp4" : "song" + i + ".mp3");
            }
            // The expected order is song1, song2, …, so this also checks the listing order.
            assertEquals("tab " + tab, expected, names(tab(pager, tab)));
        }
    }

    /** Taps the row's "more" button and then the action's card in the menu dialog. */
    static Dialog menu(RecyclerView list, int row, int action) {
        // Opens the row's menu dialog; the action's card in it then opens a second dialog, the
        // newest one, which is returned.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(ViewIds.more).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Renames the row's file through the rename dialog. */
    static void rename(RecyclerView list, int row, String name) {
        Dialog dialog = menu(list, row, ViewIds.rename);
        ((EditText) dialog.findViewById(ViewIds.editText)).setText(name);
        dialog.findViewById(ViewIds.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> files(File folder) {
        // File.list returns names in no set order, so they are sorted naturally before comparing.
        List<String> names = new ArrayList<>(List.of(folder.list()));
        names.sort(null);
        return names;
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    static List<String> sorted(List<String> names) {
        names.sort(null);
        return names;
    }

    @Test
    public void tappingAFilePlaysIt() {
        List<File> files = new ArrayList<>();
        for (int tab = 0; tab < FOLDERS.length; tab++) {
            // One file per tab, kept so the player's extra can be compared with its path.
            files.add(place(tab, 1).get(0));
        }
        Activity pager = openMyFiles();

        for (int tab = 0; tab < FOLDERS.length; tab++) {
            // Taps the first row's list_view item in the tab.
            tab(pager, tab).findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.list_view).performClick();
            // getNextStartedActivity removes the Intent it returns, so each tab reads only the one
            // its own tap started.
            Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("tab " + tab, (tab == 10 ? VideoViewActivity.class : AudioViewActivity.class).getName(),
                    player.getComponent().getClassName());
            // The path travels in "videoPreview" for the video tab and in "songPreview" for the
            // others.
            assertEquals("tab " + tab, files.get(tab).getPath(), player.getStringExtra(tab == 10 ? "videoPreview" : "songPreview"));
        }
    }

    /** A file the player can't open (an empty file) is reported and the player screen closes. */
    @Test
    public void aFileThePlayerCannotOpenIsReportedAndItsScreenCloses() throws IOException {
        Device.setUp();
        // A zero-byte file in the first tab's folder, started directly in the audio player.
        File song = new File(FOLDERS[0], "empty.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();
        Activity player = AppStartTest.start(new Intent(RuntimeEnvironment.getApplication(), AudioViewActivity.class).putExtra("songPreview", song.getPath()));
        assertEquals("Audio File Corrupted", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void renameAndDeleteChangeTheFileAndTheList() {
        for (int tab = 0; tab < FOLDERS.length; tab++) {
            place(tab, 2);
        }
        Activity pager = openMyFiles();

        for (int tab = 0; tab < FOLDERS.length; tab++) {
            String ext = tab == 10 ? ".mp4" : ".mp3";
            String first = (tab == 10 ? "video1" : "song1") + ext;
            String second = (tab == 10 ? "video2" : "song2") + ext;
            RecyclerView list = tab(pager, tab);
            // Rows are found by name because the list's order is not assumed.
            rename(list, names(list).indexOf(first), "renamed");
            // The tab is fetched again because the rename may rebuild the list.
            list = tab(pager, tab);
            // The folder and the list must agree; the list is sorted before comparing because its
            // order may change.
            assertEquals("tab " + tab, List.of("renamed" + ext, second), files(FOLDERS[tab]));
            assertEquals("tab " + tab, List.of("renamed" + ext, second), sorted(names(list)));

            // Confirms the delete with the yes button of the dialog the delete card opened.
            menu(list, names(list).indexOf(second), ViewIds.delete).findViewById(ViewIds.yes_btn).performClick();
            ShadowLooper.idleMainLooper();
            list = tab(pager, tab);
            assertEquals("tab " + tab, List.of("renamed" + ext), files(FOLDERS[tab]));
            assertEquals("tab " + tab, List.of("renamed" + ext), names(list));
        }
    }

    @Test
    public void renameKeepsTheFileForAnEmptyOrTakenName() {
        for (int tab = 0; tab < FOLDERS.length; tab++) {
            place(tab, 2);
        }
        Activity pager = openMyFiles();

        for (int tab = 0; tab < FOLDERS.length; tab++) {
            // Sorted names before any rename, which the folder and the list must still match at
            // the end.
            List<String> before = files(FOLDERS[tab]);
            RecyclerView list = tab(pager, tab);
            rename(list, 0, "");
            // The regex removes the last dot and what follows it, e.g. "song2.mp3" gives "song2",
            // so the rename asks for a name that is already taken.
            rename(tab(pager, tab), 0, before.get(1).replaceFirst("[.][^.]+$", ""));
            list = tab(pager, tab);
            assertEquals("tab " + tab, before, files(FOLDERS[tab]));
            assertEquals("tab " + tab, before, sorted(names(list)));
        }
    }

    @Test
    public void theSaveNotificationOpensMyFilesWithTheSavedFile() {
        // Reuses VideoToMp3JobTest's helpers to save a 2 s clip as mp3.
        Activity converter = VideoToMp3JobTest.openVideo(Media.video(new File(Device.INPUT, "clip.mp4"), 2));
        VideoToMp3JobTest.save(converter);
        // Waits until the converter has started its next activity before the saved file is read.
        Media.waitUntil(() -> shadowOf(converter).peekNextStartedActivity() != null);
        File saved = VideoToMp3JobTest.output(converter, "mp3");

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The newest notification is the one this save posted.
        Notification notification = posted.get(posted.size() - 1);
        // The notification's title must be the saved file's name.
        assertEquals(saved.getName(), shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OutputFilesPager.class.getName(), open.getComponent().getClassName());

        Activity pager = AppStartTest.start(open);
        // Tab 9 is the VideoToAudio folder, and it must list only the saved file.
        assertEquals(List.of(saved.getName()), names(tab(pager, 9)));
    }
}
