/*
 * Lists the audio files that MediaStore indexes under the Music/Audio Editor Pro/VolumeBooster
 * folder and lets the user rename or delete them. onViewCreated queries MediaStore into a Cursor,
 * wraps it in an AudioCursorAdapter and makes sure the output folder exists once the storage
 * permission is settled. A tap on a row comes back through onItemClick, which opens an options
 * dialog. Rename and delete there take different routes below Android Q and from Q up. After a
 * change, refreshRecyclerView re-queries, swaps in a new adapter and closes the cursor held in the
 * shared audioCursor field.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioCursorAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;

/**
 * The fragment is the adapter's row-click listener, so every adapter it builds with this as the
 * listener routes taps back into onItemClick.
 */
public class VolumeBoosterFragment extends Fragment implements AudioCursorAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every refresh, so a reference held elsewhere can point at an
     * adapter that is no longer attached.
     */
    AudioCursorAdapter audioAdapter;
    /**
     * Owned by this fragment: refreshRecyclerView closes whatever cursor this holds before storing
     * the new one, so no other object should keep using it afterwards.
     */
    Cursor audioCursor;
    AudioCursorAdapter.OnItemClickListener listener;

    LottieAnimationView empty_img;

    TextView empty_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(LayoutIds.fragment_volume_booster, container, false);
        recyclerView = rootView.findViewById(ViewIds.recyclerView_volume_booster);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        empty_text = rootView.findViewById(ViewIds.empty_text);
        empty_img = rootView.findViewById(ViewIds.empty_img);

        return rootView;
    }

    @SuppressLint("Range")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cursor must exist before the adapter is built, because the adapter reads its rows
        // and item count from it.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioCursorAdapter(audioCursor, getContext(), this);
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        // The count comes from the cursor just queried, so the empty animation reflects whether
        // any VolumeBooster file with a positive duration was found.
        if(audioAdapter.getItemCount()==0)
        {
            empty_img.setVisibility(View.VISIBLE);
        }else
        {
            empty_img.setVisibility(View.GONE);
        }

        // The launcher is registered here, before the fragment starts, as the activity-result API
        // requires. The callback ignores isGranted, so the folder creation is attempted whether or
        // not the user granted the permission.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {

            createFolder();
        });

        // If the permission is already held, no dialog is shown and the folder is created straight
        // away.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
    }

    /**
     * Set in onViewCreated. It is only valid after that call has registered it.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;

    @Override
    public void onItemClick(int position, String audioFilePath) {
        System.out.println("akscsk" + position);
        showDialog(position, audioFilePath);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the same Music/Audio Editor Pro/VolumeBooster path that getAudioFilesCursor filters
     * on. mkdirs also creates missing parents, and its boolean results are not checked.
     */
    private void createFolder() {

        File mainFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File folder = new File(mainFolder, "Audio Editor Pro");
        File VolumeBooster = new File(folder, "VolumeBooster");

        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (!VolumeBooster.exists()) {
            VolumeBooster.mkdirs();
        }
    }

    /**
     * The file path is read from the cursor row at the given position, not from audioFilePath.
     * audioFilePath is used only for the media-scan broadcast. If the position is outside the
     * cursor, nothing happens.
     */
    public void deleteAudio(int position, String audioFilePath) {
        if (audioCursor.moveToPosition(position)) {

            int audioPathColumnIndex = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
            String audioPath = audioCursor.getString(audioPathColumnIndex);

            // The MediaStore row is removed only after the file itself was found, and the row is
            // matched by the exact DATA path.
            if (deleteAudioFile(audioPath)) {
                ContentResolver contentResolver = requireContext().getContentResolver();
                Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = MediaStore.Audio.AudioColumns.DATA + " = ?";
                String[] selectionArgs = {audioPath};
                int rowsDeleted = contentResolver.delete(contentUri, selection, selectionArgs);
                if (rowsDeleted > 0) {
                    String CuttingDirectoryPath = "/storage/emulated/0/Music/Audio Editor Pro/AudioCutter";
                    String[] projection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };

                    selection = MediaStore.Audio.Media.DATA + " LIKE ?";
                    selectionArgs = new String[]{CuttingDirectoryPath + "%"};
                    String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    // This re-query targets the AudioCutter folder, sorted newest first.
                    // refreshRecyclerView then closes it and replaces it with a fresh
                    // VolumeBooster query, so the list shown afterwards is the VolumeBooster one.
                    audioCursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File removedAudioFile = new File(audioFilePath);
                    Uri contentUri11 = Uri.fromFile(removedAudioFile);
                    mediaScanIntent.setData(contentUri11);
                    requireContext().sendBroadcast(mediaScanIntent);
                    refreshRecyclerView();
                }
            }
        }
    }

    /**
     * Returns true whenever the file existed beforehand, whatever File.delete() reported. It
     * returns false only when nothing was at that path.
     */
    private boolean deleteAudioFile(String audioPath) {
        File audioFile = new File(audioPath);
        if (audioFile.exists()) {
            audioFile.delete();
            return true;
        }
        return false;
    }

    @SuppressLint("Range")
    public String getAudioFileLength(String audioFilePath, boolean format) {
        StringBuilder sb = new StringBuilder();
        try {
            Uri uri = Uri.parse(audioFilePath);
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            retriever.setDataSource(getContext(), uri);
            // If the metadata has no duration, parseInt throws. The catch below then returns the
            // still-empty builder, so callers get "" rather than an exception.
            int millSecond = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (millSecond < 0)
                return String.valueOf(0);
            if (!format)
                return String.valueOf(millSecond);
            int second = millSecond / 1000;
            int hrs = (second / 3600);
            int min = (second / 60) % 60;
            int sec = second % 60;
            // Hours of 10 or more are written unpadded, for example "12:00:00". A zero hour part
            // is left out entirely.
            if (hrs > 0 && hrs < 10) {
                sb.append("0").append(hrs).append(":");
            }
            else if (hrs > 0) {
                sb.append(hrs).append(":");
            }
            if (min < 10) {
                sb.append("0").append(min).append(":");
            }
            else {
                sb.append(min).append(":");
            }
            if (sec < 10) {
                sb.append("0").append(sec);
            }
            else {
                sb.append(sec);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    @SuppressLint("Range")
    private Cursor getAudioFilesCursor() {
        // The LIKE prefix matches this directory and everything below it on primary storage, which
        // is the same folder createFolder makes.
        String CuttingDirectoryPath = "/storage/emulated/0/Music/Audio Editor Pro/VolumeBooster";

        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME

        };
        // The duration > 0 clause drops entries whose length MediaStore has not filled in or
        // reports as zero. The path is placed directly into the SQL text, so selectionArgs is
        // null.
        String selection = MediaStore.Audio.Media.DATA + " LIKE '" + CuttingDirectoryPath + "%' AND " + MediaStore.Audio.Media.DURATION + " > 0";
        // COLLATE NOCASE makes names sort alphabetically regardless of case, so "b.mp3" comes
        // before "C.mp3".
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
        // The caller owns the returned cursor. ContentResolver.query may return null.
        return requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
    }

    /**
     * When this returns, audioCursor holds the cursor both adapters were built on, and the adapter
     * left attached reports clicks to this fragment.
     */
    private void refreshRecyclerView() {
        // The new query is made and attached before the old cursor is closed, so the attached
        // adapter is never reading a closed cursor.
        Cursor newCursor = getAudioFilesCursor();
        audioAdapter = new AudioCursorAdapter(newCursor, requireContext(), listener);
        recyclerView.setAdapter(audioAdapter);
        // Close the old cursor to avoid memory leaks
        if (audioCursor != null) {
            audioCursor.close();
        }
        audioCursor = newCursor;
        audioAdapter = new AudioCursorAdapter(audioCursor, getContext(), this);
        recyclerView.setAdapter(audioAdapter);
    }

    /**
     * Returns the MediaStore _ID of the first row whose DATA equals the path, or -1 when no row
     * matches. try-with-resources closes the cursor and also tolerates a null cursor.
     */
    private static long getAudioId(ContentResolver resolver, String songFilePath) {
        long audioId = -1;
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {songFilePath};

        try (Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                audioId = cursor.getLong(idColumnIndex);
            }
        }
        return audioId;
    }

    /**
     * Opens a small menu dialog with rename and delete actions for one row. position indexes the
     * adapter, and oldName is the file's full path.
     */
    private void showDialog(final int position, final String oldName) {
        final Dialog open_dialog = new Dialog(requireContext());
        open_dialog.requestWindowFeature(1);
        open_dialog.setContentView(LayoutIds.adapter_dialog);
        // The menu can be dismissed by tapping outside it. The rename and delete dialogs it opens
        // cannot, so they must be closed through their own buttons.
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        final CardView rename = open_dialog.findViewById(ViewIds.rename);
        final CardView delete = open_dialog.findViewById(ViewIds.delete);

        open_dialog.show();

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the rename dialog opens, so the rename dialog is the
                // only one left on screen.
                open_dialog.dismiss();
                final Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(1);
                rename_dialog.setContentView(LayoutIds.edit_song_dialog);
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);

                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

                final CardView cancel_btn = rename_dialog.findViewById(ViewIds.cancel_btn);
                final CardView ok_btn = rename_dialog.findViewById(ViewIds.ok_btn);

                final TextInputEditText editText = rename_dialog.findViewById(ViewIds.editText);

                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // Strips only the last extension: "song.mp3" becomes "song", "a.b.mp3"
                        // becomes "a.b", and a name with no dot is left unchanged.
                        String currentFileName = new File(oldName).getName().replaceFirst("[.][^.]+$", "");
                        editText.setText(currentFileName);
                    }
                });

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
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rename_dialog.dismiss();
                    }
                });
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String newName = editText.getText().toString();
                        // An empty name skips the rename entirely, and the dialog still closes
                        // below.
                        if (!newName.isEmpty()) {

                            // Below Android Q the file is renamed through AudioFileRenamer. From Q
                            // up only the MediaStore DISPLAY_NAME column is updated.
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                                renameAudioFile(position,oldName,newName);
                            }
                            else {
                                ContentResolver resolver = requireContext().getContentResolver();
                                long audioId = getAudioId(resolver, oldName);

                                // If no MediaStore row matches the old path, nothing is renamed
                                // and the dialog just closes.
                                if (audioId != -1) {
                                    Uri contentUri = ContentUris.withAppendedId(
                                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);

                                    File newFile = new File(newName);
                                    // Create a ContentValues object to update the file name
                                    ContentValues values = new ContentValues();
                                    // getName keeps only the last path segment of the typed text,
                                    // so "x/new" stores "new". The extension stripped for display
                                    // is not added back.
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());

                                    try {
                                        // Perform the update
                                        int rowsUpdated = resolver.update(contentUri, values, null, null);
                                        if (rowsUpdated > 0) {
                                            Log.d("AudioFileUtil", "File renamed successfully");
                                            // The refresh that follows replaces this adapter with
                                            // one built on a new query, so the final list comes
                                            // from MediaStore rather than from this notification.
                                            audioAdapter.notifyItemRemoved(position);
                                            refreshRecyclerView();

                                        } else {
                                            Log.e("AudioFileUtil", "Failed to rename the file");
                                        }
                                    } catch (SecurityException securityException) {
                                        Log.e("AudioFileUtil", "SecurityException: " + securityException.getMessage());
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

                // The options menu stays open behind this confirmation. It is dismissed together
                // with it after a Yes.
                final Dialog delete_dialog = new Dialog(requireContext());
                delete_dialog.requestWindowFeature(1);
                delete_dialog.setContentView(LayoutIds.delete_dialog);
                delete_dialog.setCanceledOnTouchOutside(false);
                delete_dialog.setCancelable(false);

                delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

                delete_dialog.show();

                final CardView no_btn = delete_dialog.findViewById(ViewIds.no_btn);
                final CardView yes_btn = delete_dialog.findViewById(ViewIds.yes_btn);
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete_dialog.dismiss();
                    }
                });
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Below Q the MediaStore row is deleted through the content Uri from
                        // AudioContentUris. From Q up the file is deleted on disk and a media scan
                        // is requested for its path.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {

                            try {

                                File audioFile = new File(oldName);
                                Uri audioUri = AudioContentUris.getAudioContentUri(audioFile, requireContext());
                                // The list is refreshed here only when at least one row was
                                // reported deleted. Exceptions are caught so the dialogs still
                                // close.
                                int delete = requireContext().getContentResolver().delete(audioUri, null, null);
                                if (delete > 0) {
                                    audioAdapter.notifyItemRemoved(position);
                                    refreshRecyclerView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {

                            try {
                                File songFile = new File(oldName);
                                // Each fallback runs only if the file is still present. First the
                                // canonical path is tried, then Context.deleteFile, which removes
                                // a file of that name from the app's private files directory.
                                songFile.delete();
                                if (songFile.exists()) {
                                    try {
                                        songFile.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (songFile.exists()) {
                                        requireContext().deleteFile(songFile.getName());
                                    }
                                }

                                // The scan broadcast asks the media scanner to look at the old
                                // path again so that MediaStore can drop the entry for the removed
                                // file.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File removedAudioFile = new File(oldName);
                                Uri contentUri = Uri.fromFile(removedAudioFile);
                                mediaScanIntent.setData(contentUri);
                                requireContext().sendBroadcast(mediaScanIntent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // This runs after either branch, even if the deletion failed. The refresh
                        // rebuilds the list from a new query either way.
                        audioAdapter.notifyItemRemoved(position);
                        refreshRecyclerView();
                        refreshRecyclerView();
                        // Both dialogs are closed only after the list has been rebuilt.
                        delete_dialog.dismiss();
                        open_dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns the content Uri of the first MediaStore row whose DATA equals the path, built as the
     * audio collection Uri plus the row id. It returns null when no row matches. The cursor is
     * closed only in the matching case.
     */
    private Uri getAudioUri(Context context, String audioFilePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {audioFilePath};

        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);

        Uri audioUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            @SuppressLint("Range") long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            audioUri = Uri.withAppendedPath(uri, Long.toString(audioId));
            cursor.close();
        }

        return audioUri;
    }

    /**
     * Used below Android Q. The path is looked up in MediaStore to get a content Uri, the rename
     * is delegated to AudioFileRenamer with that Uri and the new name, and then the list is
     * rebuilt.
     */
    private void renameAudioFile(int position,String audioFilePath, String newName) {

        Uri audioUri = getAudioUri(requireContext(), audioFilePath);

        // Rename the audio file using the utility function
        String renamedFilePath = AudioFileRenamer.renameAudioFile(requireContext(), audioUri, newName);

        File newFile = new File(renamedFilePath);
        // displayName is the last segment of the path the renamer returned, and it is used only in
        // the debug output.
        String displayName = newFile.getName();

        System.out.println("lksfl" + renamedFilePath);
        System.out.println("fcsclksfl" + displayName);
        System.out.println("aacfcsclksfl" + position);
        // The refresh happens first, so notifyItemChanged is sent to the new adapter built on the
        // re-queried cursor.
        refreshRecyclerView();
        audioAdapter.notifyItemChanged(position);
    }

}
