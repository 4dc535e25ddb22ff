/*
 * Decodes incoming audio payloads through G711Code.G711aDecoder and plays them on an 8 kHz mono
 * 16-bit streaming AudioTrack, also keeping recent decoded blocks in the static YUVQueue. Call
 * startPlay before setDate and stopPlay when done; TcpSocket feeds it from its receive thread.
 */
package com.welravia.global.video.audio.stream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.welravia.global.video.audio.utils.G711Code;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

public class PCMUDecode {
    /**
     * Static, so shared by every instance; setDate trims it to about two recent blocks, well below
     * its capacity of 10.
     */
    public static ArrayBlockingQueue<short[]> YUVQueue = new ArrayBlockingQueue<short[]>(10);
    private AudioTrack audioTrack;
    private int bufferSize;

    private volatile static PCMUDecode pcmuDecode;

    public PCMUDecode() {
        bufferSize = AudioTrack.getMinBufferSize(8000, 4, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM,
                8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
    }

    public void startPlay() {
        audioTrack.play();
    }


    /**
     * Skips a header of three bytes plus the count held in the third, so a byte 2 of 5 skips 8
     * bytes. Payloads shorter than three bytes, or whose header runs past the end, are ignored. In
     * stream mode write blocks until the samples fit the track's buffer.
     */
    public void setDate(byte[] PCMData) {
        if (audioTrack != null) {
            if (PCMData == null || PCMData.length < 3) {
                return;
            }
            int start = (PCMData[2] & 0xFF) + 3;
            if (start > PCMData.length) {
                return;
            }
            byte[] realData = Arrays.copyOfRange(PCMData, start, PCMData.length);
            short[] tempSrc = new short[realData.length];
            G711Code.G711aDecoder(tempSrc, realData, realData.length);
            audioTrack.write(tempSrc, 0, tempSrc.length);

            // Drops the oldest block first so that add, which throws on a full queue, has room.
            if (YUVQueue.size() >= 2)
                YUVQueue.poll();
            YUVQueue.add(tempSrc);
        }
    }

    public void stopPlay() {
        if (audioTrack != null) {
            // stop is only valid on an initialized track; release runs in either case.
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
            }
            if (audioTrack != null) {
                audioTrack.release();
            }
        }
    }
}
