/*
 * Stand-in for vlc-sdk-lib's VlcVideoView (com.vlc.lib), a video surface for a libVLC MediaPlayer. It is a plain
 * FrameLayout that draws nothing: it plays the MediaPlayer given to setMedia and turns that player's events into
 * MediaListenerEvent calls on the main looper (Opening: eventPlayInit, Buffering: eventBuffing, Playing/Paused:
 * eventPlay, Stopped: eventStop, EncounteredError: eventError). Once playing it is prepared and getBitmap gives a
 * blank frame of the view's size.
 */
package com.vlc.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.vlc.lib.listener.MediaListenerEvent;

import org.videolan.libvlc.MediaPlayer;

public class VlcVideoView extends FrameLayout {

    private MediaPlayer mediaPlayer;
    private MediaListenerEvent mediaListenerEvent;
    private boolean prepared;

    public VlcVideoView(Context context) {
        super(context);
    }

    public void setMedia(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        prepared = false;
    }

    public void setMediaListenerEvent(MediaListenerEvent mediaListenerEvent) {
        this.mediaListenerEvent = mediaListenerEvent;
    }

    public void startPlay() {
        final MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // Events of a player this view no longer holds are dropped.
        player.setEventListener(event -> {
            if (player == mediaPlayer) {
                onEvent(event);
            }
        });
        player.play();
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void onStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void onDestory() {
        mediaPlayer = null;
        prepared = false;
    }

    public boolean isPrepare() {
        return prepared;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public Bitmap getBitmap() {
        return prepared ? Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888) : null;
    }

    private void onEvent(MediaPlayer.Event event) {
        if (event.type == MediaPlayer.Event.Playing) {
            prepared = true;
        } else if (event.type == MediaPlayer.Event.Stopped || event.type == MediaPlayer.Event.EncounteredError) {
            prepared = false;
        }
        if (mediaListenerEvent == null) {
            return;
        }
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                mediaListenerEvent.eventPlayInit(true);
                break;
            case MediaPlayer.Event.Buffering:
                mediaListenerEvent.eventBuffing((int) event.getBuffering(), event.getBuffering());
                break;
            case MediaPlayer.Event.Playing:
                mediaListenerEvent.eventPlay(true);
                break;
            case MediaPlayer.Event.Paused:
                mediaListenerEvent.eventPlay(false);
                break;
            case MediaPlayer.Event.Stopped:
                mediaListenerEvent.eventStop(true);
                break;
            case MediaPlayer.Event.EncounteredError:
                mediaListenerEvent.eventError(0, true);
                break;
        }
    }
}
