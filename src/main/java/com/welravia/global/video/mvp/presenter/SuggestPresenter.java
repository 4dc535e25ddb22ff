/*
 * Drives the feedback screen through SuggestMode. Fetching uses loading, requestSuccess and
 * requestFailed, while posting uses updateLoading, updateInfoSuccess and updateInfoFailed. Both
 * methods stop with a toast when there is no network. Each callback checks for the view again
 * because it runs later on the main thread.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.SuggestMode;
import com.welravia.global.video.mvp.resultView.SuggestView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class SuggestPresenter extends BaseMvpPresenter<SuggestView> {
    private final SuggestMode mode = new SuggestMode();

    /**
     * suggesId is the full query map, passed unchanged to getSuggestInfo.
     */
    public void getSuggestInfo(Map<String, String> suggesId) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        mode.getSuggestInfo(suggesId, suggestBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(suggestBean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                // The failure text comes from Throwable.getMessage() and can be null.
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    public void postSuggestInfo(Map<String, String> postParams, Map<String, RequestBody> bodyMap) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().updateLoading();
        }
        mode.postSuggestInfo(postParams, bodyMap, suggestUpdaeBean -> {
            if (getMvpView() != null) {
                getMvpView().updateInfoSuccess(suggestUpdaeBean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().updateInfoFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 取消网络
     */
    public void interruptHttp() {
        // Cancels only the most recent of the two requests, since the mode keeps one shared
        // handle.
        mode.interruptHttp();
    }
}
