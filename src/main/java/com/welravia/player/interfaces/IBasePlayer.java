/*
 * Common playback contract: lifecycle, snapshots returning a file path, recording toggle and
 * volume.
 */
package com.welravia.player.interfaces;

public interface IBasePlayer {

    void startPlay(String mUrl);

    void resume();

    void pause();

    void stop();

    void release();

    String takePhoto();

    void record();

    int setVolume(int vol);

    int getVolume();

    String screenShot(String filePath);
}
