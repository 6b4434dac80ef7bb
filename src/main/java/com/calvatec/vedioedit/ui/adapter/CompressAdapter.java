/*
 * Shows videos queued for compression with their name, duration and a progress label. Progress
 * reaches the screen in steps. First, setProgress or setProgress1 stores a thread for row 0 or row
 * 1. The next bind of that row starts the thread if startList is true at that position. The thread
 * then posts the value to a Handler, which writes the percentage. startList holds one flag per
 * row, indexed like the video list.
 */
package com.calvatec.vedioedit.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.ui.entity.VideoShelf;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 视频压缩列表
 */
public class CompressAdapter extends RecyclerView.Adapter<CompressAdapter.ViewHolder> {
    private Context context;

    private List<VideoShelf> mLibaryList;

    private OnClickListener listener;

    /**
     * One flag per row, read by position in bind. It must be at least as long as the video list,
     * or get throws.
     */
    private List<Boolean> startList;

    private Thread Thread_one;

    private Thread Thread_two;

    /**
     * Holds the most recently bound holder. setProgress writes to it, whichever row it shows; the
     * handler writes to it only while it shows the message's row.
     */
    private CompressAdapter.ViewHolder ViewHolder_2;

    public CompressAdapter(Context context, List<VideoShelf> libaryList, List<Boolean> startList) {
        this.context = context;
        this.mLibaryList = libaryList;
        this.startList = startList;
    }

    /**
     * Replaces only the start flags, not the video list. The caller must notify the adapter for
     * bind to read the new flags.
     */
    public void setList(List<Boolean> startList) {
        this.startList = startList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_compress, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

        ViewHolder_2 = viewHolder;
        VideoShelf videoShelf = mLibaryList.get(i);
        setToImg(videoShelf.getPath(), viewHolder.mIv_bg);
        String path = videoShelf.getPath();
        File file = new File(path);
        String name = file.getName();
        // Keeps the name up to the first dot, so "a.b.mp4" gives "a". A name with no dot makes
        // substring throw.
        String substring = name.substring(0, name.indexOf("."));
        viewHolder.mtv_videoName.setText(substring);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        // The player is released right after this, so the duration is read first.
        viewHolder.mTv_time.setText(Tool.getTime(duration));
        // the player is only needed to read the duration
        mediaPlayer.release();

        if (startList.get(i)) {
            // Only positions 0 and 1 start anything. A Java Thread can be started only once, so it
            // is dropped once started, and a fresh one must be built by setProgress or
            // setProgress1 before each bind that should start it.
            switch (i) {
                case 0:
                    if (Thread_one != null) {
                        Thread_one.start();
                        Thread_one = null;
                    }
                    break;
                case 1:
                    if (Thread_two != null) {
                        Thread_two.start();
                        Thread_two = null;
                    }
                    break;
            }

        }


    }

    @Override
    public int getItemCount() {
        return mLibaryList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_bg;
        private TextView mtv_videoName;
        private TextView mTv_time;
        private ProgressBar progressBar;
        private TextView mTv_press;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIv_bg = view.findViewById(R.id.iv_bg);
            mtv_videoName = view.findViewById(R.id.tv_videoName);
            mTv_time = view.findViewById(R.id.tv_time);
            progressBar = view.findViewById(R.id.ProgressBar);
            mTv_press = view.findViewById(R.id.tv_press);
        }
    }

    public interface OnClickListener {
        void onClick(int pos, boolean isLock);
    }

    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void setToImg(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public void setProgress(final float progress) {
        // ViewHolder_2 is null until the first bind, so this must be called after at least one row
        // has been bound.
        ViewHolder_2.progressBar.setIndeterminate(false);
        ViewHolder_2.progressBar.setMax(100);
        // This only builds the thread; it runs when row 0 is next bound with its start flag set.
        // Two calls before that keep only the last progress value.
        Thread_one = new Thread() {
            @Override
            public void run() {
                // progress is autoboxed to a Float as message.obj, and handleMessage unboxes it.
                handler.obtainMessage(0, progress).sendToTarget();

                // This Thread was built without a Runnable, so Thread.run has nothing to call
                // here.
                super.run();
            }
        };

    }

    public void setProgress1(final float progress) {

        ViewHolder_2.progressBar.setIndeterminate(false);
        ViewHolder_2.progressBar.setMax(100);
        // Same as setProgress, but the thread is started only by a bind of row 1.
        Thread_two = new Thread() {
            @Override
            public void run() {
                // Posts what 1, which handler case 1 shows on row 1.
                handler.obtainMessage(1, progress).sendToTarget();

                super.run();
            }
        };

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);


            switch (message.what) {
                case 0:
                    // Fraction to percent: 0.5f becomes 50.0 and shows as "已完成:50.0". The cast
                    // needs obj to be a Float, which both posting threads supply.
                    float progress = (float) message.obj * 100;
                    // If the latest bound holder shows a different row, the update is dropped, not
                    // kept for later.
                    if (ViewHolder_2.getLayoutPosition() == 0)
                        ViewHolder_2.mTv_press.setText("已完成:" + progress);
                    break;
                case 1:
                    float progress1 = (float) message.obj * 100;
                    if (ViewHolder_2.getLayoutPosition() == 1)
                        ViewHolder_2.mTv_press.setText("已完成:" + progress1);
                    break;
            }
        }
    };
}
