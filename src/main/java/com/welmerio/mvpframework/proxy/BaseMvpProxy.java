/*
 * Owns a single presenter for an activity or fragment and drives its lifecycle: getMvpPresenter
 * creates it lazily from the factory and passes it any restored state, onResume attaches the view
 * once, onDestroy detaches and destroys it, and onSaveInstanceState wraps the presenter's state
 * under "presenter_key". onRestoreInstanceState must run before the first getMvpPresenter, because
 * mBundle is read only at creation.
 */
package com.welmerio.mvpframework.proxy;

import android.os.Bundle;

import com.welmerio.mvpframework.factory.PresenterMvpFactory;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * <pre>
 *     desc   : Presenter 代理，管理 Presenter 的创建、绑定和销毁
 * </pre>
 */
public class BaseMvpProxy<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterProxyInterface<V, P> {

    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    private Bundle mBundle;
    private boolean mIsAttachedView;

    public BaseMvpProxy(PresenterMvpFactory<V, P> presenterMvpFactory) {
        this.mFactory = presenterMvpFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        // The factory can be swapped only while no presenter exists, which includes the time after
        // onDestroy.
        if (mPresenter != null) {
            throw new IllegalArgumentException("这个方法只能在getMvpPresenter()之前调用");
        }
        this.mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getMvpPresenter() {
        if (mFactory != null && mPresenter == null) {
            mPresenter = mFactory.createMvpPresenter();
            // Reads the nested bundle written by onSaveInstanceState; with no restored state the
            // presenter gets null.
            mPresenter.onCreatePresenter(mBundle == null ? null : mBundle.getBundle("presenter_key"));
        }
        return mPresenter;
    }

    // 绑定 View
    public void onResume(V mvpView) {
        getMvpPresenter();
        // The flag keeps repeated onResume calls from attaching the view twice.
        if (mPresenter != null && !mIsAttachedView) {
            mPresenter.onAttachMvpView(mvpView);
            mIsAttachedView = true;
        }
    }

    private void onDetachMvpView() {
        if (mPresenter != null && mIsAttachedView) {
            mPresenter.onDetachMvpView();
            mIsAttachedView = false;
        }
    }

    // 销毁 Presenter
    public void onDestroy() {
        if (mPresenter != null) {
            onDetachMvpView();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Creates the presenter if needed; with a null factory the returned bundle is empty.
        getMvpPresenter();
        if (mPresenter != null) {
            Bundle presenterBundle = new Bundle();
            mPresenter.onSaveInstanceState(presenterBundle);
            bundle.putBundle("presenter_key", presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
    }
}
