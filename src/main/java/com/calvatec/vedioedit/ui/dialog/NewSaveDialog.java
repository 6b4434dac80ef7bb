/*
 * Shows details of a finished video and lets the user rename it and choose where it goes next.
 * initView wires the buttons, then reads the bitrate with MediaMetadataRetriever and format fields
 * with MediaExtractor from Videouri, and fills the text views. The title read there is stored in
 * video_title. The rename callback and both choice buttons use it to build the path
 * Constant.SCREEN_DEAL_ROOT + title + .mp4, so that shared field links every action. The listener
 * gets isLibrary true from btn_library and false from btn_caogaoxaing.
 */
package com.calvatec.vedioedit.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.VideoUtil;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.ui.util.Constant;
import com.calvatec.vedioedit.ui.util.FileSizeUtil;
import com.calvatec.vedioedit.ui.util.FileUtil;

import java.io.File;

public class NewSaveDialog extends Dialog {

    private NewSaveDialog.OnClickListener listener;
    private Uri Videouri;
    private Activity activity;
    private final Context context;
    private FrameLayout mADLayout;
    private String video_title = null;


    public NewSaveDialog(@NonNull Context context, Activity activity, Uri videouri, NewSaveDialog.OnClickListener listener) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.Videouri = videouri;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();

    }

    private void initView() {
        android.net.Uri Videouri2 = Videouri;
        String path = Videouri2.toString().substring(7);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both choice buttons dismiss first and then report the path. The path comes from
        // SCREEN_DEAL_ROOT and the current title, not from Videouri, so after a rename it names
        // the renamed file. If the try block fails before video_title is set, the field stays null
        // and the path ends in null.mp4.
        findViewById(R.id.btn_caogaoxaing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if (listener != null) {
                    listener.onClick(false, Constant.SCREEN_DEAL_ROOT + video_title + ".mp4");
                }
            }
        });
        findViewById(R.id.btn_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onClick(true, Constant.SCREEN_DEAL_ROOT + video_title + ".mp4");
                }
            }
        });

        findViewById(R.id.iv_edit_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh InputNameDialog is built on every tap, so its remembered name starts at
                // null each time.
                new InputNameDialog(context, new InputNameDialog.OnClickListener() {
                    @Override
                    public void onClick(String name) {
                        TextView tvTitle = findViewById(R.id.tv_title);
                        // Each rename moves the file from its current name; an empty name (null)
                        // keeps it.
                        if (name != null) {
                            FileUtil.renameFile(Constant.SCREEN_DEAL_ROOT + video_title + ".mp4", Constant.SCREEN_DEAL_ROOT + name + ".mp4");
                            video_title = name;
                        }
                        tvTitle.setText("名称：" + video_title);
                    }
                }).show();
            }
        });

        // All metadata reads share one try block. The first exception prints a stack trace and
        // skips every remaining view update, so those views stay as inflated.
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(context, Videouri);
            // extractMetadata returns null when the bitrate is absent; -1 marks that, as below.
            String bitrateText = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            int bitrate = bitrateText == null ? -1 : Integer.parseInt(bitrateText);
            media.release();

            MediaExtractor mMediaExtractor = new MediaExtractor();
            mMediaExtractor.setDataSource(context, Videouri, null);
            int selectedTrackIndex = VideoUtil.selectTrack(mMediaExtractor, false);
            MediaFormat videoFormat = mMediaExtractor.getTrackFormat(selectedTrackIndex);
            // -1 stays when the track format has no frame rate, and it is then shown as -1.
            int frameRate = -1;
            if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
            VideoUtil.getAveFrameRate(new VideoProcessor.MediaSource(context, Videouri));
            int videoWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
            int videoHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
            int rotation = 0;
            if (videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = videoFormat.getInteger(MediaFormat.KEY_ROTATION);
            }

            // durationUs is in microseconds; without it, timestamp stays -1.
            long timestamp = -1;
            if (videoFormat.containsKey("durationUs")) {
                timestamp = videoFormat.getLong("durationUs");
            }

            TextView tvTime = findViewById(R.id.tv_time);
            TextView tvSize = findViewById(R.id.tv_size);
            TextView tvGeshi = findViewById(R.id.tv_geshi);
            TextView tvFrnbianlv = findViewById(R.id.tv_frnbianlv);
            TextView tv_framerate = findViewById(R.id.tv_framerate);
            TextView tv_bitrate = findViewById(R.id.tv_bitrate);
            TextView tv_title = findViewById(R.id.tv_title);

            File file = new File(String.valueOf(Videouri));
            String title = file.getName();
            // The title is the last path segment cut at its first dot, so .../clip.mp4 yields
            // clip. This becomes the starting video_title.
            title = title.substring(0, title.indexOf("."));
            tv_title.setText("名称：" + title);
            video_title = title;

            // Microseconds are divided by 1000 to milliseconds and passed through a string to int.
            // 65,000,000 µs becomes 65000, and a missing duration gives -1/1000 = 0 by long
            // division. A value above Integer.MAX_VALUE makes parseInt throw, and the catch
            // absorbs it.
            tvTime.setText("时长：" + Tool.getTime(Integer.parseInt(String.valueOf((timestamp) / 1000))));
            tvSize.setText("大小：" + FileSizeUtil.getFileOrFilesSize(new File(path), 3) + "MB");
            String video_geshi = new File(Videouri.toString()).getName();
            // The format is the text after the last dot of the name, so clip.mp4 shows mp4.
            tvGeshi.setText("格式：" + video_geshi.substring(video_geshi.lastIndexOf(".") + 1));
            tvFrnbianlv.setText("分辨率：" + String.format(videoWidth + "x" + videoHeight));
            // The whole rate, so 30 shows "30", 120 "120" and 8 "8".
            tv_framerate.setText("帧率：" + String.format(String.valueOf(frameRate)));
            tv_bitrate.setText("比特率：" + String.format(String.valueOf(bitrate)));

            mMediaExtractor.release();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnClickListener {
        void onClick(boolean isLibrary, String path);
    }

}
