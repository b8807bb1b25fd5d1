/*
 * Binds audio entries from a media-store cursor to RecyclerView rows. onBindViewHolder moves the
 * shared cursor to the row and reads the album id, path and duration. With these it sets the name,
 * size in megabytes, mm:ss duration and album art, which Glide loads from the album-art content
 * URI. A row tap starts AudioViewActivity with the path, and a tap on the more icon reports the
 * current position and path to OnItemClickListenerC. removePosition can shrink the item count
 * without changing the cursor.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioViewActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.ViewIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.LayoutIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.StringIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.DrawableResources;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class AudioSongCursorAdapterC extends RecyclerView.Adapter<AudioSongCursorAdapterC.AudioSongViewHolderC> {
    OnItemClickListenerC listener;
    Cursor cursor;
    /**
     * When true, getItemCount subtracts pCount from the cursor's row count; only removePosition
     * sets it.
     */
    boolean pRemove = false;
    /**
     * Counts every removePosition call, whatever guard was passed.
     */
    int pCount = 0;
    Context context;

    public AudioSongCursorAdapterC(Cursor cursor, Context context,
                                   OnItemClickListenerC listener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = listener;
    }

    /**
     * For 10 cursor rows after three removePosition calls, this returns 7 if the latest guard was
     * true and 10 if it was false. The cursor keeps all its rows, so the ones left out are always
     * the last positions.
     */
    @Override
    public int getItemCount() {
        if (pRemove) {
            return cursor.getCount() - pCount;
        } else {
            return cursor.getCount();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AudioSongViewHolderC holder, int position) {
        // The reads that follow match the bound row only because this call has just moved the
        // shared cursor there.
        cursor.moveToPosition(position);

        int album_id_column = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

        // This is the DATA column, the file's path, which the shown name is cut from.
        int title_column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

        int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // If the album-id column is absent, the bind does nothing and the row keeps its earlier
        // contents.
        if (album_id_column != -1) {

            final String album_id = cursor.getString(album_id_column);

            final String file_path = cursor.getString(title_column);

            long duration = cursor.getLong(durationColumn);

            File file = new File(file_path);
            // Keeps everything after the final slash; with no slash, lastIndexOf returns -1 and
            // the whole path is shown.
            String file_name = file_path.substring(file_path.lastIndexOf("/") + 1);
            // Long names are shown as their start and end only
            if (file_name.length() > 35 && file.length() > 0) {
                // A 40-character name becomes characters 0 to 17 plus its last 14, joined through
                // song_name_template. File.length is 0 for a missing file, so such a name stays
                // whole.
                String titleS = file_name.substring(0, 18);
                String titleE = file_name.substring(file_name.length() - 14);
                file_name = String.format(context.getString(StringIds.song_name_template), titleS, titleE);
                holder.audio_name.setText(file_name);
            } else {
                holder.audio_name.setText(file_name);
            }

            // Size is taken from the file on disk: 3,670,016 bytes / 1,048,576 = 3.5, shown as
            // "3.5 MB"; a missing file shows "0 MB".
            double sizeInBytes = new File(file_path).length();
            double sizeInMegabytes = sizeInBytes / (1024.0 * 1024.0);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedSize = df.format(sizeInMegabytes) + " MB";
            holder.audio_size.setText(formattedSize);

            // 125,000 ms yields 2 minutes and 125 - 120 = 5 seconds, so "02:05"; minutes are
            // uncapped, so 75 minutes shows "75:00".
            @SuppressLint("DefaultLocale") String formattedDuration = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            );
            holder.audio_duration.setText(formattedDuration);

            try {
                // Both caches are bypassed, so the art is loaded again on every bind, with
                // music_img shown until it is ready.
                com.bumptech.glide.Glide.with(context)
                        .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(album_id))
                                .toString())
                        .centerCrop()
                        .placeholder(DrawableResources.music_img)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // Returning false from both callbacks leaves Glide's default
                                // handling of the image view in place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(holder.audio_image);
            } catch (NumberFormatException e) {
                // Long.parseLong throws on a null or non-numeric album id; the art request is
                // dropped and binding continues.
                e.printStackTrace();
            }

            holder.list_view.setOnClickListener(v -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", file_path);
                // Allows startActivity to work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(v -> {
                // Taken when tapped, so the position follows later moves, and it may be
                // RecyclerView.NO_POSITION while a layout is pending.
                int pos = holder.getAdapterPosition();
                listener.onItemClick(pos, file_path);
            });
        }
    }

    @NonNull
    @Override
    public AudioSongViewHolderC onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params, and attachToRoot false leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_audio_song, parent, false);
        return new AudioSongViewHolderC(view);
    }

    /**
     * Each call adds one to pCount, while only the newest guard decides whether it counts; no
     * RecyclerView notification is sent here.
     */
    public void removePosition(boolean guard) {
        pCount = pCount + 1;
        pRemove = guard;
    }

    public void setOnCheckedPositionsListener(OnItemClickListenerC listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position read at tap time and the DATA path bound to that holder.
     */
    public interface OnItemClickListenerC {
        void onItemClick(int pos, String path);
    }

    /**
     * Resolves the row's views once per inflated layout, so each bind just sets their content.
     */
    public static class AudioSongViewHolderC extends RecyclerView.ViewHolder {
        TextView audio_name, audio_duration, audio_size;
        ImageView audio_image, more;
        ConstraintLayout list_view;
        CardView main_view;

        public AudioSongViewHolderC(@NonNull View itemView) {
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
