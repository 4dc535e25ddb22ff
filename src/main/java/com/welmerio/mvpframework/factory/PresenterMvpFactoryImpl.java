/*
 * Creates presenters for a view class from the class named in its @CreatePresenter annotation:
 * createFactory reads the annotation and keeps that class, and createMvpPresenter builds a new
 * instance on every call.
 */
package com.welmerio.mvpframework.factory;

import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * <pre>
 *     desc   : 按 View 类上的 @CreatePresenter 注解创建 Presenter
 * </pre>
 */
public class PresenterMvpFactoryImpl<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterMvpFactory<V, P> {

    private final Class<P> mPresenterClass;

    private PresenterMvpFactoryImpl(Class<P> presenterClass) {
        this.mPresenterClass = presenterClass;
    }

    // 没有注解时返回 null
    @SuppressWarnings("unchecked")
    public static <V extends BaseMvpView, P extends BaseMvpPresenter<V>> PresenterMvpFactoryImpl<V, P> createFactory(Class<?> viewClazz) {
        CreatePresenter annotation = viewClazz.getAnnotation(CreatePresenter.class);
        // No annotation gives a null factory, and BaseMvpProxy then never creates a presenter.
        if (annotation == null) {
            return null;
        }
        return new PresenterMvpFactoryImpl<>((Class<P>) annotation.value());
    }

    @Override
    public P createMvpPresenter() {
        try {
            // Needs an accessible no-argument constructor; any failure is rethrown as a
            // RuntimeException naming the class.
            return mPresenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter 创建失败: " + mPresenterClass, e);
        }
    }
}
