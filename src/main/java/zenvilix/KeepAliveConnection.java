/*
 * Tracks the manager's binding to the keep-alive service. On connect it stores the binder in the
 * manager and asks it to schedule keep-alives. On disconnect it clears the manager's bound flag,
 * so the next accepted registration binds again.
 */
package zenvilix;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welravia.z.zsip.service.KeepAliveService;

class KeepAliveConnection implements ServiceConnection {
    final SipManager2 manager;

    KeepAliveConnection(SipManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SipLog.error("Service is Disconnected");
        this.manager.serviceBound = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes that the bound service returns its own binder type, which holds because
        // only the keep-alive service is bound with this connection.
        this.manager.keepAliveBinder = (KeepAliveService.KeepAliveBinder) binder;
        this.manager.keepAliveBinder.scheduleKeepAlive();
    }
}
