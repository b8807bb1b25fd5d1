/*
 * Fills a RecyclerView from a MediaStore audio cursor, one row per cursor row, with the file name
 * (trimmed when long), size in megabytes, mm:ss duration and album art. The cursor is read in
 * place: each bind moves it to the row's position, so it must stay open and keep its order for the
 * adapter's lifetime. Tapping a row opens AudioViewActivity for that file. Tapping the more icon
 * passes the row's current position and path to the ItemClickListener. removePosition reduces the
 * count reported to RecyclerView, hiding rows from the end of the cursor.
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

public class AudioSongSelectAdapter extends RecyclerView.Adapter<AudioSongSelectAdapter.AudioSongSelectViewHolder> {

    /**
     * Both getItemCount and onBindViewHolder use it, and each bind moves it, so its position
     * between binds means nothing.
     */
    Cursor cursor;
    Context context;
    AudioSongSelectAdapter.ItemClickListener listener;
    /**
     * The removePosition call count in pCount takes effect only while pRemove is true.
     */
    boolean pRemove = false;
    int pCount = 0;

    public AudioSongSelectAdapter(Cursor cursor, Context context, AudioSongSelectAdapter.ItemClickListener listener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AudioSongSelectAdapter.AudioSongSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_audio_song, parent, false);
        return new AudioSongSelectAdapter.AudioSongSelectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // For a 10-row cursor, pRemove true and pCount 2, the adapter reports 8 rows and leaves
        // positions 8 and 9 unbound.
        return pRemove ? cursor.getCount() - pCount : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(final AudioSongSelectAdapter.AudioSongSelectViewHolder holder, int position) {

        // All values read below come from the row selected here.
        cursor.moveToPosition(position);

        int columnImageIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int columnFilePathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int columnSongDurationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // Only the album id column is tested; without it, the holder is not updated and keeps an
        // earlier row's content.
        if (columnImageIndex != -1) {

            String audioImage = cursor.getString(columnImageIndex);
            final String audioPath = cursor.getString(columnFilePathIndex);
            long audioDuration = cursor.getLong(columnSongDurationIndex);

            File file = new File(audioPath);
            // The file name is what follows the last slash, or the whole path if there is none.
            String fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1);
            // Long names are shown as their start and end only
            if (fileName.length() > 35 && file.length() > 0) {

                // From a 40-character name this keeps characters 0 to 17 and 26 to 39 and joins
                // them with song_name_template; a file whose length is 0 keeps its full name.
                String firstPart = fileName.substring(0, 18);
                String secondPart = fileName.substring(fileName.length() - 14);
                String combined = String.format(context.getString(StringIds.song_name_template), firstPart, secondPart);
                holder.audio_name.setText(combined);
            } else {
                holder.audio_name.setText(fileName);
            }

            File file1 = new File(audioPath);
            double bytes = file1.length();
            // Bytes over 1024 twice: 3,670,016 bytes gives 3.5, and a missing file, whose length
            // is 0, shows 0 MB.
            double kb = bytes/1024;
            double mb = kb/1024;

            // One decimal at most, trailing zero dropped, so 2.0 prints as 2.
            DecimalFormat df = new DecimalFormat("#.#");
            String size = df.format(mb) + " MB";
            holder.audio_size.setText(size);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(audioDuration);
            // Seconds past the last whole minute: 215,000 ms is 3 minutes and 35 seconds, so
            // 03:35. Minutes are never turned into hours.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(audioDuration) - TimeUnit.MINUTES.toSeconds(minutes);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minutes, seconds);
            String duration = formatter.toString();
            formatter.close();
            holder.audio_duration.setText(duration);

            // Album art is fetched by appending the album id to the albumart content URI; an id
            // that fails Long.parseLong skips the load and leaves the image view unchanged.
            try {
                // With no memory or disk caching, each bind reloads the art; the listener returns
                // false in both callbacks, so Glide keeps its default handling.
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

            // Reassigned on every bind so recycled holders act on the path of the row they now
            // show.
            holder.list_view.setOnClickListener(v -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", audioPath);
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(v -> {
                // Looked up when the click happens, so it reflects moves after binding; it can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                listener.onItemClick(adapterPosition, audioPath);
            });
        }
    }

    /**
     * Finds the row's child views once per inflated layout so later binds set them directly.
     */
    public static class AudioSongSelectViewHolder extends RecyclerView.ViewHolder {

        TextView audio_name, audio_duration, audio_size;
        ConstraintLayout list_view;
        ImageView audio_image, more;
        CardView main_view;

        public AudioSongSelectViewHolder(View itemView) {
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
     * Every call adds one to pCount regardless of the flag; the flag only decides whether
     * getItemCount subtracts the total. There is no notify call here, so the caller must notify
     * the adapter.
     */
    public void removePosition(boolean removePosition) {
        pCount = pCount + 1;
        pRemove = removePosition;
    }

    /**
     * Click handlers read this field when tapped, so it also changes the listener for rows already
     * bound.
     */
    public void setOnCheckedPositionsListener(AudioSongSelectAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Given the row's adapter position and the audio file path when that row's more icon is
     * tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int which, String Path);
    }
}
