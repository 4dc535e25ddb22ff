/*
 * Lists one device's recordings for a chosen day and plays them, either from cloud storage
 * (tabType 0) or from the device itself (tabType 1). On the cloud tab, a paged list request fills
 * mList and the adapter. The list is then reversed, drawn as slots on the ruler, and clip 0 is
 * auto-played by URI. The progress listener and ruler drags keep the ruler and the playing clip
 * (Videntification) in step. On the device tab, calls run in a chain: getDeviceInfo, then
 * getLocalVideoInfo, then the list request 3 s later, then getPlayBack, whose stream is played. An
 * open stream (streamId) is torn down before another is requested. Tab switches, the date picker,
 * refresh and retry all reset the shared paging and selection fields before reloading.
 */
package com.welravia.global.video.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.RecordListAdapter;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.RecordList;
import com.welravia.global.video.bean.TearDownInfo;
import com.welravia.global.video.mvp.presenter.RecordListPresenter;
import com.welravia.global.video.mvp.resultView.RecordListView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.DateUtils;
import com.welravia.global.video.utils.Density2;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.utils.XClickUtil;
import com.welravia.global.video.view.SelectTimePopupWindow;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.timeruler.RulerView;
import com.welravia.global.video.view.timeruler.bean.OnTimeBarDragListener;
import com.welravia.global.video.view.timeruler.bean.TimeSlot;
import com.welravia.player.SpeedControlVideoView;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity that serves as the RecordListView for RecordListPresenter and also handles
 * pull-to-refresh, load-more and list item clicks; every presenter callback below lands here and
 * updates the same shared list, ruler and player.
 */
@CreatePresenter(RecordListPresenter.class)
public class CloudRecordVideoActivity extends AbstractMvpAppCompatActivity<RecordListView, RecordListPresenter> implements
        RecordListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {


    /**
     * Widget references; initUI, initVideoView, initRv and initRuler dereference them without null
     * checks, so they must be set before onCreate calls those methods.
     */
    RecyclerView rvRecordList;
    LinearLayout showNoLocalView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page number sent as "current"; reset to 1 for a fresh load and incremented for each
     * further page, then compared with data.getPages() to decide whether another page is chained.
     */
    private int current = 1;
    /**
     * Page size sent with both list requests; with 100, a total of 250 records takes pages 1, 2
     * and 3.
     */
    private int size = 100;
    private int mSpaceFlag = -1;

    /**
     * Single list instance shared with RecordListAdapter, so clear/addAll plus
     * notifyDataSetChanged is how the list view updates; it must not be reassigned.
     * Videntification and the adapter's checkPos both index into it.
     */
    private List<RecordList.DataBean.RecordsBean> mList = new ArrayList<>();

    /**
     * True until the first clip of a fresh load has been auto-played. It gates auto-play,
     * rebuilding the ruler slots, and the empty-state display. The date picker and tab switches
     * set it back to true, and refresh does so when nothing is selected.
     */
    private boolean isFirst = true;
    private RecordListAdapter mAdapter;
    private String mDeviceName;
    private int mDeviceId;
    ImageView imageLeft;
    private String mChannelVideoNum;
    private String mDeviceNum;
    /**
     * True while pages are being appended; response handlers use it to choose between replacing
     * and appending, and between the empty-state view and loadMoreFail.
     */
    private boolean isLoadMore;
    public Context mContext;

    private String startTime = "";
    private String endTime = "";
    private static final String IN_FORMAT = "yyyy.MM.dd";
    private static final String CURR_FORMAT = "HH:mm:ss";
    private static final String TAG = "RulerView";
    private static final long HALF_DAY = 12 * 60 * 60;
    /**
     * Ruler slots built from mList in epoch seconds; cleared together with mList and handed to
     * mRulerView.setVedioTimeSlot.
     */
    List<TimeSlot> tList1 = new ArrayList<>();
    /**
     * Index in mList of the clip playing or about to play; the ruler drag, the progress listener
     * and item clicks all read and move it.
     */
    private int Videntification = 0;
    /**
     * Progress ticks since the ruler was last moved by a jump of 5 s or more; every sixth tick
     * runs the minute-boundary check.
     */
    private int countNum = 0;
    /**
     * Last absolute play time, in epoch seconds, pushed to the ruler. Setting it to 0 makes the
     * next progress tick count as a jump, because any epoch time differs from 0 by far more than
     * 5.
     */
    private long mTimes = 0;
    /**
     * Counts progress ticks that fall on a whole minute of the clip position; the 31st such tick
     * resets it and restarts the current clip with caching on.
     */
    private int cacheNum = 0;
    /**
     * isPause is kept by onPause/onResume and isPlay is set in onPrepared; together they gate
     * forwarding configuration changes to the player.
     */
    private boolean isPause;
    private boolean isPlay;
    /**
     * 0 selects the cloud request chain and ruler tracking; 1 selects the device chain, where the
     * ruler is hidden.
     */
    private int tabType = 0;
    public SelectTimePopupWindow popupWindow;
    TextView dateTimeTv;
    TextView dataToastTv;
    TextView videoNumTv;
    ImageView listTypeIv;
    LinearLayout tabCloudView;
    ImageView tabCloudIv;
    LinearLayout tabLocalView;
    ImageView tabLocalIv;
    RulerView mRulerView;
    /**
     * Music-stream volume read in onCreate; initVideoView mutes the player when it is 0.
     */
    private int currentVolume = 0;
    private AudioManager mAudioManager;
    LinearLayout selectToastView;
    /**
     * "-1" until getDeviceInfoSuccess picks "0", "2" or "1"; sent with both device-side requests.
     */
    private String recordFrom = "-1";
    /**
     * Set from the local video info response; sent as "sn" with the device record list request.
     */
    private String sn = "";
    /**
     * Sent unchanged with every getPlayBack request.
     */
    private int definition = 0;
    /**
     * 1 when the device reports TCP support, otherwise 0; sent with playback and teardown
     * requests.
     */
    private int networkType = 0;
    private int supportTcp = 0;
    /**
     * Serial number of the device stream now open. Non-empty means getTearDown must run before
     * another playback request, and the teardown callbacks then issue that request.
     */
    private String streamId = "";
    SpeedControlVideoView gsyVideoPlayer;
    RelativeLayout videoView;
    TipView tipView;
    RelativeLayout operateView;
    RelativeLayout titleView;
    TextView titleNameTv;
    /**
     * Created disabled in initVideoView and enabled only in onPrepared, so rotation and fullscreen
     * follow playback start.
     */
    private OrientationUtils orientationUtils;

    /**
     * Order matters: views must exist before the init methods run, currentVolume before
     * initVideoView, and the intent extras before getRecordListRequest, which returns early
     * without a device number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_record_video);
        ButterKnife.bind(this);
        mContext = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        initUI();
        initVideoView();
        initRv();

        initRuler();

        // Default range is today, from getTodayStart to getTodayEnd; both strings go to the
        // requests as the time filter.
        startTime = DateUtils.getDateTime(DateUtils.getTodayStart(System.currentTimeMillis()));
        endTime = DateUtils.getDateTime(DateUtils.getTodayEnd(System.currentTimeMillis()));
        dateTimeTv.setText(DateUtils.getDateForToday());
        mDeviceNum = getIntent().getStringExtra("deviceNum");
        mDeviceName = getIntent().getStringExtra("deviceName");
        // -1 when the extra is missing; getDeviceInfo sends it as the string "-1".
        mDeviceId = getIntent().getIntExtra("deviceId", -1);
        // Title is only set when a name was passed.
        if(!TextUtils.isEmpty( mDeviceName)){
            titleNameTv.setText(mDeviceName);
            gsyVideoPlayer.setTitle(mDeviceName);
        }

        // Channel and device number are the same value; getRecordListRequest needs both non-empty.
        mChannelVideoNum = mDeviceNum;
        // initUI has already selected the cloud tab, so the first load is the cloud list.
        getRecordListRequest(false);

        Density2.cancelAdaptScreen(this);



        // The observer is bound to this activity's lifecycle.
        observeVolumeEventBus();
    }

    /* 监听音量变化EventBus */
    private void observeVolumeEventBus() {
        // On each "system_volume" event, the string payload is ignored and the music volume is
        // read again. At 0 the player gets setIsAudio(true), otherwise false, the same rule
        // initVideoView applies at start.
        LiveEventBus
                .get("system_volume", String.class)
                .observe(this, s -> {
                            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                                gsyVideoPlayer.setIsAudio(false);
                            } else {
                                gsyVideoPlayer.setIsAudio(true);
                            }
                        }
                );
    }

    /**
     * Wires the ruler's drag protocol. ActionDown sets isDragAction so progress updates stop
     * moving the ruler under the finger. ActionUp arms isHandAction. DragFinish on the cloud tab
     * maps the dropped time to a clip. The ruler starts empty at the current time.
     */
    private void initRuler() {
        mRulerView.setOnTimeBarDragListener(new OnTimeBarDragListener() {
            @Override
            public void onDragTimeBar(boolean isDown, long timeSeconds) {
            }

            @Override
            public void onTimeBarActionUp() {
                Log.e(TAG, "onTimeBarActionUp... ");
                // Only arms on the cloud tab; the device tab hides the ruler.
                if(tabType!=1){
                    if(!isHandAction){
                        isHandAction=true;
                    }
                }
            }
            @Override
            public void onTimeBarActionDown() {
                Log.e(TAG, "onTimeBarActionDown... ");
                // Stays true until onDragTimeBarFinish clears it on the cloud tab.
                isDragAction = true;
            }

            @Override
            public void onDragTimeBarFinish(long timeSeconds) {
                if (tabType == 0) {
                    isDragAction = false;
                    Log.e(TAG, "onDragTimeBarFinish: " + timeSeconds+"===="+ timeToString("Finish: %d : %s", timeSeconds));
                    // Only a drag that ended with ActionUp while on the cloud tab is acted on.
                    if (isHandAction) {
                        if (mList.size() != 0) {
                            Log.e(TAG, "onDragTimeBarFinish2: "+com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(0).getPlayStartTime())/1000);

                            // Each clip is matched on start <= t <= end in epoch seconds. Example:
                            // clip 10:00:00–10:05:00 and a drop at 10:02:30 match with offset 150
                            // s, that is 150000 ms.
                            for (int i = 0; i < mList.size(); i++) {
                                long l = com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(i).getPlayStartTime()) / 1000;
                                long l1 = com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(i).getPlayEndTime()) / 1000;
                                if (l<=timeSeconds&&timeSeconds<=l1) {
                                    // Drop inside the clip already selected: seek in place by the
                                    // offset.
                                    if (Videntification == i && mAdapter.getCheckPos() != -1) {
                                        gsyVideoPlayer.seekTo((timeSeconds-l)*1000);

                                    } else {
                                        // Drop inside a different clip: release and start it. A
                                        // seek cannot be applied before it plays, so the offset is
                                        // parked in handActionTime. With mTimes set to 0, the
                                        // first progress tick counts as a jump and applies the
                                        // seek.
                                        selectToastView.setVisibility(View.GONE);
                                        Videntification = i;
                                        if(gsyVideoPlayer!=null){
                                            gsyVideoPlayer.getCurrentPlayer().release();
                                        }
                                        gsyVideoPlayer.setUp(mList.get(Videntification).getHttpPublicNetUri(), false, "");
                                        gsyVideoPlayer.startPlayLogic();
                                        mAdapter.setCheckPos(Videntification);
                                        handActionTime = (timeSeconds-l)* 1000L;
                                        mTimes = 0L;
                                    }
                                    // Clearing the flag marks the drop as handled; if it is still
                                    // set after the scan, no clip covers that time and a toast is
                                    // shown.
                                    isHandAction = false;
                                }
                            }
                            if (isHandAction) {
                                ToastUtils.showShort("该时间段内暂无录像");
                                isHandAction = false;
                            }
                        }
                    }
                }
            }
        });
        // Starts with the empty slot list and the ruler at the current time until a list response
        // arrives.
        mRulerView.setVedioTimeSlot(tList1);
        long nowSecond = System.currentTimeMillis() / 1000;
        mRulerView.setCurrentTimeSecond(nowSecond);
    }
    /**
     * Formats two arguments into the given pattern: the raw seconds for %d, then that instant as
     * HH:mm:ss for %s; used only in log output.
     */
    private String timeToString(String format, long timeSeconds) {
        String timeStr = DateUtils.format(CURR_FORMAT, timeSeconds * 1000);
        return String.format(Locale.getDefault(), format, timeSeconds, timeStr);
    }

    /**
     * Sets three options on the shared GSYVideoManager before any setUp, so they apply to every
     * clip played later, then configures the player's callbacks. Touch gestures are disabled and
     * the back button hidden, and the mute state follows the startup volume.
     */
    private void initVideoView() {
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(4, "soundtouch", 0);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel =
                new VideoOptionModel(4, "enable-accurate-seek", 1);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(4, "infbuf", 1);
        videoOptionModelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);

        gsyVideoPlayer.setIsTouchWiget(false);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // onPrepared enables rotation and sets isPlay; quitting fullscreen returns to portrait;
        // the lock button disables rotation while locked.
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
                }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    // Cloud-tab playback tracking, run on each progress tick. currentPos and
                    // second are the clip position in seconds and its seconds within the minute.
                    // One of three branches runs: the whole-minute counter, end-of-clip advance at
                    // progress >= 99, or ruler sync.
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        int currentPos = currentPosition / 1000;
                        int second = currentPos % 60;
                        if (tabType == 0) {
                            // Ticks at second 0 (positions 0–999 ms, 60000–60999 ms, ...) only
                            // feed cacheNum and skip the other two branches, including the start
                            // of every clip.
                            if (second == 0) {
                                if (cacheNum < 30) {
                                    cacheNum++;
                                } else {
                                    cacheNum = 0;
                                    if(gsyVideoPlayer!=null){
                                        gsyVideoPlayer.getCurrentPlayer().release();
                                    }
                                    // Restarts the same clip, with the cache flag true this time.
                                    gsyVideoPlayer.setUp(mList.get(Videntification).getHttpPublicNetUri(), true, "");
                                    gsyVideoPlayer.startPlayLogic();
                                }
                            } else {
                                // End of clip: the next index is the selected position plus one.
                                // If that index exists, the switch is posted 800 ms later;
                                // otherwise the ruler is parked after the last clip.
                                if (progress >= 99) {

                                    Log.e(TAG, "onProgress0: " + gsyVideoPlayer.getCurrentState());
                                    Videntification = mAdapter.getCheckPos() + 1;
                                    if (mList.size() != 0 && Videntification < mList.size()) {
                                        Log.e(TAG, "onProgress1: " + Videntification);
                                        try {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A date or tab change in the meantime may have emptied the list.
                                                    if (Videntification >= mList.size()) {
                                                        return;
                                                    }
                                                    // Fresh counters and mTimes 0 let the new clip's
                                                    // first tick resync the ruler.
                                                    cacheNum = 0;
                                                    countNum = 0;
                                                    mTimes = 0L;
                                                    if(gsyVideoPlayer!=null){
                                                        gsyVideoPlayer.getCurrentPlayer().release();
                                                    }
                                                    gsyVideoPlayer.setUp(mList.get(Videntification).getHttpPublicNetUri(), false, "");
                                                    gsyVideoPlayer.startPlayLogic();
                                                    // The ruler jumps to the new clip's start in epoch
                                                    // seconds.
                                                    mRulerView.setCurrentTimeSecond(com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(Videntification).getPlayStartTime())/1000);
                                                    mAdapter.setCheckPos(Videntification);
                                                }
                                            }, 800L);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else if (mList.size() != 0) {
                                        // One second past the last clip's end, in seconds.
                                        // Example: an end of 10:05:00.000 gives (end ms + 1000) /
                                        // 1000, which is 10:05:01.
                                        mTimes =(com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(mList.size()-1).getPlayEndTime())+ 1000)/1000;
                                        Log.e(TAG, "onProgress11: " + mTimes);
                                        if(!isDragAction){
                                            mRulerView.setCurrentTimeSecond(mTimes);
                                        }
                                    }

                                } else {
                                    // Regular tick: the clip start plus the play position plus 1 s
                                    // gives the absolute time. Example: a position of 12400 ms
                                    // gives the clip start plus 13400 ms, which is start + 13 s
                                    // after integer division.
                                    cacheNum = 0;
                                    if (mList.size() != 0 && Videntification < mList.size()) {
                                        long playTime =(com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(Videntification).getPlayStartTime())+  gsyVideoPlayer.getCurrentPositionWhenPlaying()+ 1000)/1000;
                                        // mTimes only changes on a jump of 5 s or more, so during
                                        // normal play the ruler moves in steps of at least 5
                                        // seconds.
                                        if (Math.abs(playTime - mTimes) >= 5) {
                                            countNum = 0;
                                            mTimes = playTime;
                                            // A pending offset from a ruler drag is consumed here,
                                            // once, in place of a ruler move.
                                            if (handActionTime != 0L) {
                                                gsyVideoPlayer.seekTo(handActionTime);
                                                handActionTime = 0L;
                                            } else {
                                                if(!isDragAction){
                                                    mRulerView.setCurrentTimeSecond(playTime);
                                                }
                                            }
                                        } else {
                                            countNum++;
                                            // Between jumps, every sixth tick calls
                                            // setTitleEnable, and at second 59 the ruler is moved
                                            // to the current play time.
                                            if (countNum % 6 == 0) {
                                                gsyVideoPlayer.setTitleEnable();
                                                Log.e(TAG, "onProgress2: " +  second);
                                                if ( second >= 59) {
                                                    Log.e(TAG, "onProgress20: " +  gsyVideoPlayer.getCurrentPositionWhenPlaying()/1000);
                                                    mTimes =playTime ;
                                                    if(!isDragAction){
                                                        mRulerView.setCurrentTimeSecond(mTimes);
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }

                }).setCacheWithPlay(true).build(gsyVideoPlayer);

        gsyVideoPlayer.setShowFullAnimation(false);
        // Fullscreen is only entered while the player is PLAYING; in any other state a wait
        // message is shown.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if(gsyVideoPlayer.getCurrentState()==GSYVideoView.CURRENT_STATE_PLAYING){
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                gsyVideoPlayer.startWindowFullscreen(CloudRecordVideoActivity.this, true, true);
            }else {
                ToastManager.show("视频加载中请稍后再试！");
            }
        });

        // Starts muted when the music volume was 0 in onCreate.
        if (currentVolume > 0) {
            gsyVideoPlayer.setIsAudio(false);
        } else {
            gsyVideoPlayer.setIsAudio(true);
        }
    }

    /**
     * Returns to portrait first. If the player was in window fullscreen, backFromWindowFull
     * consumes the press and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(layoutManager);
        // The adapter wraps the same mList instance, so later changes to mList show up after
        // notifyDataSetChanged.
        mAdapter = new RecordListAdapter(R.layout.layout_item_record,mList);
        rvRecordList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Sets up refresh and retry handlers and the default cloud-tab look.
     */
    private void initUI() {
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Both tip view listeners do the same reset: page 1, index 0, empty list and slots, then
        // reload by tab. isFirst is left as it is.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.hide();
                isLoadMore = false;
                current = 1;
                Videntification = 0;
                mList.clear();
                tList1.clear();
                if(tabType==0){
                    getRecordListRequest(false);
                }else{
                    getDeviceInfo();
                }
            }
        });

        tipView.setOnTipViewClickListener(new TipView.OnTipViewClickListener() {
            @Override
            public void onClick(Object o) {
                tipView.hide();
                isLoadMore = false;
                current = 1;
                Videntification = 0;
                mList.clear();
                tList1.clear();
                if(tabType==0){
                    getRecordListRequest(false);
                }else{
                    getDeviceInfo();
                }
            }
        });

        // Cloud tab is the default, and the empty-state view starts hidden.
        tabType = 0;
        tabCloudView.setBackgroundResource(R.drawable.tab_content_shape);
        tabCloudIv.setImageResource(R.mipmap.clouds_on);
        tabLocalView.setBackgroundResource(R.drawable.tab_btn1_shape);
        tabLocalIv.setImageResource(R.mipmap.sdcard_off);
        showNoLocalView.setVisibility(View.GONE);
   }

    /**
     * Pull-to-refresh reloads from page 1. isFirst is re-armed only when nothing is selected, so a
     * refresh while a clip is selected neither auto-plays nor, unless tList1 is empty, rebuilds
     * the slots.
     */
    @Override
    public void onRefresh() {
        isLoadMore = false;
        current = 1;
        if(mAdapter.getCheckPos()==-1){
            isFirst=true;
        }
        // The device tab restarts its whole chain from getDeviceInfo.
        if(tabType==0){
            getRecordListRequest(false);
        }else{
            getDeviceInfo();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the next response as an append.
        isLoadMore = true;
        if(tabType==0){
            getRecordListRequest(true);
        }else{
            // The device tab goes straight to the list request, skipping device info and sn.
            getLRecordListRequest(true);
        }
    }

    /**
     * Cloud tab: plays the clip URI directly, jumps the ruler to its start and resets the
     * counters; failures show an address-error toast. Device tab: the clip needs a stream from
     * getPlayBack, or a teardown first when one is open. Taps on the same view within 1000 ms are
     * ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(tabType==0){
            if (mList.size() != 0) {
                if (XClickUtil.isFastDoubleClick(view, 1000)) {
                    return;
                }
                try {
                    if(gsyVideoPlayer!=null){
                        gsyVideoPlayer.getCurrentPlayer().release();
                    }
                    isFirst=false;
                    gsyVideoPlayer.setUp(mList.get(position).getHttpPublicNetUri(), false, "");
                    Log.e("ffcs","播放地址："+mList.get(position).getHttpPublicNetUri());
                    gsyVideoPlayer.startPlayLogic();
                    // The clip start in epoch seconds positions the ruler.
                    long l = com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(position).getPlayStartTime())/1000;
                    mRulerView.setCurrentTimeSecond(l);
                    cacheNum = 0;
                    countNum = 0;
                    mTimes = 0L;
                    Videntification = position;
                    mAdapter.setCheckPos(position);

                    selectToastView.setVisibility(View.GONE);
                }catch (Exception e){
                    Log.e(TAG, "onItemClick: "+e.getMessage() );
                    e.printStackTrace();
                    Toast.makeText(MyApplication.getContext(),"录像地址出错",Toast.LENGTH_LONG).show();
                }
            }
        }else{
            if (mList.size() != 0) {
                if (XClickUtil.isFastDoubleClick(view, 1000)) {
                    return;
                }
                if(gsyVideoPlayer!=null){
                    gsyVideoPlayer.getCurrentPlayer().release();
                }
                // setCheckPos must run before getTearDown, because the teardown callbacks replay
                // whatever position is checked.
                isFirst=false;

                cacheNum = 0;
                countNum = 0;
                mTimes = 0L;
                Videntification = position;
                mAdapter.setCheckPos(position);

                selectToastView.setVisibility(View.GONE);
                if (StringUtils.isEmpty(streamId)) {
                    getPlayBack(definition,networkType,mList.get(position).getStartTime(),mList.get(position).getEndTime());
                }else{
                    getTearDown();
                }

            }
        }
    }

    /**
     * Builds the cloud list query and asks the presenter, with getRecordListSuccess/Failed
     * receiving the result. It returns without a request, and without stopping the spinner, when
     * the channel or device number is empty.
     */
    private void getRecordListRequest(boolean isLoadMored) {
        if (TextUtils.isEmpty(mChannelVideoNum) || TextUtils.isEmpty(mDeviceNum)) {
            return;
        }
        // A fresh load restarts at page 1; load-more asks for the next page.
        if (!isLoadMored) {
            current = 1;
        }else{
            current ++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("deviceNum", mDeviceNum);
        map.put("channelNum", mDeviceNum);
        // spaceFlag is always "1"; the time filter is only added when both bounds are set.
        map.put("spaceFlag", "1");
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        String businessIp = Constants.getHost();
        businessIp = businessIp.replace("http://","").replace("https://","");
        String[] s = businessIp.split(":");
        Log.e(TAG, "initData: "+s[0] );
        map.put("businessIp",s[0]);
        getMvpPresenter().getRecordList(Utils.getHeaderMap(), map);
    }

    @Override
    public void getRecordListLoading() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            if (!isLoadMore) {
            } else {
            }
        }
    }

    /**
     * Handles a cloud list page. A null body shows a failure state, only on a first fresh load. A
     * non-zero code empties a fresh load. Zero total or no records shows the empty state on a
     * first fresh load. Records are added, then the remaining pages are fetched automatically.
     * After the last page the list is reversed, the ruler slots are built and, on a first load,
     * clip 0 plays.
     */
    @Override
    public void getRecordListSuccess(RecordList baseData) {

             Log.e("ffcs","视频列表返回数据succ:"+baseData);
        if(baseData == null){
            if (!isLoadMore&&isFirst){
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("获取数据失败");
                videoNumTv.setText("(0)");
            }
            return;
        }

        // The code is compared as text, so any value other than 0 takes the error branch.
        if (!TextUtils.equals("0", String.valueOf(baseData.getCode()))) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if(!isLoadMore){
                mAdapter.clearCache();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
            }else{
                showNoLocalView.setVisibility(View.GONE);
            }
        }else{
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            RecordList.DataBean data = baseData.getData();
            // A missing data block counts as a total of 0.
            int total = data != null ? data.getTotal() : 0;
            if(data == null || total == 0){
                if (!isLoadMore&&isFirst){
                    mAdapter.clearCache();
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    videoNumTv.setText("(0)");
                }else{
                    showNoLocalView.setVisibility(View.GONE);
                }
                return;
            }else {
                List<RecordList.DataBean.RecordsBean> records = data.getRecords();
                if (records == null||records.isEmpty()) {
                    if (!isLoadMore&&isFirst){
                        mAdapter.clearCache();
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        showNoLocalView.setVisibility(View.VISIBLE);
                        dataToastTv.setText("暂无数据");
                        videoNumTv.setText("(0)");
                    }else{
                        if(mList.size()==0){
                            showNoLocalView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A fresh load replaces the list; load-more appends to it.
                    if (!isLoadMore) {
                        mList.clear();
                    }
                    mList.addAll(records);
                    showNoLocalView.setVisibility(View.GONE);
                }

                // Chains the next page without user action while records are missing. Example:
                // total 250 with size 100 gives pages 3; page 1 gives 100 and 1 < 3, page 2 gives
                // 200, page 3 gives 250, which equals the total and ends the chain.
                if (mList.size() < total && current < data.getPages()) {
                    isLoadMore = true;
                    getRecordListRequest(true);
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // Reversed only once the whole day is in place; index 0 after reversal is what
                    // both the slots and auto-play use.
                    Collections.reverse(mList);
                    // Slots are rebuilt on a first load, or when none exist, so a refresh during
                    // playback keeps the current ruler.
                    if(isFirst||tList1.size()==0){
                        for (RecordList.DataBean.RecordsBean bean : mList) {
                            TimeSlot t = new TimeSlot();
                            // Slot bounds in epoch seconds, the unit the ruler and the drag
                            // handler use.
                            t.setStartTimeSecond(DateUtils.getTimeStringToLong(bean.getPlayStartTime())/1000);
                            t.setEndTimeSecond(DateUtils.getTimeStringToLong(bean.getPlayEndTime())/1000);
                            t.setShowTime(DateUtils.format(IN_FORMAT, t.getStartTimeSecond()*1000));
                            tList1.add(t);
                        }
                        mRulerView.setVedioTimeSlot(tList1);
                        long startTimeSecond = tList1.get(0).getStartTimeSecond();
                        mRulerView.setCurrentTimeSecond(startTimeSecond);
                        tipView.hide();
                        // Selection is cleared and load-more is ended, since every page has
                        // already been fetched.
                        mAdapter.setCheckPos(-1);
                        mAdapter.loadMoreEnd();
                        rvRecordList.scrollToPosition(0);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Auto-play of clip 0, with selection 0 and counters reset, happens only on a
                    // first load.
                    if (isFirst) {
                        selectToastView.setVisibility(View.VISIBLE);
                        if (mList.size() != 0) {
                            try {
                                isFirst = false;
                                gsyVideoPlayer.setUp(mList.get(0).getHttpPublicNetUri(), false, "");
                                gsyVideoPlayer.startPlayLogic();
                                long l = com.welravia.global.video.view.ruler.utils.DateUtils.getMSecond(mList.get(0).getPlayStartTime())/1000;
                                mRulerView.setCurrentTimeSecond(l);
                                countNum = 0;
                                mTimes = 0L;
                                Videntification = 0;
                                mAdapter.setCheckPos(0);
                                selectToastView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The count shown is the adapter's item count.
            videoNumTv.setText("(" + mAdapter.getItemCount() + ")");
        }
    }

    /**
     * A fresh load that fails empties the list and shows the empty state; a failed append calls
     * loadMoreFail and keeps the pages already loaded.
     */
    @Override
    public void getRecordListFailed(String msg) {
        Log.e("ffcs","视频列表返回数据fail:"+msg.toString());
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!isLoadMore) {
            Log.e(TAG, "getRecordListFailed: "+msg );
            mAdapter.clearCache();
            mList.clear();
            mAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            videoNumTv.setText("(0)");
        } else {

            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        Log.e(TAG, "getDeviceInfo: "+String.valueOf(mDeviceId));
        // First step of the device chain; getDeviceInfoSuccess continues it.
        getMvpPresenter().getDeviceInfo(Utils.getHeaderMap(), mDeviceId+"");

    }

    /**
     * 获取前端录像信息
     */
    private void getLocalVideoInfo() {
        // Second step of the device chain. Without a device number, it stops the spinner and shows
        // the tip view's no-data state.
        if (TextUtils.isEmpty(mDeviceNum)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            tipView.showNoData();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", mDeviceNum);
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        // recordFrom comes from the device info step; it is "-1" if that step has not set it.
        map.put("recordFrom", recordFrom);
        getMvpPresenter().getLocalVideoInfo(Utils.getHeaderMap(), map);
    }

    /**
     * 前端录像
     *
     * @param isLoadMored
     */
    private void getLRecordListRequest(boolean isLoadMored) {
        // Third step of the device chain: one page of device records for the range. The bounds go
        // as startTimeBegin/endTimeEnd, and sn comes from the local video info step.
        if (TextUtils.isEmpty(mDeviceNum)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            tipView.showNoData();
            return;
        }
        if (!isLoadMored) {
            current = 1;
        }else{
            current ++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("deviceNum", mDeviceNum);
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            map.put("startTimeBegin", startTime);
            map.put("endTimeEnd", endTime);
        }
        map.put("recordFrom", recordFrom);

        // Here s[0] only goes to the log; the map carries sn and no host.
        String businessIp = Constants.getHost();
        businessIp = businessIp.replace("http://","").replace("https://","");
        String[] s = businessIp.split(":");
        Log.e(TAG, "initData: "+s[0] );
        map.put("sn", sn);
        Log.e("yjk", "请求参数："+map.toString());
        getMvpPresenter().getLocalRecordList(Utils.getHeaderMap(), map);
    }

    //networkType   0UDP  1 TCP
    private void getPlayBack(int definition,int networkType,String startTime,String endTime) {
        // Requests a stream address for one record's time window on the device; the host goes as
        // "ip", and getLocalRecordPlaySuccess/Fail handle the reply.
        Map<String, String> map = new HashMap<>();
        map.put("definition", String.valueOf(definition));
        map.put("networkType", String.valueOf(networkType));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("deviceNum", mDeviceNum);

        String businessIp = Constants.getHost();
        businessIp = businessIp.replace("http://","").replace("https://","");
        String[] s = businessIp.split(":");
        map.put("ip",s[0]);
        Log.e("yjk", "请求参数："+map.toString());
        getMvpPresenter().getLocalRecordPlay(Utils.getHeaderMap(), map);
    }

    /**
     * 获取前端推流拆除
     */
    private void getTearDown() {
        // Asks the server to close stream streamId. Both result callbacks clear streamId and,
        // unless exiting, request playback for the checked item.
        Map<String, String> map = new HashMap<>();
        map.put("streamId", streamId);
        map.put("networkType", String.valueOf(networkType));
        map.put("channelVideoNum", mDeviceNum);
        getMvpPresenter().getTearDownPlay(Utils.getHeaderMap(), map);
    }

    /**
     * Handles device info. A null body, a non-zero code or missing data shows the empty or failure
     * state. With IPC data present it sets recordFrom and networkType and moves on to
     * getLocalVideoInfo.
     */
    @Override
    public void getDeviceInfoSuccess(DeviceInfo deviceInfo) {
        if(deviceInfo == null){
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
            return;
        }

        if (TextUtils.equals("0", String.valueOf(deviceInfo.getCode()))) {
            DeviceInfo.DataBean data = deviceInfo.getData();
            if(data == null){
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                mAdapter.clearCache();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
            }else{
                // recordFrom precedence: a platform number gives "0", otherwise a parent number
                // gives "2", otherwise "1".
                DeviceInfo.DataBean.DeviceIpcBean deviceIpc = data.getDeviceIpc();
                if(deviceIpc == null){
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    mAdapter.clearCache();
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    videoNumTv.setText("(0)");
                }else {
                    //recordFrom
                    if (!StringUtils.isEmpty(deviceIpc.getPlatformNum())) {
                        recordFrom = "0";
                    } else if (!StringUtils.isEmpty(deviceIpc.getParentNum())) {
                        recordFrom = "2";
                    } else {
                        recordFrom = "1";
                    }
                    supportTcp = deviceIpc.getSupportTcp();
                    // TCP (1) only when the device reports supportTcp 1; any other value uses 0.
                    if (deviceIpc.getSupportTcp() == 1) {
                        networkType = 1;
                    }else{
                        networkType = 0;
                    }
                    getLocalVideoInfo();
                }
            }
        }else{
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            mAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
        }
    }

    @Override
    public void getDeviceInfoFail(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
        videoNumTv.setText("(0)");
    }

    /**
     * Stores sn from the local video info. An empty sn or missing data clears the list to the
     * empty state; a non-zero code shows the failure state.
     */
    @Override
    public void getLocalVideoInfoSuccess(LocalVideoInfo localVideoInfo) {
        if(localVideoInfo == null){
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
            return;
        }

        if (TextUtils.equals("0", String.valueOf(localVideoInfo.getCode()))) {
            LocalVideoInfo.DataBean data = localVideoInfo.getData();
            if(data == null){
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                mAdapter.clearCache();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
            }else{
                sn = data.getSn();
                if (StringUtils.isEmpty(sn)) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    mAdapter.clearCache();
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无数据");
                    videoNumTv.setText("(0)");
                }else{
                    // The record list is requested 3 s after sn arrives, unless the screen has
                    // left the device tab or closed in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The tab check keeps a late callback from loading device records into
                            // the cloud tab.
                            if (tabType == 1 && !isDestroyed()) {
                                getLRecordListRequest(false);
                            }
                        }
                    }, 3000);
                }
            }
        }else{
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("获取数据失败");
            videoNumTv.setText("(0)");
        }
    }

    @Override
    public void getLocalVideoInfoFail(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showNoLocalView.setVisibility(View.VISIBLE);
        dataToastTv.setText("获取数据失败");
        videoNumTv.setText("(0)");
    }

    /**
     * Handles a device list page like the cloud handler, without reversal or ruler slots. A null
     * body or null data returns right after stopping the spinner. After the last page, clip 0 is
     * selected on a first load and its stream requested, or the open stream torn down first.
     */
    @Override
    public void getLocalRecordListSuccess(RecordList baseData) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if(baseData == null){
            return;
        }

        if (!TextUtils.equals("0", String.valueOf(baseData.getCode()))) {
            if(!isLoadMore){

                mAdapter.clearCache();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                showNoLocalView.setVisibility(View.VISIBLE);
                dataToastTv.setText("暂无数据");
                videoNumTv.setText("(0)");
            }else{
                showNoLocalView.setVisibility(View.GONE);
            }
        }else{
            RecordList.DataBean data = baseData.getData();
            if(data == null){
                return;
            }else {
                // The total is read directly, since a null data block has already returned.
                int total = data.getTotal();
                List<RecordList.DataBean.RecordsBean> records = data.getRecords();
                if (records == null||records.isEmpty()) {
                    if (!isLoadMore&&isFirst){
                        mAdapter.clearCache();
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        showNoLocalView.setVisibility(View.VISIBLE);
                        dataToastTv.setText("暂无数据");
                        videoNumTv.setText("(0)");
                    }else{
                        if(mList.size()==0){
                            showNoLocalView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!isLoadMore) {
                        Log.e(TAG, "getRecordListSuccess: clear");
                        mList.clear();
                    }
                    mList.addAll(records);
                    showNoLocalView.setVisibility(View.GONE);
                }
                // The same automatic paging as the cloud list, chaining getLRecordListRequest
                // until the total or the page count is reached.
                if (mList.size() < total && current < data.getPages()) {
                    isLoadMore = true;
                    getLRecordListRequest(true);
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    tipView.hide();
                    // Selection is reset before the optional auto-select of 0 below.
                    mAdapter.setCheckPos(-1);
                    mAdapter.loadMoreEnd();
                    rvRecordList.scrollToPosition(0);
                    mAdapter.notifyDataSetChanged();
                    if (isFirst) {
                        selectToastView.setVisibility(View.VISIBLE);
                        if (mList.size() != 0) {
                            isFirst = false;
                            countNum = 0;
                            mTimes = 0L;
                            Videntification = 0;
                            mAdapter.setCheckPos(0);
                            selectToastView.setVisibility(View.GONE);

                            // Playback goes through the stream request; with a stream open, the
                            // teardown callback issues it for position 0.
                            if (StringUtils.isEmpty(streamId)) {
                                getPlayBack(definition,networkType,mList.get(0).getStartTime(),mList.get(0).getEndTime());
                            }else{
                                getTearDown();
                            }
                        }
                    }
                }


            }
            videoNumTv.setText("(" + mAdapter.getItemCount() + ")");
        }

    }

    /**
     * Mirror of getRecordListFailed for the device list.
     */
    @Override
    public void getLocalRecordListFail(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!isLoadMore) {

            Log.e(TAG, "getRecordListFailed: "+msg );
            mAdapter.clearCache();
            mList.clear();
            mAdapter.notifyDataSetChanged();
            showNoLocalView.setVisibility(View.VISIBLE);
            dataToastTv.setText("暂无数据");
            videoNumTv.setText("(0)");
        } else {
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Plays the device stream returned for the selected record. streamId is stored before setUp,
     * so a later click tears it down even if setup throws. On an exception, the player options are
     * rebuilt on the UI thread, without the progress listener. A non-zero code shows the server
     * message.
     */
    @Override
    public void getLocalRecordPlaySuccess(LocalRecordPlay localRecordPlay) {
        if (localRecordPlay == null) {
            ToastUtils.showShort("播放失败");
            return;
        }
        if (TextUtils.equals("0", String.valueOf(localRecordPlay.getCode()))) {
            try {
                Log.e(TAG, "onItemClick: ");
                streamId = localRecordPlay.getData().getSerialNum();
                // The RTMP address is played with the cache flag true.
                gsyVideoPlayer.setUp(localRecordPlay.getData().getRtmp(), true, "");
                gsyVideoPlayer.startPlayLogic();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApplication.getContext(),"录像地址出错",Toast.LENGTH_LONG).show();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                        orientationUtils = new OrientationUtils(CloudRecordVideoActivity.this, gsyVideoPlayer);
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
                                }).setLockClickListener(new LockClickListener() {
                                    @Override
                                    public void onClick(View view, boolean lock) {
                                        if (orientationUtils != null) {
                                            //配合下方的onConfigurationChanged
                                            orientationUtils.setEnable(!lock);
                                        }
                                    }
                                }).setCacheWithPlay(true).build(gsyVideoPlayer);

                        gsyVideoPlayer.setShowFullAnimation(false);
                        gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
                            if(gsyVideoPlayer.getCurrentState()==GSYVideoView.CURRENT_STATE_PLAYING){
                                //直接横屏
                                orientationUtils.resolveByClick();
                                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                                gsyVideoPlayer.startWindowFullscreen(CloudRecordVideoActivity.this, true, true);
                            }else {
                                ToastManager.show("视频加载中请稍后再试！");
                            }
                        });

                        if (currentVolume > 0) {
                            gsyVideoPlayer.setIsAudio(false);
                        } else {
                            gsyVideoPlayer.setIsAudio(true);
                        }
                    }
                });
            }
        } else {
            ToastUtils.showShort(localRecordPlay.getMsg().toString());
        }
    }

    /**
     * A "timeout" message gets its own retry text; anything else is shown as received.
     */
    @Override
    public void getLocalRecordPlayFail(String msg) {
        if ("timeout".equals(msg)) {
            ToastManager.show("请求前端录像地址超时，请重试");
        } else {
            ToastManager.show(msg);
        }
    }

    /**
     * Clears streamId so the next request goes straight to getPlayBack. isExit stops a teardown
     * sent from onDestroy from starting new playback. Otherwise the checked record is replayed.
     */
    @Override
    public void getTearDownSuccess(TearDownInfo baseData) {
        streamId = "";
        if(isExit){
            return;
        }
        if (mList.size() != 0&&mAdapter.getCheckPos()!=-1) {
            getPlayBack(definition,networkType,mList.get(mAdapter.getCheckPos()).getStartTime(),mList.get(mAdapter.getCheckPos()).getEndTime());
        }
    }

    /**
     * Same handling as success: the stream is treated as closed either way.
     */
    @Override
    public void getTearDownFail(String msg) {
        streamId = "";
        if(isExit){
            return;
        }
        if (mList.size() != 0&&mAdapter.getCheckPos()!=-1) {
            getPlayBack(definition,networkType,mList.get(mAdapter.getCheckPos()).getStartTime(),mList.get(mAdapter.getCheckPos()).getEndTime());
        }
    }

    /**
     * Pauses the player before the activity pauses; isPause then blocks configuration forwarding.
     */
    @Override
    protected void onPause() {
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes without seeking, then clears isPause.
        gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    /**
     * The speed icon is always refreshed. The player only receives the change once a clip is
     * prepared and the activity is not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.refreshSpeedIcon();
        }
        if (isPlay && !isPause) {
            //配置监听
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    }

    /**
     * Closes an open device stream, with isExit set so its callback does nothing more. It resets
     * the player title and speed to 1, releases the player and the orientation listener, and after
     * super posts "RefreshVideo" on LiveEventBus.
     */
    @Override
    protected void onDestroy() {
        if(tabType==1&&!StringUtils.isEmpty(streamId)){
            isExit = true;
            getTearDown();
        }
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.setTitle("");
            gsyVideoPlayer.setOwnSpeed(1);
            gsyVideoPlayer.getCurrentPlayer().release();
        }


        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.onDestroy();
        Density2.setAppOrientation(this);
        LiveEventBus.get("RefreshVideo").post("RefreshVideo");
    }

    /**
     * Shows a confirm dialog whose confirm action opens the app's permission settings.
     */
    private void openAppDetails() {
        XPopup.Builder build = new XPopup.Builder(this);
        build
                .asConfirm("温馨提示", "没有存储权限将无法正常使用截图功能\n请到 “权限管理” 中授予！",
                        () -> {
                            XXPermissions.gotoPermissionSettings(MyApplication.getContext());
                        })
                .show();
    }

    /**
     * Pending seek offset in ms, set when a ruler drop lands in another clip and consumed by the
     * progress listener once that clip reports progress.
     */
    private long handActionTime = 0L;
    /**
     * Armed on ActionUp on the cloud tab and cleared once the drop has been matched or reported.
     */
    private boolean isHandAction =false;
    /**
     * True from ActionDown until DragFinish on the cloud tab; while true, progress updates leave
     * the ruler alone.
     */
    private boolean isDragAction = false;

    /**
     * Formats with SimpleDateFormat in the default locale and time zone; the date picker uses it
     * for the request bounds and the date label.
     */
    public String getDateTime(long milliseconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(milliseconds);
    }
    /**
     * Set only by onDestroy before its teardown, so the teardown callbacks return early.
     */
    private boolean isExit = false;

    /**
     * List layout toggled by listTypeIv between 0 and 1 and passed to the adapter with the tab.
     */
    private int showType = 0;
    /**
     * Dispatches view clicks by id: back, date picker, the two tabs, and list layout.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.dateTimeTv:
            case R.id.iv_time:
                // The picked range replaces startTime/endTime. All paging, selection, slot and
                // counter state is reset, the player is released, and the current tab's chain
                // reloads.
                popupWindow = new SelectTimePopupWindow(MyApplication.getContext());
                popupWindow.setOnSelectTimeListener(new SelectTimePopupWindow.OnSelectTimeListener() {
                    @Override
                    public void RefreshCloudRecordEvnet(String newTime,String oldTime) {

                        // The start bound comes from newTime through getTodayStart, the end bound
                        // from oldTime through getTodayEnd, both as "yyyy-MM-dd HH:mm:ss".
                        startTime = getDateTime(DateUtils.getTodayStart(DateUtils.getDateTimes(newTime)),"yyyy-MM-dd HH:mm:ss");
                        endTime = getDateTime(DateUtils.getTodayEnd(DateUtils.getDateTimes(oldTime)),"yyyy-MM-dd HH:mm:ss");

                        tipView.hide();
                        // Re-arming isFirst lets the reload rebuild the slots and auto-play.
                        isFirst = true;
                        isLoadMore = false;
                        current = 1;
                        Videntification = 0;
                        mList.clear();
                        tList1.clear();
                        mAdapter.clearCache();
                        mAdapter.setCheckPos(-1);
                        mAdapter.notifyDataSetChanged();
                        // The label shows only the start day.
                        dateTimeTv.setText(getDateTime(DateUtils.getTodayStart(DateUtils.getDateTimes(newTime)),"yyyy-MM-dd"));
                        videoNumTv.setText("(0)");
                        countNum = 0;
                        mTimes = 0L;
                        // Empty slots and the ruler at the current time until the new list
                        // arrives.
                        mRulerView.setVedioTimeSlot(tList1);
                        long nowSecond = System.currentTimeMillis() / 1000;
                        mRulerView.setCurrentTimeSecond(nowSecond);
                        gsyVideoPlayer.getCurrentPlayer().release();
                        selectToastView.setVisibility(View.VISIBLE);

                        if(tabType==0){
                            getRecordListRequest(false);
                        }else{
                            getDeviceInfo();
                        }
                    }
                });
                popupWindow.showAtLocation(dateTimeTv, Gravity.CENTER, 0, 0);

                break;
            // Switching to cloud only acts when the tab changes. The list, slots, counters and
            // player are reset and the ruler shown. Any open device stream is torn down, and the
            // cloud list is fetched.
            case R.id.tabCloudView:
                if(tabType!=0){
                    tabType = 0;
                    tabCloudView.setBackgroundResource(R.drawable.tab_content_shape);
                    tabCloudIv.setImageResource(R.mipmap.clouds_on);
                    tabLocalView.setBackgroundResource(R.drawable.tab_btn1_shape);
                    tabLocalIv.setImageResource(R.mipmap.sdcard_off);
                    // The empty-state text stays until the cloud list response replaces it.
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无云录像");
                    videoNumTv.setText("(0)");
                    tipView.hide();
                    isFirst = true;
                    isLoadMore = false;
                    current = 1;
                    Videntification = 0;
                    mList.clear();
                    tList1.clear();
                    mAdapter.clearCache();
                    mAdapter.setTabType(tabType);
                    mAdapter.setCheckPos(-1);
                    countNum = 0;
                    mTimes = 0L;
                    mRulerView.setVedioTimeSlot(tList1);
                    long nowSecond = System.currentTimeMillis() / 1000;
                    mRulerView.setCurrentTimeSecond(nowSecond);
                    mRulerView.setVisibility(View.VISIBLE);
                    gsyVideoPlayer.getCurrentPlayer().release();
                    selectToastView.setVisibility(View.VISIBLE);
                    // A teardown reply arriving before the new list finds checkPos -1 and nothing
                    // to replay.
                    if(!StringUtils.isEmpty(streamId)){
                        getTearDown();
                    }
                    getRecordListRequest(false);
                }
                break;
            // Switching to the device tab resets the same state, hides the ruler, tears down any
            // open stream and starts the device chain at getDeviceInfo.
            case R.id.tabLocalView:
                if(tabType!=1){
                    tabType = 1;
                    tabCloudView.setBackgroundResource(R.drawable.tab_btn1_shape);
                    tabCloudIv.setImageResource(R.mipmap.clouds);
                    tabLocalView.setBackgroundResource(R.drawable.tab_content_shape);
                    tabLocalIv.setImageResource(R.mipmap.sdcard_on);
                    showNoLocalView.setVisibility(View.VISIBLE);
                    dataToastTv.setText("暂无前端录像");
                    videoNumTv.setText("(0)");
                    tipView.hide();

                    isFirst = true;
                    isLoadMore = false;
                    current = 1;
                    Videntification = 0;
                    mList.clear();
                    tList1.clear();
                    mAdapter.clearCache();
                    mAdapter.setTabType(tabType);
                    // setCheckPos(-1) and the cleared list come before getTearDown, so its
                    // callback finds no checked record to replay.
                    mAdapter.setCheckPos(-1);
                    countNum = 0;
                    mTimes = 0L;
                    mRulerView.setVedioTimeSlot(tList1);
                    long nowSecond = System.currentTimeMillis() / 1000;
                    mRulerView.setCurrentTimeSecond(nowSecond);
                    gsyVideoPlayer.getCurrentPlayer().release();
                    selectToastView.setVisibility(View.VISIBLE);
                    mRulerView.setVisibility(View.GONE);
                    gsyVideoPlayer.getCurrentPlayer().release();
                    if(!StringUtils.isEmpty(streamId)){
                        getTearDown();
                    }
                    getDeviceInfo();
                }
                break;
            // Toggles between layout 0 and 1 and swaps the icon; the adapter gets the current tab
            // as well.
            case R.id.listTypeIv:
                if(showType==0){
                    showType = 1;
                    mAdapter.setShowType(showType,tabType);
                    listTypeIv.setImageResource(R.mipmap.list_icon);
                }else{
                    showType = 0;
                    mAdapter.setShowType(showType,tabType);
                    listTypeIv.setImageResource(R.mipmap.module_icon);
                }
                break;
        }
    }


}
