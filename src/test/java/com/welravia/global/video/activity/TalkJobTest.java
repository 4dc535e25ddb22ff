package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.Recorder;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.mvp.presenter.DistrictTreePresenter;
import com.welravia.global.video.mvp.resultView.DistrictTreeView;
import com.welravia.global.video.utils.Utils;
import com.welravia.z.zsip.service.KeepAliveService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;
import platform.SipPlatform;
import zenvilix.SipManager2;

/** Two-way talk from the live view: the talk button registers the phone's SIP terminal and streams the microphone. */
public class TalkJobTest extends PlatformTestCase {

    private static final String TERMINAL = "35010000001370000001";
    private final Set<String> toasts = new LinkedHashSet<>();

    /** Signs in as LoginActivity stores it and opens the first camera of 鼓楼区 (东街口, talk-capable) as HomeFragment does. */
    private VideoPlayActivity openLiveView(String user, String password) throws Exception {
        usePlatform("3.0.18");
        signInAs(user, password);
        Recorder r = new Recorder();
        DistrictTreePresenter tree = new DistrictTreePresenter();
        tree.onAttachMvpView(r.view(DistrictTreeView.class));
        Map<String, Integer> node = new HashMap<>();
        node.put("nodeId", 2);
        node.put("nodeType", 1);
        tree.getDistrictsRequest(Utils.getHeaderMap(), node);
        GetDistricDeviceTreeBean devices = r.await("getDistrictsSuccess");

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KeepAliveService keepAlive = Robolectric.setupService(KeepAliveService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeepAliveService.class), keepAlive.onBind(null));
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("device", devices.getData().getIpcNodes().get(0));
        SPUtils.getInstance().put("is_first_open", false); // the stream type was chosen on an earlier open
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "terminalData") != null);
        return activity;
    }

    /**
     * The SIP stack answers on its own threads and the keepalive runs on a delayed main-looper post: lets time pass
     * and runs the main looper one task at a time, keeping each toast shown meanwhile (the app reuses one Toast).
     */
    private void waitTalk(BooleanSupplier cond) throws InterruptedException {
        try {
            runClockUntil(cond, 20000, () -> toasts.add(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("timed out; toasts: " + toasts);
        }
    }

    @Test
    public void talkStreamsTheMicrophoneToThePlatformUntilHangUp() throws Exception {
        VideoPlayActivity activity = openLiveView("admin", "Admin@2024abc");
        SipPlatform sip = PlatformServer.sip();
        activity.findViewById(R.id.rv_talkback).performClick();
        waitTalk(() -> sip.packets() >= 10 && toasts.contains("呼叫成功 开始通话"));
        // the REGISTER's contact carries no password (digest authentication gives it)
        assertEquals("sip:" + TERMINAL + "@127.0.0.1;transport=udp", SipManager2.getInstance().buildRegisterContact().toString());

        activity.findViewById(R.id.rv_talkback).performClick();
        waitTalk(() -> !sip.receiving() && toasts.contains("通话结束"));
    }

    @Test
    public void refusedRegistrationShowsTheMessageAndSendsNoAudio() throws Exception {
        VideoPlayActivity activity = openLiveView("newuser", "Welcome@2024");
        activity.findViewById(R.id.rv_talkback).performClick();
        waitTalk(() -> toasts.contains("语音对讲 注册失败"));
        assertEquals(0, PlatformServer.sip().packets());
    }

    @Test
    public void byeFromThePlatformStopsTheAudio() throws Exception {
        VideoPlayActivity activity = openLiveView("admin", "Admin@2024abc");
        SipPlatform sip = PlatformServer.sip();
        activity.findViewById(R.id.rv_talkback).performClick();
        waitTalk(() -> sip.receiving() && sip.packets() > 0);
        sip.hangUp(TERMINAL);
        waitTalk(() -> !sip.receiving());
        activity.findViewById(R.id.rv_talkback).performClick(); // the user leaves the talk: the level meter stops
    }

    @Test
    public void offerWithoutRtpmapStillGivesTheMediaSsrc() throws Exception {
        SipManager2 sip = SipManager2.getInstance();
        sip.parseSdp("v=0\r\no=1 0 0 IN IP4 127.0.0.1\r\ns=Talk\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n"
                + "m=audio 30000 TCP/RTP/AVP 8\r\ny=0100000001\r\n");
        assertEquals("0100000001", ReflectionHelpers.getField(sip, "mediaSsrc"));
    }
}
