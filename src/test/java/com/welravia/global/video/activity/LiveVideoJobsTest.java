package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.vlc.lib.VlcVideoView;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.Recorder;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.fragment.HomeFragment;
import com.welravia.global.video.mvp.presenter.LoginPresenter;
import com.welravia.global.video.mvp.presenter.UserInfoPresenter;
import com.welravia.global.video.mvp.resultView.LoginView;
import com.welravia.global.video.mvp.resultView.UserInfoView;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Live video (jobs.md J15-J18, J26) from the screens the program reaches them on, after a login. */
public class LiveVideoJobsTest extends PlatformTestCase {

    private static final String DONGJIEKOU = "35010200001310000001";

    /** Signs in as LoginActivity leaves things, then opens the main screen with the user's info. */
    private MainActivityHolder signIn() {
        usePlatform("3.0.18");
        SPUtils.getInstance().put("storeProvince", "福建省");
        Recorder r = new Recorder();
        LoginPresenter login = new LoginPresenter();
        login.onAttachMvpView(r.view(LoginView.class));
        Map<String, String> form = new HashMap<>();
        form.put("username", "admin");
        form.put("password", AESUtilForLogin.encryptAes("Admin@2024abc", "AES_KEY_PLACEHOLDER"));
        form.put("grant_type", "password");
        login.loginRequest(form);
        GetTokenBean token = r.await("getTokenSuccess");
        SPUtils.getInstance().put("header", token.getToken_type() + " " + token.getAccess_token());
        SPUtils.getInstance().put("userName", "admin");
        SPUtils.getInstance().put("userId", Long.valueOf(token.getUser_id()).longValue());
        UserInfoPresenter info = new UserInfoPresenter();
        info.onAttachMvpView(r.view(UserInfoView.class));
        info.getUserInfo(Utils.getHeaderMap(), "admin");
        UserInfoBean user = r.await("requestSuccess");
        Intent intent = new Intent().putExtra("userInfo", user.getData());
        return new MainActivityHolder(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    static final class MainActivityHolder {
        final MainActivity activity;

        MainActivityHolder(MainActivity activity) {
            this.activity = activity;
        }

        <F extends Fragment> F page(Class<F> type) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }
    }

    /** Walks the home page's tree by names and taps the camera: the player screen opens with the extras the page passes. */
    private VideoPlayActivity openFromHome(MainActivityHolder main, String... path) {
        RecyclerView rv = main.page(HomeFragment.class).getView().findViewById(R.id.rv_home_list);
        for (String name : path) {
            tapRow(rv, name);
        }
        Intent next = shadowOf(main.activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
    }

    /** Waits for the row showing name, then taps it. */
    private static void tapRow(RecyclerView rv, String name) {
        int[] pos = {-1};
        waitFor(() -> (pos[0] = rowOf(rv, name)) >= 0);
        rv.scrollToPosition(pos[0]);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos[0]).itemView.performClick();
        waitFor(() -> true);
    }

    private static int rowOf(RecyclerView rv, String name) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (new Gson().toJson(rows.get(i)).contains("Name\":\"" + name + "\"")) {
                return i;
            }
        }
        return -1;
    }

    /** The address the live player was given (the libVLC media of the fragment's video view). */
    private static String playing(View root) throws Exception {
        VlcVideoView video = find(root, VlcVideoView.class);
        if (video == null || video.getMediaPlayer() == null) {
            return null;
        }
        Field media = video.getMediaPlayer().getClass().getDeclaredField("media");
        media.setAccessible(true);
        Object m = media.get(video.getMediaPlayer());
        Field uri = m.getClass().getDeclaredField("uri");
        uri.setAccessible(true);
        return String.valueOf(uri.get(m));
    }

    private static <V> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void playsTheChosenStreamAndWritesTheWatchHistory() throws Exception {
        VideoPlayActivity play = openFromHome(signIn(), "福州市", "鼓楼区", "东街口");
        // first open on mobile data: the user picks the sub stream (高清)
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String url = "rtsp://127.0.0.1:8554/live/" + DONGJIEKOU + "/1?transport=tcp";
        View frame = play.findViewById(R.id.frame_video_layout);
        waitFor(() -> {
            try {
                return url.equals(playing(frame));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, SPUtils.getInstance().getInt("video_player_quality"));
        waitFor(() -> !MyApplication.getContext().getDaoSession().getHistoricalEntityDao().loadAll().isEmpty());
        HistoricalEntity seen = MyApplication.getContext().getDaoSession().getHistoricalEntityDao().loadAll().get(0);
        assertEquals(1001, seen.getMDeviceId());
        assertTrue(seen.getMDevice().contains(DONGJIEKOU));
        assertTrue(new File(seen.getImgBackground()).isFile());
    }
}
