/*
 * Callbacks reporting readiness, buffering percentage, errors and playback progress.
 */
package com.welravia.player.interfaces;

public interface OnPlayListener {

    void onPrepare();

    void onBuffing(float precent);

    void onError(int error);

    void onPlaying(int time, int progress);
}
