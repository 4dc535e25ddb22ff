/*
 * Callbacks for a device info update: loading first, then updateSuccess with the returned bean or
 * updateFailed with a message.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 更新设备视图信息
 */
public interface UpdateDeviceInfoViewVtwo extends BaseMvpView {

    void loading();

    void updateSuccess(BaseVtwoBean deviceBean);

    void updateFailed(String e);

}
