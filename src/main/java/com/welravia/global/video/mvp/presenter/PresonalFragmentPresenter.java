/*
 * Presents the personal page: loads user info through PresonalFragmentMode and reports to
 * PresonalFragmentView. A failure whose message contains "401" also opens LoginActivity before the
 * view hears of the failure. Logout builds its header from the stored token and runs through a
 * newly created LogoutPresenter rather than this class's mode.
 */
package com.welravia.global.video.mvp.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.activity.LoginActivity;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.mvp.mode.PresonalFragmentMode;
import com.welravia.global.video.mvp.resultView.PresonalFragmentView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 描述：个人界面Presenter
 */


public class PresonalFragmentPresenter extends BaseMvpPresenter<PresonalFragmentView> {

    private final PresonalFragmentMode mode = new PresonalFragmentMode();

    /**
     * 功能描述: 加载用户信息
     * @param headers
     * @param url
     */
    public void getUserInfo(Map<String, String> headers, String url){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        mode.getUserInfoRequest(headers, url, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, e -> {

            // The null check comes first because contains would throw on a null message; a 401
            // appearing anywhere in the message triggers the redirect.
            if(e.getMessage() != null && e.getMessage().contains("401")){
                Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                // Starting an activity from the application context rather than from an activity
                // requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            }
            if (getMvpView() != null) {
                getMvpView().requestFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 退出登录
     */
    public void logoutRequest(){
        //1.组装参数
        String token = SPUtils.getInstance().getString("header");
        // Only the first lowercase b changes, e.g. "bearer abc" becomes "Bearer abc"; a token
        // without any b is left as is.
        token = token.replaceFirst("b", "B");
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", token);
        //2.发起请求
        LogoutPresenter logoutPresenter = new LogoutPresenter();
        logoutPresenter.logoutRequest(map);
    }

    /**
     * 功能描述: 中断请求
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }
}
