package com.welravia.global.video.view.popup;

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

    FFPlayers gsyVideoPlayer;

    ImageView ivBack;

    private OrientationUtils orientationUtils;
    /**
     * Makes startPlay run at most once for this instance.
     */
    private boolean isFirst = true;
    private Context mContext;

    String videoUrl;

    SeekBar seekBar;

    /**
     * Stays 0 until onPlaying reports a positive duration, so seeking earlier than that goes to
     * position 0.
     */
    private long mDuration;

    public FullScreenVideoPop(Context context, String videoUrl) {
        super(context);
        this.mContext = context;
        this.videoUrl = videoUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        gsyVideoPlayer = findViewById(R.id.gsyVideoPlayer);
        ivBack = findViewById(R.id.back);
        seekBar = findViewById(R.id.progress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The multiplication happens in long before the division by 100, so precision is
                // kept. For mDuration 60000 and progress 40, the seek target is 24000.
                long curren = mDuration * seekBar.getProgress() / 100;
                gsyVideoPlayer.playSeekto((int) curren);
                seekBar.setProgress(seekBar.getProgress());
            }
        });

        gsyVideoPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onPlaying(int i, int i1) {
                Log.e("TAG", "onPlaying: " + i );
                Log.e("TAG", "onPlaying1: " + i1 );
                // A duration of 0 is skipped here, so the division below never divides by zero.
                // For duration 60000 and position 15000, progress is 25.
                if (i > 0) {
                    mDuration = i;
                    // i1 * 100 is computed in int, so it overflows once i1 is above 21474836.
                    int progress = i1 * 100 / i;
                    Log.e("TAG", "onPlaying2: " + progress );
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onError(int i) {
            }

            @Override
            public void onBuffing(float v) {
            }
        });

        ivBack.setOnClickListener(new OnClickListener() {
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
        // The popup must be created with an Activity context, or this cast throws
        // ClassCastException.
        Density2.setAppOrientation((Activity) mContext);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_local_record_video;
    }
}
