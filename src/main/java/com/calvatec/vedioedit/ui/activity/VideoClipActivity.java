package com.calvatec.vedioedit.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvatec.vedioedit.R;

/**
 * Holds ClipFragment, which edits the video of the "path" extra as its "type" says: 1 cut,
 * 2 join, 3 speed.
 */
public class VideoClipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);
    }
}
