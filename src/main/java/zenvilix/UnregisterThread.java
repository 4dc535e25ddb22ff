/*
 * Sends a built unregister transaction on a background thread. The 200 reply reaches
 * processResponse, which unbinds the keep-alive service, and a SipException is only printed.
 */
package zenvilix;

import android.javax.sip.ClientTransaction;
import android.javax.sip.SipException;

class UnregisterThread extends Thread {
    final SipManager2 manager;
    final ClientTransaction transaction;

    UnregisterThread(SipManager2 manager, ClientTransaction transaction) {
        this.manager = manager;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        try {
            transaction.sendRequest();
        } catch (SipException e) {
            e.printStackTrace();
        }
    }
}
