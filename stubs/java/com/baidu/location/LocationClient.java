/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a device service.
 * start() reports one BDLocation to each registered listener on the main thread; stop() drops a
 * report not yet delivered. The reported province is read at report time from the system property
 * "baidu.location.province" (e.g. -Dbaidu.location.province=广东省, or System.setProperty in a
 * test); when it is unset, or the option asks for no address, the location has no province (null).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROVINCE_PROPERTY = "baidu.location.province";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = () -> {
        BDLocation location = new BDLocation(option.isNeedAddress() ? System.getProperty(PROVINCE_PROPERTY) : null);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
