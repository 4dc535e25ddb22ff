/*
 * Runs the login flows from the launcher intent against PlatformServer: choosing a province
 * platform or a private network, logging in on the new and old interface versions, the legal
 * pages, forced password changes, phone binding and the update offer. Every screen goes through
 * start(), which records its controller so closeScreens can destroy it. The screens LoginActivity
 * starts are found by draining Robolectric's started queue in awaitStarted. launch() waits until
 * an object is stored under "platform" before a test uses the picker, and settle() runs 500 ms of
 * main-looper time after taps that open popups.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

/** The login screen's jobs, each from the launcher LoginActivity as the manifest starts it, against the stand-in platform. */
public class LoginJobsTest extends PlatformTestCase {

    /**
     * A password the change and bind flows accept, used again to log in afterwards.
     */
    private static final String STRONG = "Qz7#mLp2Wv";

    private Application app;
    /**
     * Controllers of every screen started in the current test, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void locateAndGrant() {
        // Set before any screen starts and cleared in closeScreens, so later tests don't inherit
        // the province.
        System.setProperty("baidu.location.province", "福建省");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Ends the screens, so that none of them still listens on the event bus in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : started) {
            // Pausing, stopping and destroying runs each screen's teardown callbacks.
            screen.pause().stop().destroy();
        }
        System.clearProperty("baidu.location.province");
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() creates, starts and resumes the screen; the controller is kept for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The launcher as the manifest names it, started once the platform directory has been read. */
    private LoginActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher must resolve to LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launch);
        // Picking a province needs the platform list, which the screen stores once it has loaded.
        waitFor(() -> SPUtil.getObject(login, "platform") != null);
        return login;
    }

    /** Lets the popups lay out and run their delayed work. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the list to the row and taps it. */
    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        // Measuring and laying out at 1080 by 1920 gives the scrolled-to row a view holder;
        // without a layout findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Opens the platform picker from the province label. */
    private static ViewPager openPicker(LoginActivity login) {
        login.findViewById(R.id.tv_current_province).performClick();
        settle();
        return login.findViewById(R.id.vp_city);
    }

    private static void pickProvince(LoginActivity login, String name) {
        openPicker(login);
        RecyclerView list = login.findViewById(R.id.plat_listview);
        int row = 0;
        // Linear search of the adapter's data, leaving row at the index of the first entry with
        // that platform name.
        for (Object p : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (name.equals(((PlatformBean.ResultBean) p).getPlatformName())) {
                break;
            }
            row++;
        }
        clickRow(login, R.id.plat_listview, row);
        // The label switching to the picked name confirms the pick.
        assertEquals(name, ((TextView) login.findViewById(R.id.tv_current_province)).getText().toString());
    }

    /** Fills account, password and the captcha the VerifyCode view drew, agrees to the terms and taps login. */
    private static void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(
                (String) ReflectionHelpers.getField(login.findViewById(R.id.verifyCode), "code"));
        ((CheckBox) login.findViewById(R.id.remeberPV)).setChecked(true);
        // The captcha typed above comes from the VerifyCode view's private code field, read by
        // reflection, so it always matches the one drawn.
        login.findViewById(R.id.tv_login).performClick();
    }

    private Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains the whole started queue; intents for other screens are dropped, and
            // the last matching one wins.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void awaitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // A failed wait reports the toast that did show, keeping the original failure as the
            // cause.
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    @Test
    public void pickTheProvincePlatformOrAPrivateNetwork() {
        LoginActivity login = launch();
        pickProvince(login, "福建省(旧版接口)");
        // The old-interface platform stores netType 1 and the flag fj-old.
        assertEquals(1, SPUtils.getInstance().getInt("netType"));
        assertEquals("fj-old", SPUtils.getInstance().getString("platformFlag"));

        ViewPager pager = openPicker(login);
        // Page 1 of the picker holds private networks; tv_city_add opens the dialog that adds one.
        pager.setCurrentItem(1);
        settle();
        login.findViewById(R.id.tv_city_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_net_name)).setText("本机专网");
        ((EditText) dialog.findViewById(R.id.et_net_ip)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.et_net_port)).setText(String.valueOf(PlatformServer.port()));
        // The new entry points at this machine and PlatformServer's port, so picking it reaches
        // the same server.
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
        clickRow(login, R.id.listview, 0);
        // The interface version is fetched after the pick, so it is awaited; then netType 2 and
        // ipAddress equal to base must be stored.
        waitFor(() -> "3.0.18".equals(SPUtils.getInstance().getString("version")));
        assertEquals(2, SPUtils.getInstance().getInt("netType"));
        assertEquals(base, SPUtils.getInstance().getString("ipAddress"));
        assertEquals("本机专网", ((TextView) login.findViewById(R.id.tv_current_province)).getText().toString());
    }

    @Test
    public void loginOnTheNewPlatformRemembersThePasswordAndOpensMain() {
        LoginActivity login = launch();
        pickProvince(login, "福建省");
        ((CheckBox) login.findViewById(R.id.checkbox_password)).setChecked(true);
        logIn(login, "admin", "Admin@2024abc");
        Intent main = awaitStarted(MainActivity.class);
        assertEquals("3.0.18", SPUtils.getInstance().getString("version"));
        // The stored header begins with lower-case "bearer ".
        assertTrue(SPUtils.getInstance().getString("header").startsWith("bearer "));
        assertNotNull(main.getParcelableExtra("userInfo"));
        Activity mainScreen = start(MainActivity.class, main);
        // Main's pager holds three pages.
        assertEquals(3, ((ViewPager) mainScreen.findViewById(R.id.vp_main)).getAdapter().getCount());

        // A second launch shows the remembered account and password, masked until cb_show_pw is
        // tapped.
        LoginActivity again = launch();
        assertEquals("admin", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        EditText password = again.findViewById(R.id.et_password);
        assertEquals("Admin@2024abc", password.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod); // shown as dots
        again.findViewById(R.id.cb_show_pw).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void oldPlatformLogsInThroughGetTokenAndAWrongPasswordIsRefused() {
        LoginActivity login = launch();
        pickProvince(login, "福建省(旧版接口)");
        // Admin@2024abx differs from the right password only in its last letter and is refused
        // with the toast; the right one then logs in and stores version 3.0.6.
        logIn(login, "admin", "Admin@2024abx");
        awaitToast("用户不存在或密码错误");
        logIn(login, "admin", "Admin@2024abc");
        awaitStarted(MainActivity.class);
        assertEquals("3.0.6", SPUtils.getInstance().getString("version"));
    }

    @Test
    public void readTheUserAgreementAndThePrivacyPolicy() throws Exception {
        LoginActivity login = launch();
        for (int id : new int[]{R.id.tv_user, R.id.tv_privacy}) {
            login.findViewById(id).performClick();
            Intent page = awaitStarted(BrowserNormalActivity.class);
            String url = page.getStringExtra("url");
            // Opening the asset proves the page ships with the app; AssetManager.open throws
            // IOException for a missing file.
            app.getAssets().open(url.replace("file:///android_asset/", "")).close();
            Activity browser = start(BrowserNormalActivity.class, page);
            WebView web = browser.findViewById(R.id.normal_webview);
            // The WebView must have loaded the same URL, and the title must show the "name" extra.
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertEquals(page.getStringExtra("name"), ((TextView) browser.findViewById(R.id.browser_name)).getText().toString());
        }
    }

    @Test
    public void firstLoginForcesAPasswordChange() {
        LoginActivity login = launch();
        pickProvince(login, "福建省");
        ((CheckBox) login.findViewById(R.id.checkbox_password)).setChecked(true);
        logIn(login, "newuser", "Welcome@2024");
        // newuser's first login leads to FirstChangePasswordActivity instead of main.
        Intent first = awaitStarted(FirstChangePasswordActivity.class);
        Activity change = start(FirstChangePasswordActivity.class, first);
        ((EditText) change.findViewById(R.id.et_password_new)).setText(STRONG);
        ((EditText) change.findViewById(R.id.et_password_sure)).setText(STRONG);
        change.findViewById(R.id.bt_commit).performClick();
        awaitStarted(MainActivity.class);

        LoginActivity again = launch();
        // With remember ticked, the next launch shows the changed password.
        assertEquals(STRONG, ((EditText) again.findViewById(R.id.et_password)).getText().toString()); // remembered
        logIn(again, "newuser", STRONG);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void aWeakPasswordIsChangedBeforeLogin() {
        LoginActivity login = launch();
        pickProvince(login, "福建省");
        logIn(login, "weakuser", "12345678");
        // The weak-password prompt appears after the login answer, so its 修改密码 text is waited for.
        waitFor(() -> findText(login.getWindow().getDecorView(), "修改密码") != null);
        findText(login.getWindow().getDecorView(), "修改密码").performClick();
        Intent weak = awaitStarted(Change2PasswordActivity.class);
        // The change screen receives the username as an extra.
        assertEquals("weakuser", weak.getStringExtra("username"));
        Activity change = start(Change2PasswordActivity.class, weak);
        ((EditText) change.findViewById(R.id.et_password_old)).setText("12345678");
        ((EditText) change.findViewById(R.id.et_password_new)).setText(STRONG);
        ((EditText) change.findViewById(R.id.et_password_sure)).setText(STRONG);
        change.findViewById(R.id.bt_commit).performClick();
        awaitToast("修改成功,请重新登录");
        assertTrue(change.isFinishing());

        // The same LoginActivity logs in again with the new password.
        logIn(login, "weakuser", STRONG);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void anAccountWithoutPhoneBindsOneWithTheSmsCode() {
        LoginActivity login = launch();
        pickProvince(login, "福建省");
        logIn(login, "nophone", "Nophone@2024");
        Intent bind = awaitStarted(BindPhoneActivity.class);
        Activity screen = start(BindPhoneActivity.class, bind);
        assertEquals("nophone", ((EditText) screen.findViewById(R.id.accountEt)).getText().toString());
        ((EditText) screen.findViewById(R.id.phoneEt)).setText("13900000009");
        screen.findViewById(R.id.codeBtn).performClick();
        // PlatformServer records the code it sent to that number, so the test types it back.
        waitFor(() -> PlatformServer.smsCode("13900000009") != null);
        ((EditText) screen.findViewById(R.id.codeEt)).setText(PlatformServer.smsCode("13900000009"));
        screen.findViewById(R.id.bt_commit).performClick();
        awaitToast("绑定成功,请重新登录");
        assertTrue(screen.isFinishing());

        // Binding leaves the password as it was, so the original one logs in.
        logIn(login, "nophone", "Nophone@2024");
        awaitStarted(MainActivity.class);
    }

    @Test
    public void aNewerVersionOnThePlatformIsOffered() throws Exception {
        File data = File.createTempFile("platform", ".json");
        data.deleteOnExit();
        // A copy of the default data with V2.0.1 replaced by V2.1.0 makes the platform report
        // V2.1.0.
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get(PlatformServer.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"V2.0.1\"", "\"V2.1.0\"").getBytes(StandardCharsets.UTF_8));
        // The server restarts on that copy, and center.host and update.version.url point at its
        // base URL before the launch.
        PlatformServer.start(0, data.getPath());
        System.setProperty("center.host", PlatformServer.baseUrl());
        System.setProperty("update.version.url", PlatformServer.baseUrl() + "/app/version");
        LoginActivity login = launch();
        // The update dialog must show both 立即更新 and 发现新版本.
        waitFor(() -> findText(login.getWindow().getDecorView(), "立即更新") != null);
        assertNotNull(findText(login.getWindow().getDecorView(), "发现新版本"));
    }

    private static View findText(View view, String text) {
        // Depth-first, children in index order: returns the first TextView whose whole text equals
        // the given one, or null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
