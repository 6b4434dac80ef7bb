/*
 * Lists SaveVideo entries with a thumbnail, file name, update date and duration per row. Each bind
 * opens the file in a MediaPlayer only to read its duration. The row buttons start playback by
 * position, open the clip editor with the file path, share the file, or delete the entry. A delete
 * goes to VideoDb, rebuilds the list from the database rows whose library flag is false, refreshes
 * the adapter and posts a VideoListEvent on EventBus. The constructor also places the initial list
 * in ListCache.
 */
package com.calvatec.vedioedit.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.event.VideoListEvent;
import com.calvatec.vedioedit.ui.activity.VideoClipActivity;
import com.calvatec.vedioedit.ui.activity.VideoPlayActivity;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.util.ListCache;
import com.calvatec.vedioedit.ui.util.VideoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CaogaoxiangAdapter extends RecyclerView.Adapter<CaogaoxiangAdapter.ViewHolder> {

    private Context context;

    private List<SaveVideo> mLibaryList;

    private OnClickListener listener;

    private VideoDb mVideoDb;

    private Activity activity;

    public CaogaoxiangAdapter(Context context, List<SaveVideo> mLibaryList) {
        this.context = context;
        this.mLibaryList = mLibaryList;
        // The initial list is shared through ListCache. Both setList and the delete handler
        // replace only this adapter's reference, not the cached list.
        ListCache.setmLibarList(mLibaryList);
    }

    public void setList(List<SaveVideo> mLibaryList) {
        this.mLibaryList = mLibaryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_caogaoxiang, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        mVideoDb = VideoDb.getInstance(context);

        SaveVideo saveVideo = mLibaryList.get(i);
        setToImg(saveVideo.getPath(), viewHolder.mIv_bg);
        String path = saveVideo.getPath();
        File file = new File(path);
        String name = file.getName();
        // Keeps the name up to the first dot, so "trip.v2.mp4" shows "trip". The name must contain
        // a dot: indexOf returns -1 otherwise, and substring then throws.
        String substring = name.substring(0, name.indexOf("."));
        viewHolder.mtv_videoName.setText(substring);
        viewHolder.mtv_videoDate.setText("更新于:" + saveVideo.getData());
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // setDataSource and prepare run synchronously on the binding thread. An IOException is
            // only printed, and the duration is still read afterwards.
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        viewHolder.mTv_time.setText(Tool.getTime(duration));
        // the player is only needed to read the duration
        mediaPlayer.release();

        viewHolder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // NEW_TASK lets startActivity succeed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The play screen receives the adapter position, not the file path.
                intent.putExtra("pos", i);
                context.startActivity(intent);
            }
        });
        viewHolder.mIv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoClipActivity.class);
                intent.putExtra("type", Constants.TYPE_CLIP);
                // The list is read at click time, not bind time, so this uses whatever list the
                // adapter holds when the button is tapped.
                intent.putExtra("path", mLibaryList.get(i).getPath());
                context.startActivity(intent);
            }
        });
        viewHolder.mIv_share.setOnClickListener((View v) -> {
            String path1 = mLibaryList.get(i).getPath();
            VideoUtil.shareVideo(path1, context);
        });
        viewHolder.mIv_delete.setOnClickListener((View v) -> {
            // The row is removed from the database first, so the reload below no longer contains
            // it.
            VideoDb.getInstance(context)
                    .delete(mLibaryList.get(i));
            List<SaveVideo> list = new ArrayList<>();
            List<SaveVideo> saveVideoList = VideoDb.getInstance(context).searchAll();
            // Keeps only rows whose getIsLibrary is false. For example, database rows [A
            // (library), B, C] yield [B, C].
            for (int j = 0; j < saveVideoList.size(); j++) {
                if (!saveVideoList.get(j).getIsLibrary()) {
                    list.add(saveVideoList.get(j));
                }
            }

            setList(list);
            // A full refresh is used because both the list object and its size changed.
            notifyDataSetChanged();

            // Posted after the local refresh, so subscribers to VideoListEvent learn that the
            // stored list changed.
            EventBus.getDefault().post(new VideoListEvent());
        });


    }

    @Override
    public int getItemCount() {
        return mLibaryList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mAD_Layout;
        private ImageView mIv_bg;
        private TextView mtv_videoName;
        private TextView mtv_videoDate;
        private TextView mTv_time;
        private ImageView iv_play;
        private ImageView mIv_edit;
        private ImageView mIv_share;
        private ImageView mIv_delete;
        private ImageView mIv_videoPlay;
        private RelativeLayout mRl_bg;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIv_videoPlay = view.findViewById(R.id.iv_videoPlay);
            mIv_bg = view.findViewById(R.id.iv_bg);
            mtv_videoName = view.findViewById(R.id.tv_videoName);
            mtv_videoDate = view.findViewById(R.id.tv_videoDate);
            mTv_time = view.findViewById(R.id.tv_time);
            mAD_Layout = view.findViewById(R.id.frame_ad);
            iv_play = view.findViewById(R.id.iv_videoPlay);
            mIv_edit = view.findViewById(R.id.iv_edit);
            mIv_share = view.findViewById(R.id.iv_share);
            mIv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    public interface OnClickListener {
        void onClick(int pos, boolean isLock);
    }

    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is cleared first. With an empty path or a missing file, the ImageView keeps whatever
     * image it already shows.
     */
    private void setToImg(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            Glide.with(context).load(url).into(imageView);
        }
    }


}
