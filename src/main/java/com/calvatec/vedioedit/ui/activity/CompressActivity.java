/*
 * Shows up to five chosen videos in fixed rows and compresses them one after another, each
 * re-encoded at half its source bitrate into a new file that is then recorded in the video
 * database. The list comes from the intent, and initView fills one row per entry. Start calls
 * setYasuo for the current index, which runs the encoder on a worker thread and reports progress,
 * completion and failure to the main-thread handler as message codes. On completion the handler
 * saves the result, advances index and starts the next video, so videos run in list order, and
 * after the last one a finish dialog appears. The isRun flag, cleared by Stop or onDestroy, keeps
 * new videos from starting and stops progress reports.
 */
package com.calvatec.vedioedit.ui.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hw.videoprocessor.VideoProcessor;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.event.VideoListEvent;
import com.calvatec.vedioedit.event.ViewPagerEvent;
import com.calvatec.vedioedit.ui.dialog.HintDialog;
import com.calvatec.vedioedit.ui.dialog.SureDialog;
import com.calvatec.vedioedit.ui.dialog.finishDialog;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.entity.VideoShelf;
import com.calvatec.vedioedit.ui.util.FileUtil;
import com.calvatec.vedioedit.ui.view.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompressActivity extends AppCompatActivity {

    /**
     * Each of the five rows has the same six views: thumbnail, name, duration, progress text,
     * progress bar and row container. Row n shows entry n-1 of mCompressList, and the setItem
     * methods are the only code here that make a row visible.
     */
    @BindView(R.id.iv_bg_one)
    RoundImageView ivBgOne;
    @BindView(R.id.tv_videoName_one)
    TextView tvVideoNameOne;
    @BindView(R.id.tv_time_one)
    TextView tvTimeOne;
    @BindView(R.id.tv_press_one)
    TextView tvPressOne;
    @BindView(R.id.ProgressBar_one)
    ProgressBar ProgressBarOne;
    @BindView(R.id.ll_item_one)
    LinearLayout llItemOne;
    @BindView(R.id.iv_bg_two)
    RoundImageView ivBgTwo;
    @BindView(R.id.tv_videoName_two)
    TextView tvVideoNameTwo;
    @BindView(R.id.tv_time_two)
    TextView tvTimeTwo;
    @BindView(R.id.tv_press_two)
    TextView tvPressTwo;
    @BindView(R.id.ProgressBar_two)
    ProgressBar ProgressBarTwo;
    @BindView(R.id.ll_item_two)
    LinearLayout llItemTwo;
    @BindView(R.id.iv_bg_three)
    RoundImageView ivBgThree;
    @BindView(R.id.tv_videoName_three)
    TextView tvVideoNameThree;
    @BindView(R.id.tv_time_three)
    TextView tvTimeThree;
    @BindView(R.id.tv_press_three)
    TextView tvPressThree;
    @BindView(R.id.ProgressBar_three)
    ProgressBar ProgressBarThree;
    @BindView(R.id.ll_item_three)
    LinearLayout llItemThree;
    @BindView(R.id.iv_bg_four)
    RoundImageView ivBgFour;
    @BindView(R.id.tv_videoName_four)
    TextView tvVideoNameFour;
    @BindView(R.id.tv_time_four)
    TextView tvTimeFour;
    @BindView(R.id.tv_press_four)
    TextView tvPressFour;
    @BindView(R.id.ProgressBar_four)
    ProgressBar ProgressBarFour;
    @BindView(R.id.ll_item_four)
    LinearLayout llItemFour;
    @BindView(R.id.iv_bg_five)
    RoundImageView ivBgFive;
    @BindView(R.id.tv_videoName_five)
    TextView tvVideoNameFive;
    @BindView(R.id.tv_time_five)
    TextView tvTimeFive;
    @BindView(R.id.tv_press_five)
    TextView tvPressFive;
    @BindView(R.id.ProgressBar_five)
    ProgressBar ProgressBarFive;
    @BindView(R.id.ll_item_five)
    LinearLayout llItemFive;
    /**
     * Replaced in onCreate by the intent's list extra; its order fixes both the row each video
     * appears in and the order of compression, with entries 0 to 4 mapping to rows one to five.
     */
    private List<VideoShelf> mCompressList = new ArrayList<>();
    /**
     * Position of the video now compressing or next to start. Only the handler's completion case
     * moves it, so after a failure Start retries the same video.
     */
    int index = 0;
    /**
     * Written by the worker thread before each encode and read by the handler on completion;
     * because the next encode starts only after that message is handled, it still holds the
     * finished video's output when read.
     */
    private String outPath;
    /**
     * Starts true and is only ever set to false, so a cancelled screen cannot resume compressing.
     */
    private boolean isRun = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);
        ButterKnife.bind(this);
        // The cast is unchecked: the extra must be a List of VideoShelf, and a list of another
        // element type would only fail when an element is read.
        mCompressList = (List<VideoShelf>) getIntent().getSerializableExtra("list");
        initView();
    }

    public void initView() {
        // Each case calls the fill methods for rows one up to its count, so a list of three fills
        // rows one to three; a size of 0 or above 5 matches no case and fills no row.
        switch (mCompressList.size()) {
            case 5:
                setItemOne();
                setLlItemTwo();
                setLlItemThree();
                setLlItemFour();
                setLlItemFive();
                break;
            case 4:
                setItemOne();
                setLlItemTwo();
                setLlItemThree();
                setLlItemFour();
                break;
            case 3:
                setItemOne();
                setLlItemTwo();
                setLlItemThree();
                break;
            case 2:
                setItemOne();
                setLlItemTwo();
                break;
            case 1:
                setItemOne();
                break;
        }
    }

    /**
     * Scratch player that rows one, three, four and five use only to read a duration; each fill
     * creates a new one and releases it. Row two uses a local player instead.
     */
    private MediaPlayer mediaPlayer;
    private String title;

    /**
     * Fills row one from entry 0. The bar becomes determinate with max 100, matching the whole
     * percentages the handler sets. The duration comes from preparing a MediaPlayer on the file
     * and passing its getDuration value, in milliseconds, to Tool.getTime.
     */
    public void setItemOne() {
        ProgressBarOne.setIndeterminate(false);
        ProgressBarOne.setMax(100);
        llItemOne.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(0).getPath(), ivBgOne);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(0).getPath());
            // prepare runs synchronously on the main thread, so the duration can be read on the
            // next line.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvTimeOne.setText(Tool.getTime(mediaPlayer.getDuration()));
        mediaPlayer.release();
        title = new File(mCompressList.get(0).getPath()).getName();
        // The name is cut at the first dot, so "clip.v2.mp4" is shown as "clip"; a name without a
        // dot is shown whole.
        tvVideoNameOne.setText(title.split("\\.")[0]);
    }

    /**
     * Same steps as row one, for entry 1, but with a local player rather than the shared field.
     */
    public void setLlItemTwo() {
        ProgressBarTwo.setIndeterminate(false);
        ProgressBarTwo.setMax(100);
        llItemTwo.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(1).getPath(), ivBgTwo);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(1).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvTimeTwo.setText(Tool.getTime(mediaPlayer.getDuration()));
        mediaPlayer.release();
        title = new File(mCompressList.get(1).getPath()).getName();
        tvVideoNameTwo.setText(title.split("\\.")[0]);

    }

    /**
     * Same steps as row one, for entry 2.
     */
    public void setLlItemThree() {
        ProgressBarThree.setIndeterminate(false);
        ProgressBarThree.setMax(100);
        llItemThree.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(2).getPath(), ivBgThree);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(2).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvTimeThree.setText(Tool.getTime(mediaPlayer.getDuration()));
        mediaPlayer.release();
        title = new File(mCompressList.get(2).getPath()).getName();
        tvVideoNameThree.setText(title.split("\\.")[0]);

    }

    /**
     * Same steps as row one, for entry 3.
     */
    public void setLlItemFour() {
        ProgressBarFour.setIndeterminate(false);
        ProgressBarFour.setMax(100);
        llItemFour.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(3).getPath(), ivBgFour);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(3).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvTimeFour.setText(Tool.getTime(mediaPlayer.getDuration()));
        mediaPlayer.release();
        title = new File(mCompressList.get(3).getPath()).getName();
        tvVideoNameFour.setText(title.split("\\.")[0]);

    }

    /**
     * Same steps as row one, for entry 4.
     */
    public void setLlItemFive() {
        ProgressBarFive.setIndeterminate(false);
        ProgressBarFive.setMax(100);
        llItemFive.setVisibility(View.VISIBLE);
        setToImg(mCompressList.get(4).getPath(), ivBgFive);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mCompressList.get(4).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvTimeFive.setText(Tool.getTime(mediaPlayer.getDuration()));
        mediaPlayer.release();
        title = new File(mCompressList.get(4).getPath()).getName();
        tvVideoNameFive.setText(title.split("\\.")[0]);
    }

    /**
     * Bound to back, start and stop through the view binding and told apart here by view id. Back
     * finishes at once, and onDestroy then clears isRun.
     */
    @OnClick({R.id.iv_back, R.id.tv_start, R.id.tv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                // Start always resumes at the current index. The index only moves forward when a
                // video reports completion. Start stays off while a video runs and after the last
                // one; a failure turns it on again.
                view.setEnabled(false);
                setYasuo(mCompressList.get(index).getPath(), index);
                break;
            case R.id.tv_stop:
                // Cancelling takes effect only on confirmation. The running worker thread is not
                // interrupted, but once onYes clears isRun it posts no more progress or
                // completion, and no next video starts.
                new SureDialog(this, "确定取消压缩吗？", new SureDialog.OnClickListener() {
                    @Override
                    public void onYes() {
                        isRun = false;
                        finish();
                    }

                    @Override
                    public void onNo() {

                    }
                }).show();
                break;
        }
    }

    /**
     * Compresses one video on a worker thread. `position` serves as both the list index and the
     * Handler message code for its row, so it must stay in 0..4. The source bitrate comes from
     * the metadata in bits per second, so 8000000 is encoded at 4000000.
     */
    public void setYasuo(String path, int position) {
        // Checked before any work, so the call chained from the handler's completion case does
        // nothing once the queue is cancelled.
        if (!isRun) {
            return;
        }
        // Metadata is read on the calling thread, the main thread here, before the worker starts;
        // the bitrate key yields a decimal string, or null when the file has none.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        final Uri uri = Uri.parse(path);
        retr.setDataSource(this, uri);
        String bitRateStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        int BitRate = bitRateStr == null ? -1 : Integer.parseInt(bitRateStr);
        // release is declared to throw IOException, so a failure is only logged and the bitrate
        // already read is still used.
        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a bitrate there is nothing to halve, so it fails as an encoding failure does.
        if (BitRate < 0) {
            handler.obtainMessage(6).sendToTarget();
            return;
        }
        // One thread per video; a new one is started only by Start or by the handler's completion
        // case, so encodes run one at a time.
        new Thread(() -> {
            try {
                outPath = FileUtil.getSpeedPath();

                // Re-encode at half the source bitrate
                VideoProcessor.processor(getApplicationContext())
                        .input(path)
                        .output(outPath)
                        .bitrate(BitRate / 2)
                        .changeAudioSpeed(true)
                        .progressListener(process -> {
                            if (!isRun) {
                                return;
                            }
                            // process is the fraction done, with 1.0 meaning finished; posting it
                            // with position as the message code routes it to that video's row.
                            handler.obtainMessage(position, process).sendToTarget();
                            // Progress 1.0 means this video is finished
                            String progressText = process + "";
                            // Completion is detected from the float's text, so only a value that
                            // prints exactly as 1.0 posts message 5. It is posted after the
                            // progress message for the same value, so the row reaches 100 before
                            // the next video starts.
                            if (progressText.equals("1.0")) {
                                handler.obtainMessage(5).sendToTarget();
                            }
                        })
                        .process();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the path lookup or the encoder posts the failure code; index
                // is not advanced.
                handler.obtainMessage(6).sendToTarget();
            }
        }).start();
    }

    // what 0-4: progress of the item at that index, 5: one video done, 6: failure
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text;
            switch (msg.what) {
                case 0:
                    // Example: msg.obj 0.5f gives 50.0, text ending in 50.0% and bar 50; 0.337f
                    // gives about 33.7 and bar 33, since intValue drops the fraction.
                    Float process = (float) msg.obj * 100;
                    text = "已完成：" + process + "%";
                    tvPressOne.setText(text);
                    ProgressBarOne.setProgress(process.intValue());
                    break;
                case 1:
                    Float process1 = (float) msg.obj * 100;
                    text = "已完成：" + process1 + "%";
                    tvPressTwo.setText(text);
                    ProgressBarTwo.setProgress(process1.intValue());
                    break;
                case 2:
                    Float process2 = (float) msg.obj * 100;
                    text = "已完成：" + process2 + "%";
                    tvPressThree.setText(text);
                    ProgressBarThree.setProgress(process2.intValue());
                    break;
                case 3:
                    Float process3 = (float) msg.obj * 100;
                    text = "已完成：" + process3 + "%";
                    tvPressFour.setText(text);
                    ProgressBarFour.setProgress(process3.intValue());
                    break;
                case 4:
                    Float process4 = (float) msg.obj * 100;
                    text = "已完成：" + process4 + "%";
                    tvPressFive.setText(text);
                    ProgressBarFive.setProgress(process4.intValue());
                    break;
                case 5:
                    // Saves the output of the video that just finished, with today's date as
                    // yyyy-MM-dd and the library flag set, then posts VideoListEvent on the
                    // default EventBus.
                    SaveVideo video = new SaveVideo();
                    String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    video.setIsLibrary(true);
                    video.setPath(outPath);
                    video.setData(dateString);
                    VideoDb.getInstance(CompressActivity.this).insert(video);
                    EventBus.getDefault().post(new VideoListEvent());
                    // With three videos, completions move index from 0 to 1 to 2 to 3; the third
                    // finds 3 not below 3 and shows the finish dialog instead of starting another.
                    index++;
                    if (index < mCompressList.size()) {
                        setYasuo(mCompressList.get(index).getPath(), index);
                    } else {
                        if (isShow) {
                            isShow = false;
                            finishDialog.OnClickListener o = new finishDialog.OnClickListener() {
                                @Override
                                public void onMain() {
                                    finish();
                                }

                                @Override
                                public void onLibrary() {
                                    // The library choice posts ViewPagerEvent before finishing;
                                    // the main choice only finishes.
                                    EventBus.getDefault().post(new ViewPagerEvent());
                                    finish();
                                }
                            };
                            new finishDialog(CompressActivity.this, o).show();
                        }
                    }
                    break;
                case 6:
                    // Failure turns Start back on by looking it up by id; the row keeps its last
                    // progress, and index still points at the failed video.
                    findViewById(R.id.tv_start).setEnabled(true);
                    new HintDialog(CompressActivity.this, "视频压缩失败", null).show();
                    break;
            }
        }
    };
    /**
     * True until the finish dialog is first shown and never set back, so the dialog appears at
     * most once per screen.
     */
    boolean isShow = true;

    /**
     * Loads the thumbnail with Glide only when the path is non-empty and the file exists;
     * otherwise the image view is left unchanged.
     */
    private void setToImg(String path, ImageView image) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            Glide.with(this).load(path).into(image);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen cancels the queue, as the stop button does.
        isRun = false;
    }
}
