/*
 * Wraps LibVLC playback in a RelativeLayout that holds one LibVlcVideoView filling it. startPlay
 * first frees any previous player, then builds a new LibVLC, Media and MediaPlayer from a fixed
 * option list and hands the player to the view. It also registers itself as the view's event
 * listener, passing buffering, stop, error and playing events on to an OnPlayListener. takePhoto
 * saves the view's current frame as a JPEG, and record toggles recording through RecordEvent; both
 * write to the same public pictures folder. Snapshots work only after buffering has reported 100.
 */
package com.welravia.player.videos;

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

public class VlcPlayers extends RelativeLayout implements IBasePlayer, LibMediaListenerEvent {
    private LibVlcVideoView mVlcVideoView;
    /**
     * Created without a Looper, so it posts to the looper of the thread that builds this view;
     * eventPlaying posts listener calls here and release clears its queue.
     */
    private Handler mainThread;
    private OnPlayListener onPlayListener;
    private String TAG = "VlcPlayer";
    private LibVLC mLibVlc;
    private Media mMedia;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    /**
     * Folder path given to RecordEvent when recording starts; set from recordFile in record.
     */
    private String directory;
    private File recordFile;
    private RecordEvent recordEvent = new RecordEvent();
    /**
     * Per-instance recording toggle; each player tracks its own recording state.
     */
    private boolean isStart;
    /**
     * Set true the first time buffering reaches exactly 100; takePhoto refuses to save a frame
     * until then.
     */
    private boolean hasStartPlay;

    public VlcPlayers(Context context) {
        super(context);
        mainThread = new Handler();
        init(context);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public VlcPlayers build(OnPlayListener onPlayListener) {
        setOnPlayListener(onPlayListener);
        return this;
    }

    private void init(Context context) {
        Log.e(TAG, "init");
        mVlcVideoView = new LibVlcVideoView(context);
        // -1 for both sides is MATCH_PARENT, so the video view fills this layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        mVlcVideoView.setLayoutParams(layoutParams);
        addView(mVlcVideoView);
    }


    @Override
    public void startPlay(String url) {
        // Frees the old player before anything else, so an empty url or a null context leaves the
        // view with nothing playing rather than the previous stream.
        releasePlayer();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.e(TAG, "startPlay");
        this.mUrl = url;
        ArrayList<String> options = new ArrayList<String>();
        options.clear();
        options.add("--aout=opensles");
        options.add("--avi-index=1");
        options.add("--audio-time-stretch");
        options.add("-vvv");
        options.add("--extraintf=");
        options.add("--rtsp-tcp");
        options.add("--file-caching=100");
        options.add("--network-caching=500");
        options.add(":codec=mediacodec,iomx,all");
        options.add(":demux=h264");
        options.add(":demux=h265");
        if (getContext() == null) {
            Log.e(TAG, "startPlay: getContext == null");
            return;
        }
        // Every call builds a fresh LibVLC instance with these options; releasePlayer above is
        // what keeps the earlier instance from staying alive.
        mLibVlc = new LibVLC(getContext(), options);
        mMedia = new Media(mLibVlc, Uri.parse(url));
        //设置硬解
        mMedia.setHWDecoderEnabled(true, true);
        mMediaPlayer = new MediaPlayer(mMedia);
        mVlcVideoView.setMedia(mMediaPlayer);
        mVlcVideoView.startPlay();
        mVlcVideoView.setMediaListenerEvent(this);
        // Loop is set after playback starts, so the stream restarts from the view when it ends.
        mVlcVideoView.setLoop(true);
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
            // Dropping pending posts keeps queued onPlaying callbacks from reaching the listener
            // after the view is torn down.
            mainThread.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops the player only while it is playing, then releases the player, media and LibVLC and
     * clears them so the next startPlay builds new ones.
     */
    public void releasePlayer() {
        // stop is called only while playing; release runs in either case, and each field is nulled
        // so a repeated call does nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMedia != null) {
            mMedia.release();
            mMedia = null;
        }
        if (mLibVlc != null) {
            mLibVlc.release();
            mLibVlc = null;
        }
    }

    @Override
    public String screenShot(String path) {
        // Returns null for any path; takePhoto is the working capture method.
        return null;
    }

    @Override
    public String takePhoto() {
        Bitmap bitmap = mVlcVideoView.getBitmap();
        // Needs both a frame from the view and a buffering event that reached 100; otherwise it
        // shows the failure toast and returns "".
        if (bitmap!=null&&hasStartPlay){
            //获取系统时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // "Video" is appended straight to the Pictures path with no separator, so the folder
            // is a sibling named PicturesVideo, as the toast below says.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
            Log.e("filePath",  "takePhoto: "+ path);
            File directory = new File(path);
            if (!directory.exists()) {
                // mkdir creates only the last folder level, which is enough because the public
                // directory's parent already exists.
                directory.mkdir();
            }
            // The name has one-second resolution, so a second shot within the same second deletes
            // and replaces the first.
            File saveFile = new File(directory, "pic" + simpleDateFormat.format(new Date()) + ".jpg");
            if (saveFile.exists()) {
                saveFile.delete();
            }
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(saveFile);
                // JPEG at quality 90; an open failure returns "" before anything is written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getContext(),"截图失败",Toast.LENGTH_SHORT).show();
                return "";
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                Toast.makeText(getContext(), "截图保存路径:相册/其他相册/PicturesVideo", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
//        刷新相册
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, saveFile.toString(), null);
            // The bitmap is also inserted into the media store, and this broadcast asks the
            // scanner to index the saved file so gallery apps list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(saveFile));
            getContext().sendBroadcast(intent);
            return saveFile.getAbsolutePath();
        }
        Toast.makeText(getContext(),"截图失败",Toast.LENGTH_SHORT).show();
        return "";
    }

    @Override
    public int setVolume(int vol) {
        // Volume is not handled here; both calls return 0.
        return 0;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void record() {
        // Toggles between start and stop; a failed start returns before the flip, so the next call
        // tries to start again.
        if (!isStart) {
            recordFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video");
            directory = recordFile.getAbsolutePath();
            if (!recordFile.exists()) {
                recordFile.mkdir();
            }
            if (!startRecord()) {
                Toast.makeText(getContext(), "开启录制失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e(TAG, "record: 录制中。。。。");
        } else {
            stopRecord();
            Toast.makeText(getContext(), "录制结束 请在本地录像查看", Toast.LENGTH_LONG).show();
        }
        isStart = !isStart;
    }

    public boolean startRecord() {
        // The && means RecordEvent is never called unless the view reports it is prepared.
        return mVlcVideoView.isPrepare() && recordEvent.startRecord(mVlcVideoView.getMediaPlayer(), directory);
    }

    public void stopRecord() {
        // If the view is not prepared nothing is stopped, yet record still flips isStart to false.
        if (mVlcVideoView.isPrepare())
            recordEvent.stopRecord(mVlcVideoView.getMediaPlayer());
    }

    public boolean isRecording() {
        return isStart;
    }

    @Override
    public void eventBuffing(int i, float v) {
        Log.e(TAG, "buffing");
        if (onPlayListener != null)
            onPlayListener.onBuffing(v);
        if (v==100f){
            hasStartPlay=true;
            if (onPlayListener != null)
                onPlayListener.onPrepare();
        }
    }

    @Override
    public void eventPlay(boolean b) {

    }

    @Override
    public void eventStop(boolean b) {
        // A stop event is reported to the listener as error code -1.
        Log.e(TAG, "eventStop");
        if (onPlayListener != null)
            onPlayListener.onError(-1);
    }

    @Override
    public void eventError(int i, boolean b) {
        Log.e(TAG, "event");
        if (onPlayListener != null)
            onPlayListener.onError(i);
    }

    @Override
    public void eventPlayInit(boolean b) {

    }

    @Override
    public void eventPlaying(boolean b) {
        // The duration and position are read inside run, on the handler's thread, so they reflect
        // the moment the post runs, not the event.
        if (onPlayListener != null)
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    onPlayListener.onPlaying(mVlcVideoView.getDuration(), mVlcVideoView.getCurrentPosition());
                }
            });
    }

    /**
     * Passes the position straight to the view's seekTo without checking it.
     */
    public void playSeekto(long poin) {
        mVlcVideoView.seekTo(poin);
    }
}
