/*
 * Embeds a VlcVideoView that fills this layout and drives it through the IBasePlayer operations.
 * startPlay builds a new LibVLC, Media and MediaPlayer for a URL, gives the player to the view,
 * and registers this object as the view's media listener. The listener callbacks then pass
 * buffering, error and stop events on to an optional OnPlayListener. When buffering reaches 100,
 * hasStartPlay is set, and both snapshot methods need that flag before they write the view's
 * current bitmap as a JPEG. record toggles recording through a RecordEvent, using the directory it
 * computes when a recording starts.
 */
package com.welravia.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welravia.player.interfaces.IBasePlayer;
import com.welravia.player.interfaces.OnPlayListener;
import com.vlc.lib.RecordEvent;
import com.vlc.lib.VlcVideoView;
import com.vlc.lib.listener.MediaListenerEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcPlayer extends RelativeLayout implements IBasePlayer, MediaListenerEvent {

    private String TAG = "VlcPlayer";

    private String mUrl;

    /**
     * Optional receiver of playback events; every callback checks it for null, so events are
     * dropped until one is set.
     */
    private OnPlayListener onPlayListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * Sets the listener and returns this instance, so construction and wiring can be chained in
     * one expression.
     */
    public VlcPlayer build(OnPlayListener onPlayListener) {
        setOnPlayListener(onPlayListener);
        return this;
    }

    private VlcVideoView mVlcVideoView;

    private Media mMedia;

    private MediaPlayer mMediaPlayer;

    private LibVLC mLibVlc;

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the view; release clears all of its pending callbacks and messages.
     */
    private Handler mainThread = new Handler();

    public VlcPlayer(Context context) {
        super(context);
        init(context);
    }


    /**
     * The view is created here, before any startPlay, so resume, pause and stop find it non-null
     * on a fresh instance.
     */
    private void init(Context context) {
        Log.e(TAG, "init");
        mVlcVideoView = new VlcVideoView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVlcVideoView.setLayoutParams(params);
        addView(mVlcVideoView);
    }

    @Override
    public void startPlay(String url) {
        // A null or empty URL returns before any state changes, so the current playback keeps
        // running.
        if (TextUtils.isEmpty(url))
            return;

        Log.e(TAG, "startPlay");

        mUrl = url;
        // These options go to the new LibVLC instance: RTSP over TCP, verbose logging, and 1500 ms
        // of file and network caching.
        ArrayList<String> options = new ArrayList<>();
        options.clear();
        options.add("--audio-time-stretch");
        options.add("-vvv");
        options.add("--extraintf=");
        options.add("--rtsp-tcp");
        options.add("--file-caching=1500");
        options.add("--network-caching=1500");
        options.add(":codec=mediacodec,iomx,all");

        if (getContext() == null)
            return;

        // Each call releases the previous LibVLC, Media and MediaPlayer before building new ones;
        // only the last instance is kept in these fields.
        if (mMediaPlayer != null) {
            mVlcVideoView.onStop();
            mMediaPlayer.release();
        }
        if (mMedia != null) {
            mMedia.release();
        }
        if (mLibVlc != null) {
            mLibVlc.release();
        }
        mLibVlc = new LibVLC(getContext(), options);
        mMedia = new Media(mLibVlc, Uri.parse(url));

        // The preference is read again on every startPlay; when it is absent the default false
        // selects software decoding.
        boolean isHard = SharedPreferencesUtil.getBoolean(getContext(), "hard_soft", false);

        if (isHard) {
            // The two flags are enable and force, so the "hard" setting both turns hardware
            // decoding on and forces it.
            mMedia.setHWDecoderEnabled(true, true);
        } else {
            mMedia.setHWDecoderEnabled(false, false);
        }

        mMediaPlayer = new MediaPlayer(mMedia);

        // The view gets the new player before playback starts, and this object becomes its event
        // listener afterward.
        mVlcVideoView.setMedia(mMediaPlayer);
        mVlcVideoView.startPlay();
        mVlcVideoView.setMediaListenerEvent(this);

    }

    @Override
    public void resume() {
        if (mVlcVideoView != null) {
            mVlcVideoView.start();
        }
    }


    @Override
    public void pause() {
        if (mVlcVideoView != null) {
            mVlcVideoView.pause();
        }
    }

    @Override
    public void stop() {
        if (mVlcVideoView != null) {
            mVlcVideoView.onStop();
            Log.e(TAG, "stop");
        }
    }

    /**
     * Stops and destroys the view, then drops any pending messages on the handler.
     */
    @Override
    public void release() {

        if (mLibVlc != null) {
            mLibVlc.release();
        }

        if (mVlcVideoView != null) {
            mVlcVideoView.onStop();
            mVlcVideoView.onDestory();
            Log.e(TAG, "onDestroy");
        }

        if (mainThread != null) {
            mainThread.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Becomes true only when a buffering event reports 100 percent; both snapshot methods refuse
     * to capture until then.
     */
    private boolean hasStartPlay;

    @Override
    public String takePhoto() {
        String filePath = "";

        // Captures the frame before the readiness check, so a null bitmap and playback that has
        // not yet finished buffering both end with the same failure toast and an empty path.
        Bitmap bitmap = mVlcVideoView.getBitmap();

        if (bitmap == null || !hasStartPlay) {
            Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
            return filePath;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置时间格式
        // The folder name is added directly to the Pictures path with no separator, so the result
        // is a sibling folder named PicturesVideo rather than a subfolder.
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
        Log.e("filePath", "takePhoto: " + filePath);


        File fileFolder = new File(filePath);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdir();
        }
        // The file name has second resolution ("pic" plus 14 digits), so two captures in the same
        // second map to one name, and the older file is deleted and replaced.
        File file = new File(fileFolder, "pic" + dateFormat.format(new Date()) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
            return "";
        }
        try {
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
            Toast.makeText(getContext(), "截图保存路径:相册/其他相册/PicturesVideo", Toast.LENGTH_LONG)
                    .show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Beyond the file written above, the bitmap is also inserted into the MediaStore, and a
        // scan broadcast is sent for the file so it appears in gallery apps.
        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, file.toString(), null);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getContext().sendBroadcast(intent);

        return file.getAbsolutePath();
    }

    private File recordFile;

    private String directory;

    /**
     * Each call toggles recording. Starting computes the PicturesVideo folder, stores it in
     * directory and begins recording; if the start fails, the method returns before the toggle, so
     * isStart stays false. Stopping always flips isStart back, even when the view is not prepared.
     */
    @Override
    public void record() {
        if (!isStart) {
            recordFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video");
            directory = recordFile.getAbsolutePath();
            if (!recordFile.exists()) {
                recordFile.mkdir();
            }
            boolean startRecordSuccess = startRecord();
            if (!startRecordSuccess) {
                Toast.makeText(getContext(), "开启录制失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e(TAG, "record: 录制中。。。。");
        } else {
            stopRecord();
            Toast.makeText(getContext(), "录制结束 请在本地录像查看", Toast.LENGTH_SHORT).show();
        }
        isStart = !isStart;
    }

    /**
     * The volume goes to the current MediaPlayer when one exists, but the return value is -1 in
     * every case.
     */
    @Override
    public int setVolume(int vol) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(vol);
        }
        return -1;
    }

    /**
     * Returns -1 when startPlay has not yet created a player.
     */
    @Override
    public int getVolume() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVolume();
        }
        return -1;
    }

    /**
     * Unlike takePhoto, this writes into a folder chosen by the caller, shows no toast and adds
     * nothing to the MediaStore.
     */
    @Override
    public String screenShot(String filePath) {
        Bitmap bitmap = mVlcVideoView.getBitmap();

        if (bitmap == null || !hasStartPlay) {
            Log.e(TAG, "screenShot: 截图失败");
            return "";
        }

        // Millisecond resolution ("pic" plus 17 digits), so captures in the same second still get
        // distinct names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 设置时间格式
        Log.e("filePath", "takePhoto: " + filePath);

        File fileFolder = new File(filePath);
        // mkdir creates only the last path level, so a missing parent makes file creation throw,
        // and the method returns an empty string.
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdir();
        }
        File file = new File(fileFolder, "pic" + dateFormat.format(new Date()) + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.e(TAG, "screenShot: " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Recording flag of this VlcPlayer instance.
     */
    private boolean isStart;

    /**
     * Performs the actual start and stop of recording on the view's player.
     */
    private RecordEvent recordEvent = new RecordEvent();

    /**
     * Returns false when the view's player is not prepared; otherwise it records into directory,
     * which is assigned only inside record.
     */
    public boolean startRecord() {
        if (!mVlcVideoView.isPrepare())
            return false;

        return recordEvent.startRecord(mVlcVideoView.getMediaPlayer(), directory);
    }

    /**
     * Does nothing when the view is not prepared, and the caller still treats recording as
     * stopped.
     */
    public void stopRecord() {
        if (mVlcVideoView.isPrepare()) {
            recordEvent.stopRecord(mVlcVideoView.getMediaPlayer());
        }
    }

    public boolean isRecording() {
        return isStart;
    }




    @Override
    public void eventPlayInit(boolean state) {

    }

    @Override
    public void eventPlay(boolean state) {

    }

    /**
     * A stop from the view is reported to the listener as error code -1.
     */
    @Override
    public void eventStop(boolean state) {
        Log.e(TAG, "eventStop");
        if (onPlayListener != null) {
            onPlayListener.onError(-1);
        }
    }

    @Override
    public void eventError(int error, boolean state) {
        Log.e(TAG, "event");
        if (onPlayListener != null) {
            onPlayListener.onError(error);
        }
    }


    /**
     * Every buffering update is forwarded. onPrepare fires each time the value equals exactly 100,
     * so buffering again after playback starts can report readiness more than once.
     */
    @Override
    public void eventBuffing(int buffing, float precent) {
        Log.e(TAG, "buffing" + precent);

        if (onPlayListener != null) {
            onPlayListener.onBuffing(precent);
        }

        if (precent == 100) {
            hasStartPlay = true;
            if (onPlayListener != null) {
                onPlayListener.onPrepare();
            }
        }
    }
}
