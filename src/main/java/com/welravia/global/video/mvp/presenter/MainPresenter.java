package com.welravia.global.video.mvp.presenter;

import com.welravia.global.video.mvp.mode.MainMode;
import com.welravia.global.video.mvp.resultView.MainView;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

/**
 * 功能描述: 首页Presenter
 */
public class MainPresenter extends BaseMvpPresenter<MainView>{

    //Mode
    private final MainMode mode = new MainMode();

}
