/*
 * Callbacks the presenter calls on the main thread. getRecordListLoading fires before the device
 * info, record list and video info requests, but not before play or teardown. Each of the five
 * requests ends in its Success or Fail method, and Fail is given the Throwable's message, which
 * may be null.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.LocalRecordList;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.TearDownInfo;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface LocalRecordListView extends BaseMvpView {
    /**
     * 录像列表加载中
     */
    void getRecordListLoading();

    void getDeviceInfoSuccess(DeviceInfo deviceInfo);

    void getDeviceInfoFail(String errorMsg);

    void getLocalRecordListSuccess(LocalRecordList localRecordList);

    void getLocalRecordListFail(String errorMsg);

    void getLocalVideoInfoSuccess(LocalVideoInfo localVideoInfo);

    void getLocalVideoInfoFail(String errorMsg);

    void getLocalRecordPlaySuccess(LocalRecordPlay localRecordPlay);

    void getLocalRecordPlayFail(String errorMsg);

    void getTearDownSuccess(TearDownInfo tearDownInfo);

    void getTearDownFail(String errorMsg);

}
