/*
 * Binds each row of a MediaStore audio cursor to a card that shows the file's name, its size in
 * megabytes, its mm:ss duration and its album art. onBindViewHolder moves the shared cursor to the
 * requested row on every bind, so the cursor's position only means something during a bind.
 * Tapping a card opens AudioViewActivity for that file. The "more" icon reports the row's position
 * and path to the OnItemClickListener held in listener, which setOnCheckedPositionsListener can
 * replace at any time.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    /**
     * Read when the "more" icon is tapped, not at bind time, so a listener swapped in later also
     * applies to rows already on screen.
     */
    OnItemClickListener listener;
    boolean pRemove = false;
    int pCount = 0;
    /**
     * Shared row source for counting and binding; this class moves it on every bind and never
     * closes it.
     */
    Cursor cursor;
    Context context;

    public AudioListAdapter(Cursor cursor, Context context, OnItemClickListener listener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only positions from 0 to getCount()-1 are passed on to notifyItemRemoved; any other value is
     * ignored.
     */
    public void deleteItem(int position) {
        if (position >= 0 && position < cursor.getCount()) {
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, int i) {
        // moveToPosition returns false for a position outside the cursor, which leads to the
        // IllegalStateException below instead of binding whatever row the cursor was on.
        if (cursor.moveToPosition(i)) {
            final int columnIndexAlbumId= cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            final int columnIndex= cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            final int duration= cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            // Rows are filled in only when the cursor has an ALBUM_ID column; otherwise a recycled
            // holder keeps whatever it showed before.
            if (columnIndexAlbumId != -1) {
                final String albumId = cursor.getString(columnIndexAlbumId);
                final String remoteUrl = cursor.getString(columnIndex);
                final long durationTime = cursor.getLong(duration);

                File uri = new File(remoteUrl);

                // A name longer than 35 characters, for a file with data, keeps its first 18 and
                // last 14 characters inside song_name_template; for example, a 40-character name
                // keeps indices 0–17 and 26–39.
                String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
                if (fileName.length() > 35 && uri.length() > 0) {
                    String firstPart = fileName.substring(0, 18);
                    String lastPart = fileName.substring(fileName.length() - 14);
                    final String truncatedFileName = String.format(context.getString(StringIds.song_name_template), firstPart, lastPart);
                    holder.audio_name.setText(truncatedFileName);
                } else {
                    holder.audio_name.setText(fileName);
                }

                File file = new File(remoteUrl);
                // File.length() gives 0 for a missing file, so such a row reads "0 MB"; 3,670,016
                // bytes divided by 1,048,576 gives 3.5, shown as "3.5 MB".
                final double totalFileSizeBytes = file.length();
                final double totalFileSizeInMegaBytes = totalFileSizeBytes / (1024.0 * 1024.0);
                final String formattedFileSize = new DecimalFormat("#.#").format(totalFileSizeInMegaBytes)+" MB";

                holder.audio_size.setText(formattedFileSize);

                // Whole minutes come first, then the leftover seconds: 245,000 ms gives 4 minutes
                // and 245 − 240 = 5 seconds, printed as "04:05"; minutes above 99 just print more
                // digits.
                long mins = TimeUnit.MILLISECONDS.toMinutes(durationTime);
                long secs = TimeUnit.MILLISECONDS.toSeconds(durationTime) -
                        TimeUnit.MINUTES.toSeconds(mins);
                Formatter formatter = new Formatter();
                formatter.format("%02d:%02d", mins, secs);
                final String timeFormatted = formatter.toString();
                formatter.close();

                holder.audio_duration.setText(timeFormatted);

                // Art comes from the media provider's albumart URI for this album id, and with
                // both caches off every bind reloads it. Long.parseLong throws
                // NumberFormatException on a null or non-numeric id, which skips the load and
                // leaves the image as it was.
                try {
                    Glide.with(context)
                            .load(ContentUris
                                    .withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                                            Long.parseLong(albumId)).toString())
                            .centerCrop()
                            .placeholder(DrawableResources.music_img)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener() {
                                // Returning false in both callbacks lets Glide go on to set the
                                // image or its placeholder as usual.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource){
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource){
                                    return false;
                                }
                            }).into(holder.audio_image);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }



                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                // Activity; the path travels under the "songPreview" extra.
                holder.list_view.setOnClickListener(v -> {

                    Intent intent = new Intent(context, AudioViewActivity.class);
                    intent.putExtra("songPreview", remoteUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                });

                // The position is read from the holder at click time, so it follows later inserts
                // and moves; it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or laid out.
                holder.more.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    listener.onItemClick(position, remoteUrl);
                });


            }
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + i);
        }
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_audio_song, parent, false);
        return new AudioViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row, so binding only has to set text, images and
     * listeners.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        // init the item view's
        TextView audio_name, audio_duration, audio_size;
        ImageView audio_image, more;
        ConstraintLayout list_view;
        CardView main_view;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);

            // get the reference of item view's
            audio_name = itemView.findViewById(ViewIds.audio_name);
            audio_image = itemView.findViewById(ViewIds.audio_image);
            audio_duration = itemView.findViewById(ViewIds.audio_duration);
            audio_size = itemView.findViewById(ViewIds.audio_size);
            more = itemView.findViewById(ViewIds.more);
            list_view = itemView.findViewById(ViewIds.list_view);
            main_view = itemView.findViewById(ViewIds.main_view);
        }
    }

    /**
     * Stores the flag and counts calls in pCount; it does not change the rows or notify the
     * RecyclerView.
     */
    public void removePosition(boolean pRemove) {
        pCount++;
        this.pRemove = pRemove;

    }



    /**
     * Receives the adapter position of the tapped row and that row's file path.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,String audioPath);
    }

    public void setOnCheckedPositionsListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
