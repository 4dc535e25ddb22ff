/*
 * Receives stream address, camera info, BaseBean request, talk and terminal info results. The
 * stream and camera info replies carry an int type beside the result.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.StreamUrlBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface StreamUrlView extends BaseMvpView {
    void loading();

    void requestSuccess(StreamUrlBean bean, int type);
    void requestFailed(String msg, int type);

    void ipcInfoLoading();

    void getIpcInfoSuccess(DeviceIpcInfo bean, int type);

    void getIpcInfoFailed(String msg, int type);

    void startRequest();

    /**
     * Overloads requestSuccess with a different parameter list, so implementations must define
     * both forms.
     */
    void requestSuccess(BaseBean baseBean);

    void requestFailed(String msg);

    // 语音对讲
    void startTalkSuccess(BaseBean baseBean);

    void startTalkFailed(String msg);

    void startTalkLoading();

    void stopTalkSuccess();

    /**
     * The talk-stop callbacks carry no payload, neither a reply nor a message.
     */
    void stopTalkFailed();

    void stopTalkLoading();

    void getTerminalInfoSuccess(TerminalInfo bean);

    void getTerminalInfoFailed(String msg);
}
