/*
 * Stand-in for LiveEventBus (com.jeremyliao.liveeventbus): one channel per key, carried by a LiveData. post may be called
 * from any thread; observe binds to a lifecycle and, as the library does, delivers only events posted after it was called.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final Map<String, Observable<Object>> CHANNELS = new HashMap<>();

    private LiveEventBus() {
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Observable<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static final class Observable<T> {

        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final MutableLiveData<T> data = new MutableLiveData<>();
        /** Number of events set so far; read and written on the main thread only. */
        private int version;

        private Observable() {
        }

        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                set(value);
            } else {
                MAIN.post(() -> set(value));
            }
        }

        private void set(T value) {
            version++;
            data.setValue(value);
        }

        /** Must be called on the main thread, as LiveData.observe requires. */
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            int start = version;
            data.observe(owner, value -> {
                if (version > start) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
