/*
 * Shows the audio files from a media-store cursor as RecyclerView rows. For each row,
 * onBindViewHolder moves the shared cursor to that row and reads the album id, file path and
 * duration. It then fills in the row's name, size in megabytes, mm:ss duration and album art,
 * which Glide loads from the album-art content URI. Tapping the row opens AudioViewActivity with
 * the path. Tapping the more icon passes the row's current position and path to the
 * OnItemClickListener, and removePosition lowers the reported item count without touching the
 * cursor.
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

public class AudioSongCursorAdapter extends RecyclerView.Adapter<AudioSongCursorAdapter.AudioSongViewHolder> {
    OnItemClickListener listener;
    Cursor cursor;
    /**
     * When true, getItemCount subtracts pCount from the cursor's row count; only removePosition
     * sets it.
     */
    boolean pRemove = false;
    /**
     * Counts every removePosition call, whether or not that call's guard was true.
     */
    int pCount = 0;
    Context context;

    public AudioSongCursorAdapter(Cursor cursor, Context context,
                                  OnItemClickListener listener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = listener;
    }

    /**
     * With 10 cursor rows and three removePosition calls, this returns 7 if the last guard was
     * true and 10 if it was false. The cursor itself never loses rows, so the rows dropped from
     * the count are always the last positions.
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
    public void onBindViewHolder(@NonNull AudioSongViewHolder holder, int position) {
        // The reads below come from the row being bound only because they follow this move of the
        // shared cursor.
        cursor.moveToPosition(position);

        int album_id_column = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

        // This is the DATA column, the file's path, from which the shown name is cut.
        int title_column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

        int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // If the cursor has no album-id column, nothing is bound and the row's views keep what
        // they showed before.
        if (album_id_column != -1) {

            final String album_id = cursor.getString(album_id_column);

            final String file_path = cursor.getString(title_column);

            long duration = cursor.getLong(durationColumn);

            File file = new File(file_path);
            // Keeps the text after the last slash; a path with no slash gives lastIndexOf -1, so
            // the whole path is kept.
            String file_name = file_path.substring(file_path.lastIndexOf("/") + 1);
            // Long names are shown as their start and end only
            if (file_name.length() > 35 && file.length() > 0) {
                // For a 40-character name, titleS is characters 0 to 17 and titleE is the last 14,
                // both placed into song_name_template. File.length reports 0 for a missing file,
                // so a missing file always shows its full name.
                String titleS = file_name.substring(0, 18);
                String titleE = file_name.substring(file_name.length() - 14);
                file_name = String.format(context.getString(StringIds.song_name_template), titleS, titleE);
                holder.audio_name.setText(file_name);
            } else {
                holder.audio_name.setText(file_name);
            }

            // Size comes from disk, not the cursor: 3,670,016 bytes / 1,048,576 = 3.5, shown as
            // "3.5 MB"; a missing file shows "0 MB".
            double sizeInBytes = new File(file_path).length();
            double sizeInMegabytes = sizeInBytes / (1024.0 * 1024.0);
            DecimalFormat df = new DecimalFormat("#.#");
            String formattedSize = df.format(sizeInMegabytes) + " MB";
            holder.audio_size.setText(formattedSize);

            // 125,000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05"; minutes are not
            // capped at 59, so 75 minutes shows "75:00".
            @SuppressLint("DefaultLocale") String formattedDuration = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            );
            holder.audio_duration.setText(formattedDuration);

            try {
                // Because both memory and disk caches are skipped, the art is loaded again on
                // every bind, with music_img shown in the meantime.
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
                                // Returning false in both callbacks leaves Glide to put the result
                                // or the failure into the image view as it normally would.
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
                // Long.parseLong throws for a null or non-numeric album id; the art load is then
                // skipped and binding goes on.
                e.printStackTrace();
            }

            holder.list_view.setOnClickListener(v -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", file_path);
                // Lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(v -> {
                // The position is read at tap time, so it follows later moves of the row; it can
                // be RecyclerView.NO_POSITION while a layout update is pending.
                int pos = holder.getAdapterPosition();
                listener.onItemClick(pos, file_path);
            });
        }
    }

    @NonNull
    @Override
    public AudioSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_audio_song, parent, false);
        return new AudioSongViewHolder(view);
    }

    /**
     * Each call adds one to pCount, but only the latest guard decides whether the count is
     * applied; nothing here notifies RecyclerView of the change.
     */
    public void removePosition(boolean guard) {
        pCount = pCount + 1;
        pRemove = guard;
    }

    public void setOnCheckedPositionsListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position read at tap time and the DATA path bound to that holder.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, String path);
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets their content.
     */
    public static class AudioSongViewHolder extends RecyclerView.ViewHolder {
        TextView audio_name, audio_duration, audio_size;
        ImageView audio_image, more;
        ConstraintLayout list_view;
        CardView main_view;

        public AudioSongViewHolder(@NonNull View itemView) {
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
