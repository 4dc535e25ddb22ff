/*
 * Receives device update results. updateSuccess is overloaded, and the argument's compile-time
 * type, UpdateDevNameBean or BaseBean, picks which one is called.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.UpdateDevNameBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface UpdateDeviceInfoView extends BaseMvpView {

    void loading();

    void updateSuccess(UpdateDevNameBean bean);

    void updateFailed(String string);

    void updateSuccess(BaseBean baseBean);
}
