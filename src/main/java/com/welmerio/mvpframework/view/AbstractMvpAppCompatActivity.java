/*
 * AppCompatActivity base that registers each instance with ActivityCollector and ties an MVP
 * presenter, chosen by the subclass's @CreatePresenter annotation, to the activity lifecycle
 * through a BaseMvpProxy. onCreate restores saved presenter state and then attaches the activity
 * as the view, onSaveInstanceState nests the proxy's bundle under its key, and onDestroy
 * unregisters the activity and destroys the presenter.
 */
package com.welmerio.mvpframework.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welmerio.mvpframework.ActivityCollector;
import com.welmerio.mvpframework.factory.PresenterMvpFactory;
import com.welmerio.mvpframework.factory.PresenterMvpFactoryImpl;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.proxy.BaseMvpProxy;
import com.welmerio.mvpframework.proxy.PresenterProxyInterface;

/**
 * <pre>
 *     desc   : 继承 AppCompatActivity 的 MVP 基类，Presenter 由类上的 @CreatePresenter 创建
 * </pre>
 */
public abstract class AbstractMvpAppCompatActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends AppCompatActivity implements PresenterProxyInterface<V, P> {

    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";

    protected String TAG = getClass().getSimpleName();

    /**
     * getClass() is the concrete subclass here, so its annotation decides the presenter type.
     */
    private BaseMvpProxy<V, P> mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        if (savedInstanceState != null) {
            // Restoring first puts the saved bundle in place before onResume creates the
            // presenter.
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
        mProxy.onResume((V) this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // The proxy keeps its factory, so a getMvpPresenter call after this builds a new
        // presenter.
        mProxy.onDestroy();
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mProxy.setPresenterFactory(presenterFactory);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mProxy.getPresenterFactory();
    }

    @Override
    public P getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }
}
