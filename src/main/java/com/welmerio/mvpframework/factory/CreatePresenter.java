package com.welmerio.mvpframework.factory;

import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 自动创建 Presenter 注解
 * </pre>
 */
@Inherited
@Retention(value = RetentionPolicy.RUNTIME) // 运行时有效
public @interface CreatePresenter {
    // 该注解支持输入参数，参数为Presenter.class(继承自BaseMvpPresenter)
    Class<? extends BaseMvpPresenter> value();
}
