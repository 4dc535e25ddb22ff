/*
 * Shows up to four live streams at once, one for each device in the "checkList" intent extra.
 * initData sends one stream-URL request per device and tags each with its list index. It then
 * creates a player fragment in containers 1 to 4 for each device. The presenter's callbacks use
 * that index to pick which player starts the returned URL or hides its notice. Double-clicking a
 * player switches between that container filling the screen and the grid, and isFullScreen holds
 * the current mode.
 */
package com.welravia.global.video.video2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.utils.Density;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.StreamUrlVtwoBean;
import com.welravia.global.video.video2.mvp.presenter.StreamUrlPresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.StreamUrlViewVtwo;
import com.welravia.global.video.view.PtzFFPlayer;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@CreatePresenter(StreamUrlPresenterVtwo.class)
public class MultiPlayerActivityVtwo extends AbstractMvpAppCompatActivity<StreamUrlViewVtwo, StreamUrlPresenterVtwo> implements StreamUrlViewVtwo {

    /**
     * Set by ButterKnife.bind in onCreate. Each container must sit in a LinearLayout, because
     * setFullScreen casts its layout params to LinearLayout.LayoutParams.
     */
    FrameLayout container1;
    FrameLayout container2;
    FrameLayout container3;
    FrameLayout container4;

    //实况视频VIEW
    private PtzFFPlayer videoView1;
    private PtzFFPlayer videoView2;
    private PtzFFPlayer videoView3;
    private PtzFFPlayer videoView4;
    /**
     * False while the grid shows and true while one container fills the screen; each setFullScreen
     * call flips it at its end.
     */
    private boolean isFullScreen;

    /**
     * networkType and sourceChannelId are sent with every stream-URL request, and nothing in this
     * class changes them.
     */
    private int networkType = 0;
    private int sourceChannelId = 1;
    /**
     * The order of the devices fixes their slots: index 0 goes to container1 and videoView1, index
     * 1 to container2 and videoView2, and so on.
     */
    private ArrayList<DistrictTreeBean.ResultBean.DeviceListBean> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏

        // 640f is set here, and onDestroy sets 360f again when the screen closes.
        Density.setDensity(getApplication(), this, 640f);
        setContentView(R.layout.activity_multi_player);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        // With no "checkList" extra the method returns before any request is sent or any player is
        // created, so all four players stay null; every later use of a player checks for null.
        list = getIntent().getParcelableArrayListExtra("checkList");
        if (list == null) {
            return;
        }
        Log.e(TAG, "initData: " + list.size());
        for (int i = 0; i < list.size(); i++) {
            DistrictTreeBean.ResultBean.DeviceListBean bean = list.get(i);

            Map<String, String> params = new HashMap<>();
            params.put("v", "2.1");
            params.put("deviceNum", bean.getDeviceNum());
            params.put("networkType", String.valueOf(networkType));
            params.put("sourceChannelId", String.valueOf(sourceChannelId));

            // The loop index goes with the request as its position, so requestSuccess and
            // requestFailed can route the answer to the matching slot. The requests go out before
            // the players below are created.
            getMvpPresenter().getStreamUrlRequest(Utils.getHeaderMap(), params, i);
        }

        // Only list sizes 1 to 4 create players. Any other size leaves all four null, and answers
        // for positions above 3 fall through the switches in requestSuccess and
        // hideNoticeBasedOnTag.
        initVideoViewBasedOnSize();
    }

    //请求成功后，播放 可用数据
    @Override
    public void requestSuccess(StreamUrlVtwoBean data, int position) {
        if (data==null){
            return;
        }
        // Playback starts only for return code "1" with a non-null RTSP URL. A null URL returns
        // without touching the notice, and any other code hides that slot's notice.
        if (TextUtils.equals("1",data.getReturnCode())){
            String realPlayUrl = data.getRtspUrl();
            if (realPlayUrl==null) {
                return;
            }
            Log.e(TAG, "requestSuccess: "+position);
            // Example: position 2 starts videoView3 with the URL. A slot whose player was never
            // created is skipped by the null check.
            switch (position) {
                case 0:
                    if (videoView1 != null) videoView1.startPlay(realPlayUrl);
                    break;
                case 1:
                    if (videoView2 != null) videoView2.startPlay(realPlayUrl);
                    break;
                case 2:
                    if (videoView3 != null) videoView3.startPlay(realPlayUrl);
                    break;
                case 3:
                    if (videoView4 != null) videoView4.startPlay(realPlayUrl);
                    break;
            }
        }else {
            hideNoticeBasedOnTag(position);
        }

    }

    @Override
    public void requestFailed(String message, int position) {
        hideNoticeBasedOnTag(position);
    }

    @Override
    public void getIpcInfoFailed(String message, int position) {

    }

    @Override
    public void getIpcInfoSuccess(DeviceIpcInfo data, int position) {

    }

    @Override
    public void ipcInfoLoading() {
        // Shows the notice on each of the four players; showNotice skips the ones left null
        // because the list held fewer devices.
        showNotice(videoView1);
        showNotice(videoView2);
        showNotice(videoView3);
        showNotice(videoView4);
    }

    @Override
    public void getTerminalInfoSuccess(TerminalInfo data) {

    }

    @Override
    public void getTerminalInfoFailed(String message) {

    }

    @Override
    public void startTalkFailed(String message) {

    }

    @Override
    public void startTalkLoading() {

    }

    @Override
    public void startTalkSuccess(BaseBean data) {

    }

    @Override
    public void loading() {
        // Does the same as ipcInfoLoading: each player that was created shows its notice.
        showNotice(videoView1);
        showNotice(videoView2);
        showNotice(videoView3);
        showNotice(videoView4);
    }

    private void showNotice(PtzFFPlayer player) {
        if (player == null) {
            return;
        }
        player.showLayoutNotice();
    }

    private void hideNotice(PtzFFPlayer player) {
        if (player == null) {
            return;
        }
        player.hideLayoutNotice();
    }

    /**
     * Creates players for slots 0 to list.size() - 1. It must run after list is set, because it
     * reads list.size() without a null check; initData reaches this call only when list is
     * non-null.
     */
    private void initVideoViewBasedOnSize() {
        switch (list.size()) {
            case 1:
                videoView1 =  initVideoView(R.id.container1,0);
                break;
            case 2:
                videoView1 = initVideoView(R.id.container1,0);
                videoView2 = initVideoView(R.id.container2,1);
                break;
            case 3:
                videoView1 = initVideoView(R.id.container1,0);
                videoView2 = initVideoView(R.id.container2,1);
                videoView3= initVideoView(R.id.container3,2);
                break;
            case 4:
                videoView1 = initVideoView(R.id.container1,0);
                videoView2 = initVideoView(R.id.container2,1);
                videoView3= initVideoView(R.id.container3,2);
                videoView4 = initVideoView(R.id.container4,3);
                break;
        }
    }

    /**
     * Builds the player fragment for one list entry, gives it the entry's device number and slot
     * index, and turns off its clicks. It then puts the fragment into the container with the given
     * id. commit() runs the transaction later on the main thread, so the fragment's views may not
     * exist yet when this method returns.
     */
    private PtzFFPlayer initVideoView(int viewId,int index) {
        PtzFFPlayer player = new PtzFFPlayer();
        player.setDeviceNum(list.get(index).getDeviceNum());
        player.setPos(index);
        player.setCanClick(false);

        // The position the player reports on a double click picks the container. setFullScreen
        // flips one shared flag, so while one container fills the screen, a double click on any
        // player brings the grid back.
        player.setOnDoubleClickListener(pos -> {
            switch (pos) {
                case 0:
                    setFullScreen(container1);
                    break;
                case 1:
                    setFullScreen(container2);
                    break;
                case 2:
                    setFullScreen(container3);
                    break;
                case 3:
                    setFullScreen(container4);
                    break;

            }
        });

        getSupportFragmentManager().beginTransaction().replace(viewId, player).commit();

        return player;
    }

    private void setFullScreen(FrameLayout frameLayoutView) {
        if (!isFullScreen) {
            // For full screen, each of the other three containers gets a fixed 1 by 1 pixel size
            // with no weight, and the chosen one takes the screen's width and height. Example: a
            // double click on slot 1 shrinks containers 1, 3 and 4 and enlarges container2.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(1, 1);
            if (frameLayoutView != container1) {
                container1.setLayoutParams(layoutParams1);
            }
            if (frameLayoutView != container2) {
                container2.setLayoutParams(layoutParams1);
            }
            if (frameLayoutView != container3) {
                container3.setLayoutParams(layoutParams1);
            }
            if (frameLayoutView != container4) {
                container4.setLayoutParams(layoutParams1);
            }
            int height = ScreenUtils.getScreenHeight();
            int width = ScreenUtils.getScreenWidth();

            // The cast requires the container's parent to be a LinearLayout. The existing params
            // object is changed in place and then set again, so the new size is applied.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayoutView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.weight = 1.0f;
            frameLayoutView.setLayoutParams(layoutParams);

        } else {
            // To return to the grid, each container gets -1 (MATCH_PARENT) for both sizes, weight
            // 1 and 1-pixel margins. All four are given this one params object.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.weight = 1.0f;
            layoutParams.setMargins(1, 1, 1, 1);

            container1.setLayoutParams(layoutParams);
            container2.setLayoutParams(layoutParams);
            container3.setLayoutParams(layoutParams);
            container4.setLayoutParams(layoutParams);
        }
        isFullScreen = !isFullScreen;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the presenter's HTTP work as the screen is destroyed.
        getMvpPresenter().interruptHttp();

        //恢复density
        Density.setDensity(getApplication(), this, 360f);
    }

    /**
     * Maps a request position to its player and hides that player's notice. Positions outside 0 to
     * 3 and players that were never created are ignored.
     */
    private void hideNoticeBasedOnTag(int position) {
        switch (position) {
            case 0:
                hideNotice(videoView1);
                break;
            case 1:
                hideNotice(videoView2);
                break;
            case 2:
                hideNotice(videoView3);
                break;
            case 3:
                hideNotice(videoView4);
                break;
        }
    }
}
