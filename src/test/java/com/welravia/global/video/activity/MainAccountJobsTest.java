/*
 * Drives the "me" tab of MainActivity in Robolectric: the greeting and version, the account
 * screen, a password change, the hard-decoding player setting and logging out. Each test first
 * calls openMe, which signs in on platform "3.0.18", builds MainActivity into the field main,
 * opens the personal tab and waits until the greeting has loaded. Results are then checked in
 * three places: the views, the local stores (the user-password DAO, SharedPreferencesUtil and
 * SPUtils), and fresh server calls through requestToken and status.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.UserListBean;
import com.welravia.global.video.fragment.PresonalFragment;
import com.welravia.global.video.utils.AESUtil;
import com.welravia.global.video.video2.activity.PersonalCenterActivityVtwo;
import com.welravia.player.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** The jobs of the "me" tab. */
public class MainAccountJobsTest extends MainTestCase {

    /**
     * Set only by openMe; next, popup and shadowOf read it later, so each test must call openMe
     * before it uses main.
     */
    private MainActivity main;

    /** Signs in, opens the main screen and its "me" tab once it shows the user. */
    private View openMe() throws Exception {
        signIn("3.0.18");
        main = openMain().get();
        main.findViewById(R.id.ti_personal).performClick();
        View me = page(main, PresonalFragment.class);
        // Waiting on the suffix keeps openMe independent of the exact name; the full text is
        // asserted only where a test needs it.
        waitFor(() -> text(me, R.id.tv_name).endsWith("你好"));
        return me;
    }

    @Test
    public void mePageShowsTheUserAndTheAccountInfo() throws Exception {
        View me = openMe();
        // USER is "admin", and the page shows only its first letter followed by stars.
        assertEquals("a****用户，你好", text(me, R.id.tv_name));
        assertEquals("2.0.1", text(me, R.id.tv_version));
        tap(me.findViewById(R.id.ll_accountInfo));
        PersonalCenterActivityVtwo account = next(main, PersonalCenterActivityVtwo.class);
        // Unlike the me page, the account screen shows the name unmasked.
        assertEquals("admin", text(account.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("admin@example.com", text(account.getWindow().getDecorView(), R.id.tv_email));
    }

    @Test
    public void changeThePasswordFromTheMePage() throws Exception {
        View me = openMe();
        tap(me.findViewById(R.id.ll_changePassWord));
        ChangePasswordActivity change = next(main, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_password_old)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.et_password_new)).setText("Harbor#2025qz");
        ((EditText) change.findViewById(R.id.et_password_sure)).setText("Harbor#2025qz");
        tap(change.findViewById(R.id.bt_commit));
        waitFor(change::isFinishing);
        // signIn inserts exactly one row in this table, so index 0 is the row the change screen is
        // expected to have rewritten.
        String saved = MyApplication.getContext().getUserPwdEntityDao().loadAll().get(0).getUserListBean();
        // Decrypts with the same key signIn used to encrypt, so the stored password is compared as
        // plain text.
        assertEquals("Harbor#2025qz", AESUtil.decryptAes(new Gson().fromJson(saved, UserListBean.class).getmPassWordEncrypt(), "AES_KEY_PLACEHOLDER"));
        // The server must accept the new password and refuse the old one, which shows the change
        // reached the server and not only the local row.
        assertEquals("0", requestToken(USER, "Harbor#2025qz").getCode());
        assertFalse("0".equals(requestToken(USER, PASSWORD).getCode()));
    }

    @Test
    public void playerSettingsSaveHardDecoding() throws Exception {
        View me = openMe();
        tap(me.findViewById(R.id.ll_playerSet));
        VideoPlayerSetActivity settings = next(main, VideoPlayerSetActivity.class);
        tap(settings.findViewById(R.id.hardView));
        tap(settings.findViewById(R.id.saveTv));
        // Checked right away, without waiting, so the save has to finish the screen in the same
        // click.
        assertTrue(settings.isFinishing());
        assertTrue(SharedPreferencesUtil.getBoolean(main, "hard_soft", false));
        // Reopening the screen checks that it reads the saved flag back and marks the hard option
        // with its check icon.
        tap(me.findViewById(R.id.ll_playerSet));
        settings = next(main, VideoPlayerSetActivity.class);
        ImageView hard = settings.findViewById(R.id.hardIv);
        assertEquals(R.mipmap.check_on_c, shadowOf(hard.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logOutBackToLoginAndTheTokenIsRefused() throws Exception {
        View me = openMe();
        // The stored header starts with lowercase "bearer "; the substring drops those seven
        // characters and "Bearer " is put back, so "bearer abc" becomes "Bearer abc".
        String authorization = "Bearer " + SPUtils.getInstance().getString("header").substring("bearer ".length());
        // A 200 before logging out shows the token works, so the later 401 can only come from the
        // logout.
        assertEquals(200, status(authorization));
        tap(me.findViewById(R.id.bt_quite));
        click(popup(main), "确定");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The refusal is polled rather than asserted once, because the server may drop the token
        // after the screen has already finished.
        waitFor(() -> status(authorization) == 401);
    }

    /**
     * Returns the HTTP status of a user-info request sent with the given Authorization header; an
     * IOException becomes an AssertionError, so a network failure fails the test with its cause.
     */
    private int status(String authorization) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/user/info/" + USER).openConnection();
            c.setRequestProperty("Authorization", authorization);
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
