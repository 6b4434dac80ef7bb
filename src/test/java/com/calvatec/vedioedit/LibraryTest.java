/*
 * Checks the pages and the player that show videos already stored in VideoDb. save writes a real
 * MP4 and inserts its row directly, so each test starts from known drafts or library items without
 * running an edit. The tests then build MainActivity or VideoPlayActivity and check listing,
 * deleting, sharing, editing and the playback controls against those rows.
 */
package com.calvatec.vedioedit;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatec.vedioedit.db.VideoDb;
import com.calvatec.vedioedit.ui.activity.MainActivity;
import com.calvatec.vedioedit.ui.activity.VideoClipActivity;
import com.calvatec.vedioedit.ui.activity.VideoPlayActivity;
import com.calvatec.vedioedit.ui.entity.SaveVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends TestSupport {

    /**
     * The date is stored as given and shown again on the list item; isLibrary decides whether the
     * row is a draft or a library entry.
     */
    private File save(String name, int seconds, boolean isLibrary) throws Exception {
        File file = makeVideo(name, seconds, "160x120");
        SaveVideo video = new SaveVideo();
        video.setPath(file.getPath());
        video.setData("2026-12-17");
        video.setIsLibrary(isLibrary);
        VideoDb.getInstance(app).insert(video);
        return file;
    }

    @Test
    public void savedVideosShowOnTheirPagesAndDelete() throws Exception {
        save("draft.mp4", 1, false);
        save("work.mp4", 1, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 lists only the draft, not the library entry.
        RecyclerView drafts = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals(1, drafts.getAdapter().getItemCount());

        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        Fragment library = main.getSupportFragmentManager().getFragments().get(2);
        RecyclerView list = library.getView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        click(library.getView().findViewById(R.id.rbt_unfinished));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("更新于:2026-12-17", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_videoDate)).getText().toString());

        // Each delete removes exactly one stored row: the page 2 item leaves one row, and the page
        // 0 item then leaves none.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, VideoDb.getInstance(app).searchAll().size());

        click(drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        assertEquals(0, drafts.getAdapter().getItemCount());
        assertEquals(0, VideoDb.getInstance(app).searchAll().size());
    }

    @Test
    public void shareAndEditOfADraft() throws Exception {
        File file = save("draft.mp4", 1, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drafts = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Share starts a chooser that wraps the send intent; its stream Uri uses the package's
        // fileprovider authority and opens to the file's full length.
        click(drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calvatec.vedioedit.fileprovider", uri.getAuthority());
        assertEquals(file.length(), main.getContentResolver().openInputStream(uri).available());

        // Edit reopens the draft in VideoClipActivity with type 1 and the draft's path, as the
        // clip tile does.
        click(drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals(file.getPath(), edit.getStringExtra("path"));
    }

    @Test
    public void playerPlaysFromPosAndStopsAtTheEnds() throws Exception {
        save("one.mp4", 2, true);
        save("two.mp4", 3, true);
        // pos 1 starts on the row inserted second, the 3 s video named two.
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("type", 1).putExtra("pos", 1);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        Device.createSurface(player, R.id.surfaceView);
        // The end time leaves 00:00 only once the player has the video's length, so this waits for
        // that.
        waitFor(() -> !"00:00".equals(((TextView) player.findViewById(R.id.tv_end_time)).getText().toString()));
        assertEquals("two", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_end_time)).getText().toString());

        // At the last video, next only shows a toast; at the first video, previous does the same.
        click(player.findViewById(R.id.iv_next));
        assertEquals("已经是最后一个视频了", ShadowToast.getTextOfLatestToast());
        click(player.findViewById(R.id.iv_pre));
        assertEquals("one", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // Switching loads the new video, and its end time then follows as 00:02.
        waitFor(() -> "00:02".equals(((TextView) player.findViewById(R.id.tv_end_time)).getText().toString()));
        click(player.findViewById(R.id.iv_pre));
        assertEquals("已经是第一个视频了", ShadowToast.getTextOfLatestToast());

        // Back asks before leaving, and yes finishes the player.
        click(player.findViewById(R.id.iv_back));
        assertEquals("是否退出播放？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(player.isFinishing());
    }

    /**
     * The resource id the drawable was created from, read through Robolectric's shadow, tells
     * icon_play apart from icon_stop.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playButtonFollowsThePlayer() throws Exception {
        save("one.mp4", 1, true);
        save("two.mp4", 1, true);
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("type", 1);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity player = controller.get();
        ImageView play = player.findViewById(R.id.iv_play);
        // Turned before the video is prepared.
        RuntimeEnvironment.setQualifiers("+land");
        // The rotation is applied before the surface exists, and playback must still start
        // afterwards.
        controller.configurationChange();
        Device.createSurface(player, R.id.surfaceView);
        waitFor(() -> icon(play) == R.mipmap.icon_stop);

        // Played to the end, play starts it over.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.mipmap.icon_play, icon(play));
        click(play);
        assertEquals(R.mipmap.icon_stop, icon(play));

        // Paused, then the next video starts by itself, and play pauses it.
        click(play);
        click(player.findViewById(R.id.iv_next));
        waitFor(() -> icon(play) == R.mipmap.icon_stop);
        click(play);
        assertEquals(R.mipmap.icon_play, icon(play));

        // Back on the screen, the surface is made again and the video plays.
        Device.createSurface(player, R.id.surfaceView);
        // The recreated surface must start playback again and stay on video two rather than go
        // back to the first.
        waitFor(() -> icon(play) == R.mipmap.icon_stop);
        assertEquals("two", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }
}
