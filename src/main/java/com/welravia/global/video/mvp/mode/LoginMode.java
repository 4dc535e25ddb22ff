/*
 * Runs the login-time requests: two address lookups against Constants.getCenterHost(), and code,
 * token, new-token, version and user-info requests against Constants.getHost(). Each subscribes on
 * the RxJava IO scheduler and delivers its result or error to the caller's consumers on the
 * Android main thread. The requests share four Disposable fields by kind, and each call overwrites
 * its field, so interruptHttp stops only the latest request per field. Both hosts are read on
 * every call, so a host changed between calls takes effect on the next request.
 */
package com.welravia.global.video.mvp.mode;

import com.blankj.utilcode.util.StringUtils;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.bean.MyVersionBean;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.bean.ServerAddressBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class LoginMode {

    /**
     * Set only by getCodeRequest.
     */
    private Disposable disposableGetCode;
    /**
     * Shared by getTokenRequest, getNewTokenRequest and getMyversion; whichever of them ran most
     * recently owns it.
     */
    private Disposable disposable;
    /**
     * Shared by getServerAddressRequest and getPlatformAddressRequest.
     */
    private Disposable disposableGetAddress;
    /**
     * Set only by getUserInfoRequest.
     */
    private Disposable disposableGetInfo;

    /**
     * Passes the param string to getServerAddress unchanged, against the center host rather than
     * the host used by the other requests.
     */
    public void getServerAddressRequest(String param, Consumer<ServerAddressBean> next, Consumer<Throwable> throwable) {
        disposableGetAddress = HttpClientUtils.getHttpUrl(Constants.getCenterHost())
                .getServerAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getPlatformAddressRequest(Consumer<PlatformBean> next, Consumer<Throwable> throwable) {
        disposableGetAddress = HttpClientUtils.getHttpUrl(Constants.getCenterHost())
                .getPlatformAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * next receives the raw okhttp ResponseBody, not a parsed bean, and has to read it itself.
     */
    public void getCodeRequest(String operatorId, Consumer<ResponseBody> next, Consumer<Throwable> throwable) {
        disposableGetCode = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getCode(operatorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getTokenRequest(Map<String, String> deviceMap, Consumer<GetTokenBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getToken(deviceMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getNewTokenRequest(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<GetTokenBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getNewToken(deviceMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Returns early when the host is null or empty, and then neither consumer is called; the
     * caller gets no callback, and disposable keeps any earlier handle.
     */
    public void getMyversion(Map<String, String> deviceMap, Consumer<MyVersionBean> next, Consumer<Throwable> throwable) {
        if (StringUtils.isEmpty(Constants.getHost())) {
            return;
        }

        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getMyversion(deviceMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getUserInfoRequest(Map<String, String> deviceMap, String userId, Consumer<UserInfoBean> next, Consumer<Throwable> throwable) {
        disposableGetInfo = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getUserInfo(deviceMap, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void interruptHttp() {
        if (disposableGetAddress != null && !disposableGetAddress.isDisposed())
            disposableGetAddress.dispose();
        if (disposableGetCode != null && !disposableGetCode.isDisposed())
            disposableGetCode.dispose();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (disposableGetInfo != null && !disposableGetInfo.isDisposed())
            disposableGetInfo.dispose();
    }
}
