/*
 * Drives the batch-compress flow from start to end under Robolectric. The ll_biansu tile on home
 * page 1 opens ChoosePiliangActivity, whose picks go to CompressActivity, and the results land in
 * VideoDb. Robolectric only records started activities, so the helpers build each screen from the
 * intent the previous one recorded. The tests cover a finished run with its jump to the library, a
 * run cut short by leaving the screen, and the five-pick limit of the picker.
 */
package com.calvatec.vedioedit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.event.ViewPagerEvent;
import com.calvatec.vedioedit.ui.activity.ChoosePiliangActivity;
import com.calvatec.vedioedit.ui.activity.ChooseVideoActivity;
import com.calvatec.vedioedit.ui.activity.CompressActivity;
import com.calvatec.vedioedit.ui.activity.MainActivity;
import com.calvatec.vedioedit.ui.dialog.finishDialog;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatchCompressTest extends TestSupport {

    /**
     * Opens a fresh MainActivity, taps the tile on home page 1 and builds the picker from the
     * intent that tap recorded.
     */
    private ChoosePiliangActivity openPicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.ll_biansu));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ChoosePiliangActivity.class, intent).setup().get();
    }

    /** Picks the two newest device videos and opens the compress screen on them. */
    private ActivityController<CompressActivity> compressTheTwoNewest() {
        ChoosePiliangActivity picker = openPicker();
        RecyclerView grid = picker.findViewById(R.id.recycler_ShootVideo);
        // With nothing picked, confirming must start no screen.
        click(picker.findViewById(R.id.toolbar_sure));
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
        // Grid order decides pick order, which the stored-order test relies on when it finds
        // second in the first row.
        click(item(grid, 0));
        click(item(grid, 1));
        click(picker.findViewById(R.id.toolbar_sure));
        // Returns the controller rather than the activity, so a test can drive the screen's
        // lifecycle, as leavingTheScreenCancelsTheRest does.
        return Robolectric.buildActivity(CompressActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
    }

    /**
     * Works only for positions the RecyclerView has laid out; findViewHolderForAdapterPosition
     * gives null otherwise, and this then throws.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Set by onLibrary once this test object is registered on the default EventBus.
     */
    private boolean libraryShown;

    @Subscribe
    public void onLibrary(ViewPagerEvent event) {
        libraryShown = true;
    }

    @Test
    public void twoPicksAreCompressedInOrderAndStored() throws Exception {
        // The second video loses its extension before it is added to the media store, so it is the
        // newest and fills the first row with its name shown whole as second.
        deviceVideo("first.mp4", 2, "160x120");
        File second = makeVideo("second.mp4", 2, "160x120");
        File noDot = new File(second.getParent(), "second");
        assertTrue(second.renameTo(noDot));
        ChooseVideoActivity.saveVideo(app, noDot);
        CompressActivity compress = compressTheTwoNewest().get();
        assertTrue(compress.findViewById(R.id.ll_item_two).isShown());
        assertEquals("second", ((TextView) compress.findViewById(R.id.tv_videoName_one)).getText().toString());

        View start = compress.findViewById(R.id.tv_start);
        // The start button stays disabled while compressing and after the finish dialog appears,
        // so a second run cannot begin.
        click(start);
        assertFalse(start.isEnabled());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof finishDialog);
        assertFalse(start.isEnabled());
        List<SaveVideo> saved = VideoDb.getInstance(app).searchAll();
        assertEquals(2, saved.size());
        for (SaveVideo video : saved) {
            assertTrue(video.getIsLibrary());
            assertTrue(new File(video.getPath()).isFile());
        }
        // Registered only now, just before the library button, whose ViewPagerEvent must reach
        // onLibrary before the click returns.
        EventBus.getDefault().register(this);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_library));
        assertTrue(libraryShown);
        assertTrue(compress.isFinishing());
    }

    @Test
    public void leavingTheScreenCancelsTheRest() throws Exception {
        deviceVideo("first.mp4", 2, "160x120");
        deviceVideo("second.mp4", 2, "160x120");
        // Files already in the output folder are remembered, so only this run's outputs are
        // counted later.
        File deal = new File(Constant.SCREEN_DEAL_ROOT);
        deal.mkdirs();
        List<File> earlier = Arrays.asList(deal.listFiles());
        ActivityController<CompressActivity> controller = compressTheTwoNewest();
        click(controller.get().findViewById(R.id.tv_start));
        click(controller.get().findViewById(R.id.iv_back));
        controller.pause().stop().destroy();
        // The video already started still ends on its own thread; nothing comes after it.
        waitFor(() -> Arrays.stream(deal.listFiles()).anyMatch(file -> {
            try {
                // A new file counts once its duration reads above 1 s; a partly written file makes
                // duration throw, which counts as not yet done.
                return !earlier.contains(file) && duration(file.getPath()) > 1;
            } catch (Exception notYetWritten) {
                return false;
            }
        }));
        // The pause and the main-looper idle give any queued next job time to start; the count
        // must still show a single new file.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(earlier.size() + 1, deal.listFiles().length);
        // Neither the finished video nor the cancelled one is stored.
        assertEquals(0, VideoDb.getInstance(app).searchAll().size());
    }

    @Test
    public void sixthPickIsRefusedAndRemovalUnpicks() throws Exception {
        // Six one-second videos, one more than the picker accepts.
        for (int i = 0; i < 6; i++) {
            deviceVideo("v" + i + ".mp4", 1, "160x120");
        }
        ChoosePiliangActivity picker = openPicker();
        RecyclerView grid = picker.findViewById(R.id.recycler_ShootVideo);
        RecyclerView picks = picker.findViewById(R.id.recycler_piliang);
        for (int i = 0; i < 6; i++) {
            click(item(grid, i));
        }
        // The sixth tap is refused with a toast, and the pick list stays at five.
        assertEquals("一次最多压缩5个视频哦", ShadowToast.getTextOfLatestToast());
        assertEquals(5, picks.getAdapter().getItemCount());

        // Removing pick 1 unpicks grid item 1 only; grid item 0 keeps its mark, and the freed slot
        // then takes grid item 5.
        click(item(picks, 1).findViewById(R.id.iv_remove));
        assertEquals(4, picks.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, item(grid, 1).findViewById(R.id.iv_choose).getVisibility());
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.iv_choose).getVisibility());
        click(item(grid, 5));
        assertEquals(5, picks.getAdapter().getItemCount());
    }
}
