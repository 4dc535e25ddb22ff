/*
 * A GSY video player view with its own layout and its touch handling switched off. Every touch is
 * consumed, double taps do nothing, and swipes cannot seek or change volume or brightness. Error
 * and prepared events run the base behaviour first and are then passed to at most one listener
 * each.
 */
package com.welravia.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    private String TAG = "EmptyControlVideo";
    private OnPlayErrorListener onPlayErrorListener;
    private OnPreparedListener onPreparedListener;

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context,fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setter replaces the single stored listener; passing null stops that callback.
     */
    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    public OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchDoubleUp() {

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base method runs first and may set these flags from the gesture; clearing them
        // afterwards cancels seek, volume and brightness changes for full-screen swipes.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给声音触摸
        mChangeVolume = false;

        //不给亮度触摸
        mBrightness = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch as handled here, without calling the base
        // implementation.
        return true;
    }

    @Override
    public void onError(int what, int extra) {
        // Base error handling runs before the listener, which receives the raw what and extra
        // codes; with no listener set, the error is only logged.
        super.onError(what, extra);
        Log.e(TAG, "onError: ");
        //监听播放异常
        if (onPlayErrorListener != null)
            onPlayErrorListener.error(what, extra);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        Log.e(TAG, "onPrepared: ");
        if (onPreparedListener != null)
            onPreparedListener.prepare();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Log.e(TAG, "onCompletion: ");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e(TAG, "onInfo: " + what);
    }

    public interface OnPlayErrorListener {
        /**
         * 错误回调
         */
        void error(int what, int extra);
    }

    public interface OnPreparedListener {
        /**
         * 准备就绪事件
         */
        void prepare();
    }
}
