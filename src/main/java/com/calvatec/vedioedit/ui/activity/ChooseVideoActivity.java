/*
 * Lists the device's videos from the media store, newest first, in a three-column grid, and acts
 * on the one the user selects when the toolbar confirm button is pressed. The selected position
 * arrives from the adapter's lock listener and is kept in index. With type 0 the selected video is
 * joined after the video passed in as "path", and the joined file's path is returned as the
 * activity result. Other types open a clip or transform screen. Exactly the type equal to
 * Constants.TYPE_DAOFANG first plays a reward ad, whose result comes back through EventBus into
 * receiverBus. When the store has no videos, a bundled sample is copied out on a worker thread,
 * inserted into the store, and the list is queried again on the UI thread.
 */
package com.calvatec.vedioedit.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.helper.RewardVideoHelper;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.event.RewardVideoEvent;
import com.calvatec.vedioedit.ui.adapter.ChooseVideoAdapter;
import com.calvatec.vedioedit.ui.dialog.HintDialog;
import com.calvatec.vedioedit.ui.dialog.SureDialog;
import com.calvatec.vedioedit.ui.entity.VideoShelf;
import com.calvatec.vedioedit.ui.util.Constant;
import com.calvatec.vedioedit.ui.util.FileUtil;
import com.calvatec.vedioedit.ui.util.Mp4ParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseVideoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Projection for the video query; getVideos reads back only the id, data path, size, title,
     * duration and date added.
     */
    private static final String[] sLocalVideoColumns = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DESCRIPTION,
            MediaStore.Video.Media.IS_PRIVATE,
            MediaStore.Video.Media.TAGS,
            MediaStore.Video.Media.CATEGORY,
            MediaStore.Video.Media.LANGUAGE,
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BOOKMARK
    };

    private RecyclerView recyclerView, recycler_PiLiang;
    /**
     * Shared by reference with the adapter, and filled by getVideos.
     */
    List<VideoShelf> mVideoList = new ArrayList<>();
    private ChooseVideoAdapter mChooseVideoAdapter;
    /**
     * Taken from the launching intent; 0 means join mode, and other values are compared with
     * Constants.TYPE_DAOFANG to pick the next screen.
     */
    private int type;
    private ImageView mIv_BACK;
    private TextView mTv_null;
    /**
     * Position of the selected video, set by the lock listener. It stays 0 if the user never taps,
     * so confirming then uses the first, newest video.
     */
    int index;
    /**
     * Lets receiverBus act on only the first matching reward event.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
        recyclerView = findViewById(R.id.recycler_ShootVideo);
        recycler_PiLiang = findViewById(R.id.recycler_piliang);
        mTv_null = findViewById(R.id.tv_null);
        type = getIntent().getIntExtra("type", 0);
        // The check avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before the copy thread can finish, since its callback uses
        // recyclerView and mTv_null. initData fills mVideoList before initAdapter wraps it.
        initView();
        initData();
        initAdapter();
    }


    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        mChooseVideoAdapter = new ChooseVideoAdapter(this, mVideoList);
        recyclerView.setAdapter(mChooseVideoAdapter);
        // Only the position is stored; the isLock flag is ignored here.
        mChooseVideoAdapter.setOnLockListener((index, isLock) -> ChooseVideoActivity.this.index = index);
    }

    private void initData() {
        getVideos();
    }

    private void initView() {
        ImageView back = findViewById(R.id.toolBar_onBack);
        back.setImageResource(R.mipmap.icon_back);
        back.setOnClickListener(this);
        TextView title = findViewById(R.id.toolBar_title);
        if (type == 0) {
            title.setText("选择要拼接的视频");
        } else {
            title.setText("选择视频");
        }
        TextView sure = findViewById(R.id.toolbar_sure);
        sure.setTextColor(Color.BLACK);
        if (type == 0) {
            sure.setText("拼 接");
        } else {
            sure.setText("完 成");
        }
        sure.setVisibility(View.VISIBLE);
        mIv_BACK = findViewById(R.id.toolBar_onBack);
        mIv_BACK.setOnClickListener(this);
        sure.setOnClickListener(view -> {
            // Nothing can be picked before the sample video has been copied in.
            if (mVideoList.isEmpty()) {
                return;
            }
            if (type == 0) {
                new SureDialog(ChooseVideoActivity.this, "将这两个视频拼接？", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        List<String> list = new ArrayList<>();
                        // The caller's video comes first and the selected one second; this is the
                        // order passed to appendMp4List.
                        list.add(ChooseVideoActivity.this.getIntent().getStringExtra("path"));
                        list.add(mVideoList.get(index).getPath());
                        String pinjiePath = FileUtil.getPinjiePath();
                        if (Mp4ParseUtil.appendMp4List(list, pinjiePath)) {
                            // After a successful join, the new file is announced to the media
                            // scanner. Its path goes back to the caller under the "pinjiePath"
                            // extra.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(pinjiePath));
                            intent.setData(uri);
                            ChooseVideoActivity.this.sendBroadcast(intent);
                            Intent intent1 = new Intent();
                            intent1.putExtra("pinjiePath", pinjiePath);
                            ChooseVideoActivity.this.setResult(RESULT_OK, intent1);
                            ChooseVideoActivity.this.finish();
                        } else {
                            // A failed join leaves this screen open and only shows the hint.
                            new HintDialog(ChooseVideoActivity.this, "拼接失败，请选择相同参数的视频", null).show();
                        }
                    }

                    @Override
                    public void onNo() {

                    }
                }).show();
            } else {
                // The three checks compare the same type with one constant, so exactly one branch
                // runs. finish() here does not stop the later checks, but they are then false.
                if (type > Constants.TYPE_DAOFANG) {
                    Intent intent = new Intent(ChooseVideoActivity.this, VideoBianshenActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("path", mVideoList.get(index).getPath());
                    ChooseVideoActivity.this.startActivity(intent);
                    finish();
                }
                if (type == Constants.TYPE_DAOFANG) {
                    new SureDialog(ChooseVideoActivity.this, "免费获取倒放视频机会", new SureDialog.OnClickListener() {
                        @Override
                        public void onYes() {
                            // The reward ad is started with id 2; navigation continues in
                            // receiverBus once the matching event arrives.
                            setRewardVideo();
                        }

                        @Override
                        public void onNo() {

                        }
                    }).show();
                }
                if (type < Constants.TYPE_DAOFANG) {
                    Intent intent = new Intent(ChooseVideoActivity.this, VideoClipActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("path", mVideoList.get(index).getPath());
                    ChooseVideoActivity.this.startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 从数据库查询视频
     */
    private void getVideos() {
        ContentResolver resolver = getContentResolver();
        // A null selection returns every external video, and the sort puts the newest added first.
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                sLocalVideoColumns,
                null,
                null,
                "date_added DESC");
        if (cursor != null) {
            // moveToFirst is false for an empty result. That cursor is then closed in the
            // empty-list branch below.
            if (cursor.moveToFirst()) {
                do {
                    VideoShelf videoBean = new VideoShelf();
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String date = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    videoBean.setVideoId(videoId);
                    videoBean.setPath(path);
                    videoBean.setName(name);
                    videoBean.setSize(size);
                    videoBean.setDuration(duration);
                    videoBean.setDate(date);
                    videoBean.setIsLock(false);
                    mVideoList.add(videoBean);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        // Reached with an empty list either when the query found nothing or when it returned null.
        if (mVideoList.size() == 0) {
            mTv_null.setVisibility(View.VISIBLE);
            if (cursor != null) {
                cursor.close();
            }
            // No local videos: copy the bundled sample video into storage
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    write(ChooseVideoActivity.this);
                }
            }.start();
        }
    }

    /**
     * Copies the raw sample video to Constant.sdCardPath/video.mp4 and registers it in the media
     * store. It then refreshes the grid on the UI thread. Any IOException is only printed, leaving
     * the list empty and the "no videos" text visible.
     */
    public void write(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.video);
            File videoDir = new File(Constant.sdCardPath + "/DCIM");
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(Constant.sdCardPath + "/video.mp4");
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at end of stream; each chunk of up to 1024 bytes is written using
            // only its byteCount bytes.
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteCount);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            // Runs only after the stream is flushed and closed, so the size stored from the file
            // length is the full copied size.
            saveVideo(context,new File(Constant.sdCardPath + "/video.mp4"));
            // Query again on the UI thread, so the row inserted by saveVideo is appended to
            // mVideoList while no bind reads it.
            runOnUiThread(() -> {
                getVideos();
                // A new adapter is set instead of notifying the old one; both wrap the same
                // mVideoList.
                mChooseVideoAdapter = new ChooseVideoAdapter(ChooseVideoActivity.this, mVideoList);
                recyclerView.setAdapter(mChooseVideoAdapter);
                mTv_null.setVisibility(View.GONE);
            });
            Log.e("kd","success");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过视频地址插入一个在多媒体数据库内部
     */
    public static void saveVideo(Context context, File videoFile) {
        ContentResolver localContentResolver = context.getContentResolver();
        // One timestamp for all three date columns, in milliseconds; getVideoContentValues stores
        // the added and modified dates in seconds, as the media store keeps them.
        long l = System.currentTimeMillis();
        ContentValues localContentValues = getVideoContentValues(context,videoFile, l);
        localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,localContentValues);
        // The scanner is asked to scan the file itself.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
    }

    /**
     * Builds the row for one file. The file name fills both title and display name, and the MIME
     * type is fixed to video/mp4. paramLong is taken as milliseconds: for example 123456789 ms
     * stores 123456789 as date taken and 123456 as date added and modified, since integer division
     * truncates.
     */
    public static ContentValues getVideoContentValues(
            Context paramContext,
            File paramFile,
            long paramLong
    ) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong / 1000);
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong / 1000);
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        // Read when this is called, so the file must already be fully written.
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is routed here.
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void setRewardVideo() {
        RewardVideoHelper rewardVideoHelper = RewardVideoHelper.create(this);
        // 2 is the ad type that receiverBus checks for on the returned event.
        rewardVideoHelper.showVideoAd(this, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(RewardVideoEvent rewardVideoEvent) {
        // Acts only on events of type 2, and only once, because isFirst is cleared below. The
        // screen opened carries the current type and the path of the selected video.
        if (isFirst && rewardVideoEvent.getType() == 2) {
            Intent intent = new Intent(this, VideoBianshenActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("path", mVideoList.get(index).getPath());
            // Sets the new-task flag on the intent that opens VideoBianshenActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            isFirst = false;
            finish();
        }
    }
}
