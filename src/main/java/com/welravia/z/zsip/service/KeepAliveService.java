/*
 * Bound service whose binder lets a client schedule a KeepAliveTask, built with this service, to
 * run on the service's Handler 600 ms later. Destroying the service removes that task if it is
 * still pending.
 */
package com.welravia.z.zsip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import zenvilix.KeepAliveTask;

import java.util.Timer;

public class KeepAliveService extends Service {
    public class KeepAliveBinder extends Binder {
        public void scheduleKeepAlive() {
            getHandler(KeepAliveService.this).postDelayed(
                    keepAliveTask, 600L);
        }
    }

    private Timer timer = new Timer();
    public KeepAliveBinder binder = new KeepAliveBinder();
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the service.
     */
    private Handler handler = new Handler();

    private Runnable keepAliveTask = new KeepAliveTask(this);
    public static Handler getHandler(KeepAliveService s) {
        return s.handler;
    }

    static final int intervalMs = 1000;
    public int sn = 21;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(keepAliveTask);
    }
}
