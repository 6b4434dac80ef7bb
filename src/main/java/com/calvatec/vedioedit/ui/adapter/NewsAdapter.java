/*
 * Binds a list of news entries to item_news rows, each showing a thumbnail, the title and the
 * author name. Tapping a row opens WebActivity with that entry's url. Rows at even positions also
 * get an info ad placed into the row's FrameLayout through ADHelper, and odd rows have that
 * FrameLayout emptied. The context given to the constructor is used to inflate rows, load images
 * and start activities, and is cast to Activity for the ad call, so it must be an Activity.
 */
package com.calvatec.vedioedit.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Logger;
import com.calvatec.vedioedit.ui.activity.WebActivity;
import com.calvatec.vedioedit.ui.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private ViewHolder lastViewHolder;
    private Context context;
    private Activity activity;
    private List<News.ResultBean.Data> mNewsList;

    public NewsAdapter(Context context, List<News.ResultBean.Data> mNewsList) {
        this.context = context;
        this.mNewsList = mNewsList;
        // Reading the list size here means a null list fails as soon as the adapter is built.
        Logger.outPut("debug",mNewsList.size()+"zzzzzz");
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_news,parent,false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        lastViewHolder=holder;
        setGlide(holder,i);
        holder.mNews_title.setText(mNewsList.get(i).getTitle());
        holder.mNews_author_name.setText(mNewsList.get(i).getAuthor_name());
        // The listener captures the bind-time position i, and each bind replaces it, so a recycled
        // row opens the url of the entry it currently shows.
        holder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, WebActivity.class);
                intent.putExtra("url",mNewsList.get(i).getUrl());
                context.startActivity(intent);
            }
        });
    }

    public void setGlide(@NonNull final ViewHolder holder, int i) {
        // LayoutParams takes pixels, so the thumbnail is 350 by 350 px with margins left 1, top 1,
        // right 2 and bottom 1, set again on every bind.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(350,350);
        layoutParams.setMargins(1,1,2,1);
        holder.mNews_iv1.setLayoutParams(layoutParams);
        // Both the disk and the memory cache are skipped, so the thumbnail is fetched again each
        // time a row is bound.
        Glide.with(context).load(mNewsList.get(i).getThumbnail_pic_s()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mNews_iv1);
        // Position 0 and every other even position (0, 2, 4 ...) show an ad with the last argument
        // 0, while odd positions (1, 3 ...) reach the else branch.
        if (i==0){
            ADHelper.getInstance().showInfoAD((Activity) context,holder.mADLayout,0);
        }
        else if (i%2==0){
            ADHelper.getInstance().showInfoAD((Activity) context,holder.mADLayout,0);
        }
        else {
            // A recycled row keeps no ad from an even position.
            holder.mADLayout.removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mNews_title;
        private TextView mNews_author_name;
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private LinearLayout mLl_news;
        private FrameLayout mADLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNews_title = itemView.findViewById(R.id.tv_news_title);
            mNews_author_name = itemView.findViewById(R.id.tv_author_name);
            mNews_iv1 = itemView.findViewById(R.id.iv_news_1);
            mLl_news=itemView.findViewById(R.id.ll_news);
            mADLayout=itemView.findViewById(R.id.frame_ad);
        }
    }
}
