/*
 * Fills a RecyclerView from a MediaStore audio cursor and is built like AudioMenuCursorAdapter.
 * The one difference is that getItemCount allows a null cursor and reports no rows for it.
 * onCreateViewHolder inflates the row into a SongViewHolder, and onBindViewHolder moves the shared
 * cursor to that position and fills in the name, size, duration and album art. Row taps open
 * AudioViewActivity with the file path, and the more icon reports position and path to
 * OnItemClickListener. removePosition adjusts the count only.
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

public class AudioThumbCursorAdapter extends RecyclerView.Adapter<AudioThumbCursorAdapter.SongViewHolder> {

    /**
     * When set, getItemCount reports pCount fewer rows than the cursor holds.
     */
    boolean pRemove = false;
    /**
     * Grows by one on each removePosition call, with either flag.
     */
    int pCount = 0;
    /**
     * May be null here, which getItemCount treats as empty.
     */
    Cursor cursor;
    Context context;
    /**
     * Read at click time by the more icon, so setOnCheckedPositionsListener can swap it at any
     * point.
     */
    OnItemClickListener listener;

    public AudioThumbCursorAdapter(Cursor cursor, Context context, OnItemClickListener onItemClickListener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (pRemove) {
            // A null cursor gives 0 items, so onBindViewHolder, which does not check for null, is
            // never called. Otherwise, for example, 8 rows with pCount 3 give 5.
            return (cursor != null ? cursor.getCount() - pCount : 0);
        } else {
            return (cursor != null ? cursor.getCount() : 0);
        }
    }

    public void onBindViewHolder(final SongViewHolder holder, final int position) {

        // Each bind repositions the one cursor, and any column the query omitted gets index -1.
        cursor.moveToPosition(position);
        int idx_album_id = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int idx_data = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int idx_duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // Nothing is bound when the album id column is missing, so the holder keeps its old views
        // and listeners.
        if (idx_album_id != -1) {
            String album_id = cursor.getString(idx_album_id);
            final String music_path = cursor.getString(idx_data);
            long music_duration = cursor.getLong(idx_duration);
            File file = new File(music_path);
            // The text after the last slash, or the whole path when there is none.
            String music_name = music_path.substring(music_path.lastIndexOf("/") + 1);
            // Long names from non-empty files keep their first 18 and last 14 characters. A
            // 50-character name keeps characters 0–17 and 36–49, joined by the template.
            if (music_name.length() > 35 && file.length() > 0) {
                String upperName = music_name.substring(0, 18);
                String lowerName = music_name.substring(music_name.length() - 14);
                String newMusicName = String.format(context.getString(StringIds.song_name_template), upperName, lowerName);
                holder.audio_name.setText(newMusicName);
            } else
                holder.audio_name.setText(music_name);
            // Bytes over 1048576, shown with one decimal at most: 524288 bytes becomes "0.5 MB".
            double bytes = (double) new File(music_path).length();
            double m_byte = (bytes / (1024 * 1024));
            String newSize = new DecimalFormat("#.#").format(m_byte) + " MB";
            holder.audio_size.setText(newSize);

            // 3725000 ms gives 62 minutes and 3725 − 3720 = 5 seconds, so "62:05".
            long minute = TimeUnit.MILLISECONDS.toMinutes(music_duration);
            long second = TimeUnit.MILLISECONDS.toSeconds(music_duration) - TimeUnit.MINUTES.toSeconds(minute);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minute, second);
            String newDuration = formatter.toString();
            formatter.close();
            holder.audio_duration.setText(newDuration);

            try {

                // The album id is appended to the album-art content URI. With the memory cache
                // skipped and the disk cache off, each bind loads again. Returning false from both
                // listener methods leaves Glide to set the placeholder or the image as usual.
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
                // Long.parseLong throws for a null or non-numeric id. The image is then not loaded
                // and keeps its previous content.
                e.printStackTrace();
            }

            // Starting an activity from a context that may not be an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            holder.list_view.setOnClickListener(view -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", music_path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(view -> {
                // The position is taken when the icon is clicked. It is -1 (NO_POSITION) if the
                // holder has left the adapter.
                int position1 = holder.getAdapterPosition();
                listener.onItemClick(position1, music_path);

            });

        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_audio_song, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * pCount grows on every call, even with false, so a later call with true subtracts all of
     * them.
     */
    public void removePosition(boolean isRemove) {
        pCount++;
        pRemove = isRemove;
    }


    public void setOnCheckedPositionsListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the clicked row's adapter position and its file path.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String music_path);
    }

    /**
     * Static nested holder whose views are found once when the row is created, so binding needs no
     * lookups.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {

        TextView audio_name, audio_duration, audio_size;
        ImageView more, audio_image;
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

}
