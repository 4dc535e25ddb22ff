/*
 * Receives a logout request's start signal, its BaseBean reply, or a failure message.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface LogoutView extends BaseMvpView {
    void requestStart();

    void requestSuccess(BaseBean baseBean);

    void requestFailed(String msg);
}
