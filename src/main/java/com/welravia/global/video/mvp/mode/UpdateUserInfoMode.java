/*
 * Sends user-account requests (profile update, password update, mobile verification code and
 * mobile binding). Each one is an RxJava chain that runs on the IO scheduler and reports to
 * caller-supplied consumers on the Android main thread. The profile update, code and binding
 * requests all store their subscription in one field, so interruptHttp can cancel only the most
 * recent of them. The password update keeps its own handle.
 */
package com.welravia.global.video.mvp.mode;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.MobileCodeBean;
import com.welravia.global.video.bean.UpdatePasswordBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * ================================================
 * 修改用户账号信息
 * ================================================
 */
public class UpdateUserInfoMode {

    /**
     * Shared by request, getMobileCode and getBindMobile. Each call replaces the previous handle
     * without disposing it.
     */
    private Disposable disposable;
    /**
     * Written only by updateLowPassword, so a password change is not displaced by the other
     * requests.
     */
    private Disposable updatedisposable;
    public UpdateUserInfoMode() {
    }

    public void request(Map<String, String> headers, UserInfoBean.DataBean params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // A result of exactly 1 from versionCompare, comparing the stored "version" with "3.0.18",
        // routes to updateUserInfo2. Every other result uses updateUserInfo.
        int result = Utils.versionCompare(SPUtils.getInstance().getString("version"), "3.0.18");
        if (result == 1) {
            disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateUserInfo2(headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateUserInfo( headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
    }

    public void updateLowPassword(Map<String, String> headers, UpdatePasswordBean params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        updatedisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateLowPassword(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }


    /**
     * Takes params before headers, the reverse of the other methods here, and forwards them to the
     * service in that same order.
     */
    public void getMobileCode(String params, Map<String,String>headers, Consumer<MobileCodeBean> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getMobileCode( params,headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getBindMobile(Map<String,String>headers,Map<String, String> params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getBindMobile(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Cancels the shared handle and the password handle when each is present and live, so their
     * pending consumers are not called afterwards.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if(updatedisposable != null && !updatedisposable.isDisposed()){
            updatedisposable.dispose();
        }
    }
}
