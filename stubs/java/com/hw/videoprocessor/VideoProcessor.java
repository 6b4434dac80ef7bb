/*
 * Processor collects its settings through chained setters, then process() turns them into one
 * ffmpeg command. The range is cut with -ss and -t, reverse and speed become video and audio
 * filters, and sound is dropped when the speed changes without changeAudioSpeed. Progress is
 * ffmpeg's out_time over the expected output length. For example, a 4 s range at speed 2 expects
 * 2,000,000 µs.
 */
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the video processing library, which no registry serves. It hands the work to
 * Debian's ffmpeg as a process: the output really has the asked range, speed, order and bitrate.
 */
public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class MediaSource {
        final String path;

        public MediaSource(Context context, Uri uri) {
            path = uri.getPath();
        }
    }

    public static class Processor {
        private String input;
        private String output;
        private Integer bitrate;
        private Integer startTimeMs;
        private Integer endTimeMs;
        private float speed = 1f;
        private boolean changeAudioSpeed;
        private boolean reverse;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        /** Bits per second of the output's video. */
        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            this.endTimeMs = endTimeMs;
            return this;
        }

        public Processor speed(float speed) {
            this.speed = speed;
            return this;
        }

        /** Whether the sound follows the speed; without it a changed speed leaves the output silent. */
        public Processor changeAudioSpeed(boolean changeAudioSpeed) {
            this.changeAudioSpeed = changeAudioSpeed;
            return this;
        }

        /** Plays the video (and its sound) backwards. */
        public Processor reverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Runs the work; throws when ffmpeg fails. */
        public void process() throws Exception {
            double start = startTimeMs == null ? 0 : startTimeMs / 1000.0;
            double end = endTimeMs == null ? FfProbe.durationSeconds(input) : endTimeMs / 1000.0;
            double expectedUs = (end - start) / speed * 1_000_000;
            List<String> cmd = new ArrayList<>();
            Collections.addAll(cmd, "ffmpeg", "-y", "-v", "error", "-nostdin", "-ss", String.valueOf(start), "-t",
                    String.valueOf(end - start), "-i", input);
            List<String> video = new ArrayList<>();
            List<String> audio = new ArrayList<>();
            if (reverse) {
                video.add("reverse");
                audio.add("areverse");
            }
            if (speed != 1f) {
                video.add("setpts=PTS/" + speed);
                audio.add("atempo=" + speed);
            }
            if (!video.isEmpty()) {
                Collections.addAll(cmd, "-vf", String.join(",", video));
            }
            if (speed != 1f && !changeAudioSpeed) {
                cmd.add("-an");
            } else if (!audio.isEmpty()) {
                Collections.addAll(cmd, "-af", String.join(",", audio));
            }
            Collections.addAll(cmd, "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p");
            if (bitrate != null) {
                Collections.addAll(cmd, "-b:v", String.valueOf(bitrate));
            }
            Collections.addAll(cmd, "-c:a", "aac", "-progress", "pipe:1", output);
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("out_time_us=") && listener != null && !line.endsWith("N/A")) {
                        double done = Long.parseLong(line.substring(12)) / expectedUs;
                        listener.onProgress((float) Math.max(0, Math.min(0.99, done)));
                    }
                }
            }
            if (process.waitFor() != 0 || !new File(output).isFile()) {
                throw new IOException("ffmpeg failed on " + input);
            }
            if (listener != null) {
                listener.onProgress(1.0f);
            }
        }
    }
}
