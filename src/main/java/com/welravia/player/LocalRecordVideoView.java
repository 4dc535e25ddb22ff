/*
 * Extends the library's standard video player with its own layout, adding a playback-speed button,
 * a frame-capture button, a mute toggle and a way to hide a control strip. Mute state sits in two
 * static fields, isVolume and srcBp, so every instance shares it. This keeps the inline player and
 * the separate fullscreen player built by the base class showing the same icon. The icon tap,
 * setIsAudio and the volume-swipe dialog all write these fields. Speed is kept per instance and
 * copied across in startWindowFullscreen and resolveNormalVideoShow.
 */
package com.welravia.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalRecordVideoView extends StandardGSYVideoPlayer {

    private TextView mSwitchSpeed;
    /**
     * Starts at 1 so the first speed tap lands on 1.5. Only the cycle in the speed click handler
     * and the two fullscreen hand-over methods write it.
     */
    private float speed = 1;
    private ImageView mIcTakePhoto;
    private ImageView mIcTakeVoice;
    /**
     * Static, so a mute made in fullscreen is still in force once the player returns to the inline
     * view.
     */
    private static boolean isVolume;
    private onClickTake take;
    private boolean isAudio;
    private LinearLayout controlView;
    /**
     * Static drawable id of the current mute icon; a newly created player reads it to show the
     * matching icon.
     */
    private static int srcBp = R.drawable.voice_icon;

    public LocalRecordVideoView(Context context) {
        super(context);
    }

    public LocalRecordVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LocalRecordVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setTake(onClickTake take) {
        this.take = take;
    }

    /**
     * Mutes or unmutes the system music stream, not only this player. It dereferences
     * mIcTakeVoice, so init must have bound the views before this is called.
     */
    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
        Log.e("isAudio", "setIsAudio: "+isAudio);
        isVolume = isAudio;
        AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (isAudio) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            mIcTakeVoice.setImageResource(R.drawable.ic_mute);
            srcBp = R.drawable.ic_mute;
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mIcTakeVoice.setImageResource(R.drawable.voice_icon);
            srcBp = R.drawable.voice_icon;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_local_record_videoview;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {
        // These ids must exist in the layout returned by getLayoutId; a missing id leaves the
        // field null and makes the listener setup below throw.
        mSwitchSpeed = (TextView) findViewById(R.id.switchSpeed);
        mIcTakePhoto = (ImageView) findViewById(R.id.ic_take_photo);
        mIcTakeVoice = (ImageView) findViewById(R.id.ic_take_voice);
        controlView = (LinearLayout) findViewById(R.id.controlView);

        mIcTakeVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("voice", "onClick: ");
                AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // isVolume being true means muted here. Unmuting keeps the previous level and
                // raises it one step only if it is at zero.
                if (!isVolume) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    mIcTakeVoice.setImageResource(R.drawable.ic_mute);
                    srcBp = R.drawable.ic_mute;
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    }
                    mIcTakeVoice.setImageResource(R.drawable.voice_icon);
                    srcBp = R.drawable.voice_icon;
                }
                isVolume = !isVolume;
            }
        });

        mIcTakePhoto.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                Log.e("takePhoto", "onClick: ");
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The directory name is appended with no separator, so the result is a sibling of
                // the public pictures folder whose name ends in "Video". That is the location the
                // success toast names.
                String fileDir =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
                Log.e("filePath", "takePhoto: "+fileDir);
                File fileF =new File(fileDir);
                if (!fileF.exists()){
                    // mkdir creates only the last path segment, and its result is ignored. If it
                    // fails, createNewFile below throws IOException, which is logged and shown.
                    fileF.mkdir();
                }
                // The name is stamped to the second. Two taps within the same second give the same
                // name, so the older file is deleted and replaced.
                File file = new File(fileF, "pic" + dataFormat.format(new Date()) + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    // A message appears only when the listener reports success; a failed save
                    // raises no toast.
                    saveFrame(file, new GSYVideoShotSaveListener() {
                        @Override
                        public void result(boolean success, File file) {
                            if (success) {
                                Toast.makeText(getContext(), "云录像截图保存路径:相册/其他相册/PicturesVideo", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "截图保存失败", Toast.LENGTH_LONG).show();
                }
            }
        });

        mSwitchSpeed.setOnClickListener(new OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Cycles 1 -> 1.5 -> 2 -> 4 -> 0.25 -> 0.5 -> 1
                if (speed == 1) {
                    speed = 1.5f;
                } else if (speed == 1.5f) {
                    speed = 2;
                } else if (speed == 2) {
                    speed = 4;
                } else if (speed == 4) {
                    speed = 0.25f;
                } else if (speed == 0.5f) {
                    speed = 1;
                } else if (speed == 0.25f) {
                    speed = 0.5f;
                }
                mSwitchSpeed.setText(speed + "X");
                // Applies the new rate to the current playback, then the label shows it, e.g.
                // "2.0X", since the float is concatenated.
                setSpeedPlaying(speed, true);
            }
        });

    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast depends on the base class building the fullscreen player as this same class.
        LocalRecordVideoView gsyVideoPlayer = (LocalRecordVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyVideoPlayer.speed = speed;
        srcBp = LocalRecordVideoView.srcBp;
        // The fullscreen copy gets the speed label only. setSpeedPlaying is not called on it here,
        // unlike in resolveNormalVideoShow.
        gsyVideoPlayer.mSwitchSpeed.setText(speed + "X");
        Log.e("TAG", "startWindowFullscreen: "+srcBp );
        // If no mute state was ever set, srcBp holds the default voice icon.
        gsyVideoPlayer.mIcTakeVoice.setImageResource(srcBp);
        return gsyVideoPlayer;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            LocalRecordVideoView sampleVideo = (LocalRecordVideoView) gsyVideoPlayer;
            speed = sampleVideo.speed;
            srcBp = LocalRecordVideoView.srcBp;
            Log.e("TAG", "resolveNormalVideoShow: "+srcBp );
            mIcTakeVoice.setImageResource(srcBp);
            mSwitchSpeed.setText(speed + "X");
            setSpeedPlaying(speed, true);
        }
    }

    @Override
    protected void showVolumeDialog(float deltaY, int currentVolume) {
        // currentVolume is the value the base class passes after handling the gesture; zero is
        // treated as muted.
        super.showVolumeDialog(deltaY, currentVolume);
        // A swipe gesture that changes the volume also updates the shared icon and isVolume, so
        // the next icon tap matches the icon shown.
        if (currentVolume > 0) {
            isVolume = false;
            if (mIcTakeVoice != null) {
                mIcTakeVoice.setImageResource(R.drawable.voice_icon);
                srcBp = R.drawable.voice_icon;
            }
        } else {
            isVolume = true;
            if (mIcTakeVoice != null) {
                mIcTakeVoice.setImageResource(R.drawable.ic_mute);
                srcBp = R.drawable.ic_mute;
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the strip's space, so nearby views stay where they are. The
     * null check covers a layout without the controlView id.
     */
    public void hideControl() {
        if (controlView != null)
            controlView.setVisibility(INVISIBLE);
    }

    /**
     * The setter stores an implementation in the take field.
     */
    public interface onClickTake {
        void takePhoto();
    }
}
