/*
 * Binds a MediaStore audio cursor to a RecyclerView: each row shows the file name (shortened when
 * long), its size in megabytes, its duration as mm:ss, and album art loaded through Glide. The
 * cursor is held, not copied, and is moved to each position as it is bound, so it has to stay open
 * and keep its order while the list is shown. A tap on the row starts AudioViewActivity with the
 * file path. A tap on the more icon hands the row's position and path to the ItemClickListener.
 * Calls to removePosition shrink the reported count so trailing cursor rows drop out of view.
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

public class AudioSongPickerAdapter extends RecyclerView.Adapter<AudioSongPickerAdapter.AudioSongPickerViewHolder> {

    /**
     * Read by getItemCount and repositioned by every onBindViewHolder call, so its current
     * position is not stable between binds.
     */
    Cursor cursor;
    Context context;
    AudioSongPickerAdapter.ItemClickListener listener;
    /**
     * pCount is only subtracted from the cursor's count once pRemove has been set to true.
     */
    boolean pRemove = false;
    int pCount = 0;

    public AudioSongPickerAdapter(Cursor cursor, Context context, AudioSongPickerAdapter.ItemClickListener listener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AudioSongPickerAdapter.AudioSongPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_audio_song, parent, false);
        return new AudioSongPickerAdapter.AudioSongPickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With 12 cursor rows, pRemove true and pCount 3, this returns 9, and positions 9 to 11
        // are never bound.
        return pRemove ? cursor.getCount() - pCount : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(final AudioSongPickerAdapter.AudioSongPickerViewHolder holder, int position) {

        // Selects the row that all the column reads below take their values from.
        cursor.moveToPosition(position);

        int columnImageIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int columnFilePathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int columnSongDurationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

        // The check covers only the album id column; if it is absent, the holder is left
        // unchanged, showing whatever an earlier bind put there.
        if (columnImageIndex != -1) {

            String audioImage = cursor.getString(columnImageIndex);
            final String audioPath = cursor.getString(columnFilePathIndex);
            long audioDuration = cursor.getLong(columnSongDurationIndex);

            File file = new File(audioPath);
            // The part after the last slash; with no slash in the path, the whole path is used.
            String fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1);
            // Long names are shown as their start and end only
            if (fileName.length() > 35 && file.length() > 0) {

                // A 40-character name keeps characters 0 to 17 and 26 to 39, joined through the
                // song_name_template string; a file reporting length 0 keeps its full name.
                String firstPart = fileName.substring(0, 18);
                String secondPart = fileName.substring(fileName.length() - 14);
                String combined = String.format(context.getString(StringIds.song_name_template), firstPart, secondPart);
                holder.audio_name.setText(combined);
            } else {
                holder.audio_name.setText(fileName);
            }

            File file1 = new File(audioPath);
            double bytes = file1.length();
            // Two divisions by 1024: 3,670,016 bytes gives 3.5, and a file that does not exist
            // reports 0 bytes and shows 0 MB.
            double kb = bytes/1024;
            double mb = kb/1024;

            // At most one decimal with no trailing zero, so 2.0 becomes 2.
            DecimalFormat df = new DecimalFormat("#.#");
            String size = df.format(mb) + " MB";
            holder.audio_size.setText(size);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(audioDuration);
            // The remainder after whole minutes: 215,000 ms is 3 minutes and 215 - 180 = 35
            // seconds, printed 03:35. Long tracks keep counting minutes past 59.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(audioDuration) - TimeUnit.MINUTES.toSeconds(minutes);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minutes, seconds);
            String duration = formatter.toString();
            formatter.close();
            holder.audio_duration.setText(duration);

            // The album id is appended to the albumart content URI; if it cannot be parsed as a
            // long, the NumberFormatException skips the load and the image view keeps its earlier
            // content.
            try {
                // Skipping the memory cache and using DiskCacheStrategy.NONE makes each bind load
                // the art afresh; returning false from both callbacks leaves Glide to handle
                // failure and success in its usual way.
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

            // Set anew on each bind so a recycled holder opens the path of the row now bound to
            // it.
            holder.list_view.setOnClickListener(v -> {
                Intent intent = new Intent(context, AudioViewActivity.class);
                intent.putExtra("songPreview", audioPath);
                // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
                // context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            holder.more.setOnClickListener(v -> {
                // Taken at click time, so it matches the row's current place; it may be
                // RecyclerView.NO_POSITION (-1) during removal.
                int adapterPosition = holder.getAdapterPosition();
                listener.onItemClick(adapterPosition, audioPath);
            });
        }
    }

    /**
     * Holds the row's child views, found once when the layout is inflated, so binding does no
     * lookups.
     */
    public static class AudioSongPickerViewHolder extends RecyclerView.ViewHolder {

        TextView audio_name, audio_duration, audio_size;
        ConstraintLayout list_view;
        ImageView audio_image, more;
        CardView main_view;

        public AudioSongPickerViewHolder(View itemView) {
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
     * pCount grows by one on every call, true or false; the flag only controls whether
     * getItemCount subtracts it. Nothing is notified here, so the caller must notify the adapter
     * for the list to change.
     */
    public void removePosition(boolean removePosition) {
        pCount = pCount + 1;
        pRemove = removePosition;
    }

    /**
     * Click handlers read this field when tapped, so rows bound earlier use the listener set here.
     */
    public void setOnCheckedPositionsListener(AudioSongPickerAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the adapter position and file path of the row whose more icon was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int which, String Path);
    }
}
