/*
 * Lays out four video windows, each half the app's usable height. A row without a stream URL shows
 * an add button, and a row with one hosts a PtzFFPlayer fragment in its frame and starts playback
 * on a background thread. Holders are made non-recyclable so each frame keeps the id and fragment
 * given on its first bind.
 */
package com.welravia.global.video.adapter;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.MultiPlayBean;
import com.welravia.global.video.view.PtzFFPlayer;

import java.util.List;

public class MultiPlayNodeAdapter extends BaseQuickAdapter<MultiPlayBean, BaseViewHolder> {

    private FragmentManager mFragmentManager;

    public MultiPlayNodeAdapter(FragmentManager fragmentManager, int layoutResId, List<MultiPlayBean> data) {
        super(layoutResId, data);
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiPlayBean item) {
        helper.setIsRecyclable(false);

        int statusBarHeight= BarUtils.getStatusBarHeight();
        int actionBarHeight= BarUtils.getActionBarHeight();
        int navBarHeight= BarUtils.getNavBarHeight();

        //App Content Height

        int appContentHeight=ScreenUtils.getScreenHeight()-statusBarHeight-actionBarHeight-navBarHeight;

        RelativeLayout rlHome = helper.getView(R.id.rl_home);
        ViewGroup.LayoutParams alp = rlHome.getLayoutParams();
        // Example: a 1920 px screen with a 60 px status bar, 144 px action bar and 126 px
        // navigation bar gives appContentHeight 1590 and a row height of 795.
        alp.height=appContentHeight/2;
        FrameLayout flVideo=helper.getView(R.id.fl_video);
        ImageView addToMulti=helper.getView(R.id.iv_add);
        TextView tvNum=helper.getView(R.id.tv_num);
        tvNum.setText(String.valueOf(item.getI()));
        if(TextUtils.isEmpty(item.getStreamUrl())){
            addToMulti.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
        }else{
            addToMulti.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);

            String url=item.getStreamUrl();
            Log.e(TAG, "convert: "+item.getI());
            // Every row inflates the same frame id, so it is swapped for a generated one on first
            // bind to give the fragment transaction a distinct container; later binds keep it
            // because the id no longer matches.
            if (flVideo.getId() == R.id.fl_video) {
                flVideo.setId(View.generateViewId());
            }
            PtzFFPlayer mVideoView = initVideoView(flVideo.getId(), item.getI());
            // commit() schedules the transaction rather than running it at once, and playback
            // starts 500 ms later on a new thread; an interrupt during the wait skips startPlay.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Wait briefly before starting playback
                        Thread.sleep(500);
                        mVideoView.startPlay(url);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }
    private PtzFFPlayer initVideoView(int rootViewId, int mWindowIndex) {
        PtzFFPlayer mVideoView = new PtzFFPlayer();
        mVideoView.setPos(mWindowIndex);
        mVideoView.setCanClick(false);
        mVideoView.setOnDoubleClickListener(v -> {
        });
        // Replaces any fragment already in this frame. Each row's frame is given its own id
        // before this call.
        mFragmentManager.beginTransaction().replace(rootViewId, mVideoView).commit();
        return mVideoView;
    }

    /**
     * Always four rows, whatever the data list holds.
     */
    @Override
    public int getItemCount() {

        return 4;
    }
}
