/*
 * Lists the audio files under the public Music folder's "Audio Editor Pro/Audio Mixer" tree in a
 * RecyclerView, reading them through a MediaStore cursor, and offers rename and delete for each
 * row. onViewCreated runs the first query and binds an adapter with this fragment as its click
 * listener. It then asks for write-storage permission before creating the output and cache
 * folders. A tap on a row reaches onItemClick, which opens a menu dialog; rename and delete branch
 * on Android Q and end by re-querying through refreshRecyclerView. The shared audioCursor holds
 * the cursor the attached adapter reads, and each refresh closes the old one.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioMenuCursorAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.google.android.material.textfield.TextInputEditText;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.IOException;

public class AudioMixerFragment extends Fragment implements AudioMenuCursorAdapter.OnItemClickListener {

    /**
     * Cursor behind the attached adapter. onViewCreated sets it, refreshRecyclerView replaces and
     * closes it, and deleteAudio reads it to turn a list position into a file path.
     */
    Cursor audioCursor;

    /**
     * Makes a "MyAudio" folder inside the app-specific external cache. The result of mkdirs is
     * ignored, so a failure leaves no folder and raises no error.
     */
    private void createCacheFolder() {
        File cacheDir = requireContext().getExternalCacheDir();
        File newFolder = new File(cacheDir, "MyAudio");

        if (!newFolder.exists())
            newFolder.mkdirs();
    }

    /**
     * Builds Music/Audio Editor Pro/Audio Mixer on shared storage, which is the tree
     * getAudioFilesCursor filters on. onViewCreated calls it directly when permission is already
     * held, and from the permission callback otherwise.
     */
    private void createFolder() {
        File musicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

        File newFolder1 = new File(musicDirectory, "Audio Editor Pro");
        File newFolder = new File(newFolder1, "Audio Mixer");

        if (!newFolder1.exists()) {
            newFolder1.mkdirs();
        }
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }
    }

    /**
     * The return value reports whether the file existed before the call, not whether delete()
     * succeeded. A missing path gives false, and an existing file gives true even if it could not
     * be removed.
     */
    private boolean deleteAudioFile(String filePath) {
        File audioFile = new File(filePath);
        if (audioFile.exists()) {
            audioFile.delete();
            return true;
        }
        return false;
    }

    /**
     * Listener handed to the first adapter that refreshRecyclerView builds.
     */
    AudioMenuCursorAdapter.OnItemClickListener listener;
    AudioMenuCursorAdapter audioAdapter;
    RecyclerView recyclerView;
    TextView empty_text;
    LottieAnimationView empty_img;
    /**
     * Queries external MediaStore audio for rows whose DATA path starts with the mixer folder and
     * whose DURATION is above zero, which drops empty or unparsed entries. Rows are sorted by
     * display name, ignoring case, so "b.mp3" follows "A.mp3". The caller owns the returned cursor
     * and must close it.
     */
    private Cursor getAudioFilesCursor() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME};

        // The path is a literal inlined into the SQL rather than a bound argument. The trailing %
        // makes it a prefix match, so "Audio Mixer2/..." would also be listed. Files from
        // createFolder match only when the public Music directory resolves to this path.
        String selection = MediaStore.Audio.Media.DATA + " LIKE '" + "/storage/emulated/0/Music/Audio Editor Pro/Audio Mixer%" + "' AND " + MediaStore.Audio.Media.DURATION +" > 0";
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
        return requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
    }
    /**
     * Exact-match lookup of the MediaStore row whose DATA equals filePath. The path is bound as an
     * argument, so quotes in it need no escaping. Returns the first row's _ID, or -1 when the
     * cursor is null or empty; the rename branch uses -1 to skip the update. try-with-resources
     * closes the cursor.
     */
    private static long getAudioId(ContentResolver contentResolver, String filePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};
        try (Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                @SuppressLint("Range") long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                return id;
            }
        }
        return -1;
    }
    /**
     * Same lookup as getAudioId, but turns the id into a content URI; for example, id 42 becomes
     * EXTERNAL_CONTENT_URI/42. Returns null when no row matches. renameAudioFile passes the result
     * straight to AudioFileRenamer.
     */
    private Uri getAudioUri(Context context, String filePath) {
        Uri res = null;
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {
            @SuppressLint("Range") long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            res = Uri.withAppendedPath(uri, Long.toString(audioId));
            cursor.close();
        }

        return res;
    }


    /**
     * Ends with two adapters on one query; the second, bound with this fragment as listener, is
     * what stays attached, and its cursor is kept in audioCursor for the next refresh to close.
     */
    private void refreshRecyclerView() {
        Cursor newCursor = getAudioFilesCursor();
        audioAdapter = new AudioMenuCursorAdapter(newCursor, requireContext(), listener); // Create a new adapter instance
        recyclerView.setAdapter(audioAdapter);
        // The old cursor is closed only after an adapter on the new cursor is attached, so the
        // RecyclerView is never left bound to a closed cursor.
        if (audioCursor != null) {
            audioCursor.close(); // Close the previous cursor
        }
        audioCursor = newCursor;
        audioAdapter = new AudioMenuCursorAdapter(audioCursor, getContext(), this);
        recyclerView.setAdapter(audioAdapter);
    }
    /**
     * Rename path below Android Q. It resolves the MediaStore URI for the old path, lets
     * AudioFileRenamer rename the file and return the new path, and then re-queries the list.
     * position is the row index from the original click.
     */
    private void renameAudioFile(int position, String oldFilePath, String newName) {
        Uri sourceFileUri = getAudioUri(requireContext(), oldFilePath);

        String newFilePath = AudioFileRenamer.renameAudioFile(requireContext(), sourceFileUri, newName);

        File file = new File(newFilePath);

        String fileName = file.getName();

        System.out.println("lksfl" + newFilePath);
        System.out.println("fcsclksfl" + fileName);
        System.out.println("aacfcsclksfl" + position);
        // The refresh installs a new adapter, so the following notifyItemChanged reaches that
        // adapter, whose rows are already re-sorted by the new name.
        refreshRecyclerView();
        audioAdapter.notifyItemChanged(position);
    }
    /**
     * Two-level dialog flow. A cancellable menu holds rename and delete cards, and each card opens
     * a second dialog that cannot be dismissed by tapping outside. oldName is the full file path
     * from the adapter. It serves both as the MediaStore DATA key and as a File path.
     */
    private void showDialog(int position, String oldName) {

        Dialog open_dialog = new Dialog(requireContext());
        open_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_dialog.setContentView(R.layout.adapter_dialog);
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView rename = open_dialog.findViewById(R.id.rename);
        CardView delete = open_dialog.findViewById(R.id.delete);
        open_dialog.show();

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes before the rename dialog opens, so only one dialog is shown at a
                // time.
                open_dialog.dismiss();
                Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(R.layout.edit_song_dialog);
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                CardView cancel = rename_dialog.findViewById(R.id.cancel_btn);
                CardView ok = rename_dialog.findViewById(R.id.ok_btn);
                TextInputEditText editText = rename_dialog.findViewById(R.id.editText);

                // Focus, keyboard and prefill run once the dialog is showing, so the edit field is
                // attached to a window when the keyboard is requested and the text is set.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager input = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        File file = new File(oldName);
                        String originalFileName = file.getName();
                        // Remove the file extension
                        String fileNameWithoutExtension = originalFileName.replaceFirst("[.][^.]+$", "");
                        // For example, "Mix 1.mp3" becomes "Mix 1" and "a.b.mp3" becomes "a.b". A
                        // name without a dot is kept whole.
                        editText.setText(fileNameWithoutExtension);
                    }
                });
                rename_dialog.show();
                editText.setOnClickListener(v -> {
                    try {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rename_dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an exactly empty string is skipped; a name of spaces passes on. The
                        // dialog is dismissed at the end in every case, whether the rename was
                        // skipped, failed or succeeded.
                        String name = editText.getText().toString();
                        if (!name.isEmpty()) {
                            // Below Q the file itself is renamed through AudioFileRenamer. On Q
                            // and above, only the DISPLAY_NAME column of the MediaStore row is
                            // updated.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                renameAudioFile(position, oldName, name);
                            }
                            else {
                                // Get the ContentResolver
                                ContentResolver contentResolver = requireContext().getContentResolver();

                                // Find the audio ID for the old file path
                                long audioId = getAudioId(contentResolver, oldName);

                                // -1 means no MediaStore row has this path. Nothing is changed,
                                // and the dialog just closes.
                                if (audioId != -1) {
                                    Uri oldUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);

                                    // Create a File object for the new name
                                    File oldFile = new File(name);

                                    // Create a ContentValues object to update the file name
                                    ContentValues values = new ContentValues();
                                    // getName keeps only the last path segment of the typed text,
                                    // so "x/y" is stored as "y". No extension is added.
                                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, oldFile.getName());


                                    try {
                                        // On Q and above, updating media owned by another app can
                                        // throw SecurityException (RecoverableSecurityException is
                                        // a subclass). Here it is only logged, and the list is
                                        // left as it was.
                                        int rowsUpdated = contentResolver.update(oldUri, values, null, null);
                                        if (rowsUpdated > 0) {
                                            // File renamed successfully
                                            Log.d("AudioFileUtil", "File renamed successfully");
                                            audioAdapter.notifyItemRemoved(position);
                                            refreshRecyclerView();
                                        } else {
                                            // Renaming failed
                                            Log.e("AudioFileUtil", "Failed to rename the file");
                                        }
                                    } catch (SecurityException e) {
                                        // Handle the SecurityException
                                        Log.e("AudioFileUtil", "SecurityException: " + e.getMessage());
                                    }

                                }
                            }
                        }
                        rename_dialog.dismiss();
                    }
                });
            }
        });
        // The delete card opens a confirmation dialog. "No" closes only the confirmation and
        // leaves the menu open.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog delete_dialog = new Dialog(requireContext());
                delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_dialog.setContentView(R.layout.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);
                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                delete_dialog.show();
                CardView no = delete_dialog.findViewById(R.id.no_btn);
                CardView yes = delete_dialog.findViewById(R.id.yes_btn);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete_dialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Below Q, the MediaStore row is removed through the content URI from
                        // AudioContentUris. The notify and refresh inside this branch run only
                        // when at least one row was reported deleted. Exceptions are printed, and
                        // the code continues to the common refresh below.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                            try {
                                File file = new File(oldName);
                                Uri contentUri = AudioContentUris.getAudioContentUri(file, requireContext());
                                ContentResolver resolver = requireContext().getContentResolver();

                                int rowsDeleted = resolver.delete(contentUri, null, null);
                                if (rowsDeleted > 0) {
                                    audioAdapter.notifyItemRemoved(position);
                                    refreshRecyclerView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            try {
                                File file = new File(oldName);

                                // Fall back to the canonical path, then to the app's private files
                                file.delete();
                                if (file.exists()) {
                                    try {
                                        file.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (file.exists()) {
                                        // deleteFile takes a bare name inside the app's private
                                        // files directory. It therefore removes a same-named
                                        // private file, not the file at oldName.
                                        requireContext().deleteFile(file.getName());
                                    }
                                }

                                // Asks the media scanner to rescan the removed path so MediaStore
                                // drops its row. Without that, getAudioFilesCursor could keep
                                // listing the file.
                                Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanMediaIntent.setData(Uri.fromFile(new File(oldName)));
                                requireContext().sendBroadcast(scanMediaIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Runs after either branch, whatever the outcome, and then closes both the
                        // confirmation and the menu.
                        audioAdapter.notifyItemRemoved(position);
                        refreshRecyclerView();
                        refreshRecyclerView();
                        delete_dialog.dismiss();
                        open_dialog.dismiss();
                    }
                });
            }
        });

    }
    ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Maps position to a DATA path through audioCursor, deletes that file, then deletes the
     * MediaStore rows matching the same path. An out-of-range position makes moveToPosition return
     * false, and nothing happens. filePath is used only for the scanner broadcast.
     */
    public void deleteAudio(int position, String filePath) {
        if (audioCursor.moveToPosition(position)) {
            @SuppressLint("Range") String audioPath = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            // Column set used only by the re-query below.
            String[] proj = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION
            };

            if (deleteAudioFile(audioPath)) {
                // Delete from MediaStore
                int rowsDeleted = requireContext().getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.DATA + " = ?",
                        new String[]{audioPath}
                );

                if (rowsDeleted > 0) {

                    String selection = MediaStore.Audio.Media.DATA + " LIKE ?";

                    String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    String[] selectionArgs = {"/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%"};
                    // refreshRecyclerView, called a few lines on, closes this cursor and replaces
                    // it with the Audio Mixer listing. This query therefore never reaches the
                    // adapter.
                    audioCursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, sortOrder);

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(filePath)));
                    requireContext().sendBroadcast(intent);

                    refreshRecyclerView();
                }
            }
        }
    }

    /**
     * Reads the duration in milliseconds from the path parsed as a Uri. With length true it
     * returns "[HH:]MM:SS"; with false it returns the raw milliseconds as a string. For example,
     * 3,725,000 ms gives 3725 s, so seconds = 5, minutes = 62 % 60 = 2, hours = 1, and the result
     * is "01:02:05". 95,000 ms gives "01:35", because the hour part is omitted when it is 0. A
     * negative duration returns "0".
     */
    public String getAudioFileLength(String path,boolean length){
        StringBuilder minutes =new StringBuilder();
        try {
            int duration;
            Uri uri = Uri.parse(path);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getContext(), uri);
            // A missing duration makes parseInt throw. The catch below then lets the method return
            // the empty builder, giving "" in both modes.
            duration = Integer.parseInt(mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (duration>=0) {
                if (length) {
                    long milliseconds = duration;
                    int seconds = (int) ((milliseconds / 1000) % 60);
                    int minute = (int) ((milliseconds / 1000 / 60) % 60);
                    int hour = (int) (milliseconds / 1000 / 3600);
                    if (hour > 0 && hour < 10) {
                        minutes.append("0").append(hour).append(":");
                    } else if (hour > 0) {
                        minutes.append(hour).append(":");
                    }
                    if (minute < 10) {
                        minutes.append("0").append(minute).append(":");
                    } else {
                        minutes.append(minute).append(":");
                    }
                    if (seconds < 10) {
                        minutes.append("0").append(seconds);
                    } else {
                        minutes.append(seconds);
                    }


                }
            }
            else {
                return String.valueOf(0);
            }
            if (!length){
                return String.valueOf(duration);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return minutes.toString();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Only inflates the layout and looks up views. The adapter is attached later in onViewCreated,
     * which depends on recyclerView and empty_img being set here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mixer, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_audio_mixer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        empty_text = view.findViewById(R.id.empty_text);
        empty_img = view.findViewById(R.id.empty_img);

        return view;
    }

    /**
     * Adapter callback for a row tap. filePath becomes oldName in the menu and its dialogs.
     */
    @Override
    public void onItemClick(int position, String filePath) {
        System.out.println("akscsk" + position);

        showDialog(position, filePath);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    /**
     * Builds the first cursor and adapter, shows the empty-state animation when there are no rows,
     * and then sets up folder creation behind the storage permission. The empty-state check runs
     * only here, so later refreshes do not change empty_img.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioMenuCursorAdapter(audioCursor, getContext(), this);
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);
        if (audioAdapter.getItemCount() == 0) {
            empty_img = view.findViewById(R.id.empty_img);
            empty_img.setVisibility(View.VISIBLE);
        } else {
            empty_img.setVisibility(View.GONE);

        }
        // The callback ignores the granted flag, so folder creation is attempted whether or not
        // the user allowed access.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            createFolder();
            createCacheFolder();
        });
        // When the permission is already held, the folders are created straight away without the
        // request.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            createFolder();
            createCacheFolder();
        }
    }

}
