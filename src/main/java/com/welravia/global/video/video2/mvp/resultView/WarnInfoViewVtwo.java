/*
 * Callbacks for three alarm operations, loading the alarm list, deleting and marking as read, each
 * as a progress call (loading, deleting, setHasRead) followed by a success method with its bean or
 * a failure method with a message.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welravia.global.video.video2.bean.WarnInfoVtwoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 获取告警大类列表
 */
public interface WarnInfoViewVtwo extends BaseMvpView {

    void loading();

    void loadWarnListSuccess(WarnInfoVtwoBean baseVtwoBean);

    void loadWarnListFailed(String e);

    void deleting();

    void deleteSuccess(BaseBean baseVtwoBean);

    void deleteFailed(String e);

    void setHasRead();

    void setHasReadSuccess(BaseVtwoBean baseVtwoBean);

    void setHasReadFailed(String e);
}
