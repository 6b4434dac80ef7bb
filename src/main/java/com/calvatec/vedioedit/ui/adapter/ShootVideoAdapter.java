/*
 * Lists recorded VideoShelf clips, each row showing a thumbnail, the clip name and its capture
 * date. Tapping a row opens VideoPlayActivity and passes only the row's position. Rows at even
 * positions also get an info ad through ADHelper, with the context cast to Activity, so the
 * context must be an Activity. The constructor also hands the list to ListCache.
 */
package com.calvatec.vedioedit.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.ui.activity.VideoPlayActivity;
import com.calvatec.vedioedit.ui.entity.VideoShelf;
import com.calvatec.vedioedit.ui.util.ListCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ShootVideoAdapter extends RecyclerView.Adapter<ShootVideoAdapter.ViewHolder> {
    private Context context;
    private List<VideoShelf> mVideoShelfList;
    private OnClickListener listener;
    private Activity activity;

    private VideoDb mVideoDb;

    public ShootVideoAdapter(Context context, List<VideoShelf> videoShelfList) {
        this.context = context;
        mVideoShelfList = videoShelfList;
        // ListCache keeps this first list, because setList only replaces the field.
        ListCache.setmVShelfList(videoShelfList);
    }

    /**
     * Does not redraw, so the caller must notify the adapter after swapping lists.
     */
    public void setList(List<VideoShelf> videoShelfList){
        this.mVideoShelfList = videoShelfList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shootvideo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Positions 0, 2, 4 ... load an ad with the last argument 10, and odd positions add
        // nothing to their ad frame.
        if (i==0){
            ADHelper.getInstance().showInfoAD((Activity) context, holder.mADLayout,10);
        }
        else if (i%2==0){
            ADHelper.getInstance().showInfoAD((Activity) context, holder.mADLayout,10);
        }

        mVideoDb = VideoDb.getInstance(context);
        VideoShelf videoShelf = mVideoShelfList.get(i);

        setToImg(videoShelf.getPath(), holder.mIv_bg);
        holder.mtv_videoName.setText("名称：" + mVideoShelfList.get(i).getName());
        // getDate is read as whole seconds since the epoch and multiplied by 1000 for the
        // millisecond Date constructor, so "1000" becomes 1000000 ms. A null or non-numeric value
        // makes parseLong throw NumberFormatException and the bind fails.
        Date date = new Date(Long.parseLong(mVideoShelfList.get(i).getDate()) * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is shown in GMT+8 whatever the device time zone is, using a new formatter on
        // each bind.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        System.out.println(format.format(date));
        holder.mtv_videoDate.setText("拍摄日期：" + format.format(date));

        holder.mRl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转播放
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // NEW_TASK lets startActivity succeed even when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the index is sent, so the receiving screen has to find the clip from the
                // position alone.
                intent.putExtra("pos",i);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for
     * another position and an odd row never inherits an even row's ad.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_videoPlay;
        private ImageView mIv_bg;
        private RelativeLayout mRl_bg;
        private TextView mtv_videoName;
        private TextView mtv_videoDate;
        private FrameLayout mADLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_videoPlay = itemView.findViewById(R.id.iv_videoPlay);
            mIv_bg = itemView.findViewById(R.id.iv_bg);
            mRl_bg = itemView.findViewById(R.id.rl_item_shootVideo);
            mtv_videoName =  itemView.findViewById(R.id.tv_videoName);
            mtv_videoDate =  itemView.findViewById(R.id.tv_videoDate);
            mADLayout=itemView.findViewById(R.id.frame_ad);
        }
    }

    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        public void onClick(int pos, boolean isLock);

    }

    /**
     * Unlike a successful load, an empty path or a missing file leaves the ImageView as it was.
     */
    private void setToImg(String path, ImageView mIV) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            Glide.with(context).load(path).into(mIV);
        }
    }

}
