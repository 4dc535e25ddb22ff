/*
 * Callbacks for a user info request: loading, then requestSuccess with the user bean or
 * requestFailed with a message.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.bean.UserInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 用户信息回掉
 */
public interface UserInfoViewVtwo extends BaseMvpView {

    void loading();

    void requestSuccess(UserInfoBean userInfoBean);

    void requestFailed(String e);


}
