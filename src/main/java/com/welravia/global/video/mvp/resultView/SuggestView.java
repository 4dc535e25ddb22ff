/*
 * Callbacks for the two feedback requests: loading, requestSuccess and requestFailed follow a
 * fetch, while updateLoading, updateInfoSuccess and updateInfoFailed follow a post.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.SuggestBean;
import com.welravia.global.video.bean.SuggestUpdaeBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface SuggestView extends BaseMvpView {
    /**
     * 加载信息
     */
    void loading();

    /**
     * 请求成功
     *
     * @param suggestBean
     */
    void requestSuccess(SuggestBean suggestBean);

    /**
     * 请求错误是
     *
     * @param errorMsg
     */
    void requestFailed(String errorMsg);

    /**
     * 更新信息
     */
    void updateLoading();

    void updateInfoSuccess(SuggestUpdaeBean suggestBean);

    /**
     * errorMsg is the Throwable's message and may be null.
     */
    void updateInfoFailed(String errorMsg);
}
