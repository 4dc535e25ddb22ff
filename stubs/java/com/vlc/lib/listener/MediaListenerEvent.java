/*
 * Stand-in for vlc-sdk-lib's MediaListenerEvent (com.vlc.lib.listener): the playback events VlcVideoView reports.
 */
package com.vlc.lib.listener;

public interface MediaListenerEvent {

    void eventPlayInit(boolean state);

    void eventPlay(boolean state);

    void eventStop(boolean state);

    void eventError(int error, boolean state);

    void eventBuffing(int buffing, float precent);
}
