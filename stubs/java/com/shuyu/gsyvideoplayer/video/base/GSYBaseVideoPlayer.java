/*
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base): window full screen.
 * startWindowFullscreen builds a second player of the same class (its (Context, Boolean) constructor), lays it over
 * the activity's content and hands it the video and its state; backFromFull removes it and gives the state back
 * through resolveNormalVideoShow, then calls onQuitFullscreen. onConfigurationChanged does either by orientation.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    protected boolean mShowFullAnimation;

    /** On a full-screen player: the player it was opened from. */
    private GSYBaseVideoPlayer mFullParent;

    /** On a player in full screen: its full-screen player. */
    private GSYVideoPlayer mFullPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoPlayer full;
        try {
            full = (GSYVideoPlayer) getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((GSYBaseVideoPlayer) full).mFullParent = this;
        mFullPlayer = full;
        cloneParams(this, full);
        GSYVideoManager.instance().setListener(full);
        return full;
    }

    /** Called on the full-screen player; false when this player is not one. */
    public boolean backFromFull() {
        GSYBaseVideoPlayer parent = mFullParent;
        if (parent == null) {
            return false;
        }
        mFullParent = null;
        parent.resolveNormalVideoShow(this, (ViewGroup) getParent(), (GSYVideoPlayer) this);
        if (parent.mVideoAllCallBack != null) {
            parent.mVideoAllCallBack.onQuitFullscreen(parent.mUrl, parent.mTitle, parent);
        }
        return true;
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (vp != null) {
            vp.removeView(oldF);
        }
        mFullPlayer = null;
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            gsyVideoPlayer.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        GSYVideoManager.instance().setListener(this);
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : (GSYVideoPlayer) this;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null && !mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullPlayer != null) {
            mFullPlayer.backFromFull();
        }
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }
}
