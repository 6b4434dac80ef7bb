package com.hw.videoprocessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the video library's stand-in: reads one value of a real file with Debian's ffprobe.
 */
public class FfProbe {

    /**
     * One entry (such as "format=duration" or "stream=width") of the file, from the streams that
     * select names ("v:0", "a:0"; null for the container). Empty when the file has no such value.
     */
    public static String read(String path, String select, String entry) throws IOException {
        ProcessBuilder builder = select == null
                ? new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path)
                : new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", select, "-show_entries", entry,
                "-of", "csv=p=0", path);
        Process process = builder.redirectErrorStream(true).start();
        String out = readAll(process.getInputStream()).trim();
        try {
            if (process.waitFor() != 0) {
                throw new IOException("ffprobe failed on " + path + ": " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out.split("\n")[0].trim();
    }

    public static double durationSeconds(String path) throws IOException {
        return Double.parseDouble(read(path, null, "format=duration"));
    }

    /** The video's average frame rate, rounded. */
    public static int frameRate(String path) throws IOException {
        String[] rate = read(path, "v:0", "stream=avg_frame_rate").split("/");
        return (int) Math.round(Double.parseDouble(rate[0]) / Double.parseDouble(rate[1]));
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
