/*
 * Lists the audio files in the shared MediaStore whose path starts with the app's Music/Audio
 * Editor Pro/VideoToAudio folder, and lets the user rename or delete them. onViewCreated queries a
 * cursor and hands it to AudioSongAdapter. It then asks for write-storage permission before
 * creating the folder tree. Tapping a row calls onItemClick, which opens an options dialog; its
 * rename and delete branches pick a path-based route or a MediaStore route by API level. Each
 * successful change ends in refreshRecyclerView, which re-queries and swaps in a new adapter and
 * cursor, so audioCursor is the cursor behind the adapter on screen after each refresh.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioSongAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.google.android.material.textfield.TextInputEditText;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.IOException;

public class VideoToAudioFragment extends Fragment implements AudioSongAdapter.ItemClickListener {
    /**
     * Replaced by refreshRecyclerView, so any other reference to an earlier adapter no longer
     * drives the list after a rename or delete.
     */
    AudioSongAdapter audioAdapter;
    RecyclerView recyclerView;
    /**
     * deleteAudio reads rows from this cursor by adapter position, so its row order must match the
     * list. refreshRecyclerView closes it and replaces it on each refresh.
     */
    Cursor audioCursor;
    LottieAnimationView empty_img;
    TextView empty_text;
    /**
     * Passed to the first of the two adapters built in refreshRecyclerView, which is replaced
     * right after by one that uses this fragment.
     */
    AudioSongAdapter.ItemClickListener listener;
    /**
     * Launching it shows the system permission prompt, and the answer is routed to
     * handlePermissionResult.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Only inflates the layout and looks up views. Loading data waits for onViewCreated, so the
     * cursor query runs once these views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(LayoutIds.fragment_video_to_audio, container, false);
        recyclerView=view.findViewById(ViewIds.recyclerView_video_to_audio);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        empty_text=view.findViewById(ViewIds.empty_text);
        empty_img=view.findViewById(ViewIds.empty_img);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because deleteAudio later reads it and refreshRecyclerView later closes
        // it.
        audioCursor = getAudioFilesCursor();
        audioAdapter=new AudioSongAdapter(audioCursor,getContext(),this);
        // The fragment serves as both the item click listener and the checked-positions listener.
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        // Only the animation view is toggled here; empty_text keeps whatever visibility the layout
        // gives it.
        if(audioAdapter.getItemCount()==0){
            empty_img.setVisibility(View.VISIBLE);
        }else empty_img.setVisibility(View.GONE);

        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> handlePermissionResult((Boolean) granted)
        );

        // When the permission is already granted, the folders are created at once; otherwise they
        // are created after the prompt returns.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            createFolder();
        }
    }

    /**
     * The granted flag is not read, so folder creation is attempted after either answer.
     */
    private void handlePermissionResult(Boolean isGranted) {
        createFolder();
    }
    /**
     * Builds Music/Audio Editor Pro/VideoToAudio in shared storage. Existing folders are left
     * alone, so repeated calls change nothing once both exist.
     */
    private void createFolder() {
        File musicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File audioEditorProDirectory = new File(musicDirectory, "Audio Editor Pro");
        File audioCutterDirectory = new File(audioEditorProDirectory, "VideoToAudio");

        if (!audioEditorProDirectory.exists()) {
            audioEditorProDirectory.mkdirs();
        }

        if (!audioCutterDirectory.exists()) {
            audioCutterDirectory.mkdirs();
        }
    }
    // Query the MediaStore for audio files

    private Cursor getAudioFilesCursor() {
        // DATA is included so each row carries the file path used by rename and delete.
        // DISPLAY_NAME is included for the sort.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME
        };
        // The path is matched as a LIKE prefix, so files in subfolders, or in sibling folders
        // whose names start with VideoToAudio, are listed too. DURATION > 0 drops entries with no
        // positive length.
        String selection = MediaStore.Audio.Media.DATA + " LIKE '/storage/emulated/0/Music/Audio Editor Pro/VideoToAudio%' AND " +
                MediaStore.Audio.Media.DURATION + " > 0";

        String[] selectionArgs = null;

        // COLLATE NOCASE sorts regardless of case, so "beat.mp3" comes before "Cover.mp3".
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

        // The caller owns the returned open cursor. refreshRecyclerView closes the previous one
        // each time it stores a new one.
        return requireContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
    }
    /**
     * Deletes the file at the cursor row for position, then its MediaStore row, then requests a
     * rescan of filePath and refreshes. Nothing happens if position is outside the cursor or the
     * file is not on disk.
     */
    public void deleteAudio(int position, String filePath) {
        if (audioCursor.moveToPosition(position)) {
            // The path comes from the cursor row, not from the filePath argument.
            String path = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            if (deleteAudioFile(path)) {
                // Remove the deleted file from the MediaStore
                ContentResolver resolver = requireContext().getContentResolver();
                Uri audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = {path};
                // Matches DATA exactly, so every MediaStore row with this path is removed.
                int rowsDeleted = resolver.delete(audioCollection, selection, selectionArgs);

                if (rowsDeleted > 0) {
                    // Update the cursor to reflect the changes
                    String[] projection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };
                    // This re-query selects the AudioCutter folder, newest first.
                    // refreshRecyclerView below then replaces audioCursor with the VideoToAudio
                    // query and closes this one.
                    selection = MediaStore.Audio.Media.DATA + " LIKE ?";
                    selectionArgs = new String[]{"/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%"};
                    String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";

                    audioCursor = requireContext().getContentResolver().query(
                            audioCollection,
                            projection,
                            selection,
                            selectionArgs,
                            sortOrder
                    );

                    // Refresh the MediaStore database
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan targets the filePath argument, not the path read from the cursor.
                    Uri fileUri = Uri.fromFile(new File(filePath));
                    scanIntent.setData(fileUri);
                    requireContext().sendBroadcast(scanIntent);
                    // Refresh the RecyclerView
                    refreshRecyclerView();
                }
            }
        }
    }
    /**
     * Returns true whenever the file existed and false when it did not. deleteAudio moves on to
     * MediaStore cleanup based on that alone.
     */
    private boolean deleteAudioFile(String path) {
        // Delete the audio file
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }



    /**
     * Reads the duration in milliseconds. It returns the raw number when isFormatedDuration is
     * false, otherwise [hh:]mm:ss. Example: 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s, so
     * "01:02:05". 65000 ms gives "01:05" because zero hours are omitted. Any exception, such as a
     * bad source or missing metadata making parseInt throw, returns an empty string.
     */
    public String getAudioFileLength(String selectedFileUrl, boolean isFormatedDuration) {

        StringBuilder durationText = new StringBuilder();
        try {
            Uri uri = Uri.parse(selectedFileUrl);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getContext(), uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int fileDuration = Integer.parseInt(duration);
            // A negative duration is reported as "0", not formatted.
            if (fileDuration < 0) return String.valueOf(0);
            if (!isFormatedDuration) return String.valueOf(fileDuration);
            int seconds, minutes, hours;
            seconds = fileDuration / 1000;
            hours = seconds / 3600;
            // The % 60 keeps minutes within the hour: 3725 s gives 62 minutes, and 62 % 60 is 2.
            minutes = (seconds / 60) % 60;
            seconds = seconds % 60;
            // Hours from 1 to 9 get a leading zero, hours of 10 or more print as is (12 gives
            // "12:"), and zero hours add nothing.
            if (hours > 0 && hours < 10) {
                durationText.append("0").append(hours).append(":");
            } else if (hours > 0) {
                durationText.append(hours).append(":");
            }
            if (minutes < 10) {
                durationText.append("0").append(minutes).append(":");
            } else {
                durationText.append(minutes).append(":");
            }
            if (seconds < 10) {
                durationText.append("0").append(seconds);
            } else {
                durationText.append(seconds);
            }
            return durationText.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationText.toString();
    }

    /**
     * Shows the options dialog for one row. position and uri, a file path, are captured by the
     * listeners below. Rename and delete each open a second dialog.
     */
    private void showDialog(int position,String uri) {
        Dialog open_dialog=new Dialog(requireContext());
        open_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_dialog.setContentView(LayoutIds.adapter_dialog);
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView rename=open_dialog.findViewById(ViewIds.rename);
        CardView delete=open_dialog.findViewById(ViewIds.delete);


        open_dialog.show();
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options dialog closes before the rename dialog opens. In the delete branch
                // it stays open until Yes is pressed.
                open_dialog.dismiss();
                Dialog rename_dialog=new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(LayoutIds.edit_song_dialog);
                rename_dialog.setCanceledOnTouchOutside(false);
                // Not cancelable, so only the cancel or OK buttons close it.
                rename_dialog.setCancelable(false);
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                CardView cancel_btn=rename_dialog.findViewById(ViewIds.cancel_btn);
                CardView ok_btn=rename_dialog.findViewById(ViewIds.ok_btn);
                TextInputEditText editText=rename_dialog.findViewById(ViewIds.editText);
                // Prefilling and focusing happen on show, once the dialog's views are attached.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, 1);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        File file = new File(uri);
                        // Extract the file name
                        String fileNameWithoutExtension = file.getName();

                        // Remove the extension
                        fileNameWithoutExtension = fileNameWithoutExtension.replaceFirst("[.][^.]+$", "");

                        // The regex strips the last dot and what follows it, so "mix.final.mp3"
                        // becomes "mix.final" and a name without a dot stays whole.
                        editText.setText(fileNameWithoutExtension);

                    }
                });
                rename_dialog.show();
                editText.setOnClickListener(view1 -> {
                    try {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rename_dialog.dismiss();
                    }
                });
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty input skips the rename, but the dialog is still dismissed below.
                        String newName = editText.getText().toString();
                        if (!newName.isEmpty()) {
                            // Below Android Q the rename goes through renameAudioFile and
                            // AudioFileRenamer. From Q on, only the MediaStore DISPLAY_NAME of the
                            // row found by its DATA path is updated.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                VideoToAudioFragment.this.renameAudioFile(position,uri,newName);
                            } else {
                                ContentResolver resolver = requireContext().getContentResolver();

                                // Get the audio file's ID
                                long audioId = getAudioId(resolver, uri);
                                // getAudioId returns -1 when no row has this path; then nothing is
                                // renamed.
                                if (audioId != -1) {
                                    // Create the URI of the audio file
                                    Uri audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                                    // Only getName of the typed text is used, so "a/b" becomes
                                    // "b". No extension is added back.
                                    File oldFile = new File(newName);
                                    // Create a new ContentValues with the updated file name
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, oldFile.getName());

                                    // Update the file's name in the MediaStore
                                    try {
                                        // Under scoped storage, updating a row the app does not
                                        // own can throw SecurityException. It is caught and
                                        // logged, and the list is left unchanged.
                                        int rowsUpdated = resolver.update(audioUri, values, null, null);
                                        if(rowsUpdated > 0) {
                                            Log.d("AudioFileUtil", "File renamed successfully");
                                            // Notifies the current adapter, which
                                            // refreshRecyclerView then replaces with a fresh one.
                                            audioAdapter.notifyItemRemoved(position);
                                            refreshRecyclerView();
                                        } else {
                                            Log.e("AudioFileUtil", "Failed to rename the file");
                                        }
                                    } catch (SecurityException ex) {
                                        Log.e("AudioFileUtil", "SecurityException: " + ex.getMessage());
                                    }
                                }
                            }
                    }
                        // Runs for every outcome: success, empty input, missing row or failure.
                        rename_dialog.dismiss();
                    }
                });

            }
        });
    delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog delete_dialog=new Dialog(requireContext());
                delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_dialog.setContentView(LayoutIds.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);
                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                delete_dialog.show();
                CardView no_btn=delete_dialog.findViewById(ViewIds.no_btn);
                CardView yes_btn=delete_dialog.findViewById(ViewIds.yes_btn);
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete_dialog.dismiss();
                    }
                });
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Below Q the file is deleted through a content Uri resolved by
                        // AudioContentUris. From Q on it is deleted directly with fallbacks and
                        // then rescanned.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            try {
                                // Get the content URI for the audio file
                                Uri contentUri = AudioContentUris.getAudioContentUri(new File(uri),requireContext());

                                // Delete the file using the content URI
                                int rowsDeleted = requireContext().getContentResolver().delete(contentUri, null, null);

                                // In this branch only a positive row count triggers a refresh, and
                                // the shared lines below refresh again either way.
                                if (rowsDeleted > 0) {
                                    // File deleted successfully
                                    audioAdapter.notifyItemRemoved(position);

                                    refreshRecyclerView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                File audioFile = new File(uri);
                                // Delete the file using file.delete(), then fall back to its canonical path and the app's own files
                                audioFile.delete();
                                // If the plain delete left the file, this tries the canonical path
                                // next. It then tries Context.deleteFile with just the file name,
                                // which addresses only the app's private files directory.
                                if (audioFile.exists()) {
                                    try {
                                        audioFile.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if(audioFile.exists()){
                                        requireContext().deleteFile(audioFile.getName());
                                    }
                                }

                                // Asks the media scanner to re-check the path, so a removed file
                                // drops out of MediaStore and stops matching the list query.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(Uri.fromFile(new File(uri)));
                                requireContext().sendBroadcast(scanIntent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs in both branches whether or not the delete succeeded, so the list
                        // is always re-queried from MediaStore.
                        audioAdapter.notifyItemRemoved(position);

                        refreshRecyclerView();
                        refreshRecyclerView();
                        delete_dialog.dismiss();
                        // Both the confirmation and the options dialog are closed here.
                        open_dialog.dismiss();
                    }});

            }});
        }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The new cursor is queried and attached before the old one is closed, so the RecyclerView
     * never reads a closed cursor. The last adapter, built with this fragment as listener, is the
     * one left on screen.
     */
    private void refreshRecyclerView() {
        // Refresh the audio files list by re-querying the MediaStore
        Cursor cursor = getAudioFilesCursor();
        audioAdapter = new AudioSongAdapter(cursor, requireContext(),listener);
        recyclerView.setAdapter(audioAdapter);
        if (audioCursor != null) {
            audioCursor.close();
        }
        audioCursor = cursor;
        audioAdapter = new AudioSongAdapter(audioCursor, getContext(),this);
        recyclerView.setAdapter(audioAdapter);
    }

    /**
     * Called by AudioSongAdapter with the row position and the file path of that row.
     */
    @Override
    public void onItemClick(int position, String uri) {
        System.out.println("akscsk"+position);
        showDialog(position,uri);
    }
    /**
     * Rename route for Android versions below Q: resolve the content Uri, let AudioFileRenamer
     * rename the file, then refresh. The returned path is only logged.
     */
    private void renameAudioFile(int position, String uri,String new_name) {
        Context context = requireContext();
        // getAudioUri returns null when no MediaStore row has this path, and that value is passed
        // on as is.
        Uri audioUri = getAudioUri(context, uri);

        String newAudioPath = AudioFileRenamer.renameAudioFile(requireContext(),audioUri,new_name);
        File newAudioFile = new File(newAudioPath);
        String newAudioName = newAudioFile.getName();
        System.out.println("lksfl"+newAudioPath);
        System.out.println("fcsclksfl"+newAudioName);
        System.out.println("aacfcsclksfl"+position);

        refreshRecyclerView();
        // After the refresh this notifies the newly built adapter.
        audioAdapter.notifyItemChanged(position);

    }

    /**
     * Returns the _ID of the first row whose DATA equals filePath, or -1. try-with-resources
     * closes the cursor even when returning from inside the block.
     */
    private static long getAudioId(ContentResolver resolver, String filePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            // The null check covers query returning null as well as an empty result.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                return cursor.getLong(columnIndex);
            }
        }

        return -1;
    }

    /**
     * Same lookup as getAudioId, but it builds a content Uri: id 42 gives EXTERNAL_CONTENT_URI
     * followed by "/42". Returns null when nothing matches.
     */
    private Uri getAudioUri(Context context, String filePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        Uri audioUri = null;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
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

}
