/*
 * Shows one device's cascade recordings for a chosen day in a paged, pull-to-refresh list and
 * plays the selected recording in an embedded player. The activity builds a request from the
 * device code, the day's bounds and a page number, and the presenter's callbacks fill the shared
 * list. A successful fresh listing auto-plays its first file. Tapping a row asks the presenter for
 * a stream address, then starts the player on it. Fields such as isLoadMore, isFirst, isPlay and
 * isPause decide how each callback handles clearing, errors and rotation.
 */
package com.welravia.global.video.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.CasCadeRecordVideoAdapter;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.CloudFileBean;
import com.welravia.global.video.bean.CloudStreamBean;
import com.welravia.global.video.mvp.presenter.CasCadePresenter;
import com.welravia.global.video.mvp.resultView.CasCadeView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.DateUtils;
import com.welravia.global.video.utils.Density2;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.utils.XClickUtil;
import com.welravia.global.video.view.SelectTimePopupWindow;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;
import com.welravia.player.SpeedControlVideoView;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(CasCadePresenter.class)
public class CasCadeRecordVideoActivity extends AbstractMvpAppCompatActivity<CasCadeView, CasCadePresenter>
        implements CasCadeView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.gsyVideoPlayer)
    SpeedControlVideoView gsyVideoPlayer;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tipView)
    TipView tipView;
    /**
     * One-based page number. It is reset to 1 for a fresh listing and incremented for each
     * load-more request.
     */
    private int current = 1;
    /**
     * Page size sent with every list request. It is also the step by which a full list grows
     * toward the server's total.
     */
    private int size = 20;
    public Context mContext;
    /**
     * The same list instance is handed to the adapter in initRv, so it is mutated in place and
     * then notifyDataSetChanged is called. Replacing the reference would leave the adapter showing
     * stale rows.
     */
    private List<CloudFileBean.DataBean.FileListBean> list = new ArrayList<>();
    private CasCadeRecordVideoAdapter mAdapter;
    /**
     * True while the pending list request is a load-more. It decides whether results append or
     * replace, and whether errors use the adapter's load-more state or the full-screen tip.
     */
    private boolean isLoadMore;
    private boolean isAudio;
    private String mDeviceNum;
    private int mDeviceId;
    /**
     * When true, the next non-empty listing auto-plays its first file. Pull-to-refresh does not
     * set it, so a refresh reloads the rows without restarting playback.
     */
    private boolean isFirst = true;
    private String startTime = "";
    private String endTime = "";
    private int playPosition = 0;
    public SelectTimePopupWindow popupWindow;
    private OrientationUtils orientationUtils;
    /**
     * Set once the player first reports onPrepared, and never cleared. It gates rotation handling.
     */
    private boolean isPlay;
    private boolean isPause;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cascade_record_video);
        ImmersionBar.with(this)
                .statusBarAlpha(0f)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        mContext = this;
        // Audio on or off is read from the "switchAudio" preference, defaulting to false, and
        // applied to the player in initVideoView.
        isAudio = SPUtils.getInstance().getBoolean("switchAudio", false);
        mDeviceNum = getIntent().getStringExtra("deviceNum");
        // The device id defaults to -1 and is only written to the request log.
        mDeviceId = getIntent().getIntExtra("deviceId", -1);
        // Views must already be bound here, because initUI, initVideoView and initRv dereference
        // the injected fields.
        initUI();
        initVideoView();
        initRv();
        // The default query window is today from start to end, formatted by getDateTime2. The time
        // picker later uses getDateTime3 instead.
        startTime = DateUtils.getDateTime2(DateUtils.getTodayStart(System.currentTimeMillis()));
        endTime = DateUtils.getDateTime2(DateUtils.getTodayEnd(System.currentTimeMillis()));

        getRecordListRequest(false);
        Density2.cancelAdaptScreen(this);
        // Tapping the error or empty tip retries as a fresh listing and re-arms auto-play of the
        // first file.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);
                isFirst = true;
                isLoadMore = false;
                getRecordListRequest(false);
            }
        });
    }

    /**
     * The option list must be registered with the global GSYVideoManager before the builder
     * configures the player, so playback picks up these stream and buffer options.
     */
    private void initVideoView() {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(4, "soundtouch", 0));
        list.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        list.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));

        GSYVideoManager.instance().setOptionModelList(list);
        //移除返回按钮
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Rotation stays disabled until playback is prepared, so a device turn before the first
        // frame does nothing.
        gsyVideoOption.setVideoAllCallBack(new GSYSampleCallBack() {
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
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setCacheWithPlay(true)
                .build(gsyVideoPlayer);

        gsyVideoPlayer.setShowFullAnimation(false);
        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                if (gsyVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    gsyVideoPlayer.startWindowFullscreen(CasCadeRecordVideoActivity.this, true, true);
                } else {
                    ToastManager.show("视频加载中请稍后再试！");
                }
            }
        });
        gsyVideoPlayer.setIsAudio(isAudio);
        gsyVideoPlayer.setSpeedUnable(false);
    }
    @Override
    public void onBackPressed() {
        // Portrait is restored first. If the player was in window full screen, backFromWindowFull
        // returns true and the press is consumed without finishing the activity.
        if (orientationUtils != null) orientationUtils.backToProtVideo();
        if (GSYVideoManager.backFromWindowFull(this)) return;
        super.onBackPressed();
    }
    private void initRv() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(mLayoutManager);
        rvRecordList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new CasCadeRecordVideoAdapter(R.layout.layout_item_cascade_record, list);
        rvRecordList.setAdapter(mAdapter);
        // Load-more is triggered by scrolling rvRecordList and ends in onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvRecordList);
        mAdapter.setOnItemClickListener(this);
    }


    private void initUI() {
        ButterKnife.bind(this);
        titleBar.setCenterText("级联录像")
                .setRightVisible(true)
                .setRightImage(R.drawable.calendar2)
                .setOnRightClickListener(new TitleBar.OnRightClickListener() {
                    @Override
                    public void onClickRight() {
                        Log.e(TAG, "onClickRight: timeChange");
                        // 时间选择
                        popupWindow = new SelectTimePopupWindow(MyApplication.getContext());

                        popupWindow.setOnSelectTimeListener(new SelectTimePopupWindow.OnSelectTimeListener() {
                            @Override
                            public void RefreshCloudRecordEvnet(String startDate, String endDate) {
                                // Both bounds come from the chosen start date, so the query covers
                                // that single day from its start to its end. endDate is not used.
                                startTime = DateUtils.getDateTime3(DateUtils.getTodayStart(DateUtils.getDateTimes(startDate)));
                                endTime = DateUtils.getDateTime3(DateUtils.getTodayEnd(DateUtils.getDateTimes(startDate)));
                                isFirst = true;
                                isLoadMore = false;
                                tipView.setVisibility(View.GONE);
                                getRecordListRequest(false);
                            }
                        });
                        popupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
                    }
                });
        titleBar.setOnLeftClickListener(this::finish);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * An empty device code skips the network call entirely and shows the no-data tip instead. In
     * that case current is left unchanged.
     */
    private void getRecordListRequest(boolean isMore) {
        //录像播放的有效性校验
        if(TextUtils.isEmpty(mDeviceNum)){
            if(swipeRefreshLayout!=null){
                swipeRefreshLayout.setRefreshing(false);
            }
            tipView.showNoData();
            return;
        }

        // For example, after a first page current is 1, each load-more makes it 2, then 3, and any
        // fresh request resets it to 1.
        if (!isMore) {
            current = 1;
        } else {
            current++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", mDeviceNum);
        map.put("startDate", startTime);
        map.put("endDate", endTime);
        map.put("pageNo", String.valueOf(current));
        map.put("pageSize", String.valueOf(size));
        Log.e("yjk", mDeviceId + "请求参数：" + map.toString());
        // The presenter answers through getCloudFileSuccess or getCloudFileFail.
        getMvpPresenter().getCloudFile(Utils.getHeaderMap(), map);
    }

    /**
     * Requests a stream address for one recording file. The answer arrives in
     * getCloudStreamtSuccess or getCloudStreamFail.
     */
    private void getPlayBack(String id, long fileSize, String fileName) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", mDeviceNum);
        map.put("id", id);
        map.put("fileSize", String.valueOf(fileSize));
        map.put("fileName", fileName);
        map.put("ip", Constants.getHost().replace("http://", "").replace("https://", "").split(":")[0]);
        Log.e("yjk", "请求参数：" + map.toString() + "====" + Utils.getHeaderMap().toString());
        getMvpPresenter().getCloudStream(Utils.getHeaderMap(), map);
    }

    @Override
    public void onRefresh() {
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
        // Taps are ignored while the list is empty, and repeat taps on the same view within 1000
        // ms are dropped.
        if (list.size() == 0) return;
        if (XClickUtil.isFastDoubleClick(view, 1000)) {
            Log.e(TAG, "onItemClick: 重复点击中");
            return;
        }

        // Any in-flight presenter request is interrupted so that an older stream answer cannot
        // start a different file. The current video is then paused while the new address is
        // fetched.
        getMvpPresenter().interruptHttp();
        playPosition = position;
        mAdapter.setCheckPos(playPosition);
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        getPlayBack(list.get(position).getId(), list.get(position).getSize(), list.get(position).getName());
    }

    /**
     * The spinner is only forced on for fresh listings and only when it is not already showing.
     * Load-more relies on the adapter's footer instead.
     */
    @Override
    public void getRecordListLoading() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            if (!isLoadMore) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void getCloudFileSuccess(CloudFileBean result) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (result == null) return;
        // The code is compared as a string, so a result code of 0 counts as success whatever its
        // declared type.
        if (TextUtils.equals("0", String.valueOf(result.getCode()))) {
            CloudFileBean.DataBean data = result.getData();
            if (data == null) return;
            int total = data.getCount();
            List<CloudFileBean.DataBean.FileListBean> fileList = data.getFileList();
            if (fileList != null && !fileList.isEmpty()) {
                if (!isLoadMore) {
                    Log.e(TAG, "getRecordListSuccess: clear");
                    // A fresh listing drops the old rows only once a non-empty page has arrived.
                    list.clear();
                }
                // Auto-play reads from the page just received rather than the list, so it plays
                // the first row of the new listing and selects position 0.
                if (isFirst) {
                    playPosition = 0;
                    mAdapter.setCheckPos(playPosition);
                    isFirst = false;
                    //初始化第一个记录
                    getPlayBack(fileList.get(0).getId(), fileList.get(0).getSize(), fileList.get(0).getName());
                }
                tipView.hide();
                list.addAll(fileList);
                mAdapter.notifyDataSetChanged();
            } else {
                if (!isLoadMore) {
                    tipView.showNoData();
                }
            }
            // For example, with a total of 45 and a page size of 20, the list holds 20 and then 40
            // rows, which keeps load-more open. At 45 rows loadMoreEnd shows the end footer.
            if (list.size() < total) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            if (!isLoadMore) {
                tipView.showNoData();
            } else {
                current--;
                mAdapter.loadMoreFail();
            }
        }

    }

    @Override
    public void getCloudFileFail(String errorMsg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed fresh listing shows the no-connection tip. A failed load-more only marks the
        // footer as failed so the user can retry it.
        if (!isLoadMore) {
            tipView.showNoConnect();
        } else {
            current--;
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getCloudStreamtSuccess(CloudStreamBean result) {
        if (result == null) {
            ToastUtils.showShort("播放失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(result.getCode()))) {
            try {
                Log.e(TAG, "onItemClick: ");
                // The stream is set up without caching and with an empty title, then started.
                // onPrepared later sets isPlay and enables rotation.
                gsyVideoPlayer.setUp(result.getData().getRtspUri(), false, "");
                gsyVideoPlayer.startPlayLogic();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApplication.getContext(), "录像地址出错", Toast.LENGTH_LONG).show();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //移除返回按钮
                        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                        //外部辅助的旋转，帮助全屏
                        orientationUtils = new OrientationUtils(CasCadeRecordVideoActivity.this, gsyVideoPlayer);
                        //初始化不打开外部的旋转
                        orientationUtils.setEnable(false);

                        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                        gsyVideoOption.setVideoAllCallBack(new GSYSampleCallBack() {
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
                                .setLockClickListener(new LockClickListener() {
                                    @Override
                                    public void onClick(View view, boolean lock) {
                                        if (orientationUtils != null) {
                                            //配合下方的onConfigurationChanged
                                            orientationUtils.setEnable(!lock);
                                        }
                                    }
                                })
                                .setCacheWithPlay(true)
                                .build(gsyVideoPlayer);

                        gsyVideoPlayer.setShowFullAnimation(false);
                        //设置全屏按键功能
                        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //直接横屏
                                if (gsyVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                                    orientationUtils.resolveByClick();
                                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                                    gsyVideoPlayer.startWindowFullscreen(CasCadeRecordVideoActivity.this, true, true);
                                } else {
                                    ToastManager.show("视频加载中请稍后再试！");
                                }
                            }
                        });
                        gsyVideoPlayer.setIsAudio(isAudio);
                    }
                });
            }


        } else {
            // A non-zero code shows the server's message as a short toast.
            ToastUtils.showShort(result.getMsg().toString());
        }
    }

    @Override
    public void getCloudStreamFail(String errorMsg) {
        // The literal error "timeout" maps to a message asking the user to retry fetching the
        // recording address. Any other error text is shown as is.
        if ("timeout".equals(errorMsg)) {
            ToastManager.show("请求前端录像地址超时，请重试");
        } else {
            ToastManager.show(errorMsg);
        }
    }


    @Override
    protected void onPause() {
        // Playback is paused and isPause is set, so rotation is ignored while the activity is in
        // the background.
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.refreshSpeedIcon();
        }
        // The player only handles rotation into or out of full screen once it has been prepared
        // and while the activity is not paused.
        if (isPlay && !isPause) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The title and playback speed are reset before teardown. The player is then released,
        // whether or not it reached onPrepared.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.setTitle("");
            gsyVideoPlayer.setOwnSpeed(1);
        }
        super.onDestroy();
        Density2.setAppOrientation(this);
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // A "RefreshVideo" event is posted on LiveEventBus so that subscribers can refresh once
        // this screen closes.
        LiveEventBus.get("RefreshVideo").post("RefreshVideo");
    }

    /**
     * Opens a confirm dialog saying screenshots need storage permission. Confirming opens the
     * app's permission settings page.
     */
    private void openAppDetails() {
        new XPopup.Builder(this).asConfirm("温馨提示", "没有存储权限将无法正常使用截图功能\n请到 “权限管理” 中授予！",
                () -> {
                    XXPermissions.gotoPermissionSettings(MyApplication.getContext());
                }).show();
    }
}
