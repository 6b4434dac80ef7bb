/*
 * Shows a list of VideoShelf clips as thumbnails with a check mark, for choosing clips. Tapping a
 * row flips the clip's lock flag, redraws every row and tells the registered listener which
 * position was tapped. Binding shows the check mark when the flag is set and then resets the flag
 * to false. The constructor also hands the list to ListCache.
 */
package com.calvatec.vedioedit.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ui.entity.VideoShelf;
import com.calvatec.vedioedit.ui.util.ListCache;

import java.io.File;
import java.util.List;

public class PinjieVideoAdapter extends RecyclerView.Adapter<PinjieVideoAdapter.ViewHolder> {
    private Context context;
    private List<VideoShelf> mVideoShelfList;
    private OnClickListener listener;

    public PinjieVideoAdapter(Context context, List<VideoShelf> videoShelfList) {
        this.context = context;
        mVideoShelfList = videoShelfList;
        // ListCache receives only the list passed here, because setList replaces the field alone.
        ListCache.setmVShelfList(videoShelfList);
    }

    /**
     * Does not redraw the rows, so the caller must notify the adapter afterwards.
     */
    public void setList(List<VideoShelf> videoShelfList){
        this.mVideoShelfList = videoShelfList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosevideo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        final VideoShelf videoShelf = mVideoShelfList.get(i);
        // A set flag shows the mark and is cleared right away. After a tap the redraw therefore
        // shows the mark on the tapped row only, and the next tap on that row sets the flag and
        // shows the mark again.
        if (videoShelf.getIsLock()) {
            holder.mIV_choose.setVisibility(View.VISIBLE);
            videoShelf.setLock(false);
        } else {
            holder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        setToImg(videoShelf.getPath(), holder.mIV_choosevideo);

        holder.mRl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoShelf.getIsLock()) {
                    videoShelf.setLock(false);
                } else {
                    videoShelf.setLock(true);
                }
                // Redraws every row, which runs the mark-and-reset step in onBindViewHolder.
                notifyDataSetChanged();
                if (listener != null) {
                    // The second argument is false whatever the flag became, so listeners get only
                    // the position.
                    listener.onClick(i, false);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRl_choose;
        private ImageView mIV_choose;
        private ImageView mIV_choosevideo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIV_choosevideo = itemView.findViewById(R.id.iv_choose_video);
            mIV_choose = itemView.findViewById(R.id.iv_choose);
            mRl_choose = itemView.findViewById(R.id.rl_item_choose);
        }
    }

    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        public void onClick(int pos, boolean isLock);

    }

    /**
     * An empty path or a missing file loads nothing, and the recycled view is left empty.
     */
    private void setToImg(String path, ImageView mIV) {
        // Clearing first cancels any load still pending for the item this recycled view showed
        // before.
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
