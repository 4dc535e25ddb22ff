/*
 * Callbacks for a device search: searching comes first, then searchSuccess with the result bean or
 * searchFailed with a message.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.video2.bean.SearchListBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 搜索结果信息获取视图--返回数据
 */
public interface SearchDeviceViewVtwo extends BaseMvpView {

    void searching();
    void searchSuccess(SearchListBean t);
    void searchFailed(String e);

}
