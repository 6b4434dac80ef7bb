package com.hw.videoprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/** Part of the video library's stand-in (no registry serves the library). */
public class VideoUtil {

    /** The index of the first audio (or video) track, or -1 when there is none. */
    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    public static int getAveFrameRate(VideoProcessor.MediaSource source) throws IOException {
        return FfProbe.frameRate(source.path);
    }
}
