/*
 * Full-screen popup that plays a local video file and keeps a percentage seek bar in step with
 * playback. onCreate wires the views: the player's onPlaying callback caches the duration and
 * moves the bar, dragging the bar seeks the player to the matching position, and the back button
 * dismisses. On dismiss the context is cast to Activity and passed to Density2.setAppOrientation,
 * so the popup must be built with an Activity.
 */
package com.welravia.global.video.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.welravia.global.video.R;
import com.welravia.global.video.utils.Density2;
import com.welravia.player.interfaces.OnPlayListener;
import com.welravia.player.videos.FFPlayers;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class FullScreenVideoPop extends FullScreenPopupView {
    private Context mContext;
    private OrientationUtils orientationUtils;
    private boolean isFirst = true;
    /**
     * Last positive duration reported by onPlaying; it stays 0 until then, so a drag before
     * playback reports anything seeks to position 0.
     */
    private long mDuration;
    String videoUrl;
    SeekBar seekBar;
    ImageView ivBack;
    FFPlayers gsyVideoPlayer;

    /**
     * 全屏弹窗
     *
     * @param context
     */
    public FullScreenVideoPop(Context context, String videoUrl) {
        super(context);
        this.mContext = context;
        this.videoUrl = videoUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_local_record_video;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        gsyVideoPlayer = (FFPlayers) findViewById(R.id.gsyVideoPlayer);
        ivBack = findViewById(R.id.back);
        seekBar = findViewById(R.id.progress);
        //监听拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar's percentage back to a player position: with mDuration 200000 and
                // progress 25, 200000 * 25 / 100 = 50000, done in long arithmetic because
                // mDuration is long.
                long seekPosition = mDuration * seekBar.getProgress() / 100;
                gsyVideoPlayer.playSeekto((int) seekPosition);

                seekBar.setProgress(seekBar.getProgress());
            }
        });

        gsyVideoPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onPlaying(int duration, int currentPlayDuration) {
                Log.e("TAG", "onPlaying: " + duration);
                Log.e("TAG", "onPlaying1: " + currentPlayDuration);
                if (duration > 0) {
                    mDuration = duration;
                    // Integer percentage of playback, e.g. 50000 * 100 / 200000 = 25; the duration
                    // check above keeps a zero duration out of the division.
                    int currentPosition = currentPlayDuration * 100 / duration;
                    Log.e("TAG", "onPlaying2: " + currentPosition);
                    seekBar.setProgress(currentPosition);
                }
            }

            @Override
            public void onBuffing(float percent) {
            }

            @Override
            public void onError(int code) {
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(videoUrl)) {
            Log.e("TAG", "getDeviceSpaceRequest: " + videoUrl);
            if (isFirst) {
                gsyVideoPlayer.startPlay("file://" + videoUrl);
                isFirst = false;
            }
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Density2.setAppOrientation((Activity) mContext);
    }
}
