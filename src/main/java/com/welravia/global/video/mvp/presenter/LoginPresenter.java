/*
 * Drives the login screen: each public method asks LoginMode for one remote call and hands the
 * result, or the exception message, to the attached LoginView. The calls are server address,
 * platform address, captcha image, token by two routes, user info and version info. Most methods
 * first check connectivity and, when offline, show a toast and return. Methods that show progress
 * call the view's loading hook before starting the request. interruptHttp forwards cancellation to
 * the same single mode instance.
 */
package com.welravia.global.video.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.LoginMode;
import com.welravia.global.video.mvp.resultView.LoginView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功能描述: 登录界面Presenter
 */
public class LoginPresenter extends BaseMvpPresenter<LoginView> {

    //Mode
    private final LoginMode mode = new LoginMode();

    /**
     * 功能描述: 获取服务器地址
     * @param serverUrl
     */
    public void getServerAddress(String serverUrl){
        // When offline the method toasts and returns before touching the view, so no failure
        // callback fires.
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        mode.getServerAddressRequest(serverUrl, bean -> {
            // The view is fetched again inside the callback, so a result arriving while
            // getMvpView() returns null is silently discarded.
            if (getMvpView() != null) {
                getMvpView().getServerAddressSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getServerAddressFailure(e.getMessage());
            }
        });
    }

    public void getPlatformAddress(){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        mode.getPlatformAddressRequest(bean -> {
            if (getMvpView() != null) {
                getMvpView().getPlatformAddressSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getPlatformAddressFailure(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 请求验证码
     * @param url
     */
    public void getCode(String url){
        // No connectivity check here: the request goes to the mode even offline, and the raw
        // response body becomes a Bitmap before the view sees it.
        mode.getCodeRequest(url ,(ResponseBody body) -> {
            // body.bytes() reads the whole response into memory; the decoded Bitmap may be null,
            // and getCodeSuccess receives it either way.
            Bitmap bitmap = getBitmapFromByte(body.bytes());
            if (getMvpView() != null) {
                getMvpView().getCodeSuccess(bitmap);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getCodeFailure(e.getMessage());
            }
        });
    }

    /**
     * Returns null for null input; otherwise BitmapFactory decodes the whole array and itself
     * returns null for bytes it cannot decode.
     */
    public Bitmap getBitmapFromByte(byte[] temp){
        if(temp != null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
            return bitmap;
        }else{
            return null;
        }
    }

    /**
     * 功能描述: 请求登录
     * @param map
     */
    public void loginRequest(Map<String, String> map){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // The loading hook fires only after the connectivity check passes, so an offline attempt
        // never leaves the view loading.
        if (getMvpView() != null) {
            getMvpView().getTokenLoading();
        }
        mode.getTokenRequest(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTokenSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getTokenFailure(e.getMessage());
            }
        });
    }

    /**
     * Same flow as loginRequest, but extra headers go to the mode and the same getToken hooks
     * report, so the view cannot tell which route produced a token.
     */
    public void loginNewRequest(Map<String,String> map, Map<String,String> headers){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getTokenLoading();
        }
        mode.getNewTokenRequest(map, headers,bean -> {
            if (getMvpView() != null) {
                getMvpView().getTokenSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getTokenFailure(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 加载用户信息
     * @param headers
     * @param url
     */
    public void getUserInfo(Map<String, String> headers, String url){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getUserInfoLoading();
        }
        mode.getUserInfoRequest(headers, url, bean -> {
            if (getMvpView() != null) {
                getMvpView().getUserInfoSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getUserInfoFailed(e.getMessage());
            }
        });
    }
    /**
     * 请求升级信息
     * @param map
     */
    public void getMyversion(Map<String,String> map){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // Version lookup reuses the user-info loading hook.
        if (getMvpView() != null) {
            getMvpView().getUserInfoLoading();
        }
        mode.getMyversion(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().getMyversionSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().getMyversionFailure(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 中断请求
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }
}
