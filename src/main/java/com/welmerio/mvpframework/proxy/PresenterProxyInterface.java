package com.welmerio.mvpframework.proxy;

import com.welmerio.mvpframework.factory.PresenterMvpFactory;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * <pre>
 *     desc   : Presenter 代理接口
 * </pre>
 */
public interface PresenterProxyInterface<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {

    /**
     * The factory and the presenter share V and P, so a factory can only supply presenters for
     * this proxy's view type.
     */
    void setPresenterFactory(PresenterMvpFactory<V, P> factory); // 设置泛型工厂类

    PresenterMvpFactory<V, P> getPresenterFactory(); // 获取 Presenter 创建类

    P getMvpPresenter(); // 获取要创建的 Presenter 实例
}
