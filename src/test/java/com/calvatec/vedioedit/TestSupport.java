package com.calvatec.vedioedit;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.ui.activity.ChooseVideoActivity;
import com.hw.videoprocessor.FfProbe;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import device.Device;

import static org.junit.Assert.fail;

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

    /** A real MP4 made by ffmpeg on the device's storage: seconds long, of the given size, with sound. */
    protected static File makeVideo(String name, int seconds, String size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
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

    /** A video made as above and added to the device's media store, as a camera would. */
    protected File deviceVideo(String name, int seconds, String size) throws Exception {
        File file = makeVideo(name, seconds, size);
        ChooseVideoActivity.saveVideo(app, file);
        return file;
    }

    protected static double duration(String path) throws Exception {
        return FfProbe.durationSeconds(path);
    }

    /** A user's tap: the click, then what it posts (ButterKnife's clicks re-enable themselves so). */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for work that ends on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
