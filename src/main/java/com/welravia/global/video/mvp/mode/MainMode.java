/*
 * Holds a single private RxJava Disposable field and declares no methods.
 */
package com.welravia.global.video.mvp.mode;

import io.reactivex.disposables.Disposable;

public class MainMode {

    private Disposable disposable;
}
