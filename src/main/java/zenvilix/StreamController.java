package zenvilix;

import com.welravia.global.video.audio.AudioClient;
import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;

/**
 * Pushes the microphone's audio to the media address of a talk through an AudioClient and
 * reports its status to a StatusListener.
 */
public class StreamController {
    private FFcsAudioConfig config;
    private StatusListener listener;
    private AudioClient client;

    /**
     * The record's fields are, in order, the media ip, port, ssrc, start index of each packet,
     * protocol ("UDP"/"TCP") and rtpmap ("PS"/"PCMA").
     */
    public void configure(AccountRecord record, StatusListener listener) {
        this.config = new FFcsAudioConfig(record.getAccount(), record.getCount(), record.getDomain(),
                record.getTimeout(), record.getLabel(), record.getKind());
        this.listener = listener;
    }

    public void startLive() {
        client = new AudioClient();
        client.init(config, new FFcsAudioStatusListenr() {
            @Override
            public void onStart() {
                listener.onStarted();
            }

            @Override
            public void onFileFinish() {
                listener.onFinished();
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }

            @Override
            public void onFinish() {
                listener.onDisconnected();
            }
        });
        client.start();
    }

    /**
     * The client is cleared before it stops, so an error reported while stopping does not stop
     * it again.
     */
    public void stopAll() {
        AudioClient stopping = client;
        client = null;
        if (stopping != null) {
            stopping.stop();
        }
    }
}
