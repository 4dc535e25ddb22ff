package com.welmerio.mvpframework.presenter;

import android.os.Bundle;

import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * <pre>
 *     desc   : Presenter 的基类
 * </pre>
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    /**
     * Null until onAttachMvpView and again after onDetachMvpView, so callers of getMvpView must
     * handle null.
     */
    private V mView; // Presenter 持有的 View

    // 绑定 View
    public void onAttachMvpView(V mvpView) {
        mView = mvpView;
    }

    // 解绑 View
    public void onDetachMvpView() {
        mView = null;
    }

    // Presenter 创建时调用
    public void onCreatePresenter(Bundle savedState) {
    }

    // Presenter 销毁时调用
    public void onDestroyPresenter() {
    }

    // 保存状态
    public void onSaveInstanceState(Bundle outState) {
    }

    // 获取 View
    public V getMvpView() {
        return mView;
    }
}
