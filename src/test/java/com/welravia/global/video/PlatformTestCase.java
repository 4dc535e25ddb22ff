package com.welravia.global.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.mvp.presenter.LoginPresenter;
import com.welravia.global.video.mvp.resultView.LoginView;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.utils.XClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import platform.PlatformServer;

/**
 * Runs each test against the stand-in platform, started in-process on a free port of 127.0.0.1; the
 * app's center host and update URL settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestCase {

    protected String base;

    @Before
    public void startPlatform() throws Exception {
        // Click guards keep their last click in statics, while each test starts the clock anew.
        ReflectionHelpers.setStaticField(XClickUtil.class, "mLastClickTime", 0L);
        ReflectionHelpers.setStaticField(XClickUtil.class, "mLastClickViewId", 0);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PlatformServer.start(0);
        base = PlatformServer.baseUrl();
        System.setProperty("center.host", base);
        System.setProperty("update.version.url", base + "/app/version");
        System.setProperty("sip.local.ip", "127.0.0.1");
    }

    @After
    public void stopPlatform() {
        PlatformServer.stop();
        System.clearProperty("center.host");
        System.clearProperty("update.version.url");
    }

    /** Requests run on Rx io threads and answer on the main looper: idle it until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The platform's token answer for the user and password, asked through LoginPresenter as LoginActivity asks. */
    public static GetTokenBean requestToken(String user, String password) throws Exception {
        Recorder r = new Recorder();
        LoginPresenter presenter = new LoginPresenter();
        presenter.onAttachMvpView(r.view(LoginView.class));
        Map<String, String> form = new HashMap<>();
        form.put("username", user);
        form.put("password", AESUtilForLogin.encryptAes(password, "AES_KEY_PLACEHOLDER"));
        form.put("grant_type", "password");
        presenter.loginRequest(form);
        return r.await("getTokenSuccess");
    }

    /** Signs in: the token, the user name and id stored as LoginActivity stores them. */
    public static GetTokenBean signInAs(String user, String password) throws Exception {
        GetTokenBean token = requestToken(user, password);
        SPUtils.getInstance().put("header", token.getToken_type() + " " + token.getAccess_token());
        SPUtils.getInstance().put("userName", user);
        SPUtils.getInstance().put("userId", Long.parseLong(token.getUser_id()));
        return token;
    }

    /**
     * Waits while work runs on other threads and on delayed main-looper posts: runs the main looper one task at a
     * time and lets the clock advance when it is idle; afterEachStep runs after each step.
     */
    public static void runClockUntil(BooleanSupplier cond, long timeoutMillis, Runnable afterEachStep) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            afterEachStep.run();
        }
    }

    /** The running platform's data, as loaded from its file, to which a test adds rows. */
    protected static JsonObject platformData() {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(PlatformServer.class, "platform"), "data");
    }

    /** The platform a login picked: its address and interface version, as LoginActivity stores them. */
    protected void usePlatform(String version) {
        SPUtils.getInstance().put("ipAddress", base);
        SPUtils.getInstance().put("version", version);
    }
}
