/*
 * Receives a profile request's loading signal, its UserInfoBean reply, or the failure message,
 * which may be null.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.UserInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface UserInfoView extends BaseMvpView {
    void loading();

    void requestSuccess(UserInfoBean userInfoBean);

    void requestFailed(String exception);


}
