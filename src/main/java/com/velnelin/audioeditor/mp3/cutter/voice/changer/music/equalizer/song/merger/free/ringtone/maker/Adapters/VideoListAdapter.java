/*
 * Lists video rows from a MediaStore cursor in a RecyclerView, showing each file's shortened name,
 * size in megabytes, mm:ss duration and a Glide-loaded thumbnail. onBindViewHolder moves the one
 * shared cursor to the row's position and reads the path, id and duration columns, so the cursor
 * must stay open and its row order must match adapter positions. Tapping a row opens
 * VideoViewActivity with the file path, and tapping the overflow icon passes the position and path
 * to the OnItemClickListener. removePosition and getItemCount together let the caller lower the
 * reported count without requerying the cursor.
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

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.VideoViewActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.ViewIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.LayoutIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.StringIds;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.DrawableResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    /**
     * When pRemove is true, getItemCount subtracts pCount from the cursor's row count.
     */
    boolean pRemove = false;
    int pCount = 0;
    Cursor cursor;
    Context context;
    OnItemClickListener listener;

    public VideoListAdapter(Cursor cursor, Context context, OnItemClickListener onItemClickListener) {
        this.cursor = cursor;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (pRemove) {
            return cursor.getCount()-pCount;
        } else {
            return cursor.getCount();
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
        // Every row shares the same cursor, so it is moved to this position before any column is
        // read.
        cursor.moveToPosition(position);

        // getColumnIndex returns -1 for a missing column. Only the path index is checked below,
        // and a row without it leaves the holder's views untouched.
        int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

        if (pathIndex != -1) {
            final String path = cursor.getString(pathIndex);
            long id = cursor.getLong(idIndex);
            long duration = cursor.getLong(durationIndex);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, id);
            File file = new File(path);
            // Keeps the text after the last slash; a path with no slash yields the whole path,
            // because lastIndexOf returns -1 and the substring starts at 0.
            String filename = path.substring(path.lastIndexOf("/") + 1);

            // A name longer than 35 characters, for a file of non-zero length, is cut to its first
            // 18 and last 14 characters joined by the song_name_template string. A 40-character
            // name keeps characters 0 to 17 and 26 to 39, so the extension stays visible.
            if(filename.length()>35 && file.length()>0){
                String str1 = filename.substring(0, 18);
                String str2 = filename.substring(filename.length()-14);
                String temp = String.format(context.getString(StringIds.song_name_template), str1, str2);
                viewHolder.audio_name.setText(temp);
            }else {
                viewHolder.audio_name.setText(filename);
            }

            double s = (double)new File(path).length();
            // 1.048576E6 is 1024 times 1024, so the size is in mebibytes; a 1,572,864-byte file
            // shows "1.5 MB", and "#.#" allows at most one decimal.
            double k = 1.048576E6;
            double size = s / k;
            String comp = new DecimalFormat("#.#").format(size) + " MB";
            viewHolder.audio_size.setText(comp);
            // Minutes are whole minutes and seconds are the remainder, so 125,000 ms gives 2
            // minutes and 125 - 120 = 5 seconds, shown as 02:05. An hour or more shows minutes
            // above 59, for example 61:00.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes);
            Formatter formatter = new Formatter();
            formatter.format("%02d:%02d", minutes, seconds);
            String durationStr = formatter.toString();
            formatter.close();
            viewHolder.audio_duration.setText(durationStr);

            try {
                // The thumbnail is loaded from the video's content URI built from its _ID, with
                // memory and disk caching both off, so every bind reads the image again. The
                // placeholder shows until loading finishes, and the catch covers a
                // NumberFormatException from Long.parseLong.
                RequestBuilder<Drawable> request = Glide.with(context)
                        .load(ContentUris.withAppendedId(Uri.parse("content://media/external/video/media"), Long.parseLong(String.valueOf(id))).toString())
                        .centerCrop()
                        .placeholder(DrawableResources.music_img)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                // Both callbacks return false, so Glide still sets the result or the failure
                // drawable on the target itself.
                request.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(
                                    GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource)
                            {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource, Object model,
                                    Target<Drawable> target,
                                    DataSource dataSource,
                                    boolean isFirstResource)
                            {
                                return false;
                            }
                        })
                        .into(viewHolder.audio_image);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

            // The path is captured for each bind, so a recycled holder opens the video it
            // currently shows. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is
            // not an activity.
            viewHolder.list_view.setOnClickListener(v -> {
                System.out.println("tyred"+uri);
                Intent intent = new Intent(context, VideoViewActivity.class);
                intent.putExtra("videoPreview",path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

            // The position is read at click time rather than bind time, so it reflects moves since
            // binding. It is RecyclerView.NO_POSITION (-1) if the row is being removed.
            viewHolder.more.setOnClickListener(v -> {
                int position2 = viewHolder.getAdapterPosition();
                listener.onItemClick(position2,path);
            });
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still applies its layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.video_item, parent, false);
        return new VideoViewHolder(layoutView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String path);
    }

    /**
     * Every call adds one to pCount whatever the flag, and the latest flag decides whether
     * getItemCount subtracts it. No notify call is made here, so the RecyclerView sees the new
     * count only after the caller notifies it.
     */
    public void removePosition(boolean remove){
        pCount = pCount + 1;
        pRemove = remove;
    }

    /**
     * Replaces the constructor's listener; the overflow click reads the field when tapped, so the
     * new listener also applies to rows already bound.
     */
    public void setOnCheckedPositionsListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Looks up each row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView audio_name;
        TextView audio_duration;
        TextView audio_size;
        ImageView audio_image;
        ImageView more;
        ConstraintLayout list_view;
        CardView main_view;

        public VideoViewHolder(View itemView) {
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
