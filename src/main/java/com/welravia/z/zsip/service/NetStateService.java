/*
 * Service that, once a second on a Timer thread, measures the bytes the device sent since the
 * previous tick and broadcasts that value as net_speed with ACTION_NETWORK. Binding returns a
 * NetStateBinder that hands back the service.
 */
package com.welravia.z.zsip.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class NetStateService extends Service{

    //action
    public static final String ACTION_BIRATE = "com.welravia.z.talklibrary.action.birate";
    public static final String ACTION_NETWORK = "com.welravia.z.talklibrary.ui.network";

    private Timer timer;

    //上次发送的数据量
    private long lastTxBytes = 0;

    private Intent speedIntent;
    private Intent networkIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return new NetStateBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        speedIntent = new Intent();
        speedIntent.setAction(ACTION_BIRATE);

        networkIntent = new Intent();
        networkIntent.setAction(ACTION_NETWORK);

        // Timer starts with no delay and a 1000 ms period; onDestroy cancels it and clears the
        // field.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TrafficStatsTask(), 0, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }


    class TrafficStatsTask extends TimerTask {

        @Override
        public void run() {
            //获取总的发送数据量
            long current = TrafficStats.getTotalTxBytes();
            // Multiplying by 1000 and then dividing by 1000 leaves the byte difference unchanged,
            // which over a one-second period is bytes per second. On the first tick lastTxBytes is
            // 0, so the value is the whole total.
            double speed = ((current - lastTxBytes) * 1000 / 1000);

            networkIntent.putExtra("net_speed", speed);
            sendBroadcast(networkIntent);

            lastTxBytes = current;
        }
    }


    public class NetStateBinder extends Binder {

        public NetStateService getService() {
            return NetStateService.this;
        }
    }
}
