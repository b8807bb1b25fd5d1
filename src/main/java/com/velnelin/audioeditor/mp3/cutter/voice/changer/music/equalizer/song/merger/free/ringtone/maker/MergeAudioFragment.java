/*
 * Lists the audio files in the public Music/Audio Editor Pro/Audio Merge folder in a RecyclerView
 * and lets the user rename or delete each one through dialogs. onCreateView finds the views.
 * onViewCreated queries MediaStore for that folder and binds the cursor to an
 * AudioThumbCursorAdapter that reports taps back to this fragment. It also creates the public and
 * cache folders, either directly or after the storage permission request returns. A tap opens
 * showDialog, whose rename and delete paths use different MediaStore or file calls depending on
 * whether the device runs below Android Q. After a change, refreshRecyclerView re-queries the
 * folder and swaps in a fresh adapter, so list positions index into the newest cursor.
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioThumbCursorAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;

public class MergeAudioFragment extends Fragment implements AudioThumbCursorAdapter.OnItemClickListener{
    RecyclerView recyclerView;
    AudioThumbCursorAdapter audioAdapter;
    /**
     * Cursor behind the current adapter. refreshRecyclerView closes it before replacing it, and
     * deleteAudio reads rows from it by list position.
     */
    Cursor audioCursor;
    /**
     * Set in onViewCreated each time the view is created, and launched only when the write-storage
     * permission is not yet held.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;
    AudioThumbCursorAdapter.OnItemClickListener listener;
TextView empty_text;
/**
 * Shown only when the first query in onViewCreated returns no rows; later refreshes leave its
 * visibility as it was.
 */
LottieAnimationView empty_img;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_merge, container, false);
        recyclerView =rootView.findViewById(R.id.recyclerView_audio_merge);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        empty_text = rootView.findViewById(R.id.empty_text);
        empty_img = rootView.findViewById(R.id.empty_img);
        return rootView;
    }


    /**
     * Renames through AudioFileRenamer, which takes a content URI, so the MediaStore row for
     * oldFilePath is resolved first. It is reached only from the rename dialog below Android Q.
     * refreshRecyclerView replaces audioAdapter, so the change notice at the end goes to the new
     * adapter.
     */
    private void renameAudioFile(int position,String oldFilePath, String newFileName) {
        // Get the content URI of the audio file
        Uri oldFileUri = getAudioUri(requireContext(), oldFilePath);

        // Use the AudioFileRenamer class to rename the file
        String newFilePath = AudioFileRenamer.renameAudioFile(requireContext(), oldFileUri, newFileName);


        // Get the new file name without the path
        File newFile = new File(newFilePath);
        String newFileNameWithoutPath = newFile.getName();

        System.out.println("lksfl"+newFilePath);
        System.out.println("fcsclksfl"+newFileNameWithoutPath);
        System.out.println("aacfcsclksfl"+position);
        refreshRecyclerView();
        audioAdapter.notifyItemChanged(position);
    }

    @SuppressLint("Range")
    private Uri getAudioUri(Context context, String filePath) {
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] projection = {MediaStore.Audio.Media._ID};
        Uri audioUri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                new String[]{filePath},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            long id = cursor.getLong(idColumnIndex);
            audioUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.toString(id));
            cursor.close();
        }

        return audioUri;
    }
    /**
     * Same exact-path lookup as getAudioUri, but it returns only the row _ID, or -1 when the query
     * yields no cursor or nothing matches; the rename dialog treats -1 as nothing to update. The
     * try-with-resources closes the cursor on every path.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private static long getAudioId(ContentResolver resolver, String filePath) {
        long id = -1;
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};
        try (Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            }
        }
        return id;
    }

    /**
     * Ensures a MyAudio folder inside the app's external cache directory. mkdirs also creates
     * missing parents, and its result is not checked.
     */
    private void createCacheFolder() {
        File externalCacheDir = requireContext().getExternalCacheDir();
        File audioCacheFolder = new File(externalCacheDir, "MyAudio");

        // Check if the folder already exists
        if (!audioCacheFolder.exists()) {
            audioCacheFolder.mkdirs(); // Create the folder
        } else {
            System.out.println("kckc"+audioCacheFolder.getAbsolutePath());
        }
    }
    /**
     * Builds the public Music/Audio Editor Pro/Audio Merge tree whose contents getAudioFilesCursor
     * lists.
     */
    private void createFolder() {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File auidioEditorFolder = new File(externalStoragePublicDirectory, "Audio Editor Pro");
        File audioCutterFolder = new File(auidioEditorFolder, "Audio Merge");

        // Create the "Audio Editor Pro" folder if it doesn't exist
        if (!auidioEditorFolder.exists()) {
            auidioEditorFolder.mkdirs();
        }

        // Create the "Audio Merge" folder if it doesn't exist
        if (!audioCutterFolder.exists()) {
            audioCutterFolder.mkdirs();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cursor has to exist before the adapter is built, since the adapter takes its rows
        // and item count from it.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioThumbCursorAdapter(audioCursor,getContext(),this);
        // Passes this fragment to the adapter a second time, through
        // setOnCheckedPositionsListener, besides the listener given to the constructor.
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        // The empty state is decided once here from the initial query; empty_text is never
        // changed.
        if (audioAdapter.getItemCount()==0){
            empty_img.setVisibility(View.VISIBLE);
        }else {
            empty_img.setVisibility(View.GONE);
        }

        // Registering here keeps the call before the fragment reaches STARTED, which the Activity
        // Result API requires.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    onStoragePermissionResult(isGranted);
                });

        // When the permission is already held the folders are made at once; otherwise creation
        // waits for the permission callback.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
            createCacheFolder();
        }
    }

    /**
     * On a grant, both the public folder and the cache folder are created; on a denial, the same
     * folders are attempted, and the public one is made only where the platform allows it.
     */
    private void onStoragePermissionResult(Boolean isGranted) {
        createFolder();
        createCacheFolder();
    }

    /**
     * Selects rows whose DATA path begins with the literal Audio Merge path under
     * /storage/emulated/0 and whose DURATION is above zero, so files stored under other paths are
     * not matched.
     */
    private Cursor getAudioFilesCursor() {
        // Define projection to select specific columns of interest
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME
        };
        // Select audio files from external storage
        String selection = MediaStore.Audio.Media.DATA + " LIKE '/storage/emulated/0/Music/Audio Editor Pro/Audio Merge%' AND " + MediaStore.Audio.Media.DURATION + " > 0";
        // Case-insensitive ascending order, e.g. "a.mp3", then "B.mp3", then "c.mp3".
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Query audio cursor
        Cursor cursor = requireContext().getContentResolver().query(
                collection,
                projection,
                selection,
                null,
                sortOrder
        );
        return cursor;
    }

    /**
     * Deletes the entry at a list position. The path comes from audioCursor at that row, while
     * filePath is used only for the media-scan broadcast. The MediaStore row is removed only after
     * deleteAudioFile returns true, and the list is refreshed only when that removal deleted at
     * least one row.
     */
    public void deleteAudio(int position, String filePath) {
        if (audioCursor.moveToPosition(position)) {
            String audioPath = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            if (deleteAudioFile(audioPath)) {
                // Delete the audio file reference from the MediaStore
                ContentResolver contentResolver = requireContext().getContentResolver();
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = {audioPath};

              int deletedRows = contentResolver.delete(uri, selection, selectionArgs);
                if (deletedRows > 0) {
                    String[] projection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };



                    // Filter audio files based on the folder location
                    String folderLocation = "/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%";

                    String selection1 = MediaStore.Audio.Media.DATA + " LIKE ?";
                    String[] selectionArgs1 = {folderLocation};
                    // Order the audios based on creation time in descending order (newest first)
                    String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";

                     // refreshRecyclerView, called a few lines below, closes this cursor and puts
                     // the Audio Merge folder query in its place.
                     audioCursor = requireContext().getContentResolver().query(uri, projection, selection1, selectionArgs1, sortOrder);
                    // Deletion successful
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(new File(filePath)));
                    requireContext().sendBroadcast(scanIntent);
                    refreshRecyclerView();
                }
            }
        }
    }

    /**
     * The return value says only whether the file existed before the delete call; File.delete's
     * own result is not consulted.
     */
    private boolean deleteAudioFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the duration through MediaMetadataRetriever from a URI parsed from filepath. With
     * which false, the raw milliseconds come back as text; with which true, they are formatted as
     * MM:SS, or HH:MM:SS once there is at least one hour. On any exception the stack trace is
     * printed and whatever text was built so far is returned.
     */
    public String getAudioFileLength(String filepath, boolean which) {
        StringBuilder time = new StringBuilder();
        try {
            Uri uri = Uri.parse(filepath);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getContext(), uri);

            String data = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int mTotalLength = Integer.parseInt(data);

            if (mTotalLength < 0) {
                return String.valueOf(0);
            }

            if (!which) {
                // Return length in milliseconds
                return String.valueOf(mTotalLength);
            }

            // Example: 3725000 ms gives 3725 s, so hours 1, minutes (3725 / 60) % 60 = 2, seconds
            // 5, which formats as 01:02:05. 65000 ms gives hours 0, so the result is 01:05.
            int totalLengthInSecond = mTotalLength / 1000;
            int hours = totalLengthInSecond / 3600;
            int minutes = (totalLengthInSecond / 60) % 60;
            int seconds = totalLengthInSecond % 60;

            // Hours appear only when non-zero and are padded to two digits below 10; ten or more
            // print as is.
            if (hours > 0 && hours < 10) {
                time.append("0");
                time.append(hours);
                time.append(":");
            } else if (hours > 0) {
                time.append(hours);
                time.append(":");
            }

            if (minutes < 10) {
                time.append("0");
                time.append(minutes);
                time.append(":");
            } else {
                time.append(minutes);
                time.append(":");
            }

            if (seconds < 10) {
                time.append("0");
                time.append(seconds);
            } else {
                time.append(seconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time.toString();
    }

    /**
     * Re-queries the folder and leaves audioCursor and audioAdapter pointing at the new cursor, so
     * later position lookups match the rebuilt list.
     */
    private void refreshRecyclerView() {
        Cursor newCursor = getAudioFilesCursor(); // Re-query the cursor to get the updated list of audios
        audioAdapter = new AudioThumbCursorAdapter(newCursor, requireContext(), listener); // Create a new adapter with the updated cursor
        recyclerView.setAdapter(audioAdapter); // Set the new adapter on the RecyclerView
        // The old cursor is closed only after the RecyclerView has been given an adapter over the
        // new one, so no bound adapter reads a closed cursor.
        if (audioCursor != null) {
            audioCursor.close();
        }
        audioCursor = newCursor;
        // This second adapter replaces the one built just above, so the adapter left on the
        // RecyclerView is the one that reports clicks to this fragment through "this".
        audioAdapter = new AudioThumbCursorAdapter(audioCursor, getContext(),this);
        recyclerView.setAdapter(audioAdapter);
    }

    /**
     * Adapter callback for a tapped row; the position and path it gets are the ones the rename and
     * delete dialogs act on.
     */
    @Override
    public void onItemClick(int position,String path) {
        System.out.println("akscsk"+position);
        showDialog(position,path);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens an options dialog with rename and delete cards. Each card's dialog captures position
     * and path from this call, so later actions use the values from the original tap.
     */
    private void showDialog(int position,String path) {
        Dialog open_dialog = new Dialog(requireContext());
        open_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_dialog.setContentView(R.layout.adapter_dialog);
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        // The transparent window background removes the default dialog frame, so only the layout's
        // own content shows.
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView rename = open_dialog.findViewById(R.id.rename);
        CardView delete = open_dialog.findViewById(R.id.delete);

        open_dialog.show();

        rename.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The options dialog closes before the rename dialog opens, whereas the delete
                // path keeps it open until Yes is pressed.
                open_dialog.dismiss();

                Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(R.layout.edit_song_dialog);
                // Back presses and outside touches cannot dismiss the rename dialog; only its two
                // buttons close it.
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                CardView cancel = rename_dialog.findViewById(R.id.cancel_btn);
                CardView cut_btn = rename_dialog.findViewById(R.id.ok_btn);
                TextInputEditText editText = rename_dialog.findViewById(R.id.editText);
                // Doing this in onShow applies the text and focus once the dialog window is
                // actually visible.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // Show the keyboard
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();

                        // Get the file name without extension
                        String fileName = new File(path).getName();
                        // The pattern strips the last dot and what follows it, e.g.
                        // "mix.final.mp3" becomes "mix.final", and "mix" stays "mix".
                        String fileNameWithoutExtension = fileName.replaceFirst("[.][^.]+$", ""); // Remove extension

                        editText.setText(fileNameWithoutExtension); // Set the file name without extension
                    }
                });


                rename_dialog.show();
                editText.setOnClickListener(view -> {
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
                    public void onClick(View v) {

                        rename_dialog.dismiss();
                    }
                });
                // An empty entry just closes the dialog; otherwise the rename path depends on the
                // platform level.
                cut_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newName = editText.getText().toString();
                        if (!newName.isEmpty()) {
                            // Below Android Q the work goes to renameAudioFile; from Q on, the
                            // MediaStore row's DISPLAY_NAME is updated directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // If SDK is below Android Q
                                renameAudioFile(position,path, newName);
                            } else {
                                ContentResolver resolver = requireContext().getContentResolver();
                                long audioId = getAudioId(resolver, path);

                                if (audioId != -1) {
                                    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);

                                    // Wrapping the text in a File and taking getName keeps only
                                    // the part after the last slash, e.g. "a/b" gives "b". No
                                    // extension is added, so typing "song" sets the display name
                                    // to exactly "song".
                                    File file = new File(newName);
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());

                                    try {
                                        int numRowsUpdated = resolver.update(uri, values, null, null);
                                        if (numRowsUpdated > 0) {
                                            Log.d("AudioFileUtil", "File renamed successfully"); // File renamed successfully
                                            // refreshRecyclerView swaps in a new adapter right
                                            // after this notice, so the list shown comes from the
                                            // re-query.
                                            audioAdapter.notifyItemRemoved(position);
                                            refreshRecyclerView();
                                        } else {
                                            Log.e("AudioFileUtil", "Failed to rename the file"); // Failed to rename the file
                                        }
                                    } catch (SecurityException e) {
                                        Log.e("AudioFileUtil", "SecurityException: " + e.getMessage()); // Security exception occurred while renaming the file
                                    }
                                }
                            }
                        }
                        rename_dialog.dismiss();
                    }
                });

            }
        });
        // Asks for confirmation in a dialog that back presses and outside touches cannot dismiss;
        // after Yes, both the confirmation dialog and the options dialog close.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog delete_dialog = new Dialog(requireContext());
                delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_dialog.setContentView(R.layout.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);
                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                delete_dialog.show();
                CardView no_btn = delete_dialog.findViewById(R.id.no_btn);
                CardView yes_btn = delete_dialog.findViewById(R.id.yes_btn);


                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete_dialog.dismiss();

                    }
                });
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Below Android Q, deletion goes through the content resolver on the
                        // file's content URI; from Q on, the file is deleted by path.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            try {
                                // Get the content URI for the selected file
                                Uri selectedUri = AudioContentUris.getAudioContentUri(new File(path), requireContext());

                                // Delete the file using the content resolver
                                int deletedRows = requireContext().getContentResolver().delete(selectedUri, null, null);

                                // Check if the file was successfully deleted
                                if (deletedRows > 0) {
                                    audioAdapter.notifyItemRemoved(position);
                                    refreshRecyclerView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Tries File.delete first, then the canonical path, then
                                // Context.deleteFile with the bare name, which reaches only the
                                // app's private files directory. Each later step runs only if the
                                // file still exists.
                                File file = new File(path);
                                file.delete();
                                if (file.exists()) {
                                    try {
                                        file.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (file.exists()) {
                                        requireContext().deleteFile(file.getName());
                                    }
                                }
                                // The scan broadcast is sent whether or not any delete attempt
                                // succeeded.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(Uri.fromFile(new File(path)));
                                requireContext().sendBroadcast(scanIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                                    // These run after either branch, even when nothing was
                                    // deleted, so each press of Yes rebuilds the list from a fresh
                                    // query.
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
}
