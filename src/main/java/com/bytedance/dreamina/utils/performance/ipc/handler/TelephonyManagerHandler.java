/*
 * Serves repeated telephony queries from static fields instead of calling target each time.
 * createLocalBinderHandler hands out TelephonyLocalBinderHandler instances, whose invokeAndCache
 * fetches through reflection and stores results, while lookupCached only reads those fields. Cell
 * info, cell location and network type are refetched once their own timestamp is older than the
 * configured cache duration. Device id, IMEI and MEID are kept once fetched, the latter two also
 * per first argument. All state is static and either volatile or held in concurrent maps, so every
 * handler instance shares it.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.os.IBinder;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches results of TelephonyManager binder calls.
 */
public class TelephonyManagerHandler extends BaseRemoteBinderHandler {
    // time of the last refresh, checked against the configured cache duration
    public static volatile long lastUpdateTime;
    public static volatile long cellLocationUpdateTime;
    public static volatile long networkTypeUpdateTime;
    /**
     * allCellInfo expires by lastUpdateTime, cellLocation and networkType each by their own time,
     * so a refresh of one does not restart the expiry window of the others.
     */
    public static volatile CellLocation cellLocation;
    public static volatile List<CellInfo> allCellInfo;
    /**
     * Holds the answer for calls with no first argument or a null one; per-slot answers go to the
     * maps below.
     */
    public static volatile String imei;
    public static volatile String meid;
    /**
     * May stay null after a fetch; deviceIdFetched, not this field, tells whether the target was
     * already asked.
     */
    public static volatile String deviceId;
    /**
     * Keyed by the first argument as passed; only non-null answers are stored.
     */
    public static ConcurrentHashMap<Integer, String> imeiBySlot = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, String> meidBySlot = new ConcurrentHashMap<>();

    /**
     * -1 marks that nothing has been fetched yet and forces the first fetch.
     */
    public static volatile int networkType = -1;
    public static volatile boolean deviceIdFetched = false;


    /**
     * Returns a new local handler wrapping self and selfInterface; every such handler reads and
     * writes the same static fields.
     */
    @Override
    public BaseLocalBinderHandler createLocalBinderHandler(IBinder self, Class selfInterface) {
        return new TelephonyLocalBinderHandler(self, selfInterface);
    }

    /**
     * Static nested class, so it reaches the outer static fields without an outer instance.
     */
    public static class TelephonyLocalBinderHandler extends BaseLocalBinderHandler {
        public TelephonyLocalBinderHandler(IBinder self, Class<?> selfInterface) {
            super(self, selfInterface);
        }

        /**
         * Reads the static fields only and never calls target, ignoring the expiry times;
         * getNetworkType answers from the field filled by the getNetworkTypeForSubscriber branch
         * below, so it gives -1 before any fetch.
         */
        @Override
        public Object lookupCached(Method method, Object[] args) {
            switch (method.getName()) {
                case "getCellLocation":
                    return cellLocation;
                case "getAllCellInfo":
                    return allCellInfo;
                case "getNetworkType":
                    return networkType;
                case "getImei": {
                    // A non-null first argument selects the per-slot map; otherwise the single
                    // unkeyed field answers.
                    if (args.length != 0 && args[0] != null) {
                        return imeiBySlot.get(args[0]);
                    }
                    return imei;
                }
                case "getMeid": {
                    if (args.length != 0 && args[0] != null) {
                        return meidBySlot.get(args[0]);
                    }
                    return meid;
                }
                case "getDeviceId":
                    return deviceId;
                default:
                    return super.lookupCached(method, args);
            }
        }

        /**
         * Serves each handled method from the shared fields and calls target through reflection
         * only when a value is missing, expired or, for network type in mode 1, always; methods
         * not named here pass straight through.
         */
        @Override
        public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            switch (method.getName()) {
                case "getAllCellInfo": {
                    // With a 30000 ms duration and a refresh at t=100000, a call at 125000 is
                    // served from cache (25000 is not over 30000) and one at 131000 refetches; a
                    // null answer also refetches on every call.
                    if ((allCellInfo == null)
                            || System.currentTimeMillis() - lastUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        allCellInfo = (List<CellInfo>) method.invoke(target, args);
                        lastUpdateTime = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "TelephonyManagerHandler getAllCellInfo new");
                            StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "TelephonyManagerHandler getAllCellInfo:" + allCellInfo);
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                    }
                    return allCellInfo;
                }
                case "getDeviceId": {
                    // The flag makes the first answer, null included, serve every later call,
                    // whatever its arguments.
                    if (!deviceIdFetched) {
                        deviceId = (String) method.invoke(target, args);
                        deviceIdFetched = true;
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "TelephonyManagerHandler getDeviceId new");
                            StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "TelephonyManagerHandler getDeviceId:" + deviceId);
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                    }
                    return deviceId;
                }
                case "getCellLocation": {
                    if ((cellLocation == null)
                            || System.currentTimeMillis() - cellLocationUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        cellLocation = (CellLocation) method.invoke(target, args);
                        cellLocationUpdateTime = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "TelephonyManagerHandler getCellLocation new");
                            StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "TelephonyManagerHandler getCellLocation:" + cellLocation);
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                    }
                    return cellLocation;
                }
                case "getNetworkTypeForSubscriber": {
                    // Mode 1 bypasses the cache; otherwise the -1 sentinel or an expired
                    // networkTypeUpdateTime triggers a refetch, and the answer is unboxed into the
                    // int field.
                    if (TQuick.getInstance().getMode() == 1
                            || (networkType < 0)
                            || System.currentTimeMillis() - networkTypeUpdateTime > TQuick.getInstance().getConfig().getCacheDuration()) {
                        networkType = (int) method.invoke(target, args);
                        networkTypeUpdateTime = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "TelephonyManagerHandler getNetworkType new");
                            StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "TelephonyManagerHandler getNetworkType:" + networkType);
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                    }
                    return networkType;
                }
                case "getImei": {
                    // The call is counted before any invocation, on both the per-slot path and the
                    // unkeyed path.
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                    }
                    Object imeiResult = null;
                    // A null answer for a slot is not stored, so that slot is asked for again on
                    // the next call.
                    if (args.length != 0 && args[0] != null) {
                        imeiResult = imeiBySlot.get(args[0]);
                        if (imeiResult == null) {
                            imeiResult = method.invoke(target, args);
                            if (imeiResult != null) ((ConcurrentHashMap) imeiBySlot).put(args[0], imeiResult);
                            if (TQuick.getInstance().isDebug()) {
                                Log.d("TQuick", "TelephonyManagerHandler getImei2 new");
                                StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                            }
                        }
                        return imeiResult;
                    }
                    // A null imei is asked for again on each call, since null is also the "not
                    // fetched" state.
                    if (imei == null) {
                        imei = (String) method.invoke(target, args);
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "TelephonyManagerHandler getImei1 new");
                            StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                        }
                    }
                    return imei;
                }
                case "getMeid": {
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                    }
                    Object meidResult = null;
                    // Same per-slot and unkeyed handling as getImei, with the MEID map and field.
                    if (args.length != 0 && args[0] != null) {
                        meidResult = meidBySlot.get(args[0]);
                        if (meidResult == null) {
                            meidResult = method.invoke(target, args);
                            if (meidResult != null) ((ConcurrentHashMap) meidBySlot).put(args[0], meidResult);
                            if (TQuick.getInstance().isDebug()) {
                                Log.d("TQuick", "TelephonyManagerHandler getMeid2 new");
                                StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                            }
                        }
                        return meidResult;
                    }
                    if (meid == null) {
                        meid = (String) method.invoke(target, args);
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "TelephonyManagerHandler getMeid1 new");
                            StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                        }
                    }
                    return meid;
                }
                // Uncached methods count as both a call and an invocation.
                default: {
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("TELEPHONY_MANAGER", method.getName());
                        StatisticsManager.getInstance().recordInvoke("TELEPHONY_MANAGER", method.getName());
                    }
                    return method.invoke(target, args);
                }
            }
        }

    }
}
