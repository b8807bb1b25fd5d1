/*
 * Fills a RecyclerView from a MediaStore audio cursor. Each row shows the file name (shortened
 * when long), the size in megabytes, an mm:ss duration and album art loaded through Glide.
 * onCreateViewHolder inflates the row and SongViewHolder caches its views, then onBindViewHolder
 * moves the shared cursor to that row and copies its values in. Tapping a row opens
 * AudioViewActivity with the file path, and tapping the more icon hands the clicked position and
 * path to OnItemClickListener. removePosition only changes the reported count and sends no change
 * notification.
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

public class AudioCursorAdapter extends RecyclerView.Adapter<AudioCursorAdapter.SongViewHolder> {

    /**
     * When true, getItemCount subtracts pCount from the cursor's row count.
     */
    boolean pRemove = false;
    /**
     * Incremented by every removePosition call, whatever flag that call passes.
     */
    int pCount = 0;
    /**
     * Read in place by getItemCount and onBindViewHolder; the adapter never closes or replaces it.
     */
    Cursor cursor;
    Context context;
    /**
     * Read when the more icon is clicked, so a listener set later through
     * setOnCheckedPositionsListener takes effect on the next click.
     */
    OnItemClickListener listener;


    public AudioCursorAdapter(Cursor cursor, Context context ,OnItemClickListener onItemClickListener){
        this.cursor = cursor;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {

        // Example: 20 rows and three removePosition calls, the last with true, give 17 items.
        // Positions still map straight onto cursor rows, so the rows that drop out are always the
        // last ones.
        if (pRemove) {
            return cursor.getCount() - pCount;
        } else {
            return cursor.getCount();
        }
    }

    public void onBindViewHolder(final SongViewHolder holder, final int position) {

        // The column indexes are looked up on every bind and are -1 for any column the query did
        // not include.
        cursor.moveToPosition(position);
        int idx_album_id = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int idx_data = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int idx_duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // Only the album id column is checked; when it is missing the holder's views and listeners
        // are not set at all.
        if (idx_album_id != -1) {
            String album_id = cursor.getString(idx_album_id);
            final String music_path = cursor.getString(idx_data);
            long music_duration = cursor.getLong(idx_duration);
            File file = new File(music_path);
            // Keeps the text after the last slash, or the whole path when it has no slash.
            String music_name = music_path.substring(music_path.lastIndexOf("/") + 1);
            // Names over 35 characters from a non-empty file are cut to their first 18 and last 14
            // characters, joined by the string template. For a 40-character name that is
            // characters 0–17 and 26–39.
            if (music_name.length() > 35 && file.length() > 0) {
                String upperName = music_name.substring(0, 18);
                String lowerName = music_name.substring(music_name.length() - 14);
                String newMusicName = String.format(context.getString(StringIds.song_name_template),upperName, lowerName);
                holder.audio_name.setText(newMusicName);
            } else
                holder.audio_name.setText(music_name);
            // Bytes divided by 1048576, with at most one decimal: 3670016 bytes gives "3.5 MB". A
            // missing file has length 0 and shows "0 MB".
            double bytes = (double) new File(music_path).length();
            double m_byte = (bytes / (1024 * 1024));
            String newSize = new DecimalFormat("#.#").format(m_byte) + " MB";
            holder.audio_size.setText(newSize);

            // Seconds are the remainder after whole minutes: 185000 ms gives 3 minutes and 185 −
            // 180 = 5 seconds, so "03:05". Minutes above 99 print with more digits.
            long minute = TimeUnit.MILLISECONDS.toMinutes(music_duration);
            long second = TimeUnit.MILLISECONDS.toSeconds(music_duration) - TimeUnit.MINUTES.toSeconds(minute);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minute, second);
            String newDuration = formatter.toString();
            formatter.close();
            holder.audio_duration.setText(newDuration);

            try {

                // The album id is appended to the album-art content URI. thumbnail(0.2f) first
                // shows a copy at a fifth of the size. Both caches are off, so each bind reads the
                // art from the provider again. Both listener methods return false, so Glide still
                // handles the placeholder and the result itself.
                Glide.with(context)
                        .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(album_id)).toString())
                        .thumbnail(0.2f)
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
                // A null or non-numeric album id makes Long.parseLong throw. No load starts then,
                // and the image view keeps whatever it showed before.
                e.printStackTrace();
            }

            // FLAG_ACTIVITY_NEW_TASK is added because the adapter's context need not be an
            // Activity, and starting an activity from any other context requires it.
            holder.list_view.setOnClickListener(view -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", music_path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reads the position at click time rather than using the bound one, so later
                    // moves are reflected. A holder no longer in the adapter reports
                    // RecyclerView.NO_POSITION (-1).
                    int position = holder.getAdapterPosition();
                    listener.onItemClick(position, music_path);
                }

            });

        }
    }


    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_audio_song, parent, false);

        return new SongViewHolder(v);
    }

    /**
     * Every call raises pCount by one, and the flag from the latest call decides whether the total
     * is subtracted at all.
     */
    public void removePosition(boolean isRemove) {
        pCount++;
        pRemove = isRemove;
    }


    public void setOnCheckedPositionsListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. The views are found once per
     * inflated row so that binding needs no lookups.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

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
     * Receives the clicked holder's adapter position and the file path of that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String music_path);
    }

}
