/*
 * Receives profile, password and mobile binding updates through one start, success and failure
 * set, and mobile code results through their own pair.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.MobileCodeBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface UpdateUserInfoView extends BaseMvpView {
    void startRequest();

    void updateSuccess(BaseBean baseBean);

    void updateFailed(String msg);

    void getMobileCodeSuccess(MobileCodeBean bean);

    void getMobileCodeFailure(String msg);
}
