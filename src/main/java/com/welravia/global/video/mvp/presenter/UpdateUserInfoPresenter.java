/*
 * Sends user-profile, password, mobile-code and mobile-binding requests through one shared
 * UpdateUserInfoMode and forwards each outcome to the attached UpdateUserInfoView. Every request
 * first checks connectivity, and when offline it shows a toast and returns without calling the
 * view. The profile, password and binding requests signal startRequest before sending. All three
 * then report through the same updateSuccess and updateFailed callbacks, so a view that issues
 * more than one cannot tell them apart by callback. Results reach the view only while one is
 * attached.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.bean.UpdatePasswordBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.mvp.mode.UpdateUserInfoMode;
import com.welravia.global.video.mvp.resultView.UpdateUserInfoView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class UpdateUserInfoPresenter extends BaseMvpPresenter<UpdateUserInfoView> {
    /**
     * One mode instance serves all four requests, and interruptHttp acts on this same instance.
     */
    private final UpdateUserInfoMode mode = new UpdateUserInfoMode();

    public void updateUserInfoRequest(Map<String, String> header, UserInfoBean.DataBean bean) {

        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        // The view is null when none is attached; the request is still sent either way.
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        mode.request(header, bean,
                data -> {
                    if (getMvpView() != null) {
                        getMvpView().updateSuccess(data);
                    }
                },
                throwable -> {
                    if (getMvpView() != null) {
                        // The failure's message is passed through unchanged and may be null.
                        getMvpView().updateFailed(throwable.getMessage());
                    }
                });
    }

    public void updateLowPassword(Map<String, String> header, UpdatePasswordBean bean){

        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().startRequest();
        }

        mode.updateLowPassword(header, bean, data -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(data);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(error.getMessage());
            }
        });
    }

    public void getMobileCode(String url, Map<String, String> data){
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        // Unlike the other three requests, no startRequest signal comes before this one. The
        // caller supplies the url.
        mode.getMobileCode(url, data,
                data1 -> {
                    if (getMvpView() != null) {
                        getMvpView().getMobileCodeSuccess(data1);
                    }
                },
                throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().getMobileCodeFailure(throwable.getMessage());
                    }
                });
    }

    public void getBindMobile(Map<String, String> header, Map<String, String> data){

        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().startRequest();
        }

        // Binding replies go to updateSuccess, the same callback used by the profile and password
        // requests.
        mode.getBindMobile(header, data,
                data1 -> {
                    if (getMvpView() != null) {
                        getMvpView().updateSuccess(data1);
                    }
                },
                throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().updateFailed(throwable.getMessage());
                    }
                });
    }


    /**
     * Delegates to the mode shared by every request in this presenter.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
