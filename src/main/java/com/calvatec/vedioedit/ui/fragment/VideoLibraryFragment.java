/*
 * Shows stored videos in a two-column grid, split by getIsLibrary() into LibraryList (true) and
 * CaogaoList (false). onCreateView finds the views, registers on EventBus and fills both lists.
 * initData then builds the adapter over CaogaoList, so it relies on that order. Tapping either
 * radio button reloads both lists from VideoDb and shows one of them. A VideoListEvent reloads
 * them and returns to CaogaoList. In every case ivNull shows a placeholder when the shown list is
 * empty.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.event.VideoListEvent;
import com.calvatec.vedioedit.ui.adapter.VideoLibaryAdapter;
import com.calvatec.vedioedit.ui.entity.SaveVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频库的Fragment类
 */
public class VideoLibraryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Found with findViewById, not ButterKnife, so onDestroyView has nothing to unbind.
     */
    ImageView ivNull;
    /**
     * Both lists are replaced with new ones on every reload rather than cleared, so the adapter
     * always receives the fresh object.
     */
    List<SaveVideo> LibraryList = new ArrayList<>();
    List<SaveVideo> CaogaoList = new ArrayList<>();

    RadioButton rbtCompleted;//草稿箱
    RadioButton rbtUnfinished;//已完成

    //RecyclerView相关
    RecyclerView recyclerView;

    private VideoLibaryAdapter mVideoLibaryAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_library;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a second register; onDestroyView unregisters, so each new view
            // registers again.
            EventBus.getDefault().register(this);
        }

        rbtCompleted = view.findViewById(R.id.rbt_completed);
        rbtUnfinished = view.findViewById(R.id.rbt_unfinished);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivNull = view.findViewById(R.id.iv_null);
        rbtCompleted.setOnClickListener(this);
        rbtUnfinished.setOnClickListener(this);

        //默认勾选草稿箱
        rbtCompleted.setChecked(true);
        // Splits every stored video by getIsLibrary(): true goes to LibraryList, false to
        // CaogaoList. New lists, so a view made again lists each video once.
        LibraryList = new ArrayList<>();
        CaogaoList = new ArrayList<>();
        List<SaveVideo> list = VideoDb.getInstance(getContext()).searchAll();
        for (SaveVideo video : list) {
            if (video.getIsLibrary()) {
                LibraryList.add(video);
            } else {
                CaogaoList.add(video);
            }
        }
        return view;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //网格布局，参数2表示一行显示的item个数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // INVISIBLE rather than GONE keeps the placeholder's space in the layout when the list has
        // items.
        if (CaogaoList.size() == 0) {

            ivNull.setVisibility(View.VISIBLE);
            ivNull.setImageResource(R.mipmap.iv_null);

        } else {
            ivNull.setVisibility(View.INVISIBLE);
        }

        // Starts on CaogaoList to match the rbtCompleted button checked in onCreateView; onClick
        // and receiverBus need this adapter to exist.
        mVideoLibaryAdapter = new VideoLibaryAdapter(getContext(), CaogaoList);
        recyclerView.setAdapter(mVideoLibaryAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus lets go with the views, and onCreateView registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Reloads from the database on every tap, so each tab shows current data. For example, 3
        // stored videos with 1 in the library give 2 items under rbt_completed and 1 under
        // rbt_unfinished.
        LibraryList = new ArrayList<>();
        CaogaoList = new ArrayList<>();
        List<SaveVideo> list = VideoDb.getInstance(getContext()).searchAll();
        for (SaveVideo video : list) {
            if (video.getIsLibrary()) {
                LibraryList.add(video);
            } else {
                CaogaoList.add(video);
            }
        }
        switch (v.getId()) {

            case R.id.rbt_completed:


                mVideoLibaryAdapter.setList(CaogaoList);
                mVideoLibaryAdapter.notifyDataSetChanged();

                if (CaogaoList.size() == 0) {
                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.mipmap.iv_null);

                } else {
                    ivNull.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.rbt_unfinished:

                mVideoLibaryAdapter.setList(LibraryList);
                mVideoLibaryAdapter.notifyDataSetChanged();
                if (LibraryList.size() == 0) {
                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.mipmap.iv_null);

                } else {
                    ivNull.setVisibility(View.INVISIBLE);
                }
                // rbtCompleted is unchecked here explicitly.
                rbtCompleted.setChecked(false);

                break;
        }
    }


    /**
     * Main-thread delivery lets it update views. Any change event rechecks rbtCompleted and shows
     * CaogaoList, whichever tab was open. Needs mVideoLibaryAdapter from initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(VideoListEvent videoList) {
        rbtCompleted.setChecked(true);
        LibraryList = new ArrayList<>();
        CaogaoList = new ArrayList<>();
        List<SaveVideo> list = VideoDb.getInstance(getContext()).searchAll();
        for (SaveVideo video : list) {
            if (video.getIsLibrary()) {
                LibraryList.add(video);
            } else {
                CaogaoList.add(video);
            }
        }
        mVideoLibaryAdapter.setList(CaogaoList);
        mVideoLibaryAdapter.notifyDataSetChanged();
        if (CaogaoList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
            ivNull.setImageResource(R.mipmap.iv_null);
        } else {
            ivNull.setVisibility(View.INVISIBLE);
        }
    }

}
