/*
 * A fragment that hosts an FFPlayer video view for one device and wraps it in an overlay of
 * controls for playback, mute, stream protocol, quality, favourite, alarm and multi-screen. Clicks
 * go through onClick. Actions that need a new stream, such as a quality or protocol change or
 * pressing play with no URL yet, are handed to the host through OnRefreshListener as a
 * (sourceChannelId, networkType) pair. Player callbacks drive the loading notice and percentage
 * text. initUI reads networkType, deviceName, collect and sourceChannelId, so the protocol label
 * and star icon reflect only values set before setupView. Recording and photo capture first
 * request storage permission, then add CaptureEntity rows through the application's DAO session.
 */
package com.welravia.global.video.view;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.db.CaptureEntity;
import com.welravia.global.video.greendao.gen.CaptureEntityDao;
import com.welravia.global.video.mvp.presenter.PtzControlPresenter;
import com.welravia.global.video.mvp.resultView.PtzControlView;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.player.FFPlayer;
import com.welravia.player.interfaces.OnPlayListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ffplayer播放器
 */
@CreatePresenter(PtzControlPresenter.class)
public class PtzNewFFPlayer extends AbstractFragment<PtzControlView, PtzControlPresenter> implements OnPlayListener, PtzControlView, View.OnClickListener {
    private String TAG = PtzNewFFPlayer.class.getSimpleName();
    /**
     * Bound to the looper of the thread that constructs the fragment; player callbacks post their
     * view changes through it so they run there.
     */
    private Handler mainThread = new Handler();
    private String deviceName;
    FFPlayer ffPlayer;
    /**
     * True while muted; onBuffing uses it to pick 0 or 50 as the player volume, and the voice
     * button flips it.
     */
    private boolean volume = false;
    private boolean isFull = false;
    /**
     * Flipped by each press of the play button: false means the next press pauses, true means it
     * resumes or asks for a stream.
     */
    private boolean isStart = false;
    /**
     * True while the top bar and bottom controls are visible; showOrHide flips it.
     */
    private boolean isShow = true;
    ImageView ivBack;
    TextView tvDeviceName;
    LinearLayout llBack;
    RelativeLayout videoNotice;
    RelativeLayout videoLayout;
    RelativeLayout rlVideo;
    RelativeLayout rlBottom;
    RelativeLayout rlClarity;
    ImageView ivClose;
    RadioGroup toggleQualityGroup;
    ImageView ivStar;
    ImageView ivRing;       //告警
    ImageView ivMultiScreen;//多屏
    ImageView ivSetting;
    ImageView ivPlayVideo;  //播放按钮
    TextView ivProtocolType; //流切换
    TextView ivVideoClearLevel;  //清晰度
    ImageView ivVoice;           //静音
    ImageView ivFullScreen;      //全屏
    TextView tvLoading;  //加载百分比
    TextView tvLoadFailed; //加载失败
    LinearLayout llVideoTop;
    LinearLayout ll_ppMic;
    LinearLayout ll_ppTime;
    TextView tv_ppTime;
    ImageView iv_ppMic;
    private onVoiceListener onVoiceListener;
    private OnFullScreenListener onFullScreenListener;
    private onVideoBuffing vbuffing;
    private OnRefreshListener onRefreshListener;
    private onCollectionListener onCollectionListener;
    private OnShowAlarmListener onShowAlarmListener;
    private OnMultiPlayerListener onMultiPlayerListener;
    /**
     * 0 selects UDP and 1 TCP, matching the protocol label; it is passed with sourceChannelId to
     * every refresh request.
     */
    private int networkType = 0;
    /**
     * Whether the device accepts TCP; without it the protocol button will not switch away from
     * UDP.
     */
    private Boolean supportTcp = false;
    /**
     * Quality index: 0 is 标清, 1 is 高清, and any other value is 超清. It is also saved under
     * video_player_quality when picked in the quality panel.
     */
    private int sourceChannelId = 0;
    /**
     * 0 shows the plain star and any other value the selected star; it is read only when initUI
     * runs.
     */
    private int collect = 0;
    /**
     * Recording clock started by record() and cancelled when recording stops.
     */
    private Timer timers;
    private Drawable[] micImages;
    /**
     * Last URL given to startPlay; while it is empty the play button asks the host for a stream
     * instead of resuming.
     */
    private String playUrl = "";
    /**
     * Seconds elapsed in the current recording, written by the timer task and stored with each new
     * video row.
     */
    long fTime = 0;
    /**
     * Path of the last photo, reset to empty on each takePhoto call and assigned inside the
     * permission callback.
     */
    private String filePath = "";

    @Override
    public void startRequest() {
    }
    @Override
    public void requestFailed(String msg) {
    }
    @Override
    public void requestSuccess(BaseBean baseBean) {
    }
    /**
     * Does nothing before initUI has bound the player view; otherwise it remembers the URL so a
     * later play press can resume instead of refreshing.
     */
    public void startPlay(String url) {
        if (ffPlayer != null) {
            playUrl = url;
            ffPlayer.startPlay(url);
        }
    }
    @Override
    public void onPrepare() {
    }
    @Override
    public void onPlaying(int p1, int p2) {
    }
    /**
     * The player reports a load percentage. At 100 the notice is hidden and a screenshot is passed
     * on; below 100 the percentage text is updated and the mute state is reapplied.
     */
    @Override
    public void onBuffing(float buffing) {
        if (buffing == 100) {
            LogManager.e(TAG, "buffing = " + buffing);
            // The 200 ms delay postpones both hiding the notice and the screenshot handed to the
            // onVideoBuffing listener together with the percentage.
            mainThread.postDelayed(() -> {
                tvLoadFailed.setVisibility(View.GONE);
                videoNotice.setVisibility(View.GONE);
                tvLoading.setText("");
                if (vbuffing != null) {
                    String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Historical";
                    vbuffing.onVBuffing(ffPlayer.screenShot(filePath), buffing);
                }
            }, 200);

            Log.e(TAG, "onBuffing: " + System.currentTimeMillis());
        } else {
            // Mute is reapplied on every progress tick: 0 when muted, otherwise the fixed level
            // 50.
            if (ffPlayer != null) {
                if (volume) {
                    ffPlayer.setVolume(0);
                } else {
                    ffPlayer.setVolume(50);
                }
            }
            // The percentage is truncated, so 42.7 shows as 42%; the text change is posted so it
            // runs on mainThread's looper.
            mainThread.post(() -> tvLoading.setText((int) buffing + "%"));
        }
    }
    @Override
    public void onError(int errorCode) {
        LogManager.e(TAG, "onError: " + errorCode);
        // Only the notice is hidden; the failed-load text keeps whatever visibility it had.
        mainThread.post(() -> {
            videoNotice.setVisibility(View.GONE);
        });
    }
    @Override
    protected int getLayoutID() {
        return R.layout.layout_pzt_new_player;
    }
    @Override
    public void onResume() {
        super.onResume();
        ffPlayer.resume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mainThread.post(() -> {
            tvLoadFailed.setVisibility(View.GONE);
            videoNotice.setVisibility(View.GONE);
            tvLoading.setText("");
        });
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // If a recording is running, record() is called so its toggle takes the stop branch, which
        // stops the recorder, cancels the clock and stores the clip rows; release then frees the
        // player. Exceptions from either step are caught and printed.
        if (ffPlayer != null) {
            try {
                if (ffPlayer.isRecording())
                    record();
                ffPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows a confirm dialog with msg and a hint to grant the permission; confirming opens the
     * app's permission settings through XXPermissions.
     */
    private void openAppDetails(String msg) {
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", msg + "\n请到 “权限管理” 中授予！", () -> XXPermissions.gotoPermissionSettings(getContext()))
                .show();
    }
    /**
     * Toggles the top bar and bottom controls together; because isShow starts true, the first tap
     * on video_layout hides them.
     */
    private void showOrHide() {
        if (!isShow) {
            rlBottom.setVisibility(View.VISIBLE);
            llVideoTop.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
            llVideoTop.setVisibility(View.GONE);
        }
        isShow = !isShow;
    }
    /**
     * Has no effect before initUI has bound the views.
     */
    public void hideLayoutNotice() {
        if (videoNotice != null) {
            videoNotice.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the loading notice with the failed-load text hidden, again only once the views exist.
     */
    public void showLayoutNotice() {
        if (videoNotice != null) {
            videoNotice.setVisibility(View.VISIBLE);
            tvLoadFailed.setVisibility(View.GONE);
        }
    }
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // All view binding happens here, so setters called earlier only store their values.
        initUI(getView());
    }

    private void initUI(View view) {
        // initMic runs first and calls getResources, so the fragment must already be attached.
        initMic();
        ffPlayer = (FFPlayer) view.findViewById(R.id.ffPlayer);
        llBack = (LinearLayout) view.findViewById(R.id.ll_back);
        tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        ivStar = (ImageView) view.findViewById(R.id.iv_star);
        ivRing = (ImageView) view.findViewById(R.id.iv_ring);
        ivMultiScreen = (ImageView) view.findViewById(R.id.iv_multi_screen);
        ivSetting = (ImageView) view.findViewById(R.id.iv_setting);
        llVideoTop = (LinearLayout) view.findViewById(R.id.ll_video_top);
        ivPlayVideo = (ImageView) view.findViewById(R.id.iv_play_video);
        ivProtocolType = (TextView) view.findViewById(R.id.iv_protocol_type);
        ivVideoClearLevel = (TextView) view.findViewById(R.id.iv_video_clear_level);
        ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
        ivFullScreen = (ImageView) view.findViewById(R.id.iv_full_screen);
        tvLoading = (TextView) view.findViewById(R.id.tv_loading);
        videoNotice = (RelativeLayout) view.findViewById(R.id.video_notice);
        tvLoadFailed = (TextView) view.findViewById(R.id.tv_load_failed);
        videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        rlVideo = (RelativeLayout) view.findViewById(R.id.rl_video);
        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        rlClarity = (RelativeLayout) view.findViewById(R.id.rl_clarity);
        toggleQualityGroup = (RadioGroup) view.findViewById(R.id.toggle_quality_group);
        ll_ppTime = (LinearLayout) view.findViewById(R.id.pp_time);
        tv_ppTime = (TextView) view.findViewById(R.id.tv_time);
        ll_ppMic = (LinearLayout) view.findViewById(R.id.pp_mic);
        iv_ppMic = (ImageView) view.findViewById(R.id.mic_image);
        llBack.setOnClickListener(this);
        ivStar.setOnClickListener(this);
        ivRing.setOnClickListener(this);
        ivMultiScreen.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivPlayVideo.setOnClickListener(this);
        ivProtocolType.setOnClickListener(this);
        ivVideoClearLevel.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        // Both the player and its surrounding layout are registered, but onClick has a case only
        // for video_layout's id.
        ffPlayer.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Each quality option sets sourceChannelId, saves it and asks the host for a new stream.
        // With no refresh listener the choice changes nothing, yet the panel still closes and the
        // top bar comes back.
        toggleQualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Log.e(TAG, "onCheckedChanged: " + checkedId);
                llVideoTop.setVisibility(View.VISIBLE);
                switch (checkedId) {
                    case R.id.video_quality_super:
                        if (onRefreshListener != null) {
                            sourceChannelId = 2;
                            SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        }
                        break;
                    case R.id.video_quality_high:
                        if (onRefreshListener != null) {
                            sourceChannelId = 1;
                            SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        }
                        break;
                    case R.id.video_quality_normal:
                        if (onRefreshListener != null) {
                            sourceChannelId = 0;
                            SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        }
                        break;
                }
                rlClarity.setVisibility(View.GONE);
            }
        });
        ffPlayer.setOnPlayListener(this);
        // networkType 1 shows TCP and any other value shows UDP.
        if (networkType == 1) {
            ivProtocolType.setText("TCP");
        } else {
            ivProtocolType.setText("UDP");
        }
        tvDeviceName.setText(deviceName);
        if (collect == 0) {
            ivStar.setImageResource(R.drawable.ic_star);
        } else {
            ivStar.setImageResource(R.drawable.ic_star_select);
        }
        // 0 shows 标清, 1 shows 高清, and anything else shows 超清, so 2 gives 超清; this is the same
        // mapping as setSourceChannelId.
        if (sourceChannelId == 0) {
            ivVideoClearLevel.setText("标清");
        } else if (sourceChannelId == 1) {
            ivVideoClearLevel.setText("高清");
        } else {
            ivVideoClearLevel.setText("超清");
        }
    }

    /**
     * Frees the player without touching the recording state; errors are printed, not rethrown.
     */
    public void release() {
        if (ffPlayer != null) {
            try {
                ffPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initMic() {
        micImages = new Drawable[]{
                getResources().getDrawable(R.drawable.volume_bg),
                getResources().getDrawable(R.drawable.volume_light1),
                getResources().getDrawable(R.drawable.volume_light2),
                getResources().getDrawable(R.drawable.volume_light3),
                getResources().getDrawable(R.drawable.volume_light4),
                getResources().getDrawable(R.drawable.volume_light5)
        };
        Log.e(TAG, "initMic: " + micImages.length);
    }

    /**
     * Dispatches by view id; ids with no case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_layout:
                showOrHide();
                break;
            case R.id.ll_back:
                // In landscape, back leaves full screen through the host's listener and shows the
                // full-screen button again; without a listener it does nothing. In any other
                // orientation it finishes the activity.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (onFullScreenListener != null) {
                        ivFullScreen.setVisibility(View.VISIBLE);
                        onFullScreenListener.fullScreen();
                    }
                } else {
                    getActivity().finish();
                }
                break;
            // Closing the quality panel restores the top bar that iv_video_clear_level hid.
            case R.id.iv_close:
                llVideoTop.setVisibility(View.VISIBLE);
                rlClarity.setVisibility(View.GONE);
                break;
            case R.id.iv_star:
                if (onCollectionListener != null) {
                    onCollectionListener.collectionListener(ivStar);
                }
                break;
            case R.id.iv_ring: //告警
                if (onShowAlarmListener != null) {
                    onShowAlarmListener.showAlarm();
                }
                break;
            case R.id.iv_multi_screen:
                if (onMultiPlayerListener != null) {
                    onMultiPlayerListener.onMultiPlayer();
                }
                break;
            case R.id.iv_setting:
                ToastManager.show("功能尚未开放");
                break;
            case R.id.iv_play_video: //播放
                // The first press, with isStart false, pauses and shows the play icon. The next
                // press resumes if startPlay has set a URL; otherwise it asks the host for a
                // stream with the current quality and protocol.
                if (!isStart) {
                    ivPlayVideo.setImageResource(R.drawable.play);
                    if (ffPlayer != null) {
                        ffPlayer.pause();
                    }
                } else {
                    ivPlayVideo.setImageResource(R.drawable.ic_start_play);
                    if (!StringUtils.isEmpty(playUrl)) {
                        ffPlayer.resume();
                    } else {
                        if (onRefreshListener != null) {
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        }
                    }
                }
                isStart = !isStart;
                break;
            case R.id.iv_protocol_type: //流切换
                // Switching needs a refresh listener. TCP always goes back to UDP. Any other value
                // moves to TCP only when supportTcp is true; otherwise a toast explains and
                // networkType is unchanged.
                if (onRefreshListener != null) {
                    if (networkType == 1) {
                        networkType = 0;
                        ivProtocolType.setText("UDP");
                        onRefreshListener.refresh(sourceChannelId, networkType);
                    } else {
                        if (supportTcp) {
                            networkType = 1;
                            ivProtocolType.setText("TCP");
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        } else {
                            ToastManager.show("当前设备不支持Tcp推流协议！");
                        }
                    }
                }
                break;
            case R.id.iv_video_clear_level:
                // Swaps the top bar for the quality panel; iv_close or a quality choice reverses
                // this.
                llVideoTop.setVisibility(View.GONE);
                rlClarity.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_voice:
                // volume false means sound is on, so this press mutes: it shows the mute icon and
                // reports 0 to the voice listener.
                if (!volume) {
                    ivVoice.setImageResource(R.drawable.voice_mute);
                    if (onVoiceListener != null) {
                        onVoiceListener.onVice(0);
                    }
                } else {
                    ivVoice.setImageResource(R.drawable.voice_icon);
                    // The unmute level comes from the saved currentAudio, with 0 or a missing
                    // value falling back to 50. A saved 30 gives 30; a saved 0 gives 50.
                    int currentAudio = 50;
                    if (SPUtils.getInstance().getInt("currentAudio", 50) != 0) {
                        currentAudio = SPUtils.getInstance().getInt("currentAudio", 50);
                    }
                    Log.e(TAG, "onVice111: " + currentAudio);
                    if (onVoiceListener != null) {
                        onVoiceListener.onVice(currentAudio);
                    }
                    if (ffPlayer != null) {
                        ffPlayer.setVolume(currentAudio);
                    }
                }
                volume = !volume;
                break;
        }
    }

    /**
     * vl is expected in 0–100. Values from 0 to 73 map to images 1–4, and anything else, including
     * negatives, uses image 5. Image 0 is never
     * shown.
     */
    public void micShow(final boolean isTalk, final double vl) {
        // Posted to mainThread so the views change on its looper. While talking, the mic indicator
        // replaces the bottom bar; otherwise the bar returns.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: " + isTalk);
                if (isTalk) {
                    ll_ppMic.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    // For example, vl 40 falls in the 37–55 band and shows index 3, and vl 55 also
                    // shows index 3 because that band's upper bound is inclusive and is tested
                    // first.
                    if (vl >= 0 && vl < 19) {
                        iv_ppMic.setImageDrawable(micImages[1]);
                    } else if (vl >= 19 && vl < 37) {
                        iv_ppMic.setImageDrawable(micImages[2]);
                    } else if (vl >= 37 && vl <= 55) {
                        iv_ppMic.setImageDrawable(micImages[3]);
                    } else if (vl >= 55 && vl <= 73) {
                        iv_ppMic.setImageDrawable(micImages[4]);
                    } else {
                        iv_ppMic.setImageDrawable(micImages[5]);
                    }
                } else {
                    ll_ppMic.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Toggles recording once the storage permission is granted. The first call starts the recorder
     * and a one-second clock; the next call stops it and adds the new clips to the database.
     * Without permission only the settings dialog appears.
     */
    public void record() {
        XXPermissions.with(getActivity()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        try {
                            if (!ffPlayer.isRecording()) { //开始录制
                                fTime = 0;
                                Log.e(TAG, "hasPermission: 结束录制");
                                ll_ppTime.setVisibility(View.VISIBLE);
                                rlBottom.setVisibility(View.GONE);
                                ffPlayer.record();
                                // Created inside the permission callback, so it handles messages
                                // on that thread's looper; the timer thread sends each formatted
                                // time here instead of touching the view itself.
                                Handler startTimehandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (tv_ppTime != null) {
                                            tv_ppTime.setText((String) msg.obj);
                                        }
                                    }
                                };
                                // Elapsed time is measured from this monotonic base rather than by
                                // counting ticks, so a late tick still shows the true duration.
                                final long baseTimer = SystemClock.elapsedRealtime();
                                timers = new Timer("录像计时");
                                // Runs immediately and then every 1000 ms on the Timer's own
                                // thread.
                                timers.scheduleAtFixedRate(new TimerTask() {

                                    @Override
                                    public void run() {
                                        // Whole seconds since the start: 3725 s becomes 01:02:05,
                                        // since 3725/3600 is 1 hour, 3725%3600/60 is 2 minutes and
                                        // 3725%60 is 5 seconds.
                                        int intervalTimes = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                                        String hours = new DecimalFormat("00").format(intervalTimes / 3600);
                                        String mins = new DecimalFormat("00").format(intervalTimes % 3600 / 60);
                                        String secs = new DecimalFormat("00").format(intervalTimes % 60);
                                        String recvRet = new String(hours + ":" + mins + ":" + secs);
                                        // Kept in fTime so the stop branch can store it with each
                                        // new clip row.
                                        fTime = intervalTimes;
                                        Message timerMsg = new Message();
                                        timerMsg.obj = recvRet;
                                        startTimehandler.sendMessage(timerMsg);
                                    }
                                }, 0, 1000);
                            } else { //结束录制
                                Log.e(TAG, "hasPermission: 开始录制");
                                ffPlayer.record();
                                ll_ppTime.setVisibility(View.GONE);
                                rlBottom.setVisibility(View.VISIBLE);
                                timers.cancel();
                                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
                                //保存数据库
                                List<String> videoList = Utils.GetVideoFileName(filePath);
                                // Each video file name in the folder is looked up in the database
                                // by name, and only names without a row get one, so clips stored
                                // earlier are not added twice. Each new row takes the file's date
                                // as yyyy-MM-dd, its size, the current fTime and the type
                                // video/mp4.
                                for (String name : videoList) {
                                    CaptureEntity lessonEntity0 = MyApplication.getContext().getDaoSession().getCaptureEntityDao().queryBuilder()
                                            .where(CaptureEntityDao.Properties.Name.eq(name))
                                            .unique();
                                    if (lessonEntity0 == null) {
                                        File file = new File(filePath + "/" + name);
                                        Log.e(TAG, "hasPermission:111111 " + filePath + "/" + name);
                                        CaptureEntity lessonEntity = new CaptureEntity(null, filePath + "/" + name,
                                                TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")),
                                                (int) file.length(), name, fTime, "video/mp4", false);
                                        MyApplication.getContext().getDaoSession().getCaptureEntityDao().insert(lessonEntity);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noPermission(List<String> list, boolean b) {
                        // Without storage permission the user is sent to the settings dialog, and
                        // the recording state is left as it was.
                        openAppDetails("没有存储权限将无法正常使用录像功能");
                    }
                });
    }

    /**
     * Requests storage permission and, once it is granted, takes a photo through the player and
     * adds a JPEG row whose date and size come from the saved file. An empty path from the player
     * adds no row.
     */
    public String takePhoto() {
        filePath = "";
        XXPermissions.with(getActivity()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        filePath = ffPlayer.takePhoto();
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            CaptureEntity lessonEntity = new CaptureEntity(null, filePath,
                                    TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")),
                                    (int) file.length(), Utils.GetJpegFileName(filePath),
                                    file.lastModified(), "JPEG", false);
                            MyApplication.getContext().getDaoSession().getCaptureEntityDao().insert(lessonEntity);
                        }

                    }

                    @Override
                    public void noPermission(List<String> list, boolean b) {
                        openAppDetails("没有存储权限将无法正常使用截图功能");
                    }
                });
        return filePath;
    }

    public void setOnVoiceListener(onVoiceListener onVoiceListener) {
        this.onVoiceListener = onVoiceListener;
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setBuffing(onVideoBuffing onVideoBuffing) {
        this.vbuffing = onVideoBuffing;
    }

    /**
     * Receives the volume chosen by the voice button: 0 when muting, the restored level when
     * unmuting.
     */
    public interface onVoiceListener {
        void onVice(int voice);
    }

    /**
     * Called when back is pressed in landscape.
     */
    public interface OnFullScreenListener {
        void fullScreen();
    }

    /**
     * Receives the path returned by screenShot and the buffering percentage, which is 100 for
     * every call made here.
     */
    public interface onVideoBuffing {
        void onVBuffing(String filePath, float buffing);
    }

    /**
     * Returns this so it can be chained with other setup calls.
     */
    public PtzNewFFPlayer setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    /**
     * Asked for a new stream when quality or protocol changes or play is pressed with no URL; the
     * arguments are the current quality index and protocol (0 UDP, 1 TCP).
     */
    public interface OnRefreshListener {
        void refresh(int sourceChannelId, int networkType);
    }

    public interface onCollectionListener {
        /**
         * Receives the star view so the listener can change its icon itself.
         */
        void collectionListener(ImageView ivStar);
    }

    public void setOnCollectionListener(onCollectionListener onCollectionListener) {
        this.onCollectionListener = onCollectionListener;
    }

    /**
     * Read only by initUI, so it must be set before setupView to affect the star.
     */
    public void setCollection(int collect) {
        this.collect = collect;
    }

    public interface OnShowAlarmListener {
        void showAlarm();
    }

    public void setOnShowAlarmListener(OnShowAlarmListener onShowAlarmListener) {
        this.onShowAlarmListener = onShowAlarmListener;
    }

    public interface OnMultiPlayerListener {
        void onMultiPlayer();
    }

    public void setOnMultiPlayerListener(OnMultiPlayerListener onMultiPlayerListener) {
        this.onMultiPlayerListener = onMultiPlayerListener;
    }

    /**
     * Stores the protocol, name and TCP support; only the name label is refreshed here, while the
     * protocol label comes from initUI and the protocol button.
     */
    public void setNetworkType(String deviceName, int networkType, boolean supportTcp) {
        // networkType = 0 UDP
        // networkType = 1 TCP
        Log.e(TAG, "setNetworkType: " + networkType);
        this.networkType = networkType;
        this.deviceName = deviceName;
        this.supportTcp = supportTcp;
        if (tvDeviceName != null) {
            tvDeviceName.setText(this.deviceName);
        }
    }

    /**
     * Updates the field and, once the views exist, the quality label; it neither saves the value
     * nor requests a new stream.
     */
    public void setSourceChannelId(int sourceChannelId) {
        this.sourceChannelId = sourceChannelId;
        if (ivVideoClearLevel != null) {
            if (sourceChannelId == 0) {
                ivVideoClearLevel.setText("标清");
            } else if (sourceChannelId == 1) {
                ivVideoClearLevel.setText("高清");
            } else {
                ivVideoClearLevel.setText("超清");
            }
        }
    }

    /**
     * Applies an external volume level straight to the player and picks the icon from it: 0 shows
     * mute and any other value shows the speaker. Does nothing before the player view is bound.
     */
    public void setVolumeChange(int volumeChange) {
        try {
            if (ffPlayer != null) {
                ffPlayer.setVolume(volumeChange);
                if (volumeChange == 0) {
                    ivVoice.setImageResource(R.drawable.voice_mute);
                } else {
                    ivVoice.setImageResource(R.drawable.voice_icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
