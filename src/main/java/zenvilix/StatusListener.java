package zenvilix;

/**
 * Status of the audio pushed to the media address of a talk.
 */
public interface StatusListener {
    void onStarted();

    void onError(String message);

    void onDisconnected();

    void onFinished();
}
