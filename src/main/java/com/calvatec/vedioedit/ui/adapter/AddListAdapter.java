/*
 * Shows the videos picked so far as a row of thumbnails, each with a remove button.
 * onBindViewHolder reads the VideoShelf at the bound position and loads its thumbnail through
 * setToImg. It then wires the remove icon to the registered OnClickListener with that position.
 * The list is held by reference, so after any change the caller must notify the adapter.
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

import com.bumptech.glide.Glide;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ui.entity.VideoShelf;

import java.io.File;
import java.util.List;

public class AddListAdapter extends RecyclerView.Adapter<AddListAdapter.ViewHolder> {

    private Context context;

    private List<VideoShelf> mAddList;

    private OnClickListener listener;

    public AddListAdapter(Context context, List<VideoShelf> mAddList) {
        this.context = context;
        this.mAddList = mAddList;
    }

    /**
     * Swaps the backing list only. Nothing is notified here, so the caller must call
     * notifyDataSetChanged or rows keep showing the old data.
     */
    public void setList(List<VideoShelf> mAddList) {
        this.mAddList = mAddList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_addlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        VideoShelf videoShelf = mAddList.get(i);
        setToImg(videoShelf.getPath(), viewHolder.mIV_choosevideo);
        // The listener gets the position captured at bind time. It is null-checked because
        // setOnLockListener may never have been called.
        viewHolder.mIv_remove.setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the current list, so it must hold the same list the
        // rows were bound from.
        return mAddList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIV_choosevideo;
        private ImageView mIv_remove;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIV_choosevideo = view.findViewById(R.id.iv_choose_video);
            mIv_remove = view.findViewById(R.id.iv_remove);
        }
    }

    public interface OnClickListener {
        void onClick(int pos);
    }

    /**
     * Registers the listener for remove clicks. Passing null turns those clicks into no-ops.
     */
    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a thumbnail only when the path is non-empty and the file exists. Otherwise the
     * ImageView is left empty, not showing the recycled row's video.
     */
    private void setToImg(String url, ImageView imageView) {
        Glide.clear(imageView);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
