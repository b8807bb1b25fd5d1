/*
 * Lists the audio files that MediaStore reports under the Music/Audio Editor Pro/Equalizer path,
 * with a positive duration, sorted by display name, in a RecyclerView backed by a cursor adapter.
 * Tapping a row calls back into onItemClick, which opens an action dialog leading to rename or
 * delete. Each branch takes a different route below API 29 than on API 29 and above. After a
 * change, the list is rebuilt by re-querying MediaStore and swapping in a new adapter, while
 * audioCursor tracks the cursor currently shown. When the view is created, the fragment asks for
 * write-storage permission and creates the folder once the request returns.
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
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.AudioSongCursorAdapterB;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioFileRenamer;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.AudioContentUris;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;

public class EqualizerFragment extends Fragment implements AudioSongCursorAdapterB.OnItemClickListenerB {
    /**
     * The adapter currently attached to the list; refreshRecyclerView replaces it, and the dialog
     * callbacks notify whichever instance is current at click time.
     */
    AudioSongCursorAdapterB audioAdapter;
    RecyclerView recyclerView;
    TextView empty_text;
    LottieAnimationView empty_img;
    AudioSongCursorAdapterB.OnItemClickListenerB listener;
    /**
     * Registered in onViewCreated, whose callback creates the folder whatever the permission
     * result.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;



    /**
     * The cursor behind the current adapter; refreshRecyclerView closes the previous value only
     * after a new adapter no longer reads it.
     */
    Cursor audioCursor;

    /**
     * mkdirs creates missing parents too and its result is ignored; folders that already exist are
     * left as they are.
     */
    private void createFolder() {
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File audioEditorProFolder = new File(musicDir, "Audio Editor Pro");
        File audioCutterFolder = new File(audioEditorProFolder, "Equalizer");

        if (!audioEditorProFolder.exists()) {
            audioEditorProFolder.mkdirs();
        }

        if (!audioCutterFolder.exists()) {
            audioCutterFolder.mkdirs();
        }
    }

    /**
     * Returns true whenever a file existed at the path, without looking at what delete returned,
     * and false when nothing was there.
     */
    private boolean deleteAudioFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    private Cursor getAudioFilesCursor() {
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME
        };

        // The trailing % makes LIKE match every DATA path that begins with this prefix; DURATION >
        // 0 drops rows whose length is zero or unknown, since NULL > 0 is not true in SQL.
        String selection = MediaStore.Audio.Media.DATA + " LIKE '/storage/emulated/0/Music/Audio Editor Pro/Equalizer%'"
                + " AND " + MediaStore.Audio.Media.DURATION + " > 0";

        // COLLATE NOCASE lets names such as "beat.mp3" and "Beat.mp3" sort together in ascending
        // order.
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";


        // The cursor may be null; the caller owns it and hands it to an adapter, and
        // refreshRecyclerView later closes it when a newer cursor supersedes it.
        Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
        );
        return cursor;
    }

    /**
     * Finds the row whose DATA equals the path exactly and returns its _ID from the first row. It
     * returns -1 when the cursor is null or empty. try-with-resources closes the cursor on every
     * path.
     */
    private static long getAudioId(ContentResolver contentResolver, String filePath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {filePath};

        try (Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                return cursor.getLong(columnIndex);
            }
        }

        return -1;
    }

    /**
     * Uses the same exact-path lookup as getAudioId but builds a content URI, so id 42 becomes
     * EXTERNAL_CONTENT_URI followed by "/42"; it returns null when no row matches.
     */
    private Uri getAudioUri(Context context, String audioPath) {
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {audioPath};
        Uri audioUri = null;

        ContentResolver contentResolver = context.getContentResolver();
        Uri audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = contentResolver.query(audioCollection, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            long audioId = cursor.getLong(columnIndex);
            audioUri = Uri.withAppendedPath(audioCollection, Long.toString(audioId));
            cursor.close();
        }

        return audioUri;
    }


    /**
     * Only inflates and binds views here; the adapter is attached later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_equalizer, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView_equalizer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        empty_text = rootView.findViewById(R.id.empty_text);
        empty_img = rootView.findViewById(R.id.empty_img);

        return rootView;
    }

    /**
     * Adapter callback carrying the row position and the file path of the tapped item.
     */
    @Override
    public void onItemClick(int position, String audioFilePath) {
        System.out.println("akscsk"+position);
        showDialog(position, audioFilePath);
    }



    /**
     * Below API 29 rename path: resolves the content URI from the old path and lets
     * AudioFileRenamer apply the typed name; the returned path is used only for logging before the
     * list is rebuilt.
     */
    private void renameAudioFile(int position, String oldFilePath, String newFilePath) {
        Uri audioUri = getAudioUri(requireContext(), oldFilePath);
         String audio = AudioFileRenamer.renameAudioFile(requireContext(), audioUri, newFilePath);
        File file = new File(audio);
        String mydir = file.getName();
        System.out.println("lksfl"+audio);
        System.out.println("fcsclksfl"+mydir);
        System.out.println("aacfcsclksfl"+position);

        refreshRecyclerView();
        // Runs against the adapter that refreshRecyclerView has just created, not the one that was
        // showing before.
        audioAdapter.notifyItemChanged(position);
    }

    /**
     * Queries first, then attaches an adapter on the new cursor, and only then closes the old
     * cursor. Closing earlier would leave the visible adapter reading a closed cursor. The adapter
     * attached last uses this fragment as its click listener.
     */
    private void refreshRecyclerView() {
       Cursor cursor = getAudioFilesCursor();
        audioAdapter = new AudioSongCursorAdapterB(cursor, requireContext(), listener);
        recyclerView.setAdapter(audioAdapter);
        // Close the previous audioCursor if it is not null
        if (audioCursor != null) {
            audioCursor.close();
        }

        // Update the audioCursor
        audioCursor = cursor;

        audioAdapter = new AudioSongCursorAdapterB(audioCursor, getContext(), this);
        recyclerView.setAdapter(audioAdapter);
    }


    /**
     * The transparent window background lets the card shape of the layout show; both button
     * handlers capture position and filePath from this call.
     */
    private void showDialog(int position, String filePath) {
        Dialog open_dialog = new Dialog(requireContext());
        open_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_dialog.setContentView(R.layout.adapter_dialog);
        open_dialog.setCanceledOnTouchOutside(true);
        open_dialog.setCancelable(true);
        open_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView rename_btn = open_dialog.findViewById(R.id.rename);
        CardView delete_btn = open_dialog.findViewById(R.id.delete);

        open_dialog.show();

        // Dismisses the action dialog before opening the rename dialog, which cannot be cancelled,
        // so only its two buttons close it.
        rename_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_dialog.dismiss();

                Dialog rename_dialog = new Dialog(requireContext());
                rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rename_dialog.setContentView(R.layout.edit_song_dialog);
                rename_dialog.setCanceledOnTouchOutside(false);
                rename_dialog.setCancelable(false);
                rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                CardView cancel_btn = rename_dialog.findViewById(R.id.cancel_btn);
                CardView ok_btn = rename_dialog.findViewById(R.id.ok_btn);
                TextInputEditText editText = rename_dialog.findViewById(R.id.editText);

                // Focus and the prefilled text are applied once the window is showing, so the
                // keyboard request has a visible target.
                rename_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();

                        File file = new File(filePath);
                        String fileName = file.getName();
                        // The regex removes only the last extension, so "song.remix.mp3" becomes
                        // "song.remix", and a name without a dot stays unchanged.
                        String fileNameWithoutExtension = fileName.replaceFirst("[.][^.]+$", "");
                        editText.setText(fileNameWithoutExtension);
                    }
                });

                rename_dialog.show();
                // Re-requesting focus on tap keeps the field editable if focus moved away.
                editText.setOnClickListener(view -> {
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
                        // Holds the name typed by the user, not a full path.
                        String newFilePath = editText.getText().toString();
                        // Empty input skips every rename step, and the dialog simply closes.
                        if (!newFilePath.isEmpty()) {
                            // Below API 29 the rename goes through AudioFileRenamer; from API 29
                            // on, only the MediaStore DISPLAY_NAME column is updated.
                            if (Build.VERSION.SDK_INT < 29) {
                                renameAudioFile(position, filePath, newFilePath);
                            } else {
                                // For Android 10 and above
                                ContentResolver contentResolver = requireContext().getContentResolver();
                                // Returns -1 when MediaStore has no row for the path, in which
                                // case nothing is changed.
                                long audioId = getAudioId(contentResolver, filePath);
                                if (audioId != -1) {
                                    Uri audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                                    // getName keeps only the last segment, so "a/b" becomes "b";
                                    // no extension is added, so the stored display name is exactly
                                    // the text kept.
                                    File newFile = new File(newFilePath);

                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());

                                    try {
                                        // update returns the number of rows changed, so a positive
                                        // count means the rename was applied. A SecurityException
                                        // from MediaStore is caught and logged rather than
                                        // crashing the click.
                                        if (contentResolver.update(audioUri, values, null, null) > 0) {
                                            Log.d("AudioFileUtil", "File renamed successfully");
                                            // Notifies the adapter that is about to be replaced,
                                            // then rebuilds the list from a fresh query.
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
                        // Reached on success, failure and empty input alike.
                        rename_dialog.dismiss();
                    }
                });
            }
        });

        // The confirmation dialog cannot be cancelled, so only Yes or No closes it.
        delete_btn.setOnClickListener(new View.OnClickListener() {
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

                        // Delete the file from storage
                        if (Build.VERSION.SDK_INT < 29) {
                            try {
                                ContentResolver contentResolver1 = requireContext().getContentResolver();
                                Uri uri = AudioContentUris.getAudioContentUri(new File(filePath),requireContext());
                                int deletedRowCount = contentResolver1.delete(uri, null, null);
                                if (deletedRowCount > 0) {
                                    audioAdapter.notifyItemRemoved(position);
                                    refreshRecyclerView();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // From API 29 on, the file is deleted directly, then through its
                            // canonical path, then as an app-private file of the same name, with
                            // each step tried only if the file still exists.
                            try {
                                File fileUri = new File(filePath);
                                fileUri.delete();
                                if (fileUri.exists()) {
                                    try {
                                        fileUri.getCanonicalFile().delete();
                                    } catch (IOException eos) {
                                        eos.printStackTrace();
                                    }
                                    if (fileUri.exists()) {
                                        requireContext().deleteFile(fileUri.getName());
                                    }
                                }
                                // The scan broadcast for the deleted path asks the media scanner
                                // to drop the stale MediaStore entry.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File file = new File(filePath);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                requireContext().sendBroadcast(mediaScanIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after either branch whatever its outcome, then closes both the
                        // confirmation and the action dialogs.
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
     * Reads the path from audioCursor at the given position and deletes that file, then its
     * MediaStore row by exact DATA match. Only when a row was removed does it re-query and rebuild
     * the list; filePath itself is used only for the scan broadcast.
     */
    public void deleteAudio(int position, String filePath) {
        // A position outside the cursor makes moveToPosition return false, and nothing happens.
        if (audioCursor.moveToPosition(position)) {
            String audioFilePath = audioCursor.getString(
                    audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

            // Delete the audio file
            boolean fileDeleted = deleteAudioFile(audioFilePath);
            if (fileDeleted) {
                // Delete the entry from MediaStore
                ContentResolver contentResolver = requireContext().getContentResolver();
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = { audioFilePath };
                int deletedRowCount = contentResolver.delete(uri, selection, selectionArgs);
                if (deletedRowCount > 0) {
                    // Refresh the audio files and reinitialize the adapter
                    String[] projection = {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION
                    };
                    // The LIKE pattern is bound through a ? argument rather than concatenated into
                    // the SQL.
                    String selectionNew = MediaStore.Audio.Media.DATA + " LIKE ?";
                    String[] selectionArgsNew = { "/storage/emulated/0/Music/Audio Editor Pro/AudioCutter%" };
                    String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";

                    // The cursor stored here becomes the "previous" one that refreshRecyclerView
                    // closes.
                    audioCursor = requireContext().getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            projection, selectionNew, selectionArgsNew,
                            sortOrder);

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(filePath);
                    Uri contentUri = Uri.fromFile(file);

                    mediaScanIntent.setData(contentUri);

                    requireContext().sendBroadcast(mediaScanIntent);
                    refreshRecyclerView();
                }
            }
        }
    }

    /**
     * The string argument is parsed as a URI. With duration false the method returns the raw
     * milliseconds as text; otherwise it returns a clock string.
     */
    public String getAudioFileLength(String extras, boolean duration) {
        StringBuilder result = new StringBuilder();
        try {
            Uri uri = Uri.parse(extras);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getContext(), uri);

            // When no duration metadata exists, parseInt throws, the catch runs, and an empty
            // string is returned.
            int milliseconds = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            if (milliseconds < 0) {
                return String.valueOf(0);
            }

            if (!duration) {
                return String.valueOf(milliseconds);
            }

            int millis = milliseconds;

            // For 3725000 ms: seconds = 3725, hours = 1, 3725 / 60 = 62, minutes = 62 % 60 = 2,
            // seconds = 5, giving "01:02:05".
            int seconds = millis / 1000;
            int hours = seconds / 3600;
            millis = seconds / 60;
            int minutes = millis % 60;
            seconds = seconds % 60;

            // The hours field appears only when hours are above zero, zero-padded below 10, so
            // 65000 ms gives "01:05" and 12 hours gives "12:" followed by the rest.
            if (hours > 0 && hours < 10) {
                result.append("0");
                result.append(hours);
                result.append(":");
            } else if (hours > 0) {
                result.append(hours);
                result.append(":");
            }

            // Minutes and seconds are always two digits.
            if (minutes < 10) {
                result.append("0");
                result.append(minutes);
                result.append(":");
            } else {
                result.append(minutes);
                result.append(":");
            }

            if (seconds < 10) {
                result.append("0");
                result.append(seconds);
            } else {
                result.append(seconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds the first adapter from a fresh query and shows the empty image when it has no rows.
     * registerForActivityResult is called here, before the fragment starts, as that API requires.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        audioCursor = getAudioFilesCursor();
        audioAdapter = new AudioSongCursorAdapterB(audioCursor, getContext(), this);
        // The fragment is also registered with the adapter as its checked-positions listener.
        audioAdapter.setOnCheckedPositionsListener(this);
        recyclerView.setAdapter(audioAdapter);

        if (audioAdapter.getItemCount() == 0) {
            empty_img.setVisibility(View.VISIBLE);
        } else {
            empty_img.setVisibility(View.GONE);
        }

        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            createFolder();

        });

        // Without the permission the folder is created in the launcher callback; with it, the
        // folder is created at once.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            createFolder();
        }
    }
}
