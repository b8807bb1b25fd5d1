/*
 * Lists the audio files that the MediaStore holds under the app's Music/Audio Editor
 * Pro/VoiceChanger folder, and lets the user rename or delete them. When the view is created, the
 * fragment queries a cursor, binds it to an adapter that reports item clicks back to the fragment,
 * and asks for write-storage permission; the folder tree is then created. A click opens an options
 * dialog, and its rename and delete dialogs act on the clicked file path, taking different routes
 * below Android Q and from Q on. The fragment owns the current cursor in audioCursor, and each
 * change rebuilds the list through refreshRecyclerView.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioSongSelectAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;

public class AudioVoiceChangerFragment extends Fragment implements AudioSongSelectAdapter.ItemClickListener {

    RecyclerView recyclerView;
    /**
     * Cursor backing the adapter that is currently bound; adapter positions index into it, which
     * is how deleteAudio finds a row. refreshRecyclerView closes it and replaces it with a fresh
     * query.
     */
    Cursor audioCursor;
    AudioSongSelectAdapter.ItemClickListener listener;
    AudioSongSelectAdapter audioAdapter;
    /**
     * Registered in onViewCreated, before the fragment starts, as the Activity Result API
     * requires.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;
    LottieAnimationView empty_img;
    TextView empty_text;

    /**
     * Builds Music/Audio Editor Pro/VoiceChanger under public external storage; this is the folder
     * that getAudioFilesCursor filters on. The boolean results of mkdirs are ignored, so a failure
     * to create the folders passes silently.
     */
    private void createFolder() {
        File musicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File audioEditorFolder = new File(musicFolder, "Audio Editor Pro");
        File folder = new File(audioEditorFolder, "VoiceChanger");

        // Create the 'audioEditorFolder' if it doesn't exist
        if (!audioEditorFolder.exists()) {
            audioEditorFolder.mkdirs();
        }

        // Create the 'folder' if it doesn't exist
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_voice_changer, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_voice_changer);
        // A layout manager must be set before the adapter in onViewCreated can lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        empty_text = view.findViewById(R.id.empty_text);
        empty_img = view.findViewById(R.id.empty_img);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cursor is queried here rather than in onCreateView because getAudioFilesCursor needs
        // requireContext() and the adapter needs the RecyclerView created above.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioSongSelectAdapter(audioCursor, getContext(), this);
        // The fragment is passed both in the constructor and through this setter, so clicks come
        // back to onItemClick.
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        // Empty-state visibility is decided only once, from the first query; later refreshes do
        // not update it.
        if (audioAdapter.getItemCount() == 0) {
            empty_img.setVisibility(View.VISIBLE);
        } else {
            // Hide the Lottie animation
            empty_img.setVisibility(View.GONE);
        }

        // Initialize the ActivityResultLauncher
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    prepareFolderForPermission(isGranted);
                });

        // If the permission is already held, the folders are created at once; otherwise the
        // launcher's callback creates them after the user answers.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
    }

    /**
     * Returns true when the file existed at the moment deletion was attempted; the result of
     * File.delete() is not checked. A missing file returns false, and deleteAudio then skips the
     * MediaStore cleanup.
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
     * Deletes the file behind the given cursor row: the path comes from the row's DATA column at
     * that position, not from filePath. The matching MediaStore row is then removed by exact DATA
     * match. filePath is used only for the media-scanner broadcast. Nothing happens if the
     * position is outside the cursor.
     */
    public void deleteAudio(int position, String filePath) {
        if (audioCursor.moveToPosition(position)) {
            String audioPath = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            if (deleteAudioFile(audioPath)) {
                int rowsDeleted = requireContext().getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.DATA + " = ?",
                        new String[]{audioPath}
                );
                if (rowsDeleted > 0) {
                    String[] tempProjection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION,
                    };
                    String tempSelection = MediaStore.Audio.Media.DATA + " LIKE ?";
                    String[] tempSelectionArgs = new String[]{
                            "/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%"
                    };

                    // This cursor is short-lived: refreshRecyclerView, called below, closes it and
                    // replaces it with a new VoiceChanger query.
                    audioCursor = requireContext().getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            tempProjection,
                            tempSelection,
                            tempSelectionArgs, // Pass the tempSelectionArgs array
                            MediaStore.Audio.Media.DATE_ADDED + " DESC"
                    );
                    // Asks the media scanner to rescan the deleted path so that other apps see it
                    // as gone.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(filePath));
                    intent.setData(uri);
                    requireContext().sendBroadcast(intent);
                    refreshRecyclerView();
                }
            }
        }
    }

    /**
     * Reads the duration through MediaMetadataRetriever, with filePath parsed as a Uri. It returns
     * raw milliseconds when formatted is false, and "0" for a negative duration. Any failure, such
     * as a missing duration that makes parseInt throw, is printed and yields whatever the builder
     * holds, usually an empty string.
     */
    public String getAudioFileLength(String filePath, boolean formatted) {
        StringBuilder mFormatBuilder = new StringBuilder();
        try {
            Uri audioUri = Uri.parse(filePath);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getContext(), audioUri);

            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int millSecond = Integer.parseInt(durationStr);
            if (millSecond < 0) {
                return String.valueOf(0);
            }
            if (!formatted) {
                return String.valueOf(millSecond);
            }

            int secondOnly = 0,
                    minuteOnly = 0,
                    hourOnly = 0;
            // Splits the milliseconds into parts. For example, 3725000 ms gives 3725 s, which is 1
            // hour with 125 s left, then 2 minutes and 5 seconds, formatted as "01:02:05". 65000
            // ms gives "01:05", because the hour part is added only when it is non-zero.
            secondOnly = (millSecond / 1000);
            hourOnly = secondOnly / 3600;
            secondOnly = secondOnly % 3600;
            minuteOnly = secondOnly / 60;
            secondOnly = secondOnly % 60;

            if (hourOnly > 0) {
                if (hourOnly < 10) {
                    mFormatBuilder.append("0");
                }
                mFormatBuilder.append(hourOnly).append(":");
            }

            if (minuteOnly < 10) {
                mFormatBuilder.append("0");
            }
            mFormatBuilder.append(minuteOnly).append(":");

            if (secondOnly < 10) {
                mFormatBuilder.append("0");
            }
            mFormatBuilder.append(secondOnly);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatBuilder.toString();
    }

    /**
     * Queries every MediaStore audio row whose DATA path starts with the VoiceChanger folder's
     * absolute path and whose duration is positive, sorted by display name ignoring case. The path
     * prefix is fixed in the string. The query can return null, and this method passes that
     * through to the adapter.
     */
    private Cursor getAudioFilesCursor() {
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME
        };

        // The LIKE pattern is written into the SQL with '%' appended, which is why no selection
        // arguments are passed.
        String selection = MediaStore.Audio.Media.DATA + " LIKE '" +
                "/storage/emulated/0/Music/Audio Editor Pro/VoiceChanger" + "%' AND " +
                MediaStore.Audio.Media.DURATION + " > 0";

        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC"; // Sort names alphabetically (case-insensitive)
        return requireContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null, // No need for selectionArgs
                sortOrder
        );
    }

    /**
     * Looks up the MediaStore _ID for an exact DATA path. It returns -1 when the query is null or
     * matches no row, and the rename handler treats -1 as "skip". The try-with-resources closes
     * the lookup cursor on every path.
     */
    private static long getAudioId(ContentResolver contentResolver, String audioPath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {audioPath};

        try (Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            }
        }
        return -1;
    }

    // Function to get the content URI for an audio file
    private Uri getAudioUri(Context context, String audioPath) {
        Uri audioUri = null;
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[]{audioPath};

        ContentResolver contentResolver = context.getContentResolver();
        Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        try (Cursor cursor = contentResolver.query(baseUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                long audioId = cursor.getLong(columnIndex);
                audioUri = Uri.withAppendedPath(baseUri, Long.toString(audioId));
            }
        }

        return audioUri;
    }


    /**
     * The folders are made on disk whether permission is granted or denied.
     */
    private void prepareFolderForPermission(boolean isGranted) {
        // Called with the user's answer from the permission launcher.
        createFolder();
    }

    /**
     * Re-queries the VoiceChanger folder and rebinds the RecyclerView. The previous audioCursor is
     * closed only after a new adapter has been set, so the old adapter no longer reads it. The
     * method ends with an adapter that has this fragment as its click listener, so clicks keep
     * working after a refresh.
     */
    private void refreshRecyclerView() {
        // Query the updated data
        Cursor newCursor = getAudioFilesCursor();

        // Create a new adapter for the updated data
        audioAdapter = new AudioSongSelectAdapter(newCursor, requireContext(), listener);
        // Set the updated adapter to the RecyclerView
        recyclerView.setAdapter(audioAdapter);

        // Close the old cursor since it's no longer needed
        Cursor oldCursor = audioCursor;
        if (oldCursor != null) {
            oldCursor.close();
        }
        audioCursor = newCursor;

        audioAdapter = new AudioSongSelectAdapter(audioCursor, getContext(), this);
        recyclerView.setAdapter(audioAdapter);
    }

    /**
     * Below Android Q, resolves the MediaStore content URI for the old path and hands it with the
     * typed name to AudioFileRenamer. The list is then rebuilt, and the clicked position is marked
     * changed on the new adapter.
     */
    private void renameAudioFile(int position, String oldFileName, String newFileName) {
        Uri audioUri = getAudioUri(requireContext(), oldFileName);
        String oldFilePath = AudioFileRenamer.renameAudioFile(requireContext(), audioUri, newFileName);
        File newFile = new File(oldFilePath);
        String newFileaName = newFile.getName();
        System.out.println("lksfl" + oldFilePath);
        System.out.println("fcsclksfl" + newFileaName);
        System.out.println("aacfcsclksfl" + position);
        refreshRecyclerView();
        audioAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(int position, String fileName) {
        showDialog(position, fileName);
    }

    /**
     * The options dialog can be dismissed by touching outside it. Choosing rename closes it first.
     * The delete dialog opens on top of it, and the options dialog is dismissed only after "yes".
     */
    private void showDialog(int position, String fileName) {
        final Dialog open_dialog = new Dialog(requireContext());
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
            public void onClick(View v) {
                open_dialog.dismiss();
                // The rename dialog cannot be cancelled by touch or back, so it closes only
                // through its cancel or ok buttons.
                final Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(R.layout.edit_song_dialog);
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);
                // Set the background drawable
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Initialize the views
                CardView cancel = rename_dialog.findViewById(R.id.cancel_btn);
                CardView ok = rename_dialog.findViewById(R.id.ok_btn);
                final TextInputEditText editText = rename_dialog.findViewById(R.id.editText);

                // Prefill and focus wait for onShow, when the dialog window exists. The text field
                // is filled with the file's name minus its last extension.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) requireActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        File oldFile = new File(fileName);
                        // The regex removes the last dot and what follows it: "song.mp3" becomes
                        // "song", "a.b.mp3" becomes "a.b", and a name with no dot is left
                        // unchanged.
                        String oldFileNameWithoutExtension = oldFile.getName().replaceFirst("[.][^.]+$", ""); // Remove original extension
                        editText.setText(oldFileNameWithoutExtension);
                    }
                });


                // Show the dialog
                rename_dialog.show();

                editText.setOnClickListener(v1 -> {
                    try {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Set onClick listener for the cancel button to dismiss the dialog
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rename_dialog.dismiss();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name does nothing except close the dialog.
                        String newName = editText.getText().toString();
                        if (!newName.isEmpty()) {
                            // Below Q, renaming goes through AudioFileRenamer with the content
                            // URI. From Q on, the MediaStore row's DISPLAY_NAME is updated
                            // directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                renameAudioFile(position, fileName, newName);
                            } else {
                                // Get the ContentResolver
                                ContentResolver contentResolver = requireContext().getContentResolver();

                                // Get the audio ID of the file
                                long audioId = getAudioId(contentResolver, fileName);

                                // If no MediaStore row matches the path, the rename is skipped
                                // silently and the dialog still closes.
                                if (audioId != -1) {
                                    // Create a Uri for the file
                                    Uri fileUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);

                                    // Get the file name from the new name
                                    File newFile = new File(newName);
                                    // Taking getName() keeps only the last path segment, so "a/b"
                                    // becomes "b". The display name is set to exactly this text,
                                    // with no extension added back.
                                    String newFileName = newFile.getName();

                                    // Create a ContentValues object and set the new name
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, newFileName);

                                    // From Q on, updating media the app does not own can throw
                                    // SecurityException. It is logged here and the list stays
                                    // unchanged.
                                    try {
                                        // Update the file's name
                                        int rowsUpdated = contentResolver.update(fileUri, values, null, null);

                                        if (rowsUpdated > 0) {
                                            // File renamed successfully
                                            Log.d("AudioFileUtil", "File renamed successfully");
                                            // The removal is announced on the current adapter
                                            // before refreshRecyclerView swaps in a new adapter
                                            // built from a fresh query.
                                            audioAdapter.notifyItemRemoved(position);
                                            refreshRecyclerView();
                                        } else {
                                            // Failed to rename the file
                                            Log.e("AudioFileUtil", "Failed to rename the file");
                                        }
                                    } catch (SecurityException e) {
                                        // Handle the SecurityException here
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

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog cannot be cancelled by touch or back; only its no and yes
                // buttons close it.
                final Dialog delete_dialog = new Dialog(requireContext());
                delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_dialog.setContentView(R.layout.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);
                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                delete_dialog.show();

                // Find views from the delete_dialog layout
                CardView noButton = delete_dialog.findViewById(R.id.no_btn);
                CardView yesButton = delete_dialog.findViewById(R.id.yes_btn);

                // Set click listeners for the buttons
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss the delete_dialog when "No" is clicked
                        delete_dialog.dismiss();
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Below Q, the file is removed by deleting its MediaStore row at the
                        // content URI from AudioContentUris. From Q on, the file is deleted on
                        // disk and the scanner is told afterwards.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // Create a File object for the audio file
                            try {
                                File fileToDelete = new File(fileName);
                                Uri audioUri = AudioContentUris.getAudioContentUri(fileToDelete, requireContext());
                                ContentResolver contentResolver = requireContext().getContentResolver();
                                // The list is refreshed inside this branch only when at least one
                                // row was deleted; the refresh after the if/else runs either way.
                                int rowsDeleted = contentResolver.delete(audioUri, null, null);
                                if (rowsDeleted > 0) {
                                    audioAdapter.notifyItemRemoved(position);
                                    refreshRecyclerView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                // Deletion is tried in steps. First the given path; if the file
                                // still exists, its canonical path; and if it is still there,
                                // Context.deleteFile with the bare name, which acts on the app's
                                // private files directory.
                                File file = new File(fileName); // Pass the file path here

                                // Delete the file
                                file.delete();

                                // Check if the file still exists
                                if (file.exists()) {
                                    // Try to delete it using its canonical path
                                    try {
                                        File canonicalFile = file.getCanonicalFile();
                                        canonicalFile.delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Check again if the file still exists
                                    if (file.exists()) {
                                        // Try deleting it using the Application's storage delete() method
                                        requireContext().deleteFile(file.getName());
                                    }
                                }

                                // Notify the media scanner to update its database
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // The scan broadcast is sent whether or not any delete step
                                // succeeded, so the MediaStore can bring its record up to date
                                // with the disk.
                                Uri uri = Uri.fromFile(new File(fileName)); // Pass the file path here
                                intent.setData(uri);
                                requireContext().sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after both branches, even after a caught exception, so the list is
                        // always re-queried from the MediaStore and both dialogs are closed.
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

    @Override
    public void onResume() {
        // Only calls super; the list is re-queried only after a rename or delete, not on resume.
        super.onResume();
    }
}
