/*
 * Holds four private RxJava Disposable fields and declares no methods.
 */
package com.welravia.global.video.mvp.mode;

import io.reactivex.disposables.Disposable;

public class HomeFragmentMode {

    private Disposable nvrDeviceDisposable;
    private Disposable deviceDisposable;
    private Disposable disposable;
    private Disposable districtDisposable;
}
