package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.os.IBinder;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class InputMethodManagerHandler extends BaseRemoteBinderHandler {

    @Override
    public BaseLocalBinderHandler createLocalBinderHandler(IBinder self, Class selfInterface) {
        return new InputMethodManagerBinderHandler(self, selfInterface);
    }

    /**
     * Caches startInputOrWindowGainedFocus results, keyed by the string form of all the
     * arguments.
     */
    public static class InputMethodManagerBinderHandler extends BaseLocalBinderHandler {
        public InputMethodManagerBinderHandler(IBinder self, Class<?> selfInterface) {
            super(self, selfInterface);
        }

        /**
         * Returns the cached entry for the key regardless of its age. On a miss, or for other
         * methods, it defers to super.lookupCached.
         */
        @Override
        public Object lookupCached(Method method, Object[] args) {
            String name = method.getName();
            String uniqueNameKey = buildKey(args);
            if (name.equals("startInputOrWindowGainedFocus")) {
                Object cached = startInputCache.get(uniqueNameKey);
                return cached != null ? cached : super.lookupCached(method, args);
            }
            return super.lookupCached(method, args);
        }

        @Override
        public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            String name = method.getName();
            if (!name.equals("startInputOrWindowGainedFocus")) {
                return method.invoke(target, args);
            }
            String uniqueNameKey = buildKey(args);
            Object result = null;
            // Inside the window, and when TQuick.getInstance().getMode() is not 1, a cached entry for this key is
            // reused and a call is made only on a miss. The window runs from the last call that
            // actually went through, for any key. Cache hits do not extend it.
            if (TQuick.getInstance().getMode() != 1 && System.currentTimeMillis() - lastStartInputTime <= TQuick.getInstance().getConfig().getCacheDuration()) {
                result = startInputCache.get(uniqueNameKey);
                if (result == null) {
                    result = method.invoke(target, args);
                    lastStartInputTime = System.currentTimeMillis();
                    if (result != null) {
                        // The key holds the call's own EditorInfo and connection, new for each
                        // input, so only the last entry can be asked for again.
                        startInputCache.clear();
                        startInputCache.put(uniqueNameKey, result);
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "InputMethodManagerBinderHandler startInputOrWindowGainedFocus new");
                        StatisticsManager.getInstance().recordInvoke("INPUT_METHOD_MANAGER", name);
                    }
                }
            } else {
                // Outside the window every call goes through and its entry replaces the stored one.
                result = method.invoke(target, args);
                lastStartInputTime = System.currentTimeMillis();
                if (result != null) {
                    startInputCache.clear();
                    startInputCache.put(uniqueNameKey, result);
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "InputMethodManagerBinderHandler startInputOrWindowGainedFocus new");
                    StatisticsManager.getInstance().recordInvoke("INPUT_METHOD_MANAGER", name);
                }
            }
            if (TQuick.getInstance().isDebug()) {
                StatisticsManager.getInstance().recordCall("INPUT_METHOD_MANAGER", name);
            }
            return result;
        }

        // Cache key built from all arguments.
        public final String buildKey(Object[] args) {
            StringBuilder sb = new StringBuilder();
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    sb.append(args[i]);
                    sb.append("_");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Set only when a call really goes through, never on a cache hit.
     */
    public static long lastStartInputTime;

    public static ConcurrentHashMap<String   , Object> startInputCache = new ConcurrentHashMap<>();
}
