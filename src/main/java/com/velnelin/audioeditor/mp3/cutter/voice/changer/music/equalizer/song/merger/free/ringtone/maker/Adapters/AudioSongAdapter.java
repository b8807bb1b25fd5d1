/*
 * Shows audio files from a MediaStore cursor in a RecyclerView, one row per cursor row, with a
 * shortened file name, size in megabytes, mm:ss duration and album art. The adapter keeps the
 * cursor and moves it to each bound position, so the cursor must stay open and be ordered the way
 * the rows should appear. Tapping a row opens AudioViewActivity with the file path. Tapping the
 * more icon reports the row's current position and path to the ItemClickListener. removePosition
 * lowers the reported item count, so the last cursor rows stop being shown without a new query.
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

public class AudioSongAdapter extends RecyclerView.Adapter<AudioSongAdapter.AudioSongViewHolder> {

    /**
     * Used by both getItemCount and onBindViewHolder; every bind moves its position, so other code
     * should not rely on where it points.
     */
    Cursor cursor;
    Context context;
    ItemClickListener listener;
    /**
     * pRemove turns the count reduction on; pCount is subtracted from the cursor's count only
     * while pRemove is true.
     */
    boolean pRemove = false;
    int pCount = 0;

    public AudioSongAdapter(Cursor cursor, Context context, ItemClickListener listener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AudioSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_audio_song, parent, false);
        return new AudioSongViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // On a 10-row cursor with pRemove true after two removePosition calls, the adapter reports
        // 8 rows, so positions 8 and 9 are never bound.
        return pRemove ? cursor.getCount() - pCount : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(final AudioSongViewHolder holder, int position) {

        // Every getString and getLong below reads the row this selects.
        cursor.moveToPosition(position);

        int columnImageIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int columnFilePathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int columnSongDurationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // Only the album id column is checked; when it is missing, nothing is bound and the holder
        // keeps what an earlier bind left in it.
        if (columnImageIndex != -1) {

            String audioImage = cursor.getString(columnImageIndex);
            final String audioPath = cursor.getString(columnFilePathIndex);
            long audioDuration = cursor.getLong(columnSongDurationIndex);

            File file = new File(audioPath);
            // Keeps the text after the last slash; a path with no slash gives the whole path.
            String fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1);
            // Long names are shown as their start and end only
            if (fileName.length() > 35 && file.length() > 0) {

                // For a 40-character name, firstPart is characters 0 to 17 and secondPart
                // characters 26 to 39, joined by the song_name_template string; a file whose
                // length reads as 0 keeps its full name.
                String firstPart = fileName.substring(0, 18);
                String secondPart = fileName.substring(fileName.length() - 14);
                String combined = String.format(context.getString(StringIds.song_name_template), firstPart, secondPart);
                holder.audio_name.setText(combined);
            } else {
                holder.audio_name.setText(fileName);
            }

            File file1 = new File(audioPath);
            double bytes = file1.length();
            // Divides by 1024 twice, so 3,670,016 bytes gives 3.5; a missing file has length 0 and
            // shows as 0 MB.
            double kb = bytes/1024;
            double mb = kb/1024;

            // #.# keeps at most one decimal and drops a trailing zero, so 2.0 prints as 2.
            DecimalFormat df = new DecimalFormat("#.#");
            String size = df.format(mb) + " MB";
            holder.audio_size.setText(size);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(audioDuration);
            // Takes the seconds left over after whole minutes: 215,000 ms gives 3 minutes and 215
            // - 180 = 35 seconds, shown as 03:35. Minutes are never folded into hours.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(audioDuration) - TimeUnit.MINUTES.toSeconds(minutes);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minutes, seconds);
            String duration = formatter.toString();
            formatter.close();
            holder.audio_duration.setText(duration);

            // The art URI is the albumart content path with the album id appended; a non-numeric
            // id makes Long.parseLong throw, so no load starts and the image view is left as it
            // was.
            try {
                // Memory and disk caching are both off, so the art is loaded again on every bind;
                // both callbacks return false, which lets Glide go on with its normal handling of
                // the result.
                Glide.with(context).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(audioImage)).toString()).centerCrop().placeholder(DrawableResources.music_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.audio_image);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Listeners are set again on every bind so a recycled holder acts on the current row's
            // path, captured in audioPath.
            holder.list_view.setOnClickListener(v -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", audioPath);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(v -> {
                // Read when clicked rather than when bound, so it follows later moves; it can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                listener.onItemClick(adapterPosition, audioPath);
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so each bind can set them directly.
     */
    public static class AudioSongViewHolder extends RecyclerView.ViewHolder {

        TextView audio_name, audio_duration, audio_size;
        ConstraintLayout list_view;
        ImageView audio_image, more;
        CardView main_view;

        public AudioSongViewHolder(View itemView) {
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
     * Each call adds one to pCount whatever the argument; the argument only decides whether the
     * total is subtracted in getItemCount. No notify call is made here, so RecyclerView sees the
     * new count only after the caller notifies it.
     */
    public void removePosition(boolean removePosition) {
        pCount = pCount + 1;
        pRemove = removePosition;
    }

    /**
     * The more click handlers read this field at click time, so rows already bound switch to the
     * new listener.
     */
    public void setOnCheckedPositionsListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row's adapter position and the audio file path when the row's more icon is
     * tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int which, String Path);
    }

}
