/*
 * Plays saved videos one at a time on a SurfaceView, with previous, next, pause and seek controls.
 * onCreate loads a filtered video list and a start index from the intent, wires the listeners and
 * registers the surface callback. Once the surface exists, surfaceCreated gives the current path
 * to the shared MediaPlayer and prepares it asynchronously. MediaListener.onPrepared sizes the
 * surface to the video's aspect ratio, starts playback and starts a one-second Timer. The Timer's
 * ticks go through mHandler on the main thread to update the time text and seek bar. The isStop
 * flag, the Timer and the player are shared by the click, seek and lifecycle callbacks.
 */
package com.calvatec.vedioedit.ui.activity;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.ui.dialog.SureDialog;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//视频播放
public class VideoPlayActivity extends AppCompatActivity
        implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    /**
     * Videos of one kind only (library or not, chosen by the intent); mPosition indexes into this
     * filtered list, not into the full database result.
     */
    private List<SaveVideo> mVideoList = new ArrayList<>();
    private String TAG = "debug";
    private RelativeLayout mVideoLayout;
    private ImageView mIvBack;
    private SurfaceView mVideoView;
    private MediaPlayer mMediaPlayer;
    private SaveVideo mVideoInfo;
    private SurfaceHolder mSurfaceHolder;
    private ImageView mIvPre, mIvPlay, mIvNext;
    private int mPosition; //视频position
    /**
     * True while playback is paused or finished; onStopTrackingTouch reads it to decide whether to
     * resume after a seek.
     */
    private boolean isStop = false;//是否处于暂停
    /**
     * Message code for the once-a-second progress tick that the timer posts to mHandler.
     */
    private final int PLAYER_TIME = 0x01;
    /**
     * Null whenever no tick timer is running; iv_play and startPlayerTime rely on this to know
     * whether a new Timer is needed.
     */
    private Timer mPlayerTime;
    private TextView mTvStartTime, mTvEndTime, mTvTitle;
    private SeekBar mSeekBar;
    private LinearLayout mTopMenu, mBottomMenu;

    private TTAdNative mTTAdNative;

    RelativeLayout mVideoAdLayout;
    RelativeLayout.LayoutParams reLayoutParams;


    /**
     * Order matters: initData must set mVideoInfo before initView reads its path for the title,
     * and initPlayer runs last so the surface callback can find a ready player and video.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        initData();
        initView();
        initClick();
        initLogic();
    }

    private void initData() {
        // Type 1 keeps only entries marked as library videos; any other value, including a missing
        // extra (0), keeps only the non-library ones.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            List<SaveVideo> videoList = VideoDb.getInstance(this).searchAll();
            for (SaveVideo save : videoList) {
                if (save.getIsLibrary()) {
                    mVideoList.add(save);
                }
            }
        } else {
            List<SaveVideo> videoList = VideoDb.getInstance(this).searchAll();
            for (SaveVideo save : videoList) {
                if (!save.getIsLibrary()) {
                    mVideoList.add(save);
                }
            }
        }
        // The index must be valid for the filtered list, not the full one; with pos 2 and three
        // matching videos the third is shown.
        mPosition = getIntent().getIntExtra("pos", 0);
        mVideoInfo = mVideoList.get(mPosition);
        mMediaPlayer = new MediaPlayer();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        File file = new File(mVideoInfo.getPath());
        String title = file.getName();
        // The title is the file name up to its first dot, so "clip.final.mp4" shows as "clip".
        mTvTitle.setText(title.substring(0, title.indexOf(".")));
        mVideoLayout = findViewById(R.id.rl_videoLayout);
        mVideoView = findViewById(R.id.surfaceView);
        mTopMenu = findViewById(R.id.ll_top_menu);
        mBottomMenu = findViewById(R.id.ll_bottom_menu);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mSeekBar = findViewById(R.id.seekBar);
        mIvPre = findViewById(R.id.iv_pre);
        mIvPlay = findViewById(R.id.iv_play);
        mIvNext = findViewById(R.id.iv_next);


        // This local refers to the interstitial parent, separate from the field of the same name,
        // which stays the video area used for tapping menus on and off.
        RelativeLayout mVideoLayout = findViewById(R.id.parent_interstitial);
        mVideoAdLayout = new RelativeLayout(this);
        // An empty container, centered in the interstitial parent, is added here for content shown
        // over the player.
        reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoLayout.addView(mVideoAdLayout, reLayoutParams);


    }

    private void initClick() {
        mIvBack.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mIvPre.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
    }

    private void initLogic() {
        initPlayer();
    }


    /**
     * Posts a PLAYER_TIME message right away and then every 1000 ms; the TimerTask runs on the
     * timer's thread, so UI work is left to mHandler.
     */
    private void startPlayerTime() {
        if (mPlayerTime == null) {
            mPlayerTime = new Timer();
        }
        mPlayerTime.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.obtainMessage(PLAYER_TIME).sendToTarget();
            }
        }, 0, 1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Going back resets the player to Idle, because setDataSource is only allowed in that
            // state; onPrepared then starts the new video and a fresh timer.
            case R.id.iv_pre:
                // At index 0 only a toast is shown and playback is left as it was.
                if (mPosition == 0) {
                    Toast.makeText(this, "已经是第一个视频了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mPosition--;
                    mVideoInfo = mVideoList.get(mPosition);
                    // The old ticks are stopped first, so they do not write the previous video's
                    // position into the seek bar while the new one prepares.
                    cancelPlayerTimer();
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    File file = new File(mVideoInfo.getPath());
                    String title = file.getName();
                    mTvTitle.setText(title.substring(0, title.indexOf(".")));
                    mMediaPlayer.reset();
                    try {
                        MediaListener mediaListener = new MediaListener();
                        mMediaPlayer.setDataSource(mVideoInfo.getPath());
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.setOnPreparedListener(mediaListener);
                        mMediaPlayer.setOnCompletionListener(mediaListener);
                        mMediaPlayer.setOnErrorListener(mediaListener);
                        mMediaPlayer.setOnSeekCompleteListener(mediaListener);
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_play:
                // Resume: a timer is started only if none exists, since scheduling twice would
                // double the ticks.
                if (isStop) {
                    mIvPlay.setImageResource(R.mipmap.icon_stop);
                    mMediaPlayer.start();
                    isStop = false;
                    if (mPlayerTime == null) {
                        startPlayerTime();
                    }
                } else {
                    // Pausing keeps the timer running; the displayed time simply stops moving.
                    // Each pause also shows a screen ad.
                    mIvPlay.setImageResource(R.mipmap.icon_play);
                    mMediaPlayer.pause();
                    isStop = true;
                    loadScreen();
                }
                break;
            case R.id.iv_next:
                // Mirrors the previous-video branch; at the last index only a toast is shown.
                if (mPosition == mVideoList.size() - 1) {
                    Toast.makeText(this, "已经是最后一个视频了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mPosition++;
                    mVideoInfo = mVideoList.get(mPosition);
                    File file = new File(mVideoInfo.getPath());
                    String title = file.getName();
                    mTvTitle.setText(title.substring(0, title.indexOf(".")));
                    cancelPlayerTimer();
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    try {
                        MediaListener mediaListener = new MediaListener();
                        mMediaPlayer.setDataSource(mVideoInfo.getPath());
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.setOnPreparedListener(mediaListener);
                        mMediaPlayer.setOnCompletionListener(mediaListener);
                        mMediaPlayer.setOnErrorListener(mediaListener);
                        mMediaPlayer.setOnSeekCompleteListener(mediaListener);
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Pauses before asking, so choosing No leaves the video paused with the play icon
            // shown; Yes finishes the activity and onDestroy frees the player.
            case R.id.iv_back:
                mIvPlay.setImageResource(R.mipmap.icon_play);
                mMediaPlayer.pause();
                isStop = true;
                new SureDialog(this, "是否退出播放？", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        finish();
                    }

                    @Override
                    public void onNo() {

                    }
                }).show();
                break;
            case R.id.rl_videoLayout:
                // Taps on the video area toggle both menus together, keyed on the top menu's
                // visibility.
                if (mTopMenu.getVisibility() == View.INVISIBLE) {
                    mTopMenu.setVisibility(View.VISIBLE);
                    mBottomMenu.setVisibility(View.VISIBLE);
                } else {
                    mTopMenu.setVisibility(View.INVISIBLE);
                    mBottomMenu.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The handler is cleared first so queued ticks are dropped, then the timer is cancelled, then
     * the player is freed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        releaseHandler();
        cancelPlayerTimer();
        releaseMediaPlayer();

    }

    /**
     * After release the player is unusable, so the field is set to null to mark it gone.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
     * startPlayerTime will build a new one.
     */
    private void cancelPlayerTimer() {
        if (mPlayerTime != null) {
            mPlayerTime.cancel();
            mPlayerTime = null;
        }
    }

    /**
     * Playback does not start here; it waits for the surface, since the player needs a display
     * before video can be shown.
     */
    private void initPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mSurfaceHolder = mVideoView.getHolder();
        //Android版本号小于等于14的情况，自动设置它的类型 Build.VERSION_CODES 版本列表
        if (Build.VERSION.SDK_INT <= 14) {
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mSurfaceHolder.addCallback(this);
    }

    private class MediaListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

        /**
         * Runs after every prepareAsync, so each new or restarted video is resized, gets a new
         * seek bar range and starts playing.
         */
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            //获取屏幕宽信息
            DisplayMetrics displayMetrics = ScreenUtils.getScreenParams(VideoPlayActivity.this);
            int mScreenWidth = displayMetrics.widthPixels;
            int mScreenHeight = displayMetrics.heightPixels;

            Log.e(TAG, "mScreenWidth = " + mScreenWidth);
            Log.e(TAG, "mScreenHeight = " + mScreenHeight);
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            Log.e(TAG, videoWidth + "-" + videoHeight);

            int mSurfaceWidth, mSurfaceHeight;
            //横屏
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(TAG, "横屏");
                //按照视频的宽高比例计算 SurfaceView 的宽
                mSurfaceWidth = videoWidth * mScreenHeight / videoHeight;
                mSurfaceHeight = mScreenHeight;
                setSurfaceViewParams(mSurfaceWidth, mSurfaceHeight);
            } else if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                Log.e(TAG, "竖屏");
                //按照视频宽高比例计算 SurfaceView 的高
                mSurfaceWidth = mScreenWidth;
                // Portrait fills the screen width and scales the height: a 1920x1080 video on a
                // 1080-pixel-wide screen gives 1080*1080/1920 = 607 high, with integer division
                // dropping the .5.
                mSurfaceHeight = videoHeight * mScreenWidth / videoWidth;
                setSurfaceViewParams(mSurfaceWidth, mSurfaceHeight);
            }
            int totalTime = mediaPlayer.getDuration();
            // The seek bar works in milliseconds, so its progress can be passed straight to seekTo
            // and compared with getCurrentPosition.
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mTvEndTime.setText("" + Tool.generateTime(totalTime));
            mMediaPlayer.start();
            isStop = false;
            mIvPlay.setImageResource(R.mipmap.icon_stop);
            startPlayerTime();
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The ticks already stopped at the end. Going back to 0 and counting as paused lets
            // play start the video over.
            mMediaPlayer.seekTo(0); //当播放完成后，使 MediaPlayer 指向第0秒
            mSeekBar.setProgress(0);
            mIvPlay.setImageResource(R.mipmap.icon_play);
            isStop = true;
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to call
         * onCompletion; the ticks stop and the controls are left as they were.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onError = " + what + extra);
            cancelPlayerTimer();
            return true;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        // The surface is made again when the user comes back to the screen; reset takes the
        // player back to Idle, so the current video starts over.
        cancelPlayerTimer();
        mMediaPlayer.reset();
        // The display is attached after reset and before preparing, so the new video renders on
        // this surface.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        //设置音频流类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            MediaListener mediaListener = new MediaListener();
            mMediaPlayer.setDataSource(mVideoInfo.getPath());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(mediaListener);
            mMediaPlayer.setOnCompletionListener(mediaListener);
            mMediaPlayer.setOnErrorListener(mediaListener);
            mMediaPlayer.setOnSeekCompleteListener(mediaListener);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Dragging pauses and stops the ticks, so the timer does not move the thumb while the user
     * drags it; isStop is left untouched.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mMediaPlayer.pause();
        cancelPlayerTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // If the thumb is dropped at the very end, the video is treated as finished and stays
        // paused. Otherwise playback resumes only if it was playing before the drag.
        mMediaPlayer.seekTo(seekBar.getProgress());
        if (seekBar.getProgress() == seekBar.getMax()) {
            mIvPlay.setImageResource(R.mipmap.icon_play);
            isStop = true;
        }
        if (!isStop) {
            mMediaPlayer.start();
            startPlayerTime();
        }
    }

    /**
     * A fresh LayoutParams replaces the old one each time, keeping the surface centered at the
     * computed size.
     */
    private void setSurfaceViewParams(int width, int height) {
        Log.e(TAG, width + "--" + height);
        //设置 SurfaceView 的大小
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(layout);
    }

    /**
     * Recomputes the surface size for the new orientation with the same rule as onPrepared, using
     * the current screen metrics.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics displayMetrics = ScreenUtils.getScreenParams(this);
        int mScreenWidth = displayMetrics.widthPixels;
        int mScreenHeight = displayMetrics.heightPixels;
        Log.e(TAG, "mScreenWidth = " + mScreenWidth);
        Log.e(TAG, "mScreenHeight = " + mScreenHeight);
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        Log.e(TAG, videoWidth + "~~" + videoHeight);
        // Before the player is prepared the size is 0; onPrepared sets the surface then.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        int mSurfaceWidth, mSurfaceHeight;
        //若为横屏状态
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {

            Log.e(TAG, "横屏");
            //计算出已当前高度为基准的宽
            mSurfaceWidth = videoWidth * mScreenHeight / videoHeight;
            mSurfaceHeight = mScreenHeight;
            setSurfaceViewParams(mSurfaceWidth, mSurfaceHeight);

        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {//若为竖屏状态

            Log.e(TAG, "竖屏");
            //计算出以当前宽为基准的高度
            mSurfaceWidth = mScreenWidth;
            mSurfaceHeight = videoHeight * mScreenWidth / videoWidth;
            setSurfaceViewParams(mSurfaceWidth, mSurfaceHeight);
        }
    }

    private void loadScreen() {
        ADHelper.getInstance().showScreenAD(this);
    }

    /**
     * Runs on the main thread, where the timer's ticks are handled. Each tick copies the player
     * position into the start-time text and the seek bar.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == PLAYER_TIME) {
                int currentTime = mMediaPlayer.getCurrentPosition();
                mTvStartTime.setText(Tool.generateTime(currentTime));
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                // The ticks stop once the formatted current time equals the formatted total time,
                // so they stop at the end with no separate completion check.
                if (mTvStartTime.getText().toString().equals(mTvEndTime.getText().toString())) {
                    Log.e(TAG, "cancelPlayerTimer");
                    cancelPlayerTimer();
                }
            }

        }
    };

    /**
     * Same as the back icon: pause, mark as stopped, then ask before finishing; dismissing with No
     * keeps the video paused.
     */
    @Override
    public void onBackPressed() {
        mIvPlay.setImageResource(R.mipmap.icon_play);
        mMediaPlayer.pause();
        isStop = true;
        new SureDialog(this, "是否退出播放？", new SureDialog.OnClickListener() {
            @Override
            public void onYes() {
                finish();
            }

            @Override
            public void onNo() {

            }
        }).show();
    }

}
