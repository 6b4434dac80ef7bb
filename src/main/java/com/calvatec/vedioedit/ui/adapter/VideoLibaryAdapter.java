/*
 * Lists saved videos of two kinds, told apart by getIsLibrary: works when true and drafts when
 * false. Each row shows a thumbnail, the update time and the duration, which is read by preparing
 * a MediaPlayer on the file. The play icon opens VideoPlayActivity with the position and a type of
 * 1 for a work or 2 for a draft. The second icon shares a work or opens VideoClipActivity for a
 * draft. Delete removes the entry from VideoDb and reloads every remaining entry of the same kind
 * from the database, posting VideoListEvent only when a draft was deleted. The constructor hands
 * the first list to ListCache, and later lists set by setList never reach it.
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

public class VideoLibaryAdapter extends RecyclerView.Adapter<VideoLibaryAdapter.ViewHolder> {
    private Context context;
    private List<SaveVideo> mLibaryList;
    private OnClickListener listener;
    private Activity activity;

    private VideoDb mVideoDb;

    public VideoLibaryAdapter(Context context, List<SaveVideo> libaryList) {
        this.context = context;
        mLibaryList = libaryList;
        ListCache.setmLibarList(libaryList);
    }

    /**
     * Does not redraw. The delete handler calls notifyDataSetChanged right after this.
     */
    public void setList(List<SaveVideo> libaryList){
        this.mLibaryList = libaryList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shootvideo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        mVideoDb = VideoDb.getInstance(context);
        SaveVideo saveVideo = mLibaryList.get(i);

        setToImg(saveVideo.getPath(), holder.mIv_bg);
        // getData is shown as stored, with no formatting.
        holder.mtv_videoDate.setText("更新于:" + saveVideo.getData());

        MediaPlayer mediaPlayer=new MediaPlayer();

        // If setDataSource or prepare throws IOException, the trace is printed and the bind goes
        // on to read the duration anyway.
        try {
            mediaPlayer.setDataSource(saveVideo.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getDuration gives milliseconds, and Tool.getTime turns them into the shown text.
        holder.mTv_time.setText(Tool.getTime(mediaPlayer.getDuration()));
        // the player is only needed to read the duration
        mediaPlayer.release();
        // The lambda captures the bind-time position i, and each bind replaces it on a recycled
        // row.
        holder.mIv_videoPlay.setOnClickListener( v -> {
            //跳转播放
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pos", i);
            // A work sends type 1 and a draft sends type 2, following the isLibrary rule described
            // in the delete handler.
            if (mLibaryList.get(i).getIsLibrary()) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 2);
            }
            context.startActivity(intent);
        });
        // Both branches set the icon image and the listener, so a recycled row never keeps the
        // other kind's icon or action.
        if (mLibaryList.get(i).getIsLibrary()){
            holder.mIv_share.setImageResource(R.mipmap.icon_share);
            holder.mIv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoUtil.shareVideo(mLibaryList.get(i).getPath(),context);
                }
            });
        }else {
            holder.mIv_share.setImageResource(R.mipmap.icon_edit);
            holder.mIv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到裁切
                    Intent intent = new Intent(context, VideoClipActivity.class);
                    // The clip screen gets the file path directly, along with type 1.
                    intent.putExtra("type",1);
                    intent.putExtra("path",mLibaryList.get(i).getPath());
                    context.startActivity(intent);
                }
            });
        }
        holder.mIv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is deleted through the bind-time position i, before the list is rebuilt.
                VideoDb.getInstance(context).delete(mLibaryList.get(i));
                List<SaveVideo> list = new ArrayList<>();

                //判断是作品还是草稿，isLibrary-true作品 false草稿
                if (mLibaryList.get(i).getIsLibrary()){
                    for (SaveVideo saveVideo: VideoDb.getInstance(context).searchAll()){
                        if (saveVideo.getIsLibrary()){
                            list.add(saveVideo);
                        }
                    }
                }else {
                    for (SaveVideo saveVideo: VideoDb.getInstance(context).searchAll()){
                        if (!saveVideo.getIsLibrary()){
                            list.add(saveVideo);
                        }
                    }
                    // Only a draft deletion posts VideoListEvent; deleting a work posts nothing.
                    EventBus.getDefault().post(new VideoListEvent());
                }
                // The adapter switches to the freshly built list, and the earlier list object is
                // not changed.
                setList(list);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLibaryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_videoPlay;
        private ImageView mIv_bg;
        private RelativeLayout mRl_bg;
        private TextView mtv_videoDate;
        private FrameLayout mAD_Layout;
        private ImageView mIv_share;
        private ImageView mIv_delete;
        private TextView mTv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_videoPlay = itemView.findViewById(R.id.iv_videoPlay);
            mIv_bg = itemView.findViewById(R.id.iv_bg);
            mRl_bg = itemView.findViewById(R.id.rl_item_shootVideo);
            mtv_videoDate = itemView.findViewById(R.id.tv_videoDate);
            mAD_Layout = itemView.findViewById(R.id.frame_ad);
            mIv_share=itemView.findViewById(R.id.iv_share);
            mIv_delete=itemView.findViewById(R.id.iv_delete);
            mTv_time=itemView.findViewById(R.id.tv_time);
        }
    }

    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        public void onClick(int pos, boolean isLock);

    }

    /**
     * Returns the default, so items have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the default, so every row shares one view type and holders are recycled across
     * positions, which is why setToImg clears the view first.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * An empty path or a missing file loads nothing, and the recycled view is left empty.
     */
    private void setToImg(String path, ImageView mIV) {
        Glide.clear(mIV);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            Glide.with(context).load(path).into(mIV);
        }
    }

}
