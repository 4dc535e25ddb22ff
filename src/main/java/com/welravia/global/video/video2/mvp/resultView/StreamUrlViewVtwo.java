/*
 * Callbacks for stream URL, camera info, terminal info and talk-start requests, each with success
 * and failure methods and, except terminal info, a loading method. Stream and camera-info results
 * carry an int requestType next to the payload so the view can tell which request they answer,
 * while the terminal-info and talk callbacks carry none.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.video2.bean.StreamUrlVtwoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 回掉接口
 */
public interface StreamUrlViewVtwo extends BaseMvpView {

    void requestSuccess(StreamUrlVtwoBean streamUrlVtwoBean, int requestType);

    void loading();

    void requestFailed(String e, int requestType);

    //获取摄像头信息
    void getIpcInfoSuccess(DeviceIpcInfo deviceIpcInfo, int requestType);

    void ipcInfoLoading();

    void getIpcInfoFailed(String e, int requestType);

    //获取终端信息
    void getTerminalInfoSuccess(TerminalInfo terminalInfo);

    void getTerminalInfoFailed(String e);

    //开始对讲
    void startTalkLoading();

    void startTalkSuccess(BaseBean baseBean);

    void startTalkFailed(String e);


}
