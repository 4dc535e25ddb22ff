/*
 * Sends an already built client transaction inside its dialog on a background thread, so the
 * caller returns without waiting on the SIP stack. Any SipException, including a transaction the
 * dialog does not know, is only printed, so the caller never learns that the send failed.
 */
package zenvilix;

import android.javax.sip.ClientTransaction;
import android.javax.sip.Dialog;
import android.javax.sip.SipException;
import android.javax.sip.TransactionDoesNotExistException;

class ByeThread extends Thread {
    final SipManager2 manager;
    final Dialog dialog;
    final ClientTransaction transaction;

    ByeThread(SipManager2 manager, Dialog dialog, ClientTransaction transaction) {
        this.manager = manager;
        this.dialog = dialog;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        try {
            dialog.sendRequest(transaction);
        } catch (TransactionDoesNotExistException e) {
            e.printStackTrace();
        } catch (SipException e) {
            e.printStackTrace();
        }
    }
}
