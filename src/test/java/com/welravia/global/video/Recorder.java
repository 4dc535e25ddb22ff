/*
 * Fakes any view interface for tests with a JDK dynamic proxy. Every call except those of Object's
 * own methods is appended to calls as its method name and first argument, and answers null. await
 * polls through PlatformTestCase.waitFor until a call of that name appears, then returns the
 * argument of the earliest such call.
 */
package com.welravia.global.video;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A presenter's view for tests: records each callback with its arguments. */
public class Recorder {

    public final List<Object[]> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            // A call with no arguments is stored with null as its argument.
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            return null;
        });
    }

    /** Waits for the named callback and returns its first argument. */
    @SuppressWarnings("unchecked")
    public <T> T await(String name) {
        PlatformTestCase.waitFor(() -> find(name) != null);
        return (T) find(name)[1];
    }

    /**
     * Searches in call order, so the first call of that name wins.
     */
    private Object[] find(String name) {
        for (Object[] c : calls) {
            if (c[0].equals(name)) {
                return c;
            }
        }
        return null;
    }
}
