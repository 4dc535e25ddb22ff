package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.vlc.lib.VlcVideoView;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.Recorder;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.bean.UserListBean;
import com.welravia.global.video.db.UserPwdEntity;
import com.welravia.global.video.mvp.presenter.LoginPresenter;
import com.welravia.global.video.mvp.resultView.LoginView;
import com.welravia.global.video.utils.AESUtil;
import com.welravia.global.video.utils.Utils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Signs in as LoginActivity leaves things and opens MainActivity with its "userInfo" extra. */
public abstract class MainTestCase extends PlatformTestCase {

    protected static final String USER = "admin";
    protected static final String PASSWORD = "Admin@2024abc";
    /** The footer of a paged list that has loaded its last page. */
    protected static final String END = "没有更多数据了";

    protected UserInfoBean.DataBean userInfo;

    /** The platform picked in the province list ("福建省", flag "fj"), the token and the user info, as LoginActivity stores them. */
    protected void signIn(String version) throws Exception {
        usePlatform(version);
        SPUtils sp = SPUtils.getInstance();
        sp.put("netType", 1);
        sp.put("storeProvince", "福建省");
        sp.put("provinceId", "350000");
        sp.put("platformFlag", "fj");
        signInAs(USER, PASSWORD);
        sp.put("rememberPassWord", false);
        UserListBean saved = new UserListBean();
        saved.setmAccount(USER);
        saved.setmPassWordEncrypt(AESUtil.encryptAes(PASSWORD, "AES_KEY_PLACEHOLDER"));
        saved.setPsdIsCheck("false");
        MyApplication.getContext().getUserPwdEntityDao().insert(new UserPwdEntity(null, "fj", new Gson().toJson(saved)));
        Recorder r = new Recorder();
        LoginPresenter presenter = new LoginPresenter();
        presenter.onAttachMvpView(r.view(LoginView.class));
        presenter.getUserInfo(Utils.getHeaderMap(), USER);
        UserInfoBean info = r.await("getUserInfoSuccess");
        sp.put("privacy", true);
        userInfo = info.getData();
    }

    protected ActivityController<MainActivity> openMain() {
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class);
        intent.putExtra("userInfo", userInfo);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * The names (view nameId) of the rows of a list, each row scrolled into view and laid out as a user scrolls down it;
     * a load-more footer gives its text ("没有更多数据了" once the list is complete).
     */
    protected static List<String> names(RecyclerView rv, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = at(rv, i);
            TextView name = row instanceof TextView ? (TextView) row : row.findViewById(nameId);
            names.add(name.getText().toString());
        }
        return names;
    }

    /** Waits until the list shows these rows (see names) and fails with the rows it shows if it does not. */
    protected static void awaitRows(RecyclerView rv, int nameId, String... expected) {
        try {
            waitFor(() -> names(rv, nameId).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), names(rv, nameId));
        }
    }

    /** The row of a list that shows the given name. */
    protected static View row(RecyclerView rv, int nameId, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = at(rv, i).findViewById(nameId);
            if (t != null && name.equals(t.getText().toString())) {
                return at(rv, i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(rv, nameId));
    }

    /** Waits until a paged list is complete (it loads page by page) and shows the name (a camera row: name + "\n" + number), then taps it. */
    protected static void tap(RecyclerView rv, String name) {
        String[] row = {null};
        try {
            waitFor(() -> {
                List<String> rows = names(rv, R.id.tv_district_name);
                row[0] = rows.stream().filter(r -> r.equals(name) || r.startsWith(name + "\n")).findFirst().orElse(null);
                return row[0] != null && rows.get(rows.size() - 1).equals(END);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + name + " in " + names(rv, R.id.tv_district_name));
        }
        row(rv, R.id.tv_district_name, row[0]).performClick();
    }

    protected static View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page of MainActivity of the given class, with its view. */
    protected static View page(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The popup on top of the activity (the last view in its content frame). */
    protected static ViewGroup popup(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Clicks a view and lets the main looper run, as between two taps of a user: the views wired by the generated
     * bindings take one click at a time and take the next only after the looper has run.
     */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first view under root that shows the given text. */
    protected static void click(View root, String label) {
        View v = find(root, label);
        if (v == null) {
            throw new AssertionError("nothing shows " + label);
        }
        v.performClick();
    }

    /** The first view of the given class under root. */
    protected static <V> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The screen the given one started last, opened with the Intent it was given. */
    protected static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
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

    /** The address the live player under root was given (the media of its libVLC video view), or null. */
    protected static String playing(View root) {
        VlcVideoView video = first(root, VlcVideoView.class);
        if (video == null || video.getMediaPlayer() == null) {
            return null;
        }
        try {
            Field media = video.getMediaPlayer().getClass().getDeclaredField("media");
            media.setAccessible(true);
            Object m = media.get(video.getMediaPlayer());
            Field uri = m.getClass().getDeclaredField("uri");
            uri.setAccessible(true);
            return String.valueOf(uri.get(m));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String live(String deviceNum, int stream, String transport) {
        return "rtsp://127.0.0.1:8554/live/" + deviceNum + "/" + stream + "?transport=" + transport;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
