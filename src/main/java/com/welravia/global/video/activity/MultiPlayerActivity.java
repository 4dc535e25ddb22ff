/*
 * Shows up to four camera streams in a two-by-two grid and lets the user switch to a landscape
 * grid or blow one tile up to full screen. onCreate prepares four stream slots in mList, then
 * initData hands the launching device to initDatas for slot 0. initDatas records the device and
 * its id at that slot, asks the presenter for a stream address tagged with the slot index, and
 * attaches a PtzFFPlayer fragment to the matching container; requestSuccess stores the returned
 * RTSP address in the slot and starts playback. Tapping an empty tile opens
 * MultiCheckVideoListActivity, and onActivityResult rebuilds every slot from the returned
 * selection. Layout modes are tracked by isHScreen, isFlagHScreen and isFullScreen, which
 * horizontalScreen and setFullScreen flip and read together.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.MultiPlayBean;
import com.welravia.global.video.bean.StreamUrlBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.greendao.gen.HistoricalEntityDao;
import com.welravia.global.video.mvp.presenter.StreamUrlPresenter;
import com.welravia.global.video.mvp.resultView.StreamUrlView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.Density;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.NavBarUtils;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.PtzFFPlayer;
import com.welravia.global.video.view.StatusBar;
import com.welravia.global.video.view.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 想法设计思路
 * 默认进来是播放一个摄像头，它占了四分之一的容器大小，另外三个是留白，占屏幕四分之三
 * 点击新视频，会弹出一个选择列表ui界面，包括选择新视频的同时，我们需要网络请求新的url来播放该
 * 新视频
 **/
@CreatePresenter(StreamUrlPresenter.class)
public class MultiPlayerActivity extends AbstractMvpAppCompatActivity<StreamUrlView, StreamUrlPresenter> implements StreamUrlView {


    /**
     * Left action finishes the activity and right action toggles landscape; the bar is hidden in
     * landscape and full-screen modes and shown again in portrait.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Row hidden when tile 3 or 4 goes full screen, so it holds the other pair of tiles; made
     * visible again whenever the grid is restored.
     */
    @BindView(R.id.ll_one)
    LinearLayout llOne;

    /**
     * Row hidden when tile 1 or 2 goes full screen; restored together with llOne on leaving full
     * screen or returning to portrait.
     */
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.st_status)
    StatusBar stStatus;

    /**
     * Tile containers: their LinearLayout parameters are swapped between equal weight, screen size
     * and a 1x1 placeholder by horizontalScreen and setFullScreen.
     */
    @BindView(R.id.rl_home1)
    RelativeLayout rlHome1;

    @BindView(R.id.rl_home2)
    RelativeLayout rlHome2;

    @BindView(R.id.rl_home3)
    RelativeLayout rlHome3;

    @BindView(R.id.rl_home4)
    RelativeLayout rlHome4;

    /**
     * Tile number labels are shown only in portrait and hidden in every landscape state.
     */
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;


    @BindView(R.id.tv_num4)
    TextView tvNum4;

    @BindView(R.id.tv_num1)
    TextView tvNum1;

    /**
     * Per-tile full-screen buttons, visible only in landscape; their icon switches to a back icon
     * while that tile is full screen.
     */
    @BindView(R.id.iv_full_screen1)
    ImageView ivFullScreen1;

    @BindView(R.id.iv_full_screen2)
    ImageView ivFullScreen2;

    @BindView(R.id.iv_full_screen3)
    ImageView ivFullScreen3;

    @BindView(R.id.iv_full_screen4)
    ImageView ivFullScreen4;


    /**
     * Add icons mark an empty slot and are hidden once initVideoViewBasedOnSize puts a player in
     * that slot.
     */
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.iv_add2)
    ImageView ivAdd2;
    @BindView(R.id.iv_add3)
    ImageView ivAdd3;
    @BindView(R.id.iv_add4)
    ImageView ivAdd4;

    /**
     * Containers that host the player fragments and that setFullScreen resizes to the whole
     * screen.
     */
    @BindView(R.id.fl_video1)
    FrameLayout flVideo1;
    @BindView(R.id.fl_video2)
    FrameLayout flVideo2;
    @BindView(R.id.fl_video3)
    FrameLayout flVideo3;
    @BindView(R.id.fl_video4)
    FrameLayout flVideo4;


    /**
     * Back button shown only in the landscape grid; tapping it calls horizontalScreen, which then
     * returns to portrait.
     */
    @BindView(R.id.iv_backs)
    ImageView ivBacks;

    /**
     * Player per slot, created by initVideoViewBasedOnSize; startVideoView calls into it, and
     * initDatas creates it in the same call that issues the stream request for that slot.
     */
    private PtzFFPlayer videoView1;
    private PtzFFPlayer videoView2;
    private PtzFFPlayer videoView3;

    private PtzFFPlayer videoView4;


    /**
     * Flipped at the end of horizontalScreen; false means the next tap switches to landscape, true
     * means it switches back to portrait.
     */
    private boolean isHScreen; //是否为横屏
    /**
     * Remembers which grid the user chose so leaving full screen returns to the landscape grid or
     * to portrait accordingly.
     */
    private boolean isFlagHScreen; //是否选择了横屏模式
    private Object mDevice;
    /**
     * Flipped at the end of setFullScreen; selects whether the next call enters or leaves full
     * screen.
     */
    private boolean isFullScreen; //是否是全屏
    private FrameLayout mFullScreenContainer;
    private int mNormalWidth;
    private int mNormalHeight;
    /**
     * Sent as a string in every stream request; nothing in this class changes it, so the value
     * sent is always "0".
     */
    private int networkType = 0; //网络类型
    /**
     * Also sent with each stream request and never changed here, so every request asks for channel
     * "0".
     */
    private int sourceChannelId = 0; //码流id，默认为0
    /**
     * Raw selected devices; initDatas casts each one to IpcNodesBean, so anything else placed here
     * fails there.
     */
    private List<Object> mDevices = new ArrayList<>();
    String search;
    /**
     * Device id per slot, read by the buffering callback to find the history row for the tile at
     * that position.
     */
    private List<Integer> mDevicesId = new ArrayList<>();

    /**
     * Device bean per slot; passed to the chooser as "checkList" and serialized to JSON when a new
     * history row is inserted.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> list = new ArrayList<>();
    /**
     * Four slots created in onCreate holding each tile's stream address; a non-empty address makes
     * a tap on that tile do nothing.
     */
    private ArrayList<MultiPlayBean> mList = new ArrayList<>();


    String version = SPUtils.getInstance().getString("version");
    /**
     * ButterKnife.bind must run before titleBar is used, and mList must hold its four slots before
     * initData, because a stream response indexes mList by slot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend into a display cutout; the callback below only logs whether one
        // exists and its rectangles.
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        //获取刘海屏信息
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i(TAG, "notch screen Rect =  " + rect.toShortString());
                    }
                }
            }
        });
        setContentView(R.layout.activity_new_multi_player);

        // Transparent status bar with dark icons for the portrait layout; horizontalScreen and
        // setFullScreen later hide or re-tint it.
        ImmersionBar.with(this)
                .statusBarAlpha(0f)
                .statusBarDarkFont(true)
                .init();

        ButterKnife.bind(this);
        titleBar.setCenterText("多屏预览")
                .setRightVisible(true)
                .setRightImage(R.drawable.icon_horizontal_screen)
                .setRightText("横屏")
                .setOnLeftClickListener(this::finish);
        // The right action toggles between the portrait grid and the landscape grid.
        titleBar.setOnRightClickListener(this::horizontalScreen);

        //四个位置的默认播放信息
        mList.add(new MultiPlayBean(0,""));
        mList.add(new MultiPlayBean(1,""));
        mList.add(new MultiPlayBean(2,""));
        mList.add(new MultiPlayBean(3,""));

        // Loads the launching device into slot 0; the remaining three tiles stay as add icons.
        initData();


    }


    /**
     * When the "device" parcelable is absent, the method returns before any request, leaving all
     * four tiles empty.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        mDevice = extras.getParcelable("device");
        if (mDevice==null){
            // DeviceListActivity's multi-pick hands its cameras as "checkList": they fill the tiles in order
            ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = extras.getParcelableArrayList("checkList");
            for (int index = 0; checkList != null && index < checkList.size(); index++) {
                mDevices.add(checkList.get(index));
                initDatas(checkList.get(index), index);
            }
            return;
        }
        // Seeds the selection with the launching device so it counts as the first entry.
        mDevices.add(mDevice);
        search = extras.getString("search");
        Log.e(TAG, "initData: " + mDevices.size());

        // The launching device always goes into slot 0, which is why list and mDevicesId start at
        // index 0.
        initDatas(mDevice, 0);
    }


    /**
     * Resets the configuration to defaults on every resource lookup, so the system font scale is
     * undone and text keeps its designed size.
     */
    @Override
    public Resources getResources() {   //还原字体
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }



    /**
     * 初始化播放器
     *
     * @param i   播放器容器的布局id
     * @param pos 播放位置
     */
    private PtzFFPlayer initVideoView(int i, int pos) {

        // A new fragment is built each time; replace() on the same container removes whatever
        // player was there before.
        PtzFFPlayer player = new PtzFFPlayer();
        player.setPos(pos);

        player.setCanClick(false);
        // When the player reports a buffering string, it is saved on the history row for the
        // current user, province and this slot's device id, refreshing the timestamp; unique()
        // expects at most one such row.
        player.setBuffing(new PtzFFPlayer.onVideoBuffing() {
            @Override
            public void onVBuffing(String s) {
                Log.e(TAG, "setBuffing: HistoricalEntityDao " + s);
                    if (pos >= mDevicesId.size()) {
                        return;
                    }

                    HistoricalEntityDao historicalStorageDao = MyApplication.getContext().getDaoSession().getHistoricalEntityDao();
                    HistoricalEntity storage = historicalStorageDao.queryBuilder()
                            .where(HistoricalEntityDao.Properties.MUserInfo.eq(Utils.getUserName()))
                            .where(HistoricalEntityDao.Properties.Province.eq(Utils.getProviceName()))
                            .where(HistoricalEntityDao.Properties.MDeviceId.eq(mDevicesId.get(pos)))
                            .unique();

                    // Existing row: the stored string and time are overwritten in place.
                    if (storage != null) {
                        storage.setImgBackground(s);
                        storage.setTimes(System.currentTimeMillis());
                        historicalStorageDao.insertOrReplace(storage);
                        Log.e(TAG, "run: insertOrReplace");

                    } else {
                        // No row yet: a new one is inserted with the device bean as JSON, its id,
                        // user, province, current time and the received string.
                        historicalStorageDao.insert(new HistoricalEntity(
                                null,
                                GsonUtil.getString(list.get(pos)),
                                mDevicesId.get(pos),
                                Utils.getUserName(),
                                 Utils.getProviceName(),
                                System.currentTimeMillis(),
                                s
                        ));
                        Log.e(TAG, "run: insert");

                    }

            }
        });

        // A double tap reports the player's position, which is mapped to its container and toggles
        // full screen on it, the same as the tile's full-screen button.
        player.setOnDoubleClickListener(pos1 -> {
            switch (pos1) {
                case 0:
                    setFullScreen(flVideo1);
                    break;
                case 1:
                    setFullScreen(flVideo2);
                    break;
                case 2:
                    setFullScreen(flVideo3);
                    break;
                case 3:
                    setFullScreen(flVideo4);
                    break;
                default:
                    break;
            }
        });
        // commit() schedules the transaction, so the fragment is attached to the container on a
        // later pass rather than immediately.
        getSupportFragmentManager().
                beginTransaction().
                replace(i, player).
                commit();
        return player;
    }

    /**
     * Any non-null result replaces the whole selection regardless of request or result code. For
     * example, three returned devices run initDatas for slots 0, 1 and 2, leaving slot 3 as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收设备列表传递过来的多选设备
        if (data != null) {
            // The launching device is dropped too; the chooser received the current list, so the
            // returned list is the full new selection.
            mDevices.clear();
            mDevices.addAll(data.getParcelableArrayListExtra("checkList"));
            if (mDevices != null) {

                // Both lists are emptied so that initDatas, which inserts at its index, fills
                // positions 0, 1, 2 in order; List.add(index) needs index no greater than the
                // current size.
                mDevicesId.clear();
                list.clear();

                for (int index = 0; index < mDevices.size(); index++){
                    initDatas(mDevices.get(index),index);
                }

            }
        }
    }


    /**
     * Sets up one slot: stores the bean and id at index, builds the request parameters, asks the
     * presenter for a stream address tagged with index, then creates the player for that slot. The
     * tag comes back in requestSuccess to choose the tile. Indexes above 3 get no container.
     */
    public void initDatas(Object device,int index){

        Map<String, String> map = new HashMap<>(4);
        // The device must be an IpcNodesBean, otherwise this cast throws ClassCastException.
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) device;

        int id = bean.getDeviceId();

        // Inserting at index, rather than appending, keeps list aligned with mDevicesId and the
        // tile positions.
        list.add(index,bean);

        //设备编码
        map.put("deviceNum", bean.getDeviceNum());
        mDevicesId.add(index,id);
        //网络类型
        map.put("networkType", String.valueOf(networkType));
        //传入参数 码流id默认为0
        map.put("sourceChannelId", String.valueOf(sourceChannelId));
        //切割ip地址
        String s1 = Constants.getHost();
        //去掉 http 前缀
        String s2 = s1.replace("http://", "");
        //去掉 https 前缀
        String s3 = s2.replace("https://", "");

        String s4 = s3.split(":")[0];
        // The extracted host is sent as the "ip" parameter alongside device number, network type
        // and channel id.
        map.put("ip", s4);

        //请求播放流地址
        getMvpPresenter().getStreamUrlRequest(Utils.getHeaderMap(), map, index);

        //设置对应的播放布局
        initVideoViewBasedOnSize(index);

    }

    /**
     * 横竖屏控制
     */
    private void horizontalScreen() {
        //横屏
        if (!isHScreen) {

            // Entering landscape: hides labels, title and status bars, shows the back and
            // full-screen buttons, then hides the system bars.
            isFlagHScreen = true;
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            tvNum1.setVisibility(View.GONE);
            tvNum2.setVisibility(View.GONE);
            tvNum3.setVisibility(View.GONE);
            tvNum4.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            stStatus.setVisibility(View.GONE);
            ivBacks.setVisibility(View.VISIBLE);


            ivFullScreen1.setVisibility(View.VISIBLE);
            ivFullScreen2.setVisibility(View.VISIBLE);
            ivFullScreen3.setVisibility(View.VISIBLE);
            ivFullScreen4.setVisibility(View.VISIBLE);


            // Hides the status bar; the navigation bar is hidden separately and only when the
            // device has one.
            ScreenUtils.setFullScreen(this);
            // 判断设备是否带有导航栏
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.hideBottomUIMenu(this);
            }
        } else {  //竖屏
            // Returning to portrait also shows both rows and resets all tiles to equal weight,
            // undoing any layout a full-screen tile left behind.
            isFlagHScreen = false;
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            tvNum1.setVisibility(View.VISIBLE);
            tvNum2.setVisibility(View.VISIBLE);
            tvNum3.setVisibility(View.VISIBLE);
            tvNum4.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            stStatus.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);

            ivBacks.setVisibility(View.GONE);

            ivFullScreen1.setVisibility(View.GONE);
            ivFullScreen2.setVisibility(View.GONE);
            ivFullScreen3.setVisibility(View.GONE);
            ivFullScreen4.setVisibility(View.GONE);

            // -1 is MATCH_PARENT; weight 1 on each tile splits each row evenly, with a 10 px
            // margin around every tile. One params object is shared by all four tiles.
            LinearLayout.LayoutParams weight1 = new LinearLayout.LayoutParams(-1, -1);
            weight1.weight = 1;
            //恢复等分布局
            weight1.setMargins(10, 10, 10, 10);
            rlHome1.setLayoutParams(weight1);
            rlHome2.setLayoutParams(weight1);
            rlHome3.setLayoutParams(weight1);
            rlHome4.setLayoutParams(weight1);

            ScreenUtils.setNonFullScreen(this);
            // 判断设备是否带有导航栏
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.showBottomUIMenu(this);
                // With a navigation bar present, the status bar is reinitialised slightly tinted
                // instead of fully transparent.
                ImmersionBar.with(this)
                        .statusBarAlpha(0.1f)
                        .init();
            }
        }
        // Flipped last so the check at the top of the method always reads the state from before
        // this call.
        isHScreen = !isHScreen;
    }


    /**
     * add video view to main page
     * <p>
     * supports four positions
     *
     * @param i position of the video view
     */
    private void initVideoViewBasedOnSize(int i) {

        // Hides the slot's add icon, shows its container and attaches a new player there; any
        // other index does nothing.
        switch (i) {
            case 0:
                ivAdd1.setVisibility(View.GONE);
                flVideo1.setVisibility(View.VISIBLE);
                videoView1 = initVideoView(R.id.fl_video1,0);
                break;
            case 1:
                ivAdd2.setVisibility(View.GONE);
                flVideo2.setVisibility(View.VISIBLE);
                videoView2 = initVideoView(R.id.fl_video2, 1);

                break;
            case 2:
                ivAdd3.setVisibility(View.GONE);
                flVideo3.setVisibility(View.VISIBLE);
                videoView3 = initVideoView(R.id.fl_video3, 2);

                break;
            case 3:
                ivAdd4.setVisibility(View.GONE);
                flVideo4.setVisibility(View.VISIBLE);
                videoView4 = initVideoView(R.id.fl_video4, 3);

                break;
            default:
                break;
        }
    }


    /**
     * execute according to the index
     *
     * @param index position of the video view
     * @param url   stream url to play
     */
    private void startVideoView(int index, String url) {
        Log.e(TAG, "startVideoView: "+index);
        // Each case relies on the matching player field having been created by
        // initVideoViewBasedOnSize for that slot.
        switch (index) {
            case 0:
                videoView1.startPlay(url);
                break;
            case 1:
                videoView2.startPlay(url);
                break;
            case 2:
                videoView3.startPlay(url);
                break;
            case 3:
                videoView4.startPlay(url);
                break;
            default:
                break;
        }
    }

    /**
     * request Successful
     *
     * @param streamUrlBean
     */
    @Override
    public void requestSuccess(StreamUrlBean streamUrlBean, int index) {


            // Playback starts only when the response exists, its code reads "0" as a string, and
            // it carries data; comparing as a string works whatever type getCode returns.
            if (streamUrlBean == null) {
                return;
            }
            if (TextUtils.equals("0", String.valueOf(streamUrlBean.getCode()))) {
                StreamUrlBean.DataBean data = streamUrlBean.getData();
                if (data == null) {
                    return;
                }
                //获取播放流
                String url = data.getRtsp();
                // Stored before playback starts so that later taps on this tile no longer open the
                // chooser.
                mList.get(index).setStreamUrl(url);

                startVideoView(index, url);

            }


    }

    @Override
    public void requestFailed(String error, int index) {
        Logger.getLogger(error);
    }

    /**
     * The remaining callbacks are required by StreamUrlView and do nothing on this screen.
     */
    @Override
    public void getIpcInfoSuccess(DeviceIpcInfo ipcInfo, int index) {

    }

    @Override
    public void getIpcInfoFailed(String error, int index) {

    }


    @Override
    public void startRequest() {

    }

    @Override
    public void loading() {

    }

    @Override
    public void requestFailed(String error) {

    }

    @Override
    public void requestSuccess(BaseBean baseBean) {

    }

    @Override
    public void ipcInfoLoading() {

    }

    @Override
    public void getTerminalInfoSuccess(TerminalInfo terminalInfo) {

    }

    @Override
    public void getTerminalInfoFailed(String error) {

    }

    @Override
    public void startTalkSuccess(BaseBean baseBean) {

    }

    @Override
    public void startTalkFailed(String error) {

    }

    @Override
    public void startTalkLoading() {

    }

    @Override
    public void stopTalkSuccess() {

    }

    @Override
    public void stopTalkFailed() {

    }

    @Override
    public void stopTalkLoading() {

    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are interrupted so no stream response arrives after the activity is
        // gone, and screen density is reset to the 360 baseline.
        super.onDestroy();
        //中断所有请求
        getMvpPresenter().interruptHttp();
        // 还原用于适配横屏被改变的尺寸数值
        Density.setDensity(getApplication(), MultiPlayerActivity.this, 360);
    }


    /**
     * 设置全屏
     *
     * @param fullScreenPosition 需要全屏的播放容器
     */
    private void setFullScreen(FrameLayout fullScreenPosition) {
        // Entering: forces landscape, sizes the chosen tile to the screen and shrinks the other
        // three to 1x1 px. For flVideo3, tiles 1, 2 and 4 become 1x1, llOne is hidden and rlHome3
        // gets the full width and height.
        if (!isFullScreen) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            int screenHeight = ScreenUtils.getScreenHeight();
            int screenWidth = ScreenUtils.getScreenWidth();

            LinearLayout.LayoutParams weight1 = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            LinearLayout.LayoutParams weight2 = new LinearLayout.LayoutParams(1, 1);

            // The container is matched by identity with each of the four fields, so only one
            // branch of these four checks takes the full size.
            if (fullScreenPosition != flVideo1){
                rlHome1.setLayoutParams(weight2);
            }else {
                llTwo.setVisibility(View.GONE);
                rlHome1.setLayoutParams(weight1);
                ivFullScreen1.setImageResource(R.drawable.icon_full_screen_back);
            }
            if (fullScreenPosition != flVideo2){
                rlHome2.setLayoutParams(weight2);
            }else {
                llTwo.setVisibility(View.GONE);
                rlHome2.setLayoutParams(weight1);
                ivFullScreen2.setImageResource(R.drawable.icon_full_screen_back);

            }
            if (fullScreenPosition != flVideo3){
                rlHome3.setLayoutParams(weight2);
            }else {
                llOne.setVisibility(View.GONE);
                rlHome3.setLayoutParams(weight1);
                ivFullScreen3.setImageResource(R.drawable.icon_full_screen_back);

            }
            if (fullScreenPosition != flVideo4){
                rlHome4.setLayoutParams(weight2);
            }else {
                llOne.setVisibility(View.GONE);
                rlHome4.setLayoutParams(weight1);
                ivFullScreen4.setImageResource(R.drawable.icon_full_screen_back);

            }

            // The container's parameters are cast to RelativeLayout.LayoutParams, so the container
            // must sit directly inside a RelativeLayout tile.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) fullScreenPosition.getLayoutParams();
            mFullScreenContainer = fullScreenPosition;
            mNormalWidth = layoutParams1.width;
            mNormalHeight = layoutParams1.height;
            //让当前可操作的播放容器宽高设置为屏幕的宽高
            layoutParams1.width = screenWidth;
            layoutParams1.height = screenHeight;
            fullScreenPosition.setLayoutParams(layoutParams1);
            // The back button and both bars are hidden so only the enlarged tile is visible.
            ivBacks.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            stStatus.setVisibility(View.GONE);
            ScreenUtils.setFullScreen(this);

            // 判断设备是否带有导航栏
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.hideBottomUIMenu(this);
            }
        } else {
            //当前已全屏，退出全屏
            llOne.setVisibility(View.VISIBLE);
            // Leaving full screen: both rows reappear and every tile gets equal weight again
            // before the previous grid mode is restored.
            llTwo.setVisibility(View.VISIBLE);
            ivBacks.setVisibility(View.GONE);

            ivFullScreen1.setVisibility(View.GONE);
            ivFullScreen2.setVisibility(View.GONE);
            ivFullScreen3.setVisibility(View.GONE);
            ivFullScreen4.setVisibility(View.GONE);

            LinearLayout.LayoutParams weight1 = new LinearLayout.LayoutParams(-1, -1);
            weight1.weight = 1;
            //恢复等分布局
            weight1.setMargins(10, 10, 10, 10);
            rlHome1.setLayoutParams(weight1);
            rlHome2.setLayoutParams(weight1);
            rlHome3.setLayoutParams(weight1);
            rlHome4.setLayoutParams(weight1);
            RelativeLayout.LayoutParams normalParams = (RelativeLayout.LayoutParams) mFullScreenContainer.getLayoutParams();
            normalParams.width = mNormalWidth;
            normalParams.height = mNormalHeight;
            mFullScreenContainer.setLayoutParams(normalParams);

            // Chooses which grid to return to from the mode the user last picked with
            // horizontalScreen, not from the current orientation.
            if (isFlagHScreen) {
                //横屏
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                tvNum1.setVisibility(View.GONE);
                tvNum2.setVisibility(View.GONE);
                tvNum3.setVisibility(View.GONE);
                tvNum4.setVisibility(View.GONE);

                titleBar.setVisibility(View.GONE);
                stStatus.setVisibility(View.GONE);



                ivBacks.setVisibility(View.VISIBLE);


                // The full-screen icons are set back from the back icon set when the tile was
                // enlarged.
                ivFullScreen1.setVisibility(View.VISIBLE);
                ivFullScreen1.setImageResource(R.drawable.icon_full_screen);
                ivFullScreen2.setVisibility(View.VISIBLE);
                ivFullScreen2.setImageResource(R.drawable.icon_full_screen);
                ivFullScreen3.setVisibility(View.VISIBLE);
                ivFullScreen3.setImageResource(R.drawable.icon_full_screen);
                ivFullScreen4.setVisibility(View.VISIBLE);
                ivFullScreen4.setImageResource(R.drawable.icon_full_screen);



                ScreenUtils.setFullScreen(this);
                // 判断设备是否带有导航栏
                if (NavBarUtils.hasNavBar(this)) {
                    NavBarUtils.hideBottomUIMenu(this);
                }
            }else {
                //竖屏
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.VISIBLE);
                tvNum3.setVisibility(View.VISIBLE);
                tvNum4.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                stStatus.setVisibility(View.VISIBLE);

                ivFullScreen1.setVisibility(View.GONE);
                ivFullScreen2.setVisibility(View.GONE);
                ivFullScreen3.setVisibility(View.GONE);
                ivFullScreen4.setVisibility(View.GONE);

                // Portrait again: the status bar returns and the navigation bar is shown with a
                // tinted status bar, mirroring horizontalScreen.
                ScreenUtils.setNonFullScreen(this);
                // 判断设备是否带有导航栏
                if (NavBarUtils.hasNavBar(this)) {
                    NavBarUtils.showBottomUIMenu(this);
                    ImmersionBar.with(this)
                            .statusBarAlpha(0.1f)
                            .init();
                }
            }
        }
        // Toggled last so the next call takes the opposite branch.
        isFullScreen = !isFullScreen;
    }

    /**
     * A tap on a tile that already has a stream address does nothing; an empty tile opens the
     * chooser with request code 102 and the current list, handled in onActivityResult. The back
     * button and full-screen buttons toggle landscape and the chosen tile's full screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_home1:
                //如果当前播放流不为空，则代表不进行选择设备操作
                String streamUrl1 = mList.get(0).getStreamUrl();
                if (!TextUtils.isEmpty(streamUrl1)){
                    return;
                }
                Intent intent1 = new Intent(MultiPlayerActivity.this, MultiCheckVideoListActivity.class);
                intent1.putParcelableArrayListExtra("checkList", list);
                startActivityForResult(intent1, 102);

                break;
            case R.id.rl_home2:
                String streamUrl2 = mList.get(1).getStreamUrl();
                if (!TextUtils.isEmpty(streamUrl2)){

                    return;
                }
                Intent intent2 = new Intent(MultiPlayerActivity.this, MultiCheckVideoListActivity.class);
                intent2.putParcelableArrayListExtra("checkList", list);
                startActivityForResult(intent2, 102);
                break;
            case R.id.rl_home3:
                String streamUrl3 = mList.get(2).getStreamUrl();
                if (!TextUtils.isEmpty(streamUrl3)){
                    return;
                }
                Intent intent3 = new Intent(MultiPlayerActivity.this, MultiCheckVideoListActivity.class);
                intent3.putParcelableArrayListExtra("checkList", list);
                startActivityForResult(intent3, 102);
                break;
            case R.id.rl_home4:
                String streamUrl4 = mList.get(3).getStreamUrl();
                if (!TextUtils.isEmpty(streamUrl4)){
                    return;
                }
                Intent intent4 = new Intent(MultiPlayerActivity.this, MultiCheckVideoListActivity.class);
                intent4.putParcelableArrayListExtra("checkList", list);
                startActivityForResult(intent4, 102);
                break;
            case R.id.iv_backs:
                Log.e(TAG, "onViewClicked: ");
                horizontalScreen();
                break;
            case R.id.iv_full_screen1:
                setFullScreen(flVideo1);

                break;
            case R.id.iv_full_screen2:
                setFullScreen(flVideo2);

                break;
            case R.id.iv_full_screen3:
                setFullScreen(flVideo3);

                break;
            case R.id.iv_full_screen4:
                setFullScreen(flVideo4);

                break;
            default:
                break;
        }
    }
}
