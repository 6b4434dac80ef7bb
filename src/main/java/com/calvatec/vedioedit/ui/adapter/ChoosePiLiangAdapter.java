/*
 * Grid for picking up to five videos at once. The VideoShelf lock flag marks a pick and drives the
 * check mark. mAddList holds the picked shelves and mIndexList their grid positions; both are
 * appended together, so entry k of one matches entry k of the other. A click on an unpicked item
 * locks it, appends it to both lists, rebuilds the grid and hands the listener the live picked
 * list. setRemoveList undoes one pick by its selection index.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ui.entity.VideoShelf;
import com.calvatec.vedioedit.ui.util.ListCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoosePiLiangAdapter extends RecyclerView.Adapter<ChoosePiLiangAdapter.ViewHolder> {

    private Context context;

    private List<VideoShelf> mVideoShelfList;

    /**
     * Picked shelves in click order. This list is passed to the listener by reference, so the
     * listener sees later additions and removals.
     */
    private List<VideoShelf> mAddList = new ArrayList<>();

    /**
     * Grid positions of the picks, kept parallel to mAddList.
     */
    private List<Integer> mIndexList = new ArrayList<>();

    private OnClickListener listener;

    public ChoosePiLiangAdapter(Context context, List<VideoShelf> videoShelfList) {
        this.context = context;
        this.mVideoShelfList = videoShelfList;
        // The list is also cached in ListCache. setList does not update that cache.
        ListCache.setmVShelfList(mVideoShelfList);
    }

    /**
     * Replaces the grid list without clearing the picks, so mIndexList positions then point into
     * the new list.
     */
    public void setList(List<VideoShelf> mVideoShelfList) {
        this.mVideoShelfList = mVideoShelfList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_choosevideo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final VideoShelf videoShelf = mVideoShelfList.get(i);
        setToImg(videoShelf.getPath(), viewHolder.mIV_choosevideo);

        // The check mark mirrors the lock flag. INVISIBLE rather than GONE keeps the row layout
        // the same with or without the mark.
        if (videoShelf.getIsLock()) {
            viewHolder.mIV_choose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        viewHolder.mRl_choose.setOnClickListener((View v) -> {

            // The cap counts picks. With five picked, every click shows the toast, even a click on
            // an already picked item.
            if (mIndexList.size() < 5) {
                // Clicking a picked item again adds nothing, so a shelf never appears twice. The
                // grid still refreshes and the listener still fires.
                if (!videoShelf.getIsLock()) {
                    videoShelf.setLock(true);
                    mAddList.add(videoShelf);
                    mIndexList.add(i);
                }

                notifyDataSetChanged();
                if (listener != null) {
                    // The listener receives the clicked grid position and the live picked list.
                    listener.onClick(i, mAddList);
                }
            } else {
                Toast.makeText(context, "一次最多压缩5个视频哦", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * pos indexes the selection, not the grid. With mIndexList [7, 2], pos 1 unlocks grid item 2.
     * Both lists drop entry pos, so they stay in step. A pos at or past the selection size
     * throws.
     */
    public void setRemoveList(int pos) {
        VideoShelf videoShelf = mVideoShelfList.get(mIndexList.get(pos));
        videoShelf.setLock(false);

        mIndexList.remove(pos);
        mAddList.remove(pos);

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIV_choosevideo;
        private ImageView mIV_choose;
        private RelativeLayout mRl_choose;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIV_choosevideo = view.findViewById(R.id.iv_choose_video);
            mIV_choose = view.findViewById(R.id.iv_choose);
            mRl_choose = view.findViewById(R.id.rl_item_choose);
        }
    }

    public interface OnClickListener {
        void onClick(int pos, List<VideoShelf> addList);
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


}
