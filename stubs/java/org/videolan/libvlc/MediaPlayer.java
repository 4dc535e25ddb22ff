/*
 * Stand-in for libVLC's MediaPlayer (org.videolan.libvlc), a native decoder and renderer. It decodes nothing: it
 * keeps the play/pause/stop, time and volume state of the Media it was given and posts the events a real player
 * sends to its EventListener on the main looper. play() on a new or stopped player sends Opening, Buffering 0,
 * Playing and Buffering 100 (a file:// address whose file is missing sends EncounteredError instead); play() after
 * pause() sends Playing; pause() sends Paused; stop() sends Stopped. The time runs on the clock while playing; the
 * length of a stream is unknown (-1).
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Media media;
    private EventListener listener;
    private boolean playing;
    private boolean opened;
    private int volume = 100;
    private long time;
    private long timeAt;

    public MediaPlayer(Media media) {
        this.media = media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (playing) {
            return;
        }
        final boolean opening = !opened;
        opened = true;
        setTime(time);
        playing = true;
        handler.post(() -> {
            if (!playing) {
                return;
            }
            if (opening) {
                File file = "file".equals(media.uri.getScheme()) ? new File(String.valueOf(media.uri.getPath())) : null;
                if (file != null && !file.exists()) {
                    playing = false;
                    opened = false;
                    send(Event.EncounteredError, 0f);
                    return;
                }
                send(Event.Opening, 0f);
                send(Event.Buffering, 0f);
            }
            send(Event.Playing, 0f);
            if (opening) {
                send(Event.Buffering, 100f);
            }
        });
    }

    public void pause() {
        if (playing) {
            setTime(getTime());
            playing = false;
            post(Event.Paused);
        }
    }

    public void stop() {
        playing = false;
        opened = false;
        setTime(0);
        post(Event.Stopped);
    }

    public void release() {
        playing = false;
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public long getTime() {
        return playing ? time + SystemClock.uptimeMillis() - timeAt : time;
    }

    public void setTime(long time) {
        this.time = time;
        timeAt = SystemClock.uptimeMillis();
    }

    public long getLength() {
        return -1;
    }

    private void post(int type) {
        handler.post(() -> send(type, 0f));
    }

    private void send(int type, float buffering) {
        if (listener != null) {
            listener.onEvent(new Event(type, buffering));
        }
    }
}
