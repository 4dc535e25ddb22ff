/*
 * Fragment that plays a live video stream in an FFPlayer view and lays pan-tilt-zoom, record,
 * snapshot and refresh controls over it. The host fills in settings such as setDeviceNum,
 * setNetworkType and the support flags, then calls startPlay with a URL. Player callbacks
 * (onPrepare, onBuffing, onError) update the loading box through posts to mainThread. A press on a
 * direction or zoom button sends a control request through the presenter, and a release sends a
 * stop request; requestSuccess and requestFailed turn failures into toasts. Other buttons hand off
 * to listener interfaces the host registers, and a tap on the video area either toggles the
 * control overlay or, when canClick is false, counts toward a double tap.
 */
package com.welravia.global.video.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.mvp.presenter.PtzControlPresenter;
import com.welravia.global.video.mvp.resultView.PtzControlView;
import com.welravia.global.video.utils.ErrorCodeUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation ties this fragment to a PtzControlPresenter, which cloudControlRequest reaches
 * through getMvpPresenter().
 */
@CreatePresenter(value = PtzControlPresenter.class)
public class PtzFFPlayer extends AbstractFragment<PtzControlView, PtzControlPresenter> implements View.OnClickListener, View.OnTouchListener, OnPlayListener, PtzControlView {

    private String TAG = PtzFFPlayer.class.getSimpleName();
    /**
     * Assigned in initUI during setupView, so it stays null until the view exists; startPlay and
     * setVolumeChange check for that.
     */
    private FFPlayer ffPlayer;
    //缓冲框
    private RelativeLayout layoutNotice;
    //缓冲
    private TextView tvLoading;
    private TextView tvLoadFailed;
    //控制栏
    private RelativeLayout layoutControl;
    //全屏大小切换按钮
    private RelativeLayout layoutSetFullScreen;
    //tcp和udp切换按钮
    private TextView tcpTview;
    //视频报警按钮
    private TextView alarmTview;
    // 云台 上、左、右、下、焦距增加、焦距减小
    private ImageView upView, leftView, rightView, downView, btZoomIn, btZoomOut;
    //录制和刷新
    private LinearLayout layoutRecord;
    private Button btRecord;
    //录制红点
    private ImageView imageRedPoint;
    private LinearLayout layoutRefresh;
    //小窗口点击区域
    private View rlCapture;
    //全屏按钮
    private ImageView setFullScreenIview;
    //录制红点是否隐藏
    private boolean isHide;
    // 录制红点隐藏显示执行
    private Runnable runnable;
    private boolean isPause;
    // 控制栏的显示和隐藏
    private boolean isShow;
    //录制切换图片
    private ImageView imageRecord;
    private String isForceCtrl = "false";
    // 是否支持云台上下左右
    private boolean isSupportPtz = true;
    // 是否支持云台焦距
    private boolean isSupportZoom = true;
    private Handler mainThread = new Handler();
    // 设备编号
    private String deviceNum;
    // V2版本
    private boolean isVtwo = false;
    /**
     * True makes a tap on the video area toggle the overlay; false routes the tap into the
     * double-tap counter instead.
     */
    private boolean canClick = true;
    private long firClick = 0;//第一次点击
    private long secClick = 0;//第二次点击
    private OnFullScreenListener onFullScreenListener;
    private OnSmallWindowClickListener onSmallWindowClickListener;
    private OnRefreshListener onRefreshListener;
    private OnShowAlarmListener onShowAlarmListener;

    private OnDoubleClickListener onDoubleClickListener;


    //双击判定的时间间隔（毫秒）
    private final int interval = 1000;
    /**
     * Taps counted in the current double-tap window: 0 before a tap, 1 after the first, reset to 0
     * or 1 once a second tap is judged.
     */
    int count1 = 0;
    /**
     * Opaque value set by the host and passed back unchanged to onDoubleClickListener.
     */
    private int pos;

    /**
     * 1 is labelled TCP and any other value UDP; the TCP button flips it and passes it to the
     * refresh listener.
     */
    private int networkType = 0;
    /**
     * Read on every buffering update below 100: true sets the player volume to 0, false sets it to
     * 50.
     */
    private boolean volume = true;

    @Override
    public void onPlaying(final int what, int extra) {

    }

    @Override
    public void startRequest() {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        initUI(getView());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_pzt_player;
    }

    private void initUI(final View view) {
        ffPlayer = view.findViewById(R.id.ffPlayer);
        RelativeLayout surfaceLayout = view.findViewById(R.id.video_layout);
        surfaceLayout.setOnClickListener(this);
        layoutNotice = view.findViewById(R.id.video_notice);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvLoadFailed = view.findViewById(R.id.tv_load_failed);
        layoutControl = view.findViewById(R.id.control_layout);
        layoutSetFullScreen = view.findViewById(R.id.layout_video_zoom);
        layoutSetFullScreen.setOnClickListener(this);
        setFullScreenIview = view.findViewById(R.id.iv_video_zoom);
        setFullScreenIview.setOnClickListener(this);
        tcpTview = view.findViewById(R.id.tv_video_tcp);
        tcpTview.setOnClickListener(this);
        alarmTview = view.findViewById(R.id.tv_video_alarm);
        alarmTview.setOnClickListener(this);
        upView = view.findViewById(R.id.up_view);
        leftView = view.findViewById(R.id.left_view);
        rightView = view.findViewById(R.id.right_view);
        downView = view.findViewById(R.id.down_view);
        btZoomIn = view.findViewById(R.id.bt_zoom_in);
        btZoomOut = view.findViewById(R.id.bt_zoom_out);
        layoutRecord = view.findViewById(R.id.ll_record);
        btRecord = view.findViewById(R.id.bt_record);
        btRecord.setOnClickListener(this);
        imageRedPoint = view.findViewById(R.id.image_red_point);
        layoutRefresh = view.findViewById(R.id.layout_video_refresh);
        ImageView setLfRefreshView = view.findViewById(R.id.iv_video_refresh);
        setLfRefreshView.setOnClickListener(this);
        ImageView setRtRefreshView = view.findViewById(R.id.ic_take_photo);
        setRtRefreshView.setOnClickListener(this);
        ImageView imageCapture = view.findViewById(R.id.image_capture);
        imageRecord = view.findViewById(R.id.image_record);
        rlCapture = view.findViewById(R.id.rl_capture);
        rlCapture.setOnClickListener(this);
        upView.setOnTouchListener(this);
        leftView.setOnTouchListener(this);
        rightView.setOnTouchListener(this);
        downView.setOnTouchListener(this);
        btZoomIn.setOnTouchListener(this);
        btZoomOut.setOnTouchListener(this);
        ffPlayer.setOnPlayListener(this);
        // The label is set once, from networkType at view setup, so setNetworkType has to run
        // before setupView for the text to match.
        if (networkType == 1) {
            tcpTview.setText("TCP");
        } else {
            tcpTview.setText("UDP");
        }
    }

    @Override
    public void onPrepare() {
        // The Handler was built when the fragment was constructed, so these view changes run on
        // that thread's looper.
        mainThread.post(() -> {
            tvLoadFailed.setVisibility(View.GONE);
            layoutNotice.setVisibility(View.GONE);
            tvLoading.setText("");
        });
    }

    private onVideoBuffing vbuffing;

    @Override
    public void onBuffing(float v) {
        //缓冲完成后隐藏缓冲框，并延时截取一帧画面回调出去
        if (v == 100) {
            LogManager.e(TAG, "buffing = " + v);
            mainThread.post(() -> {
                tvLoadFailed.setVisibility(View.GONE);
                layoutNotice.setVisibility(View.GONE);
                tvLoading.setText("");
            });
            // 200 ms after completion, the return value of ffPlayer.screenShot is passed to the
            // registered buffering callback, if there is one.
            mainThread.postDelayed(() -> {
                if (vbuffing != null) {
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String path = directory + "Historical";
                    vbuffing.onVBuffing(ffPlayer.screenShot(path));
                }
            }, 200);
            Log.e(TAG, "onBuffing: " + System.currentTimeMillis());
        } else {
            if (volume) {
                ffPlayer.setVolume(0);
            } else {
                ffPlayer.setVolume(50);
            }
            // The cast truncates toward zero, so a progress of 42.7 shows "42%".
            mainThread.post(() -> tvLoading.setText((int) v + "%"));
        }
    }

    @Override
    public void onError(int i) {
        LogManager.e(TAG, "onError: " + i);
        // Only the loading box is hidden here; the load-failed text keeps its current visibility.
        mainThread.post(() -> layoutNotice.setVisibility(View.GONE));
    }

    @Override
    public void onResume() {
        super.onResume();
        ffPlayer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active recording is ended before pausing. record() toggles, so the same call that
        // starts a recording in hasPermission stops it here, and the blink runnable is removed so
        // the red point stops flashing.
        if (ffPlayer != null && ffPlayer.isRecording()) {
            ffPlayer.record();
            mainThread.removeCallbacks(runnable);
            btRecord.setText("开始录制");
            imageRedPoint.setVisibility(View.GONE);
        }
        ffPlayer.pause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ffPlayer != null) {
            ffPlayer.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video_tcp:
                if (onRefreshListener != null) {
                // Flips 1 to 0 and any other value to 1 (0→1, 1→0, 2→1). The flip happens only
                // when a refresh listener is registered.
                if (networkType == 1){
                    networkType = 0;
                }else{
                    networkType = 1;
                }
                    onRefreshListener.refresh(networkType);
                }
                break;
            case R.id.tv_video_alarm:
                if (onShowAlarmListener != null) {
                    onShowAlarmListener.showAlarm();
                }
                break;
            case R.id.bt_record:
                // 录制
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                // isRecording decides which way record() toggles: not recording
                                // starts a recording and the blink loop, recording stops both.
                                if (!ffPlayer.isRecording()) {
                                    btRecord.setText("结束录制");
                                    ffPlayer.record();
                                    isHide = false;
                                    // Each run flips the red point and re-posts itself after 1000
                                    // ms, so it keeps blinking until removeCallbacks drops it.
                                    runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            if (isHide) {
                                                imageRedPoint.setVisibility(View.GONE);
                                            } else {
                                                imageRedPoint.setVisibility(View.VISIBLE);
                                            }
                                            isHide = !isHide;
                                            mainThread.postDelayed(this, 1000);
                                        }
                                    };
                                    // The first run comes after one second. Because isHide was
                                    // just set to false, that run shows the red point.
                                    mainThread.postDelayed(runnable, 1000);
                                } else {
                                    ffPlayer.record();
                                    btRecord.setText("开始录制");
                                    imageRedPoint.setVisibility(View.GONE);
                                    mainThread.removeCallbacks(runnable);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                openAppDetails("没有存储权限将无法正常使用录像功能");
                            }
                        });
                break;
            case R.id.ic_take_photo:
                // 截图
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                ffPlayer.takePhoto();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                openAppDetails("没有存储权限将无法正常使用截图功能");
                            }
                        });
                break;
            case R.id.iv_video_zoom:
                if (onFullScreenListener != null) {
                    onFullScreenListener.fullScreen();
                }
                break;
            case R.id.rl_capture:
                if (onSmallWindowClickListener != null) {
                    // Passes a View visibility constant (VISIBLE, INVISIBLE or GONE) for
                    // imageRecord, not a boolean.
                    onSmallWindowClickListener.onSmallWindowClick(imageRecord.getVisibility());
                }
                break;
            case R.id.iv_video_refresh:
                if (onRefreshListener != null) {
                    onRefreshListener.refresh(networkType);
                }
                break;
            case R.id.video_layout:
                // Double-tap trace with interval 1000: a first tap at t=0 stores firClick=0. A
                // second tap at t=600 gives 600<1000, fires doubleClick and resets count1 to 0. A
                // second tap at t=1500 instead becomes the new first tap (firClick=1500,
                // count1=1).
                if (canClick) {
                    showOrHide();
                } else {
                    count1++;
                    if (1 == count1) {
                        firClick = System.currentTimeMillis();
                    } else if (2 == count1) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < interval) {
                            LogUtils.e("double");
                            if (onDoubleClickListener != null) {
                                onDoubleClickListener.doubleClick(pos);
                            }
                            count1 = 0;
                            firClick = 0;
                        } else {
                            firClick = secClick;
                            count1 = 1;
                        }
                        secClick = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提示缺少权限并引导到权限设置页面
     */
    private void openAppDetails(String des) {
        // Shows a confirm dialog with the given text plus a settings hint; confirming opens the
        // app's permission settings page.
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", des + "\n" + "请到 “权限管理” 中授予！",
                        () -> XXPermissions.gotoPermissionSettings(getContext()))
                .show();
    }

    /**
     * 云台按钮和工具状态栏的隐藏与显示
     */
    private void showOrHide() {
        // isShow flips on every call. Hiding sets only the four layouts to GONE and leaves the
        // zoom and direction views unchanged. Showing re-applies the support flags, making
        // unsupported buttons INVISIBLE so they still take up layout space.
        if (!isShow) {
            if (!isSupportZoom) {
                btZoomIn.setVisibility(View.INVISIBLE);
                btZoomOut.setVisibility(View.INVISIBLE);
            } else {
                btZoomIn.setVisibility(View.VISIBLE);
                btZoomOut.setVisibility(View.VISIBLE);
            }
            layoutSetFullScreen.setVisibility(View.VISIBLE);
            layoutControl.setVisibility(View.VISIBLE);
            layoutRecord.setVisibility(View.VISIBLE);
            layoutRefresh.setVisibility(View.VISIBLE);
            if (!isSupportPtz) {
                upView.setVisibility(View.INVISIBLE);
                leftView.setVisibility(View.INVISIBLE);
                rightView.setVisibility(View.INVISIBLE);
                downView.setVisibility(View.INVISIBLE);
            } else {
                upView.setVisibility(View.VISIBLE);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
                downView.setVisibility(View.VISIBLE);
            }
        } else {
            layoutSetFullScreen.setVisibility(View.GONE);
            layoutControl.setVisibility(View.GONE);
            layoutRecord.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.GONE);
        }
        isShow = !isShow;
    }

    /**
     * Despite the name, this also makes the load-failed text visible while it hides the loading
     * box. The null check makes calls before initUI do nothing.
     */
    public void hideLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.GONE);
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading box and hides the load-failed text; does nothing before initUI.
     */
    public void showLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.VISIBLE);
            tvLoadFailed.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Resetting isShow means the next video-area tap in showOrHide takes the show branch, even
        // if the overlay is already visible.
        isShow = false;
        // Operation codes sent: "1" zoom out, "2" zoom in, "3" up, "4" down, "5" left, "6" right;
        // touch adds "0" as stop.
        if (v.getId() == R.id.bt_zoom_out) {
            touch(event, "1");
        } else if (v.getId() == R.id.bt_zoom_in) {
            touch(event, "2");
        } else if (v.getId() == R.id.up_view) {
            touch(event, "3");
        } else if (v.getId() == R.id.down_view) {
            touch(event, "4");
        } else if (v.getId() == R.id.left_view) {
            touch(event, "5");
        } else if (v.getId() == R.id.right_view) {
            touch(event, "6");
        }
        // Returning true consumes ACTION_DOWN, which Android needs before it delivers the later UP
        // or CANCEL that sends the stop command.
        return true;
    }

    /**
     * 按下时发送云台操作，抬起时发送停止指令
     */
    private void touch(MotionEvent event, String operatorType) {
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL send requests, so moving the finger sends
        // nothing. A gesture that ends with ACTION_CANCEL also sends the stop command "0".
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cloudControlRequest(operatorType, isForceCtrl);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            cloudControlRequest("0", isForceCtrl);
        }
    }

    @Override
    public void requestSuccess(BaseBean baseBean) {
        // A null response is ignored, with no toast or log.
        if (baseBean == null) {
            return;
        }
        String code = baseBean.getCode();
        // Parsed before the success check, so a non-numeric or null code throws here even when the
        // request succeeded.
        int codes = Integer.valueOf(code);
        // "0" is success and gives no feedback; any other code logs the message and shows a toast.
        if (!TextUtils.equals("0", code)) {
            LogManager.e("云台操作失败: " + baseBean.getMsg());
            // The toast text is built from the numeric code, a fallback message and the "version"
            // string stored in preferences.
            ToastManager.show(ErrorCodeUtil.ErrorCode(codes, "云台操作失败", SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void requestFailed(String msg) {
        LogManager.e("云台操作失败: " + msg);
        ToastManager.show("云台操作失败");
    }

    private void cloudControlRequest(String operatorType, String isForceCtrl) {
        // Each command first calls interruptHttp on the presenter and only then sends the new
        // request, so a release's stop follows a press's move in that order.
        getMvpPresenter().interruptHttp();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceNum", deviceNum);
        paramsMap.put("operatorType", operatorType);
        // Speed is always sent as 50, whatever button is pressed.
        paramsMap.put("speed", String.valueOf(50));
        getMvpPresenter().ptzControlRequest(Utils.getHeaderMap(), paramsMap);
    }

    /**
     * Receives the value returned by ffPlayer.screenShot once buffering reaches 100.
     */
    public interface onVideoBuffing {
        void onVBuffing(String v);
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setVtwo(boolean isVtwo) {
        this.isVtwo = isVtwo;
    }

    /**
     * Only 0 changes the flag, and only to false; a later non-zero call does not restore it. For
     * example, setSupportPtz(0) then setSupportPtz(1) leaves it false.
     */
    public void setSupportPtz(int support) {

        if (support == 0) {
            isSupportPtz = false;
        }
    }

    /**
     * Same one-way rule as setSupportPtz: 0 turns zoom support off and nothing turns it back on.
     */
    public void setSupportZoom(int support) {

        if (support == 0) {
            isSupportZoom = false;
        }
    }

    /**
     * Does nothing if called before the view exists, because ffPlayer is still null then.
     */
    public void startPlay(String url) {
        Log.e(TAG, "startPlay: " + url);
        if (ffPlayer != null) {
            Log.e(TAG, "startPlay1: " + url);
            ffPlayer.startPlay(url);
        }

    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnSmallWindowClickListener(OnSmallWindowClickListener onSmallWindowClickListener) {
        this.onSmallWindowClickListener = onSmallWindowClickListener;
    }

    /**
     * Returns this so it can be chained with other calls.
     */
    public PtzFFPlayer setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    public void setOnShowAlarmListener(OnShowAlarmListener onShowAlarmListener) {
        this.onShowAlarmListener = onShowAlarmListener;
    }

    public interface OnFullScreenListener {
        void fullScreen();
    }

    public interface OnSmallWindowClickListener {
        void onSmallWindowClick(int v);
    }

    public interface OnRefreshListener {
        void refresh(int type);
    }

    public interface OnShowAlarmListener {
        void showAlarm();
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public interface OnDoubleClickListener {
        void doubleClick(int pos);
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Only stores the flag. It takes effect at the next buffering update below 100, and passing
     * null throws when the Boolean is unboxed.
     */
    public void setVolume(Boolean volume) {
        this.volume = volume;
    }

    /**
     * Sets the player volume immediately, without changing the volume flag that onBuffing reads.
     */
    public void setVolumeChange(int colume) {
        if (ffPlayer != null) {
            ffPlayer.setVolume(colume);
        }
    }

    public boolean getVolume() {
        return volume;
    }

    /**
     * Registers the callback that receives the post-buffering screenshot result; null disables it,
     * because onBuffing checks for null.
     */
    public void setBuffing(onVideoBuffing buffing) {
        this.vbuffing = buffing;
    }

}
