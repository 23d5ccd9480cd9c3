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
    public BaseLocalBinderHandler createLocalBinderHandler(IBinder iBinder, Class cls) {
        return new InputMethodManagerBinderHandler(iBinder, cls);
    }

    /**
     * Caches startInputOrWindowGainedFocus results, keyed by the string form of all the
     * arguments.
     */
    public static class InputMethodManagerBinderHandler extends BaseLocalBinderHandler {
        public InputMethodManagerBinderHandler(IBinder iBinder, Class<?> cls) {
            super(iBinder, cls);
        }

        /**
         * Returns the cached entry for the key regardless of its age. On a miss, or for other
         * methods, it defers to super.a.
         */
        @Override
        public Object lookupCached(Method method, Object[] objArr) {
            String name = method.getName();
            String uniqueNameKey = buildKey(objArr);
            if (name.equals("startInputOrWindowGainedFocus")) {
                Object obj = startInputCache.get(uniqueNameKey);
                return obj != null ? obj : super.lookupCached(method, objArr);
            }
            return super.lookupCached(method, objArr);
        }

        @Override
        public Object invokeAndCache(Object obj, Method method, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
            String name = method.getName();
            if (!name.equals("startInputOrWindowGainedFocus")) {
                return method.invoke(target, objArr);
            }
            String uniqueNameKey = buildKey(objArr);
            Object startInputCache1 = null;
            // Inside the window, and when TQuick.getInstance().getMode() is not 1, a cached entry for this key is
            // reused and a call is made only on a miss. The window runs from the last call that
            // actually went through, for any key. Cache hits do not extend it.
            if (TQuick.getInstance().getMode() != 1 && System.currentTimeMillis() - lastStartInputTime <= TQuick.getInstance().getConfig().getCacheDuration()) {
                startInputCache1 = startInputCache.get(uniqueNameKey);
                if (startInputCache1 == null) {
                    startInputCache1 = method.invoke(target, objArr);
                    lastStartInputTime = System.currentTimeMillis();
                    if (startInputCache1 != null) {
                        // The key holds the call's own EditorInfo and connection, new for each
                        // input, so only the last entry can be asked for again.
                        startInputCache.clear();
                        startInputCache.put(uniqueNameKey, startInputCache1);
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "InputMethodManagerBinderHandler startInputOrWindowGainedFocus new");
                        StatisticsManager.getInstance().recordInvoke("INPUT_METHOD_MANAGER", name);
                    }
                }
            } else {
                // Outside the window every call goes through and its entry replaces the stored one.
                startInputCache1 = method.invoke(target, objArr);
                lastStartInputTime = System.currentTimeMillis();
                if (startInputCache1 != null) {
                    startInputCache.clear();
                    startInputCache.put(uniqueNameKey, startInputCache1);
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "InputMethodManagerBinderHandler startInputOrWindowGainedFocus new");
                    StatisticsManager.getInstance().recordInvoke("INPUT_METHOD_MANAGER", name);
                }
            }
            if (TQuick.getInstance().isDebug()) {
                StatisticsManager.getInstance().recordCall("INPUT_METHOD_MANAGER", name);
            }
            return startInputCache1;
        }

        // Cache key built from all arguments.
        public final String buildKey(Object[] objArr) {
            StringBuilder sb = new StringBuilder();
            if (objArr != null && objArr.length > 0) {
                for (int i = 0; i < objArr.length; i++) {
                    sb.append(objArr[i]);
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
