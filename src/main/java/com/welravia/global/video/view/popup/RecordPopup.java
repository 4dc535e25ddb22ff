/*
 * Shows a full-screen overlay with the time elapsed since the popup was created, as HH:MM:SS. A
 * Timer thread works out the elapsed seconds once per second and posts the text to a Handler built
 * in onCreate. The Handler then sets the TextView on its own looper's thread, not on the timer
 * thread. Detaching the popup from the window cancels the timer.
 */
package com.welravia.global.video.view.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.welravia.global.video.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPopup extends FullScreenPopupView {
    private long baseTimer = 0;
    private Timer timer;

    public RecordPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_record;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.tv_time);
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // shown duration does not jump.
        baseTimer = SystemClock.elapsedRealtime();//获取系统开机至今所经过的毫秒数



        // The no-argument Handler binds to the looper of the thread running onCreate, which is why
        // the timer thread hands the text over instead of touching the view itself.
        Handler startTimehandler =  new Handler(){
            @Override
            public void handleMessage(Message msg) {//更新计时显示
                if(textView != null){
                    textView.setText((String) msg.obj);
                }
            }
        };

        timer = new Timer("录像计时");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {


                // For example, 3725 elapsed seconds give 3725/3600 = 1 hour, 3725%3600/60 = 2
                // minutes and 3725%60 = 5 seconds, shown as 01:02:05; hours are not wrapped, so
                // 100 hours or more show three digits.
                int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);

                String hh = new DecimalFormat("00").format(time / 3600);
                String mm = new DecimalFormat("00").format(time % 3600 / 60);
                String ss = new DecimalFormat("00").format(time % 60);
                String timeFormat = new String(hh + ":" + mm + ":" + ss);
                Message message = new Message();
                message.obj = timeFormat;
                startTimehandler.sendMessage(message);//发送Handler信息

            }
        };
        // First tick runs at once, then one per second; the timer is cancelled when the popup
        // leaves the window.
        timer.scheduleAtFixedRate(task, 0, 1000);//每秒刷新一次


    }

    /**
     * Cancelling here stops the timer thread from posting updates after the view is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
