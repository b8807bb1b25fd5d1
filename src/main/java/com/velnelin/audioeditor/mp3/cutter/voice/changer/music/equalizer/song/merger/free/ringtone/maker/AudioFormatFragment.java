/*
 * Lists the audio files that MediaStore records under the Music/Audio Editor Pro/AudioFormat
 * folder, and lets the user rename or delete them. onViewCreated queries MediaStore into a cursor,
 * wraps it in an AudioSongPickerAdapter with this fragment as click listener, and makes sure the
 * output folder exists, asking for write permission first when needed. A tapped row goes through
 * onItemClick to showDialog, whose rename and delete branches choose a MediaStore route or a
 * direct file route by API level. Each successful change ends in refreshRecyclerView, which
 * re-runs the query and swaps the shared audioCursor and audioAdapter fields together.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioSongPickerAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.google.android.material.textfield.TextInputEditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.IOException;

/**
 * Each adapter built with this fragment as its listener delivers row taps to onItemClick.
 */
public class AudioFormatFragment extends Fragment   implements AudioSongPickerAdapter.ItemClickListener {
    RecyclerView recyclerView;
    /**
     * Passed only to the first, short-lived adapter built in refreshRecyclerView; the adapter that
     * stays attached gets this fragment instead.
     */
    AudioSongPickerAdapter.ItemClickListener listener;
    /**
     * Cursor that backs the attached adapter; deleteAudio reads rows from it by position, so its
     * row order must match the adapter's.
     */
    Cursor audioCursor;
    AudioSongPickerAdapter audioAdapter;
    /**
     * Registered in onViewCreated; its callback runs createFolder whatever the user answered.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;
    TextView empty_text;
    /**
     * Made visible when the first query yields no rows; its visibility is set only in
     * onViewCreated, not after later refreshes.
     */
    LottieAnimationView empty_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_audio_format, container, false);
        this.recyclerView = v.findViewById(ViewIds.recyclerView_audio_format);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.empty_text = v.findViewById(ViewIds.empty_text);
        this.empty_img = v.findViewById(ViewIds.empty_img);
        return v;
    }

    @Override
    public void onItemClick(int position, String path) {
        System.out.println("akscsk" + position);
        showDialog(position,path);
    }
    /**
     * Reads the duration of the audio at path and returns it as raw milliseconds when b is false,
     * or as a clock string when b is true. With b true, 3725000 ms gives 3725 s, so hours 1,
     * minutes 2, seconds 5 and the result "01:02:05"; 65000 ms has no hour part and gives "01:05".
     * A negative duration returns "0" in either mode.
     */
    public String getAudioFileLength(String path,boolean b) {
        StringBuilder int_time = new StringBuilder();
        try {
            Uri uri = Uri.parse(path);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getContext(), uri);
            // The extracted value is treated as milliseconds; if it is null or not a number,
            // parseInt throws, the catch below swallows it, and since nothing has been appended
            // yet the method returns an empty string.
            String time = retriever.extractMetadata(9);
            int timeInmillisec = Integer.parseInt(time);
            if (timeInmillisec < 0)
                return String.valueOf(0);
            if (!b)
                return String.valueOf(timeInmillisec);

            // Integer division drops the sub-second remainder, so 1999 ms counts as 1 s.
            int duration = timeInmillisec / 1000;
            int hours = duration / 3600;
            int minutes = duration / 60 % 60;
            int seconds = duration % 60;

            // Hours appear only when non-zero: 1 to 9 get a leading zero, while 10 and above print
            // as they are, so 36000 s gives "10:00:00".
            if (hours > 0 && hours < 10) {
                int_time.append("0");
                int_time.append(hours);
                int_time.append(":");
            } else if (hours > 0) {
                int_time.append(hours);
                int_time.append(":");
            }


            // Minutes are always two digits and always followed by a colon, so the shortest output
            // has the form mm:ss.
            if (minutes < 10) {
                int_time.append("0");
                int_time.append(minutes);
                int_time.append(":");
            } else {
                int_time.append(minutes);
                int_time.append(":");
            }


            if (seconds < 10) {
                int_time.append("0");
                int_time.append(seconds);
            } else int_time.append(seconds);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return int_time.toString();

    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same cursor is stored in audioCursor and handed to the adapter, so
        // refreshRecyclerView can later close it once a replacement is attached.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioSongPickerAdapter(audioCursor, getContext(),this);
        // Besides the constructor argument, this fragment is also handed to the adapter as its
        // checked-positions listener.
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        if (audioAdapter.getItemCount() == 0) {
            empty_img.setVisibility(View.VISIBLE);
        } else {
            empty_img.setVisibility(View.GONE);
        }

        // Registration happens here during view setup because the Activity Result API requires it
        // before the fragment is started; the callback ignores isGranted.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    createFolder();
                });

        // Without the permission, folder creation waits for the result callback; with it, the
        // folder is created right away.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Directly ask for the permission.
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }

    }

    /**
     * Builds Music/Audio Editor Pro/AudioFormat in shared storage, the folder name
     * getAudioFilesCursor filters on, so files saved there show up in this list.
     */
    private void createFolder() {
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File appDir = new File(musicDir, "Audio Editor Pro");
        File subfolder = new File(appDir, "AudioFormat");

        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        if (!subfolder.exists()) {
            subfolder.mkdirs();
        }

    }
    /**
     * Deletes the row at audio_pos: the file path comes from audioCursor's DATA column at that
     * position, while audio_path is used only for the media-scan broadcast. The MediaStore row is
     * removed only after deleteAudioFile returns true, and the list is refreshed only when that
     * row delete affects at least one row.
     */
    public void deleteAudio(int audio_pos,String audio_path){
        if (audioCursor.moveToPosition(audio_pos)) {
            // Get the file path of the audio file to be deleted
            String filePath = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

            // Delete the file from the device
            if (deleteAudioFile(filePath)) {
                // Remove the entry from the MediaStore database
                if (requireContext().getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.DATA + " = ?",
                        new String[]{filePath}) > 0) {
                    // Success: Audio file and entry have been deleted
                    String[] audioFilesProjection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };
                    // The bound LIKE argument ends in %, so it matches any DATA value that starts
                    // with that prefix.
                    String selection = MediaStore.Audio.Media.DATA + " LIKE ?";

                    String[] selectionArgs = {"/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%"};
                    String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    // The cursor stored here is closed and replaced shortly after by
                    // refreshRecyclerView, which re-runs getAudioFilesCursor.
                    audioCursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioFilesProjection, selection, selectionArgs, sortOrder);

                    // Asks the media scanner to re-check audio_path so its index follows the file
                    // system.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(audio_path)));
                    requireContext().sendBroadcast(mediaScanIntent);

                    refreshRecyclerView();
                }
            }
        }
    }
    /**
     * The result depends only on the existence check: true when the file existed before the delete
     * call, false when it was already gone.
     */
    private boolean deleteAudioFile(String filePath) {
        File audioFile = new File(filePath);
        if (audioFile.exists()) {
            audioFile.delete();
            return true;
        }
        return false;
    }
    private Cursor getAudioFilesCursor() {
        // Rows must have DATA starting with the AudioFormat folder path and DURATION above zero;
        // COLLATE NOCASE sorts names so "apple.mp3" comes before "Banana.mp3".
        String[] audioFilesProjection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME

        };

        // Define the selection criteria to filter audio files
        String selection = MediaStore.Audio.Media.DATA + " LIKE '/storage/emulated/0/Music/Audio Editor Pro/AudioFormat%' AND " +
                MediaStore.Audio.Media.DURATION + " > 0";

        // Define the sort order
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

        // Create a Cursor containing audio file metadata
        Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioFilesProjection,
                selection,
                null,
                sortOrder
        );

        // ContentResolver.query may return null, so the returned cursor can be null; whoever
        // replaces it is responsible for closing it.
        return cursor;
    }
    /**
     * Opens a cancelable options dialog with rename and delete cards for the row at pos, whose
     * file is at path. Rename closes it first and opens a non-cancelable rename dialog; delete
     * leaves it open behind a non-cancelable confirm dialog and closes both once the user
     * confirms.
     */
    private void showDialog(int pos, String path) {
        Dialog open_dialog = new Dialog(requireContext());
        open_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_dialog.setContentView(LayoutIds.adapter_dialog);
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        CardView rename = open_dialog.findViewById(ViewIds.rename);
        CardView delete = open_dialog.findViewById(ViewIds.delete);
        open_dialog.show();

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_dialog.dismiss();
                Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(LayoutIds.edit_song_dialog);
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                CardView cancel = rename_dialog.findViewById(ViewIds.cancel_btn);
                CardView ok = rename_dialog.findViewById(ViewIds.ok_btn);
                TextInputEditText editText = rename_dialog.findViewById(ViewIds.editText);


                // Keyboard, focus and the pre-filled name are applied once the rename dialog is
                // actually shown.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        final InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();

                        File file = new File(path);
                        // The regex removes the last dot and everything after it, so
                        // "song.final.mp3" becomes "song.final", and a name with no dot is kept
                        // whole.
                        String fileNameWithoutExtension = file.getName().replaceFirst("[.][^.]+$", "");

                        editText.setText(fileNameWithoutExtension);

                    }
                });
                rename_dialog.show();

                editText.setOnClickListener(clicked -> {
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
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name skips the rename but still closes the dialog. Below
                        // Android 10 (Q) the file is renamed through AudioFileRenamer; from Q on,
                        // only the MediaStore display name is updated, through
                        // getRenamePermission.
                        String newName = editText.getText().toString();
                        if (!newName.isEmpty()) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                renameAudioFile(pos, path, newName);
                            } else {
                                getRenamePermission(pos, path, newName);
                            }

                        }

                        rename_dialog.dismiss();
                    }
                });

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options dialog stays open underneath, so No returns the user to the options.
                Dialog delete_dialog = new Dialog(requireContext());
                delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_dialog.setContentView(LayoutIds.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);
                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                delete_dialog.show();

                CardView no_btn = delete_dialog.findViewById(ViewIds.no_btn);
                CardView yes_btn = delete_dialog.findViewById(ViewIds.yes_btn);
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        delete_dialog.dismiss();
                    }
                });

                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Below Q the MediaStore row found for the file is deleted through the
                        // content resolver, and the adapter is told of the removal only when at
                        // least one row was deleted.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            try {
                                Uri uri = AudioContentUris.getAudioContentUri(new File(path), requireContext());
                                int mediaDelete = requireContext().getContentResolver().delete(uri, null, null);
                                if (mediaDelete > 0) {
                                    // Delete successful
                                    audioAdapter.notifyItemRemoved(pos);
                                    refreshRecyclerView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // From Q on the file is deleted directly, then through its canonical
                            // path, then as an app-private file by name, each later step only if
                            // the file still exists.
                            try {
                                File myFile = new File(path);

                                myFile.delete();

                                if (myFile.exists()) {
                                    // Retry through the canonical path
                                    try {
                                        myFile.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (myFile.exists()) {
                                        // Context.deleteFile works on the app's private files
                                        // directory, looked up by the bare file name.
                                        requireContext().deleteFile(myFile.getName());
                                    }
                                }
                                // The scan broadcast runs whether or not the delete worked, so the
                                // media scanner re-checks path and can drop a stale index row.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(new File(path));
                                mediaScanIntent.setData(contentUri);
                                requireContext().sendBroadcast(mediaScanIntent);


                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        // These run after both branches whatever the outcome, so the list is
                        // rebuilt from a fresh query and both dialogs close.
                        audioAdapter.notifyItemRemoved(pos);
                        refreshRecyclerView();

                        refreshRecyclerView();
                        delete_dialog.dismiss();
                        open_dialog.dismiss();
                    }
                });

            }
        });

    }
    /**
     * Renames from Android 10 on by updating only DISPLAY_NAME on the MediaStore row whose DATA
     * equals path. When no row matches, the id is -1 and nothing happens or is logged.
     */
    private void getRenamePermission(int pos, String path, String newName) {
        ContentResolver contentResolver = requireContext().getContentResolver();
        long id = getAudioId(contentResolver, path);

        if (id != -1) {
            Uri audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            // getName keeps only the last path segment of the typed text, so "music/track" is
            // written as "track".
            File audioFile = new File(newName);

            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, audioFile.getName());
            try {
                int rowUpdated = contentResolver.update(audioUri, values, null, null);
                // On success the list is rebuilt from a fresh query sorted by display name, so the
                // renamed item moves to its new sorted position.
                if (rowUpdated > 0) {
                    // The file was successfully renamed
                    Log.d("AudioFileUtil", "File renamed successfully");
                    audioAdapter.notifyItemRemoved(pos);
                    refreshRecyclerView();
                } else {
                    // Failed to rename the file
                    Log.e("AudioFileUtil", "Failed to rename the file");
                }
            } catch (SecurityException e) {
                // A SecurityException, such as one raised when the app may not modify that item,
                // is only logged, and the list is left as it was.
                Log.e("AudioFileUtil", "SecurityException: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the _ID of the first MediaStore audio row whose DATA equals filePath exactly, or -1
     * when none matches or the query returns null. The try-with-resources closes the cursor on
     * every path; the Range suppression covers getColumnIndex, which lint flags as possibly
     * negative.
     */
    @SuppressLint("Range")
    private static long getAudioId(ContentResolver contentResolver, String filePath) {
        long audioId = -1;
        String[] projection = { MediaStore.Audio.Media._ID };
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = { filePath };
        try (Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                audioId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            }
        }
        return audioId;
    }
    /**
     * Same lookup as getAudioId, but returns a content Uri built by appending the id to the
     * external audio Uri, or null when no row matches.
     */
    @SuppressLint("Range")
    private Uri getAudioUri(Context context, String filePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);

        Uri fileUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            fileUri = Uri.withAppendedPath(contentUri, Long.toString(audioId));
            cursor.close();
        }

        return fileUri;
    }


    // Hàm thực hiện đổi tên cho các tệp âm thanh đã chọn
    private void renameAudioFile(int pos, String path, String newFileName) {

        // fileUri is null when MediaStore has no row for path and is passed to AudioFileRenamer as
        // it is; the returned path feeds only the debug prints below.
        Uri fileUri = getAudioUri(requireContext(), path);
        String newFilePath = AudioFileRenamer.renameAudioFile(requireContext(), fileUri, newFileName);
        File file = new File(newFilePath);
        String newFileNameWithPath = file.getName();
        System.out.println("lksfl"+newFilePath);
        System.out.println("fcsclksfl"+newFileNameWithPath);
        System.out.println("aacfcsclksfl"+pos);
        // The list is rebuilt first, so notifyItemChanged(pos) reaches the new adapter rather than
        // the one that showed the old name.
        refreshRecyclerView();

        audioAdapter.notifyItemChanged(pos);

    }

    /**
     * The old cursor is closed only after the new adapter is attached, so the adapter never reads
     * a closed cursor. A second adapter on the same cursor replaces the first, which had a null
     * listener, with one that reports clicks to this fragment.
     */
    private void refreshRecyclerView() {
        // getAudioFilesCursor re-runs the folder query, so renames and deletions since the last
        // query are picked up.
        Cursor newCursor = getAudioFilesCursor();
        audioAdapter = new AudioSongPickerAdapter(newCursor, requireContext(), listener);
        recyclerView.setAdapter(audioAdapter);
        // Đóng con trỏ cũ và gán con trỏ mới cho adapter
        if (audioCursor != null) {
            audioCursor.close();
        }
        audioCursor = newCursor;
        audioAdapter = new AudioSongPickerAdapter(audioCursor, getContext(), this);
        recyclerView.setAdapter(audioAdapter);
    }
}
