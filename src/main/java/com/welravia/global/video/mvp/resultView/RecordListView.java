/*
 * Receives results of record list, device info and teardown requests, plus local record list,
 * local playback and local video info requests. Only the record list has a loading signal.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.RecordList;
import com.welravia.global.video.bean.TearDownInfo;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface RecordListView extends BaseMvpView {
    void getRecordListSuccess(RecordList bean);

    void getRecordListFailed(String msg);

    void getRecordListLoading();

    void getDeviceInfoSuccess(DeviceInfo bean);

    void getDeviceInfoFail(String msg);

    void getTearDownSuccess(TearDownInfo bean);

    void getTearDownFail(String msg);

    //本地录像
    void getLocalRecordListSuccess(RecordList bean);

    /**
     * Local record list failures come here, separate from getRecordListFailed, although both lists
     * share the RecordList reply type.
     */
    void getLocalRecordListFail(String msg);

    void getLocalRecordPlaySuccess(LocalRecordPlay bean);

    void getLocalRecordPlayFail(String msg);

    void getLocalVideoInfoSuccess(LocalVideoInfo bean);

    void getLocalVideoInfoFail(String msg);

}
