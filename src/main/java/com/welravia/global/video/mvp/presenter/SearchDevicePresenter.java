/*
 * Runs a device search through SearchDeviceMode. After a connectivity check it calls searching on
 * SearchDeviceView, then searchSuccess with the result or searchFailed with the exception message.
 * interruptHttp cancels through the same mode.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.SearchDeviceMode;
import com.welravia.global.video.mvp.resultView.SearchDeviceView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

/**
 * Description 描述：搜索Presenter
 */

public class SearchDevicePresenter extends BaseMvpPresenter<SearchDeviceView> {

    private final SearchDeviceMode mode = new SearchDeviceMode();

    /**
     * 搜索设备
     * @param map
     * @param headers
     */
    public void searchDeviceRequest(Map<String, String> map, Map<String, String> headers){
        // When offline only a toast appears and searching is never signalled, so the view gets no
        // search callback at all.
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().searching();
        }
        mode.searchRequest(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().searchSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().searchFailed(e.getMessage());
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
