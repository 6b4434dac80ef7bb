/*
 * Robolectric tests of the saved-video database and of joining MP4 files. The database test
 * inserts SaveVideo rows built by video(). It checks that a second insert of an existing path
 * keeps the first row, and that delete removes the row by path. The join tests make real clips
 * with ffmpeg, join them with Mp4ParseUtil.appendMp4List, and check its boolean result and,
 * through ffprobe, the joined length.
 */
package com.calvatec.vedioedit;

import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.util.Mp4ParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends TestSupport {

    private static SaveVideo video(String path, boolean isLibrary) {
        SaveVideo video = new SaveVideo();
        video.setPath(path);
        video.setData("2026-12-17");
        video.setIsLibrary(isLibrary);
        return video;
    }

    @Test
    public void videoDbKeepsOneRowPerPath() {
        VideoDb db = VideoDb.getInstance(app);
        db.insert(video("/sdcard/a.mp4", false));
        // This uses the same path with isLibrary true; row 0 still reporting false shows the first
        // row was kept, not replaced.
        db.insert(video("/sdcard/a.mp4", true));
        db.insert(video("/sdcard/b.mp4", true));
        List<SaveVideo> all = db.searchAll();
        assertEquals(2, all.size());
        assertFalse(all.get(0).getIsLibrary());
        assertEquals("2026-12-17", all.get(1).getData());

        // This deletes the a.mp4 row, so only b.mp4 remains.
        db.delete(video("/sdcard/a.mp4", false));
        all = db.searchAll();
        assertEquals(1, all.size());
        assertEquals("/sdcard/b.mp4", all.get(0).getPath());
    }

    @Test
    public void joinLastsAsLongAsBoth() throws Exception {
        File first = makeVideo("one.mp4", 2, "160x120");
        File second = makeVideo("two.mp4", 3, "160x120");
        File out = new File(first.getParent(), "joined.mp4");
        assertTrue(Mp4ParseUtil.appendMp4List(Arrays.asList(first.getPath(), second.getPath()), out.getPath()));
        // Two seconds plus three seconds gives 5.0, allowing 0.2 s either side.
        assertEquals(5.0, duration(out.getPath()), 0.2);
    }

    @Test
    public void joinRefusesDifferentVideos() throws Exception {
        File first = makeVideo("small.mp4", 1, "160x120");
        // The two clips have the same length but different frame sizes (320x240 against 160x120),
        // so the join must return false.
        File second = makeVideo("large.mp4", 1, "320x240");
        File out = new File(first.getParent(), "joined.mp4");
        assertFalse(Mp4ParseUtil.appendMp4List(Arrays.asList(first.getPath(), second.getPath()), out.getPath()));
    }
}
