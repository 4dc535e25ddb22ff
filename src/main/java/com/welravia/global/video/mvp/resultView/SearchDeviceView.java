/*
 * Receives a device search's start signal, its SearchList reply, or a failure message.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.SearchList;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface SearchDeviceView extends BaseMvpView {
    void searching();

    void searchSuccess(SearchList bean);

    void searchFailed(String msg);
}
