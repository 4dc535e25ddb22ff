/*
 * Shows which of two player decoding modes is stored and lets the user switch and save it, using
 * the boolean preference "hard_soft", where true matches selected == 1. Clicking an option only
 * changes selected and the check icons; nothing is written until the save view is clicked, which
 * stores the choice, shows a toast and closes. The back row closes without saving.
 */
package com.welravia.global.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.welravia.global.video.R;
import com.welravia.player.SharedPreferencesUtil;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * desc  视频播放方式
 */
public class VideoPlayerSetActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    /**
     * These views are filled in by ButterKnife.bind through the matching binding class and stay
     * null until onCreate has bound them.
     */
    LinearLayout llSetBlack;
    ImageView softIv;
    RelativeLayout softView;
    ImageView hardIv;
    RelativeLayout hardView;
    TextView saveTv;
    private int selected=0; //0 软解 1 硬解
    /**
     * Holds this activity as the context for preference access.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_set);
        // Must run after setContentView and before the icon updates below, since the views are
        // looked up in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        // A missing preference reads as false, so a first visit shows option 0 checked.
        if (SharedPreferencesUtil.getBoolean(mContext,"hard_soft",false)){
            softIv.setImageResource(R.mipmap.check_off_c);
            hardIv.setImageResource(R.mipmap.check_on_c);
            selected = 1;
        }else {
            softIv.setImageResource(R.mipmap.check_on_c);
            hardIv.setImageResource(R.mipmap.check_off_c);
            selected = 0;
        }
    }

    /**
     * Called by the binding's listeners for all four clickable views; the id picks the action, and
     * any other id falls through the switch with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_set_black:
                finish();
                break;
            case R.id.softView:
                selected = 0;
                softIv.setImageResource(R.mipmap.check_on_c);
                hardIv.setImageResource(R.mipmap.check_off_c);
                break;
            case R.id.hardView:
                selected = 1;
                softIv.setImageResource(R.mipmap.check_off_c);
                hardIv.setImageResource(R.mipmap.check_on_c);
                break;
            case R.id.saveTv:
                // Maps selected to the stored boolean: 0 writes false and 1 writes true, matching
                // how onCreate reads it back.
                if (selected == 0){
                    SharedPreferencesUtil.setBoolean(mContext,"hard_soft",false);
                }else {
                    SharedPreferencesUtil.setBoolean(mContext,"hard_soft",true);
                }
                ToastUtils.showShort("保存成功");
                finish();
                break;
        }
    }


}
