package com.welravia.global.video.view.timeruler.bean;

/**
 * Told how the user works the time ruler. Times are seconds since the epoch under the ruler's
 * centre line.
 */
public interface OnTimeBarDragListener {

    /** While the finger moves the ruler; isDown is true as long as the finger is on it. */
    void onDragTimeBar(boolean isDown, long timeSeconds);

    /** The finger left the ruler; onDragTimeBarFinish follows. */
    void onTimeBarActionUp();

    /** The finger touched the ruler. */
    void onTimeBarActionDown();

    /** The time the ruler was left on. */
    void onDragTimeBarFinish(long timeSeconds);
}
