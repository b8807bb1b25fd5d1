/*
 * Lists songs from a MediaStore audio cursor with file name, album, size, duration and album art,
 * and acts on taps according to the mode number value. In modes 1–7 and 10, a tap on a non-empty
 * file starts an editing screen with the file path. In modes 8 and 9, rows get a visible checkbox
 * and up to five or two of them may be checked, with the chosen adapter positions kept in
 * checkedPositions. A check that goes over the limit is undone and reported through
 * OnCheckedPositionsListener. The constructor reads the whole cursor once into audioPaths, so
 * callers can map each checked position to a path through getAudioPaths; it also fills
 * albumartData from the album table.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioChangeSpeed;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioCutterActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioFadInActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioFormatConverterActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioVoiceChangeActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioVolumeBoosterActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.EqualizerClassActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Mp3ToVideoActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.ViewIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.LayoutIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.StringIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Color;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.DrawableResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SongSelectionAdapter extends RecyclerView.Adapter<SongSelectionAdapter.SongViewHolder> {

    /**
     * Created once from the adapter's context and reused by onCreateViewHolder.
     */
    LayoutInflater layoutInflater;
    Context context;
    Cursor songCursor;
    long totalLength;
    /**
     * value is assigned here, before the RecyclerView creates any holder, because SongViewHolder
     * reads it to decide whether to show the checkbox. The field initializers for audioPaths and
     * checkedPositions run before this body, so those lists exist even though they are declared
     * lower down.
     */
    public SongSelectionAdapter(Context context, Cursor songCursor , int value) {

        this.songCursor = songCursor;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
        this.value=value;

        // Collects every row's DATA path in cursor order, so audioPaths index n belongs to adapter
        // position n. The loop leaves the cursor past its last row, which is harmless because each
        // bind calls moveToPosition first. A null or empty cursor adds nothing.
        if (songCursor != null && songCursor.moveToFirst()) {
            // Get the column index for the audio file path
            int audioPathIndex = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            do {
                // Get the audio file path from the current row
                String audioPath = songCursor.getString(audioPathIndex);

                // Add the audio file path to the list
                audioPaths.add(audioPath);

            } while (songCursor.moveToNext());
        }

        // Maps each album id, as a string, to its ALBUM_ART path using one query over the external
        // album table; a repeated id overwrites the earlier entry.
        albumartData = new HashMap<>();

        String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
        Cursor albumCursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, null, null, null);

        while (albumCursor.moveToNext()) {
            // Get the column index for _ID and ALBUM_ART
            int albumIdIndex = albumCursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            int albumArtIndex = albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

            if(albumIdIndex != 1) {
                // Read the album id and its album art path
                String albumId = albumCursor.getString(albumIdIndex);
                String albumArtPath = albumCursor.getString(albumArtIndex);

                // Add the albumId and path to the map
                albumartData.put(albumId, albumArtPath);

            }

        }

    }
    /**
     * Filled once in the constructor and keyed by the album id string.
     */
    HashMap<String, String> albumartData;
    @Override
    public int getItemCount() {
        return songCursor.getCount();
    }


    /**
     * Mode number chosen by the caller: 1–7 and 10 open a screen on tap, while 8 and 9 enable
     * multi-select with checkboxes.
     */
    int value;
    @Override
    public void onBindViewHolder(final SongViewHolder holder, int i) {
        // moveToPosition fails for a position outside the cursor and leads to the
        // IllegalStateException below.
        if (songCursor.moveToPosition(i)) {
            final int columnIndexTitle = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            final int columnIndex= songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            final int columnIndexAlbumId= songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            final int columnIndexAlbum= songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            final int duration= songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            // Rows are filled in only when the cursor has a TITLE column.
            if (columnIndexTitle != -1) {

                final String title = songCursor.getString(columnIndexTitle);
                final String remoteUrl = songCursor.getString(columnIndex);
                final long albumId = songCursor.getLong(columnIndexAlbumId);
                final long durationTime = songCursor.getLong(duration);
                final String albumName = songCursor.getString(columnIndexAlbum);

                File file = new File(remoteUrl);
                // File.length() is 0 for a missing or empty file, which shows "0 MB"; 5,242,880
                // bytes is exactly 5 MB and shows "5 MB". This size text goes into audio_time.
                final double totalFileSizeBytes = file.length();
                final double totalFileSizeInMegaBytes = totalFileSizeBytes / (1024.0 * 1024.0);
                final String formattedFileSize = new DecimalFormat("#.#").format(totalFileSizeInMegaBytes)+" MB";

                holder.audio_time.setText(formattedFileSize);

                holder.album_name.setText(albumName);

                File songFile = new File(remoteUrl);

                // Here the cut-off is 32 characters: the first 18 and last 14 are kept, so a
                // 33-character name loses only the character at index 18 before it is put into
                // song_name_template.
                String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
                if (fileName.length() > 32 && songFile.length() > 0) {
                    String firstPart = fileName.substring(0, 18);
                    String lastPart = fileName.substring(fileName.length() - 14);
                    final String truncatedFileName = String.format(context.getString(StringIds.song_name_template), firstPart, lastPart);
                    holder.song_name.setText(truncatedFileName);
                } else {
                    holder.song_name.setText(fileName);
                }


                // For example, 61,000 ms gives 1 minute and 61 − 60 = 1 second, shown as "01:01".
                long mins = TimeUnit.MILLISECONDS.toMinutes(durationTime);
                long secs = TimeUnit.MILLISECONDS.toSeconds(durationTime) -
                        TimeUnit.MINUTES.toSeconds(mins);
                Formatter formatter = new Formatter();
                formatter.format("%02d:%02d", mins, secs);
                final String timeFormatted = formatter.toString();
                formatter.close();

                holder.txt_duration.setText(timeFormatted);

                // The listener is cleared before setChecked, so restoring a recycled row's state
                // from checkedPositions cannot fire the previous row's listener and add or remove
                // a position. The card colour follows the restored check state.
                if(value == 8 || value == 9){
                    holder.check_box.setOnCheckedChangeListener(null);
                    boolean checked = checkedPositions.contains(i);
                    holder.check_box.setChecked(checked);
                    holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context, checked ? Color.top_bar_color : Color.my_app_color));
                }

                // In mode 8 up to five songs may be checked
                if(value == 8){
                    // A listener is set only in modes 8 and 9, but recycled holders keep whichever
                    // listener was set last. The check state is restored from checkedPositions on bind.
                    holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Read at event time so the stored position follows later moves; it is
                            // -1 if the holder is no longer bound to a row.
                            int position = holder.getAdapterPosition();

                            if(isChecked) {
                                checkedPositions.add(position);
                                holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.top_bar_color));
                                // Example: with five positions stored, a sixth check makes the
                                // size 6, so call() unchecks the box. That re-enters this method
                                // with isChecked false and removes the position, so the list is
                                // back to five when the listener receives it with error true.
                                if(checkedPositions.size()>5){
                                    error = true;
                                    call(position);
                                }
                                // Runs even after an over-limit undo; a zero-length or missing
                                // file is unchecked again and dropped from checkedPositions, with
                                // a toast.
                                File uri = new File(remoteUrl);
                                if (uri.length() == 0){
                                    Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                                    holder.check_box.setChecked(false);
                                    checkedPositions.remove((Integer)position);
                                    holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.my_app_color));
                                }

                            }else{
                                // Removes by value, because the cast to Integer picks
                                // remove(Object), and restores the unchecked card colour.
                                checkedPositions.remove((Integer)position);
                                holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.my_app_color));
                            }

                        }

                        // Removing an Integer that is already gone only returns false, so the
                        // second removal after the nested unchecked callback has no effect. error
                        // is set to true before each call here and is passed on unchanged.
                        private void call(int position){
                            holder.check_box.setChecked(false);
                            checkedPositions.remove((Integer)position);
                            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.my_app_color));
                            if (onCheckedPositionsListener != null) {
                                onCheckedPositionsListener.onCheckedPositions(checkedPositions,error);

                            }
                        }

                    });
                }

                // In mode 9 up to two songs may be checked
                if(value == 9){

                    // Follows the same flow as mode 8 with a limit of two, but makes no
                    // file-length check; the row click handler checks the file before toggling.
                    holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            int position = holder.getAdapterPosition();

                            if(isChecked) {
                                checkedPositions.add(position);
                                holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.top_bar_color));
                                // A third check brings the size to 3, so call() undoes it and the
                                // listener receives the two earlier positions with error true.
                                if(checkedPositions.size()>2){
                                    error = true;
                                    call(position);
                                }
                            }else{
                                checkedPositions.remove((Integer)position);
                                holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.my_app_color));
                            }

                        }

                        private void call(int position){
                            holder.check_box.setChecked(false);
                            checkedPositions.remove((Integer)position);
                            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context,Color.my_app_color));
                            if (onCheckedPositionsListener != null) {
                                onCheckedPositionsListener.onCheckedPositions(checkedPositions,error);

                            }
                        }

                    });


                }



                // value selects the screen a tapped song is opened in
                holder.mConstraintLayout.setOnClickListener(v -> {

                    // Captures the mm:ss duration text set during bind, for the screens that take
                    // a "songTime" extra.
                    final String timeI = holder.txt_duration.getText().toString();
                    // Every branch first rejects a zero-length file with a toast; File.length()
                    // also returns 0 when the path does not exist. Each started screen gets the
                    // path as "songData", and modes 4–7 and 10 also get "songTime" and "titleI".
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
                    if (value == 1) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, AudioFormatConverterActivity.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else if (value == 2) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, Mp3ToVideoActivity.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }else if (value == 3) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, AudioChangeSpeed.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else if (value == 4) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, AudioFadInActivity.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.putExtra("songTime", timeI);
                            intent.putExtra("titleI", title);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }else if (value == 5) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, AudioVoiceChangeActivity.class);

                            intent.putExtra("songData", remoteUrl);
                            // Mode 5 also sends the full path, not the title, under "songName".
                            intent.putExtra("songName", remoteUrl);
                            intent.putExtra("songTime", timeI);
                            intent.putExtra("titleI", title);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                    } else if (value == 6) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, AudioVolumeBoosterActivity.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.putExtra("songTime", timeI);
                            intent.putExtra("titleI", title);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                    }  else if (value == 7) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, EqualizerClassActivity.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.putExtra("songTime", timeI);
                            intent.putExtra("titleI", title);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else if (value == 8) {

                        // In modes 8 and 9, a tap toggles the checkbox, which runs the check
                        // listener set during bind, so limits and colours are handled there; an
                        // empty file is forced unchecked instead.
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                            holder.check_box.setChecked(false);
                        }else{
                            holder.check_box.setChecked(!holder.check_box.isChecked());
                        }

                    }  else if (value == 9) {

                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                            holder.check_box.setChecked(false);
                        }else{
                            holder.check_box.setChecked(!holder.check_box.isChecked());
                        }
                    } else if (value == 10) {
                        File uri = new File(remoteUrl);
                        if (uri.length() == 0){
                            Toast.makeText(context, "Audio File Corrupted",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(context, AudioCutterActivity.class);
                            intent.putExtra("songData", remoteUrl);
                            intent.putExtra("songTime", timeI);
                            intent.putExtra("titleI", title);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                    }
                });

                // albumId is read as a long here, so there is no parse step to fail. Both caches
                // are skipped, so each bind reloads art from the provider's albumart URI, and
                // returning false in the listener lets Glide show the image or placeholder as
                // usual.
                Glide.with(context)
                        .load(ContentUris
                                .withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                                        albumId).toString())
                        .centerCrop()
                        .placeholder(DrawableResources.song_selection)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource){
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource){
                                return false;
                            }

                        }).into(holder.img_AlbumArt);
            }
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + i);
        }
    }
    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches item views itself.
        final View itemView = layoutInflater.inflate(LayoutIds.song_name, viewGroup, false);
        return new SongViewHolder(itemView);
    }

    /**
     * Paths of all cursor rows in cursor order, filled by the constructor.
     */
    ArrayList<String> audioPaths = new ArrayList<>();
    /**
     * Adapter positions in the order they were checked, boxed as Integer so that remove((Integer)
     * p) removes by value rather than by index.
     */
    ArrayList<Integer> checkedPositions = new ArrayList<>();
    /**
     * Set to true when a check exceeds the mode's limit and sent with each over-limit report.
     */
    boolean error = false;

    /**
     * Returns the adapter's own list, not a copy, so changes made by a caller show up here.
     */
    public ArrayList<String> getAudioPaths() {
        return audioPaths;
    }
    /**
     * Also returns the live list; its entries are in check order, not sorted, and index into
     * getAudioPaths() as long as the cursor is unchanged.
     */
    public ArrayList<Integer> getCheckedPositions() {
        return checkedPositions;
    }
    /**
     * Non-static so the constructor can read the adapter's value; the checkbox is made visible
     * only in modes 8 and 9 and otherwise keeps its visibility from the layout.
     */
    class SongViewHolder extends RecyclerView.ViewHolder{
        TextView song_name;
        TextView album_name;
        TextView space;
        TextView txt_duration;
        ImageView img_AlbumArt;
        CheckBox check_box;
        ConstraintLayout mConstraintLayout;
        CardView card_view;
        TextView audio_time;

        SongViewHolder(View itemView) {
            super(itemView);
            song_name = itemView.findViewById(ViewIds.song_name);
            txt_duration = itemView.findViewById(ViewIds.time);
            album_name = itemView.findViewById(ViewIds.album_name);
            space = itemView.findViewById(ViewIds.space);
            img_AlbumArt = itemView.findViewById(ViewIds.imageView_AlbumArt);
            mConstraintLayout = itemView.findViewById(ViewIds.mConstraintLayout);
            check_box = itemView.findViewById(ViewIds.check_box);
            card_view = itemView.findViewById(ViewIds.card_view);
            audio_time = itemView.findViewById(ViewIds.audio_time);

            if(value == 8){
                check_box.setVisibility(View.VISIBLE);
            }

            if(value == 9){
                check_box.setVisibility(View.VISIBLE);
            }
        }
    }

    private OnCheckedPositionsListener onCheckedPositionsListener;

    /**
     * Called only from the over-limit handling, after the extra position has been removed, with
     * the remaining positions and the error flag.
     */
    public interface OnCheckedPositionsListener {
        void onCheckedPositions(ArrayList<Integer> checkedPositions, boolean error);
    }

    /**
     * A null listener is allowed; over-limit checks are then undone without a report.
     */
    public void setOnCheckedPositionsListener(OnCheckedPositionsListener listener) {
        this.onCheckedPositionsListener = listener;
    }
}
