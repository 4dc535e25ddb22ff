/*
 * Plays a device's live video and lets the user start a voice intercom with it. onCreate reads the
 * device from the intent, sizes the player frame to 16:9 and sets up the stream-type and network
 * spinners. A spinner choice, a refresh from the player or a RefreshVideo event each run initData,
 * which swaps in a new PtzFFPlayer and asks the presenter for a stream URL that requestSuccess
 * plays. The intercom depends on terminal data fetched at start: registerTalk logs into SIP, the
 * online callback asks the server to start talk, and startTalkSuccess, startTalkFailed or stopTalk
 * settle the shared isCall, isNeedStop and sipRegisterSuccess flags.
 */
package com.welravia.global.video.video2.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.NavBarUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.StreamUrlVtwoBean;
import com.welravia.global.video.video2.mvp.presenter.StreamUrlPresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.StreamUrlViewVtwo;
import com.welravia.global.video.view.PtzFFPlayer;
import com.welravia.global.video.view.TitleBar;
import com.welravia.z.zsip.openApi.TalkBuilder;
import com.welravia.z.zsip.openApi.TalkCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(StreamUrlPresenterVtwo.class)
public class VideoPlayActivityVtwo extends AbstractMvpAppCompatActivity<StreamUrlViewVtwo, StreamUrlPresenterVtwo> implements StreamUrlViewVtwo {
    /**
     * Request code for the rename screen, and onActivityResult only handles results that carry it.
     */
    private static final int REQUEST_CODE = 101;

    TitleBar titleBar;
    FrameLayout frameVideoLayout;
    Spinner spinnerSteamType;
    Spinner spinnerQualityChange;
    LinearLayout llDeviceName;
    LinearLayout llCloudVideo;
    LinearLayout llWarnInfo;
    LinearLayout llSpeech;
    FloatingActionButton floatActionButton;
    TextView tvDeviceName;
    TextView tvStatus;
    View titleView;

    private PtzFFPlayer mVideoView;
    private int mScreenWidth;
    /**
     * Three stream quality labels. Spinner position p is sent as sourceChannelId p + 1, so the
     * first label is channel 1 and the last is channel 3.
     */
    private String[] arrStreamType = new String[]{"标清", "高清", "超清"};
    /**
     * Indexed by networkType, so 0 sends UDP and 1 sends TCP.
     */
    private String[] arrNetworkType = new String[]{"UDP", "TCP"};
    /**
     * Keeps the network spinner's listener inactive until the first stream request has been
     * answered, whether it succeeded or failed.
     */
    private boolean isFirst = true;
    private DistrictTreeBean.ResultBean.DeviceListBean mDevice;
    /**
     * Copied from the device. A value of 0 disables both spinners, shows tvStatus and makes
     * refresh events be ignored.
     */
    private int isOnline;
    private int networkType = 0;
    /**
     * 1-based channel sent with each stream request. It starts at 1 and follows the stream-type
     * spinner.
     */
    private int sourceChannelId = 1;
    private boolean isFullScreen = false;
    //对讲使用参数
    private boolean isCall;
    /**
     * Filled asynchronously by getTerminalInfoSuccess, and registerTalk refuses to place a call
     * until it is set.
     */
    private TerminalInfo.DataBean terminalData;
    /**
     * Holds whichever loading popup was created last, the call popup or the IPC one, and the
     * dismiss calls act on that one.
     */
    private LoadingPopupView mLoadingPopup;
    private boolean isNeedStop = true ; //是否需要停止
    private boolean sipRegisterSuccess; //SIP注册成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // The layout is VideoPlayActivity's too: this screen shows its title bar and rows instead of that screen's tools.
        for (int id : new int[]{R.id.title_bar, R.id.ll_cloud_video, R.id.ll_warn_info, R.id.ll_speech}) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
        ((View) findViewById(R.id.rb_screenshot).getParent()).setVisibility(View.GONE);
        initTitleBar();
        // mScreenWidth is recorded here in portrait and reused by setFullScreen for both
        // orientations.
        initVideoViewSize();
        observeLiveEventBus();
    }

    private void observeLiveEventBus() {
        // Observing with this activity as lifecycle owner ties the subscription to the screen's
        // lifecycle.
        LiveEventBus.get("RefreshVideo", String.class).observe(this, s -> {
            // Offline devices ignore refresh events. Online ones reload with the current channel
            // and network type.
            if (isOnline != 0) {
                Log.e(TAG, "observeLiveEventBus: " + isOnline);
                initData(sourceChannelId, networkType);
            }
        });
    }

    private void getChannelNum() {
        if (mDevice == null) {
            return;
        }
        getMvpPresenter().getDeviceIpcInfoRequest(Utils.getHeaderMap(), mDevice.getDeviceId() + "", 0);
    }

    private void initVideoViewSize() {
        mScreenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
        layoutParams.width = mScreenWidth;
        // This gives a 16:9 box. For example, a 1080 px width gives 1080 * 9 / 16 = 607 px after
        // integer division.
        layoutParams.height = mScreenWidth * 9 / 16;
        frameVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * 初始化播放视频控件
     */
    private void initVideoView(int networkType) {
        if (mDevice == null) {
            return;
        }
        // Each call builds a fresh player fragment, and replace swaps out the previous one. Every
        // reload therefore starts a new player set to the given network type.
        mVideoView = new PtzFFPlayer();
        mVideoView.setNetworkType(networkType);
        mVideoView.setDeviceNum(mDevice.getDeviceNum());
        mVideoView.setVtwo(true);
        // A refresh from the player passes its own network type for that request only, while the
        // networkType field keeps the spinner's value.
        mVideoView.setOnRefreshListener(type -> initData(sourceChannelId, type));
        mVideoView.setOnFullScreenListener(VideoPlayActivityVtwo.this::setFullScreen);
        mVideoView.setOnShowAlarmListener(VideoPlayActivityVtwo.this::setAlarm);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_video_layout, mVideoView).commit();
        // The same PTZ flag drives both pan-tilt and zoom support.
        int isSupportPtz = mDevice.getIsSupportPtz();
        mVideoView.setSupportPtz(isSupportPtz);
        mVideoView.setSupportZoom(isSupportPtz);
    }

    private void setAlarm() {
        if (mDevice == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, WarnInfoActivityVtwo.class);
        intent.putExtra("device", mDevice);
        startActivity(intent);
    }

    private void setFullScreen() {
        if (!isFullScreen) {
            //点击全屏播放
            // 切换横屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            //设置宽全屏
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) frameVideoLayout.getLayoutParams();
            // mScreenWidth is the portrait width, which becomes the landscape height. For example,
            // 1080 gives a 1920 x 1080 frame centred on screen.
            linearLayout.width = mScreenWidth * 16 / 9;
            linearLayout.height = mScreenWidth;
            linearLayout.gravity = Gravity.CENTER;
            frameVideoLayout.setLayoutParams(linearLayout);
            titleView.setVisibility(View.GONE);
            ScreenUtils.setFullScreen(this);

            //隐藏虚拟导航栏
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.hideBottomUIMenu(this);
            }
        } else {
            // 切换竖屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ViewGroup.LayoutParams layoutParams = frameVideoLayout.getLayoutParams();
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenWidth * 9 / 16;
            frameVideoLayout.setLayoutParams(layoutParams);
            titleView.setVisibility(View.VISIBLE);
            ScreenUtils.setNonFullScreen(this);

            //显示虚拟导航栏
            if (NavBarUtils.hasNavBar(this)) {
                NavBarUtils.showBottomUIMenu(this);
                ImmersionBar.with(this).statusBarAlpha(0.1f).init();
            }
        }
        // Toggled only after the layout work, so the branch above acts on the state as it was
        // before this call.
        isFullScreen = !isFullScreen;
    }

    private void initVideoQuality() {
        // An offline device gets a disabled spinner with no adapter, so its selection callback
        // never runs.
        if (isOnline == 0) {
            spinnerQualityChange.setEnabled(false);
            return;
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrNetworkType);
        spinnerQualityChange.setAdapter(stringArrayAdapter);
        // Preselects the current network type. Because of the isFirst check below, the initial
        // selection callback does nothing before the first stream answer.
        spinnerQualityChange.setSelection(networkType);
        spinnerQualityChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFirst) {
                    return;
                }
                // Stored before reloading so that later stream-type changes and refresh events
                // reuse it.
                networkType = position;
                initData(sourceChannelId, networkType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initStreamType() {
        if (isOnline == 0) {
            spinnerSteamType.setEnabled(false);
            return;
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrStreamType);
        spinnerSteamType.setAdapter(stringArrayAdapter);
        // This listener has no isFirst guard. The spinner's initial selection report is what
        // starts the first playback, running initData(1, networkType) from position 0.
        spinnerSteamType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 become channels 1, 2 and 3.
                sourceChannelId = position + 1;
                initData(sourceChannelId, networkType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initTitleBar() {
        // Without this extra the method returns before the spinners are set up or terminal info is
        // requested, so no playback or call can start.
        mDevice = getIntent().getParcelableExtra("device");
        if (mDevice == null) {
            return;
        }
        // isOnline must be set before the two init calls below, because both read it.
        isOnline = mDevice.getIsOnline();
        networkType = 0;
        String title = mDevice.getDeviceName();
        titleBar.setCenterText(title).setOnLeftClickListener(this::finish);
        tvDeviceName.setText(title);
        if (isOnline == 0) {
            tvStatus.setVisibility(View.VISIBLE);
        }
        initStreamType();
        initVideoQuality();
        // Requested up front so that terminalData can be ready when the user taps the intercom
        // row.
        getTerminalInfo();
    }

    //对讲获取终端信息
    private void getTerminalInfo() {
        Map<String, String> headers = Utils.getHeaderMap();
        // Adds the target device number under this header key to a fresh copy of the common
        // headers. The current user id goes as the request argument.
        headers.put("targeiId", mDevice.getDeviceNum());
        getMvpPresenter().getTerminalInfoRequest(headers, String.valueOf(Utils.getUserID()));
    }

    private void initData(int sourceChannelId, int networkType) {
        Log.e(TAG, "initData: ");
        // initVideoView itself returns when there is no device, so the check below only stops the
        // request.
        initVideoView(networkType);
        if (mDevice == null) {
            return;
        }
        getMvpPresenter().interruptHttp();
        Map<String, String> request = new HashMap<>();
        // Query parameters are the API version, the device number, the networkType index and the
        // channel. For example, the second quality label over TCP sends networkType 1 and
        // sourceChannelId 2.
        request.put("v", "2.1");
        request.put("deviceNum", mDevice.getDeviceNum());
        request.put("networkType", String.valueOf(networkType));
        request.put("sourceChannelId", String.valueOf(sourceChannelId));
        getMvpPresenter().getStreamUrlRequest(Utils.getHeaderMap(), request, 0);
    }

    @SingleClick
    @OnClick({R.id.ll_device_name, R.id.ll_cloud_video, R.id.ll_warn_info, R.id.ll_speech, R.id.floatActionButton})
    public void onClick(View view) {
        Intent intent = new Intent();
        // The rename, cloud video and alarm rows each need the device and pass it on as the device
        // extra.
        if (view.getId() == R.id.ll_device_name) {
            if (mDevice == null) {
                return;
            }
            intent.setClass(this, ChangeDeviceNameActivityVtwo.class);
            intent.putExtra("device", mDevice);
            // Started for a result so that onActivityResult can copy the new name into the title
            // bar, the name row and mDevice.
            startActivityForResult(intent, REQUEST_CODE);
        } else if (view.getId() == R.id.ll_cloud_video) {
            if (mDevice == null) {
                return;
            }
            intent.setClass(this, CloudRecordVideoActivityVtwo.class);
            intent.putExtra("device", mDevice);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_warn_info) {
            if (mDevice == null) {
                return;
            }
            intent.setClass(this, WarnInfoActivityVtwo.class);
            intent.putExtra("device", mDevice);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_speech) {//点击对讲
            // While a call is connected, a second one is refused until the hang-up button clears
            // isCall.
            if (isCall) {
                ToastManager.show("请勿重复呼叫");
                return;
            }
            // Only RECORD_AUDIO is requested. If it is granted, registerTalk runs; if it is
            // denied, a confirm dialog offers to open the app's permission settings.
            XXPermissions.with(this)
                    // 单个权限
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            registerTalk();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            openAppDetails();
                        }
                    });
        } else if (view.getId() == R.id.floatActionButton) {
            // Hang-up clears the call flag, stops talk locally and on the server, and hides this
            // button again.
            isCall = false;
            stopTalk();
            floatActionButton.hide();
            ToastManager.show("通话结束");
        }
    }

    /**
     * 打开 App 的详细设置页
     */
    private void openAppDetails() {
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "没有录音权限将无法正常使用对讲功能\n请到 “权限管理” 中授予！", () -> XXPermissions.gotoPermissionSettings(this))
                .show();
    }

    //开始注册对讲
    private void registerTalk() {
        // terminalData comes from the terminal info request made at start. If that request failed
        // or has not returned, the call cannot be placed.
        if (mDevice == null || terminalData == null) {
            ToastManager.show("对讲信息不完整 请退出重试");
            return;
        }
        if (mDevice.getIsOnline() == 0) {
            ToastManager.show("设备不在线");
            return;
        }
        //注册
        isNeedStop = true;
        mLoadingPopup = new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // Dismissal hangs up only when SIP registration succeeded and no
                        // start-talk answer has cleared isNeedStop. For example, an onError after
                        // registration dismisses the popup and so stops talk here.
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

                    @Override
                    public void beforeShow() {

                    }
                })
                .asLoading("呼叫中...");
        mLoadingPopup.show();
        // These callbacks drive the call. onDetail marks registration from its text, and
        // onlineState true sends the start-talk request with this terminal as source and the
        // device as target.
        TalkCallBack callBack = new TalkCallBack() {
            @Override
            public void onError(String error) {
                if (null != mLoadingPopup) {
                    mLoadingPopup.dismiss();
                }
                isCall = false;
            }

            @Override
            public void onDetail(String detail) {
                LogManager.e("onDetail : " + detail);
                // Registration is detected only by the detail text containing this success phrase.
                if (detail != null && detail.contains("注册成功")) {
                    //注册成功
                    sipRegisterSuccess = true;
                }
                if (detail != null && detail.contains("开始推流")) {
                    //推流成功
                }

            }

            @Override
            public void onFinish() {
                LogManager.e("onFinish");
            }

            @Override
            public void onlineState(boolean state) {
                LogManager.e("onlineState : " + state);
                if (state) {
                    StartTalkBody startTalkBody = new StartTalkBody();
                    startTalkBody.setSourceid(terminalData.getDeviceNum());
                    startTalkBody.setTargetid(mDevice.getDeviceNum());
                    Log.e("发起",terminalData.getDeviceNum()+"");
                    Log.e("目标",mDevice.getDeviceNum()+"");
                    getMvpPresenter().startTalk(Utils.getHeaderMap(), startTalkBody);
                } else {
                    LogManager.e("目标设备不在线");
                }
            }

        };

        TalkBuilder.Builder builder = new TalkBuilder.Builder();
        // The talk client is built on the application context rather than this activity.
        builder.addCallBack(callBack).builde(getApplicationContext());
        String serverNo = this.terminalData.getDeviceNum();
        String serverPassword = this.terminalData.getDevicePsw();
        String ip = this.terminalData.getSipServerAddr();
        int port = this.terminalData.getSipServerPort();
        String deviceCode = this.terminalData.getServerCode();
        String deviceDomain = this.terminalData.getSipServerDomain();
        LogManager.e("deviceNum =" + serverNo);
        LogManager.e("devicePsw = ***");
        LogManager.e("sipServerAddr = " + ip);
        LogManager.e("sipServerPort = " + port);
        LogManager.e("serverCode = " + deviceCode);
        // The login below uses the domain as given, unless it is empty and the server code has at
        // least 10 characters; then the code's first 10 characters are used as the domain. For
        // example, a 20-character code with no domain logs in with its leading 10.
        LogManager.e("sipServerDomain = " + deviceDomain);
        //登陆
        TalkBuilder.login(serverNo, serverPassword, ip, port,
                TextUtils.isEmpty(deviceDomain) && (deviceCode != null && deviceCode.length() >= 10) ? deviceCode.substring(0, 10) : deviceDomain, deviceCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == REQUEST_CODE) {
            String deviceName = data.getStringExtra("deviceName");
            tvDeviceName.setText(deviceName);
            titleBar.setCenterText(deviceName);
            // mDevice is non-null here, because the rename screen is opened only when it is.
            mDevice.setDeviceName(deviceName);
        }
    }

    @Override
    public void startTalkLoading() {

    }

    @Override
    public void startTalkSuccess(BaseBean baseBean) {
        //准备开始推流
        isNeedStop = false;
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (baseBean == null) {
            return;
        }
        // The code is compared as text, so both a numeric and a string 0 count as success.
        String code = baseBean.getCode() instanceof String ? baseBean.getCode() : String.valueOf(baseBean.getCode());
        if (TextUtils.equals("0", code)) {
            //推流成功 回调
            floatActionButton.show();
            isCall = true;
            ToastManager.show("呼叫成功 开始通话");
        } else {
            ToastManager.show("呼叫失败: " + baseBean.getMsg());
            // isNeedStop is already false, so the popup dismissal above did not stop talk and it
            // is stopped here directly.
            TalkBuilder.talkStop();
        }
    }

    @Override
    public void startTalkFailed(String error) {
        // Same order as in startTalkSuccess: flags are cleared before dismissal, then talk is
        // stopped directly.
        isCall = false;
        isNeedStop = false;
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastManager.show("终端互动请求失败");
        TalkBuilder.talkStop();
    }


    @Override
    public void ipcInfoLoading() {
        // Overwrites mLoadingPopup, so later dismiss calls act on this popup rather than an
        // earlier one.
        mLoadingPopup = new XPopup.Builder(this).asLoading("加载中...");
        mLoadingPopup.show();
    }

    @Override
    public void getIpcInfoSuccess(DeviceIpcInfo deviceIpcInfo, int requestId) {
    }

    @Override
    public void getIpcInfoFailed(String error, int requestId) {
    }

    @Override
    public void getTerminalInfoSuccess(TerminalInfo terminalInfo) {
        if (terminalInfo == null) {
            return;
        }
        // Code 0 is success for this request. Any other code leaves terminalData unset and only
        // logs the message.
        if (TextUtils.equals("0", String.valueOf(terminalInfo.getCode()))) {
            terminalData = terminalInfo.getData();
        } else {
            LogManager.e(terminalInfo.getMsg());
        }
    }

    @Override
    public void getTerminalInfoFailed(String error) {
        LogManager.e(error);
    }

    @Override
    public void loading() {
        if (mVideoView != null) {
            mVideoView.showLayoutNotice();
        }
    }

    @Override
    public void requestSuccess(StreamUrlVtwoBean baseResult, int requestId) {
        // Cleared before the null checks, so the network spinner starts reacting after any answer,
        // including one with no body.
        isFirst = false;
        if (baseResult == null) {
            return;
        }
        // Stream answers use return code 1 for success, unlike the 0 that the talk and terminal
        // answers use.
        if (TextUtils.equals("1", baseResult.getReturnCode())) {
            String streamUrl = baseResult.getRtspUrl();
            if (streamUrl == null) {
                return;
            }
            mVideoView.startPlay(streamUrl);
        } else {
            ToastManager.show(baseResult.getMsg());
            if (mVideoView != null) {
                mVideoView.hideLayoutNotice();
            }
        }
    }

    @Override
    public void requestFailed(String error, int requestId) {
        // A failed first request also clears isFirst, so the network spinner still starts
        // reacting.
        isFirst = false;
        ToastManager.show("播放数据请求失败");
        if (mVideoView != null) {
            mVideoView.hideLayoutNotice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Talk is stopped on exit only while a call is active.
        if (isCall) {
            stopTalk();
        }
        getMvpPresenter().interruptHttp();
    }

    //停止推流
    private void stopTalk() {
        // Clearing sipRegisterSuccess means a later popup dismissal will not call talkStop again.
        isNeedStop = true;
        sipRegisterSuccess = false;
        TalkBuilder.talkStop();
        // The local stop has already happened, and without terminal or device data only the server
        // notification is skipped.
        if (terminalData == null || mDevice == null) {
            return;
        }
        StartTalkBody startTalkBody = new StartTalkBody();
        startTalkBody.setSourceid(terminalData.getDeviceNum());
        startTalkBody.setTargetid(mDevice.getDeviceNum());
        getMvpPresenter().stopTalk(Utils.getHeaderMap(), startTalkBody);
    }
}
