/*
 * WebView subclass whose constructors only pass through to WebView. All configuration happens in
 * init, which the hosting Activity has to call. init turns on hardware acceleration for the
 * Activity's window. It then enables zoom without on-screen controls, JavaScript with
 * automatically opened windows, DOM and database storage, file access and geolocation.
 */
package com.welravia.global.video.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {
    //WebView设置
    private WebSettings mWebSettings;
    //activity
    private Activity mActivity;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * 需要调用此方法在Activity中
     *
     * @param activity
     */
    public void init(Activity activity) {
        //设置Activity
        mActivity = activity;

        //硬件加速，必须设置为3.0以上版本
        //版本判断
        try {
            // Build.VERSION.SDK is a string, hence the parse inside try; a parse failure only
            // skips the window flag, and the rest of init still runs.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //得到Web设置
        mWebSettings = getSettings();

        //焦点问题
        requestFocus();
        requestFocusFromTouch();

        //设置可缩放
        mWebSettings.setSupportZoom(true);

        //设置可使用内置缩放控件
        mWebSettings.setBuiltInZoomControls(true);

        //隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);

        //支持通过js打开新的窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置是否支持js（一般webview多的时候我们都会使用）
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setAllowFileAccess(true);

        //页面缩小至适应屏幕宽度
        mWebSettings.setLoadWithOverviewMode(true);

        //设置是否开启数据库存储
        mWebSettings.setDatabaseEnabled(true);

        //Boolean是否使用地理位置
        mWebSettings.setGeolocationEnabled(true);

        //设置数据库缓存路径
        String path = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Database storage goes under the app's private directory named database, which getDir
        // creates if it is absent.
        mWebSettings.setDatabasePath(path);

        // MIXED_CONTENT_COMPATIBILITY_MODE only exists from API 21, so older versions keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


}
