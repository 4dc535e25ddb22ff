/*
 * Support Fragment base that ties an MVP presenter, chosen by the subclass's @CreatePresenter
 * annotation, to the fragment lifecycle through a BaseMvpProxy. onCreate restores saved presenter
 * state and attaches the fragment as the view, onCreateView inflates getLayoutID(), onViewCreated
 * calls setupView, onSaveInstanceState nests the proxy's bundle under its key, and onDestroy
 * detaches and destroys the presenter. The presenter is attached in onCreate, before any layout
 * exists.
 */
package com.welmerio.mvpframework.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerio.mvpframework.factory.PresenterMvpFactory;
import com.welmerio.mvpframework.factory.PresenterMvpFactoryImpl;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.proxy.BaseMvpProxy;
import com.welmerio.mvpframework.proxy.PresenterProxyInterface;

/**
 * <pre>
 *     desc   : 继承 support Fragment 的 MVP 基类，布局由 getLayoutID() 给出
 * </pre>
 */
public abstract class AbstractFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends Fragment implements PresenterProxyInterface<V, P> {

    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";

    protected String TAG = getClass().getSimpleName();

    /**
     * Built during field initialization, where getClass() is already the concrete subclass, so its
     * annotation picks the presenter; without one getMvpPresenter returns null.
     */
    private BaseMvpProxy<V, P> mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));

    protected abstract int getLayoutID();

    protected abstract void setupView(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Must come before onResume so the restored bundle is in place when the presenter is
            // created.
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
        // The unchecked cast is erased at run time, so a subclass that does not implement V fails
        // only when the presenter uses the view.
        mProxy.onResume((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutID(), container, false);
    }

    /** setupView runs once getView() holds the inflated layout: the players find their views through it. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
