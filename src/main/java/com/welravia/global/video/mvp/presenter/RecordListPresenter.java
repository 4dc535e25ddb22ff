/*
 * Loads recording data for RecordListView through RecordListMode: cloud and local record lists,
 * device info, local video info, and the start and teardown of local playback. Each method routes
 * the mode's result, or exception message, to its own success or fail hook, dropped when no view
 * is attached. Only getDeviceInfo checks connectivity first. The list and info loads share the
 * getRecordListLoading hook, while playback start and teardown signal no loading.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.RecordListMode;
import com.welravia.global.video.mvp.resultView.RecordListView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

/**
 * Description 描述：录像列表Presenter
 */

public class RecordListPresenter extends BaseMvpPresenter<RecordListView> {

    private final RecordListMode mode = new RecordListMode();

    /**
     * No connectivity check: offline, the loading hook still fires, and completion depends on the
     * mode's failure callback.
     */
    public void getRecordList(Map<String, String> map, Map<String, String> headers){
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getReordList(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().getRecordListSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getRecordListFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 获取设备信息
     * @param headers
     * @param url
     */
    public void getDeviceInfo(Map<String, String> headers, String url){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // Device info reuses the record-list loading hook, so one loading state covers both kinds
        // of load.
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getDeviceInfo(headers, url, bean -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceInfoSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceInfoFail(e.getMessage());
            }
        });
    }

    /**
     * The local list uses the same loading hook as the cloud list but separate success and fail
     * hooks, letting the view tell the two results apart.
     */
    public void getLocalRecordList(Map<String, String> map, Map<String, String> headers){
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getLocalRecordList(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordListSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordListFail(e.getMessage());
            }
        });
    }

    public void getLocalVideoInfo(Map<String,String> map,Map<String,String> headers){
        if (getMvpView()!=null){
            getMvpView().getRecordListLoading();
        }
        mode.getLocalVideoInfo(map,headers,bean -> {
            if (getMvpView()!=null){
                getMvpView().getLocalVideoInfoSuccess(bean);
            }
        },e -> {
            if (getMvpView()!=null){
                getMvpView().getLocalVideoInfoFail(e.getMessage());
            }
        });
    }

    /**
     * Starting local playback sends no loading signal; only the success or fail hook reaches the
     * view.
     */
    public void getLocalRecordPlay(Map<String, String> map, Map<String, String> headers){
        mode.getLocalRecordPlay(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordPlaySuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordPlayFail(e.getMessage());
            }
        });
    }

    /**
     * Teardown has its own success and fail hooks and, like playback start, no loading signal or
     * connectivity check.
     */
    public void getTearDownPlay(Map<String, String> map, Map<String, String> headers){
        mode.getTearDown(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTearDownSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getTearDownFail(e.getMessage());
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
