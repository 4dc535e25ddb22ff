package com.welmerio.mvpframework.factory;

import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * <pre>
 *     desc   : Presenter 创建的接口，同个View可以有不同的创建方式，然后达到可插拔的目的
 * </pre>
 */
public interface PresenterMvpFactory<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {

    /**
     * Returns a presenter for view type V. Implementations decide how it is built.
     */
    P createMvpPresenter(); // 创建 Presenter 对象
}
