/*
 * Callbacks for two fetches, the recording file list and the device storage space, each as a
 * loading call followed by success with its bean or failure with a message.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.bean.DeviceSpace;
import com.welravia.global.video.video2.bean.RecordListBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 云录回放文件列表信息获取视图--返回接口
 */
public interface RecordListViewVtwo extends BaseMvpView {

    void getRecordListLoading();

    void getRecordListSuccess(RecordListBean t);

    void getRecordListFailed(String e);

    void getDeviceSpaceLoading();

    void getDeviceSpaceSuccess(DeviceSpace deviceSpace);

    void getDeviceSpaceFailed(String errorMsg);


}
