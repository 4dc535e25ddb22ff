package com.welravia.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welravia.player.interfaces.IBasePlayer;
import com.welravia.player.interfaces.OnPlayListener;

/**
 * A layout that wraps a full-size VlcPlayer child and forwards the IBasePlayer controls to it. As
 * an OnPlayListener it passes prepare, buffering and error callbacks on to an outer listener when
 * one is set, while playing callbacks are dropped. init runs from the constructor, so the wrapped
 * player exists before any control method can be called.
 */
public class FFPlayer extends RelativeLayout implements IBasePlayer, OnPlayListener {
    private VlcPlayer player;
    /**
     * Holds the same object as player, typed as the interface; most controls go through this
     * field, while volume and recording go through player.
     */
    private IBasePlayer iBasePlayer = null;
    private OnPlayListener onPlayListener;

    public FFPlayer(Context context) {
        this(context, null);
    }

    public FFPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    private void init() {
        // This view is handed to build, and the player it returns is added as a child that fills
        // the layout.
        player = new VlcPlayer(getContext()).build(this);
        ViewGroup.LayoutParams ps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(player, ps);
        iBasePlayer = player;
    }

    @Override
    public void startPlay(String url) {
        iBasePlayer.startPlay(url);
    }

    @Override
    public void resume() {
        iBasePlayer.resume();
    }

    @Override
    public void pause() {
        iBasePlayer.pause();
    }

    @Override
    public void stop() {
        iBasePlayer.stop();
    }

    @Override
    public void release() {
        iBasePlayer.release();
    }

    @Override
    public String takePhoto() {
        return iBasePlayer.takePhoto();
    }

    @Override
    public void record() {
        iBasePlayer.record();
    }

    @Override
    public int setVolume(int i) {
        return player.setVolume(i);
    }

    @Override
    public int getVolume() {
        return player.getVolume();
    }

    @Override
    public String screenShot(String path) {
        return iBasePlayer.screenShot(path);
    }

    @Override
    public void onPrepare() {
        // Each forwarding callback checks for a listener first, so events that arrive before
        // setOnPlayListener is called are not delivered.
        if (onPlayListener != null) {
            onPlayListener.onPrepare();
        }
    }

    @Override
    public void onBuffing(float i) {
        if (onPlayListener != null) {
            onPlayListener.onBuffing(i);
        }
    }

    @Override
    public void onPlaying(int errorCode, int currentTime) {

    }

    @Override
    public void onError(int errorCode) {
        if (onPlayListener != null) {
            onPlayListener.onError(errorCode);
        }
    }

    public boolean isRecording() {
        return player.isRecording();
    }
}
