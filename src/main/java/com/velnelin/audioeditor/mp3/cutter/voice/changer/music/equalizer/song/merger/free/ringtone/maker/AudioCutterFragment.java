/*
 * Lists the audio files that MediaStore knows under a fixed Music/Audio Editor Pro/AudioCutter
 * path prefix in a RecyclerView, and lets the user rename or delete them through stacked dialogs.
 * onCreateView must run first because it sets the recyclerView and empty-state views;
 * onViewCreated then queries MediaStore, installs an AudioListAdapter with this fragment as click
 * listener, and asks for storage permission before creating the folders. An item click opens a
 * menu dialog whose rename or delete dialog changes the file through MediaStore or the file
 * system, depending on the SDK level. After a change, refreshRecyclerView re-queries and swaps the
 * adapter. The audioCursor and audioAdapter fields carry the current list between these steps.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioListAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class AudioCutterFragment extends Fragment implements AudioListAdapter.OnItemClickListener {
    String sPath;
    RecyclerView recyclerView;
    AudioListAdapter audioAdapter;
    /**
     * Cursor that backs the current adapter; the next refreshRecyclerView closes it after a new
     * one is installed.
     */
    Cursor audioCursor;
    AudioListAdapter.OnItemClickListener listener;
    TextView empty_text;
    LottieAnimationView empty_img;
    /**
     * Assigned in onViewCreated; its callback creates the folders.
     */
    androidx.activity.result.ActivityResultLauncher<String> requestPermissionLauncher;
    public AudioCutterFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_audio_cutter, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_audio_cutter);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.invalidate();
        empty_text = view.findViewById(R.id.empty_text);
        empty_img = view.findViewById(R.id.empty_img);


        return view;
    }

    /**
     * Creates Music/Audio Editor Pro and then its AudioCutter subfolder.
     */
    private void createFolder() {
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Create the main folder "Audio Editor Pro"
        File audioCutterDir = new File(musicDir, "Audio Editor Pro");
        // Create the subfolder "AudioCutter"
        File audioCutterSubDir = new File(audioCutterDir, "AudioCutter");
        // Create folders only if they don't exist
        if (!audioCutterDir.exists()) {
            audioCutterDir.mkdirs();
        }
        if (!audioCutterSubDir.exists()) {
            audioCutterSubDir.mkdirs();
        }
    }

    private Cursor getAudioFilesCursor() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Albums.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // LIKE with a trailing % is a prefix match, so "/storage/emulated/0/Music/Audio Editor
        // Pro/AudioCutter/a.mp3" matches, and so does any path whose text merely begins with that
        // prefix; DURATION > 0 drops zero-length entries.
        String selection = MediaStore.Audio.Media.DATA + " LIKE '/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%' AND " + MediaStore.Audio.Media.DURATION + " > 0";
        // Case-insensitive name order, so "apple.mp3" sorts before "Banana.mp3".
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

        ContentResolver contentResolver = requireContext().getContentResolver();
        // The returned cursor, which may be null, goes straight to the adapter; callers own it and
        // must close it.
        return contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
    }

    /**
     * The first adapter is built on a fresh cursor and is replaced right away. That same cursor
     * ends up in audioCursor, where the next refresh can close it.
     */
    private void refreshRecyclerView() {
        Cursor newCursor = getAudioFilesCursor();
        // This first adapter gets the listener field rather than the fragment.
        audioAdapter = new AudioListAdapter(newCursor, requireContext(), listener);
        recyclerView.setAdapter(audioAdapter);

        // Close the previous cursor to avoid memory leaks
        if (audioCursor != null) {
            audioCursor.close();
        }

        // Assign a fresh cursor to the field
        audioCursor = newCursor;

        // Set up the adapter with the new cursor
        audioAdapter = new AudioListAdapter(audioCursor, getContext(), AudioCutterFragment.this);
        recyclerView.setAdapter(audioAdapter);
    }

    /**
     * Runs after onCreateView, so recyclerView, empty_text and empty_img are already set.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Kept in the field so the first refresh can close it.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioListAdapter(audioCursor, getContext(), AudioCutterFragment.this);
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);


        // Decided once from the initial query; later refreshes do not change empty_img's
        // visibility.
        if (audioAdapter.getItemCount() == 0)
            empty_img.setVisibility(View.VISIBLE);
        else
            empty_img.setVisibility(View.GONE);

        // registerForActivityResult has to be called before the fragment is started, which holds
        // here. The callback calls createFolder whether or not isGranted is true.
        requestPermissionLauncher =
                registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), isGranted -> {
                    createFolder();
                });

// Check for permission before accessing external storage
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request permission using the activity result API
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // Permission already granted, create folder
            createFolder();
        }


    }

    @Override
    public void onItemClick(int position, String filePath) {
        // position and filePath come from the adapter; filePath is the full path, which showDialog
        // takes as fileName.
        showDialog(position, filePath);
    }

    private void showDialog(int position, String fileName) {

        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adapter_dialog);
        // The menu dialog closes on an outside touch or back press. The rename and delete dialogs
        // below close only through their buttons.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView rename, delete;

        rename = dialog.findViewById(R.id.rename);
        delete = dialog.findViewById(R.id.delete);


        dialog.show();


        rename.setOnClickListener(view -> {
            // The menu is closed before the rename dialog opens. The delete flow leaves it open
            // until Yes is pressed.
            dialog.dismiss();
            final Dialog dialog2;
            dialog2 = new Dialog(requireContext());
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.edit_song_dialog);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
            dialog2.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            CardView cancel, ok;
            cancel = dialog2.findViewById(R.id.cancel_btn);
            ok = dialog2.findViewById(R.id.ok_btn);

            TextInputEditText newSongName = dialog2.findViewById(R.id.editText);


            // On show, the field gets focus and the keyboard, and is prefilled with the bare name:
            // the regex strips the last dot and what follows, so "/x/a.b.mp3" becomes "a.b" and
            // "song" stays "song".
            dialog2.setOnShowListener(dialog3 -> {
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(newSongName, InputMethodManager.SHOW_IMPLICIT);
                newSongName.setFocusable(true);
                newSongName.setFocusableInTouchMode(true);
                newSongName.requestFocus();
                newSongName.setText(new File(fileName).getName().replaceFirst("[.][^.]+$", ""));
            });


            dialog2.show();
            newSongName.setOnClickListener(view1 -> {
                try {
                    newSongName.setFocusable(true);
                    newSongName.setFocusableInTouchMode(true);
                    newSongName.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            cancel.setOnClickListener(view1 -> {
                dialog2.dismiss();
            });
            ok.setOnClickListener(view1 -> {
                // A null text makes requireNonNull throw here.
                String newFileName = Objects.requireNonNull(newSongName.getText()).toString();
                // An empty name renames nothing, but the dialog is still dismissed below.
                if (!newFileName.isEmpty()) {
                    // Below Android Q the file is renamed through renameAudioFile; from Q on only
                    // the MediaStore DISPLAY_NAME is updated.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                        renameAudioFile(position, fileName, newFileName);

                    } else {

                        ContentResolver resolver = requireContext().getContentResolver();

                        // Get audio file ID from its path
                        long audioId = getAudioId(resolver, fileName);

                        if (audioId != -1) {
                            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);

                            // Create a File object for the new filename
                            File newFile = new File(newFileName);

                            // Prepare ContentValues with the new filename
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Audio.Media.DISPLAY_NAME, newFile.getName());

                            // Update the file name using the content resolver
                            try {
                                // On Q and later, updating another app's item can throw
                                // SecurityException (RecoverableSecurityException is a subclass);
                                // it is only logged.
                                int updatedRows = resolver.update(uri, values, null, null);
                                if (updatedRows > 0) {
                                    Log.d("AudioFileUtil", "File renamed successfully");
                                    // The refresh that follows replaces the adapter, so the new
                                    // list comes from the fresh query.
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
                // Reached on every path, including an empty name and a failed update.
                dialog2.dismiss();
            });
        });
        delete.setOnClickListener(view -> {

            final Dialog dialog3 = new Dialog(requireContext());
            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog3.setContentView(R.layout.delete_dialog);
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.setCancelable(false);
            dialog3.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog3.show();
            CardView no, yes;
            no = dialog3.findViewById(R.id.no_btn);
            yes = dialog3.findViewById(R.id.yes_btn);
            no.setOnClickListener(view1 -> {
                dialog3.dismiss();
            });
            yes.setOnClickListener(view1 -> {
                // Below Q the row is deleted through the content resolver, using the Uri from
                // AudioContentUris. From Q on the file is deleted on disk and a media scan is
                // requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    try {
                        File file = new File(fileName);
                        Uri uri = AudioContentUris.getAudioContentUri(file, (requireContext()));

                        if (
                                requireContext().getContentResolver()
                                        .delete(uri, null, null) > 0
                        ) {
                            // song deleted
                            audioAdapter.notifyItemRemoved(position);
                            refreshRecyclerView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        File file = new File(fileName);

                        // Delete the file directly
                        file.delete();

                        // If standard deletion fails or still exists, try alternative methods:
                        if (file.exists()) {
                            try {
                                // Retries with the canonical path, which differs when the original
                                // path goes through a symlink or has relative parts.
                                file.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (file.exists()) { // Check again after previous attempts
                                // Context.deleteFile looks only in the app's private files
                                // directory, by bare name.
                                requireContext().deleteFile(file.getName());
                            }
                        }

                        // Update media store
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(fileName)));
                        requireContext().sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs for both branches whether or not the delete succeeded. Each refresh
                // re-queries and closes the cursor left by the one before.
                audioAdapter.notifyItemRemoved(position);
                refreshRecyclerView();
                refreshRecyclerView();
                dialog3.dismiss();
                // Closes the menu dialog that has stayed open behind the confirmation.
                dialog.dismiss();

            });

        });
    }

    /**
     * Resolves the path to a MediaStore Uri and hands it to AudioFileRenamer, whose return value
     * is treated as the new path. If no row matches, a null Uri is passed on as is. The list is
     * then rebuilt.
     */
    private void renameAudioFile(int position, String oldName, String newName) {
        Uri audioUri = getAudioUri(requireContext(), oldName);
        String result = AudioFileRenamer.renameAudioFile(requireContext(), audioUri, newName);
        File file = new File(result);
        String fileName = file.getName();
        System.out.println("lksfl" + result);
        System.out.println("fcsclksfl" + fileName);
        System.out.println("aacfcsclksfl" + position);
        refreshRecyclerView();

        // Update your RecyclerView here
        audioAdapter.notifyItemChanged(position);
    }

    /**
     * Exact-match lookup on DATA, with the path bound through selectionArgs so quotes in it cannot
     * break the SQL. Returns the first match's Uri or null.
     */
    private Uri getAudioUri(Context context, String audioPath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {audioPath};
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);

        Uri contentResolverUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            contentResolverUri = Uri.withAppendedPath(contentUri, Long.toString(id));
            cursor.close();
        }

        return contentResolverUri;
    }


    private boolean deleteAudioFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete(); // Delete the actual file

            return file.delete();
        }
        return false;
    }

    /**
     * Same lookup as getAudioUri but returns the raw id; try-with-resources closes the cursor on
     * every path, including when no row matches.
     */
    private static long getAudioId(ContentResolver resolver, String path) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {path};

        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            }
        }
        return -1; // Not found
    }

}
