/*
 * A layout that creates one VlcPlayers child filling its whole area and forwards each IBasePlayer
 * call to it. It registers itself as that child's OnPlayListener through build(this) and passes
 * each callback on to its own optional listener, so clients only ever wire up this one view.
 * Recording state and seeking bypass the interface and go straight to the concrete child.
 */
package com.welravia.player.videos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welravia.player.interfaces.IBasePlayer;
import com.welravia.player.interfaces.OnPlayListener;

public class FFPlayers extends RelativeLayout implements IBasePlayer, OnPlayListener {

    /**
     * Holds the same object as player, seen through the interface; the forwarding methods use it,
     * while isRecording and playSeekto use the concrete reference.
     */
    private IBasePlayer iBasePlayer = null;

    private OnPlayListener onPlayListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public FFPlayers(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain down to the three-argument one, so init runs once however
     * the view is created, including when it is inflated from XML.
     */
    public FFPlayers(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFPlayers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private VlcPlayers player;

    /*
    * 默认vlc播放器
    * */
    private void init() {
        // Passing this makes every child event flow through the OnPlayListener methods below.
        player = new VlcPlayers(getContext()).build(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(player, params);
        iBasePlayer = player;
    }


    @Override
    public void startPlay(String mUrl) {
        iBasePlayer.startPlay(mUrl);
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
    public int setVolume(int vol) {
        return iBasePlayer.setVolume(vol);
    }

    @Override
    public int getVolume() {
        return iBasePlayer.getVolume();
    }

    @Override
    public String screenShot(String filePath) {
        return iBasePlayer.screenShot(filePath);
    }

    /**
     * Each relay method forwards only when a listener has been set; otherwise the event is
     * dropped.
     */
    @Override
    public void onPrepare() {
        if (onPlayListener != null) {
            onPlayListener.onPrepare();
        }
    }

    @Override
    public void onBuffing(float precent) {
        if (onPlayListener != null) {
            onPlayListener.onBuffing(precent);
        }
    }

    @Override
    public void onError(int error) {
        if (onPlayListener != null) {
            onPlayListener.onError(error);
        }
    }

    @Override
    public void onPlaying(int time, int progress) {
        if (onPlayListener != null) {
            onPlayListener.onPlaying(time, progress);
        }
    }

    public boolean isRecording() {
        return player.isRecording();
    }

    // 滑动播放的进度
    public void playSeekto(long time) {
        player.playSeekto(time);
    }
}
