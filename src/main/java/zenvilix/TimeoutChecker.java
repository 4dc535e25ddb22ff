/*
 * Periodic check that reschedules itself every 60 seconds on the session handler and counts its
 * runs in the session's retryCount.
 */
package zenvilix;

class TimeoutChecker implements Runnable {

    final SipManager2 session;

    TimeoutChecker(SipManager2 session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.handler.postDelayed(this, 60000L);
        session.retryCount += 1;
        // Fires only when the count equals exactly 32 with no invite transaction yet: the callback
        // gets an error and the broadcast task is cancelled. Counts past 32 never fire it.
        if (session.inviteTransaction == null && session.retryCount == 32) {
            if (session.callBack != null) {
                session.callBack.onError("呼叫失败");
            }
            session.handler.removeCallbacks(session.broadcastRunnable);
        }
        if (session.inviteTransaction != null) {
            session.handler.removeCallbacks(session.broadcastRunnable);
        }
    }
}
