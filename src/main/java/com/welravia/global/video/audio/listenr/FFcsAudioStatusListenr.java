/*
 * Status callbacks; FileAudioControll calls onFileFinish and onError from its thread.
 */
package com.welravia.global.video.audio.listenr;

public interface FFcsAudioStatusListenr {
    void onStart();

    void onFileFinish();

    void onError(String error);

    void onFinish();
}
