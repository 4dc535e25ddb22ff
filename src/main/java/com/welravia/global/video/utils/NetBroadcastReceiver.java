/*
 * Reacts to connectivity broadcasts with a toast. One toast appears when no active network is
 * connected and another when the active network is mobile data; Wi-Fi and other types stay silent.
 */
package com.welravia.global.video.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播: 断网或切换到移动网络时提示用户
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastManager.show("网络连接已断开");
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            ToastManager.show("当前为移动网络，请注意流量");
        }
    }
}
