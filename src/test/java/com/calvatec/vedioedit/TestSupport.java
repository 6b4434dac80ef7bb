package com.calvatec.vedioedit;

import android.app.Application;

import com.calvatec.vedioedit.db.VideoDb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import device.Device;

/**
 * Each test starts on a fresh device: the media store and permissions of Device, and no
 * database or subscribers left from an earlier test's application.
 */
public abstract class TestSupport {

    protected Application app;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.setUp(app);
        clearStatic(VideoDb.class, "mVideoDb");
        clearStatic(EventBus.class, "defaultInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A real MP4 made by ffmpeg: seconds long, of the given size, with sound. */
    protected static File makeVideo(File dir, String name, int seconds, String size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Process process = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=25:duration=" + seconds, "-f", "lavfi", "-i",
                "sine=duration=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-b:v", "400k",
                "-c:a", "aac", "-shortest", file.getPath()).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed");
        }
        return file;
    }
}
