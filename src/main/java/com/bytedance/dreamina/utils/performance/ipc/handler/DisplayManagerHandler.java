/*
 * Caches getDisplayInfo results per display id for the configured window and passes every other
 * call to the target. The string form of the id keys two maps: a static map of results and a
 * per-instance map of fetch times. An entry counts only when both maps hold it and it is younger
 * than the window, and mode 1 skips the cache.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.os.IBinder;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class DisplayManagerHandler extends BaseRemoteBinderHandler {

    @Override
    public BaseLocalBinderHandler createLocalBinderHandler(IBinder self, Class selfInterface) {
        return new DisplayManagerLocalBinderHandler(self, selfInterface);
    }

    public static class DisplayManagerLocalBinderHandler extends BaseLocalBinderHandler {

        /**
         * The map is static, yet every constructor assigns a new one, so creating another handler
         * drops all stored display info, while displayInfoTimes belongs to each instance.
         */
        public static ConcurrentHashMap<String   , Object> displayInfoCache;

        /**
         * Time of the most recent refresh of any display id. Freshness is judged per id using
         * displayInfoTimes.
         */
        public volatile long                          lastDisplayInfoTime;

        private final ConcurrentHashMap<String, Long> displayInfoTimes = new ConcurrentHashMap<>();
        public DisplayManagerLocalBinderHandler(IBinder self, Class<?> selfInterface) {
            super(self, selfInterface);
            displayInfoCache = new ConcurrentHashMap<>();
        }

        @Override
        public Object lookupCached(Method method, Object[] args) {
            // Adds nothing to super.lookupCached; getDisplayInfo is served from the cache in
            // invokeAndCache.
            return super.lookupCached(method, args);
        }

        @Override
        public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            String name = method.getName();
            if (name.equals("getDisplayInfo")) {
                Object displayId = args[0];
                // A null id has no string key, so the call goes straight to the target.
                if (displayId == null) {
                    return method.invoke(target, args);
                }
                Object displayInfo = displayInfoCache.get(displayId.toString());
                Long cachedTime = displayInfoTimes.get(displayId.toString());
                // Example: with a 3000 ms window and id 0 stored at t=1000, a call at t=4000
                // returns the stored info and a call at t=4001 fetches again.
                if (TQuick.getInstance().getMode() == 1 || displayInfo == null || cachedTime == null || System.currentTimeMillis() - cachedTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                    displayInfo = method.invoke(target, args);
                    // A null result is not stored, so the next call for that id fetches again; the
                    // null is still returned to the caller.
                    if (displayInfo != null) {
                        displayInfoCache.put(args[0].toString(), displayInfo);
                        displayInfoTimes.put(args[0].toString(), System.currentTimeMillis());
                    }
                    // Set on every fetch, including fetches that return null.
                    this.lastDisplayInfoTime = System.currentTimeMillis();
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "DisplayManagerHandler getDisplayInfo new");
                        if (TQuick.getInstance().isDebug()) {
                            StatisticsManager.getInstance().recordInvoke("DISPLAY_MANAGER", name);
                        }
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "DisplayManagerHandler getDisplayInfo:" + displayInfo);
                    StatisticsManager.getInstance().recordCall("DISPLAY_MANAGER", name);
                }
                return displayInfo;
            }
            if (TQuick.getInstance().isDebug()) {
                StatisticsManager.getInstance().recordCall("DISPLAY_MANAGER", name);
                StatisticsManager.getInstance().recordInvoke("DISPLAY_MANAGER", name);
            }
            return method.invoke(target, args);
        }
    }
}
