/*
 * Listener contract for playback events: play, playing, stop, coded errors, initialization and
 * buffering progress, with three event constants.
 */
package com.welravia.player.videos;

public interface LibMediaListenerEvent {

    int EVENT_ERROR = 0;

    int EVENT_BUFFING = 1;

    int EVENT_ERROR_PATH = 2;

    void eventPlay(boolean state);

    void eventPlaying(boolean state);

    void eventStop(boolean state);

    void eventError(int error, boolean state);

    void eventPlayInit(boolean state);

    void eventBuffing(int buffing, float precent);
}
