/*
 * Plays one camera's live stream in a fragment player and hosts that camera's controls: snapshot,
 * recording, pan/tilt/zoom, cloud recordings, voice talkback, favorites, fullscreen and media
 * volume. initTitleBar reads the device extra and picks a stream type from the network and saved
 * preferences. initData then rebuilds the player and asks the presenter for a stream URL, which
 * requestSuccess hands to the player. Talkback runs from the permission request through
 * registerTalk, TalkQuest's SIP login via TalkBuilder, onlineState's backend startTalk request and
 * startTalkSuccess starting microphone capture, and stopTalk tears it down. Shared flags such as
 * isTalk, isCall, sipRegisterSuccess, isNeedStop and isStreamRequesting coordinate these
 * asynchronous callbacks.
 */
package com.welravia.global.video.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.bean.StreamUrlBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.db.CollectionEntity;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.greendao.gen.CollectionEntityDao;
import com.welravia.global.video.greendao.gen.GroupingEntityDao;
import com.welravia.global.video.greendao.gen.HistoricalEntityDao;
import com.welravia.global.video.mvp.presenter.StreamUrlPresenter;
import com.welravia.global.video.mvp.resultView.StreamUrlView;
import com.welravia.global.video.utils.AudioRecordUtils;
import com.welravia.global.video.utils.CommonUtils;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.NavBarUtils;
import com.welravia.global.video.utils.NetBroadcastReceiver;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.PtzNewFFPlayer;
import com.welravia.global.video.view.StatusBar;
import com.welravia.global.video.view.popup.CollectionPopup;
import com.welravia.global.video.view.popup.TopPopup;
import com.welravia.z.zsip.openApi.TalkBuilder;
import com.welravia.z.zsip.openApi.TalkCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.ActivityCollector;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放
 */
@CreatePresenter(StreamUrlPresenter.class)
public class VideoPlayActivity extends AbstractMvpAppCompatActivity<StreamUrlView, StreamUrlPresenter> implements StreamUrlView, View.OnTouchListener {
    /**
     * View fields are dereferenced without null checks from onCreate onward, in setInvalid and
     * initTitleBar, so they must hold views by the time those run.
     */
    StatusBar titleView;

    SeekBar sbAudio;
    TextView tvDeviceName;
    TextView tvDeviceNum;
    LinearLayout llDeviceName;
    TextView tvStatus;
    LinearLayout llTenantName;
    TextView tvTenantName;
    LinearLayout llDeviceModel;
    TextView tvDeviceModel;
    LinearLayout llDeviceNum;
    LinearLayout llDeviceType;
    TextView tvDeviceType;
    LinearLayout llDeviceManufactorName;
    TextView tvManufactorName;
    FrameLayout frameVideoLayout;

    /**
     * These four action buttons are switched on and off as a group by setInvalid and setValid.
     * initTitleBar may separately re-enable the talkback button.
     */
    RadioButton rbScreenshot;
    RadioButton rvVideoRecord;
    RadioButton rbCloudChannel;
    RadioButton rvCloudVideo;
    RadioButton rvTalkback;

    /**
     * Direction keys and zoom panels send pan/tilt/zoom commands through onTouch while pressed.
     * onCreate attaches this activity as their touch listener, except keyReset, which is handled
     * in onClick.
     */
    ImageView keyLeft;
    ImageView keyDown;
    ImageView keyRight;
    ImageView keyTop;
    ImageView keyReset;
    LinearLayout llZoomIn;
    ImageView ivZoomIn;
    TextView tvZoomIn;
    LinearLayout llZoomOut;
    ImageView ivZoomOut;
    TextView tvZoomOut;
    RelativeLayout rlDevControl;
    ScrollView svDevShow;
    RelativeLayout rlDevAll;
    LinearLayout llCloudVideo;
    View view;

    /**
     * Comes from the "device" intent extra. When it is null, initTitleBar returns early, no stream
     * request is made and most handlers that need the device return or skip their work.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean mDevice;
    private String deviceName, devNum, search;
    /**
     * networkType comes from the device's getSupportTcp value and is sent with every stream
     * request. sourceChannelId is the stream type currently requested: 0 for main and 1 for sub,
     * per initVideoView's doc, although the network handler also checks for 2.
     */
    private int devId, isOnline, networkType, sourceChannelId, supportVoiceCall;
    private boolean superTcp;
    /**
     * Stays true until the first stream response arrives, success or failure. The networkChanges
     * handler ignores every event while it is true.
     */
    private boolean isFirst = true;
    private int mScreenWidth;
    private boolean isPtz = false, isFullScreen = false, isTalk = false, isNeedStop = true, isCall, isCollect = false, isRecord = false, isLoaded = false;
    /**
     * stopTime is written by stopTalk when the backend is told a call ended. registerTalk compares
     * against it to decide whether a new call must wait out a 10-second timer.
     */
    private long startTime = 0, stopTime = 0;
    private LoadingPopupView mLoadingPopup, mStopTalkLoadingPopup;
    private PtzNewFFPlayer mVideoView;
    private AudioManager mAudioManager;
    /**
     * Set when the SIP callback reports a successful registration. The loading popups only call
     * TalkBuilder.talkStop on dismiss when this flag and isNeedStop are both true.
     */
    private boolean sipRegisterSuccess;
    private NetBroadcastReceiver receiver;
    private AudioRecordUtils audioRecordUtils;
    private SettingsContentObserver mSettingsContentObserver;
    /**
     * Media volume captured at startup. It is used as the player volume when no saved
     * "currentAudio" value exists and when buffering starts.
     */
    private int currentVolume = 0;
    private GroupingEntity groupingEntity = null;
    private List<CollectionEntity> collectionEntities = null;
    /**
     * Holds 1 when a grouping row exists for this device and 0 otherwise. It is passed to the
     * player before onCollect flips it, so the player's star icon starts in the right state.
     */
    private int collect = 0;
    private int spaceCount = 0;
    private TerminalInfo.DataBean terminalData;  //终端互动信息
    /**
     * Receives the URL from the buffering callback and is stored in every GroupingEntity that
     * onCollect creates.
     */
    private String mFilePath = "";
    String version = SPUtils.getInstance().getString("version");
    /**
     * The dismiss listener of the first-open dialog checks this to tell a button choice apart from
     * a cancel.
     */
    private int isSelectStreamType = 0; //判断码流类型 0 未选择 1 已选择
    /**
     * The registration-failure path resets the value to 0 when it was 1 and then increments it.
     * Starting from 0 it becomes 1, and every later failure takes it from 1 to 0 and back to 1.
     */
    int errorNum = 0;  //用于判断错误发生次数
    /**
     * Set by startTalkSuccess when the backend rejects the call. stopTalkLoading then skips the
     * hang-up popup, and the stop callbacks suppress their toast and clear the flag.
     */
    private boolean isVoiceFail = false; // 用于判断语音对讲 是否失败
    /**
     * Set to true only once the backend accepts a call. The stop callbacks use it to choose
     * between the "call ended" toast and the "device busy" toast.
     */
    private boolean isSocketError = false; // 用于判断 语音对讲 手机与服务端 是否断开连接
    private CountDownTimer talkTimer;
    /**
     * True from initData until requestSuccess or requestFailed clears it. While it is set,
     * pan/tilt/zoom commands do not interrupt pending HTTP requests, so the stream request is not
     * cancelled.
     */
    private boolean isStreamRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters in onCreate. Views must be bound before anything touches them, and
        // setInvalid runs before initTitleBar so the action buttons stay gray until the player
        // reports buffering. initTitleBar may start the first stream request, which needs the seek
        // bar and other views to be ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        //判断异形屏幕
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        // The notch result is only logged; no layout depends on it.
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i(TAG, "notch screen Rect =  " +rect.toShortString());
                    }
                }
            }
        });

        //注册网络广播
        receiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);

        ButterKnife.bind(this);
        titleView.setBackgroundColor(Color.BLACK);
        titleView.setVisibility(View.VISIBLE);
        // Each of these views is routed to onTouch, which maps it to a pan/tilt/zoom operator
        // code.
        keyLeft.setOnTouchListener(this);
        keyDown.setOnTouchListener(this);
        keyRight.setOnTouchListener(this);
        keyTop.setOnTouchListener(this);
        llZoomIn.setOnTouchListener(this);
        llZoomOut.setOnTouchListener(this);

        setInvalid();
        initTitleBar();
        initVideoViewSize();
        observeLiveEventBus();
    }

    /**
     * Disables screenshot, record, pan/tilt/zoom and talkback, and swaps in gray icons. It is
     * called at creation and whenever a stream request fails or returns no usable result.
     */
    void setInvalid() {
        rbScreenshot.setEnabled(false);
        rbScreenshot.setBackgroundResource(R.drawable.ic_screenshot_gray);

        rvVideoRecord.setEnabled(false);
        rvVideoRecord.setBackgroundResource(R.drawable.ic_video_record_gray);

        rbCloudChannel.setEnabled(false);
        rbCloudChannel.setBackgroundResource(R.drawable.ic_cloud_channel_gray);

        rvTalkback.setEnabled(false);
        rvTalkback.setBackgroundResource(R.drawable.talkback_icon_gray);
    }

    /**
     * Re-enables the four action buttons with their normal icons. Only the player's buffering
     * callback calls it, so the buttons become usable only after a stream has started.
     */
    void setValid() {
        rbScreenshot.setEnabled(true);
        rbScreenshot.setBackgroundResource(R.drawable.ic_screenshot_normal);

        rvVideoRecord.setEnabled(true);
        rvVideoRecord.setBackgroundResource(R.drawable.ic_video_record_normal);

        rbCloudChannel.setEnabled(true);
        rbCloudChannel.setBackgroundResource(R.drawable.ic_cloud_channel_normal);

        rvTalkback.setEnabled(true);
        rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
    }

    /**
     * Both subscriptions are bound to this activity's lifecycle, so LiveEventBus stops delivering
     * events once the activity is destroyed.
     */
    private void observeLiveEventBus() {
        // A "RefreshVideo" event reloads the stream with the current stream type and network type.
        // Offline devices, with isOnline equal to 0, are skipped.
        LiveEventBus.get("RefreshVideo", String.class).observe(this, s -> {
            if (isOnline != 0) {
                initData(sourceChannelId, networkType);
            }
        });

        // Handles the three payloads "1", "2" and "0". Empty payloads, and all payloads before the
        // first stream response, are ignored.
        LiveEventBus.get("networkChanges", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!StringUtils.isEmpty(s)) {
                    if (!isFirst) {
                        if ("1".equals(s)) {
                            // "1" only switches from stream 0 to stream 1 and reloads. Any other
                            // current stream type is left as it is.
                            if (sourceChannelId == 0) {
                                sourceChannelId = 1;
                                initData(sourceChannelId, networkType);
                            }
                        } else if ("2".equals(s)) {
                            // "2" while on stream 1 or 2, and still connected, asks the user
                            // whether to drop to stream 0. The negative button just closes the
                            // dialog and keeps the current stream.
                            if (sourceChannelId == 1 || sourceChannelId == 2) {
                                if (NetworkUtils.isConnected()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);
                                    builder.setMessage(getResources().getString(R.string.tips_stream_type2));
                                    builder.setPositiveButton(getResources().getString(R.string.tips_stream_type_normal2),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    sourceChannelId = 0;
                                                    // Persisting the choice makes the next non-wifi open
                                                    // start on stream 0 through the saved
                                                    // "video_player_quality" value.
                                                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                                                    initData(sourceChannelId, networkType);
                                                }
                                            });
                                    builder.setNegativeButton(getResources().getString(R.string.tips_stream_type_quality2),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            }
                        } else if ("0".equals(s)) {
                            // "0" only shows a toast, and only when NetworkUtils confirms there is
                            // no connection.
                            if (!NetworkUtils.isConnected()) {
                                ToastManager.show("请检查网络连接是否正常");
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Fits the player frame to the screen width at 16:9 using integer math. For example, a width
     * of 1080 gives 1080*9/16 = 607, with the fractional part dropped.
     */
    private void initVideoViewSize() {
        mScreenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
        layoutParams.width = mScreenWidth;
        layoutParams.height = mScreenWidth * 9 / 16;
        frameVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * 初始化播放控件
     *
     * @param sourceChannelId 码流类型  0 主 1 子
     */
    private void initVideoView(int sourceChannelId, int networkType) {
        // A new player fragment is built on every initData, so the old one is released first to
        // free its stream.
        if (mVideoView != null) {
            mVideoView.release();
        }

        // The new player is created even when mDevice is null. The early return then skips
        // configuring it and committing the fragment, so nothing is shown.
        mVideoView = new PtzNewFFPlayer();
        if (mDevice == null) return;
        mVideoView.setNetworkType(mDevice.getDeviceName(), networkType, superTcp);
        mVideoView.setSourceChannelId(sourceChannelId);
        mVideoView.setCollection(collect);
        // Volume reports from the player are mirrored onto the seek bar. Because the seek bar
        // listener also fires for programmatic changes, this writes the system music volume too.
        mVideoView.setOnVoiceListener(new PtzNewFFPlayer.onVoiceListener() {
            @Override
            public void onVice(int volume) {
                Log.e(TAG, "onVice: " + volume);
                if (volume == 0) {
                    sbAudio.setProgress(0);
                } else sbAudio.setProgress(volume);
            }
        });
        // Player UI callbacks are routed back into this activity. Refresh reloads the stream with
        // the stream type and network type the player passes in.
        mVideoView.setOnCollectionListener(view -> onCollect(view));
        mVideoView.setOnRefreshListener((source, type) -> initData(source, type));
        mVideoView.setOnFullScreenListener(() -> setFullScreen());
        mVideoView.setOnShowAlarmListener(() -> setAlarm());
        mVideoView.setOnMultiPlayerListener(()->onMultiPlayer());
        // The buffering callback enables the action buttons, applies the startup volume and
        // records a viewing-history entry. The history row is keyed by user name, province and
        // device id. An existing row gets the new URL and timestamp; otherwise a new row is
        // inserted with the serialized device. greenDAO's unique() throws if more than one row
        // matches.
        mVideoView.setBuffing(new PtzNewFFPlayer.onVideoBuffing() {
            @Override
            public void onVBuffing(String url, float event) {
                setValid();
                mVideoView.setVolumeChange(currentVolume);
                Log.e(TAG, "setBuffing: HistoricalEntityDao");
                HistoricalEntityDao historicalEntityDao = MyApplication.getContext().getDaoSession().getHistoricalEntityDao();
                HistoricalEntity first = historicalEntityDao.queryBuilder().where(HistoricalEntityDao.Properties.MUserInfo.eq(Utils.getUserName())).where(HistoricalEntityDao.Properties.Province.eq(Utils.getProviceName())).where(HistoricalEntityDao.Properties.MDeviceId.eq(devId)).unique();
                // mFilePath is set on every view, so favorites get the snapshot path.
                mFilePath = url;
                if (first != null) {
                    first.setImgBackground(url);
                    first.setTimes(System.currentTimeMillis());
                    historicalEntityDao.insertOrReplace(first);
                    Log.e(TAG, "run: insertOrReplace");
                } else {
                    historicalEntityDao.insert(new HistoricalEntity(null, GsonUtil.getString(mDevice), devId, Utils.getUserName(), Utils.getProviceName(), System.currentTimeMillis(), url));
                    Log.e(TAG, "run: insert");
                }
                // Recording is refused until this becomes true.
                isLoaded = true;
            }
        });
        // Replacing the fragment in the frame container swaps the old player view for the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_video_layout, mVideoView).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning to the screen, the volume saved in onPause is restored. A stored value of
        // -1, which is the default when nothing was saved, falls back to the startup volume.
        if (mVideoView != null) {
            mVideoView.onResume();
            int currentAudio = SPUtils.getInstance().getInt("currentAudio", -1);
            if (currentAudio == -1) {
                currentAudio = currentVolume;
            }
            mVideoView.setVolumeChange(currentAudio);
        }
    }

    @Override
    protected void onPause() {
        // The system music volume is saved before pausing, and the player is then set to volume 0
        // so a paused player makes no sound. onResume reverses this.
        SPUtils.getInstance().put("currentAudio", mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        super.onPause();
        if (mVideoView != null) {
            mVideoView.onPause();
            mVideoView.setVolumeChange(0);
        }
    }

    /**
     * 多画面展示
     */
    private void onMultiPlayer() {
        // The player is destroyed before leaving for the multi-view screen. Request code 1001
        // makes onActivityResult reload the stream on return.
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", mDevice);
        Utils.gotoActivity(this, MultiPlayerActivity.class, false, bundle, 1001);
    }

    /**
     * 收藏到默认分组
     */
    private void onCollect(ImageView imageView) {
        // Loads the current user's collection groups for the current province. Three cases follow.
        // When collect is 1, the favorite is removed. When isCollect is false, a new favorite is
        // added, either into a newly made default group when the user has no groups, or into a
        // group picked from a popup. When isCollect is true, the favorite is removed.
        collectionEntities = MyApplication.getContext().getCollectionEntityDao().queryBuilder().where(CollectionEntityDao.Properties.MUserInfo.eq(Utils.getUserName())).where(CollectionEntityDao.Properties.Province.eq(Utils.getProviceName())).list();
        if (collect == 1) {
            collect = 0;
            // Looks up this device's grouping row under the ownGroupings condition and deletes it
            // if found, then resets the star icon.
            GroupingEntity groupingEntity = MyApplication.getContext().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.MDeviceId.eq(mDevice.getDeviceId()), Utils.ownGroupings()).unique();
            if (groupingEntity != null) {
                MyApplication.getContext().getGroupingEntityDao().delete(groupingEntity);
            }
            imageView.setImageResource(R.drawable.ic_star);
            ToastManager.show("取消收藏");
            isCollect = false;
        } else {
            if (isCollect == false) {
                if (collectionEntities.size() == 0) {
                    ToastManager.show("已添加至默认收藏");
                    collect = 1;
                    // The default group is inserted and immediately queried back by name, user and
                    // province, so that its generated id is available for the grouping row.
                    MyApplication.getContext().getCollectionEntityDao().insert(new CollectionEntity(null, "默认收藏", Utils.getUserName(), Utils.getProviceName(), System.currentTimeMillis()));
                    CollectionEntity collectionEntity = MyApplication.getContext().getCollectionEntityDao().queryBuilder().where(CollectionEntityDao.Properties.GroupingName.eq("默认收藏")).where(CollectionEntityDao.Properties.MUserInfo.eq(Utils.getUserName())).where(CollectionEntityDao.Properties.Province.eq(Utils.getProviceName())).unique();
                    // The grouping row is inserted 500 ms later. The star icon and isCollect only
                    // change once the delayed runnable has run.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            MyApplication.getContext().getGroupingEntityDao().insert(new GroupingEntity(null, GsonUtil.getString(mDevice), Long.valueOf(mDevice.getDeviceId()), collectionEntity.getId().intValue(), System.currentTimeMillis(), mFilePath));
                            imageView.setImageResource(R.drawable.ic_star_select);
                            isCollect = true;
                            ToastManager.show("收藏成功");
                        }
                    }, 500);
                } else {
                    CollectionPopup headPopupView = new CollectionPopup(this, collectionEntities);
                    headPopupView.setOnPopuClickListener(new CollectionPopup.OnPopuClickListener() {
                        @Override
                        public void OnCollectionClick(long id) {
                            collect = 1;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // The group id chosen in the popup arrives as a long and is
                                    // narrowed to int for the GroupingEntity constructor.
                                    MyApplication.getContext().getGroupingEntityDao().insertOrReplace(new GroupingEntity(null, GsonUtil.getString(mDevice), Long.valueOf(mDevice.getDeviceId()), (int) id, System.currentTimeMillis(), mFilePath));
                                    imageView.setImageResource(R.drawable.ic_star_select);
                                    isCollect = true;
                                    ToastManager.show("收藏成功");
                                }
                            }, 500);
                        }

                        @Override
                        public void OnCollectionCloseClick() {
                            // Closing the popup is treated as un-favoriting. Any existing grouping
                            // row for the device is deleted and the star is reset.
                            collect = 0;
                            GroupingEntity groupingEntity = MyApplication.getContext().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.MDeviceId.eq(mDevice.getDeviceId()), Utils.ownGroupings()).unique();
                            if (groupingEntity != null) {
                                MyApplication.getContext().getGroupingEntityDao().delete(groupingEntity);
                            }
                            imageView.setImageResource(R.drawable.ic_star);
                            ToastManager.show("取消收藏");
                            isCollect = false;
                        }
                    });
                    // The popup is anchored below the star and cannot be dismissed by touching
                    // outside it or pressing back, so the user must pick a group or close it.
                    new XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .atView(imageView)
                            .popupPosition(PopupPosition.Bottom)
                            .asCustom(headPopupView)
                            .show();
                }
            } else {
                // The un-favorite toast only appears when a row was actually deleted. The icon and
                // flag are reset either way.
                collect = 0;
                GroupingEntity groupingEntity = MyApplication.getContext().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.MDeviceId.eq(mDevice.getDeviceId()), Utils.ownGroupings()).unique();
                if (groupingEntity != null) {
                    MyApplication.getContext().getGroupingEntityDao().delete(groupingEntity);
                    Log.e(TAG, "onCollect: 11111");
                    ToastManager.show("取消收藏");
                }
                imageView.setImageResource(R.drawable.ic_star);
                isCollect = false;
            }
        }
    }

    /**
     * Opens the alarm list for this device, passing the numeric device id.
     */
    private void setAlarm() {
        startActivity(new Intent().
                setClass(this, WarnInfoActivity.class)
                .putExtra("deviceId", devId));
    }

    /**
     * Toggles fullscreen, with isFullScreen flipped only at the end. Entering hides the bars,
     * forces landscape, stretches the frame to fill its parent and hides the device panel. Leaving
     * reverses this and restores the 16:9 size from mScreenWidth, the width measured in portrait
     * at startup.
     */
    private void setFullScreen() {
        if (!isFullScreen) {
            ScreenUtils.getScreenHeight();
            ScreenUtils.setFullScreen(this);
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.hideBottomUIMenu(this);
            }

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // Casting to LinearLayout.LayoutParams requires the frame's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) frameVideoLayout.getLayoutParams();
            linearParams.setMargins(0, 0, 0, 0);
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.gravity = Gravity.CENTER;
            frameVideoLayout.setLayoutParams(linearParams);
            rlDevAll.setVisibility(View.GONE);
        } else {
            ScreenUtils.setNonFullScreen(this);
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.showBottomUIMenu(this);
                // Status bar alpha is reset only when a navigation bar exists, the same condition
                // under which the bottom UI was hidden.
                ImmersionBar.with(this)
                        .statusBarAlpha(1f)
                        .init();
            }

            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenWidth * 9 / 16;
            frameVideoLayout.setLayoutParams(layoutParams);

            rlDevAll.setVisibility(View.VISIBLE);
        }
        isFullScreen = !isFullScreen;
    }


    /**
     * Reads the device extra, fills fields and labels, derives favorite and talkback state, wires
     * up media volume, and then starts the first stream load. On wifi it uses stream 1. On first
     * open on a connected non-wifi network it asks the user. Otherwise it uses the saved
     * "video_player_quality" value, defaulting to 0.
     */
    private void initTitleBar() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("device");
        search = intent.getStringExtra("search");
        if (mDevice == null) return;
        isOnline = mDevice.getIsOnline();
        networkType = mDevice.getSupportTcp();
        deviceName = mDevice.getDeviceName();
        devNum = mDevice.getDeviceNum();
        devId = mDevice.getDeviceId();
        spaceCount = mDevice.getDeviceSpaceCount();
        supportVoiceCall = mDevice.getSupportVoiceCall();  // 0 不支持 1 支持
        // A network type of 0 means normal transport; any other value turns on superTcp for the
        // player.
        if (networkType == 0) { // 0 普通 1 超快
            superTcp = false;
        } else {
            superTcp = true;
        }


        tvDeviceName.setText(deviceName);
        tvDeviceNum.setText(devNum);
        tvTenantName.setText(Utils.getUserName());
        // A grouping row for this device under ownGroupings means it is already a favorite.
        // unique() throws if more than one row matches.
        groupingEntity = MyApplication.getContext().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.MDeviceId.eq(devId), Utils.ownGroupings()).unique();
        if (groupingEntity != null) {
            collect = 1;
        } else collect = 0;

        // Only devices that support voice calls get an enabled talkback button and a terminal-info
        // request. This overrides the gray state that setInvalid applied in onCreate.
        if (supportVoiceCall == 1) {
            Log.e(TAG, "initTitleBar: rvTalkback");
            rvTalkback.setEnabled(true);
            rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
            getTerminalInfo();
        } else {
            rvTalkback.setEnabled(false);
            rvTalkback.setBackgroundResource(R.drawable.talkback_icon_gray);
        }

        // The settings observer registered here updates the seek bar whenever the system volume
        // changes. It is unregistered in onDestroy.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        registerVolumeChangeReceiver();
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e(TAG, "maxVolume: " + maxVolume);
        SPUtils.getInstance().put("maxAudio", maxVolume);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The startup volume is saved as "currentAudio" so onResume has a value even before the
        // first onPause.
        SPUtils.getInstance().put("currentAudio", currentVolume);
        Log.e(TAG, "currentVolume: " + currentVolume);
        sbAudio.setMax(maxVolume);
        sbAudio.setProgress(currentVolume);
        // onProgressChanged does not check fromUser. Programmatic setProgress calls, from the
        // settings observer or the player's volume listener, also write the system volume and the
        // saved preference.
        sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 触发当进度条进度改变时
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                /**
                 * setStreamVolume(int streamType, int index, int flags)
                 * streamType  音频流的类型，
                 * 最常见的是STREAM_RING(铃声) and STREAM_MUSIC(音乐)
                 * index      音频流的音量值，可以通过调用 getStreamMaxVolume(int streamType) 来得到一个流的最大音量值
                 * flags       flags can be 0 or  FLAG_SHOW_UI or  FLAG_PLAY_SOUND or  FLAG_REMOVE_SOUND_AND_VIBRATE 等等
                 * */
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                // The player volume is only pushed while the fragment is visible, and any
                // exception from the player is caught and printed.
                if (mVideoView != null) {
                    if (mVideoView.isVisible()) {
                        try {
                            mVideoView.setVolumeChange(progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                SPUtils.getInstance().put("currentAudio", progress);
            }

            // 触发当进度条开始拖动触发
            public void onStartTrackingTouch(SeekBar seek) {
            }

            // 触发当进度停止拖动时触发
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });

        // Offline devices show the status label, but a stream is still requested below.
        if (isOnline == 0) {
            tvStatus.setVisibility(View.VISIBLE);
        }

        if (CommonUtils.isWifi(this)) { //true  wifi  false 4g
            sourceChannelId = 1;
            initData(sourceChannelId, networkType);
        } else {
            // "is_first_open" defaults to true. Every outcome of the dialog sets it to false, so
            // the dialog is shown at most once until the preference is cleared.
            if (SPUtils.getInstance().getBoolean("is_first_open", true) && NetworkUtils.isConnected()) {
                isSelectStreamType = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);
                builder.setMessage(getResources().getString(R.string.tips_stream_type));
                builder.setPositiveButton(getResources().getString(R.string.tips_stream_type_normal),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isSelectStreamType = 1;
                                SPUtils.getInstance().put("is_first_open", false);
                                SPUtils.getInstance().put("video_player_quality", 0);
                                sourceChannelId = 0;
                                initData(sourceChannelId, networkType);
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.tips_stream_type_quality),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isSelectStreamType = 1;
                                SPUtils.getInstance().put("is_first_open", false);
                                SPUtils.getInstance().put("video_player_quality", 1);
                                sourceChannelId = 1;
                                initData(sourceChannelId, networkType);
                            }
                        });
                // AlertDialog also calls this listener after either button dismisses the dialog.
                // isSelectStreamType, set to 1 by both buttons, prevents a second load. A cancel
                // by back press or outside touch leaves it at 0 and falls back to stream 0.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (isSelectStreamType == 0) {
                            SPUtils.getInstance().put("is_first_open", false);
                            SPUtils.getInstance().put("video_player_quality", 0);
                            sourceChannelId = 0;
                            initData(sourceChannelId, networkType);
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // Stream type chosen earlier, either from this dialog or the network-change
                // dialog, defaulting to 0.
                sourceChannelId = SPUtils.getInstance().getInt("video_player_quality", 0); //默认主码流
                initData(sourceChannelId, networkType);
            }
        }
    }

    /**
     * 获取终端互动信息
     */
    private void getTerminalInfo() {
        // Requests the terminal's SIP details for the current user. The reply arrives in
        // getTerminalInfoSuccess, which fills terminalData; registerTalk, TalkQuest and stopTalk
        // rely on it.
        Map<String, String> headers = Utils.getHeaderMap();
        Map<String, String> params = new HashMap<>(4);
        params.put("targeiId", devNum);
        params.put("userId", String.valueOf(Utils.getUserID()));
        Log.e(TAG, "getTerminalInfo: " + String.valueOf(Utils.getUserID()));
        getMvpPresenter().getTerminalInfoRequest(headers, params, String.valueOf(Utils.getUserID()));
    }

    /**
     * 设备数据初始化
     */
    private void initData(int source, int networkType) {
        // The stream type is stored before anything else, so later reloads and network-change
        // checks see the stream type just requested. The player is rebuilt even when mDevice is
        // null.
        sourceChannelId = source;
        initVideoView(source, networkType);
        if (mDevice == null) return;
        Map<String, String> params = new HashMap<>(4);
        params.put("deviceNum", devNum);
        params.put("channelVideoNum", devNum);
        params.put("networkType", String.valueOf(networkType));
        params.put("sourceChannelId", String.valueOf(source));
        String ip = Constants.getHost().replace("http://", "").replace("https://", "").split(":")[0];
        Log.e(TAG, "initData: " + ip);
        params.put("ip", ip);
        // Cleared by either stream response callback. cloudControlRequest reads it.
        isStreamRequesting = true;
        // The request type 0 is passed back unchanged to requestSuccess and requestFailed.
        getMvpPresenter().getStreamUrlRequest(Utils.getHeaderMap(), params, 0);
    }

    /**
     * Dispatches clicks for the bound action buttons, the pan/tilt/zoom reset key and the
     * device-name row.
     */
    @SingleClick
    @OnClick({R.id.rb_screenshot, R.id.rv_video_record, R.id.rb_cloud_channel, R.id.rv_cloud_video, R.id.rv_talkback,
            R.id.key_reset, R.id.ll_device_name})
    public void onClick(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.rv_video_record: //录像

                // Recording toggles through the same record() call in both directions. Only the
                // icon and isRecord distinguish start from stop, and nothing happens until
                // buffering has set isLoaded.
                if (isLoaded) {
                    if (!isRecord) {
                        rvVideoRecord.setBackgroundResource(R.drawable.ic_video_record_selected);
                        if (mVideoView != null) mVideoView.record();
                    } else {
                        rvVideoRecord.setBackgroundResource(R.drawable.ic_video_record_normal);
                        if (mVideoView != null) mVideoView.record();
                    }
                    isRecord = !isRecord;
                } else {
                    ToastManager.show("视频流还没加载成功请稍后开启录像。");
                }
                break;
            case R.id.rb_screenshot://截图
                if (mVideoView == null && !isLoaded) {
                    ToastManager.show("播放器未初始化或视频流未加载成功，请稍后再试！");
                    return;
                }
                // takePhoto returns the saved image path. An empty result shows nothing; otherwise
                // a top popup previews the path.
                String path = mVideoView.takePhoto();
                if (!TextUtils.isEmpty(path)) {
                    TopPopup topPopup = new TopPopup(this, path);
                    new XPopup.Builder(this)
                            .customAnimator(new EmptyAnimator())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .isCenterHorizontal(true)
                            .popupPosition(PopupPosition.Top)//手动指定显示的位置
                            .asCustom(topPopup)
                            .show();
                }
                break;
            case R.id.rb_cloud_channel://云台
                // The pan/tilt/zoom control panel and the device-info scroll view swap visibility.
                // isPtz tracks which one is shown.
                if (!isPtz) {
                    rbCloudChannel.setBackgroundResource(R.drawable.ic_cloud_channel_selected);
                    rlDevControl.setVisibility(View.VISIBLE);
                    svDevShow.setVisibility(View.GONE);
                } else {
                    rbCloudChannel.setBackgroundResource(R.drawable.ic_cloud_channel_normal);
                    rlDevControl.setVisibility(View.GONE);
                    svDevShow.setVisibility(View.VISIBLE);
                }
                isPtz = !isPtz;
                break;
            case R.id.key_reset:
                // The reset key reloads the stream with the current settings rather than sending a
                // pan/tilt/zoom command.
                initData(sourceChannelId, networkType);
                break;
            case R.id.rv_cloud_video:

                // Cloud playback is blocked during a talk session. Otherwise the live player is
                // destroyed, and on return request code 1001 makes onActivityResult reload the
                // stream.
                if (isTalk) {
                    ToastManager.show("请先挂断对讲");
                    return;
                } else {
                    if (mVideoView != null) {
                        mVideoView.onDestroy();
                    }
                    /**
                     * 设备标准类型 2 为级联接入设备
                     * */
                    if (mDevice != null && mDevice.getDeviceStandType() == 2) {
                        mIntent.setClass(this, CasCadeRecordVideoActivity.class);
                    } else {
                        mIntent.setClass(this, CloudRecordVideoActivity.class);
                    }
                    mIntent.putExtra("deviceNum", devNum);
                    mIntent.putExtra("deviceName", deviceName);
                    mIntent.putExtra("deviceId", devId);
                    startActivityForResult(mIntent, 1001);
                }
                break;
            case R.id.rv_talkback://语音对讲
                // supportVoiceCall 0 means talkback is unsupported. The button is normally
                // disabled in that case, but this guard still stops a call.
                if (this.supportVoiceCall == 0) {
                    ToastManager.show("该设备不支持语音对讲");
                    return;
                }

                if (!isTalk) {
                    // isTalk is set before permission is granted and cleared again if permission
                    // is denied.
                    isTalk = !isTalk;
                    XXPermissions.with(this)
                            .permission("android.permission.RECORD_AUDIO")
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    rvTalkback.setBackgroundResource(R.drawable.ic_talkback_selected);
                                    registerTalk();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    isTalk = false;
                                    openAppDetails();
                                }
                            });
                } else {
                    // Hang-up path: clears the call flags, notifies the SIP layer and backend,
                    // stops microphone capture and hides the mic level on the player.
                    isCall = false;
                    isTalk = !isTalk;
                    stopTalk();
                    rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
                    if (audioRecordUtils != null) {
                        audioRecordUtils.setGetVoiceRun(false);
                        audioRecordUtils = null;
                    }
                    mVideoView.micShow(false, 0.0);
                }
                break;
            case R.id.ll_device_name://修改设备名称

                // Renaming requires a device. The result comes back to onActivityResult under the
                // Utils.getResultCode request code.
                if (mDevice == null) return;
                mIntent.setClass(this, ChangeDeviceNameActivity.class);
                mIntent.putExtra("deviceName", deviceName);
                mIntent.putExtra("deviceId", devId);
                mIntent.putExtra("deviceNum", devNum);
                startActivityForResult(mIntent, Utils.getResultCode());
                break;
            default:
                break;
        }
    }

    /**
     * 被拒绝 跳转权限管理
     */
    private void openAppDetails() {
        // Shown when the record-audio permission is denied. Confirming opens the app's permission
        // settings.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "没有录音权限将无法正常使用对讲功能\n请到 “权限管理” 中授予！",
                        () -> XXPermissions.gotoPermissionSettings(VideoPlayActivity.this))
                .show();
    }

    /**
     * 开启语音对讲功能
     */

    private void registerTalk() {
        // Missing device or terminal data, which getTerminalInfoSuccess fills only when the device
        // supports calls, aborts the call and resets every talk flag and indicator.
        if (mDevice == null || terminalData == null) {
            ToastManager.show("对讲信息不完整 请退出重试");
            rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
            if (audioRecordUtils != null) {
                audioRecordUtils.setGetVoiceRun(false);
                audioRecordUtils = null;
            }
            mVideoView.micShow(false, 0.0);
            isTalk = false;
            isCall = false;
            return;
        }
        // An offline device is rejected with the same reset as the missing-data case.
        if (mDevice.getIsOnline() == 0) {
            ToastManager.show("设备不在线");
            rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
            if (audioRecordUtils != null) {
                audioRecordUtils.setGetVoiceRun(false);
                audioRecordUtils = null;
            }
            mVideoView.micShow(false, 0.0);
            isTalk = false;
            isCall = false;
            return;
        }
        // The calling popup hangs up on dismiss only when registration succeeded and isNeedStop is
        // still true. startTalkSuccess and startTalkFailed set isNeedStop to false before
        // dismissing it, so those dismissals do not hang up. stopTalk sets it back to true.
        mLoadingPopup = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        if (sipRegisterSuccess && isNeedStop) {
                            LogManager.e("主动挂断");
                            TalkBuilder.talkStop();
                            sipRegisterSuccess = false;
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                }).asLoading("呼叫中...");
        mLoadingPopup.show();
        // Seconds since the last hang-up use integer division. For example, 5000 ms gives 5 and
        // 10999 ms gives 10; neither is above 10, so both wait the full 10-second timer. 11000 ms
        // gives 11 and calls immediately. A stopTime of 0 means no previous call.
        if (stopTime == 0 || ((System.currentTimeMillis() - stopTime) / 1000) > 10) {
            TalkQuest();
        } else {
            // The timer is kept in a field so onDestroy can cancel it before onFinish runs
            // TalkQuest.
            talkTimer = new CountDownTimer(1000 * 10, 1000) {
                @Override
                public void onTick(long l) {
                    Log.e(TAG, "onTick: " + l);
                }

                @Override
                public void onFinish() {
                    TalkQuest();
                }
            };
            talkTimer.start();
        }
    }

    /**
     * 语音对讲 opensdk 注册 开启
     */
    private void TalkQuest() {
        // Reads SIP login details from terminalData. Every string field must be non-empty or the
        // call is aborted with the popup dismissed. The port is not validated.
        String deviceNum = terminalData.getDeviceNum();
        String devicePsw = terminalData.getDevicePsw();
        String sipServerAddr = terminalData.getSipServerAddr();
        int sipServerPort = terminalData.getSipServerPort();
        String serverCode = terminalData.getServerCode();
        String sipServerDomain = terminalData.getSipServerDomain();

        if (TextUtils.isEmpty(deviceNum) || TextUtils.isEmpty(devicePsw) || TextUtils.isEmpty(sipServerAddr) || TextUtils.isEmpty(serverCode) || TextUtils.isEmpty(sipServerDomain)) {
            ToastManager.show("对讲信息不完整 请退出重试");
            rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
            if (mLoadingPopup != null) {
                mLoadingPopup.dismiss();
            }
            isTalk = false;
            isCall = false;
            return;
        }
        LogManager.e("deviceNum =" + deviceNum);
        LogManager.e("devicePsw = ***");
        LogManager.e("sipServerAddr = " + sipServerAddr);
        LogManager.e("sipServerPort = " + sipServerPort);
        LogManager.e("serverCode = " + serverCode);
        LogManager.e("sipServerDomain = " + sipServerDomain);
        // Builds the talk session with callbacks. Registration progress arrives as text in
        // onDetail, and onlineState reports whether the target can be reached.
        new TalkBuilder.Builder().addCallBack(new TalkCallBack() {
            @Override
            public void onDetail(String msg) {
                LogManager.e("onDetail : " + msg);
                // Success and failure are detected by substring match on the SDK's message text.
                if (msg != null && msg.contains("注册成功")) {
                    sipRegisterSuccess = true;
                }
                if (msg != null && msg.contains("注册失败")) {
                    // Failure handling touches views, so it is posted to the UI thread. It
                    // dismisses the calling popup, clears the talk flags and runs stopTalk.
                    VideoPlayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isCall = false;
                            ToastManager.show("语音对讲 注册失败");
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            isTalk = false;
                            stopTalk();
                            rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
                        }
                    });
                    if (errorNum == 1) {
                        errorNum = 0;
                        Log.e(TAG, "onDetail: 1111111111");
                    }
                    errorNum++;
                }
            }

            @Override
            public void onError(String msg) {
                // An error only dismisses the popup and clears isCall. isTalk and the button icon
                // are left as they are.
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                isCall = false;
            }

            @Override
            public void onFinish() {
                LogManager.e("onFinish");
            }

            @Override
            public void onlineState(boolean b) {
                LogManager.e("onlineState : " + b);
                // Once the target is online, the backend is asked to start the call from the
                // terminal's device number to the camera's. The reply goes to startTalkSuccess or
                // startTalkFailed.
                if (b) {
                    /**
                     * 通知后台开始通话
                     * */
                    StartTalkBody startTalkBody = new StartTalkBody();
                    startTalkBody.setSourceid(terminalData.getDeviceNum());
                    Log.e("发起", terminalData.getDeviceNum() + "");
                    startTalkBody.setTargetid(mDevice.getDeviceNum());
                    Log.e("目标", mDevice.getDeviceNum() + "");
                    getMvpPresenter().startTalk(Utils.getHeaderMap(), startTalkBody);
                } else {
                    LogManager.e("目标设备不在线");
                }
            }
        }).builde(getApplicationContext());
        // Login starts SIP registration. Its outcome is reported through the callback built above.
        if (!TextUtils.isEmpty(sipServerDomain)) {
            TalkBuilder.login(deviceNum, devicePsw, sipServerAddr, sipServerPort, sipServerDomain, serverCode);
        } else {
            if (serverCode != null && serverCode.length() >= 10) {
                sipServerDomain = serverCode.substring(0, 10);
                TalkBuilder.login(deviceNum, devicePsw, sipServerAddr, sipServerPort, sipServerDomain, serverCode);
            } else
                TalkBuilder.login(deviceNum, devicePsw, sipServerAddr, sipServerPort, sipServerDomain, serverCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rename result updates the cached name, the label, the player's title and the device
        // object. It then sets this activity's result with its original intent for the screen that
        // opened it.
        if (data != null && requestCode == Utils.getResultCode()) {
            String name = data.getStringExtra("deviceName");
            this.deviceName = name;
            tvDeviceName.setText(name);
            if (mVideoView != null) {
                mVideoView.setNetworkType(name, networkType, superTcp);
            }
            mDevice.setDeviceName(name);
            setResult(Utils.getResultCode(), getIntent());
        } else if (requestCode == 1001) {
            Log.e(TAG, "onActivityResult: 1001");
            initData(sourceChannelId, networkType);
        }
    }


    @Override
    public void startTalkLoading() {
    }

    @Override
    public void startTalkSuccess(BaseBean bean) {
        // isNeedStop is cleared before the popup is dismissed, so the dismiss callback does not
        // hang up the call that is starting. Integer.valueOf throws if the code is not numeric.
        isNeedStop = false;
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (bean == null) return;
        String code = bean.getCode();
        int code_int = Integer.valueOf(code);
        if (TextUtils.equals("0", code)) {
            /**
             * code = 0  发起方调用成功，可以正式发起语音通话
             * code != 0   发起方失败
             * */
            isSocketError = true;
            // isSocketError set to true marks that a call was really established, so the later
            // stop callback shows "call ended" instead of "device busy".
            isCall = true;
            ToastManager.show("呼叫成功 开始通话");
            // Microphone level readings are forwarded to the player's mic indicator until the
            // recorder is stopped through setGetVoiceRun(false).
            audioRecordUtils = new AudioRecordUtils();
            audioRecordUtils.setOnMicListener(new AudioRecordUtils.onMicListener() {
                @Override
                public void getMicVolume(Double db) {
                    mVideoView.micShow(true, db);
                }
            });
            audioRecordUtils.getNoiseLevel();
        } else {
            // The error text comes from ErrorCodeUtil using the numeric code and saved version.
            // isVoiceFail makes the following stopTalk skip the hang-up popup and toast.
            ToastUtils.showShort(ErrorCodeUtil.ErrorCode(code_int, "呼叫失败: " + bean.getMsg(), SPUtils.getInstance().getString("version")));
            isTalk = false;
            isVoiceFail = true;
            stopTalk();
            rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
        }
    }

    @Override
    public void startTalkFailed(String msg) {
        // Request failure resets the call state like a registration failure and notifies the
        // backend through stopTalk.
        isCall = false;
        isNeedStop = false;
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastManager.show("终端互动请求失败");
        isTalk = false;
        stopTalk();
        rvTalkback.setBackgroundResource(R.drawable.ic_talkback_normal);
    }

    @Override
    public void stopTalkLoading() {
        // Presenter callback for the stop request. It shows a hang-up popup unless the call had
        // failed; in that case it only clears isVoiceFail.
        if (!isVoiceFail) {
            mStopTalkLoadingPopup = new XPopup.Builder(this)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated() {

                        }

                        @Override
                        public void beforeShow() {

                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            if (sipRegisterSuccess && isNeedStop) {
                                LogManager.e("主动挂断");
                                TalkBuilder.talkStop();
                                sipRegisterSuccess = false;
                            }
                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }
                    })
                    .asLoading("挂断中...");
            mStopTalkLoadingPopup.show();
        } else isVoiceFail = false;
    }

    @Override
    public void stopTalkSuccess() {
        // Does nothing when no hang-up popup was ever created. Otherwise the toast depends on the
        // flags: isVoiceFail gives no toast, isSocketError gives "call ended", and anything else
        // gives "device busy". Both flags are then cleared.
        if (mStopTalkLoadingPopup != null) {
            if (!isVoiceFail) {
                if (isSocketError)
                    ToastManager.show("通话结束");
                else ToastManager.show("设备繁忙，请稍后重试");
                isSocketError = false;
            } else {
                isVoiceFail = false;
                isSocketError = false;
            }
            isTalk = false;
            mStopTalkLoadingPopup.dismiss();
        }
    }

    @Override
    public void stopTalkFailed() {
        // Handles a failed stop request exactly like a successful one, since the local session is
        // already torn down by then.
        if (mStopTalkLoadingPopup != null) {
            if (!isVoiceFail) {
                if (isSocketError)
                    ToastManager.show("通话结束");
                else ToastManager.show("设备繁忙，请稍后重试");
                isSocketError = false;
            } else {
                isVoiceFail = false;
                isSocketError = false;
            }
            isTalk = false;
            mStopTalkLoadingPopup.dismiss();
        }
    }

    @Override
    public void ipcInfoLoading() {
        // Reuses mLoadingPopup, so this loading popup replaces the reference held for the talkback
        // popup.
        mLoadingPopup = new XPopup.Builder(this).asLoading("加载中...");
        mLoadingPopup.show();
    }

    @Override
    public void getTerminalInfoSuccess(TerminalInfo terminalInfo) {
        // Stores terminal data only for code 0. Other codes are just logged, which leaves
        // terminalData null, and registerTalk then refuses to call.
        if (terminalInfo == null) return;
        int code = terminalInfo.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            terminalData = terminalInfo.getData();
        } else {
            Log.e(TAG, "getTerminalInfoSuccess: " + ErrorCodeUtil.ErrorCode(code, terminalInfo.getMsg(), SPUtils.getInstance().getString("version")));
            LogManager.e(terminalInfo.getMsg());
        }
    }

    @Override
    public void getTerminalInfoFailed(String msg) {
        LogManager.e(msg);
    }

    @Override
    public void getIpcInfoSuccess(DeviceIpcInfo info, int requestType) {
        if (mLoadingPopup != null) mLoadingPopup.dismiss();
    }

    @Override
    public void getIpcInfoFailed(String msg, int requestType) {
    }

    @Override
    public void startRequest() {

    }

    @Override
    public void loading() {
        // Shows the player's loading notice while the stream URL request is in progress.
        if (mVideoView != null) mVideoView.showLayoutNotice();
    }

    @Override
    public void requestSuccess(StreamUrlBean bean, int requestType) {
        // Both flags are cleared before the null check, so a failed or empty reply still lets
        // network-change events through and unblocks HTTP interruption.
        isFirst = false;
        isStreamRequesting = false;
        if (bean == null) {
            setInvalid();
            return;
        }
        int code = bean.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            Log.e(TAG, "requestSuccess: " + bean.toString());
            StreamUrlBean.DataBean data = bean.getData();
            // Missing data leaves the action buttons disabled, since only the buffering callback
            // enables them.
            if (data == null) {
                return;
            }
            // The RTSP URL goes straight to the player. setValid and the history update follow
            // from the player's buffering callback.
            String url = data.getRtsp();
            mVideoView.startPlay(url);
        } else {
            setInvalid();
            ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
            if (mVideoView != null) mVideoView.hideLayoutNotice();
        }
    }

    @Override
    public void requestFailed(String msg, int requestType) {
        // A failed request disables the actions, shows a toast and hides the player's loading
        // notice.
        isFirst = false;
        isStreamRequesting = false;
        setInvalid();
        ToastManager.show("播放数据请求失败");
        if (mVideoView != null) mVideoView.hideLayoutNotice();
    }

    /**
     * Reply to a pan/tilt/zoom command. Non-zero codes are only logged, and the UI is not changed.
     */
    @Override
    public void requestSuccess(BaseBean bean) {
        if (bean == null) return;
        String code = bean.getCode();
        Integer.valueOf(code);

        if (!TextUtils.equals("0", code)) {
            LogManager.e("云台操作失败: " + bean.getMsg());
        }
    }


    @Override
    public void requestFailed(String msg) {
        LogManager.e("云台操作失败: " + msg);
    }

    @Override
    protected void onDestroy() {
        // Tears down everything started by this screen. An active call is stopped, mic capture and
        // the talk cooldown timer are cancelled, pending HTTP calls are interrupted, and the
        // volume observer and network receiver are unregistered.
        super.onDestroy();
        if (isCall) stopTalk();
        if (audioRecordUtils != null) {
            audioRecordUtils.setGetVoiceRun(false);
            audioRecordUtils = null;
        }
        if (talkTimer != null) talkTimer.cancel();
        getMvpPresenter().interruptHttp();
        unregisterVolumeChangeReceiver();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        ActivityCollector.removeActivity(this);
    }

    private void stopTalk() {
        // Resetting isNeedStop and sipRegisterSuccess before talkStop means a later popup
        // dismissal will not call talkStop again. The backend is notified, and stopTime set for
        // the cooldown, only when both terminal data and the device are present.
        isNeedStop = true;
        sipRegisterSuccess = false;
        TalkBuilder.talkStop();
        if (terminalData != null && mDevice != null) {
            /**
             * 通知后台结束通话
             * */
            stopTime = System.currentTimeMillis();
            StartTalkBody startTalkBody = new StartTalkBody();
            startTalkBody.setSourceid(terminalData.getDeviceNum());
            startTalkBody.setTargetid(mDevice.getDeviceNum());
            getMvpPresenter().stopTalk(Utils.getHeaderMap(), startTalkBody);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ll_ZoomOut) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llZoomOut.setBackgroundResource(R.drawable.shape_video_bg_control_sel);
                ivZoomOut.setImageResource(R.drawable.control_suoxiao_light);
                tvZoomOut.setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llZoomOut.setBackgroundResource(R.drawable.shape_video_bg_control);
                ivZoomOut.setImageResource(R.drawable.control_suoxiao);
                tvZoomOut.setTextColor(Color.parseColor("#FFA2A2A2"));
            }
            touch(event, "1");
        } else if (v.getId() == R.id.ll_ZoomIn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                llZoomIn.setBackgroundResource(R.drawable.shape_video_bg_control_sel);
                ivZoomIn.setImageResource(R.drawable.control_fangda_light);
                tvZoomIn.setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                llZoomIn.setBackgroundResource(R.drawable.shape_video_bg_control);
                ivZoomIn.setImageResource(R.drawable.control_fangda);
                tvZoomIn.setTextColor(Color.parseColor("#FFA2A2A2"));
            }
            touch(event, "2");
        } else if (v.getId() == R.id.key_top) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyTop.setImageResource(R.drawable.ic_key_up_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyTop.setImageResource(R.drawable.ic_key_up_normal);
            }
            touch(event, "3");

        } else if (v.getId() == R.id.key_down) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyDown.setImageResource(R.drawable.ic_key_down_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyDown.setImageResource(R.drawable.ic_key_down_normal);
            }
            touch(event, "4");
        } else if (v.getId() == R.id.key_left) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyLeft.setImageResource(R.drawable.ic_key_left_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyLeft.setImageResource(R.drawable.ic_key_left_normal);
            }
            touch(event, "5");
        } else if (v.getId() == R.id.key_right) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyRight.setImageResource(R.drawable.ic_key_right_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                keyRight.setImageResource(R.drawable.ic_key_right_normal);
            }
            touch(event, "6");
        }
        return true;
    }

    /**
     * A press sends its movement code on DOWN, and both UP and CANCEL send "0" to stop. Moves in
     * between send nothing, so movement continues until release.
     */
    private void touch(MotionEvent event, String operatorType) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cloudControlRequest(operatorType);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            cloudControlRequest("0"); //松手停止
        }
    }

    /**
     * 云台控制
     */
    private void cloudControlRequest(String operatorType) {

        // Cancels in-flight requests so a stop is not delayed behind a move; this is skipped while
        // a stream request is pending.
        if (!isStreamRequesting) getMvpPresenter().interruptHttp();

        // Every command is sent for the current device at a fixed speed of 50. mDevice must be
        // non-null here.
        Map<String, String> params = new HashMap<>();
        params.put("deviceNum", mDevice.getDeviceNum());
        params.put("operatorType", operatorType);
        params.put("speed", String.valueOf(50));
        getMvpPresenter().ptzControlRequest(Utils.getHeaderMap(), params);
    }

    /**
     * 注册监听 内容观察者
     */
    private void registerVolumeChangeReceiver() {
        // 初始化 内容观察者
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler());
        // 注册 Uri 为 System.CONTENT_URI 的内容观察者
        getApplicationContext().getContentResolver().
                registerContentObserver(
                        Settings.System.CONTENT_URI, true,
                        mSettingsContentObserver);
    }

    /**
     * Only unregisters when the observer was created, which happens in initTitleBar after the
     * device check.
     */
    private void unregisterVolumeChangeReceiver() {
        if (mSettingsContentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }
    }

    /**
     * 监听音量改变
     */
    public class SettingsContentObserver extends ContentObserver {

        /**
         * Context used to fetch the audio service on each change.
         */
        Context context;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前的媒体音量
            sbAudio.setProgress(currentVolume);
            System.out.println("currVolume:" + currentVolume);
            LiveEventBus.get("system_volume").post(currentVolume + "");
            SPUtils.getInstance().put("currentAudio", currentVolume);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key in landscape leaves fullscreen instead of closing the screen. Any other key
        // returns false without calling super.
        boolean isKeyDown = false;
        // 按返回键
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e(TAG, "onKeyDown: KEYCODE_BACK");
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setFullScreen();
            } else {
                finish();
            }
            return true;
        }
        return isKeyDown;
    }
}
