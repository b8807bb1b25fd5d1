/*
 * Lists the videos stored under a Mp3ToMp4 folder in the shared Movies directory, read from
 * MediaStore's video table, and lets the user rename or delete each one. onViewCreated queries the
 * cursor, wraps it in a VideoListAdapter that reports clicks back to this fragment, and makes sure
 * the folder exists. A click opens an options dialog, and its rename and delete flows branch on
 * whether the device runs below Android 10 (Q). After a change, refreshRecyclerView queries again
 * and installs a new adapter, so audioCursor and audioAdapter are shared state that gets replaced
 * rather than edited in place.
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
import android.graphics.drawable.ColorDrawable;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.VideoListAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.VideoContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.VideoFileRenamer;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;

/**
 * Serves as the adapter's click listener itself, so each row tap arrives in onItemClick with the
 * row position and file path.
 */
public class Mp3ToMp4Fragment extends Fragment implements VideoListAdapter.OnItemClickListener{
    RecyclerView recyclerView;
    TextView empty_text;
    ActivityResultLauncher<String> requestPermissionLauncher;
    VideoListAdapter audioAdapter;
    /**
     * Cursor the currently installed adapter reads from; refreshRecyclerView swaps in a new one
     * and closes the old one.
     */
    Cursor audioCursor;
    VideoListAdapter.OnItemClickListener listener;
    LottieAnimationView empty_img;
    /**
     * Only inflates views and sets the layout manager; the data is loaded later in onViewCreated,
     * once these view fields are set.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_mp3_to_mp4, container, false);
        // Find views by ID
        recyclerView = view.findViewById(R.id.recyclerView_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        empty_text = view.findViewById(R.id.empty_text);
        empty_img = view.findViewById(R.id.empty_img);
        return view;
    }

    /**
     * Deletes the row at position in audioCursor: it removes the file on disk, then the MediaStore
     * row with that exact DATA path, then reloads. If position is outside the cursor,
     * moveToPosition fails and nothing happens.
     */
    public void deleteAudio(int position, String path) {
        if (audioCursor.moveToPosition(position)) {
            int columnIndex = audioCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            String audioPath = audioCursor.getString(columnIndex);

            // Delete the actual audio file
            if (deleteAudioFile(audioPath)) {
                // Delete the audio entry from MediaStore
                ContentResolver resolver = requireContext().getContentResolver();
                Uri audioUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                int rowsDeleted = resolver.delete(audioUri, MediaStore.Video.Media.DATA + " = ?", new String[]{audioPath});

                if (rowsDeleted > 0) {
                    // Reload the data
                    String[] projection = {
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.ARTIST,
                            MediaStore.Video.Media.ALBUM,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };
                    String selection = MediaStore.Video.Media.DATA + " LIKE ?";
                    // LIKE with a trailing % makes this a prefix match, so entries in subfolders
                    // of Mp3ToMp4 match too, as does any sibling path starting with the same text.
                    String[] selectionArgs = new String[]{"/storage/emulated/0/Movies/Audio Editor Pro/Mp3ToMp4%"
                    };
                    String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                    // This cursor is newest-first, but refreshRecyclerView, called below, closes
                    // it and installs a name-sorted one.
                    audioCursor = requireContext().getContentResolver().query(
                            audioUri,
                            projection,
                            selection,
                            selectionArgs,
                            sortOrder
                    );

                    // Notify the MediaScanner to update the MediaStore
                    Intent refreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan request uses the path parameter, not the audioPath read from the
                    // cursor.
                    refreshIntent.setData(Uri.fromFile(new File(path)));
                    requireContext().sendBroadcast(refreshIntent);


                    refreshRecyclerView();
                }
            }
        }
    }

    /**
     * Returns true whenever the file existed before the delete call, whatever delete itself
     * returns; a missing file gives false.
     */
    private boolean deleteAudioFile(String audioPath) {
        File file = new File(audioPath);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Returns the media duration, either as raw milliseconds or, when hours is true, as
     * [HH:]MM:SS. Any failure, including missing duration metadata, is caught and yields an empty
     * string.
     */
    public String getAudioFileLength(String filePath, boolean hours) {
        StringBuilder result = new StringBuilder();
        try {
            Uri uri = Uri.parse(filePath);
            final android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
            mmr.setDataSource(getContext(), uri);
            // A null duration makes parseInt throw NumberFormatException, which the catch below
            // absorbs.
            final int file_duration = Integer.parseInt(mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));
            // A negative duration returns "0" in both modes.
            if (file_duration < 0) {
                return String.valueOf(0);
            }
            if (hours) {
                long duration = file_duration;
                long longSeconds = duration / 1000;
                long longMinutes = longSeconds / 60;
                long longHours = longMinutes / 60;
                longMinutes = longMinutes % 60;
                longSeconds = longSeconds % 60;
                // Worked case: 3725000 ms is 3725 s, which gives 62 min and then 1 h. The
                // remainders are 2 min and 5 s, so the result is "01:02:05". Under an hour the
                // hour part is left out, so 65000 ms gives "01:05". Ten hours or more print
                // without padding, as in "12:00:00".
                if (longHours > 0 && longHours < 10) {
                    result.append("0");
                    result.append(longHours);
                    result.append(":");
                } else if (longHours > 0) {
                    result.append(longHours);
                    result.append(":");
                }
                if (longMinutes < 10) {
                    result.append("0");
                    result.append(longMinutes);
                    result.append(":");
                } else {
                    result.append(longMinutes);
                    result.append(":");
                }
                if (longSeconds < 10) {
                    result.append("0");
                    result.append(longSeconds);
                } else {
                    result.append(longSeconds);
                }
            } else {
                // With hours false the raw millisecond count is returned, e.g. "3725000".
                return String.valueOf(file_duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Queries the video table for entries under the Mp3ToMp4 folder, sorted by display name. The
     * MediaStore.Audio column constants used here name the same column strings as their video
     * counterparts.
     */
    private Cursor getAudioFilesCursor() {
        ContentResolver contentResolver = requireContext().getContentResolver();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME

        };
        // The path prefix is written into the SQL text rather than bound as an argument. DURATION
        // > 0 leaves out entries with no measured length.
        String selection = MediaStore.Video.Media.DATA + " LIKE '/storage/emulated/0/Movies/Audio Editor Pro/Mp3ToMp4%'" + " AND " + MediaStore.Audio.Media.DURATION + " > 0";
        // COLLATE NOCASE sorts "b.mp4" before "C.mp4".
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";


        return contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
        );
    }

    @Override
    public void onItemClick(int position, String path) {
        System.out.println("akscsk"+position);
        showDialog( position, path);
    }


    /**
     * Opens the rename/delete options dialog for one row. The nested listeners capture position
     * and path, so each flow acts on the row that was tapped.
     */
    private void showDialog(int position, String path) {
        Dialog open_dialog;
        open_dialog = new Dialog(requireContext());
        open_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_dialog.setContentView(R.layout.adapter_dialog);
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        // A transparent window background lets the layout's CardView shape show instead of the
        // default dialog frame.
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CardView rename = open_dialog.findViewById(R.id.rename);
        CardView delete = open_dialog.findViewById(R.id.delete);

        open_dialog.show();
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options dialog closes before the rename dialog opens, so only one dialog is
                // on screen at a time.
                open_dialog.dismiss();
                Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(R.layout.edit_song_dialog);
                // Not cancelable by back or an outside touch; only the cancel and ok buttons close
                // it.
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                CardView cancel_btn = rename_dialog.findViewById(R.id.cancel_btn);
                CardView ok_btn = rename_dialog.findViewById(R.id.ok_btn);
                TextInputEditText editText = rename_dialog.findViewById(R.id.editText);

                // The text is filled once the dialog is shown, after focus is requested, so the
                // keyboard opens with the current name in the field.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        String fileNameWithoutExtension = new File(path).getName();
                        // Strips only the last extension: "song.mp4" becomes "song", "a.b.mp4"
                        // becomes "a.b", and a name with no dot stays as is.
                        fileNameWithoutExtension = fileNameWithoutExtension.replaceFirst("[.][^.]+$", "");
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

                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rename_dialog.dismiss();
                    }
                });
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String val = editText.getText().toString();
                        // Empty input skips the rename, but the dialog below is still dismissed.
                        if (!val.isEmpty()) {
                            // Below Q the file is renamed through VideoFileRenamer; from Q on,
                            // only the MediaStore DISPLAY_NAME of the row is updated.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                renameAudioFile(position, path, val);
                            } else {
                                ContentResolver contentResolver = requireContext().getContentResolver();

                                long audioId = getAudioId(contentResolver, path);
                                // -1 means no video row has this exact DATA path; in that case
                                // nothing is updated and the dialog just closes.
                                if (audioId != -1) {
                                    Uri audioUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    Uri uri = ContentUris.withAppendedId(audioUri, audioId);
                                    // File.getName keeps only the last path segment of the typed
                                    // text, so "a/b" is stored as "b"; no extension is added.
                                    File newAudioFile = new File(val);
                                    // Prepare the content values to update
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Video.Media.DISPLAY_NAME, newAudioFile.getName());
                                    try {
                                        // The URI already names one row by id, so no where clause
                                        // is needed and at most that row changes.
                                        int rowsUpdated = contentResolver.update(uri, values, null, null);
                                        if (rowsUpdated > 0) {
                                            Log.d("AudioFileUtil", "File renamed successfully");
                                            audioAdapter.notifyItemRemoved(position);
                                            refreshRecyclerView();
                                        } else {
                                            Log.e("AudioFileUtil", "Failed to rename the file");
                                        }
                                    } catch (SecurityException e) {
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
            public void onClick(View view) {
                // The options dialog stays open behind this confirmation and is closed only after
                // yes is tapped.
                Dialog delete_dialog =new Dialog(requireContext());
                delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_dialog.setContentView(R.layout.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);
                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                delete_dialog.show();
                CardView no_btn=delete_dialog.findViewById(R.id.no_btn);
                CardView yes_btn=delete_dialog.findViewById(R.id.yes_btn);
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete_dialog.dismiss();
                    }
                });
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Below Q the row is deleted through its content URI from
                            // VideoContentUris. From Q on, the file is deleted directly and a
                            // media scan is requested.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                try {
                                    Uri audioUri = VideoContentUris.getVideoContentUri(new File(path), requireContext());
                                    ContentResolver contentResolver1 = requireContext().getContentResolver();
                                    int rowsDeleted = contentResolver1.delete(audioUri, null, null);
                                    if (rowsDeleted > 0) {
                                        audioAdapter.notifyItemRemoved(position);
                                        refreshRecyclerView();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            } else
                            {
                                try {
                                    // Tries three ways in turn, stopping once the file no longer
                                    // exists: the plain path, the canonical path, then
                                    // Context.deleteFile, which deletes a file of that name in the
                                    // app's private files directory.
                                    File file1 = new File(path);
                                    file1.delete();
                                    if (file1.exists()) {
                                        try {
                                            file1.getCanonicalFile().delete();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (file1.exists()) {
                                            requireContext().deleteFile(file1.getName());
                                        }
                                    }

                                    // Asks the media scanner to look at the path again so
                                    // MediaStore notices that the file is gone.
                                    Intent refreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    refreshIntent.setData(Uri.fromFile(new File(path)));
                                    requireContext().sendBroadcast(refreshIntent);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        // Runs after both branches whether or not anything was deleted, so the
                        // list is always rebuilt from a new query.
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

    /**
     * Looks up the video row id by exact DATA path and returns -1 when there is no match. The
     * cursor is closed by try-with-resources.
     */
    private static long getAudioId(ContentResolver contentResolver, String path) {
        long audioId = -1;
        String[] projection = {MediaStore.Video.Media._ID};
        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = {path};
        try (Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                audioId = cursor.getLong(columnIndex);
            }
        }

        return audioId;
    }

    /**
     * Renames through VideoFileRenamer, whose return value is treated as the new path. The list is
     * then refreshed and the row at position is marked changed on the new adapter.
     */
    private void renameAudioFile(int position, String oldAudioPath, String newAudioPath) {
        // Get the URI of the audio file
        Uri audioUri = getAudioUri(requireContext(), oldAudioPath);

        // Perform the file renaming operation using VideoFileRenamer
        String newAudioPath1 = VideoFileRenamer.renameAudioFile(requireContext(), audioUri, newAudioPath);
        File newAudioUri = new File(newAudioPath1);

        // Only the name is derived here; it and the new path are printed and not used further.
        String newString = newAudioUri.getName();
        System.out.println("lksfl" + newAudioPath1);
        System.out.println("fcsclksfl" + newString);
        System.out.println("aacfcsclksfl" + position);

        // Refresh the RecyclerView
        refreshRecyclerView();

        // Notify the adapter that the renamed item changed
        audioAdapter.notifyItemChanged(position);
    }

    /**
     * Returns the content URI of the video row whose DATA equals audioFilePath, or null when there
     * is no match. withAppendedPath on the id gives the same URI shape as
     * ContentUris.withAppendedId.
     */
    private Uri getAudioUri(Context context, String audioFilePath) {
        Uri audioUri = null;
        String[] projection = { MediaStore.Audio.Media._ID };
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = { audioFilePath };

        ContentResolver contentResolver = context.getContentResolver();
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        try (Cursor cursor = contentResolver.query(baseUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                audioUri = Uri.withAppendedPath(baseUri, Long.toString(audioId));
            }
        }

        return audioUri;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query runs before the permission check below, so a first launch without permission
        // may show an empty list until a refresh.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new VideoListAdapter(audioCursor, getContext(), this);
        // Registers this fragment with the adapter a second time, this time as the
        // checked-positions listener.
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        // The empty-state image reflects only this first load; later refreshes leave its
        // visibility unchanged.
        if (audioAdapter.getItemCount() == 0) {
            empty_img.setVisibility(View.VISIBLE);
        } else {
            empty_img.setVisibility(View.GONE);

        }
        // registerForActivityResult must be called before the fragment is started, which
        // onViewCreated satisfies.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::handlePermissionResult);

        // With WRITE_EXTERNAL_STORAGE already granted the folder is created at once; otherwise it
        // is created in the permission callback.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
    }

    /**
     * The folders are created directly whether permission is granted or not.
     */
    private void handlePermissionResult(Boolean granted) {
        createFolder();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Builds Movies/<app folder>/Mp3ToMp4 in shared storage. mkdirs creates any missing parents,
     * and an existing folder is left as it is.
     */
    private void createFolder() {

        File videosFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File audioEditorProFolder = new File(videosFolder, "Audio Editor Pro");
        File mp3ToMp4Folder = new File(audioEditorProFolder, "Mp3ToMp4");

        // Create the Audio Editor Pro and Mp3ToMp4 folders if they don't exist
        if (!audioEditorProFolder.exists()) {
            audioEditorProFolder.mkdirs();
        }
        if (!mp3ToMp4Folder.exists()) {
            mp3ToMp4Folder.mkdirs();
        }
    }

    /**
     * Queries the list again and replaces the adapter, so any edit to a row shows up as a newly
     * built list rather than as a per-item update.
     */
    private void refreshRecyclerView() {
        Cursor updatedCursor = getAudioFilesCursor();
        audioAdapter = new VideoListAdapter(updatedCursor, requireContext(), listener);
        recyclerView.setAdapter(audioAdapter);
        // The old cursor is closed only after a new adapter is installed, so the list never binds
        // rows from a closed cursor.
        if (audioCursor != null) {
            audioCursor.close();
        }
        audioCursor = updatedCursor;
        // audioCursor holds the cursor that the last adapter set on the RecyclerView reads from,
        // and clicks on that adapter come back to this fragment.
        audioAdapter = new VideoListAdapter(audioCursor, getContext(), this);
        recyclerView.setAdapter(audioAdapter);

    }
}
