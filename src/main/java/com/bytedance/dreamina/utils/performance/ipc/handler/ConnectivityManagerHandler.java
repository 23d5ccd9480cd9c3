/*
 * Speeds up ConnectivityManager binder calls by answering some of them from static fields instead
 * of calling the target each time. The outer handler only creates a local handler for each binder,
 * and every local handler reads and writes the same static fields, so stored values are shared
 * across instances. lookupCached hands back a stored value without checking its age.
 * invokeAndCache decides per method whether a stored value is still fresh, calls the target
 * through reflection when it is not, and stores the result with that entry's own timestamp.
 * getNetworkInfo and getNetworkInfoForUid share one stored NetworkInfo and one timestamp and are
 * serialized on the class lock, while the other entries are independent.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Its own behaviour is limited to choosing ConnectivityManagerLocalBinderHandler as the local
 * handler for the binder it wraps.
 */
public class ConnectivityManagerHandler extends BaseRemoteBinderHandler {

    @Override
    public BaseLocalBinderHandler createLocalBinderHandler(final IBinder self, Class selfInterface) {
        // Each instance created here works on the class's static fields, so a value stored through
        // one instance is visible to every other.
        return new ConnectivityManagerLocalBinderHandler(self, selfInterface);
    }

    /**
     * Serves selected ConnectivityManager calls from the static fields below. Each entry remembers
     * the argument it was fetched for, and its own timestamp decides when it counts as expired.
     */
    public static class ConnectivityManagerLocalBinderHandler extends BaseLocalBinderHandler {
        public ConnectivityManagerLocalBinderHandler(IBinder self, Class<?> selfInterface) {
            super(self, selfInterface);
        }

        @Override
        public Object lookupCached(Method method, Object[] args) {
            // Names not listed here, and listed names whose argument does not match, fall through
            // to super.lookupCached.
            switch (method.getName()) {
                case "getNetworkCapabilities":

                    Object network = args[0];
                    // A null network is never cached, so it always goes to super.lookupCached.
                    if (network == null) {
                        return super.lookupCached(method, args);
                    }
                    // The Network is compared with equals, so an equal but distinct Network object
                    // still matches the stored capabilities.
                    if (network.equals(lastCapabilitiesNetwork)) {
                        return cachedNetworkCapabilities;
                    }
                    break;
                case "getLinkProperties":
                    Object networkOrId = args[0];
                    // getLinkProperties is looked up by either a Network or an Integer id, each
                    // with its own slot; any other argument type, null included, goes to
                    // super.lookupCached.
                    if (networkOrId instanceof Network) {
                        if (networkOrId.equals(lastLinkPropertiesNetwork)) {
                            return cachedLinkProperties;
                        }
                    } else if (networkOrId instanceof Integer) {
                        if (networkOrId.equals(lastLinkPropertiesId)) {
                            return cachedLinkPropertiesById;
                        }
                    }
                    break;
                case "getAllNetworks":
                    // These two are returned as stored, with no age or mode check, and stay null
                    // until invokeAndCache has stored something.
                    return cachedAllNetworks;
                case "getActiveNetworkInfo":
                    return cachedActiveNetworkInfo;
            }
            return super.lookupCached(method, args);
        }

        /**
         * A cached branch fetches again when its entry is null, its argument changed, or more than
         * TQuick.getInstance().getConfig().getCacheDuration() ms have passed since its own refresh. Example: if that value is 3000
         * and the last refresh was at t=10000, a call at 12500 is served from the cache and a call
         * at 13001 fetches again. Refreshing one entry does not restart the window of another.
         */
        @Override
        public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // Shared result holder for the getNetworkInfo and getNetworkInfoForUid branches.
            NetworkInfo result;
            String name = method.getName();
            switch (name) {
                case "getActiveNetworkInfo":
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", name);
                    }
                    // When TQuick.getInstance().getMode() returns 1 the cache is skipped and the call always goes
                    // through.
                    if (TQuick.getInstance().getMode() == 1 || cachedActiveNetworkInfo == null || System.currentTimeMillis() - cacheTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                        // If the target throws, the InvocationTargetException propagates before
                        // the timestamp or the stored value is touched.
                        NetworkInfo networkInfo = (NetworkInfo) method.invoke(target, args);
                        // The timestamp is set on every fetch, but only a non-null, connected
                        // NetworkInfo replaces the stored one; the caller gets the value from this
                        // call either way.
                        cacheTimestamp = System.currentTimeMillis();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            cachedActiveNetworkInfo = networkInfo;
                        }
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "ConnectivityManagerHandler getActiveNetworkInfo new:" + cachedActiveNetworkInfo);
                            StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", name);
                        }
                        return networkInfo;
                    }
                    return cachedActiveNetworkInfo;
                case "getNetworkInfo":
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", "getNetworkInfo");
                    }
                    // Only an Integer type argument is cached; anything else breaks out to the
                    // direct call at the end of the method.
                    Object networkType = args[0];
                    if (networkType instanceof Integer) {
                        Integer id = (Integer) args[0];
                        // The class lock turns check, fetch and store into one step relative to
                        // the getNetworkInfoForUid branch, which uses the same stored value and
                        // timestamp; the target call runs inside the lock, so concurrent callers
                        // wait for it.
                        synchronized (ConnectivityManagerHandler.class) {
                            // A different id, or info last stored for a network, drops the stored
                            // info, so a value fetched for another id is never returned.
                            if (!id.equals(lastNetworkInfoId) || lastNetworkInfoNetwork != null) {
                                cachedNetworkInfo = null;
                                lastNetworkInfoId = id;
                                lastNetworkInfoNetwork = null;
                            }
                            // There is no mode bypass here, and a null result is stored as null,
                            // so the next call for the same id fetches again.
                            if (cachedNetworkInfo == null || System.currentTimeMillis() - networkInfoTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                                NetworkInfo fetched = (NetworkInfo) method.invoke(target, args);
                                cachedNetworkInfo = fetched;
                                networkInfoTimestamp = System.currentTimeMillis();
                                if (TQuick.getInstance().isDebug()) {
                                    Log.d("TQuick", "ConnectivityManagerProxy getNetworkInfo new");
                                    StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", "getNetworkInfo");
                                }
                                result = fetched;
                            } else {
                                result = cachedNetworkInfo;
                            }
                            if (TQuick.getInstance().isDebug()) {
                                Log.d("TQuick", "ConnectivityManagerProxy getNetworkInfo :" + result);
                            }
                            return result;
                        }
                    }
                    break;
                case "getNetworkInfoForUid":
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", "getNetworkInfoForUid");
                    }
                    Object networkArg = args[0];
                    // Only a Network argument is cached; other types break out to the direct call
                    // at the end of the method.
                    if (networkArg instanceof Network) {
                        Network network = (Network) networkArg;
                        synchronized (ConnectivityManagerHandler.class) {
                            // Only the Network is recorded here and lastNetworkInfoId is left as
                            // it was, but the getNetworkInfo branch treats a non-null
                            // lastNetworkInfoNetwork as a reason to start over. Example:
                            // getNetworkInfo(1), then getNetworkInfoForUid(net), then
                            // getNetworkInfo(1) makes the third call fetch, because the second
                            // call set lastNetworkInfoNetwork.
                            if (!network.equals(lastNetworkInfoNetwork)) {
                                cachedNetworkInfo = null;
                                lastNetworkInfoNetwork = network;
                            }
                            if (cachedNetworkInfo == null || System.currentTimeMillis() - networkInfoTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                                NetworkInfo fetched = (NetworkInfo) method.invoke(target, args);
                                cachedNetworkInfo = fetched;
                                networkInfoTimestamp = System.currentTimeMillis();
                                if (TQuick.getInstance().isDebug()) {
                                    Log.d("TQuick", "ConnectivityManagerProxy getNetworkInfoForUid new");
                                    StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", "getNetworkInfoForUid");
                                }
                                result = fetched;
                            } else {
                                result = cachedNetworkInfo;
                            }
                            if (TQuick.getInstance().isDebug()) {
                                Log.d("TQuick", "ConnectivityManagerProxy getNetworkInfoForUid :" + result);
                            }
                            return result;
                        }
                    }
                    break;
                case "getActiveNetwork":
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", "getActiveNetwork");
                    }
                    // A null active network is stored as well, which leaves the entry empty and
                    // makes the next call fetch again.
                    if (TQuick.getInstance().getMode() == 1 || cachedActiveNetwork == null || System.currentTimeMillis() - activeNetworkTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                        cachedActiveNetwork = (Network) method.invoke(target, args);
                        activeNetworkTimestamp = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "ConnectivityManagerProxy getActiveNetwork new:" + cachedActiveNetwork);
                            StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", "getActiveNetwork");
                        }
                    }
                    return cachedActiveNetwork;
                case "getLinkProperties":
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", name);
                    }
                    Object networkOrId = args[0];
                    if (networkOrId instanceof Network) {
                        // A different Network drops the stored properties before the age check, so
                        // a value fetched for another network is not reused.
                        if (!networkOrId.equals(lastLinkPropertiesNetwork)) {
                            cachedLinkProperties = null;
                            lastLinkPropertiesNetwork = (Network) args[0];
                        }
                        LinkProperties linkProperties = cachedLinkProperties;
                        if (linkProperties == null || System.currentTimeMillis() - linkPropertiesTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                            linkProperties = (LinkProperties) method.invoke(target, args);
                            cachedLinkProperties = linkProperties;
                            linkPropertiesTimestamp = System.currentTimeMillis();
                            if (TQuick.getInstance().isDebug()) {
                                Log.d("TQuick", "ConnectivityManagerHandler getLinkProperties new");
                                StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", name);
                            }
                        }
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "ConnectivityManagerHandler getLinkProperties :" + linkProperties);
                            return linkProperties;
                        }
                    } else if (networkOrId instanceof Integer) {
                        // The Integer form follows the same rule with its own stored value, id and
                        // timestamp, so the two forms do not evict each other.
                        if (!networkOrId.equals(lastLinkPropertiesId)) {
                            cachedLinkPropertiesById = null;
                            // lastLinkPropertiesId starts at 0, so a first call with id 0 matches
                            // it but still fetches because nothing is stored yet.
                            lastLinkPropertiesId = (Integer) args[0];
                        }
                        LinkProperties linkPropertiesById = cachedLinkPropertiesById;
                        if (linkPropertiesById == null || System.currentTimeMillis() - linkPropertiesByIdTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                            linkPropertiesById = (LinkProperties) method.invoke(target, args);
                            cachedLinkPropertiesById = linkPropertiesById;
                            linkPropertiesByIdTimestamp = System.currentTimeMillis();
                            if (TQuick.getInstance().isDebug()) {
                                Log.d("TQuick", "ConnectivityManagerHandler getLinkProperties new");
                                StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", name);
                            }
                        }
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "ConnectivityManagerHandler getLinkProperties :" + linkPropertiesById);
                            return linkPropertiesById;
                        }
                    }
                    // Arguments that are neither a Network nor an Integer, null included, are
                    // passed to the target without caching.
                    return method.invoke(target, args);
                case "getNetworkCapabilities":
                    Object network = args[0];
                    // This follows the same null rule as lookupCached: the call goes straight to
                    // the target and nothing is stored.
                    if (network == null) {
                        return method.invoke(target, args);
                    }
                    // Changing the Network drops the stored capabilities, so the window only helps
                    // while the same network is asked for repeatedly. Example: with a 3000 ms
                    // window, capabilities for network A are fetched at t=0, a call for B at
                    // t=1000 fetches and replaces them, and a call for A at t=1500 fetches again.
                    if (!network.equals(lastCapabilitiesNetwork)) {
                        cachedNetworkCapabilities = null;
                        lastCapabilitiesNetwork = (Network) args[0];
                    }
                    NetworkCapabilities networkCapabilities = cachedNetworkCapabilities;
                    // Unlike getActiveNetwork and getAllNetworks, this branch has no mode bypass.
                    if (networkCapabilities == null || System.currentTimeMillis() - capabilitiesTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                        networkCapabilities = (NetworkCapabilities) method.invoke(target, args);
                        cachedNetworkCapabilities = networkCapabilities;
                        capabilitiesTimestamp = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "ConnectivityManagerHandler getNetworkCapabilities new");
                            if (TQuick.getInstance().isDebug()) {
                                StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", name);
                            }
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", name);
                    }
                    return networkCapabilities;
                case "getAllNetworks":
                    // Fetched when TQuick.getInstance().getMode() returns 1, when nothing is stored yet, or when
                    // its window has expired.
                    if (TQuick.getInstance().getMode() == 1 || cachedAllNetworks == null || System.currentTimeMillis() - allNetworksTimestamp > TQuick.getInstance().getConfig().getCacheDuration()) {
                        // A null array is stored as it is, so the next call fetches again.
                        cachedAllNetworks = (Network[]) method.invoke(target, args);
                        allNetworksTimestamp = System.currentTimeMillis();
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "ConnectivityManagerHandler getAllNetworks new");
                            StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", name);
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "ConnectivityManagerHandler getAllNetworks:" + cachedAllNetworks.length);
                        StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", name);
                    }
                    return cachedAllNetworks;
            }
            // Reached by unlisted methods, and by the getNetworkInfo and getNetworkInfoForUid
            // cases when their argument has another type.
            if (TQuick.getInstance().isDebug()) {
                StatisticsManager.getInstance().recordCall("CONNECTIVITY_MANAGER", name);
                StatisticsManager.getInstance().recordInvoke("CONNECTIVITY_MANAGER", name);
            }
            return method.invoke(target, args);
        }
    }

    /**
     * Written by the getAllNetworks branch; lookupCached returns it regardless of age.
     */
    public static volatile Network[] cachedAllNetworks;

    /**
     * One slot shared by getNetworkInfo and getNetworkInfoForUid, read and written under the class
     * lock.
     */
    public static volatile NetworkInfo cachedNetworkInfo;

    /**
     * Set by getNetworkInfoForUid and reset to null by getNetworkInfo, which reads a non-null
     * value as a sign that the stored info belongs to a network.
     */
    public static volatile Network lastNetworkInfoNetwork;

    /**
     * Key for cachedNetworkCapabilities, compared with equals in both lookupCached and
     * invokeAndCache.
     */
    public static volatile Network lastCapabilitiesNetwork;

    public static volatile NetworkCapabilities cachedNetworkCapabilities;

    /**
     * Holds whatever getActiveNetwork last returned, null included.
     */
    public static Network cachedActiveNetwork;

    /**
     * Starts at 0 and is compared with the boxed id through Integer.equals.
     */
    public static volatile int lastNetworkInfoId;

    public static volatile LinkProperties cachedLinkProperties;

    public static volatile Network lastLinkPropertiesNetwork;

    public static volatile LinkProperties cachedLinkPropertiesById;

    public static volatile int lastLinkPropertiesId;

    /**
     * Time in ms of the last refresh of cachedActiveNetworkInfo; each entry below has its own.
     */
    public static volatile long cacheTimestamp;

    /**
     * Shared by getNetworkInfo and getNetworkInfoForUid, so a fetch by either one restarts the
     * window for both.
     */
    public static volatile long networkInfoTimestamp;

    /**
     * These timestamps use System.currentTimeMillis and are compared with a strict greater-than,
     * so a difference exactly equal to the cache duration still counts as fresh.
     */
    public static volatile long activeNetworkTimestamp;

    public static volatile long linkPropertiesTimestamp;

    public static volatile long linkPropertiesByIdTimestamp;

    public static volatile long capabilitiesTimestamp;

    public static volatile long allNetworksTimestamp;

    /**
     * Holds the last connected NetworkInfo seen by getActiveNetworkInfo; a disconnected or null
     * fetch leaves it unchanged.
     */
    public static NetworkInfo cachedActiveNetworkInfo;
}
