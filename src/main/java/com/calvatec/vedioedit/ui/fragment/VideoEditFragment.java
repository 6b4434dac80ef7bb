/*
 * Shows a home screen from the fragment_clip layout: three tool tiles that open
 * ChooseVideoActivity, and a list of the stored videos whose getIsLibrary() is false. onCreateView
 * wires the views, binds ivNull and registers on EventBus. initWidget and initData then fill them,
 * and onDestroyView unbinds and unregisters. On Android M and up, each tile checks the storage
 * permission before starting the picker with a "type" extra. A VideoListEvent on the bus makes
 * receiverBus reload the list from VideoDb.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.event.VideoListEvent;
import com.calvatec.vedioedit.event.ViewPagerEvent;
import com.calvatec.vedioedit.ui.activity.ChooseVideoActivity;
import com.calvatec.vedioedit.ui.activity.TuiaActivity;
import com.calvatec.vedioedit.ui.adapter.CaogaoxiangAdapter;
import com.calvatec.vedioedit.ui.entity.SaveVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Unlike VideoBianshenFragment, it keeps the layout's own tile labels and icons, and all three
 * tiles go to ChooseVideoActivity.
 */
public class VideoEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Vertical list of non-library videos; its layout manager and adapter are set in initAdapter.
     */
    private RecyclerView mRecyclerView;

    private TextView tvWelcome;

    /**
     * Filled by VideoEditFragment_ViewBinding during ButterKnife.bind and set to null on unbind,
     * so it is usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.iv_null)
    ImageView ivNull;
    /**
     * Found by id; initWidget shows it only while Tool.isDatePass() is true, and a tap opens
     * TuiaActivity.
     */
    GifImageView ivXuanfu;

    /**
     * Created once in initAdapter; receiverBus swaps its list rather than replacing it.
     */
    private CaogaoxiangAdapter caogaoxiangAdapter;

    /**
     * Result of ButterKnife.bind; must be unbound once per view, in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public int getContentId() {
        return R.layout.fragment_clip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus rejects a second register of the same subscriber; onDestroyView unregisters, so
        // each new view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvWelcome = view.findViewById(R.id.tv_welcome);
        ivXuanfu = view.findViewById(R.id.iv_xuanfu);
        ivXuanfu.setOnClickListener(this);
        view.findViewById(R.id.ll_clip).setOnClickListener(this);
        view.findViewById(R.id.ll_clip).setClickable(true);
        view.findViewById(R.id.ll_pinjie).setOnClickListener(this);
        view.findViewById(R.id.ll_biansu).setOnClickListener(this);
        view.findViewById(R.id.tv_all).setOnClickListener(this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Only ivNull is filled here; it stays null until this line runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        tvWelcome.setText("欢迎使用\n" + getString(R.string.app_name));
        // GONE so a hidden entry takes no layout space.
        if (Tool.isDatePass()) {
            ivXuanfu.setVisibility(View.VISIBLE);
        } else {
            ivXuanfu.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initAdapter();
    }

    /**
     * Keeps each stored video with getIsLibrary() false. For example, 5 stored videos with 2 in
     * the library give 3 rows and hide ivNull. Needs onCreateView's lookups and binding first.
     */
    private void initAdapter() {
        List<SaveVideo> zuoPinList = new ArrayList<>();
        List<SaveVideo> list = VideoDb.getInstance(getContext()).searchAll();
        for (SaveVideo video : list) {
            if (video.getIsLibrary() == false) {
                zuoPinList.add(video);
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        caogaoxiangAdapter = new CaogaoxiangAdapter(getContext(), zuoPinList);
        mRecyclerView.setAdapter(caogaoxiangAdapter);
        // Off-screen row cache equals the video count, e.g. 3 videos keep up to 3 scrolled-off
        // rows; 0 videos set it to 0.
        mRecyclerView.setItemViewCacheSize(zuoPinList.size());
        // Empty list shows the placeholder; otherwise GONE removes it from the layout.
        if (zuoPinList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
        } else {
            ivNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ivNull. A second unbind throws IllegalStateException. The bus lets go with the
        // views, and onCreateView registers again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Shared by the three tile cases, each setting its own "type" extra before starting.
        Intent intent = new Intent(getContext(), ChooseVideoActivity.class);

        switch (v.getId()) {
            case R.id.ll_clip:
                // Permission checks run only from Android M; earlier versions start the picker
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Requests the permission under request code 1 and starts nothing on this
                        // tap; the result goes to the activity's permission callback.
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);

                    } else {
                        // ll_clip passes TYPE_CLIP, ll_pinjie TYPE_PINJIE and ll_biansu
                        // TYPE_SPEED, all through the same "type" key.
                        intent.putExtra("type", Constants.TYPE_CLIP);
                        startActivity(intent);
                    }
                } else {
                    intent.putExtra("type", Constants.TYPE_CLIP);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pinjie:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);

                    } else {
                        intent.putExtra("type", Constants.TYPE_PINJIE);
                        startActivity(intent);
                    }
                } else {
                    intent.putExtra("type", Constants.TYPE_PINJIE);
                    startActivity(intent);
                }
                break;

            case R.id.ll_biansu:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);

                    } else {
                        intent.putExtra("type", Constants.TYPE_SPEED);
                        startActivity(intent);
                    }
                } else {
                    intent.putExtra("type", Constants.TYPE_SPEED);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all:
                // Posts an empty ViewPagerEvent; this fragment handles only VideoListEvent, so
                // other subscribers act on it.
                EventBus.getDefault().post(new ViewPagerEvent());
                break;
            case R.id.iv_xuanfu:
                startActivity(new Intent(getContext(), TuiaActivity.class));
                break;

        }
    }

    /**
     * Main-thread delivery lets it touch views. The event's contents are ignored; it only triggers
     * a full reload. Needs caogaoxiangAdapter from initAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(VideoListEvent videoList) {
        List<SaveVideo> draftList = new ArrayList<>();
        List<SaveVideo> list = VideoDb.getInstance(getContext()).searchAll();
        for (SaveVideo video : list) {
            if (video.getIsLibrary() == false) {
                draftList.add(video);
            }
        }
        // The whole list is replaced, so notifyDataSetChanged redraws all rows.
        caogaoxiangAdapter.setList(draftList);

        caogaoxiangAdapter.notifyDataSetChanged();
        if (draftList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
        } else {
            ivNull.setVisibility(View.GONE);
        }
    }

}
