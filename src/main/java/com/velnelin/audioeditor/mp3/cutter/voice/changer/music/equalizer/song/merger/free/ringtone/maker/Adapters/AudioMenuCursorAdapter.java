/*
 * Binds rows from a MediaStore audio cursor into a RecyclerView. Each row gets a shortened file
 * name, a size in MB, an mm:ss duration and album art from Glide. It matches AudioCursorAdapter
 * except that the album art has no thumbnail pass and SongViewHolder is a static nested class. The
 * cursor is shared: onBindViewHolder moves it to each position before reading. Row taps open
 * AudioViewActivity with the path, more-icon taps go to the listener, and removePosition lowers
 * the count without notifying RecyclerView.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioViewActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.ViewIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.LayoutIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.StringIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.DrawableResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.concurrent.TimeUnit;

public class AudioMenuCursorAdapter extends RecyclerView.Adapter<AudioMenuCursorAdapter.SongViewHolder> {

    /**
     * Chooses whether getItemCount subtracts pCount.
     */
    boolean pRemove = false;
    /**
     * Counts removePosition calls, including those that pass false.
     */
    int pCount = 0;
    /**
     * Never closed or swapped here; its row order defines the adapter positions.
     */
    Cursor cursor;
    Context context;
    /**
     * Looked up on each more-icon click, so replacing it affects clicks on rows that are already
     * bound.
     */
    OnItemClickListener listener;


    public AudioMenuCursorAdapter(Cursor cursor, Context context ,OnItemClickListener onItemClickListener){
        this.cursor = cursor;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {

        // Example: 12 rows and two removePosition calls, the second with true, report 10 items.
        // Rows 10 and 11 are then never bound, whichever items the caller meant to drop.
        if (pRemove) {
            return cursor.getCount() - pCount;
        } else {
            return cursor.getCount();
        }
    }

    public void onBindViewHolder(final SongViewHolder holder, final int position) {

        // Column indexes come back as -1 when the query did not select that column.
        cursor.moveToPosition(position);
        int idx_album_id = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int idx_data = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int idx_duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // Only the album id column is tested; without it the holder is left exactly as it was.
        if (idx_album_id != -1) {
            String album_id = cursor.getString(idx_album_id);
            final String music_path = cursor.getString(idx_data);
            long music_duration = cursor.getLong(idx_duration);
            File file = new File(music_path);
            // File name is everything after the last slash.
            String music_name = music_path.substring(music_path.lastIndexOf("/") + 1);
            // Over 35 characters and a non-empty file: the first 18 and last 14 characters go into
            // the template. A 36-character name keeps characters 0–17 and 22–35.
            if (music_name.length() > 35 && file.length() > 0) {
                String upperName = music_name.substring(0, 18);
                String lowerName = music_name.substring(music_name.length() - 14);
                String newMusicName = String.format(context.getString(StringIds.song_name_template),upperName, lowerName);
                holder.audio_name.setText(newMusicName);
            } else
                holder.audio_name.setText(music_name);
            // Converted with 1024 × 1024 and rounded to one decimal at most: 1572864 bytes shows
            // "1.5 MB", and an absent file shows "0 MB".
            double bytes = (double) new File(music_path).length();
            double m_byte = (bytes / (1024 * 1024));
            String newSize = new DecimalFormat("#.#").format(m_byte) + " MB";
            holder.audio_size.setText(newSize);

            // 65000 ms gives 1 minute and 65 − 60 = 5 seconds, printed "01:05".
            long minute = TimeUnit.MILLISECONDS.toMinutes(music_duration);
            long second = TimeUnit.MILLISECONDS.toSeconds(music_duration) - TimeUnit.MINUTES.toSeconds(minute);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minute, second);
            String newDuration = formatter.toString();
            formatter.close();
            holder.audio_duration.setText(newDuration);

            try {

                // Loads art by the album-art content URI plus the album id, with both caches off,
                // so every bind fetches again. The listener returns false in both methods, so
                // Glide keeps its default handling of the placeholder and the loaded image.
                Glide.with(context)
                        .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(album_id)).toString())
                        .centerCrop()
                        .placeholder(DrawableResources.music_img)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(holder.audio_image);

            } catch (NumberFormatException e) {
                // Reached when the album id is null or not a number. The load is skipped and the
                // image view keeps its earlier content.
                e.printStackTrace();
            }

            // The new-task flag lets this start from a context that is not an Activity.
            holder.list_view.setOnClickListener(view -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", music_path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(view -> {
                // The current adapter position, not the one from binding, so it stays right after
                // items move. It is -1 once the holder has been removed.
                int position1 = holder.getAdapterPosition();
                listener.onItemClick(position1, music_path);

            });

        }
    }


    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_audio_song, parent, false);

        return new SongViewHolder(v);
    }

    /**
     * Raises pCount on every call; only the flag from the latest call matters for the count.
     */
    public void removePosition(boolean isRemove) {
        pCount++;
        pRemove = isRemove;
    }


    public void setOnCheckedPositionsListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so a holder keeps no link to the adapter. It caches its row views once at creation.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {

        TextView audio_name,audio_duration,audio_size;
        ImageView more,audio_image;
        CardView main_view;
        ConstraintLayout list_view;

        public SongViewHolder(View itemView) {
            super(itemView);

            audio_name = itemView.findViewById(ViewIds.audio_name);
            audio_image = itemView.findViewById(ViewIds.audio_image);
            audio_duration = itemView.findViewById(ViewIds.audio_duration);
            audio_size = itemView.findViewById(ViewIds.audio_size);
            list_view = itemView.findViewById(ViewIds.list_view);
            more = itemView.findViewById(ViewIds.more);
            main_view = itemView.findViewById(ViewIds.main_view);

        }
    }

    /**
     * Given the clicked row's current adapter position and its file path.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String music_path);
    }

}
