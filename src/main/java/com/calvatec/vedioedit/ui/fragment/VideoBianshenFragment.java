/*
 * Shows a home screen built from the fragment_clip layout: three tool tiles that open video
 * pickers, and a list of the stored videos whose getIsLibrary() is false. onCreateView looks up
 * and wires the views, binds ivNull and registers on EventBus. initWidget and initData then fill
 * those views, and onDestroyView unbinds and unregisters. On Android M and up, each tool tile
 * checks the storage permission before it starts ChooseVideoActivity or ChoosePiliangActivity.
 * Each VideoListEvent on the bus makes receiverBus reload the list from VideoDb.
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
import com.calvatec.vedioedit.ui.activity.ChoosePiliangActivity;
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

public class VideoBianshenFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Vertical list of the non-library videos; initAdapter sets its layout manager and adapter.
     */
    private RecyclerView mRecyclerView;
    private TextView tvWelcome;
    /**
     * Tile labels and the icons below are overwritten in onCreateView, so the ll_clip, ll_pinjie
     * and ll_biansu tiles show this fragment's tools instead of the layout's own.
     */
    private TextView tv_clip;
    private TextView tv_pinjie;
    private TextView tv_speed;
    private ImageView Iv_clip;
    private ImageView Iv_pinjie;
    private ImageView Iv_speed;
    /**
     * Not looked up with findViewById: VideoBianshenFragment_ViewBinding fills it during
     * ButterKnife.bind and sets it to null on unbind, so it is usable only between onCreateView
     * and onDestroyView.
     */
    @BindView(R.id.iv_null)
    ImageView ivNull;
    /**
     * Found by id in onCreateView; initWidget shows it only while Tool.isDatePass() is true, and a
     * tap opens TuiaActivity.
     */
    GifImageView ivXuanfu;
    /**
     * Created once in initAdapter; receiverBus later swaps its list instead of building a new
     * adapter.
     */
    private CaogaoxiangAdapter caogaoxiangAdapter;
    /**
     * Binding returned by ButterKnife.bind; it must be unbound exactly once per view, in
     * onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public int getContentId() {
        return R.layout.fragment_clip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice; onDestroyView
        // unregisters, so each new view registers again here.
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
        tv_clip = view.findViewById(R.id.tv_clip);
        tv_pinjie = view.findViewById(R.id.tv_pinjie);
        tv_speed = view.findViewById(R.id.tv_biansu);
        Iv_clip = view.findViewById(R.id.iv_clip);
        Iv_pinjie = view.findViewById(R.id.iv_pinjie);
        Iv_speed = view.findViewById(R.id.iv_biansu);
        // The tiles keep their ids, so onClick maps ll_clip, ll_pinjie and ll_biansu to
        // TYPE_DAOFANG, TYPE_YASUO and the batch picker to match these labels.
        tv_clip.setText("视频倒放");

        tv_pinjie.setText("视频压缩");
        tv_speed.setText("批量压缩");
        Iv_clip.setImageResource(R.mipmap.iv_daofang);

        Iv_pinjie.setImageResource(R.mipmap.iv_compress);
        Iv_speed.setImageResource(R.mipmap.iv_piliang);
        // Runs after the findViewById calls and fills only ivNull, which stays null until this
        // line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // getString needs the fragment attached to a context.
        tvWelcome.setText("欢迎使用\n" + getString(R.string.app_name));
        // GONE rather than INVISIBLE, so a hidden entry takes no layout space.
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
     * Reads every stored video once and keeps those with getIsLibrary() false. For example, 4
     * stored videos of which 1 is in the library give a 3-row list and hide ivNull. Needs
     * mRecyclerView and ivNull, so onCreateView and ButterKnife.bind must have run first.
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
        // Caches as many off-screen rows as there are videos, e.g. 3 videos allow 3 scrolled-off
        // rows to be kept instead of rebound; an empty list sets it to 0. receiverBus leaves this
        // size as set here.
        mRecyclerView.setItemViewCacheSize(zuoPinList.size());
        // Empty list shows the ivNull placeholder; otherwise GONE removes it from the layout.
        if (zuoPinList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
        } else {
            ivNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ivNull. Calling unbind a second time throws IllegalStateException. The bus lets go
        // with the views, and onCreateView registers again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Built on every click but used only by the ll_clip and ll_pinjie cases; the others start
        // their own intents.
        Intent intent = new Intent(getContext(), ChooseVideoActivity.class);

        switch (v.getId()) {
            case R.id.ll_clip:
                // Runtime permission checks exist only from Android M; below that the tile starts
                // the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Asks for the permission under request code 1 and starts nothing on this
                        // tap; the result goes to the activity's permission callback.
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);

                    } else {
                        intent.putExtra("type", Constants.TYPE_DAOFANG);
                        startActivity(intent);
                    }
                } else {
                    intent.putExtra("type", Constants.TYPE_DAOFANG);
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
                        intent.putExtra("type", Constants.TYPE_YASUO);
                        startActivity(intent);
                    }
                } else {
                    intent.putExtra("type", Constants.TYPE_YASUO);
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
                        // The batch tile opens ChoosePiliangActivity with no "type" extra, so the
                        // shared intent goes unused here.
                        Intent intent1=new Intent(getContext(), ChoosePiliangActivity.class);
                        startActivity(intent1);
                    }
                } else {
                    Intent intent1=new Intent(getContext(), ChoosePiliangActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_all:
                // Posts an empty ViewPagerEvent; this fragment subscribes only to VideoListEvent,
                // so other subscribers act on it.
                EventBus.getDefault().post(new ViewPagerEvent());
                break;
            case R.id.iv_xuanfu:
                startActivity(new Intent(getContext(), TuiaActivity.class));
                break;

        }
    }

    /**
     * Runs on the main thread, so it may touch views. The event's contents are not read; it only
     * triggers a full reload. Needs caogaoxiangAdapter from initAdapter and a bound ivNull.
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
        // The whole list is replaced, so notifyDataSetChanged redraws every row rather than single
        // items.
        caogaoxiangAdapter.setList(draftList);

        caogaoxiangAdapter.notifyDataSetChanged();
        if (draftList.size() == 0) {
            ivNull.setVisibility(View.VISIBLE);
        } else {
            ivNull.setVisibility(View.GONE);
        }
    }

}
