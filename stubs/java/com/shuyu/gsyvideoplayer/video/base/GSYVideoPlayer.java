/*
 * Stand-in for GSYVideoPlayer's GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base): the player's controls. It
 * ships no layout: it takes the standard controls from the subclass's layout by id name (start, progress,
 * fullscreen, back, surface_container, layout_top, layout_bottom, lock_screen); a missing back or fullscreen button
 * or a progress that is no SeekBar is replaced by a plain view that is not shown. Start toggles play and pause, a
 * double tap on the surface does the same and a single tap shows or hides the top and bottom bars, back leaves full
 * screen, lock_screen toggles the lock. While playing, a timer reports the position each second to the progress
 * listener (duration unknown: 0). A frame grab is a blank bitmap of the view's size. No swipe gestures.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Finds its controls in the subclass's layout by id name and wires them up in init. A touch on the
 * surface goes to the gesture detector, and every setStateAndUi starts or cancels the one-second
 * progress task on the shared main-looper handler.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements View.OnTouchListener {

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected View mTextureViewContainer;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected GestureDetector gestureDetector;

    protected float mBrightnessData = -1f;
    protected boolean mIsTouchWiget = true;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private final Runnable mProgressTask = this::reportProgress;
    private final Runnable mDismissTask = () -> setControlsVisibility(INVISIBLE);

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = find("start");
        View progress = find("progress");
        mProgressBar = progress instanceof SeekBar ? (SeekBar) progress : new SeekBar(context);
        mFullscreenButton = imageView("fullscreen", context);
        mBackButton = imageView("back", context);
        mTextureViewContainer = find("surface_container");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        View lock = find("lock_screen");
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }
        });
        for (View view : new View[]{mTextureViewContainer, progress, find("fullscreen")}) {
            if (view != null) {
                view.setOnTouchListener(this);
            }
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        mBackButton.setOnClickListener(v -> backFromFull());
        if (lock != null) {
            lock.setOnClickListener(v -> {
                mLockCurScreen = !mLockCurScreen;
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurScreen);
                }
            });
        }
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Touches on progress and fullscreen also arrive here but are ignored, and no event is ever
     * consumed; in the library, drags here seek or change volume and brightness.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mTextureViewContainer) {
            gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    protected void touchDoubleUp() {
        clickStartIcon();
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void updateStartImage() {
    }

    protected void onClickUiToggle() {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        setControlsVisibility(shown ? INVISIBLE : VISIBLE);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(mDismissTask, 2500);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissTask);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.postDelayed(mProgressTask, 1000);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        } else {
            cancelProgressTimer();
        }
        updateStartImage();
    }

    public void taskShotPic(GSYVideoShotListener gsyVideoShotListener) {
        gsyVideoShotListener.getBitmap(frame());
    }

    public void saveFrame(File file, GSYVideoShotSaveListener gsyVideoShotSaveListener) {
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = frame().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            saved = false;
        }
        gsyVideoShotSaveListener.result(saved, file);
    }

    private Bitmap frame() {
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    /**
     * Progress and buffered percent are also always 0, and unlike the library the seek bar is
     * never moved; nothing is reported while another view is the manager's player, and the task
     * reposts itself until cancelled.
     */
    private void reportProgress() {
        int position = (int) getCurrentPositionWhenPlaying();
        if (mGSYVideoProgressListener != null && GSYVideoManager.instance().listener() == this) {
            mGSYVideoProgressListener.onProgress(0, 0, position, 0);
        }
        mHandler.postDelayed(mProgressTask, 1000);
    }

    private void setControlsVisibility(int visibility) {
        for (View view : new View[]{mTopContainer, mBottomContainer}) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private View find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private ImageView imageView(String idName, Context context) {
        View view = find(idName);
        return view instanceof ImageView ? (ImageView) view : new ImageView(context);
    }
}
