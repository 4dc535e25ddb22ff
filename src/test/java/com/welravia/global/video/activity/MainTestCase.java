package com.welravia.global.video.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.Recorder;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.bean.UserListBean;
import com.welravia.global.video.db.UserPwdEntity;
import com.welravia.global.video.mvp.presenter.LoginPresenter;
import com.welravia.global.video.mvp.resultView.LoginView;
import com.welravia.global.video.utils.AESUtil;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.utils.Utils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Signs in as LoginActivity leaves things and opens MainActivity with its "userInfo" extra. */
public abstract class MainTestCase extends PlatformTestCase {

    protected static final String USER = "admin";
    protected static final String PASSWORD = "Admin@2024abc";

    protected UserInfoBean.DataBean userInfo;

    /** The platform picked in the province list ("福建省", flag "fj"), the token and the user info, as LoginActivity stores them. */
    protected void signIn(String version) throws Exception {
        usePlatform(version);
        SPUtils sp = SPUtils.getInstance();
        sp.put("netType", 1);
        sp.put("storeProvince", "福建省");
        sp.put("provinceId", "350000");
        sp.put("platformFlag", "fj");
        Recorder r = new Recorder();
        LoginPresenter presenter = new LoginPresenter();
        presenter.onAttachMvpView(r.view(LoginView.class));
        Map<String, String> form = new HashMap<>();
        form.put("username", USER);
        form.put("password", AESUtilForLogin.encryptAes(PASSWORD, "AES_KEY_PLACEHOLDER"));
        form.put("grant_type", "password");
        presenter.loginRequest(form);
        GetTokenBean token = r.await("getTokenSuccess");
        sp.put("header", token.getToken_type() + " " + token.getAccess_token());
        sp.put("userName", USER);
        sp.put("userId", Long.valueOf(token.getUser_id()).longValue());
        sp.put("rememberPassWord", false);
        UserListBean saved = new UserListBean();
        saved.setmAccount(USER);
        saved.setmPassWordEncrypt(AESUtil.encryptAes(PASSWORD, "AES_KEY_PLACEHOLDER"));
        saved.setPsdIsCheck("false");
        MyApplication.getContext().getUserPwdEntityDao().insert(new UserPwdEntity(null, "fj", new Gson().toJson(saved)));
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

    /** The row of a list showing the given name (tv_district_name), scrolled into view and laid out. */
    protected static View row(RecyclerView rv, int nameId, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && name.equals(((TextView) h.itemView.findViewById(nameId)).getText().toString())) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
