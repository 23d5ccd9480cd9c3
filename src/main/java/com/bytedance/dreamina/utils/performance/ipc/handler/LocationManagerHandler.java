/*
 * Caches answers from LocationManager binder calls in static fields and maps so that repeated
 * queries skip the target. lookupCached returns whatever is stored without checking its age, and
 * invokeAndCache decides per method when to fetch: the provider list once, the last location when
 * the arguments change or the window passes, and the enabled flags once their window passes. Mode
 * 1 forces a fetch for getLastLocation and isLocationEnabled. Each timed entry keeps its own
 * timestamp, so refreshing one does not extend another.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LocationManagerHandler extends BaseRemoteBinderHandler {

    @Override
    public BaseLocalBinderHandler createLocalBinderHandler(IBinder self, Class selfInterface) {
        // Every local handler created here shares the class's static fields.
        return new LocationManagerLocalBinderHandler(self, selfInterface);
    }
    public static class LocationManagerLocalBinderHandler extends BaseLocalBinderHandler {
        public LocationManagerLocalBinderHandler(IBinder self, Class<?> selfInterface) {
            super(self, selfInterface);
        }

        @Override
        public Object lookupCached(Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "getAllProviders":
                    // Returned without any check, and null until something has been stored.
                    return cachedAllProviders;
                case "getLastLocation":
                    // Only a location stored for the same arguments answers.
                    return Arrays.equals(args, lastLocationArgs) ? cachedLastLocation : null;
                case "isLocationEnabled":
                    return cachedLocationEnabled;
                case "isProviderEnabled":
                    // Keyed by provider name; a null name makes ConcurrentHashMap.get throw
                    // NullPointerException.
                    return providerEnabledCache.get(args[0]);
            }
            return super.lookupCached(method, args);
        }

        @Override
        public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            Boolean enabled;
            String name = method.getName();
            switch (name) {
                case "getAllProviders":
                    // Fetched once and then kept, with no expiry or mode bypass; a null result
                    // leaves the field null, so the next call fetches again.
                    if (cachedAllProviders == null) {
                        cachedAllProviders = (List<String>) method.invoke(target, args);
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "LocationManagerHandler allProviders new");
                            StatisticsManager.getInstance().recordInvoke("LOCATION_MANAGER", name);
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "LocationManagerHandler allProviders:" + cachedAllProviders);
                        StatisticsManager.getInstance().recordCall("LOCATION_MANAGER", name);
                    }
                    return cachedAllProviders;
                case "getLastLocation":
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "LocationManagerHandler getLastLocation:" + cachedLastLocation);
                        StatisticsManager.getInstance().recordCall("LOCATION_MANAGER", name);
                    }
                    // The cached location is reused only when TQuick.getInstance().getMode() is not 1, a location
                    // is stored for the same arguments, and the window since lastLocationUpdateTime has not passed.
                    if (TQuick.getInstance().getMode() != 1 && cachedLastLocation != null && Arrays.equals(args, lastLocationArgs) && System.currentTimeMillis() - lastLocationUpdateTime <= TQuick.getInstance().getConfig().getCacheDuration()) {
                        return cachedLastLocation;
                    }
                    // The result is stored even when null, and a null stored location forces a
                    // fetch on the next call.
                    Location location = (Location) method.invoke(target, args);
                    cachedLastLocation = location;
                    // Stores the argument array itself; Arrays.equals compares it element by
                    // element with equals, so a later call with a new array of equal arguments
                    // still matches.
                    lastLocationArgs = args;
                    // A target call that throws leaves the stored location, arguments and time
                    // unchanged.
                    lastLocationUpdateTime = System.currentTimeMillis();
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "LocationManagerHandler getLastLocation new");
                        StatisticsManager.getInstance().recordInvoke("LOCATION_MANAGER", name);
                    }
                    return location;
                case "isLocationEnabled":
                    // Uses its own timestamp, so refreshing getLastLocation does not restart this
                    // window.
                    if (TQuick.getInstance().getMode() == 1 || cachedLocationEnabled == null || System.currentTimeMillis() - lastLocationEnabledUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        // A null answer leaves the entry empty, so the next call fetches again.
                        cachedLocationEnabled = (Boolean) method.invoke(target, args);
                        lastLocationEnabledUpdateTime = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "LocationManagerHandler isLocationEnabled new");
                            StatisticsManager.getInstance().recordInvoke("LOCATION_MANAGER", name);
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "LocationManagerHandler isLocationEnabled:" + cachedLocationEnabled);
                        StatisticsManager.getInstance().recordCall("LOCATION_MANAGER", name);
                    }
                    return cachedLocationEnabled;
                case "isProviderEnabled":
                    // Cached per provider with no TQuick.getInstance().getMode() bypass. An answer for a
                    // provider is fetched again once the cache window has passed.
                    Boolean cachedEnabled = providerEnabledCache.get(args[0]);
                    Long providerTime = providerEnabledTimes.get(args[0]);
                    // Example: with a 3000 ms window and "gps" fetched at t=5000, a call at 8000
                    // is served from the map and a call at 8001 fetches again; other providers
                    // keep their own times.
                    if (cachedEnabled == null || providerTime == null || System.currentTimeMillis() - providerTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        enabled = (Boolean) method.invoke(target, args);
                        providerEnabledCache.put((String) args[0], enabled);
                        providerEnabledTimes.put((String) args[0], System.currentTimeMillis());
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "LocationManagerHandler isProviderEnabled new");
                            StatisticsManager.getInstance().recordInvoke("LOCATION_MANAGER", name);
                        }
                    } else {
                        enabled = cachedEnabled;
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "LocationManagerHandler isProviderEnabled:" + enabled);
                        StatisticsManager.getInstance().recordCall("LOCATION_MANAGER", name);
                    }
                    return enabled;
                // Every other method is passed straight to the target with no caching.
                default:
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("LOCATION_MANAGER", name);
                        StatisticsManager.getInstance().recordInvoke("LOCATION_MANAGER", name);
                    }
                    return method.invoke(target, args);
            }
        }
    }

    public volatile static Location cachedLastLocation;

    /**
     * Used by getLastLocation. It is set only when a call actually goes
     * through.
     */
    public static long lastLocationUpdateTime;

    /**
     * Holds the argument array of the last getLastLocation call that reached the target.
     */
    private volatile static Object[] lastLocationArgs;

    /**
     * Start of the window for isLocationEnabled only.
     */
    private static long lastLocationEnabledUpdateTime;

    /**
     * Per-provider fetch times for isProviderEnabled, kept apart from providerEnabledCache; an
     * answer counts only when both maps hold the provider.
     */
    private static final ConcurrentHashMap<String, Long> providerEnabledTimes = new ConcurrentHashMap<>();

    /**
     * Written by getAllProviders; invokeAndCache gives it no expiry.
     */
    public volatile static List<String> cachedAllProviders;

    /**
     * Null until the first isLocationEnabled fetch, and null again after a null answer.
     */
    public volatile static Boolean cachedLocationEnabled;

    /**
     * Maps each provider name to its last enabled answer; lookupCached reads it without an age
     * check.
     */
    public static ConcurrentHashMap<String   , Boolean> providerEnabledCache = new ConcurrentHashMap();
}
