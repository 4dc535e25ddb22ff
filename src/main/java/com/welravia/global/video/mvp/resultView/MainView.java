/*
 * Adds a single loading signal to the base view.
 */
package com.welravia.global.video.mvp.resultView;

import com.welmerio.mvpframework.view.BaseMvpView;

public interface MainView extends BaseMvpView {

    void loading();

}
