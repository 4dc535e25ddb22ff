/*
 * Receives a profile loading signal, the user info reply or a failure message; it matches
 * UserInfoView but is a separate type.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.UserInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface PresonalFragmentView extends BaseMvpView {
    void loading();

    void requestSuccess(UserInfoBean userInfoBean);

    void requestFailed(String exception);


}
