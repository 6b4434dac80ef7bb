package com.hw.videoprocessor;

/** Part of the video library's stand-in: progress from 0 to 1, ending at exactly 1.0. */
public interface VideoProgressListener {
    void onProgress(float progress);
}
