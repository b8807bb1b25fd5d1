/*
 * Lists media-store audio files whose path falls under an "Audio Editor Pro/AudioSpeed" folder,
 * and lets the user rename or delete each one from a popup. onViewCreated queries the store into a
 * cursor and binds it to a RecyclerView adapter that calls back onItemClick. It also asks for
 * storage write permission before making the folder. A click opens an option dialog leading to a
 * rename or delete dialog, and both branch on Android Q: direct file or content-resolver calls
 * below it, media-store updates from it on. After a change, refreshRecyclerView requeries, swaps
 * in a new adapter and closes the cursor previously held in audioCursor.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioSongCursorAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;

/**
 * The fragment is its own item-click listener, so every adapter wired to this rather than to the
 * listener field routes taps to showDialog.
 */
public class AudioSpeedFragment extends Fragment implements AudioSongCursorAdapter.OnItemClickListener {

    /**
     * Owned by the fragment: refreshRecyclerView closes the previous cursor only after a new
     * adapter is attached, and deleteAudio reads rows from it by adapter position.
     */
    Cursor audioCursor;
    AudioSongCursorAdapter audioAdapter;
    /**
     * Passed only to the first of the two adapters refreshRecyclerView builds; the second, wired
     * to this fragment, replaces it at once.
     */
    AudioSongCursorAdapter.OnItemClickListener listener;
    RecyclerView recyclerView;
    ActivityResultLauncher<String> requestPermissionLauncher;
    LottieAnimationView empty_img;
    TextView empty_text;


    public AudioSpeedFragment() {
        //Required empty public constructor
    }

    /**
     * Looks up a media-store row by its exact DATA path and returns its _ID, or -1 when the query
     * yields null or no row; try-with-resources closes the cursor on every path. The Q-and-later
     * rename uses this id to build the row URI it updates.
     */
    private static long getAudioId(ContentResolver resolver, String filePath) {
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};

        try (Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_audio_speed, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_audio_speed);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        empty_text = view.findViewById(R.id.empty_text);
        empty_img = view.findViewById(R.id.empty_img);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The query needs requireContext, so it runs once the fragment is attached; the adapter
        // gets this fragment for both its click and checked-positions callbacks.
        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioSongCursorAdapter(audioCursor, getContext(), (AudioSongCursorAdapter.OnItemClickListener) this);
        audioAdapter.setOnCheckedPositionsListener((AudioSongCursorAdapter.OnItemClickListener) this);

        recyclerView.setAdapter(audioAdapter);

        // Only the animation is toggled, and only here, so later refreshes that empty or fill the
        // list do not change its visibility.
        if (audioAdapter.getItemCount() == 0) {
            empty_img.setVisibility(View.VISIBLE);
        } else {
            empty_img.setVisibility(View.GONE);
        }
        // The result callback makes the folder whether or not the permission was granted; mkdirs
        // reports failure only through a boolean that createFolder ignores.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    createFolder();
                });
        if (ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            createFolder();
        }
    }

    /**
     * Builds Music/Audio Editor Pro/AudioSpeed under the public music directory. mkdirs also
     * creates missing parents, so the inner call alone would make the outer folder too, and
     * folders that already exist are left untouched.
     */
    private void createFolder() {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File audio_editor_pro_folder = new File(music, "Audio Editor Pro");
        File audio_speed_folder = new File(audio_editor_pro_folder, "AudioSpeed");
        if (!(audio_editor_pro_folder.exists())) {
            audio_editor_pro_folder.mkdirs();
        }
        if (!(audio_speed_folder.exists())) {
            audio_speed_folder.mkdirs();
        }
    }


    @Override
    public void onItemClick(int position, String filePath) {
        showDialog(position, filePath);
    }

    /**
     * The click listeners are attached after show(), which works because setContentView has
     * already built the card views.
     */
    private void showDialog(int position, String filepath) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adapter_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CardView rename = dialog.findViewById(R.id.rename);
        CardView delete = dialog.findViewById(R.id.delete);
        dialog.show();
        // Rename closes the option dialog first and opens a non-cancelable editor, so only its
        // cancel or OK buttons leave it.
        rename.setOnClickListener(v -> {
            dialog.dismiss();
            Dialog rename_dialog = new Dialog(requireContext());
            rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rename_dialog.setContentView(R.layout.edit_song_dialog);
            rename_dialog.setCanceledOnTouchOutside(false);
            rename_dialog.setCancelable(false);
            rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CardView cancel_btn = rename_dialog.findViewById(R.id.cancel_btn);
            CardView ok_btn = rename_dialog.findViewById(R.id.ok_btn);
            TextInputEditText editText;
            editText = rename_dialog.findViewById(R.id.editText);


            // On show, the keyboard is requested and the field is prefilled with the file name
            // minus its last extension. The regex drops a final dot and the non-dot characters
            // after it, so "song.v2.mp3" becomes "song.v2", while "track" with no dot stays as is.
            rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true); // user touches widget on phone with touch screen
                    editText.requestFocus();
                    File music_file = new File(filepath);
                    String music_title = music_file.getName();
                    String title = music_title.replaceFirst("[.][^.]+$", "");
                    editText.setText(title);
                }
            });
            rename_dialog.show();
            editText.setOnClickListener(view -> {
                try {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true); // user touches widget on phone with touch screen
                    editText.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            cancel_btn.setOnClickListener(v1 -> rename_dialog.dismiss());
            // An empty name skips all work and only closes the editor. Below Q the file itself is
            // renamed through renameAudioFile; from Q on only the media-store row's DISPLAY_NAME
            // is changed.
            ok_btn.setOnClickListener(v1 -> {
                String newFileName = editText.getText().toString();
                if (!(newFileName.isEmpty())) {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                        renameAudioFile(position, filepath, newFileName);

                    } else {
                        ContentResolver contentResolver = requireContext().getContentResolver();


                        // When the path has no media-store row, getAudioId returns -1 and nothing
                        // is changed, yet the editor still closes.
                        long audioId = getAudioId(contentResolver, filepath);
                        if (audioId != -1) {
                            Uri audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);

                            // Create a new file with the updated name
                            File newFile = new File(newFileName);

                            // Update the filename in the MediaStore
                            ContentValues values = new ContentValues();
                            // Wrapping the text in File keeps only its last path segment, so
                            // typing "a/b" stores "b"; no extension is added back to the typed
                            // name.
                            values.put(MediaStore.Audio.Media.DISPLAY_NAME, newFile.getName());

                            // The update can throw SecurityException when the app is not allowed
                            // to modify that row; it is logged and the list is left as it was.
                            try {
                                int rowsUpdated = contentResolver.update(audioUri, values, null, null);
                                if (rowsUpdated > 0) {
                                    Log.d("AudioFileUtil", "File renamed successfully");
                                    // The removal notice is followed by a full refresh, which
                                    // replaces the adapter anyway.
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
            });
        });


        // Delete opens a non-cancelable confirmation over the option dialog: "no" closes only the
        // confirmation and leaves the option dialog open, while "yes" closes both.
        delete.setOnClickListener(v -> {

            Dialog delete_dialog = new Dialog(requireContext());
            delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            delete_dialog.setContentView(R.layout.delete_dialog);
            delete_dialog.setCanceledOnTouchOutside(false);
            delete_dialog.setCancelable(false);
            delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            delete_dialog.show();
            CardView no_btn = delete_dialog.findViewById(R.id.no_btn);
            CardView yes_btn = delete_dialog.findViewById(R.id.yes_btn);

            no_btn.setOnClickListener(v1 -> delete_dialog.dismiss());
            yes_btn.setOnClickListener(v1 -> {
                // Below Q the deletion goes through the content resolver with the URI from
                // AudioContentUris, removing that media-store row; exceptions are printed and the
                // list is still refreshed below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    try {
                        File file = new File(filepath);
                        Uri uri = AudioContentUris.getAudioContentUri(file, requireContext());

                        int deletedRows = requireContext().getContentResolver().delete(uri, null, null);

                        if (deletedRows > 0) {
                            audioAdapter.notifyItemRemoved(position);
                            refreshRecyclerView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // From Q on the file is removed directly. A plain delete comes first, then a
                    // delete on the canonical path, then Context.deleteFile on the bare name, each
                    // tried only if the file still exists. A media-scanner broadcast for the path
                    // follows so the store can catch up with the removal.
                    try {

                        File fdelete = new File(filepath);
                        fdelete.delete();

                        // check if file still exists
                        if (fdelete.exists()) {
                            try {
                                fdelete.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (fdelete.exists()) {
                                requireContext().deleteFile(fdelete.getName());
                            }
                        }

                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                        Uri uri = Uri.fromFile(new File(filepath));
                        intent.setData(uri);

                        requireContext().sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // These run on both branches, whether the deletion above succeeded or threw.
                audioAdapter.notifyItemRemoved(position);
                refreshRecyclerView();
                refreshRecyclerView();
                delete_dialog.dismiss();
                dialog.dismiss();
            });
        });
    }

    /**
     * Pre-Q rename: resolves the path to a content URI and lets AudioFileRenamer rename the file,
     * which returns the new path, then requeries the list. getAudioUri yields null when the path
     * has no media-store row.
     */
    private void renameAudioFile(int position, String oldAudioFile, String newFileName) {

        Uri audioUri = getAudioUri(requireContext(), oldAudioFile);

        String audioFile = AudioFileRenamer.renameAudioFile(requireContext(), audioUri, newFileName);
        File audiofile = new File(audioFile);
        String audiofileName = audiofile.getName();
        System.out.println("lksfl" + audioFile);
        System.out.println("fcsclksfl" + audiofileName);
        System.out.println("aacfcsclksfl" + position);

        refreshRecyclerView();
        audioAdapter.notifyItemChanged(position);
    }

    /**
     * Selects rows whose DATA starts with the AudioSpeed folder path and whose duration is
     * positive, sorted by display name ignoring case. The trailing % in LIKE matches any file or
     * subfolder under that prefix, and zero-length entries are left out.
     */
    private Cursor getAudioFilesCursor() {
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String selection = "_data LIKE '/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed%' AND duration > 0";
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

        String[] projection = getProjection();

        return requireContext().getContentResolver().query(audioUri, projection, selection, null, sortOrder);
    }

    /**
     * Every getAudioFilesCursor call requests these same columns, so each adapter it feeds sees
     * one cursor shape.
     */
    private String[] getProjection() {
        return new String[]{
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME
        };
    }

    /**
     * Requeries and rebuilds the adapter rather than swapping the cursor in place. The old cursor
     * is closed only after a new adapter has replaced the one bound to it, so the RecyclerView is
     * not left reading a closed cursor.
     */
    private void refreshRecyclerView() {
        Cursor newCursor = getAudioFilesCursor();

        // Update the adapter with the new cursor
        audioAdapter = new AudioSongCursorAdapter(newCursor, requireContext(), listener);
        recyclerView.setAdapter(audioAdapter);

        // Close the old cursor and update the reference
        if (audioCursor != null) {
            audioCursor.close();
        }
        audioCursor = newCursor;

        // The adapter left attached is the one built last, wired to this fragment for clicks.
        audioAdapter = new AudioSongCursorAdapter(audioCursor, this.getContext(), (AudioSongCursorAdapter.OnItemClickListener) this);
        recyclerView.setAdapter(audioAdapter);
    }


    /**
     * Same DATA lookup as getAudioId, but returns the content URI with the id appended, or null
     * when no row matches. For example, id 42 gives the external audio URI followed by "/42".
     */
    private Uri getAudioUri(Context context, String filePath) {
        Uri uri = null;
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        ContentResolver resolver = context.getContentResolver();

        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(audioUri, projection, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {
            long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            uri = Uri.withAppendedPath(audioUri, Long.toString(audioId));
            cursor.close();
        }

        return uri;
    }


    /**
     * Deletes the file at the adapter position from disk first, and only when that succeeds
     * removes every media-store row with the same DATA path. On success audioCursor is replaced by
     * a fresh query over the same folder, and a scan broadcast is sent for the audioFilePath
     * argument rather than the path read from the cursor.
     */
    public void deleteAudio(int position, String audioFilePath) {
        if (audioCursor.moveToPosition(position)) {
            String audioFile = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

            if (deleteAudioFile(audioFile)) {
                ContentResolver contentResolver = requireContext().getContentResolver();
                Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = {audioFile};

                int deletedRows = contentResolver.delete(audioUri, selection, selectionArgs);

                if (deletedRows > 0) {
                    // Update the cursor to reflect the changes
                    String[] projection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };

                    String selection2 = MediaStore.Audio.Media.DATA + " LIKE ?";
                    String[] selectionArgs2 = {"/storage/emulated/0/Music/Audio Editor Pro/AudioSpeed%"};
                    // Unlike getAudioFilesCursor, this query lacks DISPLAY_NAME, has no duration
                    // filter and orders newest first by DATE_ADDED.
                    audioCursor = requireContext().getContentResolver().query(audioUri, projection, selection2, selectionArgs2, MediaStore.Audio.Media.DATE_ADDED + " DESC");

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    Uri uri = Uri.fromFile(new File(audioFilePath));
                    intent.setData(uri);
                    requireContext().sendBroadcast(intent);

                }
            }
        }
    }

    /**
     * Returns false both when the file is absent and when File.delete fails, so callers cannot
     * tell those cases apart.
     */
    private boolean deleteAudioFile(String audioFilePath) {
        File audioFile = new File(audioFilePath);
        if (audioFile.exists()) {
            return audioFile.delete();
        }
        return false;
    }


    /**
     * Reads the duration in milliseconds through MediaMetadataRetriever from the parsed URI. With
     * inSeconds false the raw milliseconds come back; otherwise the result is formatted as mm:ss,
     * or hh:mm:ss once an hour is reached.
     */
    public String getAudioFileLength(String selectedFilePath, boolean inSeconds) {

        StringBuilder sb = new StringBuilder();
        String dur = "";
        try {
            Uri test = Uri.parse(selectedFilePath);
            MediaMetadataRetriever player = new MediaMetadataRetriever();
            player.setDataSource(getContext(), test);
            dur = player.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = Integer.parseInt(dur);
            // A negative duration returns "0" whatever inSeconds is.
            if (duration < 0) {
                return String.valueOf(0);
            }
            if (!inSeconds) {
                return String.valueOf(duration);
            }
            // Example: 3,725,000 ms gives 3725 s, so hours 1, minutes 2 and seconds 5, formatted
            // "01:02:05"; 65,000 ms gives "01:05" with no hour part.
            int seconds = duration / 1000;
            int hours = seconds / 60 / 60;
            int minutes = seconds / 60 % 60;
            seconds = seconds % 60;

            if (hours > 0 && hours < 10) {
                sb.append("0").append(hours).append(":");
            } else if (hours > 0) {
                sb.append(hours).append(":");
            }

            if (minutes < 10) {
                sb.append("0").append(minutes).append(":");
            } else {
                sb.append(minutes).append(":");
            }

            if (seconds < 10) {
                sb.append("0").append(seconds);
            } else {
                sb.append(seconds);
            }

        } catch (Exception ex) {
            // Any failure, such as parseInt throwing on missing duration metadata, returns
            // whatever was built so far, usually an empty string.
            ex.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onResume() {
        super.onResume();


    }


}
