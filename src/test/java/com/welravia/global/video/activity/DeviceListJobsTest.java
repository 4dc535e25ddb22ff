/*
 * Drives DeviceListActivity through Robolectric for a signed-in user. Taps walk the device tree to
 * one camera, or pick several for the multi-screen or a broadcast. Each screen the list starts is
 * checked through its intent and then built from that intent. The broadcast test also talks to
 * PlatformServer directly over HTTP as a second account, so the camera is already busy when this
 * user broadcasts, and it checks the server's record of running broadcasts and audio packets.
 * open() runs first in each test, and started() drains the queue of started screens so each check
 * sees only the newest.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.video2.activity.PersonalCenterActivityVtwo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** DeviceListActivity (jobs.md J11, J12) and the voice broadcast it opens (J25), started with the "yonghmsg" extra it reads. */
public class DeviceListJobsTest extends MainTestCase {

    /**
     * Serial number of the 東街口 camera, reached in the tree under 福州市 and 鼓楼区.
     */
    private static final String DONGJIEKOU = "35010200001310000001";

    /** Signs in (paged interface version) and opens the screen with the signed-in user. */
    private DeviceListActivity open() throws Exception {
        signIn("3.0.18");
        // Both permissions are granted before setup(), so the screen finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(MyApplication.getContext(), DeviceListActivity.class).putExtra("yonghmsg", userInfo);
        // setup() carries the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
    }

    @Test
    public void browsesBothTreesOpensALiveViewAndPicksCamerasForTheMultiScreen() throws Exception {
        DeviceListActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        tap(rv, "福州市");
        tap(rv, "鼓楼区");
        tap(rv, "东街口");
        // Reaching a camera leaf starts VideoPlayActivity; its "device" extra carries the camera
        // bean whose serial is compared.
        assertEquals(DONGJIEKOU, camera(started(VideoPlayActivity.class).getParcelableExtra("device")));

        // A first tap on iv_multi turns on picking; the second tap, after the picks, starts
        // MultiPlayerActivity with them.
        tap(a.findViewById(R.id.iv_multi));
        tap(rv, "东街口");
        tap(rv, "鼓楼录像机"); // the recorder's cameras; the selection is kept
        tap(rv, "三坊七巷");
        tap(a.findViewById(R.id.iv_multi));
        MultiPlayerActivity multi = Robolectric.buildActivity(MultiPlayerActivity.class, started(MultiPlayerActivity.class)).setup().get();
        // Expected streams are channel 0 over UDP, first for 東街口 and then for 三坊七巷 under the
        // recorder, in pick order, filling panes 1 and 2.
        String[] tiles = {live(DONGJIEKOU, 0, "udp"), live("35010200001310000002", 0, "udp")};
        // The panes start playing asynchronously, so both are polled with the clock running.
        await(() -> tiles[0].equals(playing(multi.findViewById(R.id.fl_video1))) && tiles[1].equals(playing(multi.findViewById(R.id.fl_video2))));

        tap(a.findViewById(R.id.iv_personal));
        PersonalCenterActivityVtwo me = Robolectric.buildActivity(PersonalCenterActivityVtwo.class, started(PersonalCenterActivityVtwo.class)).setup().get();
        assertEquals(USER, text(me.getWindow().getDecorView(), R.id.tv_name));

        // With switchTree set, a freshly built DeviceListActivity shows the other tree, in which
        // 上下杭 lies under 台江区.
        SPUtils.getInstance().put("switchTree", true);
        try {
            // Reusing the first screen's intent gives the same signed-in user and "yonghmsg"
            // extra.
            DeviceListActivity sys = Robolectric.buildActivity(DeviceListActivity.class, a.getIntent()).setup().get();
            RecyclerView tree = sys.findViewById(R.id.rv_list);
            tap(tree, "福州市");
            tap(tree, "台江区");
            tap(tree, "上下杭");
            assertEquals("35010300001310000004", camera(started(VideoPlayActivity.class).getParcelableExtra("device")));
        } finally {
            SPUtils.getInstance().put("switchTree", false); // the store outlives a test
        }
    }

    @Test
    public void broadcastStreamsToThePlatformShowsBusyCamerasAndBreaks() throws Exception {
        DeviceListActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        tap(rv, "福州市");
        tap(rv, "鼓楼区");
        tap(a.findViewById(R.id.iv_broadcast));
        tap(rv, "东街口");
        tap(a.findViewById(R.id.iv_broadcast));
        BroadcastActivity b = Robolectric.buildActivity(BroadcastActivity.class, started(BroadcastActivity.class)).setup().get();
        RecyclerView blist = b.findViewById(R.id.rv_blist);
        row(blist, R.id.tv_district_name, names(blist, R.id.tv_district_name).get(0)).performClick(); // ticks 东街口

        // The other account's broadcast to the same camera is set up first, so the camera is busy
        // when ours starts; its serial is kept to tell the two apart.
        String other = otherUserBroadcastsTo(DONGJIEKOU);
        b.findViewById(R.id.tv_start).performClick();
        String[] ours = {null};
        // Passes only when our broadcast is registered, the server has counted at least one audio
        // packet for it, and tv_busy names 東街口 as taken.
        await(() -> {
            Set<String> running = PlatformServer.broadcasts().keySet();
            // Once the other user's serial is dropped, the remaining key is taken as ours.
            running.remove(other);
            ours[0] = running.isEmpty() ? null : running.iterator().next();
            return ours[0] != null && PlatformServer.broadcastAudio().getOrDefault(ours[0], 0) > 0
                    && text(b.getWindow().getDecorView(), R.id.tv_busy).equals("东街口");
        });

        // A second tap on tv_start stops our broadcast; the screen's client field is null once it
        // has shut down.
        b.findViewById(R.id.tv_start).performClick();
        await(() -> !PlatformServer.broadcasts().containsKey(ours[0]) && ReflectionHelpers.getField(b, "client") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the toast can wait behind a layout pass
        assertEquals("广播已结束", ShadowToast.getTextOfLatestToast());
        // Stopping ours leaves the other user's broadcast running, still aimed only at 東街口.
        assertEquals(Collections.singleton(DONGJIEKOU), PlatformServer.broadcasts().get(other));
        // Packets counted 100 ms after the stop must be unchanged 300 ms later, which shows no
        // audio is sent once stopped.
        Thread.sleep(100);
        int packets = PlatformServer.broadcastAudio().get(ours[0]);
        Thread.sleep(300);
        assertEquals(packets, (int) PlatformServer.broadcastAudio().get(ours[0]));

        // the title bar's back arrow ends a running broadcast as the back key does
        b.findViewById(R.id.tv_start).performClick();
        await(() -> ReflectionHelpers.getField(b, "client") != null);
        ((android.view.ViewGroup) b.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        // Only the other user's broadcast may remain, and the screen must be finishing.
        await(() -> PlatformServer.broadcasts().keySet().equals(Collections.singleton(other)) && b.isFinishing());
    }

    /** The last screen started, asserting its class. */
    private static Intent started(Class<?> type) {
        // Drains every started intent and keeps the last one returned, so earlier screens don't
        // linger for the next call.
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertEquals(type.getName(), last.getComponent().getClassName());
        return last;
    }

    private static String camera(Object device) {
        // The extra is cast to IpcInfoMoreBean's records bean to read its device number.
        return ((IpcInfoMoreBean.DataBean.RecordsBean) device).getDeviceNum();
    }

    /** The audio client and the popups answer on their own threads and on delays: lets the clock run while waiting. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        // runClockUntil gets 15000 as its limit and an action that does nothing.
        runClockUntil(cond, 15000, () -> { });
    }

    /** User newuser's own broadcast (over HTTP) to a camera; returns its serial number. */
    private static String otherUserBroadcastsTo(String camera) throws Exception {
        // The password reaches the token endpoint AES-encrypted by AESUtilForLogin and URL-encoded
        // as a form field.
        String password = URLEncoder.encode(AESUtilForLogin.encryptAes("Welcome@2024", "AES_KEY_PLACEHOLDER"), "UTF-8");
        // replaceAll matches the whole body and keeps only the capture group: from
        // {"access_token":"t1","token_type":"bearer"} it leaves t1; with no match the body comes
        // back unchanged.
        String token = post("auth/oauth/token", null, "username=newuser&grant_type=password&password=" + password)
                .replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        String source = "35010000001370000002"; // newuser's terminal
        // Applying from newuser's terminal returns the serial number that the confirm call then
        // binds to the camera.
        String serial = post("broadcast/apply", token, "{\"sourceId\":\"" + source + "\",\"ip\":\"127.0.0.1\"}")
                .replaceAll(".*\"serialNum\":\"(\\w+)\".*", "$1");
        post("broadcast/confirm", token, "{\"sourceId\":\"" + source + "\",\"targetId\":\"" + camera + "\",\"serialNum\":\"" + serial + "\"}");
        return serial;
    }

    private static String post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(PlatformServer.baseUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Form encoding serves the token request, which has no token; every call that carries a
        // token sends JSON with a Bearer header.
        c.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws IOException on an error status, so a refused
        // call fails the test instead of returning the error body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
