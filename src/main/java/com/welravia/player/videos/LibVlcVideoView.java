/*
 * LibVlcVideoView holds one libVLC MediaPlayer at a time, set by setMedia and dropped by
 * onDestory. startPlay subscribes the view to that player's events and starts it, and onEvent
 * turns each event into the readiness flag and a listener callback. start, pause, onStop, seekTo
 * and the getters forward to the held player and do nothing, or return 0, while none is held.
 */
package com.welravia.player.videos;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;

import org.videolan.libvlc.MediaPlayer;

/**
 * View that plays the libVLC MediaPlayer given to setMedia and reports its events to a
 * LibMediaListenerEvent: Opening as eventPlayInit, Buffering as eventBuffing, Playing as eventPlay
 * and eventPlaying, Paused as eventPlay(false), Stopped as eventStop and errors as eventError.
 */
public class LibVlcVideoView extends FrameLayout {

    private String TAG = "LibVlcVideoView";

    /**
     * Null until setMedia and again after onDestory; the identity check in startPlay compares
     * events against this field.
     */
    private MediaPlayer mMediaPlayer;

    private LibMediaListenerEvent mediaListenerEvent;

    /**
     * True from the Playing event until the player stops or fails; recording and frame grabs need
     * it.
     */
    private boolean isPrepare;

    private boolean isLoop;

    public LibVlcVideoView(Context context) {
        super(context);
    }

    /**
     * Readiness belongs to the previous player, so it is reset here; no listener is attached and
     * nothing plays until startPlay.
     */
    public void setMedia(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        isPrepare = false;
    }

    public void setMediaListenerEvent(LibMediaListenerEvent mediaListenerEvent) {
        this.mediaListenerEvent = mediaListenerEvent;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    /**
     * The player is captured in a local so the listener can tell whether it still belongs to the
     * held player; the listener is set before play so the Opening event is not missed.
     */
    public void startPlay() {
        final MediaPlayer player = mMediaPlayer;
        if (player == null) {
            return;
        }
        // Events of a player this view no longer holds are dropped.
        player.setEventListener(event -> {
            if (player == mMediaPlayer) {
                onEvent(event);
            }
        });
        player.play();
    }

    /**
     * Resumes the held player without registering a listener, so it relies on an earlier startPlay
     * for events.
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.play();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void onStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * The player is neither stopped nor released here; clearing the field makes its later events
     * fail the check in startPlay.
     */
    public void onDestory() {
        mMediaPlayer = null;
        isPrepare = false;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public Bitmap getBitmap() {
        if (!isPrepare) {
            return null;
        }
        // createBitmap rejects a width or height of 0, so an unmeasured 0×0 view yields a 1×1
        // bitmap instead of an exception.
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }

    public int getDuration() {
        // libVLC reports milliseconds as a long; the int cast wraps for lengths above
        // Integer.MAX_VALUE ms, about 24.8 days.
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getLength();
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getTime();
    }

    /**
     * Time is in milliseconds, the same unit getCurrentPosition returns.
     */
    public void seekTo(long time) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setTime(time);
        }
    }

    /**
     * Readiness is updated before the listener check, so isPrepare stays correct even with no
     * listener; Paused leaves it true.
     */
    private void onEvent(MediaPlayer.Event event) {
        if (event.type == MediaPlayer.Event.Playing) {
            isPrepare = true;
        } else if (event.type == MediaPlayer.Event.Stopped || event.type == MediaPlayer.Event.EncounteredError) {
            isPrepare = false;
        }
        if (mediaListenerEvent == null) {
            return;
        }
        // Any event type not listed here reaches no callback.
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                mediaListenerEvent.eventPlayInit(true);
                break;
            case MediaPlayer.Event.Buffering:
                // getBuffering is the percentage libVLC reports for this buffering step.
                mediaListenerEvent.eventBuffing(LibMediaListenerEvent.EVENT_BUFFING, event.getBuffering());
                break;
            case MediaPlayer.Event.Playing:
                mediaListenerEvent.eventPlay(true);
                mediaListenerEvent.eventPlaying(true);
                break;
            case MediaPlayer.Event.Paused:
                mediaListenerEvent.eventPlay(false);
                break;
            case MediaPlayer.Event.Stopped:
                Log.e(TAG, "eventStop");
                mediaListenerEvent.eventStop(true);
                break;
            case MediaPlayer.Event.EncounteredError:
                mediaListenerEvent.eventError(LibMediaListenerEvent.EVENT_ERROR, true);
                break;
        }
    }
}
