/*
 * Plays the video from the activity's "path" extra and runs the one edit chosen by its "type"
 * extra, reading both in initWidget. Cut, speed, reverse and compress build a VideoProcessor and
 * hand it to process, which runs it on a worker thread and reports back through onProcessed on the
 * main thread. Join instead starts ChooseVideoActivity and continues in onActivityResult.
 * onProcessed sends compressed output straight to save and asks NewSaveDialog about the rest; save
 * records the result in VideoDb and posts VideoListEvent. type must stay within 1 to 5, since it
 * indexes TITLES and OPERATIONS.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.event.VideoListEvent;
import com.calvatec.vedioedit.ui.activity.ChooseVideoActivity;
import com.calvatec.vedioedit.ui.dialog.CompressDialog;
import com.calvatec.vedioedit.ui.dialog.HintDialog;
import com.calvatec.vedioedit.ui.dialog.NewSaveDialog;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.util.FileSizeUtil;
import com.calvatec.vedioedit.ui.util.FileUtil;
import com.hw.videoprocessor.VideoProcessor;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the chosen video ("path") and the one action of "type": 1 cut, 2 join, 3 speed,
 * 4 reverse, 5 compress. Cut, join, speed and reverse are saved through NewSaveDialog; a
 * compressed video is stored as a finished video and CompressDialog shows the sizes.
 */
public class ClipFragment extends BaseFragment {

    /**
     * Index 0 is empty, so each type number picks its own entry directly. For example, type 3
     * gives "视频变速" here and "变 速" in OPERATIONS.
     */
    private static final String[] TITLES = {"", "视频剪切", "视频拼接", "视频变速", "视频倒放", "视频压缩"};
    private static final String[] OPERATIONS = {"", "剪 切", "拼 接", "变 速", "倒 放", "压 缩"};
    private int type;
    private String mPath;
    private TextView mTvOperation;
    private TextView mTvRange;
    private SeekBar mSbStart;
    private SeekBar mSbEnd;
    private RadioGroup mRgSpeed;

    @Override
    public int getContentId() {
        return R.layout.fragment_video_clip;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        View view = getView();
        // Falls back to Constants.TYPE_CLIP when the extra is missing.
        type = getActivity().getIntent().getIntExtra("type", Constants.TYPE_CLIP);
        mPath = getActivity().getIntent().getStringExtra("path");
        ((TextView) view.findViewById(R.id.tv_title)).setText(TITLES[type]);
        mTvOperation = view.findViewById(R.id.tv_operation);
        mTvOperation.setText(OPERATIONS[type]);
        mTvRange = view.findViewById(R.id.tv_range);
        mSbStart = view.findViewById(R.id.sb_start);
        mSbEnd = view.findViewById(R.id.sb_end);
        mRgSpeed = view.findViewById(R.id.rg_speed);
        // The range bars only show for cutting, and the speed choices only for the speed change.
        view.findViewById(R.id.ll_cut).setVisibility(type == Constants.TYPE_CLIP ? View.VISIBLE : View.GONE);
        mRgSpeed.setVisibility(type == Constants.TYPE_SPEED ? View.VISIBLE : View.GONE);
        VideoView videoView = view.findViewById(R.id.vv_video);
        videoView.setVideoPath(mPath);
        videoView.start();
        if (type == Constants.TYPE_CLIP) {
            // The duration metadata is in milliseconds, so both bars and the range text count
            // milliseconds. For a 90000 ms video both maxima are 90000 and the end bar starts at
            // 90000, so the whole clip is selected at first.
            int duration = Integer.parseInt(extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mSbStart.setMax(duration);
            mSbEnd.setMax(duration);
            mSbEnd.setProgress(duration);
            showRange();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Both bars share one listener, so moving either of them refreshes the same range text.
        mSbStart.setOnSeekBarChangeListener(rangeListener);
        mSbEnd.setOnSeekBarChangeListener(rangeListener);
    }

    /**
     * One value of the chosen video's metadata.
     */
    private String extractMetadata(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Each call reads the file afresh, and extractMetadata returns null for a key the file
        // lacks.
        retriever.setDataSource(getContext(), Uri.parse(mPath));
        String value = retriever.extractMetadata(key);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    private void showRange() {
        // Formats the two bar positions with Tool.generateTime, start first.
        mTvRange.setText(Tool.generateTime(mSbStart.getProgress()) + " - " + Tool.generateTime(mSbEnd.getProgress()));
    }

    public void onViewClicked(View view) {
        switch (type) {
            case Constants.TYPE_CLIP:
                // Cutting keeps the span between the two bar positions, both in milliseconds.
                process(VideoProcessor.processor(getContext()).startTimeMs(mSbStart.getProgress())
                        .endTimeMs(mSbEnd.getProgress()), FileUtil.getCutPath());
                break;
            case Constants.TYPE_PINJIE:
                Intent intent = new Intent(getContext(), ChooseVideoActivity.class);
                // ChooseVideoActivity gets this video's path, and the joined file comes back as
                // the "pinjiePath" extra in onActivityResult.
                intent.putExtra("type", 0);
                intent.putExtra("path", mPath);
                startActivityForResult(intent, Constants.REQUEST_VIDEO);
                break;
            case Constants.TYPE_SPEED:
                RadioButton checked = getView().findViewById(mRgSpeed.getCheckedRadioButtonId());
                // The checked button's label names the factor, as in "1.5x". Stripping the x
                // leaves 1.5 for the processor, and changeAudioSpeed makes the sound change speed
                // too.
                float speed = Float.parseFloat(checked.getText().toString().replace("x", ""));
                process(VideoProcessor.processor(getContext()).speed(speed).changeAudioSpeed(true),
                        FileUtil.getSpeedPath());
                break;
            case Constants.TYPE_DAOFANG:
                process(VideoProcessor.processor(getContext()).reverse(true), FileUtil.getCutPath());
                break;
            case Constants.TYPE_YASUO:
                // Half the source bitrate, as CompressActivity does
                int bitRate = Integer.parseInt(extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                // For a source at 4000000 bit/s this asks for 2000000.
                process(VideoProcessor.processor(getContext()).bitrate(bitRate / 2).changeAudioSpeed(true),
                        FileUtil.getSpeedPath());
                break;
        }
    }

    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Runs the processor on mPath into output off the main thread, showing its progress on the
     * operation button.
     */
    private void process(VideoProcessor.Processor processor, String output) {
        // The activity is captured before the thread starts, so the callbacks do not rely on
        // getActivity, which returns null once the fragment is detached.
        Activity activity = getActivity();
        // Disabling the button stops a second run while this one works; the failure branch turns
        // it back on.
        mTvOperation.setEnabled(false);
        new Thread(() -> {
            try {
                // The listener's fraction is scaled to a whole percent, so 0.456 shows as 45%. It
                // is called on the processing thread, which is why the text is set through
                // runOnUiThread.
                processor.input(mPath).output(output)
                        .progressListener(progress -> activity.runOnUiThread(() ->
                                mTvOperation.setText((int) (progress * 100) + "%")))
                        .process();
                // Only reached when process returns without throwing.
                activity.runOnUiThread(() -> onProcessed(output));
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> {
                    mTvOperation.setEnabled(true);
                    mTvOperation.setText(OPERATIONS[type]);
                    // On failure the button gets its label back and a hint dialog reports the
                    // error.
                    new HintDialog(activity, "处理失败", null).show();
                });
            }
        }).start();
    }

    private void onProcessed(String output) {
        if (type == Constants.TYPE_YASUO) {
            // Compressed output is always stored as a finished video, without asking the user.
            save(output, true);
            // Passes the original file's size in megabytes (type 3 of FileSizeUtil) together with
            // the output path.
            new CompressDialog(getActivity(), FileSizeUtil.getFileOrFilesSize(new File(mPath), 3), output, null).show();
        } else {
            // The dialog's callback returns the path it saved to and whether the library was
            // chosen. save records both before the screen closes.
            new NewSaveDialog(getActivity(), getActivity(), Uri.fromFile(new File(output)), (isLibrary, path) -> {
                save(path, isLibrary);
                getActivity().finish();
            }).show();
        }
    }

    /**
     * Stores the video dated today and tells the lists.
     */
    private void save(String path, boolean isLibrary) {
        SaveVideo video = new SaveVideo();
        video.setPath(path);
        // The day is formatted with the default locale.
        video.setData(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        video.setIsLibrary(isLibrary);
        VideoDb.getInstance(getContext()).insert(video);
        // Posted after the insert, so any subscriber that reloads will see the new row.
        EventBus.getDefault().post(new VideoListEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the screen as it was.
        if (requestCode == Constants.REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            // NewSaveDialog names the saved file in the Deal folder, so the joined video moves there
            String output = FileUtil.getCutPath();
            FileUtil.renameFile(data.getStringExtra("pinjiePath"), output);
            onProcessed(output);
        }
    }
}
