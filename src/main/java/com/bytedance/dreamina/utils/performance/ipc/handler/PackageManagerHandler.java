/*
 * Caches answers from package-manager calls in static maps, so repeated lookups with the same
 * arguments skip the reflective call on target. invokeAndCache picks a cache by method name, calls
 * target on a miss and stores what comes back, while lookupCached reads the same caches and never
 * calls target. Results for the app's own package, as named by the TQuick config, are held in
 * separate fields under a key fixed by the first such call. All state is static, so every instance
 * shares it and clearCaches empties the maps for all of them. In debug mode each call and each
 * real invocation are counted in StatisticsManager.
 */
package com.bytedance.dreamina.utils.performance.ipc.handler;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.dreamina.utils.performance.ipc.StatisticsManager;
import com.bytedance.dreamina.utils.performance.ipc.TQuick;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PMS 优化
 */
public class PackageManagerHandler extends BaseLocalBinderHandler {
    /** Keys for the app's own package; its results are kept apart from the maps below */
    public static String selfUidKey;
    /**
     * Each self key is set once, by the first call of its method for the own package, so only that
     * exact key reaches the self field; for example, after "own.pkg 0" comes first, a later
     * "own.pkg 128" is kept in the ordinary map instead.
     */
    public static String cachedSelfAppKey;
    public static String selfPackageInfoKey;

    /**
     * clearCaches leaves the self fields, their keys and cachedToString untouched, so nothing in
     * this class resets them once they are set.
     */
    public static ApplicationInfo selfApplicationInfo;
    public static Integer selfUid;
    public static PackageInfo selfPackageInfo;
    /**
     * Volatile so that a string fetched on one thread is seen by lookupCached on another.
     */
    public static volatile String cachedToString;

    /** String: pkgName flags */
    public static ConcurrentHashMap<String, ApplicationInfo> applicationInfoCache = new ConcurrentHashMap();

    /**
     * Keyed as "package flags", the same way as the application-info map.
     */
    public static ConcurrentHashMap<String, Integer> uidCache = new ConcurrentHashMap();

    /** String: pkgName flags */
    public static ConcurrentHashMap<String, PackageInfo> packageInfoCache = new ConcurrentHashMap();

    /**
     * Keyed by the uid passed as the first argument; the value is the array the target returned.
     */
    public static ConcurrentHashMap<Integer, String[]> packagesForUidCache = new ConcurrentHashMap<Integer, String[]>();

    /**
     * Keyed by feature name, followed by the version when one is passed.
     */
    public static ConcurrentHashMap<String, Boolean> featureCache = new ConcurrentHashMap<String, Boolean>();
    /** String: pkgName */
    public static ConcurrentHashMap<String, String> installerPackageCache = new ConcurrentHashMap();

    /** Integer: flags */
    public static ConcurrentHashMap<Integer, Object> installedPackagesCache = new ConcurrentHashMap();

    /**
     * Passes null for both base constructor arguments; calls go to the base class's target field.
     */
    protected PackageManagerHandler() {
        super(null, null);
    }

    /**
     * With two or more arguments the first two are joined by a space, so
     * ("android.hardware.camera", 0) gives "android.hardware.camera 0"; with one argument the key
     * is the name itself.
     */
    private static String featureKey(Object[] args) {
        return args.length > 1 ? args[0] + " " + args[1] : (String) args[0];
    }

    /**
     * Empties the seven maps only; the self fields and the cached toString keep their values.
     */
    public static void clearCaches() {
        applicationInfoCache.clear();
        packageInfoCache.clear();
        uidCache.clear();
        packagesForUidCache.clear();
        installerPackageCache.clear();
        installedPackagesCache.clear();
        featureCache.clear();
    }

    /**
     * Answers only from the caches and never calls target; it returns null when nothing is stored
     * for these arguments, and methods without a cache here go to the base class.
     */
    @Override
    public Object lookupCached(Method method, Object[] args) {
        switch (method.getName()) {
            case "getApplicationInfo":
                // The leading empty string makes this a string concatenation: package
                // "com.example.app" with flags 128 gives the key "com.example.app 128".
                String key = "" + args[0] + " " + args[1];
                // The own-package entry is checked first because it is never written into the map.
                if (key.equals(cachedSelfAppKey)) {
                    return selfApplicationInfo;
                }
                return applicationInfoCache.get(key);
            case "getPackageUid":
                String uidkey = "" + args[0] + " " + args[1];
                if (uidkey.equals(selfUidKey)) {
                    return selfUid;
                }
                return uidCache.get(uidkey);
            case "getPackageInfo":
                // Only calls whose first argument is a package-name String are cached; any other
                // first argument goes to the base class.
                if (args[0] instanceof String) {
                    String packagekey = "" + args[0] + " " + args[1];
                    if (packagekey.equals(selfPackageInfoKey)) {
                        return selfPackageInfo;
                    }
                    return packageInfoCache.get(packagekey);
                }
                return super.lookupCached(method, args);
            case "getPackagesForUid":
                // The lookup uses the uid object exactly as passed, matching the Integer key
                // written by invokeAndCache.
                return packagesForUidCache.get(args[0]);
            case "hasSystemFeature":
                return featureCache.get(featureKey(args));
            case "getInstallerPackageName":
                return installerPackageCache.get(args[0]);
            case "getInstalledPackages":
                return installedPackagesCache.get(args[0]);
            // Null until invokeAndCache has handled toString once.
            case "toString":
                return cachedToString;
            default:
                return super.lookupCached(method, args);
        }
    }

    /**
     * Serves each handled method from its cache and calls target through reflection only on a
     * miss; an exception thrown by the target reaches the caller wrapped in
     * InvocationTargetException. Methods not named here pass straight through without caching.
     */
    @Override
    public Object invokeAndCache(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String methodName = method.getName();
        Object installedPackages = null;
        switch (methodName) {
            case "getApplicationInfo": {
                Object result = null;
                String key = "" + args[0] + " " + args[1];
                // The first call for the own package fixes cachedSelfAppKey, and the key is never
                // changed while it is non-empty.
                if (args[0].equals(TQuick.getInstance().getConfig().getPackageName()) && TextUtils.isEmpty(cachedSelfAppKey)) {
                    cachedSelfAppKey = key;
                }
                if (key.equals(cachedSelfAppKey)) {
                    result = selfApplicationInfo;
                } else {
                    result = applicationInfoCache.get(key);
                }
                // A null answer is not stored, so a package the target doesn't return is asked for
                // again on every call.
                if (null == result) {
                    result = method.invoke(target, args);
                    if (result != null) {
                        if (key.equals(cachedSelfAppKey)) {
                            selfApplicationInfo = (ApplicationInfo) result;
                        } else {
                            applicationInfoCache.put(key, (ApplicationInfo) result);
                        }
                    }
                    // recordInvoke counts only real calls to target, while recordCall below counts
                    // every call, hit or miss.
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler getApplicationInfo new:" + result);
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "PackageManagerHandler getApplicationInfo hit:" + applicationInfoCache.get(key));
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                return result;
            }
            case "getPackageUid": {
                Object result = null;
                String key = "" + args[0] + " " + args[1];
                // Same self-key rule as getApplicationInfo, but with its own key and field for the
                // uid.
                if (args[0].equals(TQuick.getInstance().getConfig().getPackageName()) && TextUtils.isEmpty(selfUidKey)) {
                    selfUidKey = key;
                }
                if (key.equals(selfUidKey)) {
                    result = selfUid;
                } else {
                    result = uidCache.get(key);
                }
                if (null == result) {
                    result = method.invoke(target, args);
                    if (result != null) {
                        if (key.equals(selfUidKey)) {
                            selfUid = (Integer) result;
                        } else {
                            uidCache.put(key, (Integer) result);
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler getPackageUid new " + result);
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "PackageManagerHandler getPackageUid new " + result);
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                return result;
            }
            case "getPackageInfo": {
                // Other overloads skip both the cache and the statistics.
                if (!(args[0] instanceof String)) {
                    return method.invoke(target, args);
                }
                Object result = null;
                String key = "" + args[0] + " " + args[1];
                if (args[0].equals(TQuick.getInstance().getConfig().getPackageName()) && TextUtils.isEmpty(selfPackageInfoKey)) {
                    selfPackageInfoKey = key;
                }
                if (key.equals(selfPackageInfoKey)) {
                    result = selfPackageInfo;
                } else {
                    result = packageInfoCache.get(key);
                }
                if (null == result) {
                    result = method.invoke(target, args);
                    if (result != null) {
                        if (key.equals(selfPackageInfoKey)) {
                            selfPackageInfo = (PackageInfo) result;
                        } else {
                            packageInfoCache.put(key, (PackageInfo) result);
                        }
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler getPackageInfo new " + result);
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "PackageManagerHandler getPackageInfo hit:" + packageInfoCache.get(key));
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                return result;
            }
            case "getPackagesForUid": {
                // Keyed by the uid argument; a null answer is not stored and is asked for again
                // next time.
                Object result = packagesForUidCache.get(args[0]);
                if (result == null) {
                    result = method.invoke(target, args);
                    if (result != null) {
                        packagesForUidCache.put((Integer) args[0], (String[]) result);
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler getPackagesForUid new");
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "PackageManagerHandler getPackagesForUid:" + result);
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                return result;
            }
            case "hasSystemFeature": {
                // Keyed by the feature name, followed by the version when one is passed.
                Object result = featureCache.get(featureKey(args));
                // featureKey is built again for the put and gives the same string as for the get,
                // so the next call with the same arguments hits.
                if (result == null) {
                    result = method.invoke(target, args);
                    featureCache.put(featureKey(args), (Boolean) result);
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler hasSystemFeature new");
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "PackageManagerHandler hasSystemFeature:" + result);
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                return result;
            }
            case "getInstallerPackageName": {
                // Unlike the other branches, the call is counted before any invocation.
                if (TQuick.getInstance().isDebug()) {
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                Object result = null;
                // In mode 1 the target is asked every time, though its answer still refreshes the
                // cache that lookupCached and other modes read.
                if (TQuick.getInstance().getMode() == 1) {
                    result = method.invoke(target, args);
                    // Only a non-empty installer name is stored, so null or empty answers are
                    // asked for again on each call.
                    if (!TextUtils.isEmpty((String) result)) {
                        installerPackageCache.put((String) args[0], (String) result);
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler getInstallerPackageName new");
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                } else {
                    // Outside mode 1 the cache is read first and the target is called only on a
                    // miss.
                    result = installerPackageCache.get(args[0]);
                    if (result == null) {
                        result = method.invoke(target, args);
                        if (!TextUtils.isEmpty((String) result)) {
                            installerPackageCache.put((String) args[0], (String) result);
                        }
                        if (TQuick.getInstance().isDebug()) {
                            Log.d("TQuick", "PackageManagerHandler getInstallerPackageName new");
                            StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                        }
                    }
                }
                return result;
            }
            case "getInstalledPackages":
                // A null answer is never put in the map, so containsKey stays false for those
                // flags and the next call asks the target again.
                if (!installedPackagesCache.containsKey(args[0])) {
                    installedPackages = method.invoke(target, args);
                    if (installedPackages != null) {
                        ((ConcurrentHashMap) installedPackagesCache).put(args[0], installedPackages);
                    }
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler getInstalledPackages new");
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                // Reads back from the map, so when the target answered null the caller gets null,
                // and otherwise gets the object stored for these flags, e.g. flags 0.
                return installedPackagesCache.get(args[0]);
            case "toString":
                // Fetched only once per process, whatever the arguments of later calls.
                if (cachedToString == null) {
                    cachedToString = (String) method.invoke(target, args);
                    if (TQuick.getInstance().isDebug()) {
                        Log.d("TQuick", "PackageManagerHandler toString new");
                        StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                    }
                }
                if (TQuick.getInstance().isDebug()) {
                    Log.d("TQuick", "PackageManagerHandler toString:" + cachedToString);
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                }
                return cachedToString;
            default:
                // Uncached methods count as both a call and an invocation.
                if (TQuick.getInstance().isDebug()) {
                    StatisticsManager.getInstance().recordCall("PACKAGE_MANAGER", methodName);
                    StatisticsManager.getInstance().recordInvoke("PACKAGE_MANAGER", methodName);
                }
                return method.invoke(target, args);
        }
    }
}
