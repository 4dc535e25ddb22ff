/*
 * A fragment that plays one camera's live stream through an EmptyControlVideo player, with an
 * overlay for pan, tilt and zoom, full screen, refresh and screenshots. The host calls
 * setDeviceNum, setSupportPtz and setSupportZoom, and may call initPlayerOption, before it calls
 * startPlay(url). The player's error and prepared callbacks post view changes to mainThread and
 * set takePhoto, which gates getBitmap. Holding a direction or zoom button goes through onTouch,
 * touch and cloudControlRequest to the presenter, and its replies come back in requestSuccess or
 * requestFailed. Taps on full screen, refresh, the small window and double taps are passed to
 * listeners set by the host.
 */
package com.welravia.global.video.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.activity.VideoPlayActivity;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.mvp.presenter.PtzControlPresenter;
import com.welravia.global.video.mvp.resultView.PtzControlView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.player.EmptyControlVideo;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names PtzControlPresenter as the presenter type, which getMvpPresenter() returns in
 * cloudControlRequest, and this fragment serves as its PtzControlView callback.
 */
@CreatePresenter(PtzControlPresenter.class)
public class GSYVideoView extends AbstractFragment<PtzControlView, PtzControlPresenter> implements View.OnClickListener, View.OnTouchListener, PtzControlView {

    private String TAG = GSYVideoView.class.getSimpleName();

    /**
     * Created when the fragment is constructed, so posted work runs on that thread; the player
     * callbacks post their view changes here, and onDestroy clears every pending post.
     */
    private Handler mainThread = new Handler();

    // 摄像头设备ID号
    private String deviceNum;

    // 视频播放地址
    private String mUrl;

    /**
     * Looked up in initUI, driven by startPlay and the lifecycle methods, and released in
     * onDestroy.
     */
    private EmptyControlVideo mVideoView;
    private Runnable tryRunnable;

    // 提示信息
    private LinearLayout layoutNotice;
    /**
     * tvLoading's text is reset when the stream is prepared; tvLoadFailed is shown on a player
     * error or by hideLayoutNotice.
     */
    private TextView tvLoading, tvLoadFailed;

    // 控制按钮容器
    private RelativeLayout layoutControl;

    // 放大
    private RelativeLayout layoutSetFullScreen;
    // 上
    private ImageView upView;
    // 左
    private ImageView leftView;
    // 右
    private ImageView rightView;
    // 下
    private ImageView downView;

    // 拉近
    private ImageView btZoomIn;

    // 拉远
    private ImageView btZoomOut;

    // 录像
    private LinearLayout layoutRecord;
    private Button btRecord;

    // 录像红点
    private ImageView imageRedPoint;

    // 刷新
    private LinearLayout layoutRefresh;

    // 录像：是否正在录像
    private boolean isStart;

    // 视频显示变量
    private boolean isFirst, isShow;

    // 请求参数，是否强制控制
    private String isForceCtrl = "false";

    // 是否支持云镜
    private boolean isSupportPtz = true;

    // 是否支持变倍
    private boolean isSupportZoom = true;

    // 尝试播放次数
    private int tryTimes = 0;

    // 已经开始播放标识
    private boolean hasStartPlay = false;
    private boolean isHide;
    private boolean isPause;
    private Runnable runnable;
    /**
     * When true, a tap on the video area toggles the overlay; when false, taps are counted in
     * onClick to detect a double tap instead.
     */
    private boolean canClick = true;
    /**
     * Millisecond timestamps of the first and second tap in the current double-tap attempt;
     * interval is the largest gap, in milliseconds, that still counts as a double tap.
     */
    private long firClick = 0;
    private long secClick = 0;
    private final int interval = 1000;
    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Index set by the host through setPos and handed back to the double-tap listener, so the host
     * can tell which of several views was double-tapped.
     */
    private int pos;
    /**
     * Tapping rlCapture forwards imageRecord's current visibility to the small-window listener;
     * imageCapture is only looked up here.
     */
    private View rlCapture;
    private ImageView imageCapture;
    private ImageView imageRecord;
    /**
     * Set true when the stream is prepared and false on a player error; getBitmap refuses to take
     * a screenshot unless it is true.
     */
    private boolean takePhoto;
    private Bitmap recordBitmap;
    private OnRefreshListener onRefreshListener;
    private OnFullScreenListener onFullScreenListener;
    private OnSmallWindowClickListener onSmallWindowClickListener;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_gsy_view;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // getView() must already return the inflated layout from getLayoutID, because initUI looks
        // up every child view in it.
        initUI(getView());
    }

    private void initUI(View view) {
        mVideoView = (EmptyControlVideo) view.findViewById(R.id.vlcVideoView);

        RelativeLayout videoLayout = view.findViewById(R.id.video_layout);
        // Every tap on the video area goes through onClick, where canClick chooses between
        // toggling the overlay and double-tap detection.
        videoLayout.setOnClickListener(this);

        // 视频加载中部分布局初始化
        layoutNotice = view.findViewById(R.id.video_notice);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvLoadFailed = view.findViewById(R.id.tv_load_failed);

        // 视频控制部分布局初始化
        layoutControl = view.findViewById(R.id.control_layout);

        // 放大
        layoutSetFullScreen = view.findViewById(R.id.layout_video_zoom);
        layoutSetFullScreen.setOnClickListener(this);

        //远近
        upView = view.findViewById(R.id.up_view);
        leftView = view.findViewById(R.id.left_view);
        rightView = view.findViewById(R.id.right_view);
        downView = view.findViewById(R.id.down_view);
        btZoomIn = view.findViewById(R.id.bt_zoom_in);
        btZoomOut = view.findViewById(R.id.bt_zoom_out);

        // 录像
        layoutRecord = view.findViewById(R.id.ll_record);
        btRecord = view.findViewById(R.id.bt_record);
        btRecord.setOnClickListener(this);
        imageRedPoint = view.findViewById(R.id.image_red_point);

        // 刷新
        layoutRefresh = view.findViewById(R.id.layout_video_refresh);

        // The refresh and screenshot icons are dispatched by id in onClick and are not kept in
        // fields.
        view.findViewById(R.id.iv_video_refresh).setOnClickListener(this);
        view.findViewById(R.id.ic_take_photo).setOnClickListener(this);

        imageCapture = view.findViewById(R.id.image_capture);
        imageRecord = view.findViewById(R.id.image_record);
        rlCapture = view.findViewById(R.id.rl_capture);
        rlCapture.setOnClickListener(this);
        // 云台
        upView.setOnTouchListener(this);
        leftView.setOnTouchListener(this);
        rightView.setOnTouchListener(this);
        downView.setOnTouchListener(this);
        // 焦距调节
        btZoomIn.setOnTouchListener(this);
        btZoomOut.setOnTouchListener(this);
    }

    /**
     * The options are set on the GSYVideoManager singleton, not on this view, so they affect
     * players set up after the call; call it before startPlay for it to apply to this stream.
     */
    public void initPlayerOption() {
        List<VideoOptionModel> list = new ArrayList<>();
        // Forces RTSP to run over TCP.
        list.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));

        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));  // 无限读
        list.add(new VideoOptionModel(1, "analyzemaxduration", 1000));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        // Turns off packet buffering in the player, which lowers live-stream delay.
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        GSYVideoManager.instance().setOptionModelList(list);
    }


    /**
     * A null or empty url returns at once, leaving mUrl and the player untouched; otherwise the
     * player is set up and started, then the error and prepared listeners are attached.
     */
    public void startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogManager.e(TAG, "startPlay");
        mUrl = url;
        mVideoView.setUp(url, false, "");
        mVideoView.startPlayLogic();
        //播放错误监听
        mVideoView.setOnPlayErrorListener((what, extra) -> {
                    LogManager.e(TAG, "eventError: " + what);
                    // The callback does not touch views itself; it posts the change to mainThread,
                    // which onDestroy can clear.
                    mainThread.post(() -> {
                        // Clearing takePhoto makes later screenshot taps show the "no screenshot"
                        // toast until the stream is prepared again.
                        takePhoto = false;
                        layoutNotice.setVisibility(View.GONE);
                        tvLoadFailed.setVisibility(View.VISIBLE);
                    });
                }
        );
        //准备完成
        mVideoView.setOnPreparedListener(() -> mainThread.post(() -> {
            takePhoto = true;
            tvLoadFailed.setVisibility(View.GONE);
            layoutNotice.setVisibility(View.GONE);
            tvLoading.setText("视频加载中…");
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's lifecycle to the player, so the stream pauses and resumes along
        // with the fragment.
        mVideoView.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.onVideoPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mVideoView stays null if the view was never set up, so release is skipped in that case.
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Pending handler posts are cleared when the fragment is destroyed.
        // removeCallbacksAndMessages(null) removes every callback and message on this handler.
        if (mainThread != null) {
            mainThread.removeCallbacks(tryRunnable);
            mainThread.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Runs only when the stream has been prepared since its last error and GSYVideoManager reports
     * it is playing; otherwise it shows a toast. The saved file, the gallery insert and the scan
     * broadcast all happen inside the screenshot callback.
     */
    public void getBitmap(Context context) {
        if (takePhoto && GSYVideoManager.instance().isPlaying()) {
            mVideoView.taskShotPic(bitmap -> {
                if (bitmap == null) {
                    Log.e(VideoPlayActivity.class.getName(), "图片为空!");
                    Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(VideoPlayActivity.class.getName(), "有图片信息!");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // No separator is added, so the folder sits beside Pictures, not inside it: if
                    // the Pictures folder is /storage/emulated/0/Pictures, the path is
                    // /storage/emulated/0/PicturesLiving, which matches the path given in the
                    // later toast.
                    String Path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "Living";
                    File file = new File(Path);
                    if (!file.exists()) {
                        // mkdir creates just this last folder level.
                        file.mkdir();
                    }
                    // The name is "pic" followed by a 14-digit timestamp down to the second, so
                    // two shots in the same second get the same name and the older file is deleted
                    // first.
                    File fileImage = new File(file, "pic" + dateFormat.format(new Date()) + ".jpg");
                    if (fileImage.exists()) {
                        fileImage.delete();
                    }
                    try {
                        fileImage.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(fileImage);
                        if (bitmap == null) {
                            Toast.makeText(getContext(), "未获取到截图", Toast.LENGTH_SHORT).show();
                        }
                        // Writes the bitmap as JPEG at quality 90.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
                        // If the output file cannot be opened, the method stops here and the image
                        // is neither added to the gallery nor scanned.
                        return;
                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        Toast.makeText(getContext(), "截图保存路径:" + "相册/其他相册/PicturesLiving", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Inserts the bitmap into MediaStore a second time with the file path as its
                    // title, then broadcasts a scan of the saved file so it shows up in gallery
                    // apps.
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, fileImage.toString(), null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(fileImage);
                    intent.setData(uri);
                    getContext().sendBroadcast(intent);
                }
            });
        } else {
            Toast.makeText(getContext(), "未获取到截图", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_layout) {
            if (canClick) {
                showOrHide();
            } else {// 双击检测
                // Example: the first tap sets count1 to 1 and records, say, t=0; a second tap at
                // t=600 is under the 1000 ms interval and fires the listener and resets count1 to
                // 0; a second tap at t=1500 instead becomes the new first tap with count1 at 1.
                count1++;
                if (count1 == 1) {
                    firClick = System.currentTimeMillis();//记录第一次点击的时间
                } else if (count1 == 2) {
                    secClick = System.currentTimeMillis();//记录第二次点击的时间
                    if (secClick - firClick < interval) { //判断二次点击的时间间隔是否在设置的间隔时间之内

                        LogUtils.e("double");
                        if (onDoubleClickListener != null) {
                            onDoubleClickListener.doubleClick(pos);
                        }

                        // 双击后还原
                        count1 = 0;
                        firClick = 0l;
                    } else {//不符合本次双击时间要求，则将本次双击赋值给第一次点击。
                        firClick = secClick;
                        count1 = 1;
                    }
                    secClick = 0;//两次点击事件执行完毕后，将第二次点击时间归零
                }
            }
        } else if (v.getId() == R.id.layout_video_zoom) {
            // 放大
            if (onFullScreenListener != null) {
                onFullScreenListener.fullScreen();
            }
        } else if (v.getId() == R.id.iv_video_refresh) {
            // 刷新视频
            if (onRefreshListener != null) {
                onRefreshListener.refresh();
            }
        } else if (v.getId() == R.id.bt_record) {
            // 录像

        } else if (v.getId() == R.id.rl_capture) {
            // 小窗口显示控制
            if (onSmallWindowClickListener != null) {
                // Passes the raw View visibility constant, so the host decides what the
                // small-window tap means from the current state of imageRecord.
                onSmallWindowClickListener.onSmallWindowClick(imageRecord.getVisibility());
            }
        } else if (v.getId() == R.id.ic_take_photo) {
            // Asks for storage permissions before each screenshot; the grant callback takes the
            // shot, and the deny callback opens a dialog that leads to the app's permission
            // settings.
            XXPermissions.with(getActivity())
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            getBitmap(getContext());
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            openAppDetails();
                        }
                    });
        }
    }


    /**
     * Confirming the dialog opens the system permission settings for this app through
     * XXPermissions.
     */
    private void openAppDetails() {
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", "没有存储权限将无法正常使用截图功能\n请到 “权限管理” 中授予！",
                        () -> XXPermissions.gotoPermissionSettings(getContext())).show();
    }

    /**
     * Driven by isShow: showing makes the containers visible and sets each zoom and direction
     * button to VISIBLE or INVISIBLE from the support flags, so unsupported buttons keep their
     * layout space; hiding sets only the three containers to GONE. isShow flips after either
     * branch.
     */
    private void showOrHide() {
        if (!isShow) {
            // 变倍
            if (!isSupportZoom) {
                btZoomIn.setVisibility(View.INVISIBLE);
                btZoomOut.setVisibility(View.INVISIBLE);
            } else {
                btZoomIn.setVisibility(View.VISIBLE);
                btZoomOut.setVisibility(View.VISIBLE);
            }
            layoutSetFullScreen.setVisibility(View.VISIBLE);
            layoutControl.setVisibility(View.VISIBLE);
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
            layoutRefresh.setVisibility(View.GONE);
        }
        isShow = !isShow;
    }

    /**
     * 功能描述：隐藏加载提示，显示加载失败
     */
    public void hideLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.GONE);
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述：显示加载提示，隐藏加载失败
     */
    public void showLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.VISIBLE);
            tvLoadFailed.setVisibility(View.GONE);
        }
    }

    /**
     * 功能描述：触摸监听器
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on a control clears isShow, so the next tap on the video area takes the show
        // branch and leaves the overlay up instead of hiding it.
        isShow = false;

        // 变倍
        if (v.getId() == R.id.bt_zoom_out) {
            // 拉远
            touch(event, "1");
        } else if (v.getId() == R.id.bt_zoom_in) {
            // 拉近
            touch(event, "2");
        } else if (v.getId() == R.id.up_view) {
            // 上
            touch(event, "3");
        } else if (v.getId() == R.id.down_view) {
            // 下
            touch(event, "4");
        } else if (v.getId() == R.id.left_view) {
            // 左
            touch(event, "5");
        } else if (v.getId() == R.id.right_view) {
            // 右
            touch(event, "6");
        }

        // Returning true consumes the touch. These buttons therefore never receive click events,
        // and only ACTION_DOWN, ACTION_UP and ACTION_CANCEL drive the camera.
        return true;
    }

    /**
     * 功能描述：处理触摸事件
     */
    private void touch(MotionEvent event, String type) {
        // A press sends the direction or zoom code, and releasing or a cancelled gesture sends
        // "0". The camera keeps moving only while the finger is down. MOVE sends nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cloudControlRequest(type, isForceCtrl);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            cloudControlRequest("0", isForceCtrl);
        }
    }

    /**
     * 功能描述：摄像头请求网络
     */
    private void cloudControlRequest(String value, String ctrl) {
        getMvpPresenter().interruptHttp();
        Map<String, String> headerMap = Utils.getHeaderMap();

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("deviceNum", deviceNum);
        bodyMap.put("operatorType", value);
        bodyMap.put("speed", String.valueOf(50));

        getMvpPresenter().ptzControlRequest(headerMap, bodyMap);
    }

    @Override
    public void requestSuccess(BaseBean baseBean) {
        if (baseBean == null) {
            return;
        }
        String code = baseBean.getCode();
        int errorCode = Integer.valueOf(code);
        if (!TextUtils.equals("0", code)) {
            LogManager.e("云台操作失败: " + baseBean.getMsg());
            ToastManager.show(ErrorCodeUtil.ErrorCode(errorCode, "云台操作失败", SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void requestFailed(String msg) {
        // Network failures log the message but show only the generic PTZ failure toast.
        LogManager.e("云台操作失败: " + msg);
        ToastManager.show("云台操作失败");
    }

    @Override
    public void startRequest() {

    }

    /**
     * 功能描述：是否正在录制
     */
    public boolean isRecording() {
        return isStart;
    }

    /**
     * Must be set before any direction or zoom button is pressed, because cloudControlRequest puts
     * this value in every request body.
     */
    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * 功能描述：
     * @param ptz 是否支持云台 0:不支持 1:支持
     */
    public void setSupportPtz(int ptz) {
        if (ptz == 0) {
            isSupportPtz = false;
        }
    }

    /**
     * 功能描述：
     * @param zoom 是否支持变焦 0:不支持 1:支持
     */
    public void setSupportZoom(int zoom) {
        if (zoom == 0) {
            isSupportZoom = false;
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnSmallWindowClickListener(OnSmallWindowClickListener onSmallWindowClickListener) {
        this.onSmallWindowClickListener = onSmallWindowClickListener;
    }


    /**
     * Returns this so the call can be chained.
     */
    public GSYVideoView setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    public boolean isCanClick() {
        return canClick;
    }

    /**
     * Setting false switches taps on the video area from toggling the overlay to double-tap
     * detection.
     */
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

    public interface OnFullScreenListener {
        void fullScreen();
    }

    public interface OnSmallWindowClickListener {
        /**
         * isVisibility is one of the View visibility constants (VISIBLE, INVISIBLE or GONE).
         */
        void onSmallWindowClick(int isVisibility);
    }

    /**
     * 双击事件相应监听器
     */
    public interface OnDoubleClickListener {
        void doubleClick(int pos);
    }

    /**
     * 刷新监听器
     */
    public interface OnRefreshListener {
        void refresh();
    }

    /**
     * Tap counter for double-tap detection; onClick keeps it at 0, 1 or 2, and resets it to 0
     * after a double tap or to 1 when the two taps are too far apart.
     */
    int count1 = 0;
}
