/*
 * Stand-in for vlc-sdk-lib's RecordEvent (com.vlc.lib), which records the stream a libVLC MediaPlayer plays. With
 * nothing decoded there is nothing to remux: startRecord creates a recording file <yyyyMMddHHmmss>.mp4 in the given
 * directory and keeps it open, stopRecord closes it.
 */
package com.vlc.lib;

import org.videolan.libvlc.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordEvent {

    private FileOutputStream recording;

    public boolean startRecord(MediaPlayer mediaPlayer, String directory) {
        if (mediaPlayer == null || directory == null) {
            return false;
        }
        File dir = new File(directory);
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mp4");
        try {
            recording = new FileOutputStream(file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void stopRecord(MediaPlayer mediaPlayer) {
        if (recording != null) {
            try {
                recording.close();
            } catch (IOException ignored) {
            }
            recording = null;
        }
    }
}
