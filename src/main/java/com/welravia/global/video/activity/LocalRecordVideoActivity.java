/*
 * Lists a device's front-end recordings for a time range, one page at a time, and plays the record
 * the user picks. onCreate sets today's range and asks for device info. Its result picks
 * recordFrom and networkType, then fetches the device's sn, and the first page of records is
 * requested 3000 ms later. The first record of the first page plays on its own. Each play result
 * stores a streamId. While streamId is non-empty, any new play or exit first sends a teardown, and
 * the teardown result (success or failure) clears streamId and plays list[playPosition]. The state
 * shared across these callbacks is isFirst, isLoadMore, current, streamId and playPosition.
 */
package com.welravia.global.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.LocalRecordListAdapter;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.LocalRecordList;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.TearDownInfo;
import com.welravia.global.video.mvp.presenter.LocalRecordListPresenter;
import com.welravia.global.video.mvp.resultView.LocalRecordListView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.DateUtils;
import com.welravia.global.video.utils.Density2;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.utils.XClickUtil;
import com.welravia.global.video.view.SelectTimePopupWindow;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;
import com.welravia.player.LocalRecordVideoView;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 前端录像页面
 */

@CreatePresenter(LocalRecordListPresenter.class)
public class LocalRecordVideoActivity extends AbstractMvpAppCompatActivity<LocalRecordListView, LocalRecordListPresenter> implements LocalRecordListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Set to the activity itself in onCreate.
     */
    public Context mContext;
    /**
     * A new popup is created on every click of the title bar's right icon.
     */
    public SelectTimePopupWindow popupWindow;
    TitleBar titleBar;
    RecyclerView rvRecordList;
    SwipeRefreshLayout swipeRefreshLayout;
    TipView tipView;
    /**
     * Player view, configured in initVideoView and again in the play-error path of
     * getLocalRecordPlaySuccess.
     */
    LocalRecordVideoView gsyVideoPlayer;
    /**
     * Rotation helper. It stays disabled until the player reports onPrepared, and it is replaced
     * when the play-error path rebuilds the player setup.
     */
    private OrientationUtils orientationUtils;
    /**
     * 1-based page index. It resets to 1 for a fresh request, goes up by one for load-more, and
     * goes back down when a load-more page fails, so a retry asks for the same page.
     */
    private int current = 1;
    /**
     * Page size, sent as "size" with every list request.
     */
    private int size = 20;
    private LocalRecordListAdapter mAdapter;
    /**
     * This same instance is handed to the adapter, so changes here show after
     * notifyDataSetChanged. playPosition indexes into it.
     */
    private List<LocalRecordList.DataBean.RecordsBean> list = new ArrayList<>();
    /**
     * Read from the "switchAudio" preference (default false) and passed to the player.
     */
    private boolean isAudio;
    /**
     * While true, the next non-empty page auto-plays its first record. Retry and time change set
     * it again, and the auto-play clears it; pull-to-refresh leaves it alone.
     */
    private boolean isFirst = true;
    /**
     * List results read this field, not the request argument, so it must be set before each list
     * request.
     */
    private boolean isLoadMore;
    /**
     * Both bounds default to today's start and end in onCreate and are replaced by the time
     * picker. Either one empty drops the range from requests.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * "-1" means device info has not succeeded yet; retry and time change test it to choose where
     * to restart the request chain.
     */
    private String recordFrom = "-1"; //( 录像来源 0.设备所属平台录像,1.ipc本地录像。2,录像存储在上级平台 )
    private String sn = "";
    /**
     * Read from the "device" intent extra. When it is empty, both list requests show no-data
     * instead of calling the presenter.
     */
    private String mDeviceNum;
    /**
     * Read from the "deviceId" extra, -1 when missing, and sent as a string.
     */
    private int mDeviceId;
    private int definition = 0; //码流类型（0.高码流（专业录像机）,1.低码流（专业录像机））
    /**
     * Set to 1 when the device reports supportTcp == 1, otherwise 0. Sent with play and teardown
     * requests.
     */
    private int networkType = 0; //0 udp; 1 tcp
    private int supportTcp = 0; //( 0.不支持,1.支持 )
    /**
     * Serial number of the stream opened by the last successful play. While it is non-empty, that
     * stream is torn down before another play and in onDestroy.
     */
    private String streamId = "";
    /**
     * Only ever set to true, in onPrepared. It gates forwarding of configuration changes to the
     * player.
     */
    private boolean isPlay;
    private boolean isPause;
    private int playPosition = 0; //viewHolder 点击位置
    /**
     * Set in onDestroy so the teardown result does not start a new playback.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_record_video2);
        ButterKnife.bind(this);
        mContext = this;
        // Must be read before initVideoView, which passes it to the player.
        isAudio = SPUtils.getInstance().getBoolean("switchAudio", false);
        initUI();
        initVideoView();
        initRv();
        // Default range is the whole current day, formatted by DateUtils.
        startTime = DateUtils.getDateTime(DateUtils.getTodayStart(System.currentTimeMillis()));
        endTime = DateUtils.getDateTime(DateUtils.getTodayEnd(System.currentTimeMillis()));
        // Starts the chain: device info, then local video info, then the record list, then
        // playback.
        getDeviceInfo();
        Density2.cancelAdaptScreen(this);

        // Tapping the tip retries. When recordFrom is still "-1", device info never succeeded and
        // the chain restarts from it; otherwise recordFrom and networkType are known, so it
        // restarts from local video info.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);

                isFirst = true;
                isLoadMore = false;
                if ("-1".equals(recordFrom)) {
                    getDeviceInfo();
                } else {
                    getLocalVideoInfo();
                }
            }
        });

    }

    private void initVideoView() {

        // These options go to the shared GSYVideoManager instance, not just to this view. Both
        // ijkplayer player options, soundtouch and enable-accurate-seek, are set to 1.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1));
        GSYVideoManager.instance().setOptionModelList(list);

        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // onPrepared enables rotation and sets isPlay. Leaving fullscreen returns to portrait, and
        // the lock button turns rotation off while locked.
        new GSYVideoOptionBuilder()
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) orientationUtils.backToProtVideo();
                    }
                })
                .setLockClickListener((view, lock) -> {
                    if (orientationUtils != null) orientationUtils.setEnable(!lock);
                })
                .setCacheWithPlay(true)
                .build(gsyVideoPlayer);

        gsyVideoPlayer.setShowFullAnimation(false);

        // When the player's state is anything other than 2, this shows a wait toast and neither
        // rotates nor enters fullscreen.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if (gsyVideoPlayer.getCurrentState() != 2) {
                ToastManager.show("视频加载中请稍后再试！");
                return;
            }
            orientationUtils.resolveByClick();
            gsyVideoPlayer.startWindowFullscreen(LocalRecordVideoActivity.this, true, true);
        });

        // The audio flag is applied last, after the builder has configured the view.
        gsyVideoPlayer.setIsAudio(isAudio);
    }

    @Override
    public void onBackPressed() {
        // Orientation goes back to portrait first. If the player is in window fullscreen,
        // backFromWindowFull leaves it and the press is consumed; otherwise the activity finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(linearLayoutManager);
        rvRecordList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter shares the list field, so later list.clear/addAll only need a notify call.
        mAdapter = new LocalRecordListAdapter(R.layout.layout_item_local_record, list);
        rvRecordList.setAdapter(mAdapter);
        // Scrolling to the footer of this RecyclerView calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvRecordList);
        mAdapter.setOnItemClickListener(this);

    }

    private void initUI() {
        ButterKnife.bind(this);
        // The right icon opens the time picker. Picking a range stores it, resets isFirst and
        // isLoadMore, hides the tip, and restarts the chain the same way the tip retry does.
        titleBar.setCenterText("前端录像").setRightVisible(true)
                .setRightImage(R.drawable.timechoicex).setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onClickRight() {
                Log.e(TAG, "onClickRight: timeChange");
                popupWindow = new SelectTimePopupWindow(MyApplication.getContext());
                popupWindow.setOnSelectTimeListener(new SelectTimePopupWindow.OnSelectTimeListener() {
                    @Override
                    public void RefreshCloudRecordEvnet(String startTime, String endTime) {
                        // The callback parameters shadow the fields, so the fields are assigned
                        // through the outer instance.
                        LocalRecordVideoActivity.this.startTime = startTime;
                        LocalRecordVideoActivity.this.endTime = endTime;
                        isFirst = true;
                        isLoadMore = false;
                        tipView.setVisibility(View.GONE);
                        if ("-1".equals(recordFrom)) {
                            getDeviceInfo();
                        } else {
                            getLocalVideoInfo();
                        }

                    }
                });
                popupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
            }
        });
        titleBar.setOnLeftClickListener(this::finish);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void getDeviceInfo() {
        // The extras are re-read from the intent on every call, so a retry uses the same device.
        Intent intent = getIntent();
        mDeviceNum = intent.getStringExtra("device");
        mDeviceId = intent.getIntExtra("deviceId", -1);
        Log.e(TAG, "getDeviceInfo: " + String.valueOf(mDeviceId));
        getMvpPresenter().getDeviceInfo(Utils.getHeaderMap(), "" + mDeviceId);
    }

    private void getLocalVideoInfo() {
        // With no device number there is nothing to ask for: stop the spinner and show no-data.
        if (TextUtils.isEmpty(mDeviceNum)) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            tipView.showNoData();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", mDeviceNum);
        // The range is sent only when both ends are present; a half-filled range is dropped
        // entirely.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("recordFrom", recordFrom);
        getMvpPresenter().getLocalVideoInfo(Utils.getHeaderMap(), map);
    }

    /**
     * isLoadMore picks the page: false resets current to 1, true moves it forward by one.
     */
    private void getRecordListRequest(boolean isLoadMore) {
        if (TextUtils.isEmpty(mDeviceNum)) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            tipView.showNoData();
            return;
        }

        if (!isLoadMore) {
            current = 1;
        } else {
            current++;
        }
        // Range keys here are startTimeBegin and endTimeEnd, unlike the startTime and endTime keys
        // used by the other requests.
        Map map = new HashMap<String, String>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("deviceNum", mDeviceNum);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startTimeBegin", startTime);
            map.put("endTimeEnd", endTime);
        }

        map.put("recordFrom", recordFrom);

        String ip = Constants.getHost()
                .replace("http://", "")
                .replace("https://", "").split(":")[0];
        Log.e(TAG, "initData: " + ip);
        // sn comes from the local video info response and is never empty here, because that
        // response stops the chain on an empty sn.
        map.put("sn", sn);

        Log.e("rec", "请求参数：" + map.toString());
        getMvpPresenter().getLocalRecordList(Utils.getHeaderMap(), map);
    }

    /**
     * Opens playback of one record's time span. The presenter reports back through
     * getLocalRecordPlaySuccess or getLocalRecordPlayFail.
     */
    private void getPlayBack(int definition, int networkType, String startTime, String endTime) {

        Map map = new HashMap<String, String>();
        map.put("definition", String.valueOf(definition));
        map.put("networkType", String.valueOf(networkType));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("deviceNum", mDeviceNum);
        String ip = Constants.getHost()
                .replace("http://", "")
                .replace("https://", "");
        ip = ip.split(":")[0];
        map.put("ip", ip);
        Log.e("rec", "请求参数：" + map.toString() + "====" + Utils.getHeaderMap().toString());
        getMvpPresenter().getLocalRecordPlay(Utils.getHeaderMap(), map);
    }

    /**
     * Closes the stream named by streamId. Both outcomes land in getTearDown callbacks, which
     * clear streamId and, unless exiting, play list[playPosition].
     */
    private void getTearDown() {
        Map<String, String> map = new HashMap<>();
        map.put("streamId", streamId);
        map.put("networkType", String.valueOf(networkType));
        map.put("channelVideoNum", mDeviceNum);
        getMvpPresenter().getTearDownPlay(Utils.getHeaderMap(), map);
    }


    @Override
    public void onRefresh() {
        // isFirst is not reset here, so pull-to-refresh reloads page 1 without auto-playing.
        isLoadMore = false;
        getRecordListRequest(false);
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        getRecordListRequest(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on an empty list, or a second click on the same view within 1000 ms, are ignored.
        if (list.size() == 0) return;
        if (XClickUtil.isFastDoubleClick(view, 1000)) {
            Log.e(TAG, "onItemClick: 重复点击中");
            return;
        }
        getMvpPresenter().interruptHttp();
        // playPosition is updated before any request, because the teardown callbacks read it later
        // to pick the record to play.
        playPosition = position;
        mAdapter.setCheckPos(playPosition);
        //暂停播放器
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        // With no open stream, play right away. Otherwise tear down first; the teardown result
        // then plays the newly clicked record.
        if (StringUtils.isEmpty(streamId)) {
            getPlayBack(definition, networkType, list.get(playPosition).getStartTime(), list.get(playPosition).getEndTime());
        } else {
            getTearDown();//如果正在播放，要先请求关闭播放，等收到结果，才请求播放
        }
    }

    /**
     * The pull spinner is shown only for page-1 loads that are not already refreshing. Load-more
     * uses the adapter footer instead.
     */
    @Override
    public void getRecordListLoading() {
        //避免loading跟下拉刷新的冲突
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && !isLoadMore)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfo data) {
        // Each dead end in this method stops the spinner and shows no-data.
        if (data == null) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            tipView.showNoData();
            return;
        }
        // The code is compared as the string "0", whatever type getCode returns.
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            DeviceInfo.DataBean data1 = data.getData();
            if (data1 == null) {
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                tipView.showNoData();
                return;
            }
            DeviceInfo.DataBean.DeviceIpcBean deviceIpc = data1.getDeviceIpc();
            if (deviceIpc == null) {
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                tipView.showNoData();
                return;
            }
            // Priority: a platform number gives "0", else a parent number gives "2", else "1".
            // Once set, recordFrom is no longer "-1", so retries skip device info.
            if (!StringUtils.isEmpty(deviceIpc.getPlatformNum())) {
                recordFrom = "0";
            } else if (!StringUtils.isEmpty(deviceIpc.getParentNum())) {
                recordFrom = "2";
            } else {
                recordFrom = "1";
            }

            supportTcp = deviceIpc.getSupportTcp();

            // Any supportTcp value other than 1 falls back to networkType 0.
            if (deviceIpc.getSupportTcp() == 1) {
                networkType = 1;
            } else {
                networkType = 0;
            }

            // Device data is resolved, so the chain continues to local video info.
            getLocalVideoInfo();

        } else {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            tipView.showNoData();
        }
    }

    @Override
    public void getDeviceInfoFail(String error) {
        tipView.showNoData();
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getLocalVideoInfoSuccess(LocalVideoInfo data) {

        if (data == null) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            tipView.showNoData();
            return;
        }
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            LocalVideoInfo.DataBean data1 = data.getData();
            if (data1 == null) {
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                tipView.showNoData();
                return;
            }
            // sn is stored before the check, so an empty sn still overwrites any earlier value.
            sn = data1.getSn();
            if (StringUtils.isEmpty(sn)) {
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                tipView.showNoData();
                return;
            } else {
                // The first page is requested 3000 ms later through a Handler on the calling
                // thread's looper. It runs as a page-1 request, but the response still reads the
                // isLoadMore field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRecordListRequest(false);
                    }
                },3000);
            }
        } else {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            tipView.showNoData();
        }
    }

    @Override
    public void getLocalVideoInfoFail(String error) {
        tipView.showNoData();
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getLocalRecordListSuccess(LocalRecordList data) {
        // The spinner stops before any checks, so even a null or empty response clears it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null response, or one with null data, leaves the tip and the load-more footer as they
        // were.
        if (data == null) {
            return;
        }
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            LocalRecordList.DataBean dataBean = data.getData();
            if (dataBean == null) return;

            int total = dataBean.getTotal();
            List<LocalRecordList.DataBean.RecordsBean> records = dataBean.getRecords();
            if (records != null && !records.isEmpty()) {
                // A fresh page replaces the list; a load-more page is appended.
                if (!isLoadMore) {
                    Log.e(TAG, "getRecordListSuccess: clear");
                    list.clear();
                }
                if (isFirst) {
                    //默认第一个录像弹起播放
                    playPosition = 0;
                    mAdapter.setCheckPos(playPosition);
                    isFirst = false;
                    if (StringUtils.isEmpty(streamId)) {
                        // This reads from records because the list is not filled yet. If a
                        // teardown is needed, its result comes later and reads list[0] once the
                        // list is filled.
                        getPlayBack(definition, networkType, records.get(0).getStartTime(), records.get(0).getEndTime());
                    } else {
                        getTearDown();//如果正在播放，要先请求关闭播放，等收到结果，才请求播放
                    }
                }
                tipView.hide();

                list.addAll(records);
                mAdapter.notifyDataSetChanged();

            } else {
                if (!isLoadMore) {
                    tipView.showNoData();
                }
            }

            // Footer state comes from the size against total. E.g. total 45, size 20: 20 and 40
            // give loadMoreComplete, and the third page brings it to 45, giving loadMoreEnd.
            if (list.size() < total) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // A non-zero code on page 1 shows no-data. On load-more, current steps back and the
            // footer shows failure so a retry asks for the same page.
            if (!isLoadMore) {
                tipView.showNoData();
            } else {
                current--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getLocalRecordListFail(String error) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed first page shows the no-connection tip. A failed later page marks the
        // load-more footer as failed, and current steps back so a retry asks for it again.
        if (!isLoadMore) {
            tipView.showNoConnect();
        } else {
            current--;
            if (mAdapter != null) mAdapter.loadMoreFail();
        }
    }

    @Override
    public void getLocalRecordPlaySuccess(LocalRecordPlay data) {
        // A null response only shows a toast; streamId and the player are left unchanged.
        if (data == null) {
            ToastUtils.showShort("播放失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(data.getCode()))) {
            try {
                Log.e(TAG, "onItemClick: ");
                // streamId is stored before the player is set up, so a later click or exit tears
                // this stream down even if setUp throws.
                streamId = data.getData().getSerialNum();
                // Plays the returned rtmp URL with caching on and an empty title.
                gsyVideoPlayer.setUp(data.getData().getRtmp(), true, "");
                gsyVideoPlayer.startPlayLogic();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApplication.getContext(), "录像地址出错", Toast.LENGTH_LONG).show();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                        //外部辅助的旋转，帮助全屏
                        if (orientationUtils != null) orientationUtils.releaseListener();
                        orientationUtils = new OrientationUtils(LocalRecordVideoActivity.this, gsyVideoPlayer);
                        //初始化不打开外部的旋转
                        orientationUtils.setEnable(false);

                        new GSYVideoOptionBuilder()
                                .setVideoAllCallBack(new GSYSampleCallBack() {
                                    @Override
                                    public void onPrepared(String url, Object... objects) {
                                        super.onPrepared(url, objects);
                                        //开始播放了才能旋转和全屏
                                        orientationUtils.setEnable(true);
                                        isPlay = true;
                                    }

                                    @Override
                                    public void onQuitFullscreen(String url, Object... objects) {
                                        super.onQuitFullscreen(url, objects);
                                        if (orientationUtils != null) {
                                            orientationUtils.backToProtVideo();
                                        }
                                    }
                                })
                                .setLockClickListener((view, lock) -> {
                                    if (orientationUtils != null) orientationUtils.setEnable(!lock);
                                })
                                .setCacheWithPlay(true)
                                .build(gsyVideoPlayer);

                        gsyVideoPlayer.setShowFullAnimation(false);

                        gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
                            if (gsyVideoPlayer.getCurrentState() != 2) {
                                ToastManager.show("视频加载中请稍后再试！");
                                return;
                            }
                            orientationUtils.resolveByClick();
                            gsyVideoPlayer.startWindowFullscreen(LocalRecordVideoActivity.this, true, true);
                        });

                        gsyVideoPlayer.setIsAudio(isAudio);
                    }
                });
            }
        } else {
            // A non-zero code shows the server message as a short toast.
            ToastUtils.showShort(data.getMsg().toString());
        }
    }

    @Override
    public void getLocalRecordPlayFail(String error) {
        // A "timeout" error gets its own retry message; any other error text is shown as it is.
        if ("timeout".equals(error)) {
            ToastManager.show("请求前端录像地址超时，请重试");
        } else {
            ToastManager.show(error);
        }

    }

    @Override
    public void getTearDownSuccess(TearDownInfo data) {
        // Success and failure are handled the same way. streamId is cleared, and the selected
        // record plays unless the activity is exiting.
        streamId = "";
        if (!isExit) {
            getPlayBack(definition, networkType, list.get(playPosition).getStartTime(), list.get(playPosition).getEndTime());
        }
    }

    @Override
    public void getTearDownFail(String error) {
        // A failed teardown still clears streamId, so a later click never blocks on a stream that
        // cannot be closed.
        streamId = "";
        if (!isExit) {
            getPlayBack(definition, networkType, list.get(playPosition).getStartTime(), list.get(playPosition).getEndTime());
        }
    }

    @Override
    protected void onPause() {
        // The player pauses before super.onPause. isPause then stops configuration changes from
        // reaching the player.
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes playback without seeking back; isPause clears after super.onResume.
        gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation reaches the player only after it has been prepared and while the activity is
        // resumed.
        if (isPlay && !isPause) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        // An open stream gets a teardown request. isExit makes its result skip getPlayBack.
        if (!StringUtils.isEmpty(streamId)) {
            isExit = true;
            getTearDown();
        }
        super.onDestroy();
        Density2.setAppOrientation(this);
        // The player is released whether or not it reached prepared.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) orientationUtils.releaseListener();
        // Posts to the "RefreshVideo" channel so any observers of it can react once this page
        // closes.
        LiveEventBus.get("RefreshVideo").post("RefreshVideo");
    }

    /**
     * 打开设置页面
     */
    private void openAppDetails() {
        // A confirm dialog about storage permission for screenshots. Confirming opens the app's
        // permission settings with the application context.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "没有存储权限将无法正常使用截图功能\n请到 “权限管理” 中授予！",
                        () -> XXPermissions.gotoPermissionSettings(MyApplication.getContext()))
                .show();
    }

}
