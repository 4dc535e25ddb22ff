/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), the one media engine all GSY players
 * share. It keeps the ijkplayer options and the player that plays now (its listener): isPlaying and stop act on
 * that player, backFromWindowFull brings it back from full screen.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYVideoView listener;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public boolean isPlaying() {
        return listener != null && listener.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    public void stop() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /** Returns true when a player was in full screen and has been brought back. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoView player = instance().listener;
        return player instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) player).backFromFull();
    }
}
