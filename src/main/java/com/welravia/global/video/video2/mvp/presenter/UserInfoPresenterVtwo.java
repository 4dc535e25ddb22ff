/*
 * Presenter for the user-info screen. getUserInfo checks connectivity, shows loading and asks
 * UserInfoModeVtwo for the account, then reports requestSuccess or requestFailed to the view.
 * Logout is delegated to a new LogoutPresenter through its logoutRequestVtwo call. interruptHttp
 * cancels the mode's request and, if one is set and still live, a held RxJava subscription.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.mvp.presenter.LogoutPresenter;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.mvp.mode.UserInfoModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.UserInfoViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenterVtwo extends BaseMvpPresenter<UserInfoViewVtwo> {

    private final UserInfoModeVtwo mode;

    public static TerminalInfo.DataBean terminalData;

    private Disposable disposable;

    public UserInfoPresenterVtwo() {
        mode = new UserInfoModeVtwo();
    }


    public void getUserInfo(Map<String, String> headerMap, String loginName) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // loginName is passed to the mode as it is. Both callbacks check the view again, since it
        // may have detached.
        mode.getUserInfoRequest(headerMap, loginName, response -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 登出
     */
    public void logoutRequest() {
        // Unlike the district-tree logout, this takes the header map from Utils and sends a body
        // with one entry, v set to "2.1".
        Map<String, String> body = new HashMap<>();
        body.put("v", "2.1");
        new LogoutPresenter().logoutRequestVtwo(Utils.getHeaderMap(), body);
    }


    public void interruptHttp() {
        mode.interruptHttp();
        // The null check covers the case where no subscription was ever stored, and isDisposed
        // avoids disposing twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
