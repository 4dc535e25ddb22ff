/*
 * Runs an Android camera preview on a configured SurfaceView and buffers each preview frame for an
 * encoder thread that is started separately. setVideoConfig must be called first, because it
 * supplies the surface, the camera id and the preview format, size and frame rate. startPre then
 * registers a surface callback, so the camera opens when the surface is created and is released
 * when the surface is destroyed. Each frame goes onto the static YUVQueue, which keeps at most the
 * ten newest frames. pushVideo builds an AvcEncoder from the same config and the audio collecter
 * and starts its thread, and stopPushVideo stops that thread.
 */
package com.welravia.global.video.audio.stream;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.config.VideoConfig;
import com.welravia.global.video.audio.listenr.AudioCollecter;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 主要是控制视频的
 * 1.打开和关闭相机，
 * 2.将相机前置预览数据的回调
 * 3.推流线程的相关操作
 */
public class VideoControll {

    /**
     * Stays null until pushVideo runs, which is why stopPushVideo checks for null.
     */
    protected AvcEncoder avcCodec;
    private VideoConfig videoConfig;
    private AudioCollecter collecter;
    private FFcsAudioConfig config;

    private int mCameraId;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private SurfaceView mSurfaceView;

    /**
     * Ties the camera's lifetime to the surface: the camera opens only once there is a surface to
     * preview on, and it is released before that surface goes away. Size changes are ignored.
     */
    private SurfaceHolder.Callback mSurfaceCallBacck = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            closeCamera();
        }
    };

    public void startPre() {
        // Requires setVideoConfig to have run first; otherwise mSurfaceView is null and this line
        // throws NullPointerException.
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(mSurfaceCallBacck);
    }


    /**
     * Because the field is static, every instance shares this one queue, and any code can read
     * frames from it. The capacity of 10 matches the size check in onPreviewFrame.
     */
    public static ArrayBlockingQueue<byte[]> YUVQueue = new ArrayBlockingQueue<byte[]>(10);

    /**
     * 传入h264的rtp打包 的相关参数 和 音频对象（后面有根据时间戳和音频同步的需求）
     * 开始解析相机数据 并且进行rtp打包，transport
     */
    public void pushVideo(FFcsAudioConfig config, AudioCollecter collecter) {
        this.config = config;
        this.collecter = collecter;
        // 上面的作用，就是后继,有时间戳的关联和处理
        avcCodec = new AvcEncoder(videoConfig, collecter);
        avcCodec.StartEncoderThread();// 就是一个 一直在 拿数据 解析 推流 的线程
    }

    /**
     * 停止推流
     */
    public void stopPushVideo() {
        if (avcCodec == null) {
            return;
        }
        avcCodec.StopThread();
    }


    /**
     * 具体的摄像头相关的操作，初始化摄像头的相关参数
     */
    private void openCamera() {
        // Prevents opening a second camera if surfaceCreated fires while a camera is still held.
        if (mCamera == null) {
            mCamera = Camera.open(mCameraId);

            Camera.Parameters parameters = mCamera.getParameters();
            //设置预览的格式
            parameters.setPreviewFormat(videoConfig.getImageFormat());
            //设置预览的尺寸
            parameters.setPreviewSize(videoConfig.getWidth(), videoConfig.getHeight());
            //设置帧率fps,注意不是分辨率，480p,...这些都是错误的理解
            parameters.setPreviewFrameRate(videoConfig.getFramerate());
            // The parameters are applied before the preview starts.
            mCamera.setParameters(parameters);
            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            } catch (IOException e) {
                // If the display cannot be set, the error is only printed, and the frame callback
                // below is still installed.
                e.printStackTrace();
            }
            //设置摄像机获取帧画面的回调
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    // Calling add on a full ArrayBlockingQueue throws IllegalStateException, so
                    // the oldest frame is dropped first to make room. For example, with 10 frames
                    // queued, one is polled and the new frame becomes the tenth.
                    if (YUVQueue.size() >= 10) {
                        YUVQueue.poll();
                    }
                    // The array is queued exactly as the camera hands it over; it is not copied.
                    byte[] data = bytes;

                    //将获取的YUV数据添加到YUV数据队列
                    YUVQueue.add(data);
                }
            });
        }
    }

    public void closeCamera() {
        try {
            // Clears the callback before stopping, so no frame arrives for a released camera. If
            // no camera is open, the resulting exception is caught and ignored. Setting mCamera to
            // null lets openCamera open the camera again later.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {
        }
    }


    /**
     * 视频 相关的初始化
     */
    public void setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
        mSurfaceView = videoConfig.getmSurfaceView();
        mCameraId = videoConfig.getCameraId();
    }
}
