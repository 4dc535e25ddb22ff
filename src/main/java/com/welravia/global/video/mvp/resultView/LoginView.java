/*
 * Receives the login flow's results: a code image, a token, version data, platform and server
 * addresses, and user info. Only the token and user info requests have loading signals.
 */
package com.welravia.global.video.mvp.resultView;

import android.graphics.Bitmap;

import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.bean.MyVersionBean;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.bean.ServerAddressBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface LoginView extends BaseMvpView {
    /**
     * The image arrives already decoded as a Bitmap rather than wrapped in a bean.
     */
    void getCodeSuccess(Bitmap bitmapImg);

    void getCodeFailure(String msg);

    void getTokenSuccess(GetTokenBean bean);

    void getTokenFailure(String msg);

    void getTokenLoading();

    void getMyversionSuccess(MyVersionBean bean);

    void getMyversionFailure(String msg);

    void getPlatformAddressSuccess(PlatformBean bean);

    void getPlatformAddressFailure(String msg);

    void getServerAddressSuccess(ServerAddressBean bean);

    void getServerAddressFailure(String msg);

    void getUserInfoSuccess(UserInfoBean bean);

    void getUserInfoFailed(String msg);

    void getUserInfoLoading();
}
