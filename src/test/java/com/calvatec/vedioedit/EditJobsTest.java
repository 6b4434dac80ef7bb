/*
 * Runs each home-page edit job under Robolectric on real MP4 files. A tile opens
 * ChooseVideoActivity, its confirm starts the edit screen, and the edit's NewSaveDialog or
 * CompressDialog stores the result in VideoDb. chooseFromTile and join build each next activity
 * from the intent the previous one recorded, and operateAndSave checks the single stored row.
 * Results are checked by measuring the output files with duration and FfProbe. The field main is
 * shared: chooseFromTile sets it, while the reverse tests set it themselves before
 * reverseUpToTheReward reads it.
 */
package com.calvatec.vedioedit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.ui.activity.ChooseVideoActivity;
import com.calvatec.vedioedit.ui.activity.MainActivity;
import com.calvatec.vedioedit.ui.activity.VideoBianshenActivity;
import com.calvatec.vedioedit.ui.activity.VideoClipActivity;
import com.calvatec.vedioedit.ui.dialog.CompressDialog;
import com.calvatec.vedioedit.ui.dialog.HintDialog;
import com.calvatec.vedioedit.ui.dialog.NewSaveDialog;
import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.util.Constant;
import com.hw.videoprocessor.FfProbe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home pages' tiles, from the tap to the saved video, on real MP4s.
 */
@RunWith(RobolectricTestRunner.class)
public class EditJobsTest extends TestSupport {

    /**
     * The MainActivity the current test works on; listed and reverseUpToTheReward read it, so it
     * must be set before they run.
     */
    private MainActivity main;

    /** Items of the list `listId` on main page `page`. */
    private int listed(int page, int listId) {
        // Counts the adapter's items, not the rows laid out on screen.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(page).getView().findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** Taps a tile of home page `page` and picks the newest device video; returns the edit screen's intent. */
    private Intent chooseFromTile(int page, int tile) {
        // A fresh MainActivity on each call, so the tile's tap is the only started activity to
        // read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().getFragments().get(page);
        click(home.getView().findViewById(tile));
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(choose.findViewById(R.id.toolbar_sure));
        return shadowOf(choose).getNextStartedActivity();
    }

    /** Taps the edit screen's operation and saves the result from NewSaveDialog's button. */
    private SaveVideo operateAndSave(Activity screen, int saveButton) throws Exception {
        click(screen.findViewById(R.id.tv_operation));
        // The save dialog appears only after the edit finishes, which the test waits for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewSaveDialog);
        click(ShadowDialog.getLatestDialog().findViewById(saveButton));
        // The chosen button saves and closes the edit screen; the store must then hold exactly one
        // row, with an existing file and today's date as yyyy-MM-dd.
        assertTrue(screen.isFinishing());
        List<SaveVideo> saved = VideoDb.getInstance(app).searchAll();
        assertEquals(1, saved.size());
        assertTrue(new File(saved.get(0).getPath()).isFile());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), saved.get(0).getData());
        return saved.get(0);
    }

    @Test
    public void emptyDeviceGetsTheSampleVideo() throws Exception {
        // No device video exists here, and the picker itself adds one three-second sample video to
        // the media store.
        Intent intent = new Intent(app, ChooseVideoActivity.class).putExtra("type", 1);
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class, intent).setup().get();
        RecyclerView grid = choose.findViewById(R.id.recycler_ShootVideo);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATE_ADDED}, null, null, null);
        row.moveToFirst();
        // DATE_ADDED is in seconds, so the current time in ms is divided by 1000 and must match
        // within 60 s.
        assertEquals(System.currentTimeMillis() / 1000, row.getLong(0), 60);
        click(choose.findViewById(R.id.toolbar_sure));
        String path = shadowOf(choose).getNextStartedActivity().getStringExtra("path");
        assertEquals(3.0, duration(path), 0.2);
    }

    @Test
    public void cutKeepsTheChosenRange() throws Exception {
        deviceVideo("source.mp4", 4, "160x120");
        Intent intent = chooseFromTile(0, R.id.ll_clip);
        assertEquals(1, intent.getIntExtra("type", 0));
        VideoClipActivity screen = Robolectric.buildActivity(VideoClipActivity.class, intent).setup().get();
        ((SeekBar) screen.findViewById(R.id.sb_start)).setProgress(1000);
        ((SeekBar) screen.findViewById(R.id.sb_end)).setProgress(3000);
        assertEquals("00:01 - 00:03", ((TextView) screen.findViewById(R.id.tv_range)).getText().toString());
        SaveVideo saved = operateAndSave(screen, R.id.btn_caogaoxaing);
        assertFalse(saved.getIsLibrary());
        assertEquals(2.0, duration(saved.getPath()), 0.15);
        // The main pages that are already open update without a restart: both the page 0 list and
        // the page 2 list show the new draft.
        assertEquals(1, listed(0, R.id.recyclerView));
        assertEquals(1, listed(2, R.id.recyclerView));
    }

    @Test
    public void speedDividesTheDuration() throws Exception {
        deviceVideo("source.mp4", 4, "160x120");
        Intent intent = chooseFromTile(0, R.id.ll_biansu);
        VideoClipActivity screen = Robolectric.buildActivity(VideoClipActivity.class, intent).setup().get();
        // Double speed halves the 4 s source to 2 s.
        click(screen.findViewById(R.id.rb_double));
        SaveVideo saved = operateAndSave(screen, R.id.btn_library);
        assertTrue(saved.getIsLibrary());
        assertEquals(2.0, duration(saved.getPath()), 0.15);
    }

    /** Runs the join from the tile: the second pick is the device video at position `second`. */
    private VideoClipActivity join(int second) {
        // The first pick is the newest device video, taken through chooseFromTile; the operation
        // then opens a picker with type 0 for the second pick.
        Intent intent = chooseFromTile(0, R.id.ll_pinjie);
        VideoClipActivity screen = Robolectric.buildActivity(VideoClipActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.tv_operation));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(0, pick.getIntExtra("type", -1));
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class, pick).setup().get();
        RecyclerView grid = choose.findViewById(R.id.recycler_ShootVideo);
        click(grid.findViewHolderForAdapterPosition(second).itemView);
        click(choose.findViewById(R.id.toolbar_sure));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // When the picker finished, its result is handed to the edit screen by hand with
        // receiveResult, because the two are separately built Robolectric activities; when it did
        // not finish, no result is delivered.
        if (choose.isFinishing()) {
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        }
        return screen;
    }

    @Test
    public void joinLastsTheSumOfBoth() throws Exception {
        // join(0) picks the only device video twice, so 3 s plus 3 s gives 6 s.
        deviceVideo("source.mp4", 3, "160x120");
        VideoClipActivity screen = join(0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewSaveDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_caogaoxaing));
        SaveVideo saved = VideoDb.getInstance(app).searchAll().get(0);
        assertEquals(6.0, duration(saved.getPath()), 0.2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void joinOfUnlikeVideosShowsTheHint() throws Exception {
        // Position 0 is the newest video, the 160x120 one that is also the first pick, so join(1)
        // adds the 320x240 one and the sizes differ.
        deviceVideo("first.mp4", 1, "320x240");
        deviceVideo("second.mp4", 1, "160x120");
        join(1);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof HintDialog);
        assertEquals("拼接失败，请选择相同参数的视频", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());
    }

    /** From the second home page's reverse tile to the reward step: exactly one screen starts, the reverse one. */
    private Intent reverseUpToTheReward(String path) {
        // The ll_clip tile on home page 1 is the reverse job; it passes through a yes/no dialog
        // before the reverse screen starts.
        click(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.ll_clip));
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(choose.findViewById(R.id.toolbar_sure));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("免费获取倒放视频机会", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        click(ask.findViewById(R.id.btn_yes));
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(VideoBianshenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("type", 0));
        assertEquals(path, intent.getStringExtra("path"));
        // No second start: tapping yes must lead to the reverse screen exactly once, with type 4
        // and the picked path.
        assertEquals(null, shadowOf(choose).getNextStartedActivity());
        return intent;
    }

    @Test
    public void reversePassesTheRewardStepAndKeepsTheLength() throws Exception {
        File source = deviceVideo("source.mp4", 3, "160x120");
        // main is set here because reverseUpToTheReward only reads it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = reverseUpToTheReward(source.getPath());
        VideoBianshenActivity screen = Robolectric.buildActivity(VideoBianshenActivity.class, intent).setup().get();
        SaveVideo saved = operateAndSave(screen, R.id.btn_library);
        assertEquals(duration(source.getPath()), duration(saved.getPath()), 0.15);
    }

    @Test
    public void aPickerLeftEarlierDoesNotAnswerTheReverseReward() throws Exception {
        File source = deviceVideo("source.mp4", 1, "160x120");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A picker opened from home page 0 is left through its back button and fully destroyed
        // before the reverse flow starts.
        click(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_clip));
        ActivityController<ChooseVideoActivity> left = Robolectric.buildActivity(ChooseVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        click(left.get().findViewById(R.id.toolBar_onBack));
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();
        // reverseUpToTheReward must still see its own dialog and exactly one started screen while
        // the destroyed picker is around.
        reverseUpToTheReward(source.getPath());
    }

    @Test
    public void renamesMoveTheFileAndAnEmptyNameKeepsIt() throws Exception {
        deviceVideo("source.mp4", 2, "160x120");
        VideoClipActivity screen = Robolectric.buildActivity(VideoClipActivity.class, chooseFromTile(0, R.id.ll_clip)).setup().get();
        click(screen.findViewById(R.id.tv_operation));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewSaveDialog);
        Dialog save = ShadowDialog.getLatestDialog();
        // Each name goes through the edit icon and the input dialog in turn; the empty last name
        // must leave the second name in place.
        for (String name : new String[]{"旅行", "旅行视频", ""}) {
            click(save.findViewById(R.id.iv_edit_title));
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edit_input)).setText(name);
            click(input.findViewById(R.id.tv_save));
        }
        assertEquals("名称：旅行视频", ((TextView) save.findViewById(R.id.tv_title)).getText().toString());
        click(save.findViewById(R.id.btn_caogaoxaing));
        String path = VideoDb.getInstance(app).searchAll().get(0).getPath();
        // The file ends up in the output root under the final name with .mp4 added. The first
        // name's file is gone, so a rename moves the file rather than copying it, and the empty
        // name created no null.mp4.
        assertEquals(Constant.SCREEN_DEAL_ROOT + "旅行视频.mp4", path);
        assertTrue(new File(path).isFile());
        assertFalse(new File(Constant.SCREEN_DEAL_ROOT + "旅行.mp4").exists());
        assertFalse(new File(Constant.SCREEN_DEAL_ROOT + "null.mp4").exists());
    }

    @Test
    public void compressHalvesTheBitrateAndStoresIt() throws Exception {
        File source = deviceVideo("source.mp4", 3, "320x240");
        // The ll_pinjie tile on home page 1 is the compress job, with type 5.
        Intent intent = chooseFromTile(1, R.id.ll_pinjie);
        assertEquals(5, intent.getIntExtra("type", 0));
        VideoBianshenActivity screen = Robolectric.buildActivity(VideoBianshenActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.tv_operation));
        // Compressing stores the result and shows CompressDialog with the sizes before and after;
        // the wait covers the whole encode.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompressDialog);
        SaveVideo saved = VideoDb.getInstance(app).searchAll().get(0);
        assertTrue(saved.getIsLibrary());
        double before = Double.parseDouble(FfProbe.read(source.getPath(), "v:0", "stream=bit_rate"));
        double after = Double.parseDouble(FfProbe.read(saved.getPath(), "v:0", "stream=bit_rate"));
        // These are the bit rates of the first video stream: for example, 400000 before and 200000
        // after gives 0.5, and anything from 0.35 to 0.65 passes.
        assertEquals(0.5, after / before, 0.15);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_minish)).getText().toString().startsWith("视频减少："));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_size_before)).getText().toString().endsWith(" MB"));
    }
}
