/*
 * Video player view built on StandardGSYVideoPlayer that adds four controls: a speed button
 * cycling 1x, 2x and 4x, a mute toggle on the system music stream, a frame capture button and a
 * separate play/pause icon. Speed, the voice icon resource, the title and the mute flag are
 * static, so every instance reads the same values, including the copy the library builds for
 * fullscreen. startWindowFullscreen and resolveNormalVideoShow carry the icons and the hidden
 * speed button across that switch, because the copy is a new view with its own widgets. Widget
 * fields are filled by initView inside init, and the click handlers and setters that touch them
 * rely on that.
 */
package com.welravia.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import moe.codeest.enviews.ENPlayView;

public class SpeedControlVideoView extends StandardGSYVideoPlayer {

    /**
     * Left at its default of 0; the play icon handler compares ENPlayView's current state against
     * it to decide whether a tap pauses or plays.
     */
    public static int STATE_PLAY;
    public static int STATE_PAUSE = 1;
    private ImageView mSwitchSpeed;

    private ImageView mIcTakeVoice;
    private ImageView mIcTakePhoto;
    private ImageView playIv;
    private ImageView mFullscreen;
    /**
     * Shared by all instances; the speed button only recognises 1, 2 and 4, and any other value
     * shows the x1 icon and returns to 1 on the next tap.
     */
    private static float speed = 1.0F;
    /**
     * Drawable id of the current voice icon, kept so a new fullscreen or restored view can show
     * the same icon.
     */
    private static int srcBp;
    private static String nameStr;
    private TextView titleTv;
    /**
     * True means the music stream is treated as muted; the voice button, setIsAudio and volume
     * gestures all keep it in step with the icon.
     */
    private static boolean isVolume;  //默认播放的时候 非静音
    private boolean isAudio;
    private onClickTake take;
    private ENPlayView startView;
    private List<String> mList = new ArrayList<>();
    /**
     * Per instance rather than static, so a fullscreen copy starts at true, and
     * startWindowFullscreen hides the copy's button itself.
     */
    private boolean isSpeed = true;

    public SpeedControlVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SpeedControlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SpeedControlVideoView(Context context) {
        super(context);
    }

    public void setTake(onClickTake take) {
        this.take = take;
    }


    /**
     * Passing true mutes: the flag, icon and stream all switch to muted, so the next tap on the
     * voice button unmutes. The mute applies to the whole STREAM_MUSIC stream, not only to this
     * player.
     */
    public void setIsAudio(boolean audio) {
        isAudio = audio;
        Log.e("isAudio", "setIsAudio: " + audio);
        isVolume = audio;
        AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        if (audio) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            mIcTakeVoice.setImageResource(R.drawable.ic_mute);
            srcBp = R.drawable.ic_mute;
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mIcTakeVoice.setImageResource(R.drawable.voice_icon);
            srcBp = R.drawable.voice_icon;
        }

    }

    public void setTitle(String name) {
        nameStr = name;
    }

    /**
     * Takes an int, so only whole rates can be set; for example 3 is stored as 3.0, the icon shows
     * x1 and the next tap on the speed button goes back to 1.
     */
    public void setOwnSpeed(int i) {
        speed = i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_speed_control_view;
    }

    @Override
    protected void init(Context context) {
        // super.init inflates the layout from getLayoutId, so initView can find the custom widgets
        // only after it. The title comes from static nameStr, so a name set with setTitle after
        // construction shows only through setTitleEnable or in a later instance.
        super.init(context);
        initView();
        if (titleTv != null) {
            titleTv.setText(nameStr);
        }
    }

    /**
     * Keeps playIv in step with the library start button: the stop icon while playing, and the
     * play icon for error and every other state. The ENPlayView branch also sets a 500 ms
     * animation before switching it.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {

                enPlayView.play();
                playIv.setImageResource(R.drawable.e_stop_icon);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {

                enPlayView.pause();
                playIv.setImageResource(R.drawable.e_play_icon);

            } else {

                enPlayView.pause();
                playIv.setImageResource(R.drawable.e_play_icon);
            }

        } else if (mStartButton instanceof ImageView) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                ((ImageView) mStartButton).setImageResource(R.drawable.video_click_pause_selector);
                playIv.setImageResource(R.drawable.e_stop_icon);

            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                ((ImageView) mStartButton).setImageResource(R.drawable.video_click_error_selector);
                playIv.setImageResource(R.drawable.e_play_icon);
            } else {
                ((ImageView) mStartButton).setImageResource(R.drawable.video_click_play_selector);
                playIv.setImageResource(R.drawable.e_play_icon);
            }
        }
    }


    private void initView() {
        mSwitchSpeed = findViewById(R.id.switchSpeed);
        mIcTakePhoto = findViewById(R.id.ic_take_photo);
        mIcTakeVoice = findViewById(R.id.ic_take_voice);
        mFullscreen = findViewById(R.id.fullscreen);
        playIv = findViewById(R.id.playIv);
        startView = findViewById(R.id.start);
        titleTv = findViewById(R.id.titleTv);
        playIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the ENPlayView state equals STATE_PLAY (0), the tap pauses both the animation
                // and the video, otherwise it resumes both.
                if (startView.getCurrentState() == STATE_PLAY) {
                    playIv.setImageResource(R.drawable.e_play_icon);
                    startView.pause();
                    onVideoPause();
                } else {
                    playIv.setImageResource(R.drawable.e_stop_icon);
                    startView.play();

                    onVideoResume();
                }

            }
        });

        mIcTakeVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("voice", "onClick: ");
                AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(
                        Context.AUDIO_SERVICE);
                // isVolume false means sound is on, so this branch mutes; the flag is flipped at
                // the end in either case.
                if (!isVolume) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    mIcTakeVoice.setImageResource(R.drawable.ic_mute);
                    srcBp = R.drawable.ic_mute;
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    //当前音量不为0，直接调用安卓提供的接口
                    if (streamVolume != 0) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
                    } else {
                        // A stream left at 0 would stay silent after unmuting, so it is raised to
                        // level 3; for example volume 0 becomes 3 while volume 7 is kept as it is.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
                    }
                    mIcTakeVoice.setImageResource(R.drawable.voice_icon);
                    srcBp = R.drawable.voice_icon;
                }
                isVolume = !isVolume;
            }
        });

        mIcTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("takePhoto", "onClick: ");
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyyMMddHHmmss"); //yyyyMMddHHmmss
                String photoPath = Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_PICTURES)).toString();
                // The string is appended with no separator, so a Pictures path of /sdcard/Pictures
                // gives the folder /sdcard/PicturesVideo, which is the name shown in the toast.
                photoPath = photoPath + "Video";

                Log.e("filePath", "takePhoto: " + photoPath);
                File fileDir = new File(photoPath);
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                // The name is pic followed by yyyyMMddHHmmss digits and .jpg, so two shots in the
                // same second share a name and the delete below replaces the older file.
                final File file = new File(fileDir, "pic" + myFmt2.format(new Date()) + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    // saveFrame writes the current frame into the file created above and reports
                    // through the listener; only success is acted on, and a failed shot shows
                    // nothing.
                    saveFrame(file, new GSYVideoShotSaveListener() {
                        @Override
                        public void result(boolean success, File shotFile) {
                            if (success) {
                                Toast.makeText(getContext(), "云录像截图保存路径:相册/其他相册/PicturesVideo", Toast.LENGTH_LONG).show();
                                //发送广播通知图库刷新资源
                                //这样就可以在图库里面查询
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                mediaScanIntent.setData(uri);
                                getContext().sendBroadcast(mediaScanIntent);
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        mSwitchSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cycles 1 to 2 to 4 and back to 1, and any other stored value, such as 3 from
                // setOwnSpeed, restarts at 1. Each step updates the shared speed, the icon and the
                // player rate together.
                if (speed == 1.0F) {
                    speed = 2.0F;
                    mSwitchSpeed.setImageResource(R.drawable.x2);
                    setSpeedPlaying(speed, true);
                } else if (speed == 2.0F) {
                    speed = 4.0F;
                    mSwitchSpeed.setImageResource(R.drawable.x3);
                    setSpeedPlaying(speed, true);
                } else if (speed == 4.0F) {
                    speed = 1.0F;
                    mSwitchSpeed.setImageResource(R.drawable.x1);
                    // At 4x the next tap wraps to 1x: the stored speed, icon and player rate all
                    // become 1x.
                    setSpeedPlaying(speed, true);
                } else {
                    speed = 1.0F;
                    mSwitchSpeed.setImageResource(R.drawable.x1);
                    setSpeedPlaying(speed, true);
                }
            }
        });

    }
    /**
     * Shows the speed button at once when true is passed and hides it when false; the flag is also
     * checked when moving to or from fullscreen so a hidden button stays hidden in the copy too.
     */
    public void setSpeedUnable(boolean isSp){
        isSpeed = isSp;
        // mSwitchSpeed is null only before initView has run, and in that case only the flag is
        // stored.
        if(mSwitchSpeed != null) mSwitchSpeed.setVisibility(isSp ? VISIBLE : GONE);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // super builds a new SpeedControlVideoView for fullscreen, so the cast holds; its widgets
        // start from the layout defaults and are set here.
        SpeedControlVideoView sampleCoverVideo = (SpeedControlVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        // speed and srcBp are static, so these writes go to the fields every instance shares.
        sampleCoverVideo.speed = speed;
        sampleCoverVideo.srcBp = srcBp;
        if (speed == 1.0F) {
            sampleCoverVideo.mSwitchSpeed.setImageResource(R.drawable.x1);
        } else if (speed == 2.0F) {
            sampleCoverVideo.mSwitchSpeed.setImageResource(R.drawable.x2);

        } else if (speed == 4.0F) {
            sampleCoverVideo.mSwitchSpeed.setImageResource(R.drawable.x3);
        } else {
            sampleCoverVideo.mSwitchSpeed.setImageResource(R.drawable.x1);
        }
        Log.e("TAG", "startWindowFullscreen: " + srcBp);
        sampleCoverVideo.mIcTakeVoice.setImageResource(srcBp);
        if(!isSpeed) sampleCoverVideo.mSwitchSpeed.setVisibility(GONE);
        return sampleCoverVideo;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // After super restores the normal view, the player passed in gets the shared speed and
        // voice icon, this view shows the voice icon, and setSpeedPlaying reapplies the rate so
        // playback keeps the speed chosen in fullscreen.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            SpeedControlVideoView gsyVideoPlayer1 = (SpeedControlVideoView) gsyVideoPlayer;
            gsyVideoPlayer1.speed = speed;
            gsyVideoPlayer1.srcBp = srcBp;
            Log.e("TAG", "resolveNormalVideoShow: " + srcBp);
            mIcTakeVoice.setImageResource(srcBp);
            if (speed == 1.0F) {
                gsyVideoPlayer1.mSwitchSpeed.setImageResource(R.drawable.x1);
            } else if (speed == 2.0F) {
                gsyVideoPlayer1.mSwitchSpeed.setImageResource(R.drawable.x2);

            } else if (speed == 4.0F) {
                gsyVideoPlayer1.mSwitchSpeed.setImageResource(R.drawable.x3);
            } else {
                gsyVideoPlayer1.mSwitchSpeed.setImageResource(R.drawable.x1);
            }
            setSpeedPlaying(speed, true);
            if(!isSpeed) {
                gsyVideoPlayer1.mSwitchSpeed.setVisibility(GONE);
                mSwitchSpeed.setVisibility(GONE);
            }

        }
    }

    /**
     * Maps the shared speed to its icon as the click handler does, so 2.0 shows x2 and 4.0 shows
     * x3. setOwnSpeed does not touch the icon, so this method is how a new value gets shown.
     */
    public void refreshSpeedIcon() {
        if (mSwitchSpeed != null) {
            if (speed == 1.0F) {
                mSwitchSpeed.setImageResource(R.drawable.x1);
            } else if (speed == 2.0F) {
                mSwitchSpeed.setImageResource(R.drawable.x2);

            } else if (speed == 4.0F) {
                mSwitchSpeed.setImageResource(R.drawable.x3);
            } else {
                mSwitchSpeed.setImageResource(R.drawable.x1);
            }

        }

    }
    public void setTitleEnable() {
        // Landscape shows the title from nameStr and portrait clears and hides it; any other
        // orientation value leaves the title as it is.
        int theme = getResources().getConfiguration().orientation;
        if (theme == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {//横屏
            if(titleTv != null)  {
                titleTv.setText(nameStr);
            }
            titleTv.setVisibility(VISIBLE);
        } else if (theme == getResources().getConfiguration().ORIENTATION_PORTRAIT) {//竖屏
            if(titleTv != null)  {
                titleTv.setText("");
            }
            titleTv.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // A volume gesture also updates the mute state: volumePercent 0 or lower counts as muted
        // and shows the mute icon, so after dragging to 0 the next tap on the voice button
        // unmutes.
        super.showVolumeDialog(deltaY, volumePercent);
        isVolume = volumePercent <= 0;
        if (volumePercent > 0) {
            if (mIcTakeVoice != null) {
                mIcTakeVoice.setImageResource(R.drawable.voice_icon);
                srcBp = R.drawable.voice_icon;
            }
        } else {
            if (mIcTakeVoice != null) {
                mIcTakeVoice.setImageResource(R.drawable.ic_mute);
                srcBp = R.drawable.ic_mute;
            }
        }

    }

    /**
     * Progress value captured when a press on the progress bar starts.
     */
    int currentSeek = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        event.getX();
        event.getY();

        // In locked fullscreen, every touch only toggles the controls, restarts their hide timer
        // and is consumed.
        if ((mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull)) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        // Returning false leaves the fullscreen button to its own click handling.
        if (id == R.id.fullscreen) {
            return false;
        }
        if (id == R.id.surface_container) {
            event.getAction();
            // Touches on the video surface go to the gesture detector.
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN saves the progress and stops the auto-hide timer, then falls
                    // into ACTION_MOVE. A press therefore also stops progress updates and tells
                    // every ancestor not to intercept, which keeps a drag inside scrolling parents
                    // on the bar.
                    currentSeek = mProgressBar.getProgress();
                    Log.e("seekbar", "进度条数值1：" + currentSeek);
                    cancelDismissControlViewTimer();
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release restarts both timers and lets ancestors intercept again;
                    // mBrightnessData goes back to -1.
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }

        }
        // Returning false lets the touched view still handle the event itself, so the seek bar
        // moves normally.
        return false;
    }

    /**
     * Callback type stored through setTake.
     */
    public interface onClickTake {
        public void takePhoto();
    }

}
