/*
 * Opens live video as a signed-in user would, through MainActivity's device tab. It then checks
 * what reaches PlatformServer and the local database: the stream URL a pane plays, PTZ codes,
 * watch history, favorites, captures and alarm read marks. Each started screen is taken from
 * Robolectric's queue with next() and built from its intent. await() advances the main looper 50
 * ms on every poll, because the players report, snapshot and enable their buttons on delayed work.
 * SPUtils keys such as is_first_open and video_player_quality are set at the start of tests, and
 * the capture tests reach the personal tab through main.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.db.CaptureEntity;
import com.welravia.global.video.db.CollectionEntity;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.fragment.DeviceListFragment;
import com.welravia.global.video.fragment.PresonalFragment;
import com.welravia.global.video.utils.TempMultiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import platform.PlatformServer;

/** Live video (jobs.md J15-J18, J26) from the screens the program reaches it on, after a login. */
public class LiveVideoJobsTest extends MainTestCase {

    /**
     * Serial number of 東街口, reached through 福州市 and 鼓楼区.
     */
    private static final String DONGJIEKOU = "35010200001310000001";

    /**
     * Kept so a test can move from the player back to MainActivity's other tabs.
     */
    private MainActivity main;

    /** Signs in, opens the device tab and walks its tree to a camera: the player screen opens with the extras the tab passes. */
    private VideoPlayActivity openCamera(String... path) throws Exception {
        signIn("3.0.18");
        main = openMain().get();
        // The device tab is selected before its fragment's list is looked up by page().
        main.findViewById(R.id.ti_device).performClick();
        RecyclerView rv = page(main, DeviceListFragment.class).findViewById(R.id.rv_list);
        for (String name : path) {
            tap(rv, name);
        }
        // The leaf tap starts VideoPlayActivity, which next() builds from that intent.
        return (VideoPlayActivity) next(VideoPlayActivity.class);
    }

    /** 东街口's live view: on this first open on mobile data the user picks the sub stream (高清); waits until it plays. */
    private VideoPlayActivity liveView() throws Exception {
        SPUtils.getInstance().put("is_first_open", true); // no stream type chosen yet (the store outlives a test)
        VideoPlayActivity play = openCamera("福州市", "鼓楼区", "东街口");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // rb_screenshot turning enabled is the sign used that playback is under way.
        await(() -> play.findViewById(R.id.rb_screenshot).isEnabled());
        return play;
    }

    /** Builds the screen the app started last (asserting its class) with the intent it was given. */
    private static Activity next(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first intent returned is the one built; the loop only empties the queue so later
        // calls don't meet older screens.
        Intent newest = app.getNextStartedActivity();
        while (app.getNextStartedActivity() != null) {
            // older ones
        }
        assertEquals(type.getName(), newest.getComponent().getClassName());
        return Robolectric.buildActivity(type, newest).setup().get();
    }

    /** waitFor with the main looper's clock running (the players report and snapshot on delays). */
    private static void await(BooleanSupplier cond) {
        waitFor(() -> {
            // Each poll lets 50 ms of main-looper time pass, so delayed posts run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    @Test
    public void playsTheChosenStreamAndWritesTheWatchHistory() throws Exception {
        VideoPlayActivity play = liveView();
        // The sub stream is asked for as channel 1 over TCP, and that choice is stored as quality
        // 1.
        assertEquals(live(DONGJIEKOU, 1, "tcp"), playing(play.findViewById(R.id.frame_video_layout)));
        assertEquals(1, SPUtils.getInstance().getInt("video_player_quality"));
        // The history row is written some time after playback starts, so it is awaited before it
        // is read.
        await(() -> !MyApplication.getContext().getDaoSession().getHistoricalEntityDao().loadAll().isEmpty());
        HistoricalEntity seen = MyApplication.getContext().getDaoSession().getHistoricalEntityDao().loadAll().get(0);
        // The row must record device id 1001, the account admin, device data naming the serial,
        // and a snapshot that exists as a file.
        assertEquals(1001, seen.getMDeviceId());
        assertEquals("admin", seen.getMUserInfo());
        assertTrue(seen.getMDevice().contains(DONGJIEKOU));
        assertTrue(new File(seen.getImgBackground()).isFile());
    }

    @Test
    public void choosingHighDefinitionInThePlayerPlaysTheSubStream() throws Exception {
        // is_first_open false skips the stream dialog, and quality 0 makes the player start on
        // channel 0.
        SPUtils.getInstance().put("is_first_open", false);
        SPUtils.getInstance().put("video_player_quality", 0); // the main stream (标清) chosen before
        VideoPlayActivity play = openCamera("福州市", "鼓楼区", "东街口");
        View video = play.findViewById(R.id.frame_video_layout);
        await(() -> live(DONGJIEKOU, 0, "tcp").equals(playing(video)));

        // The clarity button opens the rl_clarity panel; video_quality_high switches to channel 1,
        // stores 1 and relabels the button 高清.
        play.findViewById(R.id.iv_video_clear_level).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_clarity).getVisibility());
        play.findViewById(R.id.video_quality_high).performClick();
        await(() -> live(DONGJIEKOU, 1, "tcp").equals(playing(video)));
        assertEquals(1, SPUtils.getInstance().getInt("video_player_quality"));
        assertEquals("高清", text(video, R.id.iv_video_clear_level));
    }

    @Test
    public void fourPanesEachFilledByPickingACamera() throws Exception {
        VideoPlayActivity play = liveView();
        play.findViewById(R.id.iv_multi_screen).performClick();
        MultiPlayerActivity multi = (MultiPlayerActivity) next(MultiPlayerActivity.class);
        // Panes and tiles run in step by index; pane 1 already shows 東街口 from the live view, so
        // the loop fills tiles 2 to 4.
        int[] panes = {R.id.fl_video1, R.id.fl_video2, R.id.fl_video3, R.id.fl_video4};
        int[] tiles = {R.id.rl_home1, R.id.rl_home2, R.id.rl_home3, R.id.rl_home4};
        // the picker opens where the device tab was (鼓楼区); each pick goes from there
        String[][] picks = {{"鼓楼录像机", "三坊七巷"}, {"back", "台江区", "上下杭"}, {"back", "back", "厦门市", "鼓浪屿码头"}};
        // Each turn clicks the next empty tile, builds MultiCheckVideoListActivity from the
        // for-result intent, walks picks[p], confirms and feeds the result back.
        for (int p = 0; p < picks.length; p++) {
            multi.findViewById(tiles[p + 1]).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(multi).getNextStartedActivityForResult();
            assertEquals(MultiCheckVideoListActivity.class.getName(), asked.intent.getComponent().getClassName());
            MultiCheckVideoListActivity check = Robolectric.buildActivity(MultiCheckVideoListActivity.class, asked.intent).setup().get();
            RecyclerView rv = check.findViewById(R.id.rv_list);
            for (String step : picks[p]) {
                if (step.equals("back")) {
                    // A "back" waits until the list has finished loading, shown by its END row,
                    // before pressing the back arrow.
                    waitFor(() -> names(rv, R.id.tv_district_name).contains(END));
                    check.findViewById(R.id.civ_dev_bk_nv).performClick();
                } else {
                    tap(rv, step);
                }
            }
            check.findViewById(R.id.ll_captuer_black).performClick();
            // The picker's result intent is handed to MultiPlayerActivity with result code 102, as
            // a finished activity-for-result would deliver it.
            shadowOf(multi).receiveResult(asked.intent, 102, shadowOf(check).getResultIntent());
            waitFor(() -> true);
        }
        // Expected per pane: 東街口 kept from the live view, then 三坊七巷 via the recorder, 上下杭 and
        // 鼓浪屿码头; every pane plays channel 0 over UDP.
        String[] cameras = {DONGJIEKOU, "35010200001310000002", "35010300001310000004", "35020000001310000006"};
        for (int i = 0; i < 4; i++) {
            View pane = multi.findViewById(panes[i]);
            String url = live(cameras[i], 0, "udp");
            await(() -> url.equals(playing(pane)));
        }
    }

    @Test
    public void theCameraPickerOpensOnAnOldPlatform() throws Exception {
        signIn("3.0.6");
        // TempMultiUtils holds a tree level across screens; clearing it makes the picker load from
        // the top.
        TempMultiUtils.setHorizontalNodesList(null); // no level kept by an earlier screen
        Intent pick = new Intent(MyApplication.getContext(), MultiCheckVideoListActivity.class)
                .putParcelableArrayListExtra("checkList", new ArrayList<>()); // as MultiPlayerActivity asks, none picked yet
        MultiCheckVideoListActivity check = Robolectric.buildActivity(MultiCheckVideoListActivity.class, pick).setup().get();
        RecyclerView rv = check.findViewById(R.id.rv_list);
        // The first level arrives asynchronously, so the list is awaited before its names are
        // compared.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("福州市", "莆田市", "厦门市"), names(rv, R.id.tv_district_name));
    }

    @Test
    public void ptzDirectionSendsItsCodeAndReleaseSendsStop() throws Exception {
        VideoPlayActivity play = liveView();
        // rb_cloud_channel reveals the rl_dev_control pad.
        play.findViewById(R.id.rb_cloud_channel).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_dev_control).getVisibility());
        View up = play.findViewById(R.id.key_top);
        // A down on key_top must make the player send direction code 3; the matching up sends 0,
        // so the server's list grows from [3] to [3, 0].
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> PlatformServer.ptzCommands(DONGJIEKOU).equals(Arrays.asList("3")));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> PlatformServer.ptzCommands(DONGJIEKOU).equals(Arrays.asList("3", "0")));
    }

    @Test
    public void ptzPressedWhileTheStreamIsAskedForStillPlays() throws Exception {
        VideoPlayActivity play = liveView();
        // reset asks for the stream again; the press comes before its answer
        play.findViewById(R.id.key_reset).performClick();
        View up = play.findViewById(R.id.key_top);
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View video = play.findViewById(R.id.frame_video_layout);
        // Despite the press during the new request, the pane still ends up on channel 1 over TCP.
        await(() -> live(DONGJIEKOU, 1, "tcp").equals(playing(video)));
    }

    @Test
    public void favoriteOfAFirstViewKeepsItsSnapshot() throws Exception {
        // another account on this phone has 东街口 among its favorites
        long other = MyApplication.getContext().getCollectionEntityDao().insert(new CollectionEntity(null, "门口", "nophone", "福建省", 0L));
        // The other account's grouping row for device 1001 is inserted first, so it is row 0 and
        // the star's row becomes row 1.
        MyApplication.getContext().getGroupingEntityDao().insert(new GroupingEntity(null, "", 1001L, (int) other, 0L, ""));
        VideoPlayActivity play = liveView();
        await(() -> !MyApplication.getContext().getDaoSession().getHistoricalEntityDao().loadAll().isEmpty());
        // The watch history's snapshot path is the one the new favorite must reuse.
        String snapshot = MyApplication.getContext().getDaoSession().getHistoricalEntityDao().loadAll().get(0).getImgBackground();
        play.findViewById(R.id.iv_star).performClick();
        // The star adds a second grouping row instead of reusing the other account's row for the
        // same device.
        await(() -> MyApplication.getContext().getGroupingEntityDao().loadAll().size() == 2);
        assertEquals(snapshot, MyApplication.getContext().getGroupingEntityDao().loadAll().get(1).getImgBackground());
    }

    @Test
    public void captureAndRecordThenBrowseTheDayAndDelete() throws Exception {
        // Storage permissions are granted before the player opens, so the screenshot and the
        // recording can be saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoPlayActivity play = liveView();
        // A screenshot, then record start and record stop; each tap gets one await pass of 50 ms
        // so its delayed work runs.
        play.findViewById(R.id.rb_screenshot).performClick();
        await(() -> true);
        play.findViewById(R.id.rv_video_record).performClick();
        await(() -> true);
        play.findViewById(R.id.rv_video_record).performClick();
        await(() -> true);
        List<CaptureEntity> saved = MyApplication.getContext().getDaoSession().getCaptureEntityDao().loadAll();
        // Sorting puts "JPEG" before "video/mp4", since uppercase J sorts before lowercase v, so
        // the comparison doesn't depend on save order.
        assertEquals(Arrays.asList("JPEG", "video/mp4"), saved.stream().map(CaptureEntity::getMimeType).sorted().collect(Collectors.toList()));
        assertTrue(saved.stream().allMatch(c -> new File(c.getFilePath()).isFile()));

        main.findViewById(R.id.ti_personal).performClick();
        page(main, PresonalFragment.class).findViewById(R.id.ll_capturePics).performClick();
        CapturePicsActivity pics = (CapturePicsActivity) next(CapturePicsActivity.class);
        // Today in yyyy-MM-dd form, which is how the rows are filed and the date label reads.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        RecyclerView grid = pics.findViewById(R.id.rv_capture);
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(today, text(pics.getWindow().getDecorView(), R.id.tv_capture_data));
        // the day picker: picking today again reloads that day
        pics.findViewById(R.id.iv_capture_time).performClick();
        // The date popup's 确定 keeps today, so the grid must reload the same two items.
        click(pics.popupWindow.getContentView(), "确定");
        await(() -> grid.getAdapter().getItemCount() == 2);

        // long press for selection, pick the picture, delete it
        List<CaptureEntity> shown = ((BaseQuickAdapter<CaptureEntity, ?>) grid.getAdapter()).getData();
        // The picture's row is looked up in the adapter's data instead of being assumed.
        int picture = "JPEG".equals(shown.get(0).getMimeType()) ? 0 : 1;
        String picturePath = shown.get(picture).getFilePath();
        // The long press turns on selection; the click then picks the picture's row.
        at(grid, 0).performLongClick();
        at(grid, picture).performClick();
        pics.findViewById(R.id.tv_del).performClick();
        waitFor(() -> true);
        // One row remains, the video, while the picture's file and database row are gone.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("video/mp4", shown.get(0).getMimeType());
        assertFalse(new File(picturePath).exists());
        assertEquals(1, MyApplication.getContext().getDaoSession().getCaptureEntityDao().loadAll().size());
    }

    @Test
    public void pictureUnpickedAfterSelectAllIsKeptOnDelete() throws Exception {
        signIn("3.0.18");
        main = openMain().get();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Two empty files in the app's files directory are saved as today's JPEG captures, so the
        // grid has two items without a camera.
        for (String name : new String[]{"pic1.jpg", "pic2.jpg"}) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            assertTrue(f.createNewFile());
            MyApplication.getContext().getDaoSession().getCaptureEntityDao().insert(
                    new CaptureEntity(null, f.getPath(), today, 0, name, f.lastModified(), "JPEG", false));
        }
        main.findViewById(R.id.ti_personal).performClick();
        page(main, PresonalFragment.class).findViewById(R.id.ll_capturePics).performClick();
        CapturePicsActivity pics = (CapturePicsActivity) next(CapturePicsActivity.class);
        RecyclerView grid = pics.findViewById(R.id.rv_capture);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // Row 0's file is the one unpicked later, so it must survive the delete.
        String kept = ((BaseQuickAdapter<CaptureEntity, ?>) grid.getAdapter()).getData().get(0).getFilePath();

        // picked by hand, then select all, then unpicked again: only the other one is deleted
        at(grid, 0).performLongClick();
        // After the long press this click picks row 0; tv_all picks both, and the next click on
        // row 0 unpicks it, leaving only row 1 selected.
        at(grid, 0).performClick();
        pics.findViewById(R.id.tv_all).performClick();
        at(grid, 0).performClick();
        await(() -> true); // the bound buttons take one click per frame
        pics.findViewById(R.id.tv_del).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(new File(kept).exists());
    }

    @Test
    public void alarmsOfTheCameraListedOpenedAndMarkedRead() throws Exception {
        VideoPlayActivity play = liveView();
        // iv_ring opens this camera's alarms in WarnInfoActivity.
        play.findViewById(R.id.iv_ring).performClick();
        WarnInfoActivity alarms = (WarnInfoActivity) next(WarnInfoActivity.class);
        RecyclerView rv = alarms.findViewById(R.id.rv_warn_info);
        // awaitRows waits for the rows to show these descriptions, ending with the END row.
        awaitRows(rv, R.id.tv_warn_desc, "视频遮挡报警", "移动侦测报警", END);
        View motion = row(rv, R.id.tv_warn_desc, "移动侦测报警");
        assertEquals("未读", text(motion, R.id.tvReadInfo));
        // The row tap opens a popup whose 已读 marks the alarm read; the label changes once the
        // platform answers.
        motion.performClick();
        click(popup(alarms), "已读");
        waitFor(() -> text(row(rv, R.id.tv_warn_desc, "移动侦测报警"), R.id.tvReadInfo).equals("已读"));

        // the platform keeps it: the list opened again from the live view shows it read
        play.findViewById(R.id.iv_ring).performClick();
        // The list opened again loads from the platform, so 已读 here shows the mark was kept there.
        RecyclerView again = ((WarnInfoActivity) next(WarnInfoActivity.class)).findViewById(R.id.rv_warn_info);
        awaitRows(again, R.id.tv_warn_desc, "视频遮挡报警", "移动侦测报警", END);
        assertEquals("已读", text(row(again, R.id.tv_warn_desc, "移动侦测报警"), R.id.tvReadInfo));
    }
}
