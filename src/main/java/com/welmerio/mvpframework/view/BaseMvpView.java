package com.welmerio.mvpframework.view;

/**
 * <pre>
 *     desc   : View 的基类接口
 * </pre>
 */
public interface BaseMvpView {
}
