/*
 * Drives the recordings screens end to end under Robolectric. Each test signs in and reaches a
 * camera's recordings screen, either by walking the camera tree or by building the activity with
 * the extras it reads. It then picks a day through the time popup's calendar and waits on the
 * record list and the GSY player. The helpers pickDay, row and find turn a label into a tapped
 * view, and row lays the RecyclerView out again and again so that rows off screen get bound.
 * PlatformServer.playbacks() shows whether device-side streams were opened and closed, and the
 * paging test adds records to platformData() before the screen asks for them.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CalendarView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.view.SelectTimePopupWindow;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** The recordings jobs: a camera's cloud recordings, its device-side recordings and a cascaded platform's files. */
public class RecordingsJobsTest extends PlatformTestCase {

    /**
     * Used as the "deviceNum" and "device" extras of the screens built directly, and as the
     * deviceNum of the records the paging test adds, so those records belong to the camera those
     * screens show.
     */
    private static final String DONGJIEKOU = "35010200001310000001";

    @Test
    public void cloudRecordingsOfAChosenDayPlayAtTheChosenSpeed() throws Exception {
        signIn();
        // Robolectric records activity starts without launching them, so each next screen is built
        // from the intent that shadowOf(...).getNextStartedActivity() hands back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_video).performClick();
        CloudVideoListActivity cameras = Robolectric.buildActivity(CloudVideoListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView tree = cameras.findViewById(R.id.rv_list);
        // Each click expands one tree level; the camera row appears only after its city and
        // district are open, and clicking it starts the recordings screen.
        row(tree, "福州市").performClick();
        row(tree, "鼓楼区").performClick();
        row(tree, "东街口").performClick();
        // The controller is kept so the test can run pause, stop and destroy at the end and
        // release the player.
        ActivityController<CloudRecordVideoActivity> screen = Robolectric.buildActivity(CloudRecordVideoActivity.class,
                shadowOf(cameras).getNextStartedActivity()).setup();
        CloudRecordVideoActivity cloud = screen.get();

        // Clicking the date text opens the SelectTimePopupWindow that the activity keeps in
        // popupWindow, which pickDay then drives.
        cloud.findViewById(R.id.dateTimeTv).performClick();
        pickDay(cloud.popupWindow, 2024, Calendar.MAY, 1);
        RecyclerView records = cloud.findViewById(R.id.rv_record_list);
        // The chosen day has two cloud recordings; waitFor polls until the answer to the day's
        // query has been bound.
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("2024-05-01", text(cloud.findViewById(R.id.dateTimeTv)));
        // in time order, the first one playing
        assertEquals(0, records.getChildAdapterPosition(row(records, "08:00:00~08:30:00")));
        assertEquals(View.VISIBLE, row(records, "08:00:00~08:30:00").findViewById(R.id.playingTv).getVisibility());
        GSYVideoView player = cloud.findViewById(R.id.gsyVideoPlayer);
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        // Speed is switched once before another clip is chosen, so the assertions below check that
        // the speed survives the change of clip.
        player.findViewById(R.id.switchSpeed).performClick();
        row(records, "08:30:00~09:00:00").performClick();
        assertEquals(View.VISIBLE, row(records, "08:30:00~09:00:00").findViewById(R.id.playingTv).getVisibility());
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        long at = player.getCurrentPositionWhenPlaying();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The looper clock advances 10 s and the position must move 20 000 ms, i.e. 10 s × 2, so
        // one switchSpeed click gives double speed.
        assertEquals(20000, player.getCurrentPositionWhenPlaying() - at);
        screen.pause().stop().destroy();
    }

    @Test
    public void deviceSideRecordingsPlayAndTheirStreamIsTornDownOnLeaving() throws Exception {
        signIn();
        // Starts straight from the intent that dongjiekou() builds rather than through the tree.
        ActivityController<CloudRecordVideoActivity> screen = dongjiekou();
        CloudRecordVideoActivity cloud = screen.get();
        cloud.findViewById(R.id.dateTimeTv).performClick();
        pickDay(cloud.popupWindow, 2024, Calendar.MAY, 1);
        RecyclerView records = cloud.findViewById(R.id.rv_record_list);
        // Waiting for the two cloud rows first ensures the cloud query is done before the tab
        // changes.
        waitFor(() -> records.getAdapter().getItemCount() == 2);

        cloud.findViewById(R.id.tabLocalView).performClick();
        // The device list is asked for on a delay, so waitOnClock moves the clock until there is
        // one device record and exactly one playback is open on the platform.
        waitOnClock(() -> records.getAdapter().getItemCount() == 1 && PlatformServer.playbacks().size() == 1);
        // The returned row is not needed; the call only waits until the device row is shown and
        // loading has stopped.
        row(records, "09:00:00~09:15:00");
        GSYVideoView player = cloud.findViewById(R.id.gsyVideoPlayer);
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        screen.pause().stop().destroy();
        // Destroying the screen must close its playback on the platform; an empty playbacks() list
        // proves the stream was torn down.
        waitFor(() -> PlatformServer.playbacks().isEmpty());

        // the device-side screen that nothing opens, started by Android with the extras it reads
        Intent local = new Intent(MyApplication.getContext(), LocalRecordVideoActivity.class);
        // This screen reads "device" where the cloud screen reads "deviceNum".
        local.putExtra("device", DONGJIEKOU);
        local.putExtra("deviceId", 1001);
        ActivityController<LocalRecordVideoActivity> other = Robolectric.buildActivity(LocalRecordVideoActivity.class, local).setup();
        LocalRecordVideoActivity screen2 = other.get();
        ((ViewGroup) screen2.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        pickDay(screen2.popupWindow, 2024, Calendar.MAY, 1);
        RecyclerView list = screen2.findViewById(R.id.rv_record_list);
        // The device-side screen opens a playback for the chosen day without any tab change.
        waitOnClock(() -> PlatformServer.playbacks().size() == 1);
        // Rows on this screen show the full date and time at both ends.
        row(list, "2024-05-01 09:00:00 ~ 2024-05-01 09:15:00");
        GSYVideoView player2 = screen2.findViewById(R.id.gsyVideoPlayer);
        waitFor(() -> player2.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        other.pause().stop().destroy();
        waitFor(() -> PlatformServer.playbacks().isEmpty());
    }

    @Test
    public void deviceSideRecordingsOfTwoPagesPlayTheMarkedFirstRow() throws Exception {
        signIn();
        // Changing the platform data before the screen opens means the answers the screen gets
        // already include the added records.
        JsonArray recordings = platformData().getAsJsonArray("recordings");
        for (int i = 0; i < 100; i++) {
            // i / 60 gives the hour past 10 and i % 60 the minute, so i = 0 is 10:00, i = 60 is
            // 11:00 and i = 99 is 11:39; each record ends at second 59 of its minute.
            String minute = String.format("2024-05-01 %02d:%02d", 10 + i / 60, i % 60);
            recordings.add(new JsonParser().parse("{\"source\": \"device\", \"deviceNum\": \"" + DONGJIEKOU
                    + "\", \"startTime\": \"" + minute + ":00\", \"endTime\": \"" + minute + ":59\"}"));
        }
        CloudRecordVideoActivity cloud = dongjiekou().get();
        cloud.findViewById(R.id.dateTimeTv).performClick();
        pickDay(cloud.popupWindow, 2024, Calendar.MAY, 1);
        RecyclerView records = cloud.findViewById(R.id.rv_record_list);
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        cloud.findViewById(R.id.tabLocalView).performClick();
        // 101 is the 100 added records plus the existing 09:00 one. The adapter's data list is
        // counted rather than its item count, which can also hold a load-more footer.
        waitOnClock(() -> ((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size() == 101 && PlatformServer.playbacks().size() == 1);
        // The earliest record, on the first page, is the one marked as playing.
        assertEquals(View.VISIBLE, row(records, "09:00:00~09:15:00").findViewById(R.id.playingTv).getVisibility());
        List<ShadowLog.LogItem> asked = ShadowLog.getLogsForTag("yjk");
        // The last request logged under tag "yjk" must carry that row's start time, so playback
        // asks for the marked row and not for one on the later page.
        assertTrue(asked.get(asked.size() - 1).msg.contains("startTime=2024-05-01 09:00:00"));
    }

    @Test
    public void aClipEndingAfterTheListChangedStartsNothingStale() throws Exception {
        signIn();
        CloudRecordVideoActivity cloud = dongjiekou().get();
        cloud.findViewById(R.id.dateTimeTv).performClick();
        pickDay(cloud.popupWindow, 2024, Calendar.MAY, 1);
        RecyclerView records = cloud.findViewById(R.id.rv_record_list);
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        // Reading the player's progress listener by reflection lets the test report progress
        // itself, without real playback.
        GSYVideoProgressListener player = ReflectionHelpers.getField(cloud.findViewById(R.id.gsyVideoPlayer), "mGSYVideoProgressListener");
        // the first clip ends and the device tab is chosen before the next clip starts
        player.onProgress(99, 0, 1799000, 1800000);
        cloud.findViewById(R.id.tabLocalView).performClick();
        // One second is less than the delay before the device list is asked for, so the device
        // query is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // back to the cloud tab before the device's records are asked for
        waitFor(() -> !"".equals(ReflectionHelpers.getField(cloud, "sn")));
        cloud.findViewById(R.id.tabCloudView).performClick();
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        // Four seconds is past the delay, so a device query posted earlier has had its chance to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The real sleep gives answers on other threads time to arrive before the list is checked.
        Thread.sleep(500);
        waitFor(() -> true);
        // Still two rows means no late device answer replaced the cloud list.
        assertEquals(2, records.getAdapter().getItemCount());
        // a refresh fails and empties the list while the clip plays on to its end
        PlatformServer.stop();
        // Called directly, as a pull-to-refresh would.
        cloud.onRefresh();
        // The end-of-clip report that follows meets an empty list, which is the case this test
        // exercises.
        waitFor(() -> records.getAdapter().getItemCount() == 0);
        player.onProgress(99, 0, 1799000, 1800000);
    }

    /** 东街口's recordings screen, started by Android with the extras it reads. */
    private static ActivityController<CloudRecordVideoActivity> dongjiekou() {
        Intent intent = new Intent(MyApplication.getContext(), CloudRecordVideoActivity.class);
        intent.putExtra("deviceNum", DONGJIEKOU);
        intent.putExtra("deviceName", "东街口");
        intent.putExtra("deviceId", 1001);
        // setup() runs create, start and resume, so the screen has already sent its first query;
        // the controller is returned so callers can still drive teardown.
        return Robolectric.buildActivity(CloudRecordVideoActivity.class, intent).setup();
    }

    @Test
    public void aCascadedPlatformsFilesOfAChosenDayPlay() throws Exception {
        signIn();
        CloudVideoListActivity cameras = Robolectric.buildActivity(CloudVideoListActivity.class).setup().get();
        RecyclerView tree = cameras.findViewById(R.id.rv_list);
        row(tree, "福州市").performClick();
        row(tree, "台江区").performClick();
        row(tree, "上下杭").performClick();
        Intent next = shadowOf(cameras).getNextStartedActivity();
        // This node opens the cascade screen instead of the cloud recordings screen.
        assertEquals(CasCadeRecordVideoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CasCadeRecordVideoActivity> screen = Robolectric.buildActivity(CasCadeRecordVideoActivity.class, next).setup();
        CasCadeRecordVideoActivity cascade = screen.get();

        ((ViewGroup) cascade.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        pickDay(cascade.popupWindow, 2024, Calendar.MAY, 1);
        RecyclerView files = cascade.findViewById(R.id.rv_record_list);
        // The row is found by the prefix of its text, so a row that holds more after the start
        // time still matches.
        View file = row(files, "2024-05-01 08:00:00");
        GSYVideoView player = cascade.findViewById(R.id.gsyVideoPlayer);
        // The first file plays without a click.
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        file.performClick();
        // Clicking a file, even the one already playing, first leaves the player paused, and the
        // next wait proves it reaches playing again.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        screen.pause().stop().destroy();
    }

    /** Signed in on a 3.0.18 platform, as LoginActivity leaves things. */
    private void signIn() throws Exception {
        // Chosen before signing in, so that sign-in and every later request get this platform's
        // answers.
        usePlatform("3.0.18");
        signInAs("admin", "Admin@2024abc");
    }

    /** Taps the day in the time popup's calendar (a click on the day of its month view) and confirms. */
    private static void pickDay(SelectTimePopupWindow popup, int year, int month, int day) {
        // The calendar is the popup content's second child, per the popup's layout.
        ViewGroup content = (ViewGroup) popup.getContentView();
        CalendarView calendar = (CalendarView) content.getChildAt(1);
        Calendar date = new GregorianCalendar(year, month, day);
        // Moving the calendar to the date brings that month into its pager; waitFor then lets it
        // lay out before the day cells are read.
        calendar.setDate(date.getTimeInMillis());
        waitFor(() -> true);
        // Day cells carry this formatted date as their accessibility content description.
        String name = DateFormat.format("dd MMMM yyyy", date).toString();
        // The CalendarView's first child's first child is the month pager, whose children are
        // month pages.
        ViewGroup months = (ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);
        boolean tapped = false;
        // Each month page exposes its days as virtual accessibility views whose id is the day of
        // the month; the loop stops at the first successful click.
        for (int i = 0; i < months.getChildCount() && !tapped; i++) {
            AccessibilityNodeProvider page = months.getChildAt(i).getAccessibilityNodeProvider();
            // Comparing the full description keeps a neighbouring month, which has a day with the
            // same number, from being tapped.
            if (name.contentEquals(page.createAccessibilityNodeInfo(day).getContentDescription())) {
                tapped = page.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        assertTrue("no day " + name, tapped);
        // The confirm button is found by the prefix of its text and clicked to apply the day.
        find(content, "确定").performClick();
    }

    /** waitFor, letting the clock run too (the screens ask for the device-side list 3 s after the query). */
    private static void waitOnClock(BooleanSupplier cond) {
        waitFor(() -> {
            // Each poll moves the main looper 200 ms, so a 3 s delay is passed after 15 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.getAsBoolean();
        });
    }

    /** The row of a list showing the text, once the list has it and loads no more (each row laid out in turn). */
    private static View row(RecyclerView rv, String label) {
        // A one-slot array lets the lambda hand the row out, since it cannot assign a local
        // variable.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // Scrolling and then measuring and laying out at 480×800 binds the row at position
                // i, so rows beyond the first screen can be found.
                rv.scrollToPosition(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 800);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && find(h.itemView, label) != null) {
                    found[0] = h.itemView;
                    // A match returns true only once the adapter is not loading; otherwise polling
                    // goes on and found[0] may be replaced by a later pass.
                    return !((BaseQuickAdapter<?, ?>) rv.getAdapter()).isLoading();
                }
            }
            // No match yet, so waitFor polls again.
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first search that returns the first TextView whose text starts with label, or null
     * when none does.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(label)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
