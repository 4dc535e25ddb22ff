/*
 * Receives warning list, mark-read and delete results. Each of the three requests has its own
 * start signal, a success callback taking a bean, and a failure message.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.WarnInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface WarnInfoView extends BaseMvpView {
    void loading();

    void loadWarnListSuccess(WarnInfoBean bean);

    void loadWarnListFailed(String msg);

    void setHasRead();

    void setHasReadSuccess(BaseBean baseBean);

    void setHasReadFailed(String msg);

    void deleting();

    void deleteSuccess(BaseBean baseBean);

    void deleteFailed(String msg);
}
