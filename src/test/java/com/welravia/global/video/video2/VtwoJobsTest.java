/*
 * Exercises the video2 screens. Each test builds a screen through start(), which points the Intent
 * at the screen class, then clicks rows and popup buttons and checks what the player, the next
 * started screen or the platform ends up with. Sign-in runs before every test. device() gets
 * camera beans by calling the v=2.1 search presenter directly, so the extras carry the beans the
 * platform hands out. row, names and click lay the RecyclerView out at 480×800 to bind rows, and
 * settle moves the main looper 500 ms after a click so posted work runs.
 */
package com.welravia.global.video.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.Recorder;
import com.welravia.global.video.activity.LoginActivity;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.activity.ChangeDeviceNameActivityVtwo;
import com.welravia.global.video.video2.activity.CloudRecordVideoActivityVtwo;
import com.welravia.global.video.video2.activity.DeviceListActivityVtwo;
import com.welravia.global.video.video2.activity.MultiPlayerActivityVtwo;
import com.welravia.global.video.video2.activity.PersonalCenterActivityVtwo;
import com.welravia.global.video.video2.activity.SearchActivityVtwo;
import com.welravia.global.video.video2.activity.VideoPlayActivityVtwo;
import com.welravia.global.video.video2.activity.WarnInfoActivityVtwo;
import com.welravia.global.video.video2.bean.DistrictTreeBean.ResultBean.DeviceListBean;
import com.welravia.global.video.video2.bean.SearchListBean;
import com.welravia.global.video.video2.bean.UserInfoVtwoBean;
import com.welravia.global.video.video2.bean.WarnInfoVtwoBean;
import com.welravia.global.video.video2.mvp.presenter.SearchDevicePresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.SearchDeviceViewVtwo;
import com.welravia.z.zsip.service.KeepAliveService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;
import platform.SipPlatform;

/**
 * The video2 screens' jobs, each started as Android starts it with the extras it reads ("yonghmsg",
 * "device", "checkList"), signed in as LoginActivity leaves things, on the stand-in platform's v=2.1 answers.
 */
public class VtwoJobsTest extends PlatformTestCase {

    /**
     * Set before each test; start() and started() both need it.
     */
    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        usePlatform("3.0.18");
        signInAs("admin", "Admin@2024abc");
    }

    private static UserInfoVtwoBean.AccountBean account() {
        // The account bean passed as the "yonghmsg" extra; the personal center shows its
        // accountName.
        return new Gson().fromJson("{\"accountName\":\"admin\",\"email\":\"admin@example.com\"}", UserInfoVtwoBean.AccountBean.class);
    }

    /** A camera as the platform's v=2.1 search hands it out. */
    private static DeviceListBean device(String name) {
        Recorder r = new Recorder();
        SearchDevicePresenterVtwo presenter = new SearchDevicePresenterVtwo();
        // The Recorder stands in for the screen's result view, and await blocks until the
        // presenter reports searchSuccess.
        presenter.onAttachMvpView(r.view(SearchDeviceViewVtwo.class));
        Map<String, String> params = new HashMap<>();
        params.put("v", "2.1");
        params.put("deviceName", name);
        presenter.searchDeviceRequest(Utils.getHeaderMap(), params);
        SearchListBean found = r.await("searchSuccess");
        // The first match is returned, so a name that matches several cameras gives the first one;
        // the rename test also uses this to see what the platform now finds.
        return found.getListInfo().get(0);
    }

    private <A extends Activity> A start(Class<A> screen, Intent extras) {
        // setClass sets the target, so callers pass only extras; setup runs the screen through to
        // resumed.
        return Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup().get();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The row at this position, scrolled into view and laid out. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition returns a holder only for a bound row, which the scroll
        // and layout above provide.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the list shows (the text view nameId of each row), in order. */
    private static List<String> names(RecyclerView rv, int nameId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = row(rv, i).findViewById(nameId);
            // Rows that lack the nameId view are left out of the list.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    private static void click(RecyclerView rv, int nameId, String name) {
        // The index in the names list is used as the adapter position.
        int i = names(rv, nameId).indexOf(name);
        assertTrue("no row " + name, i >= 0);
        row(rv, i).performClick();
        settle();
    }

    /** Taps the view showing this text (a popup's button). */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        // The last view found by the traversal is clicked; settle then lets its action run.
        found.get(found.size() - 1).performClick();
        settle();
    }

    private Intent started(Class<? extends Activity> screen) {
        // Starts are read from the application's shadow, which records starts from any screen;
        // each call takes the next one from the queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The address the player of this container was told to play. */
    private static String playing(View container) {
        // The container's player is read by reflection, and its mUrl is the address it was last
        // given.
        Object vlc = ReflectionHelpers.getField(container.findViewById(R.id.ffPlayer), "player");
        return ReflectionHelpers.getField(vlc, "mUrl");
    }

    @Test
    public void wholeTreeInOneAnswerBrowsedWithOnlineCamerasFirst() {
        DeviceListActivityVtwo tree = start(DeviceListActivityVtwo.class, new Intent().putExtra("yonghmsg", account()));
        RecyclerView rv = tree.findViewById(R.id.rv_list);
        // The tree opens with one root row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(rv, R.id.tv_district_name, "全部区域");
        assertEquals(Arrays.asList("福州市", "莆田市", "厦门市"), names(rv, R.id.tv_district_name));
        click(rv, R.id.tv_district_name, "福州市");
        click(rv, R.id.tv_district_name, "鼓楼区");
        // Under the district the recorder node comes before the cameras.
        assertEquals(Arrays.asList("鼓楼录像机", "东街口", "三坊七巷", "西湖公园"), names(rv, R.id.tv_district_name));
        click(rv, R.id.tv_district_name, "鼓楼录像机");
        // Clicking the recorder node replaces the list with its own two cameras.
        assertEquals(Arrays.asList("三坊七巷", "西湖公园"), names(rv, R.id.tv_district_name));
        click(rv, R.id.tv_district_name, "三坊七巷");
        Intent play = started(VideoPlayActivityVtwo.class);
        assertEquals("35010200001310000002", play.<DeviceListBean>getParcelableExtra("device").getDeviceNum());
        // The play screen gets both the camera and the account forwarded as "yonghmsg".
        assertEquals("admin", ((UserInfoVtwoBean.AccountBean) play.getSerializableExtra("yonghmsg")).getAccountName());
    }

    @Test
    public void livePlayHandsTheStreamUrlToThePlayer() {
        VideoPlayActivityVtwo play = start(VideoPlayActivityVtwo.class,
                new Intent().putExtra("device", device("东街口")).putExtra("yonghmsg", account()));
        View video = play.findViewById(R.id.frame_video_layout);
        // The address is set asynchronously, so the test waits until the player has one.
        waitFor(() -> playing(video) != null);
        assertEquals("rtsp://127.0.0.1:8554/live/35010200001310000001/1?transport=udp", playing(video));
    }

    @Test
    public void searchByNameOpensTheCamera() {
        SearchActivityVtwo search = start(SearchActivityVtwo.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).setText("鼓浪屿");
        RecyclerView rv = search.findViewById(R.id.rv_search);
        // Typing alone starts the search; no button is clicked.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        click(rv, R.id.tv_device_name, "鼓浪屿码头");
        assertEquals("35020000001310000006", started(VideoPlayActivityVtwo.class).<DeviceListBean>getParcelableExtra("device").getDeviceNum());
    }

    @Test
    public void multiScreenPlaysEachCheckedCamera() {
        // The checked order decides which container plays which camera.
        ArrayList<DeviceListBean> checked = new ArrayList<>(Arrays.asList(device("东街口"), device("鼓浪屿码头")));
        MultiPlayerActivityVtwo multi = start(MultiPlayerActivityVtwo.class, new Intent().putParcelableArrayListExtra("checkList", checked));
        View first = multi.findViewById(R.id.container1);
        View second = multi.findViewById(R.id.container2);
        waitFor(() -> playing(first) != null && playing(second) != null);
        assertEquals("rtsp://127.0.0.1:8554/live/35010200001310000001/1?transport=udp", playing(first));
        assertEquals("rtsp://127.0.0.1:8554/live/35020000001310000006/1?transport=udp", playing(second));
    }

    @Test
    public void alarmMarkedAsReadOnThePlatform() {
        Intent extras = new Intent().putExtra("device", device("东街口"));
        WarnInfoActivityVtwo warn = start(WarnInfoActivityVtwo.class, extras);
        RecyclerView rv = warn.findViewById(R.id.rv_warn_info);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        // Clicking an alarm opens a popup that offers 已读.
        click(rv, R.id.tv_warn_desc, "移动侦测报警");
        tap(warn.getWindow().getDecorView(), "已读");
        waitFor(() -> "已标记为已读".equals(ShadowToast.getTextOfLatestToast()));

        // Starting again with the same extras loads the alarms from the platform afresh; every one
        // must report isRead 1.
        WarnInfoActivityVtwo again = start(WarnInfoActivityVtwo.class, extras);
        RecyclerView rv2 = again.findViewById(R.id.rv_warn_info);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv2.getAdapter()).getData().size() == 2);
        for (Object alarm : ((BaseQuickAdapter<?, ?>) rv2.getAdapter()).getData()) {
            assertEquals(1, ((WarnInfoVtwoBean.PageInfoBean.ListBean) alarm).getIsRead());
        }
    }

    @Test
    public void loadMoreOfTheAlarmsBringsTheNextPage() {
        for (int i = 0; i < 25; i++) {
            // The 25 added alarms have minutes 10 to 34; with the two already there the camera has
            // 27.
            platformData().getAsJsonArray("alarms").add(new JsonParser().parse("{\"alarmId\": " + (100 + i)
                    + ", \"deviceNum\": \"35010200001310000001\", \"alarmTime\": \"2024-04-01 08:" + (10 + i) + ":00\"}"));
        }
        WarnInfoActivityVtwo warn = start(WarnInfoActivityVtwo.class, new Intent().putExtra("device", device("东街口")));
        RecyclerView rv = warn.findViewById(R.id.rv_warn_info);
        List<?> shown = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // The first page holds 20 alarms.
        waitFor(() -> shown.size() == 20);
        // Position 20 is the load-more footer; binding it asks for the next page.
        row(rv, 20); // the footer asks for the next page
        waitFor(() -> shown.size() >= 27);
        Set<Integer> ids = new LinkedHashSet<>();
        for (Object alarm : shown) {
            ids.add(((WarnInfoVtwoBean.PageInfoBean.ListBean) alarm).getDeviceAlarmId());
        }
        // 27 distinct ids and 27 rows together show that no alarm came twice across the pages.
        assertEquals(27, ids.size());
        assertEquals(27, shown.size());
    }

    @Test
    public void renameTakesThreeToTwentyCharacters() {
        ChangeDeviceNameActivityVtwo rename = start(ChangeDeviceNameActivityVtwo.class, new Intent().putExtra("device", device("东街口")));
        EditText name = rename.findViewById(R.id.et_name);
        assertEquals("东街口", name.getText().toString());
        // Two characters is below the minimum of 3, so the form refuses and stays open.
        name.setText("东街");
        rename.findViewById(R.id.bt_commit).performClick();
        settle();
        assertEquals("设备名称长度范围应在3~20之间", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        // Four characters is within 3 to 20, so the rename is sent and the screen finishes with
        // the new name.
        name.setText("东街口北");
        rename.findViewById(R.id.bt_commit).performClick();
        waitFor(rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        assertEquals("东街口北", shadowOf(rename).getResultIntent().getStringExtra("deviceName"));
        // Searching by the new name finds the same device number, which shows that the platform
        // stored the rename.
        assertEquals("35010200001310000001", device("东街口北").getDeviceNum());
    }

    @Test
    public void cloudRecordingsByDay() {
        CloudRecordVideoActivityVtwo cloud = start(CloudRecordVideoActivityVtwo.class, new Intent().putExtra("device", device("东街口")));
        RecyclerView rv = cloud.findViewById(R.id.rv_record_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        // The player is handed the first record's address as soon as the list loads.
        assertEquals("http://127.0.0.1:8088/record/c1.mp4", ReflectionHelpers.getField(cloud.findViewById(R.id.gsyVideoPlayer), "mUrl"));

        ((ViewGroup) cloud.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        for (String end : new String[]{"start", "end"}) {
            // Both the start and the end Calendar of the popup are set to the same day through
            // reflection instead of calendar taps.
            ReflectionHelpers.<Calendar>getField(cloud.popupWindow, end).set(2024, Calendar.MAY, 2); // the day picked on the calendar
        }
        tap(cloud.popupWindow.getContentView(), "确定");
        ViewGroup tip = cloud.findViewById(R.id.tipView);
        // The tip view becomes visible when the chosen day has no records.
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) tip.getChildAt(0)).getText().toString());
    }

    @Test
    public void personalCenterChecksForUpdateAndLogsOut() {
        PersonalCenterActivityVtwo me = start(PersonalCenterActivityVtwo.class, new Intent().putExtra("yonghmsg", account()));
        assertEquals("admin", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        // Reset to false so that the wait below proves the update check sets it.
        SPUtils.getInstance().put("versionNew", false);
        me.findViewById(R.id.ll_check_version).performClick();
        waitFor(() -> SPUtils.getInstance().getBoolean("versionNew"));

        // The header is taken before logout, so the request below uses the session that logout
        // should end.
        Map<String, String> header = Utils.getHeaderMap();
        me.findViewById(R.id.bt_quite).performClick();
        tap(me.getWindow().getDecorView(), "确定");
        started(LoginActivity.class);
        Map<String, String> v21 = new HashMap<>();
        v21.put("v", "2.1");
        // Polls a v=2.1 request with the old header until it fails with a message containing 401;
        // String.valueOf guards a null message.
        waitFor(() -> {
            try {
                HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictVtwo(header, v21).blockingFirst();
                return false;
            } catch (RuntimeException e) {
                return String.valueOf(e.getMessage()).contains("401");
            }
        });
    }

    @Test
    public void talkStreamsTheMicrophoneUntilHangUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KeepAliveService keepAlive = Robolectric.setupService(KeepAliveService.class);
        // Binding to KeepAliveService hands the screen this service's binder; the talk also needs
        // the microphone permission granted just before.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeepAliveService.class), keepAlive.onBind(null));
        SearchActivityVtwo search = start(SearchActivityVtwo.class, new Intent()); // as the main screens' search box opens it
        ((EditText) search.findViewById(R.id.et_search)).setText("东街口");
        RecyclerView rv = search.findViewById(R.id.rv_search);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        click(rv, R.id.tv_device_name, "东街口");
        // The play screen is built from the intent the search result started.
        VideoPlayActivityVtwo play = start(VideoPlayActivityVtwo.class, started(VideoPlayActivityVtwo.class));
        // Talk needs terminalData, which arrives asynchronously after the screen opens.
        waitFor(() -> ReflectionHelpers.getField(play, "terminalData") != null);
        SipPlatform sip = PlatformServer.sip();
        Set<String> toasts = new LinkedHashSet<>();
        play.findViewById(R.id.ll_speech).performClick();
        // Talk counts as running once the platform has had at least 10 audio packets and the call
        // toast has shown.
        waitTalk(toasts, () -> sip.packets() >= 10 && toasts.contains("呼叫成功 开始通话"));
        play.findViewById(R.id.floatActionButton).performClick();
        waitTalk(toasts, () -> !sip.receiving() && toasts.contains("通话结束"));
    }

    /** The SIP stack answers on its own threads: lets time pass and keeps the toasts shown meanwhile (the app reuses one Toast). */
    private static void waitTalk(Set<String> toasts, BooleanSupplier cond) throws InterruptedException {
        // The 20 s deadline is wall-clock time, since the SIP answers come on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; toasts: " + toasts);
            }
            // Each pass moves the looper 100 ms, keeps the latest toast in the set, which holds
            // each text once in first-seen order, and sleeps 20 ms so the SIP threads can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            toasts.add(ShadowToast.getTextOfLatestToast());
            Thread.sleep(20);
        }
    }
}
