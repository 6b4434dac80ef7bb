/*
 * Grid where tapping a video toggles its lock flag and shows a check mark. The flag is reset
 * during bind: a locked item is drawn with the mark and then set back to unlocked, so the mark
 * lasts only until the next rebind. The constructor shares the list through ListCache.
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

public class ChooseVideoAdapter extends RecyclerView.Adapter<ChooseVideoAdapter.ViewHolder> {
    private Context context;

    private List<VideoShelf> mVideoShelfList;


    private OnClickListener listener;

    public ChooseVideoAdapter(Context context, List<VideoShelf> videoShelfList) {
        this.context = context;
        this.mVideoShelfList = videoShelfList;
        ListCache.setmVShelfList(videoShelfList);
    }

    /**
     * Replaces the list without notifying the adapter. The ListCache copy stays the list passed to
     * the constructor.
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

        if (videoShelf.getIsLock()) {
            viewHolder.mIV_choose.setVisibility(View.VISIBLE);
            // Worked case: tapping unlocked item 3 sets its flag to true, and notifyDataSetChanged
            // rebinds it. The mark is shown and the flag goes back to false, so the next full
            // refresh hides the mark again.
            videoShelf.setLock(false);
        } else {
            viewHolder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        setToImg(videoShelf.getPath(), viewHolder.mIV_choosevideo);
        viewHolder.mRl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bind has normally cleared the flag by now, so this branch usually sets it to
                // true. The unlock branch runs only for an item locked after its last bind.
                if (videoShelf.getIsLock()) {
                    videoShelf.setLock(false);

                } else {
                    videoShelf.setLock(true);

                }
                notifyDataSetChanged();
                if (listener != null) {
                    // isLock is always passed as false here, whatever the flag now holds.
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


}
