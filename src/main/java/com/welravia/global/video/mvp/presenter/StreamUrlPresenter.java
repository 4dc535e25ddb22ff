/*
 * Gathers what live viewing needs for StreamUrlView through one StreamUrlMode: IPC and terminal
 * info, a playable stream URL, starting and stopping talk, and pan-tilt control. The
 * caller-supplied type on the IPC and stream requests is echoed back unchanged in both the success
 * and failure hooks, so one view can tell apart answers for different screens. The IPC, stream and
 * pan-tilt requests check connectivity first; terminal info and talk calls go straight to the
 * mode. Each callback drops its result when no view is attached.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.mvp.mode.StreamUrlMode;
import com.welravia.global.video.mvp.resultView.StreamUrlView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class StreamUrlPresenter extends BaseMvpPresenter<StreamUrlView> {

    //Mode
    private final StreamUrlMode mode = new StreamUrlMode();

    /**
     * 获取IPC信息
     * @param headers
     * @param url
     * @param type 用来界分是从哪一个界面请求的
     */
    public void getDeviceIpcInfoRequest(Map<String, String> headers, String url, int type){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().ipcInfoLoading();
        }
        mode.getDeviceIpcInfoRequest(headers, url, bean -> {
            if (getMvpView() != null) {
                // type is captured by the lambda and returned as given; e.g. a caller passing 2
                // receives getIpcInfoSuccess(bean, 2) or getIpcInfoFailed(message, 2).
                getMvpView().getIpcInfoSuccess(bean, type);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getIpcInfoFailed(e.getMessage(), type);
            }
        });
    }

    /**
     * 获取终端信息
     * @param headers
     * @param url
     */
    public void getTerminalInfoRequest(Map<String,String> headers, String url){
        // No loading hook and no connectivity check: the view learns of this request only from its
        // success or failure hook.
        mode.getTerminalInfo(headers, url, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(e.getMessage());
            }
        });
    }

    /**
     * 获取终端信息
     * @param map
     * @param headers
     * @param url
     */
    public void getTerminalInfoRequest(Map<String,String> map, Map<String,String> headers, String url){
        // This overload also sends map parameters. It reports through the same two hooks, so
        // results of both overloads look alike to the view.
        mode.getTerminalInfo(map, headers, url, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(e.getMessage());
            }
        });
    }

    /**
     * 获取可播流视频地址
     * @param headers
     * @param map
     * @param type
     */
    public void getStreamUrlRequest(Map<String, String> headers, Map<String, String> map, int type){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        mode.getStreamUrlRequest(headers, map, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean, type);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(e.getMessage(), type);
            }
        });
    }

    /**
     * 功能描述: 开始语音对讲
     * @param headers
     * @param bean
     */
    public void startTalk(Map<String, String> headers, StartTalkBody bean){
        if (getMvpView() != null) {
            getMvpView().startTalkLoading();
        }
        // The response is passed to startTalkSuccess as received; failures carry the exception
        // message.
        mode.startTalkRequest(headers, bean, body -> {
            if (getMvpView() != null) {
                getMvpView().startTalkSuccess(body);
            }
        }, e->{
            if (getMvpView() != null) {
                getMvpView().startTalkFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 结束语音对讲
     * @param headers
     * @param bean
     */
    public void stopTalk(Map<String, String> headers, StartTalkBody bean){
        if (getMvpView() != null) {
            getMvpView().stopTalkLoading();
        }
        // Both the response body and the error are dropped, since stopTalkSuccess and
        // stopTalkFailed take no arguments.
        mode.stopTalkRequest(headers, bean, body -> {
            if (getMvpView() != null) {
                getMvpView().stopTalkSuccess();
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().stopTalkFailed();
            }
        });
    }
    /**
     * 云台控制
     * @param map
     * @param headers
     */
    public void ptzControlRequest(Map<String, String> map, Map<String, String> headers){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        // Pan-tilt results use the single-argument requestSuccess and requestFailed, unlike the
        // stream URL overloads, which also carry type.
        mode.ptzControlRequest(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 中断请求
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }
}
