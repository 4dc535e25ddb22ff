/*
 * Loads the user's profile through UserInfoMode and forwards the outcome to UserInfoView. When the
 * failure message mentions 401, it also opens the login screen. Separately, it builds a logout
 * call from the stored header and hands it to a new LogoutPresenter. Offline calls show a toast
 * and return without touching the view.
 */
package com.welravia.global.video.mvp.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.activity.LoginActivity;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.mvp.mode.UserInfoMode;
import com.welravia.global.video.mvp.resultView.UserInfoView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends BaseMvpPresenter<UserInfoView> {
    public static TerminalInfo.DataBean terminalData;

    private final UserInfoMode mode = new UserInfoMode();
    private Disposable disposable;

    public void getUserInfo(Map<String, String> hashMap, String value) {

        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().loading();
        }

        mode.getUserInfoRequest(hashMap, value, data -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(data);
            }
        }, throwable -> {
            // Any failure whose message contains "401" opens the login screen as well as reporting
            // the error. A failure with no message only reports the error.
            if (throwable.getMessage() != null && throwable.getMessage().contains("401")) {
                // 如果包含401，则重新登录
                Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                // The context comes from the application rather than an activity, and Android
                // requires the new-task flag to start an activity from such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            }
            // The view still receives the failure even after the login screen has been opened.
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    public void logoutRequest() {
        String auth = SPUtils.getInstance().getString("header");
        // Capitalises the first lowercase b, so a stored "bearer xyz" becomes "Bearer xyz".
        auth = auth.replaceFirst("b", "B");
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", auth);
        // No view is attached to this presenter here; only its request method is used.
        LogoutPresenter logoutPresenter = new LogoutPresenter();
        logoutPresenter.logoutRequest(map);
    }


    public void interruptHttp() {
        mode.interruptHttp();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}
