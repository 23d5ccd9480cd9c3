/*
 * Keeps recent Wi-Fi answers in static fields so repeated queries skip the call to target.
 * createLocalBinderHandler returns WifiLocalBinderHandler instances; their invokeAndCache
 * refetches through reflection when a value is unset or older than the configured cache duration,
 * or, for enabled state and connection info, when the mode is 1. lookupCached reads the same
 * fields without calling target. Integer.MIN_VALUE marks the int fields as not yet fetched.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Caches results of WifiManager binder calls.
 */
public class WifiManagerHandler extends BaseRemoteBinderHandler {
    // time of the last refresh, checked against the configured cache duration
    public static volatile long lastUpdateTime;
    /**
     * Integer.MIN_VALUE means not fetched yet and forces the first call to target.
     */
    public static volatile int wifiEnabledState = Integer.MIN_VALUE;
    public static volatile WifiInfo connectionInfo;
    /**
     * connectionInfo advances lastUpdateTime when refreshed, scanResults their own
     * scanResultsUpdateTime. getWifiEnabledState only reads lastUpdateTime.
     */
    public static volatile List<ScanResult> scanResults;
    /**
     * Set from System.currentTimeMillis() each time scan results are refetched.
     */
    public static volatile long scanResultsUpdateTime;
    /**
     * Fetched once; after the first answer it is never refreshed.
     */
    public static volatile int verboseLoggingLevel = Integer.MIN_VALUE;


    /**
     * Returns a new local handler; every such handler shares the static fields above.
     */
    @Override
    public BaseLocalBinderHandler createLocalBinderHandler(IBinder self, Class selfInterface) {
        return new WifiLocalBinderHandler(self, selfInterface);
    }

    public static class WifiLocalBinderHandler extends BaseLocalBinderHandler {
        public WifiLocalBinderHandler(IBinder self, Class<?> selfInterface) {
            super(self, selfInterface);
        }

        /**
         * Reads the fields only, without expiry checks, so the int cases give Integer.MIN_VALUE
         * before their first fetch.
         */
        @Override
        public Object lookupCached(Method method, Object[] args) {
            switch (method.getName()) {
                case "getWifiEnabledState":
                    return wifiEnabledState;
                case "getConnectionInfo":
                    return connectionInfo;
                case "getScanResults":
                    return scanResults;
                case "getVerboseLoggingLevel":
                    return verboseLoggingLevel;
                default:
                    return super.lookupCached(method, args);
            }
        }

        /**
         * Serves each handled method from the shared fields and falls back to a reflective call on
         * target; methods not named here pass straight through uncached.
         */
        @Override
        public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            switch (method.getName()) {
                case "getScanResults": {
                    // Refetches when nothing is cached or more than the configured duration has
                    // passed since the last scan-result refresh.
                    if ((scanResults == null)
                            || System.currentTimeMillis() - scanResultsUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        scanResults = (List<ScanResult>) method.invoke(target, args);
                        scanResultsUpdateTime = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "WifiManagerHandler scanResults new");
                            StatisticsManager.getInstance().recordInvoke("WIFI_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "WifiManagerHandler scanResults:" + scanResults);
                        StatisticsManager.getInstance().recordCall("WIFI_MANAGER", method.getName());
                    }
                    return scanResults;
                }
                case "getWifiEnabledState": {
                    // Refetched when unset, in mode 1, or when the shared window has passed. It
                    // does not update lastUpdateTime, so its expiry follows the last
                    // connection-info refresh.
                    if ((wifiEnabledState == Integer.MIN_VALUE)
                            || TQuick.getInstance().getMode() == 1
                            || System.currentTimeMillis() - lastUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        // The answer is unboxed into the int field, replacing the sentinel.
                        wifiEnabledState = (int) method.invoke(target, args);
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "WifiManagerHandler wifiEnabledState new");
                            StatisticsManager.getInstance().recordInvoke("WIFI_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "WifiManagerHandler wifiEnabledState:" + wifiEnabledState);
                        StatisticsManager.getInstance().recordCall("WIFI_MANAGER", method.getName());
                    }

                    return wifiEnabledState;

                }
                case "getConnectionInfo": {
                    // Mode 1 always refetches; otherwise, with a 30000 ms duration and a refresh
                    // at t=100000, a call at 129000 is served from cache and one at 131000
                    // refetches, and a null answer refetches on every call.
                    if ((TQuick.getInstance().getMode() == 1)
                            || (connectionInfo == null)
                            || System.currentTimeMillis() - lastUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        connectionInfo = (WifiInfo) method.invoke(target, args);
                        lastUpdateTime = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "WifiManagerHandler getConnectionInfo new");
                            StatisticsManager.getInstance().recordInvoke("WIFI_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "WifiManagerHandler getConnectionInfo:" + connectionInfo);
                        StatisticsManager.getInstance().recordCall("WIFI_MANAGER", method.getName());
                    }
                    return connectionInfo;
                }
                case "getVerboseLoggingLevel": {
                    // Only the sentinel triggers a fetch, so the first answer stays for the
                    // process.
                    if (verboseLoggingLevel == Integer.MIN_VALUE) {
                        verboseLoggingLevel = (Integer) method.invoke(target, args);
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "WifiManagerHandler loggingLevel new");
                            StatisticsManager.getInstance().recordInvoke("WIFI_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "WifiManagerHandler loggingLevel:" + verboseLoggingLevel);
                        StatisticsManager.getInstance().recordCall("WIFI_MANAGER", method.getName());
                    }
                    return verboseLoggingLevel;
                }
                // Uncached methods count as both a call and an invocation.
                default: {
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("WIFI_MANAGER", method.getName());
                        StatisticsManager.getInstance().recordInvoke("WIFI_MANAGER", method.getName());
                    }
                    return method.invoke(target, args);
                }
            }

        }
    }
}
