/*
 * Sends logout requests through LogoutMode, with no connectivity check, and reports to LogoutView.
 * logoutRequest signals start, success and failure. logoutRequestVtwo reports only failures.
 */
package com.welravia.global.video.mvp.presenter;

import com.welravia.global.video.mvp.mode.LogoutMode;
import com.welravia.global.video.mvp.resultView.LogoutView;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

/**
 * 功能描述: 退出登录Presenter
 */
public class LogoutPresenter extends BaseMvpPresenter<LogoutView> {
    //Mode
    private final LogoutMode mode = new LogoutMode();

    /**
     * 功能描述: 请求退出登录
     * @param map
     */
    public void logoutRequest(Map<String, String> map){
        if (getMvpView() != null) {
            getMvpView().requestStart();
        }
        mode.logout(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 请求退出登录(v2.1 接口)
     */
    public void logoutRequestVtwo(Map<String, String> map, Map<String, String> body) {
        // The success lambda is empty, and requestStart is never called on this route, so on
        // success the view hears nothing.
        mode.logoutVtwo(map, body, bean -> {
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 中断请求
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }
}
