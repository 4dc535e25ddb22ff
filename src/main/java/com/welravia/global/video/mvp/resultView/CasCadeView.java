/*
 * Receives cloud file and cloud stream results; getRecordListLoading is the only loading signal,
 * and failures arrive as message strings.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.CloudFileBean;
import com.welravia.global.video.bean.CloudStreamBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface CasCadeView extends BaseMvpView {
    void getCloudFileSuccess(CloudFileBean bean);

    void getCloudFileFail(String msg);

    void getCloudStreamtSuccess(CloudStreamBean bean);

    void getCloudStreamFail(String msg);

    void getRecordListLoading();
}
