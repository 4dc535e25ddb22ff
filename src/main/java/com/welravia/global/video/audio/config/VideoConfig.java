/*
 * Plain mutable holder of video settings. The single constructor sets height, width, frame rate,
 * bitrate, camera id and two integer codes for image format and codec capabilities. The
 * SurfaceView can only be supplied through its setter. No value is checked or changed here, so
 * readers get exactly what callers stored.
 */
package com.welravia.global.video.audio.config;

import android.view.SurfaceView;

public class VideoConfig {
    private int height;
    private int width;
    private int framerate;
    private int bitrate;
    /**
     * Stays null until setmSurfaceView is called, because the constructor does not take it.
     */
    private SurfaceView mSurfaceView;
    /**
     * The default 0 is always replaced, since the only constructor assigns cameraId.
     */
    private int CameraId = 0;
    private int imageFormat;

    private int codecCapabilities;

    /**
     * Height comes before width in this parameter list, so swapping them silently transposes the
     * frame size.
     */
    public VideoConfig(int height, int width, int framerate, int bitrate, int cameraId,int imageFormat,int codecCapabilities) {
        this.height = height;
        this.width = width;
        this.framerate = framerate;
        this.bitrate = bitrate;
        this.CameraId = cameraId;
        this.imageFormat = imageFormat;
        this.codecCapabilities = codecCapabilities;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public SurfaceView getmSurfaceView() {
        return mSurfaceView;
    }

    public void setmSurfaceView(SurfaceView mSurfaceView) {
        this.mSurfaceView = mSurfaceView;
    }

    public int getCameraId() {
        return CameraId;
    }

    public void setCameraId(int cameraId) {
        CameraId = cameraId;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public int getCodecCapabilities() {
        return codecCapabilities;
    }

    public void setCodecCapabilities(int codecCapabilities) {
        this.codecCapabilities = codecCapabilities;
    }
}
