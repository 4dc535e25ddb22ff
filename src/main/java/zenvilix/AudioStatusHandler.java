/*
 * Turns streaming status events into detail messages on the manager's callback, and on an error
 * also stops every stream through the manager's media session. When no callback is set, each event
 * is only logged. The stop on error happens whether or not a callback is set, so a failed stream
 * is always torn down.
 */
package zenvilix;

import android.util.Log;

class AudioStatusHandler implements StatusListener {
    final SipManager2 manager;

    AudioStatusHandler(SipManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onStarted() {
        Log.e("AudioStatusListenr", "onStart>>>>");
        if (this.manager.callBack != null) {
            this.manager.callBack.onDetail("开始推流...");
        }

    }

    @Override
    public void onError(String message) {
        Log.e("AudioStatusListenr", "onError>>>>" + message);
        if (this.manager.callBack != null) {
            this.manager.callBack.onDetail(message);
        }

        // This runs after the callback has been notified, so the listener sees the error message
        // before the streams are stopped.
        this.manager.mediaSession.stopAll();
    }

    @Override
    public void onDisconnected() {
        Log.e("AudioStatusListenr", "推流结束>>>>");
        if (this.manager.callBack != null) {
            this.manager.callBack.onDetail("推流结束...");
        }

    }

    @Override
    public void onFinished() {
        Log.e("AudioStatusListenr", "文件推流结束>>>>");
        if (this.manager.callBack != null) {
            this.manager.callBack.onDetail("文件推流结束...");
        }

    }
}
