/*
 * Stand-in for libVLC's LibVLC (org.videolan.libvlc), the native VLC engine instance: it keeps the options it was
 * built with and whether it has been released. Playback is done by the MediaPlayer stand-in.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    private final Context context;
    private final ArrayList<String> options;
    private boolean released;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
