/*
 * A layout hosting an EmptyControlVideo that plays a stream through GSYVideoPlayer behind the
 * IBasePlayer interface. Construction adds the video view and installs a list of player options on
 * the GSYVideoManager singleton. startPlay then loads a URL and wires the video's error and
 * prepared events to an optional OnPlayListener. takePhoto captures only after a prepared event
 * and while the manager reports playback, saving the frame as a JPEG and registering it with the
 * media store. stop, record, volume and screenShot do no work and return 0 or null.
 */
package com.welravia.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welravia.player.interfaces.IBasePlayer;
import com.welravia.player.interfaces.OnPlayListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GsyPlayer extends RelativeLayout implements IBasePlayer {
    private String TAG = "GsyPlayer";
    private String mUrl;
    private EmptyControlVideo mEmptyControlVideo;
    /**
     * Set true by the prepared callback and never reset in this class, so once it is set, later
     * captures depend only on the manager's playing state.
     */
    private boolean takePhoto;
    private OnPlayListener onPlayListener;
    /**
     * Path of the last saved capture, or empty after a failure; takePhoto returns it.
     */
    private String filePaths = "";

    public GsyPlayer(Context context) {
        super(context);
        init();
    }

    /**
     * Fluent setter that stores the listener and returns this view for chaining.
     */
    public GsyPlayer build(OnPlayListener onPlayListener) {
        this.setOnPlayListener(onPlayListener);
        return this;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    private void init() {
        mEmptyControlVideo = new EmptyControlVideo(getContext());
        ViewGroup.LayoutParams ps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyControlVideo.setLayoutParams(ps);
        addView(mEmptyControlVideo);
        // Options are applied after the view is added and before any playback starts. They go to
        // the manager singleton, so each new GsyPlayer sets the list again on that shared manager.
        initPlayerOption();
    }

    /**
     * 优化播放效果
     */
    public void initPlayerOption() {
        // Each entry pairs a category number, an option name and a value; the numbers are kept
        // exactly as given. The entries include RTSP over TCP and a probe size of 10 * 1024 =
        // 10240 bytes.
        List<VideoOptionModel> list = new ArrayList<>();
        //rtsp设置
        VideoOptionModel videoOptionModel1 =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        list.add(videoOptionModel1);

        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(1, "rtsp_flags", "prefer_tcp");
        list.add(videoOptionModel2);
        //超时时间
        VideoOptionModel videoOptionModel3 = new VideoOptionModel(1,
                "timeout", 20000);
        list.add(videoOptionModel3);
        //最大缓冲大小
        VideoOptionModel videoOptionModel4 = new VideoOptionModel(1, "buffer_size", 1316);
        list.add(videoOptionModel4);
        //无限buffer
        VideoOptionModel videoOptionModel6 =
                new VideoOptionModel(1, "infbuf", 1);
        list.add(videoOptionModel6);


        //设置最大分析时长
        VideoOptionModel videoOptionModel1_2 = new VideoOptionModel(1, "analyzemaxduration", 100);
        list.add(videoOptionModel1_2);
        //播放前的探测时间
        VideoOptionModel videoOptionModel1_3 = new VideoOptionModel(1, "analyzeduration", 10);
        list.add(videoOptionModel1_3);
        // 播放前的探测大小 , 单位 byte
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "probesize", 10 * 1024);
        list.add(videoOptionModel);
        //刷新出数据
        VideoOptionModel videoOptionModel2_1 = new VideoOptionModel(1, "flush_packets", 1);
        list.add(videoOptionModel2_1);

        //减小首帧时间
        VideoOptionModel m1 = new VideoOptionModel(4, "packet-buffering", 0);
        VideoOptionModel m2 = new VideoOptionModel(4, "start-on-prepared", 0);
        VideoOptionModel m3 = new VideoOptionModel(1, "http-detect-range-support", 0);
        //跳过环形过滤
        VideoOptionModel m4 = new VideoOptionModel(2, "skip_loop_filter", 48);
        VideoOptionModel m5 = new VideoOptionModel(2, "skip_loop_filter", 8);
        //跳过帧
        VideoOptionModel m6 = new VideoOptionModel(4, "framedrop", 1);
        //ffmpeg dns 缓存清理
        VideoOptionModel m7 = new VideoOptionModel(1, "dns_cache_clear", 1);
        list.add(m1);
        list.add(m2);
        list.add(m3);
        list.add(m4);
        list.add(m5);
        list.add(m6);
        list.add(m7);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    @Override
    public void startPlay(String url) {
        // A null or empty URL returns without touching the stored URL or the listeners.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.e(TAG, "startPlay");
        mUrl = url;
        // setUp, with false and an empty title, is followed at once by startPlayLogic. The
        // listeners are attached only after playback has been started, and each call replaces
        // those set by an earlier call.
        mEmptyControlVideo.setUp(url, false, "");
        mEmptyControlVideo.startPlayLogic();

        //监听播放异常事件
        mEmptyControlVideo.setOnPlayErrorListener((what, extra) -> {
            // The listener receives only the what code; extra is not passed on.
            Log.e(TAG, "eventError: " + what);
            if (onPlayListener != null)
                onPlayListener.onError(what);
        });

        //监听视频准备就绪事件
        mEmptyControlVideo.setOnPreparedListener(() -> {
            Log.e(TAG, "OnPrepared");
            // Setting this flag before notifying is what enables takePhoto.
            takePhoto = true;
            if (onPlayListener != null)
                onPlayListener.onPrepare();
        });
    }

    @Override
    public void resume() {
        // Resume, pause and release each check the video view before delegating to it.
        if (mEmptyControlVideo != null)
            mEmptyControlVideo.onVideoResume();
    }

    @Override
    public void pause() {
        if (mEmptyControlVideo != null)
            mEmptyControlVideo.onVideoPause();
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        if (mEmptyControlVideo != null)
            mEmptyControlVideo.release();
    }

    @Override
    public String takePhoto() {
        // Capture needs both an earlier prepared event and active playback on the manager;
        // otherwise the path is cleared, a toast is shown and an empty string is returned.
        if (takePhoto && GSYVideoManager.instance().isPlaying()) {
            mEmptyControlVideo.taskShotPic(bitmap -> {
                if (bitmap == null) {
                    filePaths = "";
                    Log.e(TAG, "图片为空!");
                    Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();

                } else {
                    Log.e(TAG, "有图片信息!");
                    //格式化当前时间,以作图片的名称
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    // Living is appended to the Pictures directory path with no separator, so a
                    // path ending in /Pictures gives a folder named PicturesLiving; mkdir creates
                    // only that last level.
                    String mStoreDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                            "Living";
                    File saveFile = new File(mStoreDir);
                    if (!saveFile.exists()) {
                        saveFile.mkdir();
                    }
                    File picPath;
                    // Names have the form pic, then yyyyMMddHHmmss, then .jpg. A second capture
                    // within the same second deletes and replaces the earlier file.
                    picPath = new File(saveFile, "pic" + format.format(new Date()) + ".jpg");
                    if (picPath.exists()) {
                        picPath.delete();
                    }
                    try {
                        // A failed createNewFile is only printed; opening the stream below decides
                        // whether the save continues.
                        picPath.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileOutputStream output = null; // 新建文件输出流并对它进行初始化
                    try {
                        output = new FileOutputStream(picPath);
                        if (bitmap == null) {
                            Toast.makeText(getContext(), "未获取到截图", Toast.LENGTH_SHORT).show();
                            filePaths = "";
                        }
                        //将Bitmap压缩成JPEG并输出到文件
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
                    } catch(FileNotFoundException e){
                        // If the file cannot be opened, the path is cleared and the lambda returns
                        // before the gallery steps.
                        e.printStackTrace();
                        filePaths = "";
                        Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // Flush and close errors are only printed; the gallery steps below still
                        // run.
                        if (output != null) {
                            output.flush();
                            output.close();
                        }
                        Toast.makeText(getContext(), "截图保存路径:"+"相册/其他相册/" + Environment.DIRECTORY_PICTURES + "Living", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // insertImage also stores the bitmap in the media store, using the file path
                    // as its title. The scan broadcast asks the media scanner to index the saved
                    // file, so the picture reaches the gallery by both routes.
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, picPath.toString(), null);
                    final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(picPath);
                    intent.setData(uri);
                    getContext().sendBroadcast(intent);
                    // The stored path is set only after every save step has run.
                    filePaths = picPath.getAbsolutePath();
                }
            });
            // The value returned is filePaths as it stands when taskShotPic returns; the callback
            // above is what updates it.
            return filePaths;
        } else {
            filePaths = "";
            Toast.makeText(getContext(), "未获取到截图", Toast.LENGTH_SHORT).show();
            return filePaths;
        }
    }

    @Override
    public void record() {

    }

    @Override
    public int setVolume(int i) {
        return 0;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public String screenShot(String path) {
        return null;
    }

}
