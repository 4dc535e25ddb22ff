/*
 * getNoiseLevel starts a thread that owns its own AudioRecord. The volatile getVoiceRun flag is
 * the only state that thread shares with callers, and the recorder is stopped and released on that
 * thread once the loop exits.
 */
package com.welravia.global.video.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Measures the microphone's loudness during a talk and reports it in dB about ten times a second,
 * until setGetVoiceRun(false).
 */
public class AudioRecordUtils {
    private static final int SAMPLE_RATE = 8000;
    /**
     * volatile so the recording thread sees a false written from another thread.
     */
    private volatile boolean getVoiceRun;
    private onMicListener micListener;

    public interface onMicListener {
        void getMicVolume(Double db);
    }

    public void setOnMicListener(onMicListener micListener) {
        this.micListener = micListener;
    }

    public void setGetVoiceRun(boolean getVoiceRun) {
        this.getVoiceRun = getVoiceRun;
    }

    /**
     * Each call starts another thread and recorder, and all of them stop together because they
     * read the same flag.
     */
    public void getNoiseLevel() {
        getVoiceRun = true;
        new Thread(() -> {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            short[] buffer = new short[bufferSize];
            while (getVoiceRun) {
                int read = record.read(buffer, 0, bufferSize);
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += buffer[i] * buffer[i];
                }
                // Mean power in dB; silence gives 0.
                if (read > 0 && micListener != null) {
                    // With every sample at ±100, the mean square is 10000 and the listener gets 40
                    // dB; full-scale 32767 gives about 90.3 dB. The callback runs on the recording
                    // thread.
                    micListener.getMicVolume(10 * Math.log10(Math.max(1.0, (double) sum / read)));
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            record.stop();
            record.release();
        }).start();
    }
}
